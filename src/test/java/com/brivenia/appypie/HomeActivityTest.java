/*
 * Checks what HomeActivity's alarm list shows and what its row controls do. Each test stores three
 * rows in a fresh database, two on page "3" and one on page "4". The activity is opened with a
 * page extra, and the shared helpers bind row views straight from the adapter. The delete button's
 * dialog and the on/off switch are then checked against both the database and SharedPreferences.
 * AlarmNotificationTest reuses open(Intent) to load the activity from a notification's intent.
 */
package com.brivenia.appypie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brivenia.appypie.alarm.DataBaseTest;
import com.brivenia.appypie.alarm.DataItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * All seven day names; the adapter shows this exact value as "Every Day" and shows any other
     * day string as stored.
     */
    static final String WEEK = "Monday Tuesday Wednesday Thursday Friday Saturday Sunday";
    private DataBaseTest db;

    @Before
    public void storeAlarms() {
        DataBaseTest.ref = null;
        db = DataBaseTest.getInstance(RuntimeEnvironment.getApplication());
        db.insertStudentDetails("07:30 AM", WEEK, "Wake up", "3", "ON");
        db.insertStudentDetails("09:00 PM", "Friday", "Sleep", "3", "OFF");
        // A lowercase "on" status checks that matching ignores case.
        db.insertStudentDetails("06:00 AM", "Monday", "Other page", "4", "on");
    }

    private static ListView open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (page != null) {
            // A null page leaves the extra out entirely, as in a launch that names no page.
            intent.putExtra("songlinkindex", page);
        }
        return open(intent);
    }

    static ListView open(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // HomeActivity sets the ListView itself as its content view, so it is the content frame's
        // only child.
        return (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    static View row(ListView list, int position) {
        // No convertView is passed, so every call binds a new view from the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePageAlarmsAsShown() {
        ListView list = open("3");
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("07:30 AM", text(first, R.id.title));
        assertEquals("Every Day", text(first, R.id.reporter));
        assertEquals("Wake up", text(first, R.id.date));
        assertTrue(((Switch) first.findViewById(R.id.simpleSwitch)).isChecked());
        View second = row(list, 1);
        assertEquals("Friday", text(second, R.id.reporter));
        assertEquals("Sleep", text(second, R.id.date));
        assertFalse(((Switch) second.findViewById(R.id.simpleSwitch)).isChecked());

        View otherPage = row(open("4"), 0);
        assertEquals("Other page", text(otherPage, R.id.date));
        assertTrue("status matches ON in any case", ((Switch) otherPage.findViewById(R.id.simpleSwitch)).isChecked());
        // The cast selects the String overload; the Intent overload would be ambiguous with null.
        assertEquals(0, open((String) null).getAdapter().getCount());
    }

    private AlertDialog tapDelete(ListView list, int position) {
        row(list, position).findViewById(R.id.btndlt).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete?", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to delete ", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void deleteAsksThenRemovesRowAndStopsService() {
        ListView list = open("3");
        tapDelete(list, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog's button handlers run as messages on the main looper, so idling runs them
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves both the stored rows and the adapter untouched.
        assertEquals(2, db.rowcount("3"));
        assertEquals(2, list.getAdapter().getCount());

        tapDelete(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.rowcount("3"));
        assertEquals(1, list.getAdapter().getCount());
        // Only the "Sleep" row is left, so the adapter drops the deleted row from its own list
        // too.
        assertEquals("Sleep", text(row(list, 0), R.id.date));
        // Confirming a delete also stops MyAlarmService.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MyAlarmService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void switchStoresOffThenOnKeepingTheRest() {
        ListView list = open("3");
        Switch onOff = (Switch) row(list, 0).findViewById(R.id.simpleSwitch);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // One click unchecks the switch; the row is stored again as "OFF" with its time, days and
        // label unchanged, and both preference flags turn false.
        onOff.performClick();
        DataItems stored = db.getStudentDetailsList("3").get(0);
        assertEquals("OFF", stored.getButtonstatus());
        assertEquals("07:30 AM", stored.getSettime());
        assertEquals(WEEK, stored.getDays());
        assertEquals("Wake up", stored.getLable());
        assertFalse(prefs.getBoolean("switchonoff0", true));
        assertFalse(prefs.getBoolean("checkswitchButtonStatus", true));
        assertFalse("a rebound row keeps the new state", ((Switch) row(list, 0).findViewById(R.id.simpleSwitch)).isChecked());

        onOff.performClick();
        List<DataItems> again = db.getStudentDetailsList("3");
        assertEquals("ON", again.get(0).getButtonstatus());
        // The second row's status is left as it was; only the clicked row is rewritten.
        assertEquals("OFF", again.get(1).getButtonstatus());
        assertTrue(prefs.getBoolean("switchonoff0", false));
        assertTrue(prefs.getBoolean("checkswitchButtonStatus", false));
    }
}
