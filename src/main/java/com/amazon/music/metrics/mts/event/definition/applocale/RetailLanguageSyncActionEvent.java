/*
 * Records a retail-language sync action as an MTS event named "retailLanguageSyncAction". Chained
 * with* setters store strings on the Builder, and build() passes the Builder to a private
 * constructor that copies all five fields into attributes under matching keys.
 */
package com.amazon.music.metrics.mts.event.definition.applocale;

import com.amazon.music.metrics.mts.MTSEvent;

public class RetailLanguageSyncActionEvent extends MTSEvent {
    /**
     * Reads the Builder's fields once; any field the caller skipped is still null when handed to
     * addAttribute.
     */
    private RetailLanguageSyncActionEvent(RetailLanguageSyncActionEvent.Builder builder) {
        super("retailLanguageSyncAction", 1L);
        addAttribute("locale", builder.locale);
        addAttribute("previousAppLocale", builder.previousAppLocale);
        addAttribute("appLocale", builder.appLocale);
        addAttribute("retailLocale", builder.retailLocale);
        addAttribute("preferenceAction", builder.preferenceAction);
    }

    public static RetailLanguageSyncActionEvent.Builder builder() {
        return new RetailLanguageSyncActionEvent.Builder();
    }

    public static class Builder {
        private String locale;
        private String previousAppLocale;
        private String appLocale;
        private String retailLocale;
        private String preferenceAction;

        public RetailLanguageSyncActionEvent.Builder withLocale(final String locale) {
            this.locale = locale;
            return this;
        }

        public RetailLanguageSyncActionEvent.Builder withPreviousAppLocale(final String previousAppLocale) {
            this.previousAppLocale = previousAppLocale;
            return this;
        }

        public RetailLanguageSyncActionEvent.Builder withAppLocale(final String appLocale) {
            this.appLocale = appLocale;
            return this;
        }

        public RetailLanguageSyncActionEvent.Builder withRetailLocale(final String retailLocale) {
            this.retailLocale = retailLocale;
            return this;
        }

        public RetailLanguageSyncActionEvent.Builder withPreferenceAction(final String preferenceAction) {
            this.preferenceAction = preferenceAction;
            return this;
        }

        /**
         * Each call creates a new event from the Builder's current values, so one Builder can
         * produce several events, and later setter calls affect only events built afterward.
         */
        public RetailLanguageSyncActionEvent build() {
            return new RetailLanguageSyncActionEvent(this);
        }
    }
}
