/*
 * Serves a browse catalog of sections, refinements and stations from an in-memory cache filled by
 * one network fetch. The first lookup on an empty cache triggers buildCache, which requests all
 * station sections through StationService. From that single response it derives five views: the
 * section list, refinements per section, stations per refinement, and stations by key and by seed
 * id. Every public method is synchronized on the manager, which is what lets the private builders
 * replace the shared maps without locking of their own. Station recommendations skip the cache and
 * go straight to the service.
 */
package com.amazon.music.station;

import com.amazon.music.station.model.RefinementItem;
import com.amazon.music.station.model.SectionItem;
import com.amazon.music.storeservice.model.GetStationRecommendationsRequest;
import com.amazon.music.storeservice.model.GetStationRecommendationsResponse;
import com.amazon.musicensembleservice.AllowedParentalControls;
import com.amazon.musicensembleservice.stations.Category;
import com.amazon.musicensembleservice.stations.GetStationSectionsRequest;
import com.amazon.musicensembleservice.stations.GetStationSectionsResponse;
import com.amazon.musicensembleservice.stations.Section;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

public final class StationManager {
	private final StationService stationService;
	/**
	 * Sent with every sections fetch; recommendations take their controls as an argument instead.
	 */
	private AllowedParentalControls allowedParentalControls;
	private String musicRequestIdentityContextToken;

	private List<SectionItem> sectionItems;
	private Map<SectionItem, List<RefinementItem>> refinementsBySection;
	private Map<RefinementItem, List<StationItem>> stationItemsByRefinement;
	private Map<String, StationItem> stationItemByKey;
	private Map<String, StationItem> stationItemBySeedId;

	public StationManager(
			final StationService stationService,
			final AllowedParentalControls allowedParentalControls,
			final String musicRequestIdentityContextToken) {

		this.stationService = stationService;
		this.allowedParentalControls = allowedParentalControls;
		this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
	}

	/**
	 * Returns the cached list itself, so all callers share one list until the next rebuild
	 * replaces it.
	 */
	public synchronized List<SectionItem> getSectionItems() throws StationException {
		if(sectionItems == null) {
			buildCache();
		}

		return sectionItems;
	}

	public synchronized List<RefinementItem> getRefinementsBySection(final SectionItem section) throws StationException {
		Validate.notNull(section, "section can't be null");

		if(refinementsBySection == null) {
			buildCache();
		}

		final List<RefinementItem> refinements = refinementsBySection.get(section);

		// An unknown section is reported as a StationException with PROCESSING_ERROR, not as null
		// or an empty list.
		if(refinements == null) {
			throw new StationException("Section: " + section + " does not exist");
		}

		return refinements;
	}

	public synchronized List<StationItem> getStationItemsByRefinement(final RefinementItem refinement) throws StationException {
		Validate.notNull(refinement, "refinement can't be null");

		if(stationItemsByRefinement == null) {
			buildCache();
		}

		final List<StationItem> stationItems = stationItemsByRefinement.get(refinement);

		if(stationItems == null) {
			throw new StationException("Refinement: " + refinement + " does not exist");
		}

		return stationItems;
	}

	public synchronized StationItem getStationItemByKey(final String key) throws StationNotFoundException, StationException {

		Validate.notNull(key, "key can't be null");

		if(stationItemByKey == null) {
			buildCache();
		}

		final StationItem stationItem = stationItemByKey.get(key);

		if(stationItem != null) {
			return stationItem;
		} else if ("A2TD3E6KPR6WBW".equals(key)) {
			return new StationItem(true, true, false, false, "", null, null, null, key);
		} else {
			throw new StationNotFoundException("key " + key + " does not exist");
		}
	}

	public synchronized StationItem getStationItemBySeedId(final String seedId) throws StationNotFoundException, StationException {
		Validate.notNull(seedId, "seedId can't be null");

		if(stationItemBySeedId == null) {
			buildCache();
		}

		final StationItem stationItem = stationItemBySeedId.get(seedId);

		if(stationItem != null) {
			return stationItem;
		} else {
			throw new StationNotFoundException("seedId " + seedId + " does not exist");
		}
	}

	/**
	 * Always goes to the network, even when the cache is already filled.
	 */
	public synchronized void rebuildCache() throws StationException {
		buildCache();
	}

	/**
	 * Not cached: each call builds a fresh request and sends it to the service. The checks require
	 * 0 <= min <= max with max at least 1. So (0, 10) passes, while (5, 3) or (0, 0) throw
	 * IllegalArgumentException. The allowedParentalControls argument is used here in place of the
	 * manager's field.
	 */
	public synchronized GetStationRecommendationsResponse getStationRecommendations(int minResultsPerWidget, int maxResultsPerWidget, AllowedParentalControls allowedParentalControls, Map widgetIdTokenMap) throws VolleyError {
		Validate.isTrue(minResultsPerWidget >= 0);
		Validate.isTrue(maxResultsPerWidget > 0);
		Validate.isTrue(maxResultsPerWidget >= minResultsPerWidget);
		Validate.notNull(allowedParentalControls);

		GetStationRecommendationsRequest getStationRecommendationsRequest = new GetStationRecommendationsRequest();
		getStationRecommendationsRequest.setMinResultsPerWidget(minResultsPerWidget);
		getStationRecommendationsRequest.setMaxResultsPerWidget(maxResultsPerWidget);
		getStationRecommendationsRequest.setAllowedParentalControls(allowedParentalControls);

		// A null token map leaves the request field unset instead of sending null.
		if (widgetIdTokenMap != null) {
			getStationRecommendationsRequest.setWidgetIdTokenMap(widgetIdTokenMap);
		}

		return stationService.getStationRecommendations(getStationRecommendationsRequest);
	}

	/***
	 * To avoid concurrency issues let the calling method lock execution.
	 * This method should not be publically exposed.
	 */
	private void buildCache() throws StationException {
		// The steps run in this order over the same response. A failure in any of them surfaces as
		// a StationException whose reason comes from the wrapped exception's type. That covers a
		// VolleyError from the fetch as well as a NullPointerException from a missing map entry.
		try {
			final GetStationSectionsResponse response = fetchDataOverNetwork();
			buildSectionItems(response);
			buildRefinementsBySection(response);
			buildStationItemsByRefinement(response);
			buildStationItemsByKeyAndSeedId(response);
		} catch (Exception ex) {
			throw new StationException(ex);
		}
	}

	/***
	 * Blocks until network call to StationService.getStationSections completes and returns result
	 * @return GetStationSectionsResponse
	 */
	private GetStationSectionsResponse fetchDataOverNetwork() throws VolleyError {
		final GetStationSectionsRequest request = new GetStationSectionsRequest();
		request.setAllowedParentalControls(allowedParentalControls);
		request.setMusicRequestIdentityContextToken(musicRequestIdentityContextToken);
		return stationService.getStationSections(request);
	}

	private void buildSectionItems(final GetStationSectionsResponse getStationSectionsResponse) {
		final List<Section> sections = getStationSectionsResponse.getSections();
		sectionItems = new ArrayList<>(sections.size());

		for(Section section : sections) {
			sectionItems.add(new SectionItem(section.getSectionId(), section.getSectionTitle()));
		}
	}

	private void buildRefinementsBySection(final GetStationSectionsResponse getStationSectionsResponse) {
		final List<Section> sections = getStationSectionsResponse.getSections();
		// Sections list only category ids; titles and images come from the category map of the
		// whole response.
		final Map<String, Category> categories = getStationSectionsResponse.getCategories();
		refinementsBySection = new HashMap<>(sections.size());

		for(Section section : sections) {
			final List<RefinementItem> refinements = new ArrayList<>();

			for(String categoryId : section.getCategoryMapIds()) {
				final Category category = categories.get(categoryId);
				// A category id with no entry in the map leaves category null, and the dereference
				// throws NullPointerException, which buildCache turns into a PROCESSING_ERROR.
				final RefinementItem refinement = new RefinementItem(category.getTitle(), category.getCategoryId(), category.getForegroundImageUrl());
				refinements.add(refinement);
			}

			// The keys are new SectionItem instances built from the same id and title as those in
			// sectionItems, not the same objects.
			final SectionItem sectionItem = new SectionItem(section.getSectionId(), section.getSectionTitle());
			refinementsBySection.put(sectionItem, refinements);
		}
	}

	private void buildStationItemsByRefinement(final GetStationSectionsResponse getStationSectionsResponse) {
		stationItemsByRefinement = new HashMap<>();
		final Map<String, Category> categories = getStationSectionsResponse.getCategories();
		final Map<String, com.amazon.musicensembleservice.stations.Station> stations = getStationSectionsResponse.getStations();

		// Covers every category in the response, including ones no section references. A station
		// id missing from the station map passes null to StationItem.from, which then throws
		// NullPointerException.
		for(Category category : categories.values()) {
			final RefinementItem refinement = new RefinementItem(category.getTitle(), category.getCategoryId(), category.getForegroundImageUrl());

			final List<String> stationIds = category.getStationMapIds();
			final List<StationItem> stationItems = new ArrayList<>(stationIds.size());

			for(String stationId : stationIds) {
				final com.amazon.musicensembleservice.stations.Station station = stations.get(stationId);
				// The station map id becomes the item's key, so these items share keys with those
				// in stationItemByKey but are separate objects.
				final StationItem stationItem = StationItem.from(station, stationId);
				stationItems.add(stationItem);
			}

			stationItemsByRefinement.put(refinement, stationItems);
		}
	}

	private void buildStationItemsByKeyAndSeedId(final GetStationSectionsResponse getStationSectionsResponse) {
		final Set<Map.Entry<String, com.amazon.musicensembleservice.stations.Station>> entries = getStationSectionsResponse.getStations().entrySet();
		stationItemByKey = new HashMap<>(entries.size());
		stationItemBySeedId = new HashMap<>(stationItemByKey.size());

		for(Map.Entry<String, com.amazon.musicensembleservice.stations.Station> entry : entries) {
			final String key = entry.getKey();
			final com.amazon.musicensembleservice.stations.Station station = entry.getValue();

			final StationItem stationItem = StationItem.from(station, key);
			stationItemByKey.put(key, stationItem);
			// Seed ids are not unique here: if two stations share a seed id, only one stays in
			// this map, and which one depends on HashMap iteration order.
			stationItemBySeedId.put(stationItem.getSeedId(), stationItem);
		}
	}
}
