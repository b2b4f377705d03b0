/*
 * Binds a list of Language objects to RecyclerView rows, each showing a display name, a
 * native-script name and one of two thumb icons. At bind time a row shows the highlighted icon
 * when the language's userPreferred flag is true and the plain icon otherwise. Tapping a row's
 * container flips that flag and swaps the icons in place. The adapter stores the caller's list
 * reference, so flag changes made here are seen by whoever holds the same list.
 */
package com.amazon.music.widget.languagepreference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.languagepreference.Language;
import com.amazon.music.widget.languagepreferenceView.R;

import java.util.ArrayList;
import java.util.List;

class LanguagePreferenceListAdapter extends RecyclerView.Adapter<LanguagePreferenceListAdapter.LanguageSelectionViewHolder> {
    /**
     * Replaced by the constructor's argument. Rows are read by position and counted by size, so
     * the list should not change size without the adapter being notified.
     */
    List<Language> languages = new ArrayList<>();


    public LanguagePreferenceListAdapter(List<Language> languages) {
        this.languages = languages;
    }

    @Override
    public LanguageSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the tile's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_horizontal_tile, parent, false);
        return new LanguageSelectionViewHolder(view);
    }


    @Override
    public void onBindViewHolder(LanguageSelectionViewHolder holder, final int position) {

        final Language language = languages.get(position);
        holder.deviceTextView.setText(language.getDisplayName());
        holder.nativeTextView.setText(language.getNativeScript());

        // Rows are recycled, so both icons are set on every bind; setting only one would leave the
        // other icon's visibility from an earlier language.
        if (language.getUserPreferred()) {
            holder.thumbup.setVisibility(View.GONE);
            holder.thumbupHighlight.setVisibility(View.VISIBLE);
        } else {
            holder.thumbup.setVisibility(View.VISIBLE);
            holder.thumbupHighlight.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, replacing the previous language's listener; it
        // captures this Language object, not the position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPreferenceView(language, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Looks up the row's views once per inflation, so each bind only sets text and visibility.
     */
    public class LanguageSelectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nativeTextView;
        public final TextView deviceTextView;
        public final RelativeLayout container;
        public final ImageView thumbup;
        public final ImageView thumbupHighlight;


        public LanguageSelectionViewHolder(View view) {
            super(view);
            nativeTextView = view.findViewById(R.id.nativeTextView);
            deviceTextView = (TextView) view.findViewById(R.id.deviceTextView);
            container = (RelativeLayout) view.findViewById(R.id.tile_container);
            thumbup = (ImageView) view.findViewById(R.id.thumup);
            thumbupHighlight = (ImageView) view.findViewById(R.id.thumbupHighlighted);
        }
    }

    /**
     * Toggles the flag and both icons together without notifying the adapter, because only this
     * row's views change. For example, a language with userPreferred false becomes true and shows
     * the highlighted icon.
     */
    private void setPreferenceView(Language language, LanguageSelectionViewHolder holder) {
        if (!language.getUserPreferred()) {
            holder.thumbup.setVisibility(View.GONE);
            holder.thumbupHighlight.setVisibility(View.VISIBLE);
            language.setUserPreferred(true);
        } else {
            holder.thumbup.setVisibility(View.VISIBLE);
            holder.thumbupHighlight.setVisibility(View.GONE);
            language.setUserPreferred(false);
        }
    }
}
