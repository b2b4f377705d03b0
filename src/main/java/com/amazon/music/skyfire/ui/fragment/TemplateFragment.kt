/*
 * Serves as the abstract base for fragments that render a server-described template and run the
 * methods that come with it. On start it registers with the router and wires the binding provider,
 * then observes the view model's template and the style sheet, and may replay initial methods
 * stored as a serialized list in the fragment arguments. The listener entry point handleMethod
 * stores container templates in the view model and dispatches their lifecycle methods; every other
 * method goes to onHandleMethod, which covers selection, navigation, toggles, playback, prefetch
 * and external actions. The arguments bundle holds mutable state: the initial methods, which a
 * confirmed selection rewrites, and the current skill path. Registrations made in onStart are
 * undone in onStop.
 */
package com.amazon.music.skyfire.ui.fragment

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template

import DrateNo.v1_0.PlayableContent
import DrateNo.v1_0.PreFetchMethod
import DrateNo.v1_0.ShowUpsellMethod
import DrateNo.v1_0.ToggleButtonMethod
import DrateNo.v1_0.TriggerExternalActionMethod
import DrateNo.v1_0.TriggerExternalContextMenuMethod
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod
import DrateNo.v1_0.TriggerExternalPlaybackMethod
import DrateNo.v1_0.Video

import EvveVan.v1_0.NavigateToExternalUriMethod

import IxriRen.v1_0.InvokeHttpSkillMethod

import DrabeDex.v1_0.BindStandaloneContainerMethod
import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod
import DrabeDex.v1_0.CreateStandaloneContainerMethod

import Touch.SelectionTemplateInterface.v1_0.ChangeSelectionMethod
import Touch.SelectionTemplateInterface.v1_0.ConfirmSelectionMethod
import Touch.SelectionTemplateInterface.v1_0.OpenSelectionMethod
import Touch.SelectionTemplateInterface.v1_0.SelectionTemplate
import Touch.WidgetsInterface.v1_0.ButtonElement

import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.ktx.buildSkillMethod
import com.amazon.music.skyfire.ui.ktx.findElementById
import com.amazon.music.skyfire.ui.ktx.generateUniqueId
import com.amazon.music.skyfire.ui.ktx.setValue
import com.amazon.music.skyfire.ui.ktx.toUri
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UpsellProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.Mapper
import com.amazon.music.skyfire.ui.skyfire.TemplateMethodListener
import com.amazon.music.skyfire.ui.viewmodel.TemplateViewModel
import com.amazon.music.skyfire.utils.SkillPathUtils
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.views.BaseButton

import dagger.android.support.AndroidSupportInjection

import java.net.URL

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * T is the template type that container methods are cast to in handleMethod; subclasses must
 * implement onTemplateChanged to draw it.
 */
abstract class TemplateFragment<T : Template> : TemplateMethodListener<T>, DispatcherContext, Fragment() {

    /**
     * AndroidSupportInjection fills every provider below in onCreate, so none of them may be read
     * before that call.
     */
    @Inject
    lateinit var contextMenuProvider: ContextMenuProvider

    @Inject
    lateinit var elementBindingProvider: ElementBindingProvider

    @Inject
    lateinit var externalActionProvider: ExternalActionProvider

    @Inject
    lateinit var navigationProvider: NavigationProvider

    @Inject
    lateinit var playbackProvider: PlaybackProvider

    @Inject
    lateinit var skillLatencyTracker: SkillLatencyTracker

    @Inject
    lateinit var skyFireProvider: SkyFireProvider

    @Inject
    lateinit var skyFireConfigurationProvider: SkyFireConfigurationProvider

    @Inject
    lateinit var styleSheetProvider: StyleSheetProvider

    @Inject
    lateinit var upsellProvider: UpsellProvider

    /**
     * While true, templateObserver skips onTemplateChangedWrapper. It is set only around the
     * setValue in overrideViewModelTemplate, which works because LiveData.setValue notifies active
     * observers synchronously.
     */
    private var suppressTemplateChange = false
    /**
     * Holds the parameters from the last ChangeSelectionMethod. On confirm they are merged under
     * the confirm method's parameters, so the confirm value wins on a duplicate key: {a=1,b=2}
     * plus {b=3} gives {a=1,b=3}.
     */
    private var selectedArgs: Map<String, String>? = null

    /**
     * The key is the screen id, then the initial-methods string, then an empty key. With ACTIVITY
     * persistence, fragments in one activity that use the same key share one view model; otherwise
     * the view model lives with this fragment. Missing arguments give a null behavior, which
     * selects fragment scope.
     */
    private val viewModel by lazy {
        val screenId = arguments?.getString(ARG_SCREEN_ID) ?: arguments?.getString(ARG_INITIAL_METHODS) ?: ""
        if (arguments?.getInt(ARG_VIEW_MODEL_PERSISTENCE_BEHAVIOR, VIEW_MODEL_PERSISTENCE_BEHAVIOR_DEFAULT) == VIEW_MODEL_PERSISTENCE_BEHAVIOR_ACTIVITY) {
            ViewModelProviders.of(requireActivity()).get(screenId, TemplateViewModel::class.java) as TemplateViewModel<T>
        } else {
            ViewModelProviders.of(this).get(screenId, TemplateViewModel::class.java) as TemplateViewModel<T>
        }
    }

    /**
     * Generated once per fragment instance and passed with every dispatchMethods call made here.
     */
    private val uniqueListenerId = generateUniqueId()

    final override fun getListenerId(): String = uniqueListenerId

    /**
     * Named after the runtime subclass, so log lines show which concrete screen wrote them.
     */
    protected val logger : Logger = LoggerFactory.getLogger(this::class.java.simpleName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidSupportInjection.inject(this)

        // Reconnects a selection dialog that is already in the fragment manager under
        // TAG_SELECTION_FRAGMENT, because displaySelector sets dispatcherContext only on dialogs
        // it creates itself.
        selectionFragment?.dispatcherContext = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that onTriggerExternalContextMenu can open a menu on the root view;
        // onDestroyView undoes this.
        registerForContextMenu(view)
    }

    override fun onStart() {
        super.onStart()

        // Context and dispatcherContext are set before the observers are attached. If the view
        // model already holds a template, LiveData delivers it on activation, and templateObserver
        // acts on it only when dispatcherContext is non-null.
        elementBindingProvider.context = requireContext()
        skyFireProvider.router += this

        elementBindingProvider.dispatcherContext = this
        styleSheetProvider.styleSheet.observe(this, styleSheetObserver)
        template.observe(this, templateObserver)
        // May fetch the initial methods. dispatchOnViewed then reports a template kept from
        // earlier, and does nothing if there is none.
        onPrepareTemplate()
        dispatchOnViewed()
    }

    override fun onStop() {
        // Mirrors onStart. Once dispatcherContext is null, templateObserver ignores any late
        // template change.
        skyFireProvider.router -= this
        elementBindingProvider.context = null
        elementBindingProvider.dispatcherContext = null
        template.removeObservers(this)

        super.onStop()
    }

    override fun onDestroyView() {
        view?.let {
            unregisterForContextMenu(it)
        }

        super.onDestroyView()
    }

    open fun onPrepareTemplate() {
        // An absent key reads as DEFAULT, and null arguments give null; both fetch only when the
        // view model has no template. For example, an activity-scoped view model that kept its
        // template skips the fetch, ALWAYS (1) fetches regardless, and NEVER (2) never fetches.
        val behavior = arguments?.getInt(ARG_INITIAL_METHOD_BEHAVIOR, INITIAL_METHOD_BEHAVIOR_DEFAULT)
        if (behavior == INITIAL_METHOD_BEHAVIOR_ALWAYS || (behavior != INITIAL_METHOD_BEHAVIOR_NEVER && template.value == null)) {
            // Initial template
            fetchInitialMethods()
        }
    }

    /**
     * All three container methods store their template with an unchecked cast to T. Create
     * dispatches onCreated, and both bind variants dispatch onBound and then onViewed.
     */
    final override fun handleMethod(method: Method) {
        when (method) {
            is CreateStandaloneContainerMethod -> onCreateTemplate(method.template() as T)
            is CreateAndBindStandaloneContainerMethod -> onBindTemplate(method.template() as T)
            is BindStandaloneContainerMethod -> onBindTemplate(method.template() as T)
            else -> onHandleMethod(method)
        }
    }

    /**
     * Subclasses can override this to intercept methods and call super for the rest; methods that
     * match no branch are only logged.
     */
    override fun onHandleMethod(method: Method) {
        when {
            method is OpenSelectionMethod -> {
                // Shows the first nested create-and-bind template that is a SelectionTemplate; if
                // none is found, nothing happens.
                method.methods()
                    .mapNotNull { it as? CreateAndBindStandaloneContainerMethod }
                    .mapNotNull { it.template() as? SelectionTemplate }
                    .firstOrNull()
                    ?.let { displaySelector(it) }
            }
            method is ConfirmSelectionMethod -> {
                // Builds one method from the skill path and the merged parameters, then saves it
                // as a one-element list in ARG_INITIAL_METHODS. Later refreshes and base-URL
                // lookups use this replacement; the view model key was already fixed when the view
                // model was first created.
                buildSkillMethod(skyFireConfigurationProvider) {
                    skillPath = method.skillPath()
                    queryParams += ((selectedArgs ?: emptyMap()) + method.parameters()).toMap()
                }.let {
                    arguments?.putString(ARG_INITIAL_METHODS, Mapper.instance.writerFor(
                        Mapper.instance.typeFactory.constructCollectionType(List::class.java, Method::class.java)
                    ).writeValueAsString(listOf(it)))
                }
                // Setting the template to null notifies templateObserver while started, so
                // subclasses can see onTemplateChanged with no template before the refetched one
                // arrives.
                resetTemplate()
                fetchInitialMethods()
            }
            method is ChangeSelectionMethod -> {
                // Replaces the previous selection as a whole instead of merging into it.
                selectedArgs = method.parameters().toMap()
            }
            method is NavigateToExternalUriMethod -> {
                // The new-task flag is set on the intent. Any failure, such as an unparsable URI
                // or no activity to handle it, is logged and not rethrown.
                try {
                    val uri = method.uri().toUri()
                    Intent(Intent.ACTION_VIEW, uri).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }.also {
                        startActivity(it)
                    }
                } catch (e: Exception) {
                    logger.error("Unable to open URL ${method.uri()}", e)
                }
            }
            method is ShowUpsellMethod -> upsellProvider.showUpsell(context, method.playableContent(), method.name())
            method is ToggleButtonMethod -> {
                // Stops early when there is no widget id or when the current template has no
                // element with that id. Otherwise the state is updated in three places: the model
                // element, the visible button tagged with the id, and a local broadcast to other
                // listeners in the app process. A null isActive becomes false in the first two,
                // while the broadcast carries the raw value.
                val widgetId = method.widgetId() ?: return
                val element = template.value?.findElementById(widgetId) ?: return

                // Update underlying element
                (element as? ButtonElement)?.setValue("isActive", method.isActive() ?: false)

                // Update current screen if visible
                val view = view?.findViewWithTag<View>(method.widgetId())
                (view as? BaseButton)?.let {
                    (view as? BaseButton)?.isActive = method.isActive() ?: false
                }
                // Broadcast Intent
                Intent().apply {
                    setAction(Constants.TOGGLE_ARTIST_INTENT)
                    putExtra(Constants.WIDGET_ID_KEY, widgetId)
                    putExtra(Constants.IS_ACTIVE_KEY, method.isActive())
                }.also { intent ->
                    context?.let { context ->
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                }
            }
            method is TriggerExternalPlaybackMethod -> {
                playTracks(method)
            }
            method is TriggerExternalContextMenuMethod -> {
                onTriggerExternalContextMenu(method)
            }
            method is TriggerExternalGenericPlaybackMethod -> {
                // A null content list is ignored.
                method.content()?.let { content ->
                    onTriggerExternalGenericPlayback(content, method.startingIndex())
                }
            }
            method is TriggerExternalActionMethod -> {
                // A missing context map is passed as an empty map.
                onTriggerExternalAction(method.name(), method.context() ?: emptyMap())
            }
            method is PreFetchMethod -> {
                // The prefetch base is the host of the first InvokeHttpSkillMethod among the
                // initial methods. If there is no such method, only a warning is logged, and null
                // items do nothing.
                method.items()?.let { items ->
                    getSkyfireHttpBaseUrl()?.let { baseUrl ->
                        playbackProvider.prefetchVideoStoriesForPlayback(items, baseUrl)
                    } ?: run {
                        logger.warn("Empty Base Url found from skill methods")
                    }
                }
            }
            else -> logger.warn("Don't know how to handle method '$method'")
        }
    }


    /**
     * Parses the arguments again on each call and returns only the host part of the URL, without
     * scheme or path.
     */
    private fun getSkyfireHttpBaseUrl() : String ?  {
        val methods : List<Method> = arguments?.getString(ARG_INITIAL_METHODS)?.let {
            Mapper.instance.readValue<List<Method>>(
                it,
                Mapper.instance.typeFactory.constructCollectionType(List::class.java, Method::class.java)
            )
        } ?: emptyList<Method>()

        val skyfireMethod = methods
            .mapNotNull{it as? InvokeHttpSkillMethod}
            .firstOrNull()
        return skyfireMethod?.let { URL(it.url()).host }
    }

    /**
     * Stores the skill path of the first InvokeHttpSkillMethod in the arguments, or removes it
     * when there is none, so that onTemplateChangedWrapper can later record rendering against the
     * same path. Absent arguments still dispatch an empty list.
     */
    protected open fun fetchInitialMethods() {
        val methods : List<Method> = arguments?.getString(ARG_INITIAL_METHODS)?.let {
            Mapper.instance.readValue<List<Method>>(
                it,
                Mapper.instance.typeFactory.constructCollectionType(List::class.java, Method::class.java)
            )
        } ?: emptyList()

        val skillPath = getSkillPath {
            getSkillPathFromMethods(methods)
        }
        skillLatencyTracker.request(skillPath)

        // Enqueue initial methods
        skyFireApplication.dispatchMethods(listenerId, methods)
    }
    /**
     * Every style sheet change calls the hook, which does nothing unless a subclass overrides it.
     */
    private val styleSheetObserver = Observer<StyleSheet> {
        onStyleSheetChanged()
    }

    private val templateObserver = Observer<T> {
        if (!suppressTemplateChange && elementBindingProvider.dispatcherContext != null) {
            onTemplateChangedWrapper()
        }
    }

    override fun onCreateTemplate(template: T) {
        // While started, this setValue triggers onTemplateChanged before the onCreated methods are
        // dispatched.
        viewModel.getTemplate().value = template

        skyFireApplication.dispatchMethods(listenerId, template.onCreated())
    }

    /**
     * Stores a template without triggering onTemplateChanged here; other observers of the LiveData
     * are still notified.
     */
    open fun overrideViewModelTemplate(template: T) {
        suppressTemplateChange = true
        viewModel.getTemplate().value = template
        suppressTemplateChange = false
    }

    override fun onBindTemplate(template: T) {
        viewModel.getTemplate().value = template

        skyFireApplication.dispatchMethods(listenerId, template.onBound())

        dispatchOnViewed()
    }

    private fun displaySelector(template: SelectionTemplate) {
        // Shown as a dialog carrying the template serialized into its arguments. While
        // fragmentManager is null, nothing is shown.
        SelectionFragment().apply {
            dispatcherContext = this@TemplateFragment
            arguments = Bundle().apply {
                putString("com.amazon.music.skyfire.ui.Template", Mapper.objectToString(template))
            }
        }.also {
            fragmentManager?.let { fragmentManager ->
                it.show(fragmentManager, TAG_SELECTION_FRAGMENT)
            }
        }
    }

    private fun dispatchOnViewed() {
        template.value?.let { template ->
            skyFireApplication.dispatchMethods(listenerId, template.onViewed())
        }
    }

    final override fun getSkyFireApplication(): SkyFireApplication = skyFireProvider.skyFireApplication

    /**
     * Returns early when detached. The provider gets the first chance to handle the action and
     * receives the view tagged with the application tag, which may be null. REFRESH_SELF is the
     * only fallback handled here, and it refetches the initial methods.
     */
    open fun onTriggerExternalAction(action: String, args: Map<String, String>) {
        val context = this.context ?: return

        if (externalActionProvider.handleAction(context, action, args, view?.findViewWithTag(skyFireApplication.tag))) {
            // Handled
            return
        }

        when (action) {
            "REFRESH_SELF" -> fetchInitialMethods()
            else -> logger.warn("Don't know how to handle external action '$action'")
        }
    }

    open fun onTriggerExternalGenericPlayback(content: List<PlayableContent>, startingIndex: Int) {
        // The first item decides the path. A Video plays the whole list as video stories from
        // startingIndex. Otherwise two or more items are queued as tracks and startingIndex is not
        // used, one item plays alone, and an empty list plays nothing.
        if (content.firstOrNull() is Video) {
            playbackProvider.playVideoStories(context as FragmentActivity, content as List<Video>, startingIndex)
        } else if (content.size > 1) {
            // Queue of tracks
            playbackProvider.playTracks(context as FragmentActivity, content as List<DrateNo.v1_0.Track>)
        } else {
            content.firstOrNull()?.let {
                playbackProvider.play(it, context)
            }
        }

    }
    open fun playTracks(method: TriggerExternalPlaybackMethod) {
        // Null tracks play nothing.
        method.tracks()?.let { tracks ->
            playbackProvider.playTracks(context as FragmentActivity, tracks)
        }
    }

    open fun onTriggerExternalContextMenu(method: TriggerExternalContextMenuMethod) {
        view?.let {
            // Stores the method in the root view's tag, replacing any earlier tag, so that
            // onCreateContextMenu can read it back.
            it.tag = method
            activity?.openContextMenu(it)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        val context = this.context ?: return

        // Retrieve context menu method from view tag
        val method = v.tag as? TriggerExternalContextMenuMethod ?: return

        contextMenuProvider.openMenu(context, menu, method)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The result of super is ignored, so the provider alone decides whether the item was
        // handled.
        super.onContextItemSelected(item)

        return contextMenuProvider.onMenuItemSelected(item)
    }

    open fun onStyleSheetChanged() {

    }

    /**
     * Calls fetchInitialMethods, so subclass overrides of it apply here too.
     */
    fun refresh() {
        fetchInitialMethods()
    }


    abstract fun onTemplateChanged()

    protected fun onTemplateChangedWrapper() {
        // Uses the skill path stored by the last fetch, which may be null.
        skillLatencyTracker.rendering(getSkillPath())
        onTemplateChanged()
    }

    /**
     * The first access creates the view model, so the arguments must already be set by then.
     */
    protected val template: LiveData<T>
        get() = viewModel.getTemplate()

    protected fun getStyleSheet(): StyleSheet? {
        // Null until a style sheet has been loaded.
        return styleSheetProvider.styleSheet.value
    }

    protected fun resetTemplate() {
        viewModel.getTemplate().value = null
    }

    private val selectionFragment : SelectionFragment?
        get() {
            // Null while the fragment has no fragment manager or no selection dialog is showing.
            return fragmentManager?.findFragmentByTag(TAG_SELECTION_FRAGMENT) as? SelectionFragment
        }

    /**
     * Retrieves the path of the currently operating skill.
     *
     * When a default value provider is given, its value is stored in the arguments and returned.
     */
    fun getSkillPath(defaultValueProvider: (() -> String?)? = null): String? {
        // Without a provider this returns the stored value. With a provider, the provider's result
        // replaces the stored value: "a/b" is stored and returned, after which getSkillPath()
        // returns "a/b", while null removes the key.
        val storedValue = arguments?.getString(CURRENT_SKILL_PATH)
        if (defaultValueProvider == null) {
            return storedValue
        }
        return defaultValueProvider().also { newValue ->
            if (newValue == null) {
                arguments?.remove(CURRENT_SKILL_PATH)
            } else {
                arguments?.putString(CURRENT_SKILL_PATH, newValue)
            }
        }
    }

    private fun getSkillPathFromMethods(methods: List<Method>): String? {
        return methods
            .mapNotNull { it as? InvokeHttpSkillMethod }
            .firstOrNull()
            ?.let {
                // Returns null when the list has no InvokeHttpSkillMethod.
                SkillPathUtils.getSkillPath(it.url())
            }
    }

    companion object {
        /**
         * displaySelector uses the same tag to show the dialog and selectionFragment uses it to
         * find the dialog, so both must match.
         */
        const val TAG_SELECTION_FRAGMENT = "com.amazon.music.skyfire.ui.fragment.TemplateFragment.SelectionFragment"

        /**
         * Initial methods will be attempted if template is null
         */
        const val INITIAL_METHOD_BEHAVIOR_DEFAULT = 0

        /**
         * Initial methods will always be attempted
         */
        const val INITIAL_METHOD_BEHAVIOR_ALWAYS = 1

        /**
         * Initial methods will never be attempted
         */
        const val INITIAL_METHOD_BEHAVIOR_NEVER = 2

        const val NAVIGATION_DEFAULT = 0

        const val NAVIGATION_AVOID_REDUNDANT = 1

        /**
         * Bundle argument - defines the id of the screen and governs view model persistence
         */
        const val ARG_SCREEN_ID = "com.amazon.music.skyfire.ui.ScreenId"

        /**
         * Bundle argument - defines how to handle navigation
         */
        const val ARG_NAVIGATION_BEHAVIOR = "com.amazon.music.skyfire.ui.NavigationBehavior"

        /**
         * Bundle argument - defines how to handle initial methods
         */
        const val ARG_INITIAL_METHOD_BEHAVIOR = "com.amazon.music.skyfire.ui.MethodBehavior"

        /**
         * Bundle argument - defines the stringified Skyfire methods
         */
        const val ARG_INITIAL_METHODS = "com.amazon.music.skyfire.ui.InitialMethods"

        /**
         * Allows view model persistence behavior to be defined
         */
        const val ARG_VIEW_MODEL_PERSISTENCE_BEHAVIOR = "com.amazon.music.skyfire.ui.ViewModelPersistenceBehavior"

        /**
         * View model persistence behavior will reflect the lifecycle of the fragment
         */
        const val VIEW_MODEL_PERSISTENCE_BEHAVIOR_DEFAULT = 0

        /**
         * View model persistence behavior will reflect the lifecycle of the activity
         */
        const val VIEW_MODEL_PERSISTENCE_BEHAVIOR_ACTIVITY = 1

        /**
         * Bundle key - contains the current skill path.
         */
        private const val CURRENT_SKILL_PATH = "com.amazon.music.skyfire.ui.CurrentSkillPath"
    }
}
