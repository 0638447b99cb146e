package com.brarorio.rusvpn.update;

import android.app.Application;

import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.task.Task;

import org.jsoup.Jsoup;

/**
 * Compares the installed version name with the one shown on the public store page.
 */
public class StoreVersionChecker {

    public void checkForUpdate(ValueConsumer<Boolean> callback) {

        VpnApplication.getInstance().getAsyncExecutor().execute(new Task() {
            @Override
            public Boolean call() throws Throwable {
                Application application = VpnApplication.getInstance();

                String playStoreUrl = "https://play.google.com/store/apps/details?id="
                        + application.getPackageName() +
                        "&hl=ru";
                // A local stand-in for the store page when the system property rusvpn.backend is set.
                if (System.getProperty("rusvpn.backend") != null) playStoreUrl = System.getProperty("rusvpn.backend") + "/store";

                // Reads the published version from the store page and compares it with the installed one
                String installed = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
                // The eighth element matched by the selector is taken as the version text; a
                // layout change alters or breaks this.
                String latest = Jsoup.connect(playStoreUrl)
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()
                        .select(".hAyfc .htlgb").get(7)
                        .text();

                // Containment, not equality: installed "1.2.10" contains latest "1.2.1", so no
                // update is reported.
                return !installed.contains(latest);
            }
        }, result -> {

            // A failed check (null result) answers false, so the caller is always answered.
            if (callback != null) {
                callback.accept(result instanceof Boolean && (boolean) result);
            }
        });
    }
}
