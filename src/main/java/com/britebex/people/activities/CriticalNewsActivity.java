/*
 * Shows a news item as a web page and makes the user acknowledge it before leaving. The page URL
 * is built from the news id in the intent and loaded with auth headers. The "Got it" control is
 * enabled ten seconds after a page becomes visible if it already fits on screen, or at once when
 * the user scrolls to near the bottom. Tapping it sends a delete request in the background that
 * marks the item read; the screen closes on HTTP 200, and otherwise after an error dialog. Back
 * leaves only when the web view has no history and a load error has occurred.
 */
package com.britebex.people.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.app.login.network_layer.network.NetworkConfig;
import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.constant.Constant;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.AnalyticsUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ServerConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class CriticalNewsActivity extends BaseActivity {

    public static final String EXTRA_CRITICAL_NEWS_ID = "CRITICAL_NEWS_ID";
    private final String LOG_TAG = getClass().getName();

    private WebView mWebView;
    private TextView mTvGotIt;
    private int mCriticalNewsId;
    private Handler mTenSecHandler;
    /**
     * Delay in milliseconds, i.e. 10 seconds.
     */
    private final long TIME_GOT_IT_ENABLE = 10000;
    private CustomProgress customProgress;
    /**
     * Set only by the web client's error callbacks; until one fires, back presses on the first
     * page do nothing.
     */
    private boolean mIsBackBtnEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_critical_news);
        // Created on the main thread, so delayed runnables posted here run on the UI thread and
        // may touch views.
        mTenSecHandler = new Handler();
        setOrientation();
        getIntentData();
        initViews();
        setViewListeners();
        initWebView();
    }

    private void setOrientation() {

        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the extra is missing.
            mCriticalNewsId = bundle.getInt(EXTRA_CRITICAL_NEWS_ID);
        }
    }

    private void initViews() {
        mTvGotIt = findViewById(R.id.tv_got_it);
        mWebView = findViewById(R.id.webView);
    }

    private void setViewListeners() {
        mTvGotIt.setOnClickListener(v ->
                new ReadCriticalNewsHandler().execute());
    }

    private void initWebView() {
        mWebView.setWebViewClient(new CriticalNewsWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setOnScrollChangeListener(new WebViewScrollListener());

        APIPreference pref = new APIPreference();
        // With an id of 42 the request goes to the web-view base URL followed by
        // "news/content/42".
        String url = pref.getWebViewApiUrl() + String.format("news/content/%s", mCriticalNewsId);
        showHtmlData(url);
    }

    private void showHtmlData(String url) {
        // When offline nothing is loaded and no progress dialog is shown.
        if (new NetworkDetector().isConnectingToInternet()) {
            Log.d(LOG_TAG, "Loading: " + url);

            customProgress = CustomProgress.show(CriticalNewsActivity.this, "", false, true, null);

            // The header map built from the stored auth token is attached to this request only.
            mWebView.loadUrl(url, NetworkConfig.getWebViewHeader(AppPrefManager.getInstance().getAuthToken()));
        }
    }

    private boolean isWebViewApiUrl(String url) {
        Uri base = Uri.parse(new APIPreference().getWebViewApiUrl());
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    private void enableGotItBtn() {
        mTvGotIt.setEnabled(true);
        mTvGotIt.setAlpha(1.0f);
    }

    /**
     * getContentHeight is in CSS pixels, so it is scaled by density to compare with the view's
     * pixel height. E.g. content 800 at density 2.0 gives 1600; minus a view height of 1200 and
     * the 10 px margin gives 390, the scroll offset needed. Zero or less means the page already
     * fits.
     */
    private int getPageCutoff() {
        float scaleFactor = getResources().getDisplayMetrics().density;
        int heightInDp = Math.round(mWebView.getContentHeight() * scaleFactor);
        int webViewHeight = mWebView.getHeight();
        final int EXTRA_SPACE = 10;
        return heightInDp - webViewHeight - EXTRA_SPACE;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending check keeps it from running against a destroyed web view.
        mTenSecHandler.removeCallbacks(gotItBtnRunnable);
        if (mWebView != null) {
            mWebView.clearCache(true);
            // Loading a blank page before destroy() replaces the news page, so its content stops
            // running first.
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The web view's own history is used first.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mIsBackBtnEnabled) {
            super.onBackPressed();
        }
    }

    private class CriticalNewsWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mIsBackBtnEnabled = true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            mIsBackBtnEnabled = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the load; the flag then lets the user leave with
            // back.
            super.onReceivedSslError(view, handler, error);
            mIsBackBtnEnabled = true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Other origins return false so the web view loads them itself, without auth headers.
            // Same-origin links go through showHtmlData so they carry the headers and show
            // progress.
            if (!isWebViewApiUrl(url)) {
                return false;
            }
            showHtmlData(url);
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (customProgress != null) {
                customProgress.dismiss(CriticalNewsActivity.this);
            }
            // Posted for each page that becomes visible; the scroll listener and onDestroy cancel
            // pending checks.
            mTenSecHandler.postDelayed(gotItBtnRunnable, TIME_GOT_IT_ENABLE);
        }
    }

    private class ReadCriticalNewsHandler extends AsyncTask<String, Void, String> {

        private boolean mRequestSent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progress reference, so onPostExecute dismisses this dialog.
            customProgress = CustomProgress.show(CriticalNewsActivity.this, "", false, true, null);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (new NetworkDetector().isConnectingToInternet()) {
                AnalyticsUtil.viewCriticalNewEvent(CriticalNewsActivity.this,
                        AnalyticsUtil.EVENT_CRITICAL_NEWS, String.valueOf(mCriticalNewsId));
                ServerConnection conn = new ServerConnection(CriticalNewsActivity.this);
                APIPreference pref = new APIPreference();
                String READ_CRITICAL_NEW_API =
                        pref.getAPIUrl() + "api/communication/readNotifications?empId=%s&communicationid=%d";

                String url = String.format(READ_CRITICAL_NEW_API, AppPrefManager.getInstance().getEmpId(), mCriticalNewsId);

                // Marks that a request was actually sent, as opposed to returning null while
                // offline.
                mRequestSent = true;
                return conn.makeDeleteAuthRequest(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
            // Success is judged from the shared Constant.STATUS_CODE together with mRequestSent;
            // the response body is not read on this path.
            if (mRequestSent && Constant.STATUS_CODE == HttpURLConnection.HTTP_OK) {
                finish();
            } else {
                String message = getString(R.string.err_something_wrong);
                if (resp != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // The server's "message" field replaces the generic text; if the body is
                        // not JSON or lacks that field, the generic text stays.
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                DialogService.showAlertDialog(CriticalNewsActivity.this, getString(R.string.err),
                        message,
                        () -> finish());
            }
        }
    }

    private final Runnable gotItBtnRunnable = () -> {
        int pageCutoff = getPageCutoff();
        // Enables only when the page fits within the 10 px margin; a longer page waits for the
        // scroll listener.
        if (pageCutoff <= 0) {
            enableGotItBtn();
        }
    };

    private class WebViewScrollListener implements View.OnScrollChangeListener {

        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // scrollY != 0 ignores the starting position, so a page that fits is left to the timed
            // check.
            if (scrollY != 0 && scrollY >= getPageCutoff()) {
                mTenSecHandler.removeCallbacks(gotItBtnRunnable);
                enableGotItBtn();
            }
        }
    }
}
