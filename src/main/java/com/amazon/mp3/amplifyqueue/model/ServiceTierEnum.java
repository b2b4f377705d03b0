package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum ServiceTierEnum {
  LIBRARY,
  NIGHTWING,
  ONDEMAND_MASTER_MP3,
  PRIME,
  SONIC_RUSH,
  UNLIMITED
}
