/*
 * Holds the settings needed to call the subscription offer service: device ID, device type, music
 * territory, endpoint URL and request interceptor. Values are checked once in the Builder
 * constructor, and MSOSConfiguration copies them from a Builder, so an instance built this way
 * carries non-null fields and non-empty strings.
 */
package com.amazon.music.nautilus;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;

import org.apache.commons.lang3.Validate;

public class MSOSConfiguration {
	private final String deviceId;
	private final String deviceType;
	private final RequestInterceptor requestInterceptor;
	private final String musicTerritory;
	private final URL url;

	public static final class Builder {
		private final String deviceId;
		private final String deviceType;
		private final String musicTerritory;
		private final URL url;
		private final RequestInterceptor requestInterceptor;
		
		public Builder(String deviceId, String deviceType, String musicTerritory, URL url, RequestInterceptor requestInterceptor) {
			// Validate.notEmpty throws NullPointerException for a null string and
			// IllegalArgumentException for an empty one, so a bad argument fails here, before any
			// request is built.
			this.deviceId = Validate.notEmpty(deviceId, "deviceId cannot be null or empty");
			this.deviceType = Validate.notEmpty(deviceType, "deviceType cannot be null or empty");
			this.musicTerritory = Validate.notEmpty(musicTerritory, "Music territory cannot be null");
			this.url = Validate.notNull(url, "musicSubscriptionUrl cannot be null");
			this.requestInterceptor = Validate.notNull(requestInterceptor, "requestInterceptor cannot be null");
		}
		
	}

	public MSOSConfiguration(Builder builder) {
		this.deviceId = builder.deviceId;
		this.deviceType = builder.deviceType;
		this.requestInterceptor = builder.requestInterceptor;
		this.musicTerritory = builder.musicTerritory;
		this.url = builder.url;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getDeviceType() {
		return this.deviceType;
	}

	public RequestInterceptor getRequestInterceptor() {
		return this.requestInterceptor;
	}

	public URL getUrl() {
		return this.url;
	}
	
	public String getMusicTerritory() {
		return this.musicTerritory;
	}
}
