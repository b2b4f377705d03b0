/*
 * Holds two optional next entities, naturalNext and userNext, both defaulting to null.
 */
package com.amazon.digitalmusicxp.types

data class GetNextEntityResponse(
    val naturalNext: EntityResponseTuple? = null,
    val userNext: EntityResponseTuple? = null
)
