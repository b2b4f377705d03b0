/*
 * Base for all events; subclasses narrow eventType to their own enum.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

abstract class RepositoryEvent(open val eventType: RepositoryEventType)
