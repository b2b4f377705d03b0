/*
 * Declares an empty final class with no members or behavior.
 */
package com.amazon.mp3.account.map;

public final class MAPUtilApiModelHelper {
}
