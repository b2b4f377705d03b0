package com.amazon.mp3.api.data;

import android.content.Context;

import androidx.loader.app.LoaderManager;

/**
 * Receives the results of a {@link BaseDataProvider} and supplies the LoaderManager that runs its jobs.
 */
public interface DataReceiver {

    Context getContext();

    LoaderManager getLoaderManager();
}
