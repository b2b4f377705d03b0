/*
 * Receives the broadcast sent after a share target is picked, or an explicit action broadcast, and
 * turns it into one UiClickEvent for the metrics manager. onReceive reads entity id type, entity
 * type, entity id and ref marker from the extras, which ShareProvider.startDefaultShare puts into
 * its PendingIntent, and emitMetrics builds and sends the event. Nothing is sent when the intent
 * or its extras are null, or when neither a chosen component nor ACTION_TYPE is present.
 */
package com.amazon.music.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;

public class ShareIntentReceiver extends BroadcastReceiver {
  @Override // android.content.BroadcastReceiver
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      if (intent.getExtras() != null) {
        BaseBundle extras = intent.getExtras();
        // The system chooser adds EXTRA_CHOSEN_COMPONENT to the callback intent; its toString
        // form, ComponentInfo{package/class}, is what the comparisons below match.
        Object chosenObject = extras.get("android.intent.extra.CHOSEN_COMPONENT");
        if (chosenObject != null) {
          ActionType actionType;
          String chosen = chosenObject.toString();

          // Map the chosen share target to a dedicated action type where one exists
          if (chosen.equals("ComponentInfo{com.facebook.katana/com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias}")) {
            actionType = ActionType.SHARE_ON_FACEBOOK;
          } else if (chosen.equals("ComponentInfo{com.twitter.android/com.twitter.android.composer.ComposerActivity}")) {
            actionType = ActionType.SHARE_ON_TWITTER;
          } else {
            actionType = ActionType.SHARE;
          }
          // valueOf throws when an extra is missing or names no constant, so every broadcast on
          // this path must carry ENTITY_ID_TYPE and ENTITY_TYPE.
          emitMetrics(actionType,
              EntityIdType.valueOf(extras.getString("ENTITY_ID_TYPE")),
              EntityType.valueOf(extras.getString("ENTITY_TYPE")),
              extras.getString("ENTITY_ID"),
              extras.getString("REF_MARKER"));

        } else if (extras.containsKey("ACTION_TYPE")) {
          emitMetrics(ActionType.valueOf(extras.getString("ACTION_TYPE")),
              EntityIdType.valueOf(extras.getString("ENTITY_ID_TYPE")),
              EntityType.valueOf(extras.getString("ENTITY_TYPE")),
              extras.getString("ENTITY_ID"),
              extras.getString("REF_MARKER"));
        }
      }
    }
  }

  /**
   * The event carries all four entity fields. ENTITY_ID and REF_MARKER may be null if absent,
   * because getString returns null rather than throwing.
   */
  private void emitMetrics(ActionType actionType, EntityIdType entityIdType, EntityType entityType, String entityId, String refMarker) {
    UiClickEvent uiClickEvent = UiClickEvent.builder(actionType).withEntityIdType(entityIdType).withEntityId(entityId).withEntityType(entityType).withRefMarker(refMarker).build();
    MetricsHolder.getManager().handleEvent(uiClickEvent);
  }
}
