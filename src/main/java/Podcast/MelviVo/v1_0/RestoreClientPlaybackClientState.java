/*
 * Holds four nullable string identifiers and a nullable Long progress in milliseconds on top of
 * ClientState, with value semantics and a fluent Builder. equals and hashCode both start from the
 * ClientState result and then cover the same five fields, so equal instances hash alike as long as
 * ClientState keeps that contract. compareTo walks the fields in a fixed sequence with nulls first
 * and lets ClientState break ties. Builder collects values and copies them onto a fresh instance
 * through populate.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;

public class RestoreClientPlaybackClientState extends ClientState {
    private String currentEntityReferenceId;
    private String episodeId;
    private Long lastDeactivatingPlayerProgressMilliseconds;
    private String podcastId;
    private String queueId;
    /**
     * Computed once and mixed into every hashCode, so this class adds a fixed per-class term on
     * top of its field hashes.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.RestoreClientPlaybackClientState");

    public RestoreClientPlaybackClientState() {
    }

    public static RestoreClientPlaybackClientState.Builder builder() {
        return new RestoreClientPlaybackClientState.Builder();
    }

    /**
     * Null-safe equality: true for the same reference, including both null; otherwise defers to
     * lhs.equals, and a null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs ? true : lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode starts from 1 and folds each element as 31*h plus its hash, with null adding
     * 0, so the order of the arguments changes the result.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares currentEntityReferenceId, queueId, podcastId,
     * lastDeactivatingPlayerProgressMilliseconds and then episodeId, and leaves ties to
     * ClientState. This sequence is not the declaration order, and reordering the blocks changes
     * sort results.
     */
    @Deprecated
    public int compareTo(@Deprecated SOAObject other) {
        // A null argument puts this instance first, and an argument of any other SOAObject type
        // returns 1, so that argument sorts ahead of this one.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else if (!(other instanceof RestoreClientPlaybackClientState)) {
            return 1;
        } else {
            RestoreClientPlaybackClientState rhs = (RestoreClientPlaybackClientState)other;
            String lhsCurrentEntityReferenceId = this.getCurrentEntityReferenceId();
            String rhsCurrentEntityReferenceId = rhs.getCurrentEntityReferenceId();
            int cmp;
            // The reference check skips the block when both values are null or the same object;
            // otherwise a null side sorts first, so null against "q1" returns -1 and "q1" against
            // null returns 1.
            if (lhsCurrentEntityReferenceId != rhsCurrentEntityReferenceId) {
                if (lhsCurrentEntityReferenceId == null) {
                    return -1;
                }

                if (rhsCurrentEntityReferenceId == null) {
                    return 1;
                }

                cmp = lhsCurrentEntityReferenceId.compareTo(rhsCurrentEntityReferenceId);
                if (cmp != 0) {
                    return cmp;
                }
            }

            String lhsQueueId = this.getQueueId();
            String rhsQueueId = rhs.getQueueId();
            if (lhsQueueId != rhsQueueId) {
                if (lhsQueueId == null) {
                    return -1;
                }

                if (rhsQueueId == null) {
                    return 1;
                }

                cmp = lhsQueueId.compareTo(rhsQueueId);
                if (cmp != 0) {
                    return cmp;
                }
            }

            String lhsPodcastId = this.getPodcastId();
            String rhsPodcastId = rhs.getPodcastId();
            if (lhsPodcastId != rhsPodcastId) {
                if (lhsPodcastId == null) {
                    return -1;
                }

                if (rhsPodcastId == null) {
                    return 1;
                }

                cmp = lhsPodcastId.compareTo(rhsPodcastId);
                if (cmp != 0) {
                    return cmp;
                }
            }

            Long lhsLastDeactivatingPlayerProgressMilliseconds = this.getLastDeactivatingPlayerProgressMilliseconds();
            Long rhsLastDeactivatingPlayerProgressMilliseconds = rhs.getLastDeactivatingPlayerProgressMilliseconds();
            // Boxed Longs are compared by reference here, so two distinct Long objects with the
            // same value fall through to compareTo, which returns 0, and the comparison moves on.
            if (lhsLastDeactivatingPlayerProgressMilliseconds != rhsLastDeactivatingPlayerProgressMilliseconds) {
                if (lhsLastDeactivatingPlayerProgressMilliseconds == null) {
                    return -1;
                }

                if (rhsLastDeactivatingPlayerProgressMilliseconds == null) {
                    return 1;
                }

                cmp = lhsLastDeactivatingPlayerProgressMilliseconds.compareTo(rhsLastDeactivatingPlayerProgressMilliseconds);
                if (cmp != 0) {
                    return cmp;
                }
            }

            String lhsEpisodeId = this.getEpisodeId();
            String rhsEpisodeId = rhs.getEpisodeId();
            if (lhsEpisodeId != rhsEpisodeId) {
                if (lhsEpisodeId == null) {
                    return -1;
                }

                if (rhsEpisodeId == null) {
                    return 1;
                }

                cmp = lhsEpisodeId.compareTo(rhsEpisodeId);
                if (cmp != 0) {
                    return cmp;
                }
            }

            // All five fields tie, so ClientState decides; it receives the original argument, not
            // the cast.
            return super.compareTo(other);
        }
    }

    /**
     * instanceof also rejects null. The ClientState check runs first, and the field checks stop at
     * the first mismatch.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RestoreClientPlaybackClientState)) {
            return false;
        } else {
            RestoreClientPlaybackClientState that = (RestoreClientPlaybackClientState)other;
            return super.equals(other) && internalEqualityCheck(this.getCurrentEntityReferenceId(), that.getCurrentEntityReferenceId()) && internalEqualityCheck(this.getQueueId(), that.getQueueId()) && internalEqualityCheck(this.getPodcastId(), that.getPodcastId()) && internalEqualityCheck(this.getLastDeactivatingPlayerProgressMilliseconds(), that.getLastDeactivatingPlayerProgressMilliseconds()) && internalEqualityCheck(this.getEpisodeId(), that.getEpisodeId());
        }
    }

    public String getCurrentEntityReferenceId() {
        return this.currentEntityReferenceId;
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public Long getLastDeactivatingPlayerProgressMilliseconds() {
        return this.lastDeactivatingPlayerProgressMilliseconds;
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public String getQueueId() {
        return this.queueId;
    }

    /**
     * Uses the same five fields as equals, plus the ClientState hash and the per-class constant.
     */
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getCurrentEntityReferenceId(), this.getQueueId(), this.getPodcastId(), this.getLastDeactivatingPlayerProgressMilliseconds(), this.getEpisodeId());
    }

    public void setCurrentEntityReferenceId(String currentEntityReferenceId) {
        this.currentEntityReferenceId = currentEntityReferenceId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setLastDeactivatingPlayerProgressMilliseconds(Long lastDeactivatingPlayerProgressMilliseconds) {
        this.lastDeactivatingPlayerProgressMilliseconds = lastDeactivatingPlayerProgressMilliseconds;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    /**
     * Fields stay null until a with method sets them, and each build call creates a new instance,
     * so one builder can produce several objects carrying the same values.
     */
    public static class Builder extends ClientState.Builder {
        protected String currentEntityReferenceId;
        protected String episodeId;
        protected Long lastDeactivatingPlayerProgressMilliseconds;
        protected String podcastId;
        protected String queueId;

        public Builder() {
        }

        public RestoreClientPlaybackClientState build() {
            RestoreClientPlaybackClientState result = new RestoreClientPlaybackClientState();
            this.populate(result);
            return result;
        }

        /**
         * Runs the ClientState populate first so inherited fields are set, then copies the five
         * fields, overwriting whatever the instance held.
         */
        protected void populate(RestoreClientPlaybackClientState toPopulate) {
            super.populate(toPopulate);
            toPopulate.setCurrentEntityReferenceId(this.currentEntityReferenceId);
            toPopulate.setQueueId(this.queueId);
            toPopulate.setPodcastId(this.podcastId);
            toPopulate.setLastDeactivatingPlayerProgressMilliseconds(this.lastDeactivatingPlayerProgressMilliseconds);
            toPopulate.setEpisodeId(this.episodeId);
        }

        /**
         * Each with method returns this for chaining, e.g.
         * builder().withQueueId("q").withEpisodeId("e").build() leaves the other three fields
         * null.
         */
        public RestoreClientPlaybackClientState.Builder withCurrentEntityReferenceId(String currentEntityReferenceId) {
            this.currentEntityReferenceId = currentEntityReferenceId;
            return this;
        }

        public RestoreClientPlaybackClientState.Builder withEpisodeId(String episodeId) {
            this.episodeId = episodeId;
            return this;
        }

        public RestoreClientPlaybackClientState.Builder withLastDeactivatingPlayerProgressMilliseconds(Long lastDeactivatingPlayerProgressMilliseconds) {
            this.lastDeactivatingPlayerProgressMilliseconds = lastDeactivatingPlayerProgressMilliseconds;
            return this;
        }

        public RestoreClientPlaybackClientState.Builder withPodcastId(String podcastId) {
            this.podcastId = podcastId;
            return this;
        }

        public RestoreClientPlaybackClientState.Builder withQueueId(String queueId) {
            this.queueId = queueId;
            return this;
        }
    }
}
