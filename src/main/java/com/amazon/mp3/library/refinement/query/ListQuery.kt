package com.amazon.mp3.library.refinement.query

/**
 * One page of a list source, the first page being 0.
 */
data class ListQuery(val pageIndex: Int, val pageSize: Int)
