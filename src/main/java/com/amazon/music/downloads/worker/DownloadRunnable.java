/*
 * Downloads one item's URL into a ".part" file next to its destination on a pool thread, resuming
 * from the partial file's length with an HTTP Range request and renaming the part file to the
 * destination once the byte count matches the expected size. run checks the shared
 * DownloadableItem's pause and cancel flags, download opens the connection, handleResponse
 * branches on the status code, and saveBytesToFile streams the body while polling those flags
 * between reads. Connection and read failures go to handleReconnection, which lets the retry
 * policy wait and then calls download again on the same thread instead of returning. Failures
 * clear the item's processing flag and report a reason through the listener.
 */
package com.amazon.music.downloads.worker;

import android.os.StatFs;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DownloadRunnable implements Runnable {
    public static final String TAG = DownloadRunnable.class.getSimpleName();
    Logger LOG = LoggerFactory.getLogger(TAG);

    private final String mId;
    private final DownloadableItem mDownloadableItem;
    private final DownloadEventListener mEventListener;
    /**
     * Partial file written during the transfer; its length is the resume offset, and it becomes
     * the destination file only when the download is complete.
     */
    private final File mDownloadFile;
    private final Configuration mConfiguration;
    /**
     * One policy instance per runnable, taken from the configured provider when there is one,
     * otherwise a linear backoff policy.
     */
    private final NetworkRetryPolicy mNetworkRetryPolicy;

    public DownloadRunnable(Configuration configuration, String id, DownloadableItem input,
                            DownloadEventListener eventListener) {
        Configuration.NetworkRetryPolicyProvider provider = configuration.getNetworkRetryPolicyProvider();
        if (provider != null) {
            mNetworkRetryPolicy = provider.createNewInstance();
        } else {
            mNetworkRetryPolicy = new LinearBackoffNetworkRetryPolicy();
        }
        mConfiguration = configuration;
        mId = id;
        mDownloadableItem = input;
        mEventListener = eventListener;
        // For example, a destination of /music/a.mp3 is written as /music/a.mp3.part until the
        // rename.
        mDownloadFile = new File(input.getDestinationURI() + ".part");
    }

    @Override
    public void run() {
        // Processing is set and queued cleared before the flag check, so a Downloader.resume
        // during the run sees the item as running and does not enqueue a second runnable for it.
        mDownloadableItem.setIsProcessing(true);
        mDownloadableItem.setIsQueued(false);
        // Paused or canceled while waiting in the pool: exit without touching the network or
        // sending an event.
        if (mDownloadableItem.isPaused() || mDownloadableItem.isCanceled()) {
            mDownloadableItem.setIsProcessing(false);
            return;
        }
        download();
    }

    /**
     * Starts or resumes the download request on the current thread
     */
    private void download() {
        try {
            // File.length returns 0 when the part file does not exist, so a fresh download sends
            // no Range header.
            final long existingFileLength = mDownloadFile.length();

            // resume from the bytes already written to the partial file, if any
            HttpURLConnection connection = setUpUrlConnection(existingFileLength);

            // Combines the configured app version with the platform's http.agent system property.
            connection.setRequestProperty("User-Agent", "AmazonMusic/" + mConfiguration.getAppVersion() + " " + System.getProperty("http.agent"));

            connection.connect();
            handleResponse(connection, existingFileLength);
        } catch (MalformedURLException e) {
            mDownloadableItem.setIsProcessing(false);
            mEventListener.onError(mId, ErrorReason.BAD_URL);
        } catch (IOException e) {
            // Failures opening or connecting the socket are handed to the retry policy.
            handleReconnection();
        }
    }

    /**
     * Setup the url connection with the connect timeout and, if needed, the range header
     */
    private HttpURLConnection setUpUrlConnection(long existingFileLength) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(mDownloadableItem.getDownloadURL()).openConnection());
        connection.setConnectTimeout(mConfiguration.getConnectionTimeout());
        if (existingFileLength > 0) {
            // For example, 1048576 bytes already on disk gives "bytes=1048576-", asking for the
            // rest of the file.
            connection.setRequestProperty("Range", "bytes=" + existingFileLength + "-");
        }
        return connection;
    }

    private void handleResponse(HttpURLConnection connection, long existingFileLength) {
        int responseCode;
        try {
            // getResponseCode can throw when the response cannot be read, so it is kept out of the
            // switch.
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            // Let the retry policy handle a failing response instead of crashing
            LOG.error("Error with download response", e);
            connection.disconnect();
            handleReconnection();
            return;
        }
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                // 200 means the server sent the whole body, so offset 0 makes saveBytesToFile
                // truncate any partial data instead of appending.
                saveBytesToFile(connection, 0);
                break;
            case HttpURLConnection.HTTP_PARTIAL:
                // if the server supports partial download responses
                String savedEtag = mDownloadableItem.getEtag();
                String currentEtag = connection.getHeaderField("ETag");
                // The saved ETag comes from an earlier response stored on this item in
                // saveBytesToFile; if none was stored, partial data is never appended.
                if (savedEtag != null && savedEtag.equals(currentEtag)) {
                    saveBytesToFile(connection, existingFileLength);
                } else {
                    /*
                     * The etag is missing or has changed, so the partial file can't be trusted:
                     * delete it and download the file again from the start.
                     */
                    connection.disconnect();
                    try {
                        // After the delete the part file has length 0, so the recursive download
                        // sends no Range header and starts from byte 0; a failed delete ends with
                        // a disk error.
                        if (mDownloadFile.delete()) {
                            download();
                        } else {
                            LOG.error("could not delete the file before re-downloading");
                            mDownloadableItem.setIsProcessing(false);
                            mEventListener.onError(mId, ErrorReason.CANNOT_WRITE_TO_DISK);
                        }
                    } catch (SecurityException e) {
                        LOG.error("Error with partial download: {}", e.getLocalizedMessage(), e);
                        mDownloadableItem.setIsProcessing(false);
                        mEventListener.onError(mId, ErrorReason.CANNOT_WRITE_TO_DISK);
                    }
                }
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                connection.disconnect();
                mDownloadableItem.setIsProcessing(false);
                mEventListener.onError(mId, ErrorReason.CONTENT_NOT_FOUND);
                break;
            // Range not satisfiable: the partial file is already complete
            case 416:
                connection.disconnect();
                // Reports the part file as fully downloaded, e.g. 5000 of 5000 bytes, before
                // renaming it.
                mEventListener.onProgress(mId, existingFileLength, existingFileLength);
                mDownloadableItem.setIsProcessing(false);
                if (removePartialExtensionOnDownloadComplete()) {
                    mEventListener.onDownloaded(mId);
                } else {
                    LOG.error("Could not remove partial extension");
                    mEventListener.onError(mId, ErrorReason.CANNOT_WRITE_TO_DISK);
                }
                break;
            default:
                connection.disconnect();
                mDownloadableItem.setIsProcessing(false);
                // The status code is passed along with the reason so listeners can tell which
                // server response ended the download.
                mEventListener.onError(mId, ErrorReason.SERVER_ERROR, responseCode);
                break;
        }
    }

    private void saveBytesToFile(HttpURLConnection connection, long existingFileLength) {
        // Save the download
        long contentLength = connection.getContentLength();
        // For a 206 the content length is the remaining bytes, so 1000 bytes on disk plus 4000
        // remaining gives a total of 5000.
        long totalSize = existingFileLength + contentLength;
        mDownloadableItem.setFileSizeInBytes(totalSize);
        mDownloadableItem.setBytesDownloaded(existingFileLength);
        // Stored so the next resume can compare it with the ETag of a 206 response.
        mDownloadableItem.setEtag(connection.getHeaderField("ETag"));

        // The class-wide lock keeps runnables on other pool threads from creating the same
        // directory tree at the same time.
        synchronized (DownloadRunnable.class) {
            File parent = mDownloadFile.getParentFile();
            if (!parent.exists()) {
                try {
                    FileUtil.mkdirs(parent);
                } catch (IOException e) {
                    connection.disconnect();
                    LOG.error("Could not download to {}", mDownloadFile, e);
                    logWritePermission();
                    mDownloadableItem.setIsProcessing(false);
                    mEventListener.onError(mId, ErrorReason.CANNOT_WRITE_TO_DISK);
                    return;
                }
            }
        }

        // If the disk is full, send notification and stop downloading
        if (!hasDiskSpace(contentLength)) {
            connection.disconnect();
            mDownloadableItem.setIsProcessing(false);
            mEventListener.onError(mId, ErrorReason.DISK_OUT_OF_SPACE);
            return;
        }

        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            LOG.error("Failed to open input stream for download", e);
            connection.disconnect();
            handleReconnection();
            return;
        }

        // Data is copied in 4 KiB chunks.
        byte[] bytes = new byte[4096];
        OutputStream os = null;
        // Asked after each chunk, with the running byte count, whether a progress event should be
        // sent.
        ProgressUpdatePolicy progressUpdatePolicy = new ProgressUpdatePolicy(totalSize, 0.1f);

        try {
            // Appends when resuming so new bytes follow the existing data; otherwise truncates the
            // file.
            os = new BufferedOutputStream(new FileOutputStream(mDownloadFile, existingFileLength > 0));

            // Report the starting progress unless the download is paused or canceled
            if (!mDownloadableItem.isPaused() && !mDownloadableItem.isCanceled()) {
                mEventListener.onProgress(mId, mDownloadableItem.getBytesDownloaded(),
                        mDownloadableItem.getFileSizeInBytes());
            }
            // The flags are checked once per chunk, so a pause or cancel takes effect after the
            // current read returns.
            while (!mDownloadableItem.isPaused() && !mDownloadableItem.isCanceled()) {
                // Returns -1 at end of stream; on a read failure fillBuffer has already closed the
                // streams and run the retry, and it throws to skip the rest of this attempt.
                int read = fillBuffer(inputStream, bytes, os, connection);
                if (read == -1) {
                    break;
                }

                os.write(bytes, 0, read);
                // The count started at the resume offset, so it covers the whole file: 1000 on
                // disk plus a 4096-byte read gives 5096.
                long bytesDownloaded = mDownloadableItem.getBytesDownloaded() + read;
                mDownloadableItem.setBytesDownloaded(bytesDownloaded);
                if (progressUpdatePolicy.shouldUpdate(bytesDownloaded)) {
                    mEventListener.onProgress(mId, mDownloadableItem.getBytesDownloaded(),
                            mDownloadableItem.getFileSizeInBytes());
                }
            }
            // If the download has been canceled, it's processing finishes. We also need to delete the downloaded
            // part files.
            if (mDownloadableItem.isCanceled() || mDownloadableItem.isPaused()) {
                mDownloadableItem.setIsProcessing(false);
            }

            // If the delete of a canceled part file fails, control falls through to the completion
            // check below.
            if (mDownloadableItem.isCanceled() && mDownloadFile.delete()) {
                LOG.info("Deleted canceled download request at {}", mDownloadFile.getAbsolutePath());
            } else {
                // The download can be paused or stopped in the case of a network failure, so we verify that
                // if the final byte downloaded is the size of the expected file
                final long fileSize = mDownloadableItem.getFileSizeInBytes();
                // The positive-size check keeps a zero total from counting as a finished download.
                if (fileSize == mDownloadableItem.getBytesDownloaded() && fileSize > 0) {
                    mDownloadableItem.setIsProcessing(false);
                    if (removePartialExtensionOnDownloadComplete()) {
                        mEventListener.onDownloaded(mId);
                    } else {
                        LOG.error("Unable to remove partial extension on download");
                        mEventListener.onError(mId, ErrorReason.CANNOT_WRITE_TO_DISK);
                    }
                } else if (!mDownloadableItem.isPaused() && !mDownloadableItem.isCanceled()) {
                    mDownloadableItem.setIsProcessing(false);
                    mEventListener.onError(mId, ErrorReason.NETWORK);
                }
            }

        } catch (IOException e) {
            LOG.error("Error writing downloaded data: {}", e.getLocalizedMessage(), e);
            mDownloadableItem.setIsProcessing(false);
            mEventListener.onError(mId, ErrorReason.CANNOT_WRITE_TO_DISK);
        } catch (RemoteConnectionException e) {
            // The reconnection has already been handled in fillBuffer
        } finally {
            // Runs on every path, including the reconnection path where fillBuffer has already
            // closed the same resources.
            closeConnection(inputStream, os, connection);
        }
    }

    /**
     * Walks up from the part file's directory to the nearest writable ancestor and logs it, or
     * logs null when no ancestor is writable.
     */
    private void logWritePermission() {
        File lastParent = mDownloadFile.getParentFile();
        while (lastParent != null && !lastParent.canWrite()) {
            lastParent = lastParent.getParentFile();
        }
        LOG.info("Last write directory is {}", lastParent);
    }

    /**
     * Replaces any existing destination file with the part file; returns false and leaves the
     * .part file in place if the delete or the rename fails.
     */
    private boolean removePartialExtensionOnDownloadComplete() {
        File newDestFile = new File(mDownloadableItem.getDestinationURI());
        if (newDestFile.exists()) {
            boolean deleteOldFile = newDestFile.delete();
            if (!deleteOldFile) {
                LOG.info("Could not delete existing file to complete download for request id {}", mId);
                return false;
            }
        }
        boolean renameSuccessful = mDownloadFile.renameTo(newDestFile);
        if (renameSuccessful) {
            LOG.info("Download for request id {} successful", mId);
        } else {
            LOG.info("Could not complete download for request id {}", mId);
        }
        return renameSuccessful;
    }

    private int fillBuffer(InputStream inputStream, byte[] bytes, OutputStream os, HttpURLConnection connection) throws RemoteConnectionException {
        try {
            return inputStream.read(bytes);
        } catch (IOException e) {
            // Closing first flushes the buffered output, so the retry's mDownloadFile.length()
            // counts every byte already written.
            closeConnection(inputStream, os, connection);
            handleReconnection();
            throw new RemoteConnectionException();
        }
    }

    /**
     * Retry after an error using the retry policy
     */
    private void handleReconnection() {
        // The policy waits and returns true when another attempt should be made, and false when
        // retries are used up.
        if (mNetworkRetryPolicy.sleepBeforeRetry(mDownloadFile.length())) {
            // The flags are checked again after the wait because a pause or cancel may have
            // arrived while sleeping.
            if (mDownloadableItem.isPaused() || mDownloadableItem.isCanceled()) {
                mDownloadableItem.setIsProcessing(false);
                return;
            }
            download();
        } else {
            //No network available and we are out of retries
            mDownloadableItem.setIsProcessing(false);
            mEventListener.onError(mId, ErrorReason.NETWORK);
        }
    }

    /**
     * Returns true if there is enough space to download the file.
     */
    private boolean hasDiskSpace(long contentLength) {
        // Free space is read from the file system holding the part file's directory.
        StatFs statFs = new StatFs(mDownloadFile.getParent());
        final long availableBlocks = statFs.getAvailableBlocksLong();
        final long blockSize = statFs.getBlockSizeLong();
        // Four blocks are held back: with 4096-byte blocks and 100 available, 4096 * 96 = 393216
        // bytes count as free; fewer than four available blocks gives a negative value.
        long availableBytes = blockSize * (availableBlocks - 4);
        return availableBytes >= contentLength;
    }

    private void closeConnection(InputStream inputStream, OutputStream out, HttpURLConnection connection) {
        close(inputStream);
        close(out);
        connection.disconnect();
    }

    /**
     * Close failures are ignored so the remaining resources are still released.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
