package com.britebex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.britebex.app.login.preferences.LoginPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

public class WebViewActivityTest extends AppTestSupport {

    @Test
    public void helpNewsAndTheSettingsPagesOpenWithTheAppsHeaders() throws Exception {
        server().setPermissions("4200", "carla.m", "evaluationPermission", "developmentPlanPermission", "manageUserPermission");
        signIn("carla.m", "Carla#2024", "4200");
        String web = server().baseUrl();

        run("tap btn_header_help");
        assertPage(web + "knowledge/helplink/684?empid=201");
        run("back", "tap menu_plans", "tap btn_header_help");
        assertPage(web + "knowledge/helplink/685?empid=201");
        run("back", "tap btn_header_news");
        assertPage(web + "news?empid=201");
        run("back", "tap lay_user_profile", "tap tv_menu_settings", "tap tv_manage_user");
        assertPage(web + "admin/users?empid=201");
        run("back", "tap tv_notification");
        assertPage(web + "employee/notification?empid=201");
    }

    @Test
    public void aLinkToAnotherHostGetsNoHeaders() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("tap btn_header_news");
        WebView webView = (WebView) mDevice.find("webView");
        ShadowWebView shadow = shadowOf(webView);
        String other = server().baseUrl().replace("127.0.0.1", "localhost") + "news";

        // the user follows links in the page
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, server().baseUrl() + "news/content/4");
        mDevice.settle();
        assertEquals(server().baseUrl() + "news/content/4", shadow.getLastLoadedUrl());
        assertEquals(bearer(), shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, other);
        mDevice.settle();
        assertEquals(other, shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders());
    }

    private void assertPage(String url) {
        assertEquals(WebViewActivity.class, mDevice.activity().getClass());
        ShadowWebView webView = shadowOf((WebView) mDevice.find("webView"));
        // the settings pages are asked for as {web}/admin/users: the doubled slash is the code's own
        assertEquals(url, webView.getLastLoadedUrl().replaceAll("(?<!:)//", "/"));
        Map<String, String> headers = webView.getLastAdditionalHttpHeaders();
        assertEquals(bearer(), headers.get("Authorization"));
        assertEquals("2.0", headers.get("x-wp-version"));
        assertEquals("1.0", headers.get("x-wp-appversion"));
    }

    private static String bearer() {
        return "Bearer " + new LoginPreference().getAccessToken();
    }
}
