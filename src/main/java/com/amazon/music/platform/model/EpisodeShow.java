package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Value holder for a podcast show. equals, hashCode and compareTo all cover the same six fields,
 * in the same order.
 */
public class EpisodeShow implements Comparable<EpisodeShow> {
    /**
     * The class name should be hashed and included in every generated hashcode as a salt to
     * head off differently shaped classes with identical field values, and subclasses overriding
     * fields but not contributing a different hashcode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.EpisodeShow");

    /**
     * The episode show id.
     */
    private String id;
    /*
     * Show's tier and corresponding benefits if there are any.
     */
    private Map<String, List<String>> tierBenefit;
    /**
     * The list of categories this podcast show belongs to.
     */
    private List<PodcastCategory> category;
    /**
     * The show art.
     */
    private Art artOriginal;
    /**
     * The title of the episode show.
     */
    private String title;
    /**
     * The variantId of the show.
     */
    private String variantId;

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode over the varargs array, so the argument order changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * <p>
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is an <code>Object</code> that is semantically equal to this object.
     * </p>
     * <p>
     * Two EpisodeShows are semantically equal if they contain the same data in all their fields.
     * </p>
     * 
     * @param obj
     *        the object to compare this object to
     * @return <code>true</code> if the given object represents an <code>EpisodeShow</code> equivalent to this
     *         object,<code>false</code> otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null. A subclass instance with the same field values counts as
        // equal.
        if (!(obj instanceof EpisodeShow)) {
            return false;
        }

        EpisodeShow other = (EpisodeShow) obj;
        return internalEqualityCheck(this.getId(), other.getId())
               && internalEqualityCheck(this.getTierBenefit(), other.getTierBenefit())
               && internalEqualityCheck(this.getCategory(), other.getCategory())
               && internalEqualityCheck(this.getArtOriginal(), other.getArtOriginal())
               && internalEqualityCheck(this.getTitle(), other.getTitle())
               && internalEqualityCheck(this.getVariantId(), other.getVariantId());
    }

    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return the tierBenefit
     */
    public Map<String, List<String>> getTierBenefit() {
        return this.tierBenefit;
    }

    /**
     * @return the category
     */
    public List<PodcastCategory> getCategory() {
        return this.category;
    }

    /**
     * @return the artOriginal
     */
    public Art getArtOriginal() {
        return this.artOriginal;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @return the variantId
     */
    public String getVariantId() {
        return this.variantId;
    }

    /**
     * <p>
     * Computes a hash code for this object from the class name and all fields.
     * </p>
     */
    @Override
    public int hashCode() {
        // The class-name hash goes first as a salt, so another class with identical field values
        // hashes differently. Arrays.hashCode starts at 1 and folds each element as 31 * result +
        // hash, with 0 for null. With all six fields null this gives (31 + classNameHashCode) *
        // 31^6.
        return internalHashCodeCompute(classNameHashCode,
                                       this.getId(),
                                       this.getTierBenefit(),
                                       this.getCategory(),
                                       this.getArtOriginal(),
                                       this.getTitle(),
                                       this.getVariantId());
    }

    /**
     * @param id
     *        the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param tierBenefit
     *        the tierBenefit to set
     */
    public void setTierBenefit(Map<String, List<String>> tierBenefit) {
        this.tierBenefit = tierBenefit;
    }

    /**
     * @param category
     *        the category to set
     */
    public void setCategory(List<PodcastCategory> category) {
        this.category = category;
    }

    /**
     * @param artOriginal
     *        the artOriginal to set
     */
    public void setArtOriginal(Art artOriginal) {
        this.artOriginal = artOriginal;
    }

    /**
     * @param title
     *        the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param variantId
     *        the variantId to set
     */
    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    /**
     * Compares this object to the specified one for the purpose of sorting.
     * 
     * @param obj
     *        the object to compare against
     * 
     * @return a negative number, 0, or a positive number as this object is less than, equal to, or greater than
     *         the specified object
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated EpisodeShow obj) {
        // A null argument does not throw; this object sorts before it.
        if (obj == null) {
            return -1;
        }

        if (obj == this) {
            return 0;
        }

        // id comparison check
        Comparable myId = this.getId();
        Comparable yourId = obj.getId();

        // The same reference, including both null, counts as a tie and moves on to the next field.
        // Otherwise a null id sorts before any non-null id.
        if (myId != yourId) {
            if (myId == null) {
                return -1;
            }
            if (yourId == null) {
                return 1;
            }

            int idCompare = myId.compareTo(yourId);
            if (idCompare != 0) {
                return idCompare;
            }
        }

        // tierBenefit comparison check
        Map<String, List<String>> myTierBenefit = this.getTierBenefit();
        Map<String, List<String>> yourTierBenefit = obj.getTierBenefit();

        if (myTierBenefit != yourTierBenefit) {
            if (myTierBenefit == null) {
                return -1;
            }
            if (yourTierBenefit == null) {
                return 1;
            }

            // A map that is Comparable decides the order itself. For any other map, unequal maps
            // are ordered by hash code. Unequal maps with equal hash codes tie here and fall
            // through to the next field.
            if (myTierBenefit instanceof Comparable) {
                int tierBenefitCompare = ((Comparable) myTierBenefit).compareTo(yourTierBenefit);
                if (tierBenefitCompare != 0) {
                    return tierBenefitCompare;
                }
            } else // not mutually comparable, promote to weaker order
            {
                // equals is checked first, so equal maps always tie whatever their hash codes.
                if (!myTierBenefit.equals(yourTierBenefit)) {
                    int myTierBenefitHash = myTierBenefit.hashCode();
                    int yourTierBenefitHash = yourTierBenefit.hashCode();

                    if (myTierBenefitHash < yourTierBenefitHash) {
                        return -1;
                    } else if (myTierBenefitHash > yourTierBenefitHash) {
                        return 1;
                    }
                }
            }
        }

        // Category comparison check
        List<PodcastCategory> myCategory = this.getCategory();
        List<PodcastCategory> yourCategory = obj.getCategory();

        if (myCategory != yourCategory) {
            if (myCategory == null) {
                return -1;
            }
            if (yourCategory == null) {
                return 1;
            }

            // Same rule as tierBenefit: Comparable lists order themselves, and other unequal lists
            // are ordered by hash code.
            if (myCategory instanceof Comparable) {
                int categoryCompare = ((Comparable) myCategory).compareTo(yourCategory);
                if (categoryCompare != 0) {
                    return categoryCompare;
                }
            } else // not mutually comparable, promote to weaker order
            {
                if (!myCategory.equals(yourCategory)) {
                    int myCategoryHash = myCategory.hashCode();
                    int yourCategoryHash = yourCategory.hashCode();

                    if (myCategoryHash < yourCategoryHash) {
                        return -1;
                    } else if (myCategoryHash > yourCategoryHash) {
                        return 1;
                    }
                }
            }
        }

        // artOriginal comparison check
        Comparable myArtOriginal = this.getArtOriginal();
        Comparable yourArtOriginal = obj.getArtOriginal();

        if (myArtOriginal != yourArtOriginal) {
            if (myArtOriginal == null) {
                return -1;
            }
            if (yourArtOriginal == null) {
                return 1;
            }

            // Art is held as a raw Comparable, so its order comes from Art's own compareTo.
            int artOriginalCompare = myArtOriginal.compareTo(yourArtOriginal);
            if (artOriginalCompare != 0) {
                return artOriginalCompare;
            }
        }

        // title comparison check
        Comparable myTitle = this.getTitle();
        Comparable yourTitle = obj.getTitle();

        if (myTitle != yourTitle) {
            if (myTitle == null) {
                return -1;
            }
            if (yourTitle == null) {
                return 1;
            }

            // Titles compare as Strings, so the order is case-sensitive.
            int titleCompare = myTitle.compareTo(yourTitle);
            if (titleCompare != 0) {
                return titleCompare;
            }
        }

        // variantId comparison check
        Comparable myVariantId = this.getVariantId();
        Comparable yourVariantId = obj.getVariantId();

        if (myVariantId != yourVariantId) {
            if (myVariantId == null) {
                return -1;
            }
            if (yourVariantId == null) {
                return 1;
            }

            int variantIdCompare = myVariantId.compareTo(yourVariantId);
            if (variantIdCompare != 0) {
                return variantIdCompare;
            }
        }

        // Reached only when every field tied.
        return 0;
    }
}
