package Touch.DetailTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import Touch.WidgetsInterface.v1_0.VerticalItemElement;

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
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
   from = "AddVerticalItemsMethod",
   generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableAddVerticalItemsMethod extends AddVerticalItemsMethod {
   private static final byte STAGE_INITIALIZING = -1;
   private static final byte STAGE_UNINITIALIZED = 0;
   private static final byte STAGE_INITIALIZED = 1;
   @Nullable
   private transient volatile ImmutableAddVerticalItemsMethod.InitShim initShim;
   private final Queue queue;
   private final Boolean forced;
   private final List<VerticalItemElement> items;
   private final List<Method> onEndOfList;

   private ImmutableAddVerticalItemsMethod(ImmutableAddVerticalItemsMethod.Builder builder) {
      this.initShim = new ImmutableAddVerticalItemsMethod.InitShim();
      this.queue = builder.queue;
      if (builder.forced != null) {
         this.initShim.forced(builder.forced);
      }

      if (builder.itemsIsSet()) {
         this.initShim.items(createUnmodifiableList(true, builder.items));
      }

      if (builder.onEndOfListIsSet()) {
         this.initShim.onEndOfList(createUnmodifiableList(true, builder.onEndOfList));
      }

      this.forced = this.initShim.forced();
      this.items = this.initShim.items();
      this.onEndOfList = this.initShim.onEndOfList();
      this.initShim = null;
   }

   private ImmutableAddVerticalItemsMethod(Queue queue, Boolean forced, List<VerticalItemElement> items, List<Method> onEndOfList) {
      this.initShim = new ImmutableAddVerticalItemsMethod.InitShim();
      this.queue = queue;
      this.forced = forced;
      this.items = items;
      this.onEndOfList = onEndOfList;
      this.initShim = null;
   }

   @JsonProperty("queue")
   public Queue queue() {
      return this.queue;
   }

   @JsonProperty("forced")
   public Boolean forced() {
      ImmutableAddVerticalItemsMethod.InitShim initShim = this.initShim;
      return initShim != null ? initShim.forced() : this.forced;
   }

   @JsonProperty("items")
   public List<VerticalItemElement> items() {
      ImmutableAddVerticalItemsMethod.InitShim initShim = this.initShim;
      return initShim != null ? initShim.items() : this.items;
   }

   @JsonProperty("onEndOfList")
   public List<Method> onEndOfList() {
      ImmutableAddVerticalItemsMethod.InitShim initShim = this.initShim;
      return initShim != null ? initShim.onEndOfList() : this.onEndOfList;
   }

   public final ImmutableAddVerticalItemsMethod withQueue(Queue value) {
      if (this.queue == value) {
         return this;
      } else {
         Queue newValue = (Queue)requireNonNull(value, "queue");
         return new ImmutableAddVerticalItemsMethod(newValue, this.forced, this.items, this.onEndOfList);
      }
   }

   public final ImmutableAddVerticalItemsMethod withForced(Boolean value) {
      Boolean newValue = (Boolean)requireNonNull(value, "forced");
      return this.forced.equals(newValue) ? this : new ImmutableAddVerticalItemsMethod(this.queue, newValue, this.items, this.onEndOfList);
   }

   public final ImmutableAddVerticalItemsMethod withItems(VerticalItemElement... elements) {
      List<VerticalItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
      return new ImmutableAddVerticalItemsMethod(this.queue, this.forced, newValue, this.onEndOfList);
   }

   public final ImmutableAddVerticalItemsMethod withItems(Iterable<? extends VerticalItemElement> elements) {
      if (this.items == elements) {
         return this;
      } else {
         List<VerticalItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
         return new ImmutableAddVerticalItemsMethod(this.queue, this.forced, newValue, this.onEndOfList);
      }
   }

   public final ImmutableAddVerticalItemsMethod withOnEndOfList(Method... elements) {
      List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
      return new ImmutableAddVerticalItemsMethod(this.queue, this.forced, this.items, newValue);
   }

   public final ImmutableAddVerticalItemsMethod withOnEndOfList(Iterable<? extends Method> elements) {
      if (this.onEndOfList == elements) {
         return this;
      } else {
         List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
         return new ImmutableAddVerticalItemsMethod(this.queue, this.forced, this.items, newValue);
      }
   }

   public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      } else {
         return another instanceof ImmutableAddVerticalItemsMethod && this.equalTo(0, (ImmutableAddVerticalItemsMethod)another);
      }
   }

   private boolean equalTo(int synthetic, ImmutableAddVerticalItemsMethod another) {
      return this.queue.equals(another.queue) && this.forced.equals(another.forced) && this.items.equals(another.items) && this.onEndOfList.equals(another.onEndOfList);
   }

   public int hashCode() {
      int h = 5381;
      h += (h << 5) + this.queue.hashCode();
      h += (h << 5) + this.forced.hashCode();
      h += (h << 5) + this.items.hashCode();
      h += (h << 5) + this.onEndOfList.hashCode();
      return h;
   }

   public String toString() {
      return "AddVerticalItemsMethod{queue=" + this.queue + ", forced=" + this.forced + ", items=" + this.items + ", onEndOfList=" + this.onEndOfList + "}";
   }

   @Deprecated
   @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
   static ImmutableAddVerticalItemsMethod fromJson(ImmutableAddVerticalItemsMethod.Json json) {
      ImmutableAddVerticalItemsMethod.Builder builder = builder();
      if (json.queue != null) {
         builder.queue(json.queue);
      }

      if (json.forced != null) {
         builder.forced(json.forced);
      }

      if (json.itemsIsSet) {
         builder.addAllItems(json.items);
      }

      if (json.onEndOfListIsSet) {
         builder.addAllOnEndOfList(json.onEndOfList);
      }

      return builder.build();
   }

   public static ImmutableAddVerticalItemsMethod copyOf(AddVerticalItemsMethod instance) {
      return instance instanceof ImmutableAddVerticalItemsMethod ? (ImmutableAddVerticalItemsMethod)instance : builder().from(instance).build();
   }

   public static ImmutableAddVerticalItemsMethod.Builder builder() {
      return new ImmutableAddVerticalItemsMethod.Builder();
   }

   private static <T> T requireNonNull(T object, String message) {
      if (object == null) {
         throw new NullPointerException(message);
      } else {
         return object;
      }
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
         if (skipNulls && element == null) {
            continue;
         }

         if (checkNulls) {
            requireNonNull(element, "element");
         }

         list.add(element);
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
            return Collections.unmodifiableList(new ArrayList<>(list));
         }

         if (list instanceof ArrayList) {
            ((ArrayList<T>)list).trimToSize();
         }

         return Collections.unmodifiableList(list);
      }
   }

   @NotThreadSafe
   @Generated(
      from = "AddVerticalItemsMethod",
      generator = "Immutables"
   )
   public static final class Builder {
      private static final long INIT_BIT_QUEUE = 1L;
      private static final long OPT_BIT_ITEMS = 1L;
      private static final long OPT_BIT_ON_END_OF_LIST = 2L;
      private long initBits = 1L;
      private long optBits;
      @Nullable
      private Queue queue;
      @Nullable
      private Boolean forced;
      private List<VerticalItemElement> items = new ArrayList();
      private List<Method> onEndOfList = new ArrayList();

      private Builder() {
      }

      public final ImmutableAddVerticalItemsMethod.Builder from(Method instance) {
         requireNonNull(instance, "instance");
         this.from((Object)instance);
         return this;
      }

      public final ImmutableAddVerticalItemsMethod.Builder from(AddVerticalItemsMethod instance) {
         requireNonNull(instance, "instance");
         this.from((Object)instance);
         return this;
      }

      private void from(Object object) {
         long bits = 0L;
         if (object instanceof Method) {
            Method instance = (Method)object;
            this.forced(instance.forced());
            this.queue(instance.queue());
            bits |= 3L;
         }

         if (object instanceof AddVerticalItemsMethod) {
            AddVerticalItemsMethod instance = (AddVerticalItemsMethod)object;
            this.addAllOnEndOfList(instance.onEndOfList());
            this.addAllItems(instance.items());
            if ((bits & 1L) == 0L) {
               this.forced(instance.forced());
               bits |= 1L;
            }

            if ((bits & 2L) == 0L) {
               this.queue(instance.queue());
            }
         }

      }

      @JsonProperty("queue")
      public final ImmutableAddVerticalItemsMethod.Builder queue(Queue queue) {
         this.queue = (Queue)ImmutableAddVerticalItemsMethod.requireNonNull(queue, "queue");
         this.initBits &= -2L;
         return this;
      }

      @JsonProperty("forced")
      public final ImmutableAddVerticalItemsMethod.Builder forced(Boolean forced) {
         this.forced = (Boolean)ImmutableAddVerticalItemsMethod.requireNonNull(forced, "forced");
         return this;
      }

      public final ImmutableAddVerticalItemsMethod.Builder addItems(VerticalItemElement element) {
         this.items.add(ImmutableAddVerticalItemsMethod.requireNonNull(element, "items element"));
         this.optBits |= 1L;
         return this;
      }

      public final ImmutableAddVerticalItemsMethod.Builder addItems(VerticalItemElement... elements) {
         VerticalItemElement[] array = elements;
         int length = elements.length;

         for(int i = 0; i < length; ++i) {
            VerticalItemElement element = array[i];
            this.items.add(ImmutableAddVerticalItemsMethod.requireNonNull(element, "items element"));
         }

         this.optBits |= 1L;
         return this;
      }

      @JsonProperty("items")
      public final ImmutableAddVerticalItemsMethod.Builder items(Iterable<? extends VerticalItemElement> elements) {
         this.items.clear();
         return this.addAllItems(elements);
      }

      public final ImmutableAddVerticalItemsMethod.Builder addAllItems(Iterable<? extends VerticalItemElement> elements) {
         Iterator<? extends VerticalItemElement> iterator = elements.iterator();

         while(iterator.hasNext()) {
            VerticalItemElement element = (VerticalItemElement)iterator.next();
            this.items.add(ImmutableAddVerticalItemsMethod.requireNonNull(element, "items element"));
         }

         this.optBits |= 1L;
         return this;
      }

      public final ImmutableAddVerticalItemsMethod.Builder addOnEndOfList(Method element) {
         this.onEndOfList.add(ImmutableAddVerticalItemsMethod.requireNonNull(element, "onEndOfList element"));
         this.optBits |= 2L;
         return this;
      }

      public final ImmutableAddVerticalItemsMethod.Builder addOnEndOfList(Method... elements) {
         Method[] array = elements;
         int length = elements.length;

         for(int i = 0; i < length; ++i) {
            Method element = array[i];
            this.onEndOfList.add(ImmutableAddVerticalItemsMethod.requireNonNull(element, "onEndOfList element"));
         }

         this.optBits |= 2L;
         return this;
      }

      @JsonProperty("onEndOfList")
      public final ImmutableAddVerticalItemsMethod.Builder onEndOfList(Iterable<? extends Method> elements) {
         this.onEndOfList.clear();
         return this.addAllOnEndOfList(elements);
      }

      public final ImmutableAddVerticalItemsMethod.Builder addAllOnEndOfList(Iterable<? extends Method> elements) {
         Iterator<? extends Method> iterator = elements.iterator();

         while(iterator.hasNext()) {
            Method element = (Method)iterator.next();
            this.onEndOfList.add(ImmutableAddVerticalItemsMethod.requireNonNull(element, "onEndOfList element"));
         }

         this.optBits |= 2L;
         return this;
      }

      public ImmutableAddVerticalItemsMethod build() {
         if (this.initBits != 0L) {
            throw new IllegalStateException(this.formatRequiredAttributesMessage());
         } else {
            return new ImmutableAddVerticalItemsMethod(this);
         }
      }

      private boolean itemsIsSet() {
         return (this.optBits & 1L) != 0L;
      }

      private boolean onEndOfListIsSet() {
         return (this.optBits & 2L) != 0L;
      }

      private String formatRequiredAttributesMessage() {
         List<String> attributes = new ArrayList();
         if ((this.initBits & 1L) != 0L) {
            attributes.add("queue");
         }

         return "Cannot build AddVerticalItemsMethod, some of required attributes are not set " + attributes;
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
      from = "AddVerticalItemsMethod",
      generator = "Immutables"
   )
   static final class Json extends AddVerticalItemsMethod {
      @Nullable
      Queue queue;
      @Nullable
      Boolean forced;
      @Nullable
      List<VerticalItemElement> items = Collections.emptyList();
      boolean itemsIsSet;
      @Nullable
      List<Method> onEndOfList = Collections.emptyList();
      boolean onEndOfListIsSet;

      Json() {
      }

      @JsonProperty("queue")
      public void setQueue(Queue queue) {
         this.queue = queue;
      }

      @JsonProperty("forced")
      public void setForced(Boolean forced) {
         this.forced = forced;
      }

      @JsonProperty("items")
      public void setItems(List<VerticalItemElement> items) {
         this.items = items;
         this.itemsIsSet = true;
      }

      @JsonProperty("onEndOfList")
      public void setOnEndOfList(List<Method> onEndOfList) {
         this.onEndOfList = onEndOfList;
         this.onEndOfListIsSet = true;
      }

      public Queue queue() {
         throw new UnsupportedOperationException();
      }

      public Boolean forced() {
         throw new UnsupportedOperationException();
      }

      public List<VerticalItemElement> items() {
         throw new UnsupportedOperationException();
      }

      public List<Method> onEndOfList() {
         throw new UnsupportedOperationException();
      }
   }

   @Generated(
      from = "AddVerticalItemsMethod",
      generator = "Immutables"
   )
   private final class InitShim {
      private byte forcedBuildStage;
      private Boolean forced;
      private byte itemsBuildStage;
      private List<VerticalItemElement> items;
      private byte onEndOfListBuildStage;
      private List<Method> onEndOfList;

      private InitShim() {
         this.forcedBuildStage = 0;
         this.itemsBuildStage = 0;
         this.onEndOfListBuildStage = 0;
      }

      Boolean forced() {
         if (this.forcedBuildStage == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.forcedBuildStage == 0) {
               this.forcedBuildStage = -1;
               this.forced = (Boolean)ImmutableAddVerticalItemsMethod.requireNonNull(ImmutableAddVerticalItemsMethod.super.forced(), "forced");
               this.forcedBuildStage = 1;
            }

            return this.forced;
         }
      }

      void forced(Boolean forced) {
         this.forced = forced;
         this.forcedBuildStage = 1;
      }

      List<VerticalItemElement> items() {
         if (this.itemsBuildStage == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.itemsBuildStage == 0) {
               this.itemsBuildStage = -1;
               this.items = ImmutableAddVerticalItemsMethod.createUnmodifiableList(false, ImmutableAddVerticalItemsMethod.createSafeList(ImmutableAddVerticalItemsMethod.super.items(), true, false));
               this.itemsBuildStage = 1;
            }

            return this.items;
         }
      }

      void items(List<VerticalItemElement> items) {
         this.items = items;
         this.itemsBuildStage = 1;
      }

      List<Method> onEndOfList() {
         if (this.onEndOfListBuildStage == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.onEndOfListBuildStage == 0) {
               this.onEndOfListBuildStage = -1;
               this.onEndOfList = ImmutableAddVerticalItemsMethod.createUnmodifiableList(false, ImmutableAddVerticalItemsMethod.createSafeList(ImmutableAddVerticalItemsMethod.super.onEndOfList(), true, false));
               this.onEndOfListBuildStage = 1;
            }

            return this.onEndOfList;
         }
      }

      void onEndOfList(List<Method> onEndOfList) {
         this.onEndOfList = onEndOfList;
         this.onEndOfListBuildStage = 1;
      }

      private String formatInitCycleMessage() {
         List<String> attributes = new ArrayList();
         if (this.forcedBuildStage == -1) {
            attributes.add("forced");
         }

         if (this.itemsBuildStage == -1) {
            attributes.add("items");
         }

         if (this.onEndOfListBuildStage == -1) {
            attributes.add("onEndOfList");
         }

         return "Cannot build AddVerticalItemsMethod, attribute initializers form cycle " + attributes;
      }
   }
}
