/*
 * Turns platform metrics wrappers into MTS events that can be recorded. The public convertToEvent
 * checks the wrapper's runtime type and hands it to one private overload per wrapper kind. Each
 * overload copies the wrapper's fields into the matching event builder, or into an MTSEvent
 * constructor, and returns the built result. Enum-typed fields arrive as strings and are resolved
 * through getByName, which keeps null as null. The object holds no state, so calls can happen in
 * any order and from any caller.
 */
package com.amazon.mp3.platform.util

import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.ActivityIdType
import com.amazon.music.metrics.mts.event.types.MetricsEnumUtil
import com.amazon.music.metrics.mts.event.types.ResponseIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.metrics.event.MetricsWrapper
import com.amazon.music.platform.metrics.event.MusicMetricsWrapper
import com.amazon.music.platform.metrics.event.UIClickWrapper
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.metrics.event.UIPageViewWrapper
import kotlin.reflect.KClass

/**
 * A helper class to convert an [MetricsWrapper] to an [MTSEvent] that can be recorded.
 */
object MetricsConverter {

    /**
     * Converts the given [metricsWrapper] to an [MTSEvent] that can be recorded. If the given [metricsWrapper]
     * type is unknown, then this method will log a warning and return null.
     */
    fun convertToEvent(metricsWrapper: MetricsWrapper): MTSEvent? {
        // Branches are tested top to bottom, so a wrapper matching two listed types takes the
        // first branch. Inside each branch metricsWrapper is smart-cast to the narrower type,
        // which makes the call resolve to the private overload rather than back to this method.
        return when (metricsWrapper) {
            is FlexWrapper -> convertToEvent(metricsWrapper)
            is MusicMetricsWrapper -> convertToEvent(metricsWrapper)
            is UIPageViewWrapper -> convertToEvent(metricsWrapper)
            is UIClickWrapper -> convertToEvent(metricsWrapper)
            is UIContentViewWrapper -> convertToEvent(metricsWrapper)
            else -> {
                // The warning is tagged with this object's simple class name and names the
                // wrapper's runtime class, so an unsupported wrapper can be identified from the
                // log.
                Log.warning(MetricsConverter::class.java.simpleName,
                    "Cannot convert the metricsWrapper type ${metricsWrapper.javaClass.simpleName} to an MTSEvent")
                // Callers get null instead of an exception, so they must handle a missing event.
                null
            }
        }
    }

    /**
     * The flex event name goes to the builder, and the four numeric, four string and four hc
     * string slots are copied one for one. The emitter id is copied as well, and no value is
     * changed on the way.
     */
    private fun convertToEvent(flexWrapper: FlexWrapper): FlexEvent {
        return FlexEvent.builder(flexWrapper.flexEventName)
            .withFlexNum1(flexWrapper.num1)
            .withFlexNum2(flexWrapper.num2)
            .withFlexNum3(flexWrapper.num3)
            .withFlexNum4(flexWrapper.num4)
            .withFlexStr1(flexWrapper.str1)
            .withFlexStr2(flexWrapper.str2)
            .withFlexStr3(flexWrapper.str3)
            .withFlexStr4(flexWrapper.str4)
            .withHcFlexStr1(flexWrapper.hcStr1)
            .withHcFlexStr2(flexWrapper.hcStr2)
            .withHcFlexStr3(flexWrapper.hcStr3)
            .withHcFlexStr4(flexWrapper.hcStr4)
            .withEmitterId(flexWrapper.emitterId)
            .build()
    }

    /**
     * This is the only overload that builds the event without a builder. It creates the event from
     * the name and version, then adds attributes, content info attributes, metrics context and
     * timestamp inside apply.
     */
    private fun convertToEvent(musicWrapper: MusicMetricsWrapper): MTSEvent {
        val globalEvent = MTSEvent(musicWrapper.metricsEventName, musicWrapper.eventVersion).apply {
            addAttributes(musicWrapper.attributes)
            addContentInfoAttributes(musicWrapper.contentInfoAttributes)
            setMetricsContext(musicWrapper.metricsContext)
            setTimestamp(musicWrapper.timeStamp)
        }
        return globalEvent
    }

    /**
     * The page type is given to the builder. The view type, activity id type and response id type
     * are stored as strings and resolved with getByName, so a null string leaves the field null.
     */
    private fun convertToEvent(pageViewWrapper: UIPageViewWrapper): UiPageViewEvent {
        return UiPageViewEvent.builder(pageViewWrapper.pageType)
            .withAssociateTag(pageViewWrapper.associateTag)
            .withBlockRef(pageViewWrapper.blockRef)
            .withDetailPageItemId(pageViewWrapper.detailPageItemId)
            .withDetailPageItemIdType(pageViewWrapper.detailPageItemIdType)
            .withEventTime(pageViewWrapper.timeStamp)
            .withExternalReference(pageViewWrapper.externalReference)
            .withLoadTime(pageViewWrapper.loadTime)
            .withPageSubType(pageViewWrapper.pageSubType)
            .withViewType(getByName(pageViewWrapper.viewType, ViewType::class))
            .withActivityId(pageViewWrapper.activityId)
            .withActivityIdType(getByName(pageViewWrapper.activityIdType, ActivityIdType::class))
            .withResponseId(pageViewWrapper.responseId)
            .withResponseIdType(getByName(pageViewWrapper.responseIdType, ResponseIdType::class))
            .withSearchQuery(pageViewWrapper.searchQuery)
            .withLocale(pageViewWrapper.locale)
            .withUrl(pageViewWrapper.url)
            .withUserAgent(pageViewWrapper.userAgent)
            .withCsSessionId(pageViewWrapper.csSessionId)
            .build()
    }

    private fun convertToEvent(clickWrapper: UIClickWrapper): UiClickEvent {
        // Use the action type when present, otherwise fall back to the url and block ref
        val clickEventBuilder = clickWrapper.actionType?.let {
            // The url and block ref passed to the fallback builder are also set again through
            // withUrl and withBlockRef below, so both paths end up carrying them.
            UiClickEvent.builder(it)
        } ?: UiClickEvent.builder(clickWrapper.url, clickWrapper.blockRef)
        // The entity, page entity and entity id types go to the withCustom setters as raw strings.
        // Only the interaction, activity id and response id types are resolved into enums.
        return clickEventBuilder
            .withContentInfo(clickWrapper.contentInfo)
            .withCustomPageType(clickWrapper.pageType)
            .withPageSubType(clickWrapper.pageSubType)
            .withBlockRef(clickWrapper.blockRef)
            .withRefMarker(clickWrapper.refMarker)
            .withItemId(clickWrapper.itemId)
            .withCustomEntityType(clickWrapper.entityType)
            .withEntityId(clickWrapper.entityId)
            .withCustomEntityIdType(clickWrapper.entityIdType)
            .withEntityPos(clickWrapper.entityPos)
            .withInteractionType(getByName(clickWrapper.interactionType, InteractionType::class))
            .withUrl(clickWrapper.url)
            .withContentInfo(clickWrapper.contentInfo)
            .withLocalContentId(clickWrapper.localContentId)
            .withActivityId(clickWrapper.activityId)
            .withActivityIdType(getByName(clickWrapper.activityIdType, ActivityIdType::class))
            .withResponseId(clickWrapper.responseId)
            .withResponseIdType(getByName(clickWrapper.responseIdType, ResponseIdType::class))
            .withSearchQuery(clickWrapper.searchQuery)
            .withPageEntityId(clickWrapper.pageEntityId)
            .withCustomPageEntityIdType(clickWrapper.pageEntityIdType)
            .withCustomPageEntityType(clickWrapper.pageEntityType)
            .build()
    }

    /**
     * The T : Enum<T> bound makes kClass.java an enum class, which MetricsEnumUtil needs for the
     * lookup.
     */
    private fun <T : Enum<T>> getByName(name: String?, kClass: KClass<T>): T? {
        // A null name returns null before MetricsEnumUtil is called, so the utility never receives
        // null. For example, getByName(null, ViewType::class) gives null.
        return if (name == null) {
            null
        } else {
            MetricsEnumUtil.fromStringValue(kClass.java, name)
        }
    }

    private fun convertToEvent(contentViewWrapper: UIContentViewWrapper): UiContentViewEvent {
        // The builder is configured in place by apply and then kept in a variable, because the
        // optional emittedOnView step below works on the same builder.
        val uiContentViewEventBuilder = UiContentViewEvent.clientEventBuilder().apply {
            withBlockRef(contentViewWrapper.blockRef)
            // A null containerIndex becomes 0, while a value of 3 passes through as 3. The two
            // other numeric fields below use the same default.
            withContainerIndex(contentViewWrapper.containerIndex ?: 0)
            withContainerType(getByName(contentViewWrapper.containerType, ContainerType::class))
            withContentName(getByName(contentViewWrapper.contentName, ContentName::class))
            withNumItemsAccessible(contentViewWrapper.numItemsAccessible ?: 0)
            withEventTime(contentViewWrapper.timeStamp)
            // A missing impression timestamp is sent as 0 rather than left unset.
            withImpressionTimestamp(contentViewWrapper.impressionTimestamp ?: 0)
            withActivityId(contentViewWrapper.activityId)
            withActivityIdType(getByName(contentViewWrapper.activityIdType, ActivityIdType::class))
            withResponseId(contentViewWrapper.responseId)
            withResponseIdType(getByName(contentViewWrapper.responseIdType, ResponseIdType::class))
            withSearchQuery(contentViewWrapper.searchQuery)
            withEntityId(contentViewWrapper.entityId)
            withPageType(contentViewWrapper.pageType)
            withEntityType(getByName(contentViewWrapper.entityType, EntityType::class))
            withEntityIdType(getByName(contentViewWrapper.entityIdType, EntityIdType::class))
            withPageEntityType(getByName(contentViewWrapper.pageEntityType, PageEntityType::class))
            withPageEntityIdType(getByName(
                contentViewWrapper.pageEntityIdType,
                PageEntityIdType::class))
            withPageEntityId(contentViewWrapper.pageEntityId)
        }

        // emittedOnView is a nullable Boolean. takeIf { it } keeps only true, so both null and
        // false skip the call, because the builder's emittedOnView() takes no argument and can
        // only switch the flag on.
        contentViewWrapper.emittedOnView?.takeIf { it }?.run {
            uiContentViewEventBuilder.emittedOnView()
        }

        // build runs after the optional flag, so the flag is included in the returned event.
        return uiContentViewEventBuilder.build()
    }
}
