/*
 * Names each playlist service operation and runs it. execute first refreshes the playlist
 * configuration if more than a day has passed since the last check, then sends the request through
 * a lazily created MusicPlaylistRequestDispatcher and logs how long the call took. When the
 * operation changes playlists or the library, it also asks Curate for a library sync before the
 * response is returned.
 */
package com.amazon.mp3.net.playlist;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.util.Log;
import com.amazon.music.curate.skyfire.Curate;

import org.json.JSONObject;

/**
 * Each constant's string is the operation name used when the request is dispatched.
 */
public enum MusicPlaylistRequest implements ServiceRequest {
    CreatePlaylist("createPlaylist"),
    RemovePlaylists("removePlaylists"),
    RenamePlaylist("renamePlaylist"),
    UpdatePlaylists("updatePlaylists"),
    GetChangedPlaylistsSinceCheckpoint("getChangedPlaylistsSinceCheckpoint"),
    GetConfiguration("getConfiguration"),
    AddPlaylistToLibraryByAsin("addPlaylistToLibraryByAsin"),
    AppendTracksToPlaylist("appendTracksToPlaylist"),
    GetCatalogPlaylistByAsin("getCatalogPlaylistByAsin"),
    GetPlaylistsByIdV2("getPlaylistsByIdV2"),
    GetPlaylistBySeedEntity("getPlaylistBySeedEntity"),
    GetPersonalizedPlaylists("getPersonalizedPlaylists");


    public static final String TAG = MusicPlaylistRequest.class.getSimpleName();

    //~ CONSTRUCTORS
    private MusicPlaylistRequest(final String requestName) {
        mRequestName = requestName;
    }

    @Override
    public String getRequestName() {
        return mRequestName;
    }

    /**
     * Return request dispatcher
     */
    public BaseRequestDispatcher getDispatcher() {
        if (sDispatcher == null) {
            sDispatcher = new MusicPlaylistRequestDispatcher();
        }

        return sDispatcher;
    }

    public JSONObject execute() throws ServiceException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException {
        // Sends an empty JSON object for operations that take no parameters.
        return execute(new JSONObject());
    }

    @Override
    public JSONObject execute(final JSONObject requestParams) throws ServiceException,
    AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
    AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {

        // skip the configurations check for the getConfiguration call itself
        if (!this.equals(GetConfiguration)) {
            checkConfigurationsThreshold(AmazonApplication.getContext());
        }

        // dispatch request
        final long startTime = System.currentTimeMillis();
        final JSONObject response = getDispatcher().dispatch(this, requestParams);
        // Elapsed wall-clock milliseconds for the dispatch alone, which are logged only in debug
        // builds.
        final long time = System.currentTimeMillis() - startTime;
        Log.debugBuildOnly(TAG, "PlaylistRequest request %s return in %dms \n with parameters %s \n Response %s",
                    getRequestName(), time, requestParams, response);

        //Trigger library once playlist modification is done
        String requestName = getRequestName();

        // Only the six operations that modify playlists trigger the sync; read operations such as
        // GetPlaylistsByIdV2 return without one.
        if(CreatePlaylist.getRequestName().equals(requestName) || UpdatePlaylists.getRequestName().equals(requestName)
                || RemovePlaylists.getRequestName().equals(requestName) || RenamePlaylist.getRequestName()
                .equals(requestName) || AddPlaylistToLibraryByAsin.getRequestName().equals(requestName)
                || AppendTracksToPlaylist.getRequestName().equals(requestName)){
            Curate.requestLibrarySync();
        }

        return response;
    }


    /**
     * Failures from the refresh are logged and swallowed, so the request that caused the check
     * still proceeds.
     */
    private void checkConfigurationsThreshold(Context pContext){

        // Check the configurations threshold (one day).
        PlaylistConfigurationStorage config = PlaylistConfigurationStorage.get(pContext);
        // 86400000 ms is 24 hours: with a last check at 10:00, a call at 09:59 the next day
        // returns early, and a call at 10:00 or later refreshes.
        if((System.currentTimeMillis() - config.getConfigurationsCheckTime()) < 86400000L) {
            return;
        }

        Log.verbose(TAG, "Threshhold reached...refreshing configurations");

            try {
                MC2PlaylistApi api = new MC2PlaylistApi();
                api.getConfiguration(pContext);
            } catch (AbstractHttpClient.CanceledException ex) {
                Log.error(TAG, ex.getMessage());
            } catch (AbstractHttpClient.FailedException ex) {
                Log.error(TAG, ex.getMessage());
            } catch (AbstractHttpClient.UnexpectedHttpStatusException ex) {
                Log.error(TAG, ex.getMessage());
            } catch (AbstractHttpClient.IncompleteResultException ex) {
                Log.error(TAG, ex.getMessage());
            } catch (ServiceException ex) {
                Log.error(TAG, ex.getMessage());
            }
    }

    //~ PRIVATE

    private final String mRequestName;

    /**
     * An instance field, despite its prefix, so it is shared only by calls on the same constant.
     */
    private BaseRequestDispatcher sDispatcher;


    @Override
    public ServiceApi getApiVersion() {
        // Returning null leaves the dispatcher's endpoint URL without any extra API path.
        return null;
    }
}
