/*
 * Provides the base for UI containers that ask the SkyFire application for a template and receive
 * the resulting methods back as a listener. attach must run first: it registers the container with
 * the router and ties detach to the owner's ON_DESTROY, and every dispatch throws until then.
 * requestTemplate resets the status to incomplete and sends a skill call followed by a
 * REQUEST_COMPLETE action. Replies arrive in handleMethod: create and bind methods publish the
 * template through LiveData and dispatch its lifecycle methods. Other methods fall through to
 * onHandleMethod, where the completion action flips the status.
 */
package com.amazon.music.skyfire.ui.container

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template

import DrateNo.v1_0.ImmutableTriggerExternalActionMethod
import DrateNo.v1_0.TriggerExternalActionMethod

import EvveVan.v1_0.NavigateToExternalUriMethod

import DrabeDex.v1_0.BindManagedContainerMethod
import DrabeDex.v1_0.CreateAndBindManagedContainerMethod
import DrabeDex.v1_0.CreateManagedContainerMethod

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.ui.ktx.buildSkillMethod
import com.amazon.music.skyfire.ui.ktx.generateUniqueId
import com.amazon.music.skyfire.ui.ktx.toUri
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.Queues
import com.amazon.music.skyfire.ui.skyfire.TemplateMethodListener

import java.util.concurrent.atomic.AtomicBoolean

import org.slf4j.LoggerFactory

abstract class TemplateContainer<T : Template>(
  val context: Context,
  val skyFireProvider: SkyFireProvider,
  val skyFireConfigurationProvider: SkyFireConfigurationProvider,
  val externalActionProvider: ExternalActionProvider
) : TemplateMethodListener<T>,
  DispatcherContext {

  companion object {
    val STATUS_INCOMPLETE = 0
    val STATUS_COMPLETE = 1
    private val logger = LoggerFactory.getLogger(TemplateContainer::class.java.simpleName)
    internal const val ACTION_REQUEST_COMPLETE = "REQUEST_COMPLETE"
  }

  /**
   * Starts at STATUS_INCOMPLETE, so observers never see a null status before the first request.
   */
  private val mutableStatus = MutableLiveData<Int>().apply { value = STATUS_INCOMPLETE }
  /**
   * Guards attach and detach with compareAndSet, so a second attach or an unmatched detach throws
   * instead of registering twice.
   */
  private val isAttached = AtomicBoolean()

  /**
   * Exposed read-only; only onCreateTemplate and onBindTemplate write it, by casting back to
   * MutableLiveData.
   */
  val template: LiveData<T> = MutableLiveData<T>()

  val status: LiveData<Int>
    get() = mutableStatus

  /**
   * Computed once at construction, so the ID used to dispatch methods matches the one the router
   * uses to deliver replies.
   */
  private val uniqueListenerId = generateUniqueId(this)

  final override fun getListenerId(): String = uniqueListenerId

  final override fun getSkyFireApplication(): SkyFireApplication = skyFireProvider.skyFireApplication

  /**
   * Create-and-bind goes to onBindTemplate, so in that case onCreated is never dispatched, only
   * onBound and onViewed.
   */
  final override fun handleMethod(method: Method) {
    when (method) {
      is CreateManagedContainerMethod -> onCreateTemplate(method.template() as T)
      is CreateAndBindManagedContainerMethod -> onBindTemplate(method.template() as T)
      is BindManagedContainerMethod -> onBindTemplate(method.template() as T)
      else -> onHandleMethod(method)
    }
  }

  override fun onCreateTemplate(template: T) {
    (this.template as MutableLiveData<T>).value = template
    // Publishes the template before dispatching onCreated, so observers already hold it when the
    // follow-up methods return.
    skyFireApplication.dispatchMethods(listenerId, template.onCreated())
  }

  override fun onBindTemplate(template: T) {
    (this.template as MutableLiveData<T>).value = template
    // onBound is dispatched before onViewed; both go under the same listener ID, so their replies
    // come back to this container.
    skyFireApplication.dispatchMethods(listenerId, template.onBound())
    skyFireApplication.dispatchMethods(listenerId, template.onViewed())
  }

  /**
   * REQUEST_COMPLETE is handled here and never reaches the provider; any other name goes to the
   * provider, which returns false when it does not know the action.
   */
  open fun onTriggerExternalAction(action: String, args: Map<String, String>) {
    when (action) {
      ACTION_REQUEST_COMPLETE -> {
        // setValue must run on the main thread, as LiveData requires.
        mutableStatus.value = STATUS_COMPLETE
      }
      else -> {
        if (!externalActionProvider.handleAction(context, action, args)) {
          logger.warn("Don't know how to trigger action '$action'")
        }
      }
    }
  }

  override fun onHandleMethod(method: Method) {
    when (method) {
      is NavigateToExternalUriMethod -> {
        try {
          // A bad URI or a missing activity both land in the catch and are only logged.
          val uri = method.uri().toUri()
          // NEW_TASK is needed because the context may not be an Activity, and Android refuses to
          // start an activity from such a context without it.
          context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        } catch (e: Exception) {
          logger.error("Unable to open URL ${method.uri()}", e)
        }
      }
      is TriggerExternalActionMethod -> onTriggerExternalAction(method.name(), method.context().orEmpty())
      else -> logger.warn("Don't know how to handle method '$method'")
    }
  }

  fun requestTemplate(path: String, params: Map<String, String> = mapOf()) {
    // Either branch leaves the status incomplete, so observers see a new request begin until its
    // completion action arrives.
    if (status.value == null || status.value != STATUS_INCOMPLETE) {
      mutableStatus.value = STATUS_INCOMPLETE
    }
    // Signal completion once the skill's response has been handled
    dispatch(buildSkillMethod(skyFireConfigurationProvider) {
      skillPath = path
      queryParams.putAll(params)
      // Appended after the skill call, so the status turns complete only once the response methods
      // have been handled.
      after += ImmutableTriggerExternalActionMethod
        .builder()
        .name(ACTION_REQUEST_COMPLETE)
        .queue(Queues.multiThreaded)
        .build()
    })
  }

  /**
   * Same skill call as requestTemplate but with no completion action, so the status is left as it
   * is.
   */
  fun dispatch(path: String, params: Map<String, String> = mapOf()) {
    dispatch(buildSkillMethod(skyFireConfigurationProvider) {
      skillPath = path
      queryParams.putAll(params)
    })
  }

  /**
   * Throws unless attached, since unattached containers are not in the router and would never get
   * replies.
   */
  fun dispatch(vararg methods: Method) {
    if (!isAttached.get()) {
      throw IllegalStateException("Container not attached")
    }
    skyFireProvider.skyFireApplication.dispatchMethods(listenerId, methods.toList())
  }

  fun attach(lifecycleOwner: LifecycleOwner) {
    if (!isAttached.compareAndSet(false, true)) {
      throw IllegalStateException("Container already attached")
    }
    logger.info("Subscribing ${javaClass.simpleName} to SkyFireProvider")

    // The observer passes itself to detach so that exact instance is removed from the lifecycle.
    val lifecycleObserver: LifecycleObserver = object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      fun removeListener() {
        detach(this, lifecycleOwner)
      }
    }

    // Registers with the router before observing the lifecycle, so the container can receive
    // methods as soon as attach returns.
    skyFireProvider.router += this
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
  }

  private fun detach(lifecycleObserver: LifecycleObserver, lifecycleOwner: LifecycleOwner) {
    // Resets the flag to false, so the same container can be attached again after its owner is
    // destroyed.
    if (!isAttached.compareAndSet(true, false)) {
      throw IllegalStateException("Unexpected subscription state")
    }
    logger.info("Unsubscribing ${javaClass.simpleName} from SkyFireProvider")
    lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    skyFireProvider.router -= this
  }
}
