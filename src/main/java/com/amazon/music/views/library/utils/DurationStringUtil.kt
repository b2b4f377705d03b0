package com.amazon.music.views.library.utils

import android.text.TextUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DurationStringUtil {
    companion object {
        /**
         * Given a duration in seconds, format it as H:MM:SS
         * Example: 135 would be formatted as 2:15
         *
         * @param secondsText
         * @return formatted duration, the given text if it already contains ':', or null
         */
        fun getFormattedDuration(secondsText: String?): String? {
            // A null value, or text that already contains ':', is returned unchanged. Empty or
            // non-digit text gives null.
            if (secondsText != null && !secondsText.contains(":")) {
                // check if the value is just digits and contains value.
                val isOnlyDigits = !TextUtils.isEmpty(secondsText) && TextUtils.isDigitsOnly(secondsText)
                // Digit strings beyond the Int range make toInt throw NumberFormatException.
                return if (isOnlyDigits) getFormattedDuration(secondsText.toInt()) else null
            }
            return secondsText
        }

        /**
         * Example: 3725 gives 1 hour, 2 minutes and 5 seconds, formatted as "1:02:05". Under an
         * hour, minutes are not padded, so 59 gives "0:59".
         */
        fun getFormattedDuration(seconds: Int): String {
            var durationString: String
            val remainingSeconds = seconds % 60
            val minutes = seconds % 3600 / 60
            val hours = seconds / 3600

            if (hours > 0) {
                durationString = String.format(
                    Locale.US,
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    remainingSeconds
                )
            } else {
                durationString = String.format(
                    Locale.US,
                    "%d:%02d",
                    minutes,
                    remainingSeconds
                )
            }
            return durationString
        }

        /**
         * Give a date represented in the form of milliseconds as a string, format it as yy/MM/dd
         * Example: "1603204113000" would convert to 20/10/20
         *
         * @param millisStr
         * @return formatted date or null
         */
        fun getFormattedDate(millisStr: String): String? {
            // A string that is not a valid Long gives null.
            return getFormattedDate(millisStr.toLongOrNull())
        }

        /**
         * Give a date represented in the form of milliseconds as a long, format it as yy/MM/dd
         * Example: 1603204113000 would convert to 20/10/20
         *
         * @param millis
         * @return formatted date or null
         */
        fun getFormattedDate(millis: Long?): String? {
            millis?.let {
                val date = Date(millis)
                // A new formatter is made on every call because SimpleDateFormat is not
                // thread-safe.
                val format = SimpleDateFormat("yy/MM/dd", Locale.US)
                // The device's default time zone is used, so the same millis can print as
                // different days on different devices.
                format.timeZone = TimeZone.getDefault()

                return format.format(date)
            }
            return null
        }
    }
}
