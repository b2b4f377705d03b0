/*
 * Carries a search keyword as a ClientInformation subtype, an immutable value Jackson reads and
 * writes as ImmutableSearchKeywordClientInformation with the type named in "interface" and
 * resolved by CoreResolver.
 */
package Watch.SearchTemplateInterface.v1_0;

import CoreInterface.v1_0.ClientInformation;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * SearchKeywordClientInformation: the attributes the server sends for it; ImmutableSearchKeywordClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableSearchKeywordClientInformation.class)
@JsonDeserialize(as = ImmutableSearchKeywordClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class SearchKeywordClientInformation extends ClientInformation {
  /**
   * Required and not nullable; an empty string is accepted as is, while a missing one fails the
   * build.
   */
  public abstract String keyword();
}
