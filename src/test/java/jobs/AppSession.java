package jobs;

import static org.robolectric.Shadows.shadowOf;

import driver.Driver;
import driver.Starter;

import localservices.LocalServices;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A job test's session: the local services in-process, then the app from its start (the manifest's Application,
 * the launcher's activity) through the driver, as the start command runs it. Tests in this package run in a JVM
 * of their own each (surefire's "jobs" execution); they call {@link #end()} in their @After.
 */
public final class AppSession {
    private static Driver driver;

    private AppSession() {
    }

    /** Starts the services and the app, and waits until the named activity is on top. */
    public static Driver start(String activity, double seconds) throws Exception {
        LocalServices.start();
        ShadowLog.stream = Starter.log();
        Driver driver = new Driver();
        AppSession.driver = driver;
        driver.launch();
        driver.waitUntil(() -> driver.top() != null && driver.top().getClass().getName().equals(activity), seconds);
        return driver;
    }

    /** The app from its start on a device whose user has granted what the app asks for, up to its home screen. */
    public static Driver home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        return start("com.amazon.mp3.activity.MusicHomeActivity", 60);
    }

    /** {@link #home()}, with the in-app message that home shows on a first start dismissed as its user does ("Not now"). */
    public static Driver homeMessageDismissed() throws Exception {
        Driver driver = home();
        org.junit.Assert.assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30));
        driver.run("tap Not now");
        return driver;
    }

    /** Stops the services; the test fails if the app crashed during it (an exception on the main thread ends it on a device). */
    public static void end() {
        LocalServices.stop();
        if (driver != null && driver.crash() != null) {
            throw new AssertionError("the app crashed: " + driver.crash(), driver.crash());
        }
    }
}
