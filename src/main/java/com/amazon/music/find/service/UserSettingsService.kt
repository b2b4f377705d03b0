package com.amazon.music.find.service

/**
 * Search settings kept for the customer.
 */
interface UserSettingsService {
    val lastClearSearchHistoryDate: Long

    fun updateLastClearSearchHistoryDate(lastModifiedAt: Long)
}
