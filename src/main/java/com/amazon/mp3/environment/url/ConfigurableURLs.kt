/*
 * Names each URL configured through the feature-gating system by its configuration key, and
 * resolves it when asked by building a URLConfigurationValue for that key.
 */
package com.amazon.mp3.environment.url

import com.amazon.music.featuregating.rules.URLConfigurationValue
import java.net.URL

/**
 * URLs configured through FG system.
 */
enum class ConfigurableURLs(val key: String) {
    IVY_LEARN_MORE_URL("ivy_learn_more_url"),
    MUSIC_HD_LEARN_MORE_URL("musichd_learn_more_url"),

    LEGAL_TERMS_OF_USE_URL("url_legal_terms_of_use"),
    LEGAL_ALEXA_DEVICE_TERMS("url_legal_alexa_device_terms"),
    LEGAL_PRIVACY_NOTES_URL("url_legal_privacy_notes"),
    LEGAL_AD_PRIVACY_CHOICES_URL("url_legal_ad_privacy_choices"),
    LEGAL_ATTRIBUTION_NOTICES("url_legal_attribution_notices"),
    LEGAL_CHILDREN_PRIVACY_NOTICE("url_legal_children_privacy_notice"),
    LEGAL_ACCOUNT_DELETION("url_legal_account_deletion"),

    COOKIE_CONSENT_PREFERENCE_URL("cookie_consent_preference_url");

    /**
     * Rebuilt on every read rather than cached, and nullable, so callers must handle a null URL.
     */
    val value: URL?
        get() = URLConfigurationValue(key).value
}
