package com.britebex.app.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.britebex.app.login.R;
import com.britebex.app.login.databinding.ActivityLoginBinding;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.network_layer.network.ConnectivityManager;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.preferences.LoginTypePreference;

/**
 * LoginActivity class extends to the LoginBaseActivity
 * This class is used to display the login screen UI and logic
 *
 */

public class LoginActivity extends LoginBaseActivity {

    /**
     * To display the logs using String variable and it describe this LOG_TAG
     */
    public static final String LOG_TAG = LoginActivity.class.getName();

    /**
     * Here binding class declared for activityLoginBinding
     */
    private ActivityLoginBinding mActivityLoginBinding;

    /**
     *
     * This gets called first and is generally used to inflate the xml layout resource
     * @param savedInstanceState Bundle <br>reference declared with this variable
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (AppConfig.getInstance().isOfflineEnable()) {
            AppConfig.getInstance().setOfflineEligible(isOfflineLoginEligible());
        }
    }

    /**
     * This method is used to get the offline login eligibility
     * @return true when there is no internet, the app is not freshly installed and credentials are stored
     */
    private boolean isOfflineLoginEligible() {
        return !ConnectivityManager.isConnectedToInternet() &&
                !(new LoginTypePreference(this).isFreshInstalled()) &&
                (new LoginPreference().isCredentialAvailable());
    }

    /**
     * This method is used to initialize the views
     */
    private void initViews() {
        mActivityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        mActivityLoginBinding.setViewListener(new ViewListener());

        mActivityLoginBinding.ivAppIcon.setImageResource(AppConfig.getInstance().getAppIcon());
        setBackGroundToBtn(mActivityLoginBinding.btnSignin);
    }


    public class ViewListener {
        public void onClick(View view) {
            if (getResources().getBoolean(R.bool.isMobile) &&
                    !(getCredentials().size() <= 0) && ConnectivityManager.isConnectedToInternet()) {
                Intent intent = new Intent(LoginActivity.this, LoginHistoryActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, SigninActivity.class);
                startActivity(intent);
            }
        }
    }
}
