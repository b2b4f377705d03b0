/*
 * The comparison operator DatabaseQuery writes between a column and its placeholder.
 */
package com.amazon.mp3.library.refinement.query.arg

enum class SingleArgType(val operator: String) {
    EQUALS("="),
    NOT_EQUALS("!="),
    LESS_THAN("<"),
    LESS_THAN_OR_EQUALS("<="),
    LIKE("LIKE")
}
