/*
 * A RelativeLayout tile built from the casting tile layout, which the only constructor inflates.
 * The wrapTitle flag is fixed at construction and selects one of two modes. In wrap mode the title
 * may take two lines, the button and spinner start GONE and collapse when hidden, and the button
 * gets a round custom background, blue text and a fixed size. In the other mode hidden controls
 * become INVISIBLE and keep their space. Callers set text and visibility through the setters, then
 * call initStyle to apply fonts from a style sheet.
 */
package com.amazon.music.castingviews.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amazon.music.castingviews.R;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;

/**
 * Tile widget providing an image icon, a title and a subtitle (both optional),
 * as well as a button or a loading spinner.
 */

public class CastingTileWidget extends RelativeLayout {
    private View tileContainer;
    private RelativeLayout titleContainer;
    private ImageView imageIcon;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private Button button;
    private ProgressBar spinner;
    /**
     * When set, the title may wrap to two lines and the button and spinner are removed from the layout when hidden.
     */
    private boolean wrapTitle;
    /**
     * Only initStyle in wrap mode sets this, so fonts are applied once in that mode and again on
     * every call otherwise.
     */
    private boolean initialized = false;
    /**
     * A number that callers store and read back; this class never uses it itself.
     */
    private int index;

    /**
     * The four-argument RelativeLayout constructor used here exists from API level 21 (Lollipop).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CastingTileWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest, boolean wrapTitle) {
        super(context, attrs, defStyleAttr, defStyleRest);
        // wrapTitle must be assigned before init, which reads it to choose the mode.
        this.wrapTitle = wrapTitle;
        init(context);
    }

    private void init(Context context) {
        // inflate attaches the layout to this view, so the lookups that follow search its new
        // children.
        inflate(context, R.layout.casting_tile, this);
        tileContainer = findViewById(R.id.tileContainer);
        titleContainer = findViewById(R.id.titleGroup);
        imageIcon = findViewById(R.id.imageIcon);
        titleTextView = findViewById(R.id.title);
        subtitleTextView = findViewById(R.id.subtitle);
        button = findViewById(R.id.button);
        spinner = findViewById(R.id.loading_spinner);

        if (wrapTitle) {
            button.setVisibility(GONE);
            spinner.setVisibility(GONE);
            titleTextView.setSingleLine(false);
            titleTextView.setMaxLines(2);

            Drawable casting_round_button_custom = ContextCompat.getDrawable(context, R.drawable.casting_round_button_custom);
            button.setBackground(casting_round_button_custom);
            int vivace_blue = ContextCompat.getColor(context, R.color.vivace_blue);
            button.setTextColor(vivace_blue);
            // The cast expects RelativeLayout.LayoutParams on the button and would throw
            // ClassCastException for any other type.
            LayoutParams params = (LayoutParams) button.getLayoutParams();
            // getDimensionPixelSize converts each dimension to whole pixels for the fixed button
            // size.
            params.width = context.getResources().getDimensionPixelSize(R.dimen.casting_button_width);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.casting_button_height);
            button.setLayoutParams(params);
        }
    }

    public View getTileContainer() {
        return tileContainer;
    }

    public ImageView getImageIconView() {
        return imageIcon;
    }

    public void setTitle(String title) {
        // A null title keeps the old text but hides the view, as an empty one does; setTitle("")
        // sets empty text and hides it, while setTitle(null) only hides it.
        if (title != null) {
            titleTextView.setText(title);
        }
        titleTextView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setSubtitle(String subtitle) {
        // Works the same way as setTitle, but on the subtitle view.
        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
        }
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setTitleColor(int colorResId) {
        // The value goes directly to TextView.setTextColor(int), which treats it as a packed ARGB
        // color.
        titleTextView.setTextColor(colorResId);
    }

    public void setSubtitleColor(int colorResId) {
        subtitleTextView.setTextColor(colorResId);
    }

    public Button getButton() {
        return button;
    }

    public void showButton(boolean show) {
        // In wrap mode a hidden button is GONE so the title can use its space; otherwise INVISIBLE
        // keeps the row's layout fixed.
        if (wrapTitle) {
            button.setVisibility(show ? VISIBLE : GONE);
        } else {
            button.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    public void showSpinner(boolean show) {
        if (wrapTitle) {
            // In wrap mode the title group's right edge is re-anchored: it sits LEFT_OF the
            // spinner while the spinner shows and LEFT_OF the button otherwise. This way the title
            // stops at whichever control holds the right side.
            RelativeLayout.LayoutParams testParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            if (show) {
                testParams.removeRule(LEFT_OF);
                testParams.addRule(LEFT_OF, R.id.loading_spinner);
            } else {
                testParams.removeRule(LEFT_OF);
                testParams.addRule(LEFT_OF, R.id.button);
            }
            spinner.setVisibility(show ? VISIBLE : GONE);
        } else {
            spinner.setVisibility(show ? VISIBLE : INVISIBLE);
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Only alpha changes here: 1.0 when enabled and 0.3 when disabled.
        if (enable) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }

    public void initStyle(StyleSheet styles) {
        if (styles != null && !initialized) {
            // The title gets the PRIMARY font and the subtitle the TERTIARY font; a missing font
            // leaves that view's current style.
            FontStyle titleFont = styles.getFontStyle(FontStyleKey.PRIMARY);
            FontStyle subTitleFont = styles.getFontStyle(FontStyleKey.TERTIARY);

            if (titleFont != null) {
                FontUtil.INSTANCE.applyFontStyle(titleTextView, titleFont);
            }

            if (subTitleFont != null) {
                FontUtil.INSTANCE.applyFontStyle(subtitleTextView, subTitleFont);
            }

            // Only wrap mode latches the flag. After the first non-null style sheet, later calls
            // do nothing in that mode, while the other mode reapplies fonts on each call.
            if (wrapTitle) {
                initialized = true;
            }
        }
    }
}
