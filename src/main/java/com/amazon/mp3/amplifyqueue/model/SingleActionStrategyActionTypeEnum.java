package com.amazon.mp3.amplifyqueue.model;

/** Auto generated enum from GraphQL schema. */
@SuppressWarnings("all")
public enum SingleActionStrategyActionTypeEnum {
  BOOLEAN,
  UPSELL
}
