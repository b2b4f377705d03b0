/*
 * Declares the immutable JSON value for a playback screen. Immutables generates
 * ImmutablePlaybackTemplate from it, and Jackson reads and writes that generated class, choosing
 * the subtype through CoreResolver by the "interface" property. Each abstract accessor is an
 * attribute, and those without @Nullable must be set before building.
 */
package Touch.PlaybackTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.PlayableContent;

import Touch.WidgetsInterface.v1_0.ButtonElement;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface",
    use = JsonTypeInfo.Id.CUSTOM
)
@JsonTypeIdResolver(CoreResolver.class)
@JsonDeserialize(as= ImmutablePlaybackTemplate.class)
@JsonSerialize(as=ImmutablePlaybackTemplate.class)
@Value.Immutable
public abstract class PlaybackTemplate extends Template {

    @Nullable
    public abstract String backgroundImage();

    public abstract String primaryText();

    @Nullable
    public abstract String secondaryText();

    @Nullable
    public abstract String tertiaryText();

    /**
     * When the builder or the JSON leaves this unset it is an empty list, so callers can iterate
     * it without a null check.
     */
    @Value.Default
    public List<ButtonElement> actionButtons() { return Collections.emptyList(); }

    @Value.Default
    public List<Element> secondaryButtons() { return Collections.emptyList(); }

    @Value.Default
    public List<Method> onAudioEnded() { return Collections.emptyList(); }

    @Value.Default
    public List<Method> onSwipedUp() { return Collections.emptyList(); }

    /**
     * Required like primaryText, so every built template carries content.
     */
    public abstract PlayableContent playableContent();
}
