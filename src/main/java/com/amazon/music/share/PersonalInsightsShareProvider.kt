/*
 * Adapts a personal-insight share to the ShareProvider base. It turns on custom sharing and
 * returns no link or subject and an empty message. It reports the entity ID type as
 * PODCAST_SHOW_ID for podcasts and ASIN for everything else. The percentage picks the insight
 * tier.
 */
package com.amazon.music.share

import android.content.Context
import android.net.Uri
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.share.menu.data.PersonalInsightType

open class PersonalInsightsShareProvider(
    context: Context?,
    private val domainName: String,
    private val entityType: EntityType,
    private val entityId: String,
    private val percentage: Int,
    imageUrl: String?,
) : ShareProvider(context, domainName, R.string.dmusic_context_share, imageUrl, null) {

    init {
        // Runs after the base constructor, which received a null final argument, and marks this
        // provider as using custom share.
        mCustomShareSupported = true
    }

    override fun getLink(): Uri? {
        return null
    }

    override fun getEntityId(): String? {
        return entityId
    }

    public override fun getEntityIdType(): EntityIdType {
       return when (entityType) {
            EntityType.PODCAST -> EntityIdType.PODCAST_SHOW_ID
            else -> EntityIdType.ASIN
        }
    }

    override fun getMessage(): String? {
        // Returns an empty string rather than null, unlike getLink and getSubject.
        return ""
    }

    override fun getSubject(): String? {
        return null
    }

    override fun getShareProviderType(): ShareProviderType? {
        return ShareProviderType.PERSONAL_INSIGHT
    }

    override fun getEntityTypeString(): String? {
        return entityType.toString()
    }

    public override fun getPersonalInsightType(): PersonalInsightType? {
        // Only 1, 5 and 10 map to a tier; any other value, such as 25 or 0, gives null.
        return when (percentage) {
        1 -> PersonalInsightType.TOP_1
        5 -> PersonalInsightType.TOP_5
        10 -> PersonalInsightType.TOP_10
        else -> null
        }
    }

    public override fun emitSelectShareEvent(pageType: PageType?) {
        // Only widens visibility to public; the behavior is the base implementation's.
        super.emitSelectShareEvent(pageType)
    }

    companion object
}
