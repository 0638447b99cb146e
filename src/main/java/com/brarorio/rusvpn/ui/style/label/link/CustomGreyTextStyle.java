/*
 * Single-line grey label aligned to the start edge, using the regular typeface from DisplayUtils
 * at size 16.
 */
package com.brarorio.rusvpn.ui.style.label.link;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DisplayUtils;

public class CustomGreyTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.custom_dark_grey));
        textView.setTypeface(DisplayUtils.getRegularTypeface());
        textView.setGravity(Gravity.START);
        textView.setMaxLines(1);
        textView.setTextSize(16);
        // With the one-line limit above, text too long for the width is cut at its end and shown
        // with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
