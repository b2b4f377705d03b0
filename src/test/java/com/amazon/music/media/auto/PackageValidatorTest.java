/*
 * Installs fake packages into Robolectric's package manager and asks PackageValidator whether each
 * caller, given as a package name with a uid, may connect. After each check the test reads the
 * latest SubDeviceType from SubDeviceTypeProvider, so the reason behind each answer is verified
 * along with the answer.
 */
package com.amazon.music.media.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Process;
import com.amazon.music.media.auto.provider.SubDeviceType;
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Car mode: which apps may browse and play through the media browser service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageValidatorTest {

    private static void install(Application app, String packageName, String... grantedPermissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.signatures = new Signature[] {new Signature("0a0b0c0d")};
        info.requestedPermissions = grantedPermissions;
        // The flags array must match the permissions in length, and each entry is set to granted,
        // so grantedPermissions alone decides what the package holds.
        info.requestedPermissionsFlags = new int[grantedPermissions.length];
        java.util.Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns the type recorded by the most recent isCallerAllowed call.
     */
    private static SubDeviceType latest() {
        return SubDeviceTypeProvider.INSTANCE.getLatestSubDeviceType();
    }

    @Test
    public void onlyThisAppTheSystemAndMediaControllingAppsMayBrowse() {
        Application app = RuntimeEnvironment.getApplication();
        PackageValidator validator = new PackageValidator();
        install(app, "com.example.player");
        install(app, "com.example.controller", "android.permission.MEDIA_CONTENT_CONTROL");

        // This app's own package and uid are allowed and recorded as SELF.
        assertTrue(validator.isCallerAllowed(app, app.getPackageName(), Process.myUid()));
        assertEquals(SubDeviceType.SELF, latest());

        // A package the manager does not know is refused.
        assertFalse(validator.isCallerAllowed(app, "com.example.missing", 12345));
        assertEquals(SubDeviceType.UNKNOWN_PACKAGE_MANAGER, latest());

        // An installed package without MEDIA_CONTENT_CONTROL, calling from an ordinary uid, is
        // refused.
        assertFalse(validator.isCallerAllowed(app, "com.example.player", 12346));
        assertEquals(SubDeviceType.UNKNOWN_VALID_PACKAGE, latest());

        // Holding MEDIA_CONTENT_CONTROL is enough to be allowed from an ordinary uid.
        assertTrue(validator.isCallerAllowed(app, "com.example.controller", 12347));
        assertEquals(SubDeviceType.UNKNOWN_SYSTEM_APP, latest());

        // The same package refused above is allowed when the call comes from the system uid.
        assertTrue(validator.isCallerAllowed(app, "com.example.player", Process.SYSTEM_UID));
        assertEquals(SubDeviceType.UNKNOWN_SYSTEM_APP_CALLING_ID, latest());
    }
}
