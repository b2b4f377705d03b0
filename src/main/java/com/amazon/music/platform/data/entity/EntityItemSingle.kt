package com.amazon.music.platform.data.entity

/**
 * An entity item that stands for one playable thing, such as a track.
 */
interface EntityItemSingle : EntityItem
