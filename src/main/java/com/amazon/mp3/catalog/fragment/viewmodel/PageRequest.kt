package com.amazon.mp3.catalog.fragment.viewmodel

/**
 *  Bulk model used to store or pass parameters related to pagination region for a page
 */
internal data class PageRequest(val index: Int, val size: Int, val count: Int)
