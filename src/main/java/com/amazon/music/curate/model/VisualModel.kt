package com.amazon.music.curate.model

/**
 * An item shown in a curate list: a header or a row.
 */
interface VisualModel
