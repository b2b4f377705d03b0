package com.amazon.music.casting

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import org.slf4j.LoggerFactory

/**
 * The casting auto-connect features, each read from the boolean configuration of its name through
 * the registered FeatureGateProvider. With no provider every feature reads as off.
 */
enum class AutoConnectFeatureGate : Feature {
    casting_auto_connect {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    },
    casting_auto_connect_non_family_accounts {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    },
    casting_cool_down_mode {
        override fun getRule(): Rule = BooleanConfigurationRule(this.name)
    };

    fun isEnabled(): Boolean {
        val provider = Providers.get(FeatureGateProvider::class.java)
        if (provider == null) {
            logger.error("Error fetching feature gate provider got null: $name")
            return false
        }
        return provider.isFeatureAvailable(this)
    }

    abstract override fun getRule(): Rule

    companion object {
        private val logger = LoggerFactory.getLogger(AutoConnectFeatureGate::class.java.simpleName)

        /**
         * Whether a casting session reconnects by itself, and keeps playing when the connection drops.
         */
        @JvmStatic
        fun isAutoConnectEnabled(): Boolean = casting_auto_connect.isEnabled()

        @JvmStatic
        fun isAutoConnectEnabledForNonFamilyAccounts(): Boolean = casting_auto_connect_non_family_accounts.isEnabled()

        /**
         * Whether the client reports its connection type so the device can cool down between
         * connections.
         */
        @JvmStatic
        fun isCoolDownModeEnabled(): Boolean = casting_cool_down_mode.isEnabled()
    }
}
