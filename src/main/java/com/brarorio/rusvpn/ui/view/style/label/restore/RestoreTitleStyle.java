/*
 * Styles the restore screen's title with a navy blue color resolved through the application
 * context, centered gravity, one line, 26sp text and the restore title string, without the shared
 * light or dark text styles.
 */
package com.brarorio.rusvpn.ui.view.style.label.restore;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

public class RestoreTitleStyle {
    public static void apply(AppCompatTextView label) {
        label.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.navy_blue));
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        label.setTextSize(26);
        label.setText(R.string.restore_title);
    }
}
