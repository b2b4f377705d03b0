/*
 * Fetches extra content for a track by resolving the track URI to a luid, then to a content URI,
 * through PlaybackServiceUtil. For DOCUMENT it publishes the target path as the result, then
 * downloads the file there with a DefaultHttpClient unless the file already exists. For VIDEO it
 * publishes the resolved URI as the result. cancel sets a volatile flag and aborts the stored
 * request, and several error paths turn I/O or service failures into RESULT_CANCELED when that
 * flag is set; onFinished deletes the file at mPath after a canceled or failed run.
 */
package com.amazon.mp3.library.job;

import android.net.Uri;
import android.os.Bundle;

import com.amazon.mp3.download.library.DownloadFileUtil;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.dmls.DMLSExceptions;
import com.amazon.mp3.playback.service.PlaybackServiceUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * Job to retrieve deluxe content for the passed in track
 * (a booklet document downloaded to a path, or a video URI)
 */
public class DeluxeContentJob extends Job {
    private static final String TAG = "DeluxeContentJob";
    private DeluxeContentUtil.ContentType mRequestType;
    private Uri mUri;
    private String mPath;
    /**
     * Written by cancel and read by run, so it is volatile; on failure it decides between
     * RESULT_CANCELED and RESULT_ERROR.
     */
    private volatile boolean mJobCancelled = false;
    /**
     * Kept so cancel can abort a request in flight; it stays null until the DOCUMENT branch builds
     * it.
     */
    private volatile HttpGet mRequest;

    public DeluxeContentJob(final DeluxeContentUtil.ContentType type, final Uri uri) {
        mRequestType = type;
        mUri = uri;
    }

    /**
     * Only this constructor sets mPath, which the DOCUMENT branch reads, so DOCUMENT requests need
     * this constructor.
     */
    public DeluxeContentJob(final DeluxeContentUtil.ContentType type, final Uri uri, final String path) {
        mRequestType = type;
        mPath = path;
        mUri = uri;
    }

    @Override
    public int run() {
        Bundle bundle = new Bundle();
        try {
            // The request type goes into the bundle before the switch, and each branch then
            // rewrites the same key with its own constant.
            bundle.putSerializable(DeluxeContentUtil.EXTRA_REQUEST_KEY, mRequestType);
            switch (mRequestType) {
                case DOCUMENT: {
                    bundle.putSerializable(DeluxeContentUtil.EXTRA_REQUEST_KEY, DeluxeContentUtil.ContentType.DOCUMENT);
                    bundle.putString(DeluxeContentUtil.EXTRA_PATH_KEY, mPath);
                    // The result is set before any download, so a caller gets the path even when
                    // the file was already there.
                    setResult(bundle);

                    // An existing file counts as done; its size and content are not checked.
                    File file = new File(mPath);
                    if (file.exists()) {
                        // booklet is already downloaded
                        return Job.RESULT_SUCCESS;
                    }

                    try {
                        String uri = getDeluxeContentUri();
                        if (uri == null) {
                            return Job.RESULT_ERROR;
                        }

                        mRequest = new HttpGet(uri);
                        // Checked after the request exists but before it runs. A cancel that came
                        // earlier found mRequest null and could not abort it, so this check
                        // catches that case.
                        if (mJobCancelled) {
                            return Job.RESULT_CANCELED;
                        }
                        final DefaultHttpClient httpClient = new DefaultHttpClient();
                        try {
                            HttpResponse response = FirebasePerfHttpClient.execute(httpClient, mRequest);
                            FileOutputStream stream = DownloadFileUtil.openOutputStream(mPath,
                                    (int)response.getEntity().getContentLength());
                            try {
                                response.getEntity().writeTo(stream);
                            } catch (IOException e) {
                                Log.warning(TAG, "IOException trying to write downloaded booklet to file");
                                // cancelled is a retry case, failure is not
                                return (mJobCancelled ? Job.RESULT_CANCELED : Job.RESULT_ERROR);
                            } finally {
                                if (stream != null) {
                                    stream.close();
                                }
                            }
                        } finally {
                            // Shuts the connection manager down on every exit from the download,
                            // including early returns and exceptions.
                            httpClient.getConnectionManager().shutdown();
                        }
                    } catch (ClientProtocolException e) {
                        Log.warning(TAG, "ClientProtocolException trying to execute http request to get booklet");
                        return Job.RESULT_ERROR;
                    } catch (IOException e) {
                        Log.warning(TAG, "IOException trying to execute http request to get booklet");
                        // cancelled is a retry case, failure is not
                        return (mJobCancelled ? Job.RESULT_CANCELED : Job.RESULT_ERROR);
                    }
                    break;
                }
                case VIDEO:
                    // Unlike DOCUMENT, VIDEO sets no result until the URI resolves, so a null URI
                    // returns RESULT_ERROR with no result bundle.
                    String uri = getDeluxeContentUri();
                    if (uri == null) {
                        return Job.RESULT_ERROR;
                    }

                    bundle.putSerializable(DeluxeContentUtil.EXTRA_REQUEST_KEY, DeluxeContentUtil.ContentType.VIDEO);
                    bundle.putString(DeluxeContentUtil.EXTRA_URI_KEY, uri);
                    setResult(bundle);
                    break;
                // Any other content type sets no result and still returns RESULT_SUCCESS.
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.error(TAG, "JSONException trying to get URI from luid " + e.getMessage());
            return Job.RESULT_ERROR;
        } catch (AbstractHttpClient.HttpClientException e) {
            Log.error(TAG, "HttpClientException trying to get URI from luid " + e.getMessage());
            return Job.RESULT_ERROR;
        } catch (DMLSExceptions.DMLSException e) {
            Log.error(TAG, "DMLSException trying to get URI from luid " + e.getMessage());
            // cancelled is a retry case, failure is not
            return (mJobCancelled ? Job.RESULT_CANCELED : Job.RESULT_ERROR);
        }

        return Job.RESULT_SUCCESS;
    }

    @Override
    public void cancel() {
        super.cancel();
        // The flag is set before abort, so the IOException that an aborted execute or write raises
        // in run is reported as RESULT_CANCELED.
        mJobCancelled = true;
        if (mRequest != null) {
            mRequest.abort();
        }
    }

    @Override
    protected void onFinished(int result, Bundle data) {
        super.onFinished(result, data);
        // Delete partially downloaded booklets on cancellation or failure
        if ( ((result == Job.RESULT_CANCELED) || (result == Job.RESULT_ERROR))
              && mPath != null) {
            new File(mPath).delete();
        }
    }

    private String getDeluxeContentUri() throws JSONException, AbstractHttpClient.HttpClientException,
            DMLSExceptions.DMLSException {
            // Both lookups can throw the checked exceptions that run catches; the luid taken from
            // the content URI is the only input to the second call.
            String luid = PlaybackServiceUtil.getLuidFromContentUri(mUri);
            return PlaybackServiceUtil.getDeluxeContentUriFromLuid(luid);
    }
}
