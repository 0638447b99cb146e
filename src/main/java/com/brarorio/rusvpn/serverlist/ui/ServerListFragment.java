/*
 * Hosts the server list screen, built in code by ServerListView, and links it to a
 * HotspotPresenter. onCreateView builds the view. onViewCreated then runs injection, attaches this
 * fragment to the presenter and wires the view's swipe, item and retry events to presenter calls.
 * The presenter pushes state back through the ServerListScreen methods, and each one forwards to
 * the view. onDestroy detaches the presenter, releases the view and clears all three references.
 */
package com.brarorio.rusvpn.serverlist.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.hotspot.presenter.HotspotPresenter;

import java.util.List;

/**
 * Hosts a ServerListView and passes presenter calls on to it. view exists only between
 * onCreateView and onDestroy. Most screen methods check it for null and drop the call outside that
 * window.
 */
public class ServerListFragment extends Fragment implements ServerListScreen {

    /**
     * Package-private so ServerListFragmentSetters can assign it. close uses it to go back and
     * does nothing while it is null.
     */
    ScreenRouter callback;

    /**
     * Package-private so ServerListFragmentSetters can assign it. It receives every user action
     * that bindListeners wires up.
     */
    HotspotPresenter presenter;

    private ServerListView view;

    @Override
    public void addFavorite(FavoriteHotspot hotspot) {
        if (view != null) {
            view.addFavorite(hotspot);
        }
    }

    @Override
    public void close() {
        if (callback != null) {
            callback.goBack();
        }
    }

    /**
     * Entering keeps the default animator from super. Leaving always plays finish_screen_out,
     * whatever nextAnim asks for.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return super.onCreateAnimator(transit, true, nextAnim);
        } else {
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.finish_screen_out);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The whole layout is built in the ServerListView constructor, so the inflater and
        // container are not used for it.
        view = new ServerListView(getActivity());
        return view;
    }

    /**
     * Detaching the presenter before releasing the view stops further screen calls. Nulling the
     * fields afterwards makes the null-checked screen methods drop any late call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detach();
        }

        if (view != null) {
            view.release();
        }

        view = null;
        presenter = null;
        callback = null;
    }

    @Override
    public void hideRefresh() {
        view.hideRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before attachView, which dereferences presenter without a check, so presenter
        // has to be assigned by this point.
        AppComponentRegistry.getServerComponent().injectServerDetails(this);
        presenter.attachView(this);
        // Runs after onCreateView has set view, because bindListeners uses it directly.
        bindListeners();
    }

    @Override
    public void removeFavorite(FavoriteHotspot hotspot) {
        if (view != null) {
            view.removeFavorite(hotspot);
        }
    }

    /**
     * Ends in the view's reloadList, which refreshes the whole adapter.
     */
    @Override
    public void reloadList(FavoriteHotspot hotspot) {
        if (view != null) {
            view.reloadList();
        }
    }

    @Override
    public void refreshFavorites(Hotspot server) {
        if (view != null) {
            view.refreshFavorites();
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (view != null) {
            view.setEmptyViewVisible(visible);
        }
    }

    @Override
    public void setErrorVisible(boolean visible) {
        if (view != null) {
            view.setErrorViewVisible(visible);
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE. Only the RecyclerView changes, while the swipe
     * layout around it stays.
     */
    @Override
    public void setListVisible(boolean visible) {
        view.setListVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (view != null) {
            view.setProgressVisible(visible);
        }
    }

    @Override
    public void setSelectedServer(HotspotRegion server) {
        if (view != null) {
            view.setSelectedServer(server);
        }
    }

    @Override
    public void showFavorites(List<FavoriteHotspot> favorites) {
        if (view != null) {
            view.setFavorites(favorites);
        }
    }

    /**
     * Needs only the context, not the view.
     */
    @Override
    public void showMessage(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showServers(List<HotspotRegion> servers, HotspotRegion selected) {
        if (view != null) {
            view.showServers(servers, selected);
        }
    }

    /**
     * Swipe-to-refresh goes to refreshContent and the retry button to reloadContent. Item clicks
     * go to the presenter's addFavorite, selectCountry and removeFavorite.
     */
    private void bindListeners() {
        view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        view.setOnListItemClickListeners(new ItemClickListener() {
            @Override
            public void addFavorite(Hotspot hotspot) {
                presenter.addFavorite(hotspot);
            }

            @Override
            public void selectCountry(HotspotRegion country) {
                if (presenter != null) {
                    presenter.selectCountry(country);
                }
            }

            @Override
            public void removeFavorite(FavoriteHotspot favorite) {
                presenter.removeFavorite(favorite);
            }
        });
        view.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetry(view);
            }
        });
    }

    /**
     * The clicked view argument is ignored. Retry asks the presenter to reload, while a swipe asks
     * it to refresh.
     */
    private void onRetry(View view) {
        if (presenter != null) {
            presenter.reloadContent();
        }
    }

    private void refresh() {
        if (presenter != null) {
            presenter.refreshContent();
        }
    }

    /**
     * Fragment-side contract for list clicks. ServerListView turns the adapter's
     * ServerListListener callbacks into these three calls.
     */
    public interface ItemClickListener {
        void addFavorite(Hotspot hotspot);

        void selectCountry(HotspotRegion country);

        void removeFavorite(FavoriteHotspot favorite);
    }
}
