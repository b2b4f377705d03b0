package com.amazon.podcast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A singleton class that holds a map of Template.
 */
public enum TemplateCache {
  /**
   * Entries stay for the life of the process until delete or keep removes them.
   */
  INSTANCE;

  private static final String TAG = TemplateCache.class.getSimpleName();
  private static final Logger logger = LoggerFactory.getLogger(TAG);

  private final Map<String, TemplateCacheEntry> cache = new HashMap<>();

  /**
   * Given a key, return its corresponding Template from cache, or
   * return null if it does not exist.
   *
   * @param key a {@link String} representing the key
   * @return the template or null
   */
  public TemplateCacheEntry read(final String key) {
    return cache.get(key);
  }

  /**
   * Add Template to the cache.
   *
   * @param key the key
   * @param value the cache entry
   */
  public void write(final String key, final TemplateCacheEntry value) {
    cache.put(key, value);
  }

  /**
   * Keep the elements whose keys match the given keys, and alert templates.
   *
   * @param keys the keys to keep
   */
  public void keep(final Set<String> keys) {
    // Keys are collected first and removed afterwards, because removing while iterating the keySet
    // view would throw ConcurrentModificationException.
    final Set<String> keySet = cache.keySet();
    Set<String> keysToRemove = new HashSet<>();

    for (String key : keySet) {
      // Alert templates are always kept, even when their key is absent from keys.
      if (!keys.contains(key) && !cache.get(key).isAlertTemplate()) {
        keysToRemove.add(key);
      }
    }

    for (String key : keysToRemove) {
      TemplateCacheEntry value = cache.get(key);

      if (value == null) {
        continue;
      }

      String className = value.getTemplate().getClass().getSimpleName();
      logger.debug("Removing template {}", className);
      cache.remove(key);
    }
  }

  /**
   * Delete entry associated with given key.
   * @param key the key
   */
  public void delete(final String key) {
    cache.remove(key);
  }
}
