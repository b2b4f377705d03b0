/*
 * Any int becomes an error, known code or not, and two instances with the same code are equal and
 * hash alike, so they work as map keys and in when branches.
 */
package com.valvovik.sye.syeClient.generated.enums

/** An error code of the native player. */
class SyePlayerError private constructor(val value: Int) {

    override fun equals(other: Any?): Boolean = other is SyePlayerError && other.value == value

    override fun hashCode(): Int = value

    override fun toString(): String = "SyePlayerError($value)"

    companion object {
        @JvmStatic
        fun fromValue(value: Int): SyePlayerError = SyePlayerError(value)

        @JvmStatic
        fun a(value: Int): SyePlayerError = fromValue(value)
    }
}
