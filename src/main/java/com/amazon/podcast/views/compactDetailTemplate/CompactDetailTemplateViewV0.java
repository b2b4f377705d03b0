/*
 * Builds a podcast episode detail screen: the constructor inflates the layout and wires the
 * header, description, blurred background, action bar and a hidden shoveler, and bind then fills
 * them from a CompactDetailTemplate. init must run before bind, because bind only uses the views
 * that init looks up. bind loads the background, passes header pieces to the header view, sets the
 * description and its click metric, installs a scroll listener that fades the app bar and switches
 * the mini header, and stores the onViewed methods. Template methods that arrive later show the
 * shoveler or show or close a ribbon notification.
 */
package com.amazon.podcast.views.compactDetailTemplate;

import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;
import Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElement;

import ZalleDor.v1_0.Method;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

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
import com.amazon.podcast.views.galleryTemplate.VisualShovelerCompactView;
import com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters.VisualShovelerCompactElementConverter;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Detail Template user interface components. */
public final class CompactDetailTemplateViewV0
        extends BaseView<CompactDetailTemplate> {

    private static final String TAG = CompactDetailTemplateViewV0.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private ScrollView scrollView;
    private HeaderViewV0 headerView;
    private ExpandableTextView description;
    private ImageView background;
    private View descriptionBackground;
    private ActionBarView actionBarView;
    private AppBarLayout appBarLayout;
    /**
     * Dispatched by handleOnViewed; bindOnViewed assigns it only while it is null or empty, so the
     * first non-empty list a bind supplies is kept.
     */
    private List<Method> onViewed;
    /**
     * Kept so a later bind can remove the previous listener from the observer before adding a new
     * one, which stops rebinds from stacking scroll listeners.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private BlurTransformation transformation;
    private VisualShovelerCompactView compactVisualShoveler;
    private RibbonNotificationView ribbonNotificationView;
    private final TemplateContext templateContext;
    /** Creates the compact detail template view. */
    public CompactDetailTemplateViewV0(final TemplateContext templateContext) {
        super(templateContext);

        this.templateContext = templateContext;
        // Created once and reused for every background image load.
        transformation = new BlurTransformation(templateContext.getContext());

        init();
    }

    private View compactDetailTemplateView;

    private void init() {
        compactDetailTemplateView =
                inflate(
                        getContext(), R.layout.podcast_compact_detail_template_view_v0, this);
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        appBarLayout = findViewById(R.id.app_bar_layout);
        headerView = findViewById(R.id.compact_detail_template_header_v0);
        description = findViewById(R.id.compact_detail_template_description);
        background = findViewById(R.id.compact_detail_template_view_background);
        descriptionBackground = findViewById(R.id.compact_detail_template_description_background);
        scrollView = findViewById(R.id.compact_detail_template_scroll_view);
        scrollView.setVerticalScrollBarEnabled(false);

        actionBarView = findViewById(R.id.action_bar_view);
        compactVisualShoveler = findViewById(R.id.compact_detail_visual_shoveler);
        ribbonNotificationView =
                findViewById(R.id.podcast_compact_detail_template_ribbon_notification_view);

        actionBarView.bindBackButton(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleBackPressed();
                    }
                });
        // The shoveler gets its owner id, lifecycle owner and dispatcher before its layout is
        // initialized, and it stays hidden until a ShowVisualShovelerMethod arrives.
        initCompactVisualShovelerView();
        // The header needs its owner id, lifecycle owner, dispatcher and template context set
        // here, before bind calls its bind methods.
        headerView.setOwnerId(getOwnerId());
        headerView.setLifeCycleOwner(getLifecycleOwner());
        headerView.setMethodsDispatcher(getMethodsDispatcher());
        headerView.setTemplateContext(templateContext);

        addOnViewedListener(compactDetailTemplateView);
    }

    /**
     * Call when there is a configuration changed event.
     */
    @Override
    public void onConfigurationChanged() {}

    /**
     * Bind the Main widget to the view elements.
     *
     * @param detailsTemplate the Main widget passed from the Framework.
     */
    @Override
    public void bind(final CompactDetailTemplate detailsTemplate, final boolean hideActionBar) {
        // Nothing in this class makes the action bar visible again, so after one bind hides it,
        // later binds with false leave it hidden.
        if (hideActionBar) {
            actionBarView.setVisibility(GONE);
        }
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        bindActionBar(detailsTemplate);

        // The image is resized to the screen's pixel size and then center-cropped, so it fills the
        // screen without distortion; for example, a 1080x2340 display gets a 1080x2340 blurred
        // image, with the placeholder shown while it loads.
        Picasso.get()
                .load(detailsTemplate.getBackgroundImage())
                .placeholder(R.drawable.artwork_placeholder)
                .transform(transformation)
                .resize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .centerCrop()
                .into(background);

        headerView.bind(detailsTemplate.getHeader());
        headerView.bindBookmark(
                detailsTemplate.getBookmark(), detailsTemplate.getPlaybackMode());
        headerView.bindSave(detailsTemplate.getSave());
        headerView.bindDownloadElement(detailsTemplate.getDownload());
        headerView.bindContextMenuButton(detailsTemplate.getEpisodeOptions());
        headerView.bindRedhoodPlusElements(
                detailsTemplate.getText(),
                detailsTemplate.getButton(),
                detailsTemplate.getBadge());
        headerView.bindShareElement(detailsTemplate.getShare());

        String descString = detailsTemplate.getDescription();
        // A null, empty or whitespace-only description is replaced by the placeholder string
        // resource.
        if (StringUtils.isBlank(descString)) {
            descString = getResources().getString(R.string.podcast_description_placeholder_text);
        }
        description.setText(Strings.convertToSpannable(descString, description));
        description.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Each tap sends one click metric for expanding or collapsing the text,
                        // and it uses the save element's id as the episode entity id.
                        List<Method> expandReadMoreReadLessMethods =
                                UiMetricMethods.onClicked(
                                        UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                                        UiMetricAttributes.ActionType.EXPAND_READ_MORE_READ_LESS,
                                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                                        detailsTemplate.getSave().getId(),
                                        null,
                                        UiMetricAttributes.ContentName.PODCAST_EPISODE_DETAIL);
                        getMethodsDispatcher().dispatch(getOwnerId(), expandReadMoreReadLessMethods);
                    }
                });

        // Runs last, so the onViewed check sees a fully bound view.
        bindOnViewed(detailsTemplate);
    }

    /**
     * Bind the mini header of the action bar and update it while scrolling.
     *
     * @param detailsTemplate detail template.
     */
    private void bindActionBar(final CompactDetailTemplate detailsTemplate) {
        actionBarView.bindMiniHeader(detailsTemplate.getBackgroundImage());
        // Without an observer the mini header is still bound, but scrolling does not fade the app
        // bar.
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        if (scrollChangedListener != null) {
            observer.removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollChangedListener =
                () -> {
                    Rect hitRect = new Rect();
                    scrollView.getHitRect(hitRect);
                    // The ratio is the scroll offset divided by the scroll view's visible height,
                    // capped at 1; with a height of 1000, scrollY 250 gives alpha 0.75 and scrollY
                    // 1500 gives alpha 0.
                    float scrollRatio =
                            Math.min(1, scrollView.getScrollY() / (float) hitRect.height());
                    appBarLayout.setAlpha(Math.max(0, 1 - scrollRatio));

                    // The mini header in the action bar appears only once the header image has
                    // scrolled off screen.
                    boolean showHeader = headerView.isHeaderImageViewOnScreen();
                    if (showHeader) {
                        actionBarView.showMiniHeader(false);
                    } else {
                        actionBarView.showMiniHeader(true);
                    }
                };
        observer.addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        // Any other method type is ignored, a ShowNotificationMethod is acted on only when it
        // carries a ribbon element, and a close request hides the ribbon whatever it shows.
        if (method instanceof ShowVisualShovelerMethod) {
            showVisualShoveler((ShowVisualShovelerMethod) method);
        } else if (method instanceof ShowNotificationMethod) {
            NotificationElement notification = ((ShowNotificationMethod) method).getNotification();
            if (notification instanceof RibbonNotificationElement) {
                ribbonNotificationView.bind(
                        (RibbonNotificationElement) notification,
                        getMethodsDispatcher(),
                        getOwnerId());
                ribbonNotificationView.setVisibility(VISIBLE);
            }
        } else if (method instanceof CloseNotificationMethod) {
            ribbonNotificationView.setVisibility(GONE);
        }
    }

    @Override
    public void handleOnViewed() {
        // Dispatches whatever list bindOnViewed stored; before any bind this is the unset field.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void bindOnViewed(CompactDetailTemplate template) {
        // Once a non-empty list is stored, later binds keep it; if a template brings a null or
        // empty list, a later bind can still supply one.
        if (!CollectionUtils.isEmpty(onViewed)) {
            // Don't override the onViewed list with each bind.
            return;
        }
        this.onViewed = template.getOnViewed();

        // The list is dispatched at once only if the view is already on screen; otherwise it waits
        // for a later handleOnViewed call.
        if (UiMetrics.isOnScreen(compactDetailTemplateView)) {
            handleOnViewed();
        }
    }

    private void showVisualShoveler(final ShowVisualShovelerMethod method) {
        VisualShovelerCompactElement compactElement = method.getVisualShoveler();
        // A method without a shoveler element leaves the shoveler's visibility and content
        // unchanged.
        if (compactElement == null) {
            return;
        }
        compactVisualShoveler.setVisibility(VISIBLE);
        // The interface element is converted to the form the gallery shoveler view binds, after
        // the view has been made visible.
        compactVisualShoveler.bind(VisualShovelerCompactElementConverter.convert(compactElement));
    }

    private void initCompactVisualShovelerView() {
        compactVisualShoveler.setOwnerId(getOwnerId());
        compactVisualShoveler.setLifeCycleOwner(getLifecycleOwner());
        compactVisualShoveler.setMethodsDispatcher(getMethodsDispatcher());
        // The inflated view is initialized before it is hidden, so a later bind only has to fill
        // it with data and make it visible.
        compactVisualShoveler.initInflatedView();
        compactVisualShoveler.setVisibility(GONE);
    }
}
