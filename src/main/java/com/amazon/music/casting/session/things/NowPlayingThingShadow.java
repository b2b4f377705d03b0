/*
 * Models the now-playing shadow JSON: a state that holds a desired node for requested changes and
 * a reported node for what the player reports, plus a version and a timestamp. Outgoing shadows
 * are assembled through the nested builders. Each with-method stores a value and returns the same
 * builder, and build wraps the results into a State and then a shadow. Nothing here assigns
 * version or timestamp, so they stay null on built shadows and are set only by deserialization.
 * The enums at the end give the allowed values for play state, volume direction, transport
 * features, loop mode and rating.
 */
package com.amazon.music.casting.session.things;

import com.google.gson.annotations.Expose;

import java.util.Arrays;

/**
 * This is a representation of the JSON structure of the now playing thing shadow
 */

public class NowPlayingThingShadow {
    @Expose private State state;
    private Long version;
    private Long timestamp;

    /**
     * Builds a shadow from a desired node and a reported node; either may be left null, and a
     * default Gson leaves null fields out of its output.
     */
    public static class Builder {
        @Expose private State.DesiredNode desired;
        @Expose private State.ReportedNode reported;

        public Builder withDesiredNode(final State.DesiredNode desired) {
            this.desired = desired;
            return this;
        }

        public Builder withReportedNode(final State.ReportedNode reported) {
            this.reported = reported;
            return this;
        }

        public NowPlayingThingShadow build() {
            // Each call creates a new State and a new shadow, so one builder can produce several
            // shadows that share the same node objects.
            return new NowPlayingThingShadow(new State(desired, reported));
        }
    }

    /**
     * Private, so code outside this class gets instances only from the builder or from
     * deserialization.
     */
    private NowPlayingThingShadow(final State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    /**
     * Null on any shadow made by the builder; only deserialized shadows carry a version.
     */
    public Long getVersion() {
        return version;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "NowPlayingThingShadow{" +
                "state=" + state +
                ", version=" + version +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Holds the two halves of the shadow; either may be null, so readers check before descending
     * into a node.
     */
    public static class State {
        @Expose private DesiredNode desired;
        @Expose private ReportedNode reported;

        /**
         * Follows the same pattern as the outer builder but returns the bare State instead of a
         * wrapped shadow.
         */
        public static class Builder {
            @Expose private DesiredNode desired;
            @Expose private ReportedNode reported;

            public Builder withDesiredNode(final DesiredNode desired) {
                this.desired = desired;
                return this;
            }

            public Builder withReportedNode(final ReportedNode reported) {
                this.reported = reported;
                return this;
            }

            public State build() {
                return new State(desired, reported);
            }
        }

        /**
         * Private, but both builders can reach it because nested classes share private access
         * within the outer class.
         */
        private State(final DesiredNode desired, final ReportedNode reported) {
            this.desired = desired;
            this.reported = reported;
        }

        public DesiredNode getDesiredNode() {
            return desired;
        }

        public ReportedNode getReportedNode() {
            return reported;
        }

        @Override
        public String toString() {
            return "State{" +
                    "desired=" + desired +
                    ", reported=" + reported +
                    '}';
        }

        /**
         * This is a representation of the JSON structure used for the state feature, desired state
         */
        public static class DesiredNode {
            /**
             * Each requested value sits beside a ...TimeStampInMs field that the matching builder
             * method stamps; track information and volume carry their timestamps inside their own
             * objects instead.
             */
            @Expose private Transport transport;
            @Expose private Long transportTimeStampInMs;
            @Expose private TrackInfo trackInformation;
            @Expose private PlayState playState;
            @Expose private Long playStateTimeStampInMs;
            @Expose private LoopMode activeLoopMode;
            @Expose private Long activeLoopModeTimeStampInMs;
            @Expose private Boolean isShuffling;
            @Expose private Long isShufflingTimeStampInMs;
            @Expose private Volume volume;

            public static class Builder {
                @Expose private Transport transport;
                @Expose private Long transportTimeStampInMs;
                @Expose private TrackInfo trackInformation;
                @Expose private Boolean isShuffling;
                @Expose private Long isShufflingTimeStampInMs;
                @Expose private PlayState playState;
                @Expose private Long playStateTimeStampInMs;
                @Expose private LoopMode activeLoopMode;
                /**
                 * build stores this value into the node's activeLoopModeTimeStampInMs field.
                 */
                @Expose private Long activeLoopModeInMs;
                @Expose private Volume volume;

                /**
                 * Sets the desired transport, such as to skip to the next track.
                 *
                 * @param transport            The desired transport.
                 * @param transportTimeStampMs The timestamp to make the request.
                 */
                public Builder withTransport(final Transport transport, final Long transportTimeStampMs) {
                    this.transport = transport;
                    this.transportTimeStampInMs = transportTimeStampMs;
                    return this;
                }

                /**
                 * Seeks to a desired position in the current audio.
                 *
                 * @param trackInfo                The track information holding the position to seek to.
                 * @param trackInfoChangeTimeStamp The timestamp of the request.
                 */
                public Builder withTrackInformation(final TrackInfo trackInfo, final Long trackInfoChangeTimeStamp) {
                    this.trackInformation = trackInfo;
                    // Writes the timestamp into the caller's TrackInfo itself, not a copy, so that
                    // object changes too; a null trackInfo throws NullPointerException here.
                    this.trackInformation.positionInMsTimeStampInMs = trackInfoChangeTimeStamp;
                    return this;
                }

                public Builder withPlayState(final PlayState playState, final Long playStateTimeStampMs) {
                    this.playState = playState;
                    this.playStateTimeStampInMs = playStateTimeStampMs;
                    return this;
                }

                /**
                 * Sets the active loop mode.
                 *
                 * @param loopMode            The new loop mode to use.
                 * @param activeLoopModeInMs The timestamp to make the request.
                 */
                public Builder withLoopMode(final LoopMode loopMode, final Long activeLoopModeInMs) {
                    this.activeLoopMode = loopMode;
                    this.activeLoopModeInMs = activeLoopModeInMs;
                    return this;
                }

                /**
                 * Sets the shuffling boolean.
                 *
                 * @param isShuffling         A boolean if shuffling should be on or not.
                 * @param isShufflingTimeStampInMs The timestamp to make the request.
                 */
                public Builder withIsShuffling(final Boolean isShuffling, final Long isShufflingTimeStampInMs) {
                    this.isShuffling = isShuffling;
                    this.isShufflingTimeStampInMs = isShufflingTimeStampInMs;
                    return this;
                }

                /**
                 * @param volume                    The new desired volume
                 * @param changeDirectionTimeStampInMs The timestamp of the request
                 */
                public Builder withVolumeLevel(final Volume volume, final Long changeDirectionTimeStampInMs) {
                    this.volume = volume;
                    // As with track information, the timestamp goes into the passed Volume itself,
                    // and a null volume throws NullPointerException.
                    volume.changeDirectionTimeStampInMs = changeDirectionTimeStampInMs;
                    return this;
                }

                public DesiredNode build() {
                    // Argument order follows the constructor, with each timestamp right after its
                    // value; any field never set stays null and is omitted by a default Gson.
                    return new DesiredNode(transport, transportTimeStampInMs, trackInformation, playState, playStateTimeStampInMs, activeLoopMode, activeLoopModeInMs, isShuffling, isShufflingTimeStampInMs, volume);
                }
            }

            /**
             * Package-private, so outside this package a node comes only from the builder or from
             * deserialization.
             */
            DesiredNode(final Transport transport, final Long transportTimeStampInMs, final TrackInfo trackInformation, final PlayState playState, final Long playStateTimeStampInMs, final LoopMode activeLoopMode, final Long activeLoopModeTimeStampInMs, final Boolean isShuffling, final Long isShufflingTimeStampInMs, final Volume volume) {
                this.transport = transport;
                this.transportTimeStampInMs = transportTimeStampInMs;
                this.trackInformation = trackInformation;
                this.playState = playState;
                this.playStateTimeStampInMs = playStateTimeStampInMs;
                this.activeLoopMode = activeLoopMode;
                this.activeLoopModeTimeStampInMs = activeLoopModeTimeStampInMs;
                this.isShuffling = isShuffling;
                this.isShufflingTimeStampInMs = isShufflingTimeStampInMs;
                this.volume = volume;
            }

            public Transport getTransport() {
                return transport;
            }

            /**
             * Unboxes the Long field, so it throws NullPointerException when no transport
             * timestamp is set, unlike the other timestamp getters, which return Long.
             */
            public long getTransportTimeStampInMs() {
                return transportTimeStampInMs;
            }

            /**
             * Returns the stored track information object itself, carrying the position timestamp
             * that the builder wrote into it.
             */
            public TrackInfo withTrackInformation() {
                return trackInformation;
            }

            public PlayState getPlayState() {
                return playState;
            }

            public Long getPlayStateTimeStampInMs() {
                return playStateTimeStampInMs;
            }

            public LoopMode getActiveLoopMode() {
                return activeLoopMode;
            }

            public Long getActiveLoopModeTimeStampInMs() {
                return activeLoopModeTimeStampInMs;
            }

            public Boolean isShuffling() { return isShuffling; }

            public Long getIsShufflingTimeStampInMs() { return isShufflingTimeStampInMs; }

            public Volume getVolume() {
                return volume;
            }

            @Override
            public String toString() {
                return "Desired{" +
                        "transport=" + transport +
                        ", transportTimeStampInMs=" + transportTimeStampInMs +
                        ", trackInformation=" + trackInformation +
                        ", playState=" + playState +
                        ", playStateTimeStampInMs=" + playStateTimeStampInMs +
                        ", activeLoopMode=" + activeLoopMode +
                        ", activeLoopModeTimeStampInMs=" + activeLoopModeTimeStampInMs +
                        ", isShuffling=" + isShuffling +
                        ", isShufflingTimeStampInMs=" + isShufflingTimeStampInMs +
                        ", volume=" + volume +
                        '}';
            }

            /**
             * Boxed fields, so any part of a desired volume that is not set stays null rather than
             * zero.
             */
            public static class Volume {
                @Expose public Float level;
                @Expose public VolumeDirection changeDirection;
                @Expose public String changeDirectionRequestId;
                @Expose public Long changeDirectionTimeStampInMs;

                @Override
                public String toString() {
                    return "Volume{" +
                            "level=" + level +
                            "changeDirection=" + changeDirection +
                            "changeDirectionRequestId=" + changeDirectionRequestId +
                            "changeDirectionTimeStampInMs=" + changeDirectionTimeStampInMs +
                            '}';
                }
            }

            /**
             * Holds the position to seek to and the time of that request; the builder fills
             * positionInMsTimeStampInMs.
             */
            public static class TrackInfo {
                @Expose public Long positionInMs;
                @Expose public Long positionInMsTimeStampInMs;

                @Override
                public String toString() {
                    return "TrackInfo{" +
                            "positionInMs=" + positionInMs +
                            "positionInMsTimeStampInMs=" + positionInMsTimeStampInMs +
                            '}';
                }
            }

        }

        /**
         * This is a representation of the JSON structure used for the state feature, reported state
         */
        public static class ReportedNode {
            /**
             * Reported values have no per-field timestamps; optimisticUpdateTimeStampInMs is the
             * node's single time value.
             */
            @Expose private TrackInfo trackInformation;
            @Expose private PlayState playState;
            @Expose private Transport[] availableFeatures;
            @Expose private LoopMode[] availableLoopModes;
            @Expose private LoopMode activeLoopMode;
            @Expose private Boolean isShuffling;
            @Expose private Volume volume;
            @Expose private String queueId;
            @Expose private Long optimisticUpdateTimeStampInMs;

            public static class Builder {
                @Expose private TrackInfo trackInformation;
                @Expose private PlayState playState;
                @Expose private Transport[] availableFeatures;
                @Expose private LoopMode[] availableLoopModes;
                @Expose private LoopMode activeLoopMode;
                @Expose private Boolean isShuffling;
                @Expose private Volume volume;
                @Expose private String queueId;
                @Expose private Long optimisticUpdateTimeStampInMs;

                public Builder withTrackInformation(final TrackInfo trackInformation) {
                    this.trackInformation = trackInformation;
                    return this;
                }

                public Builder withPlayState(final PlayState playState) {
                    this.playState = playState;
                    return this;
                }

                public Builder withAvailableFeatures(final Transport[] availableFeatures) {
                    this.availableFeatures = availableFeatures;
                    return this;
                }

                public Builder withAvailableLoopModes(final LoopMode[] availableLoopModes) {
                    this.availableLoopModes = availableLoopModes;
                    return this;
                }

                public Builder withActiveLoopMode(final LoopMode activeLoopMode) {
                    this.activeLoopMode = activeLoopMode;
                    return this;
                }

                public Builder withIsShuffling(final Boolean shuffleState) {
                    this.isShuffling = shuffleState;
                    return this;
                }

                public Builder withVolume(final Volume volume) {
                    this.volume = volume;
                    return this;
                }

                public Builder withQueueId(final String queueId) {
                    this.queueId = queueId;
                    return this;
                }

                /**
                 * Takes a primitive long, so a built node holds null here only when this method is
                 * never called.
                 */
                public Builder withOptimisticUpdateTimeStampInMs(final long timeStamp) {
                    this.optimisticUpdateTimeStampInMs = timeStamp;
                    return this;
                }

                public ReportedNode build() {
                    return new ReportedNode(trackInformation, playState, availableFeatures,
                            availableLoopModes, activeLoopMode, isShuffling, volume, queueId, optimisticUpdateTimeStampInMs);
                }
            }

            /**
             * Package-private; the parameters map one to one onto the fields, in the order the
             * builder passes them.
             */
            ReportedNode(final TrackInfo trackInfo,
                         final PlayState playState,
                         final Transport[] availableFeatures,
                         final LoopMode[] availableLoopModes,
                         final LoopMode activeLoopMode,
                         final Boolean isShuffling,
                         final Volume volume,
                         final String queueId,
                         final Long optimisticUpdateTimeStampInMs) {
                this.trackInformation = trackInfo;
                this.playState = playState;
                this.availableFeatures = availableFeatures;
                this.availableLoopModes = availableLoopModes;
                this.activeLoopMode = activeLoopMode;
                this.isShuffling = isShuffling;
                this.volume = volume;
                this.queueId = queueId;
                this.optimisticUpdateTimeStampInMs = optimisticUpdateTimeStampInMs;
            }

            public TrackInfo getTrackInformation() {
                return trackInformation;
            }

            public PlayState getPlayState() {
                return playState;
            }

            public Transport[] getAvailableFeatures() {
                return availableFeatures;
            }

            public LoopMode[] getAvailableLoopModes() {
                return availableLoopModes;
            }

            public LoopMode getActiveLoopMode() {
                return activeLoopMode;
            }

            public Boolean getIsShuffling() {
                return isShuffling;
            }

            public Volume getVolume() {
                return volume;
            }

            public String getQueueId() {
                return queueId;
            }

            public Long getOptimisticUpdateTimeStampInMs() {
                return optimisticUpdateTimeStampInMs;
            }

            @Override
            public String toString() {
                // Arrays.toString prints the array contents, and prints null for a missing array,
                // instead of an array identity.
                return "Reported{" +
                        "trackInformation=" + trackInformation +
                        ", playState=" + playState +
                        ", availableFeatures=" + Arrays.toString(availableFeatures) +
                        ", availableLoopModes=" + Arrays.toString(availableLoopModes) +
                        ", activeLoopMode=" + activeLoopMode +
                        ", isShuffling=" + isShuffling +
                        ", volume=" + volume +
                        ", queueId=" + queueId +
                        ", optimisticUpdateTimeStampInMs=" + optimisticUpdateTimeStampInMs +
                        '}';
            }

            /**
             * Primitive floats, so any of these that is missing from the JSON reads as 0 rather
             * than null.
             */
            public static class Volume {
                @Expose public float level;
                @Expose public float min;
                @Expose public float max;
                @Expose public float stepSize;

                @Override
                public String toString() {
                    return "Volume{" +
                            "level=" + level +
                            ", min=" + min +
                            ", max=" + max +
                            ", stepSize=" + stepSize +
                            '}';
                }
            }

            /**
             * Reported position, track length, id, position time and rating; all boxed, so absent
             * values read as null.
             */
            public static class TrackInfo {
                @Expose
                public Long positionInMs;
                @Expose
                public Long maximumPositionInMs;
                @Expose
                public String trackId;
                @Expose
                public Long positionInMsTimeStamp;
                @Expose
                public Rating trackRating;

                @Override
                public String toString() {
                    return "TrackInfo{" +
                            "trackId=" + trackId +
                            ", positionInMs=" + positionInMs +
                            ", positionInMsTimeStamp=" + positionInMsTimeStamp +
                            ", maximumPositionInMs=" + maximumPositionInMs +
                            ", trackRating=" + trackRating +
                            '}';
                }
            }

        }

        /**
         * Gson maps enum constants by name by default, so renaming a constant here changes the
         * JSON it reads and writes, and an unrecognised name deserializes to null.
         */
        public enum PlayState {
            PLAY,
            PAUSE,
            STOP
        }

        public enum VolumeDirection {
            UP,
            DOWN
        }

        /**
         * Serves both as a desired action and, through availableFeatures, as the list of actions
         * the reported side offers.
         */
        public enum Transport {
            PAUSE,
            NEXT,
            PREVIOUS,
            LOOP,
            SHUFFLE,
            RATINGS,
            VOLUME,
            VOLUME_DIRECTIONAL,
            SCRUB
        }

        public enum LoopMode {
            LOOP_OFF,
            LOOP_ALL,
            LOOP_ONE
        }

        public enum Rating {
            THUMBS_UP,
            NEUTRAL,
            THUMBS_DOWN
        }
    }
}
