/*
 * Switches the app's playback target between the local player, a Chromecast player and an Alexa
 * casting provider as casting connections open and close. A single instance is built once from the
 * application context. It registers a session callback for Alexa and Chromecast devices and, when
 * Google Play Services is usable, a Chromecast connection listener. On connect it installs a
 * CastingPlaybackProvider or a player-backed default provider, carrying over the current sequencer
 * and position. On an Alexa disconnect it reinstalls the local provider with a placeholder
 * sequencer, recovers the real one on a background thread and applies it on the main thread.
 */
package com.amazon.mp3.playback.casting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.casting.CastingFragment;
import com.amazon.mp3.casting.CastingSkillService;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.casting.CastingViewsFactory;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.MediaAccessPolicyHelper;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ThreadUtil;
import com.amazon.music.casting.AutoConnectFeatureGate;
import com.amazon.music.casting.Casting;
import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingConnectionType;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.CastingFactory;
import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.chromecast.ConnectionListener;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.PlayerPlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.player.CompositePlayer;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.impl.ChromecastPlayer;
import com.amazon.music.media.playback.sequencer.NoOpSequencer;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * This class is responsible for registering the correct {@link Player} to handle
 * playback with the {@link Playback} instance.
 */
public class CastingConnectionHandler {
    private static final String TAG = "CastingConnectionHandler";
    /**
     * Assigned only by the first init call; later calls leave the existing instance and its
     * registered listeners unchanged.
     */
    private static CastingConnectionHandler sCastingConnectionHandler;
    private final Context mContext;
    private final Playback playback = Playback.getInstance();
    private final PlaybackController playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
    private final CastingSessionManager mCastingSessionManager = CastingSessionManager.getInstance();
    /**
     * Session id from the last restore, refresh or connect; it starts at -1, so the first
     * onConnected with any real id counts as a new session.
     */
    private int mLastCastingSessionId = -1;
    /**
     * Read once at construction and passed to getDefaultPlaybackProvider whenever a local provider
     * is rebuilt, on connect, error and disconnect.
     */
    private String mricToken;
    private String mDeviceId;

    /**
     * Default initialization. Must be called before using the class
     */
    public static void init(final Context context) {
        if (sCastingConnectionHandler == null) {
            // The application context is kept instead of the caller's context, so the long-lived
            // singleton does not hold on to an Activity.
            sCastingConnectionHandler = new CastingConnectionHandler(context.getApplicationContext());
        }
    }

    /**
     * Initializes the Chromecast cast context.
     */
    public static Observable<String> initChromecastCastContext(Context context) {
        ThreadUtil.dumpStacktraceOnMainThread();
        return ChromecastController.getInstance().initializeCastContext(context);
    }

    private CastingConnectionHandler(final Context context) {
        mContext = context;
        // Read before any listener is registered, because both callback paths need the token to
        // fetch the default provider.
        mricToken = ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().getApplicationContext());
        // Runs before the session manager setup so mDeviceId is already set for the Chromecast
        // metric events.
        initializeChromecast();
        initializeCastingSessionManager();
    }

    private void initializeCastingSessionManager() {
        // Register a listener that will handle Chromecast/Alexa switching
        mCastingSessionManager.registerListener(mCastingConnectionCallback);
        if (!mCastingSessionManager.isInitialized()) {
            Casting casting = CastingFactory.createCasting(CastingViewsFactory
                    .createCastingConfiguration(mContext).build());
            mCastingSessionManager.initialize(casting, 1);
            mCastingSessionManager.registerListener(CastingStateManager.getInstance());
        }
        // Ensures connected casting device last used is set correctly
        if (CastingUtil.isAlexaCastingEnabled() ||
                (mCastingSessionManager.getLastDevice() != null && CastingCategory.CHROMECAST
                        .equals(mCastingSessionManager.getLastDevice().getCategory()))) {
            // With auto-connect gated on and the user's toggle on, reconnection is left to the
            // auto-connect flow, and mLastCastingSessionId stays at -1.
            if (AutoConnectFeatureGate.isAutoConnectEnabled() ||
                    AutoConnectFeatureGate.isAutoConnectEnabledForNonFamilyAccounts()) {
                if (CastingUtil.isAutoConnectToggleEnabled()) {
                    // Skip the local reconnect flow.
                    Log.debug(TAG, "Skip the local reconnect flow.");
                    return;
                }
            }
            // An active cast session is refreshed in place; otherwise restore tries to resume the
            // last used device.
            if (CastingUtil.isCasting()) {
                mCastingSessionManager.refresh();
            } else {
                mCastingSessionManager.restore();
            }
            //Saving casting session Id to be used later if need to call Refresh alexa casting.
            //if The current sessionId is not equal to the last sessionId and is alexa playing is true
            //that means the user is switching to alexa switch and we want to continue playing.
            mLastCastingSessionId = mCastingSessionManager.getCastingSessionId();
        }
    }

    private void initializeChromecast() {
        Log.debug(TAG, "Initializing chromecast logic");
        // Only an exact SUCCESS counts; any other result, such as missing or outdated services,
        // skips Cast SDK setup.
        boolean isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;
        // Read whether or not Play Services is usable; it is sent as the first flex string in
        // every Chromecast metric event.
        mDeviceId = AccountCredentialStorage.get(mContext).getDeviceId();

        // Protect against the case of older devices with out-of-date GMS
        if (!isGooglePlayServicesAvailable) {
            Log.warning(TAG, "Older version of GooglePlayServices. Will not initialize CastSDK.");
            return;
        }

        // Add connection listener so that we know when the device is connected/disconnected
        ChromecastController.getInstance().initialize(mContext, mConnectionListener);
    }

    /**
     * Receives session events for both device categories; Chromecast devices go through the
     * player-backed path and all others through the Alexa provider.
     */
    private final CastingConnectionCallback mCastingConnectionCallback = new CastingConnectionCallback() {
        @Override
        public void onConnected(final CastingDevice castingDevice) {
            int castingSessionId = mCastingSessionManager.getCastingSessionId();
            //A changed casting session Id indicates that a new session has been started
            boolean sessionChanged = mLastCastingSessionId != castingSessionId;
            // Example: if the stored id is 3 and the manager now reports 4, sessionChanged is true
            // and 4 becomes the stored id.
            if (sessionChanged) {
                mLastCastingSessionId = castingSessionId;
            }
            if (CastingCategory.CHROMECAST.equals(castingDevice.getCategory())) {
                setPlayerToChromecast();
            } else {
                // The expression reduces to sessionChanged && (shouldOverridePlayback ||
                // !isPlaying). Example: in a new session where the device is already playing and
                // does not override, it gives false, so the local queue is not pushed and the
                // device keeps its own content.
                setPlayerToAlexa(!(!castingDevice.shouldOverridePlayback() && castingDevice.isPlaying() ||
                        !sessionChanged));

                // Launch the Now Playing screen to indicate you are connected to casting
                NowPlayingUtil.showNowPlaying(mContext);

                // Start the service to handle skill messages from Alexa
                Intent intent = new Intent(mContext, CastingSkillService.class);
                ServiceUtil.startService(mContext, intent);
            }
        }

        @Override
        public void onDisconnected(TerminationReason reason) {
            // Set player to local
            PlayerPlaybackProvider playbackProvider = playback.getPlaybackConfig().getDefaultPlaybackProvider(mricToken);
            // The default provider's player is reset to a local CompositePlayer before it is put
            // back as the active provider.
            playbackProvider.setPlayer(new CompositePlayer(), ControlSource.APP_UI);
            PlaybackProvider provider = playback.getPlaybackProvider();
            Log.info(TAG, "onDisconnected, calling on playback.setPlaybackProvider -> shutdown(false)");
            // Only a CastingPlaybackProvider holds Alexa state to tear down and a queue to
            // recover; a Chromecast session already runs on the default provider, so reinstalling
            // it is enough.
            if (provider instanceof CastingPlaybackProvider) {
                CastingPlaybackProvider castingProvider = (CastingPlaybackProvider) provider;
                castingProvider.onDisconnected();
                // The casting provider is told it disconnected before the swap; recovery then
                // reads its position and item. The cast on the next line requires the default
                // provider to also be a SequencerPlaybackProvider.
                playback.setPlaybackProvider(playbackProvider);
                recoverAlexaSequencer(castingProvider, (SequencerPlaybackProvider) playbackProvider);
            } else {
                playback.setPlaybackProvider(playbackProvider);
            }

            // Shown for both device categories, but only when a last device name is stored.
            showCastingConnectionToast(false);
        }

        @Override
        public void onError(final CastingException e) {
            // Any casting error falls back to the local player without resuming playback.
            setPlayerToLocal();
        }
    };

    /**
     * Chromecast-only events, registered only when Play Services reported SUCCESS during
     * initialization.
     */
    private final ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override
        public void onConnected() {
            Log.debug(TAG, "Chromecast connected");
            MediaAccessPolicyHelper.updateMediaAccessPolicy(mContext);
            showCastingConnectionToast(true);
            // Empty strings are what the metric carries when the controller instance is missing.
            String receiverAppId = "";
            String chromeCastApplicationId = "";
            if (ChromecastController.getInstance() != null) {
                receiverAppId = ChromecastController.getInstance().getReceiverApplicationId();
                chromeCastApplicationId = ChromecastController.getInstance().getChromecastDeviceId();
            } else {
                Log.info(TAG, "chromecast controller instance is null. ReceiverAppId and ChromecastAppId cannot be retrieved, " +
                        "so they will appear as empty strings in flexEvent chromecastConnected");
            }

            MetricsLogger.sendEvent(FlexEvent.builder("chromecastConnected")
                    .withFlexStr1(mDeviceId)
                    .withFlexStr2(receiverAppId)
                    .withFlexStr3(chromeCastApplicationId)
                    .build());
        }

        @Override
        public void onDisconnected() {
            Log.debug(TAG, "Chromecast disconnected");
            MediaAccessPolicyHelper.updateMediaAccessPolicy(mContext);
            // This listener only pauses; switching the provider back on disconnect is done by the
            // session callback's onDisconnected.
            if (playbackController != null) {
                playbackController.pause();
            }
            MetricsLogger.sendEvent(FlexEvent.builder("chromecastDisconnected")
                    .withFlexStr1(mDeviceId)
                    .build());
        }

        @Override
        public void onDevicesAvailable() {
            Log.debug(TAG, "Devices available.");
            MetricsLogger.sendEvent(FlexEvent.builder("chromecastDevicesAvailable")
                    .withFlexStr1(mDeviceId)
                    .build());
        }
    };

    /**
     * Sets the playback player to target an Alexa device.
     *
     * @param isPlaying Should play after change player.
     */
    private void setPlayerToAlexa(final boolean isPlaying) {
        Log.debug(TAG, "setPlayerToAlexa(" + isPlaying + ")");
        PlaybackProvider provider = playback.getPlaybackProvider();
        // A repeated Alexa connect returns here without replacing the provider or showing another
        // toast.
        if (provider instanceof CastingPlaybackProvider) {
            // We're already casting
            return;
        }
        Sequencer sequencer = null;
        if (provider instanceof SequencerPlaybackProvider) {
            SequencerPlaybackProvider sequencerProvider = (SequencerPlaybackProvider) provider;
            sequencer = sequencerProvider.getSequencer();
        }
        // Position is captured before stop so the casting provider can resume the queue from the
        // same point.
        long position = playbackController.getPositionMillis();
        playbackController.stop(ChangeReason.SWITCHING_PLAYERS);

        CastingPlaybackProvider castingProvider = new CastingPlaybackProvider(playback.getPlaybackConfig());
        // The local queue and position go to the device only when play is wanted and a sequencer
        // exists; the verifier is built from the current item. In every other case the sequencer,
        // which may be null or a NoOpSequencer, is only kept as the one to fall back to on
        // disconnect.
        if (isPlaying && sequencer != null) {
            castingProvider.setSequencerAndPosition(sequencer, position, new SequencerPlaybackProvider.SimpleMediaItemVerifier(sequencer.getCurrentMediaItem()), ControlSource.APP_UI);
        } else if (sequencer instanceof NoOpSequencer || sequencer == null) {
            // Setting to noop sequencer in disconnect case.
            castingProvider.setDisconnectSequencer(sequencer);
        } else {
            // Not playing: the device keeps its own content, and a disconnect falls back to this
            // local sequencer.
            castingProvider.setDisconnectSequencer(sequencer);
        }
        playback.setPlaybackProvider(castingProvider);

        showCastingConnectionToast(true);
    }

    /**
     * Sets the playback player to target a Cast device.
     */
    private void setPlayerToChromecast() {
        MediaItem item = playbackController.getCurrentMediaItem();
        if (item != null) {
            MediaAccessInfo accessInfo = item.getMediaAccessInfo();
            // Non-castable content only triggers a warning toast; the switch to Chromecast still
            // goes ahead.
            if (accessInfo != null && !accessInfo.isCastable()) {
                String text = mContext.getString(com.amazon.mp3.automotiveOS.R.string.cast_unsupported_content_text);
                BauhausToastUtils.showDefaultToast(mContext, text, Toast.LENGTH_LONG);
            }
        }
        // Playback resumes on the new player only if the controller reported it would play before
        // the switch.
        setPlayer(new ChromecastPlayer(mContext), playbackController.getPlayStatus().willPlay());
    }

    /**
     * Sets the playback player to target the local device.
     */
    private void setPlayerToLocal() {
        setPlayer(new CompositePlayer(), false);
    }

    /**
     * Sets the playback player to a given {@link Player}.
     *
     * @param player The player to set as the target.
     */
    private void setPlayer(final Player player, final boolean isPlaying) {
        PlaybackProvider provider = playback.getPlaybackProvider();
        // This may be the same object as the current provider. Example: for local to Chromecast on
        // the default provider, provider == playbackProvider, so only the player changes and the
        // sequencer stays in place without copying.
        PlayerPlaybackProvider playbackProvider = playback.getPlaybackConfig().getDefaultPlaybackProvider(mricToken);
        playbackProvider.setPlayer(player, ControlSource.APP_UI);
        //If there was an existing provider grab it's sequencer and position before switching
        if (provider != playbackProvider && provider instanceof SequencerPlaybackProvider) {
            Sequencer sequencer = ((SequencerPlaybackProvider) provider).getSequencer();
            // Read before setPlaybackProvider so the carried-over sequencer restarts at the same
            // offset; the null verifier means the item is not checked.
            long position = playbackController.getPositionMillis();
            ((SequencerPlaybackProvider) playbackProvider).setSequencerAndPosition(sequencer, position, null, ControlSource.APP_UI);
        }
        Log.info(TAG, "setPlayer, calling on playback.setPlaybackProvider() -> shutdown(false)");
        playback.setPlaybackProvider(playbackProvider);
        if (isPlaying) {
            playbackController.play();
        }
    }

    private void recoverAlexaSequencer(final CastingPlaybackProvider castingProvider,
                                       final SequencerPlaybackProvider previousProvider) {
        Log.debug(TAG, "recoverAlexaSequencer(" + castingProvider + ", " + previousProvider + ")");
        // The position and item are captured now, so the recovered queue can resume on the same
        // track and offset.
        final long position = castingProvider.getPositionMillis();
        final MediaItem oldMediaItem = castingProvider.getCurrentMediaItem();

        // The placeholder gives the local provider a sequencer right away, and its identity is
        // what replaceSequencer checks to see whether recovery is still wanted.
        final Sequencer placeholderSequencer = new PlaceholderSequencer();
        previousProvider.setSequencer(placeholderSequencer, ControlSource.APP_UI);

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Recovery runs off the main thread; the resulting sequencer is applied on the
                // main thread.
                castingProvider.recoverSequencer();
                final Sequencer newSequencer = castingProvider.getSequencer();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        replaceSequencer(placeholderSequencer, newSequencer, oldMediaItem, position);
                    }
                });
            }
        });
    }

    private void replaceSequencer(final Sequencer oldSequencer, final Sequencer newSequencer,
                                  final MediaItem currentItem, final long position) {
        Log.debug(TAG, "replaceSequencer(" + oldSequencer + ", " + newSequencer + ", " + position + ")");
        PlaybackProvider provider = playback.getPlaybackProvider();
        if (provider instanceof SequencerPlaybackProvider) {
            SequencerPlaybackProvider sequencerProvider = (SequencerPlaybackProvider) provider;
            // If anything replaced the placeholder in the meantime, such as a new queue or another
            // connect, the recovered sequencer is dropped.
            if (sequencerProvider.getSequencer() == oldSequencer) { // Check to see if old Sequencer is still active
                if (newSequencer == null) {
                    // A failed recovery that returns null leaves a NoOpSequencer instead of the
                    // placeholder.
                    sequencerProvider.setSequencer(new NoOpSequencer(), ControlSource.APP_UI);
                } else {
                    boolean isPlaying = playbackController.getPlayStatus().willPlay();
                    sequencerProvider.setSequencerAndPosition(newSequencer, position,
                            new SequencerPlaybackProvider.SimpleMediaItemVerifier(currentItem), ControlSource.APP_UI);
                    // Playback resumes only if it was set to play and the recovered sequencer has
                    // not run past its last item.
                    if (isPlaying && !newSequencer.isAfterEnd()) {
                        playbackController.play();
                    }
                }
            }
        }
        // if !playbackController.canPlay() currently active Sequencer is placeholder and we need to finish the activity which is currently hosting Now Playing fragment
        if (!playbackController.canPlay()) {
            mContext.sendBroadcast(new Intent("com.amazon.mp3.library.activity.nowplaying.finish"));
        }
    }

    private void showCastingConnectionToast(boolean isConnected) {
        String deviceName = CastingUtil.getLastCastingDeviceName(mContext);
        // With no stored device name, neither the connect nor the disconnect toast is shown.
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        if (isConnected) {
            // Automatic connections get a tappable toast that opens the casting screen; manual
            // connections get a plain toast.
            boolean isAutoConnectEnabled = Boolean.valueOf(mCastingSessionManager.getConnectionType() == CastingConnectionType.AUTOMATIC);
            if (isAutoConnectEnabled) {
                String text = mContext.getString(com.amazon.music.find.R.string.casting_auto_connected_to_text, deviceName);
                Function0<Unit> onToastClick = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The current activity, not mContext, is used both to build and to start
                        // the intent, so the screen opens over what the user is viewing.
                        Intent intent = CastingFragment.getStartIntent(AndroidUtils.getCurrentActivity());
                        AndroidUtils.getCurrentActivity().startActivity(intent);
                        return null;
                    }
                };
                BauhausToastUtils.showTextToastWithIcon(AndroidUtils.getCurrentActivity(), text, Toast.LENGTH_SHORT, com.amazon.mp3.automotiveOS.R.drawable.explore_arrow, onToastClick);

            } else {
                String text = mContext.getString(com.amazon.music.find.R.string.casting_connected_to_text, deviceName);
                BauhausToastUtils.showDefaultToast(mContext, text, Toast.LENGTH_SHORT);
            }
        } else {
            String text = mContext.getString(com.amazon.music.find.R.string.casting_continue_on_disconnect, deviceName);
            BauhausToastUtils.showDefaultToast(mContext, text, Toast.LENGTH_SHORT);
        }
    }
}
