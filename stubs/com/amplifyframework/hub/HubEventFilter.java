// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.hub;

public interface HubEventFilter {
    boolean filter(HubEvent<?> hubEvent);
}
