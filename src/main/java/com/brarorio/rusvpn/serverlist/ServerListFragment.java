/*
 * Hosts the server list screen by building a ServerListLayout in onCreateView and then, in
 * onViewCreated, injecting dependencies, attaching itself to the presenter and wiring the layout's
 * refresh, row and retry events to presenter calls. The presenter then drives the display back
 * through the ServerListScreen methods, which mostly forward to the layout. onDestroy detaches the
 * presenter, releases the layout and clears all three references.
 */
package com.brarorio.rusvpn.serverlist;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.hotspot.presenter.ServerListPresenter;
import com.brarorio.rusvpn.main.router.ScreenRouter;

import java.util.List;

public class ServerListFragment extends Fragment implements ServerListScreen {

    /**
     * Callbacks the layout raises for a list row, either a plain tap or the row's secondary
     * action. The layout only forwards them, and this fragment decides what each one means.
     */
    public interface ItemClickListener {
        void onItemClicked(FavoriteHotspot item);

        void onItemActionRequested(FavoriteHotspot item);
    }

    /**
     * Exists from onCreateView until onDestroy. The null checks in the screen methods turn calls
     * made outside that window into no-ops.
     */
    private ServerListLayout layout;

    /**
     * Package-private so that ServerListInjector, in the same package, can assign it.
     */
    ServerListPresenter presenter;

    /**
     * Used only by navigateBack. It is set through ServerListInjector.injectRouter.
     */
    ScreenRouter callback;

    private void requestRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * The clicked view is ignored. Retry asks the presenter for reload, while the swipe gesture
     * asks for refresh.
     */
    private void onRetry(View v) {
        if (presenter != null) {
            presenter.reload();
        }
    }

    private void bindListeners() {
        // Fired by the swipe-to-refresh gesture on the list.
        layout.setOnRefreshListener(() -> {
            requestRefresh();
        });
        // Tapping a row selects the favorite (presenter.selectFavorite), and the row's star removes it (presenter.removeFavorite).
        layout.setOnListItemClickListeners(new ItemClickListener() {
            @Override
            public void onItemClicked(FavoriteHotspot item) {
                presenter.selectFavorite(item);
            }

            @Override
            public void onItemActionRequested(FavoriteHotspot item) {
                if (presenter != null) {
                    presenter.removeFavorite(item);
                }
            }
        });
        layout.setOnRetryClickListener(v -> {
            onRetry(v);
        });
    }

    @Override
    public void showServers(List<FavoriteHotspot> hotspots, HotspotRegion selected) {
        if (layout != null) {
            layout.showServers(hotspots, selected);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run first, because attachView and the listeners bound next call the presenter
        // field.
        AppComponentRegistry.getServerComponent().injectServerList(this);
        presenter.attachView(this);
        // Runs after onCreateView has built the layout, so the layout field is set by this point.
        bindListeners();
    }

    @Override
    public void navigateBack() {
        if (callback != null) {
            callback.goBack();
        }
    }

    @Override
    public void removeFavorite(FavoriteHotspot item) {
        if (layout != null) {
            layout.removeFavorite(item);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reloadList(FavoriteHotspot item) {
        if (layout != null) {
            layout.reloadList();
        }
    }

    @Override
    public void addFavorite(FavoriteHotspot item) {
        if (layout != null) {
            layout.addFavorite(item);
        }
    }

    @Override
    public void setErrorVisible(boolean visible) {
        if (layout != null) {
            layout.setErrorViewVisible(visible);
        }
    }

    @Override
    public void stopRefreshing() {
        layout.stopRefreshing();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (layout != null) {
            layout.setProgressVisible(visible);
        }
    }

    @Override
    public void setListVisible(boolean visible) {
        // A hidden list becomes GONE rather than INVISIBLE, so it takes no space behind the empty
        // or error panel.
        layout.setListVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (layout != null) {
            layout.setEmptyViewVisible(visible);
        }
    }

    @Override
    public void setSelectedServer(HotspotRegion selected) {
        if (layout != null) {
            layout.setSelectedServer(selected);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Entering uses the default animator. Leaving always plays finish_screen_out, whatever
        // transit and nextAnim are.
        if (enter) {
            return super.onCreateAnimator(transit, true, nextAnim);
        } else {
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.finish_screen_out);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded. The view is built in code, and the fragment keeps
        // the reference so it can forward screen calls to it.
        super.onCreateView(inflater, container, savedInstanceState);
        layout = new ServerListLayout(getActivity());
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the layout is released, so the presenter is unhooked
        // before the view parts are torn down.
        if (presenter != null) {
            presenter.detach();
        }
        if (layout != null) {
            layout.release();
        }
        layout = null;
        presenter = null;
        callback = null;
    }
}
