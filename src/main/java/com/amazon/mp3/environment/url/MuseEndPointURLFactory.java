/*
 * Resolves the MuseBrush URL and the BrushV3 stage from developer environment settings, each read
 * with "PROD" as the default. Two static tables map each override id to a muse URL or a stage
 * name. A "PROD" muse setting goes to EndpointsProvider instead of the table. The same tables
 * supply the sorted choices for each setting.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for MuseBrush service.
 *
 */
public class MuseEndPointURLFactory extends BaseEndPointURLFactory {
    private static final String TAG = MuseEndPointURLFactory.class.getSimpleName();

    /**
     * Maps an override id to a muse base URL; getMuseBrushEndpoint takes the "PROD" case from
     * EndpointsProvider, so that entry only shows up as a choice in overrideEntries.
     */
    private static final Map<String, String> muse_endpoints = new HashMap<String, String>();
    private static final Map<String, String> brushv3_stages = new HashMap<String, String>();
    static {
        muse_endpoints.put("TEST1", "https://music.amazon.com/api/musetest1/");
        muse_endpoints.put("TEST2", "https://music.amazon.com/api/musetest2/");
        muse_endpoints.put("TEST3", "https://music.amazon.com/api/musetest3/");
        muse_endpoints.put("GAMMA", "https://music.amazon.com/NA/api/musepagegamma/");
        muse_endpoints.put("PROD", "https://music.amazon.com/NA/api/musepage/");

        brushv3_stages.put("BETA", "beta");
        brushv3_stages.put("PROD", "prod");
    }

  @Override
  public EndPointURL get() {
    try {
      return new EndPointURL(EndpointsProvider.get().getMuseEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get muse endpoint " + e);
      return null;
    }
  }

    public URL getMuseBrushEndpoint() throws Exception {
        if (getCurrentOverrideId(R.string.setting_key_dev_muse_endpoint).equals("PROD")) {
            return EndpointsProvider.get().getMuseBrushEndpoint();
        } else {
            // Any other id, such as "GAMMA", is looked up in muse_endpoints and parsed into a URL.
            return new URL(muse_endpoints.get(getCurrentOverrideId(R.string.setting_key_dev_muse_endpoint)));
        }
    }

    public String getBrushV3Stage() {
        // Returns null when the setting holds an id other than "BETA" or "PROD".
        return brushv3_stages.get(getCurrentOverrideId(R.string.setting_key_dev_brushv3_endpoint));
    }

    public String getCurrentOverrideId(final int key) {
        return SettingsUtil.EnvironmentPref.getEnvironment(AmazonApplication.getContext(),
                key, "PROD");
    }

    public String[] overrideEntries(final int key) {
        // Any key other than the muse setting selects the BrushV3 table, whose choices are BETA
        // and PROD.
        Map<String, String> map = (key == R.string.setting_key_dev_muse_endpoint) ? muse_endpoints : brushv3_stages;
        Set<String> set = map.keySet();
        String[] entries = new String[set.size()];
        set.toArray(entries);
        // Sorting removes the HashMap's arbitrary order; for the muse key this yields GAMMA, PROD,
        // TEST1, TEST2, TEST3.
        Arrays.sort(entries);
        return entries;
    }
}
