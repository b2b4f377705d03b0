package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;

/**
 * Holds the section a stage swipeable sections page shows now. Its width is capped at the style
 * sheet's stage sections width, so on wide screens the section does not stretch.
 */
public class StageSwipeableSectionsVerticalContainer extends FrameLayout {

    /**
     * 0 until a style sheet is set: no cap.
     */
    private int maxWidth = 0;

    /**
     * As the page's data gives them; the stage timer manager times the sections from its own
     * config.
     */
    private int sectionDuration;
    private int speed;

    public StageSwipeableSectionsVerticalContainer(final Context context) {
        super(context);
    }

    public StageSwipeableSectionsVerticalContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyleSheet(final SwipeablePagesStyleSheet styleSheet) {
        maxWidth = styleSheet.getStageSwipeableSectionsMaxWidth();
        requestLayout();
    }

    public void setSectionDuration(final int sectionDuration) {
        this.sectionDuration = sectionDuration;
    }

    public int getSectionDuration() {
        return sectionDuration;
    }

    public void setSpeed(final int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth > 0 && width > maxWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
