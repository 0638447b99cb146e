/*
 * Builds the web page screen in code as a RelativeLayout with three children added in order: a
 * centred 70dp spinner, a WebView that fills the parent below a top margin equal to the action bar
 * height, and an AppBarLayout holding the toolbar. Children added later draw over earlier ones, so
 * the app bar sits on top. LoadingWebViewClient hides the WebView and shows the spinner until a
 * page finishes loading. The chrome client copies each page title and current address into the
 * toolbar. After the view leaves its window, canGoBack, goBack and loadUrl do nothing.
 */
package com.brarorio.rusvpn.presentation.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.presentation.webview.view.client.LoadingWebViewClient;
import com.google.android.material.appbar.AppBarLayout;

public class WebViewLayout extends RelativeLayout {
    private WebView webView;
    private LoadingWebViewClient webViewClient;
    private ProgressBar progressBar;
    private Toolbar toolbar;

    public WebViewLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        progressBar = new ProgressBar(getContext());
        // MULTIPLY blends the spinner drawable with the grey colour, tinting it.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_4), PorterDuff.Mode.MULTIPLY);
        progressBar.setIndeterminate(true);
        // The spinner is 70dp square, converted to pixels for the current screen density.
        LayoutParams layoutParams = new LayoutParams(DimenCache.dpToPx(70), DimenCache.dpToPx(70));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);

        webView = new WebView(getContext());
        // Creating the client hides the WebView and shows the spinner at once, so the first page
        // is hidden until it finishes.
        webView.setWebViewClient(webViewClient = new LoadingWebViewClient(progressBar, webView));
        webView.setWebChromeClient(new WebChromeClient(){
            // Reads the toolbar field when the callback fires, not at construction. The toolbar is
            // assigned later in this method, before any load can begin.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                toolbar.setTitle(title);
                toolbar.setSubtitle(webView.getUrl());
            }
        });
        // These settings are applied before any URL is loaded, so they hold for the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        LayoutParams webViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The margin keeps the top of the page from being covered by the app bar, which is added
        // after the WebView and so drawn above it.
        webViewLayoutParams.topMargin = DisplayUtils.getActionBarHeight();
        webView.setLayoutParams(webViewLayoutParams);
        addView(webView);

        AppBarLayout appBarLayout = new AppBarLayout(getContext());
        appBarLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(appBarLayout);

        toolbar = new Toolbar(getContext());
        toolbar.setId(android.R.id.toggle);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        // AppBarLayout.LayoutParams is needed because the toolbar's parent is the AppBarLayout,
        // not this RelativeLayout.
        ViewGroup.LayoutParams toolbarLayoutParams = new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(toolbarLayoutParams);
        appBarLayout.addView(toolbar);
    }

    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * The subtitle shows the requested address at once; onReceivedTitle later replaces it with the
     * page's current address.
     */
    public final void loadUrl(String urlValue) {
        if (webView != null) {
            webView.loadUrl(urlValue);
        }
        if (toolbar != null) {
            toolbar.setSubtitle(urlValue);
        }
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        toolbar = null;
        if (webViewClient != null) {
            webViewClient.release();
        }
        webViewClient = null;
    }
}
