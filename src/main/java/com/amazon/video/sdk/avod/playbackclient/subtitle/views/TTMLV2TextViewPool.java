/*
 * Pools TextViews for subtitle rendering inside the SubtitleContainer FrameLayout found under the
 * root view, so cues can reuse views instead of adding new ones each time. Each pooled view is
 * tracked in a map from the view to an in-use flag. vendTextView hands out a free view, or creates
 * and attaches a new one, and clear frees them all without detaching anything. applyRenderPreset
 * styles every pooled view and remembers the preset so views created later get the same style; its
 * first call also seeds the pool with the layout's own SubtitleView. All pool state is read and
 * written under one mutex.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.video.player.R;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Object pool for subtitle TextViews.
 */
@ThreadSafe
public class TTMLV2TextViewPool {

    /**
     * Guards the tracker map and the stored preset; createTextView expects to be called with it
     * held, as vendTextView does.
     */
    private final Object mMutex = new Object();

    private final ViewGroup mRootView;
    private final FrameLayout mTextContainer;
    private final TextView mSubtitleTextView;
    /**
     * Maps each pooled view to true while vended and false while free; entries are never removed,
     * so the pool only grows.
     */
    private final Map<TextView, Boolean> mTextViewTracker;
    private final EdgeRenderer mEdgeRenderer;
    /**
     * Base subtitle size in whole pixels, which each preset's font scale multiplies.
     */
    private final int mBaseTextSize;

    private SubtitleRenderPreset mSubtitleRenderPreset = null;
    /**
     * -1 means no explicit font size, so created views keep the size the preset set.
     */
    private float mFontSize = -1.0f;

    /**
     * Create a new TTMLV2TextViewPool.
     *
     * @param rootView the root ViewGroup that TextViews are added to
     * @param edgeRenderer an EdgeRenderer that renders text view edges
     */
    public TTMLV2TextViewPool(@Nonnull final ViewGroup rootView, @Nonnull final EdgeRenderer edgeRenderer) {
        mRootView = checkNotNull(rootView, "rootView");
        mEdgeRenderer = checkNotNull(edgeRenderer, "edgeRenderer");
        mTextViewTracker = new HashMap<TextView, Boolean>();
        mBaseTextSize =
                mRootView.getResources().getDimensionPixelSize(R.dimen.avod_languages_base_text_size);

        // Look up the text container and the default subtitle TextView
        mTextContainer = checkNotNull((FrameLayout)mRootView.findViewById(R.id.SubtitleContainer));
        // Both lookups must succeed or construction fails with a NullPointerException, so the root
        // view must already contain both ids.
        mSubtitleTextView = checkNotNull((TextView)mTextContainer.findViewById(R.id.SubtitleView));
    }

    /**
     * Mark all of the TextViews as available for reuse.
     */
    public void clear() {
        synchronized (mMutex) {
            // Replacing the value of an existing key is not a structural change, so this put does
            // not break the iteration; visibility and text are left as they are.
            for (Map.Entry<TextView, Boolean> e : mTextViewTracker.entrySet()) {
                mTextViewTracker.put(e.getKey(), false);
            }
        }
    }

    /**
     * In order to reuse the TextViews they have to be marked off as used here.
     */
    @Nonnull
    public TextView vendTextView() {
        synchronized (mMutex) {
            // Returns the first free view in HashMap order, which is not creation order, so
            // callers must not expect a particular view back.
            for (Map.Entry<TextView, Boolean> e : mTextViewTracker.entrySet()) {
                final TextView tv = e.getKey();

                if (!mTextViewTracker.get(tv)) {
                    mTextViewTracker.put(tv, true);

                    return tv;
                }
            }

            // Reached only when every tracked view is in use, including when the map is still
            // empty.
            final TextView tv = createTextView();
            mTextViewTracker.put(tv, true);

            return tv;
        }
    }

    /**
     * Hide all the text views.
     */
    public void hideAllTextViews() {
        synchronized (mMutex) {
            for (Map.Entry<TextView, Boolean> e : mTextViewTracker.entrySet()) {
                // Only hides views and leaves their in-use flags unchanged, so clear is still
                // needed before they can be vended again.
                e.getKey().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Apply the specified {@link SubtitleRenderPreset} to the TextViews and any subsequently
     * created view.
     */
    public void applyRenderPreset(@Nonnull final SubtitleRenderPreset preset) {
        Preconditions.checkNotNull(preset, "Cannot set null subtitle preset");

        synchronized (mMutex) {
            // On the first call the layout's existing SubtitleView joins the pool as a free view,
            // so it is vended before any new view is created.
            if (mTextViewTracker.size() == 0) {
                //Initialize TextViewTracker based on a default TextView.
                mSubtitleTextView.setEllipsize(null);
                mTextViewTracker.put(mSubtitleTextView, false);
            }

            for (Map.Entry<TextView, Boolean> e : mTextViewTracker.entrySet()) {
                applyPresetToView(preset, e.getKey());
            }

            // Stored under the mutex so a view created by a later vendTextView picks up this
            // preset.
            mSubtitleRenderPreset = preset;
        }
    }

    private TextView createTextView() {
        // Create a TextView and update its properties
        final TextView tv = new TextView(mRootView.getContext());

        final FrameLayout.LayoutParams layoutParams;
        // Keeps FrameLayout params if the view already has them; otherwise the view wraps its
        // content in both directions.
        if (tv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = ((FrameLayout.LayoutParams)tv.getLayoutParams());
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // Set background, padding and layout
        final Resources resources = mRootView.getResources();
        // applyPresetToView casts the background to GradientDrawable, so this drawable must
        // inflate as one.
        tv.setBackground(resources.getDrawable(R.drawable.window_with_border));
        int textPadding = (int) resources.getDimension(R.dimen.avod_spacing_xxsmall);
        tv.setPadding(textPadding, textPadding, textPadding, textPadding);
        tv.setLayoutParams(layoutParams);
        tv.setEllipsize (null);

        if (mSubtitleRenderPreset != null) {
            applyPresetToView(mSubtitleRenderPreset, tv);
        }

        if (mFontSize != -1.0f) {
            tv.setTextSize(mFontSize);
        }

        // Every created view stays a child of the container; hiding works through visibility,
        // never removal.
        mTextContainer.addView(tv);
        return tv;
    }

    private void applyPresetToView(@Nonnull final SubtitleRenderPreset preset,
                                   @Nonnull final TextView tv) {
        // Size is set in raw pixels so the scale applies to the resolved dimension: a base of 30
        // px with a font scale of 1.5 gives 45 px text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBaseTextSize * preset.getTextFontScale());
        tv.setTextColor(preset.getTextArgbColor());
        tv.setTypeface(preset.getTextTypeface());
        tv.setTransformationMethod(preset.getTextTransformationMethod());
        final GradientDrawable background = (GradientDrawable) tv.getBackground();
        // Mutating first gives this view its own drawable state, so changing its colour and stroke
        // does not alter other views built from the same drawable resource.
        background.mutate();
        background.setColor(preset.getBackgroundArgbColor());
        int strokeWidth = (int)tv.getResources()
                .getDimension(R.dimen.avod_spacing_micro);
        background.setStroke(strokeWidth, preset.getWindowArgbColor());
        mEdgeRenderer.applyEdge(tv, preset.getTextEdgeType());
        // Re-set the text so the new style is applied
        tv.setText(tv.getText(), TextView.BufferType.SPANNABLE);
    }
}
