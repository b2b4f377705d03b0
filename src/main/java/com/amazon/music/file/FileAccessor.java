/*
 * Resolves a configured path to a File, creating any missing parent directories on every lookup,
 * and deletes that file. Subclasses reach the file through getFile, so the directories exist
 * before any stream is opened.
 */
package com.amazon.music.file;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileAccessor {
    /**
     * Set once in the constructor and never null, because a null config is rejected there.
     */
    private FileAccessorConfig mConfig;

    public FileAccessor(FileAccessorConfig config) {
        if(config == null) {
            throw new IllegalArgumentException("Config must not be null");
        }
        mConfig = config;
    }

    public boolean deleteFile() throws IOException {
        return deleteFile(mConfig);
    }

    private boolean deleteFile(final FileAccessorConfig config) throws IOException {
        File file = getFile(config);
        return deleteFile(file);
    }

    private boolean deleteFile(final File file) {
        // An absent file counts as deleted, so repeated calls return true; false only comes from
        // File.delete failing.
        if(!file.exists()) return true;
        return file.delete();
    }

    public File getFile() throws IOException {
        return getFile(mConfig);
    }

    // Returns the configured file, creating its parent directories if the file does not exist yet.
    private File getFile(final FileAccessorConfig config) throws IOException {
        File file = new File(config.getFilePath());
        createPathIfNecessary(file);
        return file;
    }

    private void createPathIfNecessary(final File file) {
        if (!file.exists()) {
            File parent = file.getParentFile();
            mkdirs(parent);
        }

    }

    private void mkdirs(final File file) {
        // A null parent, as for a bare file name with no directory part, needs nothing created; a
        // failed mkdirs surfaces as an unchecked exception, not an IOException.
        if(file != null && !file.exists() && !file.mkdirs()) {
            throw new RuntimeException(String.format(Locale.US, "Unable to execute mkdirs for %s",
                    file.getAbsolutePath()));
        }
    }

}
