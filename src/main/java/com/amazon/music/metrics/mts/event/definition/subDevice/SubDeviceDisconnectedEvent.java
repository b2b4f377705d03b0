/*
 * Builds a version 2 "subDeviceDisconnected" metrics event, matching the connected event attribute
 * for attribute. The public constructor adds only the sub-device type and the playback instance
 * id. builder(...) collects the same two required values plus an optional name, custom session id
 * and custom session type. build() passes the builder to the private constructor.
 */
package com.amazon.music.metrics.mts.event.definition.subDevice;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.CustomSessionType;

public class SubDeviceDisconnectedEvent extends MTSEvent {
	
	public SubDeviceDisconnectedEvent(final String subDeviceType, final String playbackInstanceId) {
		super("subDeviceDisconnected", 2);
		this.addAttribute("subDeviceType", subDeviceType);
		this.addAttribute("playbackInstanceId", playbackInstanceId);
	}
	
    /**
     * The two required values are always added. Each optional one is added only when non-null, so
     * an unset value produces no attribute at all.
     */
    private SubDeviceDisconnectedEvent(final Builder builder) {
        super("subDeviceDisconnected", 2);
        addAttribute("subDeviceType", builder.subDeviceType);
        addAttribute("playbackInstanceId", builder.playbackInstanceId);
        if (builder.subDeviceName != null) {
            addAttribute("subDeviceName", builder.subDeviceName);
        }
        if (builder.customSessionId != null) {
            addAttribute("customSessionId", builder.customSessionId);
        }
        if (builder.customSessionType != null) {
            // The enum is converted to its string metric value here rather than in the setter.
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
            // Null is skipped rather than stored, so a call with null after a real type keeps the
            // real type.
            if (customSessionType != null) {
                this.customSessionType = customSessionType;
            }
            return this;
        }

        public Builder withSubDeviceName(final String subDeviceName) {
            this.subDeviceName = subDeviceName;
            return this;
        }
        
        public SubDeviceDisconnectedEvent build() {
            return new SubDeviceDisconnectedEvent(this);
        }
    }
}
