/*
 * Resolves configuration values for the current customer by checking the sources in list order and
 * returning the first value whose regions and subscriptions fit the customer. The customer's
 * region set is built from the territory, its marketplace name and custom region groups merged
 * across sources. The region set is cached with the territory until reload recomputes both.
 * Subscriptions are fetched from the provider on every lookup and normalised before matching.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.featuregating.configuration.customsubscriptiontypes.MusicSubscriptionType
import com.amazon.music.featuregating.configuration.dataclasses.CustomRegions
import com.amazon.music.featuregating.configuration.dataclasses.Marketplace
import com.amazon.music.featuregating.configuration.dataclasses.getMarketplaceName
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

internal class AppConfiguration(
    private val notificationCenter: ((NotificationType) -> Unit)?,
    private val territoryProvider: () -> TerritoryInfo,
    private val subscriptionsProvider: () -> Set<MusicSubscriptionType>,
    private val sources: List<ConfigurationSource>
) : Configuration {

    private var territory: TerritoryInfo = territoryProvider()
    /**
     * Must follow territory, because customerRegions() reads it during construction.
     */
    private var customerRegions: Set<String> = customerRegions()

    /**
     * Returns the first value, in source order, whose regions contain one of the customer's regions
     * and whose subscriptions are either unrestricted or overlap the customer's subscriptions.
     */
    override fun <T : Any> value(
        key: String,
        type: KClass<T>,
        serializer: KSerializer<T>?
    ): T? {
        sources.forEach { source ->
            val item = source.getConfigurationItemSync(key, type, serializer)
            if (item != null) {
                // Regions are tried in set insertion order: territory, its custom groups,
                // marketplace name, its groups, then "ALL". More specific regions therefore win
                // over broader ones within a source.
                for (region in customerRegions) {
                    item.values.forEach { configValue ->
                        val configValueRegions = configValue.regions ?: listOf("ALL")
                        if (!configValueRegions.contains(region)) {
                            return@forEach
                        }
                        // Null or empty subscriptions mean the value applies to everyone; the
                        // subscription set is recomputed on each check.
                        if (configValue.subscriptions.isNullOrEmpty() ||
                            customerSubscriptionsSet.intersect(configValue.subscriptions.toSet()).isNotEmpty()
                        ) {
                            return configValue.value as? T
                        }
                    }
                }
            }
        }
        return null
    }

    fun reload() {
        // Territory is refreshed and sources reloaded before regions are rebuilt, since
        // customerRegions() depends on both.
        territory = territoryProvider()
        sources.forEach { it.reload() }
        customerRegions = customerRegions()
        notificationCenter?.invoke(NotificationType.CONFIG_CHANGED)
    }

    /**
     * Recomputed on every read and takes the first source with a non-empty list.
     */
    val marketplaces: List<Marketplace>?
        get() = sources.firstNotNullOfOrNull { source ->
            source.getMetaConfiguration()?.marketplaces?.takeUnless { it.isEmpty() }
        }

    internal fun customerRegions(): Set<String> {
        val customerRegions = mutableSetOf<String>()
        val marketplaces: List<Marketplace>? = marketplaces
        customerRegions.add(territory.musicTerritory)
        val allRegions = mergedCustomRegions()
        for (region in allRegions) {
            if (region.regions.contains(territory.musicTerritory)) {
                customerRegions.add(region.value)
            }
        }
        // Skipped when there is no marketplace list or the lookup gives null. Example: territory
        // "US" with group {value "NA", regions ["US"]} yields {"US", "NA", "ALL"} before
        // marketplace handling.
        marketplaces?.run {
            getMarketplaceName(territory.marketplaceId)
        }?.let { marketplaceName ->
            customerRegions.add(marketplaceName)
            for (region in allRegions) {
                if (region.regions.contains(marketplaceName)) {
                    customerRegions.add(region.value)
                }
            }
        }
        customerRegions.add("ALL")
        return customerRegions
    }

    private fun mergedCustomRegions(): List<CustomRegions> {
        // Folding from the last source to the first lets earlier sources override later ones.
        // Example: A=[X(US)] first, B=[X(DE), Y]: the result is [Y, X(US)].
        return sources.reversed().fold(listOf()) { acc, configurationSource ->
            configurationSource.getMetaConfiguration()
                ?.let { merged(acc, it.customRegions) }
                ?: acc
        }
    }

    // A custom region named in both lists takes its regions from the newer list.
    private fun merged(older: List<CustomRegions>, newer: List<CustomRegions>): List<CustomRegions> {
        val newerValues = newer.map { it.value }.toSet()
        return older.filterNot { it.value in newerValues } + newer
    }

    override fun getBooleanForKey(key: String): Boolean {
        // Falls back to false when nothing matches.
        return value(key, Boolean::class, false)!!
    }

    override fun getIntForKey(key: String): Int {
        return value(key, Int::class, 0)!!
    }

    // FREE is dropped when other subscriptions (besides a lone MUSIC_HOME) are present,
    // SONIC_RUSH is dropped when MUSIC_UNLIMITED is present.
    internal val customerSubscriptionsSet: Set<MusicSubscriptionType>
        get() {
            val customerSubscriptions = subscriptionsProvider()
            if ((customerSubscriptions.contains(MusicSubscriptionType.FREE) ||
                        customerSubscriptions.contains(MusicSubscriptionType.SONIC_RUSH))) {
                val mutableSubscriptions = customerSubscriptions.toMutableSet()
                // Example: {FREE, MUSIC_HOME} keeps FREE; {FREE, MUSIC_UNLIMITED} drops it.
                if (mutableSubscriptions.size > 2 || (mutableSubscriptions.size == 2 && !mutableSubscriptions.contains(MusicSubscriptionType.MUSIC_HOME))) {
                    mutableSubscriptions.remove(MusicSubscriptionType.FREE)
                }
                // Checked after the FREE removal, so both drops can apply together.
                if (mutableSubscriptions.contains(MusicSubscriptionType.MUSIC_UNLIMITED)) {
                    mutableSubscriptions.remove(MusicSubscriptionType.SONIC_RUSH)
                }
                return mutableSubscriptions.toSet()
            }
            return customerSubscriptions
        }

}
