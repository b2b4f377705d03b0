// Stand-in for the Bugsnag client's breadcrumb kinds (see Bugsnag.java here).
package com.bugsnag.android;

/** The kinds of breadcrumbs the app leaves. */
public enum BreadcrumbType {
    LOG,
    REQUEST
}
