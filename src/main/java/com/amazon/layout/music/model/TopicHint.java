/*
 * A Hint variant that carries an optional topic string. Equality, hashing and ordering add the
 * topic to whatever Hint compares.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class TopicHint extends Hint {

    /**
     * The class-name hash is mixed into hashCode, so a TopicHint tends to hash apart from other
     * Hint types that have equal parent state and an equal string field.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.layout.music.model.TopicHint");

    private String topic;

    /**
     * Null-safe comparison: two nulls count as equal, and null never equals a non-null topic.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs) || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... _fields) {
        return Arrays.hashCode(_fields);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Hint _other) {
        // A null argument orders after this hint, and a hint that is not a TopicHint orders before
        // it. Two TopicHints compare by topic first.
        if (_other == null) {
            return -1;
        }
        if (_other == this) {
            return 0;
        }
        if (!(_other instanceof TopicHint)) {
            return 1;
        }
        TopicHint that = ((TopicHint) _other);
        Comparable lhsTopic = getTopic();
        Comparable rhsTopic = that.getTopic();
        // A null topic sorts before any non-null topic; otherwise String order decides. For
        // example, "jazz" against "blues" gives 'j'-'b' = 8, so "blues" comes first. Only equal
        // topics fall through to the Hint order.
        int comparisonTopic = ((int) ((lhsTopic == rhsTopic) ? 0 : ((lhsTopic == null) ? -1 : ((rhsTopic == null) ?
                1 : lhsTopic.compareTo(rhsTopic)))));
        if (comparisonTopic != 0) {
            return comparisonTopic;
        }
        return super.compareTo(_other);
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object other) {
        if (!(other instanceof TopicHint)) {
            return false;
        }
        TopicHint rhs = ((TopicHint) other);
        return (super.equals(other)&&internalEqualityCheck(getTopic(),rhs.getTopic()));
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the parent hash, the class-name hash and the topic, which is the
        // same topic that equals checks.
        return internalHashCodeCompute(super.hashCode(),classNameHashCode,getTopic());
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
