// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.hub;

public final class HubEvent<T> {
    private final String name;
    private final T data;

    public HubEvent(String name, T data) {
        this.name = name;
        this.data = data;
    }

    public static HubEvent<Object> create(Object name) {
        return new HubEvent<>(name.toString(), null);
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HubEvent{name=" + name + ", data=" + data + "}";
    }
}
