/*
 * Renders one horizontal shoveler row: a header, an optional sub-header, a see-more button, a
 * new-playlist button or icon, and a RecyclerView filled by a VisualShovelerAdapter. The
 * constructor inflates the layout and looks up the child views. bind() then sets the texts, picks
 * which action controls to show from the item count and the element's actions, and builds the
 * adapter. Item sizing and the adapter both need a StyleSheet. Until one is known, bind()
 * subscribes to the stylesheet provider and binds the same element again on the first emission.
 * Detaching from the window cancels that subscription.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.AllAccessBadgeItemElement;
import Touch.WidgetsInterface.v1_0.IngressButtonElement;
import Touch.WidgetsInterface.v1_0.VerticalItemElement;
import Touch.WidgetsInterface.v1_0.VisualShovelerElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.account.SonicRushFeature;
import com.amazon.music.curate.R;
import com.amazon.music.curate.skyfire.FontFaceUtil;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.views.EmberTextView;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.binders.GridLayoutUtils;
import com.amazon.music.views.library.styles.StyleSheet;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class is responsible for data binding specific to the Visual Shoveler Widget, ie: a
 * horizontal ListItem of Widget elements for the Visual Shoveler
 */
final class VisualShovelerView extends LinearLayout {

    private EmberTextView header;

    private EmberTextView subHeader;

    private EmberTextView seeMoreButton;

    private EmberTextView newPlaylistButton;

    private ImageView newPlaylistIcon;

    /**
     * The horizontal list of the row's items; bindVisualShovelerAdapter gives it a new adapter on
     * each call that gets past its provider check.
     */
    private RecyclerView recyclerView;

    private Integer visibleVerticalItemCount;

    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;
    private final CurateBootstrapProviders curateBootstrapProviders;

    /**
     * Stays null until a StyleSheet is known; until then bind() skips the item width and
     * layout-manager setup and leaves the width at 0.
     */
    private GridLayoutUtils gridLayoutUtils;
    /**
     * Set either by the subscriber's onNext or from the provider LiveData's current value in
     * initViewStyling.
     */
    private StyleSheet styleSheet;
    /**
     * At most one subscription is kept, because getStyleSheetFromObservable unsubscribes the
     * previous subscription and subscriber before it creates new ones.
     */
    private Subscription stylesheetSubscription;
    private Subscriber<StyleSheet> styleSheetSubscriber;

    public VisualShovelerView(final Context context,
                              final String ownerId,
                              final MethodsDispatcher methodsDispatcher,
                              final LifecycleOwner lifecycleOwner,
                              final CurateBootstrapProviders curateBootstrapProviders) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.curateBootstrapProviders = curateBootstrapProviders;
        // Runs last so that init() and initViewStyling() see the providers and the other final
        // fields already assigned.
        this.init();
    }

    /**
     * Builds gridLayoutUtils from the cached stylesheet, or else from the LiveData's current
     * value. While no stylesheet is cached it also subscribes, and the first emission re-enters
     * this method, which then finds styleSheet set and only builds gridLayoutUtils.
     */
    private void initViewStyling() {
        if (curateBootstrapProviders.isAtLeastOneProviderNull()) {
            return;
        }

        if (styleSheet == null) {
            getStyleSheetFromObservable(sheet -> initViewStyling());
        }

        // observeOn hands each emission to another scheduler, so the subscribe call above does not
        // set styleSheet before this check; the LiveData fallback is what can fill it right away.
        if (styleSheet != null) {
            gridLayoutUtils = new GridLayoutUtils(context, styleSheet);
        } else if (curateBootstrapProviders != null) {
            final LiveData<StyleSheet> styleSheetLiveData = curateBootstrapProviders.
                    getStyleSheetProvider().getStyleSheet();
            if (styleSheetLiveData != null && styleSheetLiveData.getValue() != null) {
                styleSheet = styleSheetLiveData.getValue();
                gridLayoutUtils = new GridLayoutUtils(context, styleSheet);
            }
        }
    }

    /**
     * Replaces any earlier subscriber, so only the latest onNextAction runs; a call from bind()
     * therefore supersedes the one made during init().
     */
    private void getStyleSheetFromObservable(final Action1<StyleSheet> onNextAction) {
        if (styleSheetSubscriber != null)
            styleSheetSubscriber.unsubscribe();

        styleSheetSubscriber = new Subscriber<StyleSheet>() {
            public void onCompleted() {
            }

            public void onError(final Throwable bootstrapError) {
                Log.e(VisualShovelerView.class.getSimpleName(),  "Failed to fetch stylesheet", bootstrapError);
            }

            // Caches the sheet before running the callback, so that callback, which calls
            // initViewStyling() or bind(), finds styleSheet set and does not subscribe again.
            public void onNext(final StyleSheet styleSheet1) {
                styleSheet = styleSheet1;
                if (onNextAction != null)
                    onNextAction.call(styleSheet1);
            }
        };

        if (stylesheetSubscription != null) {
            stylesheetSubscription.unsubscribe();
        }
        // Without a stylesheet provider nothing is subscribed and styleSheet stays as it is.
        // Because observeOn(mainThread) comes last, emissions reach onNext on the Android main
        // thread, where the callbacks can touch views.
        if (curateBootstrapProviders != null &&
                curateBootstrapProviders.getStyleSheetProvider() != null)
            stylesheetSubscription =
                    curateBootstrapProviders.getStyleSheetProvider().getStyleSheetObservable().
                            observeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(styleSheetSubscriber);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling both stops a later emission from rebinding this view after it leaves the
        // window; nulling them lets getStyleSheetFromObservable start fresh on the next bind.
        if (stylesheetSubscription != null) {
            stylesheetSubscription.unsubscribe();
            stylesheetSubscription = null;
        }

        if (styleSheetSubscriber != null) {
            styleSheetSubscriber.unsubscribe();
            styleSheetSubscriber = null;
        }

    }

    private void init() {
        // The layout is inflated into this view first, so that the findViewById lookups below can
        // find its children.
        inflate(getContext(), R.layout.visual_shoveler, this);

        initViewStyling();

        visibleVerticalItemCount = getResources().getInteger(R.integer.vertical_item_count);

        header = findViewById(R.id.visual_shoveler_header);

        subHeader = findViewById(R.id.visual_shoveler_sub_header);

        seeMoreButton = findViewById(R.id.visual_shoveler_see_all_button);
        seeMoreButton.applyFontChangesAsPerSizeKey(FontFaceUtil.FontSizeKey.INDEX);
        // INVISIBLE keeps the button's layout space; bind() shows it only for at least 20 items
        // with a usable see-more action.
        seeMoreButton.setVisibility(View.INVISIBLE);

        recyclerView = findViewById(R.id.visual_shoveler_recycler_view);
        recyclerView.setHasFixedSize(false);

        newPlaylistButton = findViewById(R.id.visual_shoveler_new_playlist_button);
        // The new-playlist button and icon are null-checked here and in
        // setAdditionalActionButtons, so the layout may omit either one.
        if (newPlaylistButton != null) {
            newPlaylistButton.applyFontChangesAsPerSizeKey(FontFaceUtil.FontSizeKey.INDEX);
            newPlaylistButton.setVisibility(View.INVISIBLE);
        }

        newPlaylistIcon = findViewById(R.id.visual_shoveler_new_playlist_icon);
        if (newPlaylistIcon != null)
            newPlaylistIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * When an element has at least 20 items but no usable see-more action, the see-more button
     * and the new playlist button and icon are hidden.
     */
    public void bind(final VisualShovelerElement element) {
        header.setText(element.primaryHeader());

        final Resources resources = getContext().getResources();
        final SonicRushFeature sonicRushFeature = new SonicRushFeature();
        // When the SonicRushFeature flag is on, the header font comes from the HEADLINE_4 size
        // key; otherwise the Ember bold typeface is loaded from the app's assets on every bind.
        if (sonicRushFeature.isEnabled()) {
            header.applyFontChangesAsPerSizeKey(FontFaceUtil.FontSizeKey.HEADLINE_4);
        } else {
            header.setTypeface(Typeface.createFromAsset(resources.getAssets(), resources.
                    getString(R.string.font_amazon_ember_bold)));
        }

        // A null or empty secondary header hides the sub-header with GONE so it takes no space,
        // unlike the buttons, which use INVISIBLE.
        if (element.secondaryHeader() != null && !element.secondaryHeader().isEmpty()) {
            subHeader.setText(element.secondaryHeader());
            subHeader.setVisibility(VISIBLE);
            subHeader.applyFontChangesAsPerSizeKey(FontFaceUtil.FontSizeKey.INDEX);
        } else {
            subHeader.setVisibility(GONE);
        }

        // items() is read without a null check, so the element must supply a list. Example: 12
        // items show the new-playlist button; 25 items with a see-more action show the see-more
        // button and the icon instead.
        final List<VerticalItemElement> items = element.items();

        if (items.size() < 20) {
            // if the scroller has fewer than 20 items, hide the see more button
            seeMoreButton.setVisibility(View.INVISIBLE);
            // show the new playlist button rather than the icon
            setAdditionalActionButtons(element, true, false);
        } else if (element.seeMore() != null && !CollectionUtils.isEmpty(element
                .seeMore().onItemSelected())) {
            // if the scroller has at least 20 items and there's a valid see more button, show it
            seeMoreButton.setVisibility(View.VISIBLE);
            setAdditionalActionButtons(element, false, true);

            // A blank see-more text leaves whatever text the button already has, from the layout
            // or from an earlier bind of this reused view.
            if (StringUtils.isNotBlank(element.seeMore().text())) {
                String nameToDisplay = element.seeMore().text();
                seeMoreButton.setText(nameToDisplay);
                seeMoreButton.setContentDescription(nameToDisplay);
            }

            // The listener reads element.seeMore() at click time and passes its methods to the
            // dispatcher under this row's ownerId.
            seeMoreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final List<Method> methods = element.seeMore().onItemSelected();
                    methodsDispatcher.dispatchMethods(ownerId, methods);
                }
            });
        } else {
            seeMoreButton.setVisibility(View.INVISIBLE);
            setAdditionalActionButtons(element, false, false);
        }

        // Compact elements pass 17 as the column count and others pass 5; both this value and 20
        // go to GridLayoutUtils for the item width and the layout manager.
        final int columnCount = element.isCompact() ? 17 : 5;
        int itemWidthInPix = 0;
        if (gridLayoutUtils != null) {
            itemWidthInPix = gridLayoutUtils.getShovelerItemWidth(20, columnCount);
        }

        if (gridLayoutUtils != null) {
            gridLayoutUtils.setLayoutManager(recyclerView, columnCount, 20);
        }

        // Without a stylesheet, building the adapter waits for the first emission, which builds
        // gridLayoutUtils and binds the element again.
        if (styleSheet != null) {
            bindVisualShovelerAdapter(itemWidthInPix, items, styleSheet);
        } else {
            getStyleSheetFromObservable(
                    (StyleSheet styleSheet) -> {
                        initViewStyling();
                        bind(element);
                    }
            );
        }
    }

    /**
     * Does nothing while any bootstrap provider is missing, leaving any previous adapter in place.
     * Otherwise it builds a new adapter sized to widthInPix and attaches it, then sets the
     * margins, and only after that hands it the items.
     */
    private void bindVisualShovelerAdapter(int widthInPix, final List<VerticalItemElement> items, final StyleSheet styleSheet) {
        if (curateBootstrapProviders.isAtLeastOneProviderNull())
            return;

        final VisualShovelerAdapter adapter = new VisualShovelerAdapter(
                getContext(),
                ownerId,
                methodsDispatcher,
                getResources(),
                widthInPix,
                lifecycleOwner,
                curateBootstrapProviders,
                styleSheet
        );

        recyclerView.setAdapter(adapter);
        setMarginsForAllAccessBadge(items);
        adapter.bind(items);
    }

    /**
     * Only the first additional action button is used, and the cast below needs it to be an
     * IngressButtonElement. If there is no usable action, both controls are hidden whatever the
     * two flags say.
     */
    public void setAdditionalActionButtons(final VisualShovelerElement element,
                                           final Boolean displayNewPlaylistButton,
                                           final Boolean displayNewPlaylistIcon) {
        if (element.additionalActionButtons() == null || element.additionalActionButtons().size() <= 0
                || CollectionUtils.isEmpty(element.additionalActionButtons().get(0).onItemSelected())) {
            // do not display the new playlist button/icon if we do not have a valid additional action button
            if (newPlaylistButton != null)
                newPlaylistButton.setVisibility(INVISIBLE);
            if (newPlaylistIcon != null)
                newPlaylistIcon.setVisibility(INVISIBLE);
            return;
        }

        final IngressButtonElement ingressButtonElement = (IngressButtonElement) element.additionalActionButtons().get(0);
        // One listener serves both the button and the icon; it reads the button's methods at click
        // time.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(final View v) {
                final List<Method> methods = ingressButtonElement.onItemSelected();
                methodsDispatcher.dispatchMethods(ownerId, methods);
            }
        };

        if (newPlaylistButton != null) {
            if (displayNewPlaylistButton) {
                // Only the button shows the action text and content description; the icon gets
                // just the listener.
                newPlaylistButton.setText(ingressButtonElement.text());
                newPlaylistButton.setContentDescription(ingressButtonElement.text());
                newPlaylistButton.setOnClickListener(onClickListener);
                newPlaylistButton.setVisibility(VISIBLE);
            } else {
                newPlaylistButton.setVisibility(INVISIBLE);
            }
        }

        if (newPlaylistIcon != null) {
            if (displayNewPlaylistIcon) {
                newPlaylistIcon.setOnClickListener(onClickListener);
                newPlaylistIcon.setVisibility(VISIBLE);
            } else {
                newPlaylistIcon.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Sets the bottom margin of the list to spacer_large when any item has an
     * AllAccessBadgeItemElement among its bottom badges. An item with a null badge list counts as
     * having none, and the left, top and right margins are kept.
     */
    private void setMarginsForAllAccessBadge(final List<VerticalItemElement> items) {
        Optional.ofNullable(items)
                .filter(Objects::nonNull)
                .map(List::stream)
                .filter(
                        (Stream<VerticalItemElement> verticalItemElementStream) -> verticalItemElementStream.anyMatch((VerticalItemElement verticalItemElement) -> Optional.ofNullable(verticalItemElement.bottomBadges())
                                .map(List::stream)
                                .orElse(Stream.empty())
                                .anyMatch(AllAccessBadgeItemElement.class::isInstance)
                        )
                )
                .ifPresent((Stream<VerticalItemElement> verticalItemElementStream) -> {
                    final Resources resources = getContext().getResources();
                    // The cast requires the RecyclerView's layout params to be MarginLayoutParams.
                    final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) recyclerView.getLayoutParams();

                    int leftMargin = marginLayoutParams.leftMargin;
                    int rightMargin = marginLayoutParams.rightMargin;
                    int topMargin = marginLayoutParams.topMargin;
                    // getDimension returns pixels as a float, which is truncated to an int here.
                    int bottomMargin = (int) resources.getDimension(R.dimen.spacer_large);

                    marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    recyclerView.setLayoutParams(marginLayoutParams);
                });
    }
}
