/*
 * Holds one playlist's metadata as a mutable bean of identifiers, flags, counts, dates, art maps,
 * images and a list of sharing errors, each reached through plain getters and setters. On top of
 * those fields it defines value semantics: equals, hashCode and compareTo all read the same fields
 * in the same declaration order through the getters. compareTo returns the first non-zero
 * difference it meets, so earlier fields dominate the ordering and later ones only break ties.
 * Because every field feeds hashCode and the ordering, changing any field while an instance sits
 * in a hash-based or sorted collection changes where it belongs there.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlaylistMetadata implements Comparable<PlaylistMetadata>{
    
    private String profileId;
    private String collaborativeMode;
    private String playlistId;
    /**
     * Keyed string map that compareTo orders by equality and then hash code rather than by
     * contents, unless the stored map happens to be Comparable.
     */
    private Map<String, String> bannerArt;
    private boolean canRemovePlaylist;
    private String version;
    private boolean isMusicSubscription;
    private boolean canReorderPlaylist;
    private String description;
    /**
     * Typed as Image, which must itself be Comparable because compareTo assigns it to a Comparable
     * variable without a cast.
     */
    private Image bannerImage;
    private boolean isCustomerFollowing;
    private String curatedBy;
    private String sharingUrl;
    private boolean isPrime;
    private String asin;
    private boolean isShareableType;
    private boolean isDeleted;
    private Date lastModifiedDate;
    private String visibility;
    private boolean canRenamePlaylist;
    /**
     * Primitive, so an unset duration reads as 0 and takes part in equals, hashCode and ordering
     * like any set value.
     */
    private int durationSeconds;
    private String sharedPlaylistId;
    private String marketplaceId;
    private int totalTrackCount;
    private boolean canEditContents;
    private String shareBlurb;
    private boolean isNightwingOnDemandPlayable;
    /**
     * Ordered in compareTo the same way as the art maps: by equality first, then by hash code.
     */
    private List<String> socialSharingErrors;
    private boolean isNightwing;
    private Image fourSquareImage;
    private int numFollowers;
    private Map<String, String> fourSquareArt;
    private String title;
    private String autoPlaylistType;
    /**
     * Last key in the ordering, so it only matters when every earlier field ties.
     */
    private Date createdDate;
    /**
     * Indicates whether the two values are "considered equal", returning a type safe result
     *
     * Two values are considered equal if their references are "==" equal or if they are non-null
     * and "equal" via the "equals()" method semantics.
     */
    private static boolean internalEqualityCheck( Object o1, Object o2 ) {
    	// Two nulls count as equal, one null never equals a non-null, and anything else defers to
    	// o1.equals; booleans and ints reach here autoboxed, so they compare by value. For example
    	// ("a", null) gives false and (null, null) gives true.
    	return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    /**
     * Calculates hash code for a group of objects.
     *
     * @param objects the objects for which to compute a combined hash code
     * @return the hash code
     */
    private static int internalHashCodeCompute(Object... objects) {
    	// Arrays.hashCode starts from 1 and folds each element in as 31 * result + element hash,
    	// with null elements adding 0, so the field order passed in changes the result.
    	return Arrays.hashCode(objects);
    }

	
	/**
	 * Compares this object to the specified object field by field to determine
	 * their relative order. A null argument sorts after this object; null field
	 * values sort first; non-comparable, non-equal collections are ordered by
	 * their hash codes.
	 * 
	 * @param o the object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object
	 * is less than, equal to, or greater than the specified object.
	 * 
	 */   
	@Override
	@Deprecated
	public int compareTo(@Deprecated PlaylistMetadata o) {
	    // A null argument yields -1, placing this object ahead of null rather than throwing.
	    if (o == null) {
	        return -1;
	    } else if ( o == this ) {
	        return 0;
	    }
		{
			// First and strongest sort key; String.compareTo orders by UTF-16 code units, so "a"
			// against "b" gives a negative result and uppercase letters sort before lowercase.
			Comparable lhsValue = this.getProfileId();
			Comparable rhsValue = o.getProfileId();
			// Equal references, including both null, skip straight to the next field; otherwise a
			// null side sorts first, and only non-null pairs reach compareTo.
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getCollaborativeMode();
			Comparable rhsValue = o.getCollaborativeMode();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getPlaylistId();
			Comparable rhsValue = o.getPlaylistId();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			// Maps are checked for Comparable first; a map that is not Comparable but equals the
			// other falls through to the next field.
			Map lhsValue = this.getBannerArt();
			Map rhsValue = o.getBannerArt();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					if ( lhsValue instanceof Comparable ) {
						int cmpRet = ((Comparable) lhsValue).compareTo(rhsValue);
						if ( cmpRet != 0 ) {
							return cmpRet;
						}
					} else if ( !lhsValue.equals(rhsValue) ) {
						// Sort non-equal, non-comparable values by hash code
						int lhsHash = lhsValue.hashCode();
						int rhsHash = rhsValue.hashCode();
						if ( lhsHash < rhsHash ) {
							return -1;
						} else if (lhsHash > rhsHash ) {
							return 1;
						}
					}
				}
			}
		}
		// Boolean keys put false before true: a false on this side against a true on the other
		// returns -1.
		if ( ! this.isCanRemovePlaylist() && o.isCanRemovePlaylist() ) {
			return -1;
		} else if ( this.isCanRemovePlaylist() && ! o.isCanRemovePlaylist() ) {
			return 1;
		}
		{
			// Compared as a String, so "10" sorts before "9" because the first characters '1' and
			// '9' decide it.
			Comparable lhsValue = this.getVersion();
			Comparable rhsValue = o.getVersion();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Same false-before-true rule as the other boolean keys.
		if ( ! this.isIsMusicSubscription() && o.isIsMusicSubscription() ) {
			return -1;
		} else if ( this.isIsMusicSubscription() && ! o.isIsMusicSubscription() ) {
			return 1;
		}
		// Same false-before-true rule as the other boolean keys.
		if ( ! this.isCanReorderPlaylist() && o.isCanReorderPlaylist() ) {
			return -1;
		} else if ( this.isCanReorderPlaylist() && ! o.isCanReorderPlaylist() ) {
			return 1;
		}
		{
			Comparable lhsValue = this.getDescription();
			Comparable rhsValue = o.getDescription();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			// Delegates to Image's own compareTo once both images are non-null and distinct
			// references.
			Comparable lhsValue = this.getBannerImage();
			Comparable rhsValue = o.getBannerImage();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Same false-before-true rule as the other boolean keys.
		if ( ! this.isIsCustomerFollowing() && o.isIsCustomerFollowing() ) {
			return -1;
		} else if ( this.isIsCustomerFollowing() && ! o.isIsCustomerFollowing() ) {
			return 1;
		}
		{
			Comparable lhsValue = this.getCuratedBy();
			Comparable rhsValue = o.getCuratedBy();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getSharingUrl();
			Comparable rhsValue = o.getSharingUrl();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Same false-before-true rule as the other boolean keys.
		if ( ! this.isIsPrime() && o.isIsPrime() ) {
			return -1;
		} else if ( this.isIsPrime() && ! o.isIsPrime() ) {
			return 1;
		}
		{
			Comparable lhsValue = this.getAsin();
			Comparable rhsValue = o.getAsin();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		if ( ! this.isIsShareableType() && o.isIsShareableType() ) {
			return -1;
		} else if ( this.isIsShareableType() && ! o.isIsShareableType() ) {
			return 1;
		}
		// A playlist with the deleted flag set sorts after an otherwise tied one without it.
		if ( ! this.isIsDeleted() && o.isIsDeleted() ) {
			return -1;
		} else if ( this.isIsDeleted() && ! o.isIsDeleted() ) {
			return 1;
		}
		{
			// Date.compareTo orders by the millisecond instant, so an earlier modification sorts
			// first.
			Comparable lhsValue = this.getLastModifiedDate();
			Comparable rhsValue = o.getLastModifiedDate();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getVisibility();
			Comparable rhsValue = o.getVisibility();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		if ( ! this.isCanRenamePlaylist() && o.isCanRenamePlaylist() ) {
			return -1;
		} else if ( this.isCanRenamePlaylist() && ! o.isCanRenamePlaylist() ) {
			return 1;
		}
		// Compared with < and > rather than by subtraction, so extreme values cannot overflow;
		// durations 120 and 300 return -1.
		if ( this.getDurationSeconds() < o.getDurationSeconds() ) {
			return -1;
		} else if ( this.getDurationSeconds() > o.getDurationSeconds() ) {
			return 1;
		}
		{
			Comparable lhsValue = this.getSharedPlaylistId();
			Comparable rhsValue = o.getSharedPlaylistId();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getMarketplaceId();
			Comparable rhsValue = o.getMarketplaceId();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Numeric comparison, fewer tracks first; 0 is both the default and a legitimate count.
		if ( this.getTotalTrackCount() < o.getTotalTrackCount() ) {
			return -1;
		} else if ( this.getTotalTrackCount() > o.getTotalTrackCount() ) {
			return 1;
		}
		if ( ! this.isCanEditContents() && o.isCanEditContents() ) {
			return -1;
		} else if ( this.isCanEditContents() && ! o.isCanEditContents() ) {
			return 1;
		}
		{
			Comparable lhsValue = this.getShareBlurb();
			Comparable rhsValue = o.getShareBlurb();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Same false-before-true rule as the other boolean keys.
		if ( ! this.isIsNightwingOnDemandPlayable() && o.isIsNightwingOnDemandPlayable() ) {
			return -1;
		} else if ( this.isIsNightwingOnDemandPlayable() && ! o.isIsNightwingOnDemandPlayable() ) {
			return 1;
		}
		{
			// Lists use the same Comparable, then equality, then hash code sequence as the maps,
			// so equal contents in different list objects tie, and unequal lists with colliding
			// hash codes also tie.
			List lhsValue = this.getSocialSharingErrors();
			List rhsValue = o.getSocialSharingErrors();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					if ( lhsValue instanceof Comparable ) {
						int cmpRet = ((Comparable) lhsValue).compareTo(rhsValue);
						if ( cmpRet != 0 ) {
							return cmpRet;
						}
					} else if ( !lhsValue.equals(rhsValue) ) {
						// Sort non-equal, non-comparable values by hash code
						int lhsHash = lhsValue.hashCode();
						int rhsHash = rhsValue.hashCode();
						if ( lhsHash < rhsHash ) {
							return -1;
						} else if (lhsHash > rhsHash ) {
							return 1;
						}
					}
				}
			}
		}
		// Same false-before-true rule as the other boolean keys.
		if ( ! this.isIsNightwing() && o.isIsNightwing() ) {
			return -1;
		} else if ( this.isIsNightwing() && ! o.isIsNightwing() ) {
			return 1;
		}
		{
			Comparable lhsValue = this.getFourSquareImage();
			Comparable rhsValue = o.getFourSquareImage();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Fewer followers sort first, using the same overflow-free comparison as the other int
		// keys.
		if ( this.getNumFollowers() < o.getNumFollowers() ) {
			return -1;
		} else if ( this.getNumFollowers() > o.getNumFollowers() ) {
			return 1;
		}
		{
			// Handled like bannerArt: an unequal pair is ordered by hash code, and a hash
			// collision falls through.
			Map lhsValue = this.getFourSquareArt();
			Map rhsValue = o.getFourSquareArt();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					if ( lhsValue instanceof Comparable ) {
						int cmpRet = ((Comparable) lhsValue).compareTo(rhsValue);
						if ( cmpRet != 0 ) {
							return cmpRet;
						}
					} else if ( !lhsValue.equals(rhsValue) ) {
						// Sort non-equal, non-comparable values by hash code
						int lhsHash = lhsValue.hashCode();
						int rhsHash = rhsValue.hashCode();
						if ( lhsHash < rhsHash ) {
							return -1;
						} else if (lhsHash > rhsHash ) {
							return 1;
						}
					}
				}
			}
		}
		{
			// The title is reached only after every earlier key ties, so it has little influence
			// on the overall order.
			Comparable lhsValue = this.getTitle();
			Comparable rhsValue = o.getTitle();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getAutoPlaylistType();
			Comparable rhsValue = o.getAutoPlaylistType();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		{
			Comparable lhsValue = this.getCreatedDate();
			Comparable rhsValue = o.getCreatedDate();
			if ( lhsValue != rhsValue ) {
				if ( lhsValue == null ) {
					return -1; // null-first
				} else if ( rhsValue == null ) {
					return 1;  // null-first
				} else {
					int cmpRet = lhsValue.compareTo(rhsValue);
					if ( cmpRet != 0 ) {
						return cmpRet;
					}
				}
			}
		}
		// Every field tied. Because the map and list keys can tie on a hash collision without
		// being equal, a 0 here does not by itself guarantee that equals returns true.
		return 0;
	}
	
	@Override
	public boolean equals( Object o ) {
		// instanceof is false for null, so equals(null) returns false, and a subclass instance
		// passes this check.
		if ( ! (o instanceof PlaylistMetadata) ) return false;
		PlaylistMetadata that = (PlaylistMetadata)o;
		// Leading true lets each clause start with &&; evaluation stops at the first mismatching
		// field. Any field added to the class needs a clause here, in hashCode and in compareTo,
		// or the three drift apart.
		return true
			&& internalEqualityCheck(this.getProfileId(), that.getProfileId())
			&& internalEqualityCheck(this.getCollaborativeMode(), that.getCollaborativeMode())
			&& internalEqualityCheck(this.getPlaylistId(), that.getPlaylistId())
			&& internalEqualityCheck(this.getBannerArt(), that.getBannerArt())
			&& internalEqualityCheck(this.isCanRemovePlaylist(), that.isCanRemovePlaylist())
			&& internalEqualityCheck(this.getVersion(), that.getVersion())
			&& internalEqualityCheck(this.isIsMusicSubscription(), that.isIsMusicSubscription())
			&& internalEqualityCheck(this.isCanReorderPlaylist(), that.isCanReorderPlaylist())
			&& internalEqualityCheck(this.getDescription(), that.getDescription())
			&& internalEqualityCheck(this.getBannerImage(), that.getBannerImage())
			&& internalEqualityCheck(this.isIsCustomerFollowing(), that.isIsCustomerFollowing())
			&& internalEqualityCheck(this.getCuratedBy(), that.getCuratedBy())
			&& internalEqualityCheck(this.getSharingUrl(), that.getSharingUrl())
			&& internalEqualityCheck(this.isIsPrime(), that.isIsPrime())
			&& internalEqualityCheck(this.getAsin(), that.getAsin())
			&& internalEqualityCheck(this.isIsShareableType(), that.isIsShareableType())
			&& internalEqualityCheck(this.isIsDeleted(), that.isIsDeleted())
			&& internalEqualityCheck(this.getLastModifiedDate(), that.getLastModifiedDate())
			&& internalEqualityCheck(this.getVisibility(), that.getVisibility())
			&& internalEqualityCheck(this.isCanRenamePlaylist(), that.isCanRenamePlaylist())
			&& internalEqualityCheck(this.getDurationSeconds(), that.getDurationSeconds())
			&& internalEqualityCheck(this.getSharedPlaylistId(), that.getSharedPlaylistId())
			&& internalEqualityCheck(this.getMarketplaceId(), that.getMarketplaceId())
			&& internalEqualityCheck(this.getTotalTrackCount(), that.getTotalTrackCount())
			&& internalEqualityCheck(this.isCanEditContents(), that.isCanEditContents())
			&& internalEqualityCheck(this.getShareBlurb(), that.getShareBlurb())
			&& internalEqualityCheck(this.isIsNightwingOnDemandPlayable(), that.isIsNightwingOnDemandPlayable())
			&& internalEqualityCheck(this.getSocialSharingErrors(), that.getSocialSharingErrors())
			&& internalEqualityCheck(this.isIsNightwing(), that.isIsNightwing())
			&& internalEqualityCheck(this.getFourSquareImage(), that.getFourSquareImage())
			&& internalEqualityCheck(this.getNumFollowers(), that.getNumFollowers())
			&& internalEqualityCheck(this.getFourSquareArt(), that.getFourSquareArt())
			&& internalEqualityCheck(this.getTitle(), that.getTitle())
			&& internalEqualityCheck(this.getAutoPlaylistType(), that.getAutoPlaylistType())
			&& internalEqualityCheck(this.getCreatedDate(), that.getCreatedDate())
		;
	}

	/**
	 * Computed once per class load; for a one-element array Arrays.hashCode gives 31 + the
	 * string's hash code, and that value seeds every instance hash.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.PlaylistMetadata"); 
	@Override
	public int hashCode() {
		// Covers the same fields equals checks, so objects equal by equals hash alike; the seed
		// goes first and shifts every result by the same amount for the given field values.
		return internalHashCodeCompute(
			classNameHashCode,
			this.getProfileId(),
			this.getCollaborativeMode(),
			this.getPlaylistId(),
			this.getBannerArt(),
			this.isCanRemovePlaylist(),
			this.getVersion(),
			this.isIsMusicSubscription(),
			this.isCanReorderPlaylist(),
			this.getDescription(),
			this.getBannerImage(),
			this.isIsCustomerFollowing(),
			this.getCuratedBy(),
			this.getSharingUrl(),
			this.isIsPrime(),
			this.getAsin(),
			this.isIsShareableType(),
			this.isIsDeleted(),
			this.getLastModifiedDate(),
			this.getVisibility(),
			this.isCanRenamePlaylist(),
			this.getDurationSeconds(),
			this.getSharedPlaylistId(),
			this.getMarketplaceId(),
			this.getTotalTrackCount(),
			this.isCanEditContents(),
			this.getShareBlurb(),
			this.isIsNightwingOnDemandPlayable(),
			this.getSocialSharingErrors(),
			this.isIsNightwing(),
			this.getFourSquareImage(),
			this.getNumFollowers(),
			this.getFourSquareArt(),
			this.getTitle(),
			this.getAutoPlaylistType(),
			this.getCreatedDate()
		);
	}

    public String getAsin() {
        return asin;
    }
    public String getAutoPlaylistType() {
        return autoPlaylistType;
    }
    /**
     * Returns the stored map itself, so a caller that mutates it alters this object's equals,
     * hashCode and ordering.
     */
    public Map<String, String> getBannerArt() {
        return bannerArt;
    }
    public Image getBannerImage() {
        return bannerImage;
    }
    public String getCollaborativeMode() {
        return collaborativeMode;
    }
    /**
     * Returns the stored Date object; mutating it through the caller changes this object's
     * ordering and hash.
     */
    public Date getCreatedDate() {
        return createdDate;
    }
    public String getCuratedBy() {
        return curatedBy;
    }
    public String getDescription() {
        return description;
    }
    public int getDurationSeconds() {
        return durationSeconds;
    }
    public Map<String, String> getFourSquareArt() {
        return fourSquareArt;
    }
    public Image getFourSquareImage() {
        return fourSquareImage;
    }
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }
    public String getMarketplaceId() {
        return marketplaceId;
    }
    public int getNumFollowers() {
        return numFollowers;
    }
    public String getPlaylistId() {
        return playlistId;
    }
    public String getProfileId() {
        return profileId;
    }
    public String getShareBlurb() {
        return shareBlurb;
    }
    public String getSharedPlaylistId() {
        return sharedPlaylistId;
    }
    public String getSharingUrl() {
        return sharingUrl;
    }
    /**
     * Returns the stored list itself, so edits made through it alter this object's equals and
     * hashCode.
     */
    public List<String> getSocialSharingErrors() {
        return socialSharingErrors;
    }
    public String getTitle() {
        return title;
    }
    public int getTotalTrackCount() {
        return totalTrackCount;
    }
    public String getVersion() {
        return version;
    }
    public String getVisibility() {
        return visibility;
    }
    public boolean isCanEditContents() {
        return canEditContents;
    }
    public boolean isCanRemovePlaylist() {
        return canRemovePlaylist;
    }
    public boolean isCanRenamePlaylist() {
        return canRenamePlaylist;
    }
    public boolean isCanReorderPlaylist() {
        return canReorderPlaylist;
    }
    public boolean isIsCustomerFollowing() {
        return isCustomerFollowing;
    }
    public boolean isIsDeleted() {
        return isDeleted;
    }
    public boolean isIsMusicSubscription() {
        return isMusicSubscription;
    }
    public boolean isIsNightwing() {
        return isNightwing;
    }
    public boolean isIsNightwingOnDemandPlayable() {
        return isNightwingOnDemandPlayable;
    }
    public boolean isIsPrime() {
        return isPrime;
    }
    public boolean isIsShareableType() {
        return isShareableType;
    }
    public void setAsin(String asin) {
        this.asin = asin;
    }
    public void setAutoPlaylistType(String autoPlaylistType) {
        this.autoPlaylistType = autoPlaylistType;
    }
    /**
     * Stores the given map reference as-is, and null is accepted; compareTo then places this
     * object before any with a non-null map, provided earlier keys tie.
     */
    public void setBannerArt(Map<String, String> bannerArt) {
        this.bannerArt = bannerArt;
    }
    public void setBannerImage(Image bannerImage) {
        this.bannerImage = bannerImage;
    }
    public void setCanEditContents(boolean canEditContents) {
        this.canEditContents = canEditContents;
    }
    public void setCanRemovePlaylist(boolean canRemovePlaylist) {
        this.canRemovePlaylist = canRemovePlaylist;
    }
    public void setCanRenamePlaylist(boolean canRenamePlaylist) {
        this.canRenamePlaylist = canRenamePlaylist;
    }
    public void setCanReorderPlaylist(boolean canReorderPlaylist) {
        this.canReorderPlaylist = canReorderPlaylist;
    }
    public void setCollaborativeMode(String collaborativeMode) {
        this.collaborativeMode = collaborativeMode;
    }
    /**
     * Keeps the caller's Date object, so later changes to that Date show up here.
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
    public void setCuratedBy(String curatedBy) {
        this.curatedBy = curatedBy;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Any int is stored, including negatives; no range check is applied.
     */
    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }
    public void setFourSquareArt(Map<String, String> fourSquareArt) {
        this.fourSquareArt = fourSquareArt;
    }
    public void setFourSquareImage(Image fourSquareImage) {
        this.fourSquareImage = fourSquareImage;
    }
    public void setIsCustomerFollowing(boolean isCustomerFollowing) {
        this.isCustomerFollowing = isCustomerFollowing;
    }
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
    public void setIsMusicSubscription(boolean isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }
    public void setIsNightwing(boolean isNightwing) {
        this.isNightwing = isNightwing;
    }
    public void setIsNightwingOnDemandPlayable(
            boolean isNightwingOnDemandPlayable) {
        this.isNightwingOnDemandPlayable = isNightwingOnDemandPlayable;
    }
    public void setIsPrime(boolean isPrime) {
        this.isPrime = isPrime;
    }
    public void setIsShareableType(boolean isShareableType) {
        this.isShareableType = isShareableType;
    }
    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }
    public void setNumFollowers(int numFollowers) {
        this.numFollowers = numFollowers;
    }
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
    public void setShareBlurb(String shareBlurb) {
        this.shareBlurb = shareBlurb;
    }
    public void setSharedPlaylistId(String sharedPlaylistId) {
        this.sharedPlaylistId = sharedPlaylistId;
    }
    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }
    /**
     * Stores the caller's list reference unchanged, so it stays shared with the caller; null is
     * allowed and sorts first.
     */
    public void setSocialSharingErrors(List<String> socialSharingErrors) {
        this.socialSharingErrors = socialSharingErrors;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Stored without validation; this count is independent of the list fields and of
     * durationSeconds.
     */
    public void setTotalTrackCount(int totalTrackCount) {
        this.totalTrackCount = totalTrackCount;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
