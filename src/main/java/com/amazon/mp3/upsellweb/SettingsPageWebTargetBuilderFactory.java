/*
 * Keeps a context and hands out settings builders through SettingsPageWebTargetBuilder's static
 * factories. newBuilder gives the plain settings page with default options, and
 * newPlanComparisonViewBuilder gives the plan comparison view.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class SettingsPageWebTargetBuilderFactory {

    private final Context context;

    public SettingsPageWebTargetBuilderFactory(final Context context) {
        this.context = context;
    }

    public SettingsPageWebTargetBuilder newBuilder() {
        return SettingsPageWebTargetBuilder.withDefaultOptions(context);
    }

    public SettingsPageWebTargetBuilder newPlanComparisonViewBuilder() {
        return SettingsPageWebTargetBuilder.forPlanComparisonPage(context);
    }
}
