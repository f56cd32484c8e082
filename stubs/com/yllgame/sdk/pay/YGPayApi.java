/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Billing stand-in: every payment
 * is answered unpaid, with an error code of its own.
 */
package com.yllgame.sdk.pay;

import android.app.Activity;
import android.util.Log;

public class YGPayApi {

    /** Billing is not available here. */
    public static final int ERROR_UNPAID = 3;

    public static void pay(Activity activity, String roleId, String gameServerId, String sku, String cpno, String cptime,
                           String type, String amount, String pointId, YGPaymentListener listener) {
        Log.i("YGPayApi", "pay " + roleId + " " + gameServerId + " " + sku + " " + cpno + " " + cptime + " " + type + " " + amount + " " + pointId);
        listener.paymentFailed(ERROR_UNPAID);
    }
}
