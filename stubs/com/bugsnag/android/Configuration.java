// Stand-in for the Bugsnag client's configuration (see Bugsnag.java here).
package com.bugsnag.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

/** The API key from the manifest and the packages whose frames count as the app's own. */
public class Configuration {

    private static final String API_KEY = "com.bugsnag.android.API_KEY";

    private Set<String> projectPackages = Collections.emptySet();

    public Configuration(String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("No Bugsnag API key set");
        }
    }

    private Configuration() {
    }

    /** Reads the API key from the manifest's meta-data; this client sends nothing, so it needs none. */
    public static Configuration load(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null || data.getString(API_KEY) == null ? new Configuration() : new Configuration(data.getString(API_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("No Bugsnag API key set", e);
        }
    }

    public Set<String> getProjectPackages() {
        return projectPackages;
    }

    public void setProjectPackages(Set<String> projectPackages) {
        this.projectPackages = projectPackages;
    }
}
