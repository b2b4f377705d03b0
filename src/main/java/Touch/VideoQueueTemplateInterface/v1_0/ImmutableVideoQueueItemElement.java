package Touch.VideoQueueTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import Touch.WidgetsInterface.v1_0.LabeledIconButtonElement;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "VideoQueueItemElement", generator = "Immutables")
@Immutable
public final class ImmutableVideoQueueItemElement extends VideoQueueItemElement {
   private transient volatile ImmutableVideoQueueItemElement.InitShim initShim = new ImmutableVideoQueueItemElement.InitShim();
   private static final byte STAGE_INITIALIZING = -1;
   private static final byte STAGE_UNINITIALIZED = 0;
   private static final byte STAGE_INITIALIZED = 1;
   private final String mediaId;
   @Nullable
   private final String title;
   @Nullable
   private final String subtitle;
   @Nullable
   private final String introUri;
   private final String uri;
   @Nullable
   private final Integer durationSeconds;
   private final List<Method> onItemViewed;
   private final List<LabeledIconButtonElement> actions;

   private ImmutableVideoQueueItemElement(ImmutableVideoQueueItemElement.Builder builder) {
      this.mediaId = builder.mediaId;
      this.title = builder.title;
      this.subtitle = builder.subtitle;
      this.introUri = builder.introUri;
      this.uri = builder.uri;
      this.durationSeconds = builder.durationSeconds;
      if (builder.onItemViewedIsSet()) {
         this.initShim.onItemViewed(createUnmodifiableList(true, builder.onItemViewed));
      }

      if (builder.actionsIsSet()) {
         this.initShim.actions(createUnmodifiableList(true, builder.actions));
      }

      this.onItemViewed = this.initShim.onItemViewed();
      this.actions = this.initShim.actions();
      this.initShim = null;
   }

   private ImmutableVideoQueueItemElement(
      String mediaId, @Nullable String title, @Nullable String subtitle, @Nullable String introUri, String uri, @Nullable Integer durationSeconds, List<Method> onItemViewed, List<LabeledIconButtonElement> actions
   ) {
      this.mediaId = mediaId;
      this.title = title;
      this.subtitle = subtitle;
      this.introUri = introUri;
      this.uri = uri;
      this.durationSeconds = durationSeconds;
      this.onItemViewed = onItemViewed;
      this.actions = actions;
      this.initShim = null;
   }

   @JsonProperty("mediaId")
   @Override
   public String mediaId() {
      return this.mediaId;
   }

   @JsonProperty("title")
   @Nullable
   @Override
   public String title() {
      return this.title;
   }

   @JsonProperty("subtitle")
   @Nullable
   @Override
   public String subtitle() {
      return this.subtitle;
   }

   @JsonProperty("introUri")
   @Nullable
   @Override
   public String introUri() {
      return this.introUri;
   }

   @JsonProperty("uri")
   @Override
   public String uri() {
      return this.uri;
   }

   @JsonProperty("durationSeconds")
   @Nullable
   @Override
   public Integer durationSeconds() {
      return this.durationSeconds;
   }

   @JsonProperty("onItemViewed")
   @Override
   public List<Method> onItemViewed() {
      ImmutableVideoQueueItemElement.InitShim localShim = this.initShim;
      return localShim != null ? localShim.onItemViewed() : this.onItemViewed;
   }

   @JsonProperty("actions")
   @Override
   public List<LabeledIconButtonElement> actions() {
      ImmutableVideoQueueItemElement.InitShim localShim = this.initShim;
      return localShim != null ? localShim.actions() : this.actions;
   }

   public final ImmutableVideoQueueItemElement withMediaId(String value) {
      String newValue = requireNonNull(value, "mediaId");
      return this.mediaId.equals(newValue)
         ? this
         : new ImmutableVideoQueueItemElement(
            newValue, this.title, this.subtitle, this.introUri, this.uri, this.durationSeconds, this.onItemViewed, this.actions
         );
   }

   public final ImmutableVideoQueueItemElement withTitle(@Nullable String value) {
      return equals(this.title, value)
         ? this
         : new ImmutableVideoQueueItemElement(
            this.mediaId, value, this.subtitle, this.introUri, this.uri, this.durationSeconds, this.onItemViewed, this.actions
         );
   }

   public final ImmutableVideoQueueItemElement withSubtitle(@Nullable String value) {
      return equals(this.subtitle, value)
         ? this
         : new ImmutableVideoQueueItemElement(
            this.mediaId, this.title, value, this.introUri, this.uri, this.durationSeconds, this.onItemViewed, this.actions
         );
   }

   public final ImmutableVideoQueueItemElement withIntroUri(@Nullable String value) {
      return equals(this.introUri, value)
         ? this
         : new ImmutableVideoQueueItemElement(
            this.mediaId, this.title, this.subtitle, value, this.uri, this.durationSeconds, this.onItemViewed, this.actions
         );
   }

   public final ImmutableVideoQueueItemElement withUri(String value) {
      String newValue = requireNonNull(value, "uri");
      return this.uri.equals(newValue)
         ? this
         : new ImmutableVideoQueueItemElement(
            this.mediaId, this.title, this.subtitle, this.introUri, newValue, this.durationSeconds, this.onItemViewed, this.actions
         );
   }

   public final ImmutableVideoQueueItemElement withDurationSeconds(@Nullable Integer value) {
      return equals(this.durationSeconds, value)
         ? this
         : new ImmutableVideoQueueItemElement(
            this.mediaId, this.title, this.subtitle, this.introUri, this.uri, value, this.onItemViewed, this.actions
         );
   }

   public final ImmutableVideoQueueItemElement withOnItemViewed(Method... elements) {
      List<Method> newValue = createUnmodifiableList(
         false,
         createSafeList(
            Arrays.asList(elements),
            true,
            false
         )
      );
      return new ImmutableVideoQueueItemElement(
         this.mediaId, this.title, this.subtitle, this.introUri, this.uri, this.durationSeconds, newValue, this.actions
      );
   }

   public final ImmutableVideoQueueItemElement withOnItemViewed(Iterable<? extends Method> elements) {
      if (this.onItemViewed == elements) {
         return this;
      } else {
         List<Method> newValue = createUnmodifiableList(
            false,
            createSafeList(
               elements,
               true,
               false
            )
         );
         return new ImmutableVideoQueueItemElement(
            this.mediaId, this.title, this.subtitle, this.introUri, this.uri, this.durationSeconds, newValue, this.actions
         );
      }
   }

   public final ImmutableVideoQueueItemElement withActions(LabeledIconButtonElement... elements) {
      List<LabeledIconButtonElement> newValue = createUnmodifiableList(
         false,
         createSafeList(
            Arrays.asList(elements),
            true,
            false
         )
      );
      return new ImmutableVideoQueueItemElement(
         this.mediaId,
         this.title,
         this.subtitle,
         this.introUri,
         this.uri,
         this.durationSeconds,
         this.onItemViewed,
         newValue
      );
   }

   public final ImmutableVideoQueueItemElement withActions(Iterable<? extends LabeledIconButtonElement> elements) {
      if (this.actions == elements) {
         return this;
      } else {
         List<LabeledIconButtonElement> newValue = createUnmodifiableList(
            false,
            createSafeList(
               elements,
               true,
               false
            )
         );
         return new ImmutableVideoQueueItemElement(
            this.mediaId,
            this.title,
            this.subtitle,
            this.introUri,
            this.uri,
            this.durationSeconds,
            this.onItemViewed,
            newValue
         );
      }
   }

   @Override
   public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      } else {
         return !(another instanceof ImmutableVideoQueueItemElement) ? false : this.equalTo(0, (ImmutableVideoQueueItemElement)another);
      }
   }

   private boolean equalTo(int synthetic, ImmutableVideoQueueItemElement another) {
      return this.mediaId.equals(another.mediaId)
         && equals(this.title, another.title)
         && equals(this.subtitle, another.subtitle)
         && equals(this.introUri, another.introUri)
         && this.uri.equals(another.uri)
         && equals(this.durationSeconds, another.durationSeconds)
         && this.onItemViewed.equals(another.onItemViewed)
         && this.actions.equals(another.actions);
   }

   @Override
   public int hashCode() {
      int h = 5381;
      int h1 = h + (h << 5) + this.mediaId.hashCode();
      h1 += (h1 << 5) + hashCode(this.title);
      h1 += (h1 << 5) + hashCode(this.subtitle);
      h1 += (h1 << 5) + hashCode(this.introUri);
      h1 += (h1 << 5) + this.uri.hashCode();
      h1 += (h1 << 5) + hashCode(this.durationSeconds);
      h1 += (h1 << 5) + this.onItemViewed.hashCode();
      return h1 + (h1 << 5) + this.actions.hashCode();
   }

   @Override
   public String toString() {
      return "VideoQueueItemElement{mediaId="
         + this.mediaId
         + ", title="
         + this.title
         + ", subtitle="
         + this.subtitle
         + ", introUri="
         + this.introUri
         + ", uri="
         + this.uri
         + ", durationSeconds="
         + this.durationSeconds
         + ", onItemViewed="
         + this.onItemViewed
         + ", actions="
         + this.actions
         + "}";
   }

   @Deprecated
   @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
   static ImmutableVideoQueueItemElement fromJson(ImmutableVideoQueueItemElement.Json json) {
      ImmutableVideoQueueItemElement.Builder builder = builder();
      if (json.mediaId != null) {
         builder.mediaId(json.mediaId);
      }

      if (json.title != null) {
         builder.title(json.title);
      }

      if (json.subtitle != null) {
         builder.subtitle(json.subtitle);
      }

      if (json.introUri != null) {
         builder.introUri(json.introUri);
      }

      if (json.uri != null) {
         builder.uri(json.uri);
      }

      if (json.durationSeconds != null) {
         builder.durationSeconds(json.durationSeconds);
      }

      if (json.onItemViewedIsSet) {
         builder.addAllOnItemViewed(json.onItemViewed);
      }

      if (json.actionsIsSet) {
         builder.addAllActions(json.actions);
      }

      return builder.build();
   }

   public static ImmutableVideoQueueItemElement copyOf(VideoQueueItemElement instance) {
      return instance instanceof ImmutableVideoQueueItemElement
         ? (ImmutableVideoQueueItemElement)instance
         : builder().from(instance).build();
   }

   public static ImmutableVideoQueueItemElement.Builder builder() {
      return new ImmutableVideoQueueItemElement.Builder();
   }

   private static <T> T requireNonNull(T object, String name) {
      if (object == null) {
         throw new NullPointerException(name);
      } else {
         return object;
      }
   }

   private static int hashCode(@Nullable Object o) {
      return o != null ? o.hashCode() : 0;
   }

   private static boolean equals(@Nullable Object a, @Nullable Object b) {
      return a == b || a != null && a.equals(b);
   }

   private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
      ArrayList<T> list;
      if (iterable instanceof Collection) {
         int size = ((Collection)iterable).size();
         if (size == 0) {
            return Collections.emptyList();
         }

         list = new ArrayList();
      } else {
         list = new ArrayList();
      }

      for (T element : iterable) {
         if (!skipNulls || element != null) {
            if (checkNulls) {
               requireNonNull(element, "element");
            }

            list.add(element);
         }
      }

      return list;
   }

   private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
      switch(list.size()) {
         case 0:
            return Collections.emptyList();
         case 1:
            return Collections.singletonList(list.get(0));
         default:
            if (clone) {
               return Collections.unmodifiableList(new ArrayList(list));
            } else {
               if (list instanceof ArrayList) {
                  ((ArrayList)list).trimToSize();
               }

               return Collections.unmodifiableList(list);
            }
      }
   }

   @Deprecated
   @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE
   )
   @JsonTypeInfo(
      use = JsonTypeInfo.Id.NONE
   )
   @JsonDeserialize
   @Generated(from = "VideoQueueItemElement", generator = "Immutables")
   static final class Json extends VideoQueueItemElement {
      @Nullable
      String mediaId;
      @Nullable
      String title;
      @Nullable
      String subtitle;
      @Nullable
      String introUri;
      @Nullable
      String uri;
      @Nullable
      Integer durationSeconds;
      @Nullable
      List<Method> onItemViewed = Collections.emptyList();
      boolean onItemViewedIsSet;
      @Nullable
      List<LabeledIconButtonElement> actions = Collections.emptyList();
      boolean actionsIsSet;

      Json() {
      }

      @JsonProperty("mediaId")
      public void setMediaId(String mediaId) {
         this.mediaId = mediaId;
      }

      @JsonProperty("title")
      public void setTitle(@Nullable String title) {
         this.title = title;
      }

      @JsonProperty("subtitle")
      public void setSubtitle(@Nullable String subtitle) {
         this.subtitle = subtitle;
      }

      @JsonProperty("introUri")
      public void setIntroUri(@Nullable String introUri) {
         this.introUri = introUri;
      }

      @JsonProperty("uri")
      public void setUri(String uri) {
         this.uri = uri;
      }

      @JsonProperty("durationSeconds")
      public void setDurationSeconds(@Nullable Integer durationSeconds) {
         this.durationSeconds = durationSeconds;
      }

      @JsonProperty("onItemViewed")
      public void setOnItemViewed(List<Method> onItemViewed) {
         this.onItemViewed = onItemViewed;
         this.onItemViewedIsSet = true;
      }

      @JsonProperty("actions")
      public void setActions(List<LabeledIconButtonElement> actions) {
         this.actions = actions;
         this.actionsIsSet = true;
      }

      @Override
      public String mediaId() {
         throw new UnsupportedOperationException();
      }

      @Override
      public String title() {
         throw new UnsupportedOperationException();
      }

      @Override
      public String subtitle() {
         throw new UnsupportedOperationException();
      }

      @Override
      public String introUri() {
         throw new UnsupportedOperationException();
      }

      @Override
      public String uri() {
         throw new UnsupportedOperationException();
      }

      @Override
      public Integer durationSeconds() {
         throw new UnsupportedOperationException();
      }

      @Override
      public List<Method> onItemViewed() {
         throw new UnsupportedOperationException();
      }

      @Override
      public List<LabeledIconButtonElement> actions() {
         throw new UnsupportedOperationException();
      }
   }

   @NotThreadSafe
   @Generated(from = "VideoQueueItemElement", generator = "Immutables")
   public static final class Builder {
      private static final long INIT_BIT_MEDIA_ID = 1L;
      private static final long INIT_BIT_URI = 2L;
      private static final long OPT_BIT_ON_ITEM_VIEWED = 1L;
      private static final long OPT_BIT_ACTIONS = 2L;
      private long initBits = 3L;
      private long optBits;
      @Nullable
      private String mediaId;
      @Nullable
      private String title;
      @Nullable
      private String subtitle;
      @Nullable
      private String introUri;
      @Nullable
      private String uri;
      @Nullable
      private Integer durationSeconds;
      private List<Method> onItemViewed = new ArrayList<>();
      private List<LabeledIconButtonElement> actions = new ArrayList<>();

      private Builder() {
      }

      public final ImmutableVideoQueueItemElement.Builder from(VideoQueueItemElement instance) {
         requireNonNull(instance, "instance");
         this.mediaId(instance.mediaId());
         String titleValue = instance.title();
         if (titleValue != null) {
            this.title(titleValue);
         }

         String subtitleValue = instance.subtitle();
         if (subtitleValue != null) {
            this.subtitle(subtitleValue);
         }

         String introUriValue = instance.introUri();
         if (introUriValue != null) {
            this.introUri(introUriValue);
         }

         this.uri(instance.uri());
         Integer durationSecondsValue = instance.durationSeconds();
         if (durationSecondsValue != null) {
            this.durationSeconds(durationSecondsValue);
         }

         this.addAllOnItemViewed(instance.onItemViewed());
         this.addAllActions(instance.actions());
         return this;
      }

      @JsonProperty("mediaId")
      public final ImmutableVideoQueueItemElement.Builder mediaId(String mediaId) {
         this.mediaId = requireNonNull(mediaId, "mediaId");
         this.initBits &= -2L;
         return this;
      }

      @JsonProperty("title")
      public final ImmutableVideoQueueItemElement.Builder title(@Nullable String title) {
         this.title = title;
         return this;
      }

      @JsonProperty("subtitle")
      public final ImmutableVideoQueueItemElement.Builder subtitle(@Nullable String subtitle) {
         this.subtitle = subtitle;
         return this;
      }

      @JsonProperty("introUri")
      public final ImmutableVideoQueueItemElement.Builder introUri(@Nullable String introUri) {
         this.introUri = introUri;
         return this;
      }

      @JsonProperty("uri")
      public final ImmutableVideoQueueItemElement.Builder uri(String uri) {
         this.uri = requireNonNull(uri, "uri");
         this.initBits &= -3L;
         return this;
      }

      @JsonProperty("durationSeconds")
      public final ImmutableVideoQueueItemElement.Builder durationSeconds(@Nullable Integer durationSeconds) {
         this.durationSeconds = durationSeconds;
         return this;
      }

      public final ImmutableVideoQueueItemElement.Builder addOnItemViewed(Method element) {
         this.onItemViewed.add(requireNonNull(element, "onItemViewed element"));
         this.optBits |= 1L;
         return this;
      }

      public final ImmutableVideoQueueItemElement.Builder addOnItemViewed(Method... elements) {
         for(Method element : elements) {
            this.onItemViewed.add(requireNonNull(element, "onItemViewed element"));
         }

         this.optBits |= 1L;
         return this;
      }

      @JsonProperty("onItemViewed")
      public final ImmutableVideoQueueItemElement.Builder onItemViewed(Iterable<? extends Method> elements) {
         this.onItemViewed.clear();
         return this.addAllOnItemViewed(elements);
      }

      public final ImmutableVideoQueueItemElement.Builder addAllOnItemViewed(Iterable<? extends Method> elements) {
         for(Method element : elements) {
            this.onItemViewed.add(requireNonNull(element, "onItemViewed element"));
         }

         this.optBits |= 1L;
         return this;
      }

      public final ImmutableVideoQueueItemElement.Builder addActions(LabeledIconButtonElement element) {
         this.actions.add(requireNonNull(element, "actions element"));
         this.optBits |= 2L;
         return this;
      }

      public final ImmutableVideoQueueItemElement.Builder addActions(LabeledIconButtonElement... elements) {
         for(LabeledIconButtonElement element : elements) {
            this.actions.add(requireNonNull(element, "actions element"));
         }

         this.optBits |= 2L;
         return this;
      }

      @JsonProperty("actions")
      public final ImmutableVideoQueueItemElement.Builder actions(Iterable<? extends LabeledIconButtonElement> elements) {
         this.actions.clear();
         return this.addAllActions(elements);
      }

      public final ImmutableVideoQueueItemElement.Builder addAllActions(Iterable<? extends LabeledIconButtonElement> elements) {
         for(LabeledIconButtonElement element : elements) {
            this.actions.add(requireNonNull(element, "actions element"));
         }

         this.optBits |= 2L;
         return this;
      }

      public ImmutableVideoQueueItemElement build() {
         if (this.initBits != 0L) {
            throw new IllegalStateException(this.formatRequiredAttributesMessage());
         } else {
            return new ImmutableVideoQueueItemElement(this);
         }
      }

      private boolean onItemViewedIsSet() {
         return (this.optBits & 1L) != 0L;
      }

      private boolean actionsIsSet() {
         return (this.optBits & 2L) != 0L;
      }

      private String formatRequiredAttributesMessage() {
         List<String> attributes = new ArrayList<>();
         if ((this.initBits & 1L) != 0L) {
            attributes.add("mediaId");
         }

         if ((this.initBits & 2L) != 0L) {
            attributes.add("uri");
         }

         return "Cannot build VideoQueueItemElement, some of required attributes are not set " + attributes;
      }
   }

   // Resolves defaulted list attributes during construction and detects initializer cycles.
   @Generated(from = "VideoQueueItemElement", generator = "Immutables")
   private final class InitShim {
      private byte onItemViewedBuildStage = 0;
      private List<Method> onItemViewed;
      private byte actionsBuildStage = 0;
      private List<LabeledIconButtonElement> actions;

      List<Method> onItemViewed() {
         if (this.onItemViewedBuildStage == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.onItemViewedBuildStage == 0) {
               this.onItemViewedBuildStage = -1;
               this.onItemViewed = ImmutableVideoQueueItemElement.createUnmodifiableList(false, ImmutableVideoQueueItemElement.createSafeList(
                     ImmutableVideoQueueItemElement.super.onItemViewed(), true, false
                  ));
               this.onItemViewedBuildStage = 1;
            }

            return this.onItemViewed;
         }
      }

      void onItemViewed(List<Method> onItemViewed) {
         this.onItemViewed = onItemViewed;
         this.onItemViewedBuildStage = 1;
      }

      List<LabeledIconButtonElement> actions() {
         if (this.actionsBuildStage == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.actionsBuildStage == 0) {
               this.actionsBuildStage = -1;
               this.actions = ImmutableVideoQueueItemElement.createUnmodifiableList(false, ImmutableVideoQueueItemElement.createSafeList(
                     ImmutableVideoQueueItemElement.super.actions(), true, false
                  ));
               this.actionsBuildStage = 1;
            }

            return this.actions;
         }
      }

      void actions(List<LabeledIconButtonElement> actions) {
         this.actions = actions;
         this.actionsBuildStage = 1;
      }

      private String formatInitCycleMessage() {
         List<String> attributes = new ArrayList<>();
         if (this.onItemViewedBuildStage == -1) {
            attributes.add("onItemViewed");
         }

         if (this.actionsBuildStage == -1) {
            attributes.add("actions");
         }

         return "Cannot build VideoQueueItemElement, attribute initializers form cycle " + attributes;
      }
   }
}
