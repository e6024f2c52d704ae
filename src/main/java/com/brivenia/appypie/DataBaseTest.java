/*
 * Wraps one SQLite table of alarm rows behind a process-wide singleton. getInstance creates the
 * instance and opens a writable database through the inner SQLiteOpenHelper once; later calls
 * reuse the static db and ignore their Context, so getInstance must run before any other method.
 * Each row holds time, days, label, a page index that the list and count queries filter on, and an
 * ON/OFF button status, with updates and deletes keyed by the autoincrement _id. Most methods
 * catch and print exceptions instead of throwing, so callers get false, an empty or partial list,
 * or nothing on failure.
 */
package com.brivenia.appypie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseTest {
    private static String DB_PATH = "/data/data/com.example.schoolapp/databases/";

    /**
     * Static, so every holder of the instance shares one connection; close() closes it for all of
     * them while ref stays set.
     */
    public static SQLiteDatabase db;
    public static long status;
    static Context context;

    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "SchoolApp1";
    public static final String TABLE_Login = "Alarm_Data_Login";

    private static final String KEY_ID = "_id";
    private static final String KEY_DAYS = "days";
    private static final String KEY_LABLE = "lable";
    private static final String KEY_TIME = "time";
    private static final String KEY_PAGEINDEX = "pageindex";
    private static final String KEY_BUTTONSTATUS = "buttonstatus";


    public static DataBaseTest ref = null;

    // returns the shared instance of this class, opening the database on first use
    public static DataBaseTest getInstance(Context ctx) {

        if (ref == null) {
            ref = new DataBaseTest();
            // ref.new is needed because DatabaseHelper is an inner, non-static class and requires
            // an enclosing instance.
            db = ref.new DatabaseHelper(ctx)
                    .getWritableDatabase();
            context = ctx;

        }

        return ref;

    }

    public void close() {
        db.close();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column order is _id, time, days, lable, pageindex, buttonstatus;
            // getStudentDetailsList reads columns 0 to 3 by position, so this order must not
            // change.
            String CREATE_Login_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Login + " ( "
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TIME + " TEXT, " + KEY_DAYS + " TEXT, " + KEY_LABLE + " TEXT, "+ KEY_PAGEINDEX + " TEXT, "+ KEY_BUTTONSTATUS + " TEXT)";

            System.out.println("=== Systext for create Table "+ CREATE_Login_TABLE);

            System.out.println("create database query " + CREATE_Login_TABLE);

            System.out.println("=== database on create of database");

            // Runs only when the database file is first created; IF NOT EXISTS keeps a repeated
            // run from failing.
            db.execSQL(CREATE_Login_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


    /**
     * The _id is assigned by AUTOINCREMENT; insert returns the new row id, or -1 on failure, which
     * is only printed.
     */
    public void insertStudentDetails(String time,String days, String lable, String pageindex,String buttonStatus) {
        System.out.println("====== pageIndex in insertquery : " + pageindex);
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_TIME, time);
            values.put(KEY_DAYS, days);
            values.put(KEY_LABLE, lable);
            values.put(KEY_PAGEINDEX, pageindex);
            values.put(KEY_BUTTONSTATUS, buttonStatus);
            long rowId = db.insert(TABLE_Login, null, values);
            System.out.println("===== total no. of rows inserted in user list :n  " + rowId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by _id and leaves pageindex untouched; update returns the number of changed rows, 0
     * when no row has that id.
     */
    public void updateAlarmDetails(String id,String time,String days, String lable,String btnstatus) {

        try {

            ContentValues values = new ContentValues();
            values.put(KEY_TIME, time);
            values.put(KEY_DAYS, days);
            values.put(KEY_LABLE, lable);
            values.put(KEY_BUTTONSTATUS, btnstatus);


            String where = KEY_ID + "=?";
            String whereargs[] = new String[]{id};
            long update = db.update(TABLE_Login, values, where, whereargs);
            System.out.println("=== Update" +update);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when a row with this _id exists; any query error leaves the result false.
     */
    public boolean getRowExist(String id) {
        boolean exist = false;
        try {
            String selectQuery = "select * from "
                    + TABLE_Login + " where " + KEY_ID + " = ?";
            System.out.println("select query for studentid" + selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
            cursor.moveToFirst();
            Log.v("cursor count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                exist = true;
            } else {
                exist = false;
            }
            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();

        }
        return exist;

    }

    /**
     * A null id returns without touching the table; otherwise deletes the matching row, or nothing
     * if none matches.
     */
    public void deleteAllRowFromTable( String id) {
        System.out.println("===== id in delete function : " +  id);
        if (id == null) {
            return;
        }
        db.delete(TABLE_Login, KEY_ID + "=?",
                new String[]{id});
    }
    /**
     * Builds one DataItems per row whose pageindex equals pgindex, in query order; pageindex
     * itself is not copied onto the items. On an error the items read so far are returned, and the
     * cursor is closed in finally either way.
     */
    public ArrayList<DataItems> getStudentDetailsList(String pgindex) {

        System.out.println("===== pgindex : " + pgindex);
        ArrayList<DataItems> alarmList = new ArrayList<DataItems>();
        String selectQuery;
        Cursor cursor = null;

        try {
            selectQuery = "SELECT  * FROM " + TABLE_Login   + " WHERE " + KEY_PAGEINDEX + "=?";

            System.out.println("===== selectQuery : " + selectQuery);
            cursor = db.rawQuery(selectQuery, new String[]{pgindex});
            Log.v("===== cursor count", "" + cursor.getCount());

            if (cursor .moveToFirst()) {
                do {
                    DataItems alarm = new DataItems();
                    alarm.setId(cursor.getString(0));
                    alarm.setSettime(cursor.getString(1));
                    alarm.setDays(cursor.getString(2));
                    alarm.setLable(cursor.getString(3));


                    // Status is looked up by column name, unlike the four fields above read by
                    // position.
                    String buttonStatus = cursor.getString(cursor
                            .getColumnIndex(KEY_BUTTONSTATUS));

                    System.out.println("===== strSalary : " + buttonStatus);

                    alarm.setButtonstatus(buttonStatus);


                    alarmList.add(alarm);
                } while (cursor.moveToNext());


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return alarmList;
    }
    /**
     * Counts rows for a page index by fetching them; a null index returns 0 before any query runs.
     */
    public int rowcount(String pgeIndex) {

        System.out.println("===== pgeIndex in rowcount : " + pgeIndex);
        String selectQuery = "SELECT  * FROM " + TABLE_Login + " WHERE " + KEY_PAGEINDEX + "=?";

        System.out.println("===== selectQuery in rowcount : " + selectQuery);

        if (pgeIndex == null) {
            return 0;
        }
        Cursor cursor = db.rawQuery(selectQuery, new String[]{pgeIndex});

        int count = cursor.getCount();
        cursor.close();

        return count;
    }
}
