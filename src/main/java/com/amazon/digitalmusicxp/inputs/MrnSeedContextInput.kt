/*
 * A plain class with no properties, so two instances are equal only if they are the same object.
 */
package com.amazon.digitalmusicxp.inputs

class MrnSeedContextInput
