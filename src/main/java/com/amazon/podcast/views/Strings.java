/*
 * Formats values for display: durations and remaining time, relative publish dates, JSON string
 * lists, null-safe strings and HTML text with link spans. The duration methods split milliseconds
 * into whole hours, minutes and seconds and pick singular or plural resource strings. The
 * text-view helpers add a bullet prefix when the view already shows text. Publish dates arrive
 * either as ISO 8601 strings, which are first rewritten into a locale-dependent pattern, or
 * already in one of two display patterns; getReadablePublishDate parses them and compares them
 * against local midnight. One shared logger reports date parse failures.
 */
package com.amazon.podcast.views;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities to format commonly rendered strings.
 */
public final class Strings {
    private static final Logger logger = LoggerFactory.getLogger("Strings");

    /**
     * Each unit is taken from what is left after subtracting the larger whole units, and TimeUnit
     * conversions truncate. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, and
     * the method returns the one-hour string, a space, then the two-minutes string; the 5 seconds
     * are dropped. Seconds are shown only when the duration is under one minute.
     */
    public static String getDurationString(final Resources resources, final long duration) {
        final long hours = TimeUnit.MILLISECONDS.toHours(duration);
        final long millisInHoursRemainder = duration - TimeUnit.HOURS.toMillis(hours);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millisInHoursRemainder);
        final long millisInMinutesRemainder = millisInHoursRemainder - TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millisInMinutesRemainder);

        // Only seconds
        if (hours <= 0 && minutes <= 0) {
            return seconds == 1 ? resources.getString(R.string.podcast_one_second)
                    : String.format(resources.getString(R.string.podcast_number_of_seconds), Long.toString(seconds));
        }

        final String hoursString;
        if (hours == 1) {
            hoursString = resources.getString(R.string.podcast_one_hour);
        } else {
            hoursString = String.format(resources.getString(R.string.podcast_number_of_hours), Long.toString(hours));
        }

        final String minutesString;
        if (minutes == 1) {
            minutesString = resources.getString(R.string.podcast_one_minute);
        } else {
            minutesString = String.format(resources.getString(R.string.podcast_number_of_minutes), Long.toString(minutes));
        }

        // Only minutes (< 1 hour)
        if (hours == 0) {
            return minutesString;
        }

        // Only whole hours
        if (minutes == 0) {
            return hoursString;
        }

        return  hoursString + " " + minutesString;
    }

    /**
     * Uses the same split and singular or plural choice as getDurationString, but every result is
     * wrapped in the time-remaining string. The minutes are computed from the same hour remainder
     * that the next line stores.
     */
    public static String getRemainingDurationString(final Resources resources, final long remainingDuration) {
        final long hours = TimeUnit.MILLISECONDS.toHours(remainingDuration);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingDuration - TimeUnit.HOURS.toMillis(hours));
        final long millisInHoursRemainder = remainingDuration - TimeUnit.HOURS.toMillis(hours);
        final long millisInMinutesRemainder = millisInHoursRemainder - TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millisInMinutesRemainder);

        final String hoursString;
        String minutesString;

        // Only seconds remaining
        if (hours <= 0 && minutes <= 0) {
            final String secondsString = seconds == 1 ? resources.getString(R.string.podcast_one_second)
                    : String.format(resources.getString(R.string.podcast_number_of_seconds), Long.toString(seconds));

            return String.format(resources.getString(R.string.podcast_time_remaining), secondsString);
        }

        if (hours == 1) {
            hoursString = resources.getString(R.string.podcast_one_hour);
        } else {
            hoursString = String.format(resources.getString(R.string.podcast_number_of_hours), Long.toString(hours));
        }

        if (minutes == 1) {
            minutesString = resources.getString(R.string.podcast_one_minute);
        } else {
            minutesString = String.format(resources.getString(R.string.podcast_number_of_minutes), Long.toString(minutes));
        }

        // Only minutes remaining (< 1 hour)
        if (hours == 0) {
            return String.format(resources.getString(R.string.podcast_time_remaining), minutesString);
        }

        // Only whole hours remaining
        if (minutes == 0) {
            return String.format(resources.getString(R.string.podcast_time_remaining), hoursString);
        }

        return String.format(resources.getString(R.string.podcast_time_remaining), hoursString + " " + minutesString);
    }

    /**
     * Returns two spaces, a bullet, two spaces, then the value; a null value appears as the text
     * "null".
     */
    public static String addBulletForString(String value) {
        return "  \u2022  " + value;
    }

    /**
     * An empty string returns a new empty list without parsing. Any other text must be a JSON
     * array of strings, otherwise Jackson throws an IOException.
     */
    public static List<String> convertStringToList(String value) throws IOException {
        ObjectMapper mapper = new ObjectMapper();

        if (value.isEmpty()) {
            return new ArrayList<>();
        }

        return mapper.readValue(value,
                new TypeReference<List<String>>() { });
    }

    /**
     * This method converts the list into the string
     *
     * @param value this list will be converted into string
     * @return the JSON string, or an empty string for a null list
     * @throws IOException
     */
    public static String convertListToString(List<String> value) throws IOException {
        if (value == null) {
            return "";
        }
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(value);
    }

    /**
     * Maps null to an empty string and any other value to its decimal text, so 42 becomes "42".
     */
    public static String checkNullString(final Integer value) {
        return value == null ?  "" : String.valueOf(value);
    }

    /**
     * Return non null string representation of a UUID.
     */
    public static String convertUUIDToString(final UUID value) {
        return value == null ? "" : value.toString();
    }

    public static String checkNullString(final String value) {
        return value == null ? "" : value;
    }

    public static String getTextWithTotalDuration(final Resources resources, final Long totalDuration,
                                                  final TextView textView) {
        // The existing text is only inspected. If it is empty or whitespace the plain duration is
        // returned; otherwise the duration is bullet-prefixed so that it reads as a separate item.
        return StringUtils.isBlank(textView.getText())
                ? getDurationString(resources, totalDuration)
                : addBulletForString(getDurationString(resources, totalDuration));
    }

    public static String getTextWithRemainingDuration(final Resources resources, final Long totalDuration,
                                                      final TextView textView) {
        return StringUtils.isBlank(textView.getText())
                ? getRemainingDurationString(resources, totalDuration)
                : addBulletForString(getRemainingDurationString(resources, totalDuration));
    }

    /**
     * The HTML is parsed with a PicassoImageGetter bound to the text view for image tags. Each
     * URLSpan is then swapped for a URLSpanNoUnderline covering the same range with the same flags
     * and link target.
     */
    public static Spannable convertToSpannable(final String value, final AppCompatTextView textView) {
        Spanned htmlSpanned = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY, new PicassoImageGetter(textView), null);
        Spannable spannableText = Spannable.Factory.getInstance().newSpannable(htmlSpanned);
        URLSpan[] spans = spannableText.getSpans(0, spannableText.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannableText.getSpanStart(span);
            int end = spannableText.getSpanEnd(span);
            int flags = spannableText.getSpanFlags(span);
            spannableText.removeSpan(span);
            URLSpanNoUnderline myUrlSpan = new URLSpanNoUnderline(span.getURL(), textView.getResources());
            spannableText.setSpan(myUrlSpan, start, end, flags);
            // This runs once per link, so the view is only updated when the text contains at least
            // one link; with no links the view keeps its previous text.
            textView.setText(spannableText);
        }
        return spannableText;
    }

    /**
     * Returns "today", "yesterday", "N days ago" or "a week ago" for dates 0 to 7 days old.
     * Otherwise it returns the date string, rewritten into a display pattern if it was ISO 8601.
     * Any exception, such as a parse failure or an empty string failing at charAt(0), is logged
     * and the current string is returned.
     */
    public static final String getReadablePublishDate(String publishDate, Resources resources) {
        try {
            String datePattern;

            if (isDateInISO8601DateFormat(publishDate)) {
                publishDate = convertDateToPattern(publishDate);
            }

            // A date starting with a letter is "MMM d yyyy", otherwise "dd-MM-yyyy" (e.g. 13-04-2021)
            if (Character.isAlphabetic(publishDate.charAt(0))) {
                datePattern = "MMM d yyyy";
            } else {
                datePattern = "dd-MM-yyyy";
            }

            DateFormat formatter = new SimpleDateFormat(datePattern);
            Date date = formatter.parse(publishDate);
            // Both values fall on local midnight: the display patterns carry no time, and the
            // helper clears the time fields. For example, a date two days back gives 172,800,000
            // ms, which is 2 days, and that selects the days-ago string with "2".
            Date todaysDate = getTodayDate();
            long diff = todaysDate.getTime() - date.getTime();
            long datePassed = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            if (datePassed == 0) {
                return resources.getString(R.string.podcast_today);
            }
            if (datePassed == 1) {
                return resources.getString(R.string.podcast_yesterday);
            }
            if (datePassed > 1 && datePassed < 7) {
                return String.format(resources.getString(R.string.podcast_xx_days_ago), Long.toString(datePassed));
            }
            // Dates eight or more days old, and future dates that give a negative count, fall
            // through these checks unchanged.
            if (datePassed == 7) {
                return resources.getString(R.string.podcast_a_week_ago);
            }
        } catch (Exception exp) {
            logger.error("Error in formatting publish date", exp);
        }
        return publishDate;
    }

    /**
     * Uses the same first-character pattern choice as getReadablePublishDate, but parse exceptions
     * propagate to the caller instead of being logged.
     */
    public static final Date convertStringToDate(final String publishDate) throws Exception{
        String datePattern;

        // A date starting with a letter is "MMM d yyyy", otherwise "dd-MM-yyyy" (e.g. 13-04-2021)
        if (Character.isAlphabetic(publishDate.charAt(0))) {
            datePattern = "MMM d yyyy";
        } else {
            datePattern = "dd-MM-yyyy";
        }
        DateFormat formatter = new SimpleDateFormat(datePattern);
        Date date = formatter.parse(publishDate);
        return date;
    }

    /**
     * Parses the Date.toString layout in English, so day and month names parse in any default
     * locale. The Z in the output is a literal character and is not computed from a time zone.
     */
    public static String getISOFormatString(final String publishDate) {
        if (publishDate == null) {
            return null;
        }

        // Converts the Date.toString() pattern, e.g. "Sun Jan 19 03:14:07 GMT 2020",
        // into the ISO date format "yyyy-MM-dd'T'HH:mm:ss'Z'"
        try {
            DateFormat tFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",
                    Locale.ENGLISH);
            Date mDate = tFormatter.parse(publishDate);
            DateFormat nFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.ENGLISH);
            return nFormatter.format(mDate);
        } catch (ParseException exp) {
            logger.error("Error in parsing publish date sent by Tenzing ", exp);
            // A parse failure returns null, the same result as a null input.
            return null;
        }
    }

    /**
     * Only the first locale reported by the device info provider is checked. For example,
     * "2021-04-13T10:00:00Z" becomes "Apr 13 2021" for a locale containing "US" and "13-04-2021"
     * otherwise. These are the two patterns that getReadablePublishDate tells apart by the first
     * character.
     */
    public static final String convertDateToPattern(final String date) throws ParseException {
        String datePattern;

        if (Podcast.getDeviceInfoProvider().getLocales().get(0).contains("US")) {
            datePattern = "MMM d yyyy";
        } else {
            datePattern = "dd-MM-yyyy";
        }

        DateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date inputDate = isoFormatter.parse(date);

        DateFormat formatter = new SimpleDateFormat(datePattern);
        String formattedDate = formatter.format(inputDate);

        return formattedDate;
    }
    /**
     * Truncates the current local time to midnight so that whole-day differences match dates that
     * were parsed without a time.
     */
    private static Date getTodayDate() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.MILLISECOND, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.HOUR_OF_DAY, 0);

        return date.getTime();
    }

    /**
     * Detects ISO 8601 input by attempting a full parse. Every non-ISO input logs a warning and
     * returns false, so the display-pattern inputs seen by getReadablePublishDate log on every
     * call.
     */
    private static boolean isDateInISO8601DateFormat(final String publishDate) {

        try {
            DateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date inputDate = isoFormatter.parse(publishDate);
            return true;
        } catch (ParseException exp) {
            logger.warn("Error in parsing publish date send by Brush: ", exp);
            return false;
        }
    }
}
