/*
 * Binds the swipeable-sections page in two modes: bind fills a SwipeableSectionsView from a
 * SwipeableSectionsElement, and bindStage fills a StageSwipeableSectionsView. In both modes each
 * VerticalContainerElement among the sections has its background thumbnail prefetched. It is then
 * turned into one or more VerticalContainerView sections through a fresh
 * VerticalContainerItemBinders: first the section for its own items, then any supplemental
 * sections that binder collected while splitting long content. The collected list goes to the
 * page's setSections only when it is non-empty. Duration and speed go to the page's vertical
 * container; bind scales the duration by 1000, while bindStage passes its duration unchanged.
 */
package com.amazon.music.explore.views.swipeablePages.binders;

import CoreInterface.v1_0.Element;

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionsElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.ThumbnailElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.VerticalContainerElement;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.music.explore.R;
import com.amazon.music.explore.picasso.Blur2Transformation;
import com.amazon.music.explore.picasso.BlurTransformation;
import com.amazon.music.explore.views.swipeablePages.StageGradientMaskView;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeableSectionsView;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.VerticalContainerView;
import com.amazon.music.msautils.MsaUrl;
import com.amazon.music.picassoimageloader.ImageBlurTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class SwipeableSectionsBinder {

    /**
     * Factor applied by bindSectionDuration to the element's duration, e.g. 4 becomes 4000; the
     * stage path does not use it.
     */
    private static final int MILLSECOND = 1000;
    /**
     * Child index at which the stage gradient mask is inserted, so it is drawn after the child at
     * index 0 and before the later children of the container.
     */
    private static final int STAGE_SWIPEABLE_PAGE_GRADIENT_POS = 1;

    /**
     * Asks MsaUrl for a variant of imageUrl scaled to thumbnailSize width; loadBackgroundImage
     * prefetches with this same URL.
     */
    public static String getSizedThumbnailUrl(String imageUrl, int thumbnailSize) {
        return MsaUrl.with(imageUrl).scaleToWidth(thumbnailSize).toUrl();
    }

    public static void bind(SwipeableSectionsView view, SwipeableSectionsElement element,
                            SwipeablePagesStyleSheet styleSheet) {
        // Duration and speed change the vertical container only when the element supplies them;
        // sections are built in non-stage mode and never marked as last.
        bindBackgroundImage(view, element.backgroundImage(), element.shouldBlurBackground());
        bindSectionDuration(view, element.duration());
        bindVerticalContainers(view, element.sections(), styleSheet,
                               false, false);
        bindSpeed(view, element.speed());
    }

    /**
     * The duration is set as given, with no scaling. Sections are built only when the element is a
     * SwipeableSectionsElement, and other page elements get just duration and speed.
     */
    public static void bindStage(StageSwipeableSectionsView view, SwipeablePageElement element,
                                 SwipeablePagesStyleSheet styleSheet, int duration,
                                 boolean isLast) {
        bindStageSectionDuration(view, duration);
        if (element instanceof SwipeableSectionsElement) {
            bindVerticalContainers(view, ((SwipeableSectionsElement)element).sections()
                , styleSheet, true, isLast);
        }
        bindSpeed(view, element.speed());
    }

    private static void bindVerticalContainers(SwipeablePageView view,
                                               List<Element> elements,
                                               SwipeablePagesStyleSheet styleSheet,
                                               boolean forStage, boolean isLast) {
        // Sections are gathered from every container element in order, and children of other types
        // are skipped; the list is iterated directly, so it must be non-null.
        List<VerticalContainerView> sections = new ArrayList();
        for (Element element : elements) {
            if (element instanceof VerticalContainerElement) {
                VerticalContainerElement verticalContainerElement =
                    (VerticalContainerElement)element;
                // Prefetches the container's background through the sized URL, using the stage
                // thumbnail size in stage mode and the regular one otherwise.
                loadBackgroundImage(verticalContainerElement.backgroundImage(),
                                    forStage ? styleSheet.getThumbnailSizeForStage() :
                        styleSheet.getThumbnailSize());
                // Stage mode uses one fixed max width; otherwise a container with any thumbnail
                // child is bounded by the thumbnail size and the rest by the sections max width.
                sections.addAll(createVerticalContainerViews(view, verticalContainerElement,
                    styleSheet, forStage ? getMaxWidthForStage(styleSheet)
                        : getMaxWidth(verticalContainerElement.elements(), styleSheet),
                        forStage, isLast));
            }
        }

        // An empty result leaves the page's sections untouched. The cast follows forStage, so bind
        // must pass a SwipeableSectionsView and bindStage a StageSwipeableSectionsView.
        if (!sections.isEmpty()) {
            if (!forStage) {
                ((SwipeableSectionsView)view).setSections(sections);
            } else {
                ((StageSwipeableSectionsView)view).setSections(sections);
            }
        }
    }

    private static List<VerticalContainerView> createVerticalContainerViews(SwipeablePageView view,
                                                                            VerticalContainerElement
                                                                            containerElement,
                                                                            SwipeablePagesStyleSheet
                                                                            styleSheet,
                                                                            int maxWidth,
                                                                            boolean forStage,
                                                                            boolean isLast) {
        List<VerticalContainerView> resultList = new ArrayList<>();

        // A new binder per container keeps the supplemental and preserved elements it gathers
        // scoped to this one container.
        VerticalContainerItemBinders verticalContainerItemBuilder =
                new VerticalContainerItemBinders(view.getOwnerId(),
                        view.getContext(), view.getMethodsDispatcher(),
                        styleSheet, maxWidth);

        // bind must run before getListOfSupplementalViewItems, because binding is what fills the
        // binder's supplemental lists: stage splitting in stage mode, and clickable-text overflow
        // otherwise.
        final List<View> viewElements = verticalContainerItemBuilder
                .bind(containerElement, forStage, isLast, view);

        // A container whose children yield no views adds no main section, but supplemental
        // sections collected during binding still follow.
        if (!viewElements.isEmpty()) {
            resultList.add(createVerticalContainerView(view.getContext(),
                                                containerElement,
                                                viewElements));
        }

        final List<List<View>> supplementalViewsList =
            verticalContainerItemBuilder.getListOfSupplementalViewItems(view, forStage, isLast);

        // Each supplemental section copies the container's background and handlers, so a text cut
        // into three parts yields three sections sharing one background.
        resultList.addAll(supplementalViewsList.stream()
            .map(supplementalViews -> createVerticalContainerView(view.getContext(),
                containerElement,
                supplementalViews))
            .collect(Collectors.toList()));

        return resultList;
    }

    private static VerticalContainerView createVerticalContainerView(Context context,
                                                                     VerticalContainerElement
                                                                         containerElement,
                                                                     List<View> viewElements) {
        VerticalContainerView verticalContainerItemView = new VerticalContainerView(context);

        // Background, blur flag and onViewed are copied unconditionally; the other three handler
        // lists only when present.
        verticalContainerItemView.setBackgroundImage(containerElement.backgroundImage());
        verticalContainerItemView.setShouldBlurBackground(containerElement.shouldBlurBackground());
        verticalContainerItemView.addOnViewedMethods(containerElement.onViewed());

        if (containerElement.onViewedPreview() != null) {
            verticalContainerItemView.addOnViewedPreviewMethods(containerElement.onViewedPreview());
        }
        if (containerElement.onLongPressed() != null) {
            verticalContainerItemView.addOnLongPressedMethods(containerElement.onLongPressed());
        }

        if (containerElement.onPreviewClicked() != null) {
            verticalContainerItemView.addOnPreviewClickedMethods(
                containerElement.onPreviewClicked()
            );
        }

        // Views keep the order in which the binder returned them.
        for (View viewElement : viewElements) {
            verticalContainerItemView.addView(viewElement);
        }

        return verticalContainerItemView;
    }

    private static void bindBackgroundImage(SwipeableSectionsView view, String imageUrl,
                                            boolean shouldBlur) {
        // Without a URL nothing changes, the overlay included. Blurred art gets
        // Blur2Transformation and the secondary_glass_3 overlay, while unblurred art gets the
        // black_50 overlay.
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageView background = view.findViewById(R.id.swipeable_sections_background);
            ImageView backgroundOverlay = view.findViewById(R.id.swipeable_sections_background_overlay);
            RequestCreator requestCreator = Picasso.get()
                .load(imageUrl);
            if (shouldBlur) {
                requestCreator.transform(new Blur2Transformation(view.getContext()));
                backgroundOverlay.setImageResource((R.color.secondary_glass_3));
            } else {
                backgroundOverlay.setImageResource(R.color.black_50);
            }
            requestCreator.into(background);
        }
    }

    /**
     * Stage variant of the background: with a URL it shows the images container, then picks one of
     * three blur treatments, or only the black_50 overlay when blur is off.
     */
    private static void bindBackgroundImageForStage(StageSwipeableSectionsView view,
                                                    String imageUrl, boolean shouldBlur,
                                                    SwipeablePagesStyleSheet styleSheet) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            FrameLayout background = view.findViewById(R.id.
                                                    stage_swipeable_pages_images_container);
            ImageView backgroundImage = view.findViewById(R.id.
                                                              stage_swipeable_sections_background);
            ImageView backgroundOverlay = view.findViewById(R.id.
                                                        stage_swipeable_sections_background_overlay);
            background.setVisibility(View.VISIBLE);
            RelativeLayout backgroundContainer = view.findViewById(R.id.
                                                             stage_swipeable_sections_view);
            RequestCreator requestCreator = Picasso.get()
                .load(imageUrl);
            if (shouldBlur) {
                // In auto-sequencing a gradient foreground is set on the images container, and the
                // stage blur radius is applied twice, the second transform chained onto the same
                // request.
                if (view.isShownInAutoSequencing()) {
                    //add top gradient mask
                    Context context = backgroundImage.getContext();
                    background.setForeground(context.
                        getDrawable(R.drawable.stage_swipeable_pages_background_art_gradient));
                    requestCreator = requestCreator
                    .transform(new BlurTransformation(view.getContext(),
                                                   styleSheet.getBlurRadiusForStage()));
                    //apply blur again
                    requestCreator.transform(new BlurTransformation(view.getContext(),
                        styleSheet.getBlurRadiusForStage()));
                } else if (view.canVerticalContainerOverflow()) {
                    // When the vertical container can overflow, the image gets
                    // ImageBlurTransformation, the overlay becomes secondary_glass_4, and a
                    // gradient mask is inserted at STAGE_SWIPEABLE_PAGE_GRADIENT_POS.
                    requestCreator.transform(new ImageBlurTransformation());
                    backgroundOverlay.setImageResource((R.color.secondary_glass_4));
                    backgroundContainer.addView(createGradientView(backgroundContainer.getContext()),
                                                STAGE_SWIPEABLE_PAGE_GRADIENT_POS);
                } else {
                    // Otherwise it uses the same treatment as the non-stage blurred background.
                    requestCreator.transform(new Blur2Transformation(view.getContext()));
                    backgroundOverlay.setImageResource((R.color.secondary_glass_3));
                }
            } else {
                backgroundOverlay.setImageResource(R.color.black_50);
            }
            // into() comes after every transform is added and starts the load into the background
            // image view.
            requestCreator.into(backgroundImage);
        }
    }

    private static View createGradientView(Context context) {
        // A mask that fills its parent, with its top edge aligned to the top of the vertical
        // container.
        View view = new StageGradientMaskView(context);
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.swipeable_sections_vertical_container);
        view.setLayoutParams(layoutParams);
        return view;
    }


    private static void bindSectionDuration(SwipeableSectionsView view, Integer duration) {
        if (duration != null) {
            // The raw value is scaled by 1000, e.g. 6 sets a section duration of 6000.
            view.getVerticalContainer().setSectionDuration(duration * MILLSECOND);
        }
    }

    private static void bindStageSectionDuration(StageSwipeableSectionsView view, int duration) {
        // Passed through unchanged, so the caller supplies the value already in the units
        // setSectionDuration expects.
        view.getVerticalContainer().setSectionDuration(duration);
    }

    private static void bindSpeed(SwipeablePageView view, Integer speed) {
        // A null speed leaves the container's speed as is. Any page that is not a
        // SwipeableSectionsView is cast to StageSwipeableSectionsView.
        if (speed != null) {
            if (view instanceof SwipeableSectionsView) {
                ((SwipeableSectionsView)view).getVerticalContainer().setSpeed(speed);
            } else {
                ((StageSwipeableSectionsView)view).getVerticalContainer().setSpeed(speed);
            }
        }
    }

    private static void loadBackgroundImage(String imageUrl, int thumbnailSize) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            // fetch() loads the sized image into Picasso's cache without a target view, and empty
            // URLs are skipped.
            Picasso.get().load(getSizedThumbnailUrl(imageUrl, thumbnailSize)).fetch();
        }
    }

    private static int getMaxWidth(List<Element> elements, SwipeablePagesStyleSheet styleSheet) {
        // The first ThumbnailElement found decides; with none, e.g. only labels and text, the
        // sections max width applies.
        for (Element e : elements) {
            if (e instanceof ThumbnailElement) {
                return styleSheet.getThumbnailSize();
            }
        }

        return styleSheet.getSwipeableSectionsMaxWidth();
    }

    private static int getMaxWidthForStage(SwipeablePagesStyleSheet styleSheet) {
        return styleSheet.getStageSwipeableSectionsMaxWidth();
    }

}
