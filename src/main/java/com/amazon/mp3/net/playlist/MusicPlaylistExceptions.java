/*
 * Maps error type strings returned by the playlist service to typed Java exceptions. A static
 * table ties each fully qualified type string to a subclass of PlaylistServiceException.
 * getMappedException looks up the string, creates an instance of the mapped class by reflection
 * and sets the service's error message on it. Every mapped subclass is empty and relies on the
 * base class's no-argument constructor for that reflective creation.
 */
package com.amazon.mp3.net.playlist;

import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MusicPlaylistExceptions {

    /**
     * Keys are the service package name, a '#', then the type name; a lookup succeeds only on an
     * exact string match.
     */
    private static final Map<String, Class<? extends PlaylistServiceException>> EXCEPTION_TYPE_MAP =
            new HashMap<String, Class<? extends PlaylistServiceException>> ();

    static {
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#AccountNotFoundException",
                AccountNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#TrackIdNotFoundException",
                TrackIdNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#EntryIdNotFoundException",
                EntryIdNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#InvalidCheckpointException",
                InvalidCheckpointException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#ExpiredPageTokenException",
                ExpiredPageTokenException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#InvalidPageTokenException",
                InvalidPageTokenException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PlaylistFullException",
                PlaylistFullException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PlaylistNotFoundException",
                PlaylistNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PlaylistVersionException",
                PlaylistVersionException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#TooManyPlaylistsException",
                TooManyPlaylistsException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PermissionsException",
                PermissionsException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PrimeTrackRestrictionsViolatedException",
                PrimeTrackRestrictionsViolatedException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#DependencyException",
                DependencyException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#HiddenProfileException",
                HiddenProfileException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#TitleModerationDenialException",
                TitleModerationDenialException.class);

        //error handling
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PlaylistFilteredException",
                PlaylistFilteredException.class);
        // The service names this type with an "Error" suffix, but it maps to a class ending in
        // "Exception", so the key cannot be derived from the class name.
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#AccessDeniedError",
                AccessDeniedException.class);
        EXCEPTION_TYPE_MAP.put("com.amazon.musicplaylist.model#PlaylistSuppressedError",
                PlaylistSuppressedException.class);
    }

    /**
     * Returns null for a null or unknown type, so callers must handle the unmapped case
     * themselves.
     */
    public static PlaylistServiceException getMappedException (String pType, String pErrorMessage) {

        Class<? extends PlaylistServiceException> clazz = EXCEPTION_TYPE_MAP.get(pType);

        PlaylistServiceException retVal = null;

        if (clazz != null) {
            try {
                // Reflection needs an accessible no-argument constructor; if creation fails, the
                // catch below falls back to the base class, which holds the type string as its
                // message.
                retVal = clazz.newInstance();
                retVal.setServiceErrorMessage(pErrorMessage);
            } catch (Exception ex) {
                Log.error("MusicPlaylistExceptions", "Unable to instantiate mapped PlaylistServiceException", ex);
                retVal = new PlaylistServiceException(pType, pErrorMessage);
            }
        }

        return retVal;
    }

    /**
     * Each empty subclass exists only so callers can catch a specific error type; adding a
     * constructor that takes arguments without keeping a no-argument one would break reflective
     * creation.
     */
    public static class AccessDeniedException extends PlaylistServiceException {

    }

    public static class PlaylistSuppressedException extends PlaylistServiceException {

    }

    public static class PlaylistFilteredException extends PlaylistServiceException {

    }

    public static class TitleModerationDenialException extends PlaylistServiceException {

    }

    public static class HiddenProfileException extends PlaylistServiceException {

    }

    public static class DependencyException extends PlaylistServiceException {

    }

    public static class PrimeTrackRestrictionsViolatedException extends PlaylistServiceException {

    }

    public static class PermissionsException extends PlaylistServiceException {

    }

    public static class TooManyPlaylistsException extends PlaylistServiceException {

    }

    public static class PlaylistVersionException extends PlaylistServiceException {

    }

    public static class PlaylistNotFoundException extends PlaylistServiceException {

    }

    public static class PlaylistFullException extends PlaylistServiceException {

    }

    public static class InvalidPageTokenException extends PlaylistServiceException {

    }

    public static class ExpiredPageTokenException extends PlaylistServiceException {

    }

    public static class InvalidCheckpointException extends PlaylistServiceException {

    }

    public static class EntryIdNotFoundException extends PlaylistServiceException {

    }

    public static class TrackIdNotFoundException extends PlaylistServiceException {

    }

    public static class AccountNotFoundException extends PlaylistServiceException {

    }

    /**
     * Base class for all mapped errors; the service's error text is kept in a field of its own,
     * apart from the ServiceException message.
     */
    public static class PlaylistServiceException extends ServiceException {
        private String mServiceErrorMessage;

        /**
         * Used by the reflective path, which leaves the superclass message unset and supplies the
         * error text afterward through the setter.
         */
        public PlaylistServiceException(){
            mServiceErrorMessage = null;
        }

        public void setServiceErrorMessage(String pServiceErrorMessage) {
            mServiceErrorMessage = pServiceErrorMessage;
        }

        /**
         * Used by the fallback path: the type string becomes the ServiceException message and the
         * error text is stored in the field.
         */
        public PlaylistServiceException(String pType, String pErrorMessage) {
            super(pType);
            mServiceErrorMessage = pErrorMessage;
        }

    }

}
