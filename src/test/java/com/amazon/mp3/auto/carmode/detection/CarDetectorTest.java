/*
 * Checks CarDetector's in-car flag as driven by its SpecializedCarDetector parts, using
 * FakeDetector, which counts listener registrations, can throw on registration, and reports a
 * status through the callback its base class holds. init registers each part's listeners, passes
 * over a part that throws, and does not register again when called a second time. Observers
 * subscribed through registerObserver receive only changes of the flag.
 */
package com.amazon.mp3.auto.carmode.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Car mode, car detection: any detector's report changes the in-car flag, and observers hear only changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarDetectorTest {

    @Test
    public void observersHearOnlyChangesOfTheInCarFlagAndABrokenDetectorIsSkipped() {
        FakeDetector bluetooth = new FakeDetector(false);
        CarDetector detector = new CarDetector(new FakeDetector(true), bluetooth);
        detector.init(RuntimeEnvironment.getApplication());
        List<Boolean> heard = new ArrayList<>();
        // Trampoline schedulers run subscription and delivery on the calling thread, so heard is
        // filled before each report returns.
        detector.registerObserver(Schedulers.trampoline(), Schedulers.trampoline()).subscribe(heard::add);

        assertFalse(detector.isCurrentlyInCar());
        bluetooth.report(true);
        assertTrue(detector.isCurrentlyInCar());
        // A repeated true is not a change and is not delivered; the false that follows is.
        bluetooth.report(true);
        bluetooth.report(false);

        assertEquals(List.of(true, false), heard);
        assertFalse(detector.isCurrentlyInCar());
        assertEquals(1, bluetooth.registrations);
        // A second init leaves the count at 1.
        detector.init(RuntimeEnvironment.getApplication());
        assertEquals(1, bluetooth.registrations);
    }

    private static final class FakeDetector extends SpecializedCarDetector {
        private final boolean broken;
        int registrations;

        FakeDetector(boolean broken) {
            this.broken = broken;
        }

        @Override
        protected void registerListeners() {
            if (broken) {
                throw new IllegalStateException("no bluetooth adapter");
            }
            registrations++;
        }

        @SuppressWarnings("unchecked")
        void report(boolean inCar) {
            ((Function2<Boolean, CarDetectionSource, Unit>) getUpdateCarStatus()).invoke(inCar, CarDetectionSource.BLUETOOTH);
        }
    }
}
