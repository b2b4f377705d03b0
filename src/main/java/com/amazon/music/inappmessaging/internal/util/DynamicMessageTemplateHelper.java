/*
 * Recognizes button deep links that begin with the dismiss action prefix; a null link never
 * matches.
 */
package com.amazon.music.inappmessaging.internal.util;

public class DynamicMessageTemplateHelper {
    private static final String DISMISS_ACTION = "action:/dismiss";

    public static boolean isDismissButton(final String actionDeepLink) {
        return (actionDeepLink != null && actionDeepLink.startsWith(DISMISS_ACTION));
    }
}
