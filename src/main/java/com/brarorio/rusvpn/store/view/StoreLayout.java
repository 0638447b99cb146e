/*
 * Builds the store screen in code: a toolbar over a scroll view holding a title and three
 * subscription items, all hidden at first. setData fills the items from a product list in month,
 * year, six-month order, converting the longer plans to a per-month price and comparing them with
 * the monthly one; setContentVisibility shows or hides the three together. Listener setters pass
 * click handlers to the toolbar and items, and detaching from the window drops the child
 * references.
 */
package com.brarorio.rusvpn.store.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.core.billing.model.StoreProduct;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.ui.view.style.label.store.StoreTitleStyle;
import com.brarorio.rusvpn.view.widget.SubscriptionItem;

import java.util.List;

/**
 * Only an Activity constructor exists, since setupViews needs the activity's window; the lint
 * warning about the missing standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class StoreLayout extends ConstraintLayout {
    private Toolbar toolbar;
    private LinearLayout contentContainer;
    private SubscriptionItem oneMonthItem;
    private SubscriptionItem oneYearItem;
    private SubscriptionItem sixMonthsItem;

    public StoreLayout(Activity activity) {
        super(activity);
        setupViews(activity);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.toolbar = null;
        this.contentContainer = null;
        this.oneMonthItem = null;
        this.oneYearItem = null;
        this.sixMonthsItem = null;
    }

    public void setContentVisibility(int visibility) {
        // Affects only the three items; the toolbar and title stay visible.
        this.oneMonthItem.setVisibility(visibility);
        this.oneYearItem.setVisibility(visibility);
        this.sixMonthsItem.setVisibility(visibility);
    }


    public void setData(List<StoreProduct> products) {

        // products must hold at least three entries: index 0 is the one-month plan, 1 the year, 2
        // six months. Each item uses its own product's currency.
        double priceMonthly = products.get(0).getPurchase().priceValue;
        oneMonthItem.setPrice(products.get(0).getPurchase().currency, priceMonthly);

        // Example: a yearly price of 48.0 shows as 4.0 per month; with a monthly price of 5.0,
        // setDiscount gets (4.0, 5.0) and setTotalInfo gets (48.0, 60.0).
        double priceYearlyMonthly = products.get(1).getPurchase().priceValue / 12.0;
        oneYearItem.setPrice(products.get(1).getPurchase().currency, priceYearlyMonthly);
        oneYearItem.setIcon(R.drawable.ic_trophy);
        oneYearItem.setDiscount(priceYearlyMonthly, priceMonthly);
        double priceYearly = products.get(1).getPurchase().priceValue;
        oneYearItem.setTotalInfo(priceYearly, priceMonthly * 12, getResources().getString(R.string.store_item_one_year));

        // Same scheme over six months: 27.0 shows as 4.5 per month, compared with 5.0, and the
        // total is set against 5.0 * 6 = 30.0.
        double priceSixMonthlyMonthly = products.get(2).getPurchase().priceValue / 6.0;
        sixMonthsItem.setPrice(products.get(2).getPurchase().currency, priceSixMonthlyMonthly);
        sixMonthsItem.setIcon(R.drawable.ic_star_gold);
        sixMonthsItem.setDiscount(priceSixMonthlyMonthly, priceMonthly);
        double priceSixMonth = products.get(2).getPurchase().priceValue;
        sixMonthsItem.setTotalInfo(priceSixMonth, priceMonthly * 6, getResources().getString(R.string.store_item_six_months));

    }

    private void setupViews(Activity activity) {
        this.setId(1);
        this.setFitsSystemWindows(true);
        this.setBackgroundColor(Color.WHITE);


        // Window.setStatusBarColor exists from API 21, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        }

        toolbar = new Toolbar(getContext());
        toolbar.setTitle(R.string.menu_item_store);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // Toolbar height is the action bar height from DisplayUtils, the same value used as the
        // scroll view's top margin.
        LayoutParams toolbarParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.getActionBarHeight()
        );
        // constraints point at this layout's own id (1)
        toolbarParams.topToTop = 1;


        toolbar.setLayoutParams(toolbarParams);
        this.addView(toolbar);

        ScrollView scrollView = new ScrollView(getContext());
        LayoutParams scrollParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // The scroll view is pinned to all four parent edges and pushed down by the toolbar
        // height, so the content starts below the toolbar.
        scrollParams.topToTop = 1;
        scrollParams.bottomToBottom = 1;
        scrollParams.leftToLeft = 1;
        scrollParams.startToStart = 1;
        scrollParams.rightToRight = 1;
        scrollParams.endToEnd = 1;
        scrollParams.topMargin = DisplayUtils.getActionBarHeight();
        scrollView.setLayoutParams(scrollParams);
        this.addView(scrollView);

        contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = DimenCache.dpToPx(20);
        contentContainer.setPadding(padding, padding, padding, padding);
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentContainer.setLayoutParams(linearParams);
        // A ScrollView holds only one direct child, so the title and every item go into this
        // vertical container.
        scrollView.addView(contentContainer);

        AppCompatTextView titleTextView = new AppCompatTextView(getContext());
        titleTextView.setId(2);
        StoreTitleStyle.apply(titleTextView);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DimenCache.dpToPx(20);
        titleTextView.setLayoutParams(titleParams);
        contentContainer.addView(titleTextView);

        oneMonthItem = new SubscriptionItem(getContext());
        oneMonthItem.initViews(4);
        oneMonthItem.setPeriod(R.string.store_item_one_month);
        // Items start GONE and appear only through setContentVisibility(VISIBLE), for example once
        // the presenter has exactly three products.
        oneMonthItem.setVisibility(View.GONE);
        LinearLayout.LayoutParams oneMonthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Spacing: 20 dp above the title, 40 dp above the first item and 25 dp between later
        // items.
        oneMonthParams.topMargin = DimenCache.dpToPx(40);
        oneMonthItem.setLayoutParams(oneMonthParams);
        contentContainer.addView(oneMonthItem);

        // Added in this order, so the year plan sits between the month and six-month plans on
        // screen.
        oneYearItem = new SubscriptionItem(getContext());
        oneYearItem.initViews(5);
        oneYearItem.setPeriod(R.string.store_item_one_year);
        oneYearItem.setVisibility(View.GONE);
        LinearLayout.LayoutParams oneYearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        oneYearParams.topMargin = DimenCache.dpToPx(25);
        oneYearItem.setLayoutParams(oneYearParams);
        contentContainer.addView(oneYearItem);

        sixMonthsItem = new SubscriptionItem(getContext());
        sixMonthsItem.initViews(6);
        sixMonthsItem.setPeriod(R.string.store_item_six_months);
        sixMonthsItem.setVisibility(View.GONE);
        LinearLayout.LayoutParams sixMonthsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sixMonthsParams.topMargin = DimenCache.dpToPx(25);
        sixMonthsItem.setLayoutParams(sixMonthsParams);
        contentContainer.addView(sixMonthsItem);
    }

    public void setOnOneMonthButtonClickListener(View.OnClickListener listener) {
        oneMonthItem.setOnSubscriptionButtonClickListener(listener);
    }

    public void setOnOneYearButtonClickListener(View.OnClickListener listener) {
        oneYearItem.setOnSubscriptionButtonClickListener(listener);
    }

    public void setOnSixMonthsButtonClickListener(View.OnClickListener listener) {
        sixMonthsItem.setOnSubscriptionButtonClickListener(listener);
    }

    public void setOnToolbarNavIconClickListener(View.OnClickListener onNavIconClickListener) {
        // Fires when the toolbar's back arrow, set in setupViews, is tapped.
        toolbar.setNavigationOnClickListener(onNavIconClickListener);
    }
}
