// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.hub;

public enum HubChannel {
    API, AUTH, DATASTORE, HUB, LOGGING, STORAGE
}
