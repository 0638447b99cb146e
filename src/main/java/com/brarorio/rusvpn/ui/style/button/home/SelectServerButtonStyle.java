/*
 * Styles the select-server button: base settings, a home_select_server_button fill with radius-10
 * corners, size-17 text, equal padding on all sides and a drop-down arrow on the right, plus an
 * animated layout transition.
 */
package com.brarorio.rusvpn.ui.style.button.home;

import android.animation.LayoutTransition;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleBase;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class SelectServerButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        labeledButton.setBackgroundColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.home_select_server_button));
        labeledButton.setCornerRadius(10);
        labeledButton.setTextSize(17);
        labeledButton.setText(R.string.home_button_select_server);
        labeledButton.setCompoundDrawablePadding(DimenCache.dpToPx(10));

        int pxParam = DimenCache.dpToPx(10);
        labeledButton.setPadding(pxParam, pxParam, pxParam, pxParam);
        // The arrow goes in the third slot, the right side, where the other home styles put their
        // icon in the first.
        labeledButton.setCompoundDrawableResources(0, 0, R.drawable.ic_arrow_drop_down, 0);

        // Each call builds a new LayoutTransition; Android enables every type except CHANGING by
        // default, so the CHANGING call is the one that adds behaviour.
        LayoutTransition t = new LayoutTransition();
        t.enableTransitionType(LayoutTransition.CHANGING);
        t.enableTransitionType(LayoutTransition.APPEARING);
        t.enableTransitionType(LayoutTransition.DISAPPEARING);
        t.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        t.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        labeledButton.setLayoutTransition(t);
    }

}
