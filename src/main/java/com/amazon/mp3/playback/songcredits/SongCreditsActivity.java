/*
 * Shows the songwriter credits of one track in a single text view. On a fresh start it creates a
 * presenter over a browse service and asks it to load credits for the ASIN in the launch intent's
 * extras. The presenter then calls back into getTrackLookupRequest to build the lookup and into
 * setSongWriterText to show the result. On recreation the text shown before is restored from the
 * saved state instead, so no presenter is created and no lookup runs.
 */
package com.amazon.mp3.playback.songcredits;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.TrackLookup;

import java.util.Locale;

public class SongCreditsActivity extends Activity implements SongCreditsContract.View {

    private static final String TAG = "SongCreditsActivity";
    private SongCreditsContract.Presenter presenter;
    private TextView songwritersTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_credits);
        songwritersTextView = (TextView) findViewById(R.id.songwriters);

        // A restored instance leaves presenter null, which is why onDestroy checks it before use.
        if (savedInstanceState != null) {
            setSongWriterText(savedInstanceState.getString("com.amazon.mp3.SONG_WRITER_TEXT"));
        } else {
            presenter = new SongCreditsPresenter(this, BrowseFactory.createBrowseService(this));
            Bundle extras = getIntent().getExtras();
            // With no extras at all the screen stays empty and nothing is logged; only a present
            // but empty or missing ASIN is reported.
            if (extras != null) {
                String asin = extras.getString("com.amazon.mp3.EXTRA_SONG_CREDITS_ASIN");
                if (!TextUtils.isEmpty(asin)) {
                    presenter.presentSongWriterData(asin);
                } else {
                    Log.error(TAG, "No asin passed to SongCreditsActivity");
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever text is currently shown, including an empty string if the lookup never
        // delivered, so a rotation does not repeat the lookup.
        if (songwritersTextView != null) {
            outState.putString("com.amazon.mp3.SONG_WRITER_TEXT", songwritersTextView.getText().toString());
        }
    }

    @Override
    public void setSongWriterText(String songWriters) {
        // Called by the presenter on the main thread once credits arrive.
        songwritersTextView.setText(songWriters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter cancel its pending lookup and drop its reference to this view.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public TrackLookup.Request getTrackLookupRequest(String asin) {

        final Locale selectedLocale = new BrowseLanguageProvider().getLocale(this);
        final String marketplace = AccountDetailUtil.getMusicTerritoryOfResidence();
        final com.amazon.music.browse.BrowseContentSelector contentSelection = new BrowseContentSelectionProvider().
                getBrowseContentSelectionWithOwnedContent(getApplicationContext());

        final TrackLookup.Request request = new TrackLookup.Request(asin, marketplace, contentSelection,
                AccountCredentialStorage.get().getDeviceId(),
                AccountCredentialStorage.get(this).getDeviceType(),
                selectedLocale,
                AmazonApplication.getCapabilities().isVideosEnabled(),
                AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
                ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(this));

        return request;

    }
}
