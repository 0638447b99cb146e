/*
 * Adapts a list of HotspotRegion entries to ServerItemView rows, one row per region. On each bind,
 * a row is marked selected when its id matches selectedCountry, and its star comes from the
 * adapter's favorites list. The recommended badge appears when any of the region's hotspots is
 * recommended, and a section label marks where the available-hotspot group starts and ends. Star
 * and row taps go to an optional ServerListListener. Every setter ends in notifyDataSetChanged,
 * and clear() drops the lists so that addFavorite and removeFavorite become no-ops.
 */
package com.brarorio.rusvpn.hotspot.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    @Nullable
    private ServerListListener listener;
    /**
     * Row order comes straight from this list; getItemCount and getServer read it directly.
     */
    private List<HotspotRegion> servers = new ArrayList<>();
    /**
     * Used only to decide star state through containsFavorite; entries are matched by id in add
     * and remove.
     */
    private List<FavoriteHotspot> favorites = new ArrayList<>();
    @Nullable
    private HotspotRegion selectedCountry = null;

    /**
     * A region belongs to the first group when findAvailableHotspot returns a hotspot; bind
     * compares neighbouring rows with this to place labels.
     */
    private boolean hasGroupTitle(int i) {
        HotspotRegion first = getServer(i);
        return first.findAvailableHotspot() != null;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ServerViewHolder(new ServerItemView(viewGroup.getContext()));
    }

    public void clear() {
        servers = null;
        favorites = null;
        selectedCountry = null;
        listener = null;
    }

    public void removeFavorite(FavoriteHotspot favorite) {
        if (favorites == null) {
            return;
        }

        // Removes only the first entry with a matching id, and redraws only when something was
        // removed.
        Iterator<FavoriteHotspot> it = favorites.iterator();
        boolean found = false;
        while (it.hasNext()) {
            FavoriteHotspot cur = it.next();
            if (cur.getId() == favorite.getId()) {
                found = true;
                it.remove();
                break;
            }
        }

        if (found) {
            notifyDataSetChanged();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(@Nullable ServerListListener listener) {
        this.listener = listener;
    }

    public void setServers(@NonNull List<HotspotRegion> servers) {
        this.servers = servers;
        notifyDataSetChanged();
    }

    public void setFavorites(@NonNull List<FavoriteHotspot> favorites) {
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    public void setSelectedCountry(@Nullable HotspotRegion selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public void addFavorite(FavoriteHotspot favorite) {
        if (favorites == null) {
            return;
        }

        boolean found = false;
        // Duplicates are skipped by id, so adding the same favorite twice leaves one entry and
        // causes one redraw.
        for (FavoriteHotspot cur : favorites) {
            if (cur.getId() == favorite.getId()) {
                found = true;
                break;
            }
        }

        if (!found) {
            favorites.add(favorite);
            notifyDataSetChanged();
        }
    }

    public HotspotRegion getServer(int position) {
        return servers.get(position);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder serverViewHolder, int i) {
        serverViewHolder.bind(i);
    }

    class ServerViewHolder extends RecyclerView.ViewHolder {

        public ServerViewHolder(ServerItemView itemView) {
            super(itemView);
        }

        private void onFavoriteClicked(ServerItemView serverItemView,
                                       final HotspotRegion country,
                                       View view) {
            // The star flips at once to the opposite of the current state, before the listener
            // acts; the favorites list changes only through addFavorite or removeFavorite, and the
            // next bind shows whatever that list holds.
            serverItemView.setIsFavorite(!country.containsFavorite(favorites));
            if (listener != null) {
                // Favoriting or unfavoriting acts on every hotspot of the region, with one
                // callback each; removals wrap each hotspot and its region as a FavoriteHotspot.
                if (!country.containsFavorite(favorites)) {
                    for (Hotspot hotspot : country.getHotspots())
                        listener.onServerFavorited(hotspot);
                } else {
                    for (Hotspot hotspot : country.getHotspots()) {
                        FavoriteHotspot favHotspot = FavoriteHotspot.fromHotspot(hotspot, country);
                        listener.onFavoriteRemoved(favHotspot);
                    }
                }
            }
        }

        private void onItemClicked(HotspotRegion pointer, View view) {
            if (listener != null)
                listener.onCountryClicked(pointer);
        }

        void bind(int position) {
            final HotspotRegion pointer = getServer(position);

            ServerItemView serverItemView = (ServerItemView) this.itemView;
            // Matching is by id, not by object identity, so a region object from a later load is
            // still highlighted.
            serverItemView.setIsSelected(pointer != null && selectedCountry != null && pointer.getId() == selectedCountry.getId());
            serverItemView.setTextCountry(pointer.getName());
            serverItemView.setFlagImage(pointer.getCode());

            boolean isRecommended = false;
            // The region counts as recommended as soon as any one of its hotspots has isRecom set.
            for (Hotspot spot : pointer.getHotspots()) {
                if (spot.isRecom()) {
                    isRecommended = true;
                    break;
                }
            }

            serverItemView.setIsRecommended(isRecommended);
            // With availability [yes, yes, no, no], row 0 gets the recommended label, row 2 gets
            // the other-servers label, and rows 1 and 3 get none; if row 0 has no available
            // hotspot, no label appears there.
            if (position == 0 && hasGroupTitle(position)) {
                serverItemView.setLabel(R.string.hotspot_label_recommended_servers);
            } else if (position > 0 && !hasGroupTitle(position) && hasGroupTitle(position - 1)) {
                serverItemView.setLabel(R.string.hotspot_label_other_servers);
            } else
                serverItemView.hideLabel();

            serverItemView.setIsFavorite(pointer.containsFavorite(favorites));
            // Listeners are set on every bind so a recycled view always reports the region it
            // currently shows.
            serverItemView.setOnFavoriteClickListener(v -> onFavoriteClicked(serverItemView, pointer, v));
            serverItemView.setOnClickListener(v -> onItemClicked(pointer, v));

            // The first row has no divider above it.
            if (position > 0)
                serverItemView.setTopDividerVisibility(View.VISIBLE);
            else
                serverItemView.setTopDividerVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for star and row taps; when no listener is set, taps only change the star.
     */
    public interface ServerListListener {
        void onServerFavorited(Hotspot hotspot);

        void onCountryClicked(HotspotRegion pointer);

        void onFavoriteRemoved(FavoriteHotspot favoriteHotspot);
    }
}
