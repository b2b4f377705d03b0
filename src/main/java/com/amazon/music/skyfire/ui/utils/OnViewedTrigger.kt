/*
 * Dispatches on-viewed methods, sending each HTTP skill call only once per URL for each listener
 * id. Other methods are dispatched every time. URL sets live in an LRU cache holding five
 * listeners, so once a listener is evicted its URLs can fire again.
 */
package com.amazon.music.skyfire.ui.utils

import CoreInterface.v1_0.Method
import IxriRen.v1_0.GlobalInvokeHttpSkillMethod
import android.util.LruCache
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext

class OnViewedTrigger {
    companion object {
        private const val CACHE_SIZE = 5
        private val cache = LruCache<String, MutableSet<String>>(CACHE_SIZE)

        fun emitOnViewed(dispatcherContext: DispatcherContext?, methods: List<Method>) {
            dispatcherContext ?: return
            val listenerId = dispatcherContext.listenerId
            if (cache[listenerId] == null) {
                cache.put(listenerId, LinkedHashSet())
            }
            methods.forEach {
                (it as? GlobalInvokeHttpSkillMethod)?.let { skillMethod ->
                    val recordedUrls = cache[listenerId] as MutableSet<String>
                    if (!recordedUrls.contains(skillMethod.url())) {
                        recordedUrls.add(skillMethod.url())
                        dispatcherContext.dispatch(it)
                    }
                } ?: dispatcherContext.dispatch(it)
            }
        }
    }
}
