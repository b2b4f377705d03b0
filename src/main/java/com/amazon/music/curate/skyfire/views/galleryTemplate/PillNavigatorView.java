/*
 * Builds a horizontal navigator with a header above a RecyclerView of pills, and passes a widget
 * element's header and items into them. The pill adapter is created once, in the constructor, and
 * bind later hands it the item list. The header's font comes from a stylesheet that a provider
 * delivers asynchronously. The view subscribes at construction, restyles the header on each
 * emission and unsubscribes when it is detached from the window. A feature gate decides whether
 * the header text is shown, or the header is hidden and the inner layout gets extra right padding.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetElement;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.account.SonicRushFeature;
import com.amazon.music.curate.R;
import com.amazon.music.curate.featuregating.CurateFeatureGating;
import com.amazon.music.curate.skyfire.FontFaceUtil;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.views.EmberTextView;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class PillNavigatorView extends LinearLayout {
    private static final String TAG = LinkNavigatorView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    private final MethodsDispatcher methodsDispatcher;

    private EmberTextView header;
    private final CurateBootstrapProviders curateBootstrapProviders;
    private StyleSheet styleSheet;
    private Subscriber<StyleSheet> styleSheetSubscriber;
    private Subscription stylesheetSubscription;

    private RecyclerView recyclerView;
    private final String ownerId;

    public PillNavigatorView(final Context context, final String ownerId,
                             final MethodsDispatcher methodsDispatcher,
                             final CurateBootstrapProviders curateBootstrapProviders) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.curateBootstrapProviders = curateBootstrapProviders;

        inflate(context, R.layout.library_pill_navigator, this);

        header = findViewById(R.id.library_pill_navigator_header);
        recyclerView = findViewById(R.id.library_pill_navigator_recycler_view);
        // Horizontal and not reversed, so pills run left to right in item order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new PillNavigatorItemAdapter(this.ownerId, methodsDispatcher, curateBootstrapProviders));

        // No stylesheet exists yet at this point, so this call only sets up the subscription, and
        // the header is styled later from onNext.
        initViewStyling();
    }

    /**
     * Has two phases. While no stylesheet is held, it subscribes to the provider. Once onNext has
     * stored a sheet, calling it again skips the subscription and applies the HEADLINE_4 style to
     * the header. If the providers or their stylesheet provider are null, nothing subscribes and
     * the header keeps its layout styling.
     */
    private void initViewStyling() {
        if (styleSheet == null) {
            // The subscriber is created only when neither it nor a subscription exists, so a
            // subscriber already made is reused.
            if (stylesheetSubscription == null && styleSheetSubscriber == null) {
                styleSheetSubscriber = getStyleSheetSubscriber();
            }

            if (this.curateBootstrapProviders != null && this.curateBootstrapProviders.getStyleSheetProvider() != null) {
                // observeOn(mainThread) is needed because onNext changes the header's font, and
                // views may only be touched on the main thread.
                stylesheetSubscription = this.curateBootstrapProviders.getStyleSheetProvider()
                        .getStyleSheetObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(styleSheetSubscriber);
            }
        }

        // Title Text
        if (styleSheet != null) {
            FontStyle fontStyle = styleSheet.getFontStyle(FontStyleKey.HEADLINE_4);
            if (fontStyle != null) {
                // Both branches need a non-null HEADLINE_4 font style in the sheet. With the
                // feature on, the size key decides the font instead of the sheet's FontStyle.
                if (new SonicRushFeature().isEnabled()) {
                    this.header.applyFontChangesAsPerSizeKey(FontFaceUtil.FontSizeKey.HEADLINE_4);
                } else {
                    FontUtil.INSTANCE.applyFontStyle(this.header, fontStyle);
                }
            }
        }
    }

    private Subscriber<StyleSheet> getStyleSheetSubscriber() {
        return new Subscriber<StyleSheet>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                // Nothing is rethrown or retried, so after an error the header stays unstyled.
                e.printStackTrace();
            }

            @Override
            public void onNext(final StyleSheet s) {
                // The field is stored before the re-run so that initViewStyling takes the styling
                // branch and does not subscribe again. Each later emission restyles the header.
                styleSheet = s;
                initViewStyling();
            }
        };
    }

    /**
     * Unsubscribing both the subscription and the subscriber stops further onNext calls from
     * reaching this view after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stylesheetSubscription != null) {
            stylesheetSubscription.unsubscribe();
        }
        if (styleSheetSubscriber != null) {
            styleSheetSubscriber.unsubscribe();
        }
    }

    /**
     * With the native library-page gate off, the header shows the element's text. With it on, the
     * header is hidden and the inner layout's right padding becomes spacer_base, while its other
     * paddings are kept.
     */
    public void bind(PillNavigatorWidgetElement entity) {
        // Pill Navigator specific UI changes
        if (!CurateFeatureGating.NATIVE_PROFILE_MY_LIBRARY_PAGE_ANDROID.isEnabled()) {
            header.setText(entity.header());
        } else {
            header.setVisibility(View.GONE);
            // Looked up by id within this view, and padding is only changed if the layout actually
            // contains that view.
            LinearLayout subLayout = findViewById(R.id.library_pill_navigator);
            if (subLayout != null) {
                subLayout.setPadding(subLayout.getPaddingLeft(), subLayout.getPaddingTop(), (int) subLayout.getResources().getDimension(R.dimen.spacer_base), subLayout.getPaddingBottom());
            }
        }

        // Set in both gate branches, so the header text still reaches accessibility services when
        // the header view is hidden.
        setContentDescription(entity.header());

        // The cast depends on the adapter set in the constructor. Any other adapter installed on
        // recyclerView would make it throw ClassCastException.
        PillNavigatorItemAdapter adapter = (PillNavigatorItemAdapter) recyclerView.getAdapter();
        adapter.bind(entity.items());
    }
}
