/*
 * Lists three stages as enum constants: PROD, GAMMA and DEV.
 */
package com.amazon.music.curate.endpoint

enum class Stage {
    PROD, GAMMA, DEV
}
