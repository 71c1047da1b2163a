/*
 * Configures WebViews and loads HTML fragments into them.
 */
package com.zenmebex.android.util;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViews {

    public static void setupWebView(Context context, WebView webView) {
        // With a plain WebViewClient set, links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Shows an HTML fragment as the body of a minimal UTF-8 document.
     */
    public static void displayFragment(Context context, WebView webView, String fragment) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + fragment
                + "</body></html>";
        // With a null base URL the page loads as about:blank, so relative URLs in the fragment
        // have no base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
