package com.amazon.mp3.library.refinement.query.arg

/**
 * One condition on a column: the column compared with [value] by [type].
 */
data class SingleArg(val value: String, val type: SingleArgType = SingleArgType.EQUALS)
