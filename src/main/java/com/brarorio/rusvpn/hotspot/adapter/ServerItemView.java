/*
 * Builds a server-list row entirely in code. The row has an optional ripple layer, a hidden
 * section label, and a thin divider pinned to the top, plus a bottom-pinned content row holding
 * the flag, country name, recommended badge and favorite star. The constructor creates every child
 * once, and the setters only change text, images, visibility, background and the star's click
 * listener, so the same view can be rebound many times. Children of the content row place each
 * other through fixed numeric ids, which must stay unique among those siblings.
 */
package com.brarorio.rusvpn.hotspot.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.data.utils.cloud.CloudApiClient;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.label.link.CustomGreyTextStyle;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class ServerItemView extends RelativeLayout {

    /**
     * The label and divider sit directly in this view, aligned to the top; rootLayout is aligned
     * to the bottom and holds the flag, text and icons that the setters change later.
     */
    private AppCompatTextView labelText;
    private View dividerView;

    private RelativeLayout rootLayout;

    private CardView flagCard;
    private AppCompatImageView flagImage;
    private AppCompatTextView countryText;
    private AppCompatImageView favoriteIcon;
    private AppCompatImageView recommendedIcon;

    public ServerItemView(Context context) {
        super(context);

        buildLayout();
    }

    /**
     * Children are added in a fixed order (background layer, label, divider, then rootLayout), so
     * later ones draw over earlier ones and the ripple layer stays beneath everything.
     */
    private void buildLayout() {
        // Borderless ripple background layer, available since API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This layer fills the whole row so the ripple covers it; getResourceId falls back to
            // 0, meaning no background, if the theme lacks the attribute.
            RelativeLayout backgroundLayer = new RelativeLayout(getContext());
            final int padding = DimenCache.dpToPx(10);
            final int paddingX = DimenCache.dpToPx(15);
            int attr[] = new int[] { android.R.attr.selectableItemBackgroundBorderless };
            TypedArray typedArray = getContext().obtainStyledAttributes(attr);
            backgroundLayer.setBackgroundResource(typedArray.getResourceId(0, 0));
            typedArray.recycle();
            backgroundLayer.setPadding(paddingX, padding, paddingX, padding);
            backgroundLayer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(backgroundLayer);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Keeps the row at least 52dp high even when the label is gone and the content is shorter.
        setMinimumHeight(DimenCache.dpToPx(52));
        setLayoutParams(params);

        labelText = new AppCompatTextView(getContext());
        labelText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_9));
        labelText.setBackgroundColor(Color.WHITE);
        labelText.setVisibility(View.GONE);

        // API 16 gets a larger bottom padding for the label
        int paddingBottom;
        if (Build.VERSION.SDK_INT == 16)
            paddingBottom = DimenCache.dpToPx(40);
        else
            paddingBottom = DimenCache.dpToPx(10);
        labelText.setPadding(DimenCache.dpToPx(30), DimenCache.dpToPx(15), 0, paddingBottom);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The 40dp bottom margin counts toward the row's wrap-content height, so a visible label
        // makes the row taller and leaves room below it for the bottom-aligned rootLayout.
        labelParams.bottomMargin = DimenCache.dpToPx(40);
        labelText.setLayoutParams(labelParams);
        addView(labelText);

        dividerView = new View(getContext());
        dividerView.setBackgroundColor(Color.LTGRAY);
        RelativeLayout.LayoutParams divParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenCache.dpToPx(1)
        );
        divParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dividerView.setLayoutParams(divParams);
        // The divider is added after the label, so this 1dp line draws over the label's top edge;
        // the adapter hides it on the first row.
        addView(dividerView);

        rootLayout = new RelativeLayout(getContext());
        final int paddingLeft = DimenCache.dpToPx(23);
        final int paddingRight = DimenCache.dpToPx(15);
        final int paddingEdge = DimenCache.dpToPx(10);
        rootLayout.setPadding(paddingLeft, paddingEdge, paddingRight, paddingEdge);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.setLayoutParams(rootLayoutParams);
        // Because it is bottom-aligned, the content fills the row when there is no label and sits
        // under the label when there is one.
        addView(rootLayout);

        final int flagWidth = DimenCache.dpToPx(31);
        final int flagHeight = DimenCache.dpToPx(20);
        flagCard = new CardView(getContext());
        // Id 7 is the anchor for countryText's RIGHT_OF and END_OF rules, so changing it here
        // means changing those rules too.
        flagCard.setId(7);
        flagCard.setRadius(getResources().getDimensionPixelOffset(R.dimen.hotspot_item_flag_radius));
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(flagWidth, flagHeight);
        cardParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        flagCard.setLayoutParams(cardParams);
        rootLayout.addView(flagCard);

        // Grey placeholder under the flag, visible wherever flagImage has no loaded image.
        ImageView flagBackground = new AppCompatImageView(getContext());
        flagBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_2));
        flagBackground.setLayoutParams(new RelativeLayout.LayoutParams(flagWidth, flagHeight));
        flagCard.addView(flagBackground);

        // Added after the background so it draws on top; its fixed 31x20dp size is what Picasso's
        // fit() scales the downloaded image to.
        flagImage = new AppCompatImageView(getContext());
        flagImage.setId(1);
        RelativeLayout.LayoutParams flagImageParams =
                new RelativeLayout.LayoutParams(flagWidth, flagHeight);
        flagImage.setLayoutParams(flagImageParams);
        flagCard.addView(flagImage);

        countryText = new AppCompatTextView(getContext());
        countryText.setId(6);
        CustomGreyTextStyle.applyStyle(countryText);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text is held between the flag card (id 7) and the recommended badge (id 4), so its
        // width ends at the badge's left edge instead of running under it.
        textParams.addRule(RelativeLayout.RIGHT_OF, 7);
        textParams.addRule(RelativeLayout.LEFT_OF, 4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textParams.addRule(RelativeLayout.START_OF, 4);
            textParams.addRule(RelativeLayout.END_OF, 7);
        }
        textParams.leftMargin = DimenCache.dpToPx(15);
        textParams.rightMargin = DimenCache.dpToPx(15);
        countryText.setLayoutParams(textParams);
        rootLayout.addView(countryText);

        favoriteIcon = new AppCompatImageView(getContext());
        favoriteIcon.setImageResource(R.drawable.ic_star_on);
        favoriteIcon.setId(3);
        RelativeLayout.LayoutParams favParams = new RelativeLayout.LayoutParams(
                DimenCache.dpToPx(30), DimenCache.dpToPx(30)
        );
        // The 30dp star sits flush right in rootLayout; the badge's 60dp right margin keeps the
        // badge clear of this icon.
        favParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            favParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        favParams.addRule(RelativeLayout.CENTER_VERTICAL);
        final int spacing = DimenCache.dpToPx(4);
        favoriteIcon.setPadding(spacing, spacing, spacing, spacing);
        favoriteIcon.setLayoutParams(favParams);
        rootLayout.addView(favoriteIcon);

        recommendedIcon = new AppCompatImageView(getContext());
        recommendedIcon.setId(4);
        recommendedIcon.setImageResource(R.drawable.ic_recommend);
        RelativeLayout.LayoutParams recomParams = new RelativeLayout.LayoutParams(
                DimenCache.dpToPx(56), DimenCache.dpToPx(23)
        );
        recomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            recomParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            recomParams.setMarginEnd(DimenCache.dpToPx(60));
        }
        recomParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // rightMargin is set on every version and marginEnd only on 17 and above, so the badge
        // stays 60dp from the right edge, past the 30dp star.
        recomParams.rightMargin = DimenCache.dpToPx(60);
        recommendedIcon.setLayoutParams(recomParams);
        rootLayout.addView(recommendedIcon);
    }

    /**
     * Clearing the text as well as hiding it keeps a recycled row from carrying the previous
     * label.
     */
    public void hideLabel() {
        labelText.setText(null);
        labelText.setVisibility(View.GONE);
    }

    /**
     * Builds the flag URL from the cloud API base and the given code; for code "fr" the path ends
     * in "/flags/640x480/fr.png".
     */
    public void setFlagImage(String countryCode) {
        final String url = "%s/flags/640x480/%s.png";
        String path = String.format(Locale.getDefault(), url, CloudApiClient.baseUrl("https://server.example", ""), countryCode);
        // Picasso ties the request to flagImage, so when a recycled row is rebound the newer load
        // takes the place of the older one; fit() waits for the measured size.
        Picasso.get()
                .load(path)
                .fit()
                .centerCrop()
                .into(flagImage);
    }

    public void setIsFavorite(boolean favorite) {
        final int resId = favorite ? R.drawable.ic_star_on : R.drawable.ic_star_off;
        favoriteIcon.setImageResource(resId);
    }

    public void setIsRecommended(boolean recommended) {
        // Resource 0 clears the image, but the view keeps its 56x23dp space, so countryText has
        // the same width with or without the badge.
        final int resId = recommended ? R.drawable.ic_recommend : 0;
        recommendedIcon.setImageResource(resId);
    }

    public void setIsSelected(boolean selected) {
        // A color of 0 is fully transparent, which removes the highlight from a recycled row that
        // was selected before.
        rootLayout.setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.hotspot_item_selected) : 0);
    }

    /**
     * Takes a string resource id, not literal text; the adapter calls either this or hideLabel on
     * every bind.
     */
    public void setLabel(@StringRes int textRes) {
        labelText.setText(textRes);
        labelText.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the previous listener, so only the most recent one reacts to star taps.
     */
    public void setOnFavoriteClickListener(@NonNull OnClickListener listener) {
        favoriteIcon.setOnClickListener(listener);
    }

    public void setTextCountry(@NonNull String country) {
        countryText.setText(country);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTopDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }
}
