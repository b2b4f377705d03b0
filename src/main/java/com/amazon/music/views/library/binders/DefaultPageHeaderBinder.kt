/*
 * Binds a DefaultPageHeaderModel to a DefaultPageHeaderView and hands most of the work to
 * PageHeaderBinder. Before delegating, it gives the base binder its SonicRush flag and page type.
 * The view is built with the same two values.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.DefaultPageHeaderModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.DefaultPageHeaderView
import kotlin.reflect.KClass

/**
 * Binder for Default Templates of PageHeader.
 *
 * @param isSonicRushEnabled True if SonicRush PlayerBar Ui is Enabled. False otherwise.
 * @param pageType The page type displaying this header
 */
class DefaultPageHeaderBinder(
    context: Context,
    styleSheet: StyleSheet,
    onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
    contextMenuListener : MetadataContextMenuProvider?,
    contentEnabilityProvider: ContentEnabilityProvider,
    private val isSonicRushEnabled: Boolean,
    protected val pageType: PageType?
): PageHeaderBinder<DefaultPageHeaderView, DefaultPageHeaderModel>(
    context,
    styleSheet,
    onClickListenerMap,
    contextMenuListener,
    contentEnabilityProvider
) {

    /**
     * Returns the constructor flag, so the base binder and createView read the same value.
     */
    override fun isSonicRushEnabled() = isSonicRushEnabled

    override fun getModelClass(): KClass<DefaultPageHeaderModel> = DefaultPageHeaderModel::class

    override fun createView(context: Context) = DefaultPageHeaderView(context, styleSheet, isSonicRushEnabled(), pageType)

    /**
     * Both values are set again on each bind before super.bind, so the base binder reads this
     * binder's values during that call.
     */
    override fun bind(view: DefaultPageHeaderView, model: DefaultPageHeaderModel) {
        setSonicRushEnabled(isSonicRushEnabled())
        setPageType(pageType)
        super.bind(view, model)
    }
}
