/*
 * Lists seven action strategies for one queue entity, each nullable and null by default, so an
 * instance can be built by naming only the ones needed.
 */
package com.amazon.digitalmusicxp.types

data class QueueEntityCapability(
    val next: ActionStrategy? = null,
    val previous: ActionStrategy? = null,
    val scrubForward: ActionStrategy? = null,
    val scrubBackward: ActionStrategy? = null,
    val rate: ActionStrategy? = null,
    val displayable: ActionStrategy? = null,
    val loopOne: ActionStrategy? = null,
)
