package com.amazon.mp3.amplifyqueue.api

/** Trims the query and collapses every run of two or more whitespace characters into a single space */
fun String.removeTwoOrMoreWhitespaces() =
    this.trim().replace("\\s{2,}".toRegex(), " ")
