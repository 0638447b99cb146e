/*
 * Renders the later string from resources as a link-like label: size 16, coloured dark_sky_blue
 * and underlined over its full length, then set through a SpannableStringBuilder. No click
 * handling is attached here.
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

public class LaterLinkTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextSize(16);

        // The string is read through VpnApplication.getInstance(), so the application instance
        // must already exist when this runs.
        Spannable laterString = new SpannableString(
                VpnApplication.getInstance().getString(R.string.main_auth_as_real_button_later));
        ForegroundColorSpan laterStyle = new ForegroundColorSpan(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.dark_sky_blue));
        laterString.setSpan(laterStyle, 0, laterString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second span over the same range; colour and underline apply together, since spans of
        // different types stack.
        UnderlineSpan underlineSpan = new UnderlineSpan();
        laterString.setSpan(underlineSpan, 0, laterString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(new SpannableStringBuilder().append(laterString));
    }

}
