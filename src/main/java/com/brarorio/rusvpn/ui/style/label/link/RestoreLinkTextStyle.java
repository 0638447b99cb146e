/*
 * Shows the auth_label_restore string as a size-14 link-like label, coloured dark_sky_blue and
 * underlined across its full length, set through a SpannableStringBuilder. Colour and underline
 * are the only spans; taps are not handled here.
 */
package com.brarorio.rusvpn.ui.style.label.link;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

public class RestoreLinkTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextSize(14);

        Spannable questionSpannableString = new SpannableString(
                VpnApplication.getInstance().getString(R.string.auth_label_restore));

        ForegroundColorSpan blueStyle = new ForegroundColorSpan(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.dark_sky_blue));
        questionSpannableString.setSpan(blueStyle, 0, questionSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline span covers the same 0-to-length range as the colour span, so every
        // character gets both.
        UnderlineSpan underlineSpan = new UnderlineSpan();
        questionSpannableString.setSpan(underlineSpan, 0, questionSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(new SpannableStringBuilder()
                .append(questionSpannableString));
    }

}
