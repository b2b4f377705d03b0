/*
 * Models one episode row with nineteen nullable fields, stacked on the inherited TemplateElement
 * fields. Eight fields are strings, seven are nested elements (bookmark, download, episode
 * options, completion, button and two badges), and four are lists of Method actions. equals and
 * hashCode cover every field plus the supertype's result. compareTo walks the fields in
 * declaration order, stops at the first that differs, and otherwise defers to the supertype.
 * Builder mirrors each field with a with-method and copies all of them at build(), after the
 * supertype's populate runs. Nothing is validated, and the class is mutable and unsynchronized.
 */
package Podcast.Touch.EpisodeRowItemsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * EpisodeRowItemElement of the Podcast.Touch.EpisodeRowItemsInterface.v1_0 interface.
 */
public class EpisodeRowItemElement extends TemplateElement {
    /**
     * This is 31 plus the hash of the full class-name string, via Arrays.hashCode of a one-element
     * array. It is computed once and used as the second slot of hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement");
    /**
     * First key of compareTo, so rows with different media ids are ordered by this string alone.
     */
    private String mediaId;
    private BookmarkElement bookmark;
    private String image;
    /**
     * Equality and hashing of this row delegate to the DownloadElement's own equals and hashCode,
     * which cover its id and onDownload list.
     */
    private DownloadElement download;
    private String primaryText;
    private String secondaryText;
    private String description;
    private String tertiaryText;
    /**
     * The action lists are held as given; none of the four is copied or checked for null entries.
     */
    private List<Method> onItemSelected;
    /**
     * This type comes from a package outside this interface, and equals and hashCode rely on its
     * own equals and hashCode.
     */
    private EpisodeOptionsElement episodeOptions;
    private List<Method> onPlaySelected;
    private List<Method> onPauseSelected;
    private List<Method> onResumeSelected;
    /**
     * Holds a CompletedElement, so this row's equality and hash also cover that element's id and
     * inherited fields.
     */
    private CompletedElement completed;
    /**
     * No check limits this string to particular values.
     */
    private String playbackMode;
    private ButtonElement button;
    private BadgeElement imageBadge;
    private BadgeElement descriptionBadge;
    /**
     * Last key in compareTo before the supertype. It is reached only when the other eighteen
     * fields compare equal or are the same references.
     */
    private String label;

    public static EpisodeRowItemElement.Builder builder() {
        return new EpisodeRowItemElement.Builder();
    }

    /**
     * Null-tolerant field equality used by equals: the same reference (both null included), or
     * lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Accessors return and store references directly, with no null checks or copies, so a caller
     * who mutates a returned list changes this row.
     */
    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public BookmarkElement getBookmark() {
        return this.bookmark;
    }

    /**
     * setBookmark accepts null. When mediaId ties, a null bookmark makes this row sort ahead of
     * rows that have a bookmark.
     */
    public void setBookmark(BookmarkElement bookmark) {
        this.bookmark = bookmark;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public DownloadElement getDownload() {
        return this.download;
    }

    public void setDownload(DownloadElement download) {
        this.download = download;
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTertiaryText() {
        return this.tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public EpisodeOptionsElement getEpisodeOptions() {
        return this.episodeOptions;
    }

    public void setEpisodeOptions(EpisodeOptionsElement episodeOptions) {
        this.episodeOptions = episodeOptions;
    }

    public List<Method> getOnPlaySelected() {
        return this.onPlaySelected;
    }

    public void setOnPlaySelected(List<Method> onPlaySelected) {
        this.onPlaySelected = onPlaySelected;
    }

    public List<Method> getOnPauseSelected() {
        return this.onPauseSelected;
    }

    public void setOnPauseSelected(List<Method> onPauseSelected) {
        this.onPauseSelected = onPauseSelected;
    }

    public List<Method> getOnResumeSelected() {
        return this.onResumeSelected;
    }

    public void setOnResumeSelected(List<Method> onResumeSelected) {
        this.onResumeSelected = onResumeSelected;
    }

    public CompletedElement getCompleted() {
        return this.completed;
    }

    /**
     * Replaces the reference only; the previous CompletedElement is not altered.
     */
    public void setCompleted(CompletedElement completed) {
        this.completed = completed;
    }

    public String getPlaybackMode() {
        return this.playbackMode;
    }

    public void setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
    }

    public ButtonElement getButton() {
        return this.button;
    }

    public void setButton(ButtonElement button) {
        this.button = button;
    }

    public BadgeElement getImageBadge() {
        return this.imageBadge;
    }

    public void setImageBadge(BadgeElement imageBadge) {
        this.imageBadge = imageBadge;
    }

    public BadgeElement getDescriptionBadge() {
        return this.descriptionBadge;
    }

    public void setDescriptionBadge(BadgeElement descriptionBadge) {
        this.descriptionBadge = descriptionBadge;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Setting label changes hashCode, so set it before the row is put into a hash-based
     * collection.
     */
    public void setLabel(String label) {
        this.label = label;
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
        if (!(other instanceof EpisodeRowItemElement)) {
            return 1;
        }
        EpisodeRowItemElement rhs = (EpisodeRowItemElement) other;
        {
            Object lhsValue = getMediaId();
            Object rhsValue = rhs.getMediaId();
            // Skips the field only when both sides are the same reference, which includes both
            // null. Equal but distinct strings still go through compareTo and return 0.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // mediaId is a String, so this is lexicographic by UTF-16 code unit. "Ep 10"
                // against "Ep 9" compares '1' (49) with '9' (57) and returns -8, placing "Ep 10"
                // first.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                // Any nonzero result, not just -1 or 1, is returned unchanged, so callers should
                // test only the sign.
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // bookmark takes the Comparable branch only if the runtime BookmarkElement implements
            // Comparable. Otherwise two bookmarks are ordered by their hashCode values, and
            // distinct bookmarks with equal hashes compare as 0 and fall through.
            Object lhsValue = getBookmark();
            Object rhsValue = rhs.getBookmark();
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
            // image is compared as a plain string and case matters: "B.png" (66) sorts before
            // "a.png" (97).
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
        {
            // A non-null download reaches its own ordering only through the Comparable branch. If
            // that branch runs, the comparison is DownloadElement.compareTo, which looks at id,
            // then onDownload.
            Object lhsValue = getDownload();
            Object rhsValue = rhs.getDownload();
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
            // primaryText is the first display string consulted. It decides only when mediaId,
            // bookmark, image and download all tied.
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
            // A shorter string that is a prefix of the other sorts first: "Part" against "Part 2"
            // returns 4 - 6 = -2.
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
            // description is compared whole, so two long descriptions that differ only near the
            // end are still scanned character by character up to that point.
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
            // Case and spacing count: "a b" against "ab" compares ' ' (32) with 'b' (98) and
            // returns -66.
            Object lhsValue = getTertiaryText();
            Object rhsValue = rhs.getTertiaryText();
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
            // onItemSelected is a List, which standard implementations do not make Comparable, so
            // lists are ordered by hashCode: hashes 3 and 7 give -1. Two lists with equal contents
            // have equal hashes and tie.
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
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
            // Whether episodeOptions orders by its own compareTo or by hashCode depends on whether
            // its runtime type implements Comparable.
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
            // Like the other action lists, onPlaySelected compares by hashCode. The order between
            // two different lists means nothing beyond staying the same while their contents are
            // unchanged.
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
            // Integer.compare gives only -1, 0 or 1 here, unlike the string fields. A list hash of
            // Integer.MIN_VALUE still sorts below any other, because no subtraction is involved.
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
            // A null onResumeSelected sorts before any list, even an empty one, because the null
            // checks run before any hash is read.
            Object lhsValue = getOnResumeSelected();
            Object rhsValue = rhs.getOnResumeSelected();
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
            // If the CompletedElement takes the Comparable branch, this defers to
            // CompletedElement.compareTo, which orders by its id and then inherited state.
            // Otherwise hashes decide.
            Object lhsValue = getCompleted();
            Object rhsValue = rhs.getCompleted();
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
            // playbackMode is compared as text, so values that differ only in case are not equal:
            // "Audio" against "audio" returns 65 - 97 = -32.
            Object lhsValue = getPlaybackMode();
            Object rhsValue = rhs.getPlaybackMode();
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
            // button is the sixteenth key and matters only when all fifteen earlier fields tie.
            Object lhsValue = getButton();
            Object rhsValue = rhs.getButton();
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
            // imageBadge and descriptionBadge share the BadgeElement type but are separate keys,
            // so swapping the two badges between rows can change the result.
            Object lhsValue = getImageBadge();
            Object rhsValue = rhs.getImageBadge();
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
            // descriptionBadge is checked after imageBadge, so a row whose image badge sorts lower
            // comes first whatever this badge holds.
            Object lhsValue = getDescriptionBadge();
            Object rhsValue = rhs.getDescriptionBadge();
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
            // label is the last of the nineteen keys. Strings compare by code unit, not by locale,
            // so accented letters such as 'é' (233) sort after 'z' (122).
            Object lhsValue = getLabel();
            Object rhsValue = rhs.getLabel();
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
        // Reached when every field tied or was the same reference. The inherited fields then
        // decide, and rows equal on all nineteen fields compare as the supertype says.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without reaching
        // super.equals.
        if (!(obj instanceof EpisodeRowItemElement)) {
            return false;
        }
        EpisodeRowItemElement rhs = (EpisodeRowItemElement) obj;
        // Checks the supertype first, then each field in declaration order with
        // internalEqualityCheck, and stops at the first mismatch. Lists count as equal when their
        // elements are equal in order, so two separately built lists holding the same Methods
        // match.
        return super.equals(obj)
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getBookmark(), rhs.getBookmark())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDownload(), rhs.getDownload())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getEpisodeOptions(), rhs.getEpisodeOptions())
                && internalEqualityCheck(getOnPlaySelected(), rhs.getOnPlaySelected())
                && internalEqualityCheck(getOnPauseSelected(), rhs.getOnPauseSelected())
                && internalEqualityCheck(getOnResumeSelected(), rhs.getOnResumeSelected())
                && internalEqualityCheck(getCompleted(), rhs.getCompleted())
                && internalEqualityCheck(getPlaybackMode(), rhs.getPlaybackMode())
                && internalEqualityCheck(getButton(), rhs.getButton())
                && internalEqualityCheck(getImageBadge(), rhs.getImageBadge())
                && internalEqualityCheck(getDescriptionBadge(), rhs.getDescriptionBadge())
                && internalEqualityCheck(getLabel(), rhs.getLabel());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over 21 slots: the supertype hash, the class-name hash, then the
        // nineteen fields in declaration order. Each slot is folded as 31 * acc + hash, with null
        // as 0. Equal rows get equal hashes as long as the supertype's hashCode agrees with its
        // equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMediaId(), getBookmark(), getImage(), getDownload(), getPrimaryText(), getSecondaryText(), getDescription(), getTertiaryText(), getOnItemSelected(), getEpisodeOptions(), getOnPlaySelected(), getOnPauseSelected(), getOnResumeSelected(), getCompleted(), getPlaybackMode(), getButton(), getImageBadge(), getDescriptionBadge(), getLabel());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Builder fields are protected, so a subclass builder can read them in its own populate.
         */
        protected String mediaId;
        protected BookmarkElement bookmark;
        protected String image;
        protected DownloadElement download;
        protected String primaryText;
        protected String secondaryText;
        protected String description;
        protected String tertiaryText;
        protected List<Method> onItemSelected;
        protected EpisodeOptionsElement episodeOptions;
        protected List<Method> onPlaySelected;
        protected List<Method> onPauseSelected;
        protected List<Method> onResumeSelected;
        protected CompletedElement completed;
        protected String playbackMode;
        protected ButtonElement button;
        protected BadgeElement imageBadge;
        protected BadgeElement descriptionBadge;
        protected String label;

        /**
         * Each call makes a new row from the builder's current values, so a builder can be changed
         * and reused. Nested elements and lists are passed by reference, so the rows built share
         * them.
         */
        public EpisodeRowItemElement build() {
            EpisodeRowItemElement instance = new EpisodeRowItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(EpisodeRowItemElement instance) {
            // Runs the supertype's populate first, then all nineteen setters in declaration order.
            super.populate(instance);
            instance.setMediaId(this.mediaId);
            instance.setBookmark(this.bookmark);
            instance.setImage(this.image);
            instance.setDownload(this.download);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setDescription(this.description);
            instance.setTertiaryText(this.tertiaryText);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setEpisodeOptions(this.episodeOptions);
            instance.setOnPlaySelected(this.onPlaySelected);
            instance.setOnPauseSelected(this.onPauseSelected);
            instance.setOnResumeSelected(this.onResumeSelected);
            instance.setCompleted(this.completed);
            instance.setPlaybackMode(this.playbackMode);
            instance.setButton(this.button);
            instance.setImageBadge(this.imageBadge);
            instance.setDescriptionBadge(this.descriptionBadge);
            instance.setLabel(this.label);
        }

        /**
         * Every with-method only stores the value and returns this builder. Calls therefore chain,
         * a later call for the same field replaces the earlier value, and null is accepted.
         */
        public EpisodeRowItemElement.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withBookmark(BookmarkElement value) {
            this.bookmark = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withDownload(DownloadElement value) {
            this.download = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        /**
         * Takes the caller's list as is, so changes made to it after build() show up in the built
         * row.
         */
        public EpisodeRowItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withEpisodeOptions(EpisodeOptionsElement value) {
            this.episodeOptions = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withOnPlaySelected(List<Method> value) {
            this.onPlaySelected = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withOnPauseSelected(List<Method> value) {
            this.onPauseSelected = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withOnResumeSelected(List<Method> value) {
            this.onResumeSelected = value;
            return this;
        }

        /**
         * The CompletedElement is stored as is, so later setId calls on it change what every row
         * built with it reports.
         */
        public EpisodeRowItemElement.Builder withCompleted(CompletedElement value) {
            this.completed = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withPlaybackMode(String value) {
            this.playbackMode = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withButton(ButtonElement value) {
            this.button = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withImageBadge(BadgeElement value) {
            this.imageBadge = value;
            return this;
        }

        public EpisodeRowItemElement.Builder withDescriptionBadge(BadgeElement value) {
            this.descriptionBadge = value;
            return this;
        }

        /**
         * Chaining ends with build(). For example,
         * builder().withMediaId("m1").withLabel("New").build() yields a row with those two fields
         * set and the other seventeen of this type's fields null.
         */
        public EpisodeRowItemElement.Builder withLabel(String value) {
            this.label = value;
            return this;
        }
    }
}
