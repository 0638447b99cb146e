/*
 * Wraps a PurchaseResult receipt and copies its details' sku, orderId, token and purchaseTime into
 * deprecated final fields. Only the receipt is written to a Parcel, and the Parcel constructor
 * rebuilds the copied fields from it, so both construction paths keep them in step. Equality and
 * hashing depend on orderId alone.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

public class Purchase implements Parcelable {
    public static final Creator<Purchase> CREATOR = new Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel src) {
            return new Purchase(src);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };

    public final PurchaseResult receipt;

    @Deprecated
    public final String sku;
    @Deprecated
    public final String orderId;
    @Deprecated
    public final String token;
    @Deprecated
    public final Date purchaseTime;

    /**
     * The receipt and its details must be non-null, because the four copies below dereference
     * receipt.details straight away.
     */
    public Purchase(final PurchaseResult receipt) {
        this.receipt = receipt;

        this.sku = receipt.details.sku;
        this.orderId = receipt.details.orderId;
        this.token = receipt.details.token;
        this.purchaseTime = receipt.details.purchaseTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || Purchase.class != o.getClass()) return false;

        final Purchase purchase = (Purchase) o;

        // Two purchases whose orderId is null count as equal, which matches hashCode returning 0
        // for both.
        return orderId != null ? orderId.equals(purchase.orderId) : purchase.orderId == null;
    }

    @Override
    public int hashCode() {
        return orderId != null ? orderId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s purchased at %s(%s). Token: %s, Signature: %s",
                sku, purchaseTime, orderId, token, receipt.signature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the receipt is written, and the Parcel constructor reads that same single value
        // back, so the write and the read must stay matched.
        dest.writeParcelable(receipt, flags);
    }

    protected Purchase(Parcel in) {
        // The PurchaseResult class loader is passed so the unparceled receipt resolves to the
        // app's class.
        this.receipt = in.readParcelable(PurchaseResult.class.getClassLoader());

        this.sku = receipt.details.sku;
        this.orderId = receipt.details.orderId;
        this.token = receipt.details.token;
        this.purchaseTime = receipt.details.purchaseTime;
    }
}
