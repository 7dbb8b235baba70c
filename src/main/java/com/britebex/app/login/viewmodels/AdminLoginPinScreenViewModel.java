/*
 * Holds a PIN being typed on a keypad as LiveData, which observers see change with each digit,
 * backspace or clear. init must run first, since every method reads the pin it creates.
 */
package com.britebex.app.login.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AdminLoginPinScreenViewModel extends ViewModel {

    public MutableLiveData<String> pin;
    /**
     * Stored for callers; the methods here do not cap the pin at this length.
     */
    public int adminLoginPinLength;

    public void init(int adminLoginPinCodeLength) {
        pin = new MutableLiveData<>("");
        adminLoginPinLength = adminLoginPinCodeLength;
    }
    public void onNumberClicked(int number) {
        String pinValue = pin.getValue();
        // String concatenation appends the digit; for example, "12" followed by 3 gives "123".
        pinValue += number;
        pin.setValue(pinValue);
    }

    public void onBackspaceClicked() {
        if(pin.getValue().length() > 0) {
            pin.setValue(pin.getValue().substring(0, pin.getValue().length() - 1));
        }
    }

    public void onDeleteClicked() {
        pin.setValue("");
    }
}
