package com.amazon.mp3.library.provider.source.cirrus.dbutils

/**
 * Kind of change a local repository reports; each RepositoryEvent carries one, and view models
 * filter the events by a list of these.
 */
interface RepositoryEventType
