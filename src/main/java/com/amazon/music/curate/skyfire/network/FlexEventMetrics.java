/*
 * Sends named flex metric events through the shared metrics manager, each with two text fields and
 * an optional number; the constants name the events that the HTTP skill request path reports.
 */
package com.amazon.music.curate.skyfire.network;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

/** A class containing flex event reporting utilities */
public final class FlexEventMetrics {

  public static final String CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_REQUEST = "curateInvokeHttpSkillTaskRequest";

  public static final String CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_SUCCESS = "curateInvokeHttpSkillTaskResponseSuccess";

  /**
   * Used instead of the plain failure name when a failed request happens while the local database
   * has no context mapping yet.
   */
  public static final String CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_FIRST_FAILURE = "curateInvokeHttpSkillTaskResponseFirstFailure";

  public static final String CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_FAILURE = "curateInvokeHttpSkillTaskResponseFailure";

  /**
   * The runnable sends this with the text "onServiceError" when a library download fails and error
   * methods were supplied.
   */
  public static final String CURATE_FLEX_LIBRARY_LOAD_DATABASE = "curateFlexLibraryLoadDatabase";
  public static final String CURATE_FLEX_LIBRARY_LOAD_DEFAULT_TEMPLATE = "curateFlexLibraryLoadDefaultTemplate";

  public static void sendEvent(String eventName, String flexStr1, String flexStr2) {
    // Delegates with a null number, so the event carries only the two text fields.
    sendEvent(eventName, flexStr1, flexStr2, null);
  }

  public static void sendEvent(String eventName, String flexStr1, String flexStr2, Float flexNum1) {

    FlexEvent flexEventBuilder = FlexEvent.builder(eventName)
        .withFlexStr1(flexStr1)
        .withFlexStr2(flexStr2)
        .withFlexNum1(flexNum1)
        .build();

    MetricsHolder.getManager().handleEvent(flexEventBuilder);
  }
}
