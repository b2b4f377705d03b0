/*
 * Offers a static hook, on a class that cannot be instantiated, that takes a context and does
 * nothing.
 */
package com.amazon.mp3.test;

import android.content.Context;

public final class QAAutomation {

    private QAAutomation() {}

    public static void sendCursorChangedLocalBroadcast(final Context context) {
        // no-op
    }
}
