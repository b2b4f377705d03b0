package com.amazon.digitalmusicxp.types

/**
 * Actions to take depending on whether any skips remain.
 */
public data class SkipLimitIOTAction(
    public val noSkipsRemainingAction: SingleActionStrategy,
    public val skipsRemainingActionStrategy: SingleActionStrategy,
)
