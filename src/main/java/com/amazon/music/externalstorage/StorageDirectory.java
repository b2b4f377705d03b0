package com.amazon.music.externalstorage;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A storage volume's directory for media files, by visibility.
 */
interface StorageDirectory {
    /**
     * @throws FileNotFoundException when the volume is not available
     */
    File getDirectory(StorageLocationFileManager.Visibility visibility) throws FileNotFoundException;
}
