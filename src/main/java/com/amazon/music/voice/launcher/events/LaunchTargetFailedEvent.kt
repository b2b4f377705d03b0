/*
 * Describes the launcher "ErrorResponse" event that reports a failed launch of a target. It has
 * the same shape as the attempted event: build() passes any message id to the base builder and
 * wraps the Builder, and getPayload() reads the Builder's fields back into JSON. Unlike that
 * builder, reasons and messageId have no defaults, so callers must pass both, even if empty or
 * null.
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

class LaunchTargetFailedEvent : SuperbowlEvent {
  class Builder(
      val token: String,
      val eventTarget: EventTarget,
      val outcome: LaunchOutcome,
      val reasons: Collection<LaunchReason>,
      private val messageId: String?,
  ) : SuperbowlEvent.Builder<LaunchTargetFailedEvent>(NAMESPACE, "ErrorResponse") {
    /**
     * Written as the payload type; it is fixed for this class whatever the outcome is.
     */
    val eventType = EventType.LAUNCH_TARGET_FAILED

    override fun build(): LaunchTargetFailedEvent {
      if (messageId != null) {
        super.messageId(messageId)
      }
      return LaunchTargetFailedEvent(this)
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

    payload.put("outcome", builder.outcome.name)
    // Reasons are written only when present; for example, two reasons give a two-element string
    // array, and none leaves the key out.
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
