/*
 * Declares a class with no state, so it compares by identity alone.
 */
package com.amazon.digitalmusicxp.types

class PodcastShowSeed
