/*
 * Renders the Latest tab. init inflates the layout, looks up the child views, and gives the list
 * and the featured row this view's owner id, dispatcher, lifecycle owner and page type. bind then
 * shows either the episode list or an empty-state message with an explore button. The featured
 * pinned row is driven by a LiveData read from the featured item cache, and it is re-subscribed on
 * each bind whose model carries a featured element. The onViewed methods are captured once, from
 * the first model that supplies a non-empty list, and dispatched at once if the view is already on
 * screen. Later pages arrive as AddEpisodeRowItemsMethod through handleTemplateMethod and are
 * appended to the list.
 */
package com.amazon.podcast.views.latestTemplate;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethod;
import Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplate;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.BootstrapMethods;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.MessageView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemView;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsListView;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LatestTemplateViewV2 extends BaseView<LatestTemplate> {
    private static final String TAG = LatestTemplateViewV2.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private EpisodeRowItemsListView episodeRowItemsListView;
    private EpisodeRowItemView featuredSingleRowItem;
    private EmberTextView featuredSingleRowItemLabel;
    private ActionBarView actionBarView;
    private MessageView messageView;
    private EmberTextView headerText;
    private View latestTemplateView;
    /**
     * Set by bindOnViewed from the first model with a non-empty list and kept across later binds;
     * handleOnViewed dispatches it.
     */
    private List<Method> onViewed;
    private List<Method> onEndOfList;
    /**
     * Kept so a later bind can remove this view's observers from the previous cache LiveData
     * before subscribing again.
     */
    private LiveData<FeaturedItemWriteCacheElement> liveFeaturedPinnedElement;

    /**
     * Wrapper view for Latest tab.
     *
     * @param templateContext TemplateContext containing objects that can be used to construct view.
     */
    public LatestTemplateViewV2(final TemplateContext templateContext) {
        super(templateContext);
        init();
    }

    private void init() {
        // Inflates with this view as root, so the findViewById lookups below search the inflated
        // layout; they must run after this call.
        latestTemplateView = View.inflate(getContext(), R.layout.podcast_latest_template_view_v2, this);

        episodeRowItemsListView = findViewById(R.id.podcast_latest_template_v2_episode_row_items_list_view);
        featuredSingleRowItem = findViewById(R.id.podcast_featured_single_row_episode_item);
        featuredSingleRowItemLabel = findViewById(R.id.podcast_feature_single_row_item_label);
        featuredSingleRowItemLabel.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());

        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        messageView = findViewById(R.id.podcast_latest_template_v2_message_view);

        headerText = findViewById(R.id.latest_template_v2_header_text);
        headerText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());

        // Registers the inflated root view, the same view that bindOnViewed tests with
        // UiMetrics.isOnScreen.
        addOnViewedListener(latestTemplateView);
        UiMetricAttributes.PageType pageType = UiMetricAttributes.PageType.PODCASTS_LIBRARY_LATEST;

        // Both children get the same owner id, dispatcher, lifecycle owner, template context and
        // page type before any bind.
        episodeRowItemsListView.create(getOwnerId(), getMethodsDispatcher(), getLifecycleOwner(), getTemplateContext(), pageType);
        featuredSingleRowItem.bindMetadata(getOwnerId(), getMethodsDispatcher(), getLifecycleOwner(), getTemplateContext(), pageType);
    }

    /**
     * Binds the latest template to the view.
     *
     * @param model   contains the view values.
     * @param hideActionBar A flag that indicates whether or not to hide action bar view.
     */
    @Override
    public void bind(final LatestTemplate model, final boolean hideActionBar) {
        // Only hides; a later bind with false does not make the action bar visible again.
        if (hideActionBar) {
            actionBarView.setVisibility(GONE);
        }

        // Runs before the items check, so onViewed is captured even when the model has no items.
        bindOnViewed(model);

        onEndOfList = model.getOnEndOfList();

        // With no featured element, the previous observer, if any, stays subscribed and the
        // featured views keep their state.
        if (model.getFeaturedPinnedElement() != null) {
            initiateFeaturedPinnedElementObserver();
        }

        List<EpisodeRowItemElement> items = model.getItems();

        // Null or empty items show the message view instead; the header text and the list are then
        // left as they were.
        if (items == null || items.isEmpty()) {
            showMessageView();
        } else {
            messageView.setVisibility(GONE);
            headerText.setText(model.getHeader());
            episodeRowItemsListView.bind(items, model.getOnEndOfList(), model.getOnViewed());
            episodeRowItemsListView.addFooter();
        }
    }

    @Override
    public void handleTemplateMethod(String templateLexiconId, Method method) {
        // Only AddEpisodeRowItemsMethod is handled and any other method is ignored; each call
        // appends its items together with its own onEndOfList and onViewed methods.
        if (method instanceof AddEpisodeRowItemsMethod) {
            AddEpisodeRowItemsMethod addEpisodeRowItemsMethod = (AddEpisodeRowItemsMethod) method;
            episodeRowItemsListView.addItems(addEpisodeRowItemsMethod.getOnEndOfList(), addEpisodeRowItemsMethod.getOnViewed(), addEpisodeRowItemsMethod.getItems());
        }
    }

    @Override
    public void onConfigurationChanged() {
        episodeRowItemsListView.onConfigurationChanged();
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void initiateFeaturedPinnedElementObserver() {
        // Without this, each bind carrying a featured element would add another observer while the
        // LiveData from the previous bind kept its own.
        if (liveFeaturedPinnedElement != null) {
            liveFeaturedPinnedElement.removeObservers(getLifecycleOwner());
        }

        liveFeaturedPinnedElement = Caches.INSTANCE.latestTemplateV2FeaturedItemCache().read();
        liveFeaturedPinnedElement.observe(getLifecycleOwner(), new Observer<FeaturedItemWriteCacheElement>() {
            @Override
            public void onChanged(FeaturedItemWriteCacheElement featuredItemWriteCacheElement) {
                // A null element, or one without an item, hides both the label and the row right
                // away, not after the delay used for showing.
                if (featuredItemWriteCacheElement == null || featuredItemWriteCacheElement.getItem() == null) {
                    featuredSingleRowItemLabel.setVisibility(GONE);
                    featuredSingleRowItem.setVisibility(GONE);
                } else {
                    bindFeaturedPinnedItem(featuredItemWriteCacheElement);
                }
            }
        });
    }

    /**
     * Each change posts its own delayed runnable on the foreground handler; the runnables run in
     * posting order and read the captured element only when they run.
     */
    private void bindFeaturedPinnedItem(final FeaturedItemWriteCacheElement featuredItemWriteCacheElement) {
        // Show the featured item with a delay of 100 milliseconds.
        Handlers.INSTANCE.getForeground().postDelayed(new Runnable() {
            @Override
            public void run() {
                String label = featuredItemWriteCacheElement.getItem().getLabel();

                // A blank label leaves the label view's text and visibility as they were; the row
                // itself is still bound and shown.
                if (!StringUtils.isBlank(label)) {
                    featuredSingleRowItemLabel.setText(label);
                    featuredSingleRowItemLabel.setVisibility(VISIBLE);
                }

                featuredSingleRowItem.bind(featuredItemWriteCacheElement.getItem());
                featuredSingleRowItem.setVisibility(VISIBLE);
            }
        }, 100);
    }

    private void bindOnViewed(LatestTemplate model) {
        // Set OnViewed methods and fire metrics only if they haven't already been set
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = model.getOnViewed();
        // Off screen, nothing is dispatched here; the methods wait for a later handleOnViewed
        // call.
        if (UiMetrics.isOnScreen(latestTemplateView)) {
            handleOnViewed();
        }
    }

    /**
     * Binds the empty-state texts and an explore button whose click builds a method list and
     * dispatches it in one call.
     */
    private void showMessageView() {
        final Resources resources = getResources();
        String primaryText = resources.getString(R.string.podcast_latest_template_message_primary_text);
        String secondaryText = resources.getString(R.string.podcast_latest_template_message_secondary_text);
        messageView.bind(primaryText, secondaryText);

        String exploreText = resources.getString(R.string.podcast_explore);
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                String marketplaceId = Podcast.getUserInfoProvider().marketplaceId();
                List<Method> methods = new ArrayList<>();

                boolean isBitesOn = Podcast.getFeatureGatePreferences().isBitesEnabled();
                boolean isFeatureGateOn = PodcastFeatureGating.PODCAST_BITES_FROM_LATEST.isEnabled();

                // Bites is chosen only when both the user's bites preference and the
                // PODCAST_BITES_FROM_LATEST gate are on; otherwise the click goes to podcasts
                // home.
                if (isBitesOn && isFeatureGateOn) {
                    methods.addAll(getBitesMethods());
                } else {
                    // Deeplink info is cleared only when a client state exists; the bites path
                    // leaves it untouched.
                    if (Podcast.getClientState() != null) {
                        Podcast.getClientState().setDeeplinkInfo(null);
                    }

                    // Browse-start methods come before the click metric, and the dispatcher
                    // receives them in this order.
                    methods.addAll(BootstrapMethods.onBrowseStarted(getContext(), marketplaceId, resources));

                    methods.addAll(UiMetricMethods.onClicked(
                            UiMetricAttributes.PageType.PODCASTS_LIBRARY_LATEST,
                            UiMetricAttributes.ActionType.GO_PODCASTS_HOME,
                            UiMetricAttributes.ContentName.PODCASTS_LIBRARY_LATEST));
                }

                getMethodsDispatcher().dispatch(getOwnerId(), methods);
            }
        };

        messageView.bindButton(exploreText, onClickListener);
        messageView.setVisibility(VISIBLE);
    }

    /**
     * Bites deeplink methods, created with true, followed by the click metric with action
     * GO_PODCASTS_BITES.
     */
    private List<Method> getBitesMethods() {
        List<Method> methods = new ArrayList<>();
        methods.addAll(DeeplinkMethods.bites(getResources(), true));
        methods.addAll(UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_LATEST,
                UiMetricAttributes.ActionType.GO_PODCASTS_BITES,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_LATEST));
        return methods;
    }
}
