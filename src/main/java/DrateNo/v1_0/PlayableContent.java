package DrateNo.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "interface", include = JsonTypeInfo.As.PROPERTY)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class PlayableContent {

    /**
     * PlayableContent is explicit if true.
     */
    @Value.Default
    public boolean isExplicit() {
        // Used only when isExplicit was never set on the builder or in JSON; the generated class
        // calls it once while building.
        return false;
    }

    /**
     * PlayableContent is free if true.
     */
    @Value.Default
    public boolean isFree() {
        // As with isExplicit, an absent isFree reads as false.
        return false;
    }

    /**
     * PlayableContent is prime if true.
     */
    @Nullable
    public abstract Boolean isPrime();

    /**
     * Playable Content is Sonic Rush enabled if true.
     */
    @Nullable
    public abstract Boolean isSonicRush();

    /**
     * PlayableContent is unlimited if true.
     */
    @Nullable
    public abstract Boolean isUnlimited();

    /**
     * The title of PlayableContent.
     */
    @Nullable
    public abstract String title();

}
