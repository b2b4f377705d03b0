/*
 * Takes intents from outside the app, starts the matching screen, and always finishes itself
 * without showing a layout. handleNewIntent runs for the first intent and for later ones,
 * branching on the action. The library and downloads actions open the home activity with a
 * fragment extra. ACTION_VIEW maps the data URI to a library content URI: a "nowplaying" path
 * opens the now-playing URI. A two-segment path decodes a recent-item key and drops a stale key,
 * and deleted items or cloud items without cloud support are refused before LibraryActivityFactory
 * picks the screen.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.fragment.DownloadsFragment;
import com.amazon.mp3.library.fragment.RecentActivityTabFragmentHost;
import com.amazon.mp3.library.provider.ExternalProvider;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.util.List;

/**
 * Routes external intents (library, download notifications and recent items) to the matching screens.
 */
public class ExternalLauncherActivity extends Activity {

    private static final String TAG = "ExternalLauncherActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset the low memory flag for this activity
        BaseActivity.setLowMemory(getClass(), false);

        handleNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    /**
     * Starts activities depending on the Intent action
     * @param intent contains an action and possibly data
     */
    private void handleNewIntent(final Intent intent) {

        if(intent == null) {
            finish();
            return;
        }
        final String action = intent.getAction();

        if("com.amazon.mp3.otter.action.SHOW_LIBRARY".equals(action)) {

            // launch the home activity
            Intent startIntent = MusicHomeActivity.getStartIntent(this);
            // TASK_ON_HOME places the new task above the home screen, so Back from it returns
            // home.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(startIntent);
            Log.warning(TAG, "ExternalLibraryActivity should not be handling this intent anymore!");

        } else if("com.amazon.music.downloads.notification.VIEW_DOWNLOADS".equals(action)) {

            // Present the downloads fragment
            startActivity(MusicHomeActivity.getStartIntent(this).
                    putExtra("com.amazon.mp3.fragment.extra", DownloadsFragment.class.getSimpleName()));

        } else if("com.amazon.music.downloads.notification.VIEW_DOWNLOADED_TAB".equals(action)) {
            Intent startIntent = MusicHomeActivity.getStartIntent(this);
            // The fragment is named by its simple class name, which MusicHomeActivity has to
            // recognise.
            startIntent.putExtra("com.amazon.mp3.fragment.extra", RecentActivityTabFragmentHost.class.getSimpleName());

            // here we start from the downloaded tab
            startIntent.putExtra("com.amazon.mp3.library.fragment.EXTRA_TAB_POSITION_TO_OPEN",
                    RecentActivityTabFragmentHost.getRecentActivityDownloadedPosition());

            startActivity(startIntent);

        } else if(Intent.ACTION_VIEW.equals(action)) {
            // grab the data
            UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LAUNCHER_LIBRARY_SEARCH);
            Uri data = intent.getData();
            if (data != null) {
                List<String> segments = data.getPathSegments();
                Uri contentUri = null;

                // A first or second segment equal to "nowplaying" opens the now-playing list, e.g.
                // both /nowplaying and /x/nowplaying; the size > 1 guard keeps the second lookup
                // in range.
                if (segments.size() > 0 && (
                        ("nowplaying".equals(segments.get(0)))
                                || (segments.size() > 1 && "nowplaying".equals(segments.get(1))))) {
                    contentUri = Uri.parse("content://" + MediaProvider.AUTHORITY + "/nowplaying");
                } else if (segments.size() == 2) {
                    // the second segment holds the encoded key of the recent item

                    Uri queryUri = Uri.parse(ExternalProvider.decodeKey(segments.get(1)));
                    // A decoded track URI is widened to albums before the lookup.
                    contentUri = manageInavlidUriFromExternalApps(queryUri);

                    Cursor c = MediaProvider.getInstance().query(contentUri, null, null, null, null);
                    // The stale recent key is removed here, but the item still goes on to
                    // checkShowItemDeletedDialog, which shows the deleted notice.
                    if (c == null || c.getCount() == 0) {
                        // the item has been deleted
                        ExternalProvider.deleteRecentKey(getApplicationContext(), contentUri.toString());
                    }

                    DbUtil.closeCursor(c);
                }
                // contentUri stays null for other segment counts, in which case nothing is
                // started.
                if (contentUri != null) {
                    Log.debug(TAG, "Firing intent %s", contentUri.toString());
                    // This second existence check goes through the ContentResolver, and for the
                    // now-playing URI it is the only one.
                    if(checkShowItemDeletedDialog(contentUri)) {
                        finish();
                        return;
                    }
                    // Cloud items are dropped silently when cloud support is turned off.
                    if(CirrusMediaSource.matchCloud(contentUri) &&
                            !AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
                        finish();
                        return;
                    }
                    Intent playIntentDatabase = LibraryActivityFactory.getIntentForContentUri(this, contentUri);
                    playIntentDatabase.setAction(Intent.ACTION_VIEW);
                    // The caller's intent flags are carried over to the library intent.
                    playIntentDatabase.addFlags(intent.getFlags());
                    playIntentDatabase.putExtra("com.amazon.mp3.launch.EXTERNAL", true);
                    startActivity(playIntentDatabase);
                }

            }
        }
        finish();
    }

    /**
     * Returns true after starting RecentItemDeletedActivity when the query gives no cursor or no
     * rows; the cursor is closed in finally either way.
     */
    private boolean checkShowItemDeletedDialog(Uri contentUri) {
        boolean returnValue = false;
        Cursor cursor = getContentResolver().query(contentUri, new String[]{"_id"}, null, null, null);
        try {
            if(cursor == null || cursor.getCount() <= 0) {
                Intent itemDeleted = new Intent(this, RecentItemDeletedActivity.class);
                startActivity(itemDeleted);
                returnValue = true;
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return returnValue;
    }

    private Uri manageInavlidUriFromExternalApps(Uri tracksUri) {
        // A Uri pointing at a track is cut back at "tracks" and pointed at "albums" instead
        Uri ret = tracksUri;
        int endOffset = tracksUri.toString().indexOf("tracks");

        if (endOffset != -1) {
            ret = Uri.parse(tracksUri.toString().substring(0, endOffset) + "albums");
        }

        return ret;
    }
}
