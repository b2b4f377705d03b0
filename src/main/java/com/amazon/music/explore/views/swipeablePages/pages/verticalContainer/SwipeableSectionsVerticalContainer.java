/*
 * Keeps its own copy of the section list and shows one section at a time as its only child. begin
 * shows the first section, and each section except the last gets a one-shot countdown whose finish
 * shows the next one, so the chain runs until the last section. The listener is told on every
 * show, and stopTimer and startTimer pause and resume the current countdown without changing the
 * section.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.music.skyfire.ui.managers.CountDownTimerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a swipeable sections page's sections one after another, each for the section duration.
 * The last section stays shown once its time is up.
 */
public class SwipeableSectionsVerticalContainer extends FrameLayout {

    private static final long TIMER_INTERVAL_MS = 100;

    /**
     * Told of each section as it is shown.
     */
    public interface OnSectionShownListener {
        void onSectionShown(VerticalContainerView section);
    }

    /**
     * Filled by copying in setSections, so later changes to the caller's list have no effect here.
     */
    private final List<VerticalContainerView> sections = new ArrayList<>();
    private int currentSection = 0;
    private int sectionDuration = 0;
    private int speed;
    private CountDownTimerManager sectionTimer;
    private OnSectionShownListener onSectionShownListener;

    public SwipeableSectionsVerticalContainer(final Context context) {
        super(context);
    }

    public SwipeableSectionsVerticalContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSectionShownListener(final OnSectionShownListener listener) {
        this.onSectionShownListener = listener;
    }

    public void setSections(final List<VerticalContainerView> sections) {
        // Stopping first keeps a timer from the old list from stepping into the new one.
        stopTimer();
        this.sections.clear();
        this.sections.addAll(sections);
        currentSection = 0;
    }

    public void setSectionDuration(final int sectionDuration) {
        this.sectionDuration = sectionDuration;
    }

    public void setSpeed(final int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Every section shows for the section duration, so the page lasts their sum.
     */
    public int getTotalDuration() {
        // Counts the last section's full duration too, although no timer runs for it.
        return sections.size() * sectionDuration;
    }

    /**
     * Shows the first section and starts its timer.
     */
    public void begin() {
        showSection(0);
    }

    /**
     * Resumes the current section's timer for the time it had left.
     */
    public void startTimer() {
        // Only an existing, stopped timer is resumed; once the last section shows, sectionTimer is
        // null and nothing happens.
        if (sectionTimer != null && !sectionTimer.isRunning()) {
            sectionTimer.start();
        }
    }

    public void stopTimer() {
        if (sectionTimer != null) {
            sectionTimer.stop();
        }
    }

    private void showSection(final int index) {
        stopTimer();
        if (index < 0 || index >= sections.size()) {
            return;
        }
        currentSection = index;
        final VerticalContainerView section = sections.get(index);
        // A view can have only one parent, so the section is detached from wherever it still sits
        // before it is added here.
        removeAllViews();
        if (section.getParent() instanceof ViewGroup) {
            ((ViewGroup) section.getParent()).removeView(section);
        }
        addView(section);
        if (onSectionShownListener != null) {
            onSectionShownListener.onSectionShown(section);
        }
        // With 3 sections, indices 0 and 1 get a timer and index 2 gets none; a duration of 0 or
        // less means no section advances by itself.
        if (index < sections.size() - 1 && sectionDuration > 0) {
            sectionTimer = new CountDownTimerManager(sectionDuration, TIMER_INTERVAL_MS) {
                @Override
                public void onFinished() {
                    showSection(currentSection + 1);
                }

                @Override
                public void onTicked(final long msLeftUntilFinished) {
                }
            };
            sectionTimer.start();
        } else {
            sectionTimer = null;
        }
    }
}
