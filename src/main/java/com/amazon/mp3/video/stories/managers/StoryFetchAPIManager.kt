/*
 * Connects video stories to the SkyFire backend and passes loaded templates to listeners.
 * Construction builds a SkyFire application with this manager as its method owner. SkyFire then
 * routes container methods back into handleMethod. Create methods dispatch the template's
 * onCreated methods back through SkyFire under this manager's owner id. Bind methods store the
 * template and notify the prefetch and metadata callbacks. Callbacks hold one listener each, and
 * only binds that happen after a callback is set reach it.
 */
package com.amazon.mp3.video.stories.managers

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template

import DrabeDex.v1_0.BindStandaloneContainerMethod
import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod
import DrabeDex.v1_0.CreateStandaloneContainerMethod

import android.content.Context

import com.amazon.mp3.dmsfcore.providers.DMSFEnvironmentProvider
import com.amazon.mp3.dmsfcore.providers.DMSFStorageProvider
import com.amazon.mp3.platform.providers.AuthenticationProviderImpl
import com.amazon.mp3.platform.providers.CustomerMetadataProviderImpl
import com.amazon.mp3.video.stories.VideoStorySkyFireProvider
import com.amazon.music.explore.skyfire.OwnerIdGenerator
import com.amazon.music.explore.skyfire.containers.ContainerMethodOwner
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.skyfire.SkyFireApplication

/**
 * Manages communication with the Story Fetch API.
 * Responsible for communicating with backend through SkyFire
 * and handing loaded templates to the registered callbacks.
 */
internal class StoryFetchAPIManager(
    context: Context
) : ContainerMethodOwner {
    /**
     * Generated once per instance, so every dispatch and getOwnerId report the same id for the
     * manager's lifetime.
     */
    private val ownerIdValue: String = OwnerIdGenerator.forTemplateContainer()
    override fun getOwnerId(): String = ownerIdValue
    private val skyFireApplication: SkyFireApplication
    /**
     * Each callback slot holds a single listener; setting it again replaces the previous one
     * rather than adding another.
     */
    private var prefetchCallback: Callback? = null
    private var metadataCallback: Callback? = null

    private var closeCallback: ContainerMethodOwner.CloseCallback? = null

    /**
     * Most recently bound template; each later bind overwrites it.
     */
    private var template: Template? = null

    /**
     * This property is declared above the init block, so ownerIdValue is already set when this is
     * handed to SkyFire below.
     */
    init {
        val authenticationProvider = AuthenticationProviderImpl(context = context)
        val customerMetadataProvider = CustomerMetadataProviderImpl(context = context)
        val dmsfStorageProvider = DMSFStorageProvider(context = context)
        val dmsfEnvironmentProvider = DMSFEnvironmentProvider(context = context)
        // These two come from the shared Providers locator, while the four above are built from
        // the given context.
        val deviceInfoProvider: DeviceInfoProvider = Providers.get(DeviceInfoProvider::class.java)
        val buildInfoProvider: BuildInfoProvider = Providers.get(BuildInfoProvider::class.java)
        // Passing this registers the manager as the container method owner, which is how SkyFire's
        // methods reach handleMethod.
        skyFireApplication = VideoStorySkyFireProvider.getSkyFireApplication(
            this,
            authenticationProvider,
            customerMetadataProvider,
            deviceInfoProvider,
            buildInfoProvider,
            dmsfStorageProvider,
            dmsfEnvironmentProvider
        )
    }

    override fun handleMethod(id: String, method: Method) {
        // Only the three standalone container method types are acted on; every other method goes
        // to handleTemplateMethod, which ignores it.
        when (method) {
            is CreateStandaloneContainerMethod -> createTemplate(ownerId, method.template())
            is CreateAndBindStandaloneContainerMethod -> createAndBindTemplate(method.template())
            is BindStandaloneContainerMethod -> bindTemplate(method.template())
            else -> handleTemplateMethod(method)
        }
    }

    override fun setCloseCallback(callback: ContainerMethodOwner.CloseCallback) {
        closeCallback = callback
    }

    /**
     * Dispatches methods.
     */
    fun dispatchMethods(methods: List<Method>) {
        // Always dispatches under this manager's own owner id.
        skyFireApplication.dispatchMethods(ownerId, methods)
    }

    /**
     * Dispatches the methods a Template runs when it is created.
     */
    fun createTemplate(ownerId: String, template: Template) {
        // Dispatches under the ownerId argument, which handleMethod always supplies as this
        // manager's own id.
        skyFireApplication.dispatchMethods(ownerId, template.onCreated())
    }

    /**
     * Creation runs first so the template's onCreated methods are dispatched before any callback
     * receives the template.
     */
    private fun createAndBindTemplate(body: Template) {
        createTemplate(ownerId, body)
        bindTemplate(body)
    }

    private fun bindTemplate(body: Template) {
        // The template is stored before notifying, and the prefetch callback is always notified
        // before the metadata callback.
        template = body
        prefetchCallback?.onDataLoaded(body)
        metadataCallback?.onDataLoaded(body)
    }

    private fun handleTemplateMethod(method: Method?) {
        // Do nothing for now
    }

    fun setPrefetchCallback(callback: Callback) {
        prefetchCallback = callback
    }

    fun removePrefetchCallback() {
        prefetchCallback = null
    }

    /**
     * Sets metadata callback
     */
    fun setMetadataCallback(callback: Callback) {
        metadataCallback = callback
    }

    fun removeMetadataCallback() {
        metadataCallback = null
    }

    companion object

    /**
     * Receives the template passed to bindTemplate, once per bind, for whichever listener is
     * registered at that moment.
     */
    interface Callback {
        fun onDataLoaded(template: Template)
    }
}
