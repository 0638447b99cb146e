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
import androidx.appcompat.widget.k;
import androidx.appcompat.widget.y;
import androidx.constraintlayout.widget.ConstraintLayout;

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
 * The layout is built entirely in code and offers only an Activity constructor, so it cannot be
 * inflated from XML; the lint annotation silences that warning.
 */
@SuppressLint("ViewConstructor")
public class AuthLayout extends ConstraintLayout {

    private k emailField;
    private k passwordField;
    private LinearLayout successContainer;
    private LabeledButton authButton;
    private LabeledButton understandButton;
    private y contactUsLabel;
    private y restoreLabel;
    private y restoreHintLabel;
    private y successMessage;
    private Toolbar toolbar;

    /**
     * Needs an Activity rather than a plain Context because the status bar colour is set on its
     * window.
     */
    public AuthLayout (Activity activity) {
        super(activity);
        initViews(activity);
    }

    /**
     * Full-screen white overlay shown after registration. It starts GONE and is revealed by
     * showSuccessMessage.
     */
    private void buildSuccessPanel () {
        successContainer = new LinearLayout(getContext());
        successContainer.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps on the overlay are consumed instead of reaching the form underneath.
        successContainer.setClickable(true);
        successContainer.setGravity(Gravity.CENTER_VERTICAL);
        successContainer.setVisibility(GONE);
        successContainer.setBackgroundColor(Color.WHITE);
        LayoutParams successContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        successContainerLp.h = successContainerLp.k_2 = successContainerLp.d = successContainerLp.q = successContainerLp.g = successContainerLp.s = 1;
        successContainer.setLayoutParams(successContainerLp);
        addView(successContainer);


        y successTitle = new y(getContext());
        RegistrationSuccessTitleStyle.applyStyle(successTitle);
        LinearLayout.LayoutParams successCardTitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        successCardTitleLp.topMargin = DimenCache.dpToPx(30);
        successTitle.setLayoutParams(successCardTitleLp);
        successContainer.addView(successTitle);

        // Left unstyled here; showSuccessMessage styles it together with its text.
        successMessage = new y(getContext());
        LinearLayout.LayoutParams successCardMessageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        successMessage.setLayoutParams(successCardMessageLp);
        successContainer.addView(successMessage);

        y successSubtitle = new y(getContext());
        RegistrationSuccessSubtitleStyle.applyStyle(successSubtitle);
        LinearLayout.LayoutParams successCardSubtitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        successSubtitle.setLayoutParams(successCardSubtitleLp);
        successContainer.addView(successSubtitle);

        understandButton = new LabeledButton(getContext());
        // 1235 is distinct from the ids 1 to 6 that initViews uses for constraints.
        understandButton.setId(1235);
        understandButton.init(1235);
        understandButton.setText(R.string.auth_registration_success_button_text);
        OutlineButtonStyle.applyStyle(understandButton);
        LinearLayout.LayoutParams understandButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same 20 dp goes on top, left and right, with no bottom margin.
        int understandBtnMargin =  DimenCache.dpToPx(20);
        understandButtonLp.topMargin = understandBtnMargin;
        understandButtonLp.rightMargin = understandBtnMargin;
        understandButtonLp.leftMargin = understandBtnMargin;
        understandButton.setLayoutParams(understandButtonLp);
        successContainer.addView(understandButton);

    }

    @SuppressLint("RestrictedApi")
    private void initViews (Activity context) {
        // Constraints below that point at id 1 anchor to this layout itself.
        setId(1);
        setBackgroundColor(Color.WHITE);
        // Consumes taps on empty areas so they never reach views behind this layout.
        setClickable(true);

        // Window.setStatusBarColor exists only from API 21. It takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(b.h.e.a_2.d(getContext() , R.color.twilight_blue));
        }

        // CHANGING is off by default in LayoutTransition. Enabling it animates the repositioning
        // done by setRestoreMode, not just views appearing or disappearing.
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

        // Height follows the action bar height reported by DisplayUtils.
        LayoutParams toolbarLp = new LayoutParams(LayoutParams.MATCH_PARENT, ((DisplayUtils.getActionBarHeight())));
        toolbarLp.h = 1;
        toolbar.setLayoutParams(toolbarLp);
        addView(toolbar);

        ImageView shieldView = new ImageView(getContext());
        // Ids 2, 3, 5 and 6 are referenced by later LayoutParams, so changing one means updating
        // every param that holds it.
        shieldView.setId(5);
        shieldView.setImageResource(R.drawable.ic_shield_green);
        LayoutParams shieldViewLp = new LayoutParams(DimenCache.dpToPx(110), DimenCache.dpToPx(130));
        shieldViewLp.h = shieldViewLp.d = 1;
        shieldViewLp.q = shieldViewLp.g = 1;
        shieldViewLp.s = 1;
        shieldViewLp.topMargin = DimenCache.dpToPx(56);
        shieldView.setLayoutParams(shieldViewLp);
        addView(shieldView);

        y titleLabel = new y(getContext());
        titleLabel.setId(6);
        NavyTitleTextStyle.applyStyle(titleLabel);
        titleLabel.setText(R.string.auth_label_title);
        LayoutParams titleLabelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 5 is shieldView's id.
        titleLabelLp.i = 5;
        titleLabelLp.d = 1;
        titleLabelLp.q = titleLabelLp.g = 1;
        titleLabelLp.s = 1;
        titleLabelLp.topMargin = DimenCache.dpToPx(15);
        titleLabel.setLayoutParams(titleLabelLp);
        addView(titleLabel);

        TextInputLayout emailLayout = new TextInputLayout(getContext());
        emailLayout.setId(2);
        emailLayout.setHint(getResources().getString(R.string.auth_hint_email));

        emailLayout.setHintAnimationEnabled(true);
        LayoutParams emailLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 6 is titleLabel's id.
        emailLayoutLp.i = 6;
        emailLayoutLp.g = 1;
        emailLayoutLp.s = 1;
        emailLayoutLp.d = 1;
        emailLayoutLp.q = 1;
        int edgeMargin = DimenCache.dpToPx(35);
        emailLayoutLp.setMargins(edgeMargin, DimenCache.dpToPx(30), edgeMargin, 0);
        emailLayout.setLayoutParams(emailLayoutLp);
        addView(emailLayout);

        // The hint lives on emailLayout, not on this field, and EmailInputFilter screens every
        // edit.
        emailField = new k(getContext());
        PlainEditTextStyle.applyStyle(emailField);
        LinearLayout.LayoutParams emailFieldLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emailField.setLayoutParams(emailFieldLp);
        emailField.setFilters(new InputFilter[] {new EmailInputFilter()});
        emailLayout.addView(emailField);

        TextInputLayout passwordLayout = new TextInputLayout(getContext());
        passwordLayout.setId(3);
        passwordLayout.setHint(getResources().getString(R.string.auth_hint_password));

        passwordLayout.setPasswordVisibilityToggleEnabled(true);
        LayoutParams pwdLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 2 is emailLayout's id.
        pwdLayoutLp.i = 2;
        pwdLayoutLp.d = 1;
        pwdLayoutLp.q = pwdLayoutLp.g = 1;
        pwdLayoutLp.s = 1;
        // Holds 15 dp despite its name. It is reused as the top gap for the password layout, the
        // auth button and both restore labels.
        int twoDp = DimenCache.dpToPx(15);
        pwdLayoutLp.setMargins(edgeMargin, twoDp, edgeMargin, 0);
        passwordLayout.setLayoutParams(pwdLayoutLp);
        addView(passwordLayout);

        passwordField = new k(getContext());
        // Hidden until setPasswordVisibility shows it; getPasswordText still reads it while it is
        // hidden.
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
        // These are the same values setRestoreMode(false) builds, so keep the two in sync.
        authButtonLp.i = 2;
        authButtonLp.d = 1;
        authButtonLp.q = 1;
        authButtonLp.g = 1;
        authButtonLp.s = 1;
        authButtonLp.setMargins(edgeMargin, twoDp, edgeMargin, 0);
        authButton.setLayoutParams(authButtonLp);
        addView(authButton);

        restoreLabel = new y(getContext());
        // INVISIBLE rather than GONE because it shares its position with restoreHintLabel.
        // setRestoreMode swaps which one shows while the space stays reserved.
        restoreLabel.setVisibility(INVISIBLE);
        RestoreLinkTextStyle.applyStyle(restoreLabel);
        LayoutParams restoreLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        restoreLayoutLp.i = 4;
        restoreLayoutLp.d = 1;
        restoreLayoutLp.q = 1;
        restoreLayoutLp.g = 1;
        restoreLayoutLp.s = 1;
        restoreLayoutLp.topMargin = twoDp;
        restoreLabel.setLayoutParams(restoreLayoutLp);
        addView(restoreLabel);

        restoreHintLabel = new y(getContext());
        RegistrationSuggestionStyle.applyStyle(restoreHintLabel);
        LayoutParams restoreHintLabelLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        restoreHintLabelLp.i = 4;
        restoreHintLabelLp.d = 1;
        restoreHintLabelLp.q = 1;
        restoreHintLabelLp.g = 1;
        restoreHintLabelLp.s = 1;
        restoreHintLabelLp.setMargins(edgeMargin, twoDp, edgeMargin, 0);
        restoreHintLabel.setLayoutParams(restoreHintLabelLp);
        addView(restoreHintLabel);

        contactUsLabel = new y(getContext());
        AuthQuestionTextStyle.applyStyle(contactUsLabel);
        LayoutParams contactUsLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contactUsLayoutLp.k_2 = 1;
        contactUsLayoutLp.d = 1;
        contactUsLayoutLp.q = 1;
        contactUsLayoutLp.g = 1;
        contactUsLayoutLp.s = 1;
        contactUsLayoutLp.bottomMargin = DimenCache.dpToPx(20);
        contactUsLabel.setLayoutParams(contactUsLayoutLp);
        addView(contactUsLabel);

        // Called last so the overlay is the final child and draws above everything added before
        // it.
        buildSuccessPanel();

    }

    /**
     * Returns "" once onDetachedFromWindow has cleared the field.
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
     * Drops every child reference. Afterwards the getters return "" and setPassword does nothing,
     * but the other setters, focusPassword and showSuccessMessage throw NullPointerException, so
     * call them only while attached.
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

    public void setOnToolbarNavIconClickListener (View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnUnderstandButtonClickListener (View.OnClickListener listener) {
        understandButton.setOnClickListener(listener);
    }

    public void setPassword (String password) {
        if (passwordField != null) passwordField.setText(password);
    }

    public void setPasswordVisibility (int visibility) {
        passwordField.setVisibility(visibility);
    }

    /**
     * Builds fresh params instead of editing the current ones. In restore mode the button is
     * anchored to id 3 (passwordLayout), otherwise to id 2 (emailLayout), with the same 35/15 dp
     * margins as initViews.
     */
    public void setRestoreMode (boolean restore) {
        LayoutParams authButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        authButtonLp.i = restore ? 3 : 2;
        authButtonLp.d = 1;
        authButtonLp.q = 1;
        authButtonLp.g = 1;
        authButtonLp.s = 1;
        int dp = DimenCache.dpToPx(35);
        authButtonLp.setMargins(dp, DimenCache.dpToPx(15), dp, 0);
        authButton.setLayoutParams(authButtonLp);
        // Exactly one of the two labels is visible; both stay laid out in the same place.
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
        passwordField.requestFocus();
    }

    /**
     * successMessage receives its style and text together here.
     */
    public final void showSuccessMessage (String msg) {
        LinkTextStyle.applyStyle(successMessage, msg);
        successContainer.setVisibility(VISIBLE);
    }

}
