/*
 * Shows a notification as a title-less dialog with an orientation-specific image, two headers, an
 * optional caption and up to two buttons. onCreate takes the Notification from the arguments under
 * Notifications.KEY and fails when it is absent. onCreateDialog sets the layout, then looks up
 * views, fills them and attaches click handlers, in that order because each step relies on fields
 * set earlier. Each handled way out calls one abstract callback and closes: the right button
 * dismisses, the left button reports, tapping the image calls onImageClicked, and cancelling
 * counts as a dismissal.
 */
package com.amazon.music.inappmessaging.ui.notification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public abstract class NotificationDialog extends DialogFragment
{
    private ImageView image;
    private TextView caption;
    private TextView header1;
    private TextView header2;

    private Button buttonLeft;
    private Button buttonRight;

    private Notification notification;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        notification = (Notification) getArguments().getSerializable(Notifications.KEY);
        Validate.notNull(notification, "notification can't be null");
    }

    @Override
    public void onDestroy()
    {
        // Drops the listeners, which as anonymous classes refer to this fragment; relies on
        // onCreateDialog having assigned the buttons.
        buttonLeft.setOnClickListener(null);
        buttonRight.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification_dialog);

        bindView(dialog);
        bindData();
        bindOnClickDismiss();
        bindOnClickReport();
        bindOnImageClicked();

        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Reached only on back press or outside touch; the click handlers call dismiss(), which
        // skips onCancel, so each exit fires exactly one callback.
        onNotificationDismissed();
    }

    private void bindView(final Dialog dialog)
    {
        image = (ImageView) dialog.findViewById(R.id.notification_dialog_image);
        caption = (TextView) dialog.findViewById(R.id.notification_dialog_caption);
        header1 = (TextView) dialog.findViewById(R.id.notification_dialog_header1);
        header2 = (TextView) dialog.findViewById(R.id.notification_dialog_header2);
        buttonLeft = (Button) dialog.findViewById(R.id.notification_dialog_button_left);
        buttonRight = (Button) dialog.findViewById(R.id.notification_dialog_button_right);
    }

    private void bindData()
    {
        String imageUrl = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation ? notification.imageLand : notification.imagePort;
        // Unlike the fullscreen dialog, the image is loaded without resizing or cropping.
        Picasso.get().load(imageUrl).into(image);
        // Headers are always shown; their text is set directly instead of being hidden when blank.
        header1.setText(notification.header1);
        header2.setText(notification.header2);
        // Caption and both buttons collapse with GONE when their text is null or empty, so a
        // notification with only buttonRightText shows a single button.
        bindTextView(caption, notification.caption);
        bindTextView(buttonLeft, notification.buttonLeftText);
        bindTextView(buttonRight, notification.buttonRightText);
    }

    private void bindOnClickDismiss()
    {
        // The right button is the dismiss action and the left one the report action, whatever
        // texts they carry.
        buttonRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                onNotificationDismissed();
                dismiss();
            }
        });
    }

    private void bindOnClickReport()
    {
        buttonLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                onNotificationReported();
                dismiss();
            }
        });
    }

    private void bindOnImageClicked()
    {
        image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                onImageClicked();
                dismiss();
            }
        });
    }

    /**
     * StringUtils.isEmpty is true for null and "", so whitespace-only text is still shown; for
     * non-empty text the layout's visibility is left unchanged.
     */
    private void bindTextView(final TextView view, final String text)
    {
        if (StringUtils.isEmpty(text))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setText(text);
        }
    }

    public abstract void onImageClicked();

    public abstract void onNotificationDismissed();
    public abstract void onNotificationReported();

    /**
     * Serializable so it can be stored in the arguments Bundle; blank caption and button texts are
     * allowed because bindTextView hides those views.
     */
    public static final class Notification implements Serializable
    {
        public final String imageLand;
        public final String imagePort;
        public final String caption;
        public final String header1;
        public final String header2;
        public final String buttonLeftText;
        public final String buttonRightText;

        public Notification(final String imageLand, final String imagePort, final String caption, final String header1, final String header2, final String buttonLeftText, final String buttonRightText)
        {
            this.imageLand = imageLand;
            this.imagePort = imagePort;
            this.caption = caption;
            this.header1 = header1;
            this.header2 = header2;
            this.buttonLeftText = buttonLeftText;
            this.buttonRightText = buttonRightText;
        }
    }
}
