package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.CompositeActionStrategyActionTypeEnum

/**
 * This type contains information to determine the action to take if skipLimit has been met based on the user's action(s)
 * @property actionType type of the action
 * @property skipLimitIOTAction a SkipLimitIOTAction object
 */
data class CompositeActionStrategy(
    val actionType: CompositeActionStrategyActionTypeEnum,
    val skipLimitIOTAction: SkipLimitIOTAction?
)
