/*
 * Sends the install referrer to the postback API through Retrofit and reports the outcome to a
 * callback. The btag value is taken out of a query-style referrer when it is present. A body whose
 * status is "success" yields a new Object, while any other response or a network failure yields
 * null. A null callback skips reporting.
 */
package com.brarorio.rusvpn.referrer.postback;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.response.MessageResponse;
import com.brarorio.rusvpn.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReferrerPostbackClient implements ReferrerPostback {

    // Returns the "btag" value of a query-style referrer, or the referrer unchanged.
    private String extractBtag(String referrerPayload) {
        // Referrers that do not contain the text btag pass through whole.
        if (!referrerPayload.contains("btag")) {
            return referrerPayload;
        }
        try {
            Map<String, String> pairs = new LinkedHashMap<>();
            // Example: "a=1&btag=xyz" splits into a=1 and btag=xyz, so the method returns xyz.
            String[] tokens = referrerPayload.split("&");
            for (String token : tokens) {
                int idx = token.indexOf("=");
                // A pair with no '=' gives an index of -1, so substring throws, and the catch then
                // returns the whole referrer. If btag appears only inside another key, get returns
                // null.
                pairs.put(token.substring(0, idx), token.substring(idx + 1));
            }
            return pairs.get("btag");
        } catch (Throwable t) {
            t.printStackTrace();
            return referrerPayload;
        }
    }

    @Override
    public void sendPostback(ValueConsumer<Object> callback, Long startTime, String referrerPayload) {
        // The call is enqueued, so the result arrives later through Retrofit's callback.
        Call<MessageResponse> request = VpnApplication.getInstance().getCloudClient().getPostbackApi().postback(1,
                "YOUR_POSTBACK_KEY", "installation", startTime, 1,
                extractBtag(referrerPayload), "install");
        request.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (callback == null) {
                    return;
                }
                if (response.body() != null && response.body().status.equals("success")) {
                    Logger.info("Referrer saved: code = 200");
                    // Any non-null value tells the caller that the postback succeeded.
                    callback.accept(new Object());
                    return;
                }
                Logger.error("Referrer failed: code = " + response.code());
                callback.accept(null);
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Logger.error("Referrer failed");
                if (callback != null) {
                    callback.accept(null);
                }
            }
        });
    }
}
