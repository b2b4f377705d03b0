/*
 * Three personal insight types; declaration order fixes each constant's ordinal.
 */
package com.amazon.music.share.menu.data

enum class PersonalInsightType {
    TOP_1,
    TOP_5,
    TOP_10
}
