/*
 * Turns a launcher directive's JSON into an immutable AlexaLaunchTargetDirective. Factory.create
 * reads the payload token, builds a LaunchTarget from payload.target, and adds the dialog request
 * and message ids. It hands all of this to a Builder, whose build() passes itself to the
 * directive's constructor, and that constructor copies token and target out of it. Both Builder
 * setters must run before build(), because the directive reads both lateinit fields when it is
 * constructed.
 */
package com.amazon.music.voice.launcher

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import com.amazon.music.platform.aom.launcher.CatalogType
import com.amazon.music.platform.aom.launcher.IdentifierType
import com.amazon.music.platform.aom.launcher.LaunchConfig
import com.amazon.music.platform.aom.launcher.LaunchTarget

import org.json.JSONObject

data class AlexaLaunchTargetDirective internal constructor(private val builder: Builder) :
    SuperbowlDirective(builder) {

    val token: String = builder.token
    val target: LaunchTarget = builder.target

    companion object

    class Factory : DirectiveBaseFactory<AlexaLaunchTargetDirective>() {

        override fun create(
            json: JSONObject?,
            contentProvider: ContentProvider?
        ): AlexaLaunchTargetDirective {
            // The token and target helpers throw when a required field is absent, so create fails
            // instead of building a directive that lacks them.
            return Builder()
                .token(token(json))
                .target(target(json))
                .dialogRequestId(getDialogRequestId(json))
                .messageId(getMessageId(json))
                .build()
        }

        private fun token(json: JSONObject?): String {
            // A null json reaches the elvis throw, while a missing payload or token key makes
            // org.json's getJSONObject or getString throw JSONException first.
            return json?.getJSONObject("payload")?.getString("token")
                ?: throw Exception("Unable to parse field token")
        }

        private fun target(json: JSONObject?): LaunchTarget {
            val targetJson = json?.getJSONObject("payload")
                ?.getJSONObject("target")
                ?: throw Exception("Unable to parse field target")

            val rawCatalogType = targetJson.getString("catalogType")
                ?: throw Exception("Unable to parse field target.catalogType")
            val catalogType = CatalogType.valueOf(rawCatalogType)

            val identifier = targetJson.getString("identifier")
                ?: throw Exception("Unable to parse field target.identifier")

            val rawIdentifierType = targetJson.getString("identifierType")
                ?: throw Exception("Unable to parse field target.identifierType")
            val identifierType = IdentifierType.valueOf(rawIdentifierType)

            val name = targetJson.getString("name")
                ?: throw Exception("Unable to parse field target.name")

            val token = targetJson.getString("token")
                ?: throw Exception("Unable to parse field target.token")

            // catalogId and launchConfig are optional: when the key is missing they stay null
            // instead of throwing, unlike the required fields above.
            val catalogId =
                if (targetJson.has("catalogId")) targetJson.getString(
                    "catalogId"
                ) else null

            val launchConfigJson =
                if (targetJson.has("launchConfig")) targetJson.getJSONObject(
                    "launchConfig"
                ) else null

            return LaunchTarget(
                catalogType = catalogType,
                identifier = identifier,
                identifierType = identifierType,
                catalogId = catalogId,
                targetName = name,
                token = token,
                launchConfig = if (launchConfigJson != null) LaunchConfig(
                    isMandatoryToLaunchTarget = launchConfigJson.getBoolean("isMandatoryToLaunchTarget")
                ) else null
            )
        }
    }

    /**
     * The fixed pair "Alexa.Launcher" and "LaunchTarget" goes to the base builder, so every
     * directive built here carries those two values.
     */
    class Builder : SuperbowlDirective.Builder<AlexaLaunchTargetDirective>(
        "Alexa.Launcher",
        "LaunchTarget"
    ) {
        /**
         * If build() runs before this is set, the directive constructor's read of builder.token
         * throws UninitializedPropertyAccessException, and the same holds for target.
         */
        lateinit var token: String

        fun token(token: String) = apply { this.token = token }

        lateinit var target: LaunchTarget

        fun target(target: LaunchTarget) = apply { this.target = target }

        override fun build(): AlexaLaunchTargetDirective {
            return AlexaLaunchTargetDirective(this)
        }
    }
}
