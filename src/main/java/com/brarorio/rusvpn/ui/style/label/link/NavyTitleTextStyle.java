/*
 * Centred one-line title style: navy_blue text in the medium typeface from DisplayUtils at size
 * 26, with the text left for the caller to set.
 */
package com.brarorio.rusvpn.ui.style.label.link;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DisplayUtils;

public class NavyTitleTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.navy_blue));
        textView.setTypeface(DisplayUtils.getMediumTypeface());
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setTextSize(26);
    }

}
