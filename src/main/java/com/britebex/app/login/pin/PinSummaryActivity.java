/*
 * Shows a PIN received in the "pin" intent extra inside a data-bound layout whose box is sized for
 * the device. Both the header back button and the proceed button just go back.
 */
package com.britebex.app.login.pin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.britebex.app.login.R;
import com.britebex.app.login.activities.LoginBaseActivity;
import com.britebex.app.login.databinding.ActivityPinSummaryBinding;
import com.britebex.app.login.utils.ColorHelper;
import com.britebex.app.login.utils.DeviceUtil;

public class PinSummaryActivity extends LoginBaseActivity {
    public static final String EXTRA_PIN = "pin";
    ActivityPinSummaryBinding activityMainBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding();
        setLayoutWidth();
        showPin();
    }

    private void dataBinding() {
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_pin_summary);
    }

    private void showPin(){
        // A missing extra becomes the text "null" through String.valueOf.
        activityMainBinding.tvPin.setText(String.valueOf(getIntent().getStringExtra(EXTRA_PIN)));
    }

    /**
     * Takes a View so the layout can bind it as a click handler; proceeding and going back behave
     * the same way.
     */
    public void onHeaderBackPress(View view) {
        onBackPressed();
    }

    public void onProceed(View view) {
        onBackPressed();
    }

    private void setLayoutWidth() {
        int width = DeviceUtil.getLoginBoxWidth(this);
        activityMainBinding.layMain.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // A width of 1 from getLoginBoxWidth means fill the parent. Any other value, for example
        // 600, sets the box to 600 px.
        activityMainBinding.layMain.getLayoutParams().width = width != 1 ? width : LinearLayout.LayoutParams.MATCH_PARENT;
        activityMainBinding.layMain.requestLayout();
        // The full-width case also gives the scroll view a white background.
        if (width == 1) {
            activityMainBinding.sv.setBackgroundColor(ColorHelper.getColor(R.color.colorWhite));
        }
    }
}
