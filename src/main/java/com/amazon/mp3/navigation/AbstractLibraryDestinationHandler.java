/*
 * Opens the library screen for a destination: it reads the last viewed library source, falling
 * back to the default, asks the subclass for a content URI built from it, and starts the matching
 * library activity with the destination's ref marker and associate tag as extras.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.music.destination.core.Destination;
import com.amazon.music.router.DestinationHandler;

public abstract class AbstractLibraryDestinationHandler<T extends Destination> implements DestinationHandler<T> {
    @Override
    public void navigateTo(Context context, T destination) {
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(context,
                getContentURI(LastViewedScreenUtil.getLastViewedSource(context,
                        LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource()));
        intent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true);
        // The context may not be an activity, and Android requires this flag to start an activity
        // from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.getRef());
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.getTag());
        context.startActivity(intent);
    }

    protected abstract Uri getContentURI(String lastLibrarySource);
}
