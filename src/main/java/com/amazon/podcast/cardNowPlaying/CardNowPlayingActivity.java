/*
 * Hosts a horizontally paged card player whose template, method dispatcher and owner registration
 * are read from the shared template cache under the owner id passed in the launching intent.
 * Creation reads that cache entry, inflates the pager and its adapter, registers the owner,
 * dispatches the created methods, and then either binds immediately or shows a loading screen
 * until bind is invoked later. Page selections drive per-card method dispatch (tap versus swipe,
 * viewed, centered playback) and stop the previous card's playback callbacks. Scrolling near the
 * end requests more cards, which arrive through an add-cards template method. Destruction
 * dispatches the dismissal methods, drops the cache entry and deregisters the owner.
 */
package com.amazon.podcast.cardNowPlaying;

import Podcast.FollowInterface.v1_0.FooterElement;
import Podcast.MelviVo.v1_0.ClearMediaMethod;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.AddCardsMethod;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethod;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.PreviousCardMethod;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.Template;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.TemplateCache;
import com.amazon.podcast.TemplateCacheEntry;
import com.amazon.podcast.bootstrap.ActionBarProvider;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.views.TemplateActivity;
import com.amazon.podcast.views.contextMenu.ContextMenus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity view to render CardNowPlayingTemplate
 */
public final class CardNowPlayingActivity extends TemplateActivity<CardNowPlayingTemplate> {

    private static final Logger logger = LoggerFactory.getLogger(CardNowPlayingActivity.class.getSimpleName());
    private String ownerId;
    private CardNowPlayingTemplate template;
    private MethodsDispatcher methodsDispatcher;
    private OwnerRegistration ownerRegistration;
    private ActionBarProvider actionBarProvider;
    /**
     * Copied from the cache entry; when true, onCreate binds the template at once instead of
     * leaving the loading screen up.
     */
    private boolean isCreateAndBind;
    private CardNowPlayingTemplateAdapter adapter;
    private List<CardElement> cards;
    private List<Method> onDismissed;
    private Playback playback;
    private List<Method> onViewed;
    private List<Method> onEndOfList;
    private ImageButton headerCloseButton;
    private RelativeLayout loadingScreen;
    private ViewPager2 viewPager2;
    /**
     * Guards the end-of-list request so it is sent once per batch; addCardsMethod resets it so the
     * next batch can ask again.
     */
    private boolean isEndOfListTriggered;
    /**
     * Adapter position of the last selected page, or null before any selection; used to detect
     * direction and to find the card to clean up.
     */
    private Integer lastPosition = null;
    private Resources resources;
    private int screenWidth;
    private int screenHeight;
    /**
     * When false, onDestroy skips dispatching the dismissal methods to playback.
     */
    private boolean shouldClearMedia = true;
    private RelativeLayout rightPreview;
    private RelativeLayout leftPreview;
    private RelativeLayout leftPreviewGradient;
    private RelativeLayout rightPreviewGradient;
    /**
     * Set just before a preview tap moves the pager, so the following page selection dispatches
     * tap methods instead of swipe methods; cleared after every selection.
     */
    private boolean isPreviewTapped = false;
    /**
     * The RecyclerView inside the ViewPager2, captured in setCardPeekBehavior; view holder lookups
     * go through it, so it is only usable after bind.
     */
    private RecyclerView innerRecyclerView;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so a missing intent extra and missing saved state leave the owner unset.
        ownerId = null;
        playback = Podcast.getPlayback();

        resources = getResources();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen size in pixels, read once here, feeds the card width, card height and peek
        // padding calculations.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The intent extra takes priority; saved state is read only when there is no intent at
        // all.
        final Intent intent = getIntent();
        if (intent != null) {
            ownerId =  intent.getStringExtra("ownerId");
        } else if (savedInstanceState != null) {
            ownerId = savedInstanceState.getString("ownerId");
        }

        // Records the current owner, or null, with the shared templates before any early return so
        // it stays in step with onDestroy, which sets it back to null.
        Podcast.getTemplates().setCardNowPlayingOwner(ownerId);

        // Without an owner there is no cache key, so the activity stays up without a layout.
        if (ownerId == null) {
            return;
        }

        bindFromCache(ownerId);
        // No cache entry was found for this owner, so there is nothing to show.
        if (template == null) {
            finish();
            return;
        }
        // Must follow bindFromCache because the adapter built here takes the owner id and the
        // cached methods dispatcher.
        initViews();

        // Registration happens before the created methods are dispatched, and onDestroy
        // deregisters the same id.
        ownerRegistration.registerOwner(ownerId);
        methodsDispatcher.dispatch(ownerId, template.getOnCreated());
        // Any playback running before this screen opens is paused; individual cards start their
        // own playback when centered.
        playback.pause();
        if (isCreateAndBind) {
            bind(template,true);
        } else {
            loadingScreen.setVisibility(View.VISIBLE);
        }

        bindCloseButton();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved when no owner was resolved, so a restore falls back to a null owner.
        if (ownerId == null) {
            return;
        }

        outState.putString("ownerId", ownerId);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onViewed is filled only by bind, so this dispatches only after a bind has happened and
        // an owner is known.
        if (onViewed != null && !onViewed.isEmpty() && StringUtils.isNotBlank(ownerId)) {
            handleOnViewed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is sent only when playback is not paused.
        boolean isPaused = playback.getPlaybackState() == PlaybackStateCompat.STATE_PAUSED;
        if (!isPaused) {
            playback.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Clear the playback flag set for bites playlist
        this.playback.setBitesPlaybackStartingIndex(0);

        // Dispatch the dismissal methods unless media clearing was disabled
        if (shouldClearMedia) {
            playback.dispatch(getOwnerId(), onDismissed);
        }

        Podcast.getTemplates().setCardNowPlayingOwner(null);

        // Detaches playback callbacks from the last selected card so it no longer receives updates
        // after the activity is gone.
        if (lastPosition != null) {
            CardNowPlayingViewHolder viewHolder = getCardViewHolder(lastPosition);
            if (viewHolder != null) {
                viewHolder.removePlaybackCallbacks();
            }
        }

        if (ownerId == null) {
            return;
        }

        // The cache entry belongs to this owner; removing it means a recreated activity with the
        // same id finds no entry and finishes.
        TemplateCache.INSTANCE.delete(ownerId);

        // The registration comes from the cache entry, so it is null when no entry was found.
        if (ownerRegistration == null) {
            return;
        }

        ownerRegistration.deregisterOwner(ownerId);

    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        if (method instanceof NextCardMethod) {
            moveToNextCard();
        } else if (method instanceof PreviousCardMethod) {
            moveToPreviousCard();
        } else if (method instanceof AddCardsMethod) {
            addCardsMethod((AddCardsMethod) method);
        }
    }

    @Override
    public final String getOwnerId() {
        return ownerId;
    }

    @Override
    public final Template getTemplate() {
        return template;
    }

    @Override
    public void bind(final CardNowPlayingTemplate template, boolean hideActionBar) {
        // Hides the loading screen shown by onCreate when the template was not bound at creation.
        loadingScreen.setVisibility(View.GONE);

        cards = template.getCards();
        onViewed = template.getOnViewed();
        handleOnViewed();

        onEndOfList = template.getOnEndOfList();
        onDismissed = template.getOnDismissed();

        // Reset for each bind; it is set again below when there is no end-of-list request to wait
        // for.
        isEndOfListTriggered = false;

        adapter = (CardNowPlayingTemplateAdapter) viewPager2.getAdapter();
        
        adapter.bindCards(cards);
        // With nothing to request at the end, the closing footer item is appended right away and
        // further end-of-list checks are disabled.
        if (onEndOfList == null || onEndOfList.isEmpty()) {
            adapter.addPTCIngress();
            isEndOfListTriggered = true;
        }

        // Must follow bindCards so the inner RecyclerView padding and preview sizes apply to the
        // bound pages.
        setCardPeekBehavior();

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Ignore a repeated selection of the current page
                if (lastPosition != null && lastPosition == position) {
                    return;
                }
                setPreviewButtonsAccessibilityState(position);
                // The previous card's playback animation and callbacks are stopped before the new
                // card's methods run.
                previousCardCleanup();

               if (isPreviewTapped) {
                    dispatchOnTapMethods(position);
                } else {
                    dispatchOnSwipeMethods(position);
                }

                // Card items dispatch their viewed methods and, after the initial bind, start
                // centered playback; any other item, such as the footer, forces the playback queue
                // to be cleared.
                if (adapter.getItem(position) != null) {
                    if (adapter.getItem(position) instanceof CardElement) {
                        CardElement cardElement = (CardElement) adapter.getItem(position);
                        if (methodsDispatcher != null) {
                            methodsDispatcher.dispatch(ownerId, cardElement.getOnCardViewed());
                        }
                        if (!adapter.isInitialBind()) {
                            handleCurrentCardPlayback(cardElement, position);
                        }
                    } else {
                        if (adapter.getItem(position) instanceof FooterElement) {
                            dispatchOnPTCIngressViewed();
                        }
                        playback.dispatch(getOwnerId(), Collections.singletonList(ClearMediaMethod.builder()
                                .withForced(true)
                                .withQueue(Queues.playback())
                                .build()));
                    }
                }
                isPreviewTapped = false;
                lastPosition = position;
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, @Px final int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Fires when five or fewer items remain to the right. For example, with 12 items,
                // scrolling at position 7 gives 12 - 7 = 5, which triggers it.
                if (adapter.getItemCount()-position <= 5 && !isEndOfListTriggered) {
                    if (onEndOfList != null && !onEndOfList.isEmpty()) {
                        methodsDispatcher.dispatch(getOwnerId(), onEndOfList);
                    } else {
                        adapter.addPTCIngress();
                    }
                    isEndOfListTriggered = true;
                }
            }
        });

        // On the first bind, a nonzero starting index from playback moves the pager straight to
        // that card, which then triggers onPageSelected.
        if (this.playback.getBitesPlaybackStartingIndex() != 0 && adapter.isInitialBind()) {
            viewPager2.setCurrentItem(this.playback.getBitesPlaybackStartingIndex());
        }
    }

    /**
     * bind template from cache by id
     *
     * @param id the id for the template
     */
    private void bindFromCache(@Nullable final String id) {
        // Leaves the template null, which makes onCreate finish the activity.
        if (id == null) {
            return;
        }

        TemplateCacheEntry cacheEntry = TemplateCache.INSTANCE.read(id);

        if (cacheEntry == null) {
            logger.debug("cache is null for {}", id);
            return;
        }

        // read values from cache
        Template template = cacheEntry.getTemplate();
        // The cached template is cast to CardNowPlayingTemplate without a check, so the entry for
        // this owner must hold that type.
        logger.debug("cache restored for template {}",  template.getClass().getSimpleName());

        ownerId = id;
        this.template = (CardNowPlayingTemplate) template;
        methodsDispatcher = cacheEntry.getMethodsDispatcher();
        ownerRegistration = cacheEntry.getOwnerRegistration();
        actionBarProvider = cacheEntry.getActionBarProvider();
        isCreateAndBind = cacheEntry.isCreateAndBind();
    }

    private void initViews() {
        setContentView(R.layout.podcast_card_now_playing_template_view);

        headerCloseButton = findViewById(R.id.podcast_card_now_playing_screen_dismiss_button);
        loadingScreen = findViewById(R.id.podcast_card_now_playing_view_loading_screen);
        viewPager2 = findViewById(R.id.podcast_card_now_playing_view_Pager2);
        leftPreviewGradient = findViewById(R.id.podcast_card_now_playing_large_device_left_preview_gradient);
        rightPreviewGradient = findViewById(R.id.podcast_card_now_playing_large_device_right_preview_gradient);
        leftPreview = findViewById(R.id.podcast_card_now_playing_left_preview_button);
        rightPreview = findViewById(R.id.podcast_card_now_playing_right_preview_button);
        // Card width and height are computed from the screen size read in onCreate, so those
        // fields must be set first.
        CardNowPlayingTemplateAdapter adapter = new CardNowPlayingTemplateAdapter(getOwnerId(), resources, methodsDispatcher, getSupportFragmentManager(), this, getCardWidth(), getCardHeight());
        viewPager2.setAdapter(adapter);
    }

    private void bindCloseButton() {
        headerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        headerCloseButton.setVisibility(View.VISIBLE);
    }

    private void moveToPreviousCard() {
        // Does nothing on the first card instead of asking the pager for a negative index.
        int previousCard = viewPager2.getCurrentItem() - 1;
        if (previousCard < 0) {
            return;
        }
        viewPager2.setCurrentItem(previousCard);
    }

    private void moveToNextCard() {
        int nextCard = viewPager2.getCurrentItem() + 1;
        // Does nothing on the last item; otherwise moves forward and dismisses any open context
        // menus.
        if (nextCard >= adapter.getItemCount()) {
            return;
        }
        viewPager2.setCurrentItem(nextCard);
        ContextMenus.dismissContextMenus();
    }

    private CardNowPlayingViewHolder getCardViewHolder(final int position) {
        // Bounds are checked against the adapter first; the lookup returns null when the holder is
        // not laid out or is not a card holder, such as the footer.
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        final RecyclerView.ViewHolder viewHolder = innerRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof CardNowPlayingViewHolder) {
            return (CardNowPlayingViewHolder) viewHolder;
        } else {
            return null;
        }
    }

    /**
     * Returns the side padding that leaves room for neighbouring cards to peek in.
     */
    private int getPeekSpaceWidth() {
        int peekSpace;
        int cardMaxWidth = resources.getDimensionPixelSize(R.dimen.podcast_card_max_width);
        int cardOutsideMargins = resources.getDimensionPixelSize(R.dimen.podcast_card_outside_left_margin) +
                resources.getDimensionPixelSize(R.dimen.podcast_card_outside_right_margin);
        // Narrow screens, where the width minus four times the summed side margins does not exceed
        // the max card width, get a fixed peek of 1.5 times those margins. For example, width 400,
        // margins 16 + 16 = 32 and max 600 give 400 - 128 = 272, so the peek is 32 + 16 = 48.
        if (screenWidth - cardOutsideMargins*4 <= cardMaxWidth) {
            peekSpace = cardOutsideMargins + cardOutsideMargins/2;
        } else {
            // Wide screens center a max-width card: width 1080, max 600 and margins 32 give (1080
            // - 600 - 64) / 2 = 208.
            peekSpace = (screenWidth - cardMaxWidth - 2*cardOutsideMargins)/2;
        }
        return  peekSpace;
    }

    private int getCardWidth() {
        int margins = resources.getDimensionPixelSize(R.dimen.podcast_card_outside_left_margin) +
                resources.getDimensionPixelSize(R.dimen.podcast_card_outside_right_margin);
        // Subtracts both peek paddings and the card's own margins; with width 1080, a peek of 208
        // and margins 32, this gives 1080 - 416 - 32 = 632.
        int cardWidth = screenWidth - getPeekSpaceWidth()*2 - margins;
        return cardWidth;
    }

    private int getCardHeight() {
        int decoration = resources.getDimensionPixelSize(R.dimen.podcast_card_outside_bottom_spacer) + resources.getDimensionPixelSize(R.dimen.podcast_spacer_epic);
        // Leaves room for the bottom spacer and the epic spacer below each card.
        return screenHeight - (decoration);
    }

    // Sets up the peek behavior of the side cards
    private void setCardPeekBehavior() {
        //Enable side cards (left and right) that match the inner recycler view
        viewPager2.setOffscreenPageLimit(1);
        //Get's the inner recycler view from the pager view to access it and adjust it given our needs
        innerRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
        //Clip the view so it doesnt draw behind the padding
        innerRecyclerView.setClipToPadding(false);

        // The same value pads both sides of the inner list so the current card is centered with
        // its neighbours partly visible.
        final int offset = getPeekSpaceWidth();
        innerRecyclerView.setPadding(offset, 0, offset, 0);

        ViewGroup.LayoutParams lp = leftPreview.getLayoutParams();
        // Each preview button fills the peek area minus that side's card margin so it covers only
        // the visible edge of the neighbouring card.
        lp.width = offset - resources.getDimensionPixelSize(R.dimen.podcast_card_outside_left_margin);
        leftPreview.setLayoutParams(lp);
        leftPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int previousCard = viewPager2.getCurrentItem() - 1;
                // This check repeats the one in moveToPreviousCard so the tap flag is not set when
                // no page change will follow; otherwise it would stay set and mark the next swipe
                // as a tap.
                if (previousCard < 0) {
                    return;
                }
                isPreviewTapped = true;
                moveToPreviousCard();
            }
        });

        ViewGroup.LayoutParams lpR = rightPreview.getLayoutParams();
        lpR.width = offset - resources.getDimensionPixelSize(R.dimen.podcast_card_outside_right_margin);
        rightPreview.setLayoutParams(lpR);
        rightPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int nextCard = viewPager2.getCurrentItem() + 1;
                // Same guard on the right side, so a tap on the last item leaves the tap flag
                // clear.
                if (nextCard >= adapter.getItemCount()) {
                    return;
                }
                isPreviewTapped = true;
                moveToNextCard();
            }
        });

        int densityDpi = resources.getDisplayMetrics().densityDpi;

        // Gradients are shown only on extra-extra-extra-high density screens and reuse the preview
        // buttons' layout params, so they get the same widths.
        if (densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
            leftPreviewGradient.setLayoutParams(lp);
            leftPreviewGradient.setVisibility(View.VISIBLE);
            rightPreviewGradient.setLayoutParams(lpR);
            rightPreviewGradient.setVisibility(View.VISIBLE);
        }

    }

    public void setShouldClearMedia(final boolean shouldClearMedia) {
        // Must be called before the activity is destroyed to have any effect, since onDestroy
        // reads the flag.
        this.shouldClearMedia = shouldClearMedia;
    }

    private void addCardsMethod(final AddCardsMethod addCardsMethod) {
        // Replaces the pending end-of-list methods with the new batch's, and clearing the trigger
        // flag lets scrolling near the new end request again.
        onEndOfList = addCardsMethod.getOnEndOfList();
        adapter.addItems(addCardsMethod.getCards());
        isEndOfListTriggered = false;
    }

    private void previousCardCleanup() {
        // Nothing to clean up before the first selection.
        if (lastPosition != null) {
            // Previous view holder
            CardNowPlayingViewHolder previousViewHolder = getCardViewHolder(lastPosition);
            if (previousViewHolder != null) {
                // Stop the animation of previous view holder
                previousViewHolder.onPlaybackStateChange(PlaybackStateCompat.STATE_PAUSED);
                previousViewHolder.removePlaybackCallbacks();
            }
        }
    }

    private void handleCurrentCardPlayback(final CardElement cardElement, final int position) {
        // Cards without centered methods do not start playback. When the holder is not available,
        // neither the state change nor the dispatch happens.
        if (cardElement.getOnCardCentered() != null) {
            CardNowPlayingViewHolder currentViewHolder = getCardViewHolder(position);
            // Update the current view holder and dispatch playback methods
            if (currentViewHolder != null) {
                // The card shows a connecting state and listens for metadata before playback
                // receives the centered methods.
                currentViewHolder.onPlaybackStateChange(PlaybackStateCompat.STATE_CONNECTING);
                currentViewHolder.addMediaMetadataCallbacks();
                playback.dispatch(getOwnerId(), cardElement.getOnCardCentered());
            }
        }
    }

    /*
     * Getter used to retrieve the onDismissed methods
     */
    public List<Method> getOnDismissed() {
        return onDismissed;
    }

    private void handleOnViewed() {
        // Skipped when no dispatcher was read from the cache.
        if (methodsDispatcher != null) {
            methodsDispatcher.dispatch(ownerId, onViewed);
        }
    }

    private void dispatchOnSwipeMethods(int position) {
        //If there is no previous card there is nothing to dispatch
        if (lastPosition == null) {
            return;
        }

        // Get the previously selected card and dispatch its methods
        if (adapter.getItem(lastPosition) instanceof CardElement) {
            CardElement currentCardElement = (CardElement) adapter.getItem(lastPosition);
            // Equal positions dispatch nothing, but the page-selected handler has already returned
            // earlier in that case.
            if (position > lastPosition) {
                methodsDispatcher.dispatch(getOwnerId(), currentCardElement.getOnSwipeNext());
            } else if (position < lastPosition) {
                methodsDispatcher.dispatch(getOwnerId(), currentCardElement.getOnSwipePrevious());
            }
        }
    }

    private void dispatchOnTapMethods(int position) {
        //If there is no previous card there is nothing to dispatch
        if (lastPosition == null) {
            return;
        }

        // Get the previously selected card and dispatch its methods
        if (adapter.getItem(lastPosition) instanceof CardElement) {
            CardElement currentCardElement = (CardElement) adapter.getItem(lastPosition);
            if (position > lastPosition) {
                methodsDispatcher.dispatch(getOwnerId(), currentCardElement.getOnTapNext());
            } else if (position < lastPosition) {
                methodsDispatcher.dispatch(getOwnerId(), currentCardElement.getOnTapPrevious());
            }
        }
    }

    private void dispatchOnPTCIngressViewed() {
        // Builds a content-viewed metric for the footer ingress on this page and container type.
        List<Method> onPTCIngressViewedMetrics = new ArrayList<>();
        onPTCIngressViewedMetrics.addAll(UiMetricMethods.onContentViewed(
                UiMetricAttributes.PageType.PODCAST_CARD_NOW_PLAYING,
                UiMetricAttributes.ContainerType.CARD_NOW_PLAYING,
                UiMetricAttributes.ContentName.PODCAST_CARD_PTC));
        // The metric is dropped when no dispatcher was read from the cache.
        if (methodsDispatcher != null) {
            methodsDispatcher.dispatch(ownerId, onPTCIngressViewedMetrics);
        }
    }

    /**
     * TalkBack will only focus on enabled buttons, enable the buttons if there is another card to focus on.
     * Disable either the left or right button if there isn't another card to focus on.
     * @param position The position within the PagerView of the card among all cards.
     */
    private void setPreviewButtonsAccessibilityState(int position) {
        // The left preview is hidden from accessibility on the first item, and turned back on only
        // when its current state differs.
        if (position == 0) {
            leftPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (leftPreview.getImportantForAccessibility() !=
                View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
            leftPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // The right preview is hidden only on the last item when there are no end-of-list methods,
        // because in that case no more cards can arrive.
        if (position == adapter.getItemCount() - 1 && (onEndOfList == null || onEndOfList.isEmpty())) {
            rightPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (rightPreview.getImportantForAccessibility() !=
                View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
            rightPreview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
