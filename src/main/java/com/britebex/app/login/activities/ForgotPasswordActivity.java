package com.britebex.app.login.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.britebex.app.login.R;
import com.britebex.app.login.databinding.ActivityForgotPasswordBinding;
import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.utils.ColorHelper;
import com.britebex.app.login.utils.DeviceUtil;
import com.britebex.app.login.viewmodels.ForgotPasswordViewModel;

/**
 *
 * ForgotPasswordActivity extends to the LoginBaseActivity
 * This class is used to display the forgot password screen UI and logic
 */
public class ForgotPasswordActivity extends LoginBaseActivity {

    /**
     * To display the logs using String variable and it describe this LOG_TAG
     */

    private static final String LOG_TAG = "ForgotPasswordActivity";

    /**
     * Here binding class declared for activity_forgot_password
     * ForgotPasswordViewModel to describe for forgotPasswordViewModel
     */
    private ActivityForgotPasswordBinding mActivityForgotPasswordBinding;
    private ForgotPasswordViewModel mForgotPasswordViewModel;

    /**
     *
     * This gets called first and is generally used to inflate the xml layout resource
     * @param savedInstanceState Bundle <br>reference declared with this variable
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     *
     * Sizes the main layout from the device login box width
     */
    private void setLayoutWidth() {
        int loginBoxWidth = DeviceUtil.getLoginBoxWidth(this);
        mActivityForgotPasswordBinding.layMain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mActivityForgotPasswordBinding.layMain.getLayoutParams().width = loginBoxWidth == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : loginBoxWidth;
        mActivityForgotPasswordBinding.layMain.requestLayout();
        if (loginBoxWidth == 1) {
            mActivityForgotPasswordBinding.sv.setBackgroundColor(ColorHelper.getColor(R.color.colorWhite));
        }
    }

    /**
     * This method is used to initialize the views
     * and it uses a binding method for activityForgotPasswordBinding
     * and it sets the header details and the button background
     */
    public void initViews() {
        mForgotPasswordViewModel = new ViewModelProvider(this)
                .get(ForgotPasswordViewModel.class);
        mForgotPasswordViewModel.init();

        mActivityForgotPasswordBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        mActivityForgotPasswordBinding.setLifecycleOwner(this);
        mActivityForgotPasswordBinding.setForgotPasswordViewModel(mForgotPasswordViewModel);
        mActivityForgotPasswordBinding.setLoginData(AppConfig.getInstance());
        mActivityForgotPasswordBinding.layHeader.setLoginData(AppConfig.getInstance());
        setLayoutWidth();
        setBackGroundToBtn(mActivityForgotPasswordBinding.btnSend);
        mActivityForgotPasswordBinding.layHeader.tvHeaderTitle.setText(getResources().getString(R.string.txt_title_forgot_password));

        mActivityForgotPasswordBinding.layHeader.ivBack.setOnClickListener(view -> {
            finish();
        });

        mForgotPasswordViewModel.getForgotPasswordDetails().observe(this, details -> {
            if (!details.isValidEmailId()) {
                mActivityForgotPasswordBinding.tilEmail.setError(getString(R.string.err_invalid_email_id));
            } else {
                showLoader(this,null);
            }
        });

        mForgotPasswordViewModel.internetNotAvailable().observe(this, notAvailable -> {
            if (notAvailable) {
                DialogManager.showInternetError(this);
            }
        });

        mForgotPasswordViewModel.getForgotPwdResponse().observe(this, response -> {
            dismissLoader();
            if (response != null && response.getStatusCode() == 200) {
                DialogManager.showError(this, "",
                        getString(R.string.txt_email_sent,
                                mActivityForgotPasswordBinding.etEmail.getText()));
            } else{
                if (response != null && response.getError()!=null) {
                    mActivityForgotPasswordBinding.tilEmail.
                            setError(response.getError().getErrorDescription());
                }
            }
        });

        mForgotPasswordViewModel.getEmailId().observe(this, this::onChanged);

    }

    private void onChanged(String emailId) {
        mActivityForgotPasswordBinding.tilEmail.setStartIconTintList(ColorStateList.valueOf(
                emailId != null && emailId.length() > 0 ?
                        getResources().getColor(R.color.colorPrimary, null) :
                        ColorHelper.getColor(R.color.iconGray)));
    }
}
