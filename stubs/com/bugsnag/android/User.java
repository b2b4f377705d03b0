// Stand-in for the Bugsnag client's user (see Bugsnag.java here).
package com.bugsnag.android;

/** The user that reports are filed under. */
public class User {

    private final String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
