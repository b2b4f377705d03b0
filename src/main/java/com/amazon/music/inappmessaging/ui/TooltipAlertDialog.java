/*
 * Builds a tooltip dialog in code. setAttributesWithTemplate creates a white vertical layout of
 * text rows and an end-aligned button row, and show() moves the window next to the anchor view
 * before displaying it. Anchor and position are held in fields set through chained setters, so
 * they must be set before show() to take effect. Sizes given in dp are turned into pixels by dp().
 */
package com.amazon.music.inappmessaging.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.music.inappmessaging.external.model.TooltipTemplate;
import com.amazon.music.views.library.styles.StyleSheet;

import java.net.URI;

/**
 * A small dialog pointing at a view: a headline, a byline and up to two buttons, shown above,
 * below or beside its anchor.
 */
public class TooltipAlertDialog extends Dialog {

    /** Where the tooltip sits relative to its anchor. */
    public enum Position {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    private static final int PADDING_DP = 16;
    private static final int MARGIN_DP = 8;

    private final StyleSheet styleSheet;
    private View anchorView;
    /**
     * BOTTOM is used when setPosition is never called. Position must not be null while an anchor
     * is set, since show() switches on it.
     */
    private Position position = Position.BOTTOM;

    public TooltipAlertDialog(final Context context, final StyleSheet styleSheet) {
        super(context);
        this.styleSheet = styleSheet;
        // Requested in the constructor because a window feature must be requested before any
        // content is set, which setAttributesWithTemplate does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public TooltipAlertDialog setAnchorView(final View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public TooltipAlertDialog setPosition(final Position position) {
        this.position = position;
        return this;
    }

    /**
     * Fills the tooltip from the template. A button is shown only when it has text; its link is
     * opened in the app, and the tooltip closes when the template says so.
     */
    public TooltipAlertDialog setAttributesWithTemplate(final TooltipTemplate template) {
        final Context context = getContext();
        // 16dp of padding on every side; at density 2.0 that is 32 pixels.
        final int padding = dp(PADDING_DP);
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        // Headline at 16sp and byline at 14sp. A null or empty string adds no row, so the layout
        // holds only the parts the template supplies.
        addText(content, template.headline, 16);
        addText(content, template.byline, 14);

        final LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Secondary is added before primary, so in a row aligned to the end the primary button
        // sits at the far right.
        addButton(buttons, template.secondaryButtonText, template.secondaryButtonLink,
                template.shouldSecondaryButtonDismissDialog);
        addButton(buttons, template.primaryButtonText, template.primaryButtonLink,
                template.shouldPrimaryButtonDismissDialog);
        // An empty row is left out so a tooltip without buttons gets no blank space under its
        // text.
        if (buttons.getChildCount() > 0) {
            content.addView(buttons);
        }
        setContentView(content);
        // Touching outside cancels the dialog, so it can close even when no button dismisses it.
        setCanceledOnTouchOutside(true);
        return this;
    }

    private void addText(final LinearLayout parent, final String text, final int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        parent.addView(view);
    }

    private void addButton(final LinearLayout parent, final String text, final URI link, final boolean dismiss) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (link != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString()));
                // Limiting the intent to this app's package keeps the link inside the app. When no
                // screen here matches, startActivity throws ActivityNotFoundException, which is
                // caught below.
                intent.setPackage(getContext().getPackageName());
                // NEW_TASK lets startActivity work when the dialog's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The link has no screen in the app; the tooltip still closes if asked to.
                }
            }
            // Dismissal comes after the link attempt, whether or not a screen was found.
            if (dismiss) {
                dismiss();
            }
        });
        parent.addView(button);
    }

    /**
     * Places the window next to the anchor before showing it; without an anchor it is centred.
     */
    @Override
    public void show() {
        final Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white content layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (anchorView != null) {
                final int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                final WindowManager.LayoutParams params = window.getAttributes();
                // TOP|START gravity makes x and y offsets from the top-left corner, in the same
                // pixel units as the anchor location.
                params.gravity = Gravity.TOP | Gravity.START;
                final int margin = dp(MARGIN_DP);
                switch (position) {
                    case TOP:
                        // TOP needs the tooltip's own height before it is shown, so the decor view
                        // is measured without size limits first.
                        window.getDecorView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        params.x = location[0];
                        // Clamped at 0 so the window never starts above the screen. For example,
                        // anchor y 100, tooltip height 150 and margin 16 give -66. That becomes 0,
                        // and the tooltip then overlaps the anchor.
                        params.y = Math.max(0, location[1] - window.getDecorView().getMeasuredHeight() - margin);
                        break;
                    case LEFT:
                        window.getDecorView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        // The same clamp, applied to x for LEFT using the measured width.
                        params.x = Math.max(0, location[0] - window.getDecorView().getMeasuredWidth() - margin);
                        params.y = location[1];
                        break;
                    case RIGHT:
                        // RIGHT and BOTTOM start past the anchor's own far edge, so the tooltip
                        // does not need to be measured.
                        params.x = location[0] + anchorView.getWidth() + margin;
                        params.y = location[1];
                        break;
                    case BOTTOM:
                    default:
                        params.x = location[0];
                        params.y = location[1] + anchorView.getHeight() + margin;
                        break;
                }
                window.setAttributes(params);
            }
        }
        // Shown only after the attributes are applied, so the window appears in its final place.
        super.show();
    }

    private int dp(final int value) {
        // Rounds dp times screen density to whole pixels; 8dp at density 2.75 gives 22.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
