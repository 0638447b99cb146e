/*
 * Hosts the server-selection screen. It builds a ServerListLayout as its view and, once that view
 * exists, has the server component inject the presenter and router. It then attaches itself to the
 * presenter and routes the layout's search callbacks to presenter calls. The presenter pushes data
 * back through the ServerListViewApi methods, and most of them forward to the layout only while it
 * is non-null. onDestroyView detaches the presenter and clears the layout, presenter and router,
 * so the null-checked methods drop calls that arrive after that.
 */
package com.brarorio.rusvpn.hotspot.suggestion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.server.presenter.ServerListPresenterApi;

import java.util.List;

/**
 * The view half of the server list. presenter and router are package-private so that
 * ServerListFragmentBinder can set them.
 */
public class ServerListFragment extends Fragment implements ServerListViewApi {

    /**
     * Null until injection in onViewCreated and again after onDestroyView; the null checks in this
     * class rely on that.
     */
    ServerListPresenterApi presenter;
    ScreenRouter router;
    /**
     * Created in onCreateView and returned as the fragment's root view; cleared in onDestroyView.
     */
    private ServerListLayout layout;

    private void onNavIconClicked(View v) {
        if (presenter != null) {
            // The presenter acts on the current search state: it collapses an open search, or
            // hides the keyboard and goes back.
            presenter.onNavigationClick(layout.isSearchExpanded());
        }
    }

    private void setupSearch() {
        layout.setOnToolbarNavIconClickListener(this::onNavIconClicked);
        // The three callbacks map to presenter actions by what they call, not by their names:
        // onFavoriteSelected removes a favorite, onServerSelected adds one, and onServerRemoved
        // selects the server, which hides the keyboard and goes back.
        layout.setSearchListener(new ServerListLayout.SearchListener() {
            @Override
            public void onFavoriteSelected(FavoriteHotspot favoriteHotspot) {
                    presenter.removeFavorite(favoriteHotspot);
            }

            @Override
            public void onServerSelected(Hotspot hotspot) {
                    presenter.addFavorite(hotspot);
            }

            @Override
            public void onServerRemoved(Hotspot hotspot) {
                if(presenter != null) {
                    presenter.selectServer(hotspot);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching before clearing the field lets the presenter unregister its listeners and
        // release its interactor while the reference is still available.
        if (presenter != null) {
            presenter.detach();
        }

        // With these cleared, later presenter callbacks fall into the null checks in the view
        // methods and do nothing.
        layout = null;
        presenter = null;
        router = null;
    }

    @Override
    public void collapseSearch() {
        layout.collapseSearch();
    }

    @Override
    public void showServers(List<HotspotRegion> result, HotspotRegion r) {
        if(layout != null) {
            layout.showServers(result, r);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause(); // ao pausar pra esconder o teclado
    }

    @Override
    public void goBack() {
        if(router != null) {
            router.goBack();
        }
    }

    @Override
    public void removeFavorite(FavoriteHotspot favoriteHotspot) {
        if(layout != null) {
            layout.removeFavorite(favoriteHotspot);
        }
    }

    @Override
    public void showToast(String result) {
        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshFavorite(FavoriteHotspot favoriteHotspot) {
        if(layout != null) {
            layout.refreshFavorite(favoriteHotspot);
        }
    }

    @Override
    public void addFavorite(FavoriteHotspot result) {
        if(layout != null) {
            layout.addFavorite(result);
        }
    }

    @Override
    public void setFavorites(List<FavoriteHotspot> favoriteHotspots) {
        if(layout != null){
            layout.setSearchFavorites(favoriteHotspots);
        }
    }

    @Override
    public void hideKeyboard() {
        // Returns early when the fragment has no activity. Hiding the keyboard needs the focused
        // view's window token, so nothing happens when no view has focus.
        if (getActivity() == null) return;
        View view = getActivity().getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void refreshServer(Hotspot hotspot) {
        if (layout != null) {
            layout.refreshServer(hotspot);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout gets the child fragment manager because its tab pager hosts nested fragments
        // inside this fragment.
        layout = new ServerListLayout(getActivity(), getChildFragmentManager());
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before attachView below, since presenter is still null until the
        // component fills it in.
        AppComponentRegistry.getServerComponent().injectServerSelection(this);

        presenter.attachView(this);

        // setupSearch dereferences layout, which onCreateView has already assigned by the time
        // this runs.
        setupSearch();
    }

    /**
     * Region selection events from the presenter are accepted but have no effect on this screen.
     */
    @Override
    public void onServerUpdated(HotspotRegion region) {
    }
}
