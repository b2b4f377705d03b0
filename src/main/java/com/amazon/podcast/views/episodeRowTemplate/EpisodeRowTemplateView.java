/*
 * Shows a full-screen list of episode rows under a header that has a back button. Construction
 * inflates the layout and shows the loading view. bind hides that loading view once a template
 * with items arrives, sets the title, and hands the items to the list view along with their
 * end-of-list and viewed methods. Later pages arrive as AddEpisodeRowItemsMethod through
 * handleTemplateMethod and are appended to the same list view. handleOnViewed dispatches the
 * viewed methods that the last non-null bind stored.
 */
package com.amazon.podcast.views.episodeRowTemplate;

import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.AddEpisodeRowItemsMethod;
import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.EpisodeRowTemplate;

import ZalleDor.v1_0.Method;

import android.view.View;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsListView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EpisodeRowTemplateView extends BaseView<EpisodeRowTemplate> {

    private static final String TAG = EpisodeRowTemplateView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private final TemplateContext templateContext;
    private EpisodeRowItemsListView episodeRowItemsListView;
    private ActionBarView actionBarView;
    private LoadingView loadingView;//加载动画

    private List<Method> onViewed;
    private List<Method> onEndOfList;
    private boolean isEndOfListTriggered;

    @SuppressWarnings("unused")
    public EpisodeRowTemplateView(final TemplateContext templateContext) {
        super(templateContext);
        this.templateContext = templateContext;
        init();
    }

    /**
     * The layout is inflated into this view itself, so the findViewById lookups below only find
     * children after inflate has attached them.
     */
    private void init() {
        inflate(getContext(), R.layout.podcast_episode_row_template, this);
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        episodeRowItemsListView = findViewById(R.id.podcast_episode_row_template_list_view);
        actionBarView = findViewById(R.id.action_bar_view);
        loadingView = findViewById(R.id.podcast_episode_row_template_list_loading_view);
        // The loading view stays visible until bind receives a template whose item list is
        // non-empty.
        loadingView.setVisibility(VISIBLE);

        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
    }

    @Override
    public void bind(final EpisodeRowTemplate template, final boolean hideActionBar) {
        // A null template or an empty item list leaves the loading view showing, so an empty first
        // page keeps it on screen.
        if (template != null && !template.getItems().isEmpty()) {
            loadingView.setVisibility(GONE);
        }
        // The action bar is hidden before the null check, so a null template with hideActionBar
        // true still hides it.
        if (hideActionBar) {
            actionBarView.setVisibility(GONE);
        }
        if (template == null) {
            return;
        }
        actionBarView.bindTitle(template.getHeader());
        // Kept so that handleOnViewed can dispatch these methods later, outside bind.
        onViewed = template.getOnViewed();

        onEndOfList = template.getOnEndOfList();
        // Each bind starts the end-of-list flag over for the new template.
        isEndOfListTriggered = false;

        // Create start and bind
        episodeRowItemsListView.create(getOwnerId(), getMethodsDispatcher(), getLifecycleOwner(), getTemplateContext(),
                UiMetricAttributes.PageType.PODCASTS_SEE_ALL_EPISODES, template.getHeader());
        episodeRowItemsListView.bind(template.getItems(), template.getOnEndOfList(), template.getOnViewed());
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        // Only AddEpisodeRowItemsMethod is handled and other method types are ignored. The new
        // page's own end-of-list and viewed methods go to the list with its items, which are added
        // to the rows already shown.
        if (method instanceof AddEpisodeRowItemsMethod) {
            final AddEpisodeRowItemsMethod addEpisodeRowItemsMethod = (AddEpisodeRowItemsMethod) method;
            episodeRowItemsListView.addItems(addEpisodeRowItemsMethod.getOnEndOfList(), addEpisodeRowItemsMethod.getOnViewed(),
                    addEpisodeRowItemsMethod.getItems());
        }
    }

    @Override
    public void onConfigurationChanged() {
        // Do nothing
    }

    @Override
    public void handleOnViewed() {
        // Dispatches the list stored by the last bind, under this view's owner id.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }
}
