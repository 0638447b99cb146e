/*
 * Builds the whole home screen in code as a ConstraintLayout whose children are tied together by
 * fixed integer ids that the constraint fields refer to. HomeFragment creates it, attaches click
 * listeners through the setOn... methods and pushes account data, the chosen server and connection
 * states into the setters, which restyle buttons, labels and the shield view. Flag images are
 * fetched with Picasso, either into the image beside the IP or onto the select-server button. A
 * layout listener keeps retrying until the toolbar title is centred on screen, and detaching from
 * the window drops most view references, which several setters check before use.
 */
package com.brarorio.rusvpn.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.data.utils.cloud.CloudApiClient;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.vpn.ConnectionStates;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.ui.style.button.home.ChangeServerButtonStyle;
import com.brarorio.rusvpn.ui.style.button.home.ConnectButtonStyle;
import com.brarorio.rusvpn.ui.style.button.home.DisconnectButtonStyle;
import com.brarorio.rusvpn.ui.style.button.home.HomeCancelButtonStyle;
import com.brarorio.rusvpn.ui.style.button.home.SelectServerButtonStyle;
import com.brarorio.rusvpn.ui.home.status.DefaultIpLabelStyle;
import com.brarorio.rusvpn.ui.home.status.IpLabelStyle;
import com.brarorio.rusvpn.ui.home.status.ProtectedLabelStyle;
import com.brarorio.rusvpn.ui.home.status.SelectServerLabelStyle;
import com.brarorio.rusvpn.ui.home.status.UnprotectedLabelStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;
import com.brarorio.rusvpn.view.widget.ShieldView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Locale;

/**
 * The ViewConstructor lint check is suppressed because the only constructor takes an Activity, so
 * this view cannot be created from XML.
 */
@SuppressLint("ViewConstructor")
public class HomeLayout extends ConstraintLayout {

    private Toolbar toolbar;
    private LabeledButton selectServerButton;
    private AppCompatTextView ipView;
    private AppCompatImageView flagImage;
    private AppCompatTextView statusView;
    private LabeledButton connectButton;
    private LabeledButton changeServerButton;
    private ShieldView connectionView;
    /**
     * Picasso holds its targets weakly, so the server flag's target is kept here until it loads.
     */
    private Target flagTarget;

    /**
     * Set by centerTitle once it has found and offset the title view. The layout listener removes
     * itself only after this becomes true.
     */
    private boolean titleAligned = false;


    /**
     * Takes an Activity rather than a plain Context because setupViews changes the window's status
     * bar settings.
     */
    public HomeLayout(Activity activity) {
        super(activity);
        setupViews(activity);
    }


    private void setupViews(Activity activity) {
        // fixed ids: 1 layout, 2 select server, 3 connect, 4 change server, 5 ip, 6 status
        setId(1);

        // A clickable root consumes touches that land on empty areas instead of letting them pass
        // on.
        setClickable(true);
        // Lets the system inset the content so the toolbar sits below the status bar.
        setFitsSystemWindows(true);

        setBackground(createBackground());
        // Status bar colouring exists from API 21, and setStatusBarColor only takes effect while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. The colour matches the top of the gradient
        // background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        }

        // init toolbar
        toolbar = new Toolbar(getContext());
        // The text title is cleared, so the logo ImageView added below is what shows in the
        // toolbar.
        toolbar.setTitle("");
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.ic_logo_white);
        // The logo box is half the action bar's height and 64% of the screen width. For example, a
        // 1080 px screen with a 168 px action bar gives 691 x 84 px.
        int height = DisplayUtils.getActionBarHeight() / 2;
        int width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.64f);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        toolbar.addView(imageView);

        // A transparent toolbar lets the gradient background show through.
        toolbar.setBackgroundColor(0);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.getActionBarHeight()
        );
        // Constraints refer to views by id. Id 1 is this layout itself, so this pins the toolbar
        // to the top of the parent.
        params.topToTop = 1;
        toolbar.setLayoutParams(params);
        addView(toolbar);

        // init select server button
        selectServerButton = new LabeledButton(getContext());
        selectServerButton.init(2);
        SelectServerButtonStyle.applyStyle(selectServerButton);
        // 80% of the screen width, for example 864 px on a 1080 px screen. The connect and
        // change-server buttons use the same width.
        int btnWidth = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.80);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(btnWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.rightToRight = 1;
        lp.endToEnd = 1;
        lp.leftToLeft = 1;
        lp.startToStart = 1;
        lp.topToTop = 1;
        lp.bottomToBottom = 1;
        // With both top and bottom constrained to the parent, a bias of 0.15 places the button 15%
        // of the free height down instead of centring it.
        lp.verticalBias = 0.15f;
        selectServerButton.setLayoutParams(lp);
        addView(selectServerButton);

        // init select server label
        AppCompatTextView label = new AppCompatTextView(getContext());
        SelectServerLabelStyle.apply(label);
        ConstraintLayout.LayoutParams buttonLabelParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The label sits 5 dp above the view with id 2 and is centred horizontally on the parent.
        buttonLabelParams.bottomToTop = 2;
        buttonLabelParams.leftToLeft = 1;
        buttonLabelParams.startToStart = 1;
        buttonLabelParams.rightToRight = 1;
        buttonLabelParams.endToEnd = 1;
        buttonLabelParams.bottomMargin = DimenCache.dpToPx(5);
        label.setLayoutParams(buttonLabelParams);
        addView(label);

        // init ip view
        ipView = new AppCompatTextView(getContext());
        ipView.setId(5);
        DefaultIpLabelStyle.apply(ipView);
        ConstraintLayout.LayoutParams ipParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The IP text hangs 15 dp below the select-server button. The IP label, the flag and the
        // status label are all placed relative to this view's id 5, so that id must not change.
        ipParams.topToBottom = 2;
        ipParams.topMargin = DimenCache.dpToPx(15);
        ipParams.leftToLeft = 1;
        ipParams.startToStart = 1;
        ipParams.rightToRight = 1;
        ipParams.endToEnd = 1;
        ipView.setLayoutParams(ipParams);
        addView(ipView);

        // init ip label
        AppCompatTextView ip = new AppCompatTextView(getContext());
        IpLabelStyle.apply(ip);
        ConstraintLayout.LayoutParams labelParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Placed left of the IP text and bottom-aligned with it, so label and value read as one
        // row.
        labelParams.rightToLeft = 5;
        labelParams.endToStart = 5;
        labelParams.bottomToBottom = 5;
        labelParams.rightMargin = DimenCache.dpToPx(10);
        // setMarginEnd exists from API 17. On older versions only rightMargin applies.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            labelParams.setMarginEnd(DimenCache.dpToPx(10));
        }
        ip.setLayoutParams(labelParams);
        addView(ip);

        // init flag image
        flagImage = new AppCompatImageView(getContext());
        // 35 x 22 dp, the same box that setServer resizes flag bitmaps to.
        ConstraintLayout.LayoutParams flagParams = new ConstraintLayout.LayoutParams(DimenCache.dpToPx(35), DimenCache.dpToPx(22));
        // The flag sits right of the IP text, mirroring the label on its left.
        flagParams.leftToRight = 5;
        flagParams.startToEnd = 5;
        flagParams.bottomToBottom = 5;
        flagParams.leftMargin = DimenCache.dpToPx(10);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            flagParams.setMarginStart(DimenCache.dpToPx(10));
        }
        flagImage.setLayoutParams(flagParams);
        addView(flagImage);

        // init status view
        statusView = new AppCompatTextView(getContext());
        statusView.setId(6);
        // The label starts in the unprotected style until setProtectionStatus is called.
        UnprotectedLabelStyle.apply(statusView);
        ConstraintLayout.LayoutParams statusParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        statusParams.topToBottom = 5;
        statusParams.rightToRight = 1;
        statusParams.endToEnd = 1;
        statusParams.leftToLeft = 1;
        statusParams.startToStart = 1;
        statusParams.topMargin = DimenCache.dpToPx(5);
        statusView.setLayoutParams(statusParams);
        addView(statusView);

        // init connect button
        connectButton = new LabeledButton(getContext());
        connectButton.init(3);
        ConnectButtonStyle.applyStyle(connectButton);
        btnWidth = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.8f);
        ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(btnWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The connect button rests 70 dp above the parent's bottom edge.
        buttonParams.bottomMargin = DimenCache.dpToPx(70);
        buttonParams.rightToRight = 1;
        buttonParams.endToEnd = 1;
        buttonParams.leftToLeft = 1;
        buttonParams.startToStart = 1;
        buttonParams.bottomToBottom = 1;
        connectButton.setLayoutParams(buttonParams);
        addView(connectButton);

        // init change server button
        changeServerButton = new LabeledButton(getContext());
        changeServerButton.init(4);
        ChangeServerButtonStyle.applyStyle(changeServerButton);
        buttonParams = new ConstraintLayout.LayoutParams(btnWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.bottomMargin = DimenCache.dpToPx(25);
        buttonParams.rightToRight = 1;
        buttonParams.endToEnd = 1;
        buttonParams.leftToLeft = 1;
        buttonParams.startToStart = 1;
        // Stacked 25 dp above the connect button (id 3), so moving the connect button moves this
        // one too.
        buttonParams.bottomToTop = 3;
        changeServerButton.setLayoutParams(buttonParams);
        addView(changeServerButton);
        // INVISIBLE keeps the button's space in the layout. setChangeHotspotVisibility later hides
        // it with GONE instead, which frees that space.
        changeServerButton.setVisibility(View.INVISIBLE);

        // init shield wrapper layout
        RelativeLayout shieldWrapperLayout = new RelativeLayout(getContext());
        // A full-width wrapper constrained on all sides with a bias of 0.54 places the shield
        // slightly below the vertical centre. The RelativeLayout then centres the shield
        // horizontally inside it.
        ConstraintLayout.LayoutParams wrapperParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        wrapperParams.rightToRight = 1;
        wrapperParams.endToEnd = 1;
        wrapperParams.leftToLeft = 1;
        wrapperParams.startToStart = 1;
        wrapperParams.topToTop = 1;
        wrapperParams.bottomToBottom = 1;
        wrapperParams.verticalBias = 0.54f;
        shieldWrapperLayout.setLayoutParams(wrapperParams);
        addView(shieldWrapperLayout);

        // init shield view
        connectionView = new ShieldView(getContext());
        RelativeLayout.LayoutParams shieldParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        shieldParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        connectionView.setLayoutParams(shieldParams);
        shieldWrapperLayout.addView(connectionView);

        // Calls centerTitle after every layout pass until it succeeds. Before the navigation icon
        // has been measured, centerTitle returns early, so the listener must stay registered for
        // the next pass.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                centerTitle(toolbar);
                if (titleAligned) {
                    removeOnLayoutChangeListener(this);
                }
            }
        });
    }


    /**
     * Offsets the toolbar title so it is centred on the whole screen rather than in the space
     * after the navigation icon. It reads the width of the ImageButton child, which is 0 until the
     * toolbar has been laid out, and gives up in that case. The title is swapped for a marker text
     * so the matching TextView can be found. The real title is then measured with that view's
     * paint, and the original title is restored at the end.
     */
    private void centerTitle(Toolbar toolbar) {
        int width = 0;
        for(int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if(child instanceof ImageButton) {
                width = child.getWidth();
            }
        }
        if(width == 0) {
            return;
        }

        CharSequence charSequence = this.toolbar.getTitle();
        toolbar.setTitle("title"); // make toolbar find the title view
        for(int i = 0 ; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if(child instanceof TextView) {
                TextView titleTextView = (TextView) child;
                if(titleTextView.getText().equals("title")) {
                    float titleWidth = StaticLayout.getDesiredWidth(charSequence, titleTextView.getPaint());
                    // Half of the screen width left over by the title, minus the icon width
                    // already to the title's left; the cast applies to the difference before the
                    // integer halving. For example, a 1080 px screen, a 200 px title and a 144 px
                    // icon give 880 / 2 - 144 = 296 px.
                    int margin = -width + (int)(getResources().getDisplayMetrics().widthPixels - titleWidth) / 2;
                    this.toolbar.setTitleMarginStart(margin);
                    titleAligned = true;
                }
            }
        }
        toolbar.setTitle(charSequence);
    }


    private Drawable createBackground() {
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.navy_blue),
                ContextCompat.getColor(getContext(), R.color.twilight_blue)
        };
        // BOTTOM_TOP puts the first colour, navy_blue, at the bottom and fades to twilight_blue at
        // the top.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }


    /**
     * Drops child view references once the layout is off-screen. setIp, setProtectionStatus and
     * setServer's bitmap callback check for null, while the other setters assume the layout is
     * still attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        toolbar = null;
        selectServerButton = null;
        ipView = null;
        flagImage = null;
        statusView = null;
        connectionView = null;
        connectButton = null;
    }


    public void setChangeHotspotVisibility(boolean visible) {
        changeServerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets only the button text and leaves any flag drawable set by setServer in place.
     */
    public void setCountry(String country) {
        selectServerButton.setText(country);
    }


    /**
     * The code is lowercased before it goes into the flag URL, so it must be non-null. The flag is
     * shown again if a cleared server hid it.
     */
    public void setFlagImage(String code) {
        flagImage.setVisibility(View.VISIBLE);
        // The URL joins the API base and the lowercased code under a flags/640x480 path. fit and
        // centerCrop scale the image to fill flagImage's fixed 35 x 22 dp box, cropping whatever
        // overflows.
        Picasso.get()
                .load(String.format(Locale.getDefault(), "%s/flags/640x480/%s.png", CloudApiClient.baseUrl("https://api.example", ""), code.toLowerCase()))
                .fit()
                .centerCrop()
                .into(flagImage);
    }


    /**
     * Ignored after detach, when ipView has been cleared.
     */
    public void setIp(String ip) {
        if(ipView != null) {
            ipView.setText(ip);
        }
    }


    /**
     * Each of these setters replaces any earlier listener. HomeFragment sets all four once, in
     * bindViewListeners.
     */
    public void setOnChangeServerButtonClickListener(OnClickListener listener) {
        changeServerButton.setOnClickListener(listener);
    }


    public void setOnConnectButtonClickListener(OnClickListener listener) {
        connectButton.setOnClickListener(listener);
    }


    public void setOnSelectServerButtonClickListener(OnClickListener listener) {
        selectServerButton.setOnClickListener(listener);
    }


    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }


    /**
     * Protected and unprotected differ only in which style is applied to the label. A null
     * statusView means the layout has been detached, and nothing happens.
     */
    public void setProtectionStatus(boolean isProtected) {
        if(statusView == null) {
            return;
        }
        if(isProtected) {
            ProtectedLabelStyle.apply(statusView);
        }
        else {
            UnprotectedLabelStyle.apply(statusView);
        }
    }


    /**
     * A null region resets the button to its placeholder text and hides the flag beside the IP.
     * Otherwise the text switches at once to the first hotspot's name, so the region must have at
     * least one hotspot. The flag bitmap arrives later through flagTarget and is drawn on the
     * select-server button, not in flagImage.
     */
    public void setServer(HotspotRegion region) {
        if(region == null) {
            selectServerButton.setText(R.string.home_button_select_server);
            flagImage.setVisibility(View.GONE);
        }
        else {
            // Resized to 35 x 22 dp, the same size as the flag box beside the IP.
            Picasso.get()
                    .load(String.format(Locale.getDefault(), "%s/flags/640x480/%s.png", CloudApiClient.baseUrl("https://api.example", ""), region.getCode()))
                    .resize(DimenCache.dpToPx(35), DimenCache.dpToPx(22))
                    .into(flagTarget = new Target() {
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // A failure only writes log entries, the error drawable's only when
                            // Picasso supplies one. Nothing changes on screen.
                            Logger.logError(e);
                            if(errorDrawable != null) {
                                Logger.error(errorDrawable.toString());
                            }
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Can run after detach, which is why the button is checked for null.
                            // The flag goes on the left of the button and a drop-down arrow on the
                            // right.
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            if(selectServerButton != null) {
                                selectServerButton.setCompoundDrawables(
                                        drawable,
                                        null,
                                        getResources().getDrawable(R.drawable.ic_arrow_drop_down),
                                        null
                                );
                            }
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
            if(selectServerButton != null) {
                selectServerButton.setText(region.getHotspots().get(0).getName());
            }
        }
    }


    /**
     * Updates the connect button style, the shield and, for some states, the IP row. The branches
     * compare ConnectionStates.maskState of the value with 4, 1, 2 and 12, and the last one
     * compares the raw value with -1; any other value changes nothing.
     */
    public void updateConnectionState(int vpnState) {
        // isAttachedToWindow exists from API 19, so older versions skip the attachment check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(!this.isAttachedToWindow()) {
                return; // не чекаем состояние если не прилу текущему экрану
            }
        }
        // Applies the disconnect style and marks the shield connected with its animation stopped.
        // The protection label is left unchanged.
        if(ConnectionStates.maskState(vpnState) == 4) {
            DisconnectButtonStyle.applyStyle(connectButton);
            connectionView.setConnectionStatus(true);
            connectionView.stopAnimation();
        }
        else if(ConnectionStates.maskState(vpnState) == 1) {
            setProtectionStatus(false);
            flagImage.setImageDrawable(null);
            ipView.setText(R.string.home_ip_label_connecting);
            connectionView.setConnectionStatus(false);
            ConnectButtonStyle.applyStyle(connectButton);
            connectionView.stopAnimation();
        }
        else if(ConnectionStates.maskState(vpnState) == 2) {
            HomeCancelButtonStyle.applyStyle(connectButton);
            flagImage.setImageDrawable(null);
            ipView.setText(R.string.home_ip_label_connecting);
        }
        else if(ConnectionStates.maskState(vpnState) == 12) {
            setProtectionStatus(false);
            DisconnectButtonStyle.applyStyle(connectButton);
            connectionView.stopAnimation();
        }
        else if(vpnState == -1) {
            HomeCancelButtonStyle.applyStyle(connectButton);
            connectionView.startAnimation();
        }
    }

}
