/*
 * Holds one process-wide StyleSheet behind a lazily created, synchronized singleton; callers store
 * a sheet with setStyleSheet and read it back, getting null until one has been set.
 */
package com.amazon.music.inappmessaging.external;

import com.amazon.music.views.library.styles.StyleSheet;

public class DynamicMessageStyleSheetLoader {
    private StyleSheet mStyleSheet;
    private static DynamicMessageStyleSheetLoader sInstance;

    public static synchronized  DynamicMessageStyleSheetLoader getInstance() {
        if(sInstance == null) {
            sInstance = new DynamicMessageStyleSheetLoader();
        }
        return sInstance;
    }

    public void setStyleSheet(StyleSheet styleSheet) {
        mStyleSheet = styleSheet;
    }

    public StyleSheet getStyleSheet() {
        return mStyleSheet;
    }
}
