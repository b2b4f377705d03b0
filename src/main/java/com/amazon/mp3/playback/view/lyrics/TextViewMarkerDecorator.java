/*
 * Sets a badge at the right end of a TextView, chosen from the lyrics and Prime flags set by the
 * chained setters before decorate is called. Lyrics badges are drawn into bitmaps and cached in
 * static fields shared by every instance. The cache is dropped when the configuration locale
 * changes because the badge contains localized text. The Prime-only badge is loaded from resources
 * on each call and is not cached.
 */
package com.amazon.mp3.playback.view.lyrics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.Branding;

import java.util.Locale;

public class TextViewMarkerDecorator {

    /**
     * Shared caches for every decorator; getMarkerDrawable clears both whenever the locale differs
     * from sLocale.
     */
    private static Drawable sLyricsDrawable;
    private static Drawable sLyricsCheckPDrawable;
    private static Locale sLocale;

    private TextView mTextView;
    private boolean mHasLyrics;
    private boolean mIsPrime;

    public TextViewMarkerDecorator(TextView textView) {
        mTextView = textView;
    }

    /**
     * Both setters return this, so a caller can write
     * showPrimeMarker(a).showLyricsMarker(b).decorate().
     */
    public TextViewMarkerDecorator showPrimeMarker(boolean isPrime) {
        mIsPrime = isPrime;
        return this;
    }

    public TextViewMarkerDecorator showLyricsMarker(boolean hasLyrics) {
        mHasLyrics = hasLyrics;
        return this;
    }

    /**
     * Sets markers around text in current textView. Markers are indicate lyrics & Prime features
     */
    public void decorate() {
        // Passing a null marker clears any badge set earlier, so a reused TextView loses its old
        // marker when both flags are false.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getMarkerDrawable(), null);
    }

    private Resources getResources() {
        return mTextView.getResources();
    }

    private Drawable getMarkerDrawable() {
        // On the first call sLocale is null, so equals returns false and the caches are reset
        // before anything is drawn.
        Locale currentLocale = getResources().getConfiguration().locale;

        // Cached markers contain localized text, so drop them when the locale changes
        if (!currentLocale.equals(sLocale)) {
            sLyricsCheckPDrawable = null;
            sLyricsDrawable = null;
            sLocale = currentLocale;
        }

        if (mHasLyrics && mIsPrime) {
            return getLyricsCheckPMarker();
        } else if (mHasLyrics) {
            return getLyricsMarker();
        } else if (mIsPrime) {
            return getCheckPMarker();
        } else {
            // User should see the UI without any marker
            return null;
        }
    }

    private Drawable getLyricsCheckPMarker() {
        if (sLyricsCheckPDrawable == null && (mTextView != null)) {
            // Whether the combined badge includes the Prime part depends on branding at creation
            // time; the cached result is reused until the locale changes.
            sLyricsCheckPDrawable = createMarkerDrawable(true, Branding.shouldShowPrimeBranding());
        }
        return sLyricsCheckPDrawable;
    }

    private Drawable getCheckPMarker() {
        return getResources().getDrawable(R.drawable.prime_badge_check_p);
    }

    private Drawable getLyricsMarker() {
        if (sLyricsDrawable == null) {
            sLyricsDrawable = createMarkerDrawable(true, false);
        }
        return sLyricsDrawable;
    }

    private Drawable createMarkerDrawable(boolean isShowLyricsMarker, boolean isShowPrimeMarker) {
        final Resources resources = getResources();
        int borderWidth = (int)resources.getDimension(R.dimen.lyrics_badge_border_width);

        if(isShowLyricsMarker) {
            // Create Prime Logo
            final Bitmap primeBadge = BitmapFactory.decodeResource(resources, R.drawable.prime_badge_check_p);

            //Create Paint for Text and configure it
            final Paint paintText = new Paint();
            paintText.setStyle(Paint.Style.FILL);
            paintText.setTypeface(Typeface.DEFAULT);
            paintText.setAntiAlias(true);
            paintText.setTextSize(resources.getDimension(R.dimen.lyrics_badge_text_size));
            final int badgeTextColor = resources.getColor(R.color.lyrics_badge_text_color);
            paintText.setColor(badgeTextColor);
            paintText.setStrokeWidth(borderWidth);

            //Create Paint for Border and configure it
            final Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            final int badgeBorderColor = resources.getColor(R.color.lyrics_badge_border_color);
            borderPaint.setColor(badgeBorderColor);
            borderPaint.setStrokeWidth(borderWidth);

            final int padding = (int)resources.getDimension(com.amazon.music.curate.R.dimen.tiny_padding);
            // The text width plus padding on both sides; for example, text measuring 60 px with 4
            // px padding gives 68.
            final int lyricsWidth = (int)paintText.measureText(resources.getString(com.amazon.music.find.R.string.dmusic_lyrics_listview_badge)) + padding*2;
            final int height = primeBadge.getHeight();
            final int width;

            // Let's calculate result Bitmap which will contain all icons and text
            if (isShowPrimeMarker) {
                // Leaves room for the Prime badge and a padding gap; with a 30 px badge the
                // example gives 68 + 30 + 4 = 102.
                width = lyricsWidth + primeBadge.getWidth() + (int)resources.getDimension(com.amazon.music.curate.R.dimen.tiny_padding);
            } else {
                width = lyricsWidth;
            }

            // Five extra rows cover the rectangle and the badge, which both start 4 px down, plus
            // room for the stroke.
            final Bitmap resultBitmap = Bitmap. createBitmap(width, height + 5, Bitmap.Config.ARGB_8888);
            // Drawing
            final Canvas comboImage = new Canvas(resultBitmap);
            // The baseline sits at 70% of the bitmap height, rounded by adding 0.5; a 40 px badge
            // gives a 45 px bitmap and a baseline of 32.
            comboImage.drawText(resources.getString(com.amazon.music.find.R.string.dmusic_lyrics_listview_badge), padding, resultBitmap.getHeight()*0.7f + 0.5f, paintText);
            // The border is inset by twice its width on the right and uses the same 4 px top
            // offset as the Prime badge, so their tops line up.
            comboImage.drawRect(1.0f, 4.0f, lyricsWidth - borderWidth*2, height + 4, borderPaint);

            if(isShowPrimeMarker) {
                // Right-aligned, so the padding gap added to the width falls between the border
                // and the Prime badge.
                comboImage.drawBitmap(primeBadge, (resultBitmap.getWidth() - primeBadge.getWidth()), 4.0f, null);
            }

            final Drawable drawable = new BitmapDrawable(resources, resultBitmap);
            return drawable;
        } else if(isShowPrimeMarker) {
            return resources.getDrawable(R.drawable.prime_badge_check_p);
        } else {
            return null;
        }
    }
}
