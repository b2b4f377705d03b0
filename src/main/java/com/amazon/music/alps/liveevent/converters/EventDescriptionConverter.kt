/*
 * Produces the expandable HTML description block for a live event. convert refreshes the primary
 * color and then chooses the layout by status: AFTERGLOW events show only the description, while
 * other events show the location and then the description. It passes the HTML, together with
 * read-more and read-less labels, to a FlexibleTextContainerViewModel.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.viewmodel.FlexibleTextContainerViewModel
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.base.BaseViewModel

class EventDescriptionConverter(private val context: Context) : SingleBaseModelConverter<LiveEvent> {

    /**
     * Set at the start of each convert; locationIfPresent reads it, so calling that method before
     * any convert throws an uninitialized-property error.
     */
    private lateinit var primaryTextColor: String
    /**
     * Resolved once at construction, not on each convert.
     */
    private val locationLabel: String = context.getString(R.string.location)

    companion object {}

    override fun convert(data: LiveEvent): BaseViewModel {
        primaryTextColor = getPrimaryTextColor()

        val descriptionHtml = when (LiveEventStatus.from(data.status)) {
            LiveEventStatus.AFTERGLOW -> afterglow(data)
            else -> lineupGroupDescription(data)
        }

        val readMore = context.getString(R.string.read_more)
        val readLess = context.getString(R.string.read_less)

        return FlexibleTextContainerViewModel(
                htmlText = descriptionHtml,
                expandLabelText = readMore,
                collapseLabelText = readLess,
                maxCollapsedLineCount = 9
        )
    }

    /**
     * trimIndent strips the shared indentation and the blank first and last lines; a part that is
     * absent still leaves its empty line.
     */
    private fun lineupGroupDescription(data: LiveEvent): String = """
            ${locationIfPresent(data)}
            ${descriptionIfPresent(data)}
        """.trimIndent()

    private fun afterglow(data: LiveEvent): String = """
            ${descriptionIfPresent(data)}
        """.trimIndent()

    @VisibleForTesting
    fun locationIfPresent(data: LiveEvent) =
        if (data.location.isNullOrEmpty()) {
            ""
        } else {
            "<p><b><font color=\"#$primaryTextColor\">$locationLabel: ${data.location}</b></p>"
        }

    private fun descriptionIfPresent(data: LiveEvent) =
            if (data.description.isNullOrEmpty()) {
                ""
            } else {
                "<p>${data.description}</p>"
            }

    /**
     * Returns the primary color as a hex string without its alpha component.
     */
    @VisibleForTesting
    fun getPrimaryTextColor(): String {
        val color = ContextCompat.getColor(context, R.color.primary)
        // %X prints the ARGB int in hex, and the first two digits, the alpha, are dropped:
        // 0xFF1A2B3C becomes FF1A2B3C and then 1A2B3C.
        return String.format("%X", color).substring(2)
    }
}
