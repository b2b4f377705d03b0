/*
 * Gson-mapped model of a metadata Thing Shadow document: a State holding an empty desired node and
 * a reported node with the current and next Track, plus version and timestamp. Instances are
 * either filled by Gson from incoming JSON or assembled through the Builder classes, whose build
 * methods pass their fields straight to non-public constructors. Fields marked @Expose are the
 * ones a Gson built with excludeFieldsWithoutExposeAnnotation reads or writes; version and
 * timestamp lack it. The toString methods serve logging and print every field.
 */
package com.amazon.music.casting.session.things;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Represents an AWS IoT Thing Shadow Document
 *
 * The {@link MetadataThingShadow} includes information about a particular Thing
 *
 */
public class MetadataThingShadow {

    /**
     * Final, yet Gson sets it reflectively when deserializing; JSON without a state key leaves it
     * null, while Builder.build always supplies a State.
     */
    @Expose
    private final State state;
    private Long version;
    private Long timestamp;

    /**
     * Private, so outside code gets instances from Gson or from Builder.build.
     */
    private MetadataThingShadow(State state) {
        this.state = state;
    }

    public State getState(){
        return state;
    }

    public Long getVersion(){
        return version;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "MetadataThingShadow{" +
                "state=" + state +
                ", version=" + version +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Holds the desired and reported nodes; either may be null after deserialization when the JSON
     * omits it.
     */
    public static class State {

        @Expose
        private DesiredNode desired;

        @Expose
        private ReportedNode reported;

        /**
         * Package-private; MetadataThingShadow.Builder.build is the caller shown here.
         */
        State(DesiredNode desired, ReportedNode reported) {
            this.desired = desired;
            this.reported = reported;
        }

        /**
         * @return The <code>desired</code> node for this instance of a AWS IoT Thing Shadow
         */
        public DesiredNode getDesiredNode() {
            return this.desired;
        }

        /**
         * @return The reported node for this instance of a AWS IoT Thing Shadow
         */
        public ReportedNode getReportedNode() {
            return this.reported;
        }

        @Override
        public String toString() {
            return "State{" +
                    "desired=" + desired +
                    ", reported=" + reported +
                    '}';
        }

        /**
         * Current and next track of the reported state; either may be null.
         */
        public static class ReportedNode {

            @Expose
            private final Track currentTrack;

            @Expose
            private final Track nextTrack;

            /**
             * Parameter names differ from the field names but map in order: the first becomes
             * currentTrack and the second nextTrack.
             */
            ReportedNode(Track currentTrackMediaInfo, Track nextTrackMediaInfo) {
                this.currentTrack = currentTrackMediaInfo;
                this.nextTrack = nextTrackMediaInfo;
            }

            public Track getCurrentTrack() { return this.currentTrack; }

            public Track getNextTrack() {
                return this.nextTrack;
            }

            @Override
            public String toString() {
                return "Reported{" +
                        "currentTrack=" + currentTrack +
                        ", nextTrack=" + nextTrack +
                        '}';
            }

            public static class Builder {

                @Expose
                private Track currentTrack;

                @Expose
                private Track nextTrack;

                public Builder withCurrentTrack(Track currentTrack) {
                    this.currentTrack = currentTrack;
                    return this;
                }

                public Builder withNextTrack(Track nextTrack) {
                    this.nextTrack = nextTrack;
                    return this;
                }


                public ReportedNode build() {
                    // Each call makes a new node, so one builder can produce several; the Track
                    // objects are shared by reference, not copied.
                    return new ReportedNode(currentTrack, nextTrack);
                }

            }
        }

        /**
         * Represents a "desired" node in an AWS IoT Thing Shadow
         *
         */
        public static class DesiredNode {
            /**
             * With no fields, Gson writes a DesiredNode as an empty object and ignores any keys
             * inside an incoming desired object.
             */
            DesiredNode() {
            }

            @Override
            public String toString() {
                return
                        "Desired{" +
                        "}";
            }

            /**
             * Used to construct an immutable <code>DesiredNode</code> instance
             */
            public static class Builder {
                public DesiredNode build() {
                    // Returns a new empty node on every call.
                    return new DesiredNode();
                }
            }
        }
    }


    /**
     * Flat track description filled by Gson. Every field is public, exposed, and boxed or a
     * reference, so an absent JSON key stays null rather than becoming false or 0.
     */
    public static class Track {

        @Expose
        public Boolean canRateTrack;

        @Expose
        public Boolean canScrubForward;

        @Expose
        public Boolean canScrubBackward;

        @Expose
        public Boolean canSkipForward;

        @Expose
        public Boolean canSkipBackward;

        @Expose
        public String albumArtistName;

        @Expose
        public QueueMetadata queueMetadata;

        @Expose
        public Artist[] albumArtists;

        @Expose
        public String albumAsin;

        @Expose
        public String albumName;

        /**
         * String keys to String values exactly as sent in the JSON; declared as HashMap, so Gson
         * builds that concrete type.
         */
        @Expose
        public HashMap<String, String> artUrlMap;

        @Expose
        public String artistName;

        @Expose
        public Artist[] artists;

        @Expose
        public String asin;

        @Expose
        public String customerId;

        @Expose
        public String bestAvailableQuality;

        @Expose
        public String cleanExplicit;

        /**
         * Length in milliseconds, boxed so a missing value stays null.
         */
        @Expose
        public Long durationInMs;

        @Expose
        public Boolean hasLyrics;

        @Expose
        public String identifier;

        @Expose
        public String identifierType;

        @Expose
        public Boolean isSample;

        @Expose
        public String musicTerritoryOfResidence;

        @Expose
        public String name;

        @Expose
        public String price;

        @Expose
        public String rating;

        @Expose
        public String serviceTier;

        /**
         * Read independently of the single serviceTier string; neither is derived from the other.
         */
        @Expose
        public String[] serviceTiers;

        @Expose
        public String trackId;

        @Expose
        public String playbackFormat;

        /**
         * Wraps the queue id as a nested JSON object under queueMetadata.
         */
        public static class QueueMetadata {

            @Expose
            public String queueId;

            @Override
            public String toString() {
                return "QueueMetadata{" +
                        "queueId=" + queueId +
                        '}';
            }
        }

        /**
         * Element type of both the albumArtists and the artists arrays.
         */
        public static class Artist{

            @Expose
            public String asin;

            @Expose
            public String contributorAsin;

            @Expose
            public String dmid;

            @Expose
            public String musicTerritoryOfResidence;

            @Expose
            public String name;

            /**
             * Each role's sequenceNumber is kept as a String, exactly as received.
             */
            @Expose
            public Role[] roles;

            public static class Role{

                @Expose
                public String sequenceNumber;

                @Expose
                public String type;

                @Override
                public String toString() {
                    return "Role{" +
                            "sequenceNumber=" + sequenceNumber +
                            ", type=" + type +
                            '}';
                }
            }

            @Override
            public String toString() {
                // Every Artist prints with the label AlbumArtists, including entries from the
                // artists array.
                return "AlbumArtists{" +
                        "asin=" + asin +
                        ", contributorAsin=" + contributorAsin +
                        ", dmid=" + dmid +
                        ", musicTerritoryOfResidence=" + musicTerritoryOfResidence +
                        ", name=" + name +
                        ", roles=" + Arrays.toString(roles) +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Arrays.toString and string concatenation print null for absent arrays and objects,
            // so logging a partly filled track does not throw.
            return "TrackMetadata{" +
                    "queueMetadata=" + queueMetadata +
                    ", albumArtistName=" + albumArtistName +
                    ", albumArtists=" + Arrays.toString(albumArtists) +
                    ", albumAsin=" + albumAsin +
                    ", albumName=" + albumName +
                    ", artUrlMap=" + artUrlMap +
                    ", artistName=" + artistName +
                    ", artists=" + Arrays.toString(artists) +
                    ", asin=" + asin +
                    ", canRateTrack=" + canRateTrack +
                    ", canScrubBackward=" + canScrubBackward +
                    ", canScrubForward=" + canScrubForward +
                    ", canSkipBackward=" + canSkipBackward +
                    ", canSkipForward=" + canSkipForward +
                    ", customerId=" + customerId +
                    ", cleanExplicit=" + cleanExplicit +
                    ", durationInMs=" + durationInMs +
                    ", hasLyrics=" + hasLyrics +
                    ", bestAvailableQuality = "+bestAvailableQuality +
                    ", identifier=" + identifier +
                    ", identifierType=" + identifierType +
                    ", isSample=" + isSample +
                    ", musicTerritoryOfResidence=" + musicTerritoryOfResidence +
                    ", name=" + name +
                    ", price=" + price +
                    ", rating=" + rating +
                    ", serviceTier=" + serviceTier +
                    ", serviceTiers=" + Arrays.toString(serviceTiers) +
                    ", trackId=" + trackId +
                    ", playbackFormat=" + playbackFormat +
                    '}';
        }
    }

    /**
     * Builds a {@link MetadataThingShadow} instance
     */
    public static class Builder {

        @Expose
        private State.DesiredNode desired;

        @Expose
        private State.ReportedNode reported;

        /**
         * @param desired
         * @return the <code>Builder</code> instance
         */
        public Builder withDesiredNode(State.DesiredNode desired) {
            this.desired = desired;
            return this;
        }

        /**
         * @param reported
         * @return the <code>Builder</code> instance
         */
        public Builder withReportedNode(State.ReportedNode reported) {
            this.reported = reported;
            return this;
        }

        /**
         * @return a {@link MetadataThingShadow} object
         */
        public MetadataThingShadow build() {
            // Always wraps the two nodes in a fresh State, so a built shadow's getState is never
            // null, though either node may be.
            return new MetadataThingShadow(new State(desired, reported));
        }
    }
}
