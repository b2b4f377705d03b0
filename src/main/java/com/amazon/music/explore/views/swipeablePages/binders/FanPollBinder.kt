/*
 * Builds, drives and tears down a fan poll page inside a StageSwipeableSectionsView.
 * createFanPollViewModel runs first and returns a view model only when the template carries a fan
 * poll. bind then needs that view model: it replaces every section with a single
 * VerticalContainerView that holds a FanPollView. The appeared, disappeared and unbind helpers
 * find that FanPollView again as the container's first child and forward lifecycle calls to it,
 * with onDestroyed coming from unbindFanPollView.
 */
package com.amazon.music.explore.views.swipeablePages.binders

import ValviDex.v1_0.FanPollElement

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.amazon.music.explore.converter.fanpoll.convert
import com.amazon.music.explore.providers.impl.LatencyTrackingWrapperImpl
import com.amazon.music.explore.repository.valvidex.VotingPersistenceContainerImpl
import com.amazon.music.explore.utils.ElementUtils.fanPollElement
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsView
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.VerticalContainerView
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModelProvider
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.skyfire.ui.ktx.children
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.poll.fanpoll.FanPollView
import com.amazon.ui.foundations.utils.ScreenUtil

object FanPollBinder {
    @JvmStatic
    fun bind(
        view: StageSwipeableSectionsView,
        element: FanPollElement,
        styleSheet: StyleSheet,
        viewModel: FanPollViewModel,
        isMiniPlayerAtBottom: Boolean
    ) {
        // Clearing first means a repeated bind leaves exactly one section rather than stacking
        // another fan poll container.
        view.sections.clear()
        // Currently, fan poll is the only other element supported.
        view.sections.add(createVerticalContainerView(view.context, viewModel, styleSheet, isMiniPlayerAtBottom))
        // This is the same sectionLabel text that ElementUtils.label returns for a fan poll, so
        // accessibility services read the section title.
        view.verticalContainer.contentDescription = element.sectionLabel()
    }

    /**
     * Create view model for fan poll, if additional elements are present.
     * (note: fanPollElement is null if not present)
     */
    @JvmStatic
    fun createFanPollViewModel(template: SwipeablePagesTemplate, asin: String?, context: Context): FanPollViewModel? {
        val additionalElements = template.additionalElements()
        // This is null when the template has no additional elements or none of them is a fan poll.
        // In that case the run block is skipped and null is returned.
        val fanPollElement = additionalElements?.let { it.fanPollElement() }
        var fanPollViewModel: FanPollViewModel? = null
        fanPollElement?.run {
            // The !! throws if no class name can be resolved for MetricsProvider.
            val providerName = getOriginalClassName(MetricsProvider::class)!!
            // If the registry has no provider under that name, or the entry is another type,
            // metricsProvider is null. The emitMetrics lambda then quietly drops every event.
            val metricsProvider = Providers.providerInstances[providerName] as? MetricsProvider

            // isFullScreen is always true here. portrait is read once at creation, so a later
            // rotation does not change the value passed in.
            fanPollViewModel = FanPollViewModelProvider.createViewModel(
                poll = fanPollElement.convert(),
                isFullScreen = true,
                latencyTrackingWrapper = LatencyTrackingWrapperImpl(
                    PageLoadLatencyCode.FAN_POLL_VIEW
                ),
                votingPersistenceContainer = VotingPersistenceContainerImpl(context),
                portrait = ScreenUtil.isPortrait(context),
                emitMetrics = { metricsWrapper ->
                    metricsProvider?.sendMetricsEvent(metricsWrapper)
                },
                trackAsin = asin
            )
        }
        return fanPollViewModel
    }

    private fun createVerticalContainerView(
        context: Context,
        fanPollViewModel: FanPollViewModel,
        styleSheet: StyleSheet,
        isMiniPlayerAtBottom: Boolean,
    ): VerticalContainerView {

        val verticalContainerView = VerticalContainerView(context)

        val fanPollView = FanPollView(
            context = context,
            styleSheet = styleSheet,
            viewModel = fanPollViewModel,
            offsetBottom = isMiniPlayerAtBottom
        )

        // The FanPollView is the container's first and only child and fills it. fanPollView()
        // depends on that position when it looks the view up.
        verticalContainerView.addView(
            fanPollView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        return verticalContainerView
    }

    @JvmStatic
    fun unbindFanPollView(view: View) {
        // Calls `onDestroyed` on all [FanPollView]'s present in [StageSwipeableSectionsView].
        val valviDex = (view as? StageSwipeableSectionsView)?.let {
            // Sections whose first child is not a FanPollView are skipped. A view that is not a
            // StageSwipeableSectionsView leaves valviDex null, so nothing is destroyed.
            it.sections
                .mapNotNull { verticalContainerView ->
                    verticalContainerView.fanPollView()
                }
            }
        valviDex?.forEach {
            it.onDestroyed()
        }
    }

    @JvmStatic
    fun sendFanPollAppearedIfPresent(container: VerticalContainerView) {
        // Containers without a fan poll make this a no-op, so callers can send it for any page.
        container.fanPollView()?.onAppeared()
    }

    @JvmStatic
    fun sendFanPollDisappearedIfPresent(container: VerticalContainerView) {
        container.fanPollView()?.onDisappeared()
    }

    private fun VerticalContainerView.fanPollView(): FanPollView? {
        // Only the first child is checked. A FanPollView at any other position is not found.
        return (this.children.firstOrNull() as? FanPollView)
    }
}
