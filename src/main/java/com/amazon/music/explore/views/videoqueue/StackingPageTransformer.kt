package com.amazon.music.explore.views.videoqueue

import androidx.viewpager.widget.ViewPager

/**
 * Pages explore's video queue like the story queue: a stack of cards, the page swiped away sliding
 * off over the next one.
 */
class StackingPageTransformer :
    ViewPager.PageTransformer by com.amazon.mp3.video.stories.storyqueue.StackingPageTransformer()
