/*
 * Declares one setter whose float argument is annotated to the range zero to one.
 */
package com.amazon.music.voice.ui.scrim;

import androidx.annotation.FloatRange;

public interface ScrimContract$View {
  void setChromeLevel(@FloatRange(from = 0.0, to = 1.0) float chromeLevel);
}
