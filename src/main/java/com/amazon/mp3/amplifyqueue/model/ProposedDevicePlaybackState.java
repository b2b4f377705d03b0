/*
 * Immutable Amplify model holding three required identifiers: a record id, and the customer and
 * device it belongs to. The QueryField constants let query predicates target each of these fields.
 * Equality and hashing both cover exactly those three values, so two instances built from the same
 * strings are interchangeable in sets and as map keys.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

/** A playback state proposed for a customer's device; synced by customer and device id. */
@ModelConfig(pluralName = "ProposedDevicePlaybackStates")
@Index(name = "undefined", fields = {"customerId","deviceId"})
public final class ProposedDevicePlaybackState implements Model {
  // Each constant carries the model name and the field name as plain strings, so renaming the
  // model or a field means editing these strings too.
  public static final QueryField ID = QueryField.field("ProposedDevicePlaybackState", "id");
  public static final QueryField CUSTOMER_ID = QueryField.field("ProposedDevicePlaybackState", "customerId");
  public static final QueryField DEVICE_ID = QueryField.field("ProposedDevicePlaybackState", "deviceId");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String customerId;
  private final @ModelField(targetType="String", isRequired = true) String deviceId;

  // Values are stored as passed, nulls included, even for fields marked required; equals and
  // hashCode still cope with nulls because ObjectsCompat handles them.
  public ProposedDevicePlaybackState(String id, String customerId, String deviceId) {
    this.id = id;
    this.customerId = customerId;
    this.deviceId = deviceId;
  }

  public String getId() {
      return id;
  }

  public String getCustomerId() {
      return customerId;
  }

  public String getDeviceId() {
      return deviceId;
  }

  @Override
   public boolean equals(Object obj) {
      // Comparing classes exactly, rather than using instanceof, means only
      // ProposedDevicePlaybackState objects can be equal; the class is final in any case.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ProposedDevicePlaybackState other = (ProposedDevicePlaybackState) obj;
      return ObjectsCompat.equals(getId(), other.getId()) &&
              ObjectsCompat.equals(getCustomerId(), other.getCustomerId()) &&
              ObjectsCompat.equals(getDeviceId(), other.getDeviceId());
      }
  }

  @Override
   public int hashCode() {
    // Hashes the same three values that equals compares, so objects that are equal always get
    // equal hash codes.
    return ObjectsCompat.hash(getId(), getCustomerId(), getDeviceId());
  }
}
