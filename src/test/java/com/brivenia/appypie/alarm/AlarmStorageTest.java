/*
 * Exercises DataBaseTest's row operations directly against a fresh instance: insert, list by page,
 * count, existence by id, update and delete by id.
 */
package com.brivenia.appypie.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlarmStorageTest {

    private DataBaseTest db;

    @Before
    public void openFreshDatabase() {
        DataBaseTest.ref = null;
        db = DataBaseTest.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesListsCountsUpdatesAndDeletesAlarmsPerPage() {
        db.insertStudentDetails("07:30 AM", "Monday", "Wake up", "1", "ON");
        db.insertStudentDetails("08:00 AM", "Friday", "Run", "1", "OFF");
        db.insertStudentDetails("09:00 PM", "Sunday", "Sleep", "2", "ON");

        ArrayList<DataItems> page1 = db.getStudentDetailsList("1");
        assertEquals(2, page1.size());
        assertEquals(2, db.rowcount("1"));
        assertEquals(1, db.rowcount("2"));
        // A null page counts no rows.
        assertEquals(0, db.rowcount(null));
        DataItems first = page1.get(0);
        assertEquals("07:30 AM", first.getSettime());
        assertEquals("Monday", first.getDays());
        assertEquals("Wake up", first.getLable());
        assertEquals("ON", first.getButtonstatus());

        assertTrue(db.getRowExist(first.getId()));
        assertFalse(db.getRowExist("999"));
        // A second DataBaseTest class, in com.brivenia.appypie, is reset and still finds the row
        // stored through alarm.DataBaseTest, so both read the same stored rows.
        com.brivenia.appypie.DataBaseTest.ref = null;
        assertTrue(com.brivenia.appypie.DataBaseTest.getInstance(RuntimeEnvironment.getApplication()).getRowExist(first.getId()));

        // All fields are passed again, and only the status differs from the stored row.
        db.updateAlarmDetails(first.getId(), "07:30 AM", "Monday", "Wake up", "OFF");
        assertEquals("OFF", db.getStudentDetailsList("1").get(0).getButtonstatus());

        // Given an id, this removes just that row; page "1" keeps its other alarm.
        db.deleteAllRowFromTable(first.getId());
        assertFalse(db.getRowExist(first.getId()));
        assertEquals(1, db.rowcount("1"));
    }
}
