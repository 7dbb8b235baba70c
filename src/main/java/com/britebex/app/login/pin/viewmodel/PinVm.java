/*
 * View model for the PIN entry screen. It writes the showing flag into PinScreenManager, gives the
 * logged-in name from PinLib and a caption, and keeps the count of digits entered so the layout
 * can pick the matching indicator drawable.
 */
package com.britebex.app.login.pin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britebex.app.login.R;
import com.britebex.app.login.pin.PinLib;
import com.britebex.app.login.pin.PinScreenManager;

public class PinVm extends ViewModel {

    /**
     * Number of PIN digits entered; null until setDigits is first called.
     */
    MutableLiveData<Integer> digits = new MutableLiveData<>();

    public void setShowPinScreen(boolean showPinScreen) {
        // The PinScreenManager timer checks this flag before relaunching the PIN screen.
        PinScreenManager.getInstance().setPinScreenShowing(showPinScreen);
    }

    /*Data Binding*/
    public String getLoggedInUserName() {
        return PinLib.getInstance().getEmpName();
    }

    public String getEnterPinCaption() {
        return PinScreenManager.getInstance().getResources().getString(R.string.enter_pin_caption);
    }

    public MutableLiveData<Integer> getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits.setValue(digits);
    }

    /**
     * Maps counts 1 to 4 to their drawables, for example 3 gives ic_pin_three_d. Null, 0 and any
     * value outside 1 to 4, such as 5, give the blank indicator.
     */
    public int getBgResourceId() {
        if (digits.getValue() == null)
            return R.drawable.ic_pin_blank;

        switch (digits.getValue()) {
            case 0:
                return R.drawable.ic_pin_blank;
            case 1:
                return R.drawable.ic_pin_one_d;
            case 2:
                return R.drawable.ic_pin_two_d;
            case 3:
                return R.drawable.ic_pin_three_d;
            case 4:
                return R.drawable.ic_pin_four_d;
        }
        return R.drawable.ic_pin_blank;
    }
}
