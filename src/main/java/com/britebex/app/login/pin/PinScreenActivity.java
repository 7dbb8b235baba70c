/*
 * Numeric pin pad: keypad buttons append digits to etPin, and a text watcher reports the length to
 * PinVm. When the length reaches PinLib's pin length, the watcher hands the entry to the pin
 * listener. opIdle links the two parts: the watcher sets it when the length is reached, and the
 * keypad ignores digit, delete and backspace taps until the delayed submission clears it. PinVm's
 * digit count also drives the field background, and its show-pin-screen flag is raised in onResume
 * and lowered in onDestroy.
 */
package com.britebex.app.login.pin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.britebex.app.login.R;
import com.britebex.app.login.activities.LoginBaseActivity;
import com.britebex.app.login.databinding.ActivityPinBinding;
import com.britebex.app.login.pin.viewmodel.PinVm;
import com.britebex.app.login.utils.ColorHelper;
import com.britebex.app.login.utils.DeviceUtil;

public class PinScreenActivity extends LoginBaseActivity {

    ActivityPinBinding activityPinBinding;
    private PinVm mPinVm;
    /**
     * True only between reaching the pin length and the submission 100 ms later, so the entry
     * cannot change before it is sent.
     */
    boolean opIdle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setFilters and setObserver, which dereference
        // activityPinBinding and mPinVm.
        dataBinding();
        setFilters();
        setObserver();
    }

    private void dataBinding() {
        activityPinBinding = DataBindingUtil.setContentView(this, R.layout.activity_pin);
        mPinVm = new ViewModelProvider(this).get(PinVm.class);
        activityPinBinding.setViewModel(mPinVm);
        activityPinBinding.executePendingBindings();
        setLayoutWidth();
    }

    private void setFilters() {
        activityPinBinding.etPin.addTextChangedListener(new ViewsListeners());
        // Allows up to 8 digits before a point and 4 after, so a ninth whole digit is refused;
        // setFilters replaces the field's whole filter array with this single filter.
        NumberInputFilter filter = new NumberInputFilter(8, 4);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = filter;
        activityPinBinding.etPin.setFilters(FilterArray);
    }

    private void setObserver() {
        // Redraws the field background whenever the digit count changes; the resource comes from
        // getBgResourceId, not from the emitted value.
        mPinVm.getDigits().observe(this, integer -> activityPinBinding.etPin.setBackgroundResource(mPinVm.getBgResourceId()));
    }

    @Override
    protected void onResume() {
        // Raised before super.onResume and cleared again in onDestroy.
        mPinVm.setShowPinScreen(true);
        super.onResume();
    }

    private void setLayoutWidth() {
        int width = DeviceUtil.getLoginBoxWidth(this);
        activityPinBinding.layMain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activityPinBinding.layMain.getLayoutParams().width = width != 1 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        activityPinBinding.layMain.requestLayout();
        if (width == 1) {
            activityPinBinding.sv.setBackgroundColor(ColorHelper.getColor(R.color.colorWhite));
        }
    }

    /**
     * Each digit button sets the text to the old text plus that digit's string resource, so the
     * watcher fires once per tap. Delete clears the whole entry, and backspace drops the last
     * character only when there is one. Logout and forgot pin ignore opIdle; logout throws
     * NullPointerException if PinLib has no action listener.
     */
    public void onClick(View view) {
        if (view == activityPinBinding.tvOne) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_one));
        } else if (view == activityPinBinding.tvTwo) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_two));
        } else if (view == activityPinBinding.tvThree) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_three));
        } else if (view == activityPinBinding.tvFour) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_four));
        } else if (view == activityPinBinding.tvFive) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_five));
        } else if (view == activityPinBinding.tvSix) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_six));
        } else if (view == activityPinBinding.tvSeven) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_seven));
        } else if (view == activityPinBinding.tvEight) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_eight));
        } else if (view == activityPinBinding.tvNine) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_nine));
        } else if (view == activityPinBinding.tvZero) {
            if (!opIdle)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString() + getResources().getString(R.string.num_zero));
        } else if (view == activityPinBinding.tvDelete) {
            if (!opIdle)
                activityPinBinding.etPin.setText("");
        } else if (view == activityPinBinding.tvBackSpace) {
            if (!opIdle && activityPinBinding.etPin.getText().toString().length() > 0)
                activityPinBinding.etPin.setText(activityPinBinding.etPin.getText().toString().substring(0, activityPinBinding.etPin.getText().toString().length() - 1));
        } else if (view == activityPinBinding.tvLogout) {
            PinLib.getInstance().getPinScreenActionListener().onLogoutClick(this);
        } else if (view == activityPinBinding.tvForgotPin) {
            Intent intent = new Intent(this, ForgotPinActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        mPinVm.setShowPinScreen(false);
        super.onDestroy();
    }

    // Back navigation is disabled on the pin screen.
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs after every change to etPin, including the keypad's programmatic edits and the clearing
     * below.
     */
    public class ViewsListeners implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}


        @Override
        public void afterTextChanged(Editable editable) {
            int digits = editable.toString().length();
            mPinVm.setDigits(digits);
            // With the default pin length of 4, the fourth digit triggers submission; a longer
            // entry also meets the condition.
            if (digits >= PinLib.getInstance().getPinDigit()) {
                opIdle = true;
                // After 100 ms this releases opIdle and clears the field, which re-runs the
                // watcher with 0 digits and drops the count below the threshold. It then calls
                // onPinEntered with editable.toString().
                new Handler().postDelayed(() -> {
                    opIdle = false;
                    activityPinBinding.etPin.setText("");
                    PinLib.getInstance().getPinScreenActionListener().onPinEntered(PinScreenActivity.this, editable.toString());
                }, 100);
            }
        }
    }
}
