package com.britebex.app.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ForgotPasswordActivityTest extends LoginTestSupport {

    private Activity sendResetLink(String email) {
        Activity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_email, email);
        tap(activity.getWindow().getDecorView(), R.id.btn_send);
        return activity;
    }

    @Test
    public void knownEmailGetsAResetLinkAndTheScreenSaysSo() {
        Activity activity = sendResetLink("ben.okafor@example.com");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(List.of("ben.okafor@example.com"), mServer.passwordResetLinksSent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.txt_email_sent, "ben.okafor@example.com"),
                message.getText().toString());
    }

    @Test
    public void unknownEmailShowsTheServersError() {
        Activity activity = sendResetLink("nobody@example.com");
        // the loader goes when the server's answer has been handled
        waitFor(() -> activity.findViewById(R.id.tv_loading_msg) == null);

        TextInputLayout email = activity.findViewById(R.id.til_email);
        assertEquals("No account uses this e-mail address.", String.valueOf(email.getError()));
        assertTrue(mServer.passwordResetLinksSent().isEmpty());
    }
}
