/*
 * Hosts the persistent mini player. onCreateView inflates a hidden control layout, and each time
 * the shared style sheet emits, a PersistentPlayer is built on that view, registered listeners are
 * told about it, and updateDisplay shows it according to mFlags. onResume registers three
 * broadcast receivers that refresh, hide, clear or report errors for the player, and onPause
 * removes them. A right-click style context menu and a long-press popup share one menu resource,
 * one filter (updateContextMenuItems) and one handler (onContextItemSelected). In landscape a like
 * button is styled once the style sheet arrives and is refreshed on every display update.
 */
package com.amazon.mp3.playback.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.local.DialogUtil;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.PlaybackErrorReceiver;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.view.PersistentPlayer;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.dialog.NoConnectionDialog;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.mp3.voice.NowPlayingVoiceAccessProvider;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.ratings.LikeState;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.styles.ButtonStyle;
import com.amazon.ui.foundations.views.BaseButton;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PersistentPlayerFragment extends BaseFragment {

    /**
     * Also returned by getFragmentTag, so the fragment tag is the simple class name.
     */
    private static final String TAG = PersistentPlayerFragment.class.getSimpleName();

    /**
     * Static and shared by every instance; used only to register mPlaybackErrorReceiver.
     */
    private static final IntentFilter PLAYBACK_ERROR_FILTER = new IntentFilter("com.amazon.mp3.playbackerror");

    private PersistentPlayer mPersistentPlayer;
    /**
     * Read by the style-sheet observer when it builds the player, and saved and restored by its
     * enum ordinal across instance state.
     */
    private PersistentPlayer.PlayerType mPersistentPlayerType;
    /**
     * Obtained once when the fragment object is constructed, with the APP_UI control source, and
     * reused by every menu, like and display decision here.
     */
    private final ActionValidatedPlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
    /**
     * Created lazily by showNoNetwork and then reused, so at most one no-connection dialog
     * instance exists per fragment.
     */
    private NoConnectionDialog mNoConnectionDialog;

    /**
     * Set by the observer on each emission; initializeLikeButton does nothing while it is still
     * null.
     */
    private StyleSheet mStyleSheet;

    // UI Elements
    private View mView;                     // The player itself

    // Context Menus
    private PopupMenu mPopupMenu;

    /**
     * True from registration in onResume until onPause, which checks it before unregistering
     * mPlaybackStateChanged.
     */
    private volatile boolean mReceiverIsBound;

    /**
     * Defaults to true; both onResume and onPause read its current value to decide whether to
     * register or unregister the error receiver, and it is saved with instance state.
     */
    private boolean mRegisterForPlaybackError = true;

    // Flags and statuses
    private int mFlags;
    /**
     * Found in mView by initializeLikeButton; until then it is null and every like-button method
     * returns without effect.
     */
    private BaseButton mLikeButton;
    /**
     * Style for the not-liked state; also carries the accent active style when likes-everywhere is
     * off.
     */
    private BaseButton.StyleBuilder likeButtonBuilder;
    /**
     * Style for the liked state; applied only when likes-everywhere is on.
     */
    private BaseButton.StyleBuilder likeButtonActiveBuilder;
    /**
     * Last listener passed to setLikeButtonOnClickListener; updateLikeButton re-applies it on each
     * refresh so the button keeps it.
     */
    private View.OnClickListener mLikeButtonOnClickListener;

    /*
     * Window focus changes can happen multiple times, so the initial one
     * is only handled once per resume.
     */
    private boolean mInitialWindowFocusHandled;
    /**
     * LiveData delivers to this observer only while the view lifecycle is at least started, which
     * is after onActivityCreated, so voiceAccessProvider is already assigned when the player is
     * built.
     */
    private final Observer<StyleSheet> observer = new Observer<StyleSheet>() {
        @Override
        public void onChanged(final StyleSheet styleSheet) {
            mStyleSheet = styleSheet;
            // Each style sheet emission replaces mPersistentPlayer with a new player, so listeners
            // receive onPlayerCreated once per emission rather than once per fragment.
            mPersistentPlayer = PersistentPlayer.create(mPersistentPlayerType,
                 mView, mPlaybackController, mOnCreateNowPlayingContextMenuListener, mOnLongClickListener,
                 PersistentPlayerFragment.this, styleSheet, voiceAccessProvider);

            // Listeners run after the field is assigned, so getPersistentPlayer returns the new
            // player inside onPlayerCreated.
            for (PlayerListener l : mPlayerListeners) {
                l.onPlayerCreated();
            }

            // On the first emission mLikeButton is still null, so the like refresh inside
            // updateDisplay returns early; the liked state is applied at the next updateDisplay,
            // for example on window focus or resume.
            updateDisplay();
            // The like button is only set up in landscape, matching updateLikeButton, which hides
            // it in portrait.
            if (ScreenUtil.isLandscape()) {
                initializeLikeButton();
            }
        }
    };


    /**
     * This interface is used to notify user components about PersistentPlayer status events
     **/
    public interface PlayerListener {
        /**
         * Notifies user components that the persistent player is ready
         **/
        void onPlayerCreated();
    }

    /**
     * A plain list: adding the same listener twice notifies it twice, and remove drops one
     * occurrence.
     */
    private List<PlayerListener> mPlayerListeners = new ArrayList<>();


    public void addPlayerListener(PlayerListener playerListener) {
        mPlayerListeners.add(playerListener);
    }

    public void removePlayerListener(PlayerListener playerListener) {
        mPlayerListeners.remove(playerListener);
    }

    public static String getFragmentTag() {
        return TAG;
    }

    /**
     * Also sets mFlags to 2, the auto-show mode, so a fragment configured here shows the player
     * only when showIfRequired decides to.
     */
    public void setPersistentPlayerType(PersistentPlayer.PlayerType persistentPlayerType) {
        mPersistentPlayerType = persistentPlayerType;
        mFlags = 2;
    }

    /**
     * Attached by PersistentPlayer.create; builds the same filtered menu as the long-press popup,
     * with the current track text as a styled header.
     */
    private View.OnCreateContextMenuListener mOnCreateNowPlayingContextMenuListener =
        new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // With nothing playable the menu is left empty, so no items are offered.
                if (!mPlaybackController.canPlay())
                    return;

                boolean isDownloaded = NowPlayingUtil.isDownloaded(mPlaybackController.getCurrentMediaItem());
                String trackText = NowPlayingUtil.getTrackString();
                MusicTrack currTrack = NowPlayingManager.getInstance().getCurrentTrack();
                // A missing current track counts as not in library, which removes the album detail
                // item.
                boolean isInLibrary = (currTrack != null) && currTrack.getOwnershipStatus().isInLibrary();

                getActivity().getMenuInflater().inflate(R.menu.library_miniplayer_context, menu);

                BauhausTextStyler textStyler = new BauhausTextStyler();
                menu.setHeaderTitle(textStyler.styleText(trackText));

                // Filtering runs before styleMenu, so only the items that remain are styled.
                updateContextMenuItems(menu, isDownloaded, isInLibrary);
                textStyler.styleMenu(menu);
            }
        };

    /**
     * Reacts to the two finish actions registered in onResume.
     */
    private BroadcastReceiver mNowPlayingFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();

            AbstractItem track = NowPlayingManager.getInstance().getCurrentTrack();
            String source = (track == null) ? null : track.getSource();
            // clear_and_finish acts only when the current track's source is "cirrus"; with no
            // current track the source is null and the broadcast is ignored.
            if (intentAction.equals("com.amazon.mp3.library.activity.nowplaying.clear_and_finish") && "cirrus".equals(source)) {
                NowPlayingUtil.clearAndFinishNowPlaying(getActivity(), PlayStateMutationReason.CLEAR_CACHE);
            }
            else if (intentAction.equals("com.amazon.mp3.library.activity.nowplaying.finish")) {
                // A plain finish only hides the player and leaves the now-playing state alone.
                PersistentPlayerFragment.this.hide();
            }
        }
    };


    /**
     * Runs after onViewCreated has started observing, but before the observer can fire, so the
     * voice provider exists before any player is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        voiceAccessProvider = new NowPlayingVoiceAccessProvider(getActivity());
        voiceAccessProvider.initAlexa();

    }

    /**
     * Released in onDestroy.
     */
    private NowPlayingVoiceAccessProvider voiceAccessProvider;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPersistentPlayer();
    }

    private void initPersistentPlayer() {
        // Bound to the view lifecycle owner, so LiveData drops the observer when the view is
        // destroyed; onDestroy also removes it explicitly.
        StyleSheetProvider.getStyleSheet().observe(getViewLifecycleOwner(), observer);
    }

    /**
     * Shared handler for both the context menu and the popup from mOnLongClickListener; every
     * known id returns true and unknown ids go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.MenuMiniPlayerContextDelete:
                FragmentActivity activity = getActivity();

                // Only a BaseActivity can host the confirmation dialog; otherwise the selection is
                // consumed with no effect.
                if (activity instanceof BaseActivity) {
                    final MediaItem item2 = mPlaybackController.getCurrentMediaItem();
                    // An empty name is passed to the dialog when nothing is currently playing.
                    final String name = (item2 == null) ? "" : item2.getName();

                    Dialog dialog = DialogUtil.buildConfirmDeleteTrackDialog(activity, NowPlayingUtil.getTrackContentUri(), name);
                    ((BaseActivity) activity).showFragmentDialog(
                         com.amazon.mp3.library.provider.source.local.DialogUtil.CONFIRM_DELETE_CONTENT_ID, dialog);
                }

                return true;

            case R.id.MenuMiniPlayerContextGoToArtist:
                MusicTrack track = NowPlayingManager.getInstance().getCurrentTrack();
                // No current track: the click is consumed without navigating.
                if (track == null) {
                    return true;
                }

                final Intent intent = LibraryActivityFactory.getArtistDetailsIntent(getActivity(),
                     track.getArtistName(), track.getArtistAsin());

                getActivity().startActivity(intent);

                return true;

            case R.id.MenuMiniPlayerContextAddToPlaylist:
                Uri uri = NowPlayingUtil.getTrackContentUri();
                Activity a = getActivity();
                a.startActivity(AddToPlaylistPopupActivity.getStartIntent(a, uri,
                    PageType.NOW_PLAYING));
                return true;

            case R.id.MenuMiniPlayerContextExploreArtist:
                a = getActivity();
                a.startActivity(NowPlayingUtil.getArtistExploreIntent(a));
                MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
                return true;

            case R.id.MenuMiniPlayerContextAlbumDetail:
                a = getActivity();
                final Intent albumIntent = NowPlayingUtil.getAlbumDetailIntent(a);

                MusicTrack currTrack = NowPlayingManager.getInstance().getCurrentTrack();
                // The album ASIN extra is added only for pure-catalog tracks; other tracks rely on
                // the intent as built by NowPlayingUtil.
                if (currTrack != null && currTrack.isPureCatalog()) {
                    albumIntent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", currTrack.getAlbumAsin());
                }

                a.startActivity(albumIntent);
                return true;

            case R.id.MenuMiniPlayerContextClearNowPlaying:
                // Same clear-and-finish as the broadcast path, but tagged as a queue clear from
                // the UI.
                NowPlayingUtil.clearAndFinishNowPlaying(getActivity(), PlayStateMutationReason.CLEARED_QUEUE_FROM_UI);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring with no saved type gives getInt's default 0, so the first PlayerType constant
        // is used; flags default to 2, and the playback-error flag defaults to false when its key
        // is absent.
        if (savedInstanceState != null) {
            mPersistentPlayerType = PersistentPlayer.PlayerType.values()[savedInstanceState.getInt("com.amazon.mp3.EXTRA_PLAYER_TYPE")];
            mFlags = savedInstanceState.getInt("com.amazon.mp3.EXTRA_PLAYER_FLAGS", 2);
            mRegisterForPlaybackError = savedInstanceState.getBoolean("com.amazon.mp3.EXTRA_REGISTER_PLAYBACK_ERROR");
        }

        // The video control layout is used only when the current item is a video and the screen is
        // portrait; any other case, including no current item, gets the standard controls.
        MediaItem item = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem();
        if (item != null && MediaItemExtensions.isVideo(item) && ScreenUtil.isPortrait())
            mView = inflater.inflate(R.layout.now_playing_video_player_controls, null);
        else
            mView = inflater.inflate(R.layout.now_playing_player_controls, null);

        // Starts GONE so nothing appears before the style sheet arrives and a player is built on
        // this view.
        mView.setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The type is saved only when set, which is why restore can fall back to ordinal 0.
        if (mPersistentPlayerType != null)
            outState.putInt("com.amazon.mp3.EXTRA_PLAYER_TYPE", mPersistentPlayerType.ordinal());

        outState.putInt("com.amazon.mp3.EXTRA_PLAYER_FLAGS", mFlags);
        outState.putBoolean("com.amazon.mp3.EXTRA_REGISTER_PLAYBACK_ERROR", mRegisterForPlaybackError);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only the first focus gain after each resume refreshes the display; onResume resets the
        // flag.
        if (hasFocus && !mInitialWindowFocusHandled) {
            updateDisplay();
            mInitialWindowFocusHandled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current player; the explicit removeObserver covers the style sheet observer
        // as well.
        if (mPersistentPlayer != null)
            mPersistentPlayer.close();

        StyleSheetProvider.getStyleSheet().removeObserver(observer);

        if (voiceAccessProvider != null) {
            voiceAccessProvider.onDestroy();
        }
    }

    /**
     * Handle the activity's onPause event.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Closes an open long-press popup; its dismiss listener then clears mPopupMenu.
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }

        if (mReceiverIsBound) {
            // The flag is cleared before unregistering, so a failed unregister still leaves the
            // fragment marked unbound.
            mReceiverIsBound = false;
            try {
                getApplication().unregisterReceiver(mPlaybackStateChanged);
            } catch (Exception e) {
                Log.error(TAG, "Error while unregistering playback state receiver", e);
            }
        }

        try {
            // No bound flag is kept for this receiver; a failure here is only logged.
            unregisterReceiver(mNowPlayingFinishedReceiver);
        } catch (Exception e) {
            Log.error(TAG, "Error while unregistering NowPlaying finished receiver", e);
        }

        // Mirrors the registration in onResume, using the flag's current value.
        if (mRegisterForPlaybackError) {
            try {
                unregisterReceiver(mPlaybackErrorReceiver);
            } catch (Exception e) {
                Log.error(TAG, "Error while unregistering Playback error receiver", e);
            }
        }
    }

    /**
     * Handle the activity's Resume event
     */
    @Override
    public void onResume() {
        super.onResume();

        // Re-arms the one-time refresh on the next window focus gain.
        mInitialWindowFocusHandled = false;

        // Refreshes once immediately; the receivers registered below handle later changes.
        updateDisplay();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_MUTATED");
        filter.addAction("com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_REFRESH");
        registerReceiver(mPlaybackStateChanged, filter);
        // Marks the state receiver bound so onPause knows to unregister it.
        mReceiverIsBound = true;

        IntentFilter finishedFilter = new IntentFilter();
        finishedFilter.addAction("com.amazon.mp3.library.activity.nowplaying.finish");
        finishedFilter.addAction("com.amazon.mp3.library.activity.nowplaying.clear_and_finish");
        registerReceiver(mNowPlayingFinishedReceiver, finishedFilter);

        if (mRegisterForPlaybackError) {
            // Registered only when this fragment is meant to handle playback errors.
            registerReceiver(mPlaybackErrorReceiver, PLAYBACK_ERROR_FILTER);
        }
    }

    /**
     * Does nothing before a player has been created.
     */
    public void hide() {
        if (mPersistentPlayer != null)
            mPersistentPlayer.hide();
    }

    /**
     * Update the layout of the UI elements
     */
    private void updateDisplay() {
        android.util.Log.d(TAG, "updatedDisplay");

        if (mPersistentPlayer == null) {
            return;
        }

        // mFlags must be 1 or 2 once a player exists; the int field starts at 0, and only
        // setPersistentPlayerType or restored state set it, so one of them must happen before the
        // style sheet emits or this throws.
        switch (mFlags) {
            case 1:
                android.util.Log.d(TAG, "updatedDisplay: force show");
                mPersistentPlayer.show();
                break;
            case 2:
                android.util.Log.d(TAG, "updatedDisplay: auto show");
                mPersistentPlayer.showIfRequired();
                break;
            default:
                throw new IllegalArgumentException("mFlags value is unknown!");
        }

        // The like button is refreshed on every display update, so its visibility and state track
        // the current item.
        updateLikeButton();
    }

    /**
     * Removes items that do not apply to the current track; for example, a streamed track not in
     * the library loses Delete and Album Detail.
     */
    private void updateContextMenuItems(Menu menu, boolean isDownloaded, boolean isInLibrary) {
        if (!isDownloaded) {
            menu.removeItem(R.id.MenuMiniPlayerContextDelete);
        }

        String artistText = NowPlayingUtil.getArtistName();
        // Explore Artist is removed when the store is unsupported, the artist name is empty, or
        // the user is a child; otherwise its title becomes the "shop for" text with the artist
        // name.
        if ( !AmazonApplication.getCapabilities().isStoreSupported()
                 || TextUtils.isEmpty(artistText)
                 || ChildUserUtil.INSTANCE.isChildUser(requireContext()) ) {
            menu.removeItem(R.id.MenuMiniPlayerContextExploreArtist);
        }
        else {
            String shopFor = getActivity().getString(R.string.dmusic_context_shop_for, artistText);

            MenuItem exploreItem = menu.findItem(R.id.MenuMiniPlayerContextExploreArtist);
            exploreItem.setTitle(shopFor);
        }

        if (AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuMiniPlayerContextGoToArtist);
        }

        // Add to Playlist is hidden while any playlist is being edited.
        if (PlaylistUtil.getPlaylistBeingEdited() != null) {
            menu.removeItem(R.id.MenuMiniPlayerContextAddToPlaylist);
        }

        if (!isInLibrary) {
            menu.removeItem(R.id.MenuMiniPlayerContextAlbumDetail);
        }
    }

    public PersistentPlayer getPersistentPlayer() {
        return mPersistentPlayer;
    }

    public PersistentPlayer.PlayerType getPersistentPlayerType() {
        return mPersistentPlayerType;
    }

    /*
     * Broadcast Receiver triggered when a playback state change is notified
     */
    private BroadcastReceiver mPlaybackStateChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PersistentPlayer.isVisible()) {
                Log.debug(TAG, "PlaybackStateChanged: persistent player is visible. Do nothing");
            } else {
                String action = intent.getAction();
                if (action.equals("com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_MUTATED")) {
                    int mutationFlag = intent.getIntExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_MUTATION_FLAGS", 0);
                    if (mutationFlag == 16) {
                        Log.debug(TAG, "PlaybackStateChanged: now playing mutated");
                        updateDisplay();
                    }
                } else if (action.equals("com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_REFRESH")) {
                    Log.debug(TAG, "PlaybackStateChanged: now playing refresh");
                    updateDisplay();
                }
            }

        }
    };

    /** LongClick listener to provide the Playback context menu */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed when nothing can play.
            if (!mPlaybackController.canPlay())
                return false;

            boolean isDownloaded = NowPlayingUtil.isDownloaded(mPlaybackController.getCurrentMediaItem());
            MusicTrack currTrack = NowPlayingManager.getInstance().getCurrentTrack();
            boolean isInLibrary = (currTrack != null) && currTrack.getOwnershipStatus().isInLibrary();

            mPopupMenu = new PopupMenu(getActivity(), v);
            final Menu menu = mPopupMenu.getMenu();

            mPopupMenu.getMenuInflater().inflate(R.menu.library_miniplayer_context, menu);
            updateContextMenuItems(menu, isDownloaded, isInLibrary);

            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Routes popup clicks through the context-menu handler, so both menus behave
                    // the same way.
                    return PersistentPlayerFragment.this.onContextItemSelected(item);
                }
            });

            mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {
                    // Cleared so onPause does not dismiss a popup that is already gone.
                    mPopupMenu = null;
                }
            });

            mPopupMenu.show();
            return true;
        }
    };

    /** Listener used to react to playback errors */
    private PlaybackErrorReceiver.PlaybackErrorReceiverListener playbackErrorReceiverListener =
        new PlaybackErrorReceiver.PlaybackErrorReceiverListener() {
            @Override
            public void startNoNetworkDialog() {
                showNoNetwork();
            }

            @Override
            public void startActivityForIntent(Intent intent) {
                startActivity(intent);
            }
        };

    /**
     * Field initializers run in textual order, so playbackErrorReceiverListener is already set
     * when this receiver is constructed.
     */
    private BroadcastReceiver mPlaybackErrorReceiver = new PlaybackErrorReceiver(playbackErrorReceiverListener);

    /*
     * Tells if we want to be registered for playback error
     */
    public void registerForPlaybackError(boolean registerForPlaybackError) {
        // Takes effect at the next onResume or onPause, and is kept across instance state.
        mRegisterForPlaybackError = registerForPlaybackError;
    }

    /*
     * Show No internet connection dialog
     */
    private void showNoNetwork() {

        if (mNoConnectionDialog == null) {
            mNoConnectionDialog = NoConnectionDialog.newInstance(false);
        }

        // Avoids showing the same dialog again while it is still on screen.
        if (!mNoConnectionDialog.isShowing()) {
            mNoConnectionDialog.show(getFragmentManager(), "NoConnectionDialog");
        }
    }

    /**
     * No-op until initializeLikeButton has found the button. In landscape the button is hidden
     * when likes should not be shown for the current item; otherwise it gets the liked state,
     * becomes visible, is enabled only when online, and gets the stored click listener again. In
     * portrait it is always hidden.
     */
    public void updateLikeButton() {
        if (mLikeButton == null) return;

        if (ScreenUtil.isLandscape()) {
            if (mPlaybackController == null) {
                showLikeButton(Boolean.FALSE);
                return;
            }
            MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
            if (!LikesServiceProxy.Companion.shouldShowLikesFeature(mediaItem)) {
                showLikeButton(Boolean.FALSE);
                return;
            }

            // An item counts as liked only when its like state is exactly LIKE; any other state
            // shows the neutral style.
            boolean isLiked = mediaItem.getLikeState() == LikeState.LIKE;
            boolean isOnline = ConnectivityUtil.hasAnyInternetConnection();

            setLikeButtonState(isLiked);
            showLikeButton(Boolean.TRUE);
            setLikeButtonEnabledState(isOnline);
            setLikeButtonOnClickListener(mLikeButtonOnClickListener);
        } else {
            showLikeButton(Boolean.FALSE);
        }
    }

    public void initializeLikeButton() {
        // Looked up even when the style sheet is missing, so the button reference can exist before
        // its builders do.
        mLikeButton = mView.findViewById(R.id.LikeButton);
        if((mStyleSheet == null)||(mLikeButton == null))
            return;

        // Likes-everywhere chooses both the not-liked icon and which builder receives the accent
        // active style.
        Boolean shouldUpdateLikeButton = AmazonApplication.getCapabilities().isLikesEverywhereEnabled();
        likeButtonBuilder = mStyleSheet.getIconBuilder(
                IconSizeKey.SMALL,
                IconStyleKey.PRIMARY);
        likeButtonActiveBuilder =  mStyleSheet.getIconBuilder(
                IconSizeKey.SMALL,
                IconStyleKey.PRIMARY);
        ButtonStyle activeStyle = mStyleSheet.getIconStyle(IconStyleKey.ACCENT);

        Drawable inactiveDrawable;
        if (shouldUpdateLikeButton) {
            inactiveDrawable = getActivity().getDrawable(com.amazon.music.find.R.drawable.ic_action_favorite_svg);
        } else {
            inactiveDrawable = getActivity().getDrawable(com.amazon.music.find.R.drawable.ic_action_like);
        }
        Drawable activeDrawable = getActivity().getDrawable(com.amazon.music.find.R.drawable.ic_action_favoriteon_svg);

        if (inactiveDrawable != null) {
            likeButtonBuilder.withIcon(inactiveDrawable);
        }
        if(activeDrawable != null) {
            likeButtonActiveBuilder.withIcon(activeDrawable);
        }
        if(activeStyle != null){
            // With likes-everywhere on, the two builders are swapped by setLikeButtonState; with
            // it off, the single inactive builder carries the active style and setActive switches
            // between the looks.
            if (shouldUpdateLikeButton) {
                likeButtonActiveBuilder.withActiveStyle(activeStyle);
            } else {
                likeButtonBuilder.withActiveStyle(activeStyle);
            }
        }
        // The button starts in the not-liked look; updateLikeButton applies the real state later.
        likeButtonBuilder.applyStyle(mLikeButton);
    }

    public void setLikeButtonOnClickListener(final View.OnClickListener onClickListener) {
        mLikeButtonOnClickListener = onClickListener;
        if(mLikeButton != null)
            mLikeButton.setOnClickListener(onClickListener);
    }

    /**
     * isActive is unboxed, so it must not be null. With likes-everywhere on, the full builder
     * style is swapped; in every case the active flag and the liked or neutral content description
     * are updated.
     */
    public void setLikeButtonState(final Boolean isActive) {
        if(mLikeButton != null) {
            boolean shouldUpdateLikeButton = AmazonApplication.getCapabilities().isLikesEverywhereEnabled();
            if(shouldUpdateLikeButton){
                if(isActive) {
                    likeButtonActiveBuilder.applyStyle(mLikeButton);
                }else {
                    likeButtonBuilder.applyStyle(mLikeButton);
                }
            }
            mLikeButton.setActive(isActive);

            int contentDescriptionId = isActive ? R.string.dmusic_like_button_liked_state_desc :
                    R.string.dmusic_like_button_neutral_state_desc;
            mLikeButton.setContentDescription(getActivity().getResources().getString(contentDescriptionId));
        }
    }

    /**
     * Disabled while offline, as decided by updateLikeButton.
     */
    public void setLikeButtonEnabledState(final Boolean isEnabled) {
        if(mLikeButton != null)
            mLikeButton.setEnabled(isEnabled);
    }

    /**
     * show is unboxed and must not be null; hidden means GONE, so the button takes no layout
     * space.
     */
    public void showLikeButton(final Boolean show) {
        if(mLikeButton == null) return;
        if(show) {
            mLikeButton.setVisibility(View.VISIBLE);
        } else {
            mLikeButton.setVisibility(View.GONE);
        }
    }
}
