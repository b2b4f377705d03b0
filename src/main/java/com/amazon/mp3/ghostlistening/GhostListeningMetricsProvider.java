/*
 * Builds the analytics events for the ghost listening dialog's continue and dismiss actions, both
 * tagged with the same one-entry content info; callers receive builders and choose when to
 * publish.
 */
package com.amazon.mp3.ghostlistening;

import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GhostListeningMetricsProvider {

  public static UserInteractionAppEvent.Builder getContinueListeningMetric(boolean eventLogByDialog) {
    UserInteractionAppEvent.Builder builder = UserInteractionAppEvent.builder("continueListeningGhostListening")
        .withContentInfo(buildContentInfoForGhostListeningDialog());
    // TAP is attached only when the dialog logged the event; otherwise the interaction type is
    // left unset.
    if (eventLogByDialog) {
        builder.withInteractionType(InteractionType.TAP);
    }
    return builder;
  }

  public static UserInteractionAppEvent.Builder getDismissMetric() {
    return UserInteractionAppEvent.builder("dismissGhostListening")
        .withInteractionType(InteractionType.TAP)
        .withContentInfo(buildContentInfoForGhostListeningDialog());
  }

  public static final List<Map<String, String>> buildContentInfoForGhostListeningDialog() {
    return Collections.singletonList(Collections.singletonMap(
        "contentName", "ghostListening"));
  }
}
