package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Use this element to remove tracks from a playlist.
 */
public class RemoveTracksFromPlaylistRequest extends AuthorizationRequiredRequest {
    /**
     * Arrays.hashCode of a single element is 31 plus that element's hash. Through this, the class
     * name feeds into every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.RemoveTracksFromPlaylistRequest");

    /**
     * Playlist entry identifiers for playlist tracks to be removed.
     */
    private List<String > entryIds;

    /**
     * Unique playlist identifier.
     */
    private String playlistId;

    /**
     * Playlist version.
     */
    private String version;

    /**
     * Default constructor.
     */
    public RemoveTracksFromPlaylistRequest() {
        super();
      }

    /**
     * @return Builder
     */
    public static RemoveTracksFromPlaylistRequest.Builder builder() {
        // Each call returns a fresh builder. One builder may call build repeatedly.
        return new RemoveTracksFromPlaylistRequest.Builder();
    }
    /**
     * Internal helper to check for non-matching objects.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
      // True when both are null or are the same reference. A null lhs is never equal to a non-null
      // rhs.
      return ((lhs) == (rhs))||((lhs)!= null && (lhs).equals((rhs)));
    }
    /**
     * Internal helper for the hashCode method in the base class.
     */
    private static int internalHashCodeCompute(Object... objs) {
      // Argument order matters, because Arrays.hashCode(a, b) and Arrays.hashCode(b, a) generally
      // differ.
      return Arrays.hashCode(objs);
    }
    /**
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated AuthorizationRequiredRequest obj) {
      // A null argument ranks after this object (-1). A request of another type ranks before it
      // (1).
      if ((obj)== null) {
            return (- 1);
      }
      if ((obj)== this) {
            return 0;
      }
      if (!(obj instanceof RemoveTracksFromPlaylistRequest)) {
            return 1;
      } else {
            RemoveTracksFromPlaylistRequest rhs = ((RemoveTracksFromPlaylistRequest)(obj));
            {
                  // Keys are compared in this order: version, entryIds, playlistId, then the base
                  // fields. The first difference decides.
                  Object lhsI = this.getVersion();
                  String rhsI = rhs.getVersion();
                  // The same reference, or both null, counts as equal on this key. Otherwise a
                  // null value sorts first.
                  if ((lhsI)!= (rhsI)) {
                        if ((lhsI) == null) {
                              return (- 1);
                        }
                        if ((rhsI) == null) {
                              return 1;
                        }
                        // String order goes character by character, so version "10" sorts before
                        // "9".
                        int comparisonResult = ((Comparable)(lhsI)).compareTo(rhsI);
                        if (comparisonResult!= 0) {
                              return comparisonResult;
                        }
                  }
            }
            {
                  Object lhsI = this.getEntryIds();
                  List<String > rhsI = rhs.getEntryIds();
                  if ((lhsI)!= (rhsI)) {
                        if ((lhsI) == null) {
                              return (- 1);
                        }
                        if ((rhsI) == null) {
                              return 1;
                        }
                        // A List is ordered here by hash code when it is not Comparable. Two
                        // different lists with equal hash codes count as equal on this key, and
                        // playlistId then decides.
                        if ((lhsI)instanceof Comparable) {
                              int comparisonResult = ((Comparable)(lhsI)).compareTo(rhsI);
                              if (comparisonResult!= 0) {
                                    return comparisonResult;
                              }
                        } else {
                              if (!(lhsI).equals(rhsI)) {
                                    int lhsIHash = (lhsI).hashCode();
                                    int rhsIHash = (rhsI).hashCode();
                                    if (lhsIHash < rhsIHash) {
                                          return (- 1);
                                    }
                                    if (lhsIHash > rhsIHash) {
                                          return 1;
                                    }
                              }
                        }
                  }
            }
            {
                  Object lhsI = this.getPlaylistId();
                  String rhsI = rhs.getPlaylistId();
                  if ((lhsI)!= (rhsI)) {
                        if ((lhsI) == null) {
                              return (- 1);
                        }
                        if ((rhsI) == null) {
                              return 1;
                        }
                        int comparisonResult = ((Comparable)(lhsI)).compareTo(rhsI);
                        if (comparisonResult!= 0) {
                              return comparisonResult;
                        }
                  }
            }
            // Reached only when version, entryIds and playlistId are all equal.
            int superCompares = super.compareTo(obj);
            return superCompares;
      }

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof RemoveTracksFromPlaylistRequest)) {
            return false;
      }
      RemoveTracksFromPlaylistRequest rhs = ((RemoveTracksFromPlaylistRequest)(obj));
      // The base fields are checked first. Because the test is instanceof, a subclass instance can
      // be equal to this one.
      return ((super.equals(obj))
            &&internalEqualityCheck(this.getVersion(), rhs.getVersion()))
            &&internalEqualityCheck(this.getEntryIds(), rhs.getEntryIds())
            &&internalEqualityCheck(this.getPlaylistId(), rhs.getPlaylistId());
    }
    /**
     * Playlist entry identifiers for playlist tracks to be removed.
     * @return Playlist entry identifiers for playlist tracks to be removed.
     */
    public List<String > getEntryIds() {
      return this.entryIds;
    }
    /**
     * Unique playlist identifier.
     * @return Unique playlist identifier.
     */
    public String getPlaylistId() {
      return this.playlistId;
    }
    /**
     * Playlist version.
     * @return Playlist version.
     */
    public String getVersion() {
      return this.version;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
      // Hashes exactly the fields that equals compares, so equal objects get equal hashes.
      return internalHashCodeCompute(super.hashCode(), RemoveTracksFromPlaylistRequest.classNameHashCode, getVersion(), getEntryIds(), getPlaylistId());
    }
    /**
     * Playlist entry identifiers for playlist tracks to be removed.
     * @param entryIds Playlist entry identifiers for playlist tracks to be removed.
     */
    public void setEntryIds(List<String > entryIds) {
      // Stores the caller's list itself, so later changes to that list are visible through this
      // request.
      this.entryIds = entryIds;
    }
    /**
     * Unique playlist identifier.
     * @param playlistId Unique playlist identifier.
     */
    public void setPlaylistId(String playlistId) {
      this.playlistId = playlistId;
    }
    /**
     * Playlist version.
     * @param version Playlist version.
     */
    public void setVersion(String version) {
      this.version = version;
    }
    /**
     * Use this element to remove tracks from a playlist.
     */
    public static class Builder
        extends AuthorizationRequiredRequest.Builder
    {
        protected List<String > entryIds;
        protected String playlistId;
        protected String version;

        /**
         * Default constructor.
         */
        public Builder() {
            super();
        }

        /**
         * @return RemoveTracksFromPlaylistRequest
         */
        public RemoveTracksFromPlaylistRequest build() {
            RemoveTracksFromPlaylistRequest result = new RemoveTracksFromPlaylistRequest();
            populate(result);
            return result;
        }
        /**
         * super.populate runs first, so the base request fields are filled before this type's
         * fields.
         */
        protected void populate(RemoveTracksFromPlaylistRequest result) {
            super.populate(result);
            result.setVersion(version);
            result.setEntryIds(entryIds);
            result.setPlaylistId(playlistId);
        }
        /**
         * Sets the entryIds property for the internal object.
         * @param entryIds - Playlist entry identifiers for playlist tracks to be removed.
         * @return This builder.
         */
        public RemoveTracksFromPlaylistRequest.Builder withEntryIds(List<String > entryIds) {
            // The list is kept by reference and passed on unchanged by build. Requests built from
            // one builder share the same list.
            this.entryIds = entryIds;
            return this;
        }
        /**
         * Sets the playlistId property for the internal object.
         * @param playlistId - Unique playlist identifier.
         * @return This builder.
         */
        public RemoveTracksFromPlaylistRequest.Builder withPlaylistId(String playlistId) {
            this.playlistId = playlistId;
            return this;
        }
        /**
         * Sets the version property for the internal object.
         * @param version - Playlist version.
         * @return This builder.
         */
        public RemoveTracksFromPlaylistRequest.Builder withVersion(String version) {
            this.version = version;
            return this;
        }
    }

}
