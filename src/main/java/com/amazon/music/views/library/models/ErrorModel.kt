/*
 * Records a thrown error together with the page index where it happened.
 */
package com.amazon.music.views.library.models

data class ErrorModel(
    val throwable: Throwable,
    val pageIndex: Int
) {
    /**
     * Compares the same two fields the data class would. Throwable equality falls back to identity
     * unless its class overrides equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorModel) return false

        return (throwable == other.throwable &&
                pageIndex == other.pageIndex)
    }

    override fun hashCode(): Int {
        return throwable.hashCode() * 31 + pageIndex.hashCode()
    }
}
