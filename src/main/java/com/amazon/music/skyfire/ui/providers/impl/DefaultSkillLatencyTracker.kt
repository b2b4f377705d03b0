/*
 * Reports page-load latency legs for skill paths: each of the five callbacks maps the path to a
 * page code and, when one is found, records an event that pairs that code with its own leg. The
 * lookup is a chain of prefix tests checked in order, so a path maps to the first listed page
 * whose path it starts with. Null paths and paths that match no listed page record nothing. The
 * class keeps no state between calls, so it does not check that legs arrive in order.
 */
package com.amazon.music.skyfire.ui.providers.impl

import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker
import com.amazon.music.skyfire.ui.utils.SkyFireSkillPath

import org.slf4j.LoggerFactory

class DefaultSkillLatencyTracker : SkillLatencyTracker {

    override fun request(skillPath: String?) {
        getPageLoadLatencyCode(skillPath)?.also {
            trackLatency(it, LatencyTrackingLeg.REQUEST)
        }
    }

    override fun response(skillPath: String?) {
        getPageLoadLatencyCode(skillPath)?.also {
            trackLatency(it, LatencyTrackingLeg.RESPONSE)
        }
    }

    override fun process(skillPath: String?) {
        getPageLoadLatencyCode(skillPath)?.also {
            trackLatency(it, LatencyTrackingLeg.PROCESSING)
        }
    }

    override fun rendering(skillPath: String?) {
        getPageLoadLatencyCode(skillPath)?.also {
            trackLatency(it, LatencyTrackingLeg.RENDERING)
        }
    }

    override fun complete(skillPath: String?) {
        getPageLoadLatencyCode(skillPath)?.also {
            trackLatency(it, LatencyTrackingLeg.LOAD_COMPLETE)
        }
    }

    /**
     * Because matching uses startsWith and the first true branch wins, a page whose path extends
     * another listed path must be tested before it; if showFind's path were a prefix of
     * showFindContent's, moving showFind higher would send find-content paths to FIND_V2.
     */
    private fun getPageLoadLatencyCode(skillPath: String?): PageLoadLatencyCode? {
        return when {
            skillPath == null -> {
                null
            }
            matchPath(skillPath, SkyFireSkillPath.showMerchDetail.path) -> {
                PageLoadLatencyCode.MERCH_DETAIL
            }
            matchPath(skillPath, SkyFireSkillPath.showMerchShop.path) -> {
                PageLoadLatencyCode.MERCH_SHOP
            }
            matchPath(skillPath, SkyFireSkillPath.showMerchAll.path) -> {
                PageLoadLatencyCode.MERCH_ALL
            }
            matchPath(skillPath, SkyFireSkillPath.showLiveEventDetail.path) -> {
                PageLoadLatencyCode.LIVE_EVENT_DETAIL
            }
            matchPath(skillPath, SkyFireSkillPath.showFindContent.path) -> {
                PageLoadLatencyCode.FIND_CONTENT
            }
            matchPath(skillPath, SkyFireSkillPath.showFind.path) -> {
                PageLoadLatencyCode.FIND_V2
            }
            matchPath(skillPath, SkyFireSkillPath.showReleasesDetail.path) -> {
                PageLoadLatencyCode.RELEASES_DETAIL
            }
            matchPath(skillPath, SkyFireSkillPath.showCatalogArtist.path) -> {
                PageLoadLatencyCode.ARTIST_DETAIL_V2
            }
            else -> {
                null
            }
        }
    }

    private fun matchPath(source: String, target: String): Boolean {
        // Any trailing segments or query text after the listed path still count as a match.
        return source.startsWith(target)
    }

    private fun trackLatency(pageLoadLatencyCode: PageLoadLatencyCode, latencyLeg: LatencyTrackingLeg) {
        // A new descriptor is built for each call and handed to the static LatencyTracker.track.
        val descriptor = LatencyEventDescriptor(latencyLeg, pageLoadLatencyCode)
        LatencyTracker.track(descriptor)
    }

    companion object {
        private val logger =
            LoggerFactory.getLogger(DefaultSkillLatencyTracker::class.java.simpleName)
    }
}
