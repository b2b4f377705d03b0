package driver;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * The start command's host (README): the app from its manifest in Robolectric, opened as the launcher opens it,
 * then the commands of a file or of standard input, one a line, each answered with what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class Starter {
    private static PrintStream log;
    private static final PrintStream OUT = System.out;

    /** Where the driver answers: the standard output the JVM started with (the app's own prints go to the log). */
    public static PrintStream out() {
        return OUT;
    }

    /** The app's log (logcat) and the crashes the driver reports, written to the file of -Ddriver.log. */
    public static synchronized PrintStream log() {
        if (log == null) {
            try {
                log = new PrintStream(new FileOutputStream(System.getProperty("driver.log", "driver.log")), true);
            } catch (java.io.IOException e) {
                log = System.err;
            }
        }
        return log;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = log();
        System.setOut(log());
        System.setErr(log());
        Driver driver = new Driver();
        driver.launch();
        out().println("started " + driver.app().getClass().getName());
        out().print(driver.screen());
        String file = System.getProperty("driver.commands", "");
        try (BufferedReader in = new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().equals("quit")) {
                    break;
                }
                out().println("> " + line);
                out().print(driver.run(line));
                out().flush();
            }
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("driver.commands", args[0]);
        }
        Result result = new JUnitCore().run(Starter.class);
        for (Failure failure : result.getFailures()) {
            out().println("the host failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
