/*
 * Opens a minidump and looks for a module stream that names the engine library. Only when that
 * module exists does it take the version from the dump's parent folder name. getHarleyVersion
 * returns either that version or one of two marker strings, which callers compare against
 * literally.
 */
package com.amazon.mp3.det;

import com.amazon.mp3.det.minidump.LocationDescription;
import com.amazon.mp3.det.minidump.MiniDumpFromFile;
import com.amazon.mp3.det.minidump.ModuleStream;
import com.amazon.mp3.util.Log;

import java.io.File;

// Determines the Harley version of a crash dump from the name of the folder that contains it.
// Dumps without the Harley engine module are reported as not being Harley crashes.
public class DetermineHarleyVersion {
    private final static String TAG = DetermineHarleyVersion.class.getSimpleName();

    private static String getVersionFromPath(File harleyCrashDump) {
        String[] path = harleyCrashDump.getPath().split("/");
        String versionFromPath = path[path.length - 2];

        if (!versionFromPath.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            Log.debug(TAG, "Could not determine Harley version from path: " + harleyCrashDump.getPath());
            return "version not found";
        }

        Log.debug(TAG, "Determined Harley version is: " + versionFromPath + ".");
        return versionFromPath;

    }

    public static String getHarleyVersion(NativeCrashReporter.HarleyDumpFile harleyDumpFile) throws Exception {
        File harleyCrashDump = harleyDumpFile.file;
        Log.debug(TAG, "Checking crash for Harley version.");
        MiniDumpFromFile mMiniDumpFile = new MiniDumpFromFile(harleyCrashDump);

        LocationDescription ld;
        // close runs in finally, so the file is released even when parsing throws; the exception
        // still reaches the caller.
        try {
            mMiniDumpFile.open();
            ld = getCodeviewRecordLocationDescription(mMiniDumpFile);
        } finally {
            mMiniDumpFile.close();
        }
        String harleyVersion;
        if (ld == null) {
            harleyVersion = "not harley crash";
       } else {
            // A dump found directly in the crash folder has no version folder, so its parent name
            // is never parsed.
            if (harleyDumpFile.isInVersionSubdir) {
                harleyVersion = getVersionFromPath(harleyCrashDump);
            } else {
                harleyVersion = "version not found";
            }
        }

        Log.debug(TAG, "Determined Harley version is" + harleyVersion + ".");
        return harleyVersion;
    }

    /**
     * Returns getCvRecordLd of the first module whose text contains the library name, or null when
     * none does, which getHarleyVersion treats as not a Harley crash.
     */
    public static LocationDescription getCodeviewRecordLocationDescription(MiniDumpFromFile miniDumpFile) {

        for (ModuleStream moduleStream : miniDumpFile.getModuleStreams()) {
            if (moduleStream.toString().contains("libdmengine.so")) {
                return moduleStream.getCvRecordLd();
            }

        }
        return null;
    }
}
