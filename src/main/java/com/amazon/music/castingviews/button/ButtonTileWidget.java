/*
 * A RelativeLayout that inflates the troubleshooting tile layout into itself and lets callers set
 * and style its help text. Construction inflates the layout and caches the text view, so setText
 * works at once. initStyle is a separate, later call that applies an icon and a font from a style
 * sheet. Disabling dims the whole tile instead of hiding it.
 */
package com.amazon.music.castingviews.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.music.castingviews.R;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.views.BaseButton;

public class ButtonTileWidget extends RelativeLayout {
    private TextView tileTextView;

    public ButtonTileWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ButtonTileWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonTileWidget(Context context) {
        this(context, null);
    }

    @Override
    public void setEnabled(boolean enable) {
        // super is called first so the view's enabled state changes; alpha then shows that state,
        // fully opaque when enabled and 30% when disabled.
        super.setEnabled(enable);
        if (enable) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }

    public void setText(String text) {
        tileTextView.setText(text);
    }

    public void setText(int textResId) {
        tileTextView.setText(textResId);
    }

    private void init(Context context) {
        inflate(context, R.layout.casting_troubleshooting_tile, this);
        tileTextView = findViewById(R.id.helpTileText);
    }

    public void initStyle(StyleSheet styles) {
        // The help button is looked up again on each call instead of being cached.
        BaseButton buttonTile = findViewById(R.id.helpButton);
        // A null style sheet leaves the inflated defaults as they are, and a null builder or null
        // font skips only that part.
        if (styles != null) {
            BaseButton.StyleBuilder styleBuilder = styles.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY);
            if (styleBuilder != null) {
                styleBuilder.withIcon(getResources().getDrawable(R.drawable.ic_alerts_help)).applyStyle(buttonTile);
            }
            FontStyle fontStyle = styles.getFontStyle(FontStyleKey.PRIMARY);
            if (fontStyle != null) {
                FontUtil.INSTANCE.applyFontStyle(tileTextView, fontStyle);
            }
        }
    }
}
