package com.amazon.mp3.net;

import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An HTTP client that performs exception handling/mapping on exceptions
 * returned via Coral JSON. Subclasses may override
 * getMappedException(String type, String message) to map Coral exception
 * types to their own ServiceException subclasses.
 */
public class CoralHttpClient extends RequestIdInjectingHttpClient {
	/**
	 * Tag used for the debug log of an unparseable Coral error body.
	 */
	private static final String TAG = CoralHttpClient.class.getSimpleName();

	public enum Protocol {
		RPCv0, RPCv1, AWS_JSONv1, AWS_JSONv1_1, AWS_QUERY, EVERYNIGHT;
	}

	private final Protocol mProtocol;

	/**
	 * Creates a CoralHttpClient that uses the Coral RPCv1 protocol.
	 */
	public CoralHttpClient() {
		this(Protocol.RPCv1);
	}

	/**
	 * Creates a CoralHttpClient that uses the specified Coral protocol.
	 */
	public CoralHttpClient(Protocol protocol) {
		mProtocol = protocol;
	}

	@Override
	protected void validateResponse() throws ServiceException {
		// Only non-200 responses are inspected; a 200 body is never checked for a Coral error
		// here.
		if (getStatusCode() != HttpURLConnection.HTTP_OK) {
			try {
				// Only RPCv1 and AWS_QUERY error bodies are parsed. Other protocols return without
				// throwing, even on an error status.
				switch (mProtocol) {
					case RPCv1:
						validateRpcV1Response(getResult());
						break;

					case AWS_QUERY:
						validateAwsResponse(getResult());
						break;

					default:
						break;
				}
			} catch (AbstractHttpClient.IncompleteResultException e) {
				// ignore
			} catch (JSONException e) {
				// Logging is best effort. If the result is unavailable only the log line is
				// skipped, and the ServiceException below is still thrown.
				try {
					Log.debug(TAG, "A Coral call failed. Response: " + getResult());
				} catch (AbstractHttpClient.IncompleteResultException e2) {
				// ignore
				}
				throw new ServiceException("Coral response with error status code but invalid error message", e);
			}
		}
	}

	/**
	 * Parses the Coral RPCv1 Json error response and throws the
	 * corresponding mapped exception.
	 *
	 * @param result
	 * @throws ServiceException
	 * @throws JSONException
	 */
	private void validateRpcV1Response(JSONObject result)
			throws ServiceException, JSONException {
		// Both keys are required. A missing key raises JSONException, which validateResponse turns
		// into a ServiceException.
		throwMappedException(result.getString("__type"),
				result.getString("message"));
	}

	/**
	 * Parses the AWS Json error response and throws the
	 * corresponding mapped exception.
	 * @param result JSONObject
	 * @throws ServiceException ServiceException
	 * @throws JSONException JSONException
	 */
	private void validateAwsResponse(JSONObject result)
			throws ServiceException, JSONException {
		// AWS errors nest the code and message under an "Error" object, e.g.
		// {"Error":{"Code":"...","Message":"..."}}.
		result = result.getJSONObject("Error");
		throwMappedException(result.getString("Code"),
				result.getString("Message"));
	}

	private void throwMappedException(String type, String message)
			throws ServiceException {
		// A derived class doesn't need to map; unmapped types fall through
		// to a generic ServiceException.
		ServiceException newException = getMappedException(type, message);

		if (newException != null) {
			throw newException;
		}

		throw new ServiceException("Unmapped Coral exception: " + type
				+ ": " + message);
	}

	/**
	 * Derived classes need to override this method in order to map
	 * from the exceptions provided by Coral to their own internal
	 * exception types (currently subclasses of ServiceException).
	 *
	 * Any exceptions they do not care to map should return null.
	 */
	protected ServiceException getMappedException(String type, String message) {
		// The default maps nothing, so every Coral error becomes the generic unmapped
		// ServiceException.
		return null;
	}
}
