/*
 * Sends playlist-edit metrics as flex events, each carrying the device id followed by the entity
 * type, entity id type and entity id. Offline edits and download disables made while no internet
 * connection exists set a boolean flag kept in shared preferences. A later call to
 * sendCloudAndOfflinePlaylistEdited reports that flag once and then clears it.
 */
package com.amazon.mp3.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

public class EditPlaylistMetricsLogger {
    /**
     * Key of the flag in the "com.amazon.mp3_EditPlaylist" preferences file; when the key is
     * absent it reads as false.
     */
    private static final String SHARED_PREF_KEY_PLAYLIST_EDITED_OFFLINE = "playlistEditedOffline";
    private final Context mContext;

    public EditPlaylistMetricsLogger(final Context context) {
        mContext = context;
    }

    public void sendOnlinePlaylistEdited() {
        sendOnlinePlaylistEdited(null,null);
    }

    /**
     * The entity type slot is left null for online edits; the no-argument overload nulls the id
     * type and id as well.
     */
    public void sendOnlinePlaylistEdited(final String entityIdType,
                                         final String entityId) {
        sendFlexEvent("onlinePlaylistEdited", null, entityIdType, entityId);
    }

    public void sendOfflinePlaylistEdited(final String entityType,
                                          final String entityIdType,
                                          final String entityId) {
        // The flag is set only if the device is offline at the moment of the call, but the event
        // is sent in either case.
        if(!ConnectivityUtil.hasAnyInternetConnection(mContext)) {
            setPlaylistEditedOffline(true);
        }

        sendFlexEvent("offlinePlaylistEdited", entityType, entityIdType, entityId);
    }

    public void sendPlaylistDownloadDisabled(final String entityType,
                                             final String entityIdType,
                                             final String entityId) {
        if(!ConnectivityUtil.hasAnyInternetConnection(mContext)) {
            setPlaylistEditedOffline(true);
        }

        sendFlexEvent("playlistDownloadDisabled", entityType, entityIdType, entityId);
    }

    public synchronized void sendCloudAndOfflinePlaylistEdited() {
        // The flag is cleared before the event is sent, so a repeated call reports nothing until
        // another offline edit sets it again.
        if(getPlaylistEditedOffline()) {
            setPlaylistEditedOffline(false);
            sendFlexEvent("cloudAndOfflinePlaylistEdited");
        }
    }

    public synchronized void setPlaylistEditedOffline(final boolean isPlaylistEditedOffline) {
        SharedPreferences sharedPreferences = getSharedPreference(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_PLAYLIST_EDITED_OFFLINE, isPlaylistEditedOffline);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read sees the new value.
        editor.apply();
    }

    private synchronized boolean getPlaylistEditedOffline() {
        SharedPreferences sharedPreferences = getSharedPreference(mContext);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_PLAYLIST_EDITED_OFFLINE, false);
    }

    private void sendFlexEvent(final String eventName) {
        sendFlexEvent(eventName, null, null, null);
    }

    private void sendFlexEvent(final String eventName,
                               final String entityType,
                               final String entityIdType,
                               final String entityId) {
        MetricsLogger.sendEvent(FlexEvent
                .builder(eventName)
                .withFlexStr1(getDeviceId())
                .withFlexStr2(entityType)
                .withFlexStr3(entityIdType)
                .withFlexStr4(entityId)
                .build());
    }

    /**
     * The device id is looked up again for every event rather than cached.
     */
    private String getDeviceId() {
        return AccountCredentialStorage.get(mContext).getDeviceId();
    }

    private SharedPreferences getSharedPreference(Context context) {
        String sharedPreferenceName = "com.amazon.mp3_EditPlaylist";
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_MULTI_PROCESS);
    }
}
