/*
 * Holds one fixed release timestamp, given in milliseconds since the epoch.
 */
package org.garrilio.roamingcallcontrol;

import java.util.Date;

public final class ReleaseInfo {
    public static final Date releaseDate = new Date(1460639646112L);
}
