/*
 * Builds the whole settings screen in code as one ConstraintLayout: a toolbar, killswitch and
 * autoconnect rows with switches, and last-used and recommended rows with radio buttons, separated
 * by dividers. Numeric view ids tie it together. The top three views pin to the root's id 5, and
 * each later view pins its top to the bottom of the view above. The switches and radios are not
 * clickable; their rows carry the listeners. SettingsFragment turns a row tap into a presenter
 * call, and the result comes back through the setters here.
 */
package com.brarorio.rusvpn.settings.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;

/**
 * The ViewConstructor lint check is suppressed because the only constructor takes an Activity, so
 * this layout cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class SettingsLayout extends ConstraintLayout {
    private Toolbar toolbar;
    /**
     * Kept so the setters and listener methods can reach the rows and controls. All but the
     * toolbar are cleared in onDetachedFromWindow.
     */
    private ConstraintLayout killswitchRow;
    private SwitchCompat killswitchSwitch;
    private ConstraintLayout autoconnectRow;
    private SwitchCompat autoconnectSwitch;
    private ConstraintLayout lastUsedRow;
    private ConstraintLayout recommendedRow;

    private AppCompatRadioButton lastUsedRadio;
    private AppCompatRadioButton recommendedRadio;

    public SettingsLayout(Activity activity) {
        super(activity);
        buildLayout(activity);
    }

    private void buildLayout(Activity activity) {
        // Id 5 is what the toolbar, the first divider and the killswitch row reference through
        // their topToTop field.
        setId(5);
        setBackgroundColor(Color.WHITE);
        // Clickable and opaque white, it keeps taps from reaching views underneath, such as an
        // earlier fragment that MainRouter's add transactions leave in place.
        setClickable(true);
        // setStatusBarColor exists from Lollipop on and only takes effect when the window draws
        // system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        }
        toolbar = new Toolbar(getContext());
        toolbar.setTitle(R.string.menu_item_settings);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.getActionBarHeight());
        // A constraint that names the root's own id resolves to the layout itself, so this pins
        // the toolbar to the top.
        lp.topToTop = 5;
        toolbar.setLayoutParams(lp);
        this.addView(toolbar);

        View row0longDivider = new View(getContext());
        row0longDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        LayoutParams p10 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenCache.dpToPx(2));
        p10.topToTop = 5;
        // Placed by margin from the top rather than chained to the toolbar, so it sits 70dp down
        // whatever height the toolbar gets.
        p10.topMargin = DimenCache.dpToPx(70);
        row0longDivider.setLayoutParams(p10);
        this.addView(row0longDivider);

        // Row id 1 with switch id 8. The switch is looked up by that id on the row right after,
        // and the next divider chains below id 1.
        killswitchRow = createSettingRow(1, 8, R.string.settings_killswitch_label, R.string.settings_killswitch_content);
        LayoutParams p0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p0.topToTop = 5;
        // Also placed from the top by margin. At 80dp it leaves an 8dp gap under the 2dp divider
        // that spans 70dp to 72dp.
        p0.topMargin = DimenCache.dpToPx(80);
        killswitchRow.setLayoutParams(p0);
        this.addView(killswitchRow);
        killswitchSwitch = killswitchRow.findViewById(8);

        View longDivider = new View(getContext());
        longDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        longDivider.setId(6);
        LayoutParams p1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenCache.dpToPx(2));
        // Each following view's topToBottom holds the id of the view just above it, in order 1, 6,
        // 2, 7, 3, 12, 4.
        p1.topToBottom = 1;
        longDivider.setLayoutParams(p1);
        this.addView(longDivider);

        autoconnectRow = createSettingRow(2, 9, R.string.settings_autoconnect_label, R.string.settings_autoconnect_content);
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p2.topToBottom = 6;
        autoconnectRow.setLayoutParams(p2);
        this.addView(autoconnectRow);
        autoconnectSwitch = autoconnectRow.findViewById(9);

        View autoconnectDivider = new View(getContext());
        autoconnectDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        autoconnectDivider.setId(7);
        LayoutParams p9 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenCache.dpToPx(1));
        p9.topToBottom = 2;
        autoconnectDivider.setLayoutParams(p9);
        this.addView(autoconnectDivider);

        // Radio rows take row ids 3 and 4, with radio ids 10 and 11.
        lastUsedRow = createRadioRow(3, 10, R.string.settings_msg_box_last_used);
        LayoutParams p12 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p12.topToBottom = 7;
        lastUsedRow.setLayoutParams(p12);
        addView(lastUsedRow);
        lastUsedRadio = lastUsedRow.findViewById(10);

        View shortDivider2 = new View(getContext());
        shortDivider2.setId(12);
        shortDivider2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        LayoutParams p92 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenCache.dpToPx(1));
        p92.topToBottom = 3;
        // Inset 15dp on the left and 50dp on the right, unlike the full-width dividers, this
        // separates the two radio rows.
        p92.leftMargin = DimenCache.dpToPx(15);
        p92.rightMargin = DimenCache.dpToPx(50);
        shortDivider2.setLayoutParams(p92);
        this.addView(shortDivider2);

        recommendedRow = createRadioRow(4, 11, R.string.settings_msg_box_recommended);
        LayoutParams p13 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p13.topToBottom = 12;
        recommendedRow.setLayoutParams(p13);
        addView(recommendedRow);
        recommendedRadio = recommendedRow.findViewById(11);

        // Closes the list under the recommended row. It has no id because nothing pins to it.
        View longDivider1 = new View(getContext());
        longDivider1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_4));
        LayoutParams p8 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimenCache.dpToPx(2));
        p8.topToBottom = 4;
        longDivider1.setLayoutParams(p8);
        this.addView(longDivider1);
    }

    /**
     * Builds one switch row and returns it unattached; the caller sets its layout params and adds
     * it. parent becomes the row's id, which later siblings chain to. id becomes the switch's id,
     * which the caller looks up on the row.
     */
    private ConstraintLayout createSettingRow(int parent, int id, @StringRes int title, @StringRes int content) {
        ConstraintLayout row = new ConstraintLayout(getContext());
        row.setId(parent);
        row.setClickable(true);
        final int dp15 = DimenCache.dpToPx(15);
        row.setPadding(dp15, DimenCache.dpToPx(15), dp15, dp15);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_10));
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Constraints that name parent, the row's own id, resolve to the row itself, so the title
        // sits top-left and the switch top-right.
        p.leftToLeft = parent;
        p.startToStart = parent;
        p.topToTop = parent;
        titleView.setLayoutParams(p);
        row.addView(titleView);

        SwitchCompat sw = new SwitchCompat(getContext());
        sw.setId(id);
        // The switch is not clickable; the row carries the listener, and the shown value comes
        // from setKillswitchValue or setAutoconnectValue.
        sw.setClickable(false);
        LayoutParams ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ps.rightToRight = parent;
        ps.endToEnd = parent;
        ps.topToTop = parent;
        sw.setLayoutParams(ps);
        row.addView(sw);


        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_6));
        contentView.setTextSize(14);

        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content text sits 10dp under the switch, not under the title, because topToBottom
        // names the switch id.
        p2.topToBottom = id;
        p2.topMargin = DimenCache.dpToPx(10);
        contentView.setLayoutParams(p2);
        row.addView(contentView);
        return row;
    }


    private ConstraintLayout createRadioRow(int parent, int id, @StringRes int title) {
        ConstraintLayout row = new ConstraintLayout(getContext());
        row.setId(parent);
        row.setClickable(true);
        final int dp15 = DimenCache.dpToPx(15);
        final int dp10 = DimenCache.dpToPx(10);
        // Radio rows use 10dp vertical padding instead of the switch rows' 15dp. The title and the
        // radio are centered vertically by pinning both top and bottom to the row.
        row.setPadding(dp15, dp10, dp15, dp10);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_10));
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.leftToLeft = parent;
        p.startToStart = parent;
        p.topToTop = parent;
        p.bottomToBottom = parent;
        titleView.setLayoutParams(p);
        row.addView(titleView);

        AppCompatRadioButton sw = new AppCompatRadioButton(getContext());
        sw.setId(id);
        sw.setClickable(false);
        LayoutParams ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ps.rightToRight = parent;
        ps.endToEnd = parent;
        ps.topToTop = parent;
        ps.bottomToBottom = parent;
        sw.setLayoutParams(ps);
        row.addView(sw);

        return row;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        killswitchRow = null;
        autoconnectRow = null;
        lastUsedRow = null;
        recommendedRow = null;

        killswitchSwitch = null;
        autoconnectSwitch = null;
        lastUsedRadio = null;
        recommendedRadio = null;
    }

    public void setAutoconnectValue(boolean autoconnectValue) {
        autoconnectSwitch.setChecked(autoconnectValue);
    }

    public void setKillswitchValue(boolean killswitchValue) {
        this.killswitchSwitch.setChecked(killswitchValue);
    }

    public void setOnAutoconnectClickListener(OnClickListener listener){
        autoconnectRow.setOnClickListener(listener);
    }
    public void setOnKillswitchClickListener(OnClickListener listener){
        killswitchRow.setOnClickListener(listener);
    }
    public void setOnLastUsedClickListener(OnClickListener listener){
        lastUsedRow.setOnClickListener(listener);
    }
    public void setOnRecommendedClickListener(OnClickListener listener){
        recommendedRow.setOnClickListener(listener);
    }

    public void setOnToolbarNavIconClickListener(OnClickListener listener){
        // Fires on the toolbar's navigation icon, the back arrow set in buildLayout.
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setPreferredServer(int server) {
        // 0 selects last used; any other value, for example 1, selects recommended. Both radios
        // are set on every call, so exactly one ends up checked.
        boolean lastUsedSelected = server == 0;
        lastUsedRadio.setChecked(lastUsedSelected);
        recommendedRadio.setChecked(!lastUsedSelected);
    }

    /**
     * SettingsFragment reads this and the recommended check before a tap, to send the opposite
     * value.
     */
    public boolean isLastUsedChecked(){
        return lastUsedRadio.isChecked();
    }

    public boolean isRecommendedChecked(){
        return recommendedRadio.isChecked();
    }
}
