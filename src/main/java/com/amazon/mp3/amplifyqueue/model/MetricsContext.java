/*
 * Defines an Amplify model record tying a customer id and a queue id to a list of key and value
 * tuples, with creation and update times. The QueryField constants let callers build query
 * predicates on each field by name. The annotations tell Amplify the field types, required flags,
 * index and plural name. equals, hashCode and toString all read the six fields through the
 * getters.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;

/**
 * Registers an index whose fields are customerId, queueId and id, in that order.
 */
@Index(name = "undefined", fields = {"customerId","queueId","id"})
@ModelConfig(pluralName = "MetricsContexts")
public final class MetricsContext implements Model {
  // Each constant pairs the model name with one field name, so it must stay in step with the
  // private field of that name below.
  public static final QueryField ID = QueryField.field("MetricsContext", "id");
  public static final QueryField CUSTOMER_ID = QueryField.field("MetricsContext", "customerId");
  public static final QueryField QUEUE_ID = QueryField.field("MetricsContext", "queueId");
  public static final QueryField METRICS_CONTEXT = QueryField.field("MetricsContext", "metricsContext");
  public static final QueryField CREATED_AT = QueryField.field("MetricsContext", "createdAt");
  public static final QueryField UPDATED_AT = QueryField.field("MetricsContext", "updatedAt");
  private @ModelField(targetType="ID", isRequired = true) String id;
  private @ModelField(targetType="ID", isRequired = true) String customerId;
  private @ModelField(targetType="ID", isRequired = true) String queueId;
  // Each element is a MetricsContextTuple key and value pair, and equality compares the lists
  // element by element in order.
  private @ModelField(targetType="MetricsContextTuple", isRequired = true) List<MetricsContextTuple> metricsContext;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getCustomerId() {
      return customerId;
  }
  
  public String getQueueId() {
      return queueId;
  }
  
  public List<MetricsContextTuple> getMetricsContext() {
      return metricsContext;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      MetricsContext metricsContext = (MetricsContext) obj;
      // Two records are equal only when all six fields match, including both timestamps, so the
      // same id with a later updatedAt counts as a different record.
      return ObjectsCompat.equals(getId(), metricsContext.getId()) &&
              ObjectsCompat.equals(getCustomerId(), metricsContext.getCustomerId()) &&
              ObjectsCompat.equals(getQueueId(), metricsContext.getQueueId()) &&
              ObjectsCompat.equals(getMetricsContext(), metricsContext.getMetricsContext()) &&
              ObjectsCompat.equals(getCreatedAt(), metricsContext.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), metricsContext.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getCustomerId())
      .append(getQueueId())
      .append(getMetricsContext())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Prints every field through String.valueOf, so a missing queueId shows as queueId=null,
    // giving for example MetricsContext {id=a, customerId=b, queueId=null, ...}.
    return new StringBuilder()
      .append("MetricsContext {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("customerId=" + String.valueOf(getCustomerId()) + ", ")
      .append("queueId=" + String.valueOf(getQueueId()) + ", ")
      .append("metricsContext=" + String.valueOf(getMetricsContext()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  public interface CustomerIdStep {
  }
  
  public interface QueueIdStep {
  }
  
  public interface MetricsContextStep {
  }
  
  public interface CreatedAtStep {
  }
  
  public interface UpdatedAtStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements CustomerIdStep, QueueIdStep, MetricsContextStep, CreatedAtStep, UpdatedAtStep, BuildStep {}
  

  public final class CopyOfBuilder extends Builder { }
  

}
