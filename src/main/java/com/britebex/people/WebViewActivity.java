/*
 * Full-screen web view for help, quiz, video or knowledge content and other pages; the caller
 * supplies a URL or HTML text, a title and a WebViewType through intent extras. initWebView
 * decides what to show. A valid URL gets an empid query parameter and may be loaded with an auth
 * header. Text containing "helplink=" becomes a help section URL, other text is rendered as HTML,
 * and empty input shows a no-help message. Page scripts call the "ok" bridge to report answering,
 * submit, cancel, close or pathway completion. The bridge and back handling finish through
 * returnResult, which hands the loaded, refresh and pathway message state back to the caller as
 * RESULT_OK.
 */
package com.britebex.people;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.app.login.network_layer.network.NetworkConfig;
import com.britebex.people.constant.HelpSectionId;
import com.britebex.people.constant.WebViewType;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;

public class WebViewActivity extends BaseActivity {

    private final String LOG_TAG = WebViewActivity.class.getCanonicalName();
    private WebView mWebView;
    private String mUrlToLoad;
    private String mHeaderTitle;
    /**
     * Set when the page reports that answering has started and cleared on submit. While it is
     * true, a quiz asks before leaving.
     */
    private boolean startAnswering = false;

    private WebViewType webViewType;
    private TextView mTvNoHelp;
    /**
     * Tells the caller to refresh its items; set on submit, close, or a confirmed exit from video
     * or knowledge content.
     */
    private boolean refreshBelowItems;
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_TITLE = "TITLE";
    public static final String CONTENT_LOADED = "content_loaded";
    public static final String REFRESH_BELOW_ITEMS = "refresh_items";
    public static final String PATHWAY_COMPLETE_MESSAGE = "pathway_message";
    /**
     * Becomes true once any page finishes loading and is returned to the caller.
     */
    private boolean contentLoaded;
    private CustomProgress customProgress;
    public static final String EXTRA_WEBVIEW_TYPE = "WEBVIEW_TYPE";
    private String pathwayCompleteMessage = null;
    /**
     * Host of the first valid URL. Later links on the same host also get the auth header.
     */
    private String mHeaderHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        getIntentData();
        initViews();
        setViewListeners();
        initWebView();
        setOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave these fields null. With no bundle at all, webViewType stays
            // null as well, so onBackPressed skips the type callbacks.
            mUrlToLoad = bundle.getString(EXTRA_URL);
            mHeaderTitle = bundle.getString(EXTRA_TITLE);

            webViewType = (WebViewType) bundle.getSerializable(EXTRA_WEBVIEW_TYPE);
            if (webViewType == null) {
                webViewType = WebViewType.OTHER;
            }
        }
    }

    private void setOrientation() {
        if (getResources().getBoolean(R.bool.isMobile)) {
            // On phones, rotation follows the sensor; the request is posted to run after onCreate
            // returns.
            new Handler().post(() -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                onConfigurationChanged(getResources().getConfiguration());
            });
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void initViews() {
        mTvNoHelp = findViewById(R.id.tv_no_help);
        mWebView = findViewById(R.id.webView);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mHeaderTitle);
    }

    private void setViewListeners() {
        findViewById(R.id.iv_cross).setOnClickListener(view -> onBackPressed());
    }

    private void initWebView() {
        mWebView.setWebViewClient(new AuditWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        addJavaScriptFunctions();

        if (mUrlToLoad != null && mUrlToLoad.length() > 0) {
            boolean isValidUrl = URLUtil.isValidUrl(mUrlToLoad);
            if (isValidUrl) {
                String empId = "empid=" + AppPrefManager.getInstance().getEmpId();
                if (mUrlToLoad.contains("?")) {
                    mUrlToLoad += "&" + empId;
                } else {
                    mUrlToLoad += "?" + empId;
                }
                // Set before loading so that sendsAuthHeader already matches this page's host.
                mHeaderHost = Uri.parse(mUrlToLoad).getHost();
                loadUrl(mUrlToLoad);
            } else {
                if (mUrlToLoad.contains("helplink=")) {
                    // Strip HTML tags and build the help section URL from the link id
                    mUrlToLoad = mUrlToLoad.replaceAll("<[^>]+>", "");
                    // "helplink=123" splits into "helplink" and "123", giving the API URL plus the
                    // help endpoint plus "123". Without an id, the stripped text itself is passed
                    // to loadUrl.
                    String[] strings = mUrlToLoad.split("=");
                    if (strings.length > 1) {
                        mUrlToLoad = new APIPreference().getWebViewApiUrl() + HelpSectionId.endPoint + strings[1];
                    }
                    loadUrl(mUrlToLoad);
                } else {
                    // Text that is neither a URL nor a help link is rendered as HTML with an empty
                    // base URL.
                    mWebView.loadDataWithBaseURL("", mUrlToLoad, "text/html; charset=UTF-8", null, "");
                }
            }
        } else {
            showNoHelpAvailable();
        }
    }

    /**
     * When offline, nothing is loaded and no progress is shown, so the view keeps its current
     * content.
     */
    private void loadUrl(String url) {
        NetworkDetector networkDetector = new NetworkDetector();
        if (networkDetector.isConnectingToInternet()) {
            Log.d(LOG_TAG, "Loading: " + url);
            // Dismissed in onPageFinished.
            customProgress = CustomProgress.show(this, "", false, true, null);
            if (sendsAuthHeader(url)) {
                mWebView.loadUrl(url, NetworkConfig.getWebViewHeader(AppPrefManager.getInstance().getAuthToken()));
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Returns true only when the URL's host matches mHeaderHost or the host of the web view API
     * URL, ignoring case. A URL without a host never gets the header.
     */
    private boolean sendsAuthHeader(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(mHeaderHost)) {
            return true;
        }
        String apiUrl = new APIPreference().getWebViewApiUrl();
        return apiUrl != null && host.equalsIgnoreCase(Uri.parse(apiUrl).getHost());
    }

    private void showNoHelpAvailable() {
        mTvNoHelp.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A one-element array so the anonymous callbacks below can set it.
        final boolean[] pauseExecution = {false};
        if (webViewType != null) {
            webViewType.getTypeCallBack(new WebViewType.TypeCallback() {
                @Override
                public void quizWebView() {
                    if (startAnswering) { //Pop up only if user tries to answer.
                        answerLostDialog();
                        pauseExecution[0] = true;
                    }
                }

                @Override
                public void videoOrKnowledgeContentWebView() {
                    showExitDialog();
                    pauseExecution[0] = true;
                }

                @Override
                public void other() {
                    // For other types, back first steps through the page history and leaves only
                    // when there is no earlier page.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        pauseExecution[0] = true;
                    }
                }
            });
        }

        // The flag is read right after getTypeCallBack returns, so only a callback that ran during
        // that call can stop returnResult here.
        if (pauseExecution[0]) return;

        returnResult();
    }

    private void returnResult() {
        // The launching intent is reused as the result, so its original extras go back to the
        // caller along with the new ones.
        Intent intent = getIntent();
        intent.putExtra(CONTENT_LOADED, contentLoaded);
        intent.putExtra(REFRESH_BELOW_ITEMS, refreshBelowItems);
        intent.putExtra(PATHWAY_COMPLETE_MESSAGE, pathwayCompleteMessage);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            // Loading about:blank before destroy stops any page that is still running.
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private void answerLostDialog() {
        DialogService.showConfirmationDialog(this, null,
                getResources().getString(R.string.quiz_exit_msg),
                false, getResources().getString(R.string.leave),
                getResources().getString(R.string.cancel),
                new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        returnResult();
                    }

                    @Override
                    public void onNegativeBtnClicked() {

                    }
                });
    }

    private void showExitDialog() {
        DialogService.showConfirmationDialog(this, null,
                getResources().getString(R.string.exit_msg),
                false, getResources().getString(R.string.yes), getResources().getString(R.string.no),
                new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        // A confirmed exit from video or knowledge content asks the caller to
                        // refresh.
                        refreshBelowItems = true;
                        returnResult();
                    }

                    @Override
                    public void onNegativeBtnClicked() {
                    }
                });
    }

    private void addJavaScriptFunctions() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposed to page scripts as "ok". The methods are called off the UI thread, so each one
        // posts its work to the view before touching fields or finishing.
        mWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void startAnswering() {
                mWebView.post(() -> {
                    startAnswering = true;
                    Log.d(LOG_TAG, "## startAnswering ");
                });
            }

            @JavascriptInterface
            public void submitEvent() {
                mWebView.post(() -> {
                    startAnswering = false;
                    refreshBelowItems = true;
                    returnResult();
                    Log.d(LOG_TAG, "## submitEvent ");
                });
            }

            @JavascriptInterface
            public void cancelEvent() {
                mWebView.post(() -> {
                    // Cancel goes through onBackPressed, so the same type rules and dialogs apply.
                    onBackPressed();
                    Log.d(LOG_TAG, "## cancelEvent ");
                });
            }

            @JavascriptInterface
            public void closeEvent() {
                mWebView.post(() -> {
                    refreshBelowItems = true;
                    returnResult();
                    Log.d(LOG_TAG, "## closeEvent ");
                });
            }

            @JavascriptInterface
            public void pathwayCompleteEvent(String message) {
                mWebView.post(() -> {
                    // The message is only stored here; it reaches the caller when the activity
                    // later returns its result.
                    pathwayCompleteMessage = message;
                    Log.d(LOG_TAG, "## pathwayCompleteEvent ");
                });
            }
        }, "ok");
    }

    /**
     * Dismisses the progress dialog and marks content as loaded when a page finishes, and sends
     * link navigation through loadUrl.
     */
    private class AuditWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (customProgress != null) {
                customProgress.dismiss(WebViewActivity.this);
            }
            contentLoaded = true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link goes through loadUrl, so it gets the connectivity check, the progress
            // dialog and the auth header rule. Returning true stops the WebView from loading the
            // link itself, so links tapped while offline do nothing.
            loadUrl(url);
            return true;
        }
    }
}
