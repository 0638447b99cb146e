/*
 * Centres a label and colours it dark_blue_grey; text, size and typeface are left as the caller or
 * layout set them.
 */
package com.brarorio.rusvpn.ui.style.label;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

public class DarkTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.dark_blue_grey));
        textView.setGravity(Gravity.CENTER);
    }

}
