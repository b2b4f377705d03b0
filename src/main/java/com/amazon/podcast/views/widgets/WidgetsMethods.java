/*
 * Supplies the canonical class name of AddWidgetsMethod, in the same name form MethodsRegistry
 * uses as its key, so that method can be registered with its handler.
 */
package com.amazon.podcast.views.widgets;

import Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethod;

import java.util.ArrayList;
import java.util.List;

public class WidgetsMethods {
    public static List<String> methodsForRegistry() {
        List<String> result = new ArrayList<>();
        result.add(AddWidgetsMethod.class.getCanonicalName());

        return result;
    }
}
