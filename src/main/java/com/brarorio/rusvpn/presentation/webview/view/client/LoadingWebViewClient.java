/*
 * Shows a spinner in place of a WebView until a page finishes loading, and keeps followed links
 * inside that same WebView. The constructor hides the WebView and shows the spinner, and
 * onPageFinished reverses both. Each shouldOverrideUrlLoading overload loads the target itself and
 * returns true, so the original request is dropped in favour of the manual load. release drops the
 * spinner reference.
 */
package com.brarorio.rusvpn.presentation.webview.view.client;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class LoadingWebViewClient extends WebViewClient {
    private ProgressBar progressBar;

    public LoadingWebViewClient(ProgressBar progressBar, WebView webView) {
        this.progressBar = progressBar;
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void release() {
        progressBar = null;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // then it is not handled by default action
        return true;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
