/*
 * Downloads a gzip-compressed JSON transcript over HTTP and turns its segments into ScrubSegment
 * objects with their audio signatures. It also exposes a peak height read from the last transcript
 * that downloaded. getScrubSegments drives the flow: getTranscriptJson calls
 * decompressAndGetTranscript, which fetches and inflates the body and stores it in the static
 * transcript field before returning it. getPeakHeight only reads that shared field, so it returns
 * null until a download has succeeded, and afterwards it reflects whichever fetch succeeded last.
 * isTranscriptSupported is a separate gate that combines a feature flag, the device platform and a
 * user setting.
 */
package com.amazon.podcast.transcription;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.scrublib.models.ContentType;
import com.amazon.scrublib.models.ScrubSegment;
import com.amazon.scrublib.models.Signature;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TranscriptProvider {
    private static final Logger logger = LoggerFactory.getLogger("TranscriptionProvider");
    /**
     * Holds the last body that downloaded and is shared by all callers. A successful download
     * overwrites it; a failed download leaves it unchanged.
     */
    private static String transcript;

    public static boolean isTranscriptSupported() {
        final boolean featureFlagIsEnabled = PodcastFeatureGating.SCRUB_TRANSCRIPTION.isEnabled();
        final boolean isFireOS = Podcast.isFireOS();
        final boolean isTranscriptOptedOut = Podcast.getPlayback().isPodcastTranscriptsDisabledFromSettings();

        // True only when the flag is on, the device is not Fire OS and the user has not turned
        // transcripts off. For example, flag on, not Fire OS and opted out gives false.
        return !(isTranscriptOptedOut || isFireOS) && featureFlagIsEnabled;
    }

    private static String decompressAndGetTranscript(final String url) {
        BufferedReader reader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // Firebase Performance instrumentation wraps the connection so the request is
            // measured. The cast requires the URL to open an HTTP or HTTPS connection.
            httpURLConnection =
                    (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            httpURLConnection.connect();
            final InputStream inputStream = httpURLConnection.getInputStream();
            // Reads the body as gzip. A body that is not gzip makes this constructor throw an
            // IOException, and the method then returns null.
            final GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
            reader = new BufferedReader(new InputStreamReader(gzipInputStream));
            final StringBuilder builder = new StringBuilder();
            String byteRead;
            // readLine strips line breaks, so the lines are joined without them; JSON needs no
            // line breaks between its tokens.
            while ((byteRead = reader.readLine()) != null) {
                builder.append(byteRead);
            }
            // Stored before returning so that getPeakHeight can parse the same body later without
            // another download.
            transcript = builder.toString();
            return transcript;
        } catch (final IOException e) {
            logger.debug("Unable to retrieve transcript JSON: " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Reached only after an IOException, and it signals failure to the caller.
        return null;
    }

    private static JSONObject getTranscriptJson(final String url) throws JSONException {
        final String resultJson = decompressAndGetTranscript(url);
        // A failed download comes back as null here rather than as an exception.
        if (resultJson == null) {
            return null;
        }
        return new JSONObject(resultJson);
    }

    public static List<ScrubSegment> getScrubSegments(final String url) {
        try {
            final JSONObject transcriptJson = getTranscriptJson(url);
            if (transcriptJson == null) {
                // Callers get the same null for a failed download as for malformed JSON.
                return null;
            }
            // A missing segments array, or any missing or wrongly typed field below it, throws
            // JSONException. The whole call then returns null rather than a partial list.
            final JSONArray transcriptSegments = transcriptJson.getJSONArray("segments");

            final List<ScrubSegment> scrubSegments = new ArrayList<>();
            for (int i = 0; i < transcriptSegments.length(); i++) {
                final JSONObject transcriptSegment = transcriptSegments.getJSONObject(i);
                final int startTime = transcriptSegment.getInt("startTime");
                final int endTime = transcriptSegment.getInt("endTime");
                final String caption = transcriptSegment.getString("caption");
                final String speaker = transcriptSegment.getString("speaker");
                final JSONArray AudioSignature = transcriptSegment.getJSONArray("audioSignature");

                final List<Signature> signatures = new ArrayList<>();
                for (int j = 0; j < AudioSignature.length(); j++) {
                    final JSONObject signature = AudioSignature.getJSONObject(j);
                    final int signatureStartTime = signature.getInt("startTime");
                    final String signatureHash = signature.getString("signature");
                    signatures.add(new Signature(signatureStartTime, signatureHash));
                }
                // Segments keep the order of the JSON array, and each segment's signatures keep
                // the order of its audioSignature array.
                scrubSegments.add(new ScrubSegment(startTime,endTime, signatures, "", caption, speaker, false, ContentType.TRANSCRIBED_CONTENT));
            }
            return scrubSegments;
        } catch (JSONException e) {
        logger.debug("Unable to fetch scrubSegments from the TranscriptJSON:  " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the peakHeight of the podcast, or NULL if undefined
     */
    public static Double getPeakHeight() {
        try {
            if (transcript == null) {
                return null;
            }
            // Parses the stored body again on every call. A body without a numeric peakHeight
            // throws, and the method returns null.
            return new JSONObject(transcript).getDouble("peakHeight");
        } catch (JSONException e) {
            logger.debug("Unable to fetch peakHeight, returning null:  " + e.getMessage());
        }
        return null;
    }
}
