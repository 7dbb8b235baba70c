package com.britebex.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The device's part of the start, shared by StartHost and the tests: starts the server stand-in on
 * 127.0.0.1, launches the manifest's launcher activity (SplashActivity) with the manifest's
 * Application, acts on user and device events given as text lines, and tells what the screen
 * shows. Started activities are launched, finished ones destroyed and their results handed back.
 */
public class Device {
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** Per stacked activity: the identity of the activity that started it, and its request code. */
    private final List<int[]> mResults = new ArrayList<>();
    private Application mApp;
    private StubServer mServer;
    private int mNotificationsShown;

    public void start() throws Exception {
        mServer = StubServer.start(0);
        System.setProperty("britebex.server", mServer.baseUrl());
        mApp = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Robolectric.setupContentProvider(InitializationProvider.class, mApp.getPackageName() + ".androidx-startup");
        setOnline(true);
        launch(new Intent(mApp, SplashActivity.class), null, -1);
        settle();
    }

    public void stop() {
        mServer.stop();
        System.clearProperty("britebex.server");
    }

    public StubServer server() {
        return mServer;
    }

    public Activity activity() {
        return mStack.isEmpty() ? null : top().get();
    }

    /** Acts on one event line, then lets the app's work finish. */
    public void run(String line) throws Exception {
        act(line);
        settle();
    }

    public void act(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": clickable(find(rest(line, 1)), false).performClick(); break;
            case "longtap": clickable(find(rest(line, 1)), true).performLongClick(); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "scroll": scroll(find(w[1]), Integer.parseInt(w[2])); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000))); break;
            case "shot": shot(w[1]); break;
            case "push": push(rest(line, 1)); break;
            case "token": Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(w[1]); break;
            case "background": for (int i = mStack.size() - 1; i >= 0; i--) mStack.get(i).pause().stop(); idleMs(1000); break;
            case "foreground": if (!mStack.isEmpty()) top().restart().resume(); break;
            case "offline": setOnline(false); break;
            case "online": setOnline(true); break;
            default: throw new IllegalArgumentException("events: tap, longtap, type, back, scroll, wait, shot, push, token, background, foreground, offline, online, quit");
        }
    }

    private static String rest(String line, int words) {
        return line.split("\\s+", words + 1)[words];
    }

    // ---- activities: started ones are launched, finished ones are destroyed and hand back results

    private ActivityController<? extends Activity> top() {
        return mStack.get(mStack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity parent, int requestCode) throws Exception {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (RuntimeException e) {
            System.out.println("(outside the app: " + intent + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!mStack.isEmpty()) {
                mResults.remove(mStack.size() - 1);
                mStack.remove(mStack.size() - 1).pause().stop().destroy();
            }
        }
        if (!mStack.isEmpty() && !top().get().isFinishing()) top().pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        mStack.add(controller);
        mResults.add(new int[]{parent == null ? -1 : System.identityHashCode(parent), requestCode});
    }

    public void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 8 && round < 400; round++) {
            boolean changed = false;
            idleMs(50);
            Thread.sleep(40);
            // Robolectric keeps one list of started intents; the top activity is taken as starter
            ShadowActivity.IntentForResult next;
            while (!mStack.isEmpty() && (next = shadowOf(top().get()).getNextStartedActivityForResult()) != null) {
                launch(next.intent, top().get(), next.requestCode);
                changed = true;
            }
            Intent fromApp;
            while ((fromApp = shadowOf(mApp).getNextStartedActivity()) != null) {
                launch(fromApp, null, -1);
                changed = true;
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Activity a = mStack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            quiet = changed || !idle ? 0 : quiet + 1;
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = mStack.remove(index);
        int[] link = mResults.remove(index);
        Activity child = controller.get();
        if (!child.isDestroyed()) controller.pause().stop().destroy();
        if (index == mStack.size() && !mStack.isEmpty()) {
            Activity parent = top().get();
            if (link[1] >= 0 && System.identityHashCode(parent) == link[0]) {
                shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            top().resume();
        }
    }

    private void back() {
        Dialog dialog = openDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (!mStack.isEmpty()) {
            top().get().onBackPressed();
        }
    }

    // ---- the screen

    public Dialog openDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = openDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        if (!mStack.isEmpty()) roots.add(top().get().getWindow().getDecorView());
        return roots;
    }

    public View find(String key) {
        for (View root : roots()) {
            View v = find(root, key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View v, boolean longClick) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (longClick ? p.isLongClickable() : p.isClickable()) return p;
        }
        return v;
    }

    private static void scroll(View v, int position) {
        if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(position);
        else if (v instanceof AbsListView) ((AbsListView) v).setSelection(position);
        else if (v instanceof ScrollView) ((ScrollView) v).scrollTo(0, position);
        else if (v instanceof NestedScrollView) ((NestedScrollView) v).scrollTo(0, position);
        else v.scrollTo(0, position);
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the screen shows: the activity, an open dialog, visible views, toasts and new notifications. */
    public String screen() {
        StringBuilder out = new StringBuilder("== ");
        out.append(mStack.isEmpty() ? "(no activity)" : top().get().getClass().getName()).append('\n');
        Dialog dialog = openDialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
            out.append("-- under it\n");
        }
        if (!mStack.isEmpty()) describe(top().get().getWindow().getDecorView(), out, "  ");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        ShadowToast.reset();
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(nm).getAllNotifications();
        for (int i = mNotificationsShown; i < notifications.size(); i++) {
            Notification n = notifications.get(i);
            out.append("-- notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        mNotificationsShown = notifications.size();
        return out.toString();
    }

    private void describe(View v, StringBuilder out, String indent) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        if (id != null || (text != null && !text.isEmpty())) {
            out.append(indent).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (text != null && !text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v instanceof TextView && ((TextView) v).getHint() != null && (text == null || text.isEmpty())) {
                out.append(" hint=\"").append(((TextView) v).getHint()).append('"');
            }
            if (v instanceof TextInputLayout && ((TextInputLayout) v).getError() != null) {
                out.append(" error=\"").append(((TextInputLayout) v).getError()).append('"');
            } else if (v instanceof TextView && ((TextView) v).getError() != null) {
                out.append(" error=\"").append(((TextView) v).getError()).append('"');
            }
            if (!v.isEnabled()) out.append(" [disabled]");
            if (v instanceof CompoundButton) out.append(((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]");
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out, indent + "  ");
        }
    }

    private void shot(String file) throws Exception {
        View root = roots().get(roots().size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = openDialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("(saved " + file + ")");
    }

    // ---- the device

    private void push(String pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("host@fcm");
        for (String pair : pairs.split("\\s+(?=\\w+=)")) {
            int eq = pair.indexOf('=');
            message.addData(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void idleMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
