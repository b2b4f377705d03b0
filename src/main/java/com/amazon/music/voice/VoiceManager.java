/*
 * VoiceManager builds and connects the voice assistant's parts in one pass inside its private
 * constructor, which is reached only through Builder.build after a set of the builder's fields is
 * checked for null. Speech recognition and speech synthesis run on a dialog channel, and music
 * playback runs on a content channel. Both channels are joined by one coordinator. Directive
 * factories are registered on a Superbowl processor, and plugins and context resolvers are added
 * to a Voice instance, some only when feature flags allow. Listeners then link the plugins to the
 * UI controller, error handler, earcon controller, whistle handler and metrics provider. After
 * construction, the public methods mostly forward to those collaborators.
 */
package com.amazon.music.voice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.alexa.voice.ExoAudioPlayer;
import com.amazon.alexa.voice.bluefront.vad.PCML16BluefrontSpeechSource;
import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.alexa.voice.core.AudioSink;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.AudioTranscoder;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Function;
import com.amazon.alexa.voice.core.Scheduler;
import com.amazon.alexa.voice.core.audio.AudioPipeline;
import com.amazon.alexa.voice.core.audio.AudioRecorder;
import com.amazon.alexa.voice.core.audio.PCML16AudioRecorder;
import com.amazon.alexa.voice.core.audio.PCML16VolumeSource;
import com.amazon.alexa.voice.core.audio.SimpleAudioFormat;
import com.amazon.alexa.voice.core.channel.Channel;
import com.amazon.alexa.voice.core.channel.ChannelCoordinator;
import com.amazon.alexa.voice.core.http.TLSv12HttpClient;
import com.amazon.alexa.voice.core.internal.audio.AudioUtils;
import com.amazon.alexa.voice.core.processor.superbowl.AccessTokenProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlProcessor;
import com.amazon.alexa.voice.core.responders.CompositeResponder;
import com.amazon.alexa.voice.core.schedulers.ThreadPoolScheduler;
import com.amazon.alexa.voice.superbowl.Voice;
import com.amazon.alexa.voice.superbowl.context.SpeakerVolumeContextResolver;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;
import com.amazon.alexa.voice.superbowl.plugins.SpeechSynthesizerPlugin;
import com.amazon.alexa.voice.superbowl.plugins.SystemPlugin;
import com.amazon.alexa.voice.superbowl.plugins.SystemRepository;
import com.amazon.music.voice.audioactivitytracker.AudioActivityTrackerContextResolver;
import com.amazon.music.voice.capability.CapabilityHandler;
import com.amazon.music.voice.emp.EMPPlaybackPlugin;
import com.amazon.music.voice.emp.directives.EMPPlaybackPlayDirective;
import com.amazon.music.voice.emp.events.EMPEventReporterPlugin;
import com.amazon.music.voice.emp.playbackstatecontext.EMPPlaybackStateContextResolver;
import com.amazon.music.voice.launcher.AlexaLaunchTargetDirective;
import com.amazon.music.voice.launcher.AlexaLauncherPlugin;
import com.amazon.music.voice.metrics.AlexaMetricsProvider;
import com.amazon.music.voice.metrics.SystemTimeProvider;
import com.amazon.music.voice.pca.IdentityRecognitionPlugin;
import com.amazon.music.voice.pca.RecognitionInfoChangedDirective;
import com.amazon.music.voice.pca.RecognitionStateContextResolver;
import com.amazon.music.voice.playbackstate.PlaybackStateContextResolver;
import com.amazon.music.voice.playbackstate.PlaybackStateReporterPlugin;
import com.amazon.music.voice.playbackstate.PlayerStateProvider;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackAdjustSeekPositionDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackDisableRepeatDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackDisableShuffleDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackEnableRepeatDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackEnableRepeatOneDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackEnableShuffleDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackFastForwardDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackFavoriteDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackNextDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPauseDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPlayDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPreviousDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackRewindDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackSetSeekPositionDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackStartOverDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackStopDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackUnFavoriteDirective;
import com.amazon.music.voice.text.TextPlugin;
import com.amazon.music.voice.ui.AlexaHintsViewModelProvider;
import com.amazon.music.voice.ui.AlexaUIStyleProvider;
import com.amazon.music.voice.ui.AlexaUiListener;
import com.amazon.music.voice.ui.scrim.ScrimProvider;
import com.amazon.music.voice.util.AlexaLocaleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * A class that sets up and wires together various components used in the Alexa application.
 */
public class VoiceManager {

    private static final Logger LOG = LoggerFactory.getLogger(VoiceManager.class.getSimpleName());

    /**
     * Milliseconds passed to configureNearlyFinishedInterval in the order beginning, end,
     * interval: 200, 1000 and 100 ms. The MILLISECONDS.toMillis calls return their argument
     * unchanged.
     */
    private static final long NEARLY_FINISHED_END_THRESHOLD = TimeUnit.SECONDS.toMillis(1);
    private static final long NEARLY_FINISHED_INTERVAL = TimeUnit.MILLISECONDS.toMillis(100);
    private static final long NEARLY_FINISHED_BEGINNING_THRESHOLD = TimeUnit.MILLISECONDS.toMillis(200);

    /**
     * Used for the shared preferences file, the package version lookup, the cache directory and
     * the saved-locale checks, and handed to most collaborators.
     */
    private final Context context;

    /**
     * One player instance is shared by audioPlayerProxy and alexaUiController, and by every
     * callback added through addAlexaSpeechMessagesPlayerCallback.
     */
    private ExoAudioPlayer exoAudioPlayer;

    private RecognizeSpeechController recognizeSpeechController;
    private AlexaErrorHandler alexaErrorHandler;
    private AlexaUiController alexaUiController;
    private AlexaEarconToneController alexaEarconToneController;
    private MusicAudioPlayerPlugin audioPlayerPlugin;
    private EMPPlaybackPlugin empPlaybackPlugin;
    private PlaybackStateReporterPlugin playbackStateReporterPlugin;
    private CapabilityHandler capabilityHandler;

    private PlaybackEventProcessor eventProcessor;

    /**
     * The dialog channel is given to the speech recognizer, the speech synthesizer and
     * RecognizeSpeechController. The content channel is given only to the music audio player
     * plugin. Both are attached to the same ChannelCoordinator in the constructor.
     */
    private Channel dialogChannel;
    private Channel contentChannel;
    private SpeechRecognizerPlugin speechRecognizerPlugin;
    /**
     * This is the same collection object the Builder filled, not a copy. handleReopenMusicApp
     * iterates it.
     */
    private Collection<AppSwipeOutListener> appSwipeOutListeners;
    /**
     * isInitRequired returns this flag, and handleReopenMusicApp resets it to false.
     */
    private boolean initRequired;
    private boolean nonCriticalLoggingEnabled;
    private AlexaAccessProvider alexaAccessProvider;
    /**
     * Assigned as a side effect of buildSystemPlugin, not directly in the constructor.
     * updateAlexaLocale writes the new locale into it, so that method needs buildSystemPlugin to
     * have run first.
     */
    private SystemRepository mSystemRepository;
    private SystemPlugin systemPlugin;
    private EMPEventReporterPlugin empEventReporterPlugin;

    private ScrimProvider scrimProvider;

    private Voice voice;

    private WhistleHandler whistleHandler;
    private SpeechSynthesizerPlugin speechSynthesizerPlugin;
    private AudioPlayerDelegate audioPlayerDelegate;
    private AudioPlayerProxy audioPlayerProxy;
    private AudioPlayerQueueListener audioPlayerQueueListener;
    private GUIPlaybackPlugin guiPlaybackPlugin;
    private AlexaLauncherPlugin alexaLauncherPlugin;
    private AlexaMetricsProvider alexaMetricsProvider;

    /**
     * Kept only so that updateAlexaLocale can clear hints after a locale change. The UI controller
     * receives the same provider separately.
     */
    private final AlexaHintsViewModelProvider mAlexaHintsViewModelProvider;

    /**
     * Field order matters here. Context and channels are set before the plugin builders read them.
     * buildSystemPlugin runs before updateAlexaLocale, which uses the repository it creates. voice
     * is built before the whistle handler, the speech messages handler and attachWhistleHandler,
     * all of which use it.
     */
    private VoiceManager(@NonNull Builder builder) {
        this.dialogChannel = new Channel(0, 2);
        this.contentChannel = new Channel(1, 1);
        this.context = builder.context;
        this.alexaAccessProvider = builder.alexaAccessProvider;
        this.nonCriticalLoggingEnabled = builder.nonCriticalLoggingEnabled;
        // Applies the builder's logging choice to the shared core Logger level before any plugin
        // is built. It writes the same value back into the field it reads.
        this.setNonCriticalLoggingEnabled(nonCriticalLoggingEnabled);
        this.exoAudioPlayer = new ExoAudioPlayer(this.context);

        // The coordinator is not kept in a field. The two channels are linked only through this
        // attach call.
        new ChannelCoordinator().attach(dialogChannel, contentChannel);

        this.appSwipeOutListeners = builder.appSwipeOutListeners;
        this.eventProcessor = new PlaybackEventProcessor();
        this.scrimProvider = new ScrimProvider();
        // Both plugin builders read this.context and this.dialogChannel, so these calls must stay
        // after those fields are assigned.
        this.speechRecognizerPlugin = buildSpeechRecognizerPlugin();
        this.speechSynthesizerPlugin = buildSpeechSynthesizerPlugin();
        // The delegate forwards playback to the builder's track receiver, playstate provider,
        // volume controller and playback controller. The proxy pairs it with exoAudioPlayer, and
        // the music plugin uses the proxy as its player.
        this.audioPlayerDelegate = new AudioPlayerDelegate(this.eventProcessor);
        audioPlayerDelegate.setAlexaTrackReceiver(builder.trackReceiver);
        audioPlayerDelegate.setAlexaPlaystateProvider(builder.playstateProvider);
        audioPlayerDelegate.setVolumeController(builder.volumeController);
        audioPlayerDelegate.setAlexaPlaybackController(builder.alexaPlaybackController);
        this.audioPlayerProxy = new AudioPlayerProxy(this.audioPlayerDelegate, this.exoAudioPlayer);
        // Besides returning the plugin, this creates and fills mSystemRepository with the endpoint
        // and locale.
        this.systemPlugin = buildSystemPlugin(builder.endpoint, builder.locale);
        this.audioPlayerQueueListener = new AudioPlayerQueueListener();
        // The queue listener receives the same track receiver as the delegate.
        this.audioPlayerQueueListener.setAlexaTrackReceiver(builder.trackReceiver);
        this.audioPlayerPlugin = new MusicAudioPlayerPlugin.Builder(this.context)
                .audioPlayer(this.audioPlayerProxy)
                .configureNearlyFinishedInterval(NEARLY_FINISHED_BEGINNING_THRESHOLD, NEARLY_FINISHED_END_THRESHOLD, NEARLY_FINISHED_INTERVAL)
                .channel(this.contentChannel)
                .build();
        // This is the first audio player listener. The playback state reporter and the two metrics
        // and activity listeners are added later in this constructor.
        this.audioPlayerPlugin.addAudioPlayerListener(this.audioPlayerQueueListener);
        this.guiPlaybackPlugin = new GUIPlaybackPlugin(builder.guiPlaybackController);
        this.empPlaybackPlugin = new EMPPlaybackPlugin(builder.empPlaybackController);
        this.alexaLauncherPlugin = new AlexaLauncherPlugin(this.context, builder.contextAwareDeeplinkDelegate);
        TextPlugin textPlugin = new TextPlugin();
        // Recognition is started through this controller from startRecording, on the same dialog
        // channel as the recognizer plugin.
        this.recognizeSpeechController = new RecognizeSpeechController(dialogChannel, speechRecognizerPlugin);
        this.alexaEarconToneController = new AlexaEarconToneController(context);
        // The earcon listener passed here comes from the same controller instance that
        // attachEarconController later links to the recognizer, the playback plugins and the UI.
        this.alexaUiController = new AlexaUiController(
                this.context,
                scrimProvider,
                speechSynthesizerPlugin,
                speechRecognizerPlugin,
                recognizeSpeechController,
                audioPlayerPlugin,
                textPlugin,
                exoAudioPlayer,
                alexaEarconToneController.getEarconSpeechRecordingListener());
        // The error handler needs the UI controller and the access provider. It is then registered
        // as a UI listener and wrapped into the listeners of both speech plugins.
        this.alexaErrorHandler = new AlexaErrorHandler(this.context, this.alexaUiController);
        alexaErrorHandler.setAlexaAccessProvider(this.alexaAccessProvider);
        this.addAlexaUiListener(alexaErrorHandler);
        this.speechRecognizerPlugin.addListener(new AlexaSpeechRecognizerListener(this.alexaUiController, this.alexaErrorHandler));
        this.speechSynthesizerPlugin.addListener(new AlexaSpeechSynthesizerListener(this.alexaUiController, this.alexaErrorHandler));
        this.alexaUiController.setAlexaAccessProvider(builder.alexaAccessProvider);
        this.alexaUiController.setAlexaUIStyleProvider(builder.alexaUIStyleProvider);
        this.alexaUiController.setAlexaHintsViewModelProvider(builder.alexaHintsViewModelProvider);
        this.mAlexaHintsViewModelProvider = builder.alexaHintsViewModelProvider;


        // The no-op downchannel is given to the Voice builder as its downchannel.
        NoOpDownchannel downchannel = new NoOpDownchannel();
        this.playbackStateReporterPlugin = new PlaybackStateReporterPlugin(builder.playerStateProvider);
        audioPlayerPlugin.addAudioPlayerListener(playbackStateReporterPlugin.getAlexaPlayerListener());
        // The regular playback state resolver is always added to Voice. The EMP resolver built
        // next is added only when EMP playback is enabled.
        PlaybackStateContextResolver playbackStateContextResolver = new PlaybackStateContextResolver(builder.context, builder.playerStateProvider, builder.isAlexaEmpPlaybackEnabled);
        // getPlayerVersion can return null if the package lookup fails, and that value is passed
        // straight in here.
        EMPPlaybackStateContextResolver empPlaybackStateContextResolver = new EMPPlaybackStateContextResolver(getPlayerVersion(context), builder.playerStateProvider, this.empPlaybackPlugin.getEMPSkillTokenObservable());
        // The EMP event reporter is always constructed, because
        // setPodcastPlaybackControllerAndMediaSessionStateProvider subscribes it. It becomes a
        // Voice plugin only under the EMP flag.
        this.empEventReporterPlugin = new EMPEventReporterPlugin(builder.playerStateProvider, builder.guiPlaybackController, this.empPlaybackPlugin.getEMPSkillTokenObservable(), this.empPlaybackPlugin.getAomEmpPlaybackSessionIdObservable(), playbackStateContextResolver, empPlaybackStateContextResolver);
        RecognitionStateContextResolver recognitionStateContextResolver = new RecognitionStateContextResolver();
        AudioActivityTrackerContextResolver audioActivityTrackerContextResolver = new AudioActivityTrackerContextResolver(builder.playerStateProvider, builder.systemTimeProvider);

        // The processor gets the endpoint and token provider from the builder. Its directive
        // factories must be registered on this builder before build is called.
        SuperbowlProcessor.Builder superbowlBuilder = new SuperbowlProcessor.Builder()
                .endpoint(builder.endpoint)
                .accessToken(builder.accessTokenProvider)
                .httpClient(TLSv12HttpClient.create(10, 20, 10));
        enableGUIPlaybackDirectives(superbowlBuilder);
        enableEMPPlaybackDirectives(superbowlBuilder);
        SuperbowlProcessor superbowlProcessor = superbowlBuilder.build();
        // Used only by registerCapabilities.
        this.capabilityHandler = new CapabilityHandler(builder.accessTokenProvider, alexaAccessProvider, context);

        // The speaker volume, playback state and audio activity resolvers, and the seven listed
        // plugins, are always present. The flag checks below add more.
        Voice.Builder voiceBuilder = new Voice.Builder()
                .processor(superbowlProcessor)
                .downchannel(downchannel)
                .eventScheduler(getEventScheduler())
                .addContextResolver(new SpeakerVolumeContextResolver(context))
                .addContextResolver(playbackStateContextResolver)
                .addContextResolver(audioActivityTrackerContextResolver)
                .sequencingFilter(new DirectiveFilter(alexaAccessProvider))
                .addPlugins(this.speechRecognizerPlugin,
                        this.speechSynthesizerPlugin,
                        this.audioPlayerPlugin,
                        this.systemPlugin,
                        this.playbackStateReporterPlugin,
                        this.guiPlaybackPlugin,
                        textPlugin);

        // When the EMP flag is on, the EMP resolver, the EMP playback plugin and the EMP event
        // reporter plugin are added to Voice.
        if (builder.isAlexaEmpPlaybackEnabled) {
            voiceBuilder.addContextResolver(empPlaybackStateContextResolver);
            voiceBuilder.addPlugins(this.empPlaybackPlugin,
                    this.empEventReporterPlugin);
        }
        // The PCA check adds the recognition-state resolver and an identity recognition plugin.
        if (alexaAccessProvider.isPCAEnabled(context)) {
            voiceBuilder.addContextResolver(recognitionStateContextResolver);
            enableIdentityRecognitionDirectives(superbowlBuilder);
            voiceBuilder.addPlugin(new IdentityRecognitionPlugin());
        }
        // The hyperloop check is repeated in enableGUIPlaybackDirectives and DirectiveFilter. The
        // launcher plugin, the LaunchTarget factory and the Alexa.Launcher namespace are enabled
        // together.
        if (alexaAccessProvider.isHyperloopFeatureSupported()) {
            voiceBuilder.addPlugin(this.alexaLauncherPlugin);
        }

        this.voice = voiceBuilder.build();
        // This listener gets the queue listener and the recognizer so it can pass directive
        // progress to the UI and the error handler.
        this.voice.addDirectiveProcessingListener(new AlexaDirectiveProcessingListener(this.alexaUiController, this.alexaErrorHandler, this.audioPlayerQueueListener, this.speechRecognizerPlugin));

        // The whistle handler takes the built voice, so it has to come after build. Its listeners
        // are attached at the end of the constructor.
        this.whistleHandler = new WhistleHandler(this.voice, this.alexaErrorHandler);
        AlexaSpeechMessagesPlayerHandler alexaSpeechMessagesPlayerHandler = new AlexaSpeechMessagesPlayerHandler(this.voice, this.alexaUiController, this.audioPlayerProxy, this.speechRecognizerPlugin);
        // The handler's callback goes onto exoAudioPlayer, and its UI listener goes onto the UI
        // controller.
        this.addAlexaSpeechMessagesPlayerCallback(alexaSpeechMessagesPlayerHandler.getSimpleCallback());
        this.addAlexaUiListener(alexaSpeechMessagesPlayerHandler.getAlexaUiListener());

        // Runs once at startup. With no saved locale, or one whose language or country differs, it
        // sends an UpdateSettings event before the constructor returns.
        updateAlexaLocale(builder.locale);

        // The metrics provider follows the EMP controller's playback state observable. Its
        // recognize, synthesize and audio player listeners are registered on the three plugins
        // just below.
        this.alexaMetricsProvider = new AlexaMetricsProvider(
                builder.systemTimeProvider,
                builder.empPlaybackController.getEmpPlaybackStateObservable());
        this.speechRecognizerPlugin.addListener(alexaMetricsProvider.getRecognizeSpeechListener());
        this.speechSynthesizerPlugin.addListener(alexaMetricsProvider.getSynthesizeSpeechListener());
        this.speechSynthesizerPlugin.addListener(audioActivityTrackerContextResolver.getSynthesizeSpeechListener());
        this.audioPlayerPlugin.addAudioPlayerListener(alexaMetricsProvider.getAudioPlayerListener());
        this.audioPlayerPlugin.addAudioPlayerListener(audioActivityTrackerContextResolver.getAudioPlayerListener());

        // Both attach steps run last because they use voice, whistleHandler, the plugins and the
        // UI controller, which must all exist by now.
        attachWhistleHandler();
        attachEarconController();
    }

    /**
     * Updates the Alexa locale on AVS if it differs from the saved locale
     * @param newLocale the new locale to be set on AVS
     */
    public void updateAlexaLocale(Locale newLocale) {
        // Only language and country are compared, so a variant difference alone sends nothing. For
        // example, saved en_US with new en_GB differs in country and sends an update, while saved
        // en_US with new en_US does nothing. newLocale must be non-null whenever a locale has been
        // saved, because its getters are called directly.
        Locale savedLocale = AlexaLocaleUtil.getSavedLocale(context);
        if (savedLocale == null
                || savedLocale.getLanguage() == null
                || savedLocale.getCountry() == null
                || !savedLocale.getLanguage().equals(newLocale.getLanguage())
                || !savedLocale.getCountry().equals(newLocale.getCountry())) {
            if (LOG.isInfoEnabled()) {
                LOG.info("Sending an UpdateSettings event to AVS");
            }
            // The repository gets the new locale before updateSettings runs. The locale is saved
            // only after updateSettings returns, so if that call throws, nothing is saved and the
            // next call compares against the old value again.
            mSystemRepository.setLocale(newLocale);
            systemPlugin.updateSettings();
            AlexaLocaleUtil.saveLocale(context, newLocale);
            //clear the hint for the locale changes
            mAlexaHintsViewModelProvider.getAlexaHintsViewModel(context).clearHints();
        }
    }

    /**
     * Maps namespace and directive name pairs to factories: seventeen fixed entries across the
     * PlaybackController, SeekController, PlaylistController and FavoritesController namespaces,
     * plus LaunchTarget when hyperloop is supported. DirectiveFilter accepts these namespaces.
     */
    private void enableGUIPlaybackDirectives(@NonNull SuperbowlProcessor.Builder processorBuilder) {
        processorBuilder.addFactory("Alexa.PlaybackController", "Play", new GUIPlaybackPlayDirective.Factory())
                .addFactory("Alexa.PlaybackController", "Pause", new GUIPlaybackPauseDirective.Factory())
                .addFactory("Alexa.PlaybackController", "Stop", new GUIPlaybackStopDirective.Factory())
                .addFactory("Alexa.PlaybackController", "Next", new GUIPlaybackNextDirective.Factory())
                .addFactory("Alexa.PlaybackController", "Previous", new GUIPlaybackPreviousDirective.Factory())
                .addFactory("Alexa.SeekController", "AdjustSeekPosition", new GUIPlaybackAdjustSeekPositionDirective.Factory())
                .addFactory("Alexa.PlaylistController", "DisableRepeat", new GUIPlaybackDisableRepeatDirective.Factory())
                .addFactory("Alexa.PlaylistController", "DisableShuffle", new GUIPlaybackDisableShuffleDirective.Factory())
                .addFactory("Alexa.PlaylistController", "EnableRepeat", new GUIPlaybackEnableRepeatDirective.Factory())
                .addFactory("Alexa.PlaylistController", "EnableRepeatOne", new GUIPlaybackEnableRepeatOneDirective.Factory())
                .addFactory("Alexa.PlaylistController", "EnableShuffle", new GUIPlaybackEnableShuffleDirective.Factory())
                .addFactory("Alexa.PlaybackController", "StartOver", new GUIPlaybackStartOverDirective.Factory())
                .addFactory("Alexa.PlaybackController", "Rewind", new GUIPlaybackRewindDirective.Factory())
                .addFactory("Alexa.PlaybackController", "FastForward", new GUIPlaybackFastForwardDirective.Factory())
                .addFactory("Alexa.SeekController", "SetSeekPosition", new GUIPlaybackSetSeekPositionDirective.Factory())
                .addFactory("Alexa.FavoritesController", "Favorite", new GUIPlaybackFavoriteDirective.Factory())
                .addFactory("Alexa.FavoritesController", "Unfavorite", new GUIPlaybackUnFavoriteDirective.Factory());
        if (alexaAccessProvider.isHyperloopFeatureSupported()) {
            processorBuilder.addFactory("Alexa.Launcher", "LaunchTarget", new AlexaLaunchTargetDirective.Factory());
        }
    }

    /**
     * Registered whether or not EMP playback is enabled. The flag only decides whether the EMP
     * plugins join Voice.
     */
    private void enableEMPPlaybackDirectives(@NonNull SuperbowlProcessor.Builder processorBuilder) {
        processorBuilder.addFactory("ExternalMediaPlayer", "Play", new EMPPlaybackPlayDirective.Factory());
    }

    private void enableIdentityRecognitionDirectives(@NonNull SuperbowlProcessor.Builder processorBuilder) {
        processorBuilder.addFactory("Alexa.Identity.Recognition", "RecognitionInfoChanged", new RecognitionInfoChangedDirective.Factory());
    }

    /**
     * The UI controller receives the built voice along with the activity and root view.
     * getActivity later returns that controller's activity.
     */
    public void attachView(Activity activity, ViewGroup rootView) {
        this.alexaUiController.attach(activity, rootView, this.voice);
    }

    /**
     * The podcast controller is given to the GUI playback plugin, and the EMP event reporter
     * subscribes to its events. The reporter exists even when EMP playback is off.
     */
    public void setPodcastPlaybackControllerAndMediaSessionStateProvider(GUIPlaybackController podcastPlaybackController, MediaSessionStateProvider podcastMediaSessionStateProvider) {
        this.guiPlaybackPlugin.setPodcastPlaybackController(podcastPlaybackController);
        this.guiPlaybackPlugin.setPodcastMediaSessionStateProvider(podcastMediaSessionStateProvider);
        this.empEventReporterPlugin.subscribeToEventsOfPodCastPlaybackController(podcastPlaybackController);
    }

    /**
     * One earcon controller serves five hooks: recognizer events, unsupported actions from both
     * the GUI and EMP plugins, recording events from RecognizeSpeechController, and UI events.
     */
    private void attachEarconController() {
        this.speechRecognizerPlugin.addListener(this.alexaEarconToneController.getSimpleRecognizeSpeechListener());
        guiPlaybackPlugin.addUnsupportedActionHandler(alexaEarconToneController.getSimpleUnsupportedActionHandler());
        this.recognizeSpeechController.addEarconSpeechRecordingListener(this.alexaEarconToneController.getEarconSpeechRecordingListener());
        empPlaybackPlugin.addUnsupportedActionHandler(alexaEarconToneController.getSimpleUnsupportedActionHandler());
        addAlexaUiListener(this.alexaEarconToneController.getSimpleAlexaUiListener());
    }

    /**
     * Builds versionName, a dot, then the version code modulo 1000000. For example, name 3.2.1
     * with code 123456789 gives 456789 and the result 3.2.1.456789. Code 1000042 gives 42, with no
     * zero padding. Returns null when the package is not found.
     */
    private String getPlayerVersion(Context context) {
        context.getApplicationContext();
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;

            // keep only the last six digits of the version code
            versionCode = versionCode % 1000000;
            String playerVersion = versionName + "." + versionCode;
            return playerVersion;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.debug("Unable to get player version from ApplicationContext");
        }
        return null;
    }

    /**
     * Each swipe-out listener is told about the restart with the given context. The playback state
     * reporter plugin is then added to voice again, and initRequired is cleared.
     */
    public void handleReopenMusicApp(Context context) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("handleReopenMusicApp");
        }

        for (AppSwipeOutListener appSwipeOutListener : appSwipeOutListeners) {
            appSwipeOutListener.onAppRestart(context);
        }

        if (playbackStateReporterPlugin != null) {
            this.voice.addPlugin(this.playbackStateReporterPlugin);
        }

        initRequired = false;
    }

    private void attachWhistleHandler() {
        this.speechRecognizerPlugin.addListener(this.whistleHandler.getRecognizeSpeechListener());
        this.voice.addDirectiveProcessingListener(this.whistleHandler.getDirectiveProcessingListener());
        this.addAlexaUiListener(this.whistleHandler.getAlexaUiListener());
    }

    /**
     * Returns whatever activity the UI controller holds, which comes from attachView.
     */
    public Activity getActivity() {
        return this.alexaUiController.getActivity();
    }

    /**
     * Thread pool scheduler to support multiple event callback
     */
    @NonNull
    private Scheduler getEventScheduler() {
        // Each call creates a new scheduler. The constructor calls it once, for the Voice event
        // scheduler.
        return new ThreadPoolScheduler(Integer.MAX_VALUE);
    }

    /**
     * @return an instance of <see cref="SpeechRecognizerPlugin"/>
     */
    @NonNull
    private SpeechRecognizerPlugin buildSpeechRecognizerPlugin() {
        // The recognizer calls this function with a sink. Each call builds a new 16-bit, 16000 Hz,
        // mono audio/L16 recorder. The chain runs recorder, then speech detection, then volume
        // measurement, then the sink, so volume is measured on audio that has passed through
        // speech detection.
        return new SpeechRecognizerPlugin.Builder(this.context)
                .audioTranscoder(new Function<AudioSink, AudioTranscoder>() {
                    @Override
                    public AudioTranscoder apply(AudioSink audioSink) throws Exception {
                        // These three values fix the format used by the recorder, the pipeline
                        // and, through the recorder, the speech detector's sample rate.
                        byte bitsPerSample = 16;
                        int sampleRate = 16_000;
                        int channels = 1;
                        SimpleAudioFormat audioFormat = new SimpleAudioFormat("audio/L16", sampleRate, AudioUtils.getPCMBitRate(sampleRate, bitsPerSample, channels), channels);
                        PCML16AudioRecorder recorder = new PCML16AudioRecorder(audioFormat);
                        AudioSource audioSource = attachVolumeMeasurement(attachSpeechDetection(recorder));
                        return new AudioPipeline(audioSource, audioSink, audioFormat);
                    }
                })
                .channel(this.dialogChannel)
                .build();
    }

    @NonNull
    private AudioSource attachVolumeMeasurement(@NonNull AudioSource source) {
        // Each level reported by the volume source is stored in scrimProvider.soundLevel. The UI
        // controller received the same scrimProvider at construction.
        return new PCML16VolumeSource.Builder(source)
                .onVolumeChanged(new PCML16VolumeSource.OnVolumeChangedListener() {
                    @Override
                    public void onVolumeChanged(float volume) {
                        scrimProvider.soundLevel.set(volume);
                    }
                })
                .build();
    }

    /**
     * Attaches an AudioSource that detects speech and signals the end of the recorded stream
     * when speech ends or times out.
     */
    @NonNull
    private AudioSource attachSpeechDetection(@NonNull final AudioRecorder recorder) {
        // One action is used for both speech end and timeout. Either event ends the recorder's
        // stream, and that ends the pipeline.
        final Action signalEosAction = new Action() {
            @Override
            public void call() throws Exception {
                recorder.signalEndOfStream();
            }
        };

        // The sample rate is read from the recorder's format, so it stays in step with the 16000
        // Hz chosen in the transcoder. The timeout is 90000 ms, which is 90 seconds.
        return new PCML16BluefrontSpeechSource.Builder(recorder)
                .sampleRate(recorder.getAudioFormat().getSampleRate())
                .audioTimeoutMillis(90_000L)
                .onSpeechEnd(signalEosAction)
                .onSpeechTimeout(signalEosAction)
                .build();

    }

    /**
     * Create Speech Synthesizer for synthesizing Alexa speech
     * @return an instance of <see cref="SpeechSynthesizerPlugin"/>
     */
    @NonNull
    private SpeechSynthesizerPlugin buildSpeechSynthesizerPlugin() {
        // Synthesized audio is cached in a voice subdirectory of the app cache directory.
        return new SpeechSynthesizerPlugin.Builder(this.context)
                .audioCacheDirectory(new File(this.context.getCacheDir(), "voice"))
                .channel(this.dialogChannel)
                .build();
    }

    /**
     * Callbacks attach to the shared exoAudioPlayer, which also plays through audioPlayerProxy.
     */
    public void addAlexaSpeechMessagesPlayerCallback(AudioPlayer.SimpleCallback callback) {
        this.exoAudioPlayer.addCallback(callback);
    }

    public void setKeepUiVisible(boolean keepUiVisible) {
        this.alexaUiController.setKeepUiVisible(keepUiVisible);
    }

    /**
     * Create <see cref="SystemPlugin"/> to enable communication with AVS
     * @return the instance of SystemPlugin
     */
    @NonNull
    private SystemPlugin buildSystemPlugin(@NonNull String endpoint, @Nullable Locale locale) {
        // The preferences file is named after this class's package path and is private to the app.
        // Endpoint and locale are written to the repository before the SystemPlugin is created
        // around it.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.amazon.music.voice.VoiceManager", Context.MODE_PRIVATE);
        mSystemRepository = new MusicPersistentRepository(sharedPreferences);
        mSystemRepository.setEndpoint(endpoint);
        mSystemRepository.setLocale(locale);
        return new SystemPlugin(mSystemRepository);
    }

    /**
     * Starts recognizing speech if a network connection is available
     */
    public void startRecording(AlexaEntryPoint alexaEntryPoint) {
        // The entry point is stored before the network check.
        this.alexaErrorHandler.setAlexaEntryPoint(alexaEntryPoint);

        // When hasNetworkConnectionAndShowErrorMessage returns false, nothing below runs: no
        // recognition, no animation and no hint change.
        if (this.alexaErrorHandler.hasNetworkConnectionAndShowErrorMessage()) {
            this.recognizeSpeechController.startRecognizeSpeech();
            this.alexaUiController.startListeningAnimation();

            this.toggleHintsVisibility(true); // always show hints
        }
    }

    public boolean isAlexaListening() {
        return this.speechRecognizerPlugin.isListening();
    }

    /**
     * Forwards the URL to the proxy, which holds both the delegate and exoAudioPlayer.
     */
    public void prepareWithAlexaSpeechMessagesPlayer(String url) {
        this.audioPlayerProxy.prepareWithAlexaSpeechMessagesPlayer(url);
    }

    public boolean isAlexaUiVisible() {
        return this.alexaUiController.isAlexaUiVisible();
    }

    public void closeAlexaUi() {
        this.alexaUiController.closeAlexaUi();
    }

    public void softCloseAlexaUi() {
        this.alexaUiController.softCloseAlexaUi();
    }

    public void addAlexaUiListener(AlexaUiListener listener) {
        this.alexaUiController.addAlexaUiListener(listener);
    }

    public AlexaErrorHandler getAlexaErrorHandler(){
        return this.alexaErrorHandler;
    }

    public void removeAlexaUiListener(AlexaUiListener listener) {
        this.alexaUiController.removeAlexaUiListener(listener);
    }

    public void onSaveInstanceState(){
        this.alexaUiController.onSaveInstanceState();
    }

    public void toggleHintsVisibility(boolean visible) {
        this.alexaUiController.toggleHintsVisibility(visible);
    }

    public PlaybackEventProcessor getPlaybackEventProcessor() {
        return this.eventProcessor;
    }

    public void issueNextCommand() {
        this.audioPlayerPlugin.issueNextCommand();
    }

    public void issuePreviousCommand() {
        this.audioPlayerPlugin.issuePreviousCommand();
    }

    public void issueShuffleCommand(boolean shuffleEnabled) {
        this.audioPlayerPlugin.issueShuffleCommand(shuffleEnabled);
    }

    /**
     * Clearing the queue is done by cancelling the music audio player plugin.
     */
    public void clearQueue() {
        this.audioPlayerPlugin.cancel();
    }

    public AlexaMetricsProvider getAlexaMetricsProvider() {
        return this.alexaMetricsProvider;
    }

    public boolean isInitRequired() {
        return initRequired;
    }

    /**
     * Sets a global level on the core voice Logger, so it affects every user of that logger, not
     * just this instance. DEBUG is logged at warn level and BASIC at debug level.
     */
    public void setNonCriticalLoggingEnabled(boolean enabled) {
        this.nonCriticalLoggingEnabled = enabled;

        if (this.nonCriticalLoggingEnabled) {
            com.amazon.alexa.voice.core.Logger.setLevel(com.amazon.alexa.voice.core.Logger.Level.DEBUG);
            LOG.warn("Enabled Alexa debug logging.");
        } else {
            com.amazon.alexa.voice.core.Logger.setLevel(com.amazon.alexa.voice.core.Logger.Level.BASIC);
            LOG.debug("Enabled Alexa basic logging.");
        }
    }

    public void setRefMarkerAndAssociateTag(String refMarker, String associatedTag) {
        this.alexaUiController.setRefMarkerAndAssociateTag(refMarker, associatedTag);
    }

    /**
     * The capability handler was built from the builder's token provider, the access provider and
     * the context.
     */
    protected void registerCapabilities() {
        this.capabilityHandler.registerCapabilities();
    }

    /**
     * Setters store values in package-visible fields and return this for chaining. The listener
     * collection starts as an empty list, so addAppSwipeOutListener may be called any number of
     * times or not at all. Because VoiceManager keeps that same list, listeners added after build
     * are also seen by handleReopenMusicApp.
     */
    public static final class Builder {

        Collection<AppSwipeOutListener> appSwipeOutListeners = new ArrayList<>();
        @NonNull
        AccessTokenProvider accessTokenProvider;
        @NonNull
        String endpoint;
        @NonNull
        Locale locale;
        @NonNull
        Context context;
        @NonNull
        AlexaTrackReceiver trackReceiver;
        @NonNull
        AlexaVolumeController volumeController;
        @NonNull
        AlexaPlaystateProvider playstateProvider;
        @NonNull
        ContextAwareDeeplinkDelegate contextAwareDeeplinkDelegate;
        @NonNull
        AlexaPlaybackController alexaPlaybackController;
        @NonNull
        GUIPlaybackController guiPlaybackController;
        @NonNull
        AlexaAccessProvider alexaAccessProvider;
        @NonNull
        PlayerStateProvider playerStateProvider;
        @NonNull
        SystemTimeProvider systemTimeProvider;
        @NonNull
        EMPPlaybackController empPlaybackController;
        /**
         * Defaults to false. When true, the EMP state resolver, EMP playback plugin and EMP event
         * reporter plugin are added to Voice.
         */
        boolean isAlexaEmpPlaybackEnabled;
        /**
         * build does not check this provider. It is passed as given to the UI controller.
         */
        AlexaUIStyleProvider alexaUIStyleProvider;

        /**
         * Defaults to false, which gives the BASIC core logging level.
         */
        boolean nonCriticalLoggingEnabled;

        /**
         * build does not check this provider, but updateAlexaLocale calls it whenever the locale
         * changes, including during construction. It must be set whenever the saved locale may
         * differ from the builder's locale.
         */
        AlexaHintsViewModelProvider alexaHintsViewModelProvider;

        public Builder() {
        }

        public Builder context(@NonNull final Context context) {
            this.context = context;
            return this;
        }

        public Builder contextAwareDeeplinkDelegate(@NonNull final ContextAwareDeeplinkDelegate checkDeeplinkDelegate) {
            this.contextAwareDeeplinkDelegate = checkDeeplinkDelegate;
            return this;
        }

        public Builder accessTokenProvider(@NonNull final AccessTokenProvider accessTokenProvider) {
            this.accessTokenProvider = accessTokenProvider;
            return this;
        }

        public Builder endpoint(@NonNull final String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder locale(@NonNull Locale locale) {
            this.locale = locale;
            return this;
        }
        public Builder alexaTrackReceiver(@NonNull AlexaTrackReceiver trackReceiver) {
            this.trackReceiver = trackReceiver;
            return this;
        }

        public Builder alexaVolumeController(@NonNull final AlexaVolumeController volumeController) {
            this.volumeController = volumeController;
            return this;
        }

        public Builder addAppSwipeOutListener(@NonNull final AppSwipeOutListener appSwipeOutListener) {
            this.appSwipeOutListeners.add(appSwipeOutListener);
            return this;
        }

        public Builder alexaPlaystateProvider(@NonNull final AlexaPlaystateProvider playstateProvider) {
            this.playstateProvider = playstateProvider;
            return this;
        }

        public Builder enableNonCriticalLogging(boolean enableNonCriticalLogging) {
            this.nonCriticalLoggingEnabled = enableNonCriticalLogging;
            return this;
        }

        public Builder alexaPlaybackController(@NonNull final AlexaPlaybackController alexaPlaybackController) {
            this.alexaPlaybackController = alexaPlaybackController;
            return this;
        }

        public Builder guiPlaybackController(@NonNull final GUIPlaybackController guiPlaybackController) {
            this.guiPlaybackController = guiPlaybackController;
            return this;
        }

        public Builder empPlaybackController(@NonNull final EMPPlaybackController empPlaybackController) {
            this.empPlaybackController = empPlaybackController;
            return this;
        }

        public Builder alexaAccessProvider(@NonNull final AlexaAccessProvider alexaAccessProvider) {
            this.alexaAccessProvider = alexaAccessProvider;
            return this;
        }

        public Builder playerStateProvider(@NonNull final PlayerStateProvider playerStateProvider) {
            this.playerStateProvider = playerStateProvider;
            return this;
        }

        public Builder systemTimeProvider(@NonNull final SystemTimeProvider systemTimeProvider) {
            this.systemTimeProvider = systemTimeProvider;
            return this;
        }

        public Builder enableAlexaEmpPlayback(boolean isAlexaEmpPlaybackEnabled) {
            this.isAlexaEmpPlaybackEnabled = isAlexaEmpPlaybackEnabled;
            return this;
        }

        /**
         * Set Alexa UI style provider
         * @param alexaUIStyleProvider Alexa UI style provider
         * @return this
         */
        public Builder alexaUIStyleProvider(@NonNull final AlexaUIStyleProvider alexaUIStyleProvider) {
            this.alexaUIStyleProvider = alexaUIStyleProvider;
            return this;
        }

        public Builder alexaHintsViewModelProvider(@NonNull final AlexaHintsViewModelProvider alexaHintsViewModelProvider) {
            this.alexaHintsViewModelProvider = alexaHintsViewModelProvider;
            return this;
        }

        public VoiceManager build() {
            // Validate.notNull throws NullPointerException on the first null. The checks run in
            // this order, and any failure stops construction before anything is built.
            Validate.notNull(context);
            Validate.notNull(contextAwareDeeplinkDelegate);
            Validate.notNull(accessTokenProvider);
            Validate.notNull(endpoint);
            Validate.notNull(locale);
            Validate.notNull(trackReceiver);
            Validate.notNull(volumeController);
            Validate.notNull(appSwipeOutListeners);
            Validate.notNull(playstateProvider);
            Validate.notNull(alexaPlaybackController);
            Validate.notNull(guiPlaybackController);
            Validate.notNull(alexaAccessProvider);
            Validate.notNull(systemTimeProvider);
            Validate.notNull(empPlaybackController);
            return new VoiceManager(this);
        }
    }

    /**
     * Decides which directives Voice sequences, by namespace alone. Eight namespaces are always
     * accepted, and Alexa.Launcher is accepted only while hyperloop is supported.
     */
    protected static class DirectiveFilter implements CompositeResponder.Filter {

        private AlexaAccessProvider alexaAccessProvider;

        public DirectiveFilter(AlexaAccessProvider alexaAccessProvider) {
            this.alexaAccessProvider = alexaAccessProvider;
        }

        @Override
        public boolean isSupported(Directive directive) {
            // Every directive passed in must be a SuperbowlDirective, or the cast throws
            // ClassCastException.
            String ns = ((SuperbowlDirective) directive).getNamespace();
            boolean supported = "SpeechSynthesizer".equals(ns)
                    || "SpeechRecognizer".equals(ns)
                    || "Alexa.PlaybackController".equals(ns)
                    || "Alexa.PlaylistController".equals(ns)
                    || "Alexa.SeekController".equals(ns)
                    || "Alexa.FavoritesController".equals(ns)
                    || "AudioPlayer".equals(ns)
                    || "ExternalMediaPlayer".equals(ns);
            // The hyperloop flag is read on every call rather than cached. For example, with the
            // flag false, Alexa.Launcher returns false, while AudioPlayer returns true either way.
            return alexaAccessProvider.isHyperloopFeatureSupported() ? supported || "Alexa.Launcher".equals(ns) : supported;
        }
    }
}
