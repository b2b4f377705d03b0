/*
 * Shows a LanguagePreferenceView for choosing content languages and saves the user's choice. On
 * creation it builds a LanguagePreference and finishes at once if none is returned; otherwise it
 * publishes a navigation metric and fills the view, either from a list kept in the instance state
 * or by fetching the available languages on a short-lived background HandlerThread. The click
 * listener handed to the view saves the selection on another background thread, clears the Hermes
 * request cache, dispatches a preference-update event, shows a saved or cleared toast, and
 * finishes. Each background thread quits itself in a finally block after its single task.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amazon.hermes.Hermes;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.configuration.PreferenceUpdateProvider;
import com.amazon.mp3.language.preference.LanguagePreferenceProvider;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.languagepreference.Language;
import com.amazon.music.languagepreference.LanguagePreference;
import com.amazon.music.languagepreference.LanguagePreferenceException;
import com.amazon.music.widget.languagepreference.LanguagePreferenceView;
import com.amazon.music.widget.languagepreference.MetricConstants;

import java.util.ArrayList;
import java.util.List;

public class LanguagePreferenceActivity extends BaseActivity {

    private static final String TAG = LanguagePreferenceActivity.class.getSimpleName();

    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    private LanguagePreferenceView mLanguagePreferenceView;

    private LanguagePreference mLanguagePreference;

    /**
     * A plain explicit intent with no extras; all state is loaded in onCreate.
     */
    public static Intent getStartIntent(final Activity fromActivity) {
        final Intent i = new Intent(fromActivity, LanguagePreferenceActivity.class);
        return i;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            final List<Language> preference = mLanguagePreferenceView.getSelectedLanguagePreference();
            // Only a non-empty selection is kept; otherwise a recreated activity fetches the list
            // again.
            if (preference != null && !preference.isEmpty()) {
                // The list from getSelectedLanguagePreference is what restoreLanguagePreference
                // later binds as the available languages, under this same key.
                outState.putParcelableArrayList("AvailableLanguages",
                        new ArrayList<>(preference));
            }
        }
    }

    private void init(final Bundle savedInstanceState){
        mLanguagePreference = LanguagePreferenceProvider.buildLanguagePreference(this);
        // Leaves before any view exists; every later method expects both fields to be set.
        if (mLanguagePreference == null) {
            finish();
            return;
        }

        // Built in code rather than inflated, and filling the window in both directions.
        mLanguagePreferenceView = new LanguagePreferenceView(this);
        final LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(mLanguagePreferenceView, layoutParam);

        NavigationAppEvent
                .builder(MetricConstants.SEE_LANGUAGE_PREFERENCE.toString())
                .withOrientation(ScreenUtil.getScreenOrientation(getApplicationContext()))
                .publish();
        // Runs after setContentView, so the view exists when languages are bound.
        restoreLanguagePreference(savedInstanceState);
    }

    private void restoreLanguagePreference(final Bundle savedInstanceState) {
        // The key exists only when onSaveInstanceState stored a non-empty list, so a first open
        // always takes the fetch branch.
        if (savedInstanceState != null && savedInstanceState.containsKey("AvailableLanguages")) {
            final List<Language> savedLanguages =
                    savedInstanceState.getParcelableArrayList("AvailableLanguages");
            // restore available content languages when youre onSaveInstance state was called.
            // For example: when you rotate the screen
            bindAvailableLanguages(savedLanguages);
        }
        else {
            // Fresh call on open of language preference screen
            fetchAndBindAvailableLanguages();
        }
    }

    private void fetchAndBindAvailableLanguages() {
        // A new thread per call; quitSafely in the finally block ends it once the one posted task
        // finishes, whether or not it threw.
        final HandlerThread handlerThread = new HandlerThread("BackgroundHandlerThread");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                try {
                    final List<Language> availableContentLanguageList = mLanguagePreference.getAvailableContentLanguage();
                    // A null or empty result binds nothing and does not finish the activity.
                    if (availableContentLanguageList != null && !availableContentLanguageList.isEmpty())
                    {
                        // Binding touches the view, so it is sent back to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                bindAvailableLanguages(availableContentLanguageList);
                            }
                        });
                    }
                } catch (LanguagePreferenceException e) {
                    Log.error(TAG, "Error getting available content languages or retrieving preference:", e);
                    // A failed fetch closes the screen, and the finally still stops the thread.
                    finish();
                } finally {
                    handlerThread.quitSafely();
                }
            }
        });
    }

    private void bindAvailableLanguages(final List<Language> availableContentLanguageList)
    {
        // The listener passed with the list is the save action; each tap starts its own thread.
        mLanguagePreferenceView.setAvailableContentLanguage(availableContentLanguageList, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final HandlerThread handlerThread = new HandlerThread("BackgroundHandlerThread");
                handlerThread.start();
                final Handler handler = new Handler(handlerThread.getLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<Language> newLanguagePreference = mLanguagePreferenceView.getSelectedLanguagePreference();
                            boolean newPreferenceSaved = false;
                            // True if at least one language is user-preferred: [A false, B true]
                            // gives true and the saved toast, while all false gives the cleared
                            // toast.
                            for (Language language : newLanguagePreference) {
                                if (language.getUserPreferred()) {
                                    newPreferenceSaved = true;
                                    break;
                                }
                            }
                            //Clear the cache as the data from backend is updated due User Preference Change
                            Hermes.get().getRequestQueue().getCache().clear();
                            // Dispatching after this call means listeners hear of a change only
                            // once the update returned without throwing.
                            mLanguagePreference.updatePreferePreference(newLanguagePreference);
                            PreferenceUpdateProvider.dispatchPreferenceUpdateEvent();
                            if (newPreferenceSaved) {
                                BauhausToastUtils.showDefaultToast(LanguagePreferenceActivity.this, R.string.dmusic_language_pref_banner_saved, Toast.LENGTH_LONG);
                            } else {
                                BauhausToastUtils.showDefaultToast(LanguagePreferenceActivity.this, R.string.dmusic_language_pref_banner_clear, Toast.LENGTH_LONG);
                            }
                        } catch (LanguagePreferenceException e) {
                            // On failure no toast is shown, but the finally block below still
                            // runs.
                            Log.error(TAG, "Error making update preference call:" + e);
                        } finally {
                            // The metric, finish and thread shutdown run whether saving succeeded
                            // or failed, so each tap closes the screen.
                            mLanguagePreferenceView.sendUiClickMetric(MetricConstants.DONE);
                            finish();
                            handlerThread.quitSafely();
                        }
                    }
                });


            }
        });

    }


}
