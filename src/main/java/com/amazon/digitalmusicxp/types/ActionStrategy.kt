package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum

/**
 * Holds information about strategyType to determine if the action is has a singleActionStrategy or compositeActionStrategy
 * @property strategyType type of the strategy
 * @property singleActionStrategy a SingleActionStrategy object
 * @property compositeActionStrategy a CompositeActionStrategy object
 */
data class ActionStrategy(
    val strategyType: ActionStrategyTypeEnum,
    val singleActionStrategy: SingleActionStrategy? = null,
    val compositeActionStrategy: CompositeActionStrategy? = null
)
