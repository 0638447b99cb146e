/*
 * Shows favorite hotspots in a RecyclerView with one row per country code, while keeping the full
 * favorite list beside the deduplicated one. Row counts and positions come from the deduplicated
 * list; recommendation lookups and favorite-removal callbacks scan the full list, so one row can
 * stand for several favorite entries with the same country. setHotspots is the single place that
 * rebuilds the deduplicated list and refreshes the view; addFavorite and removeFavorite change the
 * full list in place, re-sort it and pass it back through setHotspots. Row taps and star taps are
 * forwarded to HotspotListener, and the selected row is found by comparing country id with the
 * selected region's id.
 */
package com.brarorio.rusvpn.hotspot.list.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotspotListAdapter extends RecyclerView.Adapter<HotspotListAdapter.HotspotViewHolder> {
    private List<FavoriteHotspot> hotspots = new ArrayList<>();
    private List<FavoriteHotspot> uniqueHotspots = new ArrayList<>();
    private HotspotRegion selectedServer = null;
    private HotspotListener listener = null;

    /**
     * Linear scan by country code; used by distinctHotspots, which makes deduplication quadratic
     * in list size.
     */
    private boolean containsHotspot(List<FavoriteHotspot> list, FavoriteHotspot item){
        for (FavoriteHotspot i : list) if (i.getCountryCode().equals(item.getCountryCode())) return true;
        return false;
    }
    /**
     * Keeps the first entry per country code in input order, e.g. [DE#1, FR#2, DE#3] becomes
     * [DE#1, FR#2], so sorting before this call decides which entry represents a country.
     */
    private List<FavoriteHotspot> distinctHotspots(List<FavoriteHotspot> list){
        List<FavoriteHotspot> result = new ArrayList<>();
        for (FavoriteHotspot i : list) if (!containsHotspot(result, i)) result.add(i);
        return result;
    }

    /**
     * After this, addFavorite and removeFavorite return early until setHotspots supplies a new
     * list.
     */
    public void clear() {
        hotspots = null;
        selectedServer = null;
        listener = null;
        uniqueHotspots = null;
    }

    /**
     * Matches by id, not by country code, and removes only the first match; the list is then
     * re-sorted and republished, and the loop stops instead of iterating a list that was just
     * reordered.
     */
    public void removeFavorite(FavoriteHotspot fav) {
        if (hotspots == null) return;
        for (Iterator<FavoriteHotspot> iterator = hotspots.iterator(); iterator.hasNext();) {
            FavoriteHotspot f = iterator.next();
            if (f.getId() == fav.getId()) {
                iterator.remove();
                FavoriteHotspot.sortFavorites(hotspots);
                setHotspots(hotspots);
                break;
            }
        }

    }

    public void refresh(){
        notifyDataSetChanged();
    }


    public interface HotspotListener {

        void onHotspotSelected(FavoriteHotspot fav);

        void onFavoriteRemoved(FavoriteHotspot fav);
    }

    @Override
    public HotspotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotspotViewHolder(new HotspotItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(HotspotViewHolder holder, int position) {
        // Positions index the deduplicated list, not the full one.
        holder.bind(uniqueHotspots.get(position), position);
    }

    @Override
    public int getItemCount() {
        return uniqueHotspots.size();
    }

    /**
     * An entry whose id is already present is ignored, so repeated adds do not create duplicates.
     */
    public void addFavorite(FavoriteHotspot favorite) {
        if (hotspots == null) return;
        for (FavoriteHotspot f : hotspots) if (f.getId() == favorite.getId()) return;
        hotspots.add(favorite);
        FavoriteHotspot.sortFavorites(hotspots);
        setHotspots(hotspots);
    }

    public class HotspotViewHolder extends RecyclerView.ViewHolder {
        private final HotspotItemView hotspotView;

        public HotspotViewHolder(View itemView) {
            super(itemView);
            hotspotView = (HotspotItemView) itemView;
        }

        private void handleItemClick(FavoriteHotspot fav, View view) {
            if (listener != null) listener.onHotspotSelected(fav);
        }

        /**
         * The star is switched off at once, before the listener acts; every full-list entry with
         * the same country code is reported, so removing one row removes all favorites it stands
         * for. The adapter's own lists are not changed here.
         */
        private void handleFavoriteClick(FavoriteHotspot fav, View view) {
            hotspotView.setIsFavorite(false);
            if (listener != null) for (FavoriteHotspot h : hotspots)
                if (h.getCountryCode().equals(fav.getCountryCode()))
                    listener.onFavoriteRemoved(h);
        }

        /**
         * Runs on every rebind of a recycled row, so both click lambdas are recreated to capture
         * the hotspot now shown.
         */
        public void bind(FavoriteHotspot hotspot, int position) {
            itemView.setOnClickListener(v -> handleItemClick(hotspot, v));
            hotspotView.setIsSelected(selectedServer != null && hotspot.getCountry().getId() == selectedServer.getId());
            hotspotView.setTextCountry(hotspot.getCountry().getName());
            hotspotView.setFlagImage(hotspot.getCountryCode());
            boolean recommended = false;
            // A row is recommended if any entry of its country has isRecom true; a null value
            // counts as not recommended.
            for (FavoriteHotspot f : hotspots)
                if (f.getCountryCode().equals(hotspot.getCountryCode()))
                    if (f.isRecom() != null && f.isRecom()) {
                        recommended = true;
                        break;
                    }
            hotspotView.setIsRecommended(recommended);
            // Every row shows a filled star because every entry in this adapter is a favorite.
            hotspotView.setIsFavorite(true);
            hotspotView.setOnFavoriteClickListener(view -> handleFavoriteClick(hotspot, view));
            // The first row hides its divider so the list has no line above its top item.
            if (position>0)hotspotView.setTopDividerVisibility(View.VISIBLE);
            else hotspotView.setTopDividerVisibility(View.GONE);
        }
    }

    public void setListener(HotspotListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, so later add and remove calls change that same list object.
     */
    public void setHotspots(List<FavoriteHotspot> hotspots) {
        this.hotspots = hotspots;
        uniqueHotspots = distinctHotspots(hotspots);
        notifyDataSetChanged();
    }

    public void setSelectedServer(HotspotRegion hotspotRegion) {
        selectedServer = hotspotRegion;
        notifyDataSetChanged();
    }
}
