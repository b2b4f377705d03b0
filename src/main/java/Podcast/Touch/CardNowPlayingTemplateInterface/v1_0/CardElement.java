/*
 * Holds eighteen nullable properties of a TemplateElement subtype: plain strings, nested button
 * elements, an EpisodeOptionsElement and lists of Method under event-like names such as
 * onSwipeNext. Values arrive either through plain setters or through Builder. Builder's populate
 * runs the TemplateElement step first and then copies each of its own fields by reference. equals,
 * hashCode and compareTo all walk the same eighteen fields in declaration order and combine them
 * with the TemplateElement result. A new field therefore has to be added to all three methods, to
 * Builder and to populate to keep them in step.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CardElement of the Podcast.Touch.CardNowPlayingTemplateInterface.v1_0 interface.
 */
public class CardElement extends TemplateElement {
    /**
     * Equals 31 plus the class name's String hash, because internalHashCodeCompute wraps its
     * single argument in a one-element array; hashCode mixes this constant into every CardElement
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElement");
    /**
     * Each List<Method> field holds whatever list was passed in, without a copy or wrapper, and
     * may be null.
     */
    private List<Method> onCardViewed;
    private List<Method> onCardCentered;
    private List<Method> onSwipeNext;
    private List<Method> onSwipePrevious;
    private List<Method> onTapNext;
    private List<Method> onTapPrevious;
    private String id;
    private String primaryText;
    private String secondaryText;
    /**
     * save, follow and primaryButton are nested elements from this package. compareTo orders them
     * by their own compareTo only when their runtime type is Comparable, and by hash code
     * otherwise.
     */
    private SaveButtonElement save;
    private FollowButtonElement follow;
    private EpisodeOptionsElement episodeOptions;
    private String description;
    private List<Method> onAboutSelected;
    private ButtonElement primaryButton;
    private List<Method> onPauseSelected;
    private List<Method> onPlaySelected;
    private String image;

    /**
     * Starts a fresh Builder with every field null; chain the with* calls and finish with build().
     */
    public static CardElement.Builder builder() {
        return new CardElement.Builder();
    }

    /**
     * Null-aware equality. Two nulls or the same reference give true, and null against a value
     * gives false. Otherwise the left value's equals decides; for example, two distinct lists
     * holding equal elements count as equal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each element as 31 * result + elementHash, counting
     * null as 0. For (null, null) it gives 31 * (31 * 1 + 0) + 0 = 961.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnCardViewed() {
        return this.onCardViewed;
    }

    /**
     * Setters store the given reference as is, with no null check or copy. A list changed after
     * being set, or after being read through its getter, changes this element's equals and
     * hashCode. Do not mutate such a list while the element is a key in a hash-based collection.
     */
    public void setOnCardViewed(List<Method> onCardViewed) {
        this.onCardViewed = onCardViewed;
    }

    public List<Method> getOnCardCentered() {
        return this.onCardCentered;
    }

    public void setOnCardCentered(List<Method> onCardCentered) {
        this.onCardCentered = onCardCentered;
    }

    public List<Method> getOnSwipeNext() {
        return this.onSwipeNext;
    }

    public void setOnSwipeNext(List<Method> onSwipeNext) {
        this.onSwipeNext = onSwipeNext;
    }

    public List<Method> getOnSwipePrevious() {
        return this.onSwipePrevious;
    }

    public void setOnSwipePrevious(List<Method> onSwipePrevious) {
        this.onSwipePrevious = onSwipePrevious;
    }

    public List<Method> getOnTapNext() {
        return this.onTapNext;
    }

    public void setOnTapNext(List<Method> onTapNext) {
        this.onTapNext = onTapNext;
    }

    public List<Method> getOnTapPrevious() {
        return this.onTapPrevious;
    }

    public void setOnTapPrevious(List<Method> onTapPrevious) {
        this.onTapPrevious = onTapPrevious;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public SaveButtonElement getSave() {
        return this.save;
    }

    public void setSave(SaveButtonElement save) {
        this.save = save;
    }

    public FollowButtonElement getFollow() {
        return this.follow;
    }

    public void setFollow(FollowButtonElement follow) {
        this.follow = follow;
    }

    public EpisodeOptionsElement getEpisodeOptions() {
        return this.episodeOptions;
    }

    public void setEpisodeOptions(EpisodeOptionsElement episodeOptions) {
        this.episodeOptions = episodeOptions;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Method> getOnAboutSelected() {
        return this.onAboutSelected;
    }

    public void setOnAboutSelected(List<Method> onAboutSelected) {
        this.onAboutSelected = onAboutSelected;
    }

    public ButtonElement getPrimaryButton() {
        return this.primaryButton;
    }

    public void setPrimaryButton(ButtonElement primaryButton) {
        this.primaryButton = primaryButton;
    }

    public List<Method> getOnPauseSelected() {
        return this.onPauseSelected;
    }

    public void setOnPauseSelected(List<Method> onPauseSelected) {
        this.onPauseSelected = onPauseSelected;
    }

    public List<Method> getOnPlaySelected() {
        return this.onPlaySelected;
    }

    public void setOnPlaySelected(List<Method> onPlaySelected) {
        this.onPlaySelected = onPlaySelected;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // A subclass instance passes this check and is compared field by field like any
        // CardElement.
        if (!(other instanceof CardElement)) {
            return 1;
        }
        CardElement rhs = (CardElement) other;
        {
            // Each block compares one field and returns at the first difference. The same
            // reference, or two nulls, skips the block. A null on this side gives -1, and a null
            // on the other side gives 1. Otherwise a Comparable value decides, and any other value
            // falls back to comparing hash codes.
            Object lhsValue = getOnCardViewed();
            Object rhsValue = rhs.getOnCardViewed();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List that does not implement Comparable, such as ArrayList, is ordered by hash
                // code. Two lists with equal contents give equal hashes and fall through to the
                // next field, and two different lists that happen to share a hash also tie here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnCardCentered();
            Object rhsValue = rhs.getOnCardCentered();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The swipe and tap lists follow the same rules as onCardViewed, so they decide only
            // when every earlier list ties.
            Object lhsValue = getOnSwipeNext();
            Object rhsValue = rhs.getOnSwipeNext();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnSwipePrevious();
            Object rhsValue = rhs.getOnSwipePrevious();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnTapNext();
            Object rhsValue = rhs.getOnTapNext();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnTapPrevious();
            Object rhsValue = rhs.getOnTapPrevious();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // id is a String, which is Comparable, so its natural order decides. For example, "a"
            // against "b" gives 'a' - 'b' = -1, and "ab" against "a" gives the length difference 2
            // - 1 = 1.
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The text fields are reached only when all six list fields and id tie.
            Object lhsValue = getPrimaryText();
            Object rhsValue = rhs.getPrimaryText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getSecondaryText();
            Object rhsValue = rhs.getSecondaryText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getSave();
            Object rhsValue = rhs.getSave();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getFollow();
            Object rhsValue = rhs.getFollow();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // episodeOptions comes from another interface package; the same Comparable-or-hash
            // rule applies to it.
            Object lhsValue = getEpisodeOptions();
            Object rhsValue = rhs.getEpisodeOptions();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getDescription();
            Object rhsValue = rhs.getDescription();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // onAboutSelected, onPauseSelected and onPlaySelected are lists again, so the hash
            // fallback usually decides them.
            Object lhsValue = getOnAboutSelected();
            Object rhsValue = rhs.getOnAboutSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getPrimaryButton();
            Object rhsValue = rhs.getPrimaryButton();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnPauseSelected();
            Object rhsValue = rhs.getOnPauseSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnPlaySelected();
            Object rhsValue = rhs.getOnPlaySelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all eighteen fields tie; the TemplateElement comparison then sets the
        // final result.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without a separate check,
        // and it admits subclass instances.
        if (!(obj instanceof CardElement)) {
            return false;
        }
        CardElement rhs = (CardElement) obj;
        // super.equals runs first, so the TemplateElement fields are checked before the eighteen
        // here; && stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getOnCardViewed(), rhs.getOnCardViewed())
                && internalEqualityCheck(getOnCardCentered(), rhs.getOnCardCentered())
                && internalEqualityCheck(getOnSwipeNext(), rhs.getOnSwipeNext())
                && internalEqualityCheck(getOnSwipePrevious(), rhs.getOnSwipePrevious())
                && internalEqualityCheck(getOnTapNext(), rhs.getOnTapNext())
                && internalEqualityCheck(getOnTapPrevious(), rhs.getOnTapPrevious())
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getSave(), rhs.getSave())
                && internalEqualityCheck(getFollow(), rhs.getFollow())
                && internalEqualityCheck(getEpisodeOptions(), rhs.getEpisodeOptions())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getOnAboutSelected(), rhs.getOnAboutSelected())
                && internalEqualityCheck(getPrimaryButton(), rhs.getPrimaryButton())
                && internalEqualityCheck(getOnPauseSelected(), rhs.getOnPauseSelected())
                && internalEqualityCheck(getOnPlaySelected(), rhs.getOnPlaySelected())
                && internalEqualityCheck(getImage(), rhs.getImage());
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields that equals checks, plus the TemplateElement hash and
        // the class-name constant. Equal elements therefore get equal hashes as long as
        // super.hashCode agrees with super.equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnCardViewed(), getOnCardCentered(), getOnSwipeNext(), getOnSwipePrevious(), getOnTapNext(), getOnTapPrevious(), getId(), getPrimaryText(), getSecondaryText(), getSave(), getFollow(), getEpisodeOptions(), getDescription(), getOnAboutSelected(), getPrimaryButton(), getOnPauseSelected(), getOnPlaySelected(), getImage());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Protected, so subclass builders can read and set these values directly in their own
         * populate.
         */
        protected List<Method> onCardViewed;
        protected List<Method> onCardCentered;
        protected List<Method> onSwipeNext;
        protected List<Method> onSwipePrevious;
        protected List<Method> onTapNext;
        protected List<Method> onTapPrevious;
        protected String id;
        protected String primaryText;
        protected String secondaryText;
        protected SaveButtonElement save;
        protected FollowButtonElement follow;
        protected EpisodeOptionsElement episodeOptions;
        protected String description;
        protected List<Method> onAboutSelected;
        protected ButtonElement primaryButton;
        protected List<Method> onPauseSelected;
        protected List<Method> onPlaySelected;
        protected String image;

        /**
         * Each call creates a new CardElement and fills it from the builder's current values. One
         * builder can produce several elements, and those elements share the same list and nested
         * element references.
         */
        public CardElement build() {
            CardElement instance = new CardElement();
            populate(instance);
            return instance;
        }

        protected void populate(CardElement instance) {
            // The TemplateElement fields are set first; each field of this class is then copied by
            // reference through its setter. A later change to a passed-in list therefore shows in
            // every element built with it.
            super.populate(instance);
            instance.setOnCardViewed(this.onCardViewed);
            instance.setOnCardCentered(this.onCardCentered);
            instance.setOnSwipeNext(this.onSwipeNext);
            instance.setOnSwipePrevious(this.onSwipePrevious);
            instance.setOnTapNext(this.onTapNext);
            instance.setOnTapPrevious(this.onTapPrevious);
            instance.setId(this.id);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setSave(this.save);
            instance.setFollow(this.follow);
            instance.setEpisodeOptions(this.episodeOptions);
            instance.setDescription(this.description);
            instance.setOnAboutSelected(this.onAboutSelected);
            instance.setPrimaryButton(this.primaryButton);
            instance.setOnPauseSelected(this.onPauseSelected);
            instance.setOnPlaySelected(this.onPlaySelected);
            instance.setImage(this.image);
        }

        /**
         * Each with* method overwrites the stored value, accepts null and returns this builder for
         * chaining, as in builder().withId("a").withImage(null).build().
         */
        public CardElement.Builder withOnCardViewed(List<Method> value) {
            this.onCardViewed = value;
            return this;
        }

        public CardElement.Builder withOnCardCentered(List<Method> value) {
            this.onCardCentered = value;
            return this;
        }

        public CardElement.Builder withOnSwipeNext(List<Method> value) {
            this.onSwipeNext = value;
            return this;
        }

        public CardElement.Builder withOnSwipePrevious(List<Method> value) {
            this.onSwipePrevious = value;
            return this;
        }

        public CardElement.Builder withOnTapNext(List<Method> value) {
            this.onTapNext = value;
            return this;
        }

        public CardElement.Builder withOnTapPrevious(List<Method> value) {
            this.onTapPrevious = value;
            return this;
        }

        public CardElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public CardElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public CardElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public CardElement.Builder withSave(SaveButtonElement value) {
            this.save = value;
            return this;
        }

        public CardElement.Builder withFollow(FollowButtonElement value) {
            this.follow = value;
            return this;
        }

        public CardElement.Builder withEpisodeOptions(EpisodeOptionsElement value) {
            this.episodeOptions = value;
            return this;
        }

        public CardElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public CardElement.Builder withOnAboutSelected(List<Method> value) {
            this.onAboutSelected = value;
            return this;
        }

        public CardElement.Builder withPrimaryButton(ButtonElement value) {
            this.primaryButton = value;
            return this;
        }

        public CardElement.Builder withOnPauseSelected(List<Method> value) {
            this.onPauseSelected = value;
            return this;
        }

        public CardElement.Builder withOnPlaySelected(List<Method> value) {
            this.onPlaySelected = value;
            return this;
        }

        public CardElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }
    }
}
