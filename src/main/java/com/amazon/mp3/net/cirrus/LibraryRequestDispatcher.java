/*
 * Sends Cirrus requests to the cloud environment URL with the API's path appended, and picks the
 * HTTP client according to the flag given to the constructor.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.service.ServiceApi;

public class LibraryRequestDispatcher extends CirrusRequestDispatcher {

    private static final String TAG = "LibraryRequestDispatcher";

    private boolean mIgnoreBluemoonExceptions;

    public LibraryRequestDispatcher(boolean ignoreBluemoonExceptions) {
        mIgnoreBluemoonExceptions = ignoreBluemoonExceptions;
    }

    @Override
    protected EndPointURL getEndPointURL(ServiceApi api) {
        EndPointURL url = Environment.CLOUD.get();
        url.appendPath(api.getPath());
        return url;
    }

    @Override
    protected CirrusHttpClient createCirrusHttpClient() {
        // When the flag is set, a plain CirrusHttpClient replaces whatever client the superclass
        // would create.
        if (mIgnoreBluemoonExceptions) {
            return new CirrusHttpClient();
        } else {
            return super.createCirrusHttpClient();
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
