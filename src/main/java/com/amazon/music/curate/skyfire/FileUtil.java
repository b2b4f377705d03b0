/*
 * Reads a bundled Android asset into one string, logging instead of throwing on read or close
 * errors.
 */
package com.amazon.music.curate.skyfire;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * readLine strips line terminators, so lines are joined with no separator. On failure it
     * returns whatever was read before the error, possibly an empty string. Decoding uses the
     * platform default charset.
     */
    public static String readAssetFile(Context context, String filePath) {

        StringBuilder builder = new StringBuilder();
        InputStream is = null;
        InputStreamReader reader = null;
        BufferedReader br = null;
        try {
            is = context.getResources().getAssets().open(filePath);
            reader = new InputStreamReader(is);
            br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            logger.error("failed to read asset", e);
        } finally {
            // The closes share one try, so an exception from an earlier close skips the later
            // ones.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                logger.error( "failed to close streams", e);
            }
        }
        return builder.toString();
    }
}
