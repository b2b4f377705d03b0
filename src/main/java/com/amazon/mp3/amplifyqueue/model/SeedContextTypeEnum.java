package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum SeedContextTypeEnum {
  SPOTLIGHT,
  INTERLUDE_FACET,
  ELIGIBILITY_ID,
  APPEND_AUTOPLAY_STATION,
  ARTIST_COMMENTARY,
  ON_DEMAND_UNLOCK_THROUGH_AD,
  INJECT_UPSELL
}
