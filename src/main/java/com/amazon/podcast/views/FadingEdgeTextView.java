package com.amazon.podcast.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.podcast.R;

/**
 * Custom Font + "Fading" Ellipsis TextView
 */

public class FadingEdgeTextView extends AppCompatTextView {

  /**
   * Same custom font loading as EmberTextView, plus suppressed left fading edge.
   */
  public FadingEdgeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyCustomFont(context, attrs, 0);
  }

  /**
   * Apply the embedded font named by the fontPath attribute.
   * @param context used to read the attributes and load the font
   *
   */
  private void applyCustomFont(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    // Without attributes there is no fontPath to read, so the default typeface is kept.
    if (context == null || attrs == null) {
      return;
    }
    TypedArray attributeArray = context.obtainStyledAttributes(
        attrs,
        R.styleable.TextView,
        defStyleAttr,
        0);

    try {
      String fontAssetName = attributeArray.getString(R.styleable.TextView_fontPath);
      Typeface currentFont = TypeFaceCache.INSTANCE.getTypeFace(fontAssetName, context);
      setTypeface(currentFont);
    } finally {
      // TypedArray instances are pooled and must be recycled even if loading the font throws.
      attributeArray.recycle();
    }
  }

  @Override
  protected float getLeftFadingEdgeStrength() {
    // Returning 0 stops the left edge from fading, so only the trailing edge can fade.
    return 0;
  }

}
