/*
 * Holds optional ownership, library-membership and download state values; each defaults to null.
 */
package com.amazon.mp3.library.provider

data class LibraryStateData(val isOwned: Boolean? = null,
                            val isInLibrary: Boolean? = null,
                            val downloadState: Int? = null)
