package MelviVo.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

/**
 * This element represent the state of a playback speed control. The playback speed control allows users to select from a list of playback speed options.
 */
@Value.Immutable
@JsonTypeIdResolver(value = CoreResolver.class)
@JsonSerialize(as = ImmutablePlaybackSpeedControlStateElement.class)
@JsonDeserialize(as = ImmutablePlaybackSpeedControlStateElement.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CUSTOM, property = "interface")
public abstract class PlaybackSpeedControlStateElement extends Element {
    /**
     * Flag representing if the control is disabled or not.
     * @return True if the playback speed control is disabled, else false.
     */
    @Value.Default
    public Boolean isDisabled() {
        // Defaults to false when absent, leaving the control enabled. options, altText,
        // description and dismissText have no defaults, so a build or payload without them fails.
        return false;
    }

    /**
     * Playback speed control element alternative text.
     * @return Alternative text associated with the playback speed control element.
     */
    public abstract String altText();

    /**
     * The text label for the playback speed control button.
     * @return Text description of the playback speed control button.
     */
    public abstract String description();

    /**
     * Dismiss text to display next to the options when dismissing.
     * @return Dismiss text to display when dismissing.
     */
    public abstract String dismissText();

    /**
     * List of possible playback speed options.
     * @return List of possible playback speed options.
     */
    public abstract List<PlaybackSpeedControlOptionElement> options();

    /**
     * List of methods that will be executed when the playback speed control is selected when isDisabled is false.
     * @return List of methods to be executed when playback speed is pressed while enabled.
     */
    @Value.Default
    public List<Method> onEnabledPlaybackSpeedControlElementSelected() {
        // Runs in list order when the control is selected while enabled. The empty default means
        // selection runs nothing. Picking an individual speed is handled by the entries in
        // options.
        return Collections.emptyList();
    }

    /**
     * List of methods that will be executed when the playback speed control is selected when isDisabled is true.
     * @return List of methods to be executed when playback speed is pressed while disabled.
     */
    @Value.Default
    public List<Method> onDisabledPlaybackSpeedControlElementSelected() {
        // Runs in list order when the control is selected while disabled. It stays empty unless
        // set, so a disabled tap does nothing by default.
        return Collections.emptyList();
    }
}
