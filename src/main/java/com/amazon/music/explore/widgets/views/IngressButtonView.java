/*
 * Shows an ingress header made of an optional icon and optional text, both taken from an
 * IngressButtonElement. It exposes onClicked and onViewed so the caller can send the element's
 * method lists to the dispatcher under the owner id. The view registers no listeners of its own,
 * so dispatch happens only when those methods are called.
 */
package com.amazon.music.explore.widgets.views;

import Touch.WidgetsInterface.v1_0.IngressButtonElement;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.music.explore.R;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class IngressButtonView extends LinearLayout {
    private ImageView headerIcon;
    private TextView headerText;
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private IngressButtonElement ingressButtonElement;

    public IngressButtonView(String ownerId, Context context, MethodsDispatcher methodsDispatcher,
                             IngressButtonElement ingressButtonElement) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.ingressButtonElement = ingressButtonElement;
        // init runs last because it reads ingressButtonElement to fill the header.
        init(context);
    }

    private void init(final Context context) {
        inflate(context, R.layout.ingress_button_view, this);
        headerIcon = (ImageView)findViewById(R.id.ingress_header_icon);
        headerText = (TextView)findViewById(R.id.ingress_header_text);
        setHeaderIcon(ingressButtonElement.icon());
        setHeaderText(ingressButtonElement.text());
    }

    public void onClicked() {
        // Runs the element's on-selected methods for this owner each time it is called; repeated
        // clicks are not filtered out.
        methodsDispatcher.dispatchMethods(ownerId, ingressButtonElement.onItemSelected());
    }

    public void onViewed() {
        // Sends the on-viewed methods on every call, so a caller that invokes it on each
        // appearance reports each appearance.
        methodsDispatcher.dispatchMethods(ownerId, ingressButtonElement.onViewed());
    }

    private void setHeaderIcon(String iconUrl) {
        if (StringUtils.isNotEmpty(iconUrl)) {
            // Picasso loads the image asynchronously, so the icon view is made visible before the
            // bitmap arrives.
            Picasso.get().load(iconUrl).into(headerIcon);
            headerIcon.setVisibility(VISIBLE);
        } else {
            // A null or empty URL removes the icon from layout so the text takes its space.
            headerIcon.setVisibility(GONE);
        }
    }

    private void setHeaderText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            headerText.setText(text);
            headerText.setVisibility(VISIBLE);
        } else {
            // Null or empty text likewise removes the label from layout instead of leaving a blank
            // gap.
            headerText.setVisibility(GONE);
        }
    }
}
