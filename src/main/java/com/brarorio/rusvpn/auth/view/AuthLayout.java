/*
 * Builds an authentication screen entirely in code: a toolbar, shield image, title, email and
 * password inputs, an action button, two alternative labels under it, a contact label pinned to
 * the bottom, and a full-screen success panel that starts hidden. initViews places every view with
 * ConstraintLayout params that point at small integer ids, where id 1 is the layout itself. The
 * constructor also recolours the Activity's status bar. The owner then drives the screen through
 * public methods: it attaches click listeners and reads the typed text, switches between two
 * arrangements with setRestoreMode, and reveals the success panel with showSuccessMessage.
 * Detaching from the window drops every held view reference, so the public methods are meant for
 * use only while attached.
 */
package com.brarorio.rusvpn.auth.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.common.text.EmailInputFilter;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.ui.style.button.outline.OutlineButtonStyle;
import com.brarorio.rusvpn.ui.style.button.premium.SignUpButtonStyle;
import com.brarorio.rusvpn.ui.style.input.secure.PasswordEditTextStyle;
import com.brarorio.rusvpn.ui.style.input.secure.PlainEditTextStyle;
import com.brarorio.rusvpn.ui.style.label.link.AuthQuestionTextStyle;
import com.brarorio.rusvpn.ui.style.label.link.LinkTextStyle;
import com.brarorio.rusvpn.ui.style.label.link.NavyTitleTextStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuccessSubtitleStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuccessTitleStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuggestionStyle;
import com.brarorio.rusvpn.ui.style.label.link.RestoreLinkTextStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The only constructor takes an Activity, so this view cannot be inflated from XML. It needs the
 * Activity to reach its Window for the status bar colour.
 */
@SuppressLint("ViewConstructor")
public class AuthLayout extends ConstraintLayout {

    /**
     * These child views are kept for the public getters and setters. All of them are set to null
     * in onDetachedFromWindow.
     */
    private AppCompatEditText emailField;
    private AppCompatEditText passwordField;
    /**
     * A full-screen overlay that holds the success title, message, subtitle and button. It stays
     * GONE until showSuccessMessage runs.
     */
    private LinearLayout successContainer;
    private LabeledButton authButton;
    private LabeledButton understandButton;
    private AppCompatTextView contactUsLabel;
    private AppCompatTextView restoreLabel;
    private AppCompatTextView restoreHintLabel;
    private AppCompatTextView successMessage;
    private Toolbar toolbar;

    /**
     * The whole view tree is built here, so every setter and getter works as soon as construction
     * returns.
     */
    public AuthLayout (Activity activity) {
        super(activity);
        initViews(activity);
    }

    /**
     * Builds the success overlay as a vertical LinearLayout child of this layout. Only
     * successMessage and understandButton are kept in fields, because the owner later fills the
     * message and sets the button's listener.
     */
    private void buildSuccessPanel () {
        successContainer = new LinearLayout(getContext());
        successContainer.setOrientation(LinearLayout.VERTICAL);
        // Being clickable, the panel consumes taps that land on it, so they do not reach the form
        // views underneath.
        successContainer.setClickable(true);
        successContainer.setGravity(Gravity.CENTER_VERTICAL);
        successContainer.setVisibility(GONE);
        successContainer.setBackgroundColor(Color.WHITE);
        LayoutParams successContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Setting all six edge constraints to id 1 pins the panel to this layout on the left,
        // right, start, end, top and bottom. Together with MATCH_PARENT, that makes it cover the
        // whole screen.
        successContainerLp.topToTop = successContainerLp.bottomToBottom = successContainerLp.leftToLeft = successContainerLp.startToStart = successContainerLp.rightToRight = successContainerLp.endToEnd = 1;
        successContainer.setLayoutParams(successContainerLp);
        // buildSuccessPanel runs last in initViews, so this is the final child added and it draws
        // above the form.
        addView(successContainer);


        AppCompatTextView successTitle = new AppCompatTextView(getContext());
        RegistrationSuccessTitleStyle.applyStyle(successTitle);
        LinearLayout.LayoutParams successCardTitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        successCardTitleLp.topMargin = DimenCache.dpToPx(30);
        successTitle.setLayoutParams(successCardTitleLp);
        successContainer.addView(successTitle);

        // No style is applied here, because showSuccessMessage applies LinkTextStyle together with
        // the text.
        successMessage = new AppCompatTextView(getContext());
        LinearLayout.LayoutParams successCardMessageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        successMessage.setLayoutParams(successCardMessageLp);
        successContainer.addView(successMessage);

        AppCompatTextView successSubtitle = new AppCompatTextView(getContext());
        RegistrationSuccessSubtitleStyle.applyStyle(successSubtitle);
        LinearLayout.LayoutParams successCardSubtitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        successSubtitle.setLayoutParams(successCardSubtitleLp);
        successContainer.addView(successSubtitle);

        understandButton = new LabeledButton(getContext());
        // The same value, 1235, is used as the view id and passed to init. No constraint refers to
        // it, since the button sits inside the LinearLayout.
        understandButton.setId(1235);
        understandButton.init(1235);
        understandButton.setText(R.string.auth_registration_success_button_text);
        OutlineButtonStyle.applyStyle(understandButton);
        LinearLayout.LayoutParams understandButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One 20 dp value is used for the top, left and right margins. There is no bottom margin.
        int understandBtnMargin =  DimenCache.dpToPx(20);
        understandButtonLp.topMargin = understandBtnMargin;
        understandButtonLp.rightMargin = understandBtnMargin;
        understandButtonLp.leftMargin = understandBtnMargin;
        understandButton.setLayoutParams(understandButtonLp);
        successContainer.addView(understandButton);

    }

    /**
     * Sets up the form. The ids given here are the anchors other views hang below: 5 is the
     * shield, 6 the title, 2 the email layout and 3 the password layout. The labels under the
     * action button point at 4, the value passed to authButton.init.
     */
    @SuppressLint("RestrictedApi")
    private void initViews (Activity context) {
        // Constraints below that point at id 1 anchor to this layout itself.
        setId(1);
        setBackgroundColor(Color.WHITE);
        // A clickable root consumes any tap that no child handles.
        setClickable(true);

        // Window.setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for the window to paint the status bar in that colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext() , R.color.twilight_blue));
        }

        // CHANGING animates layout changes that are not adds or removes, such as setRestoreMode
        // moving the button. APPEARING and DISAPPEARING animate the visibility flips of the
        // labels, the password field and the success panel, since all of them are children here or
        // inside these children.
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.enableTransitionType(LayoutTransition.APPEARING);
        lt.enableTransitionType(LayoutTransition.DISAPPEARING);
        lt.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        lt.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        setLayoutTransition(lt);


        toolbar = new Toolbar(getContext());
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);

        // The height comes from DisplayUtils.getActionBarHeight. Only the top is constrained, and
        // no id is set because no other view is placed relative to the toolbar.
        LayoutParams toolbarLp = new LayoutParams(LayoutParams.MATCH_PARENT, ((DisplayUtils.getActionBarHeight())));
        toolbarLp.topToTop = 1;
        toolbar.setLayoutParams(toolbarLp);
        addView(toolbar);

        ImageView shieldView = new ImageView(getContext());
        shieldView.setId(5);
        shieldView.setImageResource(R.drawable.ic_shield_green);
        LayoutParams shieldViewLp = new LayoutParams(DimenCache.dpToPx(110), DimenCache.dpToPx(130));
        // Constraining both left and right (and start and end) to the parent centres the 110 by
        // 130 dp shield horizontally, 56 dp below the top.
        shieldViewLp.topToTop = shieldViewLp.leftToLeft = 1;
        shieldViewLp.startToStart = shieldViewLp.rightToRight = 1;
        shieldViewLp.endToEnd = 1;
        shieldViewLp.topMargin = DimenCache.dpToPx(56);
        shieldView.setLayoutParams(shieldViewLp);
        addView(shieldView);

        AppCompatTextView titleLabel = new AppCompatTextView(getContext());
        titleLabel.setId(6);
        NavyTitleTextStyle.applyStyle(titleLabel);
        titleLabel.setText(R.string.auth_label_title);
        LayoutParams titleLabelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Hangs below the shield (id 5), 15 dp down, and is centred horizontally the same way.
        titleLabelLp.topToBottom = 5;
        titleLabelLp.leftToLeft = 1;
        titleLabelLp.startToStart = titleLabelLp.rightToRight = 1;
        titleLabelLp.endToEnd = 1;
        titleLabelLp.topMargin = DimenCache.dpToPx(15);
        titleLabel.setLayoutParams(titleLabelLp);
        addView(titleLabel);

        TextInputLayout emailLayout = new TextInputLayout(getContext());
        emailLayout.setId(2);
        // The hint belongs to the TextInputLayout, so it floats above the field once the field has
        // text or focus.
        emailLayout.setHint(getResources().getString(R.string.auth_hint_email));

        emailLayout.setHintAnimationEnabled(true);
        LayoutParams emailLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Hangs below the title (id 6), with 35 dp side margins and a 30 dp top gap. edgeMargin is
        // reused for the password layout, the button and the hint label.
        emailLayoutLp.topToBottom = 6;
        emailLayoutLp.rightToRight = 1;
        emailLayoutLp.endToEnd = 1;
        emailLayoutLp.leftToLeft = 1;
        emailLayoutLp.startToStart = 1;
        int edgeMargin = DimenCache.dpToPx(35);
        emailLayoutLp.setMargins(edgeMargin, DimenCache.dpToPx(30), edgeMargin, 0);
        emailLayout.setLayoutParams(emailLayoutLp);
        addView(emailLayout);

        emailField = new AppCompatEditText(getContext());
        PlainEditTextStyle.applyStyle(emailField);
        LinearLayout.LayoutParams emailFieldLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emailField.setLayoutParams(emailFieldLp);
        // Set after the style is applied, so this one-element array becomes the field's whole
        // filter list.
        emailField.setFilters(new InputFilter[] {new EmailInputFilter()});
        // TextInputLayout is itself a LinearLayout, which is why the field uses LinearLayout
        // params.
        emailLayout.addView(emailField);

        TextInputLayout passwordLayout = new TextInputLayout(getContext());
        passwordLayout.setId(3);
        passwordLayout.setHint(getResources().getString(R.string.auth_hint_password));

        // Adds the end icon that switches the password between masked and plain text.
        passwordLayout.setPasswordVisibilityToggleEnabled(true);
        LayoutParams pwdLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Sits below the email layout (id 2).
        pwdLayoutLp.topToBottom = 2;
        pwdLayoutLp.leftToLeft = 1;
        pwdLayoutLp.startToStart = pwdLayoutLp.rightToRight = 1;
        pwdLayoutLp.endToEnd = 1;
        // Holds 15 dp. It is the vertical gap for the password layout, the button, restoreLabel
        // and restoreHintLabel.
        int twoDp = DimenCache.dpToPx(15);
        pwdLayoutLp.setMargins(edgeMargin, twoDp, edgeMargin, 0);
        passwordLayout.setLayoutParams(pwdLayoutLp);
        addView(passwordLayout);

        passwordField = new AppCompatEditText(getContext());
        // The password field starts GONE and appears only through setPasswordVisibility.
        passwordField.setVisibility(GONE);
        PasswordEditTextStyle.applyStyle(passwordField);
        LinearLayout.LayoutParams pwdFieldLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pwdFieldLp.topMargin = DimenCache.dpToPx(10);
        passwordField.setLayoutParams(pwdFieldLp);
        passwordLayout.addView(passwordField);

        authButton = new LabeledButton(getContext());
        authButton.init(4);
        SignUpButtonStyle.applyStyle(authButton);
        LayoutParams authButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Starts below id 2, the same anchor as the password layout, so it shares that slot until
        // setRestoreMode(true) moves it below id 3.
        authButtonLp.topToBottom = 2;
        authButtonLp.leftToLeft = 1;
        authButtonLp.startToStart = 1;
        authButtonLp.rightToRight = 1;
        authButtonLp.endToEnd = 1;
        authButtonLp.setMargins(edgeMargin, twoDp, edgeMargin, 0);
        authButton.setLayoutParams(authButtonLp);
        addView(authButton);

        restoreLabel = new AppCompatTextView(getContext());
        // Starts INVISIBLE while restoreHintLabel, which has the same anchor, is visible.
        // setRestoreMode swaps the two.
        restoreLabel.setVisibility(INVISIBLE);
        RestoreLinkTextStyle.applyStyle(restoreLabel);
        LayoutParams restoreLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        restoreLayoutLp.topToBottom = 4;
        restoreLayoutLp.leftToLeft = 1;
        restoreLayoutLp.startToStart = 1;
        restoreLayoutLp.rightToRight = 1;
        restoreLayoutLp.endToEnd = 1;
        restoreLayoutLp.topMargin = twoDp;
        restoreLabel.setLayoutParams(restoreLayoutLp);
        addView(restoreLabel);

        restoreHintLabel = new AppCompatTextView(getContext());
        RegistrationSuggestionStyle.applyStyle(restoreHintLabel);
        LayoutParams restoreHintLabelLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Uses the same anchor as restoreLabel, so the two overlap, and setRestoreMode keeps
        // exactly one of them visible.
        restoreHintLabelLp.topToBottom = 4;
        restoreHintLabelLp.leftToLeft = 1;
        restoreHintLabelLp.startToStart = 1;
        restoreHintLabelLp.rightToRight = 1;
        restoreHintLabelLp.endToEnd = 1;
        restoreHintLabelLp.setMargins(edgeMargin, twoDp, edgeMargin, 0);
        restoreHintLabel.setLayoutParams(restoreHintLabelLp);
        addView(restoreHintLabel);

        contactUsLabel = new AppCompatTextView(getContext());
        AuthQuestionTextStyle.applyStyle(contactUsLabel);
        LayoutParams contactUsLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned 20 dp above the bottom edge, independent of the form's stack.
        contactUsLayoutLp.bottomToBottom = 1;
        contactUsLayoutLp.leftToLeft = 1;
        contactUsLayoutLp.startToStart = 1;
        contactUsLayoutLp.rightToRight = 1;
        contactUsLayoutLp.endToEnd = 1;
        contactUsLayoutLp.bottomMargin = DimenCache.dpToPx(20);
        contactUsLabel.setLayoutParams(contactUsLayoutLp);
        addView(contactUsLabel);

        // Called last so the overlay ends up above every form view.
        buildSuccessPanel();

    }

    /**
     * Returns "" after detach, when emailField has been cleared. Otherwise it returns the current
     * text.
     */
    public String getEmailText () {
        if (emailField != null) return emailField.getText().toString();
        else return "";
    }

    public String getPasswordText () {
        if (passwordField != null) return passwordField.getText().toString();
        else return "";
    }

    /**
     * Clears every view field after the superclass detaches. From then on the getters return "",
     * setPassword does nothing, and the other public methods would throw NullPointerException, so
     * they must only be called while the view is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        toolbar = null;
        contactUsLabel = null;
        emailField = null;
        passwordField = null;
        authButton = null;
        restoreLabel = null;
        successContainer = null;
        restoreHintLabel = null;
        understandButton = null;
        successMessage = null;
    }

    /**
     * res is passed straight to LabeledButton.setText. authButton gets its label only through this
     * method, so the owner must call it.
     */
    public void setAuthButtonTextRes (int res) {
        authButton.setText(res);
    }

    public void setOnAuthButtonClickListener (View.OnClickListener listener) {
        authButton.setOnClickListener(listener);
    }

    public void setOnContactUsLabelClickListener (View.OnClickListener listener) {
        contactUsLabel.setOnClickListener(listener);
    }

    public void setOnRestoreClickListener (View.OnClickListener listener) {
        restoreLabel.setOnClickListener(listener);
    }

    /**
     * Fires when the toolbar's back arrow is tapped.
     */
    public void setOnToolbarNavIconClickListener (View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnUnderstandButtonClickListener (View.OnClickListener listener) {
        understandButton.setOnClickListener(listener);
    }

    /**
     * The null check makes this a no-op after detach.
     */
    public void setPassword (String password) {
        if (passwordField != null) passwordField.setText(password);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE. The password field is GONE until this is called
     * with VISIBLE.
     */
    public void setPasswordVisibility (int visibility) {
        passwordField.setVisibility(visibility);
    }

    /**
     * Builds fresh params with the constructor's margins (35 dp sides, 15 dp top) and changes only
     * the anchor. true puts the button below the password layout (id 3), and false puts it back
     * below the email layout (id 2), as at start. The LayoutTransition animates the move.
     */
    public void setRestoreMode (boolean restore) {
        LayoutParams authButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        authButtonLp.topToBottom = restore ? 3 : 2;
        authButtonLp.leftToLeft = 1;
        authButtonLp.startToStart = 1;
        authButtonLp.rightToRight = 1;
        authButtonLp.endToEnd = 1;
        int dp = DimenCache.dpToPx(35);
        authButtonLp.setMargins(dp, DimenCache.dpToPx(15), dp, 0);
        authButton.setLayoutParams(authButtonLp);
        // The two labels share one anchor, so exactly one is shown. restore true shows
        // restoreLabel, and false shows restoreHintLabel.
        if (restore) {
            restoreLabel.setVisibility(VISIBLE);
            restoreHintLabel.setVisibility(INVISIBLE);
        }
        else {
            restoreLabel.setVisibility(INVISIBLE);
            restoreHintLabel.setVisibility(VISIBLE);
        }

    }

    public void focusPassword () {
        // Takes effect only once passwordField has been made visible, because a GONE view cannot
        // take focus.
        passwordField.requestFocus();
    }

    /**
     * The message is set through LinkTextStyle before the overlay becomes visible, so it appears
     * already filled. No method in this class hides the overlay again.
     */
    public final void showSuccessMessage (String msg) {
        LinkTextStyle.applyStyle(successMessage, msg);
        successContainer.setVisibility(VISIBLE);
    }

}
