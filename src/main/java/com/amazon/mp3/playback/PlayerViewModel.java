/*
 * Holds the now-playing screen's state as LiveData fields. Player code pushes values in through
 * the update methods, and views read them by registering observers tied to a lifecycle owner. Each
 * update method compares the new value with the field's current value and posts only when it
 * differs or nothing has been set yet, so repeated values do not re-notify observers. Values go
 * out through postValue, which applies them on the main thread later, so updates may come from any
 * thread. The nested PlayerContentViewModel turns a MediaItem into title, subtitle and initiator
 * data, and PlayerState folds a PlayStatus into three display states.
 */
package com.amazon.mp3.playback;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem;
import com.amazon.mp3.library.item.PlaybackInitiator;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.view.PlayerViewConfig;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.RepeatMode;

import java.util.List;

public class PlayerViewModel extends ViewModel {
    /**
     * Display data for one item: title, subtitle, artwork URL and who started playback. The
     * constructor is the only place fields are set, and artworkUrl has no getter.
     */
    public static class PlayerContentViewModel {
        private String title;
        private String subtitle;
        private String artworkUrl;
        private PlaybackInitiator playbackInitiator;

        public PlayerContentViewModel(final String title,
                                      final String subtitle,
                                      final String artworkUrl,
                                      final PlaybackInitiator playbackInitiator) {
            this.title = title;
            this.subtitle = subtitle;
            this.artworkUrl = artworkUrl;
            this.playbackInitiator = playbackInitiator;
        }

        /**
         * Delegates to Object.equals, so two instances are equal only when they are the same
         * object, even if every field matches.
         */
        @Override
        public boolean equals(final Object other) { return super.equals(other); }

        public String getTitle() { return title; }

        public String getSubtitle() { return subtitle; }

        public PlaybackInitiator getPlaybackInitiator() {
            return playbackInitiator;
        }

        /**
         * Builds the display data for an item, or returns null for a null item. The subtitle
         * starts as the artist name and the rules below may replace it. The artwork URL is always
         * empty, and the initiator defaults to CUSTOMER.
         */
        public static PlayerContentViewModel fromMediaItem(final MediaItem item) {
            if(item == null) {
                return null;
            }

            final PlayerViewConfig.PlayerViewContentType playerType = PlayerViewConfig.PlayerViewContentType.fromMediaItem(item);

            String subtitle = item.getArtistName();
            PlaybackInitiator initiator = PlaybackInitiator.CUSTOMER;
            MediaCollectionInfo sourceMediaCollectionInfo = item.getSourceMediaCollectionInfo();
            // Ads and podcasts show the source collection's subtitle instead of the artist.
            if(playerType == PlayerViewConfig.PlayerViewContentType.AD ||
                    playerType == PlayerViewConfig.PlayerViewContentType.PODCAST) {
                subtitle = sourceMediaCollectionInfo.getSubtitle();
            } else if(sourceMediaCollectionInfo != null && !sourceMediaCollectionInfo.getName().equals(item.getName())) {
                subtitle = (TextUtils.isEmpty(subtitle) ? "" : subtitle + " - ") + sourceMediaCollectionInfo.getName();
            }
            // Interludes override every earlier rule: the collection subtitle wins, and the artist
            // name is used only when that subtitle is empty and the artist is not.
            if(MediaItemHelper.isInterludeMediaItem(item)) {
                subtitle = item.getSourceMediaCollectionInfo().getSubtitle();
                if(TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(item.getArtistName()))
                    subtitle = item.getArtistName();
            }

            // Only sequencer track items carry their own initiator; any other item keeps CUSTOMER.
            if(item instanceof StormTrackMediaItem)
                initiator = ((StormTrackMediaItem)item).getPlaybackInitiator();
            final PlayerContentViewModel ret = new PlayerContentViewModel(
                    item.getName(),
                    subtitle,
                    "",
                    initiator);
            return ret;
        }
    }

    public enum PlayerState {
        LOADING,
        PLAYING,
        PAUSED;

        /**
         * Delayed is checked first, so a status that is both delayed and about to play reports
         * LOADING, not PLAYING.
         */
        public static PlayerState fromPlayStatus(final PlayStatus playStatus) {
            if(playStatus.isDelayed()) {
                return LOADING;
            }

            return playStatus.willPlay() ? PLAYING : PAUSED;
        }
    }

    enum ArtworkBitmapType {
        PREVIOUS,
        CURRENT,
        NEXT
    }

    /**
     * Each field keeps the last applied value, and getValue returns null until the first post is
     * applied.
     */
    protected MutableLiveData<PlayerState> mPlayerState = new MutableLiveData<>();
    protected MutableLiveData<Boolean> mHasNext = new MutableLiveData<>();
    protected MutableLiveData<Boolean> mHasPrevious= new MutableLiveData<>();
    protected MutableLiveData<Boolean> mCanRestart = new MutableLiveData<>();
    protected MutableLiveData<Long> mProgress = new MutableLiveData<>();
    protected MutableLiveData<Long> mDuration = new MutableLiveData<>();
    protected MutableLiveData<List<PlayerContentViewModel>> mContentViewModelList = new MutableLiveData<>();
    protected MutableLiveData<Bitmap> mBitmapCurrent = new MutableLiveData<>();
    protected MutableLiveData<Bitmap> mBitmapNext = new MutableLiveData<>();
    protected MutableLiveData<Bitmap> mBitmapPrev = new MutableLiveData<>();
    protected MutableLiveData<RepeatMode> mRepeatMode = new MutableLiveData<>();
    protected MutableLiveData<Boolean> mShuffled= new MutableLiveData<>();
    protected MutableLiveData<Integer> mRating= new MutableLiveData<>();
    protected MutableLiveData<Boolean> mIsCasting = new MutableLiveData<>();
    /**
     * Private, unlike the others, so refreshConfigState is the only way it changes.
     */
    private MutableLiveData<PlayerViewConfig> mPlayerViewConfig = new MutableLiveData<>();

    /**
     * Posts a new config only when no config exists yet or the item's content type differs from
     * the current config's; a null item is ignored. Moving between two tracks of the same type
     * keeps the existing config object.
     */
    public void refreshConfigState(final MediaItem item) {
        if (item == null) {
            return;
        }
        PlayerViewConfig value = mPlayerViewConfig.getValue();
        if(value == null || value.getPlayerViewContentType() != PlayerViewConfig.PlayerViewContentType.fromMediaItem(item)){
            mPlayerViewConfig.postValue(PlayerViewConfig.createPlayerViewConfig(PlayerViewConfig.PlayerViewContentType.fromMediaItem(item)));
        }
    }

    /**
     * Observers registered here follow the owner's lifecycle and are dropped when it is destroyed.
     * Only the content list also has an explicit remove method.
     */
    public void setPlayerViewConfigObserver(final LifecycleOwner owner,
                                            final Observer<PlayerViewConfig> observer) {
        mPlayerViewConfig.observe(owner, observer);
    }

    public void setHasNextObserver(final LifecycleOwner owner,
                                   final Observer<Boolean> observer) {
        mHasNext.observe(owner, observer);
    }

    public void setHasPrevObserver(final LifecycleOwner owner,
                                   final Observer<Boolean> observer) {
        mHasPrevious.observe(owner, observer);
    }

    public void setPlayerContentListObserver(final LifecycleOwner owner,
                                             final Observer<List<PlayerContentViewModel>> observer){
        mContentViewModelList.observe(owner, observer);
    }

    public void removePlayerContentListObserver(final Observer<List<PlayerContentViewModel>> observer){
        mContentViewModelList.removeObserver(observer);
    }

    public void setCurrentBitmapObserver(final LifecycleOwner owner,
                                         final Observer<Bitmap> observer) {
        mBitmapCurrent.observe(owner, observer);
    }

    public void setPrevBitmapObserver(final LifecycleOwner owner,
                                      final Observer<Bitmap> observer) {
        mBitmapPrev.observe(owner, observer);
    }

    public void setNextBitmapObserver(final LifecycleOwner owner,
                                      final Observer<Bitmap> observer) {
        mBitmapNext.observe(owner, observer);
    }

    public void setRepeatModeObserver(final LifecycleOwner owner,
                                      final Observer<RepeatMode> observer) {
        mRepeatMode.observe(owner, observer);
    }

    public void setShuffleObserver(final LifecycleOwner owner,
                                   final Observer<Boolean> observer) {
        mShuffled.observe(owner, observer);
    }

    public void setIsCastingObserver(final LifecycleOwner owner,
                                     final Observer<Boolean> observer) {
        mIsCasting.observe(owner, observer);
    }

    public void setProgressObserver(final LifecycleOwner owner,
                                    final Observer<Long> observer) {
        mProgress.observe(owner, observer);
    }

    public void setDurationObserver(final LifecycleOwner owner,
                                    final Observer<Long> observer) {
        mDuration.observe(owner, observer);
    }

    public void setRatingObserver(final LifecycleOwner owner,
                                  final Observer<Integer> observer) {
        mRating.observe(owner, observer);
    }

    public void setPlayerStateObserver(final LifecycleOwner owner,
                                       final Observer<PlayerState> observer) {
        mPlayerState.observe(owner, observer);
    }

    /**
     * Returns false until a restart value has been posted and applied.
     */
    public boolean getCanRestartValue() {
        Boolean canRestart = mCanRestart.getValue();
        return canRestart != null ? canRestart : false;
    }

    public void updateHasNext(final boolean hasNext) {
        Boolean currentValue = mHasNext.getValue();
        // The Boolean unboxes here, so this compares values, not references. Because postValue
        // applies later, a second call made before the first is applied still sees the old value
        // and may post again; LiveData then delivers only the latest.
        if(currentValue == null || currentValue != hasNext) {
            mHasNext.postValue(hasNext);
        }
    }

    public void updateHasPrevious(final boolean hasPrevious) {
        Boolean currentValue = mHasPrevious.getValue();
        if(currentValue == null || currentValue != hasPrevious) {
            mHasPrevious.postValue(hasPrevious);
        }
    }

    public void updateCanRestart(final boolean canRestart) {
        Boolean currentValue = mCanRestart.getValue();
        if(currentValue == null || currentValue != canRestart) {
            mCanRestart.postValue(canRestart);
        }
    }

    public void updatePlayerContentViewModelList(final List<PlayerContentViewModel> viewModels) {
        // A null list is ignored and never clears the observers' content.
        if(viewModels != null && (mContentViewModelList == null || !mContentViewModelList.equals(viewModels))) {
            mContentViewModelList.postValue(viewModels);
        }
    }

    /**
     * Maps the status to LOADING, PLAYING or PAUSED first, so two different statuses that map to
     * the same state do not notify observers twice.
     */
    public void updatePlayerState(final PlayStatus playStatus) {
        final PlayerState state = PlayerState.fromPlayStatus(playStatus);
        final PlayerState currentState = mPlayerState.getValue();
        if(currentState == null || currentState != state) {
            mPlayerState.postValue(state);
        }
    }

    public void updateShuffle(final boolean shuffle) {
        Boolean currentValue = mShuffled.getValue();
        if(currentValue == null || currentValue != shuffle) {
            mShuffled.postValue(shuffle);
        }
    }

    /**
     * Enum constants are singletons, so comparing repeat modes by identity works.
     */
    public void updateRepeat(final RepeatMode repeatMode) {
        final RepeatMode currentValue = mRepeatMode.getValue();
        if(currentValue == null || currentValue != repeatMode) {
            mRepeatMode.postValue(repeatMode);
        }
    }

    public void updateIsCasting(final boolean isCasting) {
        Boolean currentValue = mIsCasting.getValue();
        if(currentValue == null || currentValue != isCasting) {
            mIsCasting.postValue(isCasting);
        }
    }

    public void updateRating(final int rating) {
        Integer currentValue = mRating.getValue();
        if(currentValue == null || currentValue != rating) {
            mRating.postValue(rating);
        }
    }

    /**
     * Compared by value after unboxing, so reporting position 5000 twice posts only once.
     */
    public void updateProgress(final long progress) {
        Long currentValue = mProgress.getValue();
        if(currentValue == null || currentValue != progress) {
            mProgress.postValue(progress);
        }
    }

    public void updateDuration(final long duration) {
        Long currentValue = mDuration.getValue();
        if(currentValue == null || currentValue != duration) {
            mDuration.postValue(duration);
        }
    }

    /**
     * Bitmaps are compared by reference, so a different Bitmap object with identical pixels is
     * still posted. A null current value always posts, which means passing null while the field is
     * null posts null again.
     */
    public void updateCurrentBitmap(final Bitmap bitmap) {
        Bitmap currentValue = mBitmapCurrent.getValue();
        if(currentValue == null || currentValue != bitmap) {
            mBitmapCurrent.postValue(bitmap);
        }
    }

    public void updatePrevBitmap(final Bitmap bitmap) {
        Bitmap currentValue = mBitmapPrev.getValue();
        if(currentValue == null || currentValue != bitmap) {
            mBitmapPrev.postValue(bitmap);
        }
    }

    public void updateNextBitmap(final Bitmap bitmap) {
        Bitmap currentValue = mBitmapNext.getValue();
        if(currentValue == null || currentValue != bitmap) {
            mBitmapNext.postValue(bitmap);
        }
    }
}
