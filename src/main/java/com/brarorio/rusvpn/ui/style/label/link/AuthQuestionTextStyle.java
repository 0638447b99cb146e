/*
 * Builds the auth screen's two-part label: a question string coloured auth_label_question, one
 * space, then a contact-us string in dark_sky_blue and underlined, all at size 14. Each part is a
 * SpannableString given spans over its full length, and the parts are joined in a
 * SpannableStringBuilder that keeps their spans. Only colour and underline spans are attached, so
 * nothing here makes the text respond to taps.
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

public class AuthQuestionTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextSize(14);

        Spannable questionSpannableString = new SpannableString(
                VpnApplication.getInstance().getString(R.string.auth_label_question));
        ForegroundColorSpan blackStyle = new ForegroundColorSpan(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.auth_label_question));
        questionSpannableString.setSpan(blackStyle, 0, questionSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable contactUsSpannableString = new SpannableString(
                VpnApplication.getInstance().getString(R.string.auth_label_contact_us));
        ForegroundColorSpan blueStyle = new ForegroundColorSpan(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.dark_sky_blue));
        contactUsSpannableString.setSpan(blueStyle, 0, contactUsSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        contactUsSpannableString.setSpan(underlineSpan, 0, contactUsSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The space between the parts has no span, so it takes the view's own text colour and no
        // underline.
        textView.setText(new SpannableStringBuilder()
                .append(questionSpannableString)
                .append(" ")
                .append(contactUsSpannableString));
    }

}
