package com.amazon.hermes;

import android.content.Context;

import com.android.volley.CacheStateManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.Validate;

/**
 * <p>Entry point for the Hermes library</p>
 *
 * <p>Initialization example:</p>
 *
 * <pre><code>
 *      Hermes.ignite(getApplicationContext(), mapper);
 * </code></pre>
 *
 */
public class Hermes {
	
	/**
	 * Set once and never reset, so a second ignite in the same process always throws.
	 */
	private static Hermes instance;

	private final ObjectMapper mapper;
	private final RequestQueue requestQueue;
	private final CacheStateManager cacheManager;
	
	/**
	 * Initiates the Hermes library and creates a singleton.
	 * 
	 * <p>
	 * Please note that it is an early initialization, it is recommended to be done during application start-up
	 * </p>
	 * 
	 * <p>
	 * In practice, this method shall use the given request queue and object mapper
	 * </p>
	 * 
	 * @param requestQueue RequestQueue
	 * @param objectMapper used for serializing the request object, and deserializing responses
	 * @return Hermes building object
	 * @throws IllegalStateException if Hermes has already been ignited
	 */
	public final static synchronized Hermes ignite(RequestQueue requestQueue, ObjectMapper objectMapper) {
		// Both ignite methods are synchronized, so two concurrent calls cannot both create an
		// instance.
		if(instance != null) {
			throw new IllegalStateException("Hermes has already been ignited");
		}
		Validate.notNull(requestQueue, "RequestQueue can't be null");
		Validate.notNull(objectMapper, "ObjectMapper can't be null");

        instance = new Hermes(requestQueue, objectMapper);

		return instance;		
	}
	
	/**
	 * Initiates the Hermes library and creates a singleton.
	 * 
	 * <p>
	 * Please note that it is an early initialization, it is recommended to be done during application start-up
	 * </p>
	 * 
	 * <p>
	 * In practice, this method shall create a request queue using {@link Volley} and use the given object mapper
	 * </p>
	 * 
	 * @param context Application context
	 * @param objectMapper to use
	 * @return Hermes building object
	 * @throws IllegalStateException if Hermes has already been ignited
	 */
	public final static synchronized Hermes ignite(Context context, ObjectMapper objectMapper) {
		if(instance != null) {
			throw new IllegalStateException("Hermes has already been ignited");
		}
		Validate.notNull(context, "Context can't be null");
		Validate.notNull(objectMapper, "ObjectMapper can't be null");
		
		// Volley.newRequestQueue starts the queue it creates. The other ignite uses the given
		// queue as it is.
		RequestQueue requestQueue = Volley.newRequestQueue(context, new OkHttpStack());
		instance = new Hermes(requestQueue, objectMapper);

		return instance;
	}	
	

	private Hermes(RequestQueue requestQueue, ObjectMapper objectMapper) {
		this.requestQueue = requestQueue;
		// The cache manager wraps the queue's own cache.
		cacheManager = new CacheStateManager(requestQueue.getCache());
		mapper = objectMapper;
	}
	

	/**
	 * @return Hermes instance
	 * @throws IllegalStateException if Hermes has not been ignited
	 */
	public static Hermes get() {
		// The field is read once, so the null check and the return use the same value.
		Hermes h = instance;
		if(h == null) {
			throw new IllegalStateException("Hermes needs to be ignited using #ignite");
		} else {
			return h;
		}		
	}		
	
	/**
	 * @return the underlying request queue
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * @return the object mapper used to serialise and deserialise requests and responses
	 */
	public ObjectMapper getObjectMapper() {
		return mapper;
	}

	/**
	 * @return reference to the {@link CacheStateManager}
	 */
	public CacheStateManager getCacheManager() {
		return cacheManager;
	}
	
}
