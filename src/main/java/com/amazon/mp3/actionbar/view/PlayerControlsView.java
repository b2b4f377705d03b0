/*
 * Builds the row of playback controls shown above a music collection, with play, shuffle, station,
 * share, download, follow, delete and add-all buttons, or a single large shuffle or station
 * button. Each public constructor inflates one of two layouts and then sets up either the single
 * large button or the multi-button row, depending on the private constructor it reaches. Host
 * screens supply listeners, track data through TrackInformationFetcher and an optional
 * SelectionProvider, and push download, follow, offline and enabled state through setters. A play
 * or shuffle tap runs the host listener, checks connectivity, starts collection playback and, in
 * its completion callback, starts PlayQueueSequencer and opens the now-playing screen.
 */
package com.amazon.mp3.actionbar.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.ContentDisabledHelper;
import com.amazon.mp3.view.DownloadProgressBadgeView;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.List;

public class PlayerControlsView extends LinearLayout {
    private static final String TAG = PlayerControlsView.class.getSimpleName();
    /**
     * Last value passed to setEnabledWithoutSFA; buttons that are looked up later (download,
     * follow, add-all) read it so they start in the current enabled state.
     */
    private boolean mIsEnabled;
    /**
     * True only when the last setDownloadingState value was 0; together with mOffline it lets
     * playback start without a network connection.
     */
    private boolean mDownloaded;
    private boolean mOffline;
    /**
     * Cached at construction together with the next flag; when both are true, setEnabled(View,
     * boolean) routes through ContentDisabledHelper instead of View.setEnabled.
     */
    private boolean mIsNightwingOnlyUser;
    private boolean mFreeTierUserPlaylistEditingEnabled;

    private Activity mActivity;
    private Intent mNowPlayingIntent;

    private TrackInformationFetcher mTrackFetcher;
    private SelectionProvider mSelectionProvider;

    private View mShuffleButton;
    private View mPlayButton;
    private View mShareButton;
    private View mDownloadButton;
    private DownloadProgressBadgeView mDownloadProgress;
    private View mDeleteButton;
    private View mFollowButton;
    private View mAddAllButton;
    private LinearLayout mBigButtonContainer;
    private View mSFAButton;
    private ImageView mBigButtonShuffle;
    private ImageView mBigButtonStation;
    private LinearLayout mFollowContainer;
    /**
     * Boxed because the big-button constructor takes a Boolean; initFollowPlaylistButtonStates
     * unboxes it, so it must hold a value before that method runs.
     */
    private Boolean mIsFollowed;
    private TextView mBigButtonTextView;

    private View.OnClickListener mDeleteListener;
    private View.OnClickListener mFollowListener;
    private View.OnClickListener mDownloadProgressListener;
    private View.OnClickListener mPlayListener;
    private View.OnClickListener mShuffleListener;
    private View.OnClickListener mSFAClickListener;
    private View.OnClickListener mShareClickListener;
    private View.OnClickListener mBigButtonListener;

    private AddClickListener mAddClickListener;

    private BigButtonConfig mBigButtonConfig;

    /**
     * Fixed at construction with a NOT_DIRECTED status and the caller's page type; the page type
     * is passed to StartPlaybackUtil and the whole object to PlayQueueSequencer.
     */
    private final PlaybackMetricInformation mMetricInformation;

    private String mSortOrder;
    private Uri mUri;

    /**
     * When true, play and shuffle taps still reach the host listeners, but this view does not
     * start playback itself.
     */
    private boolean mShouldBlockPlaybackAndDownload;

    /**
     * Chooses whether initNightwingLayout shows one large shuffle button, one large station
     * button, or falls back to the multi-button row.
     */
    public enum BigButtonConfig {
        BIG_SHUFFLE_BUTTON,
        BIG_SFA_BUTTON,
        NONE
    }

    /**
     * The boolean download flag becomes badge state 1 or 0: 1 shows the regular download button,
     * while 0 falls to the default case of initDownloadButtonState and hides the download frame.
     * Follow state is false and the add-all button is used instead of follow/delete.
     */
    public PlayerControlsView(final Activity activity, final Intent nowPlayingIntent,
                              final boolean isDownloadActive,
                              final PlaybackPageType pageType, final boolean isSearchResult,
                              final boolean isShareEnabled) {
        this(activity, nowPlayingIntent, isDownloadActive ? 1 : 0, false, pageType, false, isSearchResult,
                isShareEnabled);
    }

    public PlayerControlsView(final Activity activity, final Intent nowPlayingIntent,
                              final boolean isDownloadActive, final PlaybackPageType pageType) {
        // In landscape, ScreenUtil.isPortrait() is false, so isSearchResult becomes true and the
        // relative layout is inflated; sharing stays off.
        this(activity, nowPlayingIntent, isDownloadActive, pageType, !ScreenUtil.isPortrait(), false);
    }

    public PlayerControlsView(final Activity activity, final Intent nowPlayingIntent,
                              final int downloadBadgeState, final boolean isFollowed) {
        // Used for prime playlists: the page type is fixed, follow and delete buttons replace
        // add-all, share is off, and the layout again depends on orientation.
        this(activity, nowPlayingIntent, downloadBadgeState, isFollowed, PlaybackPageType.PRIME_PLAYLIST_DETAIL,
                true, !ScreenUtil.isPortrait(), false);
    }

    public PlayerControlsView(final Activity activity, final Intent nowPlayingIntent,
                              final BigButtonConfig bigButtonConfig,
                              final PlaybackPageType playbackPageType, final Boolean isFollowed) {
        // Large-button variant; the isSearchResult argument is again true only in landscape.
        this(activity, nowPlayingIntent, bigButtonConfig, playbackPageType, !ScreenUtil.isPortrait(), isFollowed);
    }

    /**
     * Large-button path: it does not read the intent extras, so mUri stays null until
     * setContentUri is called.
     */
    private PlayerControlsView(final Activity activity, final Intent nowPlayingIntent,
                               final BigButtonConfig bigButtonConfig, final PlaybackPageType pageType,
                               final boolean isSearchResult, final Boolean isFollowed) {
        super(activity);
        mActivity = activity;
        mNowPlayingIntent = nowPlayingIntent;
        mIsFollowed = isFollowed;
        mIsNightwingOnlyUser = UserSubscriptionUtil.isNightwingOnly();
        mFreeTierUserPlaylistEditingEnabled = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f ));
        LayoutInflater.from(getContext()).inflate(isSearchResult ? R.layout.fragment_prime_playlist_detail_player_controls_relative
                : R.layout.fragment_prime_playlist_detail_player_controls, this, true);

        // Must be assigned before initNightwingLayout, which branches on this value.
        mBigButtonConfig = bigButtonConfig;

        initNightwingLayout();

        mMetricInformation = new PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, pageType);
    }

    /**
     * Multi-button path. The button lookups must follow the inflate call, because findViewById
     * searches the views the inflate call just added as children.
     */
    private PlayerControlsView(final Activity activity, final Intent nowPlayingIntent,
            final int downloadBadgeState, final boolean isFollowed,
            final PlaybackPageType pageType, final boolean isForPrimePlaylist,
            final boolean isSearchResult, final boolean isShareEnabled) {
        super(activity);

        mIsFollowed = isFollowed;
        mActivity = activity;
        mNowPlayingIntent = nowPlayingIntent;
        mIsNightwingOnlyUser = UserSubscriptionUtil.isNightwingOnly();
        mFreeTierUserPlaylistEditingEnabled = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f ));
        LayoutInflater.from(getContext()).inflate(isSearchResult ? R.layout.fragment_prime_playlist_detail_player_controls_relative
                : R.layout.fragment_prime_playlist_detail_player_controls, this, true);

        // Wraps the play, shuffle, station and share views in listeners that forward to fields set
        // later, so hosts may call the setters after construction.
        initPlayerButtonClickListeners();
        initPlayButtonState();
        initShuffleButtonState();
        initSFAButtonState();

        // Share and download share a slot: enabling share hides the whole download frame, so the
        // download badge state is ignored.
        if (isShareEnabled) {
            initShareButtonState();
            hideDownloadFrame();
        } else {
            initDownloadButtonState(downloadBadgeState);
        }

        if (isForPrimePlaylist) {
            initFollowPlaylistButtonStates();
        } else {
            initAddAllButton();
        }

        mMetricInformation = new PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, pageType);
        // Requires the now-playing intent to carry extras; the collection URI read here is the one
        // used when playback starts.
        getArgumentsForPlayback();
    }

    public void setShouldBlockPlaybackAndDownload(final boolean shouldBlockPlaybackAndDownload) {
        mShouldBlockPlaybackAndDownload = shouldBlockPlaybackAndDownload;
    }

    public void setOffline(final boolean offline) {
        mOffline = offline;
    }

    public void setPlayListener(final View.OnClickListener playListener) {
        mPlayListener = playListener;
    }

    public void setShuffleListener(final View.OnClickListener shuffleListener) {
        mShuffleListener = shuffleListener;
    }

    public void setSFAListener(final View.OnClickListener sfaClickListener) { mSFAClickListener = sfaClickListener;}

    public void setShareListener(final View.OnClickListener shareClickListener) {mShareClickListener = shareClickListener;}

    /**
     * Unlike the progress listener, this one is not stored, so it only reaches a download button
     * already found by initDownloadButton; call updateDownloadButtonToShow first if the button may
     * change.
     */
    public void setDownloadListener(final View.OnClickListener downloadListener) {
        if (mDownloadButton != null) {
            mDownloadButton.setOnClickListener(downloadListener);
        }
    }

    public void setDownloadProgressListener(final View.OnClickListener downloadListener) {
        // Stored so that a badge looked up later by initDownloadProgress still gets this listener.
        mDownloadProgressListener = downloadListener;
        if (mDownloadProgress != null) {
            mDownloadProgress.setOnClickListener(downloadListener);
        }
    }

    public void setBigButtonListener(final View.OnClickListener bigButtonListener) {
        mBigButtonListener = bigButtonListener;
        // mBigButtonContainer is only looked up by initNightwingLayout, which only the
        // large-button constructor calls.
        mBigButtonContainer.setOnClickListener(bigButtonListener);
    }

    public void setDownloadingState(int state) {
        // mDownloadButton and mDownloadProgress are set together in initDownloadButton, so this
        // check also guarantees the badge exists below.
        if (mDownloadButton == null) {
            return;
        }

        // Recorded before the visibility switch so that even states showing the regular button
        // clear the flag; only state 0 counts as downloaded for the offline playback check.
        mDownloaded = state == 0;

        // Download states that are shown with the progress badge instead of the download button
        switch (state)
        {
            // These six states hand the value to the badge and hide the button; any other value,
            // such as -1 or 5, shows the plain download button and hides the badge.
            case -2:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                mDownloadButton.setVisibility(View.GONE);
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setDownloadState(state);
                break;
            default:
                mDownloadButton.setVisibility(View.VISIBLE);
                mDownloadProgress.setVisibility(View.GONE);
        }
    }

    public void setDownloadingProgress(int progress) {
        if (mDownloadProgress != null) {
            mDownloadProgress.setProgress(progress);
        }
    }

    protected void initDownloadButtonState(final int downloadBadgeState) {
        // State 1 shows the regular download button, state 2 shows the refresh button, and every
        // other value hides the download frame.
        switch (downloadBadgeState) {
            case 1: {
                initDownloadButton(false);
                break;
            }
            case 2: {
                initDownloadButton(true);
                break;
            }
            default: {
                hideDownloadFrame();
                break;
            }
        }
    }

    public void updateDownloadButtonToShow(final int downloadBadgeState) {
        if (mDownloadButton != null) {
            // States 1 and 2 use different views, so the old button is hidden first; without this,
            // moving from 1 to 2 would leave both visible.
            mDownloadButton.setVisibility(View.GONE); //reset it so it doesn't double up
        }
        initDownloadButtonState(downloadBadgeState);
    }

    public void setTrackInformationFetcher(final TrackInformationFetcher trackFetcher) {
        mTrackFetcher = trackFetcher;
    }

    public void setSelectionProvider(final SelectionProvider selectionProvider) {
        mSelectionProvider = selectionProvider;
    }

    public void setDeleteListener(final View.OnClickListener deleteListener) {
        mDeleteListener = deleteListener;
        mDeleteButton.setOnClickListener(deleteListener);
        // Re-run because which of delete or follow is shown depends on both the follow state and
        // which listeners are present.
        initFollowPlaylistButtonStates();
    }

    public void setFollowListener(final View.OnClickListener followListener) {
        mFollowListener = followListener;
        mFollowButton.setOnClickListener(followListener);
        initFollowPlaylistButtonStates();
    }

    public void setHeartFollowListener(final View.OnClickListener followListener) {
        // mFollowContainer is only found by initNightwingLayout, so this needs the large-button
        // constructor.
        mFollowContainer.setOnClickListener(followListener);
    }

    public void disablePlaybackControlState() {
        setPlayEnabled(false);
        setShuffleEnabled(false);
    }

    /**
     * Either id is looked up in this view's own layout; the chosen button takes the enabled state
     * last set through setEnabledWithoutSFA, and the progress badge is found only once.
     */
    protected void initDownloadButton(final boolean isRefreshSignInButton) {
        int buttonId;
        if (isRefreshSignInButton) {
            buttonId = R.id.RefreshDownloadButton;
        } else {
            buttonId = com.amazon.music.find.R.id.DownloadButton;
        }
        mDownloadButton = findViewById(buttonId);
        mDownloadButton.setVisibility(View.VISIBLE);
        setEnabled(mDownloadButton, mIsEnabled);

        if(mDownloadProgress == null) {
            initDownloadProgress();
        }
    }

    protected void hideDownloadFrame() {
        findViewById(R.id.DownloadViews).setVisibility(View.GONE);
    }

    protected void initDownloadProgress() {
        mDownloadProgress = (DownloadProgressBadgeView) findViewById(com.amazon.music.find.R.id.DownloadProgress);
        mDownloadProgress.setOnClickListener(mDownloadProgressListener);
    }

    private void initFollowPlaylistButtonStates() {
        // Lookups are repeated on every call; both buttons share the slot with add-all, since
        // AddOrFollowButton is the same id initAddAllButton uses.
        mDeleteButton   = findViewById(com.amazon.music.find.R.id.DeleteButton);
        mFollowButton   = findViewById(com.amazon.music.find.R.id.AddOrFollowButton);
        setContentDescription(mFollowButton, com.amazon.mp3.automotiveOS.R.string.follow_content_description);

        // Delete shows only for a followed playlist with a delete listener, follow only for an
        // unfollowed one with a follow listener; with no matching listener both stay hidden, for
        // example followed but only a follow listener set.
        if (mIsFollowed && mDeleteListener != null) {
            mDeleteButton.setVisibility(View.VISIBLE);
            mFollowButton.setVisibility(View.GONE);
        } else if (!mIsFollowed && mFollowListener != null) {
            mDeleteButton.setVisibility(View.GONE);
            mFollowButton.setVisibility(View.VISIBLE);
        } else { //hide both
            mDeleteButton.setVisibility(View.GONE);
            mFollowButton.setVisibility(View.GONE);
        }

        setFollowEnabled(mIsEnabled);
    }

    private void initAddAllButton() {
        mAddAllButton = findViewById(com.amazon.music.find.R.id.AddOrFollowButton);
        setContentDescription(mAddAllButton, com.amazon.mp3.automotiveOS.R.string.add_all_to_library_content_description);
        // The inner listener lets a host action run once per set, then hides the button, so
        // repeated taps do nothing until a new listener is set.
        mAddClickListener = new AddClickListener();
        mAddAllButton.setOnClickListener(mAddClickListener);
        setAddAllEnabled(mIsEnabled);
    }

    public void showAddAllButton() {
        if (mAddAllButton != null) {
            mAddAllButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideAddAllButton() {
        if (mAddAllButton != null) {
            mAddAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * After the button reference is cleared, showSFAButton, hideSFAButton and setSFAEnabled become
     * no-ops, so a later setEnabled(true) cannot bring the station button back.
     */
    public synchronized void disableSFA() {
        hideSFAButton();
        mSFAButton = null;
    }

    public void showSFAButton() {
        if (mSFAButton != null) {
            mSFAButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideSFAButton() {
        if (mSFAButton != null) {
            mSFAButton.setVisibility(View.GONE);
        }
    }

    public void setAddAllButtonOnClickListener(View.OnClickListener onClickListener) {
        // Only the constructor path that calls initAddAllButton creates mAddClickListener;
        // otherwise the listener is silently dropped.
        if (mAddClickListener != null) {
            mAddClickListener.setOnClickListener(onClickListener);
        }
    }

    private void initPlayerButtonClickListeners() {
        View playButton = findViewById(com.amazon.music.find.R.id.PlayButton);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host listener runs first, then playback starts with shuffle off unless
                // blocking is set.
                if(mPlayListener != null) {
                    mPlayListener.onClick(v);
                }
                if (!mShouldBlockPlaybackAndDownload) {
                    startNowPlayingActivity(Boolean.FALSE);
                }
            }
        });

        View shuffleButton = findViewById(com.amazon.music.find.R.id.ShuffleButton);
        shuffleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShuffleListener != null) {
                    mShuffleListener.onClick(v);
                }
                if (!mShouldBlockPlaybackAndDownload) {
                    // Same order as play, but playback asks the fetcher for a shuffle start
                    // position and passes shuffle on.
                    startNowPlayingActivity(Boolean.TRUE);
                }
            }
        });

        View sfaButton = findViewById(com.amazon.music.find.R.id.StationFromAnythingButton);
        sfaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSFAClickListener != null) {
                    mSFAClickListener.onClick(v);
                }
            }
        });

        View shareButton = findViewById(com.amazon.music.find.R.id.ShareButton);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareClickListener != null) {
                    mShareClickListener.onClick(v);
                }
            }
        });
    }

    private void setDownloadEnabled(final boolean enabled) {
        if (mDownloadButton != null) {
            setEnabled(mDownloadButton, enabled);
        }
    }

    private void setEnabled(final View view, final boolean enabled) {
        // Free-tier users with playlist editing go through ContentDisabledHelper; all others get a
        // plain View.setEnabled. Follow and add-all buttons bypass this and always use
        // View.setEnabled.
        if (mIsNightwingOnlyUser && mFreeTierUserPlaylistEditingEnabled) {
            ContentDisabledHelper.setContentEnabled(view, enabled);
        } else{
            view.setEnabled(enabled);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Unlike the other buttons, the station button is hidden rather than disabled when the
        // view is disabled.
        setEnabledWithoutSFA(enabled);
        setSFAEnabled(enabled);
    }

    public void setEnabledWithoutSFA(final boolean enabled) {
        // Stored before updating buttons so that buttons created afterwards pick up the same
        // state.
        mIsEnabled = enabled;

        setShuffleEnabled(enabled);

        setPlayEnabled(enabled);

        setDownloadEnabled(enabled);

        setFollowEnabled(enabled);

        setAddAllEnabled(enabled);
    }

    private void initShuffleButtonState() {
        mShuffleButton = findViewById(com.amazon.music.find.R.id.ShuffleButton);
        setShuffleEnabled(mIsEnabled);
    }

    private void initPlayButtonState() {
        mPlayButton = findViewById(com.amazon.music.find.R.id.PlayButton);
        setEnabled(mPlayButton, mIsEnabled);
    }

    private void initSFAButtonState() {
        mSFAButton = findViewById(com.amazon.music.find.R.id.StationFromAnythingButton);
    }

    private void initShareButtonState() {
        mShareButton = findViewById(com.amazon.music.find.R.id.ShareButton);
        mShareButton.setVisibility(VISIBLE);
    }

    private void initNightwingLayout() {
        // The multi-button row is hidden by default and only restored for BigButtonConfig.NONE.
        LinearLayout fiveButtonContainer = (LinearLayout) findViewById(R.id.ButtonContainer);
        fiveButtonContainer.setVisibility(View.GONE);

        mBigButtonShuffle = (ImageView) findViewById(R.id.MainButtonShuffle);
        mBigButtonStation = (ImageView) findViewById(com.amazon.music.find.R.id.MainButtonStation);
        mBigButtonContainer = (LinearLayout) findViewById(com.amazon.music.find.R.id.MainButtonContainer);
        mBigButtonTextView = (TextView) findViewById(com.amazon.music.find.R.id.MainButtonTextView);
        mFollowContainer = (LinearLayout) findViewById(com.amazon.music.find.R.id.followButtonContainer);

        // NONE wires the row listeners and station button but does not look up play, shuffle or
        // download views, so their enable calls have no view to update here.
        if (mBigButtonConfig == BigButtonConfig.NONE) {
            fiveButtonContainer.setVisibility(View.VISIBLE);
            initPlayerButtonClickListeners();
            initSFAButtonState();
            hideDownloadFrame();
            updateHeartFollowState();
            return;
        }

        // Only the chosen image is enabled and shown, and the label is set to match it; the
        // container is made visible at the end.
        if (mBigButtonConfig == BigButtonConfig.BIG_SHUFFLE_BUTTON) {
            mBigButtonShuffle.setEnabled(true);
            mBigButtonShuffle.setVisibility(View.VISIBLE);
            mBigButtonTextView.setText(getContext().getString(com.amazon.music.find.R.string.content_description_shuffle_button));
        } else if (mBigButtonConfig == BigButtonConfig.BIG_SFA_BUTTON) {
            mBigButtonStation.setEnabled(true);
            mBigButtonStation.setVisibility(View.VISIBLE);
            mBigButtonTextView.setText(getContext().getString(R.string.start_station_from_anything));
        }

        updateHeartFollowState();
        mBigButtonContainer.setVisibility(View.VISIBLE);
    }

    private void getArgumentsForPlayback() {
        // Setting this class's loader lets the Parcelable URI extra be unmarshalled; the keys are
        // read as plain strings with no constants shared elsewhere.
        mNowPlayingIntent.setExtrasClassLoader(PlayerControlsView.class.getClassLoader());
        Bundle arguments = mNowPlayingIntent.getExtras();
        mSortOrder = arguments.getString("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER");
        mUri = (Uri) arguments.getParcelable("com.amazon.mp3.library.EXTRA_COLLECTION_URI");
    }

    @SuppressLint("CheckResult")
    private void startNowPlayingActivity(final Boolean shuffleOn) {
        // Taken at tap time and handed through the playback callback to PlayQueueSequencer as the
        // playback start time.
        final long startPlaybackTime = Clock.now();

        // The network check is skipped when the collection is downloaded (state 0) or the host
        // marked the view offline; otherwise, with no connection, a dialog is shown and nothing
        // starts.
        if (!mDownloaded && !mOffline && !ConnectivityUtil.hasAnyInternetConnection(mActivity)) {
            ConnectivityUtil.checkConnectivityAndShowDialog(mActivity);
            return;
        }

        // mTrackFetcher is used without a null check, so setTrackInformationFetcher must be called
        // before play or shuffle can be tapped.
        final int pos = mTrackFetcher.getTrackPositionForPlayback(shuffleOn);
        final MusicTrack firstTrack = mTrackFetcher.getTrack(pos);

        // Without a SelectionProvider both selection values are null and are passed to
        // PlayQueueSequencer as such.
        final String selection = mSelectionProvider == null ? null : mSelectionProvider.getSelectionString();
        final String[] selectionArgs = mSelectionProvider == null ? null : mSelectionProvider.getSelectionArgsArray();
        // The last argument is a callback; the sequencer start and the now-playing screen only
        // happen when StartPlaybackUtil invokes it.
        StartPlaybackUtil.startCollectionPlayback(mActivity,
                mTrackFetcher.getCollectionName(), mUri,mTrackFetcher.getAllTracks(), pos, shuffleOn,
                true, null,
                mMetricInformation.getPageType(), false,
                ControlSource.APP_UI, null, false, null, null, false, true,
                () -> startPlayQueueSequencerAndNowPlaying(selection, selectionArgs, pos, shuffleOn, firstTrack,
                        startPlaybackTime));
    }

    private void startPlayQueueSequencerAndNowPlaying(final String selection, final String[] arguments, final int pos,
                                                      final Boolean shuffleOn, final MusicTrack firstTrack,
                                                      final long startPlaybackTime) {
        // Uses the same position, shuffle flag and first track computed at tap time, so the queue
        // starts on the track the fetcher chose.
        PlayQueueSequencer.getInstance().start(ControlSource.APP_UI, mUri, selection, arguments, null,
                pos, shuffleOn, mMetricInformation, firstTrack, startPlaybackTime);
        final Intent nowPlayingIntent = LibraryActivityFactory.getIntentForContentUri(mActivity,
            MediaProvider.NowPlaying.CONTENT_URI);
        mActivity.startActivity(nowPlayingIntent);
        // The now-playing screen slides up while the current screen fades out.
        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
    }

    private void setAddAllEnabled(final boolean enabled) {
        if (mAddAllButton != null) {
            mAddAllButton.setEnabled(enabled);
        }
    }

    private void setSFAEnabled(final boolean enabled) {
        // Does nothing once disableSFA has cleared the reference.
        if (mSFAButton == null) {
            return;
        }

        if (enabled) {
            showSFAButton();
        } else {
            hideSFAButton();
        }
    }

    private void setFollowEnabled(final boolean enabled) {
        if (mFollowButton != null) {
            mFollowButton.setEnabled(enabled);
        }
    }

    private void setShuffleEnabled(final boolean enabled) {
        if(mShuffleButton != null) {
            setEnabled(mShuffleButton, enabled);
        }
    }

    private void setPlayEnabled(final boolean enabled) {
        if(mPlayButton != null) {
            setEnabled(mPlayButton, enabled);
        }
    }

    public void setContentUri(final Uri uri) {
        mUri = uri;
    }

    public void setIsFollowedState(final boolean isFollowedState) {
        // Refreshes both the follow/delete pair and the heart-follow state from the new value.
        mIsFollowed = isFollowedState;
        initFollowPlaylistButtonStates();
        updateHeartFollowState();
    }

    private void setContentDescription(final View view, @StringRes final int contentDescriptionId) {
        final Context context = getContext();
        // Null checks let the accessibility label be skipped when a lookup returned no view.
        if (context == null || view == null) {
            return;
        }
        view.setContentDescription(context.getString(contentDescriptionId));
    }

    private class AddClickListener implements OnClickListener {
        private View.OnClickListener mOnClickListener = null;

        public void setOnClickListener(final View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public void onClick(final View v) {
            // The host listener is cleared after it runs, so it fires at most once.
            if(mOnClickListener != null) {
                mOnClickListener.onClick(v);
                mOnClickListener = null;
            }
            hideAddAllButton();
        }
    }

    private void updateHeartFollowState() {
    }

    /**
     * Supplies the tracks for playback; getTrackPositionForPlayback picks the start index, which
     * getTrack then resolves to the first track.
     */
    public interface TrackInformationFetcher {
        List<MusicTrack> getAllTracks();
        int getTrackPositionForPlayback(final boolean shuffleOn);
        MusicTrack getTrack(final int position);
        String getCollectionName();
    }

    /**
     * Optional query filter passed to PlayQueueSequencer with the content URI.
     */
    public interface SelectionProvider {
        String[] getSelectionArgsArray();
        String getSelectionString();
    }
}
