/*
 * Decides whether store debug mode and developer tools are on, both from one static flag computed
 * on first use. The first query runs getprop for the debug property and, unless it reads "1",
 * falls back to whether a marker file exists. Later queries reuse that answer for the life of the
 * process.
 */
package com.amazon.mp3.capability;

import com.amazon.mp3.util.IoUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DevModeCapabilities {

    private static Boolean sStoreDebugPropSet;

    /** Checks development properties to determine if Store Debug Mode is enabled */
    public boolean isStoreDebugModeEnabled() {
        checkStoreDebugEnabled();
        return sStoreDebugPropSet;
    }

    /**
     * Checks development properties to determine if developer tools are enabled
     */
    public boolean isDeveloperToolEnabled() {
        checkStoreDebugEnabled();
        return sStoreDebugPropSet;
    }

    private void checkStoreDebugEnabled() {
        if (sStoreDebugPropSet == null) {
            // On an IOException getSystemProp returns null, and "1".equals(null) is false, so a
            // failed read falls through to the file check.
            sStoreDebugPropSet = "1".equals(getSystemProp("com.amazon.mp3.html5.debug"));

            if (!sStoreDebugPropSet) {
                sStoreDebugPropSet =
                    new File("/data/local/tmp/com.amazon.mp3.html5.debug").exists();
            }
        }
    }

    private static String getSystemProp(String key) {
        InputStream in = null;

        try {
            Process proc = Runtime.getRuntime().exec("getprop" + " " + key);
            in = proc.getInputStream();
            // Trimming and stripping newlines lets getprop output such as "1\n" compare equal to
            // "1".
            return IoUtil.streamToString(in).trim().replaceAll("\n", "");
        } catch (IOException ioe) {
            return null;
        } finally {
            IoUtil.close(in);
        }
    }

    /** Always disabled */
    public boolean isHackToCustomCirrusEnabled() {
        return false;
    }
}
