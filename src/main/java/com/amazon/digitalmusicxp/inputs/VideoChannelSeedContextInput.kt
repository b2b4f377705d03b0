/*
 * Declares an input type with no properties and no constructor arguments.
 */
package com.amazon.digitalmusicxp.inputs

class VideoChannelSeedContextInput
