package com.amazon.digitalmusicxp.types

/**
 * Seed type for a video channel.
 */
public class VideoChannelSeed
