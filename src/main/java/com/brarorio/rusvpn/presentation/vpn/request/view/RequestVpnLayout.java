/*
 * Builds the permission screen in code: a navy toolbar inside an app bar, a text explaining the
 * request, and a vertical column of two LabeledButtons. Views are stacked by id. The text sits
 * below the app bar (id 1), and the button column sits below the text (id 2). Those ids must stay
 * unique and match the addRule anchors. The activity takes the toolbar as its action bar and sets
 * both click listeners. On detach, all three references are set to null.
 */
package com.brarorio.rusvpn.presentation.vpn.request.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.permission.CheckPermissionsButtonStyle;
import com.brarorio.rusvpn.ui.style.button.permission.OpenSettingsButtonStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;
import com.google.android.material.appbar.AppBarLayout;

public class RequestVpnLayout extends RelativeLayout {
    private LabeledButton checkPermissionButton;
    private LabeledButton openSettingsButton;
    private Toolbar toolbar;

    public RequestVpnLayout(Context context) {
        super(context);
        buildLayout();
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    private void buildLayout() {
        setBackgroundColor(-1);
        AppBarLayout appBarLayout = new AppBarLayout(getContext());
        appBarLayout.setId(1);
        // MATCH_PARENT width and WRAP_CONTENT height.
        appBarLayout.setLayoutParams(new LayoutParams(-1, -2));
        addView(appBarLayout);
        this.toolbar = new Toolbar(getContext());
        this.toolbar.setId(android.R.id.toggle);
        this.toolbar.setTitleTextColor(-1);
        this.toolbar.setSubtitleTextColor(-1);
        this.toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        this.toolbar.setLayoutParams(new AppBarLayout.LayoutParams(-1, -2));
        appBarLayout.addView(this.toolbar);
        AppCompatTextView permissionInfo = new AppCompatTextView(getContext());
        permissionInfo.setId(2);
        permissionInfo.setText(R.string.request_vpn_need_permission);
        permissionInfo.setTextSize(16.0f);
        permissionInfo.setTextColor(-16777216);
        LayoutParams infoParams = new LayoutParams(-1, -2);
        // Rule 3 is RelativeLayout.BELOW, placing the text under the view with id 1.
        infoParams.addRule(3, 1);
        // 5 dp side margins and a 10 dp top margin.
        int labelMargin = DimenCache.dpToPx(5);
        infoParams.topMargin = DimenCache.dpToPx(10);
        infoParams.leftMargin = labelMargin;
        infoParams.rightMargin = labelMargin;
        permissionInfo.setLayoutParams(infoParams);
        addView(permissionInfo);
        LinearLayout linearButtonsContainer = new LinearLayout(getContext());
        // Orientation 1 is LinearLayout.VERTICAL, so the buttons stack top to bottom.
        linearButtonsContainer.setOrientation(1);
        addView(linearButtonsContainer);
        LayoutParams buttonsContainerParams = new LayoutParams(-1, -2);
        // BELOW id 2 puts the button column under the explanatory text, 25 dp lower.
        buttonsContainerParams.addRule(3, 2);
        int sideMargin = DimenCache.dpToPx(10);
        buttonsContainerParams.leftMargin = sideMargin;
        buttonsContainerParams.rightMargin = sideMargin;
        buttonsContainerParams.topMargin = DimenCache.dpToPx(25);
        linearButtonsContainer.setLayoutParams(buttonsContainerParams);
        this.checkPermissionButton = new LabeledButton(getContext());
        this.checkPermissionButton.init(1);
        CheckPermissionsButtonStyle.applyStyle(this.checkPermissionButton);
        LinearLayout.LayoutParams checkButtonParams = new LinearLayout.LayoutParams(-1, -2);
        this.checkPermissionButton.setLayoutParams(checkButtonParams);
        linearButtonsContainer.addView(this.checkPermissionButton);
        this.openSettingsButton = new LabeledButton(getContext());
        this.openSettingsButton.init(2);
        OpenSettingsButtonStyle.applyStyle(this.openSettingsButton);
        LinearLayout.LayoutParams openButtonParams = new LinearLayout.LayoutParams(-1, -2);
        // The 10 dp side margin is reused as the vertical gap between the two buttons.
        openButtonParams.topMargin = sideMargin;
        this.openSettingsButton.setLayoutParams(openButtonParams);
        linearButtonsContainer.addView(this.openSettingsButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the buttons are null, so both listener setters work only while the layout
        // is attached. The activity calls them in onCreate.
        this.checkPermissionButton = null;
        this.openSettingsButton = null;
        this.toolbar = null;
    }

    void setCheckPermissionClickListener(OnClickListener listener) {
        this.checkPermissionButton.setOnClickListener(listener);
    }

    void setOpenSettingsClickListener(OnClickListener listener) {
        this.openSettingsButton.setOnClickListener(listener);
    }
}
