/*
 * Sends station requests to the two configured endpoints and returns their parsed responses. Queue
 * creation, next tracks and rating go to the station URL with an empty path appended. Sections and
 * recommendations go to the browse URL with a "stations" segment added. Before sending, the browse
 * calls fill in the request from the configuration: the territory or else the marketplace id, the
 * requested content, device id and type, and language. Every call passes the configuration's
 * request interceptor and executes with one shared ObjectMapper.
 */
package com.amazon.music.station;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.storeservice.model.GetStationRecommendationsRequest;
import com.amazon.music.storeservice.model.GetStationRecommendationsResponse;
import com.amazon.musicensembleservice.GetStationRecommendationsCall;
import com.amazon.musicensembleservice.GetStationSectionsCall;
import com.amazon.musicensembleservice.stations.GetStationSectionsRequest;
import com.amazon.musicensembleservice.stations.GetStationSectionsResponse;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksRequest;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksResponse;
import com.amazon.musicplayqueueservice.client.common.RateEntityRequest;
import com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled.CreateQueueCall;
import com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled.GetNextTracksCall;
import com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled.RateEntityCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class StationService  {
	private static final ObjectMapper MAPPER = Mappers.getMapper();
	/**
	 * Only getStationSections reads this field, and there its being non-null decides whether a
	 * retry policy is attached. DefaultRetryPolicy takes an initial timeout in milliseconds, a
	 * retry count and a backoff multiplier: here 20 seconds, one retry, multiplier 1.
	 */
	private RetryPolicy retryPolicy = new DefaultRetryPolicy(20*1000, 1, 1);

    private Configuration configuration;

    public StationService(@NonNull final Configuration configuration) {
        this.configuration = Validate.notNull(configuration);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

	public CreateQueueResponse startStation(final CreateQueueRequest createQueueRequest) throws VolleyError {
		final URL url = getUrl(configuration.getStationURL(), "");
		final CreateQueueCall createQueueCall = new CreateQueueCall(url, createQueueRequest, this.configuration.getRequestInterceptor());
		return createQueueCall.execute(MAPPER);
	}

	public GetNextTracksResponse getTracksForStation(final GetNextTracksRequest getNextTracksRequest) throws VolleyError {
		final URL url = getUrl(configuration.getStationURL(), "");
		final GetNextTracksCall getNextTracksCall = new GetNextTracksCall(url, getNextTracksRequest, this.configuration.getRequestInterceptor());
		return getNextTracksCall.execute( MAPPER );
	}

	public GetStationSectionsResponse getStationSections(final GetStationSectionsRequest getStationSectionsRequest) throws VolleyError {
		final URL url = getUrl(configuration.getstationBrowseURL(), "stations");
		
		final String musicTerritory = getConfiguration().getMusicTerritory();
		// A non-empty territory wins, and the marketplace id is then not sent. Only when the
		// territory is null or empty is the marketplace id set, and if both are absent neither
		// field is set.
		if(!StringUtils.isEmpty(musicTerritory)) {
			getStationSectionsRequest.setMusicTerritory(musicTerritory);
		} else {
			final Marketplace marketplace = getConfiguration().getMarketplace();
			
			if(marketplace != null) {
				getStationSectionsRequest.setMarketplaceId(marketplace.getObfuscatedId());
			}
		}
		
		// These setters write into the caller's request object, so a request reused for a second
		// call already carries the configuration values.
		getStationSectionsRequest.setRequestedContent(getConfiguration().getContentSelector().value);
        getStationSectionsRequest.setDeviceId(getConfiguration().getDeviceId());
        getStationSectionsRequest.setDeviceType(getConfiguration().getDeviceType());
		getStationSectionsRequest.setLang(getConfiguration().getLanguage());

		final GetStationSectionsCall getStationSectionsCall = new GetStationSectionsCall(url, getStationSectionsRequest, this.configuration.getRequestInterceptor());
		if( retryPolicy != null ) {
			getStationSectionsCall.setRetryPolicy(new DefaultRetryPolicy(20*1000, 1, 1));
		}
		return getStationSectionsCall.execute( MAPPER );
	}

	public void rateEntity(final RateEntityRequest rateEntityRequest) throws VolleyError {
		final URL url = getUrl(configuration.getStationURL(), "");
		final RateEntityCall rateEntityCall = new RateEntityCall(url, rateEntityRequest, this.configuration.getRequestInterceptor());
		rateEntityCall.execute( MAPPER );
	}

	public GetStationRecommendationsResponse getStationRecommendations(GetStationRecommendationsRequest getStationRecommendationsRequest) throws VolleyError {
		final URL url = getUrl(configuration.getstationBrowseURL(), "stations");

		final String musicTerritory = getConfiguration().getMusicTerritory();
		if(!StringUtils.isEmpty(musicTerritory)) {
			getStationRecommendationsRequest.setMusicTerritory(musicTerritory);
		} else {
			final Marketplace marketplace = getConfiguration().getMarketplace();

			if(marketplace != null) {
				getStationRecommendationsRequest.setMarketplaceId(marketplace.getObfuscatedId());
			}
		}

		// Same fill-in as for sections, but this call attaches no retry policy of its own.
		getStationRecommendationsRequest.setRequestedContent(getConfiguration().getContentSelector().value);
		getStationRecommendationsRequest.setDeviceId(getConfiguration().getDeviceId());
		getStationRecommendationsRequest.setDeviceType(getConfiguration().getDeviceType());
		getStationRecommendationsRequest.setLang(getConfiguration().getLanguage());

		final GetStationRecommendationsCall getStationRecommendationsCall = new GetStationRecommendationsCall(url, getStationRecommendationsRequest, this.configuration.getRequestInterceptor());
		return getStationRecommendationsCall.execute(MAPPER);
	}

    /**
     * appendEncodedPath adds the segment without escaping it and inserts a slash when the base
     * path lacks one: a base whose path is /api, with "stations", becomes /api/stations. A
     * malformed result is rethrown as an unchecked RuntimeException, so callers never see
     * MalformedURLException.
     */
    private final URL getUrl(final URL baseUrl, final String path) {
		try {
			final String urlString = Uri.parse(baseUrl.toString()).buildUpon().appendEncodedPath(path).build().toString();
			return new URL(urlString);
		} catch (final MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}



}
