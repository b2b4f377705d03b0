/*
 * Pairs an optional context type with a required string value and gives the pair value equality:
 * equals and hashCode both use the two fields, so seedContext lists inside QueueSeedContextInput
 * compare entry by entry.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.SeedContextTypeEnum

class SeedContextInput constructor(contextType: SeedContextTypeEnum?, contextValue: String){
    val contextType: SeedContextTypeEnum?
    val contextValue: String


    init {
        this.contextType = contextType
        this.contextValue = contextValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeedContextInput) return false
        if (contextType != other.contextType) return false
        if (contextValue != other.contextValue) return false
        return true
    }

    /**
     * A null type counts as 0, so a null type with value hash v gives 0·31 + v = v.
     */
    override fun hashCode(): Int = (contextType?.hashCode() ?: 0) * 31 + contextValue.hashCode()

    override fun toString(): String = "SeedContextInput(contextType=$contextType, contextValue=$contextValue)"
}
