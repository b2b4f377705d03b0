/*
 * Declares a class with no properties, so instances carry no data.
 */
package com.amazon.digitalmusicxp.inputs

class AccountSeedContextInput
