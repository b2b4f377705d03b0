/*
 * Builds and installs the process-wide voice manager. initializeVoiceManager creates each
 * collaborator and wires them into a VoiceManager.Builder: the track receiver, the playstate
 * provider, the playback controllers, the state provider, and the UI and hints providers. It then
 * registers the app-swipe-out listeners and initializes the singleton. Only after that does it
 * attach the pieces that need the live manager. A static refresh flag is set by forceRefresh,
 * reported by shouldRefresh and cleared by each initialization.
 */
package com.amazon.mp3.voice;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.alexa.voice.core.processor.superbowl.AccessTokenProvider;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.configuration.AlexaLocaleProvider;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.mp3.navigation.ContextAwareDeeplinkManager;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.deeplink.VoiceDeeplinkResolver;
import com.amazon.mp3.voice.hints.AlexaHintsViewModelProviderImpl;
import com.amazon.mp3.voice.metrics.ClockMillisecondsTimeProvider;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ProfileProvider;
import com.amazon.music.voice.AlexaErrorHandler;
import com.amazon.music.voice.AppSwipeOutListener;
import com.amazon.music.voice.VoiceManager;
import com.amazon.music.voice.VoiceManagerSingleton;

import java.util.Locale;

import org.apache.commons.lang3.Validate;

public class VoiceManagerFactory {

    public static final String TAG = VoiceManagerFactory.class.getSimpleName();
    private static boolean sShouldRefresh = false;

    /**
     * Must run before anything calls VoiceManagerSingleton.getInstance(). A null context fails
     * Validate before any object is built. The flag is cleared first, so a refresh requested
     * earlier counts as handled by this run.
     */
    public static void initializeVoiceManager(final Context context) {
        sShouldRefresh = false;
        Validate.notNull(context);

        // The message manager is shared: the track receiver is built with it here, and its
        // callback is registered on the live manager at the end.
        final VoiceSpeechMessagesPlayerStreamManager messageManager = new VoiceSpeechMessagesPlayerStreamManager(context);
        final VoiceTrackReceiver trackReceiver = new VoiceTrackReceiver(context, messageManager);
        final VoicePlaystateProvider playstateProvider = new VoicePlaystateProvider();
        final VoicePlaybackController playbackController = new VoicePlaybackController(context);
        final VoicePlaybackEventReceiver playbackEventReceiver = new VoicePlaybackEventReceiver();
        final AlexaAccessDelegator alexaAccessDelegator = new AlexaAccessDelegator();
        final VoiceDeeplinkResolver voiceDeeplinkResolver = new VoiceDeeplinkResolver();
        final AlexaGUIPlaybackController alexaGUIPlaybackController = new AlexaGUIPlaybackController(context, voiceDeeplinkResolver);
        final Locale locale = AlexaLocaleProvider.getLocale();
        final AlexaUIStyleProviderImpl alexaUIStyleProvider = new AlexaUIStyleProviderImpl();
        final AlexaHintsViewModelProviderImpl alexaHintsViewModelProvider = new AlexaHintsViewModelProviderImpl();
        final AppSwipeOutListener appSwipeOutListener = getAppSwipeOutListener();
        final MusicPlayerStateProvider musicPlayerStateProvider = new MusicPlayerStateProvider(context);
        final ClockMillisecondsTimeProvider timeProvider = new ClockMillisecondsTimeProvider();

        // The same GUI controller instance serves as both the GUI playback controller and the EMP
        // playback controller.
        final VoiceManager.Builder builder = new VoiceManager.Builder()
                .context(context)
                .contextAwareDeeplinkDelegate(new ContextAwareDeeplinkManager(DeeplinksManager.get(context), context))

                .enableNonCriticalLogging(false)
                .accessTokenProvider(getAccessTokenProvider())
                .endpoint(getAvsUrl())
                .locale(locale)

                // Receivers
                .alexaTrackReceiver(trackReceiver)
                .alexaVolumeController(new VoiceVolumeController())

                // Providers
                .alexaPlaystateProvider(playstateProvider)

                // Controllers
                .alexaPlaybackController(playbackController)
                .alexaAccessProvider(alexaAccessDelegator)
                .guiPlaybackController(alexaGUIPlaybackController)
                .playerStateProvider(musicPlayerStateProvider)
                .systemTimeProvider(timeProvider)
                .empPlaybackController(alexaGUIPlaybackController)
                .enableAlexaEmpPlayback(AmazonApplication.getCapabilities().isAlexaEmpPlaybackEnabled())
                .alexaUIStyleProvider(alexaUIStyleProvider)
                .alexaHintsViewModelProvider(alexaHintsViewModelProvider);

        // Listeners
        builder.addAppSwipeOutListener(trackReceiver);
        builder.addAppSwipeOutListener(playstateProvider);
        builder.addAppSwipeOutListener(playbackEventReceiver);
        builder.addAppSwipeOutListener(appSwipeOutListener);
        builder.addAppSwipeOutListener(musicPlayerStateProvider);

        // Initialization has to come before the attach calls below, because the event receiver is
        // given the manager's event processor, which is read from the instance the singleton
        // holds.
        VoiceManagerSingleton.initialize(builder);

        // attach VoicePlaystateProvider and VoicePlaybackEventReceiver AFTER VoiceManagerSingleton is initialized
        final VoiceManager voiceManager = VoiceManagerSingleton.getInstance();

        // Throws if initialization left no instance, so nothing is attached to a missing manager.
        Validate.notNull(voiceManager);
        playstateProvider.attach();
        playbackEventReceiver.attach(voiceManager.getPlaybackEventProcessor());
        voiceManager.addAlexaSpeechMessagesPlayerCallback(messageManager.getSimpleCallback());

        Log.info(TAG, "VoiceManagerSingleton is initialized.");
    }

    /**
     * Only sets the flag; nothing here rebuilds the manager. The next initializeVoiceManager
     * clears it again.
     */
    public static void forceRefresh() {
        sShouldRefresh = true;
    }

    public static boolean shouldRefresh() {
        return sShouldRefresh;
    }

    @NonNull
    private static AppSwipeOutListener getAppSwipeOutListener() {
        return new AppSwipeOutListener() {

            @Override
            public void onAppRestart(final Context context) {
            }
        };
    }

    /**
     * Uses the configured Alexa Voice Service URL when one is set, otherwise a fixed default
     * endpoint.
     */
    private static String getAvsUrl() {
        return MusicURL.getAlexaVoiceServiceUrl() != null ? MusicURL.getAlexaVoiceServiceUrl().toString() : "https://avs-alexa-na.amazon.com";
    }

    /**
     * The returned provider fetches a token on each call and blocks in the profile provider. When
     * the provider is missing or the token is null, null is returned after logging. If the manager
     * is also initialized with its UI visible, a MAP_ERROR goes to the Alexa error handler as
     * well. Any exception is logged and rethrown unchanged.
     */
    @NonNull
    private static AccessTokenProvider getAccessTokenProvider() {
        return new AccessTokenProvider() {
            @Override
            public String getAccessToken() {
                try {
                    final ProfileProvider provider = Providers.INSTANCE.get(ProfileProvider.class);
                    final String accessToken = provider != null ? provider.getAccessTokenBlocking() : null;
                    if (accessToken == null) {
                        Log.error(TAG, "access token must not be null");
                        if (VoiceManagerSingleton.isInitialized()) {
                            final VoiceManager voiceManager = VoiceManagerSingleton.getInstance();
                            if (voiceManager.isAlexaUiVisible()) {
                                voiceManager.getAlexaErrorHandler().handleError(AlexaErrorHandler.AlexaErrorType.MAP_ERROR);
                            }
                        }
                    }
                    return accessToken;
                } catch (final Exception e) {
                    Log.error(TAG, "Exception in fetching access token");
                    throw e;
                }
            }

        };
    }
}
