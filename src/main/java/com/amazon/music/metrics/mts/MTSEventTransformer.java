/*
 * Converts MTSEvent objects into one-line JSON strings for the metrics file and parses those
 * strings back into events. Writing runs transform(event), then getSavableString, then
 * getSavableJSON, with mapToJSON turning string maps into JSON objects. Reading runs
 * transform(String), which uses parseAttributes and parseContentInfo. Both directions must agree
 * on the keys actionName, timestamp, additionalDetails, contentInfo and metricsContext. The data
 * provider is set once in the constructor and is used for every serialization.
 */
package com.amazon.music.metrics.mts;

import com.amazon.music.file.FileItemTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transform an MTSEvent into a string representation
 * and back again.  This is used for both saving to
 * a file and also re-creating an object from a
 * string representation.
 * 
 * When serializing, the data from the data provider
 * is added to the event before it is saved.
 * 
 * This will also serialize the metrics context that
 * was set as part of MTSEvent.
 * 
 *
 */
public class MTSEventTransformer implements FileItemTransformer<MTSEvent, JSONException> {

    private static final Logger LOG = LoggerFactory.getLogger(MTSEventTransformer.class.getSimpleName());
    
    /**
     * Never null, because the constructor rejects null and nothing reassigns this field.
     */
    private MTSEventDataProvider mDataProvider;
    
    /**
     * Constructor
     * 
     * @param dataProvider provides the additional data to be put into an MTSEvent
     * for a given context
     */
    public MTSEventTransformer(final MTSEventDataProvider dataProvider) {
        
        // Rejecting null here means getSavableString can always hand a real provider to
        // event.addData.
        if(dataProvider == null) {
            throw new IllegalArgumentException("Data provider cannot be null!");
        }
        
        this.mDataProvider = dataProvider;
    }
    
    /**
     * Serializing is not read-only: addData is called on the event before its attributes are read,
     * so whatever that call adds to the event is saved with it.
     */
    @Override
    public String transform(final MTSEvent event) throws JSONException {
        
        String serializedEvent = this.getSavableString(event,mDataProvider);

        LOG.trace("MTSEvent serialized to: {}",serializedEvent);
        
        return serializedEvent;
        
    }
    
    /**
     * Parses one line written by transform(MTSEvent). actionName and timestamp are required, and a
     * missing one throws JSONException; MTSEventReporter catches that per line and drops only that
     * event. A bad entry inside the optional sections is skipped instead of failing the whole
     * event.
     */
    @SuppressWarnings("unchecked")
	public MTSEvent transform(final String eventString) throws JSONException {

        final JSONObject obj = new JSONObject(eventString);
        
        final String actionName = obj.getString("actionName");
        // The writer stores the timestamp as a string, for example "1500"; getLong also parses a
        // numeric string, giving 1500L.
        final long timestamp = obj.getLong("timestamp");

        Map<String,String> attrs = null; 

        // optJSONObject returns null when the key is missing or is not an object, so an event
        // saved without attributes still parses.
        final JSONObject additionalDetails = obj.optJSONObject("additionalDetails");
        if(additionalDetails != null) {
            attrs = parseAttributes(additionalDetails);
        }
        
        final MTSEvent event = new MTSEvent(actionName);
        
        // The writer always emits additionalDetails, even as {}, so for saved events attrs is
        // normally a map, possibly an empty one.
        if(attrs != null) {
            event.addAttributes(attrs);
        }
        
        event.setTimestamp(timestamp);
        
        // The writer includes this key only when the context was non-empty, so its absence leaves
        // the event's context unset.
        JSONObject metricsContext = obj.optJSONObject("metricsContext");
        
        if(metricsContext != null) {
            
            event.setMetricsContext(this.parseAttributes(metricsContext));
            
        }
        
        JSONArray contentInfo = obj.optJSONArray("contentInfo");
        
        if(contentInfo != null){
            event.addContentInfoAttributes(this.parseContentInfo(contentInfo));
        }
        
        return event;

    }
    
    /**
     * Each array element must be an object. An element that is not one is logged and left out, so
     * the result can be shorter than the array: [{"a":"1"}, 5] yields one map.
     */
    private List<Map<String,String>> parseContentInfo(final JSONArray arr) {
        
        final List<Map<String,String>> attrMapList = new ArrayList<Map<String,String>>(arr.length());
        
        for(int i = 0; i < arr.length(); i++) {
            
            try{
                attrMapList.add(this.parseAttributes(arr.getJSONObject(i)));
            } catch(JSONException e) {
                LOG.error("Unable to parse mapping for index {}",i);
                LOG.trace("Unable to parse mapping",e);//don't print this one out unless it's trace
            }
            
        }
        
        return attrMapList;
        
    }
    
    /**
     * Copies every key whose value getString accepts. A key it rejects is logged and skipped, so
     * one bad attribute does not lose the others.
     */
    @SuppressWarnings("unchecked")
    private Map<String,String> parseAttributes(JSONObject obj) {
        
        final Map<String,String> attrs = new HashMap<String,String>(); 
        final Iterator<String> keys = obj.keys();
                
        while(keys.hasNext()) {
            
            String key = keys.next();
            
            try {
                
                attrs.put(key, obj.getString(key));
                
            } catch(JSONException e) {
                
                //we only want to ignore if we're unable to 
                //read one of the attribute mappings
                LOG.error("Unable to parse mapping for {}",key);
                LOG.trace("Unable to parse mapping",e);//don't print this one out unless it's trace
                
            }
            
        }
        
        return attrs;
        
    }
    
    private String getSavableString(final MTSEvent event, final MTSEventDataProvider dataProvider) throws JSONException {
                        
        // Order matters: addData runs first, so the attributes read on the next line already
        // include the provider's data.
        event.addData(dataProvider);
                
        final JSONObject additionalDetailsJson = mapToJSON(event.getEventAttributes());
        final JSONArray contentInfoJSON = new JSONArray();
        
        // Each content info map becomes one array object in list order, and parseContentInfo reads
        // them back in that same order.
        for(Map<String,String> toSave : event.getContentInfoAttributes()){
            final JSONObject contentInfoObj = new JSONObject(toSave);
            contentInfoJSON.put(contentInfoObj);
        }
        
        JSONObject objToSave = getSavableJSON(event, additionalDetailsJson, contentInfoJSON);
        
        return objToSave.toString();

    }

    private static JSONObject getSavableJSON(final MTSEvent event,
            final JSONObject additionalDetailsJson,
            final JSONArray contentInfoJSON) throws JSONException {
        
        final JSONObject objToSave = new JSONObject();
        
        objToSave.put("actionName", event.getEventName());
        objToSave.put("additionalDetails", additionalDetailsJson);
        objToSave.put("contentInfo", contentInfoJSON);
        // Stored as a decimal string, which transform(String) turns back into a long with getLong.
        objToSave.put("timestamp", String.valueOf(event.getTimestamp()));
        
        Map<String,String> context = event.getMetricsContext();
        
        // A null or empty context is left out rather than written as {}, so reading the line back
        // leaves the context unset.
        if(context != null && context.size() > 0) {
            JSONObject contextJSON = mapToJSON(context);
            objToSave.put("metricsContext", contextJSON); 
        }
        
        return objToSave;
        
    }
    
    /**
     * Copies each entry into a new JSON object one at a time; put can throw JSONException, which
     * is passed to the caller.
     */
    private static JSONObject mapToJSON(Map<String,String> mtsMap) throws JSONException {

        final JSONObject outJSON = new JSONObject();
        
        
        for(Map.Entry<String,String> e : mtsMap.entrySet()) {
            
            final String key = e.getKey();
            final String val = e.getValue();
            
            outJSON.put(key, val);
            
        }
        
        return outJSON;
        
    }
    
}
