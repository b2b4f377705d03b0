package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for metric enum type.
 *
 */
public class MetricsEnumUtil {
    
    private static final Logger logger = LoggerFactory.getLogger(MetricsEnumUtil.class.getSimpleName());
    
    /**
     * Derives an enum value from given string value.<br>
     * If the given metric value doesn't exist in given enum, returns null and log a warning.
     * 
     * @param enumType enum type
     * @param value String value from which enum value will be derived.
     * @return enum value, and null if it doesn't exist.
     */
    public static <T extends Enum<T>> T fromStringValue(final Class<T> enumType, final String value) {
        T[] values = enumType.getEnumConstants();
        // An enum with no constants leaves nothing to match, so the call logs a warning and
        // returns null.
        if (values == null || values.length == 0) {
        	logger.warn("Invalid enum class {}.", enumType.getSimpleName());
        	return null;
        }
        
        // Only the first constant is tested, which is enough because all constants of one enum
        // share its type. Either every constant reports getMetricValue() or every one falls back
        // to name().
        boolean valueExtendsMetricValueType = values[0] instanceof MetricValueType;
        for (T enumValue : values) {
        	String metricValue;
        	
        	if (valueExtendsMetricValueType) {
        		metricValue = ((MetricValueType) enumValue).getMetricValue();
        	}
        	else {
        		metricValue = enumValue.name();
        	}
        	
            // The first match in declaration order wins, so duplicate metric values resolve to the
            // earlier constant.
            if (value != null) {
            	if (value.equals(metricValue)) {
            		return enumValue;
            	}
            }
            else if (metricValue == null) {
                // A null value matches only a constant whose metric value is null. name() is never
                // null, so for plain enums a null value always ends in the warning and null.
                return enumValue;
            }
        }
        logger.warn("Invalid enum value {} for class {}, fallback to null", value, enumType.getSimpleName());
        return null;
    }
}
