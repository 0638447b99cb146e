/*
 * Tab view built in code: a full-size RelativeLayout holds a vertically centered child with 27dp
 * side padding, and inside it a 16dp icon sits at the start with a single-line title after it. The
 * public setters apply background, icon and text styling to these views after construction.
 */
package com.brarorio.rusvpn.hotspot.suggestion;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;

public class TabItemView
		extends RelativeLayout {

	private AppCompatTextView title;
	private AppCompatImageView icon;

	public TabItemView(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Content parent with padding
		final RelativeLayout contentParent = new RelativeLayout(getContext());

		contentParent.setPadding(DimenCache.dpToPx(27), 0, DimenCache.dpToPx(27), 0);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		params.addRule(CENTER_VERTICAL);
		contentParent.setLayoutParams(params);
		this.addView(contentParent);
		// Icon
		icon = new AppCompatImageView(getContext());

		// The title's RIGHT_OF and END_OF rules find the icon by this id, so both must use the
		// same value.
		icon.setId(1);

		params = new LayoutParams(DimenCache.dpToPx(16), DimenCache.dpToPx(16));
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_LEFT);
		// Start and end rules exist from API 17 on; the left and right rules are kept for older
		// versions.
		if (Build.VERSION.SDK_INT >= 17) {
			params.addRule(ALIGN_PARENT_START);
		}
		icon.setLayoutParams(params);
		contentParent.addView(icon);
		// Title
		title = new AppCompatTextView(getContext());

		title.setGravity(Gravity.START);
		title.setMaxLines(1);
		// Long titles are cut to one line with an ellipsis at the end.
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setTextSize(14f);
		title.setTypeface(DisplayUtils.getRegularTypeface());

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		params.addRule(RIGHT_OF, 1);
		params.addRule(ALIGN_PARENT_RIGHT);
		if (Build.VERSION.SDK_INT >= 17) {
			params.addRule(ALIGN_PARENT_END);
			params.addRule(END_OF, 1);
			params.setMarginStart(DimenCache.dpToPx(6));
		}
		// The left margin is set on every version; from API 17 a start margin of the same size is
		// also set so right-to-left layouts get the gap on the correct side.
		params.leftMargin = DimenCache.dpToPx(6);
		title.setLayoutParams(params);
		contentParent.addView(title);
	}

	public void setTabBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void setTabBackgroundDrawable(int backgroundResId) {
		setBackgroundResource(backgroundResId);
	}

	public void setTabIconResource(int iconResId) {
		icon.setImageResource(iconResId);
	}

	public void setTextTitle(String title) {
		this.title.setText(title);
	}

	public void setTitleTextColor(int textColor) {
		title.setTextColor(textColor);
	}
}
