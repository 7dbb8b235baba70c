package com.britebex.app.login.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;
import com.britebex.app.login.activities.LoginActivity;
import com.britebex.app.login.activities.SigninActivity;
import com.britebex.app.login.preferences.LoggedInEmployeeInfo;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.preferences.LoginTypePreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutHandlerTest extends LoginTestSupport {

    @Test
    public void logoutEndsTheServerSessionClearsTheStoreAndOpensLogin() {
        Activity activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_login_user_id, "anna.k");
        type(activity.getWindow().getDecorView(), R.id.et_login_pwd, "Anna#2024");
        type(activity.getWindow().getDecorView(), R.id.et_login_access_id, "4100");
        tap(activity.getWindow().getDecorView(), R.id.tv_login);
        waitFor(() -> !mApp.loginsCompleted.isEmpty());
        String token = new LoginPreference().getAccessToken();
        shadowOf(activity).getNextStartedActivity();

        new LogoutHandler(activity).execute();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(mServer.isTokenValid(token));
        assertFalse(new LoginTypePreference(mApp).isLoggedIn());
        assertEquals("", new LoggedInEmployeeInfo().getFirstName());
    }
}
