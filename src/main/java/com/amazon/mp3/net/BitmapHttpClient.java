package com.amazon.mp3.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The BitmapHttpClient is an AbstractHttpClient implementation that processes some http data
 * into a bitmap.
 */
public class BitmapHttpClient extends AbstractHttpClient<Bitmap> {
    private final static String LOGTAG = "BitmapHttpClient";
    private Bitmap mResult;
    private BitmapFactory.Options mOptions;

    // Pre-createe a single options object to set the default config
    // and save some memory by turning off dithering.
    private static final BitmapFactory.Options sOptions = new BitmapFactory.Options();
    static {
        // Evaluated once at class load, so a later change of the feature flag does not apply.
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888: 1000x1000 is about 2 MB instead
        // of 4 MB.
        sOptions.inPreferredConfig = Feature.higher_quality_images.isEnabled() ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        sOptions.inDither = false;
    }

    public static Bitmap bitmapFromUrl(final String url) {
        return bitmapFromUrl(url, null);
    }

    public static Bitmap bitmapFromUrl(final String url, BitmapFactory.Options options) {
        // Returns null without any request. Callers get the same null for every failure below.
        if(AmazonApplication.getCapabilities().isMemoryConstrainted() && SyncService.isRunning()) {
            // Avoid expensive memory operation.
            return null;
        }

        final BitmapHttpClient client = new BitmapHttpClient();
        client.mOptions = options;
        try {
            // 10 * 1000 ms is 10 seconds, applied separately to connect and read.
            client.execute(HttpRequestBuilder.fromUri(Uri.parse(url))
                    .setConnectionTimeout(10 * 1000)
                    .setReadTimeout(10 * 1000));
            return client.getResult();
        } catch (Exception ex) {
                // Every failure ends here, including InvalidResultException when decoding produced
                // no bitmap.
                Log.error(LOGTAG, "Unable to load bitmap at: %s", url);
        }

        return null;
    }

    public BitmapHttpClient() {
    }

    /**
     * Gets the result object associated with the http request.
     *
     * @return The result created by the request. If multiple requests have been processed, this
     * is the result of the last one.
     */
    @Override
    public Bitmap getResult()
            throws IncompleteResultException, InvalidResultException {
        // Null when decoding failed, the body came up short, or no request has filled it.
        if (mResult == null) {
            throw new InvalidResultException();
        }
        return mResult;
    }

    @Override
    protected void onDataReceived(byte[] buffer, int length) throws HttpClientException {
        // Never reached, since wantsRawResponse returns true and the base class then skips chunked
        // reads.
        throw new RuntimeException("FastBitmapHttpClient.onDataReceived: should never be callled");
    }

    @Override
    protected boolean onProcessRawResponse(final HttpURLConnection connection,
                                           final InputStream stream)
                                            throws HttpClientException {
        try {
            final int length = connection.getContentLength();
            // getContentLength returns -1 when the length is unknown, which takes the
            // stream-decoding branch.
            if (length > 0) {
                byte[] data = new byte[length];

                // Read the full body before decoding
                int total = 0;
                // read may return fewer bytes than asked, so this loops until the declared length
                // or end of stream.
                while (total < length) {
                    int readed = stream.read(data, total, (length - total));
                    if (readed == -1) {
                        break;
                    }
                    total += readed;
                }
                // A short body skips decoding and leaves mResult as it was.
                if (total == length) {
                    mResult = BitmapFactory.decodeByteArray(data, 0, total,
                            mOptions == null ? sOptions : mOptions);
                }
            } else {
                // Decode a stream.
                mResult = BitmapFactory.decodeStream(stream, null,
                        mOptions == null ? sOptions : mOptions);
            }
        } catch (IOException e) {
            connection.disconnect();
            throw new IncompleteResultException(e);
        }
        // Returning true makes the base class disconnect after decoding.
        return true;
    }

    @Override
    protected boolean wantsRawResponse() {
        return true;
    }
}
