package com.amazon.mp3.util;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * The array's items in order, without the null ones. A null array gives an empty list.
     */
    public static <T> List<T> convertToListExcludingNulls(final T[] array) {
        final List<T> list = new ArrayList<>();
        if (array != null) {
            for (T item : array) {
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
