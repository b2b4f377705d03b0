/*
 * Builds UniversalAdapter instances and keeps their items refreshed when a BaseViewModel reports a
 * change, using one of two routes. If useOptimizedObservable is set and a lifecycleScope is given,
 * each model receives the shared channel, the scope and the adapter, and a loop on the main
 * dispatcher drains the channel into notifyModelChanged. Otherwise each model's changedObservable
 * is observed with the lifecycleOwner. The update methods snapshot the current items, replace the
 * adapter contents, and then remove observers from models that are no longer present. onCleanup
 * cancels the channel, the launched work and the scope, and drops the lifecycle owner.
 */
package com.amazon.music.views.library.recyclerview

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.recyclerview.adapters.BaseModelChange
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext

open class BaseViewModelAdapterProvider @JvmOverloads constructor(
    private var lifecycleOwner: LifecycleOwner?,
    private var itemMovedListener: UniversalAdapter.ItemMovedListener? = null,
    val lifecycleScope: CoroutineScope? = null,
    private val useOptimizedObservable: Boolean = false,
) {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others, and onCleanup
     * cancels all of its children.
     */
    private var coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    internal var updatedPayloadChannel: Channel<BaseModelChange<BaseViewModel>>? = Channel()

    init {
        if (useUpdateChannel() && lifecycleScope != null) {
            // The receive loop runs on the main dispatcher because notifyModelChanged changes the
            // adapter.
            lifecycleScope.launch(coroutineContext + Dispatchers.Main) {
                startChannelForUpdates()
            }
        }
    }

    private suspend fun startChannelForUpdates() {
        while (true) {
            // The loop ends once onCleanup nulls the channel or the channel is closed. A failed
            // receive, cancellation included, is only logged, so a cancelled channel exits on the
            // next pass.
            val channel = updatedPayloadChannel ?: return
            if (channel.isClosedForReceive) {
                return
            }
            try {
                channel.receive()?.apply {
                    adapter.notifyModelChanged(model, payload)
                }
            } catch (e: Exception) {
                LoggerFactory.getLogger(TAG).debug("Error in receiving payload change $e")
            }
        }
    }

    @Synchronized
    fun getAdapter(
        models: List<BaseViewModel>,
        vararg binders: UniversalBinder<*, *>?
    ): UniversalAdapter = UniversalAdapter(*binders).also {
        it.setItemMovedListener(itemMovedListener)
        it.allowRebind(true)
        addItems(it, models)
    }

    @Synchronized
    open fun addItems(
        adapter: UniversalAdapter,
        models: List<BaseViewModel>,
        diffResult: DiffUtil.DiffResult? = null,
    ) {
        // Only the items the adapter reports as added get change tracking. If that result is not a
        // list, the safe cast gives null and nothing is wired.
        val newItems = adapter.addItems(models, diffResult)
        setupChangeObservableForModels(adapter, newItems as? List<BaseViewModel>)
    }

    protected fun setupChangeObservableForModels(
        adapter: UniversalAdapter,
        models: List<BaseViewModel>?,
    ) {
        if (useUpdateChannel()) {
            // On the channel route the wiring runs asynchronously in the IO context, so it may
            // finish after this call returns.
            lifecycleScope?.launch(context = coroutineContext) {
                models?.forEach { item ->
                    updatedPayloadChannel?.let { item.setModelChangeChannel(it) }
                    item.setContextScope(lifecycleScope)
                    item.setAdapterRef(adapter)
                }
            }
        } else {
            models?.forEach { item -> observeModelChange(adapter, item) }
        }
    }

    @Synchronized
    fun updateItems(
        adapter: UniversalAdapter,
        models: List<BaseViewModel>,
    ) {
        // Remember the current models so observers of dropped ones can be cleared
        val previousModels = if (useUpdateChannel()) null else {
            // The snapshot is needed only on the observer route, where observers must be removed
            // by hand. For example, with items {A,B,C} and new models {B,D}, the leftover set is
            // {A,C}: their observers are cleared and B keeps its own.
            mutableSetOf<Any>(adapter.getItems().size).also {
                it.addAll(adapter.getItems())
            }
        }
        adapter.clear(false)
        addItems(adapter, models)
        previousModels?.let {
            it.removeAll(adapter.getItems())
            clearOldObservables(it)
        }
    }

    fun removeItems(
        adapter: UniversalAdapter,
        models: List<BaseViewModel>,
    ) {
        // Remember the current models so observers of dropped ones can be cleared
        val previousModels = if (useUpdateChannel()) null else {
            // Whatever stays in this set after the remaining items are subtracted is exactly the
            // set of removed models.
            adapter.getItems().toMutableSet()
        }
        adapter.removeItems(models)
        previousModels?.let {
            it.removeAll(adapter.getItems().toSet())
            clearOldObservables(it)
        }
    }

    @Synchronized
    open fun updateItemsInRange(
        adapter: UniversalAdapter,
        models: List<BaseViewModel>,
        positionStart: Int,
        itemCount: Int
    ) {
        // Remember the current models so observers of dropped ones can be cleared
        val previousModels = if (useUpdateChannel()) null else {
            mutableSetOf<Any>(adapter.getItems().size).also {
                it.addAll(adapter.getItems())
            }
        }
        adapter.clear(false)
        adapter.updateItemsInRange(models, positionStart, itemCount)
        // Only the models passed in are wired, not every item in the adapter.
        setupChangeObservableForModels(adapter, models)
        previousModels?.let {
            it.removeAll(adapter.getItems())
            clearOldObservables(it)
        }
    }

    @Synchronized
    fun updateItems(
        adapter: UniversalAdapter,
        models: List<BaseViewModel>,
        diffUtilCallback: DiffUtil.Callback,
        detectMoves: Boolean,
    ) {
        // Remember the current models so observers of dropped ones can be cleared
        val previousModels = if (useUpdateChannel()) null else {
            mutableSetOf<Any>(adapter.getItems().size).also {
                it.addAll(adapter.getItems())
            }
        }

        // The diff is computed on the computation scheduler and applied on the main thread, so the
        // adapter changes after this method returns. The snapshot above reflects the items at call
        // time.
        Observable.create<DiffUtil.DiffResult> { e ->
            e.onNext(DiffUtil.calculateDiff(diffUtilCallback, detectMoves))
            e.onCompleted()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    adapter.clear(false)
                    addItems(adapter, models, result)
                    previousModels?.let {
                        // Keep the observers of models that are still in the adapter
                        it.removeAll(adapter.getItems())
                        clearOldObservables(it)
                    }
                },
                { error ->
                    updateItems(adapter, models) // Fail safe to always set list
                    Log.e(
                        TAG,
                        "There is an error occurred during DiffUtil calculation. The message: ${error.message}"
                    )
                }
            )
    }

    private fun observeModelChange(adapter: UniversalAdapter, model: BaseViewModel) {
        // When there is no lifecycleOwner, for example after onCleanup, no observer is added. Null
        // payloads are ignored.
        lifecycleOwner?.let {
            model.changedObservable.observe(it) { payload ->
                payload?.apply {
                    adapter.notifyModelChanged(model, payload)
                }
            }
        }
    }

    /**
     * Only BaseViewModel entries are handled, and every observer registered with the owner on each
     * one is removed.
     */
    protected fun clearOldObservables(previousModels: Set<*>) {
        previousModels.forEach { model ->
            if (model is BaseViewModel) {
                lifecycleOwner?.let { owner ->
                    model.changedObservable.removeObservers(owner)
                }
            }
        }
    }

    /**
     * Both the flag and a scope are required. Without a scope, observation falls back to the
     * lifecycleOwner even if the flag is set.
     */
    protected fun useUpdateChannel(): Boolean = useOptimizedObservable && lifecycleScope != null

    fun onCleanup() {
        // The channel is cancelled first so the receive loop sees it closed and stops. After that
        // the child jobs are cancelled, and then the whole lifecycleScope that was passed in.
        updatedPayloadChannel?.cancel()
        coroutineContext.cancelChildren()
        lifecycleScope?.cancel()
        updatedPayloadChannel = null
        lifecycleOwner = null
    }

    companion object {
        private val TAG: String? = BaseViewModelAdapterProvider::class.simpleName
    }
}
