/*
 * Builds the restore screen entirely in code as a white ConstraintLayout. A transparent toolbar
 * with a back icon sits at the top, and a shield image, a title, an email input and a restore
 * button are stacked down the horizontal centre. Each element after the toolbar is constrained
 * below the previous one by its id, so the order of the setup steps and the ids must match. The
 * constructor also colours the activity's status bar. Callers read the email and hook up clicks
 * through small accessors, which work only until the view is detached from its window.
 */
package com.brarorio.rusvpn.restore.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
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
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.ui.style.button.premium.RestoreButtonStyle;
import com.brarorio.rusvpn.ui.style.input.secure.PlainEditTextStyle;
import com.brarorio.rusvpn.ui.view.style.label.restore.RestoreTitleStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;
import com.google.android.material.textfield.TextInputLayout;

public class RestoreLayout extends ConstraintLayout {

    private Toolbar toolbar;
    private AppCompatEditText emailField;
    private LabeledButton restoreButton;

    public RestoreLayout(Activity activity) {
        super(activity);
        setupViews(activity);
    }

    private void setupViews(Activity activity) {
        // Constraints below refer to the fixed ids 1..4 given to this layout and its children
        setId(1);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the layout consumes touches on its empty areas so they do not fall
        // through to views behind it.
        setClickable(true);

        // setStatusBarColor exists only from API 21, and the system-bar flag is needed for the
        // colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                    ContextCompat.getColor(getContext(), R.color.twilight_blue)
            );
        }

        toolbar = new Toolbar(getContext());
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        // The toolbar has no id and only a top constraint, so nothing is positioned relative to
        // it; the shield uses its own 56dp top margin from the parent instead.
        ConstraintLayout.LayoutParams toolbarParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.getActionBarHeight()
        );
        toolbarParams.topToTop = 1;
        toolbar.setLayoutParams(toolbarParams);
        addView(toolbar);

        ImageView shield = new ImageView(getContext());
        shield.setId(2);
        shield.setImageResource(R.drawable.ic_shield_green);
        ConstraintLayout.LayoutParams shieldParams = new ConstraintLayout.LayoutParams(
                DimenCache.dpToPx(110),
                DimenCache.dpToPx(130)
        );
        // Pinning both left/start and right/end to the parent centres the shield horizontally in
        // either layout direction.
        shieldParams.topToTop = 1;
        shieldParams.leftToLeft = 1;
        shieldParams.startToStart = 1;
        shieldParams.rightToRight = 1;
        shieldParams.endToEnd = 1;

        shieldParams.topMargin = DimenCache.dpToPx(56);
        shield.setLayoutParams(shieldParams);
        addView(shield);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setId(3);
        RestoreTitleStyle.apply(title);
        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // The title is chained below the shield through id 2, which was set before this line reads
        // it.
        titleParams.topToBottom = shield.getId();
        titleParams.leftToLeft = 1;
        titleParams.startToStart = 1;
        titleParams.rightToRight = 1;
        titleParams.endToEnd = 1;

        titleParams.topMargin = DimenCache.dpToPx(15);
        title.setLayoutParams(titleParams);
        addView(title);

        TextInputLayout emailInputLayout = new TextInputLayout(getContext());
        emailInputLayout.setId(4);
        emailInputLayout.setHint(getResources().getString(R.string.auth_hint_email));
        emailInputLayout.setHintAnimationEnabled(true);
        ConstraintLayout.LayoutParams emailParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        emailParams.topToBottom = title.getId();
        emailParams.rightToRight = 1;
        emailParams.endToEnd = 1;
        emailParams.leftToLeft = 1;
        emailParams.startToStart = 1;

        int sidePadding = DimenCache.dpToPx(35);
        int topPadding = DimenCache.dpToPx(30);
        emailParams.setMargins(sidePadding, topPadding, sidePadding, 0);
        emailParams.setMargins(sidePadding, topPadding, sidePadding, 0);
        emailInputLayout.setLayoutParams(emailParams);
        addView(emailInputLayout);

        emailField = new AppCompatEditText(getContext());
        PlainEditTextStyle.applyStyle(emailField);
        // These are LinearLayout params because TextInputLayout is a LinearLayout; nesting the
        // EditText inside it lets the hint float above the typed text.
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        emailField.setLayoutParams(fieldParams);
        emailInputLayout.addView(emailField);

        restoreButton = new LabeledButton(getContext());
        restoreButton.init(5);
        RestoreButtonStyle.applyStyle(restoreButton);
        ConstraintLayout.LayoutParams restoreParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // The button hangs below the input layout through id 4, using the same 35dp side and 30dp
        // top margins.
        restoreParams.topToBottom = emailInputLayout.getId();
        restoreParams.leftToLeft = 1;
        restoreParams.startToStart = 1;
        restoreParams.rightToRight = 1;
        restoreParams.endToEnd = 1;
        restoreParams.setMargins(sidePadding, topPadding, sidePadding, 0);
        restoreButton.setLayoutParams(restoreParams);
        addView(restoreButton);
    }

    public String getEmailText() {
        // Returns the text as typed, without trimming.
        return emailField.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, getEmailText, both listener setters and showEmailError throw
        // NullPointerException, so the layout must not be used once it leaves the window.
        super.onDetachedFromWindow();
        toolbar = null;
        emailField = null;
        restoreButton = null;
    }

    public void setOnRestoreClickListener(OnClickListener listener) {
        restoreButton.setOnClickListener(listener);
    }

    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void showEmailError(String errorText) {
        // The error is set on the EditText itself, not on the enclosing TextInputLayout.
        emailField.setError(errorText);
    }
}
