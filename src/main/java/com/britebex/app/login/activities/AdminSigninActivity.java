/*
 * Shows an admin sign-in form bound to a SigninViewModel and reacts to that model's LiveData:
 * validation results, the login response, forgot-password and no-internet signals, and per-field
 * text changes that recolour the field icons. onCreate builds the views and registers every
 * observer before reading CredentialData from the intent extras. When credentials are present, it
 * fills user id, password and access id and starts the login without a tap. A 200 response reports
 * loginCompleted(false) to the AppConfig login callback and stores credentials through
 * LoginDbRepository; any other response shows an error dialog. Long-pressing the welcome text
 * opens AdminLoginPinScreenActivity.
 */
package com.britebex.app.login.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.database.repositories.LoginDbRepository;
import com.britebex.app.login.databinding.ActivityAdminSigninBinding;
import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.models.CredentialData;
import com.britebex.app.login.models.SigninDetails;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.viewmodels.SigninViewModel;

/**
 *
 *  AdminSigninActivity extends to the LoginBaseActivity
 *  This class shows the admin sign-in screen and handles its login flow
 */

public class AdminSigninActivity extends LoginBaseActivity {

    /**
     * LOG_TAG to show the logs using string variable
     */
    public static final String LOG_TAG = AdminSigninActivity.class.getName();

    /**
     * Set once in initViews and used by every observer to reach the form fields.
     */
    private ActivityAdminSigninBinding mActivitySigninBinding;
    private SigninViewModel       mSigninViewModel;

    /**
     * Holds the credentials read from the intent; it stays null when none were passed.
     */
    private CredentialData        mCredentialData;

    /**
     * Initializes the views and then the credentials passed with the intent
     * @param savedInstanceState //Bundle reference
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initIntentData uses mSigninViewModel and an automatic
        // login needs the response observers already registered to handle its result.
        initViews();
        initIntentData();
    }

    /**
     * If credentials were passed with the intent, fills them in and starts the login
     */
    private void initIntentData() {

        if (getIntent().getExtras() != null) {
            // The extra is looked up under the canonical class name of CredentialData and cast
            // back to that type.
            mCredentialData = (CredentialData) getIntent().getExtras().get(CredentialData.class.getCanonicalName());
            if (mCredentialData != null) {
                mSigninViewModel.getUserId().setValue(mCredentialData.getUserId());
                mSigninViewModel.getPwd().setValue(mCredentialData.getPassword());
                mSigninViewModel.getAccessId().setValue(mCredentialData.getAccessId());

                // Triggers the same handler as the login button, passing null because no view was
                // clicked.
                mSigninViewModel.onLoginBtnClicked(null);
            }
        }
    }
    /**
     *
     * This method is used to initialize the views
     * and it registers the observers of the sign-in view model
     */
    private void initViews() {
        mSigninViewModel = new ViewModelProvider(this)
                .get(SigninViewModel.class);

        mSigninViewModel.init(true);

        mActivitySigninBinding = DataBindingUtil.setContentView(this,R.layout.activity_admin_signin);
        // With a lifecycle owner set, LiveData used in the layout's binding expressions updates
        // the views.
        mActivitySigninBinding.setLifecycleOwner(this);
        mActivitySigninBinding.setSigninViewModel(mSigninViewModel);
        mActivitySigninBinding.setLoginPreference(new LoginPreference());
        mActivitySigninBinding.setLoginData(AppConfig.getInstance());
        mActivitySigninBinding.layHeader.setLoginData(AppConfig.getInstance());
        setBackGroundToBtn(mActivitySigninBinding.tvLogin);
        mActivitySigninBinding.layHeader.tvHeaderTitle.setText(
                getResources().getString(R.string.txt_admin_login));

        mActivitySigninBinding.layHeader.ivBack.setOnClickListener(view -> finish());

        // Returning true consumes the long press, so it does not also count as a normal click.
        mActivitySigninBinding.tvWelcome.setOnLongClickListener(view -> {
            startActivity(new Intent(this, AdminLoginPinScreenActivity.class));
            return true;
        });

        mSigninViewModel.getSignInDetails().observe(this,
                new SigninDetailsListener());

        mSigninViewModel.getLoginResponse().observe(this,
                signinResponse -> {
                    // The loader is removed before the status check, so it goes away on success
                    // and on failure.
                    dismissLoader();
                    if (signinResponse.getStatusCode() == 200) {
                        AppConfig.getInstance().getLoginCallback().loginCompleted(false);

                        LoginDbRepository loginRepository = new LoginDbRepository();
                        // The returned row value is only logged.
                        long credentialRow = loginRepository.insertCredentials();
                        Log.d(LOG_TAG, "Credentials Inserted: " + credentialRow);
                    } else {
                        DialogManager.showError(this, signinResponse);
                    }
                });

        // Only a true value opens the screen; false is ignored.
        mSigninViewModel.getForgotPwd().observe(this, isForgotPwd -> {
            if (isForgotPwd) {
                openForgotPwdActivity();
            }
        });

        mSigninViewModel.internetNotAvailable().observe(this, notAvailable -> {
            if (notAvailable) {
                DialogManager.showInternetError(this);
            }
        });

        // Each field observer recolours that field's start icon as its text changes.
        mSigninViewModel.getUserId().observe(this, userId -> {
            setIconColor(mActivitySigninBinding.tilLoginUserId, userId);
        });

        mSigninViewModel.getPwd().observe(this, pwd -> {
            setIconColor(mActivitySigninBinding.tilLoginPwd, pwd);
        });

        mSigninViewModel.getAccessId().observe(this, accessId -> {
            setIconColor(mActivitySigninBinding.tilLoginAccessId, accessId);
        });

        mSigninViewModel.getIntendedAccessId().observe(this, intendedAccessId -> {
            setIconColor(mActivitySigninBinding.tilIntendedAccessId, intendedAccessId);
        });

        mSigninViewModel.getIntendedUserId().observe(this, intendedUserId -> {
            setIconColor(mActivitySigninBinding.tilIntendedUserId, intendedUserId);
        });
    }

    /**
     * An empty or null value gives the gray icon tint and any other value gives the primary
     * colour; for example "" gives gray and "a" gives primary.
     */
    private void setIconColor(TextInputLayout view, String value) {
        if (value == null || value.length() <= 0) {
            view.setStartIconTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.iconGray)));
        } else {
            view.setStartIconTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.colorPrimary, null)));
        }
    }

    private void openForgotPwdActivity() {
        Intent intent = new Intent(this,ForgotPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Validates the entered sign-in details, shows the first error found,
     * or shows the loader when all details are valid
     */
    private class SigninDetailsListener implements Observer<SigninDetails> {
        @Override
        public void onChanged(SigninDetails signinDetails) {
            // The checks run in the order user id, password, access id, and only the first failing
            // field gets its error and focus. If both user id and password are invalid, only the
            // user id error shows. The loader appears only when all three pass, and the login
            // response observer removes it.
            if (!signinDetails.isValidUserId()) {
                mActivitySigninBinding.tilLoginUserId.setError(getResources().getString(R.string.err_invalid_user_id));
                mActivitySigninBinding.tilLoginUserId.requestFocus();
            } else if (!signinDetails.isValidPassword()) {
                mActivitySigninBinding.tilLoginPwd.setError(getResources().getString(R.string.err_invalid_pwd));
                mActivitySigninBinding.tilLoginPwd.requestFocus();
            } else if (!signinDetails.isValidAccessId()) {
                mActivitySigninBinding.tilLoginAccessId.setError(getResources().getString(R.string.err_invalid_access_id));
                mActivitySigninBinding.tilLoginAccessId.requestFocus();
            } else {
                showLoader(AdminSigninActivity.this,getString(R.string.txt_login));
            }
        }
    }
}
