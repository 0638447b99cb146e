/*
 * The server's answer to an order request, whose Jackson property names map the snake_case JSON
 * keys. Only id is read, by RemoteBillingStore.createOrder, as the order id for the payment.
 */
package com.brarorio.rusvpn.core.billing.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderResponse {
    @JsonProperty("id")
    public Long id;

    @JsonProperty("plan_name")
    public String planName;

    @JsonProperty("requested_amount")
    public Double requestedAmount;

    @JsonProperty("converted_amount")
    public Double convertedAmount;

    @JsonProperty("requested_currency")
    public String requestedCurrency;
    @JsonProperty("converted_currency")
    public String convertedCurrency;

    @JsonProperty("payment_type")
    public String paymentType;
    @JsonProperty("created_at")
    public String createdAt;

    /**
     * This is a primitive, so a missing status reads as 0.
     */
    @JsonProperty("status")
    public int status;

}
