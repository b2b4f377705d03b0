/*
 * Renders an episode detail page from a CompactDetailTemplate. It shows a blurred full-screen
 * background, a header with bookmark, save, download, menu, share and extra elements, an
 * expandable description, an optional pill navigator, and a widget list that template methods fill
 * later. A scroll listener fades the app bar and toggles the action bar's mini header as the
 * header image leaves the screen. Template methods either feed widgets to the adapter (visual
 * shoveler elements are converted to widget elements first) or show and hide a ribbon
 * notification. onViewed methods are taken from the first bind that supplies any, and are
 * dispatched at once if the view is on screen.
 */
package com.amazon.podcast.views.compactDetailTemplate;

import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethod;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowWidgetsMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElement;

import ZalleDor.v1_0.Method;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.ExpandableTextView;
import com.amazon.podcast.views.RibbonNotificationView;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.galleryTemplate.CompactPillListingView;
import com.amazon.podcast.views.galleryTemplate.WidgetsAdapterV2;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.VisualShovelerCompactElementConverter;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompactDetailTemplateView extends BaseView<CompactDetailTemplate> {
    /**
     * Kept as a field because init passes it to the widgets adapter and the header view.
     */
    private final TemplateContext templateContext;
    private BlurTransformation transformation;
    private View compactDetailTemplateView;
    private ScrollView scrollView;
    private HeaderView headerView;
    private ExpandableTextView description;
    private ImageView background;
    private View descriptionBackground;
    private ActionBarView actionBarView;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WidgetsAdapterV2 adapter;
    private RibbonNotificationView ribbonNotificationView;
    private CompactPillListingView pillListingView;
    private List<Method> onViewed;
    /**
     * Remembered so that a later bind can remove the listener installed by an earlier one.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private static final String TAG = CompactDetailTemplateView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    public CompactDetailTemplateView(final TemplateContext templateContext) {
        super(templateContext);
        // Must be set before init(), which reads it when it builds the adapter and the header.
        this.templateContext = templateContext;
        // Created before bind so that the background image load can apply the blur.
        transformation = new BlurTransformation(templateContext.getContext());
        init();
    }

    private void init() {
        // With a root given, inflate returns that root, so this reference is this view itself; it
        // is used for the on-screen check in bindOnViewed.
        compactDetailTemplateView = inflate(getContext(), R.layout.podcast_compact_detail_template_view, this);
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        appBarLayout = findViewById(R.id.app_bar_layout);
        headerView = findViewById(R.id.compact_detail_template_header);
        description = findViewById(R.id.compact_detail_template_description);
        background = findViewById(R.id.compact_detail_template_view_background);
        descriptionBackground = findViewById(R.id.compact_detail_template_description_background);
        scrollView = findViewById(R.id.compact_detail_template_scroll_view);
        scrollView.setVerticalScrollBarEnabled(false);
        actionBarView = findViewById(R.id.action_bar_view);
        pillListingView = findViewById(R.id.compact_detail_pills_listing);
        recyclerView = findViewById(R.id.recycler_view);
        ribbonNotificationView = findViewById(R.id.podcast_compact_detail_template_ribbon_notification_view);

        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        // A vertical list in normal order; the recycler gets its adapter and this manager at the
        // end of init.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new WidgetsAdapterV2(templateContext, getLifecycleOwner(), getOwnerId(),
                getResources(), getMethodsDispatcher());

        // The header and the pills dispatch their own methods, so they need the same owner id and
        // dispatcher as this view.
        headerView.setOwnerId(getOwnerId());
        headerView.setLifeCycleOwner(getLifecycleOwner());
        headerView.setMethodsDispatcher(getMethodsDispatcher());
        headerView.setTemplateContext(templateContext);
        pillListingView.setOwnerId(getOwnerId());
        pillListingView.setMethodsDispatcher(getMethodsDispatcher());
        addOnViewedListener(compactDetailTemplateView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onConfigurationChanged() {
        // no-op
    }

    @Override
    public void bind(final CompactDetailTemplate detailsTemplate, final boolean hideActionBar) {
        // Hides the action bar only; a later bind with false does not show it again.
        if (hideActionBar) {
            actionBarView.setVisibility(GONE);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        bindActionBar(detailsTemplate);
        // The background is resized to the full screen and center-cropped, so on a 1080x2340
        // screen any image fills 1080x2340 without distortion. The placeholder shows until the
        // blurred image is loaded.
        Picasso.get()
                .load(detailsTemplate.getBackgroundImage())
                .placeholder(R.drawable.artwork_placeholder)
                .transform(transformation)
                .resize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .centerCrop()
                .into(background);
        headerView.bind(detailsTemplate.getHeader());
        headerView.bindBookmark(detailsTemplate.getBookmark(), detailsTemplate.getPlaybackMode());
        headerView.bindSave(detailsTemplate.getSave());
        headerView.bindDownloadElement(detailsTemplate.getDownload());
        headerView.bindContextMenuButton(detailsTemplate.getEpisodeOptions());
        headerView.bindRedhoodPlusElements(detailsTemplate.getText(), detailsTemplate.getButton(),
                detailsTemplate.getBadge());
        headerView.bindShareElement(detailsTemplate.getShare());
        // A null, empty or whitespace-only description falls back to the placeholder string.
        String descriptionText = StringUtils.isBlank(detailsTemplate.getDescription()) ?
                getResources().getString(R.string.podcast_description_placeholder_text) :
                detailsTemplate.getDescription();
        description.setText(Strings.convertToSpannable(descriptionText, description));
        description.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Uses the save element's id as the episode id, so this click handler requires the
                // template's save element to be present.
                List<Method> metricMethods = UiMetricMethods.onClicked(
                        UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                        UiMetricAttributes.ActionType.EXPAND_READ_MORE_READ_LESS,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID, detailsTemplate.getSave().getId(), null,
                        UiMetricAttributes.ContentName.PODCAST_EPISODE_DETAIL
                );
                getMethodsDispatcher().dispatch(getOwnerId(), metricMethods);
            }
        });
        // The pills are shown only when the navigator exists and has at least one item. Otherwise
        // they are hidden, so a rebind without pills hides pills from an earlier bind.
        if (detailsTemplate.getCompactPillNavigator() != null
                && detailsTemplate.getCompactPillNavigator().getItems() != null
                && !detailsTemplate.getCompactPillNavigator().getItems().isEmpty()) {
            pillListingView.setVisibility(View.VISIBLE);
            pillListingView.bind(detailsTemplate.getCompactPillNavigator().getItems());
        } else {
            pillListingView.setVisibility(View.GONE);
        }
        bindOnViewed(detailsTemplate);
    }

    private void bindActionBar(final CompactDetailTemplate detailsTemplate) {
        actionBarView.bindMiniHeader(detailsTemplate.getBackgroundImage());
        ViewTreeObserver scrollViewObserver = scrollView.getViewTreeObserver();
        // With no observer, no scroll listener is installed, and the app bar and mini header stay
        // as they are.
        if (scrollViewObserver == null) {
            return;
        }
        // Removes the previous bind's listener so that repeated binds do not stack several
        // listeners on the same scroll view.
        if (scrollChangedListener != null) {
            scrollViewObserver.removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollChangedListener = () -> {
            Rect scrollBounds = new Rect();
            scrollView.getHitRect(scrollBounds);
            // Scroll distance as a share of the scroll view's height. For example, scrollY 300 on
            // a height of 1200 gives 0.25, so the app bar alpha becomes 0.75; scrollY 1500 gives
            // 1.25, which is capped to 1, so alpha becomes 0.
            float factor = 1f * scrollView.getScrollY() / scrollBounds.height();
            float shapingFactor = Math.min(1f, factor);
            appBarLayout.setAlpha(Math.max(0f, 1f - shapingFactor));
            // The mini header appears only once the header image has scrolled off screen, and
            // hides again when the image returns.
            if (headerView.isHeaderImageViewOnScreen()) {
                actionBarView.showMiniHeader(false);
            } else {
                actionBarView.showMiniHeader(true);
            }
        };
        scrollViewObserver.addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        // Only these four method types are handled; any other method is ignored.
        if (method instanceof ShowVisualShovelerMethod) {
            // Each compact shoveler element is converted to a widget element, so both shoveler and
            // widget methods reach the adapter the same way.
            List<VisualShovelerCompactElement> visualShovelerElements = Arrays.asList(((ShowVisualShovelerMethod) method).getVisualShoveler());
            List<WidgetElement> widgetElements = new ArrayList<>();
            for (VisualShovelerCompactElement visualShovelerElement : visualShovelerElements) {
                widgetElements.add(VisualShovelerCompactElementConverter.convert(
                        visualShovelerElement));
            }
            showVisualShoveler(widgetElements);
        } else if (method instanceof ShowWidgetsMethod) {
            showVisualShoveler(((ShowWidgetsMethod) method).getWidgets());
        } else if (method instanceof ShowNotificationMethod) {
            NotificationElement notificationElement = ((ShowNotificationMethod) method).getNotification();
            // Only ribbon notifications are shown; other notification types are ignored. The view
            // is bound before it is made visible.
            if (notificationElement instanceof RibbonNotificationElement) {
                ribbonNotificationView.bind(
                        (RibbonNotificationElement) notificationElement, getMethodsDispatcher(), getOwnerId());
                ribbonNotificationView.setVisibility(VISIBLE);
            }
        } else if (method instanceof CloseNotificationMethod) {
            // Closing only hides the ribbon; its bound content remains for the next show.
            ribbonNotificationView.setVisibility(GONE);
        }
    }

    @Override
    public void handleOnViewed() {
        // Dispatches whatever onViewed holds at the time of the call, which is set only by
        // bindOnViewed.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void bindOnViewed(CompactDetailTemplate compactDetailTemplate) {
        // The list is kept from the first bind that supplied a non-empty one. Later binds neither
        // replace it nor dispatch it again here, while a null or empty list is replaced on the
        // next bind.
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = compactDetailTemplate.getOnViewed();
        // Dispatches at once only if the view is already on screen at bind time.
        if (UiMetrics.isOnScreen(compactDetailTemplateView)) {
            handleOnViewed();
        }
    }

    private void showVisualShoveler(final List<WidgetElement> widgetElements) {
        // A null list is ignored; the other three adapter arguments are always passed as null.
        if (widgetElements == null) {
            return;
        }
        adapter.bind(widgetElements, null, null, null);
    }
}
