package com.britebex.app.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.britebex.app.login.R;
import com.britebex.app.login.databinding.ActivityAdminLoginPinScreenBinding;
import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel;

/**
 *  AdminLoginPinScreenActivity lets the user enter a PIN.
 *  If the entered PIN is correct, the admin login screen is displayed.
 *  If the entered PIN is not correct, an error dialog is shown.
 */
public class AdminLoginPinScreenActivity extends LoginBaseActivity {

    /**
     * String log tag to show the logs
     */
    private static final String LOG_TAG = AdminLoginPinScreenActivity.class.getName();
    /**
     * PIN that opens the admin login screen
     */
    private static final String ADMIN_LOGIN_PIN = "454090";

    /**
     * Number of digits of the admin login PIN
     */
    private static final int ADMIN_LOGIN_PIN_LENGTH = 6;


    /**
     * Binding of the PIN screen layout, its view model and the device vibrator
     */
    private ActivityAdminLoginPinScreenBinding mActivityPinScreenBinding;
    private AdminLoginPinScreenViewModel       mPinScreenViewModel;
    private Vibrator                           mVibrator;


    /**
     * This gets called first and is generally used to inflate the xml layout resource
     * @param savedInstanceState Bundle <br>reference declared with this variable
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        initViews();
        setObservers();
        setViewsListener();
    }

    /**
     * This method is used to initialize the views
     * and it gets called on onCreate()
     *
     */
    private void initViews() {
        mPinScreenViewModel = new ViewModelProvider(this)
                .get(AdminLoginPinScreenViewModel.class);
        mPinScreenViewModel.init(ADMIN_LOGIN_PIN_LENGTH);

        mActivityPinScreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_admin_login_pin_screen);
        mActivityPinScreenBinding.setAdminLoginPinScreenViewModel(mPinScreenViewModel);

        mActivityPinScreenBinding.ivClose.setOnClickListener(view -> finish());
    }

    /**
     * This method is used to add the observers for our Activity using lambda expression
     *
     * Each PIN change vibrates and updates the displayed PIN; once the full length is
     * entered the PIN is checked and either the admin login opens or an error is shown
     *
     */
    private void setObservers() {
        mPinScreenViewModel.pin.observe(this, pin -> {
            if (mVibrator.hasVibrator()){
                mVibrator.vibrate(20);
            }
            mActivityPinScreenBinding.tvPin.setText(pin);

            if (mPinScreenViewModel.pin.getValue().length() >= ADMIN_LOGIN_PIN_LENGTH) {
                if (mPinScreenViewModel.pin.getValue().equalsIgnoreCase(ADMIN_LOGIN_PIN)) {
                    startActivity(new Intent(this, AdminSigninActivity.class));
                    finish();
                } else
                    DialogManager.showError(this, getString(R.string.err_wrong_pin),
                            getString(R.string.err_wrong_pin_msg));
            }
        });
    }

    /**
     * This method is used to add the viewsListeners for our Activity
     *
     */

    private void setViewsListener() {
    }
}
