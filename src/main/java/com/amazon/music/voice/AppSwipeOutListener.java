package com.amazon.music.voice;

import android.content.Context;

/**
 * Told when the app starts again after being swiped out, so voice state can be restored.
 */
public interface AppSwipeOutListener {
    void onAppRestart(Context context);
}
