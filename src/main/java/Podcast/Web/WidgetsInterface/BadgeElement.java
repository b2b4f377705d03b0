/*
 * Abstract badge element holding a text and an onItemSelected list of Method values; Jackson picks
 * the concrete subtype from its "interface" property through CoreResolver.
 */
package Podcast.Web.WidgetsInterface;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(value=CoreResolver.class)
public abstract class BadgeElement extends Element {

    public abstract String text();

    /**
     * Empty by default, so a generated builder that never sets this list falls back to no methods.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        return Collections.emptyList();
    }
}
