package com.amazon.digitalmusicxp.types

/**
 * Seed type for a transfer from a source device.
 */
public class SourceDeviceTransferSeed
