/*
 * Holds the fixed settings a station client needs: where stations come from (a marketplace or a
 * music territory), which device is calling, the two service base URLs, the request interceptor,
 * the content selector and an optional language. The private constructor is the only place these
 * values are checked, so every instance has passed those checks. The package-private getters then
 * hand the values out unchanged. Instances are made through the nested Builder: its constructor
 * takes the required values and build() runs the checks.
 */
package com.amazon.music.station;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.marketplace.Marketplace;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public final class Configuration {
    private final Marketplace marketplace;
    private final String musicTerritory;
    private final String deviceId;
    private final String deviceType;
    private final URL stationURL;
    private final URL stationBrowseURL;
    private final RequestInterceptor requestInterceptor;
    private final StationContentSelector contentSelector;
    private final String language;

    private Configuration(
    		final Marketplace marketplace,
    		final String musicTerritory,
    		@NonNull final String deviceId,
    		@NonNull final String deviceType,
    		@NonNull final URL stationURL,
    		@NonNull final URL stationBrowseURL,
    		@NonNull final RequestInterceptor requestInterceptor,
    		@NonNull final StationContentSelector contentSelector,
    		final String language) {
    	
    	// Either a marketplace or a music territory must be configured.
    	if(marketplace == null && StringUtils.isEmpty(musicTerritory)) {
    		throw new NullPointerException();
    	}
    	
    	// Validate.notBlank throws NullPointerException for null and IllegalArgumentException for
    	// an empty or whitespace-only string. The URLs, interceptor and selector only need to be
    	// non-null, and language is not checked at all, so it may stay null.
    	Validate.notBlank(deviceId);
    	Validate.notBlank(deviceType);
    	Validate.notNull(stationURL);
    	Validate.notNull(stationBrowseURL);
    	Validate.notNull(requestInterceptor);
    	Validate.notNull(contentSelector);

		this.marketplace = marketplace;
		this.musicTerritory = musicTerritory;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
		this.stationURL = stationURL;
		this.stationBrowseURL = stationBrowseURL;
        this.requestInterceptor = requestInterceptor;
        this.contentSelector = contentSelector;
		this.language = language;
    }

    Marketplace getMarketplace() {
		return marketplace;
	}

    String getMusicTerritory() {
		return musicTerritory;
	}

	String getDeviceId() {
		return deviceId;
	}

	String getDeviceType() {
		return deviceType;
	}

	URL getStationURL() {
		return stationURL;
	}
	
	URL getstationBrowseURL() {
		return stationBrowseURL;
	}

	RequestInterceptor getRequestInterceptor() {
		return requestInterceptor;
	}

	StationContentSelector getContentSelector() {
		return contentSelector;
	}

	String getLanguage() {
		return language;
	}



	/**
	 * Collects arguments without checking them; all validation waits for build(). marketplace is
	 * never assigned here, so it reaches the constructor as null, and build() succeeds only when
	 * musicTerritory is non-empty.
	 */
	public static class Builder {
		private Marketplace marketplace = null;
	    private final String musicTerritory;
	    private final String deviceId;
	    private final String deviceType;
	    private final URL stationURL;
	    private final URL stationBrowseURL;
	    private final RequestInterceptor requestInterceptor;
	    private final StationContentSelector contentSelector;
	    private String language = null;

	    public Builder(@NonNull final String musicTerritory, @NonNull final String deviceId, @NonNull final String deviceType,
				   @NonNull final URL stationURL, @NonNull final URL stationBrowseURL, @NonNull final RequestInterceptor requestInterceptor,
				   @NonNull final StationContentSelector contentSelector) {
			this.musicTerritory = musicTerritory;
			this.deviceId = deviceId;
			this.deviceType = deviceType;
			this.stationURL = stationURL;
			this.stationBrowseURL = stationBrowseURL;
			this.requestInterceptor = requestInterceptor;
			this.contentSelector = contentSelector;
		}

	    /**
	     * Optional; if it is never called, language stays null and the configuration stores it
	     * that way.
	     */
	    public Builder withLanguage(@NonNull final String language) {
	    	this.language = language;
	    	return this;
		}

	    /**
	     * Each call creates a new Configuration from the current values and can throw
	     * NullPointerException or IllegalArgumentException from the constructor checks.
	     */
	    public Configuration build() {
	        return new Configuration(marketplace, musicTerritory, deviceId, deviceType, stationURL, stationBrowseURL, requestInterceptor, contentSelector, language);
	    }
    }
}
