/*
 * Hosts the language choice screen: a vertical list of languages, a done control, a clear-all
 * control and a loading spinner. Construction inflates the layout and sets a linear layout
 * manager, but the list has no adapter until setAvailableContentLanguage supplies the languages
 * and the done listener and hides the spinner. The view and its adapter share one list, so the
 * clear-all handler and row taps edit the same Language objects that getSelectedLanguagePreference
 * returns. Clear-all also publishes a tap event for the page.
 */
package com.amazon.music.widget.languagepreference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.languagepreference.Language;
import com.amazon.music.widget.languagepreferenceView.R;

import java.util.List;

public class LanguagePreferenceView extends LinearLayout {

    private Context contex;
    private RecyclerView languagePreferenceList;
    private TextView doneButton;
    private TextView clearAllButton;
    private List<Language> languages;
    private LanguagePreferenceListAdapter languagePreferenceListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ProgressBar loadingSpinner;

    public LanguagePreferenceView(Context context) {
        this(context, null);
    }

    public LanguagePreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguagePreferenceView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context);
    }

    private void init(Context context) {
        contex = context;
        // Inflating with this as root adds the layout's children to this LinearLayout, so the
        // findViewById calls below search them.
        inflate(context, R.layout.language_selection_view, this);
        languagePreferenceList =  findViewById(R.id.languagePreferenceList);
        doneButton = findViewById(R.id.doneButton);
        clearAllButton = findViewById(R.id.clearAllButton);
        loadingSpinner = findViewById(R.id.loading_spinner);
        linearLayoutManager = new LinearLayoutManager(contex);
        languagePreferenceList.setLayoutManager(linearLayoutManager);
    }

    /**
     * The buttons have no listeners until this runs. Each call builds a fresh adapter over the
     * given list and replaces both click listeners.
     */
    public void setAvailableContentLanguage(List<Language> languages, View.OnClickListener onclickListener){
        this.languages = languages;
        languagePreferenceListAdapter = new LanguagePreferenceListAdapter(languages);
        languagePreferenceList.setAdapter(languagePreferenceListAdapter);
        clearAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting every flag and then calling notifyDataSetChanged rebinds the visible
                // rows, which shows the plain icon on each.
                for (Language language : LanguagePreferenceView.this.languages) {
                    language.setUserPreferred(false);
                }
                languagePreferenceListAdapter.notifyDataSetChanged();
                sendUiClickMetric(MetricConstants.CLEAR_ALL);
            }
        });

        // The caller's listener decides what done does; it can read the choices through
        // getSelectedLanguagePreference.
        doneButton.setOnClickListener(onclickListener);
        // The spinner is hidden once the list has been supplied.
        loadingSpinner.setVisibility(View.GONE);
    }

    /**
     * Returns the whole list, preferred or not, in its current state; the selection is carried in
     * each item's userPreferred flag.
     */
    public List<Language> getSelectedLanguagePreference(){
        return this.languages;
    }

    /**
     * Publishes a tap interaction named by the given metric constant and tagged with the language
     * preference page type.
     */
    public void sendUiClickMetric(final MetricConstants metricName) {
        UserInteractionAppEvent.builder(metricName.toString())
                .withPageType(MetricConstants.LANGUAGE_PREFERENCE_PAGE_TYPE.toString())
                .withInteractionType(InteractionType.TAP)
                .publish();
    }
}
