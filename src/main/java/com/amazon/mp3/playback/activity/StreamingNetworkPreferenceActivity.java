/*
 * Lets the user choose whether audio or video streaming uses all networks or Wi-Fi only; the
 * intent extra picks which of the two preferences is edited. initialize reads the type, sets the
 * matching title and header, and checks the option for the saved value. Tapping either option
 * stores the new value, records a metric, and closes the screen.
 */
package com.amazon.mp3.playback.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;

public class StreamingNetworkPreferenceActivity extends BaseActivity {
    private static final String LOGTAG = StreamingNetworkPreferenceActivity.class.getSimpleName();

    /**
     * Passed to SettingsUtil to read and write the audio or video preference, and used to pick the
     * screen's title strings.
     */
    public enum Type {
        STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO,
        STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO,
    }
    
    /**
     * The listener compares the clicked view by identity against these two fields, so they must be
     * the same views it was attached to.
     */
    CheckedTextView mCheckAll;
    CheckedTextView mCheckWifiOnly;
    private Type mType;
    
    View.OnClickListener mNetworkSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays null if the clicked view is neither option. initialize attaches the listener
            // only to these two views.
            String networkPref = null;
            if (v == mCheckAll) {
                networkPref = "ALL_NETWORKS";
            } else if (v == mCheckWifiOnly) {
                networkPref = "WIFI_ONLY";
            }
            
            // One tap completes the screen: the value is stored, a metric is sent, and the
            // activity finishes.
            SettingsUtil.setStreamingNetworkPreference(StreamingNetworkPreferenceActivity.this, networkPref, mType);
            SettingsUtil.sendStreamingNetworkPreferenceMetrics(networkPref, mType);
            Log.debug(LOGTAG, "Streaming network preference set to: %s", networkPref);
            finish();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_settings_streaming_network_prefs);
        
        initialize();
    }

    public void initialize() {
        // The intent must carry extras containing a Type under this key. getExtras returns null
        // when there are none.
        Bundle b = getIntent().getExtras();
        mType = (Type) b.getSerializable("STREAMING_NETWORK_PREFERENCE_TYPE");
        mCheckAll = (CheckedTextView) findViewById(R.id.StreamingNetworkPrefAll);
        mCheckWifiOnly = (CheckedTextView) findViewById(R.id.StreamingNetworkPrefWifiOnly);
        mCheckAll.setOnClickListener(mNetworkSelectedListener);
        mCheckWifiOnly.setOnClickListener(mNetworkSelectedListener);
        
        TextView title = (TextView) findViewById(R.id.StreamingNetworkPrefTitle);
        TextView header = (TextView) findViewById(R.id.StreamingNetworkPrefHeader);
        
        // The saved value is read for the same type whose title and header are set below.
        String savedStreamingNetworkPreference = SettingsUtil.getStreamingNetworkPreference(this, mType);
        switch (mType) {
            case STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO:
                title.setText(R.string.dmusic_setting_audio_streaming_network_title);
                header.setText(R.string.dmusic_setting_audio_streaming_network_item_header);
                break;
            case STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO:
                title.setText(R.string.dmusic_setting_video_streaming_network_title);
                header.setText(R.string.dmusic_setting_video_streaming_network_item_header);
                break;
            default:
                // Returns before any option is checked, leaving both unchecked.
                Log.error(LOGTAG, "Wrong type passed to StreamingNetworkPreferenceActivity! type: " + mType);
                return;
        }
        
        if ("ALL_NETWORKS".equals(savedStreamingNetworkPreference) ||
                // A saved WIFI_OR_3G4G preference is shown as all networks
                "WIFI_OR_3G4G".equals(savedStreamingNetworkPreference)) {
            mCheckAll.setChecked(true);
        } else if ("WIFI_ONLY".equals(savedStreamingNetworkPreference)) {
            mCheckWifiOnly.setChecked(true);
        } else {
            // Any other saved value, including null, throws while the activity is being created.
            throw new IllegalArgumentException("Unknown streaming network pref value");
        }
    }
}
