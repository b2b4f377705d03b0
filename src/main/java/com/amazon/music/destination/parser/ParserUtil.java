/*
 * Static helpers shared by the deeplink parsers in this package, which read query parameters, path
 * segments and the host from an Android Uri. The constants are query parameter names and regex
 * fragments. The parsers join the fragments into the patterns returned by their getUrlRegex
 * methods, and call the getters to fill destination objects. Most getters return null when the Uri
 * is null or the value is absent. getAction, getNextQueryParam, getUserConfirmationParam,
 * getTrackAsin, getViewTypeQueryParam and the segment finders call the Uri directly and so need a
 * non-null argument. The class holds no mutable state.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.music.destination.Target;
import com.amazon.music.destination.TargetType;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains useful, common operations that can be performed on {@link Uri}s.
 */
public final class ParserUtil {

    /**
     * Order matters here: getRefQueryParam tries "ref" before "ref_", so when both are present the
     * value of "ref" is returned.
     */
    public static final List<String> REF_QUERY_PARAM_NAMES = Arrays.asList("ref", "ref_");
    public static final String TAG_QUERY_PARAM_NAME = "tag";
    public static final String PERCENTAGE_QUERY_PARAM_NAME = "percentage";
    public static final String ENTITY_TYPE_QUERY_PARAM_NAME = "entityType";
    public static final String ENTITY_ID_QUERY_PARAM_NAME = "entityId";
    public static final String ACTION_QUERY_PARAM_NAME = "do";
    public static final String GENRE_SEGMENT_NAME = "genre";
    public static final String EXPERIENCE_ID_QUERY_PARAM_NAME = "experienceId";
    public static final String STORY_ASIN_QUERY_PARAM_NAME = "storyAsin";
    public static final String SCHEDULE_ID_QUERY_PARAM_NAME = "scheduleId";
    private static final String NEXT_QUERY_PARAM_NAME = "next";
    public static final String STORY_ID_QUERY_PARAM_NAME = "story";
    public static final String TRACK_ASIN_QUERY_PARAM_NAME = "trackAsin";
    public static final String CUSTOMER_FLOW_QUERY_PARAM_NAME = "customerFlow";
    public static final String UTF_8 = "UTF-8";
    public static final String URL_PATH_SEPARATOR = "/";
    /**
     * Regex fragments below are meant to be concatenated into larger patterns; SKU_REGEX also
     * allows dots, while ASIN_REGEX allows only ASCII letters and digits.
     */
    public static final String SKU_REGEX = "[A-Za-z0-9\\.]+";
    public static final String ASIN_REGEX = "[A-Za-z0-9]+";
    public static final String CUSTOMER_PROFILE_REGEX = ".+";
    /**
     * Combined with optional(), this gives the "(/.*)?" tails used to accept any trailing path.
     */
    public static final String WILDCARD = ".*";

    protected static final String VIEW_TYPE_QUERY_PARAM_NAME = "viewType";
    protected static final String FEEDBACK_QUERY_PARAM_KEY = "feedbackId";
    protected static final String USER_CONFIRMATION_PARAM_NAME = "userConfirmationRequired";
    private static final String IS_BLOCKING_VIEW_PARAM = "isBlockingView";


    // Keep upsellEdu related indices as private.
    // Expose only relevant apis to fetch extracted information.
    private static final int UPSELL_REASON_PATH_INDEX = 1;
    /**
     * Positions within a path segment list; for segments [x, reason, source], index 1 gives
     * "reason" and index 2 gives "source".
     */
    private static final int UPSELL_SOURCE_PATH_INDEX = 2;

    private static final Logger LOG = LoggerFactory.getLogger(ParserUtil.class.getName());

    /**
     * Wraps the pattern in a capturing group made optional, so optional("/x") yields "(/x)?" and
     * the regex accepts the text either present or absent.
     */
    static String optional(final String string) {
        return "(" + string + ")?";
    }

    public static Action getAction(final Uri uri) {
        return Action.fromString(uri.getQueryParameter(ACTION_QUERY_PARAM_NAME));
    }

    /**
     * Returns the first non-null value among REF_QUERY_PARAM_NAMES in list order, or null when the
     * Uri is null or neither parameter is present.
     */
    public static String getRefQueryParam(final Uri uri) {
        if (uri == null) {
            return null;
        }

        for (final String queryParam : REF_QUERY_PARAM_NAMES) {
            final String result = uri.getQueryParameter(queryParam);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * The {@link Uri} being supplied in the parameter is null safe
     * as it has a check for null thereby the caller does not have to do that
     *
     * @param uri is the location of deeplink
     * @return value of the tag query param or null
     */
    public static String getTagQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(TAG_QUERY_PARAM_NAME));
    }

    public static String getExperienceIdQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(EXPERIENCE_ID_QUERY_PARAM_NAME));
    }

    public static String getStoryAsinQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(STORY_ASIN_QUERY_PARAM_NAME));
    }

    public static String getScheduleIdQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(SCHEDULE_ID_QUERY_PARAM_NAME));
    }

    public static String getNextQueryParam(final Uri uri) {
        return uri.getQueryParameter(NEXT_QUERY_PARAM_NAME);
    }

    public static String getStoryIdQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(STORY_ID_QUERY_PARAM_NAME));
    }

    public static String getUserConfirmationParam(final Uri uri) {
        return uri.getQueryParameter(USER_CONFIRMATION_PARAM_NAME);
    }

    static String getTrackAsin(final Uri uri) {
        return uri.getQueryParameter(TRACK_ASIN_QUERY_PARAM_NAME);
    }

    static String getViewTypeQueryParam(final Uri uri) {
        return uri.getQueryParameter(VIEW_TYPE_QUERY_PARAM_NAME);
    }

    static String getGenre(final Uri uri) {
        return findSegmentAfter(uri, GENRE_SEGMENT_NAME);
    }

    /**
     * Scans the path segments in order and returns the segment right after the first exact match
     * of segmentName; for "/genre/rock/jazz" and "genre" it returns "rock". It returns null when
     * the name is absent or appears only as the last segment, as in "/a/genre".
     */
    static String findSegmentAfter(final Uri uri, final String segmentName) {
        final List<String> pathSegments = uri.getPathSegments();
        for (int i = 0; i < pathSegments.size(); i++) {
            if (pathSegments.get(i).equals(segmentName)) {
                if (i < pathSegments.size() - 1) {
                    return pathSegments.get(i + 1);
                }
            }
        }
        return null;
    }

    /**
     * Works like findSegmentAfter but returns every segment after the match; "/genre/rock/jazz"
     * gives [rock, jazz]. The result is a subList view of the Uri's segment list, and an empty
     * list, not null, means no match or a match in last position.
     */
    static List<String> findSegmentsAfter(final Uri uri, final String segmentName) {
        final List<String> pathSegments = uri.getPathSegments();
        for (int i = 0; i < pathSegments.size(); i++) {
            if (pathSegments.get(i).equals(segmentName)) {
                if (i < pathSegments.size() - 1) {
                    return pathSegments.subList(i + 1, pathSegments.size());
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Same scan as findSegmentAfter, but each segment must match the whole regex through
     * String.matches, so "(?:a|b)" accepts "a" and not "ab".
     */
    static String findSegmentAfterRegex(final Uri uri, final String segmentNameRegex) {
        final List<String> pathSegments = uri.getPathSegments();
        for (int i = 0; i < pathSegments.size(); i++) {
            if (pathSegments.get(i).matches(segmentNameRegex)) {
                if (i < pathSegments.size() - 1) {
                    return pathSegments.get(i + 1);
                }
            }
        }
        return null;
    }

    static String getLastSegment(final Uri uri) {
        return uri.getLastPathSegment();
    }

    /**
     * Tries each TargetType in the enum's declaration order and builds a Target from the first one
     * whose id key is present as a query parameter; null when none is present.
     */
    static Target getTarget(final Uri uri) {
        for (final TargetType targetType : TargetType.values()) {
            final String id = uri.getQueryParameter(targetType.getIdKey());
            if (id != null) {
                return new Target(targetType, id);
            }
        }
        return null;
    }

    /**
     * Re-parses the full Uri string with java.net.URI and URLEncodedUtils to decode every query
     * pair as UTF-8 into a map.
     */
    static Map<String, String> getQueryParameters(final Uri uri) {
        final Map<String, String> queryParameters = new HashMap<>();

        try {
            List<NameValuePair> nameValuePairList = URLEncodedUtils.parse(new URI(uri.toString()), UTF_8);
            for (final NameValuePair nameValuePair : nameValuePairList) {
                String name = nameValuePair.getName();
                String value = nameValuePair.getValue();
                // Pairs with an empty name or value are dropped, so "?a=&b=1" gives {b=1}; for a
                // repeated name the later value overwrites the earlier one in the HashMap.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    queryParameters.put(name, value);
                }
            }

        } catch (URISyntaxException | IllegalArgumentException e) {
            // Parse errors are logged and not rethrown, so callers receive an empty or partly
            // filled map instead of an exception.
            LOG.error("Could not parse query params from uri: [ {} ].", uri, e);
        }
        return queryParameters;
    }

    /**
     * Fetches and returns the reason for upselledu from the path segments.
     */
    static String getUpsellReason(final List<String> pathSegments) {
        // Null segments give null; the lambda ignores its argument and reads the captured list,
        // and returning null from map() empties the Optional so orElse yields null for lists
        // shorter than two.
        return Optional.ofNullable(pathSegments)
                       .map(ignored -> {
                           if (UPSELL_REASON_PATH_INDEX < pathSegments.size()) {
                               return pathSegments.get(UPSELL_REASON_PATH_INDEX);
                           } else {
                               return null;
                           }
                       })
                       .orElse(null);
    }

    /**
     * Fetches and returns the source for upselledu from the path segments.
     */
    static String getUpsellSource(final List<String> pathSegments) {
        // Needs at least three segments; for [x, reason] the index check fails and null is
        // returned.
        return Optional.ofNullable(pathSegments)
                       .map(ignored -> {
                           if (UPSELL_SOURCE_PATH_INDEX < pathSegments.size()) {
                               return pathSegments.get(UPSELL_SOURCE_PATH_INDEX);
                           } else {
                               return null;
                           }
                       })
                       .orElse(null);
    }

    /**
     * Fetches and returns the isBlocking value for upselledu from the Uri.
     */
    static boolean getUpsellIsBlocking(final Uri uri) {
        // The result is false when the Uri is null or the isBlockingView parameter is absent,
        // because each empty Optional falls through to orElse(FALSE).
        return Optional.ofNullable(uri)
                       .map(nonNullUri -> nonNullUri.getQueryParameter(IS_BLOCKING_VIEW_PARAM))
                       .map((value) -> {
                           boolean isBlockingDefaultValue = Boolean.FALSE;
                           try {
                               // parseBoolean returns true only for "true" in any letter case; "1"
                               // or "yes" give false.
                               return Boolean.parseBoolean(value);
                           } catch (final Exception e) {
                               return isBlockingDefaultValue;
                           }
                       })
                       .orElse(Boolean.FALSE);
    }

    /**
     * Fetch feedbackId from passed in URI
     */
    static String getFeedbackId(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(FEEDBACK_QUERY_PARAM_KEY));
    }

    /**
     * Fetch entityType query param from passed in URI
     */
    public static String getEntityTypeQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(ENTITY_TYPE_QUERY_PARAM_NAME));
    }

    /**
     * Fetch entityId query param from passed in URI
     */
    public static String getEntityIdQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(ENTITY_ID_QUERY_PARAM_NAME));
    }

    /**
     * Get PercentageQueryParam from passed in URI
     *
     * @param uri : the deeplink URI
     */
    public static String getPercentageQueryParam(final Uri uri) {
        return (uri == null)
               ? (null)
               : (uri.getQueryParameter(PERCENTAGE_QUERY_PARAM_NAME));
    }

    /**
     * Get Customer flow query param from the passed in URI
     *
     * @param uri : the deeplink URI
     */
    public static String getCustomerFlowQueryParam(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getQueryParameter(CUSTOMER_FLOW_QUERY_PARAM_NAME));
    }

    /**
     * @param uri : the deeplink URI
     * @return the host name for the given uri
     */
    public static String getDomain(final Uri uri) {
        return (uri == null) ? (null)
                             : (uri.getHost());
    }
}
