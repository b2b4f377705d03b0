/*
 * Toggles the account's explicit language filter and keeps the app in step with it. A toggle first
 * clears the cache on first use and stops disallowed playback. It then records a metric against
 * the pre-toggle state and sends the negated setting to the account on a thread-pool AsyncTask.
 * When that task finishes on the UI thread, it refreshes an optional settings switch from the
 * capability state and shows a result toast. Only on success does it update any casting session's
 * parental controls and refresh explore content, all through the Context given at construction.
 */
package com.amazon.mp3.elf;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.casting.CastingViewsFactory;
import com.amazon.mp3.explore.providers.ExploreExplicitFilterProvider;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.find.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExplicitLanguageManager {

    private static final String TAG = ExplicitLanguageManager.class.getSimpleName();

    private final Context mContext;
    /**
     * Holds the latest pending playback check so that a new toggle can cancel the one before it.
     */
    private Subscription clearPlaybackSubscription;

    public ExplicitLanguageManager(final Context context){
        mContext = context;
    }

    public static boolean isExplicitFilterEnabled() {
        return AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
    }

    public void toggleExplicitFilterSetting() {
        // Without a switch, no preference is refreshed afterwards and the metric is recorded as
        // coming from outside the settings page.
        toggleExplicitFilterSetting(null);
    }

    public void toggleExplicitFilterSetting(final SwitchPreference switchPreference) {
        // These steps and the metric run before the value is flipped, so the metric reads the
        // state the user is leaving.
        clearCacheIfNeeded();
        clearPlaybackIfNeeded();
        ExplicitLanguageFilterMetrics.emitToggleClickMetric(switchPreference != null);

        // Negates the current capability value: an enabled filter (true) sends false to the
        // account.
        final boolean newExplicitSetting = !isExplicitFilterEnabled();
        setExplicitFilterSetting(newExplicitSetting, switchPreference);
    }

    public void setExplicitFilterSetting(final boolean newExplicitSetting, final SwitchPreference switchPreference) {
        final ExplicitLanguageManager.ExplicitFilterUpdateTask task = new ExplicitLanguageManager
                .ExplicitFilterUpdateTask(newExplicitSetting, switchPreference);
        // Runs on the shared thread pool, so the account call stays off the UI thread and does not
        // wait behind serially executed AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setPreferenceTitleForAutomation(Preference preference) {
    }

    public void setPreferenceSubtitle(final Preference preference) {
        // A null preference or Context makes this a no-op.
        if (preference == null || mContext == null) {
            return;
        }

        // While casting to Alexa, the setting is disabled and the summary names the casting device
        // instead of describing the filter state.
        if (CastingUtil.isCastingToAlexa()) {
            preference.setEnabled(false);
            preference.setSummary(mContext.getString(R.string.casting_unavailable_setting_text, CastingUtil.getCastingDeviceName(mContext)));
            return;
        }

        preference.setEnabled(true);
        if (isExplicitFilterEnabled()) {
            preference.setSummary(mContext.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_explicit_filter_content_unavailable_title));
        } else {
            preference.setSummary(mContext.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_explicit_filter_block_message));
        }
    }

    private void clearCacheIfNeeded() {
        // Runs once: the flag is set before the clear starts, so later toggles skip this branch.
        if (!SettingsUtil.hasUsedExplicitLanguageFilter(mContext)) {
            Log.info(TAG, "Clearing cache the first time the user uses ELF");
            SettingsUtil.setHasUsedExplicitLanguageFilter(mContext);
            ClearCacheService.startClearCache(mContext, -108809);
        }
    }

    private void clearPlaybackIfNeeded() {
        // Cancels any unfinished check from an earlier toggle before starting a new one, so only
        // the latest check can clear playback.
        if (clearPlaybackSubscription != null && !clearPlaybackSubscription.isUnsubscribed()) {
            clearPlaybackSubscription.unsubscribe();
        }

        clearPlaybackSubscription = Observable.fromCallable(() -> {
            // The checks short-circuit, so a later one runs only when the earlier ones return
            // false.
            return NowPlayingUtil.isStationPlaying() || NowPlayingUtil.isExplicitTrackPlaying() || NowPlayingUtil.isVideoPresentInPlayQueue(mContext);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext(Observable.just(false))
        .subscribe((shouldClearPlaybackQueue -> {
            if (shouldClearPlaybackQueue) {
                Log.info(TAG, "Clearing playqueue due to ELF toggle");
                NowPlayingUtil.clearAndFinishNowPlaying(mContext, PlayStateMutationReason.ELF_TOGGLE);
            }
        }));
    }

    public void updateCastingSession() {
        // When nothing is being cast there is no session to update.
        if (!CastingUtil.isCasting()) {
            return;
        }

        CastingSessionManager.getInstance()
                .updateAllowedParentalControls(CastingViewsFactory.createAllowedParentalControls());
    }

    /**
     * Non-static inner class, so it uses the outer Context and helper methods; doInBackground runs
     * off the UI thread and onPostExecute runs on it.
     */
    private class ExplicitFilterUpdateTask extends AsyncTask<Void, Void, Boolean> {

        private boolean mNewExplicitSetting;
        private SwitchPreference mSwitchPreference;

        public ExplicitFilterUpdateTask(boolean newExplicitSetting, final SwitchPreference switchPreference) {
            mNewExplicitSetting = newExplicitSetting;
            mSwitchPreference = switchPreference;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The Boolean returned here drives every success branch in onPostExecute.
            return AccountManagerSingleton.get().updateExplicitLanguagePreference(mNewExplicitSetting);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            updatePreferenceSetting();
            displayToastOnTaskComplete(success);
            updateCastingState(success);

            if (success) {
                ExploreExplicitFilterProvider.refreshTemplateFragmentIfPresent(mContext);
            }
        }

        private void updatePreferenceSetting() {
            if (mSwitchPreference == null) {
                return;
            }

            // Sets the switch from the capability value rather than from mNewExplicitSetting.
            mSwitchPreference.setChecked(isExplicitFilterEnabled());
            setPreferenceTitleForAutomation(mSwitchPreference);
            setPreferenceSubtitle(mSwitchPreference);
        }

        private void displayToastOnTaskComplete(boolean success) {
            // On success, the message follows the capability state after the update; on failure, a
            // fixed string is shown.
            final String setExplicitSettingResult = success ? mContext.getString(isExplicitFilterEnabled()
                    ? com.amazon.mp3.automotiveOS.R.string.dmusic_explicit_filter_blocked_toast
                    : com.amazon.mp3.automotiveOS.R.string.dmusic_explicit_filter_unblocked_toast)
                    : "Update preferences failed";
            BauhausToastUtils.showDefaultToast(mContext, setExplicitSettingResult, Toast.LENGTH_SHORT);
        }

        private void updateCastingState(boolean success) {
            if (success) {
                updateCastingSession();
            }
        }
    }

    public static boolean isEnabled() {
        // Builds a new gating object on every call and returns its answer.
        ELFFeatureGating elfFeatureGating = new ELFFeatureGating();
        return elfFeatureGating.isEnabled();
    }
}
