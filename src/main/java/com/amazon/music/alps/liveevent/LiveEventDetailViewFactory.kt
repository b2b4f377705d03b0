/*
 * Builds the binder graph for a live event page once, at construction, and later attaches a
 * RecyclerView adapter for a list of view models. The init block wires deeplink click handling,
 * image loading and tile binders into a shoveler binder and a section binder, which hold the
 * nested item binders. Every binder needing an adapter provider shares the same one, tied to the
 * given lifecycle owner. createLiveEventDetailViews then passes the models and the top-level
 * binders to that provider to get the adapter.
 */
package com.amazon.music.alps.liveevent

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.alps.liveevent.binder.EventHeaderBinder
import com.amazon.music.alps.liveevent.binder.FlexibleTextContainerBinder
import com.amazon.music.alps.liveevent.binder.IconLinkItemBinder
import com.amazon.music.alps.liveevent.binder.LineupBinder
import com.amazon.music.alps.liveevent.binder.NewEventHeaderBinder
import com.amazon.music.alps.liveevent.binder.NewWaysToWatchBinder
import com.amazon.music.alps.liveevent.binder.SelectItemBinder
import com.amazon.music.alps.liveevent.binder.SponsorImageBinder
import com.amazon.music.alps.liveevent.binder.SponsorImageItemBinder
import com.amazon.music.alps.liveevent.binder.VerticalIconLinkItemBinder
import com.amazon.music.alps.liveevent.viewmodel.EventHeaderViewModel
import com.amazon.music.alps.liveevent.viewmodel.LiveEventDetailViewModel
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.binders.ArtworkFrameBinder
import com.amazon.music.views.library.binders.ButtonBinder
import com.amazon.music.views.library.binders.HorizontalTileBinder
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.binders.SectionBinder
import com.amazon.music.views.library.binders.ShovelerBinder
import com.amazon.music.views.library.binders.VerticalTileBinder
import com.amazon.music.views.library.deeplinks.DeeplinkClickListenerFactory
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso

class LiveEventDetailViewFactory(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    styleSheet: StyleSheet,
    userSubscription: UserSubscription,
    viewModel: LiveEventDetailViewModel,
    iconLinkItemBinder: IconLinkItemBinder,
    verticalIconLinkItemBinder: VerticalIconLinkItemBinder,
    pageType: PageType,
    private val eventHeaderBinder: EventHeaderBinder,
    private val newEventHeaderBinder: NewEventHeaderBinder,
) {
    /**
     * One adapter provider is shared by the top-level adapter and by the nested shoveler, section,
     * sponsor image and lineup binders.
     */
    private val adapterProvider = BaseViewModelAdapterProvider(lifecycleOwner)

    private val shovelerBinder: ShovelerBinder
    private val buttonBinder: ButtonBinder
    private val waysToWatchBinder: NewWaysToWatchBinder
    private val sectionBinder: SectionBinder

    init {
        val deeplinksManager = DeeplinksManager.get(context)

        val openContent = viewModel.openContent()
        // Tile clicks built through this factory are routed to the view model's openContent
        // handler together with the deeplinks manager.
        val deeplinkClickListenerFactory = DeeplinkClickListenerFactory(context, deeplinksManager, openContent)

        // The image loader tags its Picasso requests with the context; sponsor images instead use
        // Picasso.get() directly through the separate picasso value.
        val imageLoader = PicassoImageLoader.builder(context, Picasso.get())
            .withTag(context)
            .build()
        val picasso = Picasso.get()
        val imageBinder = ImageBinder(context, styleSheet, imageLoader)
        val contentViewManager = ContentViewManager()
        val artworkFrameBinder = ArtworkFrameBinder(context, styleSheet, imageBinder)
        val verticalTileBinder = VerticalTileBinder(
            styleSheet = styleSheet,
            userSubscription = userSubscription,
            artworkFrameBinder = artworkFrameBinder,
            clickListenerFactory = deeplinkClickListenerFactory,
            imageBinder = imageBinder,
        )
        val horizontalTileBinder = HorizontalTileBinder(
            styleSheet = styleSheet,
            userSubscription = userSubscription,
            artworkFrameBinder = artworkFrameBinder,
            rowButtonOnClickProvider = null,
            clickListenerFactory = deeplinkClickListenerFactory,
        )
        // openSeeMore() is called once here for the shoveler and a second time below for the
        // section binder, so each gets the result of its own call.
        val onOpenSeeMore = viewModel.openSeeMore()
        // Shovelers are given only the vertical tile binder, so that is the one item kind they can
        // render.
        shovelerBinder = ShovelerBinder(
            context = context,
            styleSheet = styleSheet,
            seeMoreProvider = onOpenSeeMore,
            adapterProvider = adapterProvider,
            contentViewedListener = contentViewManager,
            binders = *arrayOf(verticalTileBinder),
        )
        buttonBinder = ButtonBinder(context, styleSheet)
        waysToWatchBinder = NewWaysToWatchBinder(styleSheet, verticalIconLinkItemBinder)
        // Artist image tiles used inside lineups are given no select-item click handler.
        val artistImageTileBinder = SelectItemBinder(
            styleSheet = styleSheet,
            selectItemClickHandler = null
        )
        val sponsorImageContentViewTypeBinder = SponsorImageItemBinder(picasso)
        val sponsorImageBinder = SponsorImageBinder(
            styleSheet = styleSheet,
            sponsorImageItemBinder = sponsorImageContentViewTypeBinder,
            adapterProvider = adapterProvider,
        )
        // showMore is true only when pageType is LIVE_EVENT_DETAIL and false for every other page
        // type.
        val itemBinder = LineupBinder(
            showMore = pageType == PageType.LIVE_EVENT_DETAIL,
            styleSheet = styleSheet,
            adapterProvider = adapterProvider,
            selectItemBinder = artistImageTileBinder,
            horizontalTileBinder = horizontalTileBinder,
        )
        val flexibleTextContainerBinder = FlexibleTextContainerBinder(styleSheet)
        val onOpenSeeMoreForFocusTile = viewModel.openSeeMore()
        // The section binder can render any of these six item kinds; its content-viewed listener
        // is a new ContentViewManager, not the one given to the shoveler.
        sectionBinder = SectionBinder(
            context = context,
            styleSheet = styleSheet,
            seeMoreProvider = onOpenSeeMoreForFocusTile,
            adapterProvider = adapterProvider,
            contentViewedListener = ContentViewManager(),
            binders = *arrayOf(
                iconLinkItemBinder,
                verticalIconLinkItemBinder,
                flexibleTextContainerBinder,
                buttonBinder,
                itemBinder,
                sponsorImageBinder,
            )
        )
    }

    fun createLiveEventDetailViews(
        baseViewModels: List<BaseViewModel>,
        recyclerView: RecyclerView
    ) {
        // Indexing [0] throws on an empty list, so callers must pass at least one model. When the
        // first model is an event header, the top padding is set to 0 so the header starts at the
        // very top, while left, right and bottom padding are kept.
        when (baseViewModels[0]) {
            is EventHeaderViewModel -> {
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    0,
                    recyclerView.paddingRight,
                    recyclerView.paddingBottom
                )
            }
        }
        // Only these six top-level binders go to the adapter; lineup, sponsor image, icon link and
        // text items are reachable only through the section or shoveler binders.
        recyclerView.adapter = adapterProvider.getAdapter(
            baseViewModels,
            eventHeaderBinder,
            newEventHeaderBinder,
            waysToWatchBinder,
            shovelerBinder,
            sectionBinder,
            buttonBinder
        )
    }

}
