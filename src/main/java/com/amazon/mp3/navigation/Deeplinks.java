/*
 * Registers deeplink routes: each call to `mDeeplinksManager.register` pairs a destination class
 * with the handler that navigates to it and the parser that builds it from a link. `initialize`
 * registers most destinations at once. It then subscribes to the bootstrap user observer, and when
 * that observer emits, it adds the live-stream and merch destinations, each only if its capability
 * flag is on. `mFeatureFlaggedDeeplinksDisposable` is the one piece of shared state: it links the
 * subscription made in `registerFeatureFlaggedDeepLinks` to the callback that ends it. Nothing is
 * registered until `initialize` is called.
 */
package com.amazon.mp3.navigation;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.explore.handlers.ArtistDetailDestinationHandler;
import com.amazon.mp3.inappfeedback.InAppFeedbackDeeplinkDestinationHandler;
import com.amazon.mp3.navigation.dialogtargetconverter.SignupDestinationDialogTargetConverter;
import com.amazon.mp3.navigation.webtargetconverter.CampaignWebTargetConverter;
import com.amazon.mp3.navigation.webtargetconverter.DigitalSubscriptionsWebTargetConverter;
import com.amazon.mp3.navigation.webtargetconverter.SignupWebTargetConverter;
import com.amazon.mp3.navigation.webtargetconverter.SubscriptionSettingsWebTargetConverter;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.PrimeOfferPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.util.extensions.ContextKt;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.destination.AlbumDestination;
import com.amazon.music.destination.AlexaDestination;
import com.amazon.music.destination.AllAccessUserPlaylistDestination;
import com.amazon.music.destination.AllArtistMerchDestination;
import com.amazon.music.destination.AmpDestination;
import com.amazon.music.destination.ArtistDestination;
import com.amazon.music.destination.ArtistDetailDestination;
import com.amazon.music.destination.CampaignDestination;
import com.amazon.music.destination.ContactImportDestination;
import com.amazon.music.destination.ContactUsDestination;
import com.amazon.music.destination.CustomerProfileDestination;
import com.amazon.music.destination.DigitalSubscriptionsDestination;
import com.amazon.music.destination.EntityMerchDetailDestination;
import com.amazon.music.destination.ExternalDestination;
import com.amazon.music.destination.FamilyInviteDestination;
import com.amazon.music.destination.FindDestination;
import com.amazon.music.destination.GenresDestination;
import com.amazon.music.destination.HomeDestination;
import com.amazon.music.destination.IamDestination;
import com.amazon.music.destination.InAppFeedbackDestination;
import com.amazon.music.destination.InAppPurchaseDestination;
import com.amazon.music.destination.LibraryAlbumsDestination;
import com.amazon.music.destination.LibraryArtistsDestination;
import com.amazon.music.destination.LibraryPlaylistsDestination;
import com.amazon.music.destination.LibraryTracksDestination;
import com.amazon.music.destination.LiveEventDetailDestination;
import com.amazon.music.destination.LiveEventLineupsDestination;
import com.amazon.music.destination.LiveHubDestination;
import com.amazon.music.destination.LiveStreamPlayerDestination;
import com.amazon.music.destination.LiveStreamsDestination;
import com.amazon.music.destination.MerchDetailDestination;
import com.amazon.music.destination.MerchShopDestination;
import com.amazon.music.destination.MyLibraryDestination;
import com.amazon.music.destination.NewReleasesDestination;
import com.amazon.music.destination.PersonalInsightsDestination;
import com.amazon.music.destination.PersonalizedPlaylistsDestination;
import com.amazon.music.destination.PlaylistByMeDestination;
import com.amazon.music.destination.PlaylistDestination;
import com.amazon.music.destination.PlaylistsGenreDestination;
import com.amazon.music.destination.PodcastDestination;
import com.amazon.music.destination.PopularDestination;
import com.amazon.music.destination.RecommendedDestination;
import com.amazon.music.destination.SettingsDestination;
import com.amazon.music.destination.SharedUserPlaylistDestination;
import com.amazon.music.destination.SignupDestination;
import com.amazon.music.destination.StationDestination;
import com.amazon.music.destination.StationsGenreDestination;
import com.amazon.music.destination.SubscriptionSettingsDestination;
import com.amazon.music.destination.TastesCollectionCompletedDestination;
import com.amazon.music.destination.TastesDestination;
import com.amazon.music.destination.TrackDestination;
import com.amazon.music.destination.UpsellDestination;
import com.amazon.music.destination.VideoDestination;
import com.amazon.music.destination.parser.AlbumDeeplinkParser;
import com.amazon.music.destination.parser.AlexaDeeplinkParser;
import com.amazon.music.destination.parser.AllAccessUserPlaylistDeeplinkParser;
import com.amazon.music.destination.parser.AllArtistMerchAltDeeplinkParser;
import com.amazon.music.destination.parser.AllArtistMerchDeeplinkParser;
import com.amazon.music.destination.parser.AmpDeeplinkParser;
import com.amazon.music.destination.parser.ArtistDeeplinkParser;
import com.amazon.music.destination.parser.ArtistDetailDeeplinkParser;
import com.amazon.music.destination.parser.CampaignDeeplinkParser;
import com.amazon.music.destination.parser.ContactImportDeeplinkParser;
import com.amazon.music.destination.parser.ContactUsDeeplinkParser;
import com.amazon.music.destination.parser.CustomerProfileDeeplinkParser;
import com.amazon.music.destination.parser.DigitalSubscriptionsDeeplinkParser;
import com.amazon.music.destination.parser.EntityMerchDetailDeeplinkParser;
import com.amazon.music.destination.parser.ExternalDeeplinkParser;
import com.amazon.music.destination.parser.FamilyInviteDeeplinkParser;
import com.amazon.music.destination.parser.FindDeeplinkParser;
import com.amazon.music.destination.parser.GenresDeeplinkParser;
import com.amazon.music.destination.parser.HomeDeeplinkParser;
import com.amazon.music.destination.parser.IamDeeplinkParser;
import com.amazon.music.destination.parser.InAppFeedbackDeeplinkParser;
import com.amazon.music.destination.parser.InAppPurchaseDeeplinkParser;
import com.amazon.music.destination.parser.LibraryAlbumsDeeplinkParser;
import com.amazon.music.destination.parser.LibraryArtistsDeeplinkParser;
import com.amazon.music.destination.parser.LibraryPlaylistsDeeplinkParser;
import com.amazon.music.destination.parser.LibraryTracksDeeplinkParser;
import com.amazon.music.destination.parser.LiveEventDetailDeeplinkParser;
import com.amazon.music.destination.parser.LiveEventLineupsDeeplinkParser;
import com.amazon.music.destination.parser.LiveHubDeeplinkParser;
import com.amazon.music.destination.parser.LiveStreamPlayerDeeplinkParser;
import com.amazon.music.destination.parser.LiveStreamsDeeplinkParser;
import com.amazon.music.destination.parser.MerchDetailDeeplinkParser;
import com.amazon.music.destination.parser.MerchShopDeeplinkParser;
import com.amazon.music.destination.parser.MyLibraryDeeplinkParser;
import com.amazon.music.destination.parser.NewReleasesDeeplinkParser;
import com.amazon.music.destination.parser.PersonalInsightsDeeplinkParser;
import com.amazon.music.destination.parser.PersonalizedPlaylistsDeeplinkParser;
import com.amazon.music.destination.parser.PlaylistByMeDestinationParser;
import com.amazon.music.destination.parser.PlaylistDeeplinkParser;
import com.amazon.music.destination.parser.PlaylistsGenreDeeplinkParser;
import com.amazon.music.destination.parser.PodcastDeeplinkParser;
import com.amazon.music.destination.parser.PopularDeeplinkParser;
import com.amazon.music.destination.parser.RecommendedDeeplinkParser;
import com.amazon.music.destination.parser.SettingsDeeplinkParser;
import com.amazon.music.destination.parser.SharedUserPlaylistDeeplinkParser;
import com.amazon.music.destination.parser.SignupDeeplinkParser;
import com.amazon.music.destination.parser.StationDeeplinkParser;
import com.amazon.music.destination.parser.StationsGenreDeeplinkParser;
import com.amazon.music.destination.parser.SubscriptionSettingsDeeplinkParser;
import com.amazon.music.destination.parser.TastesCollectionCompletedDeeplinkParser;
import com.amazon.music.destination.parser.TastesDeeplinkParser;
import com.amazon.music.destination.parser.TrackDeeplinkParser;
import com.amazon.music.destination.parser.UpsellDeeplinkParser;
import com.amazon.music.destination.parser.VideoDeeplinkParser;
import com.amazon.music.explore.handlers.AmpDestinationHandler;
import com.amazon.music.explore.handlers.LiveStreamPlayerDestinationHandler;
import com.amazon.music.freetier.destination.ShowESCDestination;
import com.amazon.music.freetier.parser.ShowESCDeeplinkParser;
import com.amazon.podcast.PodcastDestinationHandler;

import io.reactivex.rxjava3.disposables.Disposable;

import main.java.com.amazon.music.destination.CarModeDestination;
import main.java.com.amazon.music.destination.parser.CarModeDeeplinkParser;

public class Deeplinks {

    /**
     * Registry that receives every registration, from `initialize` and later from the deferred
     * observer callback.
     */
    private final DeeplinksManager mDeeplinksManager;
    /**
     * Passed to the web target builder factories of the signup and subscription-settings routes,
     * and used to post playlist errors onto the UI thread.
     */
    private final Context mContext;
    /**
     * Holds the user-observer subscription from the moment it is assigned until the callback
     * disposes it; null before `initialize` and after that cleanup.
     */
    private Disposable mFeatureFlaggedDeeplinksDisposable;

    /**
     * Only stores its collaborators; no registration happens until `initialize` runs.
     */
    public Deeplinks(DeeplinksManager deeplinksManager, Context context) {
        mDeeplinksManager = deeplinksManager;
        mContext = context;
    }

    /**
     * Registers the fixed set of routes in the calling thread, then defers the flag-dependent
     * ones. Calling it a second time repeats every registration and overwrites
     * `mFeatureFlaggedDeeplinksDisposable` with a new subscription.
     */
    public void initialize() {
        // Register Deeplinks
        mDeeplinksManager.register(PodcastDestination.class, new PodcastDestinationHandler(), new PodcastDeeplinkParser());
        // Most routes take a handler built with no arguments, plus the parser for the same
        // destination type.
        mDeeplinksManager.register(InAppPurchaseDestination.class, new InAppPurchaseDestinationHandler(), new InAppPurchaseDeeplinkParser());
        mDeeplinksManager.register(PopularDestination.class, new PopularDestinationHandler(), new PopularDeeplinkParser());
        mDeeplinksManager.register(NewReleasesDestination.class, new NewReleasesDestinationHandler(), new NewReleasesDeeplinkParser());
        mDeeplinksManager.register(StationsGenreDestination.class, new StationsGenreDestinationHandler(), new StationsGenreDeeplinkParser());
        mDeeplinksManager.register(RecommendedDestination.class, new RecommendedDestinationHandler(), new RecommendedDeeplinkParser());
        mDeeplinksManager.register(HomeDestination.class, new HomeDestinationHandler(), new HomeDeeplinkParser());
        mDeeplinksManager.register(FindDestination.class, new FindDestinationHandler(), new FindDeeplinkParser());
        mDeeplinksManager.register(UpsellDestination.class, new UpsellDestinationHandler(), new UpsellDeeplinkParser());
        mDeeplinksManager.register(PlaylistByMeDestination.class,new PlaylistByMeDestinationHandler(), new PlaylistByMeDestinationParser());
        mDeeplinksManager.register(PlaylistsGenreDestination.class, new PlaylistsGenreDestinationHandler(), new PlaylistsGenreDeeplinkParser());
        mDeeplinksManager.register(PersonalizedPlaylistsDestination.class, new PersonalizedPlaylistsDestinationHandler(), new PersonalizedPlaylistsDeeplinkParser());
        // The converter turns the parsed destination into a web target for the upsell screen, and
        // this handler gets its own `ActivityStacker` to chain that screen behind the Prime home.
        mDeeplinksManager.register(
            DigitalSubscriptionsDestination.class,
            new DigitalSubscriptionsDestinationHandler(
                new DigitalSubscriptionsWebTargetConverter(), new ActivityStacker()),
            new DigitalSubscriptionsDeeplinkParser());
        // The signup handler gets a web target converter built from three page builder factories
        // that each wrap `mContext`, plus a tier converter. It also gets a dialog target
        // converter, so it has both a web and a dialog form available.
        mDeeplinksManager.register(
            SignupDestination.class,
            new SignupDestinationHandler(
                new SignupWebTargetConverter(
                    new SettingsPageWebTargetBuilderFactory(mContext),
                    new OfferPageWebTargetBuilderFactory(mContext),
                    new PrimeOfferPageWebTargetBuilderFactory(mContext),
                    new DeeplinkTierToSubscriptionTierConverter()
                ),
                new SignupDestinationDialogTargetConverter(),
                new ActivityStacker()
            ),
            new SignupDeeplinkParser());
        // The playlist handler takes an error callback; the callback forwards the error to the UI
        // thread instead of handling it where it was raised.
        mDeeplinksManager.register(PlaylistDestination.class, new PlaylistDestinationHandler(throwable -> {
            // `handleError` runs inside `runOnUiThread` on `mContext`; the lambda's own parameter
            // `t` is not used.
            ContextKt.runOnUiThread(mContext, t -> {
                throwable.handleError();
                // The callbacks are Kotlin function types returning `Unit`, so the Java lambdas
                // return null to satisfy them.
                return null;
            });
            return null;
        }), new PlaylistDeeplinkParser());
        mDeeplinksManager.register(AlbumDestination.class, new AlbumDestinationHandler(), new AlbumDeeplinkParser());
        mDeeplinksManager.register(AllAccessUserPlaylistDestination.class, new AllAccessUserPlaylistDestinationHandler(), new AllAccessUserPlaylistDeeplinkParser());
        mDeeplinksManager.register(StationDestination.class, new StationDestinationHandler(), new StationDeeplinkParser());
        mDeeplinksManager.register(ArtistDestination.class, new ArtistDestinationHandler(), new ArtistDeeplinkParser());
        mDeeplinksManager.register(GenresDestination.class,new GenresDestinationHandler(), new GenresDeeplinkParser());
        mDeeplinksManager.register(SharedUserPlaylistDestination.class, new SharedUserPlaylistDestinationHandler(), new SharedUserPlaylistDeeplinkParser());
        // External links are handed to the system viewer by `ExternalDestinationHandler` rather
        // than opened in the app.
        mDeeplinksManager.register(ExternalDestination.class, new ExternalDestinationHandler(), new ExternalDeeplinkParser());
        mDeeplinksManager.register(SettingsDestination.class, new SettingsDestinationHandler(), new SettingsDeeplinkParser());
        // Subscription settings needs only the settings page factory, unlike signup, which uses
        // three factories.
        mDeeplinksManager.register(
            SubscriptionSettingsDestination.class,
            new SubscriptionSettingsDestinationHandler(
                new SubscriptionSettingsWebTargetConverter(
                    new SettingsPageWebTargetBuilderFactory(mContext)),
                new ActivityStacker()),
            new SubscriptionSettingsDeeplinkParser());
        mDeeplinksManager.register(AlexaDestination.class, new AlexaDestinationHandler(), new AlexaDeeplinkParser());
        mDeeplinksManager.register(IamDestination.class, new IamDestinationHandler(), new IamDeeplinkParser());
        mDeeplinksManager.register(FamilyInviteDestination.class, new FamilyInviteDestinationHandler(), new FamilyInviteDeeplinkParser());
        // Campaigns follow the same converter-plus-`ActivityStacker` pattern as digital
        // subscriptions.
        mDeeplinksManager.register(CampaignDestination.class, new CampaignDeeplinkDestinationHandler(new CampaignWebTargetConverter(), new ActivityStacker()), new CampaignDeeplinkParser());
        mDeeplinksManager.register(CustomerProfileDestination.class, new CustomerProfileDestinationHandler(), new CustomerProfileDeeplinkParser());
        mDeeplinksManager.register(VideoDestination.class, new VideoDestinationHandler(), new VideoDeeplinkParser());
        mDeeplinksManager.register(ShowESCDestination.class, new ShowESCDestinationHandler(), new ShowESCDeeplinkParser());
        mDeeplinksManager.register(TastesDestination.class, new TastesDestinationHandler(), new TastesDeeplinkParser());
        mDeeplinksManager.register(TastesCollectionCompletedDestination.class, new TastesCollectionCompletedDestinationHandler(), new TastesCollectionCompletedDeeplinkParser());
        mDeeplinksManager.register(ContactUsDestination.class, new ContactUsDestinationHandler(), new ContactUsDeeplinkParser());
        mDeeplinksManager.register(ArtistDetailDestination.class, new ArtistDetailDestinationHandler(), new ArtistDetailDeeplinkParser());
        mDeeplinksManager.register(CarModeDestination.class, new CarModeDestinationHandler(), new CarModeDeeplinkParser());
        mDeeplinksManager.register(TrackDestination.class, new TrackDestinationHandler(), new TrackDeeplinkParser());
        mDeeplinksManager.register(MyLibraryDestination.class, new MyLibraryDestinationHandler(), new MyLibraryDeeplinkParser());
        mDeeplinksManager.register(LibraryAlbumsDestination.class, new LibraryAlbumsDestinationHandler(), new LibraryAlbumsDeeplinkParser());
        mDeeplinksManager.register(LibraryArtistsDestination.class, new LibraryArtistsDestinationHandler(), new LibraryArtistsDeeplinkParser());
        mDeeplinksManager.register(LibraryPlaylistsDestination.class, new LibraryPlaylistsDestinationHandler(), new LibraryPlaylistsDeeplinkParser());
        mDeeplinksManager.register(LibraryTracksDestination.class, new LibraryTracksDestinationHandler(), new LibraryTracksDeeplinkParser());
        mDeeplinksManager.register(ContactImportDestination.class, new ContactImportDestinationHandler(), new ContactImportDeeplinkParser());
        mDeeplinksManager.register(AmpDestination.class, new AmpDestinationHandler(), new AmpDeeplinkParser());
        mDeeplinksManager.register(InAppFeedbackDestination.class, new InAppFeedbackDeeplinkDestinationHandler(), new InAppFeedbackDeeplinkParser());
        mDeeplinksManager.register(PersonalInsightsDestination.class, new PersonalInsightsDestinationHandler(), new PersonalInsightsDeeplinkParser());
        mDeeplinksManager.register(LiveHubDestination.class, new LiveHubDestinationHandler(), new LiveHubDeeplinkParser());

        // Live event routes have no flag check, so they are registered here with the rest, before
        // the observer fires.
        registerLiveEventDeeplinks();

        // Runs last. Its registrations happen whenever the user observer emits, which can be after
        // `initialize` has returned.
        registerFeatureFlaggedDeepLinks();
    }

    /**
     * The capability flags are read when the user observer emits, not at `initialize` time, so
     * these routes reflect the capabilities at that later moment.
     */
    private void registerFeatureFlaggedDeepLinks() {
        // The returned `Disposable` is kept so that the callback itself can end the subscription.
        mFeatureFlaggedDeeplinksDisposable = BootstrapSingletonTask.get().registerUserObserver()
            .subscribe(aVoid -> {

                // Both groups are registered before cleanup, so an emission always attempts both,
                // regardless of which flags are on.
                registerLiveStreamPlayerDeeplink();
                registerMerchDeeplinks();

                // Disposing ends the subscription after this first handled emission, so later
                // emissions do not register the routes again. Clearing the field drops the
                // reference. The null check skips disposal while the field is still unassigned.
                if (mFeatureFlaggedDeeplinksDisposable != null) {
                    mFeatureFlaggedDeeplinksDisposable.dispose();
                    mFeatureFlaggedDeeplinksDisposable = null;
                }
            });
    }

    /**
     * Both live-stream routes share the Woodstock capability, so they are added together or not at
     * all.
     */
    private void registerLiveStreamPlayerDeeplink() {
        if (AmazonApplication.getCapabilities().isWoodstockEnabled()) {
            mDeeplinksManager.register(LiveStreamPlayerDestination.class, new LiveStreamPlayerDestinationHandler(), new LiveStreamPlayerDeeplinkParser());
            mDeeplinksManager.register(LiveStreamsDestination.class, new LiveStreamsDestinationHandler(), new LiveStreamsDeeplinkParser());
        }
    }

    /**
     * Kept as a separate method, but called unconditionally from `initialize`.
     */
    private void registerLiveEventDeeplinks() {
        mDeeplinksManager.register(LiveEventLineupsDestination.class, new LiveEventLineupsDestinationHandler(), new LiveEventLineupsDeeplinkParser());
        mDeeplinksManager.register(LiveEventDetailDestination.class, new LiveEventDetailDestinationHandler(), new LiveEventDetailDeeplinkParser());
    }

    /**
     * When merch is disabled, none of the five merch registrations happen.
     */
    private void registerMerchDeeplinks() {
        if (!AmazonApplication.getCapabilities().isMerchEnabled()) {
            return;
        }
        mDeeplinksManager.register(MerchShopDestination.class, new MerchShopDestinationHandler(), new MerchShopDeeplinkParser());
        mDeeplinksManager.register(EntityMerchDetailDestination.class, new EntityMerchDetailDestinationHandler(), new EntityMerchDetailDeeplinkParser());
        mDeeplinksManager.register(MerchDetailDestination.class, new MerchDetailDestinationHandler(), new MerchDetailDeeplinkParser());
        // `AllArtistMerchDestination` is registered twice: here with the main parser, and on the
        // next line with the alt parser, each time with a fresh handler instance.
        mDeeplinksManager.register(AllArtistMerchDestination.class, new AllArtistMerchDestinationHandler(), new AllArtistMerchDeeplinkParser());
        mDeeplinksManager.register(AllArtistMerchDestination.class, new AllArtistMerchDestinationHandler(), new AllArtistMerchAltDeeplinkParser());
    }
}
