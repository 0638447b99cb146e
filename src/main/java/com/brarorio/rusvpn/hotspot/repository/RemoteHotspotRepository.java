/*
 * Fetches hotspot regions and favorites from the cloud API through Retrofit calls and reports to
 * ValueConsumer callbacks, passing null or false when a request fails or returns no data. Region
 * loading is a chain: getCountries fetches account IP info, loadCountries requests the regular
 * countries for that IP, loadCorporateCountries then requests corporate hotspots, and
 * mergeCountries combines both before the consumer is called. Favorites are read, added and
 * removed by hotspot id through the same API. Methods meant for stored or cached data do nothing
 * or return null here.
 */
package com.brarorio.rusvpn.hotspot.repository;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.account.datasource.AccountSourceFactory;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.favorite.HotspotDto;
import com.brarorio.rusvpn.hotspot.manager.RegionPairCallback;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.model.HotspotSummaryDto;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.hotspot.region.RegionResponse;
import com.brarorio.rusvpn.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoteHotspotRepository implements HotspotRepository {


	@Override
	public HotspotRegion getSelectedCountry() {
		return null;
	}


	// loading countries and corporate countries from backend
	private void loadCountries(final ValueConsumer<List<HotspotRegion>> consumer, final AccountInfo account) {
		// Without an account or with an empty IP there is nothing to request, so the consumer gets
		// null at once.
		if (account == null || account.getIp().isEmpty()) {
			if (consumer != null) consumer.accept(null);
		} else {
			Call<ResponseWrapper<List<RegionResponse>>> c = VpnApplication.getInstance().getCloudClient().getApi().getCountries(account.getIp());
			c.enqueue(new Callback<ResponseWrapper<List<RegionResponse>>>() {
				@Override
				public void onResponse(Call<ResponseWrapper<List<RegionResponse>>> call, Response<ResponseWrapper<List<RegionResponse>>> response) {
					Logger.debug(response.message());
					// Corporate hotspots are requested only after the regular list arrives; if
					// that request fails it yields null, which mergeCountries treats as no
					// corporate entries, so the regular countries still reach the consumer.
					if (response.isSuccessful() && response.body() != null && response.body().data != null) {
						loadCorporateCountries(corporateCountries -> {
							handleCountries(consumer, response, corporateCountries);
						}, account);
					} else {
						// Once a request was sent the consumer must be non-null; only the early
						// branch checks for null.
						consumer.accept(null);
					}
				}

				@Override
				public void onFailure(Call<ResponseWrapper<List<RegionResponse>>> call, Throwable t) {
					Logger.error(t.getMessage());
					consumer.accept(null);
				}

				// The body and its data were checked non-null in onResponse before this helper is
				// reached.
				private void handleCountries(ValueConsumer<List<HotspotRegion>> countriesConsumer, Response<ResponseWrapper<List<RegionResponse>>> response, List<HotspotSummaryDto> corporateCountries) {
					countriesConsumer.accept(mergeCountries(response.body().data, corporateCountries));
				}
			});
		}
	}

	private void loadCorporateCountries(final ValueConsumer<List<HotspotSummaryDto>> consumer, final AccountInfo account) {
		// Same guard as loadCountries: no account or an empty IP gives null without a request.
		if (account == null || account.getIp().isEmpty()) {
			if (consumer != null) consumer.accept(null);
		} else {
			Call<ResponseWrapper<List<HotspotSummaryDto>>> c = VpnApplication.getInstance().getCloudClient().getApi().getCorporateCountries(account.getIp());
			c.enqueue(new Callback<ResponseWrapper<List<HotspotSummaryDto>>>() {
				@Override
				public void onResponse(Call<ResponseWrapper<List<HotspotSummaryDto>>> call, Response<ResponseWrapper<List<HotspotSummaryDto>>> response) {
					Logger.debug(response.message());
					if (response.isSuccessful() && response.body() != null && response.body().data != null) {
						consumer.accept(response.body().data);
					} else {
						consumer.accept(null);
					}
				}

				@Override
				public void onFailure(Call<ResponseWrapper<List<HotspotSummaryDto>>> call, Throwable t) {
					Logger.error(t.getMessage());
					consumer.accept(null);
				}
			});
		}
	}


	/**
	 * Collect all countries and hotspots into common list.
	 * @param reqCountries - countries and hotspots
	 * @param corpCountries - corporate hotspots, treat them as countries
	 */
	private List<HotspotRegion> mergeCountries(List<RegionResponse> reqCountries, List<HotspotSummaryDto> corpCountries) {
		// ids collects every regular region id so corporate regions can be numbered above them.
		List<HotspotRegion> result = new ArrayList<>();
		List<Integer> ids = new ArrayList<>();

		// transform dto into HS elements

		HotspotSummaryDto dto;
		for (RegionResponse cntry : reqCountries) {
			List<Hotspot> hotspots = new ArrayList<>();

			// hotspots
			for (Iterator<HotspotSummaryDto> iterator = cntry.hotspots.data.iterator(); iterator.hasNext();)
			{
				dto = iterator.next();
				// Each hotspot takes its region name from the enclosing country, not from the dto.
				Hotspot hs = new Hotspot(dto.id, dto.key, dto.name, dto.is_recom, dto.country_code, cntry.name, dto.hotspot_ip, dto.is_nearest);
				hotspots.add(hs);
			}

			// country
			HotspotRegion crn = new HotspotRegion(cntry.id, cntry.code, cntry.name, hotspots);
			result.add(crn);
			ids.add(cntry.id);
		}

		// merge with separate corporate country
		if (corpCountries != null && !corpCountries.isEmpty()) {
			// Corporate regions get new ids above the largest regular id so they never collide.
			// For example, ids 3, 7 and 5 give the corporate regions 8, 9 and so on. With no regular
			// country they start at 1.
			int maxId = ids.isEmpty() ? 0 : Collections.max(ids);

			// Every corporate dto becomes a region of its own with a single hotspot, named after
			// the dto and always flagged recommended and nearest.
			for (Iterator<HotspotSummaryDto> iterator = corpCountries.iterator(); iterator.hasNext();) {
				dto = iterator.next();
				List<Hotspot> hotspots = new ArrayList<>();
				Hotspot hs = new Hotspot(dto.id, dto.key, dto.name, true, dto.country_code, dto.name, dto.hotspot_ip, true);
				hotspots.add(hs);
				HotspotRegion corp = new HotspotRegion(++maxId, dto.country_code, dto.name, hotspots);
				result.add(corp);
			}
		}

		// The final order is the one sortRegions imposes, not regular regions followed by
		// corporate ones.
		HotspotRegion.sortRegions(result);
		return result;
	}

	/**
	 * Maps each dto field by field to a FavoriteHotspot and sorts the result with
	 * FavoriteHotspot.sortFavorites; faves must be non-null.
	 */
	private List<FavoriteHotspot> toFavoriteHotspots(List<HotspotDto> faves) {
		List<FavoriteHotspot> result = new ArrayList<>();
		for (Iterator<HotspotDto> iterator = faves.iterator(); iterator.hasNext();) {
			HotspotDto dto = iterator.next();
			FavoriteHotspot hs = new FavoriteHotspot(dto.id, dto.name, dto.country, dto.countryCode, dto.hotspotIp, dto.isRecom, dto.key);
			result.add(hs);
		}

		FavoriteHotspot.sortFavorites(result);
		return result;
	}


	@Override
	public void removeFavorite(final ValueConsumer<Boolean> consumer, FavoriteHotspot hs) {
		// Deletes the favorite on the server by hotspot id; the consumer gets true only for a 2xx
		// response, and false for any other status or a transport failure.
		Call<ResponseBody> call = VpnApplication.getInstance().getCloudClient().getApi().deleteFavoriteHotspot(hs.getId());
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (consumer != null) consumer.accept(response.isSuccessful());
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (consumer != null) consumer.accept(false);
			}
		});
	}

	@Override
	public void getFavorites(final ValueConsumer<List<FavoriteHotspot>> consumer) {
		// A successful response with data gives the converted, sorted favorites; a non-2xx status,
		// a missing body or data, or a transport error gives null.
		Call<ResponseWrapper<List<HotspotDto>>> call = VpnApplication.getInstance().getCloudClient().getApi().getFavoriteCountries();
		call.enqueue(new Callback<ResponseWrapper<List<HotspotDto>>>() {
			@Override
			public void onResponse(Call<ResponseWrapper<List<HotspotDto>>> call, Response<ResponseWrapper<List<HotspotDto>>> response) {
				Logger.debug(response.message());
				if (response.isSuccessful() && response.body() != null && response.body().data != null) {
					consumer.accept(toFavoriteHotspots(response.body().data));
				} else {
					consumer.accept(null);
				}
			}

			@Override
			public void onFailure(Call<ResponseWrapper<List<HotspotDto>>> call, Throwable t) {
				Logger.error(t.getMessage());
				consumer.accept(null);
			}
		});
	}

	@Override
	public void selectCountry(RegionPairCallback consumer, HotspotRegion oldCountry, HotspotRegion newCountry) {
		// nothing to do
	}

	@Override
	public void getCountries(final ValueConsumer<List<HotspotRegion>> consumer) {
		// The country request is keyed by IP, so the IP info is looked up first; loadCountries
		// handles a missing account.
		AccountSourceFactory.newRemoteSource().fetchIpInfo(account -> loadCountries(consumer, account));
	}

	@Override
	public void updateCountry(ValueConsumer<HotspotRegion> consumer, HotspotRegion country) {
		// nothing to do
	}

	@Override
	public void setCountries(ValueConsumer<List<HotspotRegion>> consumer, List<HotspotRegion> countries) {
		// nothing to do
	}

	@Override
	public void setFavorites(ValueConsumer<List<FavoriteHotspot>> consumer, List<FavoriteHotspot> favorites) {
		// nothing to do
	}

	@Override
	public void addFavorite(final ValueConsumer<Boolean> consumer, FavoriteHotspot hs) {
		// Works like removeFavorite but adds the hotspot id to the server-side favorites.
		Call<ResponseBody> call = VpnApplication.getInstance().getCloudClient().getApi().addFavoriteHotspot(hs.getId());
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (consumer != null) consumer.accept(response.isSuccessful());
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (consumer != null) consumer.accept(false);
			}
		});
	}

	@Override
	public void logout() {
		// nothing to do
	}

	@Override
	public void getConnectedCountry(ValueConsumer<HotspotRegion> consumer) {
		// nothing to do
	}

	@Override
	public void clear() {
		// nothing to do
	}

	@Override
	public List<HotspotRegion> getCachedCountries() {
		// nothing to do
		return null;
	}

	@Override
	public List<FavoriteHotspot> getCachedFavorites() {
		// nothing to do
		return null;
	}
}
