/*
 * Declares a generic marker interface over T with no members.
 */
package com.amazon.music.platform.data.navigation

interface DestinationHandler<T>
