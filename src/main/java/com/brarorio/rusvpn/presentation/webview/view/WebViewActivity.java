/*
 * Shows a single web page whose address arrives as the "param_url" extra that start puts in the
 * launching intent. onCreate builds the layout, installs its toolbar as the action bar, then
 * creates the presenter and attaches this activity to it; if any of these steps throws a
 * RuntimeException, it is logged and the activity finishes. Both the back key and the toolbar home
 * arrow go to the presenter's goBack rather than the default finish. onDestroy detaches the
 * presenter and clears both references, so each contract method checks for null before use.
 */
package com.brarorio.rusvpn.presentation.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.webview.presenter.WebViewPresenter;
import com.brarorio.rusvpn.domain.webview.presenter.WebViewPresenterImpl;
import com.brarorio.rusvpn.log.Logger;

public class WebViewActivity extends AppCompatActivity implements WebViewContract {
    private WebViewLayout contentView;

    private WebViewPresenter presenter;

    @SuppressLint("RestrictedApi")
    private void initToolbar() {
        // Must run after setContentView has added contentView, because the toolbar comes from it;
        // getSupportActionBar only returns this toolbar once setSupportActionBar has run.
        setSupportActionBar(contentView.getToolbar());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    /**
     * A null activity is ignored; the URL is stored unchecked, and a null or empty value makes
     * loadUrlFromIntent load nothing.
     */
    public static void start(Activity activity, String webPageUrl) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("param_url", webPageUrl);
        activity.startActivity(intent);
    }

    @Override
    public boolean canGoBack() {
        return contentView != null && contentView.canGoBack();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void goBack() {
        if (contentView != null) {
            contentView.goBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("WebViewActivity created");
        try {
            contentView = new WebViewLayout(this);
            setContentView(contentView);
            initToolbar();
            // The presenter is attached only after the layout exists, so any contract call made
            // during attachView finds contentView set.
            presenter = new WebViewPresenterImpl();
            presenter.attachView(this);
        } catch (RuntimeException e) {
            Logger.logException(e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("WebViewActivity destroyed");
        if (presenter != null) {
            // Detach happens before the reference is dropped, so the presenter can release its
            // link to this view.
            presenter.detach();
        }
        presenter = null;
        contentView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (presenter != null) {
                presenter.goBack();
            }
            // The home event is consumed even when there is no presenter, so the framework's
            // default up handling never runs.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadUrlFromIntent() {
        // With no intent or no extras there is nothing to load, and the method returns quietly.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String urlValue = getIntent().getExtras().getString("param_url");
        if (!TextUtils.isEmpty(urlValue) && contentView != null) {
            contentView.loadUrl(urlValue);
        }
    }
}
