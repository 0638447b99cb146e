/*
 * Carries a store purchase across Android Parcels: its signature plus a Details record of SKU,
 * order ID, token and time. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and a missing purchase time travels as -1.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A purchase as the store reported it: the signature and the details of the purchase.
 */
public class PurchaseResult implements Parcelable {
    public static final Creator<PurchaseResult> CREATOR = new Creator<PurchaseResult>() {
        @Override
        public PurchaseResult createFromParcel(Parcel src) {
            return new PurchaseResult(src);
        }

        @Override
        public PurchaseResult[] newArray(int size) {
            return new PurchaseResult[size];
        }
    };

    public final String signature;
    public final Details details;

    public PurchaseResult(String signature, Details details) {
        this.signature = signature;
        this.details = details;
    }

    public static class Details {
        public String sku;
        public String orderId;
        public String token;
        public Date purchaseTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them, so reordering only
        // one side shifts every later value. details must be non-null here.
        dest.writeString(signature);
        dest.writeString(details.sku);
        dest.writeString(details.orderId);
        dest.writeString(details.token);
        dest.writeLong(details.purchaseTime != null ? details.purchaseTime.getTime() : -1);
    }

    protected PurchaseResult(Parcel in) {
        this.signature = in.readString();
        this.details = new Details();
        this.details.sku = in.readString();
        this.details.orderId = in.readString();
        this.details.token = in.readString();
        long time = in.readLong();
        // -1 stands for no purchase time, so it reads back as null rather than as a Date.
        this.details.purchaseTime = time != -1 ? new Date(time) : null;
    }
}
