/*
 * Builds a drawer layout entirely in code: a full-size content frame, a start-edge NavigationView
 * with a fixed five-item menu and a subscription header, and a white sign-in panel that can be
 * laid over everything. Menu taps are not forwarded at once: the installed listener stores the
 * tapped item and closes the drawer, and the host must later call dispatchPendingItem() to hand it
 * to the listener set with setItemSelectedListener. The touchEnabled flag links the panel logic to
 * the touch overrides: while the panel is shown, drawer gestures are ignored unless the drawer is
 * already open. Header setters forward to the SubscriptionPanel, and every view reference is
 * cleared on detach.
 */
package com.brarorio.rusvpn.presentation.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.outline.OutlineButtonStyle;
import com.brarorio.rusvpn.ui.style.label.link.LaterLinkTextStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuccessSubtitleStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuccessTitleStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;
import com.brarorio.rusvpn.view.widget.SubscriptionPanel;
import com.google.android.material.navigation.NavigationView;

public class NavDrawerView extends DrawerLayout {

    private NavigationView navigationView;
    private FrameLayout contentFrame;
    /**
     * Gets the tapped item only through dispatchPendingItem(); the NavigationView itself always
     * talks to defaultItemListener.
     */
    private NavigationView.OnNavigationItemSelectedListener itemSelectedListener;

    /**
     * Together with pendingItem this marks a tap not yet delivered; dispatch clears the flag but
     * keeps the item, so the flag alone decides whether a delivery is due.
     */
    private boolean itemPending;
    private MenuItem pendingItem;

    private SubscriptionPanel subscriptionPanel;
    private LinearLayout authLayout;

    private LabeledButton signInButton;

    private AppCompatTextView remindLaterView;
    /**
     * Mirrors the panel state as !isVisible, so it is true while the panel is hidden; both touch
     * overrides and the delayed removal read it.
     */
    private boolean touchEnabled = true;

    /**
     * Held in a field so one method-reference instance is created and installed on the
     * NavigationView in setupViews.
     */
    private NavigationView.OnNavigationItemSelectedListener defaultItemListener = this::onMenuItemSelected;

    public NavDrawerView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        setFitsSystemWindows(true);
        contentFrame = new FrameLayout(getContext());
        contentFrame.setId(1);
        contentFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added first and without gravity, so DrawerLayout treats this frame as the main content
        // rather than a drawer.
        addView(contentFrame);

        navigationView = new NavigationView(getContext());
        navigationView.setNavigationItemSelectedListener(defaultItemListener);

        populateMenu();
        navigationView.setItemTextColor(getTextColor());
        navigationView.setItemIconTintList(getIconColor());
        // START gravity is what makes DrawerLayout treat the navigation view as the sliding
        // drawer.
        navigationView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(navigationView);

        subscriptionPanel = new SubscriptionPanel(getContext());
        navigationView.addHeaderView(subscriptionPanel);

        // The panel is only built here; nothing attaches it until setAuthPanelVisible(true, ...).
        createAuthPanel();
    }

    private void createAuthPanel() {
        authLayout = new LinearLayout(getContext());
        // Being clickable, the panel consumes taps on its empty areas instead of letting them fall
        // through to the views underneath.
        authLayout.setClickable(true);
        authLayout.setGravity(Gravity.CENTER);
        authLayout.setBackgroundColor(Color.WHITE);
        authLayout.setOrientation(LinearLayout.VERTICAL);

        AppCompatTextView title = new AppCompatTextView(getContext());
        RegistrationSuccessTitleStyle.applyStyle(title);
        title.setText(R.string.main_auth_as_real_title);
        title.setTypeface(null, Typeface.BOLD);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        authLayout.addView(title);

        AppCompatTextView subtitle = new AppCompatTextView(getContext());
        RegistrationSuccessSubtitleStyle.applyStyle(subtitle);
        subtitle.setText(R.string.main_auth_as_real_subtitle);

        LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleLayoutParams.topMargin = DimenCache.dpToPx(20);
        subtitle.setLayoutParams(subtitleLayoutParams);
        authLayout.addView(subtitle);

        signInButton = new LabeledButton(getContext());
        signInButton.setId(R.id.main_auth_sign_in);
        signInButton.init(R.id.main_auth_sign_in);
        signInButton.setText(R.string.auth_button_sign_in);
        OutlineButtonStyle.applyStyle(signInButton);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int margin = DimenCache.dpToPx(20);
        params.topMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        signInButton.setLayoutParams(params);
        authLayout.addView(signInButton);

        remindLaterView = new AppCompatTextView(getContext());
        LaterLinkTextStyle.applyStyle(remindLaterView);
        final LinearLayout.LayoutParams laterLinkLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        laterLinkLayoutParams.topMargin = DimenCache.dpToPx(20);
        remindLaterView.setLayoutParams(laterLinkLayoutParams);
        authLayout.addView(remindLaterView);
    }

    /**
     * Each constant serves as group id, item id and order for its entry, so the menu is sorted in
     * this numeric order, auth first.
     */
    private static final int ID_AUTH = 1;
    private static final int ID_LOG_OUT = 2;
    private static final int ID_SETTINGS = 3;
    private static final int ID_HELP = 4;
    private static final int ID_ABOUT = 5;


    /**
     * The auth entry starts hidden; setFakeViewsVisible later shows either it or the log-out
     * entry.
     */
    private void populateMenu() {
        final Menu menu = navigationView.getMenu();
        menu.add(ID_AUTH, ID_AUTH, ID_AUTH, R.string.menu_item_auth)
                .setCheckable(false)
                .setVisible(false)
                .setIcon(R.drawable.ic_menu_auth);

        menu.add(ID_LOG_OUT, ID_LOG_OUT, ID_LOG_OUT, R.string.menu_item_logout)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_logout);

        menu.add(ID_SETTINGS, ID_SETTINGS, ID_SETTINGS, R.string.menu_item_settings)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_settings);

        menu.add(ID_HELP, ID_HELP, ID_HELP, R.string.menu_item_help)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_help);

        menu.add(ID_ABOUT, ID_ABOUT, ID_ABOUT, R.string.menu_item_about)
                .setCheckable(false)
                .setIcon(R.drawable.ic_menu_about);

    }

    // The selection is only stored here; dispatchPendingItem() hands it to the listener
    private boolean onMenuItemSelected(MenuItem item) {
        pendingItem = item;
        itemPending = true;
        closeDrawers();
        // Returning false tells NavigationView not to display the item as selected.
        return false;
    }

    private void removeAuthPanel() {
        // A show call since the delayed hide keeps the panel.
        if (touchEnabled) {
            removeView(authLayout);
        }
    }

    /**
     * All four state specs map to the same color, so icons look identical whether disabled,
     * enabled, unchecked or pressed; only changing one entry of the color array would make the
     * spec order matter.
     */
    private ColorStateList getIconColor() {
        final int[][] MENU_COLOR_ITEM_STATES = new int[][]{
                new int[]{-android.R.attr.state_enabled}, //disabled
                new int[]{android.R.attr.state_enabled}, //enabled
                new int[]{-android.R.attr.state_checked}, //unchecked
                new int[]{android.R.attr.state_pressed}  //pressed
        };

        final int iconColor = ContextCompat.getColor(getContext(), R.color.menu_item_color);
        int[] menuItemIconColors = new int[]{
                iconColor,
                iconColor,
                iconColor,
                iconColor,
        };
        return new ColorStateList(MENU_COLOR_ITEM_STATES, menuItemIconColors);
    }

    /**
     * Same state table as getIconColor, with every state drawn in plain black.
     */
    private ColorStateList getTextColor() {
        final int[][] MENU_COLOR_ITEM_STATES = new int[][]{
                new int[]{-android.R.attr.state_enabled}, //disabled
                new int[]{android.R.attr.state_enabled}, //enabled
                new int[]{-android.R.attr.state_checked}, //unchecked
                new int[]{android.R.attr.state_pressed}  //pressed
        };
        final int textColor = Color.BLACK;
        int[] menuItemTextColors = new int[]{
                textColor,
                textColor,
                textColor,
                textColor,
        };
        return new ColorStateList(MENU_COLOR_ITEM_STATES, menuItemTextColors);
    }

    /**
     * Delivers a stored tap at most once. Example: tapping Settings stores it and closes the
     * drawer; the first dispatch clears itemPending and passes Settings to the listener, and a
     * second dispatch with no new tap finds the flag false and does nothing. Clearing the flag
     * before the call also keeps a dispatch made from inside the listener from repeating it.
     */
    public void dispatchPendingItem() {
        if (itemSelectedListener != null && pendingItem != null && itemPending) {
            itemPending = false;
            itemSelectedListener.onNavigationItemSelected(pendingItem);
        }
    }

    /**
     * Has the item-selected listener signature; it unchecks the item and returns false so nothing
     * is displayed as selected.
     */
    public boolean clearItemChecked(MenuItem item) {
        item.setChecked(false);
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this every view and listener field is null, so setAuthPanelVisible,
        // setFakeViewsVisible and the header setters must not be called once the view is detached;
        // only the sign-in and remind-later setters check for null.
        super.onDetachedFromWindow();
        contentFrame = null;
        navigationView = null;
        defaultItemListener = null;
        itemSelectedListener = null;
        pendingItem = null;
        subscriptionPanel = null;
        signInButton = null;
        authLayout = null;
        remindLaterView = null;
    }

    public final void setAuthPanelVisible(boolean isVisible, boolean isDelayed) {
        // Example: a delayed hide at 0 ms sets touchEnabled to true and posts the removal; a show
        // at 1000 ms sets it back to false, so the removal running at 2000 ms finds it false and
        // leaves the panel attached.
        this.touchEnabled = !isVisible;
        if (isVisible) {
            // The parent check keeps a repeated show call from adding the same panel twice.
            if (authLayout.getParent() == null) {
                ViewGroup.LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                authLayout.setLayoutParams(params);
                // Added last, so it is drawn above both the content frame and the navigation
                // drawer.
                addView(authLayout);
            }
        } else {
            if (isDelayed) {
                // The panel is removed after 2000 ms, unless a show call comes inside that window.
                postDelayed(() -> removeAuthPanel(), 2000L);
            } else {
                removeView(authLayout);
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events reach the drawer only when touchEnabled is set or isDrawerOpen(Gravity.START) returns true.
        // Otherwise they are left to the children.
        boolean intercept = touchEnabled || isDrawerOpen(Gravity.START);

        if (!intercept) {
            return false;
        }

        // Any throwable from DrawerLayout's own interception is logged and the event is treated as
        // not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same rule as onInterceptTouchEvent; returning false leaves the event unhandled by the
        // drawer.
        boolean intercept = touchEnabled || isDrawerOpen(Gravity.START);

        if (!intercept) {
            return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * This setter and the ones after it up to setOnGoPremiumButtonClickListener only pass their
     * argument on to the header panel.
     */
    public void setSubtitleText(String value) {
        subscriptionPanel.setSubtitleText(value);
    }

    public void setTitleVisibility(int visibility) {
        subscriptionPanel.setTitleVisibility(visibility);
    }

    public void setAboveButtonLabelVisibility(int visibility) {
        subscriptionPanel.setAboveButtonLabelVisibility(visibility);
    }

    public void setAboveButtonLabelText(String value) {
        subscriptionPanel.setAboveButtonLabelText(value);
    }

    public void setTimeLeftText(Integer timeLeftDays) {
        subscriptionPanel.setTimeLeftText(timeLeftDays);
    }

    public void setTimeLeftLabelVisibility(int visibility) {
        subscriptionPanel.setTimeLeftLabelVisibility(visibility);
    }

    public void setEmailText(String value) {
        subscriptionPanel.setEmailText(value);
    }

    public void setEmailLabelVisibility(int visibility) {
        subscriptionPanel.setEmailLabelVisibility(visibility);
    }

    public void setGoPremiumButtonVisibility(int visibility) {
        subscriptionPanel.setGoPremiumButtonVisibility(visibility);
    }

    public void setGoPremiumButtonText(String value) {
        subscriptionPanel.setGoPremiumButtonText(value);
    }

    public void setOnGoPremiumButtonClickListener(View.OnClickListener listener) {
        subscriptionPanel.setOnGoPremiumButtonClickListener(listener);
    }

    /**
     * Only stored; the listener is called from dispatchPendingItem(), not when the tap happens.
     */
    public void setItemSelectedListener(NavigationView.OnNavigationItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setStatusBarDefaultColor(Activity activity) {
        // Window.setStatusBarColor exists only from API 21, and the system-bar flag is needed for
        // the window to draw that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        }
    }

    /**
     * true shows the auth entry and hides log-out, false the reverse, so exactly one of the two is
     * visible after any call.
     */
    public void setFakeViewsVisible(boolean isFake) {
        navigationView.getMenu().findItem(ID_AUTH).setVisible(isFake);
        navigationView.getMenu().findItem(ID_LOG_OUT).setVisible(!isFake);
    }

    public void setSignInClickListener(View.OnClickListener signInClickListener) {
        if (signInButton != null) {
            signInButton.setOnClickListener(signInClickListener);
        }
    }

    public void setRemindLaterClickListener(View.OnClickListener remindLaterListener) {
        if (remindLaterView != null) {
            remindLaterView.setOnClickListener(remindLaterListener);
        }
    }

}
