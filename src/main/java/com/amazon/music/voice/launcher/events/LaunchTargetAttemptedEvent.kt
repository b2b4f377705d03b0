/*
 * Describes the launcher "Response" event that reports a launch target was attempted. build()
 * passes any message id to the base builder and wraps the Builder in the event. The event keeps
 * that Builder and reads its token, target, outcome and reasons back in getPayload() to form the
 * JSON body.
 */
package com.amazon.music.voice.launcher.events

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent
import com.amazon.music.platform.aom.CapabilityRegistry
import com.amazon.music.platform.aom.launcher.events.EventTarget
import com.amazon.music.platform.aom.launcher.events.EventType
import com.amazon.music.platform.aom.launcher.events.LaunchOutcome
import com.amazon.music.platform.aom.launcher.events.LaunchReason

import org.json.JSONArray
import org.json.JSONObject

class LaunchTargetAttemptedEvent : SuperbowlEvent {
  class Builder(
      val token: String,
      val eventTarget: EventTarget,
      val outcome: LaunchOutcome,
      val reasons: Collection<LaunchReason> = emptyList(),
      private val messageId: String? = null,
  ) : SuperbowlEvent.Builder<LaunchTargetAttemptedEvent>(NAMESPACE, "Response") {
    val eventType = EventType.LAUNCH_TARGET_ATTEMPTED

    override fun build(): LaunchTargetAttemptedEvent {
      // Only a non-null id reaches the base builder; with null, the base builder's existing id is
      // left as it is.
      if (messageId != null) {
        super.messageId(messageId)
      }
      return LaunchTargetAttemptedEvent(this)
    }
  }

  private val builder: Builder

  constructor(builder: Builder) : super(builder) {
    this.builder = builder
  }

  override fun getPayload(): JSONObject {
    val payload = JSONObject()
    payload.put("token", builder.token)
    payload.put("type", builder.eventType.toString())

    val target = JSONObject()
    target.put("token", builder.eventTarget.token)
    payload.put("target", target)

    // Outcome is written as the enum constant name, whereas type and reasons go through
    // toString().
    payload.put("outcome", builder.outcome.name)
    // With the default empty collection, no reasons key is written at all, rather than an empty
    // array.
    if (!builder.reasons.isEmpty()) {
      payload.put(
          "reasons",
          JSONArray(builder.reasons.map { it.toString() }),
      )
    }

    return payload
  }

  companion object {
    private val NAMESPACE: String = CapabilityRegistry.Interface.LAUNCHER.interfaceName
  }
}
