/*
 * Shows the screen for an empty smart playlist from the "cirrus" source. It picks the latest
 * purchases or latest uploads layout based on the playlist id. getStartIntent checks the source
 * and stores the source and a playlist id parsed from the URI. init reads these back, shows the
 * playlist name and a zero song count, and hides the section that is not needed. The learn-more
 * dialog shows an HTML description formatted with the cloud player URL, and the same text fills
 * the purchases description.
 */
package com.amazon.mp3.library.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;

/**
 * This class shows an empty smart playlist.
 */
public class EmptySmartPlaylistActivity extends LibraryBaseActivity {
    private static final String TAG = EmptySmartPlaylistActivity.class.getSimpleName();
    /**
     * A unique id drawn from UniqueCodeUtil, used for the learn-more dialog.
     */
    private static final int LEARN_MORE_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();

    private String mSourceId;
    private long mPlaylistId;

    public static Intent getStartIntent(Context appContext, String sourceId, Uri uri){
        // Any source other than "cirrus" throws before an intent is built.
        if(!"cirrus".equals(sourceId)){
            throw new IllegalArgumentException("EmptySmartPlaylistActivity currently only " +
                    "supports Cirrus smart playlists!");
        }

        Intent intent = new Intent(appContext, EmptySmartPlaylistActivity.class);
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId);
        // The playlist id is parsed from the URI here, so onCreate does not need the URI.
        intent.putExtra("com.amazon.mp3.library.activity.EXTRA_SMART_PLAYLIST_ID", PlaylistUtil.getPlaylistId(uri));
        return intent;
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        init();
    }

    // Sets up Alexa for this screen.
    @Override
    protected void onResume() {
        super.onResume();
        // Alexa is set up on every resume, not only on the first creation.
        initializeAlexa();
    }

    // Lets Alexa handle the back button.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first, then Alexa is told about the back press.
        handleBackButtonForAlexa();
    }

    /**
     * Creates a dialog which provides detail description when the user clicks on "learn more" for uploaded library.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only LEARN_MORE_DIALOG_ID is built here; other ids go to the base class.
        if(id == LEARN_MORE_DIALOG_ID){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dmusic_library_empty_smart_uploaded_dialog_title);
            builder.setMessage(getEmptySmartPurchaseDescription());
            builder.setPositiveButton(getString(R.string.dmusic_button_ok), null /* do nothing */);
            return builder.create();
        }
        else {
            return super.onCreateDialog(id);
        }
    }

    protected Uri getContentUri() {
        // Depends on mSourceId and mPlaylistId, so it gives a usable URI only after init has read
        // the extras.
        return MediaProvider.SmartPlaylists.getContentUri(mSourceId, mPlaylistId);
    }

    @Override
    protected String getSourceId() {
        return mSourceId;
    }

    private CharSequence getEmptySmartPurchaseDescription(){
        String cloudPlayerUrl = SettingsUtil.getCloudPlayerUrl(this.getApplicationContext());
        // The resource string is formatted with the URL and then parsed as HTML, so its markup
        // shows as styled text.
        return Html.fromHtml(String.format(getResources().getString(
                R.string.dmusic_library_empty_smart_uploaded_dialog_desc), cloudPlayerUrl));
    }

    private void init(){
        setContentView(R.layout.library_smart_playlist_empty);

        mSourceId = getIntent().getStringExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        // A missing id gives -1, which matches none of the branches below and throws.
        mPlaylistId = getIntent().getLongExtra("com.amazon.mp3.library.activity.EXTRA_SMART_PLAYLIST_ID", -1);

        TextView playlistName = (TextView) findViewById(com.amazon.music.find.R.id.PlaylistName);
        TextView trackCount = (TextView) findViewById(R.id.TrackCount);
        TextView emptyLatestPurchasesDesc = (TextView) findViewById(R.id.EmptyLatestPurchasesDesc);

        String name = PlaylistUtil.getPlaylistName(this, getContentUri());
        playlistName.setText(name);

        // The count is fixed at 0 because the playlist is empty; the zero-quantity plural form is
        // chosen and filled with 0.
        int count = 0;
        String songsCountTemplate =
                this.getResources().getQuantityText(R.plurals.dmusic_library_songs_count, count).toString();
        trackCount.setText(String.format(songsCountTemplate, count));

        emptyLatestPurchasesDesc.setText(getEmptySmartPurchaseDescription());

        // Id 0 sets up purchases and 1 sets up uploads. Id 3 only logs an error and leaves both
        // sections visible. Any other id, e.g. 2 or -1, throws.
        if (mPlaylistId == 0L) {
            setupLatestPurchases();
        } else if (mPlaylistId == 1L) {
            setupLatestUploads();
        } else if (mPlaylistId == 3L) {
            Log.error(TAG, "Recently Playlist Tracks Smart Playlist not implemented in Empty class!");
        } else {
            throw new IllegalArgumentException("Uknonwn smart playlist ID specified");
        }
    }

    /**
     * Update the UI for latest purchases
     * Show User a button to launch store
     */
    private void setupLatestPurchases() {
        View latestUploadsLayout = findViewById(R.id.EmptyLatestUploads);
        // Only the purchases section stays visible, together with its store button.
        latestUploadsLayout.setVisibility(View.GONE);

        View btnShopMusicStore = findViewById(R.id.ShopStoreButton);
        btnShopMusicStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store button opens the HTML store from this activity.
                Intent storeIntent = HTMLStoreActivityFactory.getStartIntent(EmptySmartPlaylistActivity.this);
                startActivity(storeIntent);
            }
        });
    }

    /**
     * Setup latest uploads views.
     */
    private void setupLatestUploads() {
        View latestPurchasesLayout = findViewById(R.id.EmptyLatestPurchases);
        // Only the uploads section stays visible, together with its learn-more link.
        latestPurchasesLayout.setVisibility(View.GONE);

        View showLearnMore = findViewById(R.id.EmptyLatestUploadsLearnMore);
        showLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drop any cached dialog so that it is created anew
                removeDialog(LEARN_MORE_DIALOG_ID);
                showDialog(LEARN_MORE_DIALOG_ID);
            }
        });
    }
}
