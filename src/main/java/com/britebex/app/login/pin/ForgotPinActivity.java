/*
 * Screen where a user enters an id and password to request a pin, either newly generated or the
 * existing one. onCreate binds the layout and ForgotPinVm, adds error-clearing watchers to both
 * fields and subscribes to the view model's LiveData. A pin button tap is validated in onClick,
 * checked for connectivity in resetGetPn and sent as a ForgotPinRequest. The response observer
 * then either opens PinSummaryActivity with the pin and finishes, or shows an error dialog.
 */
package com.britebex.app.login.pin;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.activities.LoginBaseActivity;
import com.britebex.app.login.databinding.ActivityForgotPinBinding;
import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.network_layer.network.ConnectivityManager;
import com.britebex.app.login.pin.request.ForgotPinRequest;
import com.britebex.app.login.pin.viewmodel.ForgotPinVm;
import com.britebex.app.login.utils.ColorHelper;
import com.britebex.app.login.utils.DeviceUtil;

public class ForgotPinActivity extends LoginBaseActivity {

    ActivityForgotPinBinding activityMainBinding;
    private ForgotPinVm mForgotPinVm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataBinding must run first, because it creates activityMainBinding and mForgotPinVm,
        // which the following lines and setObservers dereference.
        dataBinding();
        activityMainBinding.etLoginUserId.addTextChangedListener(new EditTextErrorListener(activityMainBinding.tilLoginUserId));
        activityMainBinding.etLoginPwd.addTextChangedListener(new EditTextErrorListener(activityMainBinding.tilLoginPwd));
        activityMainBinding.header.tvTitle.setText(getResources().getString(R.string.txt_pin_btn_text));
        setObservers();
    }

    private void dataBinding() {
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_pin);
        mForgotPinVm = new ViewModelProvider(this).get(ForgotPinVm.class);
        activityMainBinding.setViewModel(mForgotPinVm);
        activityMainBinding.executePendingBindings();
        setLayoutWidth();
    }

    private void setObservers() {
        mForgotPinVm.forgotPinResponse().observe(this, response -> {
            // The loader is dismissed before either branch, so both the success and the error path
            // end with it hidden.
            dismissLoader();
            // Success needs a non-null response, status code 200 and a body; anything else,
            // including a null response, goes to DialogManager.showError with the response as is.
            if (response != null && response.getStatusCode() == 200 && response.getBody() != null) {
                // The body is cast to the ForgotPinResponse in the response package, not to the
                // same-named class in this package.
                com.britebex.app.login.pin.response.ForgotPinResponse forgotPinResponse =
                        (com.britebex.app.login.pin.response.ForgotPinResponse) response.getBody();
                Intent intent = new Intent(ForgotPinActivity.this, PinSummaryActivity.class);
                intent.putExtra("pin", forgotPinResponse.getPin());
                startActivity(intent);
                finish();
                // This runs after finish() and tells the pin listener about the reset;
                // getPinScreenActionListener throws NullPointerException if no listener was set on
                // PinLib.
                PinLib.getInstance().getPinScreenActionListener().onResetPassword(ForgotPinActivity.this, forgotPinResponse.getEmpId(), forgotPinResponse.getPin());
            } else {
                DialogManager.showError(ForgotPinActivity.this, response);
            }
        });

        // Mirrors the view model's loading flag onto the progress dialog, which is shown with an
        // empty message.
        mForgotPinVm.showLoader().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoader(this, "");
            } else {
                dismissLoader();
            }
        });
    }

    public void onHeaderBackPress(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setLayoutWidth() {
        // A width of 1 from DeviceUtil makes the box fill its parent and turns the scroll view
        // white; any other value is used as a fixed pixel width, and the height always wraps
        // content.
        int width = DeviceUtil.getLoginBoxWidth(this);
        activityMainBinding.layMain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activityMainBinding.layMain.getLayoutParams().width = width != 1 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        activityMainBinding.layMain.requestLayout();
        if (width == 1) {
            activityMainBinding.sv.setBackgroundColor(ColorHelper.getColor(R.color.colorWhite));
        }
    }

    private void resetGetPn(String userId, String pwd, boolean isGeneratedByUser) {
        // While offline no request is made and the internet error dialog is shown instead.
        if (ConnectivityManager.isConnectedToInternet()) {
            mForgotPinVm.forgotPin(new ForgotPinRequest(userId, pwd, isGeneratedByUser));
        } else {
            DialogManager.showInternetError(this);
        }
    }

    /**
     * The user id is checked before the password, so only the first empty field gets an error and
     * focus; the text is not trimmed, so spaces count as filled. Once both fields have text,
     * newPin sends isGeneratedByUser true, oldPin sends false, and any other view does nothing.
     */
    public void onClick(View view) {
        if (activityMainBinding.etLoginUserId.getText().toString().isEmpty()) {
            activityMainBinding.tilLoginUserId.setError(getResources().getString(R.string.err_invalid_user_id));
            activityMainBinding.tilLoginUserId.requestFocus();
        } else if (activityMainBinding.etLoginPwd.getText().toString().isEmpty()) {
            activityMainBinding.tilLoginPwd.setError(getResources().getString(R.string.err_invalid_pwd));
            activityMainBinding.tilLoginPwd.requestFocus();
        } else {
            if (view == activityMainBinding.newPin) {
                resetGetPn(activityMainBinding.etLoginUserId.getText().toString(), activityMainBinding.etLoginPwd.getText().toString(),true);
            } else if (view == activityMainBinding.oldPin) {
                resetGetPn(activityMainBinding.etLoginUserId.getText().toString(), activityMainBinding.etLoginPwd.getText().toString(),false);
            }
        }
    }

    /**
     * Per-field watcher that clears the error once the field has text and tints the start icon
     * dark grey when empty or primary otherwise; emptying the field again does not bring the error
     * back.
     */
    private class EditTextErrorListener implements TextWatcher {
        private final TextInputLayout til;

        public EditTextErrorListener(TextInputLayout til) {
            this.til = til;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                til.setError(null);
            }
            til.setStartIconTintList(ColorStateList.valueOf(editable.length() == 0 ? getColor(R.color.app_dark_grey) : getColor(R.color.colorPrimary)));
        }
    }
}
