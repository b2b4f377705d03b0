package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum

/**
 * A single action strategy.
 *
 * @property actionType Denotes which of the other action properties should be specified.
 * @property upsellAction The upsell action strategy.
 * @property booleanAction A boolean denoting whether or not the corresponding action should be taken.
 */
@Suppress("CanBeParameter")
class SingleActionStrategy(
        val actionType: SingleActionStrategyActionTypeEnum,
        val upsellAction: UpsellAction? = null,
        val booleanAction: Boolean? = null,
) {

    /**
     * booleanAction is a nullable Boolean, so null, false and true are three distinct values here.
     */
    override fun equals(other: Any?): Boolean {
        // self check
        if (this === other) return true
        // null check
        if (other !is SingleActionStrategy) return false
        if (actionType != other.actionType) return false
        if (upsellAction != other.upsellAction) return false
        if (booleanAction != other.booleanAction) return false
        return true
    }

    override fun hashCode(): Int {
        var result = actionType.hashCode()
        result = 31 * result + (upsellAction?.hashCode() ?: 0)
        // A null booleanAction adds 0. On the JVM, false hashes to 1237 and true to 1231, so all
        // three states hash apart.
        result = 31 * result + (booleanAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SingleActionStrategy(" +
                "actionType=$actionType, " +
                "upsellAction=$upsellAction, " +
                "booleanAction=$booleanAction" +
                ")"
    }
}
