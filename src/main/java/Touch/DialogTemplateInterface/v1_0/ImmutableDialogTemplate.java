package Touch.DialogTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import Touch.WidgetsInterface.v1_0.PlainIconButtonElement;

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

@Generated(
        from = "DialogTemplate",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableDialogTemplate extends DialogTemplate {
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    @SuppressWarnings("Immutable")
    private transient volatile ImmutableDialogTemplate.InitShim initShim = new ImmutableDialogTemplate.InitShim();
    private final String header;
    private final String body;
    private final PlainIconButtonElement closeButton;
    private final List<Method> onCreated;
    private final List<Method> onBound;
    private final List<Method> onViewed;
    private final TemplateLaunchMode launchMode;
    private final Long cacheSeconds;
    private final List<DialogButtonElement> buttons;

    private ImmutableDialogTemplate(ImmutableDialogTemplate.Builder builder) {
        this.header = builder.header;
        this.body = builder.body;
        this.closeButton = builder.closeButton;
        if (builder.onCreatedIsSet()) {
            this.initShim.onCreated(createUnmodifiableList(true, builder.onCreated));
        }

        if (builder.onBoundIsSet()) {
            this.initShim.onBound(createUnmodifiableList(true, builder.onBound));
        }

        if (builder.onViewedIsSet()) {
            this.initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
        }

        if (builder.launchMode != null) {
            this.initShim.launchMode(builder.launchMode);
        }

        if (builder.cacheSeconds != null) {
            this.initShim.cacheSeconds(builder.cacheSeconds);
        }

        if (builder.buttonsIsSet()) {
            this.initShim.buttons(createUnmodifiableList(true, builder.buttons));
        }

        this.onCreated = this.initShim.onCreated();
        this.onBound = this.initShim.onBound();
        this.onViewed = this.initShim.onViewed();
        this.launchMode = this.initShim.launchMode();
        this.cacheSeconds = this.initShim.cacheSeconds();
        this.buttons = this.initShim.buttons();
        this.initShim = null;
    }

    private ImmutableDialogTemplate(List<Method> onCreated, List<Method> onBound, List<Method> onViewed, TemplateLaunchMode launchMode, Long cacheSeconds, String header, String body, List<DialogButtonElement> buttons, PlainIconButtonElement closeButton) {
        this.onCreated = onCreated;
        this.onBound = onBound;
        this.onViewed = onViewed;
        this.launchMode = launchMode;
        this.cacheSeconds = cacheSeconds;
        this.header = header;
        this.body = body;
        this.buttons = buttons;
        this.closeButton = closeButton;
        this.initShim = null;
    }

    @JsonProperty("onCreated")
    public List<Method> onCreated() {
        ImmutableDialogTemplate.InitShim shim = this.initShim;
        return shim != null ? shim.onCreated() : this.onCreated;
    }

    @JsonProperty("onBound")
    public List<Method> onBound() {
        ImmutableDialogTemplate.InitShim shim = this.initShim;
        return shim != null ? shim.onBound() : this.onBound;
    }

    @JsonProperty("onViewed")
    public List<Method> onViewed() {
        ImmutableDialogTemplate.InitShim shim = this.initShim;
        return shim != null ? shim.onViewed() : this.onViewed;
    }

    @JsonProperty("launchMode")
    public TemplateLaunchMode launchMode() {
        ImmutableDialogTemplate.InitShim shim = this.initShim;
        return shim != null ? shim.launchMode() : this.launchMode;
    }

    @JsonProperty("cacheSeconds")
    public Long cacheSeconds() {
        ImmutableDialogTemplate.InitShim shim = this.initShim;
        return shim != null ? shim.cacheSeconds() : this.cacheSeconds;
    }

    @JsonProperty("header")
    public String header() {
        return this.header;
    }

    @JsonProperty("body")
    public String body() {
        return this.body;
    }

    @JsonProperty("buttons")
    public List<DialogButtonElement> buttons() {
        ImmutableDialogTemplate.InitShim shim = this.initShim;
        return shim != null ? shim.buttons() : this.buttons;
    }

    @JsonProperty("closeButton")
    public PlainIconButtonElement closeButton() {
        return this.closeButton;
    }

    public final ImmutableDialogTemplate withOnCreated(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableDialogTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withOnCreated(Iterable<? extends Method> elements) {
        if (this.onCreated == elements) {
            return this;
        } else {
            List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
            return new ImmutableDialogTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
        }
    }

    public final ImmutableDialogTemplate withOnBound(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableDialogTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withOnBound(Iterable<? extends Method> elements) {
        if (this.onBound == elements) {
            return this;
        } else {
            List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
            return new ImmutableDialogTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
        }
    }

    public final ImmutableDialogTemplate withOnViewed(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableDialogTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withOnViewed(Iterable<? extends Method> elements) {
        if (this.onViewed == elements) {
            return this;
        } else {
            List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
            return new ImmutableDialogTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
        }
    }

    public final ImmutableDialogTemplate withLaunchMode(TemplateLaunchMode value) {
        TemplateLaunchMode newValue = (TemplateLaunchMode)requireNonNull(value, "launchMode");
        return this.launchMode == newValue ? this : new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.header, this.body, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withCacheSeconds(Long value) {
        Long newValue = (Long)requireNonNull(value, "cacheSeconds");
        return this.cacheSeconds.equals(newValue) ? this : new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.header, this.body, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withHeader(String value) {
        String newValue = (String)requireNonNull(value, "header");
        return this.header.equals(newValue) ? this : new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, newValue, this.body, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withBody(String value) {
        String newValue = (String)requireNonNull(value, "body");
        return this.body.equals(newValue) ? this : new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.header, newValue, this.buttons, this.closeButton);
    }

    public final ImmutableDialogTemplate withButtons(DialogButtonElement... elements) {
        List<DialogButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, newValue, this.closeButton);
    }

    public final ImmutableDialogTemplate withButtons(Iterable<? extends DialogButtonElement> elements) {
        if (this.buttons == elements) {
            return this;
        } else {
            List<DialogButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
            return new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, newValue, this.closeButton);
        }
    }

    public final ImmutableDialogTemplate withCloseButton(PlainIconButtonElement value) {
        if (this.closeButton == value) {
            return this;
        } else {
            PlainIconButtonElement newValue = (PlainIconButtonElement)requireNonNull(value, "closeButton");
            return new ImmutableDialogTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.header, this.body, this.buttons, newValue);
        }
    }

    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableDialogTemplate && this.equalTo(0, (ImmutableDialogTemplate)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableDialogTemplate another) {
        return this.onCreated.equals(another.onCreated) && this.onBound.equals(another.onBound) && this.onViewed.equals(another.onViewed) && this.launchMode.equals(another.launchMode) && this.cacheSeconds.equals(another.cacheSeconds) && this.header.equals(another.header) && this.body.equals(another.body) && this.buttons.equals(another.buttons) && this.closeButton.equals(another.closeButton);
    }

    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.onCreated.hashCode();
        h += (h << 5) + this.onBound.hashCode();
        h += (h << 5) + this.onViewed.hashCode();
        h += (h << 5) + this.launchMode.hashCode();
        h += (h << 5) + this.cacheSeconds.hashCode();
        h += (h << 5) + this.header.hashCode();
        h += (h << 5) + this.body.hashCode();
        h += (h << 5) + this.buttons.hashCode();
        h += (h << 5) + this.closeButton.hashCode();
        return h;
    }

    public String toString() {
        return "DialogTemplate{onCreated=" + this.onCreated + ", onBound=" + this.onBound + ", onViewed=" + this.onViewed + ", launchMode=" + this.launchMode + ", cacheSeconds=" + this.cacheSeconds + ", header=" + this.header + ", body=" + this.body + ", buttons=" + this.buttons + ", closeButton=" + this.closeButton + "}";
    }

    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    @Deprecated
    static ImmutableDialogTemplate fromJson(ImmutableDialogTemplate.Json json) {
        ImmutableDialogTemplate.Builder builder = builder();
        if (json.onCreatedIsSet) {
            builder.addAllOnCreated(json.onCreated);
        }

        if (json.onBoundIsSet) {
            builder.addAllOnBound(json.onBound);
        }

        if (json.onViewedIsSet) {
            builder.addAllOnViewed(json.onViewed);
        }

        if (json.launchMode != null) {
            builder.launchMode(json.launchMode);
        }

        if (json.cacheSeconds != null) {
            builder.cacheSeconds(json.cacheSeconds);
        }

        if (json.header != null) {
            builder.header(json.header);
        }

        if (json.body != null) {
            builder.body(json.body);
        }

        if (json.buttonsIsSet) {
            builder.addAllButtons(json.buttons);
        }

        if (json.closeButton != null) {
            builder.closeButton(json.closeButton);
        }

        return builder.build();
    }

    public static ImmutableDialogTemplate copyOf(DialogTemplate instance) {
        return instance instanceof ImmutableDialogTemplate ? (ImmutableDialogTemplate)instance : builder().from(instance).build();
    }

    public static ImmutableDialogTemplate.Builder builder() {
        return new ImmutableDialogTemplate.Builder();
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
            int size = ((Collection<?>)iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }

            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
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
                } else {
                    if (list instanceof ArrayList) {
                        ((ArrayList<T>)list).trimToSize();
                    }

                    return Collections.unmodifiableList(list);
                }
        }
    }

    @Generated(
            from = "DialogTemplate",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_HEADER = 1L;
        private static final long INIT_BIT_BODY = 2L;
        private static final long INIT_BIT_CLOSE_BUTTON = 4L;
        private static final long OPT_BIT_ON_CREATED = 1L;
        private static final long OPT_BIT_ON_BOUND = 2L;
        private static final long OPT_BIT_ON_VIEWED = 4L;
        private static final long OPT_BIT_BUTTONS = 8L;
        private long initBits = 7L;
        private long optBits;
        private List<Method> onCreated = new ArrayList<>();
        private List<Method> onBound = new ArrayList<>();
        private List<Method> onViewed = new ArrayList<>();
        @Nullable
        private TemplateLaunchMode launchMode;
        @Nullable
        private Long cacheSeconds;
        @Nullable
        private String header;
        @Nullable
        private String body;
        private List<DialogButtonElement> buttons = new ArrayList<>();
        @Nullable
        private PlainIconButtonElement closeButton;

        private Builder() {
        }

        public final ImmutableDialogTemplate.Builder from(Template instance) {
            ImmutableDialogTemplate.requireNonNull(instance, "instance");
            this.from((Object)instance);
            return this;
        }

        public final ImmutableDialogTemplate.Builder from(DialogTemplate instance) {
            ImmutableDialogTemplate.requireNonNull(instance, "instance");
            this.from((Object)instance);
            return this;
        }

        private void from(Object object) {
            long bits = 0L;
            if (object instanceof Template) {
                Template instance = (Template)object;
                this.addAllOnBound(instance.onBound());
                this.launchMode(instance.launchMode());
                this.addAllOnViewed(instance.onViewed());
                this.addAllOnCreated(instance.onCreated());
                this.cacheSeconds(instance.cacheSeconds());
                bits |= 31L;
            }

            if (object instanceof DialogTemplate) {
                DialogTemplate instance = (DialogTemplate)object;
                if ((bits & 1L) == 0L) {
                    this.addAllOnBound(instance.onBound());
                    bits |= 1L;
                }

                this.addAllButtons(instance.buttons());
                if ((bits & 2L) == 0L) {
                    this.cacheSeconds(instance.cacheSeconds());
                    bits |= 2L;
                }

                this.closeButton(instance.closeButton());
                if ((bits & 4L) == 0L) {
                    this.launchMode(instance.launchMode());
                    bits |= 4L;
                }

                this.header(instance.header());
                if ((bits & 8L) == 0L) {
                    this.addAllOnViewed(instance.onViewed());
                    bits |= 8L;
                }

                this.body(instance.body());
                if ((bits & 16L) == 0L) {
                    this.addAllOnCreated(instance.onCreated());
                }

            }
        }

        public final ImmutableDialogTemplate.Builder addOnCreated(Method element) {
            this.onCreated.add(ImmutableDialogTemplate.requireNonNull(element, "onCreated element"));
            this.optBits |= 1L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addOnCreated(Method... elements) {
            for (Method element : elements) {
                this.onCreated.add(ImmutableDialogTemplate.requireNonNull(element, "onCreated element"));
            }

            this.optBits |= 1L;
            return this;
        }

        @JsonProperty("onCreated")
        public final ImmutableDialogTemplate.Builder onCreated(Iterable<? extends Method> elements) {
            this.onCreated.clear();
            return this.addAllOnCreated(elements);
        }

        public final ImmutableDialogTemplate.Builder addAllOnCreated(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onCreated.add(ImmutableDialogTemplate.requireNonNull(element, "onCreated element"));
            }

            this.optBits |= 1L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addOnBound(Method element) {
            this.onBound.add(ImmutableDialogTemplate.requireNonNull(element, "onBound element"));
            this.optBits |= 2L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addOnBound(Method... elements) {
            for (Method element : elements) {
                this.onBound.add(ImmutableDialogTemplate.requireNonNull(element, "onBound element"));
            }

            this.optBits |= 2L;
            return this;
        }

        @JsonProperty("onBound")
        public final ImmutableDialogTemplate.Builder onBound(Iterable<? extends Method> elements) {
            this.onBound.clear();
            return this.addAllOnBound(elements);
        }

        public final ImmutableDialogTemplate.Builder addAllOnBound(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onBound.add(ImmutableDialogTemplate.requireNonNull(element, "onBound element"));
            }

            this.optBits |= 2L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addOnViewed(Method element) {
            this.onViewed.add(ImmutableDialogTemplate.requireNonNull(element, "onViewed element"));
            this.optBits |= 4L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addOnViewed(Method... elements) {
            for (Method element : elements) {
                this.onViewed.add(ImmutableDialogTemplate.requireNonNull(element, "onViewed element"));
            }

            this.optBits |= 4L;
            return this;
        }

        @JsonProperty("onViewed")
        public final ImmutableDialogTemplate.Builder onViewed(Iterable<? extends Method> elements) {
            this.onViewed.clear();
            return this.addAllOnViewed(elements);
        }

        public final ImmutableDialogTemplate.Builder addAllOnViewed(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onViewed.add(ImmutableDialogTemplate.requireNonNull(element, "onViewed element"));
            }

            this.optBits |= 4L;
            return this;
        }

        @JsonProperty("launchMode")
        public final ImmutableDialogTemplate.Builder launchMode(TemplateLaunchMode launchMode) {
            this.launchMode = (TemplateLaunchMode)ImmutableDialogTemplate.requireNonNull(launchMode, "launchMode");
            return this;
        }

        @JsonProperty("cacheSeconds")
        public final ImmutableDialogTemplate.Builder cacheSeconds(Long cacheSeconds) {
            this.cacheSeconds = (Long)ImmutableDialogTemplate.requireNonNull(cacheSeconds, "cacheSeconds");
            return this;
        }

        @JsonProperty("header")
        public final ImmutableDialogTemplate.Builder header(String header) {
            this.header = (String)ImmutableDialogTemplate.requireNonNull(header, "header");
            this.initBits &= -2L;
            return this;
        }

        @JsonProperty("body")
        public final ImmutableDialogTemplate.Builder body(String body) {
            this.body = (String)ImmutableDialogTemplate.requireNonNull(body, "body");
            this.initBits &= -3L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addButtons(DialogButtonElement element) {
            this.buttons.add(ImmutableDialogTemplate.requireNonNull(element, "buttons element"));
            this.optBits |= 8L;
            return this;
        }

        public final ImmutableDialogTemplate.Builder addButtons(DialogButtonElement... elements) {
            for (DialogButtonElement element : elements) {
                this.buttons.add(ImmutableDialogTemplate.requireNonNull(element, "buttons element"));
            }

            this.optBits |= 8L;
            return this;
        }

        @JsonProperty("buttons")
        public final ImmutableDialogTemplate.Builder buttons(Iterable<? extends DialogButtonElement> elements) {
            this.buttons.clear();
            return this.addAllButtons(elements);
        }

        public final ImmutableDialogTemplate.Builder addAllButtons(Iterable<? extends DialogButtonElement> elements) {
            for (DialogButtonElement element : elements) {
                this.buttons.add(ImmutableDialogTemplate.requireNonNull(element, "buttons element"));
            }

            this.optBits |= 8L;
            return this;
        }

        @JsonProperty("closeButton")
        public final ImmutableDialogTemplate.Builder closeButton(PlainIconButtonElement closeButton) {
            this.closeButton = (PlainIconButtonElement)ImmutableDialogTemplate.requireNonNull(closeButton, "closeButton");
            this.initBits &= -5L;
            return this;
        }

        public ImmutableDialogTemplate build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            } else {
                return new ImmutableDialogTemplate(this);
            }
        }

        private boolean onCreatedIsSet() {
            return (this.optBits & 1L) != 0L;
        }

        private boolean onBoundIsSet() {
            return (this.optBits & 2L) != 0L;
        }

        private boolean onViewedIsSet() {
            return (this.optBits & 4L) != 0L;
        }

        private boolean buttonsIsSet() {
            return (this.optBits & 8L) != 0L;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("header");
            }

            if ((this.initBits & 2L) != 0L) {
                attributes.add("body");
            }

            if ((this.initBits & 4L) != 0L) {
                attributes.add("closeButton");
            }

            return "Cannot build DialogTemplate, some of required attributes are not set " + attributes;
        }
    }

    @Deprecated
    @Generated(
            from = "DialogTemplate",
            generator = "Immutables"
    )
    @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
    )
    @JsonDeserialize
    static final class Json extends DialogTemplate {
        @Nullable
        List<Method> onCreated = Collections.emptyList();
        boolean onCreatedIsSet;
        @Nullable
        List<Method> onBound = Collections.emptyList();
        boolean onBoundIsSet;
        @Nullable
        List<Method> onViewed = Collections.emptyList();
        boolean onViewedIsSet;
        @Nullable
        TemplateLaunchMode launchMode;
        @Nullable
        Long cacheSeconds;
        @Nullable
        String header;
        @Nullable
        String body;
        @Nullable
        List<DialogButtonElement> buttons = Collections.emptyList();
        boolean buttonsIsSet;
        @Nullable
        PlainIconButtonElement closeButton;

        Json() {
        }

        @JsonProperty("onCreated")
        public void setOnCreated(List<Method> onCreated) {
            this.onCreated = onCreated;
            this.onCreatedIsSet = true;
        }

        @JsonProperty("onBound")
        public void setOnBound(List<Method> onBound) {
            this.onBound = onBound;
            this.onBoundIsSet = true;
        }

        @JsonProperty("onViewed")
        public void setOnViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            this.onViewedIsSet = true;
        }

        @JsonProperty("launchMode")
        public void setLaunchMode(TemplateLaunchMode launchMode) {
            this.launchMode = launchMode;
        }

        @JsonProperty("cacheSeconds")
        public void setCacheSeconds(Long cacheSeconds) {
            this.cacheSeconds = cacheSeconds;
        }

        @JsonProperty("header")
        public void setHeader(String header) {
            this.header = header;
        }

        @JsonProperty("body")
        public void setBody(String body) {
            this.body = body;
        }

        @JsonProperty("buttons")
        public void setButtons(List<DialogButtonElement> buttons) {
            this.buttons = buttons;
            this.buttonsIsSet = true;
        }

        @JsonProperty("closeButton")
        public void setCloseButton(PlainIconButtonElement closeButton) {
            this.closeButton = closeButton;
        }

        public List<Method> onCreated() {
            throw new UnsupportedOperationException();
        }

        public List<Method> onBound() {
            throw new UnsupportedOperationException();
        }

        public List<Method> onViewed() {
            throw new UnsupportedOperationException();
        }

        public TemplateLaunchMode launchMode() {
            throw new UnsupportedOperationException();
        }

        public Long cacheSeconds() {
            throw new UnsupportedOperationException();
        }

        public String header() {
            throw new UnsupportedOperationException();
        }

        public String body() {
            throw new UnsupportedOperationException();
        }

        public List<DialogButtonElement> buttons() {
            throw new UnsupportedOperationException();
        }

        public PlainIconButtonElement closeButton() {
            throw new UnsupportedOperationException();
        }
    }

    @Generated(
            from = "DialogTemplate",
            generator = "Immutables"
    )
    private final class InitShim {
        private byte onCreatedBuildStage;
        private List<Method> onCreated;
        private byte onBoundBuildStage;
        private List<Method> onBound;
        private byte onViewedBuildStage;
        private List<Method> onViewed;
        private byte launchModeBuildStage;
        private TemplateLaunchMode launchMode;
        private byte cacheSecondsBuildStage;
        private Long cacheSeconds;
        private byte buttonsBuildStage;
        private List<DialogButtonElement> buttons;

        private InitShim() {
        }

        List<Method> onCreated() {
            if (this.onCreatedBuildStage == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.onCreatedBuildStage == 0) {
                    this.onCreatedBuildStage = -1;
                    this.onCreated = ImmutableDialogTemplate.createUnmodifiableList(false, ImmutableDialogTemplate.createSafeList(ImmutableDialogTemplate.super.onCreated(), true, false));
                    this.onCreatedBuildStage = 1;
                }

                return this.onCreated;
            }
        }

        void onCreated(List<Method> onCreated) {
            this.onCreated = onCreated;
            this.onCreatedBuildStage = 1;
        }

        List<Method> onBound() {
            if (this.onBoundBuildStage == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.onBoundBuildStage == 0) {
                    this.onBoundBuildStage = -1;
                    this.onBound = ImmutableDialogTemplate.createUnmodifiableList(false, ImmutableDialogTemplate.createSafeList(ImmutableDialogTemplate.super.onBound(), true, false));
                    this.onBoundBuildStage = 1;
                }

                return this.onBound;
            }
        }

        void onBound(List<Method> onBound) {
            this.onBound = onBound;
            this.onBoundBuildStage = 1;
        }

        List<Method> onViewed() {
            if (this.onViewedBuildStage == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.onViewedBuildStage == 0) {
                    this.onViewedBuildStage = -1;
                    this.onViewed = ImmutableDialogTemplate.createUnmodifiableList(false, ImmutableDialogTemplate.createSafeList(ImmutableDialogTemplate.super.onViewed(), true, false));
                    this.onViewedBuildStage = 1;
                }

                return this.onViewed;
            }
        }

        void onViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            this.onViewedBuildStage = 1;
        }

        TemplateLaunchMode launchMode() {
            if (this.launchModeBuildStage == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.launchModeBuildStage == 0) {
                    this.launchModeBuildStage = -1;
                    this.launchMode = (TemplateLaunchMode)ImmutableDialogTemplate.requireNonNull(ImmutableDialogTemplate.super.launchMode(), "launchMode");
                    this.launchModeBuildStage = 1;
                }

                return this.launchMode;
            }
        }

        void launchMode(TemplateLaunchMode launchMode) {
            this.launchMode = launchMode;
            this.launchModeBuildStage = 1;
        }

        Long cacheSeconds() {
            if (this.cacheSecondsBuildStage == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.cacheSecondsBuildStage == 0) {
                    this.cacheSecondsBuildStage = -1;
                    this.cacheSeconds = (Long)ImmutableDialogTemplate.requireNonNull(ImmutableDialogTemplate.super.cacheSeconds(), "cacheSeconds");
                    this.cacheSecondsBuildStage = 1;
                }

                return this.cacheSeconds;
            }
        }

        void cacheSeconds(Long cacheSeconds) {
            this.cacheSeconds = cacheSeconds;
            this.cacheSecondsBuildStage = 1;
        }

        List<DialogButtonElement> buttons() {
            if (this.buttonsBuildStage == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.buttonsBuildStage == 0) {
                    this.buttonsBuildStage = -1;
                    this.buttons = ImmutableDialogTemplate.createUnmodifiableList(false, ImmutableDialogTemplate.createSafeList(ImmutableDialogTemplate.super.buttons(), true, false));
                    this.buttonsBuildStage = 1;
                }

                return this.buttons;
            }
        }

        void buttons(List<DialogButtonElement> buttons) {
            this.buttons = buttons;
            this.buttonsBuildStage = 1;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (this.onCreatedBuildStage == -1) {
                attributes.add("onCreated");
            }

            if (this.onBoundBuildStage == -1) {
                attributes.add("onBound");
            }

            if (this.onViewedBuildStage == -1) {
                attributes.add("onViewed");
            }

            if (this.launchModeBuildStage == -1) {
                attributes.add("launchMode");
            }

            if (this.cacheSecondsBuildStage == -1) {
                attributes.add("cacheSeconds");
            }

            if (this.buttonsBuildStage == -1) {
                attributes.add("buttons");
            }

            return "Cannot build DialogTemplate, attribute initializers form cycle " + attributes;
        }
    }
}
