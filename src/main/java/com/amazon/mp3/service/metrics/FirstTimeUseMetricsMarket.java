/*
 * Records first-time-use events: the first app open, plus sign-in attempts and successful sign-ins
 * split by source. recordFirstAppOpen keeps a timestamp in a private preferences file and sends
 * its metric only while that stored value is still zero. The two sign-in methods map each Source
 * to a key and metric name, then send a one-count counter through MinervaMetricsFactory on every
 * call.
 */
package com.amazon.mp3.service.metrics;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.util.Log;

/**
 * Record metrics related to first time usage scenarios of the Music application on the Market.
 *
 */
public class FirstTimeUseMetricsMarket implements FirstTimeUseMetrics {

    private static final String TAG = "FirstTimeUseMetricsMarket";

    /** Metric key for the epoch time of the first app open. */
    private final String FIRST_APP_OPEN_TIME = "FirstAppOpenTime";

    /** Metrics recorder. */
    private final BaseMetricsRecorder mRecorder;
    /** The context for retrieving application preferences. */
    private final Context mContext;

    public FirstTimeUseMetricsMarket(Context context, BaseMetricsRecorder recorder) {
        mContext = context;
        mRecorder = recorder;
    }

    @Override
    public void recordFirstAppOpen() {
        SharedPreferences preferences = getSharedPref(mContext);
        // A missing key reads as 0, so the first call sends the metric, and any later call that
        // finds a stored timestamp skips it.
        long firstAppOpen = preferences.getLong("FirstAppOpen",0L);
        if(firstAppOpen == 0L){
            // Mark this metric as having been recorded.
            long epochTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("FirstAppOpen", epochTime);
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // second call in the same process already sees the stored time.
            editor.apply();
            // The same epoch time that was just stored is also attached under FIRST_APP_OPEN_TIME,
            // next to a counter of 1.
            MinervaMetricsFactory.record("vrzx4wil", "9w39/2/02330400",
                    "MetricName", "FirstAppOpen", "Counter", 1L,
            FIRST_APP_OPEN_TIME, epochTime);
            Log.verbose(TAG, "FirstAppOpen");
        }

    }

    @Override
    public void recordFirstSignInAttempt(Source source) {
        String nkey;
        String metricName;
        String counterType;
        // Each of the three sources gets its own key and name. Any other value throws
        // IllegalArgumentException before anything is recorded, and a null source fails at the
        // switch itself.
        switch (source) {
            case STORE:
                nkey = "wy2l/2/02330400";
                metricName = "LogInAttemptFromStore";
                counterType = "Counter";
                break;
            case CLOUD:
                nkey = "nyhk/2/02330400";
                metricName = "LogInAttemptFromCloud";
                counterType = "Counter";
                break;
            case DEVICE:
                nkey = "f7sa/2/02330400";
                metricName = "LogInAttemptFromDevice";
                counterType = "Counter";
                break;
            default:
                throw new IllegalArgumentException("Invalid source");
        }
        // This is sent on every call, because no stored flag gates it the way recordFirstAppOpen
        // is gated.
        MinervaMetricsFactory.record("vrzx4wil", nkey,
                counterType, 1L,
                "MetricName", metricName);
    }

    @Override
    public void recordFirstSuccessfulSignIn(Source source) {
        String nkey;
        String metricName;
        // This follows the same mapping rule as recordFirstSignInAttempt, including the throw for
        // any source outside the three cases.
        switch (source) {
            case STORE:
                nkey = "72ch/2/02330400";
                metricName = "FirstSuccessfulSignInFromStore";
                break;
            case CLOUD:
                nkey = "f0h7/2/02330400";
                metricName = "FirstSuccessfulSignInFromCloud";
                break;
            case DEVICE:
                nkey = "rgbk/2/02330400";
                metricName = "FirstSuccessfulSignInFromDevice";
                break;
            default:
                throw new IllegalArgumentException("Invalid source");
        }
        MinervaMetricsFactory.record("vrzx4wil", nkey, "Counter", 1L,
                "MetricName", metricName);
    }

    /**
     * This method returns a shared preference by a given context
     * @param context the context of music api or service
     * @return the prefs
     */
    private static SharedPreferences getSharedPref(final Context context) {
        // Clearing this private file removes the stored timestamp, so the next recordFirstAppOpen
        // call sends the metric again.
        return context.getSharedPreferences("FirstTimeUseMetrics",
            Context.MODE_PRIVATE);
    }

}
