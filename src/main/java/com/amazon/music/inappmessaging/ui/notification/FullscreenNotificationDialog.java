/*
 * Shows a notification as a fullscreen dialog fragment with a screen-sized image, a dismiss button
 * and an optional report button. onCreate reads the Notification from the fragment arguments under
 * Notifications.KEY, which Notifications.show puts there, and fails at once when it is absent.
 * onCreateView then inflates the layout and binds views, data and click handlers in that order,
 * since each step uses fields set by the one before. Subclasses decide what dismissing and
 * reporting mean through the two abstract callbacks.
 */
package com.amazon.music.inappmessaging.ui.notification;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import org.apache.commons.lang3.Validate;

public abstract class FullscreenNotificationDialog extends DialogFragment
{
    private ImageView image;
    private Button buttonLeft;
    private Button buttonRight;
    private Notification notification;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, as Notifications.show does;
        // without them getArguments() returns null and this line throws.
        notification = (Notification) getArguments().getSerializable(Notifications.KEY);
        Validate.notNull(notification, "notification can't be null");
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.notification_full_screen_fragment, container, false);
        bindView(view);
        bindData();
        bindOnClickDismiss();
        bindOnClickAccept();
        return view;
    }

    /**
     * Runs on back press or a touch outside, not on dismiss(), so button clicks report through
     * their own callbacks and this covers the remaining way out.
     */
    @Override
    public void onCancel(final DialogInterface dialog)
    {
        super.onCancel(dialog);
        onNotificationDismissed();
    }

    @Override
    public void onDestroy()
    {
        // Clears the listeners, whose anonymous classes refer to this fragment; relies on
        // onCreateView having assigned the buttons.
        buttonLeft.setOnClickListener(null);
        buttonRight.setOnClickListener(null);
        super.onDestroy();
    }

    private void bindView(final View view)
    {
        image = (ImageView) view.findViewById(R.id.notification_full_image);
        buttonLeft = (Button) view.findViewById(R.id.notification_full_button_left);
        buttonRight = (Button) view.findViewById(R.id.notification_full_button_right);
    }

    private void bindData()
    {
        buttonLeft.setText(notification.dismissText);
        // The report button gets text and is made visible only when reportText is neither null nor
        // empty; otherwise it keeps the visibility given by the layout.
        if (!TextUtils.isEmpty(notification.reportText))
        {
            buttonRight.setVisibility(View.VISIBLE);
            buttonRight.setText(notification.reportText);
        }
        // Chooses the image by the current orientation: a landscape device loads imageLand, any
        // other orientation imagePort.
        String imageUrl = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation ? notification.imageLand : notification.imagePort;
        Point dimensions = getScreenDimensions();
        // Resizing to the display size and center-cropping makes the image fill the screen: on a
        // 1080x1920 display it is scaled to cover 1080x1920 and the overflow is trimmed, keeping
        // its aspect ratio.
        Picasso.get().load(imageUrl).resize(dimensions.x, dimensions.y).centerCrop().into(image);
    }

    private Point getScreenDimensions()
    {
        Point point = new Point();
        // Display.getSize fills the point with the display width and height in pixels; the
        // fragment must be attached to an activity here.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    private void bindOnClickDismiss()
    {
        buttonLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Calls the subclass callback before dismiss(); dismiss does not pass through
                // onCancel, so onNotificationDismissed fires once.
                onNotificationDismissed();
                dismiss();
            }
        });
    }

    private void bindOnClickAccept()
    {
        buttonRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                onNotificationReported();
                dismiss();
            }
        });
    }

    public abstract void onNotificationDismissed();

    public abstract void onNotificationReported();

    /**
     * Serializable so it can travel in the arguments Bundle and survive fragment recreation; its
     * fields are not checked and may be null.
     */
    public static final class Notification implements Serializable
    {
        public final String imageLand;
        public final String imagePort;
        public final String dismissText;
        public final String reportText;

        public Notification(final String imageLand, final String imagePort, final String dismissText, final String reportText)
        {
            this.imageLand = imageLand;
            this.imagePort = imagePort;
            this.dismissText = dismissText;
            this.reportText = reportText;
        }
    }
}
