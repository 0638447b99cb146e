/*
 * The body of the order call; Jackson writes the private fields under their snake_case names. Its
 * getters let a failed purchase be stored in a Transaction with the same values and rebuilt later.
 */
package com.brarorio.rusvpn.core.billing.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PurchaseRequest {
    @JsonProperty("plan_id")
    private String planId;
    @JsonProperty("gateway")
    private String gateway;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("recurring")
    private String recurring;
    @JsonProperty("method")
    private String method;

    /**
     * Plan ids sent as plan_id and chosen by periodForSku.
     */
    public static String MONTH_1 = "1";
    public static String MONTH_6 = "2";
    public static String YEAR_1 = "3";
    public static String GATEWAY_PLAY = "play";
    public static String RECURRING_ON = "1";
    public static String METHOD_CREDIT_CARD = "Credit Card";


    public PurchaseRequest(String planId,
                           String gateway,
                           String currency,
                           String recurring,
                           String method) {
        this.planId = planId;
        this.gateway = gateway;
        this.currency = currency;
        this.recurring = recurring;
        this.method = method;
    }

    public static String periodForSku(String sku) {
        // Example: "subscription_month_6_v2" gives "2", and any other SKU gives null. A null SKU
        // throws NullPointerException, because a switch on a String dereferences it.
        switch (sku) {
            case "subscription_month_1_v2": {
                return MONTH_1;
            }
            case "subscription_month_6_v2": {
                return MONTH_6;
            }
            case "subscription_year_1_v2": {
                return YEAR_1;
            }
        }
        return null;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGateway() {
        return gateway;
    }

    public String getMethod() {
        return method;
    }

    public String getRecurring() {
        return recurring;
    }
}
