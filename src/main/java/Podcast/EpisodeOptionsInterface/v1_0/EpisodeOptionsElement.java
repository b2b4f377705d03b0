/*
 * Gathers the content of an episode options element on top of what TemplateElement carries. It
 * holds image, title and subTitle strings, nested elements of other types such as DownloadElement
 * and CompletedElement, and two Method lists, onEpisodeOptionsShow and onEpisodeOptionsDismiss. It
 * is built with the Builder or filled through setters; populate sets the inherited fields first
 * and then these fourteen. equals, hashCode and compareTo each walk the fourteen fields in
 * declaration order and then consult the supertype, so adding a field means changing all three and
 * the Builder together.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * EpisodeOptionsElement of the Podcast.EpisodeOptionsInterface.v1_0 interface.
 */
public class EpisodeOptionsElement extends TemplateElement {
    /**
     * Arrays.hashCode of a single value is 31 + its hash, so this is 31 plus the class name's
     * String hash. It is mixed into hashCode to set this type's hashes apart from those of another
     * type with the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement");
    private String image;
    /**
     * Nested elements are held by reference, so one child object can sit in several parents, and a
     * change to it shows in each parent's equals, hashCode and compareTo.
     */
    private ShareElement share;
    private String title;
    private String subTitle;
    private DownloadElement download;
    private ReportElement report;
    private SaveElement save;
    private PlayEpisodeElement playEpisode;
    private CarPresetElement carPreset;
    private CompletedElement completed;
    private GoToPodcastElement goToPodcast;
    private FollowElement follow;
    /**
     * Both lists are stored and returned as the same list objects, never copied; compareTo orders
     * them by hashCode, since no JDK list class implements Comparable.
     */
    private List<Method> onEpisodeOptionsShow;
    private List<Method> onEpisodeOptionsDismiss;

    public static EpisodeOptionsElement.Builder builder() {
        return new EpisodeOptionsElement.Builder();
    }

    /**
     * Two nulls are equal and one null is not; otherwise lhs.equals(rhs) decides, which for lists
     * means same size and pairwise-equal elements.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1, and for each value multiplies by 31 and adds that value's hash,
     * with null adding 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ShareElement getShare() {
        return this.share;
    }

    public void setShare(ShareElement share) {
        this.share = share;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public DownloadElement getDownload() {
        return this.download;
    }

    public void setDownload(DownloadElement download) {
        this.download = download;
    }

    public ReportElement getReport() {
        return this.report;
    }

    public void setReport(ReportElement report) {
        this.report = report;
    }

    public SaveElement getSave() {
        return this.save;
    }

    public void setSave(SaveElement save) {
        this.save = save;
    }

    public PlayEpisodeElement getPlayEpisode() {
        return this.playEpisode;
    }

    public void setPlayEpisode(PlayEpisodeElement playEpisode) {
        this.playEpisode = playEpisode;
    }

    public CarPresetElement getCarPreset() {
        return this.carPreset;
    }

    public void setCarPreset(CarPresetElement carPreset) {
        this.carPreset = carPreset;
    }

    public CompletedElement getCompleted() {
        return this.completed;
    }

    public void setCompleted(CompletedElement completed) {
        this.completed = completed;
    }

    public GoToPodcastElement getGoToPodcast() {
        return this.goToPodcast;
    }

    public void setGoToPodcast(GoToPodcastElement goToPodcast) {
        this.goToPodcast = goToPodcast;
    }

    public FollowElement getFollow() {
        return this.follow;
    }

    public void setFollow(FollowElement follow) {
        this.follow = follow;
    }

    public List<Method> getOnEpisodeOptionsShow() {
        return this.onEpisodeOptionsShow;
    }

    public void setOnEpisodeOptionsShow(List<Method> onEpisodeOptionsShow) {
        this.onEpisodeOptionsShow = onEpisodeOptionsShow;
    }

    public List<Method> getOnEpisodeOptionsDismiss() {
        return this.onEpisodeOptionsDismiss;
    }

    public void setOnEpisodeOptionsDismiss(List<Method> onEpisodeOptionsDismiss) {
        this.onEpisodeOptionsDismiss = onEpisodeOptionsDismiss;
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
        // Any other SOAObject returns here, before the cast below.
        if (!(other instanceof EpisodeOptionsElement)) {
            return 1;
        }
        EpisodeOptionsElement rhs = (EpisodeOptionsElement) other;
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            // Image strings compare lexicographically. "a.png" against "b.png" decides the order
            // even if the titles read the other way, since title is compared only after image and
            // share tie.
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
            // A nested element uses its own compareTo when it implements Comparable; otherwise the
            // two hashCode values are compared, and the order then follows the hash rather than
            // any field.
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
            // Title decides only when image and share tie; a null title sorts before any non-null
            // one.
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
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
            // Compared with String.compareTo, so "Part 10" sorts before "Part 2" because '1' < '2'
            // at the first differing character.
            Object lhsValue = getSubTitle();
            Object rhsValue = rhs.getSubTitle();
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
            // If DownloadElement is Comparable, its compareTo orders by id, then onDownload, then
            // its supertype.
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
            // report, save, playEpisode and carPreset follow the same nested-element rule as
            // share. Their position in this chain sets how early each one can decide the order.
            Object lhsValue = getReport();
            Object rhsValue = rhs.getReport();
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
            Object lhsValue = getPlayEpisode();
            Object rhsValue = rhs.getPlayEpisode();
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
            Object lhsValue = getCarPreset();
            Object rhsValue = rhs.getCarPreset();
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
            // If CompletedElement is Comparable, its compareTo orders by id, onMarkUnplayed,
            // onMarkPlayed and then its supertype.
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
            Object lhsValue = getGoToPodcast();
            Object rhsValue = rhs.getGoToPodcast();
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
            // Lists fall back to hashCode here, so two lists with different contents but equal
            // hashes tie and the next field decides.
            Object lhsValue = getOnEpisodeOptionsShow();
            Object rhsValue = rhs.getOnEpisodeOptionsShow();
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
            // Last field; it matters only when the thirteen fields above all tie.
            Object lhsValue = getOnEpisodeOptionsDismiss();
            Object rhsValue = rhs.getOnEpisodeOptionsDismiss();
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
        // Reached only after all fourteen fields tie; any difference in an earlier field has
        // already returned.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof EpisodeOptionsElement)) {
            return false;
        }
        EpisodeOptionsElement rhs = (EpisodeOptionsElement) obj;
        // super.equals runs first, and the checks stop at the first differing field. download and
        // completed go through DownloadElement.equals and CompletedElement.equals, so they match
        // by content, not identity.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getShare(), rhs.getShare())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubTitle(), rhs.getSubTitle())
                && internalEqualityCheck(getDownload(), rhs.getDownload())
                && internalEqualityCheck(getReport(), rhs.getReport())
                && internalEqualityCheck(getSave(), rhs.getSave())
                && internalEqualityCheck(getPlayEpisode(), rhs.getPlayEpisode())
                && internalEqualityCheck(getCarPreset(), rhs.getCarPreset())
                && internalEqualityCheck(getCompleted(), rhs.getCompleted())
                && internalEqualityCheck(getGoToPodcast(), rhs.getGoToPodcast())
                && internalEqualityCheck(getFollow(), rhs.getFollow())
                && internalEqualityCheck(getOnEpisodeOptionsShow(), rhs.getOnEpisodeOptionsShow())
                && internalEqualityCheck(getOnEpisodeOptionsDismiss(), rhs.getOnEpisodeOptionsDismiss());
    }

    @Override
    public int hashCode() {
        // Hashes 16 values: the super hash, the class-name hash, then the fourteen fields in
        // declaration order. Each value is multiplied by 31 once for every value after it, so the
        // same string placed in image or in title gives different hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getShare(), getTitle(), getSubTitle(), getDownload(), getReport(), getSave(), getPlayEpisode(), getCarPreset(), getCompleted(), getGoToPodcast(), getFollow(), getOnEpisodeOptionsShow(), getOnEpisodeOptionsDismiss());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Protected, so a subclass builder can read and set them directly; unset ones reach the
         * built object as null.
         */
        protected String image;
        protected ShareElement share;
        protected String title;
        protected String subTitle;
        protected DownloadElement download;
        protected ReportElement report;
        protected SaveElement save;
        protected PlayEpisodeElement playEpisode;
        protected CarPresetElement carPreset;
        protected CompletedElement completed;
        protected GoToPodcastElement goToPodcast;
        protected FollowElement follow;
        protected List<Method> onEpisodeOptionsShow;
        protected List<Method> onEpisodeOptionsDismiss;

        /**
         * A fresh object per call; the builder keeps its values and can build again.
         */
        public EpisodeOptionsElement build() {
            EpisodeOptionsElement instance = new EpisodeOptionsElement();
            populate(instance);
            return instance;
        }

        protected void populate(EpisodeOptionsElement instance) {
            // Inherited fields are set before the fourteen of this type.
            super.populate(instance);
            instance.setImage(this.image);
            instance.setShare(this.share);
            instance.setTitle(this.title);
            instance.setSubTitle(this.subTitle);
            // Nested elements are passed by reference, so a DownloadElement given to withDownload
            // becomes part of every object built from this builder afterwards.
            instance.setDownload(this.download);
            instance.setReport(this.report);
            instance.setSave(this.save);
            instance.setPlayEpisode(this.playEpisode);
            instance.setCarPreset(this.carPreset);
            instance.setCompleted(this.completed);
            instance.setGoToPodcast(this.goToPodcast);
            instance.setFollow(this.follow);
            // The builder's lists are handed over as they are, so objects built from one builder
            // share them.
            instance.setOnEpisodeOptionsShow(this.onEpisodeOptionsShow);
            instance.setOnEpisodeOptionsDismiss(this.onEpisodeOptionsDismiss);
        }

        /**
         * Each with method returns this builder so calls chain, as in builder().withTitle("Ep
         * 1").withDownload(DownloadElement.builder().withId("d1").build()).build().
         */
        public EpisodeOptionsElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withShare(ShareElement value) {
            this.share = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withSubTitle(String value) {
            this.subTitle = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withDownload(DownloadElement value) {
            this.download = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withReport(ReportElement value) {
            this.report = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withSave(SaveElement value) {
            this.save = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withPlayEpisode(PlayEpisodeElement value) {
            this.playEpisode = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withCarPreset(CarPresetElement value) {
            this.carPreset = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withCompleted(CompletedElement value) {
            this.completed = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withGoToPodcast(GoToPodcastElement value) {
            this.goToPodcast = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withFollow(FollowElement value) {
            this.follow = value;
            return this;
        }

        public EpisodeOptionsElement.Builder withOnEpisodeOptionsShow(List<Method> value) {
            this.onEpisodeOptionsShow = value;
            return this;
        }

        /**
         * Like every with method, this overwrites the earlier value. Calling it twice keeps only
         * the last list, and passing null clears it.
         */
        public EpisodeOptionsElement.Builder withOnEpisodeOptionsDismiss(List<Method> value) {
            this.onEpisodeOptionsDismiss = value;
            return this;
        }
    }
}
