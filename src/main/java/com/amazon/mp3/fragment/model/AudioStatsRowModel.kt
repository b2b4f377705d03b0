/*
 * One audio stats row as a title and value pair; either may be null.
 */
package com.amazon.mp3.fragment.model

data class AudioStatsRowModel(val propertyTitle: String?, val propertyValue: String?) {
}
