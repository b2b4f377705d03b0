package com.amazon.mp3.library.refinement

/**
 * Marks an item that a refinable data source can filter and sort.
 */
interface Refinable
