/*
 * Wires a hotspot onto a constraint layout. When the layout supports hotspots and a listener
 * provider is present, it builds a tooltip view, fills it from the hotspot model, starts the
 * layout's pulse view and reports the show to the provider. The provider supplies the tooltip's
 * button and background-touch listeners and receives the show and click events, so every behaviour
 * beyond this setup lives in the provider.
 */
package com.amazon.music.views.library.binders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.models.HotspotTooltipModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.HotspotSupportedView
import com.amazon.music.views.library.providers.HotspotTooltipListenerProvider
import com.amazon.music.views.library.views.HotSpotPulse
import com.amazon.music.views.library.views.HotSpotToolTipDialog

public class HotspotTooltipBinder(
    private val hotspotTooltipListenerProvider: HotspotTooltipListenerProvider? = null
) {
    public fun bind(
        view: ConstraintLayout,
        hotspotModel: HotspotTooltipModel,
        targetViewModel: BaseViewModel,
    ) {
        // Both conditions must hold. A plain layout, or a binder built without a provider, leaves
        // the view untouched and reports nothing.
        if (view is HotspotSupportedView && hotspotTooltipListenerProvider != null)
        {
            val hostSopt: HotSpotPulse = view.hotSpotPulseView
            val toolTipView: HotSpotToolTipDialog = view.createTooltipView()

            val buttonOnClickListener: View.OnClickListener =
                hotspotTooltipListenerProvider.tooltipButtonOnClick(view, toolTipView)

            val viewTouchListener =
                hotspotTooltipListenerProvider.tooltipBackgroundOnClick(view, toolTipView)

            toolTipView.apply {
                setTitle(hotspotModel.title)
                setText(hotspotModel.text)
                setButton(hotspotModel.buttonText, buttonOnClickListener)
                setTag(hotspotModel.hotspotTag)
                setHotspotPageType(hotspotModel.pageType)
                setOnTouchToolTipViewListener(viewTouchListener)
                setTooltipListenerProvider(hotspotTooltipListenerProvider)
            }
            hostSopt.apply {
                requestLayout()
                setIsPulsing(true)
            }

            // Reported on every bind call, before any tap, using the model's page type and tag.
            hotspotTooltipListenerProvider.onShowHotspotView(
                hotspotModel.pageType,
                hotspotModel.hotspotTag
            )
            // The click handler passes the pulse, the tooltip and the target model back to the
            // provider, which decides what a tap does.
            hostSopt.setPulseClickListener {
                hotspotTooltipListenerProvider.onClickHotspotView(
                    hotspotModel.pageType,
                    hotspotModel.hotspotTag,
                    hostSopt,
                    toolTipView,
                    targetViewModel
                )
            }
        }
    }
}
