/*
 * Adapts the Capabilities instance given at construction into a no-argument Boolean check for the
 * app display language setting, evaluated on every call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * Rule check of Feature.app_display_language.getRule().
 *
 * <code>receiver.isAppDisplayLangSettingEnabled()</code>
 */
internal class Feature_app_display_language_getRule_1(private val receiver: Capabilities): () -> Boolean {
  override operator fun invoke(): Boolean {
    return receiver.isAppDisplayLangSettingEnabled()
  }
}
