package com.amazon.music.metrics.mts.android;

import com.amazon.cirrus.libraryservice.v3.ReportClientActionsRequestSerializer;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsResponseDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one Jackson ObjectMapper shared by every upload, with the ReportClientActions request
 * serializer and response deserializer registered on it.
 */
class Mappers {
  private static final ObjectMapper MAPPER;

  static {
    MAPPER = new ObjectMapper();
    ReportClientActionsRequestSerializer.register(MAPPER);
    ReportClientActionsResponseDeserializer.register(MAPPER);
  }

  static ObjectMapper getMapper() {
    return MAPPER;
  }
}
