/*
 * Registers caches in one process-wide map. buildCache turns a URI or a plain name into a
 * configured cache and stores it under the URI host, and getCache fetches it back by that name.
 */
package com.amazon.music.find.cache

import android.net.Uri

import java.util.LinkedHashMap

object CacheManager {
  private val mCaches: MutableMap<String, Cache<*, *>> = LinkedHashMap()
  fun <Key : Any, Value : Any> buildCache(uri: Uri, configurator: ((Cache.Builder<in Key, Value>) -> Unit)? = null): Cache<Key, Value> {
    val cacheBuilder = Cache.Builder<Key, Value>()
    val host = uri.host
    // A null host and a name already in the map both end in CacheException, so each name can be
    // built only once.
    if (host != null && !mCaches.containsKey(host)) {
      val parameters = uri.queryParameterNames
      configureBuilder(cacheBuilder, parameters)
      configurator?.let { it(cacheBuilder) }
      return cacheBuilder.build().also {
        mCaches[host] = it
      }
    } else {
      throw CacheException("Cache $host already exists")
    }
  }
  fun <Key : Any, Value : Any> buildCache(cacheName: String, configurator: ((Cache.Builder<in Key, Value>) -> Unit)? = null): Cache<Key, Value> {
    val uri = Uri.parse("cache://${cacheName}")
    return buildCache(uri, configurator)
  }
  @Suppress("UNCHECKED_CAST")
  fun <Key : Any, Value : Any> getCache(cacheName: String): Cache<Key, Value> {
    // A missing name throws; erased generics mean the cast cannot check the stored key and value
    // types.
    return mCaches[cacheName] as? Cache<Key, Value>
        ?: throw CacheException("Cache $cacheName not found")
  }
  private fun <Key : Any, Value : Any> configureBuilder(builder: Cache.Builder<in Key, Value>, queryParams: Set<String>) {
    // No query parameters are applied to the builder.
  }
}
