package com.brarorio.rusvpn.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.core.billing.model.Transaction;
import com.brarorio.rusvpn.home.HomeFragment;
import com.brarorio.rusvpn.store.view.StoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The store, from Go premium. Here no Play store answers, so the app sees billing unpaid; the
 * purchase tests play Play themselves: the billing library's connection to Play is made by the
 * test, and the purchase result comes back to MainActivity as Android returns it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobsTest {
    private static final String MONTH = "subscription_month_1_v2";
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
        app.launch();
        app.signInExistingUser();
        app.navigate();
        app.click(text(R.string.main_button_go_premium));
    }

    @After
    public void end() {
        app.end();
    }

    @Test
    public void withoutPlayTheStoreShowsNoPlans() {
        assertTrue(screen() instanceof StoreFragment);
        assertTrue(app.texts().contains(text(R.string.menu_item_store)));
        assertFalse(app.texts().contains(text(R.string.store_item_one_month)));
        app.back();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void purchaseIsOrderedPaidAndConfirmed() throws Exception {
        Play play = new Play();
        assertTrue(app.texts().contains(text(R.string.store_item_one_month)));
        assertTrue(app.texts().contains(text(R.string.store_item_six_months)));
        assertTrue(app.texts().contains(text(R.string.store_item_one_year)));
        int orders = count("PUT /order");
        int payments = count("POST /payment/play");
        app.click(text(R.string.store_item_one_month));
        assertEquals(orders + 1, count("PUT /order"));
        play.pay(MONTH);
        assertEquals(payments + 1, count("POST /payment/play"));
        assertTrue(app.texts().contains(text(R.string.store_message_success_title)));
        app.click(text(R.string.store_message_success_button_connect));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void failedPaymentIsKeptAndSentAgainByRetry() throws Exception {
        Play play = new Play();
        app.click(text(R.string.store_item_one_month));
        // The VPN is connecting when Play answers: the app keeps its requests back meanwhile.
        vpnState(2);
        int payments = count("POST /payment/play");
        play.pay(MONTH);
        assertEquals(payments, count("POST /payment/play"));
        assertTrue(app.texts().contains(text(R.string.store_message_failure_title)));
        assertEquals(1, VpnApplication.getInstance().getDatabaseHelper().getDao(Transaction.class).countOf());
        vpnState(1);
        app.click(text(R.string.store_message_button_retry));
        assertEquals(payments + 1, count("POST /payment/play"));
        assertTrue(app.texts().contains(text(R.string.store_message_success_title)));
        assertEquals(0, VpnApplication.getInstance().getDatabaseHelper().getDao(Transaction.class).countOf());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int count(String request) {
        return (int) Backend.log().stream().filter(line -> line.startsWith(request)).count();
    }

    private Fragment screen() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(1);
    }

    /** The VPN service reports its state, as the engine does. */
    private void vpnState(int state) {
        Intent intent = new Intent("com.rusvpn.STATE_CHANGED").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtra("com.rusvpn.EXTRA_STATE", state));
        app.settle(1000);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Play's in-app billing service on this device: it lists the three subscriptions at the
     * prices below and sells them, signing each purchase with its own key pair.
     */
    private class Play extends IInAppBillingService.Stub {
        private final KeyPair keys;
        private int purchases;

        /** The store's billing library binds to Play, which signs with the key it hands over. */
        Play() throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            Object processor = field(field(field(field(field(screen(), "presenter"), "billing"), "api"), "store"), "billingClient");
            Field key = BillingProcessor.class.getDeclaredField("signatureBase64");
            key.setAccessible(true);
            key.set(processor, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            ((ServiceConnection) field(processor, "serviceConnection")).onServiceConnected(
                    new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), this);
            app.settle(3000);
        }

        /** The user confirms Play's purchase sheet: the result goes back to the activity that asked. */
        void pay(String sku) throws Exception {
            Activity activity = app.current();
            ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
            String data = "{\"orderId\":\"GPA.1234-" + (++purchases) + "\",\"packageName\":\"" + activity.getPackageName()
                    + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + System.currentTimeMillis()
                    + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + System.nanoTime() + "\",\"autoRenewing\":true}";
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(data.getBytes());
            Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signature.sign()));
            shadowOf(activity).internalCallDispatchActivityResult(null, request.requestCode, Activity.RESULT_OK, result);
            app.settle(3000);
        }

        private String details(String sku, String price, long micros) {
            return "{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"title\":\"" + sku + "\",\"description\":\"\",\"price\":\"$" + price
                    + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}";
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> list = new ArrayList<>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                list.add(sku.equals(MONTH) ? details(sku, "4.99", 4990000L)
                        : sku.equals("subscription_month_6_v2") ? details(sku, "24.99", 24990000L) : details(sku, "39.99", 39990000L));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("DETAILS_LIST", list);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 0;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return getPurchases(apiVersion, packageName, type, continuationToken);
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return 0;
        }
    }
}
