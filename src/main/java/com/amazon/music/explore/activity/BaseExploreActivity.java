/*
 * Base for template-driven screens: after dependency injection, onCreate builds the application
 * object from six injected providers, decodes an optional JSON list of methods from the launching
 * intent, and installs a Picasso singleton with a video request handler. The create and bind
 * callbacks store the template and dispatch its created, bound and viewed method lists under the
 * owner id they are given. Methods coming back from the template reach handleTemplateMethod, which
 * routes them by concrete type to the external action provider or the playback provider. On each
 * resume the intent's methods are dispatched again under this activity's own owner id, and
 * onDestroy calls onClose before the framework teardown.
 */
package com.amazon.music.explore.activity;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.PlayableContent;
import DrateNo.v1_0.Track;
import DrateNo.v1_0.TriggerExternalActionMethod;
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod;
import DrateNo.v1_0.TriggerExternalPlaybackMethod;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.explore.picasso.VideoRequestHandler;
import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.providers.WakeWordProvider;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.explore.skyfire.containers.StandaloneContainerActivity;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base activity class handling general events of a template.
 *
 * @param <T> The type of template.
 */
public abstract class BaseExploreActivity<T extends Template> extends StandaloneContainerActivity<T> {
    /**
     * Intent extra key whose value, if present, is a JSON array of methods that onCreate decodes
     * into initialMethods.
     */
    public static String METHODS_TO_INVOKE = "METHODS_TO_INVOKE";

    private final Logger logger = LoggerFactory.getLogger(LiveStreamActivity.class.getSimpleName());
    /**
     * Owner token used when dispatching the template's methods. It is not static, so each
     * {@link BaseExploreActivity} has its own token.
     */
    protected String ownerId = OwnerIdGenerator.forTemplateList();
    /**
     * Authentication provider.
     */
    @Inject
    public AuthenticationProvider authenticationProvider;

    /**
     * Customer metadata provider.
     */
    @Inject
    public CustomerMetadataProvider customerMetadataProvider;

    /**
     * Device info provider.
     */
    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    /**
     * Build info provider.
     */
    @Inject
    public BuildInfoProvider buildInfoProvider;

    /**
     * Application storage provider.
     */
    @Inject
    public StorageProvider storageProvider;

    /**
     * Application environment provider.
     */
    @Inject
    public EnvironmentProvider environmentProvider;

    @Inject
    public ExplicitFilterProvider explicitFilterProvider;

    @Inject
    public MetricsProvider metricsProvider;

    @Inject
    public WakeWordProvider wakeWordProvider;

    @Inject
    public UserSubscriptionProvider userSubscriptionProvider;

    @Inject
    public SharingProvider sharingProvider;

    @Inject
    public NavigationProvider navigationProvider;
    /**
     * Provider used for external actions.
     */
    @Inject
    public ExternalActionProvider externalActionProvider;

    /**
     * Provider used for external playback events.
     */
    @Inject
    public PlaybackProvider playbackProvider;

    /**
     * Built in onCreate and also used as the MethodsDispatcher; it is null before onCreate, so a
     * dispatch before then would throw NullPointerException.
     */
    protected SkyFireApplication skyFireApplication;
    /**
     * Holds the template from the most recent create or bind callback; each call replaces the
     * previous one.
     */
    protected T template;
    /**
     * Decoded from the METHODS_TO_INVOKE extra; stays null when the extra is absent and is never
     * cleared, so the same list is sent again on each resume.
     */
    protected List<Method> initialMethods;

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Sends only the onCreated list, under the ownerId argument rather than the field; the bound
     * and viewed lists go out only through bindTemplate or createAndBindTemplate.
     */
    @Override
    public void createTemplate(String ownerId, T template) {
        this.template = template;
        skyFireApplication.dispatchMethods(ownerId, template.onCreated());
    }

    @Override
    public void createAndBindTemplate(String ownerId, T template) {
        // onCreated goes out first, and onBound always goes out before onViewed.
        this.template = template;
        skyFireApplication.dispatchMethods(ownerId, template.onCreated());
        skyFireApplication.dispatchMethods(ownerId, template.onBound());
        skyFireApplication.dispatchMethods(ownerId, template.onViewed());
    }

    /**
     * Skips onCreated, so createTemplate followed by bindTemplate sends the same three lists, in
     * the same order, as createAndBindTemplate.
     */
    @Override
    public void bindTemplate(String ownerId, T template) {
        this.template = template;
        skyFireApplication.dispatchMethods(ownerId, template.onBound());
        skyFireApplication.dispatchMethods(ownerId, template.onViewed());
    }

    /**
     * Method types other than these three are ignored; if a method matched more than one type, the
     * first branch would win.
     */
    @Override
    public void handleTemplateMethod(String ownerId, Method method) {
        // Subclasses can override this to change how template methods are handled.
        if (method instanceof TriggerExternalActionMethod) {
            handleExternalAction((TriggerExternalActionMethod) method);
        } else if (method instanceof TriggerExternalPlaybackMethod) {
            handleExternalPlayback((TriggerExternalPlaybackMethod) method);
        } else if (method instanceof TriggerExternalGenericPlaybackMethod) {
            handleGenericPlaybackMethod((TriggerExternalGenericPlaybackMethod) method);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because the factory call below reads six injected providers
        // that are null until this line.
        AndroidInjection.inject(this);
        skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(this, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, storageProvider, environmentProvider);

        Intent intent = getIntent();
        // With no intent or no extras, initialMethods stays null and runInitialMethods later does
        // nothing.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String json = bundle.getString(BaseExploreActivity.METHODS_TO_INVOKE);
            if (json != null) {
                try {
                    // Decodes the JSON array into a List of Method with the shared mapper; an
                    // empty array gives an empty list, which is still dispatched.
                    initialMethods = Mappers.mapper().readValue(json, Mappers.mapper().getTypeFactory().constructCollectionType(List.class, Method.class));
                } catch (IOException e) {
                    // Malformed JSON is printed and then rethrown unchecked, so the activity fails
                    // in onCreate instead of running without its initial methods.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }

        initPicasso();

        // The framework onCreate runs last, after injection, the application object, the initial
        // methods and Picasso are all in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and on every resume: leaving for another activity and coming
        // back dispatches the same initialMethods a second time.
        if (shouldRunInitialMethodsOnResume()) {
            runInitialMethods();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // onClose runs before the framework teardown, while this activity's fields are still set.
        onClose();
        super.onDestroy();
    }

    /**
     * Getter for {@link MethodsDispatcher}
     *
     * @return The implementation of {@link MethodsDispatcher}.
     */
    public MethodsDispatcher<Method> getMethodsDispatcher() {
        // The application object itself is the dispatcher, so this returns null before onCreate.
        return skyFireApplication;
    }

    /**
     * Getter for {@link Template}
     *
     * @return The implementation of {@link Template}.
     */
    public T getTemplate() {
        return template;
    }

    /**
     * Overriding this method allows you to decide if initial methods will execute on resume
     * or not
     * @return Whether the initial methods run on resume.
     */
    protected boolean shouldRunInitialMethodsOnResume() {
        // Default is true, so subclasses must override this to stop the resend on each resume.
        return true;
    }

    /**
     * Runs the initial methods from the intent
     */
    protected void runInitialMethods() {
        if (initialMethods != null) {
            // Uses this activity's own ownerId field, not an owner id handed in by a template
            // callback.
            skyFireApplication.dispatchMethods(ownerId, initialMethods);
        }
    }

    /**
     * Sets the Picasso singleton; an instance that is already set is left in place.
     */
    private void initPicasso() {
        // setSingletonInstance throws IllegalStateException once a singleton exists, for example
        // when a second explore activity is created in the same process; the first instance is
        // kept, and the new builder is discarded.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext())
                    .addRequestHandler(new VideoRequestHandler())
                    .build());
        } catch (IllegalStateException ignored) {
        }
    }

    protected void handleExternalAction(TriggerExternalActionMethod method) {
        // A null context becomes an empty map, so the provider always gets a map; the last
        // argument is always null.
        Map<String, String> payload = method.context();
        externalActionProvider.handleAction(this, method.name(), payload == null ? Collections.emptyMap() : payload, null);
    }

    protected void handleExternalPlayback(TriggerExternalPlaybackMethod method) {
        // A null track list is skipped, but an empty list is still passed to playTracks.
        List<Track> tracks = method.tracks();
        if (tracks != null) {
            playbackProvider.playTracks(this, tracks);
        }
    }

    protected void handleGenericPlaybackMethod(TriggerExternalGenericPlaybackMethod method) {
        // isEmpty is true for both null and empty content, so get(0) cannot fail here; with three
        // items, only item 0 is played.
        if (!CollectionUtils.isEmpty(method.content())) {
            PlayableContent playable = method.content().get(0);
            playbackProvider.play(playable, this);
        }
    }
}
