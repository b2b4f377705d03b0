/*
 * Defines a multi-selector screen template as an abstract value type. Immutables generates
 * ImmutableMultiSelectorTemplate, which Jackson reads and writes in its place, choosing the type
 * from an "interface" property through CoreResolver. Every attribute except widgetElements is
 * nullable and may stay unset.
 */
package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.Template;

import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo( use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property="interface")
@Value.Immutable
@JsonDeserialize(as = ImmutableMultiSelectorTemplate.class)
@JsonSerialize(as = ImmutableMultiSelectorTemplate.class)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class MultiSelectorTemplate extends Template {


    @Nullable
    public abstract String title();

    @Nullable
    public abstract String subtitle();

    @Nullable
    public abstract String backgroundImage();

    @Nullable
    public abstract TabNavigatorWidgetElement tabNavigatorWidgetElement();

    @Nullable
    public abstract ButtonElement closeButton();

    @Nullable
    public abstract ButtonElement callToActionButton();

    /**
     * When no list is supplied, this method provides the value, so an absent widgetElements
     * becomes an empty list rather than null.
     */
    @Value.Default
    public List<WidgetElement> widgetElements() { return Collections.emptyList(); }




}
