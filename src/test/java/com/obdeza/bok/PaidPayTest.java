/*
 * Checks the paid branch of c2n_pay: this class's Robolectric config swaps YGPayApi.pay for
 * PaidPayApi.pay, which calls paymentSuccess, and the script must then get payState=100.
 */
package com.obdeza.bok;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yllgame.sdk.pay.YGPayApi;
import com.yllgame.sdk.pay.YGPaymentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The billing stand-in answers unpaid; here, in the tests alone, a shadow of it pays. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yllgame.sdk.pay", shadows = PaidPayTest.PaidPayApi.class)
public class PaidPayTest {

    /**
     * Robolectric applies shadows only to instrumented classes, hence instrumentedPackages naming
     * the pay package; the shadow holds for this class's tests alone.
     */
    @Implements(YGPayApi.class)
    public static class PaidPayApi {
        @Implementation
        public static void pay(Activity activity, String roleId, String gameServerId, String sku, String cpno, String cptime,
                               String type, String amount, String pointId, YGPaymentListener listener) {
            listener.paymentSuccess();
        }
    }

    @Test
    public void paidPaymentAnswers100() throws Exception {
        Game.run("c2n_pay {\"roleId\":\"r\",\"gameServerId\":\"s\",\"cpno\":\"o\",\"cptime\":\"1\",\"sku\":\"k\",\"pointId\":\"p\",\"amount\":\"1\"}");
        // 100 is the code the test expects for a completed payment, against ERROR_UNPAID on the
        // failing path.
        assertTrue(Game.log(Game.RUNTIME).contains("n2c_pay payState=100"));
    }
}
