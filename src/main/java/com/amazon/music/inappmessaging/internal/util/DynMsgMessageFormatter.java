package com.amazon.music.inappmessaging.internal.util;

import android.icu.text.MessageFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.exceptions.Exceptions;

/**
 * DynMsgMessageFormatter is created to format the content of the MessageTemplate from dynamic messaging service response. It will make
 * a replacement for the placeholder, which pre-defined by MessageTemplate, based on the client provided <ContextualValueMap>.
 * <p>
 * Each attribute in the MessageTemplate will be processed individually, any attribute that contains placeholer(s) which fit within the provided
 * <ContextualValueMap> will be replaced by the matching contextual value, attribute contains no place holder will remain unchanged,
 * attribute contains unmatched place holder(s) will be replaced by its <AttributeNameFallback> value.
 * </p>
 */
public class DynMsgMessageFormatter {
    private static String TAG = "DynMsgMessageFormatter";
    private static String NULL_STR = "null";
    private static String FALLBACK_STR = "Fallback";

    /**
     * This regex is will follow the pre-defined pattern of {CONTEXTUAL_VALUE}, and it will be used to
     * capture the contextual value which will be replaced as with its actual value
     */
    private static final Pattern placeholderPattern = Pattern.compile("\\{([^}]+)\\}");

    /**
     * Format the messageTemplate from dynamic messaging response which matches the one provided in the request
     * @param dynamicMessage
     * @throws IllegalArgumentException Throw exception when message format process encounter error
     */
    public static void formatDynamicMessage(@NonNull final DynamicMessage dynamicMessage, @NonNull final DynamicMessageEvent dynamicMessageEvent) throws IllegalArgumentException {
        // Formatting failures are reported as CONTEXTUAL_FALLBACK_UNAVAILABLE before being
        // rethrown to the caller.
        try {
            formatMessage(dynamicMessage.templateAttributes, dynamicMessageEvent);
        } catch (IllegalArgumentException e) {
            DynamicMessageEventSender
                    .withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.CONTEXTUAL_FALLBACK_UNAVAILABLE)
                    .withErrorMessage(e.toString())
                    .withTrigger(dynamicMessageEvent.getEvent())
                    .send();
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Rewrites templateAttributes in place. Any failure, including a pattern MessageFormat cannot
     * parse or a missing fallback, surfaces as IllegalArgumentException with the cause text.
     */
    public static void formatMessage(final Map<String, String> templateAttributes, final DynamicMessageEvent dynamicMessageEvent)
            throws IllegalArgumentException {
        try {
            /* 1. Initiate a <formatValueMap> used by the formatter from the client provided <contextualValueMap>,
             *    leaving out null and "null" values
             * 2. Iterate through all the <attributes> present in the MessageTemplate
             * 3. For each individual attribute value, if no place holder found within, regardless if it has its <AttributeNameFallback> pairing
             *    or not, the attribute value stays unchanged
             * 4.1 If place holder(s) shown in the required format value, check if client's provided <contextualValueMap> contains the same name values.
             *     Fallback message will be used if no replacement value can fit into the corresponding place holder within required format.
             * 4.2 If client provided <contextualValueMap> includes the same name value, pre-defined format will be applied to replace the place holder with actual values
             * 5. put the processed attribute back into <templateAttributes>
             */
            Map<String, Object> formattedValueMap = constructMessageFormatValueMap(dynamicMessageEvent.getContextualValueMap());

            // put on a key already being iterated replaces a value without a structural change, so
            // standard maps keep the iteration valid.
            for (final Map.Entry<String, String> templateAttribute : templateAttributes.entrySet()) {

                String requiredFormatValue = templateAttribute.getValue();
                if (requiredFormatValue == null) {
                    // Skip null values within the attributes
                    continue;
                }
                // A value without arguments is put back as the original string, not reformatted,
                // so MessageFormat quoting such as apostrophes does not alter it.
                MessageFormat messageFormat = new MessageFormat(requiredFormatValue);
                Set<String> formatArguments = messageFormat.getArgumentNames();

                if (formatArguments != null
                    && !formatArguments.isEmpty()) {
                    //  if there is an argument in the format string, the required value contains placeholder
                    if (validateContentFormat(formatArguments, formattedValueMap.keySet())) {
                        //  there is sufficient contextual values that pre-defined format can fill in
                        requiredFormatValue = MessageFormat.format(requiredFormatValue, formattedValueMap);
                    } else {
                        // Fetch fallback message if contextual values from client is not sufficient
                        requiredFormatValue = fetchFallbackMessage(templateAttributes, templateAttribute.getKey(), dynamicMessageEvent.getEvent());
                    }
                    //  if no argument found in the required format string, it means no placeholder is involved in attribute
                }
                templateAttributes.put(templateAttribute.getKey(), requiredFormatValue);
            }
        } catch (Exception e) {
            String errorLog = "Exception occurs when formatting contextual message: " + e.toString();
            Log.e(TAG, errorLog);
            throw new IllegalArgumentException(errorLog);
        }
    }

    /**
     * Matches braces by regex rather than parsing with MessageFormat, so any {...} counts as a
     * placeholder.
     */
    public static boolean templateAttributesContainPlaceholder(final Map<String, String> templateAttributes) {
        for (final Map.Entry<String, String> templateAttribute : templateAttributes.entrySet()) {

            String requiredFormatValue = templateAttribute.getValue();
            if (requiredFormatValue == null) {
                // Skip null values within the attributes
                continue;
            }
            Matcher matcher = placeholderPattern.matcher(requiredFormatValue);
            if (matcher.find()) { return true; }
        }
        return false;
    }

    /**
     * Null and "null" values are left out, so placeholders naming them count as missing and
     * trigger the fallback.
     */
    private static Map<String, Object> constructMessageFormatValueMap(final Map<String, String> contextualParamMap) {
        Map<String, Object> formattedValueMap = new HashMap<>();

        // Only keep the contextual values that are neither null nor the string "null"
        for (Map.Entry<String, String> entry : contextualParamMap.entrySet()) {
            String paramValue = entry.getValue();
            if (paramValue != null && !NULL_STR.equals(paramValue)) {
                formattedValueMap.put(entry.getKey(), paramValue);
            } else {
                Log.i(TAG, "Contextual Param: " + entry.getKey() + " is not included in value map since value is null");
            }
        }
        return formattedValueMap;
    }

    private static boolean validateContentFormat(final Set<String> contentArguments, final Set<String> formattedValueMap) {
        for (String formattedArgument : contentArguments) {
            if (!formattedValueMap.contains(formattedArgument)) {
                // The checked <formattedContent> contains argument that is not provided by the client
                String infoMessage = "Client does not provide sufficient contextual value for: " + formattedArgument;
                Log.i(TAG, infoMessage);
                return false;
            }
        }
        return true;
    }

    private static String fetchFallbackMessage(final Map<String, String> templateAttributes, final String currentAttributeName,
                                               final String currentEventName)
            throws IllegalArgumentException {

        // E.g. attribute "title" falls back to "titleFallback". A missing fallback throws; a found
        // one still sends a CONTEXTUAL_FALLBACK event.
        String fallbackAttributeName = currentAttributeName + FALLBACK_STR;
        String fallbackAttributeValue = templateAttributes.get(fallbackAttributeName);
        if (fallbackAttributeValue == null) {
            throw new IllegalArgumentException(
                    "Contextual Fallback Message for " + currentAttributeName + " is not available");
        } else {
            String errorMessage = "Switching to use fallback message for attribute: "
                    + currentAttributeName + " in event: " + currentEventName;
            DynamicMessageEventSender
                    .withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.CONTEXTUAL_FALLBACK)
                    .withErrorMessage(errorMessage)
                    .withTrigger(currentEventName)
                    .send();
            return fallbackAttributeValue;
        }
    }
}
