package Touch.CurateTemplateInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
   from = "OwnedContentAvailabilityClientInformation",
   generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableOwnedContentAvailabilityClientInformation extends OwnedContentAvailabilityClientInformation {
   private final boolean isContentAvailable;

   private ImmutableOwnedContentAvailabilityClientInformation(boolean isContentAvailable) {
      this.isContentAvailable = isContentAvailable;
   }

   @JsonProperty("isContentAvailable")
   public boolean isContentAvailable() {
      return this.isContentAvailable;
   }

   public final ImmutableOwnedContentAvailabilityClientInformation withIsContentAvailable(boolean value) {
      return this.isContentAvailable == value ? this : new ImmutableOwnedContentAvailabilityClientInformation(value);
   }

   public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      } else {
         return another instanceof ImmutableOwnedContentAvailabilityClientInformation && this.equalTo(0, (ImmutableOwnedContentAvailabilityClientInformation)another);
      }
   }

   private boolean equalTo(int synthetic, ImmutableOwnedContentAvailabilityClientInformation another) {
      return this.isContentAvailable == another.isContentAvailable;
   }

   public int hashCode() {
      int h = 5381;
      h += (h << 5) + Boolean.hashCode(this.isContentAvailable);
      return h;
   }

   public String toString() {
      return "OwnedContentAvailabilityClientInformation{isContentAvailable=" + this.isContentAvailable + "}";
   }

   @Deprecated
   @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
   static ImmutableOwnedContentAvailabilityClientInformation fromJson(ImmutableOwnedContentAvailabilityClientInformation.Json json) {
      ImmutableOwnedContentAvailabilityClientInformation.Builder builder = builder();
      if (json.isContentAvailableIsSet) {
         builder.isContentAvailable(json.isContentAvailable);
      }

      return builder.build();
   }

   public static ImmutableOwnedContentAvailabilityClientInformation copyOf(OwnedContentAvailabilityClientInformation instance) {
      return instance instanceof ImmutableOwnedContentAvailabilityClientInformation ? (ImmutableOwnedContentAvailabilityClientInformation)instance : builder().from(instance).build();
   }

   public static ImmutableOwnedContentAvailabilityClientInformation.Builder builder() {
      return new ImmutableOwnedContentAvailabilityClientInformation.Builder();
   }

   private static <T> T requireNonNull(T object, String message) {
      if (object == null) {
         throw new NullPointerException(message);
      } else {
         return object;
      }
   }

   @NotThreadSafe
   @Generated(
      from = "OwnedContentAvailabilityClientInformation",
      generator = "Immutables"
   )
   public static final class Builder {
      private static final long INIT_BIT_IS_CONTENT_AVAILABLE = 1L;
      private long initBits = 1L;
      private boolean isContentAvailable;

      private Builder() {
      }

      public final ImmutableOwnedContentAvailabilityClientInformation.Builder from(OwnedContentAvailabilityClientInformation instance) {
         ImmutableOwnedContentAvailabilityClientInformation.requireNonNull(instance, "instance");
         this.isContentAvailable(instance.isContentAvailable());
         return this;
      }

      @JsonProperty("isContentAvailable")
      public final ImmutableOwnedContentAvailabilityClientInformation.Builder isContentAvailable(boolean isContentAvailable) {
         this.isContentAvailable = isContentAvailable;
         this.initBits &= -2L;
         return this;
      }

      public ImmutableOwnedContentAvailabilityClientInformation build() {
         if (this.initBits != 0L) {
            throw new IllegalStateException(this.formatRequiredAttributesMessage());
         } else {
            return new ImmutableOwnedContentAvailabilityClientInformation(this.isContentAvailable);
         }
      }

      private String formatRequiredAttributesMessage() {
         List<String> attributes = new ArrayList();
         if ((this.initBits & 1L) != 0L) {
            attributes.add("isContentAvailable");
         }

         return "Cannot build OwnedContentAvailabilityClientInformation, some of required attributes are not set " + attributes;
      }
   }

   @Deprecated
   @JsonDeserialize
   @JsonTypeInfo(
      use = JsonTypeInfo.Id.NONE
   )
   @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE
   )
   @Generated(
      from = "OwnedContentAvailabilityClientInformation",
      generator = "Immutables"
   )
   static final class Json extends OwnedContentAvailabilityClientInformation {
      boolean isContentAvailable;
      boolean isContentAvailableIsSet;

      Json() {
      }

      @JsonProperty("isContentAvailable")
      public void setIsContentAvailable(boolean isContentAvailable) {
         this.isContentAvailable = isContentAvailable;
         this.isContentAvailableIsSet = true;
      }

      public boolean isContentAvailable() {
         throw new UnsupportedOperationException();
      }
   }
}
