/*
 * Holds the ten inputs of an eligible-subscription-offer lookup as a mutable bean with plain
 * getters and setters, and gives it value semantics. equals, hashCode and compareTo all walk the
 * same ten fields in one fixed order: filterQuery, ipAddress, customerId, deviceId, clientId,
 * customerPreferenceRequest, deviceType, musicTerritory, musicRequestIdentityContext,
 * requestConfig. Each of the three accepts a null field as a valid value. Because the fields stay
 * mutable, changing one after the object is placed in a hashed or sorted collection changes its
 * hash and its ordering.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContext;

import java.util.Arrays;

public class RetrieveEligibleSubscriptionOffersRequest
    implements Comparable<RetrieveEligibleSubscriptionOffersRequest>
{

    /**
     * Hash of the fully qualified class name, mixed into {@link #hashCode()}.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersRequest");

    /**
     * Returns true when both references are the same, which covers both being null. Otherwise it
     * defers to objA.equals, so a null objA against a non-null objB gives false without calling
     * anything.
     */
    private static boolean internalEqualityCheck(Object objA, Object objB) {
        return objA == objB || (objA != null && objA.equals(objB));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element as 31 * acc + element hash, counting null
     * as 0. For a single argument with hash h, the result is 31 + h.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    private String clientId;

    private String customerId;

    private CustomerPreferenceRequest customerPreferenceRequest;

    private String deviceId;

    private String deviceType;

    private Query filterQuery;

    private String ipAddress;

    private MusicRequestIdentityContext musicRequestIdentityContext;

    private String musicTerritory;

    private RequestConfig requestConfig;

    public String getClientId()
    {
        return this.clientId;
    }

    public String getCustomerId()
    {
        return this.customerId;
    }

    public CustomerPreferenceRequest getCustomerPreferenceRequest()
    {
        return this.customerPreferenceRequest;
    }

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public String getDeviceType()
    {
        return this.deviceType;
    }

    public Query getFilterQuery()
    {
        return this.filterQuery;
    }

    public String getIpAddress()
    {
        return this.ipAddress;
    }

    public MusicRequestIdentityContext getMusicRequestIdentityContext()
    {
        return this.musicRequestIdentityContext;
    }

    public String getMusicTerritory()
    {
        return this.musicTerritory;
    }

    public RequestConfig getRequestConfig()
    {
        return this.requestConfig;
    }

    /**
     * Folds the class-name hash and the ten fields through Arrays.hashCode. The class-name hash
     * enters boxed as an Integer, whose hash is its own value. A null field adds 0 at its step, so
     * two requests with all fields null share one hash. Objects that equals accepts get the same
     * result, because both methods read the same fields.
     */
    public int hashCode()
    {
        return internalHashCodeCompute(classNameHashCode, getFilterQuery(), getIpAddress(), getCustomerId(), getDeviceId(), getClientId(), getCustomerPreferenceRequest(), getDeviceType(), getMusicTerritory(), getMusicRequestIdentityContext(), getRequestConfig());
    }

    public void setClientId(final String clientId)
    {
        this.clientId = clientId;
    }

    public void setCustomerId(final String customerId)
    {
        this.customerId = customerId;
    }

    public void setCustomerPreferenceRequest(final CustomerPreferenceRequest customerPreferenceRequest)
    {
        this.customerPreferenceRequest = customerPreferenceRequest;
    }

    public void setDeviceId(final String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceType(final String deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setFilterQuery(final Query filterQuery)
    {
        this.filterQuery = filterQuery;
    }

    public void setIpAddress(final String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public void setMusicRequestIdentityContext(final MusicRequestIdentityContext musicRequestIdentityContext)
    {
        this.musicRequestIdentityContext = musicRequestIdentityContext;
    }

    public void setMusicTerritory(final String musicTerritory)
    {
        this.musicTerritory = musicTerritory;
    }

    public void setRequestConfig(final RequestConfig requestConfig)
    {
        this.requestConfig = requestConfig;
    }

    /**
     * Compares the requests field by field and returns at the first field that differs. A later
     * field matters only when every earlier one compares as 0.
     */
    @Deprecated
    public int compareTo(@Deprecated final RetrieveEligibleSubscriptionOffersRequest other)
    {
        // A null argument ranks after this request, so any non-null request sorts before null.
        if(other == null)
        {
            return -1;
        }
        // For the same instance every field would compare equal, so the walk is skipped.
        if(other == this)
        {
            return 0;
        }
        // The fields are held as raw Comparable so one pair of variables serves all ten steps.
        // Each field type must implement Comparable for these assignments to compile, and
        // compareTo is then called on the runtime types without a type check.
        Comparable lhs = getFilterQuery();
        Comparable rhs = other.getFilterQuery();
        // Identical references, including both null, fall through to the next field without
        // calling compareTo. Otherwise the null side sorts first: if this filterQuery is null and
        // the other is set, the result is -1; if only the other is null, the result is 1.
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getIpAddress();
        rhs = other.getIpAddress();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getCustomerId();
        rhs = other.getCustomerId();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getDeviceId();
        rhs = other.getDeviceId();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getClientId();
        rhs = other.getClientId();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        // The nested request object's own compareTo decides the order here, and deviceType is
        // checked only when it returns 0.
        lhs = getCustomerPreferenceRequest();
        rhs = other.getCustomerPreferenceRequest();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getDeviceType();
        rhs = other.getDeviceType();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getMusicTerritory();
        rhs = other.getMusicTerritory();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getMusicRequestIdentityContext();
        rhs = other.getMusicRequestIdentityContext();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        lhs = getRequestConfig();
        rhs = other.getRequestConfig();
        if(lhs != rhs)
        {
            if(lhs == null)
            {
                return -1;
            }
            if(rhs == null)
            {
                return 1;
            }
            int result = lhs.compareTo(rhs);
            if(result != 0)
            {
                return result;
            }
        }
        // Reached only when all ten fields are identical references or compare as 0.
        return 0;
    }

    public boolean equals(Object obj)
    {
        // Any object that is not this type or a subclass, including null, fails the instanceof
        // check and is rejected.
        if(obj instanceof RetrieveEligibleSubscriptionOffersRequest == false)
        {
            return false;
        }
        RetrieveEligibleSubscriptionOffersRequest other = (RetrieveEligibleSubscriptionOffersRequest) obj;
        // Two requests are equal when each pair of fields is both null, the same reference, or
        // equal by equals. The check stops at the first unequal field.
        return internalEqualityCheck(getFilterQuery(), other.getFilterQuery()) && internalEqualityCheck(getIpAddress(), other.getIpAddress()) && internalEqualityCheck(getCustomerId(), other.getCustomerId()) && internalEqualityCheck(getDeviceId(), other.getDeviceId()) && internalEqualityCheck(getClientId(), other.getClientId()) && internalEqualityCheck(getCustomerPreferenceRequest(), other.getCustomerPreferenceRequest()) && internalEqualityCheck(getDeviceType(), other.getDeviceType()) && internalEqualityCheck(getMusicTerritory(), other.getMusicTerritory()) && internalEqualityCheck(getMusicRequestIdentityContext(), other.getMusicRequestIdentityContext()) && internalEqualityCheck(getRequestConfig(), other.getRequestConfig());
    }

}
