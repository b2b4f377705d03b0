/*
 * Supplies a list of performance language strings; the list itself is nullable.
 */
package com.amazon.music.views.library.providers

interface LanguageOfPerformancesProvider {
    val languageOfPerformances: List<String>?
}
