package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory

/**
 * Diff factory of the library's Albums page: its rows are compared with the default
 * BaseViewsDiffUtil (identity by model, contents by equality, containers child by child).
 */
class LibraryAlbumsDiffUtilFactory : BaseViewsDiffUtilFactory
