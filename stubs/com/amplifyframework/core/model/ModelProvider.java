// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model;

import java.util.Set;

/** Names the model classes of an app's schema. */
public interface ModelProvider {
    Set<Class<? extends Model>> models();

    String version();
}
