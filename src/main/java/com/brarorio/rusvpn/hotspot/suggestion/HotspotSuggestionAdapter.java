/*
 * Array adapter that shows one row per country in a suggestion list filtered by location text.
 * setHotspots keeps the full server list for lookups, while only the first server of each country
 * code becomes a row. Each row shows the name, a flag loaded with Picasso, a favorite star, a
 * recommended mark and a highlight for the selected region. A country counts as favorite when any
 * of its servers is in the favorites list, and tapping the star reports add or remove for each
 * matching server to the SuggestionListener. addFavorite and removeFavorite edit the local
 * favorites list and redraw.
 */
package com.brarorio.rusvpn.hotspot.suggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.data.utils.cloud.CloudApiClient;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.domain.util.FilterableArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HotspotSuggestionAdapter
		extends FilterableArrayAdapter<Hotspot> {
	private SuggestionListener listener;
	private List<Hotspot> hotspots = new ArrayList<>();
	private List<FavoriteHotspot> favorites = new ArrayList<>();
	private HotspotRegion selectedCountry = null;

	public HotspotSuggestionAdapter(Context context) {
		// The filter matches case-insensitive substrings of the location, e.g. "ger" matches
		// "Germany".
		super(context, R.layout.list_item_hotspot_suggestion, new ArrayList<Hotspot>(), (country, filter) -> country.getLocation()
				.toLowerCase()
				.contains(filter.toString()
						.toLowerCase()));
	}

	private boolean containsCountry(List<Hotspot> countries, Hotspot country) {
		for (Hotspot hotspotCountry : countries)
			if (hotspotCountry.getCountryCode().equals(country.getCountryCode()))
				return true;

		return false;
	}

	/**
	 * Keeps the first hotspot seen for each country code in input order, e.g. codes de, de, us
	 * give two rows: the first de and us. Each check scans the result so far, so the cost grows
	 * with the square of the list size.
	 */
	private List<Hotspot> removeDuplicateCountries(List<Hotspot> hotspots) {
		List<Hotspot> countries = new ArrayList<>();

		for (Hotspot country : hotspots)
			if (!containsCountry(countries, country))
				countries.add(country);

		return countries;
	}

	/**
	 * Check for a country to be favorite by checking for any of its servers
	 * to be favorited by user
	 *
	 * @return true if any of country's server is in favorite list
	 */
	private boolean isFavorite(Hotspot country) {
		// Scans the full hotspot list, not the deduplicated rows, since favorites belong to
		// individual servers.
		for (Hotspot server : hotspots) {
			if (country.getCountryCode().equals(server.getCountryCode())) {
				if (server.containsFavorite(favorites))
					return true;
			}
		}
		return false;
	}

	private void onFavoriteClicked(Hotspot country, AppCompatImageView favoriteIcon, View view) {
		// The icon flips at once from the current state, before the listener runs and before the
		// favorites list changes.
		if (!isFavorite(country))
			favoriteIcon.setImageResource(R.drawable.ic_star_on);
		else
			favoriteIcon.setImageResource(R.drawable.ic_star_off);

		if (listener == null) {
			return;
		}

		// Adding reports every server of the country; removing reports every favorite entry with
		// that country code.
		if (!isFavorite(country)) {
			for (Hotspot server : hotspots) {
				if (server.getCountryCode().equals(country.getCountryCode()))
					listener.onFavoriteAdded(server);
			}
		} else {
			for (FavoriteHotspot server : favorites) {
				if (server.getCountryCode().equals(country.getCountryCode()))
					listener.onFavoriteRemoved(server);
			}
		}
	}

	public void addFavorite(FavoriteHotspot favorite) {
		// An entry whose id already exists is skipped, so repeated events don't duplicate a
		// favorite.
		if (favorites == null)
			return;
		for (FavoriteHotspot item : favorites) {
			if (item.getId() == favorite.getId())
				return;
		}

		favorites.add(favorite);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		Hotspot country = getItem(position);

		// Rows without an item get id 0.
		return country != null ? country.getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(R.layout.list_item_hotspot_suggestion, null);
		}

		Hotspot country = getItem(position);

		if (country != null) {
			final TextView cityNameView = convertView.findViewById(R.id.text_view_name);
			final AppCompatImageView flagView = convertView.findViewById(R.id.image_view_flag);
			final AppCompatImageView favoriteIcon = convertView.findViewById(R.id.image_view_favorite);
			final AppCompatImageView recommendedIcon = convertView.findViewById(R.id.image_view_recommended);

			cityNameView.setText(country.getLocation());

			// Every bound value is set on both branches, because a recycled row still carries the
			// icons and background of its previous item.
			if (isFavorite(country))
				favoriteIcon.setImageResource(R.drawable.ic_star_on);
			else
				favoriteIcon.setImageResource(R.drawable.ic_star_off);

			Picasso.get()
					.load(String.format(Locale.getDefault(), "%s/flags/640x480/%s.png", CloudApiClient.baseUrl("https://service.example", ""), country.getCountryCode()))
					.fit()
					.centerCrop()
					.into(flagView);
			favoriteIcon.setOnClickListener(v -> onFavoriteClicked(country, favoriteIcon, v));

			boolean recommended = false;

			// A country is marked recommended when any of its servers is, stopping at the first
			// hit.
			for (Hotspot server : hotspots) {
				if (server.getCountryCode().equals(country.getCountryCode())) {
					if (server.isRecom()) {
						recommended = true;

						break;
					}
				}
			}

			recommendedIcon.setVisibility(recommended ? View.VISIBLE : View.GONE);

			// Compared by country code, so the row for the selected region's country is
			// highlighted; color 0 clears a highlight left on a recycled row.
			if (selectedCountry != null && selectedCountry.getCode().equals(country.getCountryCode()))
				convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hotspot_item_selected));
			else
				convertView.setBackgroundColor(0);
		} else
			convertView = LayoutInflater.from(getContext())
					.inflate(R.layout.list_item_hotspot_suggestion, null);

		return convertView;
	}

	public void removeFavorite(FavoriteHotspot favorite) {
		if (favorites == null)
			return;

		// Removing through the iterator avoids ConcurrentModificationException; only the first
		// matching id goes, and the list is redrawn only when something was removed.
		Iterator<FavoriteHotspot> iter = favorites.iterator();
		while (iter.hasNext()) {
			FavoriteHotspot item = iter.next();
			if (item.getId() == favorite.getId()) {
				iter.remove();
				notifyDataSetChanged();
				break;
			}
		}

	}

	/**
	 * The argument is unused; this hook and onHotspotChanged just redraw all rows.
	 */
	public void onFavoriteChanged(FavoriteHotspot serverItem) {
		notifyDataSetChanged();
	}

	public void onHotspotChanged(Hotspot serverItem) {
		notifyDataSetChanged();
	}

	public void setListener(SuggestionListener listener) {
		this.listener = listener;
	}

	public void setFavorites(List<FavoriteHotspot> favoriteItems) {
		// Keeps the given list reference, so later addFavorite and removeFavorite calls edit that
		// same list.
		this.favorites = favoriteItems;

		notifyDataSetChanged();
	}

	public void setHotspots(List<Hotspot> hotspots, HotspotRegion selected) {
		this.selectedCountry = selected;
		this.hotspots = hotspots;
		// Only the deduplicated list becomes the rows; the full list stays in the field for
		// favorite and recommended lookups.
		super.setItems(removeDuplicateCountries(hotspots));
	}

	/**
	 * Star-tap callbacks; one tap can fire several calls, one per matching server.
	 */
	public interface SuggestionListener {
		void onFavoriteAdded(Hotspot server);

		void onFavoriteRemoved(FavoriteHotspot server);
	}
}
