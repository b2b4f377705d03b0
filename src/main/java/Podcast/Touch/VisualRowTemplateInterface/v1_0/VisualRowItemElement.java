/*
 * Describes one item in a visual row: three text lines, a description and an image string, nested
 * bookmark, episode-options and download elements, and two lists of Method objects under
 * onItemSelected and onImageSelected. Its equals, hashCode and compareTo visit these ten fields in
 * declaration order. Equality therefore reaches into the nested BookmarkElement and
 * DownloadElement, whose own equals compare their fields. Instances come from the nested Builder,
 * which copies its values in through the setters, and every field may be null.
 */
package Podcast.Touch.VisualRowTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * VisualRowItemElement of the Podcast.Touch.VisualRowTemplateInterface.v1_0 interface.
 */
public class VisualRowItemElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array, so 31 plus the name's hash. Mixing it into hashCode
     * makes this type unlikely to hash like another element type with equal field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElement");
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String description;
    /**
     * Nested elements are held by reference, so a change made to a bookmark after it is set shows
     * through this item and changes its equals and hashCode results.
     */
    private BookmarkElement bookmark;
    private EpisodeOptionsElement episodeOptions;
    private DownloadElement download;
    private String image;
    /**
     * Both lists are stored as given and never copied, here or in the builder.
     */
    private List<Method> onItemSelected;
    private List<Method> onImageSelected;

    /**
     * Returns a fresh builder with all ten of this type's fields null.
     */
    public static VisualRowItemElement.Builder builder() {
        return new VisualRowItemElement.Builder();
    }

    /**
     * Two nulls match through ==, and a null never matches a non-null. Otherwise the left value's
     * equals decides; for a nested BookmarkElement that means its id and duration are compared
     * too.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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

    public String getTertiaryText() {
        return this.tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BookmarkElement getBookmark() {
        return this.bookmark;
    }

    public void setBookmark(BookmarkElement bookmark) {
        this.bookmark = bookmark;
    }

    public EpisodeOptionsElement getEpisodeOptions() {
        return this.episodeOptions;
    }

    public void setEpisodeOptions(EpisodeOptionsElement episodeOptions) {
        this.episodeOptions = episodeOptions;
    }

    public DownloadElement getDownload() {
        return this.download;
    }

    public void setDownload(DownloadElement download) {
        this.download = download;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public List<Method> getOnImageSelected() {
        return this.onImageSelected;
    }

    public void setOnImageSelected(List<Method> onImageSelected) {
        this.onImageSelected = onImageSelected;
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
        // The same object compares 0 without reading any field.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof VisualRowItemElement)) {
            return 1;
        }
        // The ten blocks below share one pattern, so an earlier field decides before a later one:
        // primaryText "A" against "B" returns a negative number even if every later field differs.
        VisualRowItemElement rhs = (VisualRowItemElement) other;
        {
            Object lhsValue = getPrimaryText();
            Object rhsValue = rhs.getPrimaryText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For text fields String.compareTo decides, so primaryText "B" against "A" gives
                // 1.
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
                // With equal primary text, a null secondaryText here against "x" there returns -1
                // before any later field is read.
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
            Object lhsValue = getBookmark();
            Object rhsValue = rhs.getBookmark();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A nested bookmark goes through its own compareTo if its class implements
                // Comparable, and is otherwise ordered by hash code.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getEpisodeOptions();
            Object rhsValue = rhs.getEpisodeOptions();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // episodeOptions follows the same rule: its compareTo if Comparable, otherwise its
                // hash code.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getDownload();
            Object rhsValue = rhs.getDownload();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // download follows it too; DownloadElement's own hash code in turn mixes in its id
                // and onDownload list.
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
                // image is a String, so it orders like the text fields.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Unless a list object implements Comparable, lists are ordered by hash code, so
                // lists hashing to 10 and 20 give -1. Equal lists hash alike and move on.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnImageSelected();
            Object rhsValue = rhs.getOnImageSelected();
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
        // Reached only when all ten fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) is false.
        if (!(obj instanceof VisualRowItemElement)) {
            return false;
        }
        VisualRowItemElement rhs = (VisualRowItemElement) obj;
        // super.equals runs first, and the chain stops at the first mismatch, so later fields such
        // as the lists are not read once an earlier one differs.
        return super.equals(obj)
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getBookmark(), rhs.getBookmark())
                && internalEqualityCheck(getEpisodeOptions(), rhs.getEpisodeOptions())
                && internalEqualityCheck(getDownload(), rhs.getDownload())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getOnImageSelected(), rhs.getOnImageSelected());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over twelve values, with nulls counting 0. Starting from 1, each step
        // multiplies by 31 and adds the next hash, in int arithmetic that wraps on overflow. With
        // all ten fields null the result is ((31 + s) * 31 + c) * 31^10, with s the supertype's
        // hash and c classNameHashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPrimaryText(), getSecondaryText(), getTertiaryText(), getDescription(), getBookmark(), getEpisodeOptions(), getDownload(), getImage(), getOnItemSelected(), getOnImageSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String primaryText;
        protected String secondaryText;
        protected String tertiaryText;
        protected String description;
        protected BookmarkElement bookmark;
        protected EpisodeOptionsElement episodeOptions;
        protected DownloadElement download;
        protected String image;
        protected List<Method> onItemSelected;
        protected List<Method> onImageSelected;

        /**
         * build() makes a new item on each call but copies references, so two items built from one
         * builder share the same nested elements and lists.
         */
        public VisualRowItemElement build() {
            VisualRowItemElement instance = new VisualRowItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(VisualRowItemElement instance) {
            // The TemplateElement part is filled first, then the ten fields in declaration order,
            // each overwriting whatever the given instance held.
            super.populate(instance);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setTertiaryText(this.tertiaryText);
            instance.setDescription(this.description);
            instance.setBookmark(this.bookmark);
            instance.setEpisodeOptions(this.episodeOptions);
            instance.setDownload(this.download);
            instance.setImage(this.image);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setOnImageSelected(this.onImageSelected);
        }

        /**
         * Each with-method stores its value and returns this for chaining; setting a field twice
         * keeps the last value.
         */
        public VisualRowItemElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public VisualRowItemElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public VisualRowItemElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        public VisualRowItemElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public VisualRowItemElement.Builder withBookmark(BookmarkElement value) {
            this.bookmark = value;
            return this;
        }

        public VisualRowItemElement.Builder withEpisodeOptions(EpisodeOptionsElement value) {
            this.episodeOptions = value;
            return this;
        }

        public VisualRowItemElement.Builder withDownload(DownloadElement value) {
            this.download = value;
            return this;
        }

        public VisualRowItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        /**
         * The list passed here ends up in every item this builder builds.
         */
        public VisualRowItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public VisualRowItemElement.Builder withOnImageSelected(List<Method> value) {
            this.onImageSelected = value;
            return this;
        }
    }
}
