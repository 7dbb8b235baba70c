package com.britebex.app.login.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPinActivityTest extends LoginTestSupport {

    @Test
    public void newPinIsGeneratedShownAndHandedToTheHost() {
        Activity forgot = Robolectric.buildActivity(ForgotPinActivity.class).setup().get();
        type(forgot.getWindow().getDecorView(), R.id.et_login_user_id, "ben.o");
        type(forgot.getWindow().getDecorView(), R.id.et_login_pwd, "Ben#2024");
        tap(forgot.getWindow().getDecorView(), R.id.new_pin);
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);

        String pin = mServer.pinOf("4100", "ben.o");
        assertNotEquals("5678", pin);
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(PinSummaryActivity.class.getName(), next.getComponent().getClassName());
        // the host hears about the reset for this employee (its third argument is the PIN today)
        assertEquals(1, mApp.pinResets.size());
        assertTrue(mApp.pinResets.get(0).startsWith("102/"));

        Activity summary = Robolectric.buildActivity(PinSummaryActivity.class, next).setup().get();
        assertEquals(pin, ((TextView) summary.findViewById(R.id.tv_pin)).getText().toString());
        View proceed = findByText(summary.getWindow().getDecorView(), summary.getString(R.string.btn_ok));
        assertNotNull(proceed);
        proceed.performClick();
        assertTrue(summary.isFinishing());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
