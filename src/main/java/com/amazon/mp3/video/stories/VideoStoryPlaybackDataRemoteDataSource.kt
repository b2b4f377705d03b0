/*
 * Loads video story playback data through a SkyFire application built in init, with this object
 * registered as a container method owner. Container methods sent to this owner are routed by type.
 * Bind stores the template and passes it to the callback, and create-and-bind dispatches onCreated
 * before binding. Callers set a Callback before data arrives. removeCallback fires the close
 * callback, which VideoStorySkyFireProvider installs to deregister this owner and its template
 * methods, and then drops the callback.
 */
package com.amazon.mp3.video.stories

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
import com.amazon.music.explore.skyfire.OwnerIdGenerator
import com.amazon.music.explore.skyfire.containers.ContainerMethodOwner
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.skyfire.SkyFireApplication

class VideoStoryPlaybackDataRemoteDataSource(context: Context) : ContainerMethodOwner {
    private val skyFireApplication: SkyFireApplication
    private var template: Template? = null
    private var callback: Callback? = null
    private var closeCallback: ContainerMethodOwner.CloseCallback? = null

    /**
     * Generated once per instance, so the same id is used for registration, dispatch and
     * deregistration.
     */
    private val ownerIdValue: String = OwnerIdGenerator.forTemplateContainer()
    override fun getOwnerId(): String = ownerIdValue

    companion object

    interface Callback {
        fun onDataLoaded(template: Template)
    }

    fun dispatchMethods(methods: List<Method>) {
        // Sends the methods under this owner's id, so the application can route them with that id.
        skyFireApplication.dispatchMethods(ownerId, methods)
    }

    /**
     * Create dispatches the template's onCreated methods back through the application.
     * Create-and-bind dispatches them too, then binds; other methods are ignored.
     */
    override fun handleMethod(p0: String, method: Method) {
        when (method) {
            is CreateStandaloneContainerMethod -> {
                createTemplate(ownerId, method.template())
            }
            is CreateAndBindStandaloneContainerMethod -> {
                createAndBindTemplate(method.template())
            }
            is BindStandaloneContainerMethod -> {
                // Binding alone stores the template and notifies the callback, without dispatching
                // onCreated.
                bindTemplate(method.template())
            }
            else -> handleTemplateMethod(method)
        }
    }

    override fun setCloseCallback(p0: ContainerMethodOwner.CloseCallback) {
        this.closeCallback = p0
    }

    fun createTemplate(ownerId: String, template: Template) {
        skyFireApplication.dispatchMethods(ownerId, template.onCreated())
    }

    private fun createAndBindTemplate(template: Template) {
        // onCreated methods are dispatched before the callback sees the template.
        createTemplate(ownerId, template)
        bindTemplate(template)
    }

    private fun bindTemplate(template: Template) {
        this.template = template
        // With no callback set, the template is only stored, and a later setCallback does not
        // replay it.
        callback?.onDataLoaded(template)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun removeCallback() {
        // If no close callback was ever set, only the callback is dropped.
        closeCallback?.onClose()
        this.callback = null
    }

    fun handleTemplateMethod(method: Method) { /* no-op */ }

    /**
     * Property initializers and init blocks run in declaration order. So ownerIdValue is already
     * set when the provider reads ownerId to register this owner and build the close callback.
     */
    init {
        val providerImpl = AuthenticationProviderImpl(context)
        val customerMetadataProvider = CustomerMetadataProviderImpl(context)
        val storageProvider = DMSFStorageProvider(context)
        val environmentProvider = DMSFEnvironmentProvider(context)
        skyFireApplication = VideoStorySkyFireProvider.getSkyFireApplication(
            this,
            providerImpl,
            customerMetadataProvider,
            Providers.get(DeviceInfoProvider::class.java),
            Providers.get(BuildInfoProvider::class.java),
            storageProvider,
            environmentProvider
        )
    }
}
