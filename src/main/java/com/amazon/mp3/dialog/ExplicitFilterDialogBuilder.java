/*
 * Assembles a non-cancelable dialog about the explicit-language filter: the with* calls record
 * flags, listeners and optional text, and build turns them into a BauhausDialogBuilder dialog. Any
 * title, message or positive label not given falls back to a string resource picked from the
 * content type, the filter flag, the content-unavailable flag and whether the user is a child
 * user. The cancel button defaults to closing the Now Playing page and emitting a metric.
 */
package com.amazon.mp3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.fragment.ExplicitContentUnavailableDialogFragment.ExplicitContentType;
import com.amazon.mp3.elf.ExplicitLanguageFilterMetrics;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.ChildUserUtil;

public class ExplicitFilterDialogBuilder {
    private final Context mContext;

    /**
     * This flag is set only by withContentUnavailable and is never cleared; it changes the default
     * audio title and the value passed to the default cancel metric.
     */
    private boolean mContentUnavailable;
    private boolean mIsExplicitFilterEnabled;

    private DialogInterface.OnClickListener mOnClickListener;
    private DialogInterface.OnClickListener mNegativeOnClickListener;
    private String mTitle;
    private String mMessage;

    private ExplicitFilterDialogBuilder(final Context context) {
        mContext = context;
    }

    public static ExplicitFilterDialogBuilder builder(final Context context) {
        return new ExplicitFilterDialogBuilder(context);
    }

    public ExplicitFilterDialogBuilder withExplicitFilterEnabled(final boolean isEnabled) {
        mIsExplicitFilterEnabled = isEnabled;
        return this;
    }

    public ExplicitFilterDialogBuilder withContentUnavailable() {
        mContentUnavailable = true;
        return this;
    }

    public ExplicitFilterDialogBuilder withPositiveButtonOnClickListener(
            final DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public ExplicitFilterDialogBuilder withNegativeButtonOnClickListener(
            final DialogInterface.OnClickListener listener) {
        mNegativeOnClickListener = listener;
        return this;
    }

    public ExplicitFilterDialogBuilder withTitle(final String title) {
        mTitle = title;
        return this;
    }

    public ExplicitFilterDialogBuilder withMessage(final String message) {
        mMessage = message;
        return this;
    }

    /**
     * Uses the audio variants of the text resources.
     */
    public Dialog build() {
        return build(ExplicitContentType.AUDIO);
    }

    public Dialog build(final ExplicitContentType type) {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(mContext);

        // A title or message passed to withTitle or withMessage wins over the resource chosen from
        // the type and flags.
        if (mTitle == null) {
            builder.setTitle(getTitleResource(type));
        } else {
            builder.setTitle(mTitle);
        }

        if (mMessage == null) {
            builder.setMessage(getMessageResource(type));
        } else {
            builder.setMessage(mMessage);
        }

        builder.setCancelable(false);

        // Child users see only the cancel button; because the dialog is non-cancelable, that
        // button is their only way to close it.
        if (!ChildUserUtil.INSTANCE.isChildUser(mContext)) {
            builder.setPositiveButton(getPositiveButtonResource(type), mOnClickListener);
        }

        // The default listener reads mContentUnavailable when it is clicked, not when the dialog
        // is built, and reports true to the metric when that flag is unset.
        final DialogInterface.OnClickListener cancelListener = mNegativeOnClickListener == null ? new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                // Close the Now Playing page
                mContext.sendBroadcast(new Intent("com.amazon.mp3.library.activity.nowplaying.finish"));
                ExplicitLanguageFilterMetrics.emitCancelClickMetric(!mContentUnavailable);
            }
        } : mNegativeOnClickListener;

        builder.setNegativeButton(R.string.dmusic_button_cancel, cancelListener);
        return builder.create();
    }

    /**
     * The checks run in order: child user first, then video, then the filter flag. For example, an
     * adult on audio content gets the unblock message when the filter is enabled and the block
     * message when it is disabled.
     */
    protected int getMessageResource(final ExplicitContentType type) {
        if (ChildUserUtil.INSTANCE.isChildUser(mContext)) {
            return R.string.dmusic_explicit_filter_blocked_toast;
        }

        if (type == ExplicitContentType.VIDEO) {
            return R.string.dmusic_explicit_filter_unblock_message_video;
        }

        return mIsExplicitFilterEnabled ?
                R.string.dmusic_explicit_filter_unblock_message :
                R.string.dmusic_explicit_filter_block_message;
    }

    protected int getPositiveButtonResource(final ExplicitContentType type) {
        if (type == ExplicitContentType.VIDEO) {
            return R.string.dmusic_explicit_filter_unblock_button_video;
        }

        return mIsExplicitFilterEnabled ?
                R.string.dmusic_explicit_filter_unblock_button :
                R.string.dmusic_explicit_filter_block_button;
    }

    /**
     * Video takes precedence over the content-unavailable flag, which takes precedence over the
     * filter flag. So audio content with both flags set gets the content-unavailable title, while
     * its message and button still say unblock.
     */
    protected int getTitleResource(final ExplicitContentType type) {
        if (type == ExplicitContentType.VIDEO) {
            return R.string.dmusic_explicit_filter_unblock_title_video;
        }

        if (mContentUnavailable) {
            return R.string.dmusic_explicit_filter_content_unavailable_title;
        }

        return mIsExplicitFilterEnabled ?
                R.string.dmusic_explicit_filter_unblock_title :
                R.string.dmusic_explicit_filter_block_title;
    }
}
