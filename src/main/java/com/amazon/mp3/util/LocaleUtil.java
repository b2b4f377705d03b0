/*
 * Maps a currency code to the Locale used to present it; unlisted codes fall back to Locale.US.
 */
package com.amazon.mp3.util;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocaleFromCurrencyCode(String currencyCode) {

        // Switching on a null string throws NullPointerException, so a code must be given; BRL
        // shares Locale.GERMANY with EUR.
        switch (currencyCode) {
            case "CAD":
                return Locale.CANADA;
            case "JPY":
                return Locale.JAPAN;
            case "BRL":
            case "EUR":
                return Locale.GERMANY;
            case "GBP":
                return Locale.UK;
            case "AUD":
            case "INR":
            case "USD":
            case "MXN":
            case "NZD":
            default:
                return Locale.US;
        }
    }
}
