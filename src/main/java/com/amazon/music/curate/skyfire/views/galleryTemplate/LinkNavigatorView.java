/*
 * Displays a link navigator widget: a header above a vertical RecyclerView of link items separated
 * by a custom divider. The header's font comes from a style sheet observable, which construction
 * subscribes to on the main thread. Each emitted style sheet is stored, and initViewStyling runs
 * again to apply its HEADLINE_4 font to the header. Both the subscription and the subscriber are
 * unsubscribed when the view leaves the window.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.LinkNavigatorElement;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.R;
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

final class LinkNavigatorView extends LinearLayout {
    private static final String TAG = LinkNavigatorView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    private EmberTextView header;
    private RecyclerView recyclerView;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final CurateBootstrapProviders curateBootstrapProviders;
    private StyleSheet styleSheet;
    private Subscription stylesheetSubscription;
    private Subscriber<StyleSheet> styleSheetSubscriber;

    public LinkNavigatorView(final Context context, final String ownerId, final MethodsDispatcher methodsDispatcher, final CurateBootstrapProviders curateBootstrapProviders) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.curateBootstrapProviders = curateBootstrapProviders;

        inflate(context, R.layout.link_navigator, this);
        header = findViewById(R.id.link_navigator_header);
        recyclerView = findViewById(R.id.link_navigator_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new LinkNavigatorItemAdapter(ownerId, methodsDispatcher, getResources()));
        // DividerItemDecorator with the row divider drawable leaves the last row without a divider
        // line beneath it.
        recyclerView.addItemDecoration(new DividerItemDecorator(recyclerView.getContext(), DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(context,R.drawable.row_items_divider_view)));
        initViewStyling();
    }

    private void initViewStyling() {
        // Subscribing happens only while no style sheet has arrived; once one is stored, later
        // calls go straight to applying the font.
        if (styleSheet == null) {
            // The subscriber is created once and kept so onDetachedFromWindow can unsubscribe it.
            if (stylesheetSubscription == null && styleSheetSubscriber == null) {
                styleSheetSubscriber = this.getStyleSheetSubscriber();
            }
            // Without a bootstrap provider or style sheet provider nothing is subscribed, and the
            // header keeps its layout font.
            if (curateBootstrapProviders != null && curateBootstrapProviders.getStyleSheetProvider() != null) {
                // observeOn moves emissions to the main thread, since onNext touches the header
                // view.
                stylesheetSubscription = curateBootstrapProviders.getStyleSheetProvider()
                        .getStyleSheetObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(styleSheetSubscriber);
            }
        }
        if (null != styleSheet) {
            // A style sheet without a HEADLINE_4 font leaves the header unchanged.
            FontStyle customFont = styleSheet.getFontStyle(FontStyleKey.HEADLINE_4);
            if (null != customFont) {
                FontUtil.INSTANCE.applyFontStyle(header, customFont);
            }

        }
    }

    private Subscriber<StyleSheet> getStyleSheetSubscriber() {
        return new Subscriber<StyleSheet>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(StyleSheet styleSheet) {
                // Storing the style sheet first makes the re-entrant initViewStyling skip
                // subscribing and go straight to applying the font.
                LinkNavigatorView.this.styleSheet = styleSheet;
                initViewStyling();
            }
        };
    }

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
     * Precondition: the RecyclerView still holds the LinkNavigatorItemAdapter set in the
     * constructor. The header text doubles as its accessibility description.
     */
    public void bind(final LinkNavigatorElement element) {
        header.setText(element.header());
        header.setContentDescription(element.header());
        ((LinkNavigatorItemAdapter)recyclerView.getAdapter()).bind(element.items());
    }
}
