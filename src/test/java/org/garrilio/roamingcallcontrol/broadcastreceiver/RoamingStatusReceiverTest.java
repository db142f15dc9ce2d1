/*
 * Tests of the receiver for service state broadcasts, which compares the roaming flag with
 * lastNetworkRoaming from settings and posts a notification on a change. Each test starts with a
 * network operator set and the stored flag false, so switching the shadow telephony to roaming
 * counts as a change. serviceStateChanged() sends the broadcast and idles the main looper so it is
 * delivered. It then returns every notification the shadow notification manager holds.
 */
package org.garrilio.roamingcallcontrol.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.garrilio.roamingcallcontrol.AppFixture;
import org.garrilio.roamingcallcontrol.activity.HomeActivity_;
import org.junit.Before;
import org.junit.Test;

public class RoamingStatusReceiverTest extends AppFixture {

    @Before
    public void registeredOnANetwork() {
        telephony().setNetworkOperator("310260");
        app().getSettings().setLastNetworkRoaming(false);
    }

    private static List<Notification> serviceStateChanged() {
        app().sendBroadcast(new Intent("android.intent.action.SERVICE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void assertShows(Notification notification, String title, String text, String ticker) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ticker, notification.tickerText.toString());
    }

    @Test
    public void roamingStartPostsTheNotificationAndStoresTheState() throws Exception {
        telephony().setIsNetworkRoaming(true);

        List<Notification> posted = serviceStateChanged();

        // Exactly one notification is posted, and its content intent opens HomeActivity_.
        assertEquals(1, posted.size());
        assertShows(posted.get(0), "Roaming", "Calls without the international prefix are corrected.", "You are roaming");
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity_.class.getName(), opens.getComponent().getClassName());
        // The new state is stored, so a later broadcast with the same roaming flag is no longer a
        // change.
        assertTrue(read("settings.json").contains("\"lastNetworkRoaming\":true"));
    }

    @Test
    public void notificationTellsCorrectionOffAndHomeNetwork() {
        telephony().setIsNetworkRoaming(true);
        app().getSettings().setEnableCallCorrection(false);
        assertShows(serviceStateChanged().get(0), "Roaming", "Call correction is disabled.", "You are roaming");

        // Going home differs from the roaming state stored by the previous broadcast, so a
        // notification with the home network text follows.
        telephony().setIsNetworkRoaming(false);
        assertShows(serviceStateChanged().get(0), "Home network", "Roaming Call Control is idle until you roam again.",
                "You are on your home network");
    }

    @Test
    public void unchangedStateOrNotificationOffPostsNothing() {
        // Roaming is still false, as stored, so nothing is posted.
        assertEquals(0, serviceStateChanged().size());

        telephony().setIsNetworkRoaming(true);
        // Here roaming does change, but the notification is switched off in settings.
        app().getSettings().setEnableRoamingNotification(false);
        assertEquals(0, serviceStateChanged().size());
    }
}
