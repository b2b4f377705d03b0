/*
 * Adapts a list of template elements for a RecyclerView. CardElement entries become card view
 * holders, and every other element becomes a widget holder; in practice that is the FooterElement
 * from addPTCIngress. bindCards replaces the list, addItems appends cards and addPTCIngress
 * appends a footer, and each notifies the RecyclerView so it calls getItemViewType,
 * onCreateViewHolder and onBindViewHolder. The isInitialBind flag makes the first bind of the card
 * at the playback's bites starting index run playback start-up work once, and callers can read the
 * flag through isInitialBind().
 */
package com.amazon.podcast.cardNowPlaying;

import Podcast.FollowInterface.v1_0.FooterElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElement;

import BrabeNix.v1_0.TemplateElement;

import android.content.res.Resources;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.views.PTCWidgetView;
import com.amazon.podcast.views.followsTemplate.PTCWidgetViewHolder;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link RecyclerView.Adapter} that creates the view that holds {@link CardElement} objects.
 */
final class CardNowPlayingTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String ownerId;
    private final Resources resources;
    private final MethodsDispatcher methodsDispatcher;
    private final FragmentManager fragmentManager;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Holds cards and footers in display order; bindCards swaps in its own copy instead of keeping
     * the caller's list.
     */
    private List<TemplateElement> items;
    private int cardWidth;
    private int cardHeight;
    /**
     * Stays true until the card at the playback's bites starting index is bound; nothing shown
     * resets it, so later binds of that position skip the start-up work.
     */
    private boolean isInitialBind = true;

    public CardNowPlayingTemplateAdapter(final String ownerId,
                                         final Resources resources,
                                         final MethodsDispatcher methodsDispatcher,
                                         final FragmentManager fragmentManager,
                                         final LifecycleOwner lifecycleOwner,
                                         final int cardWidth,
                                         final int cardHeight) {
        this.ownerId = ownerId;
        this.resources = resources;
        this.methodsDispatcher = methodsDispatcher;
        this.fragmentManager = fragmentManager;
        this.lifecycleOwner = lifecycleOwner;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;

        // The view type comes from getItemViewType, so 0 means the item is a CardElement; every
        // other value builds the widget holder.
        if (ViewType.card.value == viewType) {
            View view =
                    layoutInflater.inflate(R.layout.podcast_card_view, viewGroup, false);
            viewHolder = new CardNowPlayingViewHolder(view,
                    resources,
                    ownerId,
                    methodsDispatcher,
                    fragmentManager,
                    cardWidth,
                    cardHeight);
        } else {
            final PTCWidgetView ptcWidgetView = new PTCWidgetView(viewGroup.getContext());
            // The widget view and its first child share one LayoutParams that fills the parent
            // both ways; getChildAt(0) needs PTCWidgetView to already hold a child after
            // construction.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            ptcWidgetView.setLayoutParams(layoutParams);
            ptcWidgetView.getChildAt(0).setLayoutParams(layoutParams);
            viewHolder = new PTCWidgetViewHolder(ptcWidgetView, methodsDispatcher, ownerId);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof CardNowPlayingViewHolder) {
            // The cast holds because getItemViewType picks the card holder only for CardElement
            // items.
            final CardElement cardNowPlayingItem = (CardElement) items.get(position);
            final CardNowPlayingViewHolder cardNowPlayingViewHolder = (CardNowPlayingViewHolder) viewHolder;
            cardNowPlayingViewHolder.setLifecycleOwner(lifecycleOwner);
            cardNowPlayingViewHolder.bind(cardNowPlayingItem);

            // Runs once. For example, with a starting index of 2, binding positions 0 and 1 does
            // nothing here. Binding 2 moves that holder to STATE_CONNECTING, adds its metadata
            // callbacks, dispatches its onCardCentered methods and clears the flag.
            if(isInitialBind) {
                if (position == Podcast.getPlayback().getBitesPlaybackStartingIndex()) {
                    cardNowPlayingViewHolder.onPlaybackStateChange(PlaybackStateCompat.STATE_CONNECTING);
                    //Add media metadata callbacks for the current bite to the player
                    cardNowPlayingViewHolder.addMediaMetadataCallbacks();

                    // Dispatch on view methods for the actual playing bite
                    Podcast.getPlayback().dispatch(ownerId, cardNowPlayingItem.getOnCardCentered());
                    isInitialBind = false;
                }
            }

        } else if (viewHolder instanceof PTCWidgetViewHolder) {
            // Non-card holders only receive non-CardElement items, which are cast to
            // FooterElement; false is passed straight through to the holder's bind.
            final FooterElement footerElement = (FooterElement) items.get(position);
            ((PTCWidgetViewHolder) viewHolder).bind(footerElement,false);
        }

    }

    @Override
    public int getItemViewType(final int position) {
        final TemplateElement item = items.get(position);
        if (item instanceof CardElement) {
            return ViewType.card.value;
        }
        return ViewType.ptcIngress.value;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof CardNowPlayingViewHolder) {
            CardNowPlayingViewHolder cardNowPlayingViewHolder = (CardNowPlayingViewHolder) viewHolder;
            // Hiding the about view on recycle makes a reused card holder start with it gone,
            // whatever its previous card left it as.
            cardNowPlayingViewHolder.setAboutViewVisibility(View.GONE);
        }
}

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return null != items ? items.size() : 0;
    }

    /**
     * Adds more items to the end of the list while refreshing.
     *
     * @param newItems The more items.
     */
    public void addItems(final List<CardElement> newItems) {
        // Null or empty input changes nothing and sends no notification.
        if (CollectionUtils.isEmpty(newItems)) {
            return;
        }

        final int itemCount = items.size();
        items.addAll(newItems);
        // Insertion starts at the old size: with 3 items and 2 new cards, the RecyclerView is told
        // that positions 3 and 4 were inserted.
        notifyItemRangeInserted(itemCount, newItems.size());
    }

    /**
     * Binds the content to the adapter to load the items.
     *
     * @param newItems The new items to load.
     */
    public void bindCards(final List<CardElement> newItems) {
        // A null or empty list is ignored, so the previous items stay on screen instead of being
        // cleared.
        if (newItems != null && !newItems.isEmpty()) {
            this.items = new ArrayList<>(newItems);
            notifyDataSetChanged();
        }
    }

    public TemplateElement getItem(final int index) {
        // Out-of-range indexes, negatives included, give null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }

        return null;
    }

    /**
     * Add FooterElement to the end of the List. This FooterElement is for PTC ingress.
     */
    public void addPTCIngress() {
        // With the TASTE_COLLECTION gate off nothing is added; each enabled call appends another
        // footer whose selection action is DeeplinkMethods.ptc(resources).
        if (PodcastFeatureGating.TASTE_COLLECTION.isEnabled()) {
            final FooterElement ptcIngress = FooterElement
                    .builder()
                    .withOnItemSelected(DeeplinkMethods.ptc(resources))
                    .withText(resources.getString(R.string.podcast_ptc_lets_get_started))
                    .build();
            items.add(ptcIngress);
            notifyDataSetChanged();
        }
    }

    public boolean isInitialBind(){
        return isInitialBind;
    }

    /**
     * Values that getItemViewType returns and onCreateViewHolder matches on.
     */
    private enum ViewType {
        card(0),
        ptcIngress(1);

        private final int value;

        ViewType(final int value) {
            this.value = value;
        }
    }
}
