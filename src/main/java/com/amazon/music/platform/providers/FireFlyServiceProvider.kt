/*
 * Declares a GraphQL service provider type that adds no members of its own.
 */
package com.amazon.music.platform.providers

public interface FireFlyServiceProvider : GraphQLServiceProvider
