package com.amazon.music.arcus;

import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ConfigAttributesManager manages the attribute map that is used for Contextual Configuration.
 **/
class ConfigAttributesManager implements ConfigRefreshGate {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigAttributesManager.class.getSimpleName());

    /**
     * Static, so the in-progress flag is shared by every instance in the process rather than kept
     * per manager.
     */
    private static boolean UPDATING = false;

    // The custom attributes most recently copied into the RemoteConfigurationManager's attributes.
    private Map<String, Object> customAttributes;

    /**
     * Starts as REFRESH_ALLOWED; only a change in custom attributes raises it to REFRESH_NEEDED,
     * and onConfigRefreshed lowers it again.
     */
    private ConfigRefreshGateState state = ConfigRefreshGateState.REFRESH_ALLOWED;

    public ConfigAttributesManager() {
    }

    /**
     * @see ConfigRefreshGate#getGateState()
     */
    @Override
    public ConfigRefreshGateState getGateState() {
        return state;
    }

    /**
     * Resets the gate state once the config has been refreshed.
     */
    public void onConfigRefreshed() {
        state = ConfigRefreshGateState.REFRESH_ALLOWED;
    }

    /**
     * Updates the RemoteConfigurationManager's {@link Attributes} using the given attributes.
     *
     * @param remoteConfigurationManager the RemoteConfigurationManager whose attributes are to be updated.
     * @param attributes the attributes the RemoteConfigurationManager's attributes should be updated to.
     */
    public void updateManagerAttributes(RemoteConfigurationManager remoteConfigurationManager,
            Map<String, Object> attributes) {

        Validate.notNull(remoteConfigurationManager);
        Validate.notNull(attributes);

        boolean modifiedAttributes = setManagerAttributes(remoteConfigurationManager, attributes);

        // Set that we need a config refresh if the attributes were modified.
        if (modifiedAttributes) {
            state = ConfigRefreshGateState.REFRESH_NEEDED;
        }
    }

    /**
     * Sets the RemoteConfigurationManager's {@link Attributes} using the given attributes and returns whether
     * the attributes were modified.
     *
     * @param remoteConfigurationManager the RemoteConfigurationManager whose attributes are to be updated.
     * @param attributes the attributes the RemoteConfigurationManager's attributes should be set to.
     * @return whether the attributes were modified (set to the given attributes).
     */
    private boolean setManagerAttributes(RemoteConfigurationManager remoteConfigurationManager,
            Map<String, Object> attributes) {

        Validate.notNull(remoteConfigurationManager);
        Validate.notNull(attributes);

        // Check if the custom attributes are equal.
        boolean modifiedAttributes = this.customAttributes == null || !this.customAttributes.equals(attributes);
        // A null customAttributes means nothing has been copied yet, so the first call counts as a
        // change. If an update is already in progress, the new map is neither stored nor copied.
        if (modifiedAttributes && !isUpdating()) {
            LOG.debug("New attributes are not equal to the existing attributes; updating custom attributes.");
            // Custom attributes are not equal, so we need to remove existing ones & add new ones.
            setUpdating(true);
            this.customAttributes = attributes;
            updateCustomAttributes(remoteConfigurationManager, this.customAttributes);
        }

        // After a completed copy the flag is false again, so this is true when a copy happened in
        // this call; a change skipped because an update was in progress returns false and requests
        // no refresh.
        return modifiedAttributes && !isUpdating();
    }

    /**
     * Updates the given RemoteConfigurationManager's custom attributes (ones that do not begin with _) with the
     * key-value pairs in the given custom attributes map.
     *
     * @param remoteConfigurationManager the RemoteConfigurationManager whose attributes will be updated.
     * @param customAttributes the custom attributes map we want the key-value pairs for.
     */
    private void updateCustomAttributes(RemoteConfigurationManager remoteConfigurationManager,
            Map<String, Object> customAttributes) {

        Validate.notNull(remoteConfigurationManager);
        Validate.notNull(customAttributes);

        // Get the attributes from the RemoteConfigurationManager.
        Attributes remoteManagerAttributes = remoteConfigurationManager.openAttributes();

        // Remove any custom attributes.
        for (String key : remoteManagerAttributes.getAllAttributes().keySet()) {
            // Keys starting with "_" are kept; every other existing key is removed before the new
            // ones are added, so attributes dropped from the map also disappear from the manager.
            if (!key.startsWith("_")) {
                remoteManagerAttributes.remove(key);
            }
        }

        // Entries with an empty key, and values not of type Long, Integer, String, Boolean or
        // Double, are not copied.
        for (Map.Entry<String, Object> customAttribute : customAttributes.entrySet()) {
            String customKey = customAttribute.getKey();
            Object customValue = customAttribute.getValue();

            // Add all custom attributes as manager attributes if they are valid attributes.
            if (!StringUtils.isEmpty(customKey)) {
                // These wrapper classes are final, so isAssignableFrom matches only that exact
                // class; a Float or Short value falls through every branch without error.
                if (customValue.getClass().isAssignableFrom(Long.class)) {
                    remoteManagerAttributes.addAttribute(customKey, (Long) customValue);
                } else if (customValue.getClass().isAssignableFrom(Integer.class)) {
                    remoteManagerAttributes.addAttribute(customKey, (Integer) customValue);
                } else if (customValue.getClass().isAssignableFrom(String.class)) {
                    remoteManagerAttributes.addAttribute(customKey, (String) customValue);
                } else if (customValue.getClass().isAssignableFrom(Boolean.class)) {
                    remoteManagerAttributes.addAttribute(customKey, (Boolean) customValue);
                } else if (customValue.getClass().isAssignableFrom(Double.class)) {
                    remoteManagerAttributes.addAttribute(customKey, (Double) customValue);
                }
            }
        }
        // Custom attributes have been copied into the RemoteConfigurationManager. We can set updating to false now.
        setUpdating(false);
    }

    boolean isUpdating() {
        return UPDATING;
    }

    void setUpdating(boolean updating) {
        UPDATING = updating;
    }
}
