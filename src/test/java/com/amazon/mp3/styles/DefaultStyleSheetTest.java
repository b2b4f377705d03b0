package com.amazon.mp3.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.views.library.styles.keys.ScreenSizeKey;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Styles: the sheet sorts a screen width into its size class and an image width into its corner
 * radius, with the thresholds read from the dimens (mdpi here, so one dp is one pixel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultStyleSheetTest {

    private static DefaultStyleSheet newInitializedSheet() {
        DefaultStyleSheet sheet = new DefaultStyleSheet(RuntimeEnvironment.getApplication());
        assertTrue("styles built in time", sheet.initCompletable().await(20, TimeUnit.SECONDS));
        return sheet;
    }

    @Test
    public void aScreenWidthFallsInTheClassWhoseThresholdItReached() {
        DefaultStyleSheet sheet = newInitializedSheet();

        assertEquals(ScreenSizeKey.XSMALL, sheet.getScreenSizeKey(0));
        assertEquals(ScreenSizeKey.XSMALL, sheet.getScreenSizeKey(359));
        assertEquals(ScreenSizeKey.SMALL, sheet.getScreenSizeKey(360));
        assertEquals(ScreenSizeKey.SMALL, sheet.getScreenSizeKey(479));
        assertEquals(ScreenSizeKey.MEDIUM, sheet.getScreenSizeKey(480));
        assertEquals(ScreenSizeKey.LARGE, sheet.getScreenSizeKey(640));
        assertEquals(ScreenSizeKey.XLARGE, sheet.getScreenSizeKey(840));
        assertEquals(ScreenSizeKey.XLARGE2, sheet.getScreenSizeKey(1024));
        assertEquals(ScreenSizeKey.XLARGE3, sheet.getScreenSizeKey(1439));
        assertEquals(ScreenSizeKey.XLARGE4, sheet.getScreenSizeKey(1440));
        assertEquals(ScreenSizeKey.XLARGE4, sheet.getScreenSizeKey(Integer.MAX_VALUE));
    }

    @Test
    public void anImageGetsTheCornerOfItsSizeBucketAndNoWidthGivesNoImage() {
        DefaultStyleSheet sheet = newInitializedSheet();

        // TINY below 75 takes the small corner (4), SMALL and MEDIUM the medium one (8),
        // LARGE from 175 on the large one (16).
        assertEquals(4, sheet.getImageCornerSize(74));
        assertEquals(8, sheet.getImageCornerSize(75));
        assertEquals(8, sheet.getImageCornerSize(174));
        assertEquals(16, sheet.getImageCornerSize(175));
        assertEquals(0, sheet.getImageCornerSize(0));

        assertEquals(Integer.valueOf(8), sheet.getImageSize(120).getCornerRadius());
        assertNull(sheet.getImageSize(0));
    }
}
