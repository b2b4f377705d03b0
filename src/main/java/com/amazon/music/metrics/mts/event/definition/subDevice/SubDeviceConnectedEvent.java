/*
 * Builds a version 2 "subDeviceConnected" metrics event. The public constructor records only the
 * sub-device type and the playback instance id. The builder path takes the same two required
 * values and collects an optional name, custom session id and custom session type through chained
 * setters. build() then hands the builder to the private constructor, which adds each optional
 * attribute only when it was set.
 */
package com.amazon.music.metrics.mts.event.definition.subDevice;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.CustomSessionType;

public class SubDeviceConnectedEvent extends MTSEvent {
	
	/**
	 * Shorthand for the builder path with no optional values. Both arguments are passed to
	 * addAttribute whether or not they are null.
	 */
	public SubDeviceConnectedEvent(final String subDeviceType, final String playbackInstanceId) {
		super("subDeviceConnected", 2);
		this.addAttribute("subDeviceType", subDeviceType);
		this.addAttribute("playbackInstanceId", playbackInstanceId);
	}
	
    private SubDeviceConnectedEvent(final Builder builder) {
        super("subDeviceConnected", 2);
        addAttribute("subDeviceType", builder.subDeviceType);
        addAttribute("playbackInstanceId", builder.playbackInstanceId);
        if (builder.subDeviceName != null) {
            addAttribute("subDeviceName", builder.subDeviceName);
        }
        if (builder.customSessionId != null) {
            addAttribute("customSessionId", builder.customSessionId);
        }
        if (builder.customSessionType != null) {
            // The builder stores the enum as it is, and it is reduced to its metric value string
            // only at this point.
            addAttribute("customSessionType", builder.customSessionType.getMetricValue());
        }
	}
    
    public static Builder builder(final String subDeviceType, final String playbackInstanceId) {
        return new Builder(subDeviceType, playbackInstanceId);
    }

    public static class Builder {
    	private String subDeviceType;
        private String subDeviceName;
        private String playbackInstanceId;
        private String customSessionId;
        private CustomSessionType customSessionType;


        private Builder(final String subDeviceType, final String playbackInstanceId) {
            this.subDeviceType = subDeviceType;
            this.playbackInstanceId = playbackInstanceId;
        }

        public Builder withCustomSessionId(final String customSessionId) {
            this.customSessionId = customSessionId;
            return this;
        }

        public Builder withCustomSessionType(final CustomSessionType customSessionType) {
            // A null argument is ignored, so an earlier non-null session type survives.
            // withCustomSessionId and withSubDeviceName instead overwrite their fields, even with
            // null.
            if (customSessionType != null) {
                this.customSessionType = customSessionType;
            }
            return this;
        }

        public Builder withSubDeviceName(final String subDeviceName) {
            this.subDeviceName = subDeviceName;
            return this;
        }
        
        public SubDeviceConnectedEvent build() {
            return new SubDeviceConnectedEvent(this);
        }
    }
}
