/*
 * Builds the About screen entirely in code as a white ConstraintLayout. A toolbar sits at the top,
 * then a header holding the logo and app version, then three outline buttons for privacy, terms
 * and subscriptions below the header. Views are linked by the small integer ids declared at the
 * bottom, which constraints and RelativeLayout rules refer to. The constructor builds everything,
 * so the listener setters can be called right after construction. onDetachedFromWindow then clears
 * the toolbar and button references.
 */
package com.brarorio.rusvpn.mvp.about.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.ui.style.button.outline.OutlineButtonStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;

import java.util.Locale;

public class AboutLayout extends ConstraintLayout {

    private Toolbar toolbar;

    private RelativeLayout headerLayout;

    private LabeledButton privacyButton;

    private LabeledButton subscriptionsButton;

    private LabeledButton termsButton;

    public AboutLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called from initViews after the toolbar is added and before the buttons, whose constraints
     * point at V_HEADER.
     */
    private void buildHeader() {
        //Header
        headerLayout = new RelativeLayout(getContext());
        headerLayout.setId(V_HEADER);
        // The header is the tap target set by setHiddenClickListener, so its taps make no click
        // sound.
        headerLayout.setSoundEffectsEnabled(false);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenCache.dpToPx(100);
        params.topToTop = V_ROOT;
        headerLayout.setLayoutParams(params);

        ImageView logo = new ImageView(getContext());
        logo.setId(V_LOGO);
        logo.setImageResource(R.drawable.ic_logo_black);

        // The logo is 80dp tall, takes its width from its drawable, and is centered in the header
        // and held at its top.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DimenCache.dpToPx(80));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logo.setLayoutParams(logoParams);
        headerLayout.addView(logo);

        TextView version = new TextView(getContext());
        version.setId(V_VERSION);
        version.setTextColor(ContextCompat.getColor(getContext(), R.color.about_label_version));
        version.setTextSize(15f);
        version.setTextIsSelectable(true);

        RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The version text's bottom edge matches the logo's, and it starts 63dp in from the logo's
        // left edge.
        versionParams.addRule(RelativeLayout.ALIGN_BOTTOM, V_LOGO);
        versionParams.addRule(RelativeLayout.ALIGN_LEFT, V_LOGO);
        // ALIGN_START exists only from API 17, so older devices rely on ALIGN_LEFT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            versionParams.addRule(RelativeLayout.ALIGN_START, V_LOGO);
        versionParams.leftMargin = DimenCache.dpToPx(63);

        version.setLayoutParams(versionParams);

        // Shown as the version if the package lookup below throws.
        String versionName = "-1";
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The resource string is used as a format pattern, with the version name as its single
        // argument.
        version.setText(String.format(Locale.getDefault(), getContext().getString(R.string.about_text_version_name), versionName));

        headerLayout.addView(version);

        addView(headerLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, the listener setters other than setHiddenClickListener must not be called,
        // since their targets are null.
        super.onDetachedFromWindow();

        toolbar = null;
        privacyButton = null;
        termsButton = null;
        subscriptionsButton = null;
    }

    /**
     * Attaches the listener to the whole header, which holds the logo and the version text.
     */
    public void setHiddenClickListener(OnClickListener listener) {
        headerLayout.setOnClickListener(listener);
    }

    public void setOnPrivacyButtonClickListener(OnClickListener listener) {
        privacyButton.setOnClickListener(listener);
    }

    public void setOnSubscriptionsButtonClickListener(OnClickListener listener) {
        subscriptionsButton.setOnClickListener(listener);
    }

    public void setOnTermsButtonClickListener(OnClickListener listener) {
        termsButton.setOnClickListener(listener);
    }

    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Gives the root the id V_ROOT, which child constraints use to refer to it. Clickable, so
     * touches do not fall through to views beneath.
     */
    public void initViews() {
        setId(V_ROOT);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        //Toolbar
        toolbar = new Toolbar(getContext());
        toolbar.setTitle(R.string.menu_item_about);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // Full width and as tall as the action bar height DisplayUtils reports, anchored to the
        // root's top.
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getActionBarHeight());
        params2.topToTop = V_ROOT;

        toolbar.setLayoutParams(params2);
        this.addView(toolbar);

        buildHeader();

        //Privacy
        privacyButton = new LabeledButton(getContext());
        privacyButton.init(V_PRIVACY);
        privacyButton.setText(R.string.about_button_privacy);
        OutlineButtonStyle.applyStyle(privacyButton);

        // Each button spans the width minus 20dp on each side and is constrained between the
        // header's bottom and the root's bottom. verticalBias then splits the free gap: 0.31 puts
        // 31% of it above the button and 69% below.
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params3.topToBottom = V_HEADER;
        params3.leftToLeft = V_ROOT;
        params3.startToStart = V_ROOT;
        params3.rightToRight = V_ROOT;
        params3.endToEnd = V_ROOT;
        params3.bottomToBottom = V_ROOT;
        params3.verticalBias = 0.31f;

        int marginH = DimenCache.dpToPx(20);
        params3.leftMargin = marginH;
        params3.rightMargin = marginH;

        privacyButton.setLayoutParams(params3);
        this.addView(privacyButton);

        //Terms
        termsButton = new LabeledButton(getContext());
        termsButton.init(V_TERMS);
        termsButton.setText(R.string.about_button_terms);
        OutlineButtonStyle.applyStyle(termsButton);

        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params4.topToBottom = V_HEADER;
        params4.leftToLeft = V_ROOT;
        params4.startToStart = V_ROOT;
        params4.rightToRight = V_ROOT;
        params4.endToEnd = V_ROOT;
        params4.bottomToBottom = V_ROOT;
        // The values 0.58 here and 0.85 below move the next two buttons further down the same gap,
        // in the order privacy, terms, subscriptions.
        params4.verticalBias = 0.58f;

        params4.leftMargin = marginH;
        params4.rightMargin = marginH;

        termsButton.setLayoutParams(params4);
        this.addView(termsButton);

        //Subscriptions
        subscriptionsButton = new LabeledButton(getContext());
        subscriptionsButton.init(V_SUBSCRIPTIONS);
        subscriptionsButton.setText(R.string.about_button_subscriptions);
        OutlineButtonStyle.applyStyle(subscriptionsButton);

        LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params5.topToBottom = V_HEADER;
        params5.leftToLeft = V_ROOT;
        params5.startToStart = V_ROOT;
        params5.rightToRight = V_ROOT;
        params5.endToEnd = V_ROOT;
        params5.bottomToBottom = V_ROOT;
        params5.verticalBias = 0.85f;

        params5.leftMargin = marginH;
        params5.rightMargin = marginH;

        subscriptionsButton.setLayoutParams(params5);
        this.addView(subscriptionsButton);
    }

    /**
     * Hand-assigned view ids. Each must be distinct within this layout, since constraints and
     * RelativeLayout rules look views up by them.
     */
    private static final int V_ROOT = 1;
    private static final int V_HEADER = 7;
    private static final int V_LOGO = 5;
    private static final int V_VERSION = 6;
    private static final int V_PRIVACY = 2;
    private static final int V_TERMS = 3;
    private static final int V_SUBSCRIPTIONS = 4;

}
