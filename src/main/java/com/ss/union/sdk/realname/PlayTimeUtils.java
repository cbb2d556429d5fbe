/*
 * Time arithmetic for a minor's nightly play limit.
 */
package com.ss.union.sdk.realname;

import java.util.Calendar;

public class PlayTimeUtils {
    /**
     * Milliseconds a minor may still play before the night curfew (22:00-08:00); 0 inside it.
     */
    public static long getLimitTime(long nowMillis) {
        // Uses the device's default time zone, so hour is the local hour.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 22 || hour < 8) {
            return 0;
        }
        // Moves the calendar to 22:00:00.000 on the same day. For example, a now of 21:30:15 gives
        // 29 min 45 s, which is 1,785,000 ms.
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - nowMillis;
    }
}
