package com.amazon.music.platform.aom

/**
 * Base of the configuration a capability reports with it (e.g. the launcher's catalogs).
 */
abstract class CapabilityConfiguration
