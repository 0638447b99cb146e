/*
 * Styles the drawer's email label: a color resource resolved through the application context,
 * centered gravity, one line and 19sp text. The text itself is left to the caller.
 */
package com.brarorio.rusvpn.ui.view.style.label.drawer;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

public class EmailLabelStyle {
    public static void apply(AppCompatTextView label) {
        label.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.drawer_email_label));
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        label.setTextSize(19);
    }
}
