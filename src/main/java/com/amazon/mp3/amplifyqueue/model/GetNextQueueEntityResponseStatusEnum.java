package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum GetNextQueueEntityResponseStatusEnum {
  END_OF_QUEUE,
  QUEUE_DETACHED_FROM_DEVICE,
  SKIP_LIMIT_REACHED,
  SUCCESS,
  THROTTLING_LIMIT_REACHED
}
