/*
 * Turns a day count into a string with the matching word form from string resources, and tests
 * whether a date is later than the current time.
 */
package com.brarorio.rusvpn.domain.util;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

import java.util.Date;
import java.util.Locale;

public class DaysFormatter {

    public static String formatDaysWithEnding(int daysLeft) {
        String daysEnding;
        // The last digit picks the word form, and the last two digits catch 11 to 14, which take
        // the default form. For example, 21 gives the singular resource and 111 gives the default.
        // A negative count has a negative remainder, so it falls to default.
        switch (daysLeft % 10) {
            case 1:
                daysEnding = daysLeft % 100 == 11 ?
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default) :
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_day_without_ending);
                break;
            // Digits 2 to 4 share one form unless the number ends in 12, 13 or 14.
            case 2:
                daysEnding = daysLeft % 100 == 12 ?
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default) :
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_from_2_to_4);
                break;
            case 3:
                daysEnding = daysLeft % 100 == 13 ?
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default) :
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_from_2_to_4);
                break;
            case 4:
                daysEnding = daysLeft % 100 == 14 ?
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default) :
                        VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_from_2_to_4);
                break;
            default:
                daysEnding = VpnApplication.getInstance().getApplicationContext().getString(R.string.account_days_with_ending_default);
        }
        // The number is printed in digits before the word, e.g. 3 followed by the 2-to-4 form.
        return String.format(Locale.getDefault(), "%d %s", daysLeft, daysEnding);
    }

    /**
     * Checks if the given date/time is in the future, i.e. is later than now.
     *
     * @param date The date to check, may be {@code null}.
     * @return {@code true} if the date is in the future, {@code false} if not.
     */
    public static boolean isInFuture(Date date) {
        // A null date counts as not in the future, and a time equal to now is not later, so both
        // return false.
        return date != null && date.getTime() > System.currentTimeMillis();
    }
}
