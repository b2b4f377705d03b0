/*
 * Shows a dismissible ribbon whose message and click actions come from a
 * RibbonNotificationElement. The constructor inflates the layout and looks up the child views
 * once. Each bind call then fills in the message and wires the ribbon body, the forward button and
 * the close button to dispatch the element's methods through the given dispatcher under the owner
 * id. A bind call can also schedule the ribbon to hide. The pending hide is kept in a field so
 * that a later bind can cancel it on the shared foreground handler before posting its own.
 */
package com.amazon.podcast.views;

import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;

import java.util.concurrent.TimeUnit;

/** View for the Ribbon Notification component. */
public class RibbonNotificationView extends RelativeLayout {

    private RelativeLayout podcastRibbonNotification;
    private ImageView podcastRibbonNotificationBackgroundLayer2;
    private ImageButton closeButton;
    private EmberTextView messageView;
    private ImageView forwardButton;
    /**
     * The exact runnable that was posted is kept because removeCallbacks only drops that same
     * instance; a freshly built runnable would not cancel the pending hide.
     */
    private Runnable hideRunnable;

    public RibbonNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the constructor, so every child view field is set before bind can be
        // called.
        init();
    }

    public void bind(
            final RibbonNotificationElement ribbonNotificationElement,
            final MethodsDispatcher methodsDispatcher,
            final String ownerId) {
        if (ribbonNotificationElement == null) {
            // A null element changes nothing: the previous message, listeners and any pending hide
            // all stay in place.
            return;
        }

        if (hideRunnable != null) {
            Handlers.INSTANCE.getForeground().removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        // Visibility is restored here because a hide from an earlier bind may already have set the
        // ribbon to GONE.
        podcastRibbonNotification.setVisibility(VISIBLE);

        messageView.setText(ribbonNotificationElement.getMessage().getText());

        podcastRibbonNotification.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the ribbon body dispatches the element's onItemSelected methods
                        // for ownerId; the forward button below dispatches the same methods.
                        methodsDispatcher.dispatch(
                                ownerId, ribbonNotificationElement.getOnItemSelected());
                    }
                });

        closeButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button dispatches the close button's own methods; this
                        // listener does not change the ribbon's visibility itself.
                        methodsDispatcher.dispatch(
                                ownerId,
                                ribbonNotificationElement.getCloseButton().getOnItemSelected());
                    }
                });

        // A null or non-positive timeout keeps the ribbon until closed. Each bind cancels any
        // earlier delayed hide and, with a timeout, posts its own.
        if (ribbonNotificationElement.getTimeoutSeconds() != null
                && ribbonNotificationElement.getTimeoutSeconds() > 0) {
            hideRunnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            if (podcastRibbonNotification != null) {
                                podcastRibbonNotification.setVisibility(GONE);
                            }
                        }
                    };
            // The timeout is converted to milliseconds for postDelayed, so a timeout of 5 seconds
            // hides the ribbon 5000 ms after this bind.
            Handlers.INSTANCE
                    .getForeground()
                    .postDelayed(
                            hideRunnable,
                            TimeUnit.SECONDS.toMillis(
                                    ribbonNotificationElement.getTimeoutSeconds()));
        }

        forwardButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            methodsDispatcher.dispatch(
                                    ownerId, ribbonNotificationElement.getOnItemSelected());
                    }
                });
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's views as children, which lets
        // the findViewById calls below find them.
        View.inflate(getContext(), R.layout.podcast_ribbon_notification_view, this);
        podcastRibbonNotification = findViewById(R.id.podcast_ribbon_notification);
        podcastRibbonNotificationBackgroundLayer2 =
                findViewById(R.id.podcast_ribbon_notification_background_layer2);
        // When a runtime style sheet is set, its drawable replaces the second background layer;
        // otherwise the background from the layout stays.
        if (Podcast.getRuntimeStyleSheet() != null) {
            podcastRibbonNotificationBackgroundLayer2.setBackground(getResources().getDrawable(
                    Podcast.getRuntimeStyleSheet().getPodcastRibbonNotificationBackgroundLayer2DrawableId()));
        }
        closeButton = findViewById(R.id.podcast_ribbon_notification_close_button);
        messageView = findViewById(R.id.podcast_ribbon_notification_message);
        forwardButton = findViewById(R.id.podcast_ribbon_notification_forward_button);
    }
}
