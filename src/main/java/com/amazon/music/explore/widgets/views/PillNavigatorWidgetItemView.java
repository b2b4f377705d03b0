/*
 * Renders one pill of a pill navigator as a single button labelled with the element's primary
 * text. It lets the caller send the element's on-selected or on-viewed methods to the dispatcher
 * under the owner id. The element and the button are exposed through getters, and the view adds no
 * click handling of its own.
 */
package com.amazon.music.explore.widgets.views;

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement;

import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.music.explore.R;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.ui.foundations.views.BaseButton;

public class PillNavigatorWidgetItemView extends LinearLayout {
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private PillNavigatorWidgetItemElement pillNavigatorWidgetItemElement;
    private BaseButton pillButton;

    public PillNavigatorWidgetItemView(String ownerId, Context context, MethodsDispatcher methodsDispatcher,
                                       PillNavigatorWidgetItemElement pillNavigatorWidgetItemElement) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.pillNavigatorWidgetItemElement = pillNavigatorWidgetItemElement;
        init(context);
    }

    private void init(final Context context) {
        // Layout params are set before inflating, so the pill is sized as a weighted child of its
        // parent row.
        setLayoutParams();
        inflate(context, R.layout.pill_navigator_widget_item_view, this);
        pillButton = (BaseButton)findViewById(R.id.xrayOverlayButton);
        // The primary text is set as given, with no empty check, unlike the ingress header.
        pillButton.setText(pillNavigatorWidgetItemElement.primaryText());
    }

    public PillNavigatorWidgetItemElement getPillNavigatorWidgetItemElement() {
        return pillNavigatorWidgetItemElement;
    }

    public void onClicked() {
        // Each call dispatches the on-selected methods again.
        methodsDispatcher.dispatchMethods(ownerId, pillNavigatorWidgetItemElement.onItemSelected());
    }

    public void onViewed() {
        methodsDispatcher.dispatchMethods(ownerId, pillNavigatorWidgetItemElement.onViewed());
    }

    private void setLayoutParams() {
        // Width and height wrap the content, and a weight of 1.0 lets pills in a horizontal
        // LinearLayout split the leftover space equally when all siblings carry the same weight.
        // With three pills, each gets a third of it.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
    }

    public BaseButton getPillButton() {
        return pillButton;
    }
}
