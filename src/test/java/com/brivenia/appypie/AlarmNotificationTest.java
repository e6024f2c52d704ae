/*
 * Drives the alarm chain end to end under Robolectric. MyReceiver is fired with a page's alarm
 * extras, and the service intent it starts is taken from the shadow application. MyAlarmService is
 * then run on that intent, and the notification it posts under id 1 is inspected down to the
 * HomeActivity intent it opens. Every test starts from four stored rows: page "5" holds "ON", "on"
 * and "OFF" alarms, and page "6" holds only an "OFF" one.
 */
package com.brivenia.appypie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivenia.appypie.alarm.DataBaseTest;
import com.brivenia.appypie.alarm.MyReceiver;
import com.brivenia.appypie.radioStream.NotificationBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    private Application app;
    private ShadowApplication host;
    private NotificationManager notifications;

    @Before
    public void storeAlarms() {
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing ref before getInstance keeps a test from reusing the instance held from an
        // earlier test.
        DataBaseTest.ref = null;
        DataBaseTest db = DataBaseTest.getInstance(app);
        db.insertStudentDetails("07:30 AM", "Monday", "Wake up", "5", "ON");
        db.insertStudentDetails("08:00 AM", "Tuesday", "Run", "5", "on");
        db.insertStudentDetails("09:00 AM", "Friday", "Off", "5", "OFF");
        db.insertStudentDetails("10:00 AM", "Sunday", "Quiet", "6", "OFF");
    }

    private Intent fire(String page) {
        Intent alarm = new Intent(app, MyReceiver.class)
                .putExtra("songlinkindex", page).putExtra("lableText", "Wake up")
                .putExtra("appname", "Radio").putExtra("songArray", "http://stream")
                .putExtra("channalName", "Jazz").putExtra("AUDIOTYPE", "radio");
        new MyReceiver().onReceive(app, alarm);
        // getNextStartedService takes one intent off a queue, so this returns only the first
        // service the receiver started, or null when it started none.
        return host.getNextStartedService();
    }

    private Notification startService(Intent intent) {
        // Runs onCreate, then onStartCommand with flags 0 and start id 1; the posted notification
        // is then looked up under id 1.
        Robolectric.buildService(MyAlarmService.class, intent).create().startCommand(0, 1);
        return shadowOf(notifications).getNotification(1);
    }

    @Test
    public void firingStartsTheServiceOncePerOnAlarm() {
        // The extras show that the receiver copies lableText into "lable" and adds an empty
        // "videoInfo".
        Intent first = fire("5");
        assertEquals(MyAlarmService.class.getName(), first.getComponent().getClassName());
        assertEquals("Wake up", first.getStringExtra("lable"));
        assertEquals("Radio", first.getStringExtra("appname"));
        assertEquals("http://stream", first.getStringExtra("songArray"));
        assertEquals("Jazz", first.getStringExtra("channalName"));
        assertEquals("5", first.getStringExtra("songlinkindex"));
        assertEquals("", first.getStringExtra("videoInfo"));
        // Page "5" has two on alarms ("ON" and "on"), so exactly one more start is queued after
        // the one fire took, and none after it.
        assertNotNull(host.getNextStartedService());
        assertNull(host.getNextStartedService());

        assertNull("a page whose alarms are all off starts nothing", fire("6"));
    }

    @Test
    public void serviceNotificationLeadsBackHome() {
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so the service sees these values; they come back on the
        // home intent as pageIndetify and pageIId.
        prefs.edit().putString("pageIdentify", "radio").putString("pageIdentifyId", "42").commit();

        Notification posted = startService(fire("5"));
        assertEquals("Radio", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Wake up", posted.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue((posted.defaults & Notification.DEFAULT_SOUND) != 0);
        assertEquals(R.drawable.icon_notification, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        assertEquals("5", prefs.getString("radiostreamAudioIndex", null));
        assertEquals("true", prefs.getString("NotifAudio", null));

        // getSavedIntent recovers the Intent wrapped in the content PendingIntent.
        Intent home = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("RadioPage", home.getStringExtra("extraValues"));
        assertEquals("true", home.getStringExtra("frompushnotification"));
        assertEquals("CustomAudio", home.getStringExtra("FROMAUDIOPAGE"));
        assertEquals("Jazz", home.getStringExtra("channalName"));
        assertEquals("radio", home.getStringExtra("pageIndetify"));
        assertEquals("42", home.getStringExtra("pageIId"));

        // All three page-"5" rows are listed, off ones included, because HomeActivity selects rows
        // only by page.
        assertEquals(3, HomeActivityTest.open(home).getAdapter().getCount());
    }

    @Test
    public void nullIntentPostsNothing() {
        // Built without an intent, so onStartCommand can be called directly with null.
        MyAlarmService service = Robolectric.buildService(MyAlarmService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void removeCancelsTheNotificationNamedByAlarmkey() {
        startService(fire("5"));
        MyAlarmService.removeAlarmNotification(app);
        assertNotNull("alarmkey unset cancels id 0", shadowOf(notifications).getNotification(1));

        // alarmkey lives in the default preferences, not in MyPrefs; setting it to 1 aims the
        // removal at the posted notification.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("alarmkey", 1).commit();
        MyAlarmService.removeAlarmNotification(app);
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void generateNotificationPostsOne() {
        // Needs no fired alarm; it posts under the same id 1.
        MyAlarmService.generateNotification(app);
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void radioNotificationVisibleOnlyWithItsPendingIntent() {
        assertFalse(MyAlarmService.isNotificationVisible(app));
        // Only creating the activity PendingIntent, with request code 0, turns the check true; no
        // notification is posted.
        PendingIntent.getActivity(app, 0, new Intent(app, NotificationBuilder.class), 0);
        assertTrue(MyAlarmService.isNotificationVisible(app));
    }
}
