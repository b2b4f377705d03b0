package com.amazon.mp3.brush

object LabelsUtils {
    /**
     * Generates a label to be shown under the title in labeledTextPresenter.
     * Joins all provided labels with a bullet separator.
     */
    fun getLabelTitleFromLabels(
        labels: List<String>?,
    ): String? {
        // Null gives null, and an empty list gives "". For example, ["Pop", "Rock"] gives "Pop •
        // Rock".
        return labels?.joinToString(" \u2022 ")
    }
}
