// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

import com.amplifyframework.core.Consumer;

public interface DataStoreErrorHandler extends Consumer<DataStoreException> {
}
