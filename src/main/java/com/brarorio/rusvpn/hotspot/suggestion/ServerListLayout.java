/*
 * Builds the server-selection screen entirely in code: a toolbar with a search action view, a
 * two-tab TabLayout and a ViewPager stacked below it. An autocomplete suggestion adapter is fed
 * with every hotspot of every region. Suggestion clicks and favorite toggles do nothing until
 * showServers has run, because that is where the adapter listener and the item-click listener are
 * installed. User actions come back through SearchListener, set by the owner with
 * setSearchListener. All child views are created once in the constructor, and onDetachedFromWindow
 * drops references to the toolbar, tabs, pager and activity.
 */
package com.brarorio.rusvpn.hotspot.suggestion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.domain.util.DisplayUtils;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only this two-argument constructor exists, so the layout cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class ServerListLayout extends RelativeLayout {

    private Toolbar toolbar;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchAutoComplete;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * May be null; every call through it is null-checked, so events before setSearchListener are
     * dropped.
     */
    private SearchListener searchListener;

    private HotspotSuggestionAdapter searchAdapter;

    /**
     * Kept for the search manager lookup in setupSearchView, which runs during construction.
     */
    private Activity activity;
    private FragmentManager fragmentManager;

    public ServerListLayout(Activity activity, FragmentManager fragmentManager) {
        super(activity);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // initViews uses fragmentManager and, through setupSearchView, activity, so both fields
        // must be assigned before it runs.
        initViews(activity);
    }

    @SuppressLint("RestrictedApi")
    private void initViews(Activity activity) {
        setClickable(true);
        setBackgroundColor(Color.WHITE);

        // Colouring the status bar needs API 21 or higher; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        }

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toolbar = new Toolbar(getContext());
        toolbar.setId(R.id.toolbar);
        toolbar.setTitle(R.string.hotspot_label_selecting_server);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.inflateMenu(R.menu.menu_hotspots);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // Must follow inflateMenu, since setupSearchView looks up the search item in the toolbar's
        // menu.
        setupSearchView();

        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getActionBarHeight());
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbar.setLayoutParams(toolbarParams);

        addView(toolbar);

        // The style is applied through a ContextThemeWrapper so it reaches the TabLayout at
        // construction time.
        tabLayout = new TabLayout(new ContextThemeWrapper(getContext(), R.style.TabLayoutStyle));
        tabLayout.setId(R.id.tabs);
        RelativeLayout.LayoutParams tabsParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getToolbarHeight());
        // The BELOW rules stack toolbar, tabs and pager by id, which is why each view gets an id
        // before being added.
        tabsParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        tabLayout.setLayoutParams(tabsParams);

        addView(tabLayout);

        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.serverListSwipeView);
        RelativeLayout.LayoutParams swipeViewParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeViewParams.addRule(RelativeLayout.BELOW, R.id.tabs);
        viewPager.setLayoutParams(swipeViewParams);

        addView(viewPager);

        // Runs last, once viewPager and tabLayout both exist.
        setupTabs(fragmentManager);
    }

    private void setupTabs(FragmentManager fm) {
        final TabPagerAdapter adapter = new TabPagerAdapter(fm);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below visits getCount()
        // tabs, here two.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabItemView = adapter.createTabView();
                // Zero padding lets the custom view fill the whole tab area.
                ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0);
                tab.setCustomView(tabItemView);
                // Only tab 0 starts styled as selected, matching the pager's initial page.
                adapter.updateTab(i, tab.getCustomView(), i == 0);
            }
        }
        // Restyle a tab whenever its selection state changes
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both callbacks pass tab.isSelected(), so the same method styles the newly
                // selected tab and the tab that lost selection.
                adapter.updateTab(tab.getPosition(), tab.getCustomView(), tab.isSelected());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.updateTab(tab.getPosition(), tab.getCustomView(), tab.isSelected());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Supplies the pages and the per-tab title, icon and background. The arrays are indexed by tab
     * position, so each must have at least tabCount entries.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private final int tabCount = 2;
        private final int[] tabTitles = new int[]{R.string.screen_tab_countries, R.string.screen_tab_favorites};
        private final int[] tabIcons = new int[]{R.drawable.ic_signal_green, R.drawable.ic_star_green};
        private final int[] tabBackgrounds = new int[]{R.drawable.bg_tab_active_left, R.drawable.bg_tab_active_right};
        private final int selectedBackgroundColor = Color.WHITE;
        /**
         * Resolved from the application instance when the adapter is constructed, not on each
         * update.
         */
        private final int unselectedTitleColor = ContextCompat.getColor(VpnApplication.getInstance(), R.color.tab_unselected_title);
        private final int selectedTitleColor = Color.BLACK;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Position 0 gets one fragment class; every other position gets the class from the
                // other package.
                return new com.brarorio.rusvpn.serverlist.ui.ServerListFragment();
            }
            return new com.brarorio.rusvpn.serverlist.ServerListFragment();
        }

        public void updateTab(int position, View tabItemView, boolean isSelected) {
            // The cast holds because every custom view is created by createTabView.
            TabItemView itemView = (TabItemView) tabItemView;
            itemView.setTextTitle(getContext().getString(tabTitles[position]));
            itemView.setTabIconResource(tabIcons[position]);

            // A selected tab gets a flat white background and a black title. An unselected tab
            // gets its position's background drawable and the unselected title colour.
            if (isSelected) {
                itemView.setTabBackgroundColor(selectedBackgroundColor);
                itemView.setTitleTextColor(selectedTitleColor);
            } else {
                itemView.setTabBackgroundDrawable(tabBackgrounds[position]);
                itemView.setTitleTextColor(unselectedTitleColor);
            }
        }

        public View createTabView() {
            return new TabItemView(getContext());
        }
    }

    private void setupSearchView() {
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_item_search);
        // The cast requires the menu resource to declare a SearchView as this item's action view.
        searchView = (SearchView) menuItem.getActionView();

        // The searchable configuration is taken from MainActivity's declaration, not from the
        // hosting activity.
        ComponentName cn = new ComponentName(activity, MainActivity.class);
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo info = searchManager.getSearchableInfo(cn);

        searchView.setSearchableInfo(info);
        // Integer.MAX_VALUE lets the expanded search field use the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSubmitButtonEnabled(false);

        // search_src_text is the id of the SearchView's internal text field; the adapter is
        // attached there so suggestions appear as its dropdown.
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

        searchAdapter = new HotspotSuggestionAdapter(getContext());
        searchAutoComplete.setAdapter(searchAdapter);
    }

    public void addFavorite(FavoriteHotspot favoriteHotspot) {
        searchAdapter.addFavorite(favoriteHotspot);
    }

    public void collapseSearch() {
        // Iconified means collapsed to the icon; isSearchExpanded reports the inverse of this
        // state.
        searchView.setIconified(true);
    }

    public boolean isSearchExpanded() {
        return !searchView.isIconified();
    }

    public void refreshServer(Hotspot hotspot) {
        searchAdapter.onHotspotChanged(hotspot);
    }

    public void refreshFavorite(FavoriteHotspot favoriteHotspot) {
        searchAdapter.onFavoriteChanged(favoriteHotspot);
    }

    public void removeFavorite(FavoriteHotspot favoriteHotspot) {
        searchAdapter.removeFavorite(favoriteHotspot);
    }

    public void showServers(List<HotspotRegion> result, HotspotRegion r) {
        // Flattens the regions into one list in region order. For example, regions with 3 and 2
        // hotspots give 5 suggestions, and an empty region list gives none.
        ArrayList<Hotspot> hotspots = new ArrayList<>();
        for (HotspotRegion hotspotRegion : result) {
            hotspots.addAll(hotspotRegion.getHotspots());
        }

        searchAdapter.setHotspots(hotspots, r);
        // Each call installs a new listener in place of the old one; onFavoriteRemoved is reported
        // as onFavoriteSelected and onFavoriteAdded as onServerSelected.
        searchAdapter.setListener(new HotspotSuggestionAdapter.SuggestionListener() {
            @Override
            public void onFavoriteRemoved(FavoriteHotspot item) {
                if (searchListener != null) {
                    searchListener.onFavoriteSelected(item);
                }
            }

            @Override
            public void onFavoriteAdded(Hotspot item) {
                if (searchListener != null) {
                    searchListener.onServerSelected(item);
                }
            }
        });

        // The lambda captures this call's list, so clicks are resolved against the hotspots passed
        // most recently.
        searchAutoComplete.setOnItemClickListener((parent, view, position, id) -> onServerClicked(hotspots, parent, view, position, id));
    }

    // Suggestion rows use the hotspot id as item id
    private void onServerClicked(ArrayList<Hotspot> hotspots, AdapterView<?> parent, View view, int position, long id) {
        // Linear scan by id. With no match, item stays null and no callback fires; with duplicate
        // ids, the first match wins.
        Hotspot item = null;
        for (Hotspot hotspot : hotspots) {
            if (hotspot.getId() == id) {
                item = hotspot;
                break;
            }
        }

        if (searchListener != null && item != null) {
            searchListener.onServerRemoved(item);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, setOnToolbarNavIconClickListener must not be called, since it dereferences
        // toolbar.
        tabLayout = null;
        toolbar = null;
        viewPager = null;
        activity = null;
    }

    public void setOnToolbarNavIconClickListener(OnClickListener l) {
        toolbar.setNavigationOnClickListener(l);
    }

    public void setSearchFavorites(List<FavoriteHotspot> favoriteHotspots) {
        searchAdapter.setFavorites(favoriteHotspots);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Implemented by ServerListFragment. Its calls come from the adapter listener and the
     * item-click listener installed in showServers.
     */
    interface SearchListener {

        void onFavoriteSelected(FavoriteHotspot item);

        void onServerSelected(Hotspot item);

        void onServerRemoved(Hotspot item);
    }
}
