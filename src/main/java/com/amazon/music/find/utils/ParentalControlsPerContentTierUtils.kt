package com.amazon.music.find.utils

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.find.common.ParentalControlItem
import com.amazon.music.platform.find.common.ParentalControlsPerContentTier

/**
 * Utility class for parental controls related operations
 */
object ParentalControlsPerContentTierUtils {
    /**
     * conversion from ContentAccessType Map to Platform
     */
    fun convertContentAccessTypeExplicitMap(explicitMap: Map<ContentAccessType, Boolean>): ParentalControlsPerContentTier =
        ParentalControlsPerContentTier(
            explicitMap.mapNotNull { entry ->
                ContentTierUtils.convertFromContentAccessType(entry.key)?.let { contentTier ->
                    ParentalControlItem(contentTier, entry.value)
                }
            }
        )
}
