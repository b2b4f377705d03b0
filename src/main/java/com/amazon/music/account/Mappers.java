/*
 * Builds one Jackson ObjectMapper that can write the requests and read the responses of the
 * account service calls, and hands that same instance to every caller. All registration happens in
 * the static initializer, which the JVM runs once before any other use of the class. Callers of
 * getMapper therefore always receive a fully configured mapper. A new service call needs its
 * serializer and deserializer registered in that block.
 */
package com.amazon.music.account;

import com.amazon.stratus.AcceptTermsOfUseRequestSerializer;
import com.amazon.stratus.AttemptAccountCreationRequestSerializer;
import com.amazon.stratus.AttemptAccountCreationResponseDeserializer;
import com.amazon.stratus.AuthorizeDeviceRequestSerializer;
import com.amazon.stratus.AuthorizeDeviceResponseDeserializer;
import com.amazon.stratus.IsAccountValidRequestSerializer;
import com.amazon.stratus.IsAccountValidResponseDeserializer;
import com.amazon.stratus.ListDevicesByCustomerIdRequestSerializer;
import com.amazon.stratus.ListDevicesByCustomerIdResponseDeserializer;
import com.amazon.stratus.RetrieveCapabilityRequestSerializer;
import com.amazon.stratus.RetrieveCapabilityResponseDeserializer;
import com.amazon.stratus.RetrieveCustomerHomeRequestSerializer;
import com.amazon.stratus.RetrieveCustomerHomeResponseDeserializer;
import com.amazon.stratus.RetrieveDeviceRequestSerializer;
import com.amazon.stratus.RetrieveDeviceResponseDeserializer;
import com.amazon.stratus.RetrievePreferencesRequestSerializer;
import com.amazon.stratus.RetrievePreferencesResponseDeserializer;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesRequestSerializer;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesResponseDeserializer;
import com.amazon.stratus.UpdateDeviceRequestSerializer;
import com.amazon.stratus.UpdateDeviceResponseDeserializer;
import com.amazon.stratus.UpdatePreferencesRequestSerializer;
import com.amazon.stratus.UpdatePreferencesResponseDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

class Mappers {
  /**
   * Shared by every caller and never reassigned or reconfigured after class initialization, which
   * is what lets one Jackson mapper be reused across threads.
   */
  private static final ObjectMapper MAPPER;

  static {
    // The mapper must exist before the register calls below, each of which adds handling for one
    // request or response type to it.
    MAPPER = new ObjectMapper();
    RetrieveCustomerHomeRequestSerializer.register(MAPPER);
    RetrieveCustomerHomeResponseDeserializer.register(MAPPER);
    RetrieveDeviceRequestSerializer.register(MAPPER);
    RetrieveDeviceResponseDeserializer.register(MAPPER);
    ListDevicesByCustomerIdRequestSerializer.register(MAPPER);
    ListDevicesByCustomerIdResponseDeserializer.register(MAPPER);
    RetrieveCapabilityRequestSerializer.register(MAPPER);
    RetrieveCapabilityResponseDeserializer.register(MAPPER);
    // Only the request side of the terms-of-use call is registered here; no response deserializer
    // for it appears in this block.
    AcceptTermsOfUseRequestSerializer.register(MAPPER);
    AuthorizeDeviceRequestSerializer.register(MAPPER);
    AuthorizeDeviceResponseDeserializer.register(MAPPER);
    UpdateDeviceRequestSerializer.register(MAPPER);
    UpdateDeviceResponseDeserializer.register(MAPPER);
    UpdatePreferencesRequestSerializer.register(MAPPER);
    UpdatePreferencesResponseDeserializer.register(MAPPER);
    IsAccountValidRequestSerializer.register(MAPPER);
    IsAccountValidResponseDeserializer.register(MAPPER);
    RetrievePreferencesRequestSerializer.register(MAPPER);
    RetrievePreferencesResponseDeserializer.register(MAPPER);
    RetrievePrivacyCompliancePreferencesRequestSerializer.register(MAPPER);
    RetrievePrivacyCompliancePreferencesResponseDeserializer.register(MAPPER);
    AttemptAccountCreationRequestSerializer.register(MAPPER);
    AttemptAccountCreationResponseDeserializer.register(MAPPER);
  }

  /**
   * Returns the shared instance rather than a copy, so any configuration change a caller makes on
   * it reaches every other user.
   */
  static ObjectMapper getMapper() {
    return MAPPER;
  }
}
