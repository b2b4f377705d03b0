/*
 * Each call makes a new instance, so states must be compared with equals (Kotlin ==) and not by
 * identity (===); equal codes give equal states, and the code is the hash.
 */
package com.valvovik.sye.syeClient.generated.enums

/** A state of the native player, by its code. */
class SyePlayerState private constructor(val value: Int) {

    override fun equals(other: Any?): Boolean = other is SyePlayerState && other.value == value

    override fun hashCode(): Int = value

    override fun toString(): String = "SyePlayerState($value)"

    companion object {
        @JvmStatic
        fun fromValue(value: Int): SyePlayerState = SyePlayerState(value)

        @JvmStatic
        fun a(value: Int): SyePlayerState = fromValue(value)
    }
}
