package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a customer without a subscription who plays what needs one sees the upsell with the offers the
 * subscription service makes; buying one goes to the app store's billing, which this device lacks, so the
 * purchase fails and the customer stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class UpsellTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theOffersShowAndAPurchaseEndsUnpaid() throws Exception {
        Driver driver = AppSession.home();
        // The free tier plays its free stations; a station offered in the subscription's tier only needs one.
        driver.run("open https://music.amazon.com/stations");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("Late Night Jazz Radio"), 30));

        driver.run("tap Late Night Jazz Radio");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#headline \"Play Late Night Jazz Radio with Unlimited\""), 10));
        assertTrue(driver.screen(), driver.screen().contains("Unlimited Individual: free trial, then $10.99 a month"));

        driver.run("tap Try it free");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("InAppBillingActivity")
                && driver.screen().contains("#message \"Purchase failed. Try again.\""), 15));
        assertTrue(LocalServices.start().data.customer().path("subscription").isNull());
    }
}
