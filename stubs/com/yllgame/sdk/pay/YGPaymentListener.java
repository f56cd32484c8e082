/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. The result of a payment.
 */
package com.yllgame.sdk.pay;

public interface YGPaymentListener {

    void paymentSuccess();

    void paymentFailed(int errorCode);
}
