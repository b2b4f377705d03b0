package com.amazon.mp3.net;

import android.net.Uri;

import com.amazon.mp3.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Class is used to create the Uri and describe an HTTP request.
 *
 * Primary use case is to setup the Uri and write the body for POST
 * or PUT requests, query arguments should be passed as a map rather
 * then be included in the path passed to this Uri.
 */
public class HttpRequestBuilder {
  private static final String TAG = HttpRequestBuilder.class.getSimpleName();

  /**
   * Matches the '+' that URLEncoder emits for a space. It is escaped so it is a literal plus, not
   * a regex quantifier. A literal '+' in a value is encoded as %2B first, so only spaces are
   * rewritten.
   */
  private static final Pattern URL_ENCODED_SPACES = Pattern.compile("\\+");
  
  private final String mHost;
  private final String mPath;
  private final int mPort;
  
  private int mMethod;
  private String mBody;
  private Map<String, String> mArguments;
  /**
   * Created eagerly so addHeader and setHeadersOn never see null. As a HashMap it does not keep
   * insertion order.
   */
  private Map<String, String> mHeaders = new HashMap<String, String>();
  private boolean mUseHttps = false;
  private String mUserAgent;
  
  /**
   * Defaults are 15 s to connect and 60 s to read.
   */
  private int mConnectionTimeoutMillis = 15000;
  private int mReadTimeoutMillis = 60000;
  
  public HttpRequestBuilder(String host, int port, String path) {
    // -1 until setMethod is called.
    mMethod = -1;
    
    mHost = host ;
    mPort = port;
    mPath = path;
    
    // The user agent is read once at construction and kept for this builder.
    mUserAgent = UserAgent.getUserAgent();
  }
  
  /**
   * Set the HTTP request method type.
   * @param value
   *    GET, POST, PUT, DELETE, etc
   * @return
   *    self for method call chaining
   */
  public HttpRequestBuilder setMethod(int value) {
    mMethod = value;
    return this;
  }

  /**
   * @return The HTTP request method type.
   */
  public int getMethod() {
	  return mMethod;
  }

  /**
   * @return What port will be used.
   */
  public int getPort() {
    return mPort;
  }

  /**
   * @return The host name of this URI.
   */
  public String getHost() {
    return mHost;
  }

  /**
   * @return the path for this URI.
   */
  public String getPath() {
    return mPath;
  }

  /**
   * Get the built Uri object we are trying to connect to.
   */
  public Uri getRequestUri() {
  	// Built through createRequestUrl so the Uri matches the URL the client requests.
  	return Uri.parse(AbstractHttpClient.createRequestUrl(this).toString());
  }

  /**
   * @return The user agent used for this request.
   */
  public String getUserAgent() {
    return mUserAgent;
  }

  /**
   * Set arguments to use in generating this URI.
   * @param arguments
   *   dictionary of string of arguments to put in URI
   * @return
   *   self for method call chaining.
   */
  public HttpRequestBuilder setArguments(Map<String, String> arguments) {
    // The map is stored by reference, not copied, so later changes to it show up in the built
    // query.
    mArguments = arguments;
    return this;
  }

  /**
   * @return
   *    true if this URI is configured with arguments.
   */
  public boolean hasArguments() {
    return mArguments != null && mArguments.size() > 0;
  }
  
  /**
   * Build the arguments part of a Uri by iterating through all arguments and
   * url encoding them.
   * @return url encoded list of arguments (if any)
   */
  public String buildArguments() {
    // mArguments must be non-null here because mapToQueryArguments iterates it directly; check
    // hasArguments first.
    return mapToQueryArguments(mArguments);
  }
  
  /**
   * Set the body of this HTTP request.
   * @param value string representing body to be sent in HTTP request
   * @return
   *   self for method call chaining
   */
  public HttpRequestBuilder setBody(String value) {
  	mBody = value;
  	return this;
  }

  /**
   * @return Body that will be transmitted in POST/PUT requests.
   */
  public String getBody() {
  	return mBody;
  }
 
  /**
   * @return
   *    true if this URI has a set of headers.
   */
  public boolean hasHeaders() {
    return mHeaders != null && mHeaders.size() > 0;
  }
  
  /**
   * Add a HTTP header to any requests from this URI.
   * @param header
   *    name of the header to add
   * @param headerValue
   *    value of this header.
   * @return
   *    this HttpRequestBuilder for call chaining
   */
  public HttpRequestBuilder addHeader(String header, String headerValue) {
    // A repeated header name replaces the earlier value.
    mHeaders.put(header, headerValue);
    return this;
  }
  
  /**
   * Utility method to allow setting headers on a URLConnection object.
   * @param connection connection to be used/setup for HTTP request.
   */
  public void setHeadersOn(URLConnection connection) {
    Set<Entry<String, String>> headers = mHeaders.entrySet();
    for (Entry<String, String> entry : headers) {
      connection.setRequestProperty(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Configure this URI to be an HTTPS request or not.
   * @param value if true uri is https style request
   * @return
   *   self for method call chaining
   */
  public HttpRequestBuilder setUseHttps(boolean value) {
    mUseHttps = value;
    return this;
  }

  /**
   * @return If this is an HTTPs request.
   */
  public boolean getUseHttps() {
	  return mUseHttps;
  }

  /**
   * Set the timeout threshold in milliseconds for establishing connection to the server for this request.
   * @param value (ms) timeout where a timeout exception is thrown
   * @return
   *   self for method call chaining
   */
  public HttpRequestBuilder setConnectionTimeout(int value) {
    mConnectionTimeoutMillis = value;
  	return this;
  }

  /**
   * @return Millisecond value of the connection timeout threshold for this request.
   */
  public int getConnectionTimeout() {
    return mConnectionTimeoutMillis;
  }

  /**
   * Set the timeout threshold in milliseconds for reading from the server for this request.
   * @param value (ms) timeout where a timeout exception is thrown
   * @return
   *   self for method call chaining
   */
  public HttpRequestBuilder setReadTimeout(int value) {
    mReadTimeoutMillis = value;
    return this;
  }

  /**
   * @return Millisecond value of the read timeout threshold for this request.
   */
  public int getReadTimeout() {
    return mReadTimeoutMillis;
  }
  
  /**
   * Utility method to build a HttpRequestBuilder object from an Uri object.
   * Note: arguments from the Uri object are decoded and added to the argument map.
   * @param uri
   *   android.net.Uri object that should be used to build request object.
   * @return
   *   a new HttpRequestBuilder instance for method call chaining.
   */
  public static HttpRequestBuilder fromUri(Uri uri) {
    // The Uri must have a scheme. Lowercasing with Locale.US makes "HTTPS" match whatever the
    // device locale.
    boolean useHttps = "https".equals(uri.getScheme().toLowerCase(Locale.US));
    int port = uri.getPort();
    String host = uri.getHost();
    String path = uri.getEncodedPath();
    if (port == -1) {
      port = useHttps ? 443 : 80;
    }
    
    // parse query arguments out individually
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    // The encoded query keeps %XX escapes, so an escaped '&' or '=' inside a value does not split
    // pairs. The LinkedHashMap keeps the original argument order.
    String encodedQuery = uri.getEncodedQuery();
    if (encodedQuery != null) {
      String[] paramVals = encodedQuery.split("&");
      for (String paramVal : paramVals) {
        // Keys stay encoded and only values are decoded, matching mapToQueryArguments, which
        // encodes values only. A pair with no '=' gets "", e.g. "a&b=1" gives a="" and b="1". A
        // repeated key keeps the last value.
        String[] splitVals = paramVal.split("=", 2);
        if (splitVals.length > 0) {
          String key = splitVals[0];
          String value = splitVals.length > 1 ? splitVals[1] : "";
          try {
            arguments.put(key, URLDecoder.decode(value, "UTF-8"));
          } catch (UnsupportedEncodingException e) {
            // On a decoding failure the pair is left out and parsing continues.
            Log.error(TAG, "error decoding UTF-8 value for key %s", key);
          }
        }
      }
    }

    return new HttpRequestBuilder(host, port, path)
        .setUseHttps(useHttps)
        .setArguments(arguments);
  }
  
  /**
   * Utility method for converting and joining a map of query arguments. Arguments
   * are added as "key=value" and joined with '&'.
   * @param mappedArgs List of key-value pairs to join
   * @return Fully url encoded query argument string
   */
  public static String mapToQueryArguments(Map<String, String> mappedArgs) {
    // An empty map yields an empty string; the map itself must not be null.
    StringBuilder argumentsString = new StringBuilder();
    boolean isFirst = true;
    for (Map.Entry<String, String> entry : mappedArgs.entrySet()) {
      try {
        // Only values are encoded, so keys are appended as given, and values must be non-null.
        // URLEncoder turns a space into '+', which the next step rewrites, e.g. "a b" becomes
        // "a+b", then "a%20b".
        String value = URLEncoder.encode(entry.getValue(), "UTF-8");
        // encode spaces as %20 rather than '+'
        value = URL_ENCODED_SPACES.matcher(value).replaceAll("%20");
        argumentsString.append(isFirst ? "" : '&').append(entry.getKey()).append('=').append(value);
      } catch (UnsupportedEncodingException e) {
        Log.error(TAG, "error encoding UTF-8 value for key %s", entry.getKey());
      }
      isFirst = false;
    }
    
    return argumentsString.toString();
  }
  
  @Override
  public String toString() {
    StringBuilder output = new StringBuilder();

    output.append("Method [").append(mMethod).append("]\n");
    output.append("Host [").append(mHost).append("]\n");
    output.append("Path [").append(mPath).append("]\n");
    output.append("Port [").append(mPort).append("]\n");
    output.append("Body [").append(mBody).append("]\n");

    if (mArguments != null && mArguments.size() > 0) {
      for (String key : mArguments.keySet()) {
        output.append("Argument [").append(key).append('=');
        output.append(mArguments.get(key)).append("]\n");
      }
    }

    if (mHeaders != null && mHeaders.size() > 0) {
      for (String key : mHeaders.keySet()) {
        output.append("Header [").append(key).append('=');
        output.append(mHeaders.get(key)).append("]\n");
      }
    }
    
    return output.toString();
  }
}
