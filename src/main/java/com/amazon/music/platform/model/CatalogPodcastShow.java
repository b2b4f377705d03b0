/*
 * Holds a podcast show's catalog properties, all nullable, and gives the class value semantics on
 * top of Document. equals, hashCode and compareTo each read the same fifteen properties through
 * their getters in declaration order, and each also folds in the Document superclass result. A new
 * property therefore has to be added to all three methods as well as getting a getter and setter.
 * The two static helpers back equals and hashCode, and the cached class-name hash mixes the class
 * identity into every hash. Setters only store references, so instances are mutable and their hash
 * changes whenever a property is set.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CatalogPodcastShow extends Document {

	/**
	 * Delegates to Arrays.hashCode, which starts at 1 and computes 31 * result + element hash for
	 * each element, with null counting as 0. For two null arguments that is 31 * (31 * 1 + 0) + 0
	 * = 961. Argument order matters, so swapping two arguments generally changes the result.
	 */
	private static int internalHashCodeCompute(Object... internalFields) {
	return Arrays.hashCode(internalFields);
}
/**
 * Null-tolerant equality: true when both are the same reference (including both null), false when
 * only lhs is null, otherwise whatever lhs.equals(rhs) returns.
 */
private static boolean internalEqualityCheck(Object lhs, Object rhs) {
	return lhs == rhs || (lhs != null && lhs.equals(rhs));
}
	
	/** Cached classname hashCode. */
	private static final int classNameHashCode =
		internalHashCodeCompute(CatalogPodcastShow.class.getName());
	
/**
 * Every property is a boxed or reference type and starts as null; null is an ordinary state that
 * equals, hashCode and compareTo all accept.
 */
private List<String> contentTier;
private List<Topic> topic;
private String provider;
private Float rating;
private String podcastType;
private ParentalControls parentalControls;
private String variantId;
private Art artOriginal;
private String title;
private Integer episodeCount;
private List<PodcastCategory> category;
private Integer seasonCount;
private String description;
private java.lang.String id;
/**
 * compareTo uses natural order for this map only if its runtime class is Comparable; otherwise it
 * falls back to equals and then hash codes.
 */
private Map<String, List<String>> tierBenefit;

 /**
  * Orders shows property by property in declaration order and returns the first non-zero
  * difference; Document's compareTo decides only when every property ties. A null argument gives
  * -1, the same instance gives 0, and any other Document subtype gives 1. Within a property, a
  * null value sorts before a non-null one.
  */
 @Override
 @Deprecated
	public int compareTo(@Deprecated final Document that) {
		if (that == null) {
			return -1;
		} else if (that == this) {
			return 0;
		} else {
			if (!(that instanceof CatalogPodcastShow)) {
				return 1;
			}

			final CatalogPodcastShow thatObject = (CatalogPodcastShow) that;

			// property 'contentTier'
                    
{
    Object lhs = this.getContentTier();
    Object rhs = thatObject.getContentTier();
    // Identical references, including both null, skip this property entirely.
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else if (lhs instanceof Comparable) {
            final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
            if (nestedComparison != 0) {
                return nestedComparison;
            }
        } else if (!lhs.equals(rhs)) {
            final int lhsHashCode = lhs.hashCode();
            final int rhsHashCode = rhs.hashCode();
            if (lhsHashCode < rhsHashCode) {
                return -1;
            } else if (lhsHashCode > rhsHashCode) {
                return 1;
            }
        }
    }
}

// property 'topic'
                    
{
    Object lhs = this.getTopic();
    Object rhs = thatObject.getTopic();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else if (lhs instanceof Comparable) {
            final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
            if (nestedComparison != 0) {
                return nestedComparison;
            }
        } else if (!lhs.equals(rhs)) {
            final int lhsHashCode = lhs.hashCode();
            final int rhsHashCode = rhs.hashCode();
            if (lhsHashCode < rhsHashCode) {
                return -1;
            } else if (lhsHashCode > rhsHashCode) {
                return 1;
            }
        }
    }
}

// property 'provider'
                    
{
    Object lhs = this.getProvider();
    Object rhs = thatObject.getProvider();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			// Scalar properties are cast straight to Comparable and use natural order; strings
			// compare lexicographically, so "Ab" sorts before "B".
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'rating'
                    
{
    Object lhs = this.getRating();
    Object rhs = thatObject.getRating();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			// Float.compareTo orders by numeric value, so 4.5 comes before 4.8, and NaN sorts
			// after every other value.
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'podcastType'
                    
{
    Object lhs = this.getPodcastType();
    Object rhs = thatObject.getPodcastType();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'parentalControls'
                    
{
    Object lhs = this.getParentalControls();
    Object rhs = thatObject.getParentalControls();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'variantId'
                    
{
    Object lhs = this.getVariantId();
    Object rhs = thatObject.getVariantId();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'artOriginal'
                    
{
    Object lhs = this.getArtOriginal();
    Object rhs = thatObject.getArtOriginal();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'title'
                    
{
    Object lhs = this.getTitle();
    Object rhs = thatObject.getTitle();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'episodeCount'
                    
{
    Object lhs = this.getEpisodeCount();
    Object rhs = thatObject.getEpisodeCount();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			// Counts compare numerically, so 3 episodes sorts before 12, unlike a string
			// comparison of the same digits.
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'category'
                    
{
    Object lhs = this.getCategory();
    Object rhs = thatObject.getCategory();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else if (lhs instanceof Comparable) {
            final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
            if (nestedComparison != 0) {
                return nestedComparison;
            }
        } else if (!lhs.equals(rhs)) {
            final int lhsHashCode = lhs.hashCode();
            final int rhsHashCode = rhs.hashCode();
            if (lhsHashCode < rhsHashCode) {
                return -1;
            } else if (lhsHashCode > rhsHashCode) {
                return 1;
            }
        }
    }
}

// property 'seasonCount'
                    
{
    Object lhs = this.getSeasonCount();
    Object rhs = thatObject.getSeasonCount();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'description'
                    
{
    Object lhs = this.getDescription();
    Object rhs = thatObject.getDescription();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'id'
                    
{
    // Because id is compared after the descriptive properties, two shows with different titles are
    // ordered by title even if their ids would order them the other way.
    Object lhs = this.getId();
    Object rhs = thatObject.getId();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else {
			final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
			if (nestedComparison != 0) {
				return nestedComparison;
			}
		}
    }
}

// property 'tierBenefit'
                    
{
    Object lhs = this.getTierBenefit();
    Object rhs = thatObject.getTierBenefit();
    if (lhs != rhs) {
        if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        } else if (lhs instanceof Comparable) {
            final int nestedComparison = ((Comparable) lhs).compareTo(rhs);
            if (nestedComparison != 0) {
                return nestedComparison;
            }
        } else if (!lhs.equals(rhs)) {
            final int lhsHashCode = lhs.hashCode();
            final int rhsHashCode = rhs.hashCode();
            if (lhsHashCode < rhsHashCode) {
                return -1;
            } else if (lhsHashCode > rhsHashCode) {
                return 1;
            }
        }
    }
}


    // Reached only when all fifteen properties tie.
    return  super.compareTo(that);
	
		}

	}
	
	

	/**
	 * Requires the other object to be a CatalogPodcastShow; null fails the instanceof test and a
	 * subclass instance passes it. Two shows whose properties are all null are equal whenever
	 * their Document parts are.
	 */
	@Override
	public boolean equals(final Object that) {
		if (!(that instanceof CatalogPodcastShow)) {
			return false;
		}
		final CatalogPodcastShow thatObject =
			(CatalogPodcastShow) that;
		// The && chain runs Document's equals first and stops at the first mismatch.
		return super.equals(that)
		&&
		
		internalEqualityCheck(this.getContentTier(), thatObject.getContentTier())

&&
		
		internalEqualityCheck(this.getTopic(), thatObject.getTopic())

&&
		
		internalEqualityCheck(this.getProvider(), thatObject.getProvider())

&&
		
		internalEqualityCheck(this.getRating(), thatObject.getRating())

&&
		
		internalEqualityCheck(this.getPodcastType(), thatObject.getPodcastType())

&&
		
		internalEqualityCheck(this.getParentalControls(), thatObject.getParentalControls())

&&
		
		internalEqualityCheck(this.getVariantId(), thatObject.getVariantId())

&&
		
		internalEqualityCheck(this.getArtOriginal(), thatObject.getArtOriginal())

&&
		
		internalEqualityCheck(this.getTitle(), thatObject.getTitle())

&&
		
		internalEqualityCheck(this.getEpisodeCount(), thatObject.getEpisodeCount())

&&
		
		internalEqualityCheck(this.getCategory(), thatObject.getCategory())

&&
		
		internalEqualityCheck(this.getSeasonCount(), thatObject.getSeasonCount())

&&
		
		internalEqualityCheck(this.getDescription(), thatObject.getDescription())

&&
		
		internalEqualityCheck(this.getId(), thatObject.getId())

&&
		
		internalEqualityCheck(this.getTierBenefit(), thatObject.getTierBenefit())

;
	}

  /**
   * Hashes a 17-element array: Document's hash, the cached class-name hash, then the fifteen
   * properties in declaration order. These are the same properties equals checks, so equal shows
   * get equal hashes. Because position feeds the 31 multiplier, reordering the arguments changes
   * the computed value.
   */
  @Override
  public int hashCode() {
		return internalHashCodeCompute(
            super.hashCode(), classNameHashCode, 
		this.getContentTier(),

		this.getTopic(),

		this.getProvider(),

		this.getRating(),

		this.getPodcastType(),

		this.getParentalControls(),

		this.getVariantId(),

		this.getArtOriginal(),

		this.getTitle(),

		this.getEpisodeCount(),

		this.getCategory(),

		this.getSeasonCount(),

		this.getDescription(),

		this.getId(),

		this.getTierBenefit()
		);
	}

/**
 * Like every setter here, stores the given reference as is, with no copy or validation. A list the
 * caller changes later therefore changes this show, including its hash.
 */
public void setContentTier(
		final List<String> contentTier) {
	this.contentTier = contentTier;
}

/**
 * Like every getter here, returns the stored reference itself, possibly null.
 */
public List<String> getContentTier() {
	return this.contentTier;
}

public void setTopic(
		final List<Topic> topic) {
	this.topic = topic;
}

public List<Topic> getTopic() {
	return this.topic;
}

public void setProvider(
		final String provider) {
	this.provider = provider;
}

public String getProvider() {
	return this.provider;
}

/**
 * Null means no rating; any Float, NaN included, is stored unchecked.
 */
public void setRating(
		final Float rating) {
	this.rating = rating;
}

public Float getRating() {
	return this.rating;
}

public void setPodcastType(
		final String podcastType) {
	this.podcastType = podcastType;
}

public String getPodcastType() {
	return this.podcastType;
}

public void setParentalControls(
		final ParentalControls parentalControls) {
	this.parentalControls = parentalControls;
}

public ParentalControls getParentalControls() {
	return this.parentalControls;
}

public void setVariantId(
		final String variantId) {
	this.variantId = variantId;
}

public String getVariantId() {
	return this.variantId;
}

public void setArtOriginal(
		final Art artOriginal) {
	this.artOriginal = artOriginal;
}

public Art getArtOriginal() {
	return this.artOriginal;
}

public void setTitle(
		final String title) {
	this.title = title;
}

public String getTitle() {
	return this.title;
}

/**
 * No range check: negative or null counts are stored as given.
 */
public void setEpisodeCount(
		final Integer episodeCount) {
	this.episodeCount = episodeCount;
}

public Integer getEpisodeCount() {
	return this.episodeCount;
}

public void setCategory(
		final List<PodcastCategory> category) {
	this.category = category;
}

public List<PodcastCategory> getCategory() {
	return this.category;
}

public void setSeasonCount(
		final Integer seasonCount) {
	this.seasonCount = seasonCount;
}

public Integer getSeasonCount() {
	return this.seasonCount;
}

public void setDescription(
		final String description) {
	this.description = description;
}

public String getDescription() {
	return this.description;
}

/**
 * A null id is allowed, and in compareTo it sorts before any non-null id once the earlier
 * properties tie.
 */
public void setId(
		final java.lang.String id) {
	this.id = id;
}

public java.lang.String getId() {
	return this.id;
}

/**
 * The map's keys and list values take part in equals and hashCode through the map's own equals and
 * hashCode.
 */
public void setTierBenefit(
		final Map<String, List<String>> tierBenefit) {
	this.tierBenefit = tierBenefit;
}

public Map<String, List<String>> getTierBenefit() {
	return this.tierBenefit;
}


}
