/*
 * Bundles the action name strings and drawable resource ids a media session needs for its custom
 * controls, so the playback layer can test whether each feature's set is complete before showing
 * it. A client fills a Builder through chained setters, and build copies every value into a new
 * instance through the private constructor. No method changes an instance after that. The
 * isXxxResourcesReady methods each read one feature group and treat a null name or a 0 drawable id
 * as unset, so a feature reports ready only when every value in its group was supplied.
 */
package com.amazon.music.media.playback.config;

import androidx.annotation.DrawableRes;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Thin wrapper of the MediaSessionResources suppose to be set by client so Playback layer can
 * check if all the resources/strings are ready
 */

public class MediaSessionResources {
    /**
     * Each name stays null unless the matching Builder setter was called, and the readiness checks
     * below read null as missing.
     */
    private String thumbsUpActionName;
    private String thumbsDownActionName;
    private String thumbsUpUnrateActionName;
    private String thumbsDownUnrateActionName;
    private String shuffleActionName;
    private String unshuffleActionName;
    private String addToLibraryActionName;
    private String repeatNoneModeActionName;
    private String repeatOneModeActionName;
    private String repeatAllModeActionName;
    private String rewindActionName;
    private String fastForwardActionName;
    private String playbackSpeedPointEightActionName;
    private String playbackSpeedOneActionName;
    private String playbackSpeedOnePointTwoActionName;

    /**
     * Each id defaults to 0, the value Android uses for "no resource", which is why the readiness
     * checks use 0 as the unset marker; any nonzero value counts as set.
     */
    @DrawableRes private int thumbsUpSelectedDrawable = 0;
    @DrawableRes private int thumbsUpNormalDrawable = 0;
    @DrawableRes private int thumbsDownSelectedDrawable = 0;
    @DrawableRes private int thumbsDownNormalDrawable = 0;
    @DrawableRes private int shuffleSelectedDrawable = 0;
    @DrawableRes private int shuffleNormalDrawable = 0;
    @DrawableRes private int addToLibraryDrawable = 0;
    @DrawableRes private int repeatNoneModeDrawable = 0;
    @DrawableRes private int repeatOneModeDrawable = 0;
    @DrawableRes private int repeatAllModeDrawable = 0;
    @DrawableRes private int rewindDrawable = 0;
    @DrawableRes private int fastForwardDrawable = 0;
    @DrawableRes private int playbackSpeedPointEightDrawable = 0;
    @DrawableRes private int playbackSpeedOneDrawable = 0;
    @DrawableRes private int playbackSpeedOnePointTwoDrawable = 0;

    /**
     * Copies the builder field by field, so a field added to both classes must also be copied here
     * or it stays null or 0 in every built instance. Only ints and String references are copied,
     * so later setter calls on the same Builder leave this instance unchanged, and one Builder can
     * build several instances.
     */
    private MediaSessionResources(Builder builder){
        thumbsUpSelectedDrawable = builder.thumbsUpSelectedDrawable;
        thumbsUpNormalDrawable = builder.thumbsUpNormalDrawable;
        thumbsDownSelectedDrawable = builder.thumbsDownSelectedDrawable;
        thumbsDownNormalDrawable = builder.thumbsDownNormalDrawable;
        shuffleSelectedDrawable = builder.shuffleSelectedDrawable;
        shuffleNormalDrawable = builder.shuffleNormalDrawable;

        thumbsUpActionName = builder.thumbsUpActionName;
        thumbsDownActionName = builder.thumbsDownActionName;
        thumbsUpUnrateActionName = builder.thumbsUpUnrateActionName;
        thumbsDownUnrateActionName = builder.thumbsDownUnrateActionName;
        shuffleActionName = builder.shuffleActionName;
        unshuffleActionName = builder.unshuffleActionName;

        addToLibraryActionName = builder.addToLibraryActionName;
        addToLibraryDrawable = builder.addToLibraryDrawable;

        repeatNoneModeActionName = builder.repeatNoneModeActionName;
        repeatOneModeActionName = builder.repeatOneModeActionName;
        repeatAllModeActionName = builder.repeatAllModeActionName;

        repeatNoneModeDrawable = builder.repeatNoneModeDrawable;
        repeatOneModeDrawable = builder.repeatOneModeDrawable;
        repeatAllModeDrawable = builder.repeatAllModeDrawable;

        rewindActionName = builder.rewindActionName;
        fastForwardActionName = builder.fastForwardActionName;

        rewindDrawable = builder.rewindDrawable;
        fastForwardDrawable = builder.fastForwardDrawable;

        playbackSpeedPointEightActionName = builder.playbackSpeedPointEightActionName;
        playbackSpeedOneActionName = builder.playbackSpeedOneActionName;
        playbackSpeedOnePointTwoActionName = builder.playbackSpeedOnePointTwoActionName;

        playbackSpeedPointEightDrawable = builder.playbackSpeedPointEightDrawable;
        playbackSpeedOneDrawable = builder.playbackSpeedOneDrawable;
        playbackSpeedOnePointTwoDrawable = builder.playbackSpeedOnePointTwoDrawable;
    }

    /**
     * Null when never set; isThumbsUpResourcesReady requires it together with the unrate name and
     * both thumbs-up drawables.
     */
    @Nullable
    public  String getThumbsUpActionName(){
        return thumbsUpActionName;
    }

    @Nullable
    public  String getThumbsDownActionName(){
        return thumbsDownActionName;
    }

    /**
     * Also required by isThumbsUpResourcesReady, so a thumbs-up control with no unrate name
     * reports not ready.
     */
    @Nullable
    public  String getThumbsUpUnrateActionName() {
        return thumbsUpUnrateActionName;
    }

    /**
     * Required by isThumbsDownResourcesReady alongside the thumbs-down name and both thumbs-down
     * drawables.
     */
    @Nullable
    public  String getThumbsDownUnrateActionName() {
        return thumbsDownUnrateActionName;
    }

    /**
     * isShuffleResourcesReady needs this name and the unshuffle name, one for each state of the
     * toggle.
     */
    @Nullable
    public  String getShuffleActionName(){
        return shuffleActionName;
    }

    @Nullable
    public  String getUnshuffleActionName(){
        return unshuffleActionName;
    }

    /**
     * No readiness check reads this name or addToLibraryDrawable, so a caller must test them for
     * null and 0 itself.
     */
    @Nullable
    public  String getAddToLibraryActionName(){
        return addToLibraryActionName;
    }

    /**
     * One of the six values isRepeatModeResourcesReady requires, a name and a drawable for each of
     * the three repeat modes.
     */
    @Nullable
    public String getRepeatNoneModeActionName() {
        return repeatNoneModeActionName;
    }

    @Nullable
    public  String getRepeatAllModeActionName(){
        return repeatAllModeActionName;
    }

    @Nullable
    public  String getRepeatOneModeActionName() {
        return repeatOneModeActionName;
    }

    /**
     * Rewind and fast-forward, like add-to-library, have no readiness check, so null here has to
     * be handled by the caller.
     */
    @Nullable
    public  String getRewindActionName(){
        return rewindActionName;
    }

    @Nullable
    public  String getFastForwardActionName(){
        return fastForwardActionName;
    }

    /**
     * One of the six values isPlaybackSpeedResourcesReady requires, a name and a drawable for each
     * of the three speeds.
     */
    @Nullable
    public  String getPlaybackSpeedPointEightActionName(){
        return playbackSpeedPointEightActionName;
    }

    @Nullable
    public  String getPlaybackSpeedOneActionName(){
        return playbackSpeedOneActionName;
    }

    @Nullable
    public  String getPlaybackSpeedOnePointTwoActionName(){
        return playbackSpeedOnePointTwoActionName;
    }

    /**
     * Returns 0 when the builder never set it, which isThumbsUpResourcesReady treats as missing.
     */
    @DrawableRes
    public int getThumbsUpSelectedDrawable(){
        return thumbsUpSelectedDrawable;
    }

    @DrawableRes
    public int getThumbsUpNormalDrawable(){
        return thumbsUpNormalDrawable;
    }

    @DrawableRes
    public int getThumbsDownSelectedDrawable(){
        return thumbsDownSelectedDrawable;
    }

    @DrawableRes
    public int getThumbsDownNormalDrawable(){
        return thumbsDownNormalDrawable;
    }

    /**
     * The selected and normal shuffle drawables are both required by isShuffleResourcesReady.
     */
    @DrawableRes
    public int getShuffleSelectedDrawable(){
        return shuffleSelectedDrawable;
    }

    @DrawableRes
    public int getShuffleNormalDrawable(){
        return shuffleNormalDrawable;
    }

    /**
     * 0 when unset; no readiness check covers this id.
     */
    @DrawableRes
    public int getAddToLibraryDrawable(){
        return addToLibraryDrawable;
    }

    /**
     * Each repeat-mode drawable returns 0 when unset, and any one 0 makes
     * isRepeatModeResourcesReady false.
     */
    @DrawableRes
    public int getRepeatNoneModeDrawable(){
        return repeatNoneModeDrawable;
    }

    @DrawableRes
    public int getRepeatOneModeDrawable(){
        return repeatOneModeDrawable;
    }

    @DrawableRes
    public int getRepeatAllModeDrawable(){
        return repeatAllModeDrawable;
    }

    /**
     * 0 when unset; nothing in this class checks the rewind or fast-forward drawables.
     */
    @DrawableRes
    public int getRewindDrawable(){
        return rewindDrawable;
    }

    @DrawableRes
    public int getFastForwardDrawable(){
        return fastForwardDrawable;
    }

    /**
     * Each speed drawable returns 0 when unset, and any one 0 makes isPlaybackSpeedResourcesReady
     * false.
     */
    @DrawableRes
    public int getPlaybackSpeedPointEightDrawable(){
        return playbackSpeedPointEightDrawable;
    }

    @DrawableRes
    public int getPlaybackSpeedOneDrawable(){
        return playbackSpeedOneDrawable;
    }

    @DrawableRes
    public int getPlaybackSpeedOnePointTwoDrawable(){
        return playbackSpeedOnePointTwoDrawable;
    }

    /**
     * True only when all four shuffle values are set. For example, with both names and the normal
     * drawable set but the selected drawable left at 0, the third test fails and the result is
     * false.
     */
    public boolean isShuffleResourcesReady(){
        if(shuffleActionName == null ||
                unshuffleActionName == null ||
                shuffleNormalDrawable == 0 ||
                shuffleSelectedDrawable == 0){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Needs the thumbs-up name, its unrate name and both drawables; one null name or one 0 id
     * gives false.
     */
    public boolean isThumbsUpResourcesReady(){
        if(thumbsUpActionName == null ||
                thumbsUpUnrateActionName == null ||
                thumbsUpNormalDrawable == 0 ||
                thumbsUpSelectedDrawable == 0){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mirrors the thumbs-up check with the four thumbs-down values.
     */
    public boolean isThumbsDownResourcesReady(){
        if(thumbsDownActionName == null ||
                thumbsDownUnrateActionName == null ||
                thumbsDownNormalDrawable == 0 ||
                thumbsDownSelectedDrawable == 0){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks all three modes as name and drawable pairs. Setting only none and all, with the
     * one-mode name still null, returns false, so a partly configured repeat control never reports
     * ready.
     */
    public boolean isRepeatModeResourcesReady(){
        if(repeatNoneModeActionName == null ||
                repeatNoneModeDrawable == 0 ||
                repeatAllModeActionName == null ||
                repeatAllModeDrawable == 0 ||
                repeatOneModeActionName == null ||
                repeatOneModeDrawable == 0){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks all three speeds as name and drawable pairs; all six must be set for true.
     */
    public boolean isPlaybackSpeedResourcesReady(){
        if(playbackSpeedPointEightActionName == null ||
                playbackSpeedPointEightDrawable == 0 ||
                playbackSpeedOneActionName == null ||
                playbackSpeedOneDrawable == 0 ||
                playbackSpeedOnePointTwoActionName == null ||
                playbackSpeedOnePointTwoDrawable == 0 ){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builder of media session resources
     */
    public static class Builder {
        /**
         * Defaults match the outer class (0 ids and null names), so anything not set carries
         * through build as unset and the readiness checks catch it.
         */
        @DrawableRes private int thumbsUpSelectedDrawable = 0;
        @DrawableRes private int thumbsUpNormalDrawable = 0;
        @DrawableRes private int thumbsDownSelectedDrawable = 0;
        @DrawableRes private int thumbsDownNormalDrawable = 0;
        @DrawableRes private int shuffleSelectedDrawable = 0;
        @DrawableRes private int shuffleNormalDrawable = 0;
        @DrawableRes private int addToLibraryDrawable = 0;
        @DrawableRes private  int repeatNoneModeDrawable = 0;
        @DrawableRes private  int repeatOneModeDrawable = 0;
        @DrawableRes private  int repeatAllModeDrawable = 0;
        @DrawableRes private  int rewindDrawable = 0;
        @DrawableRes private  int fastForwardDrawable = 0;
        @DrawableRes private  int playbackSpeedPointEightDrawable = 0;
        @DrawableRes private  int playbackSpeedOneDrawable = 0;
        @DrawableRes private  int playbackSpeedOnePointTwoDrawable = 0;

        private String thumbsUpActionName;
        private String thumbsDownActionName;
        private String thumbsUpUnrateActionName;
        private String thumbsDownUnrateActionName;
        private String shuffleActionName;
        private String unshuffleActionName;
        private String addToLibraryActionName;
        private String repeatNoneModeActionName;
        private String repeatOneModeActionName;
        private String repeatAllModeActionName;
        private String rewindActionName;
        private String fastForwardActionName;
        private String playbackSpeedPointEightActionName;
        private String playbackSpeedOneActionName;
        private String playbackSpeedOnePointTwoActionName;

        /**
         * No value is required up front; any subset may be set before build.
         */
        public Builder(){}

        /**
         * Each setter stores its argument and returns this for chaining; calling one twice keeps
         * the last value, and call order does not matter.
         */
        public Builder setThumbsUpSelectedDrawable(@DrawableRes int thumbsUpSelectedDrawable){
            this.thumbsUpSelectedDrawable = thumbsUpSelectedDrawable;
            return this;
        }

        public Builder setThumbsUpNormalDrawable(@DrawableRes int thumbsUpNormalDrawable){
            this.thumbsUpNormalDrawable = thumbsUpNormalDrawable;
            return this;
        }

        public Builder setThumbsDownSelectedDrawable(@DrawableRes int thumbsDownSelectedDrawable){
            this.thumbsDownSelectedDrawable = thumbsDownSelectedDrawable;
            return this;
        }

        public Builder setThumbsDownNormalDrawable(@DrawableRes int thumbsDownNormalDrawable){
            this.thumbsDownNormalDrawable = thumbsDownNormalDrawable;
            return this;
        }

        public Builder setShuffleSelectedDrawable(@DrawableRes int shuffleSelectedDrawable){
            this.shuffleSelectedDrawable = shuffleSelectedDrawable;
            return this;
        }

        public Builder setShuffleNormalDrawable(@DrawableRes int shuffleNormalDrawable){
            this.shuffleNormalDrawable = shuffleNormalDrawable;
            return this;
        }

        public Builder setAddToLibraryDrawable(@DrawableRes int addToLibraryDrawable){
            this.addToLibraryDrawable = addToLibraryDrawable;
            return this;
        }

        public Builder setRepeatNoneModeDrawable(@DrawableRes int repeatNoneModeDrawable){
            this.repeatNoneModeDrawable = repeatNoneModeDrawable;
            return this;
        }

        public Builder setRepeatAllModeDrawable(@DrawableRes int repeatAllModeDrawable){
            this.repeatAllModeDrawable = repeatAllModeDrawable;
            return this;
        }

        public Builder setRepeatOneModeDrawable(@DrawableRes int repeatOneModeDrawable){
            this.repeatOneModeDrawable = repeatOneModeDrawable;
            return this;
        }

        public Builder setRewindDrawable(@DrawableRes int rewindDrawable){
            this.rewindDrawable = rewindDrawable;
            return this;
        }

        /**
         * Sets the value getFastForwardDrawable returns.
         */
        public Builder setfastForwardDrawable(@DrawableRes int fastForwardDrawable){
            this.fastForwardDrawable = fastForwardDrawable;
            return this;
        }

        public Builder setPlaybackSpeedPointEightDrawable(@DrawableRes int playbackSpeedPointEightDrawable){
            this.playbackSpeedPointEightDrawable = playbackSpeedPointEightDrawable;
            return this;
        }

        public Builder setPlaybackSpeedOneDrawable(@DrawableRes int playbackSpeedOneDrawable){
            this.playbackSpeedOneDrawable = playbackSpeedOneDrawable;
            return this;
        }

        public Builder setPlaybackSpeedOnePointTwoDrawable(@DrawableRes int playbackSpeedOnePointTwoDrawable){
            this.playbackSpeedOnePointTwoDrawable = playbackSpeedOnePointTwoDrawable;
            return this;
        }

        public Builder setThumbsUpActionName(@Nonnull String actionName){
            thumbsUpActionName = actionName;
            return this;
        }

        public Builder setThumbsDownActionName(@Nonnull String actionName){
            thumbsDownActionName = actionName;
            return this;
        }

        public Builder setThumbsUpUnrateActionName(@Nonnull String actionName){
            thumbsUpUnrateActionName = actionName;
            return this;
        }

        public Builder setThumbsDownUnrateActionName(@Nonnull String actionName){
            thumbsDownUnrateActionName = actionName;
            return this;
        }

        public Builder setShuffleActionName(@Nonnull String actionName){
            shuffleActionName = actionName;
            return this;
        }

        public Builder setUnshuffleActionName(@Nonnull String actionName){
            unshuffleActionName = actionName;
            return this;
        }

        public Builder setAddToLibraryActionName(@Nonnull String actionName){
            addToLibraryActionName = actionName;
            return this;
        }

        public Builder setRepeatNoneModeActionName(@Nonnull String actionName){
            repeatNoneModeActionName = actionName;
            return this;
        }

        public Builder setRepeatOneModeActionName(@Nonnull String actionName){
            repeatOneModeActionName = actionName;
            return this;
        }

        public Builder setRepeatAllModeActionName(@Nonnull String actionName){
            repeatAllModeActionName = actionName;
            return this;
        }

        public Builder setRewindActionName(@Nonnull String actionName){
            rewindActionName = actionName;
            return this;
        }

        /**
         * Sets the value getFastForwardActionName returns.
         */
        public Builder setFastForwardctionName(@Nonnull String actionName){
            fastForwardActionName = actionName;
            return this;
        }

        public Builder setPlaybackSpeedPointEightActionName(@Nonnull String actionName){
            playbackSpeedPointEightActionName = actionName;
            return this;
        }

        public Builder setPlaybackSpeedOneActionName(@Nonnull String actionName){
            playbackSpeedOneActionName = actionName;
            return this;
        }

        public Builder setPlaybackSpeedOnePointTwoActionName(@Nonnull String actionName){
            playbackSpeedOnePointTwoActionName = actionName;
            return this;
        }

        /**
         * Never fails, even if nothing was set; an incomplete set shows up only through the
         * readiness checks on the result.
         */
        public @Nonnull MediaSessionResources build(){
            return new MediaSessionResources(this);
        }
    }
}
