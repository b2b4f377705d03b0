package com.amazon.mp3.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out app-wide unique codes for activity request codes, result codes and the like. Codes
 * start above the framework's own result values (RESULT_OK is -1 and callers negate codes) and stay
 * within the lower 16 bits that FragmentActivity allows for request codes.
 */
public final class UniqueCodeUtil {
    private static final int FIRST_CODE = 1000;
    private static final int LAST_CODE = 0xFFFF;

    private static final AtomicInteger sNextCode = new AtomicInteger(FIRST_CODE);

    private UniqueCodeUtil() {
    }

    /**
     * Each call returns a code no earlier call returned, until the 16-bit range runs out, after
     * which numbering starts again at the first code.
     */
    public static int nextUniqueCode() {
        return sNextCode.getAndUpdate(code -> code >= LAST_CODE ? FIRST_CODE : code + 1);
    }
}
