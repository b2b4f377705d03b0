/*
 * Makes the story app look installed by registering its package name with Robolectric's package
 * manager. It then waits for DefaultStyleSheet to initialise and shares an album with an image and
 * a background bitmap through InstagramStoryShareDestination. Sharing completes asynchronously, so
 * the test polls, idling the main looper, until the activity has started an intent. That intent
 * must carry the add-to-story action and a data URI under the app's file provider authority, and a
 * query on that URI must report a non-empty .png file.
 */
package com.amazon.music.share.menu.destinations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.amazon.mp3.sharing.providers.ShareEnvironmentProvider;
import com.amazon.mp3.sharing.providers.ShareSocialMetadataProvider;
import com.amazon.mp3.styles.DefaultStyleSheet;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.share.menu.ShareableContent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing, job: a story share hands its images to the story app through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstagramStoryShareDestinationTest {

    @Test
    public void aStoryShareHandsItsImagesOutThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering a PackageInfo under that name makes the package manager report it as
        // installed; the test then expects isAvailable to return true.
        shadowOf(app.getPackageManager()).installPackage(instagram);
        DefaultStyleSheet styles = new DefaultStyleSheet(app);
        // await returns false if initialisation has not finished within 20 seconds, which fails
        // the assertion.
        assertTrue(styles.initCompletable().await(20, TimeUnit.SECONDS));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstagramStoryShareDestination destination = new InstagramStoryShareDestination(activity,
                new ShareSocialMetadataProvider(app), new ShareEnvironmentProvider(app), styles);
        ShareableContent album = new ShareableContent();
        album.setTitle("Quiet Harbour");
        album.setEntityId("B0ALBUM001");
        album.setEntityIdType(EntityIdType.ASIN);
        album.setEntityType(EntityType.ALBUM);
        album.setUrl("https://music.example.com/albums/B0ALBUM001");
        // A 40x40 image and a 40x80 background, both ARGB_8888.
        album.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        album.setBackgroundBitmap(Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));

        assertTrue(destination.isAvailable());
        assertTrue(destination.share(album));
        Intent story = null;
        // Up to 50 rounds of a 100 ms sleep plus a main-looper idle, so about five seconds before
        // story is still null and the next assertion fails.
        for (int i = 0; i < 50 && story == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            story = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("the story app is started", story);
        assertEquals("com.instagram.share.ADD_TO_STORY", story.getAction());
        Uri background = story.getData();
        assertEquals("com.amazon.mp3.fileprovider", background.getAuthority());
        // A null projection asks for the default columns; try-with-resources closes the cursor.
        try (Cursor file = app.getContentResolver().query(background, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith(".png"));
            // A size above zero shows that bytes were written to the file.
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }
}
