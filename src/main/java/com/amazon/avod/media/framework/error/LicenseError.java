/*
 * Defines the catalog of licensing and DRM failure codes, where each constant carries a 32-bit
 * integer code, a human-readable description and the MediaErrorCode reported outward. At class
 * load a static map is filled from every constant, keyed by the integer code. fromErrorCode uses
 * that map to turn integers coming from native or service layers back into constants, and falls
 * back to UNKNOWN_PLAYREADY_ERROR. fromErrorString first pulls a hex number out of free text
 * through errorCodeFromString and then does the same lookup. getExternalCode checks
 * LicensingConfig, so configured codes report DrmErrorCode.DRM_SYSTEM_NEEDS_RESET instead of the
 * stored mapping. matchesErrorCode accepts an int that is either mapped or inside a reserved
 * numeric range.
 */
package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.DrmErrorCode;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.ServiceErrorCode;
import com.amazon.avod.media.error.StandardErrorCode;
import com.amazon.avod.media.framework.config.LicensingConfig;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public enum LicenseError implements MediaInternalErrorCode {
    /**
     * Code 0 marks success. It is built with the two-argument constructor, which always passes
     * DrmErrorCode.LICENSE_ERROR, so getExternalCode returns LICENSE_ERROR for it unless
     * LicensingConfig lists 0 for a reset suggestion.
     */
    NO_ERROR(0x0, "DRM operation succeeded"),

    // Custom errors
    SOFTWARE_PLAYREADY_INITIALIZATION(0x60000000, "DRM sub-system provisioning error", DrmErrorCode.SOFTWARE_PLAYREADY_INIT_FAILURE),
    /**
     * Each of these client-side setup failures has its own DrmErrorCode as the third argument.
     * Changing that argument changes exactly what getExternalCode hands to callers for the code.
     */
    SOFTWARE_PLAYREADY_SESSION_CREATE_FAILED(0x60000001, "Failed to create a DRM session", DrmErrorCode.SOFTWARE_PLAYREADY_SESSION_CREATE_FAILURE),
    /**
     * A native library load timeout gets a code distinct from SOFTWARE_PLAYREADY_INITIALIZATION.
     * That lets fromErrorCode tell the two apart when given the raw integer.
     */
    SOFTWARE_PLAYREADY_NATIVE_LIB_LOAD_TIMEOUT(0x60000002, "Loading the native libraries timed out", DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_LIB_TIMEOUT),
    // Native layer failure while allocating buffers for decryption
    SOFTWARE_PLAYREADY_NATIVE_BUFFER_ALLOCATION_FAILURE(0x7000000E, "Failed to allocate native memory for decryption", DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_BUFFER_ALLOCATION_FAILURE),
    // The decryption operation causes an overflow in the data buffer used for decrypted data
    SOFTWARE_PLAYREADY_NATIVE_BUFFER_OVERFLOW(0x7000000F, "Buffer overflow in native memory while doing decryption", DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_BUFFER_OVERFLOW),

    // An unspecified error occurred while attempting a license acquisition
    UNKNOWN_PLAYREADY_ERROR(0x70000000, "DRM error", DrmErrorCode.UNKNOWN_PLAYREADY_ERROR),

    /**
     * These sit beside UNKNOWN_PLAYREADY_ERROR's 0x70000000. An int in this series that matches no
     * constant still resolves to UNKNOWN_PLAYREADY_ERROR, and matchesErrorCode returns false for
     * it because positive values lie outside DRM_E_BASE_CODE..DRM_E_MAX_CODE.
     */
    GENERATE_CHALLENGE_FAILURE(0x70000001, "Failure generating license challenge", DrmErrorCode.LICENSE_GENERATE_CHALLENGE_FAILURE),
    PROCESS_RESPONSE_FAILURE(0x70000002, "Failure processing license response", DrmErrorCode.LICENSE_PROCESS_RESPONSE_FAILURE),
    PLAYREADY_PROCESS_RESPONSE_TIMEOUT(0x70000003, "Timed out waiting for PlayReady to process license response", DrmErrorCode.LICENSE_PROCESS_RESPONSE_TIMEOUT),
    /**
     * QUERY_RIGHTS_FAILURE through FIELD_PROVISIONING_FAILURE use a different numeric series from
     * their neighbours. Lookups depend only on the integer, so declaration order does not affect
     * resolution as long as every code stays distinct.
     */
    QUERY_RIGHTS_FAILURE(0x1100000A, "Failure querying license details", DrmErrorCode.LICENSE_QUERY_RIGHTS_FAILURE),
    LICENSE_DELETE_FAILURE(0x1100000B, "Failure deleting license", DrmErrorCode.LICENSE_DELETE_FAILURE),
    OPEN_SESSION_FAILURE(0x1100000C, "Failure opening new licensing session", DrmErrorCode.LICENSE_OPEN_SESSION_FAILURE),
    FIELD_PROVISIONING_FAILURE(0x1100000D, "Failure attempting DRM field provisioning", DrmErrorCode.DRM_FIELD_PROVISIONING_FAILURE),

    // Rights map failure codes
    GET_RIGHTS_NULL(0x12000000, "The rights map returned by the drm module was null", DrmErrorCode.LICENSE_GET_RIGHTS_NULL),
    /**
     * The rights map constants share the 0x12000000 series. The static map keys on the integer
     * alone, so reusing a code here would make fromErrorCode return only the constant declared
     * later.
     */
    INVALID_HEADER(0x12000001, "The license header/pssh was invalid", DrmErrorCode.LICENSE_INVALID_HEADER),
    INVALID_KEY_COUNT(0x12000002, "The rights map has an invalid number of keys", DrmErrorCode.LICENSE_INVALID_KEY_COUNT),
    INVALID_LICENSE_TYPE(0x12000003, "The rights map has an invalid license type", DrmErrorCode.LICENSE_INVALID_TYPE),
    INVALID_RIGHTS_MAP(0x12000004, "The rights map was malformed", DrmErrorCode.LICENSE_MALFORMED_RIGHTS_MAP),
    LICENSE_PARSING_FAILED(0x12000005, "Exception when parsing playback or license durations from the rights map", DrmErrorCode.LICENSE_PARSING_FAILURE),
    NO_LICENSE_AVAILABLE(0x12000006, "The rights map says no license is available for this content", DrmErrorCode.NO_LICENSE_AVAILABLE),
    RIGHTS_PLAYBACK_NOT_ALLOWED(0x12000007, "The rights map does not allow playback", DrmErrorCode.LICENSE_PLAYBACK_NOT_ALLOWED),
    LICENSE_RIGHTS_EXPIRED(0x12000008, "The rights map has expired playback/license clock", DrmErrorCode.LICENSE_EXPIRED),
    /**
     * The playback-clock and license-clock variants narrow LICENSE_RIGHTS_EXPIRED to a single
     * clock. For each of them, getExternalCode returns whatever DrmErrorCode was passed as the
     * third constructor argument.
     */
    LICENSE_RIGHTS_PLAYBACK_CLOCK_EXPIRED(0x12000009, "The rights map has expired playback clock", DrmErrorCode.LICENSE_EXPIRED_PLAYBACK_CLOCK),
    LICENSE_RIGHTS_LICENSE_CLOCK_EXPIRED(0x1200000A, "The rights map has expired license clock", DrmErrorCode.LICENSE_EXPIRED_PLAYBACK_CLOCK),

    // License service call failure codes
    AIV_LICENSE_SERVICE_CALL_FAILURE(0x70000004, "License service call failure", DrmErrorCode.LICENSE_SERVICE_CALL_FAILURE),
    /**
     * The external code here is a StandardErrorCode rather than a DrmErrorCode. This works because
     * mExternalErrorCode is typed as the MediaErrorCode interface, which any implementing enum can
     * fill.
     */
    AIV_LICENSE_SERVICE_CALL_NETWORK_ERROR(0x70000005, "License service call failed: network error", StandardErrorCode.NETWORK_ERROR),
    AIV_LICENSE_SERVICE_CALL_MALFORMED_RESPONSE(0x70000006, "Could not parse License response", DrmErrorCode.LICENSE_SERVICE_CALL_MALFORMED_RESPONSE),
    /**
     * Hex digit case is irrelevant to the value: 0x7000000a equals 0x7000000A. errorCodeFromString
     * also lowercases its input, so either spelling in text parses to the same key.
     */
    AIV_DRM_FRAMEWORK_BUSY(0x7000000a, "The single global Drm framework instance is already in use", DrmErrorCode.DRM_FRAMEWORK_BUSY),
    AIV_PLAYREADY_SERVICE_CALL_KEYID_MISMATCH(0x7000000b, "GetPlayReadyLicense returned a license with a KeyID that doesn't match the one requested", DrmErrorCode.LICENSE_MISMATCH_IN_SERVER_RESPONSE),
    AIV_OFFLINE_LICENSE_MISSING(0x7000000c, "Downloaded license is missing from store. Device is offline", DrmErrorCode.OFFLINE_LICENSE_MISSING),
    AIV_OFFLINE_LICENSE_EXPIRED(0x7000000d, "Downloaded license is expired according to DRM DB data and is missing from store. Device is offline", DrmErrorCode.LICENSE_EXPIRED),
    AIV_PLAYREADY_DRM_AUTO_RESET(0x70000014, "Drm System was in a bad state and was reset", DrmErrorCode.DRM_AUTO_RESET),
    AIV_DRM_USERID_NOT_PROVIDED(0x70000016, "No userid provided for license acquisition service call", DrmErrorCode.LICENSE_MISSING_USER_ID),
    AIV_DRM_SCHEME_NOT_SUPPORTED(0x70000020, "The chosen DRM scheme is not supported", DrmErrorCode.DRM_SCHEME_NOT_SUPPORTED),
    /**
     * This constant reports a ServiceErrorCode, as several service-result constants below also do.
     * Callers that switch on getExternalCode therefore see a service category, not a DRM one.
     */
    AIV_MISSING_PLAYBACK_ENVELOPE(0x70000023, "The playback envelope used for DRM requests is missing", ServiceErrorCode.MISSING_PLAYBACK_ENVELOPE),
    AIV_PLAYREADY_SERVICE_REQUEST_DENIED(0x70000010, "PlayReady service claims that this account has no rights for the content", DrmErrorCode.LICENSE_SERVICE_CALL_DENIED),
    AIV_PLAYREADY_SERVICE_REQUEST_DEGRADED(0x70000011, "PlayReady service returned a degraded license that may not reflect actual rights", DrmErrorCode.LICENSE_SERVICE_CALL_DEGRADED),
    AIV_PLAYREADY_SERVICE_REQUEST_ERROR(0x70000012, "PlayReady service experienced an error when retrieving the license", DrmErrorCode.LICENSE_SERVICE_CALL_ERROR),
    AIV_LICENSE_SERVICE_CALL_NO_AVAILABLE_ONLINE_STREAMS(0x70000017, "PlayReady Resource Service -> No rights -> No available streams", ServiceErrorCode.NO_AVAILABLE_ONLINE_STREAMS),
    /**
     * The codes 0x18 through 0x1f are small positive ints outside the 0x7000xxxx series of their
     * neighbours. fromErrorCode still finds them through the map. Text such as "1a" parses to 0x1a
     * through the pure-hex fallback in errorCodeFromString and resolves to
     * AIV_LICENSE_SERVICE_CALL_TEMPORARILY_UNAVAILABLE.
     */
    AIV_LICENSE_SERVICE_CALL_LOAD_SHED(0x18, "PlayReady Resource Service -> Cached load shed", ServiceErrorCode.SERVICE_ERROR),
    AIV_LICENSE_SERVICE_CALL_INVALID_GEO_IP(0x19, "PlayReady Resource Service -> No rights -> Invalid GeoIp", ServiceErrorCode.INVALID_GEO_IP),
    AIV_LICENSE_SERVICE_CALL_TEMPORARILY_UNAVAILABLE(0x1a, "PlayReady Resource Service -> Dependency", ServiceErrorCode.TEMPORARILY_UNAVAILABLE),
    AIV_LICENSE_SERVICE_CALL_NO_AVAILABLE_DOWNLOAD_RIGHTS(0x1b, "PlayReady Resource Service -> No rights -> Not Owned", ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS),
    AIV_LICENSE_SERVICE_CALL_DOWNLOAD_NOT_OWNED(0x1c, "PlayReady Resource Service -> No rights -> Not Owned (Render Unplayable)", ServiceErrorCode.DOWNLOAD_NOT_OWNED),
    AIV_LICENSE_HTTP_PROXY_ERROR(0x1d, "PlayReady Resource Service -> No rights -> AnonymizerIP", ServiceErrorCode.HTTP_PROXY_ERROR),
    AIV_LICENSE_SERVICE_CALL_STREAMING_NOT_OWNED(0x1e, "PlayReady Resource Service -> No rights -> Not Owned", DrmErrorCode.LICENSE_SERVICE_CALL_STREAMING_NOT_OWNED),
    AIV_LICENSE_SERVICE_CALL_GAME_BLACKOUT(0x1f, "PlayReady Resource Service -> No rights -> Blackout", ServiceErrorCode.GAME_BLACKOUT),
    /**
     * These two resume the 0x7000xxxx series after the small codes. They stay unique because
     * 0x70000021 and 0x70000022 are not used anywhere else in the list.
     */
    AIV_LICENSE_SERVICE_CALL_LOWER_TIER_CONCURRENCY_LIMIT(0x70000021, "PlayReady Resource Service -> No rights -> PVLowerTierConcurrencyLimitUpgrade", ServiceErrorCode.LOWER_TIER_CONCURRENCY_LIMIT),
    AIV_LICENSE_SERVICE_CALL_LOWER_TIER_PRIME_DEVICE_NOT_AUTHORIZED(0x70000022, "PlayReady Resource Service -> No rights -> PVLowerTierDeviceNotPermittedAccess", ServiceErrorCode.LOWER_TIER_PRIME_DEVICE_NOT_AUTHORIZED),

    // PlayReady HRESULT error codes
    DRM_E_OUTOFMEMORY(0x80000002, "Insufficient resources exist to complete the request"),
    /**
     * Most constants from here on use the two-argument constructor, so getExternalCode yields
     * DrmErrorCode.LICENSE_ERROR for them. Only those passing a third argument, such as
     * DRM_E_CIPHER_NOTINITIALIZED, report something more specific.
     */
    DRM_E_NOTIMPL(0x80004001, "The requested operation isn't implemented"),
    /**
     * 0x80004005 exceeds Integer.MAX_VALUE, so as a Java int literal it is negative (-2147467259).
     * Map keys, getIntegerErrorCode and the range check in matchesErrorCode all operate on these
     * signed values.
     */
    DRM_E_FAIL(0x80004005, "The requested operation failed"),
    /**
     * Code 1 is small and positive, so it falls outside DRM_E_BASE_CODE..DRM_E_MAX_CODE.
     * matchesErrorCode recognises it only because it is in the map.
     */
    DRM_E_INTERNAL_PLAYREADY_ERROR(0x00000001, "Internal PlayReady error: possibly a resource leak"),
    DRM_E_HLOS_TAMPERED(0x80004006, "HLOS tampered"),
    DRM_E_OPL_BLOCKED(0x80004007, "OPL blocked"),
    DRM_E_LOAD_IMG(0x80004008, "Failed on loading PlayReady image"),
    DRM_E_VER_MISMATCH(0x80004009, "Version mismatch between HLOS and TZ"),
    DRM_E_SET_BANDWIDTH(0x8000400A, "Failed on setting bandwidth"),
    DRM_E_OUT_OF_BOUND(0x8000400B, "Out of bounds"),

    /**
     * 0x80030002 is below DRM_E_BASE_CODE in signed order, because both are negative and it has
     * the smaller magnitude bits. It is therefore matched only through the map.
     */
    DRM_E_FILENOTFOUND(0x80030002, "A requested file could not be found"),
    DRM_E_FILEOPEN(0x8003006E, "A request failed due to a file being open"),
    DRM_E_CH_VERSION_MISSING(0x80041103, "Missing content header version"),
    DRM_E_CH_KID_MISSING(0x80041104, "Missing KID attribute in content header"),
    DRM_E_CH_LAINFO_MISSING(0x80041105, "Missing LAINFO attribute in content header"),
    DRM_E_CH_CHECKSUM_MISSING(0x80041106, "Missing content header checksum"),
    DRM_E_CH_ATTR_MISSING(0x80041107, "Missing content header attribute"),
    /**
     * The content-header constants lie inside DRM_E_BASE_CODE..DRM_E_MAX_CODE. An undeclared
     * neighbour such as 0x80041111 is still accepted by matchesErrorCode, but fromErrorCode turns
     * it into UNKNOWN_PLAYREADY_ERROR.
     */
    DRM_E_CH_INVALID_HEADER(0x80041108, "Invalid PlayReady header object"),
    DRM_E_CH_INVALID_CHECKSUM(0x80041109, "Invalid checksum in the header"),
    DRM_E_CH_UNABLE_TO_VERIFY(0x8004110A, "Unable to verify signature of content header"),
    DRM_E_CH_UNSUPPORTED_VERSION(0x8004110B, "Unsupported content header version"),
    DRM_E_CH_UNSUPPORTED_HASH_ALGORITHM(0x8004110C, "Unsupported hash algorithm"),
    DRM_E_CH_UNSUPPORTED_SIGN_ALGORITHM(0x8004110D, "Unsupported signature algorithm"),
    DRM_E_CH_BAD_KEY(0x8004110E, "Invalid decryption key in license store"),
    DRM_E_CH_INCOMPATIBLE_HEADER_TYPE(0x8004110F, "Incompatible content header type"),
    DRM_E_HEADER_ALREADY_SET(0x80041110, "Content header type is already set. Reinitialize is required"),
    DRM_E_CH_NOT_SIGNED(0x80041113, "The header was not signed"),
    DRM_E_CH_UNKNOWN_ERROR(0x80041116, "Unknown content header error"),

    /**
     * The LIC_ constants lack the DRM_E_ prefix but their codes fall in the same reserved range.
     * Neither lookup uses names, so matchesErrorCode and fromErrorCode treat them exactly like the
     * DRM_E_ constants.
     */
    LIC_INIT_FAILURE(0x80041201, "License parser initialization failure"),
    LIC_LICENSE_NOTSET(0x80041202, "License not set"),
    LIC_PARAM_NOT_OPTIONAL(0x80041203, "License parser missing parameter"),
    LIC_MEMORY_ALLOCATION_ERROR(0x80041204, "License parser memory allocation failure"),
    LIC_INVALID_LICENSE(0x80041205, "Invalid license"),
    LIC_FIELD_MISSING(0x80041206, "License field missing"),
    LIC_UNSUPPORTED_VALUE(0x80041207, "Unsupported value in license"),
    LIC_UNKNOWN_ERROR(0x80041208, "Unknown license parsing error"),
    LIC_INVALID_REVLIST(0x80041209, "License has invalid revocation list"),
    LIC_EXPIRED_CERT(0x8004120A, "Expired certificate"),

    DRM_E_LIC_KEY_DECODE_FAILURE(0x80048007, "Key decode failure"),
    DRM_E_LIC_SIGNATURE_FAILURE(0x80048008, "License signature failure"),
    DRM_E_LIC_KEY_AND_CERT_MISMATCH(0x80048013, "Key and cert mismatch"),
    DRM_E_KEY_MISMATCH(0x80048014, "A public/private keypair is mismatched"),
    DRM_E_INVALID_SIGNATURE(0x800480CF, "License signature failure"),
    DRM_E_SYNC_ENTRYNOTFOUND(0x800480D0, "An entry was not found in the sync store"),
    DRM_E_STACKTOOSMALL(0x800480D1, "The stack supplied to the PlayReady API was too small"),
    /**
     * This is one of the few constants in this block with a specific external code.
     * getExternalCode returns DrmErrorCode.PLAYREADY_CIPHERNOTINITIALIZED here instead of
     * LICENSE_ERROR.
     */
    DRM_E_CIPHER_NOTINITIALIZED(0x800480D2, "Drm_Reader_Decrypt failing because DRM_Reader_Bind failed", DrmErrorCode.PLAYREADY_CIPHERNOTINITIALIZED),
    DRM_E_DECRYPT_NOTINITIALIZED(0x800480D3, "The DRM decrypt routines were not correctly initialized before trying to decrypt data"),
    DRM_E_SECURESTORE_LOCKNOTOBTAINED(0x800480D4, "Before reading or writing data to securestore in raw mode, first the lock must be obtained using DRM_SST_OpenData"),
    DRM_E_PKCRYPTO_FAILURE(0x800480D5, "An error occurred in an asymmetric cryptographic operation"),
    DRM_E_INVALID_DSTSLOTSIZE(0x800480D6, "Invalid DST slot size is specified"),

    /**
     * The DRMUTIL_ constants also fall within the reserved range. The two-argument constructor
     * gives them LICENSE_ERROR as their external code.
     */
    DRMUTIL_UNSUPPORTED_VERSION(0x80049005, "Unsupported version"),
    DRMUTIL_EXPIRED_CERT(0x80049006, "Expired certificate"),
    DRMUTIL_INVALID_CERT(0x80049007, "Invalid certificate"),

    DRM_E_DEVICE_NOT_REGISTERED(0x8004A000, "The DEVICEID doesn't exist in the device store"),
    DRM_E_TOO_MANY_INCLUSION_GUIDS(0x8004A001, "The license contained more than DRM_MAX_INCLUSION_GUIDS entries in its inclusion list"),
    DRM_E_REVOCATION_GUID_NOT_RECOGNIZED(0x8004A002, "The revocation list type GUID wasn't recognized"),
    DRM_E_LIC_CHAIN_TOO_DEEP(0x8004A003, "The license chained deeper than this implementation can handle"),
    DRM_E_DEVICE_SECURITY_LEVEL_TOO_LOW(0x8004A004, "The security level of the remote device is too low to receive the license"),
    DRM_E_DST_BLOCK_CACHE_CORRUPT(0x8004A005, "The block header cache returned invalid data"),
    DRM_E_CONTRACT_FAILED(0x8004A006, "The error code returned by the API isn't present in the contract"),
    DRM_E_DST_BLOCK_CACHE_MISS(0x8004A007, "The block header cache didn't contain the requested block header"),
    DRM_E_INVALID_METERRESPONSE_SIGNATURE(0x8004A013, "Invalid signature in meter response"),
    DRM_E_INVALID_LICENSE_REVOCATION_LIST_SIGNATURE(0x8004A014, "Invalid signature in license revocation list"),
    DRM_E_INVALID_METERCERT_SIGNATURE(0x8004A015, "Invalid signature in metering certificate"),
    DRM_E_METERSTORE_DATA_NOT_FOUND(0x8004A016, "Metering data slot not found due to bad data in response file"),
    DRM_E_NO_LICENSES_TO_SYNC(0x8004A017, "No more licenses to sync"),
    DRM_E_INVALID_REVOCATION_LIST(0x8004A018, "The revocation list version doesn't match the current revocation version"),
    DRM_E_ENVELOPE_CORRUPT(0x8004A019, "The envelope archive or file is corrupt"),
    DRM_E_ENVELOPE_FILE_NOT_COMPATIBLE(0x8004A01A, "The envelope file isn't compatible with this version of the porting kit"),
    DRM_E_EXTENDED_RESTRICTION_NOT_UNDERSTOOD(0x8004A01B, "An extensible restriction wasn't understood by the app, and is mark as being required"),
    DRM_E_INVALID_SLK(0x8004A01C, "An ILA SLK (symmetric session key) was found, but didn't contain valid data"),
    DRM_E_DEVCERT_MODEL_MISMATCH(0x8004A01D, "The model string in the certificate doesn't match the model of the device and so the cert must be re-generated"),

    DRM_E_DEVICENOTINIT(0x8004C001, "This device hasn't been initialized against a PlayReady init service"),
    /**
     * Passing DrmErrorCode.PLAYREADY_DRMNOTINIT lets callers of getExternalCode separate an
     * uninitialised DRM system from the generic LICENSE_ERROR bucket.
     */
    DRM_E_DRMNOTINIT(0x8004C002, "Call failed because PlayReady is not initialized", DrmErrorCode.PLAYREADY_DRMNOTINIT),
    DRM_E_INVALIDRIGHT(0x8004C003, "A right in the license in invalid"),
    DRM_E_INCOMPATABLELICENSESIZE(0x8004C004, "The size of the license is incompatable. PlayReady doesn't understand this license"),
    DRM_E_INVALIDLICENSEFLAGS(0x8004C005, "The flags in the license are invalid (unknown or conflicting)"),
    DRM_E_INVALIDLICENSE(0x8004C006, "The license is invalid"),
    /**
     * DRM_E_CONDITIONFAIL and DRM_E_HDCP_NON_SECURE both report DrmErrorCode.PLAYREADY_HDCPFAIL.
     * Two internal codes may share one external code, because only the integer keys must be
     * unique.
     */
    DRM_E_CONDITIONFAIL(0x8004C007, "A condition in the license failed to pass", DrmErrorCode.PLAYREADY_HDCPFAIL),
    DRM_E_CONDITIONNOTSUPPORTED(0x8004C008, "A condition in the license is not supported by this version of PlayReady"),
    /**
     * The external code LICENSE_EXPIRED is shared with LICENSE_RIGHTS_EXPIRED and
     * AIV_OFFLINE_LICENSE_EXPIRED. Consumers of getExternalCode see one category for all three
     * sources.
     */
    DRM_E_LICENSEEXPIRED(0x8004C009, "The license's playback period has ended", DrmErrorCode.LICENSE_EXPIRED),
    DRM_E_LICENSENOTYETVALID(0x8004C00A, "The license playback period hasn't begun yet"),
    /**
     * This code maps to DrmErrorCode.SYSTEM_CLOCK_ERROR rather than a licensing code, so
     * getExternalCode reports a clock problem for it.
     */
    DRM_E_RIGHTSNOTAVAILABLE(0x8004C00B, "Cannot play content, probably due to clock rollback", DrmErrorCode.SYSTEM_CLOCK_ERROR),
    DRM_E_LICENSEMISMATCH(0x8004C00C, "The license content ID / SKU ID doesn't match that requested by the app"),
    DRM_E_WRONGTOKENTYPE(0x8004C00D, "The token parameter was of an incompatible type"),
    DRM_E_NORIGHTSREQUESTED(0x8004C00E, "The app hasn't requested any rights before trying to bind"),
    DRM_E_LICENSENOTBOUND(0x8004C00F, "A license hasn't been bound to. Decrypt can't happen without a successful bind call"),
    DRM_E_HASHMISMATCH(0x8004C010, "A Keyed Hash check failed"),
    DRM_E_INVALIDTIME(0x8004C011, "A time structure is invalid"),
    DRM_E_LICENSESTORENOTFOUND(0x8004C012, "The external license store wasn't found"),
    /**
     * As an example, fromErrorString("0x8004C013") parses to the int -2147172333, which is this
     * constant's key, so it returns DRM_E_LICENSENOTFOUND with external code
     * PLAYREADY_LICENSENOTFOUND.
     */
    DRM_E_LICENSENOTFOUND(0x8004C013, "No license found for selected content", DrmErrorCode.PLAYREADY_LICENSENOTFOUND),
    DRM_E_LICENSEVERSIONNOTSUPPORTED(0x8004C014, "The license version isn't supported by the PlayReady version on the device"),
    DRM_E_INVALIDBINDID(0x8004C015, "The bind ID is invalid"),
    DRM_E_UNSUPPORTEDALGORITHM(0x8004C016, "The encryption algorithm required for this operation isn't supported"),
    DRM_E_ALGORITHMNOTSET(0x8004C017, "The encryption algorithm required for this operation isn't supported"),
    DRM_E_LICENSESERVERNEEDSKEY(0x8004C018, "The license server needs a version of the device bind key from the init service"),
    DRM_E_INVALIDLICENSESTORE(0x8004C019, "Invalid license store (e.g. bad version number)"),
    DRM_E_FILEREADERROR(0x8004C01A, "There was an error reading a file"),
    DRM_E_FILEWRITEERROR(0x8004C01B, "There was an error writing a file"),
    DRM_E_CLIENTTIMEINVALID(0x8004C01C, "The time/clock on the device isn't in sync with the license server within tolerance"),
    DRM_E_DSTSTOREFULL(0x8004C01D, "The data store is full"),
    DRM_E_NOXMLOPENTAG(0x8004C01E, "XML open tag not found"),
    DRM_E_NOXMLCLOSETAG(0x8004C01F, "XML close tag not found"),
    DRM_E_INVALIDXMLTAG(0x8004C020, "Invalid XML tag"),
    DRM_E_NOXMLCDATA(0x8004C021, "No XML CDATA found"),
    DRM_E_DSTNAMESPACEFULL(0x8004C022, "No more room for DST Namespace"),
    DRM_E_DSTNAMESPACENOTFOUND(0x8004C023, "No DST Namespace found"),
    DRM_E_DSTSLOTNOTFOUND(0x8004C024, "DST Dataslot not found"),
    DRM_E_DSTSLOTEXIST(0x8004C025, "DST Dataslot already exists"),
    DRM_E_DSTCORRUPTED(0x8004C026, "The license store is corrupted"),
    DRM_E_DSTSEEKERROR(0x8004C027, "There was an error attempting to seek in the Data Store"),
    DRM_E_DSTNAMESPACEINUSE(0x8004C028, "No DST Namespace in use"),
    DRM_E_INVALID_SECURESTORE_PASSWORD(0x8004C029, "The password used to open the secure store key wasn't able to validate the secure store hash"),
    DRM_E_SECURESTORE_CORRUPT(0x8004C02A, "The secure store is corrupt"),
    DRM_E_SECURESTORE_FULL(0x8004C02B, "The current secure store key is full. No more data can be added"),
    DRM_E_NOACTIONINLICENSEREQUEST(0x8004C02C, "No action(s) added for license request"),
    DRM_E_DUPLICATEDHEADERATTRIBUTE(0x8004C02D, "Duplicated attribute in Header"),
    DRM_E_NOKIDINHEADER(0x8004C02E, "No KID attribute in Header"),
    DRM_E_NOLAINFOINHEADER(0x8004C02F, "No LAINFO attribute in Header"),
    DRM_E_NOCHECKSUMINHEADER(0x8004C030, "No Checksum attribute in Header"),
    DRM_E_DSTBLOCKMISMATCH(0x8004C031, "DST block mismatch"),
    DRM_E_BACKUP_EXISTS(0x8004C032, "Backup file already exist"),
    DRM_E_LICENSE_TOOLONG(0x8004C033, "License size is too long"),
    DRM_E_DSTEXISTS(0x8004C034, "A DST already exists in the specified location"),
    DRM_E_INVALIDDEVICECERTIFICATE(0x8004C035, "The device certificate is invalid"),
    DRM_E_DSTLOCKFAILED(0x8004C036, "Locking a segment of the DST failed"),
    DRM_E_FILESEEKERROR(0x8004C037, "File Seek Error"),
    DRM_E_DSTNOTLOCKEDEXCLUSIVE(0x8004C038, "Existing lock isn't exclusive"),
    DRM_E_DSTEXCLUSIVELOCKONLY(0x8004C039, "Only exclusive lock is accepted"),
    DRM_E_DSTRESERVEDKEYDETECTED(0x8004C03A, "DST reserved key value detected in UniqueKey"),
    DRM_E_V1_NOT_SUPPORTED(0x8004C03B, "V1 Lic Acquisition isn't supported"),
    DRM_E_HEADER_NOT_SET(0x8004C03C, "Content header isn't set"),
    DRM_E_NEEDDEVCERTINDIV(0x8004C03D, "The device certificate is template. It need Devcert Indiv"),
    DRM_E_MACHINEIDMISMATCH(0x8004C03E, "The device has Machine Id different from that in devcert"),
    DRM_E_CLK_INVALID_RESPONSE(0x8004C03F, "The secure clock response is invalid"),
    DRM_E_CLK_INVALID_DATE(0x8004C040, "The secure clock response is invalid"),
    DRM_E_CLK_UNSUPPORTED_VALUE(0x8004C041, "The secure clock response has unsupported value"),
    DRM_E_INVALIDDEVICECERTIFICATETEMPLATE(0x8004C042, "The device certificate is invalid"),
    DRM_E_DEVCERTEXCEEDSIZELIMIT(0x8004C043, "The device certificate exceeds max size"),
    DRM_E_DEVCERTTEMPLATEEXCEEDSSIZELIMIT(0x8004C044, "The device certificate template exceeds max size"),
    DRM_E_DEVCERTREADERROR(0x8004C045, "Device certificate read error; device is probably not provisioned"),
    DRM_E_DEVCERTWRITEERROR(0x8004C046, "Can't store the device certificate"),
    DRM_E_PRIVKEYREADERROR(0x8004C047, "Can't get device private key"),
    DRM_E_PRIVKEYWRITEERROR(0x8004C048, "Can't store device private key"),
    DRM_E_DEVCERTTEMPLATEREADERROR(0x8004C049, "Can't get the device certificate template; is it provisioned?"),
    DRM_E_CLK_NOT_SUPPORTED(0x8004C04A, "The secure clock isn't supported"),
    DRM_E_DEVCERTINDIV_NOT_SUPPORTED(0x8004C04B, "The Devcert Indiv isn't supported"),
    DRM_E_METERING_NOT_SUPPORTED(0x8004C04C, "The Metering isn't supported"),
    DRM_E_CLK_RESETSTATEREADERROR(0x8004C04D, "Can't read Secure clock Reset State"),
    DRM_E_CLK_RESETSTATEWRITEERROR(0x8004C04E, "Can't write Secure clock Reset State"),
    DRM_E_XMLNOTFOUND(0x8004C04F, "A required XML tag wasn't found"),
    DRM_E_METERING_WRONG_TID(0x8004C050, "Wrong TID sent on metering response"),
    DRM_E_METERING_INVALID_COMMAND(0x8004C051, "Wrong command sent on metering response"),
    DRM_E_METERING_STORE_CORRUPT(0x8004C052, "The metering store is corrupt"),
    DRM_E_CERTIFICATE_REVOKED(0x8004C053, "A certificate given to PlayReady was revoked"),
    DRM_E_CRYPTO_FAILED(0x8004C054, "A cryptographic operation failed"),
    DRM_E_STACK_CORRUPT(0x8004C055, "The stack allocator context is corrupt. Likely a buffer overrun problem"),
    DRM_E_UNKNOWN_BINDING_KEY(0x8004C056, "A matching binding key couldn't be found for the license"),
    DRM_E_V1_LICENSE_CHAIN_NOT_SUPPORTED(0x8004C057, "License chaining with V1 content isn't supported"),
    DRM_E_WRONG_TOKEN_TYPE(0x8004C058, "The wrong type of token was used"),
    DRM_E_POLICY_METERING_DISABLED(0x8004C059, "Metering code was called but metering is disabled by group or user policy"),
    DRM_E_POLICY_ONLINE_DISABLED(0x8004C05A, "Online communication is disabled by group policy"),
    DRM_E_CLK_NOT_SET(0x8004C05B, "License may be there but can't be used as secure clock not set"),
    DRM_E_NO_CLK_SUPPORTED(0x8004C05C, "This device doesn't support any Clock. So time bound licenses can't be played"),
    DRM_E_NO_URL(0x8004C05D, "Can't find URL info"),
    DRM_E_UNKNOWN_DEVICE_PROPERTY(0x8004C05E, "Unknown device property"),
    DRM_E_METERING_MID_MISMATCH(0x8004C05F, "The metering ID isn't same in Metering Cert and metering response data"),
    DRM_E_METERING_RESPONSE_DECRYPT_FAILED(0x8004C060, "The encrypted section of metering response can't be decrypted"),
    /**
     * Codes 0x8004C061 and 0x8004C062 have no constant. They pass matchesErrorCode through the
     * range test, but fromErrorCode returns UNKNOWN_PLAYREADY_ERROR for them.
     */
    DRM_E_RIV_TOO_SMALL(0x8004C063, "RIV on the machine is too small"),
    DRM_E_STACK_ALREADY_INITIALIZED(0x8004C064, "DRM_STK_Init called for initialized stack"),
    DRM_E_DEVCERT_REVOKED(0x8004C065, "The device certificate given to PlayReady is revoked"),
    DRM_E_OEM_RSA_DECRYPTION_ERROR(0x8004C066, "Error in OEM RSA Decryption"),
    DRM_E_INVALID_DEVSTORE_ATTRIBUTE(0x8004C067, "Invalid device attributes in the device store"),
    DRM_E_INVALID_DEVSTORE_ENTRY(0x8004C068, "The device store data entry is corrupted"),
    DRM_E_OEM_RSA_ENCRYPTION_ERROR(0x8004C069, "Error in OEM RSA Encryption process"),
    DRM_E_DSTNAMESPACEEXIST(0x8004C06A, "The DST Namespace already exists"),
    DRM_E_PERF_SCOPING_ERROR(0x8004C06B, "Error in performance scope context"),
    DRM_E_PRECISION_ARITHMETIC_FAIL(0x8004C06C, "Operation involving multiple precision arithmetic fails"),
    DRM_E_OEM_RSA_INVALID_PRIVATE_KEY(0x8004C06D, "Invalid private key"),
    DRM_E_NO_OPL_CALLBACK(0x8004C06E, "There is no callback function to process the output restrictions specified in the license"),
    DRM_E_INVALID_PLAYREADY_OBJECT(0x8004C06F, "Structure of PlayReady object is invalid"),
    DRM_E_DUPLICATE_LICENSE(0x8004C070, "There is already a license in the store with the same KID & LID"),
    DRM_E_REVOCATION_NOT_SUPPORTED(0x8004C071, "Device doesn't support revocation, while revocation data was placed into license policy structure"),
    DRM_E_RECORD_NOT_FOUND(0x8004C072, "Record with requested type wasn't found in PlayReady object"),
    DRM_E_BUFFER_BOUNDS_EXCEEDED(0x8004C073, "An array is being referenced outside of its bounds"),
    DRM_E_INVALID_BASE64(0x8004C074, "An input string contains invalid Base64 characters"),
    DRM_E_PROTOCOL_VERSION_NOT_SUPPORTED(0x8004C075, "The protocol version isn't supported"),
    DRM_E_INVALID_LICENSE_RESPONSE_SIGNATURE(0x8004C076, "Can't verify license acquisition's response because signature is invalid"),
    DRM_E_INVALID_LICENSE_RESPONSE_RESPONSEID(0x8004C077, "Can't verify license acquisition's response because response ID is invalid"),
    DRM_E_LICENSE_RESPONSE_SIGNATURE_MISSING(0x8004C078, "Can't verify license acquisition's response because either response ID, license nonce or signature is missing"),
    DRM_E_INVALID_DOMAIN_JOIN_RESPONSE_SIGNATURE(0x8004C079, "Can't verify domain join response because signature is invalid"),
    DRM_E_DOMAIN_JOIN_RESPONSE_SIGNATURE_MISSING(0x8004C07A, "Can't verify domain join response because either signing certificate chain or signature is missing"),
    DRM_E_ACTIVATION_REQUIRED(0x8004C07B, "The device must be activated before initialization can succeed"),
    DRM_E_ACTIVATION_INTERNAL_ERROR(0x8004C07C, "A server error occurred during device activation"),
    DRM_E_ACTIVATION_GROUP_CERT_REVOKED_ERROR(0x8004C07D, "The activation group cert has been revoked and the application must be updated with a new client lib"),
    DRM_E_ACTIVATION_NEW_CLIENT_LIB_REQUIRED_ERROR(0x8004C07E, "The client lib used by the application isn't supported and must be updated"),
    DRM_E_ACTIVATION_BAD_REQUEST(0x8004C07F, "The activation request is invalid"),
    DRM_E_FILEIO_ERROR(0x8004C080, "Encountered a system error during file I/O"),
    DRM_E_DISKSPACE_ERROR(0x8004C081, "Out of disk space for storing playready files"),
    DRM_E_UPLINKLICENSENOTFOUND(0x8004C082, "A license was found in the license store but no license was found for its uplink ID"),
    /**
     * The codes jump from 0x8004C082 to 0x8004C0A0, and the skipped values get the same range-only
     * treatment described above.
     */
    DRM_E_LRB_NOLGPUBKEY(0x8004C0A0, "LRB doesn't contain a valid LGPUBKEY"),
    DRM_E_LRB_INVALIDSIGNATURE(0x8004C0A1, "Signature inside LRB is invalid"),
    DRM_E_LRB_LGPUBKEY_MISMATCH(0x8004C0A2, "LRB is signed with a pubkey different from LGPUBKEY"),
    DRM_E_LRB_INVALIDLICENSEDATA(0x8004C0A3, "LRB is signed with a pubkey different from LGPUBKEY"),
    DRM_E_LICEVAL_LICENSE_NOT_SUPPLIED(0x8004C0C0, "License not supplied in the liceval context"),
    DRM_E_LICEVAL_KID_MISMATCH(0x8004C0C1, "Mismatch between KID from header and the one inside license"),
    DRM_E_LICEVAL_LICENSE_REVOKED(0x8004C0C2, "License for this content has been revoked"),
    DRM_E_LICEVAL_UPDATE_FAILURE(0x8004C0C3, "Failed to update content revocation"),
    DRM_E_LICEVAL_REQUIRED_REVOCATION_LIST_NOT_AVAILABLE(0x8004C0C4, "Failed to update content revocation"),
    DRM_E_XMR_OBJECT_ALREADY_EXISTS(0x8004C0E0, "XMR builder context already has this object"),
    DRM_E_XMR_OBJECT_NOTFOUND(0x8004C0E1, "XMR object wasn't found"),
    DRM_E_XMR_REQUIRED_OBJECT_MISSING(0x8004C0E2, "XMR license doesn't have one or more required objects"),
    DRM_E_XMR_INVALID_UNKNOWN_OBJECT(0x8004C0E3, "Invalid unknown object"),
    DRM_E_XMR_LICENSE_BINDABLE(0x8004C0E4, "XMR license doesn't contain the Cannot Bind right"),
    DRM_E_XMR_LICENSE_NOT_BINDABLE(0x8004C0E5, "XMR license can't be bound to because of the Cannot Bind right"),
    DRM_E_XMR_UNSUPPORTED_XMR_VERSION(0x8004C0E6, "The version of XMR license isn't supported for the current action"),
    DRM_E_NOT_CRL_BLOB(0x8004C100, "CRL blob provided for parsing doesn't start with CBLB. It means file is not CRL blob at all"),
    DRM_E_BAD_CRL_BLOB(0x8004C101, "The file is structured as CRL blob, but there is some error in file structure or one of CRLs inside is invalid"),
    DRM_E_INVALID_DEVCERT_ATTRIBUTE(0x8004C200, "The attributes in the Device certificate are invalid"),
    /**
     * 0x8004C3E8 is still no greater than DRM_E_MAX_CODE, so range membership holds for this block
     * and for the later 0x8004Cxxx and 0x8004Dxxx constants.
     */
    DRM_E_LOGICERR(0x8004C3E8, "PlayReady code has a logic error in it.  This result should never be returned.  There is an unhandled code path if it is returned"),
    DRM_E_INVALIDREVINFO(0x8004C3E9, "The device certificate is invalid"),
    DRM_E_SYNCLISTNOTSUPPORTED(0x8004C3EA, "The device doesn't support synclist"),
    DRM_E_REVOCATION_BUFFERTOOSMALL(0x8004C3EB, "The revocation buffer is too small"),
    DRM_E_DEVICE_ALREADY_REGISTERED(0x8004C3EC, "There exists already a device in the device store with the same DEVICEID that was given"),
    DRM_E_DST_NOT_COMPATIBLE(0x8004C3ED, "The data store version is incompatible with this version of PlayReady"),
    DRM_E_RSA_DECRYPTION_ERROR(0x8004C3F0, "The data block/Encoded message used in OAEP decoding is incorrect"),
    DRM_E_OEM_RSA_MESSAGE_TOO_BIG(0x8004C3F1, "The base message buffer is larger than the given modulus"),
    DRM_E_METERCERTNOTFOUND(0x8004C3F2, "The metering certificate wasn't found in the store"),
    DRM_E_MODULAR_ARITHMETIC_FAILURE(0x8004C3F3, "A failure occurred in bignum modular arithmetic"),
    DRM_E_FEATURE_NOT_SUPPORTED(0x8004C3F4, "The feature isn't supported in this release"),
    DRM_E_REVOCATION_INVALID_PACKAGE(0x8004C3F5, "The revocation package is invalid"),
    DRM_E_HWID_ERROR(0x8004C3F6, "Failed to get the hardware ID"),
    DRM_E_LICACQ_TOO_MANY_LICENSES(0x8004C700, "There are too many licenses in the license response"),
    DRM_E_LICACQ_ACK_TRANSACTIONID_TOO_BIG(0x8004C701, "The Transaction ID specified by the server exceeds the allocated buffer"),
    DRM_E_LICACQ_ACK_MESSAGE_NOT_CREATED(0x8004C702, "The license acquisition acknowledgement message couldn't be created"),
    DRM_E_INITIATORS_UNKNOWN_TYPE(0x8004C780, "The initiator type is unknown"),
    DRM_E_INITIATORS_INVALID_SERVICEID(0x8004C781, "The service ID data isn't valid"),
    DRM_E_INITIATORS_INVALID_ACCOUNTID(0x8004C782, "The account ID data isn't valid"),
    DRM_E_INITIATORS_INVALID_MID(0x8004C783, "The MID data isn't valid"),
    DRM_E_INITIATORS_MISSING_DC_URL(0x8004C784, "Domain Controller URL is missing"),
    DRM_E_INITIATORS_MISSING_CONTENT_HEADER(0x8004C785, "Content header is missing"),
    DRM_E_INITIATORS_MISSING_LAURL_IN_CONTENT_HEADER(0x8004C786, "Missing license acquisition URL in content header"),
    DRM_E_INITIATORS_MISSING_METERCERT_URL(0x8004C787, "Meter certificate server URL is missing"),
    DRM_E_XMLSIG_ECDSA_VERIFY_FAILURE(0x8004C900, "Error in ECDSA signature verification"),
    DRM_E_XMLSIG_SHA_VERIFY_FAILURE(0x8004C901, "Error in SHA verification"),
    DRM_E_XMLSIG_FORMAT(0x8004C902, "The format of XML signature or encryption segment is incorrect"),
    DRM_E_XMLSIG_PUBLIC_KEY_ID(0x8004C903, "Invalud pre-shared public key ID"),
    DRM_E_XMLSIG_INVALID_KEY_FORMAT(0x8004C904, "Invalid type of public/private key format"),
    DRM_E_XMLSIG_SHA_HASH_SIZE(0x8004C905, "Size of hash is unexpected"),
    DRM_E_XMLSIG_ECDSA_SIGNATURE_SIZE(0x8004C906, "Size of ECDSA signature is unexpected"),
    DRM_E_UTF_UNEXPECTED_END(0x8004CA00, "Unexpected end of data in the middle of multibyte character"),
    DRM_E_UTF_INVALID_CODE(0x8004CA01, "UTF character maps into a code with invalid value"),
    DRM_E_SOAPXML_INVALID_STATUS_CODE(0x8004CB00, "Status code contained in the server error response is invalid"),
    DRM_E_SOAPXML_XML_FORMAT(0x8004CB01, "Can't parse out expected XML node"),
    DRM_E_SOAPXML_WRONG_MESSAGE_TYPE(0x8004CB02, "The message type associated with the soap message is wrong"),
    DRM_E_SOAPXML_SIGNATURE_MISSING(0x8004CB03, "The message didn't have a signature and needed one"),
    DRM_E_SOAPXML_PROTOCOL_NOT_SUPPORTED(0x8004CB04, "The requested protocol isn't supported by the PlayReady SOAP parser"),
    DRM_E_SOAPXML_DATA_NOT_FOUND(0x8004CB05, "The requested data isn't found in the response"),
    DRM_E_CRYPTO_PUBLIC_KEY_NOT_MATCH(0x8004CC00, "The public key associated with an encrypted domain private from the server doesn't match any public key on the device"),
    DRM_E_UNABLE_TO_RESOLVE_LOCATION_TREE(0x8004CC01, "Unable to derive the key.  Maybe due to blackout or no rights to the service, etc"),
    DRM_E_NONCE_STORE_TOKEN_NOT_FOUND(0x8004D000, "The matching nonce store token isn't found"),
    DRM_E_NONCE_STORE_OPEN_STORE(0x8004D001, "Fail to open nonce store"),
    DRM_E_NONCE_STORE_CLOSE_STORE(0x8004D002, "Fail to close nonce store"),
    DRM_E_NONCE_STORE_ADD_LICENSE(0x8004D003, "There is already a license associated with the nonce store token"),
    DRM_E_LICGEN_POLICY_NOT_SUPPORTED(0x8004D100, "The license generation policy combination isn't supported"),
    DRM_E_POLICYSTATE_NOT_FOUND(0x8004D200, "The policy state isn't found in the secure store"),
    DRM_E_POLICYSTATE_CORRUPTED(0x8004D201, "The policy state isn't stored as a valid internal format in the secure store"),
    DRM_E_MOVE_DENIED(0x8004D300, "The requested move operation was denied by the service"),
    DRM_E_INVALID_MOVE_RESPONSE(0x8004D301, "The move response was incorrectly formed"),
    DRM_E_MOVE_NONCE_MISMATCH(0x8004D302, "The nonce in the response did not match the expected value"),
    DRM_E_MOVE_TXID_MISMATCH(0x8004D303, "The transaction ID in the response did not match the expected value"),
    DRM_E_MOVE_STORE_OPEN_STORE(0x8004D304, "Failed to open the move store"),
    DRM_E_MOVE_STORE_CLOSE_STORE(0x8004D305, "Failed to close the move store"),
    DRM_E_MOVE_STORE_ADD_DATA(0x8004D306, "Failed to add data to the move store"),
    DRM_E_MOVE_STORE_GET_DATA(0x8004D307, "Failed to retrieve data from the move store"),
    DRM_E_MOVE_FORMAT_INVALID(0x8004D308, "The format of a move page or index is invalid"),
    DRM_E_MOVE_SIGNATURE_INVALID(0x8004D309, "The signature of a move index is invalid"),
    DRM_E_COPY_DENIED(0x8004D30A, "The requested copy operation was denied by the service"),
    DRM_E_XB_OBJECT_NOTFOUND(0x8004D400, "The extensible binary object was not found"),
    DRM_E_XB_INVALID_OBJECT(0x8004D401, "The extensible binary object format was invalid"),
    DRM_E_XB_OBJECT_ALREADY_EXISTS(0x8004D402, "A single instance extensible binary object was encountered more than once"),
    DRM_E_XB_REQUIRED_OBJECT_MISSING(0x8004D403, "A required extensible binary object was not found during building"),
    DRM_E_XB_UNKNOWN_ELEMENT_TYPE(0x8004D404, "An extensible binary object description contained an element of an unknown type"),
    DRM_E_KEYFILE_INVALID_PLATFORM(0x8004D500, "The keyfile does not support the current platform"),
    DRM_E_KEYFILE_TOO_LARGE(0x8004D501, "The keyfile is larger than the maximum supported size"),
    DRM_E_KEYFILE_PRIVATE_KEY_NOT_FOUND(0x8004D502, "The private key requested was not found in the keyfile"),
    DRM_E_KEYFILE_CERTIFICATE_CHAIN_NOT_FOUND(0x8004D503, "The certificate chain requested was not found in the keyfile"),
    DRM_E_KEYFILE_KEY_NOT_FOUND(0x8004D504, "The AES Key ID was not found in the keyfile"),
    DRM_E_KEYFILE_UNKNOWN_DECRYPTION_METHOD(0x8004D505, "Unknown keyfile decryption method"),
    DRM_E_KEYFILE_INVALID_SIGNATURE(0x8004D506, "The keyfile signature was not valid"),
    DRM_E_KEYFILE_INTERNAL_DECRYPTION_BUFFER_TOO_SMALL(0x8004D507, "The internal decryption buffer is too small to hold the encrypted key from the keyfile"),
    DRM_E_KEYFILE_PLATFORMID_MISMATCH(0x8004D508, "Platform ID in the certificate does not match expected value"),
    DRM_E_KEYFILE_CERTIFICATE_ISSUER_KEY_MISMATCH(0x8004D509, "Issuer key of the device certificate does not match public key of the model certificate"),
    DRM_E_KEYFILE_ROBUSTNESSVERSION_MISMATCH(0x8004D50A, "Robustness version in the certificate does not match expected value"),
    DRM_E_KEYFILE_FILE_NOT_CLOSED(0x8004D50B, "The KeyFile Close function was not called before trying to unintialize the KeyFile context"),
    DRM_E_KEYFILE_NOT_INITED(0x8004D50C, "The KeyFile Context was not initialized before trying to use it"),
    DRM_E_KEYFILE_FORMAT_INVALID(0x8004D50D, "The format of the KeyFile was invalid"),
    DRM_E_KEYFILE_UPDATE_NOT_ALLOWED(0x8004D50E, "The keyfile of the device is read only, and updates are not permitted"),
    /**
     * 0x8004DFFF is the highest declared code inside the reserved range. It shares
     * PLAYREADY_HDCPFAIL with DRM_E_CONDITIONFAIL.
     */
    DRM_E_HDCP_NON_SECURE(0x8004DFFF, "Attempt to play back through insecure HDMI output path", DrmErrorCode.PLAYREADY_HDCPFAIL),

    // Standard Windows errors
    DRM_E_WIN32_FILE_NOT_FOUND(0x80070002, "The system can't find the file specified"),
    /**
     * The 0x8007xxxx codes are above DRM_E_MAX_CODE in signed order. matchesErrorCode accepts only
     * the declared ones, and any other 0x8007xxxx value is rejected.
     */
    DRM_E_WIN32_NO_MORE_FILES(0x80070012, "There are no more files"),

    /**
     * This constant reports DrmErrorCode.PLAYREADY_INVALIDARG, so the argument error it stands for
     * gets its own external category.
     */
    DRM_E_INVALIDARG(0x80070057, "Invalid argument: typically caused by a PlayReady setup problem (not provisioned, wrong signatures), but can also indicate an actual invalid argument, such as the PlayReady header", DrmErrorCode.PLAYREADY_INVALIDARG),
    DRM_E_BUFFERTOOSMALL(0x8007007a, "The data area passed to a function is too small"),
    DRM_E_NOMORE(0x80070103, "No more data is available"),
    DRM_E_ARITHMETIC_OVERFLOW(0x80070216, "Arithmetic result exceeded maximum value"),
    DRM_E_NOT_FOUND(0x80070490, "Element not found"),
    DRM_E_INVALID_COMMAND_LINE(0x80070667, "Invalid command line argument"),

    // Trustonic SDK errors
    S_ERROR_GENERIC(0xffff0000, "Trustonic: generic error"),
    /**
     * The S_ERROR_ codes such as 0xffff0001 are negative ints (-65535) outside both the reserved
     * range and the 0x7000 series. toString prints them back as "0xffff0001" because %x formats
     * the two's-complement bits.
     */
    S_ERROR_ACCESS_DENIED(0xffff0001, "Trustonic: the underlying security system denies access to the object"),
    S_ERROR_CANCEL(0xffff0002, "Trustonic error: the pending operation is cancelled"),
    S_ERROR_ACCESS_CONFLICT(0xffff0003, "Trustonic error: the underlying system detects a conflict"),
    S_ERROR_EXCESS_DATA(0xffff0004, "Trustonic error: too much data for the operation or some data remains unprocessed by the operation"),
    S_ERROR_BAD_FORMAT(0xffff0005, "Trustonic error: invalid data format"),
    S_ERROR_BAD_PARAMETERS(0xffff0006, "Trustonic error: invalid parameters"),
    S_ERROR_BAD_STATE(0xffff0007, "Trustonic error: illegal state for the operation"),
    S_ERROR_ITEM_NOT_FOUND(0xffff0008, "Trustonic error: the item is not found"),
    S_ERROR_NOT_IMPLEMENTED(0xffff0009, "Trustonic error: the specified operation is not implemented"),
    S_ERROR_NOT_SUPPORTED(0xffff000a, "Trustonic error: the specified operation is not supported"),
    S_ERROR_NO_DATA(0xffff000b, "Trustonic error: insufficient data is available for the operation"),
    S_ERROR_OUT_OF_MEMORY(0xffff000c, "Trustonic error: not enough memory to perform the operation"),
    S_ERROR_BUSY(0xffff000d, "Trustonic error: the service is currently unable to handle the request; try later"),
    S_ERROR_COMMUNICATION(0xffff000e, "Trustonic communication error"),
    S_ERROR_SECURITY(0xffff000f, "Trustonic error: security violation"),
    S_ERROR_SHORT_BUFFER(0xffff0010, "Trustonic error: the buffer is too short"),
    S_ERROR_ASYNC_OPERATIONS_NOT_SUPPORTED(0xffff0011, "Trustonic error: SControl Asynchronous Operations are not supported"),
    S_ERROR_NO_MORE_HANDLES(0xffff0013, "Trustonic error: too many handles created for a specific resource"),
    S_ERROR_CORRUPTED(0xffff0014, "Trustonic error: the monotonic counter is corrupted"),
    S_ERROR_SERVICE(0xffff1000, "Trustonic: the application reported an error"),
    S_PENDING(0xffff2000, "Trustonic error: the operation is not terminated"),
    S_ERROR_TIMEOUT(0xffff3001, "Trustonic error: a timeout occurred"),
    S_ERROR_UNDERLYING_OS(0xffff3002, "Trustonic error: error of the underlying OS"),
    S_ERROR_CANCELLED_BY_SIGNAL(0xffff3003, "Trustonic error: the operation is cancelled by a signal"),
    S_ERROR_OVERFLOW(0xffff300F, "Trustonic generic error: overflow"),
    S_ERROR_CRITICAL(0xffff3010, "Trustonic generic error: critical error causing the platform to shut down"),
    S_ERROR_ITEM_EXISTS(0xffff3012, "Trustonic generic error: the item already exists"),
    S_ERROR_UNREACHABLE(0xffff3013, "Trustonic generic error: the underlying peripheral is unreachable"),
    S_ERROR_CONNECTION_PROTOCOL(0xffff3020, "Trustonic communication error: protocol error"),
    S_ERROR_CONNECTION_BROKEN(0xffff3021, "Trustonic communication error: the connection is broken"),
    S_ERROR_CONNECTION_SETUP(0xffff3022, "Trustonic communication error: error during connection setup"),
    S_ERROR_CONNECTION_REFUSED(0xffff3023, "Trustonic communication error: the connection is refused by the remote target"),
    S_ERROR_TARGET_DEAD(0xffff3024, "Trustonic communication error: the target of the connection is dead"),
    S_ERROR_STORAGE_NO_SPACE(0xffff3041, "Trustonic file system error: not enough space to complete the operation"),
    S_ERROR_STORAGE_CORRUPTED(0xffff3045, "Trustonic file system error: the file system is corrupted"),
    S_ERROR_STORAGE_UNREACHABLE(0xffff3046, "Trustonic file system error: the file system is unreachable"),
    S_ERROR_AUTHENTICATION_FAILED(0xffff3060, "Trustonic authentication / X509 error: authentication failed"),
    S_ERROR_WRONG_SIGNATURE(0xffff3061, "Trustonic authentication / X509 error: wrong signature"),
    S_ERROR_BAD_CERTIFICATE(0xffff3062, "Trustonic authentication / X509 error: bad certificate"),
    S_ERROR_WRONG_ISSUER(0xffff3063, "Trustonic authentication / X509 error: wrong issuer"),
    S_ERROR_CERTIFICATE_EXPIRED(0xffff3064, "Trustonic authentication / X509 error: certificate expired"),
    S_ERROR_BAD_KEY(0xffff3070, "Trustonic crypto error: bad key"),
    /**
     * The semicolon ends the constant list. A new constant goes before it and needs a code unused
     * above, since the static map keeps only one constant per code.
     */
    S_ERROR_ARM_MEMORY_IS_TCM(0xffff3100, "Trustonic error: physical memory is in TCM");

    // Range of PlayReady error codes that are recognized even without a dedicated constant
    private static final int DRM_E_BASE_CODE = 0x80040000;
    /**
     * As signed ints, DRM_E_BASE_CODE is -2147221504 and this is -2147155969. Both have the top
     * bit set, so plain signed comparison keeps the intended order.
     */
    private static final int DRM_E_MAX_CODE = 0x8004FFFF;

    /**
     * Keyed by boxed integer code, this map is filled once in the static block and then read by
     * fromErrorCode and matchesErrorCode. Enum static fields initialise after the constants, so
     * the constructors cannot use it.
     */
    private static final Map<Integer, LicenseError> mErrorCodeMap;
    /**
     * This holds the raw 32-bit code, which is negative for every constant written above
     * 0x7FFFFFFF. It is the key in mErrorCodeMap and the value returned by getIntegerErrorCode.
     */
    private final int mErrorCode;
    /**
     * The description is non-null because the constructor checks it. It appears only in toString
     * output.
     */
    private final String mDescription;
    /**
     * This is the default outward mapping. getExternalCode returns it unless LicensingConfig lists
     * this constant's code for a reset suggestion.
     */
    private final MediaErrorCode mExternalErrorCode;

    static {
        // A plain HashMap is used, and within this class it is written only here, during class
        // initialisation.
        mErrorCodeMap = new HashMap<Integer, LicenseError>();
        // EnumSet.allOf iterates in declaration order. If two constants ever shared a code, the
        // later put would overwrite the earlier one.
        for (final LicenseError errorCode : EnumSet.allOf(LicenseError.class)) {
            // The int code is autoboxed to an Integer key. Lookups in fromErrorCode and
            // matchesErrorCode box their argument the same way, so equal ints find the same entry.
            mErrorCodeMap.put(errorCode.mErrorCode, errorCode);
        }
    }

    /**
     * This returns the very map instance used for lookups, not a copy. Entries added or removed
     * through it would change the results of fromErrorCode and matchesErrorCode.
     */
    @Nonnull
    public static Map<Integer, LicenseError> getErrorMap() {
        return mErrorCodeMap;
    }

    /**
     * @deprecated it is a best practice to always use the three argument constructor.
     */
    @Deprecated
    private LicenseError(final int errorCode, final @Nonnull String description) {
        // This delegates with DrmErrorCode.LICENSE_ERROR as the external code, which is why every
        // two-argument constant reports that generic category.
        this(errorCode, description, DrmErrorCode.LICENSE_ERROR);
    }

    /**
     * Null description or external code makes checkNotNull throw NullPointerException while the
     * constants are being built, which fails initialisation of the whole enum.
     */
    private LicenseError(final int errorCode, final @Nonnull String description, final @Nonnull MediaErrorCode externalErrorCode) {
        mErrorCode = errorCode;
        mDescription = Preconditions.checkNotNull(description, "description");
        mExternalErrorCode = Preconditions.checkNotNull(externalErrorCode, "externalErrorCode");
    }

    /**
     * This reads LicensingConfig.getInstance() on every call instead of caching it, so a change in
     * the config's reset list affects the next call.
     */
    @Override
    @Nonnull
    public MediaErrorCode getExternalCode() {
        return getExternalCode(LicensingConfig.getInstance());
    }

    /**
     * This overload takes the config explicitly. Callers can then supply any LicensingConfig
     * instead of the singleton that the no-argument version uses.
     */
    @Nonnull
    public MediaErrorCode getExternalCode(@Nonnull final LicensingConfig config) {
        // The override wins over the stored mapping. If the config lists -2147172333 (0x8004C013),
        // DRM_E_LICENSENOTFOUND reports DRM_SYSTEM_NEEDS_RESET instead of
        // PLAYREADY_LICENSENOTFOUND.
        if (config.getErrorsToSuggestDrmResetFor().contains(getIntegerErrorCode())) {
            return DrmErrorCode.DRM_SYSTEM_NEEDS_RESET;
        } else {
            return mExternalErrorCode;
        }
    }

    /**
     * The output has the form "error 0x<hex code>: <constant name>: <description>", in the US
     * locale, for logs.
     */
    @Nonnull
    @Override
    public String toString() {
        // As an example, DRM_E_LICENSENOTFOUND prints "error 0x8004c013: DRM_E_LICENSENOTFOUND: No
        // license found for selected content". Negative codes come out as unsigned hex digits.
        return String.format(Locale.US, "error 0x%x: %s: %s", mErrorCode, this.name(), mDescription);
    }

    /**
     * The code is returned as a signed int. Values written above 0x7FFFFFFF come back negative,
     * which is the same form the map uses as keys.
     */
    public int getIntegerErrorCode() {
        return mErrorCode;
    }

    /**
     * This never returns null: the lookup either finds a constant or returns
     * UNKNOWN_PLAYREADY_ERROR.
     */
    @Nonnull
    public static LicenseError fromErrorCode(final int errorCode) {
        final Map<Integer, LicenseError> errorMap = getErrorMap();

        // Every value in the map is a constant put there by the static block, so when containsKey
        // is true, get returns a non-null constant.
        if (errorMap.containsKey(errorCode)) {
            return errorMap.get(errorCode);
        } else {
            // The code is logged through %s, so it appears in signed decimal. For example,
            // 0x8004C061 logs as -2147172255.
            DLog.devf("Error code %s does not correspond to a known PlayReady HRESULT", errorCode);
            // UNKNOWN_PLAYREADY_ERROR is returned both for unmapped ints and for its own code
            // 0x70000000, so the caller cannot tell the two cases apart from the result.
            return UNKNOWN_PLAYREADY_ERROR;
        }
    }

    /**
     * This is broader than fromErrorCode. A true result does not promise a dedicated constant,
     * because in-range gaps still resolve to UNKNOWN_PLAYREADY_ERROR.
     */
    public static boolean matchesErrorCode(final int errorCode) {
        // Since && binds tighter than ||, this reads as "mapped, or within the reserved range".
        // For example, 0x1a matches through the map, 0x8004C061 through the range, and 0x70000024
        // through neither.
        return getErrorMap().containsKey(errorCode) || errorCode >= DRM_E_BASE_CODE && errorCode <= DRM_E_MAX_CODE;
    }

    /**
     * Extract an error code from a string. The string is lower-cased and split on every character that
     * is neither a hex digit nor 'x'; the first resulting token is parsed as a hexadecimal number.
     * Tokens without a 0x prefix are read as hex as well. If no number can be parsed, or the value does
     * not fit into 32 bits, the code of {@code UNKNOWN_PLAYREADY_ERROR} is returned.
     */
    public static int errorCodeFromString(@Nullable String string) {
        // This default is returned for null input, for text with no parseable hex token, and for
        // values wider than 32 bits.
        int errorCode = LicenseError.UNKNOWN_PLAYREADY_ERROR.getIntegerErrorCode();
        if (string != null) {
            // With limit 0, trailing empty tokens are dropped. A leading character outside
            // [0-9a-fx] yields an empty first token, so "license 0x8004C013" ends with the
            // default, while "0x8004C013 license" gives the token "0x8004c013".
            String[] tokens = string.toLowerCase(Locale.US).split("[^0-9a-fx]+", 0);
            // If the whole string consists of separator characters, the array is empty. In that
            // case the original string is kept, and it then fails both patterns below.
            if (tokens.length > 0) {
                string = tokens[0];
            }

            // Fall back to pure hex
            if (string.matches("^[0-9a-f]+$")) {
                // A bare hex run gets the prefix that Long.decode needs. For example, "8004c013"
                // becomes "0x8004c013", and "1a" becomes "0x1a".
                string = "0x" + string;
            }

            // Check if the token is now a hex number
            if (string.matches("^0x[0-9a-f]+$")) {
                // A token with an 'x' anywhere but after a leading 0, such as "x12" or "0x", fails
                // the pattern above and never reaches this block, so the default is kept.
                try {
                    // Parse as long so that values beyond 32 bits can be detected
                    long number = Long.decode(string);
                    // "0x8004c013" decodes to 2147794963. Its upper 32 bits are zero, so the cast
                    // gives -2147172333, which is DRM_E_LICENSENOTFOUND's key. "0x1ffffffff" has a
                    // nonzero upper half, so the default stays.
                    if ((number >>> 32) == 0) {
                        errorCode = (int) number;
                    }
                } catch (NumberFormatException ex) {
                    // Long.decode throws when the digits exceed the range of long, for example
                    // with seventeen hex digits. The exception is logged and the default code is
                    // kept.
                    DLog.devf("Could not parse \"%s\" as a hex number", string);
                }
            }
        }
        // The result is either a parsed 32-bit value or UNKNOWN_PLAYREADY_ERROR's code. It need
        // not be a code that is in the map.
        return errorCode;
    }

    /**
     * Create an error from a string, using the error code extracted by {@link #errorCodeFromString(String)}.
     * If no error code can be extracted then {@code UNKNOWN_PLAYREADY_ERROR} is returned.
     */
    @Nonnull
    public static LicenseError fromErrorString(@Nullable String string) {
        // A parsed value that is not in the map also ends in UNKNOWN_PLAYREADY_ERROR, through
        // fromErrorCode's fallback, so this never returns null.
        return fromErrorCode(errorCodeFromString(string));
    }

    /**
     * The reporting form carries only the constant name, without the numeric code or the
     * description.
     */
    @Override
    @Nonnull
    public String toReportableString() {
        // For example, DRM_E_LICENSENOTFOUND yields "LicenseError:DRM_E_LICENSENOTFOUND". Renaming
        // a constant therefore changes the reported string.
        return String.format(Locale.US, "LicenseError:%s", this.name());
    }
}
