package com.britebex.app.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;
import com.britebex.app.login.content_providers.CredentialsContractList;
import com.britebex.app.login.content_providers.CredentialsContractUtil;
import com.britebex.app.login.preferences.LoginPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginHistoryActivityTest extends LoginTestSupport {

    private void saveLogin(String userId, String password, String accessId, String firstName) {
        ContentValues values = new ContentValues();
        values.put(CredentialsContractUtil.Credential.USER_ID, userId);
        values.put(CredentialsContractUtil.Credential.PASSWORD, password);
        values.put(CredentialsContractUtil.Credential.ACCESS_ID, accessId);
        values.put(CredentialsContractUtil.Credential.FIRST_NAME, firstName);
        values.put(CredentialsContractUtil.Credential.LAST_NAME, "Test");
        mApp.getContentResolver().insert(CredentialsContractList.CONTENT_URI_PATH_P1, values);
    }

    private int savedLogins() {
        try (Cursor c = mApp.getContentResolver().query(CredentialsContractList.CONTENT_URI_PATH_P1, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static View firstRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_routes);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        return list.getChildAt(0);
    }

    @Test
    public void loginScreenOpensTheHistoryOnlyWhenLoginsAreSaved() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), R.id.btn_signin);
        assertEquals(SigninActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        saveLogin("ben.o", "Ben#2024", "4100", "Ben");
        tap(login.getWindow().getDecorView(), R.id.btn_signin);
        assertEquals(LoginHistoryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingASavedLoginSignsInWithIt() {
        saveLogin("ben.o", "Ben#2024", "4100", "Ben");
        Activity history = Robolectric.buildActivity(LoginHistoryActivity.class).setup().get();
        firstRow(history).performClick();
        Intent signin = shadowOf(history).getNextStartedActivity();
        assertTrue(history.isFinishing());

        Robolectric.buildActivity(SigninActivity.class, signin).setup();
        waitFor(() -> !mApp.loginsCompleted.isEmpty());
        assertEquals("ben.o", new LoginPreference().getUserId());
    }

    @Test
    public void deletingASavedLoginRemovesItFromTheProviderAndTheList() {
        saveLogin("ben.o", "Ben#2024", "4100", "Ben");
        saveLogin("anna.k", "Anna#2024", "4100", "Anna");
        Activity history = Robolectric.buildActivity(LoginHistoryActivity.class).setup().get();
        firstRow(history).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> savedLogins() == 1);

        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rv_routes)).getAdapter().getItemCount());
        firstRow(history).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> savedLogins() == 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_no_history).getVisibility());
    }
}
