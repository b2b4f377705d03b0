/*
 * Maps a language code to a localized display name for the language a recording is performed in.
 * The lookup takes two steps. First the code selects an Android string resource id from a fixed
 * table. Then the context's resources resolve that id for their current configuration, so the same
 * code can yield different text under different app locales. A null code or any code not in the
 * table gives null rather than an exception, so callers must allow for a missing name.
 */
package com.amazon.music.find.utils

import android.content.Context

import com.amazon.music.find.R

/**
 * Provides Language Name from keys
 */
object LanguageOfPerformanceUtils {

    /**
     * Keys are lowercase two-letter codes and values are string resource ids, not text. Keys must
     * match exactly: "fr" resolves to the French name, but "FR" or "fr-CA" is not a key, so the
     * lookup returns null without touching resources. To support another language, add both a key
     * here and the string resource it names. In mapOf, a repeated key silently keeps only its last
     * pair.
     */
    private val STRING_ID_MAP = mapOf(
        "en" to R.string.language_of_performance_english,
        "es" to R.string.language_of_performance_spanish,
        "fr" to R.string.language_of_performance_french,
        "de" to R.string.language_of_performance_german,
        "pt" to R.string.language_of_performance_portuguese,
        "ja" to R.string.language_of_performance_japanese,
        "it" to R.string.language_of_performance_italian,
        "hi" to R.string.language_of_performance_hindi,
        "ru" to R.string.language_of_performance_russian,
        "zh" to R.string.language_of_performance_chinese,
        "ko" to R.string.language_of_performance_korean,
        "tr" to R.string.language_of_performance_turkish,
        "el" to R.string.language_of_performance_modern_greek,
        "sv" to R.string.language_of_performance_swedish,
        "pl" to R.string.language_of_performance_polish,
        "id" to R.string.language_of_performance_indonesian,
        "hr" to R.string.language_of_performance_croatian,
        "ar" to R.string.language_of_performance_arabic,
        "fi" to R.string.language_of_performance_finnish,
        "vi" to R.string.language_of_performance_vietnamese,
        "pa" to R.string.language_of_performance_punjabi,
        "ta" to R.string.language_of_performance_tamil,
        "nl" to R.string.language_of_performance_dutch,
        "tl" to R.string.language_of_performance_tagalog,
        "bn" to R.string.language_of_performance_bengali,
        "no" to R.string.language_of_performance_norwegian,
        "la" to R.string.language_of_performance_latin,
        "hu" to R.string.language_of_performance_hungarian,
        "cs" to R.string.language_of_performance_czech,
        "da" to R.string.language_of_performance_danish,
        "ms" to R.string.language_of_performance_malay,
        "th" to R.string.language_of_performance_thai,
        "te" to R.string.language_of_performance_telugu,
        "he" to R.string.language_of_performance_hebrew,
        "mr" to R.string.language_of_performance_marathi,
        "af" to R.string.language_of_performance_afrikaans,
        "ro" to R.string.language_of_performance_romanian,
        "ca" to R.string.language_of_performance_catalan,
        "br" to R.string.language_of_performance_breton,
        "sr" to R.string.language_of_performance_serbian,
        "zu" to R.string.language_of_performance_zulu,
        "fa" to R.string.language_of_performance_persian,
        "uk" to R.string.language_of_performance_ukranian,
        "sa" to R.string.language_of_performance_sanskrit,
        "ml" to R.string.language_of_performance_malayalam,
        "kn" to R.string.language_of_performance_kannada,
        "sk" to R.string.language_of_performance_slovak,
        "ln" to R.string.language_of_performance_lingala,
        "ur" to R.string.language_of_performance_urdu,
        "is" to R.string.language_of_performance_icelandic,
        "bg" to R.string.language_of_performance_bulgarian,
        "gu" to R.string.language_of_performance_gujarati,
        "sw" to R.string.language_of_performance_swahili,
        "ia" to R.string.language_of_performance_interlingua,
        "eu" to R.string.language_of_performance_basque,
        "az" to R.string.language_of_performance_azerbaijani,
        "lv" to R.string.language_of_performance_latvian,
        "xh" to R.string.language_of_performance_xhosa,
        "or" to R.string.language_of_performance_oriya,
        "si" to R.string.language_of_performance_sinhala,
        "ne" to R.string.language_of_performance_nepali,
        "sq" to R.string.language_of_performance_albanian,
        "sl" to R.string.language_of_performance_slovenian,
    )

    /**
     * get localized language of performance names from keys
     */
    fun getLanguageOfPerformanceString(context: Context, languageCode: String?) =
        languageCode?.let { STRING_ID_MAP[it] }?.let { context.resources.getString(it) }
}
