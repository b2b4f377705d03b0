/*
 * Stores one JSON response per cache entry as a file under the app's cache directory. init must
 * run first to set the root directory. getFile derives each file name from the entry's prefix and
 * key, write overwrites that file with the given text, and read parses its first line into a
 * Response. Deleting by prefix and deleting everything remove files that no current key points to.
 */
package com.amazon.podcast.caches.diskcache;

import ZalleDor.v1_0.Response;

import android.content.Context;

import com.amazon.podcast.mappers.Mappers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum PodcastDiskCache {
    INSTANCE;

    private static final String TAG = "PodcastDiskCache";
    private static final String CACHE_DIR = "podcast_cache";
    private File rootDirectory;

    private static final Logger logger = LoggerFactory.getLogger(TAG);

    public void init(Context context) {
        // Until this runs, rootDirectory is null, and the delete helpers return early.
        rootDirectory = new File(context.getCacheDir(), CACHE_DIR);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
    }
    public void write(DiskCacheEntry cacheEntry, String content) {
        try {
            File cacheFile = getFile(cacheEntry);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // FileWriter without append replaces any earlier content.
            try (FileWriter writer = new FileWriter(cacheFile)) {
                writer.write(content);
            }
        } catch (IOException e) {
            // IO failures are logged and swallowed; write has no result to report.
            logger.error("Error writing to file: {}", e.getMessage());
        }
    }

    public Response read(DiskCacheEntry cacheEntry) {
        File cacheFile = getFile(cacheEntry);
        if (!cacheFile.exists()) {
            // Delete all the caches with same key prefix.
            deleteCacheEntry(cacheEntry);
            return null;
        }
        try (FileReader fileReader = new FileReader(cacheFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            // Only the first line is read, so the stored JSON must sit on a single line.
            String jsonInfoStr = bufferedReader.readLine();
            if (jsonInfoStr == null) {
                return null;
            }
            return Mappers.mapper().readValue(jsonInfoStr, Response.class);
        } catch (IOException e) {
            logger.error("Error processing cache file", e);
            return null;
        }
    }

    public void clear() {
        deleteAllCache();
    }

    private void deleteAllCache() {
        if (rootDirectory == null) {
            return;
        }
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    // unable to delete the file.
                    logger.error("Error deleting cache file {}", file.getName());
                }
            }
        }
    }

    private void deleteCacheEntry(DiskCacheEntry cacheEntry) {
        if (rootDirectory == null) {
            return;
        }
        String listFilePrefix = cacheEntry.getKeyPrefix();
        File[] files = rootDirectory.listFiles((dir, name) -> name.contains(listFilePrefix));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getFile(DiskCacheEntry cacheEntry) {
        String outputFileName = getFilenameForKey(cacheEntry.getCacheKeyString(), cacheEntry.getKeyPrefix());
        return new File(rootDirectory, outputFileName);
    }

    private String getFilenameForKey(String key, String prefix) {
        // The key is split in half and each half's String hash is appended, e.g. key "abcd" with
        // prefix "home-cache" gives "home-cache" + 3105 + 3169 = "home-cache31053169"; a negative
        // hash keeps its minus sign.
        int shellLength = key.length() / 2;
        StringBuilder outputFileNameBuilder = new StringBuilder();
        outputFileNameBuilder.append(prefix)
                .append(key.substring(0, shellLength).hashCode())
                .append(key.substring(shellLength).hashCode());
        return outputFileNameBuilder.toString();
    }


}
