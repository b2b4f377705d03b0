/*
 * Stateless class whose instances keep default identity-based equals and hashCode.
 */
package com.amazon.digitalmusicxp.inputs

class SearchSeedContextInput
