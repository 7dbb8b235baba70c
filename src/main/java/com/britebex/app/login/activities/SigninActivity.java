/*
 * Sign-in screen that collects a user id, password and access id through SigninViewModel and
 * reacts to the view model's LiveData outputs. If it is started with a CredentialData extra, it
 * fills the three fields and triggers login at once. A response with status 200 saves the
 * remember-me preferences and reports an online login through the AppConfig callback. On mobile
 * layouts it also stores the credentials in the local database. Any other status shows an error
 * dialog. A separate offline-login signal records the offline login type and reports completion
 * with true. initViews must run before initIntentData, because the latter writes to the view model
 * that the observers watch.
 */
package com.britebex.app.login.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.database.repositories.LoginDbRepository;
import com.britebex.app.login.databinding.ActivitySigninBinding;
import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.models.CredentialData;
import com.britebex.app.login.models.SigninDetails;
import com.britebex.app.login.preferences.LoginTypePreference;
import com.britebex.app.login.preferences.RememberPreference;
import com.britebex.app.login.utils.ColorHelper;
import com.britebex.app.login.utils.DeviceUtil;
import com.britebex.app.login.viewmodels.SigninViewModel;

import java.net.HttpURLConnection;

public class SigninActivity extends LoginBaseActivity {

    /**
     * Used for the debug and error logs written after a successful login response.
     */
    public static final String LOG_TAG = SigninActivity.class.getCanonicalName();
    private ActivitySigninBinding mActivitySigninBinding;
    private SigninViewModel mSigninViewModel;

    /**
     * Set only when the activity is started with a CredentialData extra; otherwise it stays null.
     */
    private CredentialData mCredentialData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // Runs after initViews so the automatic login fired here is seen by observers that are
        // already registered.
        initIntentData();
    }

    private void initIntentData() {
        if (getIntent().getExtras() != null) {
            // The key is the canonical class name, the same key LoginHistoryActivity uses when it
            // puts the extra.
            mCredentialData = (CredentialData) getIntent().getExtras().
                    get(CredentialData.class.getCanonicalName());
            if (mCredentialData != null) {
                mSigninViewModel.getUserId().setValue(mCredentialData.getUserId());
                mSigninViewModel.getPwd().setValue(mCredentialData.getPassword());
                mSigninViewModel.getAccessId().setValue(mCredentialData.getAccessId());

                // Acts as a login button press with a null view; the outcome arrives through the
                // observers set up in initViews.
                mSigninViewModel.onLoginBtnClicked(null);
            }
        }
    }

    private void setLayoutWidth() {
        // A returned value of 1 makes the login box as wide as its parent and gives the scroll
        // container a white background. Any other value is used directly as the width in pixels.
        final int width = DeviceUtil.getLoginBoxWidth(this);
        mActivitySigninBinding.layMain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mActivitySigninBinding.layMain.getLayoutParams().width =
                width == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : width;

        // The layout params are changed in place rather than reassigned, so a new layout pass must
        // be requested explicitly.
        mActivitySigninBinding.layMain.requestLayout();

        if (width == 1) {
            mActivitySigninBinding.sv.setBackgroundColor(ColorHelper.getColor(R.color.colorWhite));
        }
    }

    private void initViews() {
        mSigninViewModel = new ViewModelProvider(this).get(SigninViewModel.class);
        mSigninViewModel.init(false);

        mActivitySigninBinding = DataBindingUtil.
                setContentView(this, R.layout.activity_signin);
        mActivitySigninBinding.setLifecycleOwner(this);
        mActivitySigninBinding.setSigninViewModel(mSigninViewModel);
        // Each binding gets its own new RememberPreference instance, and the response handler
        // below creates another one to write into.
        mActivitySigninBinding.setRememberPreference(new RememberPreference());

        mActivitySigninBinding.setLoginData(AppConfig.getInstance());
        mActivitySigninBinding.layHeader.setLoginData(AppConfig.getInstance());

        // Both calls need the binding, so they must come after setContentView.
        setLayoutWidth();
        setBackGroundToBtn(mActivitySigninBinding.tvLogin);

        mActivitySigninBinding.layHeader.tvHeaderTitle.setText(getResources().
                getString(R.string.txt_login));

        mActivitySigninBinding.layHeader.ivBack.setOnClickListener(v -> finish());
        // Long-pressing the welcome text opens the admin PIN screen. Returning true consumes the
        // event so no normal click follows.
        mActivitySigninBinding.tvWelcome.setOnLongClickListener(v -> {
            startActivity(new Intent(this, AdminLoginPinScreenActivity.class));
            return true;
        });

        mSigninViewModel.getSignInDetails().observe(this, new SigninDetailsListener());
        mSigninViewModel.getLoginResponse().observe(this, response -> {
            // The loader shown by SigninDetailsListener is dismissed for every response, whether
            // it succeeded or failed.
            dismissLoader();

            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                RememberPreference rememberPreference = new RememberPreference();
                // The saved values come from the current text in the fields, not from the view
                // model's LiveData.
                rememberPreference.setRememberMe(mActivitySigninBinding.cbRememberMe.isChecked());
                rememberPreference.setUserId(mActivitySigninBinding.etLoginUserId.getText().toString());
                rememberPreference.setAccessId(mActivitySigninBinding.etLoginAccessId.getText().toString());

                // false marks an online login; the offline path below passes true.
                AppConfig.getInstance().getLoginCallback().loginCompleted(false);

                boolean isMobile = getResources().getBoolean(R.bool.isMobile);
                if (isMobile) {
                    // An insert failure is only logged; the login callback has already been
                    // called.
                    try {
                        LoginDbRepository loginDbRepository = new LoginDbRepository();
                        long rowInserted = loginDbRepository.insertCredentials();
                        Log.d(LOG_TAG, "Credentials Inserted: " + rowInserted);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "" + e.getMessage());
                    }
                }

            } else {
                // Any status other than 200, including other 2xx codes, ends up here.
                DialogManager.showError(this, response);
            }
        });

        mSigninViewModel.getForgotPwd().observe(this, shouldOpenActivity -> {
            if (shouldOpenActivity) {
                openForgotPwdActivity();
            }
        });

        mSigninViewModel.internetNotAvailable().observe(this, isNotAvailable -> {
            if (isNotAvailable) {
                DialogManager.showInternetError(this);
            }
        });

        // If no push token is available, a dialog is shown whose positive button finishes this
        // activity and then ends the whole process with System.exit(0).
        mSigninViewModel.fcmTokenNotAvailable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean fcmTokenNotAvailable) {
                if (fcmTokenNotAvailable) {
                    DialogManager.showError(SigninActivity.this,
                            getString(R.string.err),
                            getString(R.string.err_device_regi_failed),
                            null,
                            new DialogManager.OnPositiveBtnClickListener() {
                                @Override
                                public void onClick() {
                                    SigninActivity.this.finish();
                                    System.exit(0);
                                }
                            });
                }
            }
        });

        // An offline login is recorded in LoginTypePreference before the callback is told the
        // login completed.
        mSigninViewModel.isOfflineLogin().observe(this, aBoolean -> {
            if (aBoolean) {
                LoginTypePreference typePreference = new LoginTypePreference(this);
                typePreference.setLoginType(LoginTypePreference.loginType.OFFLINE);
                AppConfig.getInstance().getLoginCallback().loginCompleted(true);
            }
        });

        // The start icon of each field is re-tinted every time its value changes, including when
        // values are set from an intent extra.
        mSigninViewModel.getUserId().observe(this, s -> {
            setIconColor(mActivitySigninBinding.tilLoginUserId, s);
        });

        mSigninViewModel.getPwd().observe(this, s -> {
            setIconColor(mActivitySigninBinding.tilLoginPwd, s);
        });

        mSigninViewModel.getAccessId().observe(this, s -> {
            setIconColor(mActivitySigninBinding.tilLoginAccessId, s);
        });
    }

    private void setIconColor(TextInputLayout textInputLayout, String inputValue) {
        // A null or empty value gives the grey tint; any text gives the primary colour.
        if (inputValue != null && inputValue.length() > 0) {
            textInputLayout
                    .setStartIconTintList(ColorStateList
                            .valueOf(getResources()
                                    .getColor(R.color.colorPrimary, null)));
        } else {
            textInputLayout
                    .setStartIconTintList(ColorStateList
                            .valueOf(getResources()
                                    .getColor(R.color.iconGray)));

        }
    }

    private void openForgotPwdActivity() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Checks the user id, then the password, then the access id. Only the first invalid field gets
     * an error and focus. When all three are valid, a loader is shown until the login response
     * observer dismisses it.
     */
    private class SigninDetailsListener implements Observer<SigninDetails> {

        @Override
        public void onChanged(SigninDetails signinDetails) {
            if (!signinDetails.isValidUserId()) {
                mActivitySigninBinding.tilLoginUserId
                        .setError(getResources().getString(
                                R.string.err_invalid_user_id));
                mActivitySigninBinding.tilLoginUserId.requestFocus();
            } else if (!signinDetails.isValidPassword()) {
                mActivitySigninBinding.tilLoginPwd
                        .setError(getResources().getString(
                                R.string.err_invalid_pwd));
                mActivitySigninBinding.tilLoginPwd.requestFocus();
            } else if (!signinDetails.isValidAccessId()) {
                mActivitySigninBinding.tilLoginAccessId
                        .setError(getResources().getString(
                                R.string.err_invalid_access_id));
                mActivitySigninBinding.tilLoginAccessId.requestFocus();
            } else {
                showLoader(SigninActivity.this, getString(R.string.txt_login));
            }
        }
    }
}
