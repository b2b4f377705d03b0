package com.amazon.music.languagepreference;

import com.amazon.musicensembleservice.LanguageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns MUSE's available content languages, keyed by language code, into {@link Language}s. The
 * service's order is kept as the rank; no language starts out preferred.
 */
final class AvailableContentLanguageToLanguageConverter {

    private AvailableContentLanguageToLanguageConverter() {
    }

    static List<Language> convert(final Map<String, LanguageObject> contentLanguageMap) {
        final List<Language> languages = new ArrayList<>();
        if (contentLanguageMap == null) {
            return languages;
        }
        int rank = 0;
        for (Map.Entry<String, LanguageObject> entry : contentLanguageMap.entrySet()) {
            final String languageCode = entry.getKey();
            final LanguageObject languageObject = entry.getValue();
            final Locale locale = new Locale(languageCode);
            final String displayName = languageObject != null && languageObject.getLanguageName() != null
                    ? languageObject.getLanguageName() : locale.getDisplayLanguage();
            // The language's name written in its own script, e.g. "हिन्दी" for "hi".
            final String nativeScript = locale.getDisplayLanguage(locale);
            languages.add(new Language(languageCode, displayName, nativeScript, rank++, false));
        }
        return languages;
    }
}
