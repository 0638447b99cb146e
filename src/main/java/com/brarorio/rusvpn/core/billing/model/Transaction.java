/*
 * An ORMLite row for a purchase the server did not accept, holding the purchase token and order
 * fields so the payment can be resent. BillingFlowImpl saves it after a failed submission.
 * restorePurchases reads it back and deletes it once a retry succeeds.
 */
package com.brarorio.rusvpn.core.billing.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "rusvpn_transaction")
public class Transaction {
    /**
     * The product id is the primary key, so at most one pending transaction exists per SKU, and
     * saving another replaces it.
     */
    @DatabaseField(columnName = "product_id", id = true)
    private String productId;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "gateway")
    private String gateway;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "recurring")
    private String recurring;
    @DatabaseField(columnName = "method")
    private String method;
    /**
     * Copied from the failed PaymentRequest and sent again unchanged on retry.
     */
    @DatabaseField(columnName = "is_trial")
    private String isTrial;

    public Transaction() {
        //empty constructor required for ormlite;
    }

    public Transaction(String productId,
                       String token,
                       String gateway,
                       String currency,
                       String recurring,
                       String method,
                       String isTrial) {
        this.productId = productId;
        this.token = token;
        this.gateway = gateway;
        this.currency = currency;
        this.recurring = recurring;
        this.method = method;
        this.isTrial = isTrial;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getMethod() {
        return method;
    }

    public String getProductId() {
        return productId;
    }

    public String getRecurring() {
        return recurring;
    }

    public String getToken() {
        return token;
    }
}
