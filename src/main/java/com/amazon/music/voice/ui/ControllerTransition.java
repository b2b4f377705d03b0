/*
 * Contract for a Parcelable transition between two content views inside a container.
 * performTransition receives the new and previous views, either of which may be null, plus the
 * listener to notify when it finishes. CompletionListener.NONE is a no-op listener.
 */
package com.amazon.music.voice.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ControllerTransition extends Parcelable {

    interface CompletionListener {

        CompletionListener NONE = new CompletionListener() {
            @Override
            public void completeTransition() {
            }
        };

        void completeTransition();

    }

    void performTransition(@NonNull ViewGroup container,
                           @Nullable View contentView,
                           @Nullable View lastContentView,
                           @NonNull CompletionListener listener);

    void completeTransition();

}
