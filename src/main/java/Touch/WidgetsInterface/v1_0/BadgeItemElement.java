/*
 * Abstract badge element carrying an optional image URL and description; Jackson writes and reads
 * its concrete type id in an "interface" property, resolved by CoreResolver.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class BadgeItemElement extends Element {

    @Nullable
    public abstract String imageUrl();

    @Nullable
    public abstract String description();

}
