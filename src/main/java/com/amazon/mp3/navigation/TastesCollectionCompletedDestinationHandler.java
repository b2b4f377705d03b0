/*
 * Hands a completed tastes-collection destination straight to ATCWebActivity.onRNCompleted with
 * the caller's context, doing no work of its own.
 */
package com.amazon.mp3.navigation;

import android.content.Context;

import com.amazon.mp3.activity.ATCWebActivity;
import com.amazon.music.destination.TastesCollectionCompletedDestination;
import com.amazon.music.router.DestinationHandler;

public class TastesCollectionCompletedDestinationHandler
        implements DestinationHandler<TastesCollectionCompletedDestination> {
    @Override
    public void navigateTo(Context context, TastesCollectionCompletedDestination destination) {
        ATCWebActivity.onRNCompleted(context, destination);
    }
}
