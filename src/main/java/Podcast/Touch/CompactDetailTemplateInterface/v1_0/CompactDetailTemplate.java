/*
 * Holds the thirteen values of a compact detail screen on top of the fields Template already has.
 * They are a background image string, description, text, playback mode and nested elements such as
 * header, save, bookmark, badge, button, download, share, episode options and a pill navigator.
 * The Builder gathers values, build() creates the object and populate copies them in, base fields
 * first. equals, hashCode and compareTo each walk the same thirteen getters in declaration order
 * and then defer to Template. A new field therefore has to be added to all three, to the Builder
 * and to populate for them to stay consistent.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigator;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CompactDetailTemplate of the Podcast.Touch.CompactDetailTemplateInterface.v1_0 interface.
 */
public class CompactDetailTemplate extends Template {
    /**
     * Hash of the fully qualified class name, mixed into hashCode so this type's hash usually
     * differs from another Template subclass holding the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate");
    /**
     * backgroundImage, description, playbackMode and text are Strings, so compareTo orders them by
     * String.compareTo; element-typed fields use the hash fallback unless their types implement
     * Comparable.
     */
    private String backgroundImage;
    private HeaderElement header;
    private String description;
    private SaveElement save;
    private BookmarkElement bookmark;
    private String playbackMode;
    private BadgeElement badge;
    private ButtonElement button;
    private String text;
    private DownloadElement download;
    private ShareElement share;
    /**
     * Types from other interfaces join this template only by reference; this class touches them
     * only through equals, hashCode and, if they are Comparable, compareTo.
     */
    private EpisodeOptionsElement episodeOptions;
    private CompactPillNavigator compactPillNavigator;

    public static CompactDetailTemplate.Builder builder() {
        return new CompactDetailTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Getters and setters hand out and store references as they are, with no copy and no null
     * check, so a caller that changes a nested element also changes what this template holds.
     */
    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public HeaderElement getHeader() {
        return this.header;
    }

    public void setHeader(HeaderElement header) {
        this.header = header;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SaveElement getSave() {
        return this.save;
    }

    public void setSave(SaveElement save) {
        this.save = save;
    }

    public BookmarkElement getBookmark() {
        return this.bookmark;
    }

    public void setBookmark(BookmarkElement bookmark) {
        this.bookmark = bookmark;
    }

    public String getPlaybackMode() {
        return this.playbackMode;
    }

    public void setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
    }

    public BadgeElement getBadge() {
        return this.badge;
    }

    public void setBadge(BadgeElement badge) {
        this.badge = badge;
    }

    public ButtonElement getButton() {
        return this.button;
    }

    public void setButton(ButtonElement button) {
        this.button = button;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DownloadElement getDownload() {
        return this.download;
    }

    public void setDownload(DownloadElement download) {
        this.download = download;
    }

    public ShareElement getShare() {
        return this.share;
    }

    public void setShare(ShareElement share) {
        this.share = share;
    }

    public EpisodeOptionsElement getEpisodeOptions() {
        return this.episodeOptions;
    }

    public void setEpisodeOptions(EpisodeOptionsElement episodeOptions) {
        this.episodeOptions = episodeOptions;
    }

    public CompactPillNavigator getCompactPillNavigator() {
        return this.compactPillNavigator;
    }

    public void setCompactPillNavigator(CompactPillNavigator compactPillNavigator) {
        this.compactPillNavigator = compactPillNavigator;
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
        // The same object is equal to itself at once, without walking any field.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof CompactDetailTemplate)) {
            return 1;
        }
        // The instanceof check above guarantees the cast succeeds; a subclass argument passes too,
        // and only the fields declared here are compared before super.compareTo.
        CompactDetailTemplate rhs = (CompactDetailTemplate) other;
        {
            // Each block below follows one pattern: identical references, including two nulls,
            // move on to the next field, and a null side sorts first. Otherwise Comparable values
            // use their own compareTo and others compare hash codes. Example: backgroundImage
            // "a.png" against "b.png" gives 'a' minus 'b' = -1, so this template sorts first and
            // no later field is read.
            Object lhsValue = getBackgroundImage();
            Object rhsValue = rhs.getBackgroundImage();
            // Two distinct String objects with the same text get past this check, and their
            // compareTo gives 0, so header decides next.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparing hash codes gives an order but not equality: two different values with
                // the same hash return 0 here, and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // HeaderElement values use their own compareTo only if that type implements
            // Comparable; otherwise, with hash codes 5 and 9, the fallback returns -1.
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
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
            // Reached only when backgroundImage, header and description all compared as 0.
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
            // A template without a bookmark sorts before one that has a bookmark, whatever their
            // later fields hold.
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
            // playbackMode is compared case-sensitively: "auto" against "Auto" compares 'a' (97)
            // with 'A' (65) and returns 32, so this template sorts after.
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
            // The field is typed BadgeElement, so it may hold a BorderedBadgeElement; the call
            // dispatches to the runtime class of the left value.
            Object lhsValue = getBadge();
            Object rhsValue = rhs.getBadge();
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
            // ButtonElement's own compareTo orders by text, then onItemSelected, but it is used
            // here only if the button's runtime type is Comparable.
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
            // This is the template's own text, separate from the button's text, and it is reached
            // only after the button tie.
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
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
            // The last four element fields, download through compactPillNavigator, follow the same
            // pattern and are reached only when every earlier field ties.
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
            Object lhsValue = getShare();
            Object rhsValue = rhs.getShare();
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
            // compactPillNavigator is the last field checked before the Template part.
            Object lhsValue = getCompactPillNavigator();
            Object rhsValue = rhs.getCompactPillNavigator();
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
        // Only when all thirteen fields tie does the order fall to Template's comparison, so
        // templates differing only in a base field are ordered there.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a CompactDetailTemplate, null included, is unequal.
        if (!(obj instanceof CompactDetailTemplate)) {
            return false;
        }
        CompactDetailTemplate rhs = (CompactDetailTemplate) obj;
        // super.equals runs first and && short-circuits, so the thirteen field checks run only
        // when the Template part matches; each check is true for two nulls or when the left
        // value's equals agrees.
        return super.equals(obj)
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage())
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getSave(), rhs.getSave())
                && internalEqualityCheck(getBookmark(), rhs.getBookmark())
                && internalEqualityCheck(getPlaybackMode(), rhs.getPlaybackMode())
                && internalEqualityCheck(getBadge(), rhs.getBadge())
                && internalEqualityCheck(getButton(), rhs.getButton())
                && internalEqualityCheck(getText(), rhs.getText())
                && internalEqualityCheck(getDownload(), rhs.getDownload())
                && internalEqualityCheck(getShare(), rhs.getShare())
                && internalEqualityCheck(getEpisodeOptions(), rhs.getEpisodeOptions())
                && internalEqualityCheck(getCompactPillNavigator(), rhs.getCompactPillNavigator());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the 15 values in order as 31*h plus each element's hash, with null
        // counting as 0. Templates equal under equals therefore hash alike when each nested type's
        // hashCode agrees with its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getBackgroundImage(), getHeader(), getDescription(), getSave(), getBookmark(), getPlaybackMode(), getBadge(), getButton(), getText(), getDownload(), getShare(), getEpisodeOptions(), getCompactPillNavigator());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * These fields mirror the template's own; each with-method overwrites one, so a later call
         * replaces an earlier value.
         */
        protected String backgroundImage;
        protected HeaderElement header;
        protected String description;
        protected SaveElement save;
        protected BookmarkElement bookmark;
        protected String playbackMode;
        protected BadgeElement badge;
        protected ButtonElement button;
        protected String text;
        protected DownloadElement download;
        protected ShareElement share;
        protected EpisodeOptionsElement episodeOptions;
        protected CompactPillNavigator compactPillNavigator;

        public CompactDetailTemplate build() {
            // A new template is made on each call, so one builder can produce several objects,
            // though they share any nested element references the builder holds.
            CompactDetailTemplate instance = new CompactDetailTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(CompactDetailTemplate instance) {
            // Template's fields are set first, then this class's thirteen, each copied as a
            // reference.
            super.populate(instance);
            instance.setBackgroundImage(this.backgroundImage);
            instance.setHeader(this.header);
            instance.setDescription(this.description);
            instance.setSave(this.save);
            instance.setBookmark(this.bookmark);
            instance.setPlaybackMode(this.playbackMode);
            instance.setBadge(this.badge);
            instance.setButton(this.button);
            instance.setText(this.text);
            instance.setDownload(this.download);
            instance.setShare(this.share);
            instance.setEpisodeOptions(this.episodeOptions);
            instance.setCompactPillNavigator(this.compactPillNavigator);
        }

        /**
         * Stores the value as given; null is accepted and leaves the field unset in the built
         * object.
         */
        public CompactDetailTemplate.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        public CompactDetailTemplate.Builder withHeader(HeaderElement value) {
            this.header = value;
            return this;
        }

        public CompactDetailTemplate.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public CompactDetailTemplate.Builder withSave(SaveElement value) {
            this.save = value;
            return this;
        }

        public CompactDetailTemplate.Builder withBookmark(BookmarkElement value) {
            this.bookmark = value;
            return this;
        }

        public CompactDetailTemplate.Builder withPlaybackMode(String value) {
            this.playbackMode = value;
            return this;
        }

        public CompactDetailTemplate.Builder withBadge(BadgeElement value) {
            this.badge = value;
            return this;
        }

        public CompactDetailTemplate.Builder withButton(ButtonElement value) {
            this.button = value;
            return this;
        }

        public CompactDetailTemplate.Builder withText(String value) {
            this.text = value;
            return this;
        }

        public CompactDetailTemplate.Builder withDownload(DownloadElement value) {
            this.download = value;
            return this;
        }

        public CompactDetailTemplate.Builder withShare(ShareElement value) {
            this.share = value;
            return this;
        }

        public CompactDetailTemplate.Builder withEpisodeOptions(EpisodeOptionsElement value) {
            this.episodeOptions = value;
            return this;
        }

        public CompactDetailTemplate.Builder withCompactPillNavigator(CompactPillNavigator value) {
            this.compactPillNavigator = value;
            return this;
        }

        /**
         * These overrides of the inherited with-methods only narrow the return type, so a chain
         * can still reach this builder's own with-methods and a build() returning
         * CompactDetailTemplate.
         */
        @Override
        public CompactDetailTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public CompactDetailTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public CompactDetailTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public CompactDetailTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public CompactDetailTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
