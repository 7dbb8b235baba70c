package com.britebex.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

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
    private ShadowActivity.PermissionsRequest mAnsweredRequest;
    private final List<Intent> mOutside = new ArrayList<>();
    /** Requests for media that `pick` answers as the device's gallery, file picker or camera. */
    private static final List<String> PICKS = List.of(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT,
            Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE);
    /** The last such request to an app outside this one and who made it, until answered. */
    private ShadowActivity.IntentForResult mPickRequest;
    private Activity mPickStarter;
    private MediaStoreProvider mMediaStore;
    /** Per WebView, the last URL whose page the device has loaded. */
    private final Map<WebView, String> mPagesLoaded = new WeakHashMap<>();

    public void start() throws Exception {
        mServer = StubServer.start(0);
        System.setProperty("britebex.server", mServer.baseUrl());
        mApp = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a fresh process: the start-up initializers (process lifecycle) attach to this test's application
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, mApp.getPackageName() + ".androidx-startup");
        setOnline(true);
        launch(new Intent(mApp, SplashActivity.class), null, -1);
        settle();
    }

    public void stop() {
        // the screens end with the app's process: none stays registered for the next test's broadcasts
        while (!mStack.isEmpty()) {
            mResults.remove(mStack.size() - 1);
            down(mStack.remove(mStack.size() - 1), Stage.DESTROYED);
        }
        // and its observers of the process lifecycle (the PIN screen's trigger) with it
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        List<LifecycleObserver> observers = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> e : ReflectionHelpers.<Iterable<Map.Entry<LifecycleObserver, ?>>>getField(process, "observerMap")) {
            observers.add(e.getKey());
        }
        for (LifecycleObserver o : observers) process.removeObserver(o);
        mServer.stop();
        System.clearProperty("britebex.server");
    }

    public StubServer server() {
        return mServer;
    }

    /** The intents the app started for other apps (share, browser, dialer …), oldest first. */
    public List<Intent> outsideIntents() {
        return mOutside;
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
            case "tap": tap(find(rest(line, 1))); break;
            case "longtap": clickable(find(rest(line, 1)), true).performLongClick(); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "scroll": scroll(find(w[1]), Integer.parseInt(w[2])); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000))); break;
            case "shot": shot(w[1]); break;
            case "push": push(rest(line, 1)); break;
            case "token": Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(w[1]); break;
            case "background": for (int i = mStack.size() - 1; i >= 0; i--) down(mStack.get(i), Stage.STOPPED); idleMs(1000); break;
            case "foreground": if (!mStack.isEmpty()) top().restart().resume(); break;
            case "offline": setOnline(false); break;
            case "online": setOnline(true); break;
            case "draw": draw(find(rest(line, 1))); break;
            case "allow": allow(); break;
            case "enter": enter((TextView) find(w[1])); break;
            case "pick": pick(w[1]); break;
            case "notification": openNotification(); break;
            default: throw new IllegalArgumentException("events: tap, longtap, type, back, scroll, wait, shot, push, token, background, foreground, offline, online, draw, allow, enter, pick, notification, quit");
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
            mOutside.add(intent);
            if (parent != null && PICKS.contains(String.valueOf(intent.getAction()))) {
                mPickRequest = new ShadowActivity.IntentForResult(intent, requestCode, null);
                mPickStarter = parent;
            }
            return;
        }
        // CLEAR_TASK counts only together with NEW_TASK, as on a device
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((intent.getFlags() & clearTask) == clearTask) {
            while (!mStack.isEmpty()) {
                mResults.remove(mStack.size() - 1);
                down(mStack.remove(mStack.size() - 1), Stage.DESTROYED);
            }
        }
        if (clearTop(type, intent)) return;
        if (!mStack.isEmpty() && !top().get().isFinishing()) down(top(), Stage.PAUSED);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        mStack.add(controller);
        mResults.add(new int[]{parent == null ? -1 : System.identityHashCode(parent), requestCode});
    }

    /**
     * CLEAR_TOP with the screen in the stack: the screens above it close; with SINGLE_TOP it gets
     * the intent (onNewIntent), otherwise it closes too and a new one starts. True if delivered.
     */
    private boolean clearTop(Class<? extends Activity> type, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) return false;
        int i = mStack.size() - 1;
        while (i >= 0 && (mStack.get(i).get().getClass() != type || mStack.get(i).get().isFinishing())) i--;
        if (i < 0) return false;
        while (mStack.size() > i + 1) {
            mResults.remove(mStack.size() - 1);
            down(mStack.remove(mStack.size() - 1), Stage.DESTROYED);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            mResults.remove(i);
            down(mStack.remove(i), Stage.DESTROYED);
            return false;
        }
        down(top(), Stage.PAUSED);
        top().newIntent(intent).resume();
        return true;
    }

    /** Takes a screen down to a stage, skipping the steps it has already had, as the system does. */
    private static void down(ActivityController<? extends Activity> c, Stage to) {
        Stage now = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get());
        if (now == Stage.RESUMED) c.pause();
        if (to == Stage.PAUSED) return;
        if (now != Stage.STOPPED && now != Stage.DESTROYED) c.stop();
        if (to == Stage.DESTROYED && now != Stage.DESTROYED) c.destroy();
    }

    public void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 8 && round < 400; round++) {
            boolean changed = false;
            idleMs(50);
            Thread.sleep(40);
            // Robolectric keeps one list of started intents; the top activity is taken as starter
            ShadowActivity.IntentForResult next;
            // a launch runs the app's pending work, which may start more screens: those come next
            for (boolean more = true; more; ) {
                List<ShadowActivity.IntentForResult> started = new ArrayList<>();
                while (!mStack.isEmpty() && (next = shadowOf(top().get()).getNextStartedActivityForResult()) != null) {
                    // Robolectric logs each start in both lists (popped from the end): drop its twin
                    shadowOf(mApp).getNextStartedActivity();
                    started.add(0, next);
                }
                // launched in the order they were started, as a device does (e.g. a screen, then one on top)
                Activity starter = started.isEmpty() ? null : top().get();
                for (ShadowActivity.IntentForResult s : started) {
                    launch(s.intent, starter, s.requestCode);
                    changed = true;
                }
                more = !started.isEmpty();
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
            changed |= loadWebPages();
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            quiet = changed || !idle ? 0 : quiet + 1;
        }
    }

    /**
     * The device's WebViews: a page the app asks for is fetched from its server with the app's
     * headers, and the load's callbacks reach the app's WebViewClient (an HTTP error as
     * onReceivedHttpError), as a device's WebView would do.
     */
    private boolean loadWebPages() throws Exception {
        boolean loaded = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(mStack)) {
            List<WebView> webViews = new ArrayList<>();
            collectWebViews(c.get().getWindow().getDecorView(), webViews);
            for (WebView w : webViews) {
                String url = shadowOf(w).getLastLoadedUrl();
                if (url == null || url.equals(mPagesLoaded.get(w)) || !url.startsWith("http")) continue;
                mPagesLoaded.put(w, url);
                loaded = true;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                Map<String, String> headers = shadowOf(w).getLastAdditionalHttpHeaders();
                if (headers != null) headers.forEach(connection::setRequestProperty);
                int status = connection.getResponseCode();
                connection.disconnect();
                WebViewClient client = shadowOf(w).getWebViewClient();
                if (client == null) continue;
                client.onPageStarted(w, url, null);
                if (status >= 400) {
                    WebResourceRequest request = new WebResourceRequest() {
                        public Uri getUrl() { return Uri.parse(url); }
                        public boolean isForMainFrame() { return true; }
                        public boolean isRedirect() { return false; }
                        public boolean hasGesture() { return false; }
                        public String getMethod() { return "GET"; }
                        public Map<String, String> getRequestHeaders() { return headers; }
                    };
                    client.onReceivedHttpError(w, request, new WebResourceResponse("text/html", "utf-8", status,
                            "Error", new HashMap<>(), new ByteArrayInputStream(new byte[0])));
                }
                client.onPageCommitVisible(w, url);
                client.onPageFinished(w, url);
            }
        }
        return loaded;
    }

    private static void collectWebViews(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWebViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = mStack.remove(index);
        int[] link = mResults.remove(index);
        Activity child = controller.get();
        if (!child.isDestroyed()) down(controller, Stage.DESTROYED);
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
        List<View> roots = popups();
        Dialog dialog = openDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        if (!mStack.isEmpty()) roots.add(top().get().getWindow().getDecorView());
        return roots;
    }

    /** Popup windows (menus, drop-downs), which are above everything, the newest first. */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            int type = w.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) w.getLayoutParams()).type : 0;
            if (w.isShown() && type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                popups.add(w);
            }
        }
        return popups;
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

    /** A tap reaches the nearest clickable view, or the row of a list (menus, dialog choices) that holds it. */
    private static void tap(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                p.performClick();
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** The keyboard's action key (search, go, done…) on a text field. */
    private static void enter(TextView field) {
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE
                ? EditorInfo.IME_ACTION_DONE : action);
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
        for (View popup : popups()) {
            out.append("-- popup\n");
            describe(popup, out, "  ");
        }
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
        ShadowActivity.PermissionsRequest request = permissionRequest();
        if (request != null) out.append("-- permission request: ").append(String.join(", ", request.requestedPermissions)).append('\n');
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

    /** Taps the newest notification: its intent is sent, as the system does. */
    private void openNotification() throws Exception {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(nm).getAllNotifications();
        notifications.get(notifications.size() - 1).contentIntent.send();
    }

    private void push(String pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("host@fcm");
        for (String pair : pairs.split("\\s+(?=\\w+=)")) {
            int eq = pair.indexOf('=');
            message.addData(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    /** A finger stroke across the view through its middle, from a fifth to four fifths of its width. */
    private static void draw(View v) {
        float y = v.getHeight() / 2f, from = v.getWidth() * 0.2f, to = v.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y + 5 * (i % 2), 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The top activity's open permission request, or null once answered. */
    private ShadowActivity.PermissionsRequest permissionRequest() {
        if (mStack.isEmpty()) return null;
        ShadowActivity.PermissionsRequest request = shadowOf(top().get()).getLastRequestedPermission();
        return request == mAnsweredRequest ? null : request;
    }

    /** The user allows what the open permission request asks for. */
    private void allow() {
        ShadowActivity.PermissionsRequest request = permissionRequest();
        if (request == null) throw new IllegalStateException("no permission request is open");
        mAnsweredRequest = request;
        shadowOf(mApp).grantPermissions(request.requestedPermissions);
        top().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /**
     * Answers the last outside request for media (a gallery or document pick, or a camera capture) as the
     * device's picker or camera would: with a file the device makes (an image for .png/.jpg/.gif, else a few
     * bytes). A capture is written to its EXTRA_OUTPUT; a pick returns a content Uri of the device's media store.
     */
    private void pick(String name) throws Exception {
        if (mPickRequest == null) throw new IllegalStateException("no pick or capture request is open");
        Intent request = mPickRequest.intent;
        mPickRequest = null;
        File file = new File(mApp.getCacheDir(), "device-media/" + name);
        file.getParentFile().mkdirs();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0x3366CC);
        if (!ext.matches("png|jpe?g|gif") || !ImageIO.write(image, ext.startsWith("jp") ? "jpg" : ext, file)) {
            Files.write(file.toPath(), ("device file " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Intent result = null;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // written through the app's provider; the descriptor is left open: closing one needs java.io
            // opened to Robolectric on this JVM (--add-opens java.base/java.io=ALL-UNNAMED)
            ParcelFileDescriptor fd = mApp.getContentResolver().openFileDescriptor(output, "w");
            new FileOutputStream(fd.getFileDescriptor()).write(Files.readAllBytes(file.toPath()));
        } else {
            if (mMediaStore == null) mMediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            mMediaStore.files.add(file);
            Uri base = request.getData() != null ? request.getData() : MediaStore.Files.getContentUri("external");
            result = new Intent().setData(ContentUris.withAppendedId(base, mMediaStore.files.size()));
        }
        shadowOf(mPickStarter).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The device's media store: content://media/…/n is the n-th file picked. */
    public static class MediaStoreProvider extends ContentProvider {
        final List<File> files = new ArrayList<>();

        private File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File f = file(uri);
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "_size", "mime_type"};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id": row[i] = ContentUris.parseId(uri); break;
                    case "_data": row[i] = f.getAbsolutePath(); break;
                    case "_display_name": row[i] = f.getName(); break;
                    case "_size": row[i] = f.length(); break;
                    case "mime_type": row[i] = getType(uri); break;
                    default: break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return URLConnection.guessContentTypeFromName(file(uri).getName()); }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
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
