/*
 * Carries the visible index range of a list and the direction it scrolled.
 */
package com.amazon.mp3.detailpages.track

data class ScrollPayload (val firstVisibleIndex: Int, val lastVisibleIndex: Int, val scrollDirection: ScrollDirection)
