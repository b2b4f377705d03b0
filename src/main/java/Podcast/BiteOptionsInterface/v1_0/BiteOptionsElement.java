/*
 * Holds the data behind a bite options screen: nine optional parts (six nested element objects and
 * three strings) on top of whatever MediaOptionsElement carries. Instances are plain mutable
 * beans. They are filled either through the setters or through the nested Builder, which collects
 * values and copies them onto a fresh instance in build. equals, hashCode and compareTo all visit
 * the fields in one fixed order (saveEpisode, followShow, goToEpisode, playNextBite, playBite,
 * goToPodcast, subTitle, image, title) and then defer to the parent class, so the three agree with
 * each other as far as the parent's versions do. The serializer and deserializer beside this class
 * write and read these same field names.
 */
package Podcast.BiteOptionsInterface.v1_0;

import Podcast.MelviVo.v1_0.MediaOptionsElement;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;

/**
 * BiteOptionsElement carries response data model (data points and actions) required to render on screen bite options.
 * 
 */
public class BiteOptionsElement
    extends MediaOptionsElement
{

    /**
     * Each field may be null, and nothing in this class requires a value. The setters store
     * whatever reference they are given without copying it.
     */
    private FollowElement followShow;
    private GoToEpisodeElement goToEpisode;
    private GoToPodcastElement goToPodcast;
    private String image;
    private PlayBiteElement playBite;
    private PlayNextBiteElement playNextBite;
    private SaveElement saveEpisode;
    /**
     * Secondary title
     */
    private String subTitle;
    /**
     * Primary title
     */
    private String title;
    /**
     * hashCode for the qualified name of this class.
     */
    private final static int classNameHashCode;

    static {
        // Arrays.hashCode over a one-element array gives 31 plus the name's String hashCode. The
        // result is computed once and mixed into every hashCode as a per-class constant.
        classNameHashCode = internalHashCodeCompute("Podcast.BiteOptionsInterface.v1_0.BiteOptionsElement");
    }

    /**
     * Null-safe equality: true when both arguments are the same reference, which covers both being
     * null. Otherwise the result is lhs.equals(rhs) when lhs is non-null, and a null lhs against a
     * non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    /**
     * Varargs wrapper around Arrays.hashCode, so the result depends on both the values and their
     * order; swapping two arguments usually changes the hash.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Orders by the nine fields in the fixed order, then by the parent's compareTo. A null
     * argument gives -1 and an object of another type gives 1. Within a field, a null value sorts
     * before a non-null one, and the same reference (including two nulls) counts as a tie, so only
     * differing non-null values reach the field's own compareTo. Example: if both saveEpisode
     * values are null and this followShow is null while the other's is set, the result is -1
     * without looking further.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated
    SOAObject unchecked) {
        if (unchecked == null) {
            return -1;
        }
        if (unchecked == this) {
            return  0;
        }
        if (unchecked instanceof BiteOptionsElement) {
            BiteOptionsElement that = ((BiteOptionsElement) unchecked);
            {
                SaveElement lhs = this.getSaveEpisode();
                SaveElement rhs = that.getSaveEpisode();
                // The reference check comes first: identical references, including both null, skip
                // straight to the next field block.
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                FollowElement lhs = this.getFollowShow();
                FollowElement rhs = that.getFollowShow();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                GoToEpisodeElement lhs = this.getGoToEpisode();
                GoToEpisodeElement rhs = that.getGoToEpisode();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                PlayNextBiteElement lhs = this.getPlayNextBite();
                PlayNextBiteElement rhs = that.getPlayNextBite();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                PlayBiteElement lhs = this.getPlayBite();
                PlayBiteElement rhs = that.getPlayBite();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                GoToPodcastElement lhs = this.getGoToPodcast();
                GoToPodcastElement rhs = that.getGoToPodcast();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                // Strings compare with String.compareTo, which is lexicographic by UTF-16 code
                // unit, so "B" sorts before "a".
                String lhs = this.getSubTitle();
                String rhs = that.getSubTitle();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                String lhs = this.getImage();
                String rhs = that.getImage();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            {
                String lhs = this.getTitle();
                String rhs = that.getTitle();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    }
                    if (rhs == null) {
                        return 1;
                    }
                    int rhsDifference = lhs.compareTo(rhs);
                    if (rhsDifference != 0) {
                        return rhsDifference;
                    }
                }
            }
            // Reached only when all nine fields tie; the parent then decides from its own state.
            return super.compareTo(unchecked);
        }
        // Any other SOAObject type sorts after this one, whatever its contents.
        return 1;
    }

    /**
     * Returns a Builder with every field null; chain the with methods and finish with build.
     */
    public static BiteOptionsElement.Builder builder() {
        return new BiteOptionsElement.Builder();
    }

    @Override
    public boolean equals(Object o) {
        // This is an instanceof test rather than an exact class check, so a subclass instance also
        // passes it. A null o fails the test and returns false.
        if (!(o instanceof BiteOptionsElement)) {
            return  false;
        }
        BiteOptionsElement rhs = ((BiteOptionsElement) o);
        // super.equals runs first, and the && chain stops at the first mismatch, so the remaining
        // getters are not called once a difference is found.
        return (((((((((super.equals(o)&&internalEqualityCheck(this.getSaveEpisode(), rhs.getSaveEpisode()))&&internalEqualityCheck(this.getFollowShow(), rhs.getFollowShow()))&&internalEqualityCheck(this.getGoToEpisode(), rhs.getGoToEpisode()))&&internalEqualityCheck(this.getPlayNextBite(), rhs.getPlayNextBite()))&&internalEqualityCheck(this.getPlayBite(), rhs.getPlayBite()))&&internalEqualityCheck(this.getGoToPodcast(), rhs.getGoToPodcast()))&&internalEqualityCheck(this.getSubTitle(), rhs.getSubTitle()))&&internalEqualityCheck(this.getImage(), rhs.getImage()))&&internalEqualityCheck(this.getTitle(), rhs.getTitle()));
    }

    public FollowElement getFollowShow() {
        return followShow;
    }

    public GoToEpisodeElement getGoToEpisode() {
        return goToEpisode;
    }

    public GoToPodcastElement getGoToPodcast() {
        return goToPodcast;
    }

    public String getImage() {
        return image;
    }

    public PlayBiteElement getPlayBite() {
        return playBite;
    }

    public PlayNextBiteElement getPlayNextBite() {
        return playNextBite;
    }

    public SaveElement getSaveEpisode() {
        return saveEpisode;
    }

    /**
     * Secondary title
     * 
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Primary title
     * 
     */
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the parent hash, the class constant and the nine fields in the same order equals
        // checks them. Any field added to equals must be added here too, or equal objects could
        // hash differently.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSaveEpisode(), getFollowShow(), getGoToEpisode(), getPlayNextBite(), getPlayBite(), getGoToPodcast(), getSubTitle(), getImage(), getTitle());
    }

    public void setFollowShow(FollowElement followShow) {
        this.followShow = followShow;
    }

    public void setGoToEpisode(GoToEpisodeElement goToEpisode) {
        this.goToEpisode = goToEpisode;
    }

    public void setGoToPodcast(GoToPodcastElement goToPodcast) {
        this.goToPodcast = goToPodcast;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlayBite(PlayBiteElement playBite) {
        this.playBite = playBite;
    }

    public void setPlayNextBite(PlayNextBiteElement playNextBite) {
        this.playNextBite = playNextBite;
    }

    public void setSaveEpisode(SaveElement saveEpisode) {
        this.saveEpisode = saveEpisode;
    }

    /**
     * Secondary title
     * 
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Primary title
     * 
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Collects values through chained with calls and holds references only. A Builder can call
     * build several times; each call creates a new instance, but those instances share the same
     * nested element objects.
     */
    public static class Builder
        extends MediaOptionsElement.Builder
    {

        protected FollowElement followShow;
        protected GoToEpisodeElement goToEpisode;
        protected GoToPodcastElement goToPodcast;
        protected String image;
        protected PlayBiteElement playBite;
        protected PlayNextBiteElement playNextBite;
        protected SaveElement saveEpisode;
        /**
             * Secondary title
             * 
             */
        protected String subTitle;
        /**
             * Primary title
             * 
             */
        protected String title;

        public BiteOptionsElement build() {
            BiteOptionsElement result = new BiteOptionsElement();
            // Keeping the copying in populate lets a subclass Builder run it on its own result
            // object.
            populate(result);
            return result;
        }

        protected void populate(BiteOptionsElement result) {
            // Parent fields are copied first, then this class's nine. Each value is copied as is,
            // so a builder field that was never set leaves the matching property null.
            super.populate(result);
            result.setSaveEpisode(saveEpisode);
            result.setFollowShow(followShow);
            result.setGoToEpisode(goToEpisode);
            result.setPlayNextBite(playNextBite);
            result.setPlayBite(playBite);
            result.setGoToPodcast(goToPodcast);
            result.setSubTitle(subTitle);
            result.setImage(image);
            result.setTitle(title);
        }

        /**
         * Each with method stores its argument and returns this Builder for chaining. Calling one
         * twice keeps only the last value.
         */
        public BiteOptionsElement.Builder withFollowShow(FollowElement followShow) {
            this.followShow = followShow;
            return this;
        }

        public BiteOptionsElement.Builder withGoToEpisode(GoToEpisodeElement goToEpisode) {
            this.goToEpisode = goToEpisode;
            return this;
        }

        public BiteOptionsElement.Builder withGoToPodcast(GoToPodcastElement goToPodcast) {
            this.goToPodcast = goToPodcast;
            return this;
        }

        public BiteOptionsElement.Builder withImage(String image) {
            this.image = image;
            return this;
        }

        public BiteOptionsElement.Builder withPlayBite(PlayBiteElement playBite) {
            this.playBite = playBite;
            return this;
        }

        public BiteOptionsElement.Builder withPlayNextBite(PlayNextBiteElement playNextBite) {
            this.playNextBite = playNextBite;
            return this;
        }

        public BiteOptionsElement.Builder withSaveEpisode(SaveElement saveEpisode) {
            this.saveEpisode = saveEpisode;
            return this;
        }

        /**
         * Secondary title
         * 
         */
        public BiteOptionsElement.Builder withSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * Primary title
         * 
         */
        public BiteOptionsElement.Builder withTitle(String title) {
            this.title = title;
            return this;
        }

    }

}
