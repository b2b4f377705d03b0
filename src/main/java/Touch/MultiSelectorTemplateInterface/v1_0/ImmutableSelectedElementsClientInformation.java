package Touch.MultiSelectorTemplateInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
   from = "SelectedElementsClientInformation",
   generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableSelectedElementsClientInformation extends SelectedElementsClientInformation {
   private final Map<String, Set<String>> elementIds;

   private ImmutableSelectedElementsClientInformation(Map<String, Set<String>> elementIds) {
      this.elementIds = elementIds;
   }

   @JsonProperty("elementIds")
   public Map<String, Set<String>> elementIds() {
      return this.elementIds;
   }

   public final ImmutableSelectedElementsClientInformation withElementIds(Map<String, ? extends Set<String>> entries) {
      return this.elementIds == entries ? this : new ImmutableSelectedElementsClientInformation(createUnmodifiableMap(entries));
   }

   public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      } else {
         return another instanceof ImmutableSelectedElementsClientInformation && this.equalTo(0, (ImmutableSelectedElementsClientInformation)another);
      }
   }

   private boolean equalTo(int synthetic, ImmutableSelectedElementsClientInformation another) {
      return this.elementIds.equals(another.elementIds);
   }

   public int hashCode() {
      int h = 5381;
      h += (h << 5) + this.elementIds.hashCode();
      return h;
   }

   public String toString() {
      return "SelectedElementsClientInformation{elementIds=" + this.elementIds + "}";
   }

   @Deprecated
   @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
   static ImmutableSelectedElementsClientInformation fromJson(ImmutableSelectedElementsClientInformation.Json json) {
      ImmutableSelectedElementsClientInformation.Builder builder = builder();
      if (json.elementIds != null) {
         builder.putAllElementIds(json.elementIds);
      }

      return builder.build();
   }

   public static ImmutableSelectedElementsClientInformation copyOf(SelectedElementsClientInformation instance) {
      return instance instanceof ImmutableSelectedElementsClientInformation ? (ImmutableSelectedElementsClientInformation)instance : builder().from(instance).build();
   }

   public static ImmutableSelectedElementsClientInformation.Builder builder() {
      return new ImmutableSelectedElementsClientInformation.Builder();
   }

   private static <T> T requireNonNull(T object, String message) {
      if (object == null) {
         throw new NullPointerException(message);
      } else {
         return object;
      }
   }

   private static Map<String, Set<String>> createUnmodifiableMap(Map<String, ? extends Set<String>> map) {
      if (map.isEmpty()) {
         return Collections.emptyMap();
      }
      Map<String, Set<String>> linkedMap = new LinkedHashMap<>(map.size());
      for (Map.Entry<String, ? extends Set<String>> entry : map.entrySet()) {
         linkedMap.put(requireNonNull(entry.getKey(), "elementIds key"),
               Collections.unmodifiableSet(new LinkedHashSet<>(requireNonNull(entry.getValue(), "elementIds value"))));
      }
      return Collections.unmodifiableMap(linkedMap);
   }

   @NotThreadSafe
   @Generated(
      from = "SelectedElementsClientInformation",
      generator = "Immutables"
   )
   public static final class Builder {
      private Map<String, Set<String>> elementIds = new LinkedHashMap<>();

      private Builder() {
      }

      public final ImmutableSelectedElementsClientInformation.Builder from(SelectedElementsClientInformation instance) {
         ImmutableSelectedElementsClientInformation.requireNonNull(instance, "instance");
         this.putAllElementIds(instance.elementIds());
         return this;
      }

      public final ImmutableSelectedElementsClientInformation.Builder putElementIds(String key, Set<String> value) {
         this.elementIds.put(requireNonNull(key, "elementIds key"), requireNonNull(value, "elementIds value"));
         return this;
      }

      @JsonProperty("elementIds")
      public final ImmutableSelectedElementsClientInformation.Builder elementIds(Map<String, ? extends Set<String>> entries) {
         this.elementIds.clear();
         return this.putAllElementIds(entries);
      }

      public final ImmutableSelectedElementsClientInformation.Builder putAllElementIds(Map<String, ? extends Set<String>> entries) {
         for (Map.Entry<String, ? extends Set<String>> e : entries.entrySet()) {
            this.putElementIds(e.getKey(), e.getValue());
         }
         return this;
      }

      public ImmutableSelectedElementsClientInformation build() {
         return new ImmutableSelectedElementsClientInformation(createUnmodifiableMap(this.elementIds));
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
      from = "SelectedElementsClientInformation",
      generator = "Immutables"
   )
   static final class Json extends SelectedElementsClientInformation {
      @Nullable Map<String, Set<String>> elementIds;

      Json() {
      }

      @JsonProperty("elementIds")
      public void setElementIds(Map<String, Set<String>> elementIds) {
         this.elementIds = elementIds;
      }

      public Map<String, Set<String>> elementIds() {
         throw new UnsupportedOperationException();
      }
   }
}
