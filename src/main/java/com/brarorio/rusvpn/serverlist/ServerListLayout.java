/*
 * Builds the server list screen entirely in code: a white ConstraintLayout holding a
 * swipe-to-refresh RecyclerView, a hidden empty-state panel, a hidden error panel with a retry
 * button, and a progress bar. The fragment calls its setters to switch which panel shows and to
 * push data into the HotspotListAdapter. Adapter row events go through one internal listener to
 * whatever ItemClickListener has been set. release clears the adapter and drops most view
 * references when the screen is destroyed.
 */
package com.brarorio.rusvpn.serverlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.serverlist.ServerListFragment.ItemClickListener;
import com.brarorio.rusvpn.hotspot.list.ui.HotspotListAdapter;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.premium.RestoreButtonStyle;
import com.brarorio.rusvpn.ui.style.label.link.RegistrationSuccessTitleStyle;
import com.brarorio.rusvpn.view.widget.LabeledButton;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ServerListLayout extends ConstraintLayout {


    private ProgressBar progressBar;
    private HotspotListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private RelativeLayout errorView;
    private LabeledButton retryButton;
    /**
     * Set after construction by setOnListItemClickListeners. Until then, row events are dropped by
     * the null checks in setupRecycler.
     */
    private ItemClickListener itemClickListener;

    private RecyclerView recyclerView;

    public ServerListLayout(Activity act) {
        super(act);
        init();
    }

    /**
     * Needs recyclerView to exist already, which is why init creates it first. The list is
     * vertical and not reversed.
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotspotListAdapter();
        // Translates the adapter's selected and removed callbacks into ItemClickListener's clicked
        // and action-requested calls.
        adapter.setListener(new HotspotListAdapter.HotspotListener() {
            @Override
            public void onHotspotSelected(FavoriteHotspot item) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(item);
                }
            }

            @Override
            public void onFavoriteRemoved(FavoriteHotspot item) {
                if (itemClickListener != null) {
                    itemClickListener.onItemActionRequested(item);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void createEmptyView() {
        emptyView = new RelativeLayout(getContext());
        // Starts GONE, so the list is what shows first until setEmptyViewVisible(true) is called.
        emptyView.setVisibility(GONE);
        emptyView.setId(2);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        addView(emptyView);

        AppCompatTextView labelTextView = new AppCompatTextView(getContext());
        RegistrationSuccessTitleStyle.applyStyle(labelTextView);
        // Centred vertically in the full-size panel and stretched across its width.
        labelTextView.setText(R.string.hotspot_label_empty);
        labelTextView.setId(3);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelTextView.setLayoutParams(labelParams);
        emptyView.addView(labelTextView);
    }

    private void createErrorView() {
        errorView = new RelativeLayout(getContext());
        errorView.setVisibility(GONE);
        // Starts GONE, like the empty panel, and is shown only through setErrorViewVisible.
        errorView.setId(4);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        errorView.setLayoutParams(params);
        addView(errorView);

        AppCompatTextView labelTextView = new AppCompatTextView(getContext());
        RegistrationSuccessTitleStyle.applyStyle(labelTextView);
        labelTextView.setText(R.string.service_state_level_no_network);
        // The label needs an id because the retry button is positioned BELOW it by that id.
        labelTextView.setId(5);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelTextView.setLayoutParams(labelParams);
        errorView.addView(labelTextView);

        retryButton = new LabeledButton(getContext());
        retryButton.init(6);
        RestoreButtonStyle.applyStyle(retryButton);
        retryButton.setText(R.string.store_message_button_retry);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        int margins = DimenCache.dpToPx(7);
        // The same converted margin applies on all four sides of the button.
        buttonParams.setMargins(margins, margins, margins, margins);
        // Places the button directly under the no-network label within the error panel.
        buttonParams.addRule(RelativeLayout.BELOW, labelTextView.getId());
        retryButton.setLayoutParams(buttonParams);
        errorView.addView(retryButton);
    }

    @SuppressLint("RestrictedApi")
    private void init() {
        // Id 1 is the value that the constraints on the refresh layout and the progress bar point
        // to, so changing it would detach those constraints.
        setId(1);
        // A clickable root consumes touches that reach it, so taps on empty areas do not fall
        // through to views behind this screen.
        setClickable(true);
        setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

        refreshLayout = new SwipeRefreshLayout(getContext());
        // Children are added in this order: refresh layout, empty panel, error panel, progress
        // bar. Later children draw over earlier ones, so the progress bar sits on top.
        addView(refreshLayout);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.topToTop = 1;
        refreshLayout.setLayoutParams(params);

        recyclerView = new RecyclerView(getContext());
        // The RecyclerView is the refresh layout's only child, which is what the swipe gesture
        // wraps.
        refreshLayout.addView(recyclerView);
        setupRecycler();
        createEmptyView();
        createErrorView();

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(View.GONE);
        // Only its visibility is ever toggled, through setProgressVisible.
        progressBar.setIndeterminate(false);

        // Constrain the progress bar on every side to this layout (id 1)
        LayoutParams progressBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressBarParams.topToTop = 1;
        progressBarParams.bottomToBottom = 1;
        progressBarParams.leftToLeft = 1;
        progressBarParams.startToStart = 1;

        // Both left/right and start/end pairs are set so the bar is centred horizontally in either
        // layout direction.
        progressBarParams.rightToRight = 1;
        progressBarParams.endToEnd = 1;

        progressBar.setLayoutParams(progressBarParams);
        addView(progressBar);
    }

    public void reloadList() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void release() {
        // Clears the adapter before its reference is dropped. After this, the adapter-backed and
        // panel setters find null fields and do nothing.
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        recyclerView = null;
        refreshLayout = null;
        errorView = null;
        emptyView = null;
        retryButton = null;
    }

    public void removeFavorite(FavoriteHotspot item) {
        if (adapter != null) {
            adapter.removeFavorite(item);
        }
    }

    public void showServers(List<FavoriteHotspot> hotspots, HotspotRegion selectedServer) {
        if (adapter != null) {
            // The list is set before the selected server, so the selection applies to the new
            // items.
            adapter.setHotspots(hotspots);
            adapter.setSelectedServer(selectedServer);
        }
    }

    public void setEmptyViewVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setErrorViewVisible(boolean visible) {
        if (errorView != null) {
            errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes a View visibility constant. The fragment maps its boolean to VISIBLE or GONE.
     */
    public void setListVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    public void setOnListItemClickListeners(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Hands the listener straight to the SwipeRefreshLayout, which calls it when the user
        // pulls down.
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setSelectedServer(HotspotRegion server) {
        if (adapter != null) {
            adapter.setSelectedServer(server);
        }
    }

    public void addFavorite(FavoriteHotspot item) {
        if (adapter != null) {
            adapter.addFavorite(item);
        }
    }

    public void stopRefreshing() {
        // Ends the spinner that the pull gesture started. The fragment calls this through
        // stopRefreshing.
        refreshLayout.setRefreshing(false);
    }
}
