/*
 * Why the filter dialog was hidden: filters applied, or cancelled.
 */
package com.amazon.music.find.model.filter

enum class HideFilterDialogReason {
    APPLY_FILTERS,
    CANCEL
}
