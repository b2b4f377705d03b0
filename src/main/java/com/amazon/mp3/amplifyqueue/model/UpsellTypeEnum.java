package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum UpsellTypeEnum {
  AMU_CATALOG_ACCESS,
  FEATURE_UNAVAILABLE,
  UNLIMITED_SKIPS
}
