package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum QueueInteractionPatternEnum {
  LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION,
  ONLINE_QUEUE_CREATION_ONLINE_TRACK_CONSUMPTION
}
