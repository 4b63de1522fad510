/*
 * Checks WebPageActivity. It shows the title extra and loads the url extra into its WebView. Its
 * WebViewClient opens asset file links in a new WebPageActivity titled from the URL, and loads
 * other links in place. The activity and the WebView shadow are field initializers, so each test
 * gets fresh ones.
 */
package com.calbedor.dealers.gocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private static final String URL = "file:///android_asset/html/private.html";

    private final WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
            new Intent().putExtra("title", "示例应用隐私政策").putExtra("url", URL)).setup().get();
    private final ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));

    private String titleOpenedBy(String url) {
        // A true return means the client handled the URL itself. The view is passed as null here,
        // so the file-link path has to work without a view.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(null, url));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        // The new screen gets the same URL it was asked to open; only its title is derived.
        assertEquals(url, intent.getStringExtra("url"));
        return intent.getStringExtra("title");
    }

    @Test
    public void showsTitleAndLoadsUrl() {
        assertEquals("示例应用隐私政策", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals(URL, webView.getLastLoadedUrl());
    }

    @Test
    public void fileLinksOpenANewScreenTitledByUrl() {
        assertEquals("GO车网Cookie声明", titleOpenedBy("file:///android_asset/html/cookie.html"));
        assertEquals("GO车网儿童隐私保护指引", titleOpenedBy("file:///android_asset/html/child.html"));
        // An asset page with no known title still opens, with an empty title.
        assertEquals("", titleOpenedBy("file:///android_asset/html/other.html"));
    }

    @Test
    public void otherLinksLoadInTheSameView() {
        WebView view = activity.findViewById(R.id.webview);
        // Other URLs load into the same WebView, so the real view is passed here, and no activity
        // is started.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/"));
        assertEquals("https://example.com/", webView.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backArrowClosesTheScreen() {
        activity.findViewById(R.id.ivback).performClick();
        assertTrue(activity.isFinishing());
    }
}
