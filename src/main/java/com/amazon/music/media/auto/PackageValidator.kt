/*
 * Decides whether a package and uid may connect to this media browser service, and records a
 * SubDeviceType through SubDeviceTypeProvider before each return. The constructor builds two
 * lookups from AllowedMediaBrowserCaller: callers grouped by their whitespace-stripped
 * certificate, and a map from package name to SubDeviceType. isCallerAllowed then tries its checks
 * in order: this app's own uid, then the caller's single Base64 signature against the certificate
 * map, then the AAOS platform exemption, then the system uid, then AAOS system apps with a known
 * package name, and last the granted media-control or notification-listener permissions. The first
 * check that decides the outcome sets the device type and returns.
 */
package com.amazon.music.media.auto

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Process
import android.util.Base64

import com.amazon.music.media.auto.provider.SubDeviceType
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider
import com.amazon.music.media.auto.util.AutoLog

/**
 * Validates callers of the media browser service against the known caller certificates, with
 * exemptions for the platform (AAOS), the system context and system-privileged apps.
 */
class PackageValidator {
    /**
     * Keys are certificate text with all whitespace removed, so they can be compared directly with
     * the single-line Base64 string from getSignature. Several callers can share one certificate,
     * which is why each value is a list.
     */
    private val validCertificates: Map<String, ArrayList<AllowedMediaBrowserCaller>>

    /**
     * This map is filled as a side effect of readValidCertificates. It must be initialized before
     * the init block runs, or that call would write into an uninitialized property.
     */
    private val validSubDeviceTypes = mutableMapOf<String, SubDeviceType>()

    private fun readValidCertificates(): Map<String, ArrayList<AllowedMediaBrowserCaller>> {
        val validCertificates = HashMap<String, ArrayList<AllowedMediaBrowserCaller>>()

        for (allowedCaller in AllowedMediaBrowserCaller.values()) {
            // The regex strips every whitespace character, since \s already covers \n. For
            // example, "AB CD\nEF" becomes "ABCDEF".
            val certificate = allowedCaller.certificate.replace("\\s|\\n".toRegex(), "")
            val allowedCallers: ArrayList<AllowedMediaBrowserCaller> =
                validCertificates.getOrPut(certificate) {
                    arrayListOf()
                }
            AutoLog.verbose(
                TAG,
                "Adding allowed caller: ${allowedCaller.name}, " +
                        "package=${allowedCaller.packageName}, " +
                        "release=${allowedCaller.release}, certificate=$certificate"
            )
            allowedCallers.add(allowedCaller)
            // The map is keyed only by package name, so a package listed under several
            // certificates keeps the subDeviceType of the last constant read.
            validSubDeviceTypes[allowedCaller.packageName] = allowedCaller.subDeviceType
        }

        return validCertificates
    }

    /**
     * Property initializers and init blocks run in declaration order, so validSubDeviceTypes
     * already exists when this runs.
     */
    init {
        validCertificates = readValidCertificates()
    }

    @SuppressLint("PackageManagerGetSignatures")
    fun isCallerAllowed(context: Context, callingPackage: String, callingUid: Int): Boolean {
        val myUid = Process.myUid()
        // A call from this app's own uid is accepted before any PackageManager lookup.
        if (myUid == callingUid) {
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.SELF)
            return true
        }

        val packageInfo = try {
            getPackageInfo(callingPackage, context)
        } catch (e: PackageManager.NameNotFoundException) {
            AutoLog.warning(TAG, "Package manager can't find package: $callingPackage", e)
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_PACKAGE_MANAGER)
            return false
        }

        if (packageInfo == null) {
            AutoLog.warning(TAG, "Cannot validate null packageInfo")
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_PACKAGE_INFO)
            return false
        }

        // A null here means the package has either no signatures or more than one signer (see
        // getSignature).
        val currentSignature = getSignature(packageInfo)
        if (currentSignature == null) {
            AutoLog.warning(TAG, "Signature of client package $callingPackage is null")
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_CLIENT_SIGNATURE)
            return false
        }

        // A certificate match alone is not enough, because the package name must also belong to
        // one of the callers sharing that certificate. If no name matches, the loop ends and the
        // later exemptions are still tried.
        val callerList = validCertificates[currentSignature]
        if (callerList != null) {
            AutoLog.debug(TAG, "isCallerAllowed: found matching signature")
            for (allowedCaller in callerList) {
                if (callingPackage == allowedCaller.packageName) {
                    AutoLog.debug(TAG, "isCallerAllowed: found matching package name = $callingPackage")
                    // The type is looked up by package name rather than taken from allowedCaller,
                    // so it follows the last-write rule of validSubDeviceTypes.
                    val subDeviceType = validSubDeviceTypes[callingPackage]
                    return if (subDeviceType != null) {
                        AutoLog.debug(
                            TAG,
                            "isCallerAllowed: found known subdevice type for " +
                                    "package name = $callingPackage: $subDeviceType"
                        )
                        SubDeviceTypeProvider.initializeSubDeviceType(subDeviceType)
                        true
                    } else {
                        AutoLog.warning(
                            TAG, "isCallerAllowed: unable to match package name = "
                                    + callingPackage + " to a subdevice type"
                        )
                        SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_INVALID_CLIENT_APP)
                        false
                    }
                }
            }
        } else {
            AutoLog.debug(
                TAG, "isCallerAllowed: package $callingPackage has an unknown client " +
                        "signature: $currentSignature"
            )
        }

        // AAOS: the caller runs in the system context or is signed with the platform certificate
        if (AAOS_PACKAGE_NAME == context.packageName &&
            (Process.SYSTEM_UID == callingUid || getSystemSignature(context) == currentSignature)
        ) {
            AutoLog.debug(TAG, "isCallerAllowed: AAOS identified")
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.ANDROID_AUTOMOTIVE_OS)
            return true
        }

        // Outside the AAOS case, the system uid is still accepted, but it is reported with a type
        // separate from ANDROID_AUTOMOTIVE_OS.
        if (Process.SYSTEM_UID == callingUid) {
            AutoLog.debug(TAG, "isCallerAllowed: app $callingPackage is executed called within system context")
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_SYSTEM_APP_CALLING_ID)
            return true
        }

        // Known package name with an unknown signature on AAOS, installed as a system app
        val subDeviceType: SubDeviceType? = validSubDeviceTypes[callingPackage]
        // This applies only to packages listed in AllowedMediaBrowserCaller whose signature did
        // not match, when this app is the AAOS package and the caller has FLAG_SYSTEM.
        if (subDeviceType != null && AAOS_PACKAGE_NAME == context.packageName && isSystemApp(packageInfo)) {
            AutoLog.debug(
                TAG, "isCallerAllowed: calling package = $callingPackage has system privileges " +
                        "and subdevice type inferred from package name."
            )
            SubDeviceTypeProvider.initializeSubDeviceType(subDeviceType)
            return true
        }

        // requestedPermissionsFlags runs parallel to requestedPermissions, so flag i describes
        // permission i. Only permissions whose flag includes REQUESTED_PERMISSION_GRANTED are
        // kept, and a null permission array leaves the set empty.
        val requestedPermissions = packageInfo.requestedPermissions
        val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags
        val requestedPermissionSet: MutableSet<String> = LinkedHashSet()

        requestedPermissions?.let {
            for (i in requestedPermissions.indices) {
                val permission = requestedPermissions[i]

                if ((requestedPermissionsFlags!![i].and(PackageInfo.REQUESTED_PERMISSION_GRANTED)) != 0) {
                    requestedPermissionSet.add(permission)
                }
            }
        }
        // Either granted permission is enough to accept an otherwise unknown caller. With neither
        // one, the caller is rejected as UNKNOWN_VALID_PACKAGE.
        if (!requestedPermissionSet.contains(MEDIA_CONTENT_CONTROL)
            && !requestedPermissionSet.contains(BIND_NOTIFICATION_LISTENER_SERVICE)) {
            AutoLog.warning(
                TAG, "isCallerAllowed: calling package '$callingPackage' has a valid but" +
                        "unknown signature: \n$currentSignature"
            )
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_VALID_PACKAGE)
            return false
        } else {
            AutoLog.debug(
                TAG, "isCallerAllowed: calling package = " + callingPackage +
                        " has system privileges but unknown subdevice type. " +
                        "Client signature: $currentSignature"
            )
            SubDeviceTypeProvider.initializeSubDeviceType(SubDeviceType.UNKNOWN_SYSTEM_APP)
            return true
        }
    }

    private fun isSystemApp(packageInfo: PackageInfo): Boolean {
        // A missing applicationInfo is treated as flags 0, which means not a system app.
        val flags = packageInfo.applicationInfo?.flags ?: 0
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }

    /**
     * Reads the signature of the "android" platform package and throws IllegalStateException when
     * none is returned. Because of the short-circuit in isCallerAllowed, it runs only when this
     * app is the AAOS package and the uid is not SYSTEM_UID.
     */
    private fun getSystemSignature(context: Context): String {
        val signature = getPackageInfo("android", context)?.let { getSignature(it) }
        return signature ?: throw IllegalStateException("Platform signature not found")
    }

    private fun getSignature(packageInfo: PackageInfo): String? {
        val signatures: Array<Signature>? = packageInfo.signatures

        // For example, a package with two signing certificates yields null and falls into the
        // UNKNOWN_CLIENT_SIGNATURE rejection.
        return if (signatures == null || signatures.size != 1) {
            // Only packages signed with exactly one signature are accepted.
            null
        } else {
            // NO_WRAP keeps the Base64 on one line so it can equal the whitespace-stripped keys of
            // validCertificates.
            Base64.encodeToString(signatures[0].toByteArray(), Base64.NO_WRAP)
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun getPackageInfo(callingPackage: String, context: Context): PackageInfo? {
        // GET_SIGNATURES fills packageInfo.signatures, and GET_PERMISSIONS fills
        // requestedPermissions and their flags. An unknown package raises NameNotFoundException,
        // which isCallerAllowed catches and turns into a rejection.
        return context.packageManager.getPackageInfo(
            callingPackage,
            PackageManager.GET_SIGNATURES or PackageManager.GET_PERMISSIONS
        )
    }

    companion object {
        private val TAG: String = PackageValidator::class.java.simpleName
        /**
         * Compared with context.packageName to enable the AAOS-only exemptions in isCallerAllowed.
         */
        private const val AAOS_PACKAGE_NAME = "com.amazon.mp3.automotiveOS"
        private const val MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL"
        private const val BIND_NOTIFICATION_LISTENER_SERVICE = "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
    }
}
