/*
 * The body of the payment call, tying a store purchase token and product to a server order id.
 * Jackson writes the private fields under their @JsonProperty names.
 */
package com.brarorio.rusvpn.core.billing.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaymentRequest {
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("is_trial")
    private String isTrial;
    @JsonProperty("product")
    private String product;
    @JsonProperty("token")
    private String token;
    /**
     * Sent for new purchases; restored ones reuse their stored flag.
     */
    public static String IS_TRIAL_FALSE = "0";

    public PaymentRequest(String orderId,
                          String isTrial,
                          String product,
                          String token) {
        this.orderId = orderId;
        this.isTrial = isTrial;
        this.product = product;
        this.token = token;
    }

    public String getIsTrial() {
        return isTrial;
    }
}
