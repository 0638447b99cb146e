/*
 * Turns any caller-supplied string into a centred, link-like label: size 23, side padding of
 * DimenCache.dpToPx(15) with none above or below, and the whole text coloured dark_sky_blue and
 * underlined.
 */
package com.brarorio.rusvpn.ui.style.label.link;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;

public class LinkTextStyle {

    /**
     * The text parameter is shown as given; unlike the other link styles, this one does not read a
     * string resource.
     */
    public static void applyStyle(AppCompatTextView textView, String text) {
        textView.setTextSize(23);

        int sidePx = DimenCache.dpToPx(15);
        textView.setPadding(sidePx, 0, sidePx, 0);
        textView.setGravity(Gravity.CENTER);

        Spannable spannableString = new SpannableString(text);
        ForegroundColorSpan linkStyle = new ForegroundColorSpan(ContextCompat.getColor(
                VpnApplication.getInstance(), R.color.dark_sky_blue));
        spannableString.setSpan(linkStyle, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineStyle = new UnderlineSpan();
        spannableString.setSpan(underlineStyle, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Wrapping in a SpannableStringBuilder keeps both spans; the view is given the builder,
        // not the original string.
        textView.setText(new SpannableStringBuilder().append(spannableString));
    }

}
