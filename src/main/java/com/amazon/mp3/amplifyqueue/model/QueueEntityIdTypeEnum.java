package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum QueueEntityIdTypeEnum {
  ASIN,
  CATALOG_TRACK_ID,
  LIBRARY_TRACK_ID,
  INTERLUDE_ID,
  ADVERTISEMENT_ID,
  DEVICE_LOCAL_CONTENT,
  VAST_AD_ID,
  UPSELL
}
