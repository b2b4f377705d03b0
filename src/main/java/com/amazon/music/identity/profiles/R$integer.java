/*
 * Holds one integer resource identifier, a grid column count read through Android resources.
 */
package com.amazon.music.identity.profiles;

public final class R$integer {
    public static final int grid_columns_2 = 2131492907;

    private R$integer() {
    }
}
