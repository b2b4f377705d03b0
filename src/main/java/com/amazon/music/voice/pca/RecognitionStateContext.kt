/*
 * Models the Alexa.Identity.Recognition RecognitionState context, whose payload names the primary
 * person by id and acl. The Builder collects the id, build() checks it and fills in the acl, and
 * getPayload() reads both back from the stored Builder into a nested primaryPerson object that is
 * also logged at debug level.
 */
package com.amazon.music.voice.pca

import com.amazon.alexa.voice.core.processor.superbowl.Context

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** This class models the context Alexa.Identity.Recognition_RecognitionState */
class RecognitionStateContext : Context {
  private val builder: Builder

  constructor(builder: Builder) : super(builder) {
    this.builder = builder
  }

  override fun getPayload(): JSONObject {
    val payload = JSONObject()

    val primaryPerson = JSONObject()
    primaryPerson.put("id", builder.primaryPersonId)
    primaryPerson.put("acl", builder.primaryPersonAcl)

    payload.put("primaryPerson", primaryPerson)
    Log.debug("payload - {}", payload)
    return payload
  }

  class Builder : Context.Builder<RecognitionStateContext>("Alexa.Identity.Recognition", "RecognitionState") {
    var primaryPersonId: String? = null
      private set
    var primaryPersonAcl: Int? = null
      private set

    fun withPrimaryPersonId(primaryPersonId: String): Builder {
      this.primaryPersonId = primaryPersonId
      return this
    }

    override fun build(): RecognitionStateContext {
      // A missing id is logged and fails the build with a plain Exception, so callers must call
      // withPrimaryPersonId first.
      if (primaryPersonId == null) {
        Log.error(
          "Primary Person Id is a required parameter to build RecognitionStateContext",
        )
        throw Exception(
          "Primary Person Id is a required parameter to build RecognitionStateContext",
        )
      }
      // No method sets the acl, so this default of 100 is always what reaches the payload; it is
      // stored on the Builder itself, so a reused Builder keeps it.
      if (primaryPersonAcl == null) {
        primaryPersonAcl = 100
      }
      return RecognitionStateContext(this)
    }
  }

  companion object {
    private val TAG = RecognitionStateContext::class.java.simpleName
    val Log: Logger = LoggerFactory.getLogger(TAG)
  }
}
