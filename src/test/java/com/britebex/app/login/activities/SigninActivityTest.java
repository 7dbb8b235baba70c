package com.britebex.app.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;
import com.britebex.app.login.content_providers.CredentialsContractList;
import com.britebex.app.login.handlers.LogoutHandler;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.preferences.LoggedInEmployeeInfo;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.preferences.LoginTypePreference;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SigninActivityTest extends LoginTestSupport {

    private Activity signIn(String userId, String password, String accessId) {
        Activity activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_login_user_id, userId);
        type(activity.getWindow().getDecorView(), R.id.et_login_pwd, password);
        type(activity.getWindow().getDecorView(), R.id.et_login_access_id, accessId);
        tap(activity.getWindow().getDecorView(), R.id.tv_login);
        return activity;
    }

    @Test
    public void onlineSignInStoresTheSessionRegistersTheDeviceAndHandsOnToTheApp() {
        signIn("anna.k", "Anna#2024", "4100");
        waitFor(() -> !mApp.loginsCompleted.isEmpty());

        assertEquals(Boolean.FALSE, mApp.loginsCompleted.get(0));
        assertTrue(mServer.isTokenValid(new LoginPreference().getAccessToken()));
        assertEquals("Anna", new LoggedInEmployeeInfo().getFirstName());
        assertEquals(mServer.baseUrl(), new LoginPreference().getAppServiceUrl());
        assertEquals(1, mServer.registrations().size());
        try (Cursor saved = mApp.getContentResolver().query(CredentialsContractList.CONTENT_URI_PATH_P1, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        signIn("anna.k", "wrong", "4100");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("The user id, password or access id is incorrect.", message.getText().toString());
        assertTrue(mApp.loginsCompleted.isEmpty());
    }

    @Test
    public void emptyFieldsShowTheirErrorsOneAtATime() {
        Activity activity = signIn("", "", "");
        TextInputLayout userId = activity.findViewById(R.id.til_login_user_id);
        assertEquals(activity.getString(R.string.err_invalid_user_id), userId.getError().toString());

        type(activity.getWindow().getDecorView(), R.id.et_login_user_id, "anna.k");
        tap(activity.getWindow().getDecorView(), R.id.tv_login);
        TextInputLayout password = activity.findViewById(R.id.til_login_pwd);
        assertEquals(activity.getString(R.string.err_invalid_pwd), password.getError().toString());
        assertTrue(mServer.registrations().isEmpty());
    }

    @Test
    public void offlineSignInAfterALogoutWithTheStoredCredentialsWhenEnabled() {
        AppConfig.getInstance().setOfflineEnable(true);
        signIn("ben.o", "Ben#2024", "4100");
        waitFor(() -> !mApp.loginsCompleted.isEmpty());
        mApp.loginsCompleted.clear();
        new LogoutHandler(null).execute();
        waitFor(() -> !new LoginTypePreference(mApp).isLoggedIn());

        setOnline(false);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppConfig.getInstance().isOfflineEligible());
        tap(login.getWindow().getDecorView(), R.id.btn_signin);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());

        // the form comes filled with the signed-out user's credentials
        Activity signin = Robolectric.buildActivity(SigninActivity.class, next).setup().get();
        assertEquals("Ben#2024", ((TextView) signin.findViewById(R.id.et_login_pwd)).getText().toString());
        tap(signin.getWindow().getDecorView(), R.id.tv_login);
        waitFor(() -> !mApp.loginsCompleted.isEmpty());
        assertEquals(Boolean.TRUE, mApp.loginsCompleted.get(0));
        assertTrue(new LoginTypePreference(mApp).isLoggedIn());
        assertEquals("Ben", new LoggedInEmployeeInfo().getFirstName());
        AppConfig.getInstance().setOfflineEnable(false);
    }

    @Test
    public void adminSignsInOnBehalfOfAUserBehindTheAdminPin() {
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.tv_welcome).performLongClick();
        Intent pinIntent = shadowOf(signin).getNextStartedActivity();
        Activity pinScreen = Robolectric.buildActivity(AdminLoginPinScreenActivity.class, pinIntent).setup().get();
        int[] keys = {R.id.tv_four, R.id.tv_five, R.id.tv_four, R.id.tv_zero, R.id.tv_nine, R.id.tv_zero};
        for (int key : keys) tap(pinScreen.getWindow().getDecorView(), key);
        Intent adminIntent = shadowOf(pinScreen).getNextStartedActivity();
        assertEquals(AdminSigninActivity.class.getName(), adminIntent.getComponent().getClassName());

        Activity admin = Robolectric.buildActivity(AdminSigninActivity.class, adminIntent).setup().get();
        type(admin.getWindow().getDecorView(), R.id.et_login_user_id, "anna.k");
        type(admin.getWindow().getDecorView(), R.id.et_login_pwd, "Anna#2024");
        type(admin.getWindow().getDecorView(), R.id.et_login_access_id, "4100");
        type(admin.getWindow().getDecorView(), R.id.et_intended_access_id, "4200");
        type(admin.getWindow().getDecorView(), R.id.et_intended_user_id, "carla.m");
        tap(admin.getWindow().getDecorView(), R.id.tv_login);
        waitFor(() -> !mApp.loginsCompleted.isEmpty());

        assertEquals("Carla", new LoggedInEmployeeInfo().getFirstName());
        assertFalse(mApp.loginsCompleted.get(0));
    }
}
