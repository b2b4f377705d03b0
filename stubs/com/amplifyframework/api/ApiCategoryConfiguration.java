// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api;

import com.amplifyframework.core.category.CategoryConfiguration;

public final class ApiCategoryConfiguration extends CategoryConfiguration {
}
