package com.amazon.music.views.library.models.base

import androidx.lifecycle.MutableLiveData
import com.amazon.music.views.library.recyclerview.adapters.BaseModelChange
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Base item rendered in a recycler view. This base class provides the [viewReferenceId] and [tags] which are
 * wired into the common path for [UniversalAdapter]. All view types in the /models/ module should extend this class
 * so that changes can flow down through the view hierarchy through that common base class
 *
 * @param viewReferenceId View reference id of the item
 * @param tags String tags rendered on top of the view item
 */
abstract class BaseViewModel protected constructor(val viewReferenceId: String?, tags: List<String>? = null) {

    /**
     * A set of instance-specific changes (payloads) which are passed to the [RecyclerView.Adapter.onBindViewHolder] call
     */
    internal val payloads = Collections.synchronizedSet(mutableSetOf<Int>())

    /**
     * The [Channel] reference from [UniversalAdapter]. When [notifyChanged] is called chances are the [adapterRef] and
     * [contextScope] are also set to send data back to.
     */
    private var updateChannel: WeakReference<Channel<BaseModelChange<BaseViewModel>>>? = null

    /**
     * The reference to the [UniversalAdapter] instance. When [notifyChanged] is called chances are the [adapterRef] and
     * [contextScope] are also set to send data back to.
     */
    private var adapterRef: WeakReference<UniversalAdapter>? = null

    /**
     * The reference to a [CoroutineScope] which is used in the [notifyChanged] function. When [notifyChanged] is
     * called chances are the [adapterRef] and [contextScope] are also set to send data back to.
     */
    internal var contextScope: WeakReference<CoroutineScope>? = null

    /**
     * Simple [MutableLiveData] property to tell each view holder's observer that some changes had occurred which
     * could affect the bound item in some way.
     */
    private val changeObservable: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Get the [changeObservable] property to be observed to handle view item changes
     */
    internal val changedObservable: MutableLiveData<Int> get() = changeObservable

    /**
     * The [CoroutineContext] used in the [notifyChanged] to send data back on the [Channel]
     */
    private val coroutineContext = Dispatchers.IO + SupervisorJob()

    open var tags: List<String>? = tags

    /**
     * Assign the [updateChannel] property
     *
     * @param updateChannel the generic [Channel] used to submit data back to the [UniversalAdapter]. These [Channel]s
     * are used to transfer data from the [UniversalAdapter] to marked items.
     */
    internal fun setModelChangeChannel(updateChannel: Channel<BaseModelChange<BaseViewModel>>) {
        // Channel, adapter and scope are held weakly, so a model that outlives them does not keep
        // them reachable.
        this.updateChannel = WeakReference(updateChannel)
    }

    /**
     * Assign the [adapterRef] property so that [BaseModelChange] objects can be created correctly when needed
     *
     * @param adapter the [RecyclerView.Adapter] reference
     */
    internal fun setAdapterRef(adapter: UniversalAdapter) {
        adapterRef = WeakReference(adapter)
    }

    /**
     * Set the context scope used when [notifyChanged] is invoked and sends a [BaseModelChange] via a [CoroutineScope]
     */
    internal fun setContextScope(scope: CoroutineScope) {
        contextScope = WeakReference(scope)
    }

    /**
     * Called when an adapter-specific payload should take place. Use this function to add integer constants for easier
     * readability in the local payloads. If the [Channel] and [CoroutineScope] are set, the change is sent to the
     * [UniversalAdapter], otherwise the [changeObservable] is notified
     *
     * @param payload an integer signal which gives a hint the [UniversalAdapter] on how to handle the update
     */
    protected open fun notifyChanged(payload: Int) {
        // The payload is stored before dispatch on both paths. The set is synchronized for
        // concurrent callers, and a repeated payload is kept once.
        payloads.add(payload)
        // If either the channel or the scope is unset or already collected, it falls back to
        // LiveData. postValue may be called off the main thread, and -1 is the value always
        // posted.
        if (updateChannel?.get() == null || contextScope?.get() == null) {
            changeObservable.postValue(-1)
        } else {
            // Passing a Job in the launch context makes this coroutine a child of this model's
            // SupervisorJob, not of the scope's job. Cancelling the scope therefore does not
            // cancel a pending send.
            contextScope?.get()?.launch(coroutineContext) {
                sendBaseModelChange()
            }
        }
    }

    /**
     * Send a [BaseModelChange] event to the [UniversalAdapter] via the [Channel]
     */
    private suspend fun sendBaseModelChange() {
        // Each weak reference is read again inside the coroutine because it may have been cleared
        // since notifyChanged checked it. If any is missing, the change is dropped without a
        // signal.
        val updateChannel = updateChannel?.get() ?: return
        // send on a closed channel throws, so a closed channel skips the change instead.
        if (updateChannel.isClosedForSend) {
            return
        }
        val adapter = adapterRef?.get() ?: return
        val baseModelChange = BaseModelChange(this, adapter, -1)
        // send suspends until the channel accepts the change, depending on its capacity.
        updateChannel.send(baseModelChange)
    }

    /**
     * Check for equality based on the underlying [viewReferenceId]
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BaseViewModel

        // Equality is class plus viewReferenceId; two models of the same class that both have a
        // null id are equal.
        if (viewReferenceId != other.viewReferenceId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, matching equals for null ids.
        return viewReferenceId?.hashCode() ?: 0
    }

    /**
     * Check for any important differences between current item and [newModelState] after a swap, this is so local state
     * of the items isn't broken and can be corrected later
     */
    open fun checkForChanges(newModelState: BaseViewModel) {}

    /**
     * Function usually used for a normal [equals] check but also allows more freedom for a [D]ata differs and a
     * [I]tem differs in terms of [DiffUtil]
     *
     * @param other the object to be compared against this instance
     * @see DiffUtil
     */
    open fun areItemsTheSame(other: Any?): Boolean = equals(other)
}
