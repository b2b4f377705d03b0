/*
 * Builds a PlaylistLibrary for an activity by wrapping a service configuration in
 * LibraryServiceImpl and LibraryFactory. The configuration is an anonymous class whose getters do
 * their work on each call: each call makes a new request interceptor from the activity and
 * re-reads and re-parses the playlist service URL from the environment. Device id and type come
 * from the credential storage captured when the configuration was created.
 */
package com.amazon.mp3.playlist.api;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.music.library.AbstractLibraryServiceImpl;
import com.amazon.music.library.LibraryFactory;
import com.amazon.music.library.LibraryServiceImpl;
import com.amazon.music.library.PlaylistLibrary;

import java.net.MalformedURLException;
import java.net.URL;

public class PlaylistFactory
{
    private final static String TAG = PlaylistFactory.class.getSimpleName();

    public static PlaylistLibrary createPlaylistLibrary(final FragmentActivity activity)
    {
        LibraryServiceImpl impl = new LibraryServiceImpl(getConfiguration(activity));
        return new LibraryFactory(impl).getPlaylistLibrary();
    }

    private static AbstractLibraryServiceImpl.Configuration getConfiguration(final FragmentActivity activity)
    {
        // Fetched once here and shared by every later call to getDeviceId and getDeviceType on the
        // returned configuration.
        final AccountCredentialStorage credentialStorage = AccountCredentialStorage.get();

        return new AbstractLibraryServiceImpl.Configuration()
        {
            @Override
            public RequestInterceptor getRequestInterceptor()
            {
                return new RequestInterceptorFactory(activity).provideRequestInterceptor();
            }

            @Override
            public URL getPlaylistServiceUrl()
            {
                return getURL(Environment.MUSIC_PLAYLIST_SERVICE.get());
            }

            @Override
            public String getDeviceId()
            {
                return credentialStorage.getDeviceId();
            }

            @Override
            public String getDeviceType()
            {
                return credentialStorage.getDeviceType();
            }
        };
    }

    @Nullable
    private static URL getURL(final EndPointURL endPointURL)
    {
        // Stays null if parsing fails, and the error is only logged, so getPlaylistServiceUrl can
        // return null rather than throw.
        URL url = null;
        try
        {
            url = new URL(endPointURL.toURL());
        }
        catch (MalformedURLException e)
        {
            Log.e(TAG, "Malformed URL: " + endPointURL.toString(), e);
        }
        return url;
    }

}
