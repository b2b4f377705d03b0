/*
 * Wraps an Android Toast with a centered custom layout whose text and icon the constructor sets
 * from ToastViewType. showToast shows it and posts a task that runs 2000 ms later on the Handler.
 * That task cancels the toast if it is still visible. For a non-null navBarEvent, it then sends
 * the event and inserts its flag through ToolTipHandler, but only when checkIfFlagNotExists
 * returns true.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.podcast.R;
import com.amazon.podcast.onboarding.ToolTipHandler;

public final class ToastView {

    public enum ToastViewType {
        DOWNLOAD,
        FOLLOW,
        PLAYLIST,
        MARK_AS_PLAYED,
        PTC_PLAYBACK_ERROR
    }

    private final Toast toast;
    private final Handler handler;
    private final Context context;
    private final String navBarEvent;
    private final ToastViewType toastViewType;
    private final TextView toastTextView;
    private final ImageView toastImageView;

    // default interval for toast
    private final int TOAST_DISPLAY_DURATION = 2000;

    public ToastView(final Context context, final ToastViewType toastViewType, final String navBarEvent) {
        this.context = context;
        this.toastViewType = toastViewType;
        // The no-argument Handler binds to the constructing thread's Looper, so the delayed
        // dismissal runs on that thread.
        handler = new Handler();
        this.navBarEvent = navBarEvent;
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.toast_view, null);
        toastTextView = (TextView) layout.findViewById(R.id.toast_text_view);
        toastImageView = (ImageView) layout.findViewById(R.id.toast_image_view);

        // PTC_PLAYBACK_ERROR sets only the warning icon and leaves the text to setToastText or to
        // the layout.
        switch (toastViewType) {
            case DOWNLOAD:
                toastTextView.setText(R.string.podcast_onboardng_download_toast);
                toastImageView.setImageResource(R.drawable.ic_download_complete);
                break;
            case FOLLOW:
                toastTextView.setText(R.string.dmusic_following_text);
                toastImageView.setImageResource(R.drawable.ic_btn_followheart);
                break;
            case PLAYLIST:
                toastTextView.setText(R.string.podcast_onboardng_playlist_toast);
                toastImageView.setImageResource(R.drawable.ic_checkmark);
                break;
            case MARK_AS_PLAYED:
                toastTextView.setText(R.string.podcast_onboardng_mark_as_played_toast);
                toastImageView.setImageResource(R.drawable.ic_action_doneinline);
                break;
            case PTC_PLAYBACK_ERROR:
                toastImageView.setImageResource(R.drawable.ic_alerts_warning);
                break;
            default:
                break;
        }
        toast.setView(layout);
    }

    /**
     * Cancels the toast first. A null navBarEvent then sends nothing, and otherwise sending and
     * flagging happen only when the flag check passes.
     */
    private void dismissListener() {
        dismissToast();
        if (ToolTipHandler.checkIfFlagNotExists(context, navBarEvent)) {
            if (navBarEvent != null) {
                ToolTipHandler.sendNavEvent(context, navBarEvent);
                ToolTipHandler.insertFlag(context, navBarEvent);
            }
        }
    }

    public void showToast() {
        toast.show();
        // Each call queues its own delayed dismissal, so calling showToast twice runs
        // dismissListener twice.
        handler.postDelayed(this::dismissListener, TOAST_DISPLAY_DURATION);
    }

    public void dismissToast() {
        // Cancels only while the toast view's window is visible.
        if (toast != null && toast.getView().getWindowVisibility() == View.VISIBLE) {
            toast.cancel();
        }
    }

    public void setToastText(final String toastText) {
        if (toastTextView == null) {
            return;
        }
        // Replaces whatever text the constructor set for the type.
        toastTextView.setText(toastText);
    }
}
