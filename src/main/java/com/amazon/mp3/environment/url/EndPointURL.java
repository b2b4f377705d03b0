package com.amazon.mp3.environment.url;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.configuration.models.EndPoint;
import com.amazon.mp3.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EndPointURL {
  private static final String TAG = EndPointURL.class.getName();
  protected String mId;
  protected String mProtocol;
  protected String mSubdomainPrefix;
  protected String mDomainName;
  protected String mPort;
  protected ArrayList<String> mPathSegments;
  LinkedHashMap<String, String> mQueryParameter;
  Map<String, String> mUrlParameters;

  protected enum QueryFormat {
    ENCODED, DECODED
  };

  /**
   * Constructs an URL according to the endPoint data for subdomain, domain name, port and protocol.
   *
   * @param endPoint The endPoint data for country code, domain name, port and path.
   * @param countryCode The country code is the two letters ID of the URL's market place or content host,
   *                    such as US, UK.
   */
  protected EndPointURL(final EndPoint endPoint, final String countryCode) {
    // The endpoint id is not found for the given data, return a "null" url object
    if (endPoint != null) {
      mId = countryCode;
      mSubdomainPrefix = endPoint.subdomainPrefix(countryCode);
      mDomainName = endPoint.domainName(countryCode);
      mPort = endPoint.port(countryCode);
      mProtocol= endPoint.protocol(countryCode);
      mPathSegments = new ArrayList<>();
      mQueryParameter = new LinkedHashMap<>();
      mUrlParameters = endPoint.getUrlParams();
      Log.debug(TAG, this.toString());
    } else {
      mId = null;
    }
  }

  protected EndPointURL() {
    mId = "US";
    mSubdomainPrefix = "www";
    mDomainName = "amazon.com";
    mPort = "80";
    mProtocol = "http";
    mPathSegments = new ArrayList<>();
    mQueryParameter = new LinkedHashMap<>();
    mUrlParameters = new HashMap<>();
    Log.debug(TAG, "Default values: %s", this.toString());
  }

  public EndPointURL(final String host) {
    try {
      URL u = new URL(host);
      mDomainName = u.getHost();
      mPort = Integer.toString(u.getPort());
      mProtocol = u.getProtocol();
      mPathSegments = new ArrayList<>();
      appendPath(u.getPath());
      mQueryParameter = new LinkedHashMap<>();
      mUrlParameters = new HashMap<>();
      Log.debug(TAG, this.toString());
    } catch (MalformedURLException ex) {
      mId = null;
      Log.warning(TAG, "The URL is malformed: %s", host);
    }
  }

  public EndPointURL(final URL u) {
    mDomainName = u.getHost();
    mPort = Integer.toString(u.getPort());
    mProtocol = u.getProtocol();
    mPathSegments = new ArrayList<>();
    appendPath(u.getPath());
    mQueryParameter = new LinkedHashMap<>();
    mUrlParameters = new HashMap<>();
    Log.debug(TAG, this.toString());
  }

  /**
   * Creates a url for the endpoint and appends the factory's current path to it.
   *
   * @param factory The factory that provides the current path (e.g cirrus path) to append to the url.
   * @param endPoint The endPoint data for country code, domain name, port and path.
   * @param countryCode The country code is the two letters ID of the URL's market place or content host,
   *                    such as US, UK.
   * @return the endpoint url
   */
  protected static EndPointURL create(final EndPointURLFactory factory,
                                      final EndPoint endPoint,
                                      final String countryCode) {
    final String currentPath = factory.getCurrentPath();
    return new PathEndPointURL(endPoint, countryCode, currentPath);
  }
  public String id() {
    return mId;
  }

  public String protocol() {
    return mProtocol;
  }

  public String port() {
    return mPort;
  }

  public String path() {
    if (mPathSegments.size() > 0) {
      StringBuilder path = new StringBuilder();
      for (String nextPath : mPathSegments ) {
        if (!TextUtils.isEmpty(nextPath)) {
          path.append(nextPath);
          path.append('/');
        }
      }
      return path.toString();
    } else {
      return "";
    }
  }
  public String query(QueryFormat format) {
    if (!mQueryParameter.isEmpty()) {
      StringBuilder query = new StringBuilder();
      for (Map.Entry<String, String> param : mQueryParameter.entrySet()) {
        String unencoded;
        if (format == QueryFormat.ENCODED) {
          unencoded = Uri.encode(param.getKey(), null) + "=" + Uri.encode(param.getValue(), null);
        } else {
          unencoded = param.getKey() + "=" + param.getValue();
        }
        if (query.length() > 0) {
          query.append('&');
        }
        query.append(unencoded);
      }
      return query.toString();
    } else {
      return "";
    }
  }

  public boolean appendPath(final String path) {
    if (!TextUtils.isEmpty(path)) {
      for (String str : path.split("/")) {
        mPathSegments.add(str);
      }
      return true;
    } else {
      return false;
    }
  }

  public String appendQueryParameter(final String key, final String value) {
    return mQueryParameter.put(key, value);
  }

  public String toHost() {
    return (new URLStringBuffer(this)).addDomain().toString();
  }

  public String toURL() {
    return (new URLStringBuffer(this)).addScheme().addDomain()
      .addPort().addPath().addQueryParameter().toString();
  }

  @Override
  public String toString() {
    return toURL();
  }

  public Map<String, String> getUrlParameters() {
    return mUrlParameters;
  }

  static class PathEndPointURL extends EndPointURL {
    public PathEndPointURL(final EndPoint endPoint, final String countryCode, final String path) {
      super(endPoint, countryCode);
      if (mId != null && !TextUtils.isEmpty(path)) {
        appendPath(endPoint.path(path));
      }
    }

    public PathEndPointURL() {

    }
  }

  private static class URLStringBuffer {
    private EndPointURL mEndPointURL;
    private StringBuffer mStringBuffer;
    public URLStringBuffer(final EndPointURL url) {
      mEndPointURL = url;
      mStringBuffer = new StringBuffer();
    }

    public URLStringBuffer addScheme() {
      mStringBuffer.append(mEndPointURL.mProtocol).append("://");
      return this;
    }

    public URLStringBuffer addDomain() {
      if (!TextUtils.isEmpty(mEndPointURL.mSubdomainPrefix)) {
        mStringBuffer.append(mEndPointURL.mSubdomainPrefix)
          .append('.').append(mEndPointURL.mDomainName);
      } else {
        mStringBuffer.append(mEndPointURL.mDomainName);
      }
      return this;
    }

    public URLStringBuffer addPort() {
      if (!TextUtils.isEmpty(mEndPointURL.mPort) && !"-1".equals(mEndPointURL.mPort)) {
          mStringBuffer.append(':').append(mEndPointURL.mPort);
      }
      return this;
    }

    public URLStringBuffer addPath() {
      if (!mEndPointURL.mPathSegments.isEmpty()) {
        mStringBuffer.append('/').append(mEndPointURL.path());
      }
      return this;
    }

    public URLStringBuffer addQueryParameter() {
      if (!mEndPointURL.mQueryParameter.isEmpty()) {
        // The query string is appended after a "/", e.g. .../?key1=value1&key2=value2
        if (mStringBuffer.length() == 0 || mStringBuffer.charAt(mStringBuffer.length() - 1) != '/') {
          mStringBuffer.append('/');
        }
        mStringBuffer.append('?').append(mEndPointURL.query(QueryFormat.ENCODED));
      }
      return this;
    }

    @Override
    public String toString() {
      return mStringBuffer.toString();
    }
  }
}
