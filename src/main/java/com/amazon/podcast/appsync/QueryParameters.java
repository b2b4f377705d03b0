package com.amazon.podcast.appsync;

/**
 * Base of the query objects that Sync.readAll and Sync.readAllLiveData hand to a SyncData. Owners
 * whose reads take no filter use it as their query type Q; the others extend it with their fields.
 */
public abstract class QueryParameters {
}
