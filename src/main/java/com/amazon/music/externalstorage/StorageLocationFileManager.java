package com.amazon.music.externalstorage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the primary interface for the reading and writing of platform owned and managed files on internal and external storage. This class
 * manages the return of Files that correspond to location (e.g SDCARD) and visibility (e.g private and public) that client applications should use to
 * read and write their application specific files.
 *
 * This class will abstract the business of
 *  - Is external storage supported
 *  - Can external be writen to
 *
 *
 * This class has a factory method responsible for constructing the necessary abstractions to create an instance of this class.
 */
public class StorageLocationFileManager {
    private static final Logger LOG = LoggerFactory.getLogger(StorageLocationFileManager.class);

    private final Context context;
    private final StorageConfigurationProvider storageConfigurationProvider;
    private final String mediaType;
    private final StorageLocationPreference storageLocationPreference;
    private final StorageStateProvider mediaStateProvider;

    /**
     * When true, secondary storage is SecondaryStorageDirectory2P regardless of the storage
     * configuration.
     */
    private final boolean secondPartyApplication;

    /**
     * This enum represents the different external storage configuration that exist.
     */
    public enum StorageConfiguration {

        /**
         * Both public and private files can be created on the external volume
         */
        EXTERNAL_PUBLIC_SUPPORTED,

        /**
         * The public media directories of the external volume can't be used; public and private files are kept under the
         * application's files directory on that volume.
         */
        EXTERNAL_PUBLIC_NOT_SUPPORTED,

        /**
         * Device doesn't have external storage.
         */
        EXTERNAL_STORAGE_NOT_SUPPORTED
    }

    /**
     * This enum represents the public or private visibility that a particular file an exist under
     */
    public enum Visibility {
        /**
         * Content the user can interact with outside the scope of the application.
         */
        PUBLIC,

        /**
         * Content the user can NOT interact with outside the scope of the application.
         */
        PRIVATE,
    }

    /**
     * Factory method for the creation of this class.
     * @param context               an application context
     * @param storageConfigurationProvider provides the external storage configuration
     * @param mediaType             the media type for which this object will be used
     */
    public static StorageLocationFileManager create(final Context context, final StorageConfigurationProvider storageConfigurationProvider,
                                                    final String mediaType) {

        return new StorageLocationFileManager.Builder()
            .withContext(context)
            .withMediaType(mediaType)
            .withStorageLocationPreference(new StorageLocationPreference(context))
            .withStorageStateProvider(new StorageStateProvider(context))
                .withStorageConfigurationProvider(storageConfigurationProvider)
                .build();
    }

    @Deprecated
    public static StorageLocationFileManager create(final Context context, final String mediaType) {
        // DeviceStorageConfiguration probes the card by creating and deleting test directories the
        // first time the configuration is requested.
        return create(context, new DeviceStorageConfiguration(context, mediaType), mediaType);
    }

    /**
     * Constructor
     * @param context               an application context
     * @param storageConfigurationProvider provides the external storage configuration
     * @param mediaType             the media type for which this object will be used
     * @param storageLocationPreference an object that contains the preferred storage location
     * @param mediaStateProvider    an object that represents the state of the non-primary storage location
     * @param secondPartyApplication whether the second party secondary storage directory is used
     */
    private StorageLocationFileManager(final Context context, final StorageConfigurationProvider storageConfigurationProvider, final String mediaType,
                                       final StorageLocationPreference storageLocationPreference,
                                       final StorageStateProvider mediaStateProvider,
                                       final boolean secondPartyApplication) {
        this.context = context;
        this.secondPartyApplication = secondPartyApplication;
        this.mediaType = mediaType;
        this.storageLocationPreference = storageLocationPreference;
        this.mediaStateProvider = mediaStateProvider;
        this.storageConfigurationProvider = storageConfigurationProvider;
    }

    /**
     * Returns the preferred storage directory given the object's supported external storage configuration.
     * <p/>
     * Note that this method can potentially call external APIs that perform file I/O so this method should only be called on a worker thread.
     *
     * @param visibility Returns the directory that has the passed in visibility.
     * @return the preferred directory, or the primary storage directory if the preferred one is unavailable
     */
    public File getPreferredStorageDirectory(final Visibility visibility) {
        File directory = null;
        // Only the two storage-unavailable exceptions fall back to primary storage.
        // IllegalArgumentException from an unhandled location still reaches the caller.
        final StorageLocation preferredLocation = storageLocationPreference.getPreferredStorageLocation();

        try {
            directory = getStorageDirectory(preferredLocation, visibility);
        } catch (ExternalStorageNotSupportedException | FileNotFoundException error) {
            // PrimaryStorageDirectory.getDirectory declares no checked exception here, so the
            // fallback itself cannot raise one.
            directory = new PrimaryStorageDirectory(context, mediaType).getDirectory(visibility);
        }

        LOG.debug("getPreferredStorageDirectory() {}", directory);
        return directory;
    }

    /**
     * Gets the directory for the given location and visibility
     *
     * Note that this method can potentially call external APIs that perform file I/O so this method should only be called on a worker thread.
     *
     * @param location Either the sdcard or device storage.
     * @param visibility Either public or private visibility.
     * @return the directory for the location and visibility
     * @throws ExternalStorageNotSupportedException If external storage is not supported and the caller is asking for an external storage location.
     */
    public File getStorageDirectory(final StorageLocation location, final Visibility visibility) throws ExternalStorageNotSupportedException,
            IllegalArgumentException, FileNotFoundException {
        StorageDirectory storageDirectory;
        // Which physical volume a location means depends on emulation. If primary external storage
        // is emulated (built in), DEVICE is primary and SDCARD the secondary volume. If it is not
        // emulated, the primary volume is the card itself, so SDCARD is primary and DEVICE maps to
        // the secondary volume.
        boolean isStorageEmulated = Environment.isExternalStorageEmulated();

        switch (location) {
            case DEVICE:
                storageDirectory = isStorageEmulated ? new PrimaryStorageDirectory(context, mediaType) : getSecondaryStorage();
                break;
            case SDCARD:
                storageDirectory = isStorageEmulated ? getSecondaryStorage() : new PrimaryStorageDirectory(context, mediaType);
                break;
            default:
                // A null location fails with NullPointerException at the switch, not here.
                throw new IllegalArgumentException(String.format("Unknown StorageLocation: %s and Visibility: %s types passed in.",
                        location.name(), visibility.name()));
        }

        // For secondary storage this call may create the directory as a side effect.
        File result = storageDirectory.getDirectory(visibility);
        LOG.debug("getStorageDirectory(): {}, {},  {}", location, visibility, result);
        return result;
    }

    /**
     * Checks the state of the volume holding the directory, not permissions on the directory
     * itself. A null directory gives false, and so does MEDIA_MOUNTED_READ_ONLY, since only
     * MEDIA_MOUNTED counts.
     */
    public boolean isStorageLocationWritable(final File preferredStorageDirectory) {
        boolean isMounted = false;

        if (preferredStorageDirectory == null) {
            return isMounted;
        }

        try {
            isMounted = Environment.MEDIA_MOUNTED.equals(getStorageState(preferredStorageDirectory));
            LOG.debug("isStorageLocationWritable() {}, {}", preferredStorageDirectory, isMounted);
        } catch (ExternalStorageNotSupportedException e) {
            // This occurs if the device doesn't have an external storage at all
        }

        return isMounted;
    }

    private String getStorageState(File location) throws ExternalStorageNotSupportedException {
        // The File overload of getExternalStorageState needs API 21.
        final String state = Environment.getExternalStorageState(location);
        LOG.debug("getStorageState() {}, {}", location, state);
        return state;
    }

    /**
     * State represents what is wrong with storage when the media directory is not found on device or external storage. For example, if storage is
     * removed or is just simply not found.
     *
     * @param location either device or sdcard
     * @return the state of this storage location.
     */
    public StorageState getStorageLocationState(StorageLocation location) throws ExternalStorageNotSupportedException {
        // The location that is currently primary is always reported mounted. Other locations are
        // re-probed on each call.
        return mediaStateProvider.getStorageLocationState(location, mediaType);
    }

    /**
     * Returns the number of free bytes for this directory
     *
     * @param location The location for which to get the available number of bytes.
     * @return the free space of the public directory at this location
     */
    public long getAvailableBytesAtStorageLocation(StorageLocation location) throws ExternalStorageNotSupportedException, FileNotFoundException {
        // Free space is measured on the PUBLIC directory, which may be created by this lookup.
        // File.getFreeSpace returns 0 when the path names no partition.
        final File directory = getStorageDirectory(location, Visibility.PUBLIC);
        long result = directory.getFreeSpace();
        LOG.debug("getAvailableBytesAtStorageLocation() {}, {}", location, result);
        return result;
    }

    /**
     * Returns the storage configuration reported by the configuration provider.
     */
    public StorageConfiguration getStorageConfiguration() {
        return storageConfigurationProvider.getStorageConfiguration();
    }

    private StorageDirectory getSecondaryStorage() throws IllegalArgumentException, ExternalStorageNotSupportedException {
        final StorageConfiguration storageConfiguration = getStorageConfiguration();
        return getSecondaryStorage(storageConfiguration);
    }

    private StorageDirectory getSecondaryStorage(final StorageConfiguration storageConfiguration) throws IllegalArgumentException,
            ExternalStorageNotSupportedException {
        // The storage configuration is only consulted when secondPartyApplication is false.
        return secondPartyApplication ? new SecondaryStorageDirectory2P(context, mediaType) : getDefaultSecondaryStorage(storageConfiguration);
    }

    private StorageDirectory getDefaultSecondaryStorage(final StorageConfiguration storageConfiguration) throws IllegalArgumentException,
            ExternalStorageNotSupportedException {
        StorageDirectory directory = null;
        // A null configuration throws NullPointerException at the switch.
        // EXTERNAL_STORAGE_NOT_SUPPORTED throws, so getPreferredStorageDirectory falls back to
        // primary storage.
        switch (storageConfiguration) {
            case EXTERNAL_PUBLIC_SUPPORTED:
                directory = new PublicSupportedSecondaryStorageDirectory(context, mediaType);
                break;
            case EXTERNAL_PUBLIC_NOT_SUPPORTED:
                directory = new PublicNotSupportedSecondaryStorageDirectory(context, mediaType);
                break;
            case EXTERNAL_STORAGE_NOT_SUPPORTED:
                throw new ExternalStorageNotSupportedException();
            default:
                throw new IllegalArgumentException(String.format("Unknown StorageConfiguration: %s", storageConfiguration.name()));
        }

        return directory;
    }

    /**
     * No field is validated and unset fields reach the instance as null. Preference, state
     * provider and configuration provider are each needed by the methods that use them.
     */
    public static class Builder {
        private Context context;
        private String mediaType;
        private StorageLocationPreference storageLocationPreference;
        private StorageStateProvider mediaStateProvider;
        private boolean secondPartyApplication;
        private StorageConfigurationProvider storageConfigurationProvider;


        public Builder withContext(final Context context) {
            this.context = context;

            return this;
        }

        public Builder withMediaType(final String mediaType) {
            this.mediaType = mediaType;

            return this;
        }

        public Builder withStorageLocationPreference(final StorageLocationPreference storageLocationPreference) {
            this.storageLocationPreference = storageLocationPreference;

            return this;
        }

        public Builder withStorageStateProvider(final StorageStateProvider mediaStateProvider) {
            this.mediaStateProvider = mediaStateProvider;

            return this;
        }

        public Builder withStorageConfigurationProvider(final StorageConfigurationProvider storageConfigurationProvider) {
            this.storageConfigurationProvider = storageConfigurationProvider;

            return this;
        }

        public StorageLocationFileManager build() {
            // secondPartyApplication keeps its default of false, as no with-method sets it.
            return new StorageLocationFileManager(context, storageConfigurationProvider, mediaType, storageLocationPreference, mediaStateProvider, secondPartyApplication);
        }
    }

}
