/*
 * Shows one page of vertical sections one section at a time inside a shared vertical container,
 * moving on either through the section timer or through swipes, and hands off to the
 * StageProgressManager when navigation goes past the first or last section. One of the two bind
 * overloads stores the page element and passes this view to SwipeableSectionsBinder or
 * FanPollBinder. beginInDirection then dispatches the page's onViewed at most once, rebuilds the
 * progress bars in full-screen mode, restarts the timer and shows the current section. Each
 * section change updates the index, plays an exit animation, and on its end reports the impression
 * of the section that was left and animates the new section in. The entry time saved when a
 * section appears is paired with its exit time in the shared ExploreClientInformationCache
 * singleton. The full-screen flag picks slides or fades, and picks onViewedMethods or
 * onViewedPreviewMethods.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import CoreInterface.v1_0.Element;

import ValviDex.v1_0.FanPollElement;

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionsElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.VerticalContainerElement;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import com.amazon.music.explore.R;
import com.amazon.music.explore.picasso.Blur2Transformation;
import com.amazon.music.explore.skyfire.ExploreClientInformationCache;
import com.amazon.music.explore.utils.ElementUtils;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.TouchEventHandler;
import com.amazon.music.explore.views.swipeablePages.binders.FanPollBinder;
import com.amazon.music.explore.views.swipeablePages.binders.SwipeableSectionsBinder;
import com.amazon.music.explore.views.swipeablePages.pages.manager.StageProgressManager;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.StageSwipeableSectionsVerticalContainer;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.StageVerticalSectionTimerManager;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.VerticalContainerView;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.XrayDefaultTimerConfig;
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.subjects.PublishSubject;

public class StageSwipeableSectionsView extends SwipeablePageView implements SwipeablePageCallback {

    /**
     * Passed to bindStage as the section duration. Also written as the section's progress when
     * advancing, so the section being left shows as complete, and used as the length of the
     * non-full-screen fade-in.
     */
    private static final int STAGE_CONTAINER_DURATION_MS = 8500;

    /**
     * Length of full-screen entrances, and the upper limit for the top-to-bottom exit.
     */
    private static final int STAGE_FULL_SCREEN_ENTRANCE_DURATION_MS = 200;

    /**
     * Length of full-screen exits, the exit length used when velocity is zero or negative, and the
     * upper limit for the bottom-to-top exit.
     */
    private static final int STAGE_FULL_SCREEN_EXIT_DURATION_MS = 200;

    /**
     * Fade-out length for exits outside full-screen mode.
     */
    private static final int STAGE_EXIT_DURATION_MS = 1000;

    private StageSwipeablePageImageView backgroundCopy;
    private StageSwipeableSectionsVerticalContainer verticalContainer;
    /**
     * The entrance or exit animation now in use. Each section change replaces it, and
     * cancelCurrentAnimation and reset strip its listeners before cancelling it, so an old end
     * callback cannot report an impression or show a section.
     */
    private AnimatorSet animatorSet;

    private StageSwipeablePageImageView backgroundOverlay;

    private StageSwipeablePageImageView background;
    /**
     * currentSection indexes sections. previousSection holds the index from before the last move,
     * so onVerticalContainerExited can report the section that was left after currentSection
     * already points at the new one.
     */
    private int currentSection = 0;
    private int previousSection = 0;
    /**
     * Receives a (position, section index) pair each time showSection displays a section.
     * showSection calls it with no null check, so it must be set before any section is shown.
     */
    private PublishSubject<Pair<Integer, Integer>> xrayStateEvent;

    public boolean isUserNavigation = false;
    private final Blur2Transformation blurTransformation;

    private StageProgressManager stageProgressManager;
    private final boolean isMiniPlayerAtBottom;
    private FrameLayout imagesContainer;
    private StageXrayFullScreenProgressBarsView stageXrayFullScreenProgressBars;
    private boolean isFullScreen;
    private StageVerticalSectionTimerManager stageVerticalSectionTimerManager;
    private Element pageElement;
    private TouchEventHandler touchEventHandler;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Page index sent as the first value of each xrayStateEvent pair. It stays null until
     * setPosition is called.
     */
    private Integer position;


    /**
     * The base class gets a null progress bar. init runs last because it reads isFullScreen to
     * build the timer manager and to decide on the background.
     */
    public StageSwipeableSectionsView(String ownerId,
                                      Context context,
                                      MethodsDispatcher methodsDispatcher,
                                      StageProgressManager stageProgressManager,
                                      SwipeablePagesStyleSheet styleSheet,
                                      boolean isFullScreen,
                                      boolean isMiniPlayerAtBottom) {
        super(ownerId, context, methodsDispatcher, null, styleSheet);
        this.stageProgressManager = stageProgressManager;
        this.isMiniPlayerAtBottom = isMiniPlayerAtBottom;
        this.isFullScreen = isFullScreen;
        this.blurTransformation = new Blur2Transformation(context);
        init();
    }

    public void setXrayStateEvent(PublishSubject<Pair<Integer, Integer>> xrayStateEvent) {
        this.xrayStateEvent = xrayStateEvent;
    }

    public Integer getPosition() {
        return position;
    }

    private void init() {
        // The layout must be inflated before the findViewById lookups. The touch handler is
        // created here so initializeVerticalContainer can pass it to the timer manager.
        inflate(context, R.layout.stage_swipeable_sections_view, this);
        touchEventHandler = createTouchEventHandler();
        verticalContainer = this.findViewById(R.id.stage_swipeable_sections_vertical_container);
        background = this.findViewById(R.id.stage_swipeable_sections_background);
        backgroundOverlay = this.findViewById(R.id.stage_swipeable_sections_background_overlay);
        backgroundCopy = this.findViewById(R.id.stage_swipeable_sections_background_copy);
        stageXrayFullScreenProgressBars = this.findViewById(
                R.id.stage_x_ray_full_screen_progress_bar);
        stageVerticalSectionTimerManager = new StageVerticalSectionTimerManager(isFullScreen);
        imagesContainer = this.findViewById(R.id.stage_swipeable_pages_images_container);
        initializeVerticalContainer();
        // The images container is made visible only in full-screen mode.
        if (isFullScreen) {
            updateBackgroundImage();
        }
    }

    private void initializeVerticalContainer() {
        stageVerticalSectionTimerManager.setTouchEventHandler(touchEventHandler);
        verticalContainer.setStyleSheet(styleSheet);
    }

    /**
     * Creates one progress bar per section, so it must run after the sections are set. The bars
     * are then shared with the timer manager so it can fill them.
     */
    private void initializeContainerIndicator() {
        stageXrayFullScreenProgressBars.setProgressBars(sections.size());
        stageVerticalSectionTimerManager.setProgressBars(
                stageXrayFullScreenProgressBars.getProgressBars());
    }

    /**
     * Keeps the element for the later type checks in beginInDirection, isShownInAutoSequencing and
     * canVerticalContainerOverflow. If the element has another type, an error is logged, but the
     * timer is still initialized with the default config.
     */
    @Override
    public void bind(Element swipeablePageElement) {
        pageElement = swipeablePageElement;
        if (swipeablePageElement instanceof SwipeableSectionsElement) {
            SwipeableSectionsElement stageSwipableSectionsElement = (SwipeableSectionsElement) swipeablePageElement;
            SwipeableSectionsBinder.bindStage(this,
                                              stageSwipableSectionsElement,
                                              this.styleSheet,
                                              STAGE_CONTAINER_DURATION_MS,
                                              isFullScreen);
            verticalContainer.setContentDescription(
                    stageSwipableSectionsElement.label().title());
        } else {
            Log.e(StageSwipeableSectionsView.class.getSimpleName(),
                  "Could not bind element, not instance of stage elements");
        }
        stageVerticalSectionTimerManager.initialize(XrayDefaultTimerConfig.INSTANCE);
    }

    /**
     * Binds a FanPollElement to this view.
     */
    public void bind(final FanPollElement pageElement,
                     final FanPollViewModel fanPollViewModel) {
        this.pageElement = pageElement;
        FanPollBinder.bind(this,
                           pageElement,
                           styleSheet.getBauhausStyleSheet(),
                           fanPollViewModel,
                           isMiniPlayerAtBottom);
        verticalContainer.setContentDescription(ElementUtils.label(pageElement));
        // The timer manager goes to the fan poll view model. This overload does not initialize it
        // with XrayDefaultTimerConfig.
        fanPollViewModel.initializeTimerManager(stageVerticalSectionTimerManager);
    }

    @Override
    public int getMaxProgress() {
        return 0;
    }

    @Override
    public void begin() {

    }

    /**
     * Listeners are removed before cancel because cancelling an Animator also calls
     * onAnimationEnd. That call would otherwise report an exit and show the next section.
     */
    @Override
    public void reset() {
        stageVerticalSectionTimerManager.stopTimer();
        if (this.animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    /**
     * hasBeenViewed limits the page-level onViewed dispatch to once per view, but progress bars
     * are rebuilt on every call in full-screen mode. Sections must already be set, because
     * showSection reads sections at currentSection.
     */
    public void beginInDirection(final Direction direction) {
        if (!hasBeenViewed && pageElement instanceof SwipeableSectionsElement) {
            methodsDispatcher.dispatchMethods(ownerId,
                                              ((SwipeableSectionsElement) pageElement).onViewed());
            hasBeenViewed = true;
        }
        if (isFullScreen) {
            initializeContainerIndicator();
        }
        stageVerticalSectionTimerManager.restartTimer();
        showCurrentSectionInDirection(direction);
    }

    @Override
    public StageSwipeableSectionsVerticalContainer getVerticalContainer() {
        return verticalContainer;
    }

    private String getDateTime() {
        // ISO 8601 timestamp in UTC
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The Z in the pattern is a quoted literal, not a zone field, so only this UTC setting
        // makes that suffix correct.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    /**
     * Set each time a section is shown, and read as the impression start when that section exits.
     */
    public String entryTimeHolder;

    private void onVerticalContainerViewed() {
        // remember when the current section started being shown
        entryTimeHolder = getDateTime();
        // Reports the fan poll appearance for the section that has just been shown, if the section
        // holds a fan poll.
        FanPollBinder.sendFanPollAppearedIfPresent(sections.get(currentSection));
    }

    /**
     * The section left is chosen by how the exit happened. After a MANUAL or AUTO navigation, the
     * index has already moved, so previousSection is the one reported. For example, when the timer
     * moves from 2 to 3, showNextSection sets previousSection to 2 and currentSection to 3, and on
     * the animation end section 2 is reported.
     */
    public void onVerticalContainerExited(final ImpressionEndReason impressionEndReason,
                                          final boolean didNavigate) {
        final VerticalContainerView currentSection =
                ((impressionEndReason == ImpressionEndReason.MANUAL ||
                        impressionEndReason == ImpressionEndReason.AUTO) &&
                        didNavigate)
                        ? sections.get(previousSection)
                        : sections.get(this.currentSection);

        // this is where the impression has ended, so we report it;
        // entryTimeHolder holds the time the section was entered

        final String leaveTime = getDateTime();

        // A single shared cache holds only the latest exit. It is written before the methods are
        // dispatched, so code that reads it during the dispatch sees this section's times and
        // reason.
        ExploreClientInformationCache exploreClientInformationCache =
                ExploreClientInformationCache.INSTANCE;
        exploreClientInformationCache.impressionTimestamp = entryTimeHolder;
        exploreClientInformationCache.impressionEndTimestamp = leaveTime;
        exploreClientInformationCache.impressionEndReason = impressionEndReason;

        // Full-screen mode dispatches the section's onViewedMethods. The preview mode dispatches
        // onViewedPreviewMethods.
        if (isFullScreen) {
            currentSection.dispatchMethods(ownerId,
                                           methodsDispatcher,
                                           currentSection.onViewedMethods);
        } else {
            currentSection.dispatchMethods(ownerId,
                                           methodsDispatcher,
                                           currentSection.onViewedPreviewMethods);
        }
        // The methods are dispatched on every exit whether or not the flag was already set.
        currentSection.setHasBeenViewed(true);
        FanPollBinder.sendFanPollDisappearedIfPresent(currentSection);
    }

    /**
     * Dispatches the long-press methods of the section currently shown.
     */
    public void onLongPressed() {
        final VerticalContainerView currentSection = sections.get(this.currentSection);
        currentSection.dispatchMethods(ownerId,
                                       methodsDispatcher,
                                       currentSection.onLongPressedMethods);
    }

    /**
     * Dispatches the preview-click methods of the section currently shown.
     */
    public void onPreviewClicked() {
        final VerticalContainerView currentSection = sections.get(this.currentSection);
        currentSection.dispatchMethods(ownerId,
                                       methodsDispatcher,
                                       currentSection.onPreviewClickedMethods);
    }

    /**
     * Keeps the index, the timer and the progress bars in step, but does not display the section.
     * The index is not range-checked, and later sections.get calls depend on it.
     */
    public void setCurrentSection(int currentSection) {
        this.currentSection = currentSection;
        stageVerticalSectionTimerManager.setCurrentSection(this.currentSection);
        stageXrayFullScreenProgressBars.setCurrentSection(this.currentSection);
    }

    public int getCurrentSection() {
        return this.currentSection;
    }

    public List<VerticalContainerView> getSections() {
        return this.sections;
    }

    private void updateBackgroundImage() {
        imagesContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the list reference. The indicator setup and every index lookup use this list's
     * size.
     */
    public void setSections(List<VerticalContainerView> sections) {
        this.sections = sections;
    }

    /**
     * Fan polls always return true, a sections element returns its own flag, and any other element
     * returns false.
     */
    public boolean isShownInAutoSequencing() {
        if (pageElement instanceof SwipeableSectionsElement) {
            return ((SwipeableSectionsElement) pageElement).showInAutoSequencePreview();
        } else if (pageElement instanceof FanPollElement) {
            return true;
        }
        return false;
    }

    public boolean canVerticalContainerOverflow() {
        if (pageElement instanceof SwipeableSectionsElement) {
            final SwipeableSectionsElement verticalCollection =
                    (SwipeableSectionsElement) pageElement;
            final List<Element> sections = verticalCollection.sections();
            // only the first section's canSpillOverToNextSection is considered
            if (sections != null && sections.size() > 0 &&
                    sections.get(0) instanceof VerticalContainerElement) {
                return ((VerticalContainerElement) sections.get(0)).canSpillOverToNextSection();
            }
        }
        return false;
    }

    /**
     * Starts empty, so size() is 0 until setSections is called.
     */
    private List<VerticalContainerView> sections = new ArrayList<>();

    private float getVerticalContainerTranslationDelta() {
        return getVerticalContainerHeight();
    }

    /**
     * Swaps the container's only child for the section at index. With H as the available screen
     * height and h as the container height: TOP_TO_BOTTOM places it one height above centre at H/2
     * - 1.5h, and BOTTOM_TO_TOP places it one height below at H/2 + h/2. With H=2000 and h=400
     * these give 400 and 1200 against a centred 800. Non-full-screen NONE leaves Y unchanged.
     */
    private void showSection(final int index, final Direction direction) {
        verticalContainer.removeAllViews();
        verticalContainer.clearAnimation();
        // A zero-length animation clears any translation left by an earlier slide before the
        // section is re-centred.
        if (direction == Direction.NONE && isFullScreen) {
            verticalContainer.animate().translationX(0).translationY(0).setDuration(0L);
        }
        verticalContainer.addView(this.sections.get(index));

        if (direction == Direction.TOP_TO_BOTTOM) {
            verticalContainer.setY(
                    (ScreenUtils.getAvailableScreenHeight(context) / 2f) - (getVerticalContainerHeight() * 1.5f));
        } else if (direction == Direction.BOTTOM_TO_TOP) {
            verticalContainer.setY(
                    (ScreenUtils.getAvailableScreenHeight(context) / 2f) + (getVerticalContainerHeight() / 2f));
        } else if (direction == Direction.NONE && isFullScreen) {
            verticalContainer.setY(
                    (int) ((ScreenUtils.getAvailableScreenHeight(context) / 2f) -
                            (getVerticalContainerHeight() / 2f)));
        }
        xrayStateEvent.onNext(new Pair<>(position, index));
    }

    /**
     * When not on the last section, post-increment stores the old index. For example, at index 1
     * of 3, previousSection becomes 1 and currentSection becomes 2. From the last section, or when
     * the list is empty (0 < -1 is false), control passes to the next page. The exit animation's
     * end listener reports the old section and shows the new one.
     */
    public void showNextSection(float velocity, boolean didUserInteract) {
        stageVerticalSectionTimerManager.setCurrentSectionProgress(STAGE_CONTAINER_DURATION_MS);

        if (currentSection < sections.size() - 1) {
            stageVerticalSectionTimerManager.restartTimer();
            previousSection = currentSection++;
            stageVerticalSectionTimerManager.setCurrentSection(currentSection);
            stageXrayFullScreenProgressBars.setCurrentSection(currentSection);
            Direction direction =
                    isFullScreen ? Direction.BOTTOM_TO_TOP : Direction.NONE;
            animatorSet = hideCurrentSectionInDirection(direction, velocity);
            animatorSet.addListener(nextSectionAnimatorListener(direction, didUserInteract));
            animatorSet.start();
        } else {
            stageProgressManager.goToNextPage(velocity, didUserInteract);
        }
    }

    /**
     * Resets the section's progress to zero. At index 0 it moves to the previous page; otherwise
     * it steps back one index and plays the exit animation.
     */
    public void showPreviousSection(float velocity) {
        stageVerticalSectionTimerManager.setCurrentSectionProgress(0);

        if (currentSection > 0) {
            stageVerticalSectionTimerManager.restartTimer();
            previousSection = currentSection--;
            stageVerticalSectionTimerManager.setCurrentSection(currentSection);
            stageXrayFullScreenProgressBars.setCurrentSection(currentSection);
            Direction direction =
                    isFullScreen ? Direction.TOP_TO_BOTTOM : Direction.NONE;
            animatorSet = hideCurrentSectionInDirection(direction, velocity);
            animatorSet.addListener(previousSectionAnimatorListener(direction));
            animatorSet.start();
        } else {
            stageProgressManager.goToPreviousPage(velocity);
        }
    }

    /**
     * Cancels first so a pending exit listener cannot fire on top of this entrance. TOP_TO_BOTTOM
     * slides by +h and BOTTOM_TO_TOP by -h. The entry time and fan poll appearance are recorded
     * even if no animation was created.
     */
    private void showCurrentSectionInDirection(final Direction direction) {
        cancelCurrentAnimation();
        showSection(currentSection, direction);
        switch (direction) {
            case TOP_TO_BOTTOM:
                animatorSet = animations.slideInFadeInEntrance(verticalContainer,
                                                               getVerticalContainerTranslationDelta(),
                                                               STAGE_FULL_SCREEN_ENTRANCE_DURATION_MS);
                break;
            case BOTTOM_TO_TOP:
                animatorSet = animations.slideInFadeInEntrance(verticalContainer,
                                                               -1 *
                                                                       getVerticalContainerTranslationDelta(),
                                                               STAGE_FULL_SCREEN_ENTRANCE_DURATION_MS);
                break;
            case NONE:
            default:
                if (isFullScreen) {
                    animatorSet =
                            animations.fadeInCubicInEntry(verticalContainer, STAGE_FULL_SCREEN_ENTRANCE_DURATION_MS);
                } else {
                    animatorSet =
                            animations.fadeInSlideInEntry(verticalContainer, STAGE_CONTAINER_DURATION_MS);
                }
        }
        if (animatorSet != null) {
            animatorSet.start();
        }
        onVerticalContainerViewed();
    }

    /**
     * Exit length is container height divided by velocity, capped by the direction's constant. For
     * example, a height of 400 and a velocity of 4 give 100 ms, while a velocity of 1 gives 400,
     * capped to 200. Swipes pass 0, which gives 200. The set is returned unstarted so callers can
     * attach a listener before start.
     */
    public AnimatorSet hideCurrentSectionInDirection(final Direction direction, float velocity) {
        cancelCurrentAnimation();
        int maxDuration =
                velocity > 0 ? (int) (getVerticalContainerHeight() / velocity) : STAGE_FULL_SCREEN_EXIT_DURATION_MS;
        switch (direction) {
            case TOP_TO_BOTTOM:
                animatorSet = animations.slideOutFadeOutExit(verticalContainer,
                                                             getVerticalContainerTranslationDelta(),
                                                             Math.min(maxDuration,
                                                                      STAGE_FULL_SCREEN_ENTRANCE_DURATION_MS));
                break;
            case BOTTOM_TO_TOP:
                animatorSet = animations.slideOutFadeOutExit(verticalContainer,
                                                             -1 *
                                                                     getVerticalContainerTranslationDelta(),
                                                             Math.min(maxDuration,
                                                                      STAGE_FULL_SCREEN_EXIT_DURATION_MS));
                break;
            case NONE:
            default:
                if (isFullScreen) {
                    animatorSet =
                            animations.fadeOutCubicInExit(verticalContainer, STAGE_FULL_SCREEN_EXIT_DURATION_MS);
                } else {
                    animatorSet = animations.fadeOutCubicInExit(verticalContainer,
                                                                STAGE_EXIT_DURATION_MS);
                }
        }
        return animatorSet;
    }

    /**
     * Listeners are removed before cancel so that cancelling does not run the end callback, and
     * the field is cleared so later checks see no animation.
     */
    private void cancelCurrentAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            if (this.animatorSet.isRunning()) {
                this.animatorSet.cancel();
            }
            this.animatorSet = null;
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the result is the content's wanted height rather
     * than its laid-out height. Each call measures again.
     */
    private int getVerticalContainerHeight() {
        verticalContainer.measure(0, 0);
        return verticalContainer.getMeasuredHeight();
    }

    /**
     * Only the end callback acts. It reports the section that was left as MANUAL when the user
     * swiped and AUTO otherwise, then brings the new section in from the same direction.
     */
    private Animator.AnimatorListener nextSectionAnimatorListener(
            final Direction direction, boolean didUserInteract) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // empty
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (didUserInteract) {
                    onVerticalContainerExited(ImpressionEndReason.MANUAL, true);
                } else {
                    onVerticalContainerExited(ImpressionEndReason.AUTO, true);
                }
                showCurrentSectionInDirection(direction);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // empty
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // empty
            }
        };
    }

    /**
     * Stepping back always counts as a manual exit.
     */
    private Animator.AnimatorListener previousSectionAnimatorListener(final Direction direction) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // empty
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                onVerticalContainerExited(ImpressionEndReason.MANUAL, true);
                showCurrentSectionInDirection(direction);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // empty
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // empty
            }
        };
    }

    /**
     * A right swipe steps back and a left swipe advances as user interaction. Both pass zero
     * velocity, so full-screen exits use the default 200 ms.
     */
    private TouchEventHandler createTouchEventHandler() {
        return new TouchEventHandler(context) {
            @Override
            public void onSwipeRight() {
                showPreviousSection(0f);
            }

            @Override
            public void onSwipeLeft() {
                showNextSection(0, true);
            }
        };
    }

    public void stopTimer() {
        stageVerticalSectionTimerManager.stopTimer();
    }

    public void resumeTimer() {
        stageVerticalSectionTimerManager.startTimer();
    }

    @Override
    public void setIsUserNavigation(boolean isUserNavigation) {
        this.isUserNavigation = isUserNavigation;
    }

    /**
     * Direction of travel for section entrances and exits. Outside full-screen mode, navigation
     * always uses NONE.
     */
    public enum Direction {
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP,
        NONE
    }
}
