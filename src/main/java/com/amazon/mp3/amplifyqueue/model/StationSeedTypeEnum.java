package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum StationSeedTypeEnum {
  STATION_KEY,
  STATION_SEED_ID
}
