package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.UpsellTypeEnum

/**
 * Upsell action.
 *
 * @property upsellType The type of upsell.
 */
public data class UpsellAction(
    public val upsellType: UpsellTypeEnum,
)
