/*
 * Binds the casting troubleshooting button tile. bind sets the label and content description from
 * the model's text resource, stores the model in the tag, applies the style sheet and attaches one
 * shared click listener. On a tap the listener records a click metric. When both the context and
 * the help URL are non-null, it also records a page-view metric with the current orientation and
 * starts an ACTION_VIEW intent for the URL; otherwise it logs an error. The constructor is
 * package-private and fixes the context and URL for the binder's lifetime.
 */
package com.amazon.music.castingviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import com.amazon.music.castingviews.button.ButtonTileModel;
import com.amazon.music.castingviews.button.ButtonTileWidget;
import com.amazon.music.events.types.Orientation;
import com.amazon.music.view.adapter.UniversalBinder;
import com.amazon.music.views.library.styles.StyleSheet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UniversalBinder implementation which binds ButtonTileModels. This
 * component generically handles opening a URL in a browser in the
 * provided activityContext.
 */
public class CastingTroubleshootTileBinder implements UniversalBinder<ButtonTileWidget, ButtonTileModel> {
    private static final Logger LOG = LoggerFactory.getLogger(CastingTroubleshootTileBinder.class);

    private StyleSheet styleSheet;
    private final Context activityContext;
    private final String helpUrl;

    CastingTroubleshootTileBinder(Context context, String helpUrl, StyleSheet styleSheet) {
        this.activityContext = context;
        this.helpUrl = helpUrl;
        this.styleSheet = styleSheet;
    }

    /**
     * The click metric is recorded before the null check, so it counts taps even when the URL
     * cannot be opened.
     */
    private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CastingUIMetricsLogger.recordTroubleshootButtonClickMetric();

            if (activityContext != null && helpUrl != null) {
                LOG.debug("Opening casting help url: " + helpUrl);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl));

                // Any orientation other than portrait, including an undefined one, is reported as
                // LANDSCAPE.
                CastingUIMetricsLogger.recordTroubleshootPageView(
                        v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                                Orientation.PORTRAIT : Orientation.LANDSCAPE);

                // The browser is started from the stored activity context, not from the clicked
                // view's context.
                activityContext.startActivity(browserIntent);
            } else {
                LOG.error("Cannot open casting help url: " + helpUrl + " with context: " + activityContext);
            }
        }
    };

    @Override
    public Class<ButtonTileModel> getModelClass() {
        return ButtonTileModel.class;
    }

    @Override
    public ButtonTileWidget createView(Context context) {
        return new ButtonTileWidget(context);
    }

    @Override
    public void bind(ButtonTileWidget widget, ButtonTileModel model) {
        // Without textResId the widget keeps its previous text and content description, which
        // carries over when a widget is reused.
        if (model.textResId.isPresent()) {
            String text = widget.getResources().getString(model.textResId.get());
            widget.setText(text);
            widget.setContentDescription(widget.getResources().getString(R.string.content_description_button_suffix, text));
        }
        widget.setOnClickListener(onClickListener);
        widget.setTag(model);
        widget.initStyle(styleSheet);
    }
}
