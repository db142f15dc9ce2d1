/*
 * Date helper that gives the whole days between two dates, regardless of their order.
 */
package org.garrilio.roamingcallcontrol.util;

import java.util.Date;

public class DateUtils {
    /**
     * Gets days between two dates
     *
     * @param start Date
     * @param end   Date
     * @return days between
     */
    public static Integer daysBetween(Date start, Date end) {
        // Integer division truncates, so 36 hours gives 1; abs makes swapped arguments give the
        // same result.
        long daysBetween = (end.getTime() - start.getTime()) / android.text.format.DateUtils.DAY_IN_MILLIS;
        return Math.abs((int) daysBetween);
    }
}
