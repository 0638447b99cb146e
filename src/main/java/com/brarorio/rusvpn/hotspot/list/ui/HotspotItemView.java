/*
 * Builds a hotspot list row entirely in code: a rounded flag card, a country label, a favorite
 * star and a recommended badge inside a padded inner container, plus a thin divider across the
 * top. The constructor lays everything out once, and the public setters later swap images, text,
 * background colour and divider visibility, so a recycled row can be rebound many times. The label
 * is positioned against its neighbours by numeric view ids, so those ids and the rules that
 * reference them must change together. Only the star gets a click listener here; clicks on the
 * whole row are wired by the caller.
 */
package com.brarorio.rusvpn.hotspot.list.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class HotspotItemView extends RelativeLayout {
    /**
     * Filled asynchronously by Picasso in setFlagImage, so it can still be empty when the row
     * first appears.
     */
    private AppCompatImageView flagImage;
    private AppCompatTextView countryName;
    private AppCompatImageView favoriteButton;
    private AppCompatImageView recommendedIcon;
    /**
     * Shown or hidden per row by the adapter, which hides it on the first position only.
     */
    private View topDivider;
    private CardView flagCard;

    public HotspotItemView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * Children are added in drawing order: the optional ripple layer first, then the content
     * container, then the divider, so later views draw over earlier ones.
     */
    private void initLayout() {

        // Ripple background layer, only available from Lollipop on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout layout = new RelativeLayout(getContext());
            int paddingV = DimenCache.dpToPx(10);
            int paddingH = DimenCache.dpToPx(15);
            // Resolves the theme's borderless selectable background to a resource id; the default
            // 0 is returned if the theme lacks it, and the TypedArray is recycled before the id is
            // used.
            TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
            int resId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            layout.setBackgroundResource(resId);
            layout.setPadding(paddingH, paddingV, paddingH, paddingV);
            layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(layout);
        }

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int paddingLeft = DimenCache.dpToPx(23);
        int paddingRight = DimenCache.dpToPx(15);
        int paddingVertical = DimenCache.dpToPx(10);
        // Holds the flag, label, star and badge with 23dp left, 15dp right and 10dp vertical
        // padding.
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);
        addView(layout);
        LayoutParams paramsFav = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of the row, so the divider added afterwards overlays the top edge
        // instead of pushing the content down.
        paramsFav.addRule(ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(paramsFav);

        topDivider = new View(getContext());
        topDivider.setBackgroundColor(Color.LTGRAY);
        LayoutParams paramsDiv = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenCache.dpToPx(1));
        paramsDiv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topDivider.setLayoutParams(paramsDiv);
        addView(topDivider);


        // The flag card is 31dp by 20dp; these two locals are reused later for the star's size.
        int w = DimenCache.dpToPx(31);
        int h = DimenCache.dpToPx(20);
        flagCard = new CardView(getContext());
        // Id 6 is what the label's RIGHT_OF and END_OF rules point at.
        flagCard.setId(6);
        flagCard.setRadius(getResources().getDimensionPixelOffset(R.dimen.hotspot_item_flag_radius));
        LayoutParams paramsCardFL = new LayoutParams(w, h);
        paramsCardFL.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both left and start rules are set; the start rule and start margin exist only from API
        // 17, so older devices rely on the left variants.
        paramsCardFL.addRule(ALIGN_PARENT_LEFT);
        paramsCardFL.leftMargin = DimenCache.dpToPx(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paramsCardFL.addRule(ALIGN_PARENT_START);
            paramsCardFL.setMarginStart(DimenCache.dpToPx(5));
        }
        flagCard.setLayoutParams(paramsCardFL);
        layout.addView(flagCard);

        // A grey 30dp by 20dp backing inside the card, under the flag image, visible until Picasso
        // delivers the bitmap.
        ImageView bg = new AppCompatImageView(getContext());
        bg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_2));
        bg.setLayoutParams(new RelativeLayout.LayoutParams(DimenCache.dpToPx(30), DimenCache.dpToPx(20)));

        flagCard.addView(bg);
        flagImage = new AppCompatImageView(getContext());
        flagImage.setId(1);
        RelativeLayout.LayoutParams paramsFi = new LayoutParams(w, h);
        flagImage.setLayoutParams(paramsFi);

        flagCard.addView(flagImage);

        countryName = new AppCompatTextView(getContext());
        // Id 5 used in the label's rules below belongs to the recommended icon, which is added to
        // the same container later.
        countryName.setId(4);
        CustomGreyTextStyle.applyStyle(countryName);
        LayoutParams paramsC = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsC.addRule(RelativeLayout.CENTER_VERTICAL);
        // Bounded between the flag card and the recommended badge with 15dp on each side, so the
        // label's width cannot extend under either view.
        paramsC.addRule(RelativeLayout.RIGHT_OF, 6);
        paramsC.addRule(RelativeLayout.LEFT_OF, 5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paramsC.addRule(RelativeLayout.START_OF, 5);
            paramsC.addRule(RelativeLayout.END_OF, 6);
        }
        paramsC.leftMargin = DimenCache.dpToPx(15);
        paramsC.rightMargin = DimenCache.dpToPx(15);
        countryName.setLayoutParams(paramsC);
        layout.addView(countryName);

        favoriteButton = new AppCompatImageView(getContext());
        favoriteButton.setId(3);
        // Starts filled; the adapter sets the real state on every bind through setIsFavorite.
        favoriteButton.setImageResource(R.drawable.ic_star_on);
        // A 30dp square with 4dp padding on all sides, so the star draws in a 22dp area (30 - 2 ×
        // 4) while keeping a larger touch target.
        w = DimenCache.dpToPx(30);
        h = DimenCache.dpToPx(30);
        int padding = DimenCache.dpToPx(4);
        paramsFav = new LayoutParams(w, h);
        paramsFav.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paramsFav.addRule(ALIGN_PARENT_END);
        }
        paramsFav.addRule(RelativeLayout.CENTER_VERTICAL);
        favoriteButton.setPadding(padding, padding, padding, padding);
        favoriteButton.setLayoutParams(paramsFav);
        layout.addView(favoriteButton);


        // A 56dp by 23dp badge aligned to the right edge with a 60dp margin, which places it to
        // the left of the 30dp star.
        recommendedIcon = new AppCompatImageView(getContext());
        recommendedIcon.setId(5);
        recommendedIcon.setImageResource(R.drawable.ic_recommend);
        paramsFav = new LayoutParams(DimenCache.dpToPx(56), DimenCache.dpToPx(23));
        paramsFav.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paramsFav.addRule(ALIGN_PARENT_END);
            // The end margin matches the right margin set below, so the badge keeps the same gap
            // in both layout directions.
            paramsFav.setMarginEnd(DimenCache.dpToPx(60));
        }
        paramsFav.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsFav.rightMargin = DimenCache.dpToPx(60);
        recommendedIcon.setLayoutParams(paramsFav);
        layout.addView(recommendedIcon);
    }

    /**
     * Builds the flag URL from the cloud client's base URL and the country code, e.g. code "de"
     * gives base + "/flags/640x480/de.png"; fit() waits for the view's measured size and
     * centerCrop() fills the card without distortion.
     */
    public void setFlagImage(String countryCode) {
        String url = String.format(Locale.getDefault(), "%s/flags/640x480/%s.png", CloudApiClient.baseUrl("https://service.example", ""), countryCode);
        Picasso.get().load(url).fit().centerCrop().into(flagImage);
    }

    public void setIsFavorite(boolean isFavorite) {
        // Defaults to the empty star; only true switches to the filled one.
        int resId = R.drawable.ic_star_off;
        if (isFavorite) resId = R.drawable.ic_star_on;
        favoriteButton.setImageResource(resId);
    }

    /**
     * The flag decides the recommended badge; resource id 0 leaves the icon without a drawable,
     * hiding it while its fixed layout space stays reserved.
     */
    public void setIsRecommended(boolean isFavorite) {
        int resId = 0;
        if (isFavorite) resId = R.drawable.ic_recommend;
        recommendedIcon.setImageResource(resId);
    }

    public void setIsSelected(boolean isSelected) {
        // 0 is a fully transparent colour, so deselecting removes the highlight rather than
        // painting a colour.
        setBackgroundColor(isSelected ? ContextCompat.getColor(getContext(), R.color.hotspot_item_selected) : 0);
    }

    /**
     * Only the star receives this listener; row clicks are set on the whole item view by the
     * adapter.
     */
    public void setOnFavoriteClickListener(OnClickListener listener) {
        favoriteButton.setOnClickListener(listener);
    }


    public void setTextCountry(String textCountry) {
        countryName.setText(textCountry);
    }


    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTopDividerVisibility(int visibility) {
        topDivider.setVisibility(visibility);
    }
}
