/*
 * Feeds a RecyclerView with a list of widget elements, optionally preceded by a header row at
 * position 0. bind() stores a copy of the list, sets the header position and item count, and
 * refreshes the list. getItemViewType maps each element's class to a view type, onCreateViewHolder
 * builds the matching view, and onBindViewHolder casts the element back and binds it; all three
 * shift positions by one when a header exists. Creating and binding holders also fills missing
 * bootstrap providers from Curate's static ones and starts one stylesheet subscription. bind()
 * must run before the list is shown, because widgets is only set there.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.LinkNavigatorElement;
import Touch.WidgetsInterface.v1_0.MessageElement;
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetElement;
import Touch.WidgetsInterface.v1_0.VisualShovelerElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.R;
import com.amazon.music.curate.skyfire.Curate;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.styles.StyleSheet;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Adapter that binds widget elements (pill navigators, visual shovelers, link navigators and
 * messages) together with an optional header row.
 */
final class WidgetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "WidgetsAdapter";
    private static final Logger logger = LoggerFactory.getLogger(WidgetsAdapter.class.getSimpleName());

    @NonNull
    private List<WidgetElement> widgets;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    private String ownerId;

    @Nullable
    private MethodsDispatcher methodsDispatcher;

    @Nullable
    private String header;

    /**
     * 0 when a header row exists, null otherwise; every mapping from position to list index
     * subtracts one when it is set.
     */
    @Nullable
    private Integer headerPosition;

    /**
     * The widget count plus one for a header row. It starts at 0, so the RecyclerView asks for no
     * positions before bind() sets widgets.
     */
    @Nullable
    private Integer itemCount;

    /**
     * Holds the header holder created most recently, which getHeaderViewHolder exposes; each new
     * header holder overwrites it.
     */
    @Nullable
    private HeaderViewHolder headerViewHolder;

    @Nullable
    private CurateBootstrapProviders curateBootstrapProviders;

    @Nullable
    private StyleSheet styleSheet;

    @Nullable
    private Subscription stylesheetSubscription;

    @Nullable
    private Subscriber<StyleSheet> styleSheetSubscriber ;

    /**
     * Integer view types. The header's 0 also serves as the fallback for any element class not
     * listed here.
     */
    private enum ViewType {
        header(0),
        pillNavigator(1),
        visualShoveler(2),
        linkNavigator(3),
        messageElement(4);

        private final int value;

        ViewType(final int value) {
            this.value = value;
        }
    }

    /**
     * Constructor for the Adapter
     */
    public WidgetsAdapter(
            @NonNull final LifecycleOwner lifecycleOwner,
            @NonNull final String ownerId,
            @NonNull final Resources resources,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final CurateBootstrapProviders curateBootstrapProviders) {
        this.lifecycleOwner = lifecycleOwner;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.curateBootstrapProviders = curateBootstrapProviders;
        resources.getDisplayMetrics();

        this.itemCount = 0;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent the ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType the view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        // Runs before each holder is built, so missing providers are filled in before the new view
        // receives curateBootstrapProviders.
        initViewStyling();
        if (ViewType.pillNavigator.value == viewType) {
            viewHolder = new PillNavigatorViewHolder(new PillNavigatorView(parent.getContext(), ownerId, methodsDispatcher, curateBootstrapProviders));
        } else if (ViewType.visualShoveler.value == viewType) {
            viewHolder = new VisualShovelerViewHolder(new VisualShovelerView(parent.getContext(), ownerId, methodsDispatcher, lifecycleOwner, curateBootstrapProviders));
        } else if (ViewType.linkNavigator.value == viewType) {
            viewHolder = new LinkNavigatorViewHolder(new LinkNavigatorView(parent.getContext(),  ownerId, methodsDispatcher, curateBootstrapProviders));
        } else if (ViewType.messageElement.value == viewType) {
           viewHolder = new MessageViewHolder(new MessageView(parent.getContext(), ownerId, methodsDispatcher, curateBootstrapProviders));
        } else {
            // Any view type not matched above, including the header's 0, gets a header row view.
            final View root = inflater.inflate(R.layout.library_gallery_template_header, parent, false);
            viewHolder = new HeaderViewHolder(root);
            headerViewHolder = (HeaderViewHolder)viewHolder;
        }

        return viewHolder;
    }

    /**
     * Fills any null stylesheet, playback, subscription or network provider from Curate's static
     * getters. If a provider is still null afterwards, only the lifecycle state is logged, and
     * VisualShovelerView then skips its styling and adapter setup.
     */
    private void checkProviders() {
        if (this.curateBootstrapProviders.getStyleSheetProvider() == null) {
            logger.debug("StyleSheet provider was null. Assigning value...");
            this.curateBootstrapProviders.setStyleSheetProvider(Curate.getStaticStyleSheetProvider());
        }

        if (this.curateBootstrapProviders.getPlaybackProvider() == null) {
            logger.debug("Playback provider was null. Assigning value...");
            this.curateBootstrapProviders.setPlaybackProvider(Curate.getStaticPlaybackProvider());
        }

        if (this.curateBootstrapProviders.getSubscriptionProvider() == null) {
            logger.debug("Subscriptions provider was null. Assigning value...");
            this.curateBootstrapProviders.setSubscriptionProvider(Curate.getSubscriptionStaticProvider());
        }

        if (this.curateBootstrapProviders.getNetworkProvider() == null) {
            logger.debug("Network provider was null. Assigning value...");
            this.curateBootstrapProviders.setNetworkProvider(Curate.getNetworkStaticProvider());
        }

        if (this.curateBootstrapProviders.isAtLeastOneProviderNull()) {
            if (this.lifecycleOwner != null) {
                logger.error("Lifecycle state was {}", this.lifecycleOwner.getLifecycle().getCurrentState());
            }
        }
    }

    /**
    * Called by RecyclerView to display the data of the item at the specified position.
    *
    * @param holder the {@link RecyclerView.ViewHolder} which should be updated to represent the
    * contents of the item at the given position in the data set.
    * @param position the position of the item within the adapter's data set
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Example: with a header and widgets [A, B, C], itemCount is 4; position 0 binds the
        // header and position 2 binds widgets.get(1), which is B.
        int indexCorrectedForHeaderPosition = position;
        initViewStyling();

        if  (headerPosition != null) {
            indexCorrectedForHeaderPosition--;
        }

        // Each cast holds because getItemViewType chose the holder's type from the same element's
        // class.
        if (holder instanceof PillNavigatorViewHolder) {
            final PillNavigatorWidgetElement element = (PillNavigatorWidgetElement) widgets.get(indexCorrectedForHeaderPosition);
            ((PillNavigatorViewHolder) holder).bind(element);
        } else if (holder instanceof LinkNavigatorViewHolder) {
            final LinkNavigatorElement element = (LinkNavigatorElement) widgets.get(indexCorrectedForHeaderPosition);
            ((LinkNavigatorViewHolder) holder).bind(element);
        } else if (holder instanceof VisualShovelerViewHolder) {
            final VisualShovelerElement element = (VisualShovelerElement) widgets.get(indexCorrectedForHeaderPosition);
            ((VisualShovelerViewHolder) holder).bind(element);
        } else if (holder instanceof  MessageViewHolder) {
            final MessageElement element = (MessageElement) widgets.get(indexCorrectedForHeaderPosition);
            ((MessageViewHolder) holder).bind(element);
        }else {
            // Reached for the header row and for elements whose class getItemViewType did not
            // recognise; both show the header string, which is null if bind() received a null
            // header.
            final String headerForBinding = header;
            ((HeaderViewHolder) holder).bind(headerForBinding);
        }
    }

    public HeaderViewHolder getHeaderViewHolder() {
        return headerViewHolder;
    }

    /**
     * Called by RecyclerView to know how many items are in the data set.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Unboxed on every call; the constructor's 0 keeps it non-null before bind().
        return itemCount;
    }

    /**
     * Return the view type of the item at position for the purposes of view recycling.
     *
     * @param position the index of item
     * @return enum view type of the item at {@code position}
     */
    @Override
    public int getItemViewType(int position) {

        int indexCorrectedForHeaderRow = position;

        // if current position is same as header position, view type should be header
        if (headerPosition != null && headerPosition == indexCorrectedForHeaderRow) {
            return ViewType.header.value;
        }

        if (headerPosition != null) {
            indexCorrectedForHeaderRow -=1;
        }

        // map widget element types to view types so the recycler / adapter knows what to bind
        if (widgets.get(indexCorrectedForHeaderRow) instanceof PillNavigatorWidgetElement) {
            return ViewType.pillNavigator.value;
        } else if (widgets.get(indexCorrectedForHeaderRow) instanceof VisualShovelerElement) {
            return ViewType.visualShoveler.value;
        } else if (widgets.get(indexCorrectedForHeaderRow) instanceof LinkNavigatorElement) {
            return ViewType.linkNavigator.value;
        } else if (widgets.get(indexCorrectedForHeaderRow) instanceof MessageElement) {
            return ViewType.messageElement.value;
        } else {
            // Element classes not listed above fall back to the header type.
            return ViewType.header.value;
        }
    }

    /**
     * Binds the widgets and an optional header to this adapter
     */
    public void bind(@NonNull final List<WidgetElement> widgets, final String header) {
        // Copying the list keeps later changes to the caller's list from shifting positions
        // without a notify.
        this.widgets = new ArrayList<>(widgets);
        this.header = header;
        this.itemCount = this.widgets.size();
        this.headerPosition = null;

        // A null or whitespace-only header adds no row; otherwise the header takes position 0 and
        // the count grows by one.
        if (StringUtils.isNotBlank(header)) {
            this.headerPosition = 0;
            this.itemCount += 1;
        }

        // A full refresh, because both the count and the header offset may have changed.
        notifyDataSetChanged();
    }

    /**
     * Returns at once after onDetachedFromRecyclerView has cleared the providers. Otherwise it
     * fills missing providers, then subscribes only while no stylesheet has arrived and no
     * subscription exists, reusing an existing subscriber.
     */
    private void initViewStyling() {
        if (this.curateBootstrapProviders == null) {
            return;
        }

        this.checkProviders();
        if (styleSheet == null && stylesheetSubscription == null) {
            if (styleSheetSubscriber == null) {
                styleSheetSubscriber = this.getStyleSheetSubscriber();
            }
            if (this.curateBootstrapProviders != null && curateBootstrapProviders.getStyleSheetProvider() != null) {
                // Only observeOn(io) is applied, so onNext runs on an I/O thread rather than on
                // the main thread.
                this.stylesheetSubscription = this.curateBootstrapProviders.getStyleSheetProvider().getStyleSheetObservable().
                        observeOn(Schedulers.io()).
                        subscribe(styleSheetSubscriber);
            }
        }
    }

    private Subscriber<StyleSheet> getStyleSheetSubscriber() {
        return new Subscriber<StyleSheet>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable bootstrapError) {
                bootstrapError.printStackTrace();
            }

            @Override
            public void onNext(StyleSheet styleSheet1) {
                Log.d(WidgetsAdapter.class.getSimpleName(), "On Next was called");
                // After the sheet is cached, re-entering initViewStyling only re-checks the
                // providers, because the styleSheet check now blocks another subscription.
                styleSheet = styleSheet1;
                WidgetsAdapter.this.initViewStyling();
            }
        };
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Runs whenever any single holder leaves the window. The fields stay set, so
        // initViewStyling's null check does not subscribe again afterwards.
        if (stylesheetSubscription != null) {
            stylesheetSubscription.unsubscribe();
        }

        if (styleSheetSubscriber != null) {
            styleSheetSubscriber.unsubscribe();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        logger.debug("onDetachedFromRecyclerView set providers to null");
        // With the providers nulled, later initViewStyling calls return immediately.
        this.curateBootstrapProviders = null;

        if (stylesheetSubscription != null) {
            stylesheetSubscription.unsubscribe();
            stylesheetSubscription = null;
        }

        if (styleSheetSubscriber != null) {
            styleSheetSubscriber.unsubscribe();
            styleSheetSubscriber = null;
        }
    }

    /**
     * Drops the references without unsubscribing. With both subscription fields null, a later
     * initViewStyling can subscribe again if no stylesheet has arrived and the providers are still
     * set.
     */
    public void clearReferences() {
        lifecycleOwner = null;
        styleSheetSubscriber = null;
        stylesheetSubscription = null;
    }
}
