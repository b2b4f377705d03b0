package com.amazon.music.featuregating.configuration

/**
 * No configuration has been synced to this device yet.
 */
class NoSavedConfigurationFound : Exception("No saved configuration found")
