/*
 * Flattens a swipeable pages template into one ordered element list and derives display labels
 * from it. A fan poll found among the template's additional elements goes first, so index 0 is the
 * poll and the pages follow. labels() keeps that order, one string per element.
 */
package com.amazon.music.explore.utils

import CoreInterface.v1_0.Element

import ValviDex.v1_0.FanPollElement

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionsElement

object ElementUtils {

    /**
     * Elements that should be presented in swipeable sections
     */
    @JvmStatic
    fun concatenateElements(template: SwipeablePagesTemplate): List<Element> {
        val elements: MutableList<Element> = mutableListOf()

        val additionalElements = template.additionalElements()
        additionalElements?.let {
            val fanPoll = it.fanPollElement()
            if (fanPoll != null) {
                elements.add(fanPoll)
            }
        }

        elements.addAll(template.pages())

        return elements
    }

    /**
     * Additional elements that we support
     */
    @JvmStatic
    fun List<Element>.fanPollElement(): FanPollElement? {
        // The predicate already checks the type, so the cast yields null only when no fan poll is
        // present. When there are several fan polls, the first one wins.
        return firstOrNull {
            it is FanPollElement
        } as? FanPollElement
    }

    @JvmStatic
    fun List<Element>.labels(): List<String> {
        val result = ArrayList<String>(size)
        for (element in this) {
            result.add(element.label())
        }
        return result
    }

    @JvmStatic
    fun Element.label(): String {
        return when (this) {
            is SwipeableSectionsElement -> label().title()
            is FanPollElement -> sectionLabel()
            else -> ""
        }
    }
}
