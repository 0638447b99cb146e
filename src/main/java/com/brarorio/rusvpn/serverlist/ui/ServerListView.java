/*
 * Builds the server list screen entirely in code. A ConstraintLayout holds a SwipeRefreshLayout
 * wrapping a RecyclerView backed by ServerListAdapter, plus an empty overlay, an error overlay
 * with a retry button and a centred progress bar. Data calls are passed to the adapter, and the
 * visibility setters switch the overlays and the bar between VISIBLE and GONE. Children get
 * hand-picked numeric ids so that others can constrain against them. release drops the adapter and
 * most child references, and afterwards the null-checked methods do nothing.
 */
package com.brarorio.rusvpn.serverlist.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.adapter.ServerListAdapter;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.premium.RestoreButtonStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuccessTitleStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;

import java.util.List;

/**
 * The only constructor takes an Activity, so the view is created in code, and the lint warning
 * about missing standard constructors is silenced.
 */
@SuppressLint("ViewConstructor")
public class ServerListView extends ConstraintLayout {

    /**
     * Created in init and nulled by release. Most data methods check it for null, so they turn
     * into no-ops after release.
     */
    private ServerListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private LabeledButton retryButton;
    /**
     * release does not clear this field, so setProgressVisible still reaches the bar after
     * release.
     */
    private ProgressBar progressBar;

    public ServerListView(Activity activity) {
        super(activity);
        // Builds the full hierarchy at construction, so every field is non-null until release.
        init();
    }

    public void addFavorite(FavoriteHotspot favorite) {
        if (adapter != null) {
            adapter.addFavorite(favorite);
        }
    }

    /**
     * Hidden at start and sized to fill this layout. It is added after the refresh layout, so when
     * shown it draws over the list.
     */
    private void createEmptyView() {
        emptyLayout = new RelativeLayout(getContext());
        emptyLayout.setVisibility(View.GONE);
        // Ids 1 to 5 are assigned by hand: 1 to this view, 2 and 3 to the empty overlay and its
        // text, 4 and 5 to the error overlay and its text.
        emptyLayout.setId(2);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-1, -1);
        emptyLayout.setLayoutParams(lp);
        addView(emptyLayout);
        AppCompatTextView emptyText = new AppCompatTextView(getContext());
        RegistrationSuccessTitleStyle.applyStyle(emptyText);
        emptyText.setText(R.string.hotspot_label_empty);
        emptyText.setId(3);
        RelativeLayout.LayoutParams textLayoutParams =
                new RelativeLayout.LayoutParams(-1, -2);
        textLayoutParams.addRule(15);
        emptyText.setLayoutParams(textLayoutParams);
        emptyLayout.addView(emptyText);
    }

    /**
     * Builds the hidden no-connection overlay, with its message and a retry button under it. It is
     * added after the empty overlay, so it draws above that one too.
     */
    private void createErrorView() {
        errorLayout = new RelativeLayout(getContext());
        errorLayout.setVisibility(View.GONE);
        errorLayout.setId(4);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
        errorLayout.setLayoutParams(layoutParams);
        addView(errorLayout);
        AppCompatTextView noConnection = new AppCompatTextView(getContext());
        RegistrationSuccessTitleStyle.applyStyle(noConnection);
        noConnection.setText(R.string.service_state_level_no_network);
        noConnection.setId(5);
        RelativeLayout.LayoutParams textLayoutParams =
                new RelativeLayout.LayoutParams(-1, -2);
        textLayoutParams.addRule(15);
        noConnection.setLayoutParams(textLayoutParams);
        errorLayout.addView(noConnection);
        retryButton = new LabeledButton(getContext());
        retryButton.init(6);
        RestoreButtonStyle.applyStyle(retryButton);
        retryButton.setText(R.string.store_message_button_retry);
        RelativeLayout.LayoutParams retryParams =
                new RelativeLayout.LayoutParams(-1, -2);
        // Converts 7 dp to pixels once and uses it for all four margins of the retry button.
        int margin = DimenCache.dpToPx(7);
        retryParams.setMargins(margin, margin, margin, margin);
        // Id 5 is the one given to noConnection above, so the button sits under the message.
        retryParams.addRule(RelativeLayout.BELOW, 5);
        retryButton.setLayoutParams(retryParams);
        errorLayout.addView(retryButton);
    }

    @SuppressLint("RestrictedApi")
    private void init() {
        // Id 1 is the anchor that refreshParams.topToTop and all six progress bar constraints
        // refer to.
        setId(1);
        // A clickable root consumes touches on blank areas instead of letting them reach views
        // underneath.
        setClickable(true);
        setBackgroundColor(-1);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        refreshLayout = new SwipeRefreshLayout(getContext());
        ConstraintLayout.LayoutParams refreshParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshParams.topToTop = 1;
        refreshLayout.setLayoutParams(refreshParams);
        addView(refreshLayout);
        // The RecyclerView is the single child of the SwipeRefreshLayout, which is what turns a
        // pull at the top of the list into a refresh.
        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.addView(recyclerView);
        // The adapter is created and owned here. Click handling is attached later through
        // setOnListItemClickListeners.
        adapter = new ServerListAdapter();
        recyclerView.setAdapter(adapter);

        createEmptyView();
        createErrorView();

        // Init progress bar param
        progressBar = new ProgressBar(getContext());
        // Hidden at start until setProgressVisible shows it.
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(false);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
        // Constraining top, bottom, left, start, right and end all to id 1, this view itself,
        // centres the bar both ways.
        layoutParams.topToTop = 1;
        layoutParams.bottomToBottom = 1;
        layoutParams.leftToLeft = 1;
        layoutParams.startToStart = 1;
        layoutParams.rightToRight = 1;
        layoutParams.endToEnd = 1;
        progressBar.setLayoutParams(layoutParams);

        // Added last, so the bar draws above the list and both overlays.
        addView(progressBar);
    }

    /**
     * Clears the adapter's content, then drops the references that the null-checked methods test.
     * The fragment calls this from onDestroy.
     */
    public void release() {
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        recyclerView = null;
        refreshLayout = null;
        errorLayout = null;
        emptyLayout = null;
        retryButton = null;
    }

    public void removeFavorite(FavoriteHotspot favorite) {
        if (adapter != null) {
            adapter.removeFavorite(favorite);
        }
    }

    public void setEmptyViewVisible(boolean visible) {
        if (emptyLayout != null) {
            int visibility;
            // Hiding uses GONE, so the overlay takes no space.
            if (visible) {
                visibility = VISIBLE;
            } else {
                visibility = GONE;
            }
            emptyLayout.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the no-connection overlay with its retry button. It does nothing once release
     * has cleared errorLayout.
     */
    public void setErrorViewVisible(boolean visible) {
        if (errorLayout != null) {
            int visibility;
            if (visible) {
                visibility = VISIBLE;
            } else {
                visibility = GONE;
            }
            errorLayout.setVisibility(visibility);
        }
    }

    /**
     * Passes the favorites list to the adapter, or does nothing after release.
     */
    public void setFavorites(List<FavoriteHotspot> favoriteArrayList) {
        if (adapter != null) {
            adapter.setFavorites(favoriteArrayList);
        }
    }

    /**
     * Takes a raw visibility value. The fragment passes only VISIBLE or GONE.
     */
    public void setListVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    /**
     * Adapts the adapter callbacks: onCountryClicked goes to selectCountry, onFavoriteRemoved to
     * removeFavorite and onServerFavorited to addFavorite.
     */
    public void setOnListItemClickListeners(final ServerListFragment.ItemClickListener listener) {
        adapter.setListener(new ServerListAdapter.ServerListListener() {
            @Override
            public void onCountryClicked(HotspotRegion country) {
                listener.selectCountry(country);
            }

            @Override
            public void onFavoriteRemoved(FavoriteHotspot favorite) {
                listener.removeFavorite(favorite);
            }

            @Override
            public void onServerFavorited(Hotspot hotspot) {
                listener.addFavorite(hotspot);
            }
        });
    }

    /**
     * The listener fires when the user pulls the list down.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Attaches the click listener only while the retry button still exists.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            int visibility;
            if (visible) {
                visibility = VISIBLE;
            } else {
                visibility = GONE;
            }
            progressBar.setVisibility(visibility);
        }
    }

    public void setSelectedServer(HotspotRegion server) {
        if (adapter != null) {
            adapter.setSelectedCountry(server);
        }
    }

    /**
     * Replaces the server list first, then marks the selected region through the adapter.
     */
    public void showServers(List<HotspotRegion> servers, HotspotRegion selected) {
        adapter.setServers(servers);
        adapter.setSelectedCountry(selected);
    }

    /**
     * Same adapter refresh as reloadList, and a no-op after release.
     */
    public void refreshFavorites() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Stops the pull-to-refresh spinner that the swipe gesture started.
     */
    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Refreshes the adapter's rows in place, or does nothing after release.
     */
    public void reloadList() {
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
