/*
 * Builds in code the content of a device-info dialog: a white RelativeLayout with a header, a
 * device ID row, a logging switch row, and COPY and CANCEL text buttons at the right. Rows are
 * stacked with fixed top margins rather than relative rules. Each value view shares its label's
 * top margin and is pushed right by LEFT_MARGIN. Callers supply the device ID, switch state and
 * listeners through the setters. Those setters use child views that onDetachedFromWindow nulls, so
 * they must be called before the view is detached.
 */
package com.brarorio.rusvpn.ui.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;

public class DeviceInfoDialogView extends RelativeLayout {
    /**
     * These are pixel values computed once when the class loads, from 90, 40, 65, 120 and 60 dp.
     */
    private static final int LEFT_MARGIN = DimenCache.dpToPx(90);
    private static final int DEVICE_ID_TOP_MARGIN = DimenCache.dpToPx(40);
    private static final int LOGS_TOP_MARGIN = DimenCache.dpToPx(65);
    private static final int COPY_TOP_MARGIN = DimenCache.dpToPx(120);
    private static final int CANCEL_RIGHT_MARGIN = DimenCache.dpToPx(60);

    private AppCompatTextView deviceIdView;
    private SwitchCompat loggingSwitch;
    private AppCompatTextView copyButton;
    private AppCompatTextView cancelButton;

    public DeviceInfoDialogView(Context context) {
        super(context);
        initViews();
    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        setBackgroundColor(Color.WHITE);
        // 15 dp of padding on every side. All child margins are measured inside it.
        int padding = DimenCache.dpToPx(15);
        setPadding(padding, padding, padding, padding);
        AppCompatTextView header = new AppCompatTextView(getContext());
        header.setText("Just a Few Info...");
        header.setTextSize(19);
        header.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        // With no rules or margins, the header sits at the top-left corner inside the padding.
        header.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header);

        AppCompatTextView deviceIdHeader = new AppCompatTextView(getContext());
        deviceIdHeader.setText("Device ID: ");
        deviceIdHeader.setTextSize(15);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label sits 40 dp below the top, under the header. The value view uses the same
        // margin so the two share a line.
        layoutParams.topMargin = DEVICE_ID_TOP_MARGIN;
        deviceIdHeader.setLayoutParams(layoutParams);
        addView(deviceIdHeader);

        deviceIdView = new AppCompatTextView(getContext());
        deviceIdView.setTextSize(15);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DEVICE_ID_TOP_MARGIN;
        // On API 17 (JELLY_BEAN_MR1) and above, the start margin is also set so the offset follows
        // layout direction. Older versions use only the left margin.
        layoutParams.leftMargin = LEFT_MARGIN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(LEFT_MARGIN);
        }
        deviceIdView.setLayoutParams(layoutParams);
        addView(deviceIdView);

        AppCompatTextView logsHeader = new AppCompatTextView(getContext());
        logsHeader.setText("Enable Logs: ");
        logsHeader.setTextSize(15);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The row sits 65 dp down, 25 dp below the device ID row.
        layoutParams.topMargin = LOGS_TOP_MARGIN;
        logsHeader.setLayoutParams(layoutParams);
        addView(logsHeader);

        loggingSwitch = new SwitchCompat(getContext());
        loggingSwitch.setTextSize(15);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LOGS_TOP_MARGIN;
        layoutParams.leftMargin = LEFT_MARGIN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(LEFT_MARGIN);
        }
        loggingSwitch.setLayoutParams(layoutParams);
        addView(loggingSwitch);

        copyButton = new AppCompatTextView(getContext());
        copyButton.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        copyButton.setTextSize(15);
        copyButton.setText("COPY");
        // Resolves the theme's borderless selectable background to a resource id, or 0 if the
        // theme lacks it. The TypedArray is recycled right after reading, and the id is reused for
        // CANCEL.
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        int bg = a.getResourceId(0, 0);
        a.recycle();
        copyButton.setBackgroundResource(bg);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the right edge on every API level, and to the end edge where supported.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(ALIGN_PARENT_END);
        }
        // Both buttons sit 120 dp down, below the logging row.
        layoutParams.topMargin = COPY_TOP_MARGIN;
        copyButton.setLayoutParams(layoutParams);
        addView(copyButton);

        cancelButton = new AppCompatTextView(getContext());
        cancelButton.setBackgroundResource(bg);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        cancelButton.setTextSize(15);
        cancelButton.setText("CANCEL");
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = COPY_TOP_MARGIN;
        // CANCEL is also right-aligned but kept 60 dp from the edge, so it sits left of COPY on
        // the same line. With the 15 dp padding, its right edge is 75 dp from the view's right
        // edge.
        layoutParams.rightMargin = CANCEL_RIGHT_MARGIN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(ALIGN_PARENT_END);
            layoutParams.setMarginEnd(CANCEL_RIGHT_MARGIN);
        }
        cancelButton.setLayoutParams(layoutParams);
        addView(cancelButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the child references when the view leaves the window; the setters below require
        // them.
        deviceIdView = null;
        loggingSwitch = null;
        copyButton = null;
        cancelButton = null;
    }

    public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // SwitchCompat calls this listener on programmatic changes too. Call setLoggingEnable
        // first if the initial state should not trigger it.
        loggingSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setDeviceId(String deviceId) {
        deviceIdView.setText(deviceId);
    }

    public void setLoggingEnable(boolean enabled) {
        loggingSwitch.setChecked(enabled);
    }

    public void setNegativeClickListener(OnClickListener negativeClickListener) {
        // The negative action is bound to CANCEL and the positive action to COPY.
        cancelButton.setOnClickListener(negativeClickListener);
    }

    public void setPositiveClickListener(OnClickListener positiveClickListener) {
        copyButton.setOnClickListener(positiveClickListener);
    }
}
