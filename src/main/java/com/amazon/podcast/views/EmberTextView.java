package com.amazon.podcast.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.podcast.R;

/**
 * Custom text view able to honor custom fonts.
 */
public class EmberTextView extends AppCompatTextView {

  public EmberTextView(Context context, AttributeSet attrs) {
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
      // The fontPath value is passed to TypeFaceCache as it is, including null when the attribute
      // is absent.
      String fontAssetName = attributeArray.getString(R.styleable.TextView_fontPath);
      Typeface currentFont = TypeFaceCache.INSTANCE.getTypeFace(fontAssetName, context);
      setTypeface(currentFont);
    } finally {
      // TypedArray instances are pooled, so they must be recycled even if loading the font throws.
      attributeArray.recycle();
    }
  }
}
