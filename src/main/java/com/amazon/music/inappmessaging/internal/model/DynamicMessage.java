/*
 * Plain data holder for a dynamic message. templateId picks its display handler, and the remaining
 * public fields are carried as given.
 */
package com.amazon.music.inappmessaging.internal.model;

import java.util.List;
import java.util.Map;

public class DynamicMessage {
    public String templateId;
    public String messageRef;
    public long expirationTime;
    public List<String> intentIDList;
    public Map<String, String> templateAttributes;
    public Boolean shouldRecordEmptyControl;
    public CachePolicyType cachePolicy;
    public List<Weblab> weblabsToTrigger;
}
