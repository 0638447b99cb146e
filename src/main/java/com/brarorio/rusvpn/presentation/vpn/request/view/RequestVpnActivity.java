/*
 * Screen that asks for VPN permission. It has two buttons: one sends onConfirm to the presenter,
 * the other onCancel. The presenter answers through RequestVpnView. Those calls are passed to the
 * permission helper, or end the activity with RESULT_OK. Results for request code 2 arrive in
 * onActivityResult and become onStart on success or onRetry otherwise. onDestroy releases the
 * layout, the presenter and the helper.
 */
package com.brarorio.rusvpn.presentation.vpn.request.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.ui.vpn.permission.VpnPermissionHelper;
import com.brarorio.rusvpn.ui.vpn.request.presenter.RequestContract;

public class RequestVpnActivity extends AppCompatActivity implements RequestVpnView {
    /**
     * Both fields are package-private and set by the injection component in onCreate.
     */
    VpnPermissionHelper permissionHelper;
    RequestContract vpnPresenter;

    private void onCheckPermissionClick(View view) {
        this.vpnPresenter.onConfirm();
    }

    private void onOpenSettingsClick(View view) {
        this.vpnPresenter.onCancel();
    }

    @Override
    public void requestPermission() {
        this.permissionHelper.requestVpnPermission();
    }

    @Override
    public void openSettings() {
        this.permissionHelper.openVpnSettings();
    }

    @Override
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPermissionDenied() {
        this.permissionHelper.finishWithError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled; other codes go to super alone.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                this.vpnPresenter.onStart();
            } else {
                this.vpnPresenter.onRetry();
            }
        }
    }

    private RequestVpnLayout requestLayout;

    private void bindClickListeners() {
        this.requestLayout.setCheckPermissionClickListener(view -> onCheckPermissionClick(view));
        this.requestLayout.setOpenSettingsClickListener(view -> onOpenSettingsClick(view));
    }

    @SuppressLint({"RestrictedApi"})
    private void setupToolbar() {
        // Must follow setContentView, since the toolbar comes from the layout. getSupportActionBar
        // is non-null only after setSupportActionBar.
        setSupportActionBar(this.requestLayout.getToolbar());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestLayout = new RequestVpnLayout(this);
        setContentView(this.requestLayout);
        setupToolbar();
        AppComponentRegistry.getRequestVpnComponent().inject(this);
        // The helper is attached before the presenter, so presenter calls forwarded to the helper
        // find this activity.
        this.permissionHelper.attach(this);
        this.vpnPresenter.attachView(this);
        // The listeners read vpnPresenter at click time, so they must be bound after injection.
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.requestLayout = null;
        if (this.vpnPresenter != null) {
            this.vpnPresenter.detach();
        }
        this.vpnPresenter = null;
        if (this.permissionHelper != null) {
            this.permissionHelper.detach();
        }
        this.permissionHelper = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow. It is routed to
        // vpnPresenter.onStart and always consumed, even when the presenter is gone.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (this.vpnPresenter != null) {
            this.vpnPresenter.onStart();
        }
        return true;
    }
}
