/*
 * Base fragment for video story screens that routes template lifecycle and initial methods through
 * a SkyFireApplication dispatcher. onCreate first injects the providers, then builds the
 * dispatcher from several of them, then dispatches any methods stored by setInitialMethods, and
 * only then calls super.onCreate. The template hooks dispatch the template's onCreated, onBound
 * and onViewed methods in that order. Of the template methods handed back, only
 * TriggerExternalActionMethod is acted on, through ExternalActionProvider. Anything that reads
 * skyFireApplication, including methodsDispatcher, needs onCreate to have run first.
 */
package com.amazon.mp3.video.stories

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template

import DrateNo.v1_0.TriggerExternalActionMethod

import android.content.Context
import android.os.Bundle

import com.amazon.music.explore.fragment.StandaloneContainerFragment
import com.amazon.music.explore.providers.AnimationProvider
import com.amazon.music.explore.providers.CastingProvider
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.core.template.OwnerIdGenerator
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.skyfire.ui.providers.StorageProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UpsellProvider

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

open class BaseVideoStoryFragment<T : Template> : StandaloneContainerFragment<T>() {
    /**
     * Methods queued by setInitialMethods before creation; onCreate dispatches them once the
     * dispatcher exists.
     */
    private var initialMethods: List<Method?>? = null
    /**
     * Assigned in onCreate; because it is lateinit, any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var skyFireApplication: SkyFireApplication

    @Inject
    lateinit var animationProvider: AnimationProvider

    @Inject
    lateinit var authenticationProvider: AuthenticationProvider

    @Inject
    lateinit var buildInfoProvider: BuildInfoProvider

    @Inject
    lateinit var castingProvider: CastingProvider

    @Inject
    lateinit var customerMetadataProvider: CustomerMetadataProvider

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var environmentProvider: EnvironmentProvider

    @Inject
    lateinit var externalActionProvider: ExternalActionProvider

    @Inject
    lateinit var metricsProvider: MetricsProvider

    @Inject
    lateinit var playbackProvider: PlaybackProvider

    @Inject
    lateinit var sharingProvider: SharingProvider

    @Inject
    lateinit var storageProvider: StorageProvider

    @Inject
    lateinit var styleSheetProvider: StyleSheetProvider

    @Inject
    lateinit var upsellProvider: UpsellProvider

    /**
     * Generated once when the fragment is constructed, so getOwnerId returns the same id for every
     * dispatch over this instance's life.
     */
    private val ownerIdValue: String = OwnerIdGenerator.forTemplateList()
    override fun getOwnerId(): String = ownerIdValue

    override fun onCreateTemplate(ownerId: String, template: T) {
        skyFireApplication.dispatchMethods(ownerId, template.onCreated())
    }

    /**
     * Dispatches the template's onCreated methods, then binds.
     */
    override fun onCreateAndBindTemplate(ownerId: String, template: T) {
        onCreateTemplate(ownerId, template)
        onBindTemplate(ownerId, template)
    }

    /**
     * onBound methods are dispatched before onViewed ones.
     */
    override fun onBindTemplate(ownerId: String, template: T) {
        skyFireApplication.dispatchMethods(ownerId, template.onBound())
        skyFireApplication.dispatchMethods(ownerId, template.onViewed())
    }

    /**
     * Methods of any other type are ignored.
     */
    override fun onHandleTemplateMethod(ownerId: String, method: Method?) {
        if (method is TriggerExternalActionMethod) {
            onHandleExternalAction(method)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because the providers passed below are lateinit and stay
        // unset until it runs.
        AndroidSupportInjection.inject(this)

        skyFireApplication = VideoStorySkyFireProvider.getSkyFireApplication(
            this, authenticationProvider, customerMetadataProvider,
            deviceInfoProvider, buildInfoProvider, storageProvider, environmentProvider
        )

        // Copied to a local so the null check can smart-cast the mutable property.
        val initialMethods = this.initialMethods
        if (initialMethods != null) {
            skyFireApplication.dispatchMethods(ownerId, initialMethods)
        }
        // Called last, so the dispatcher and injected providers are already set when the
        // superclass's creation runs.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // onClose runs before the superclass teardown.
        onClose()
        super.onDestroy()
    }

    /**
     * Exposes the SkyFireApplication through its MethodsDispatcher type; reading it before
     * onCreate throws.
     */
    val methodsDispatcher: MethodsDispatcher<Method>
        get() = skyFireApplication

    fun setInitialMethods(initialMethods: List<Method?>?) {
        this.initialMethods = initialMethods
    }

    /**
     * Stores the list for onCreate and also dispatches it right away with nulls dropped, so it
     * needs the dispatcher, which exists only after onCreate.
     */
    fun setInitialMethodsAndRun(initialMethods: List<Method?>) {
        setInitialMethods(initialMethods)
        methodsDispatcher.dispatchMethods(ownerId, initialMethods.filterNotNull())
    }

    open fun onHandleExternalAction(method: TriggerExternalActionMethod) {
        // A detached fragment has no context, and then the action is skipped; a null method
        // context is sent as an empty map.
        val context: Context? = context
        if (context != null) {
            externalActionProvider.handleAction(
                context, method.name(),
                method.context() ?: emptyMap(), null
            )
        }
    }
}
