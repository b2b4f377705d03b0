/*
 * Loads car-detection data from app assets: a plain text file of names becomes a set, and a JSON
 * array of regex entries becomes compiled patterns tagged with a type. Both loaders log failures
 * and return null instead of throwing, so callers must handle a missing result.
 */
package com.amazon.mp3.auto.carmode.detection

import android.content.Context
import com.amazon.mp3.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.regex.Pattern

/**
 * Utility class that loads data from raw detection assets (e.g. regexes and car name txt files) in order to help detect when the user is in car
 */
class CarDetectionDataLoader(private val context: Context) {
    data class RegexFileData(val regex: String, val type: String)
    data class CarDetectionRegex(val pattern: Pattern, val type: String)

    /**
     * Reads every line, drops only zero-length lines (whitespace-only lines stay) and collapses
     * duplicates into a HashSet; only an IOException is turned into null.
     */
    fun loadCarNameTxt(fileName: String): Set<String>? {
        try {
            context.assets.open(fileName).bufferedReader().use { reader ->
                return reader.readLines().filter { it.isNotEmpty() }.toHashSet()
            }
        }
        catch (e: IOException) {
            Log.error(TAG, "Fail to load txt file $fileName due to error", e)
            return null
        }
    }

    fun loadCarRegexJson(fileName: String): List<CarDetectionRegex>? {
        return try {
            // Gson maps each JSON object's regex and type fields onto RegexFileData.
            val rawRegexes: List<RegexFileData> = context.assets.open(fileName).bufferedReader().use { Gson().fromJson(it, object : TypeToken<List<RegexFileData>>() {}.type) }
            rawRegexes.mapNotNull {
                try {
                    // Matching ignores case, including non-ASCII letters; an entry whose regex
                    // fails to compile is logged and skipped, so the list can be shorter than the
                    // file.
                    CarDetectionRegex(Pattern.compile(it.regex, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE), it.type)
                } catch (e: Exception) {
                    Log.error(TAG, "Unable to compile regex pattern for vehicle type ${it.type}", e)
                    null
                }
            }
        } catch (e: Exception) {
            // Any read or parse failure makes the whole result null, unlike a single bad regex.
            Log.error(TAG, "Fail to load json file $fileName due to error", e)
            return null
        }
    }

    companion object {
        private val TAG = CarDetectionDataLoader::class.java.simpleName
    }
}
