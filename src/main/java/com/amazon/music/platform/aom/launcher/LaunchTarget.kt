package com.amazon.music.platform.aom.launcher

/**
 * Data transfer object to capture a launch target
 *
 * [catalogType] destination catalog type
 * [identifier] identifier of the content on the destination catalog
 * [identifierType] identifier type of the content on the destination catalog
 * [catalogId] optional additional identifier in the origination catalog
 * [targetName] name of the intended launch target
 * [token] token of the launch request
 * [launchConfig] optional configuration for the launch
 */
data class LaunchTarget(
    val catalogType: CatalogType,
    val identifier: String,
    val identifierType: IdentifierType,
    val catalogId: String?,
    val targetName: String,
    val token: String,
    val launchConfig: LaunchConfig?
)
