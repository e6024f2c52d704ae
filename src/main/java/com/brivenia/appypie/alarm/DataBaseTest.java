/*
 * Stores alarms in a single SQLite table and returns them as DataItems. getInstance builds one
 * shared instance on its first call, opening the database through the inner SQLiteOpenHelper,
 * which creates the table when the database is new; every later call returns that same instance
 * and static db handle, whatever context it is given. Rows are inserted with a page index, listed
 * and counted by that index, and updated, checked or deleted by their _id. Most methods catch and
 * print SQL errors instead of throwing them; deleteAllRowFromTable and rowcount do not.
 */
package com.brivenia.appypie.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseTest {
    /**
     * Set to the first context passed to getInstance and kept in a static field from then on.
     */
    static Context context;
    public static final String TABLE_Login = "Alarm_Data_Login";
    /**
     * Static handle opened once in getInstance and used by every query method, so none of them
     * work until getInstance has run.
     */
    public static SQLiteDatabase db = null;
    public static long status = 0;
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on an existing database
     * instead of onCreate.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "SchoolApp1";

    private static String DB_PATH = "/data/data/com.example.app/databases/";

    // Table column names

    private static final String KEY_ID = "_id";
    private static final String KEY_TIME = "time";
    private static final String KEY_DAYS = "days";
    private static final String KEY_LABLE = "lable";
    private static final String KEY_PAGEINDEX = "pageindex";
    private static final String KEY_BUTTONSTATUS = "buttonstatus";

    public static DataBaseTest ref = null;

    public static DataBaseTest getInstance(Context cntx) {

        //In this, we will ensure that there must be only one instance of my database(one object)
        if (ref == null) {
            ref = new DataBaseTest();
            // DatabaseHelper is an inner class, so it is created through ref; getWritableDatabase
            // runs onCreate when the database does not exist yet.
            DatabaseHelper dbhelper = ref.new DatabaseHelper(cntx);
            db = dbhelper.getWritableDatabase();
            context = cntx;
        }
        return ref;

    }
    public void close(){
        db.close();
    }


    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Stores every value as text; SQLite assigns _id through AUTOINCREMENT, and pageindex is the
     * key that the list and count queries select by.
     */
    public void insertStudentDetails(String  settime, String days, String lable,String pageindex, String btnstatus ){

        System.out.println("====== pageIndex in insertquery : "+pageindex);

        try {
            ContentValues values = new ContentValues();
            values.put(KEY_TIME, settime);
            values.put(KEY_DAYS, days);
            values.put(KEY_LABLE, lable);
            values.put(KEY_PAGEINDEX, pageindex);
            values.put(KEY_BUTTONSTATUS, btnstatus);

            // insert returns the new row id, or -1 on failure, and that value is only printed, so
            // callers never get the id back.
            System.out.println("===== total no. of rows inserted in user list :n  " + db.insert(TABLE_Login, null, values));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the time, days, label and status of the row whose _id equals ids and leaves
     * pageindex as it was; an id with no matching row changes nothing.
     */
    public void updateAlarmDetails(String ids, String time, String days,String lable,String btnstatus){
        try{
            ContentValues values = new ContentValues();
            values.put(KEY_TIME, time);
            values.put(KEY_DAYS, days);
            values.put(KEY_LABLE, lable);
            values.put(KEY_BUTTONSTATUS, btnstatus);
            // updating row
            long update = db.update(TABLE_Login, values, KEY_ID + "=?", new String[] {ids});
            System.out.println("=== Update" +update);
            }catch (Exception e){
            e.printStackTrace();
        }
    }


    public boolean getRowExist(String id){
        boolean exist = false;

        try{
            String selectQuery = "select * from "+TABLE_Login+" where "+KEY_ID +" = ?";
            System.out.println("select query for studentid"+selectQuery);
            // The id is bound as a parameter, so it is matched as a value rather than spliced into
            // the SQL text.
            Cursor cursor = db.rawQuery(selectQuery, new String[] {id});

            cursor.moveToFirst();
            Log.v("cursor count",""+cursor.getCount());
            // Any matching row makes the result true; an error leaves it false, the same as no
            // match.
            if (cursor.getCount()>0) {
                exist = true;
            }
            cursor.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return exist;
    }

    public void deleteAllRowFromTable(String alarmid){
        System.out.println("===== id in delete function : "+alarmid);
        // Deletes only the row whose _id equals alarmid, so at most one row, since _id is the
        // primary key.
        db.delete(TABLE_Login, KEY_ID +"=?", new String[] {alarmid});
    }

    public ArrayList<DataItems> getStudentDetailsList(String pageindex){
        System.out.println("===== pgindex : "+pageindex);
        ArrayList<DataItems> alarmList = new ArrayList<DataItems>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT  * FROM "+TABLE_Login+" WHERE "+KEY_PAGEINDEX+"=?";
            System.out.println("===== selectQuery : "+selectQuery);
            cursor = db.rawQuery(selectQuery, new String[] {pageindex});
            // looping through all rows and adding to list
            Log.v("===== cursor count","" + cursor.getCount());
            // moveToFirst is false for an empty result, so no match gives an empty list, not null.
            if (cursor.moveToFirst()) {
                do {
                    DataItems alarm = new DataItems();
                    // Columns 0 to 3 are read by position and rely on the CREATE order _id, time,
                    // days, lable; the status is looked up by name.
                    alarm.setId(cursor.getString(0));
                    alarm.setSettime(cursor.getString(1));
                    alarm.setDays(cursor.getString(2));
                    alarm.setLable(cursor.getString(3));

                    String buttonStatus = cursor.getString(cursor.getColumnIndex(KEY_BUTTONSTATUS));
                    System.out.println("===== strSalary : "+buttonStatus);

                    alarm.setButtonstatus(buttonStatus);

                    alarmList.add(alarm);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return alarmList;
    }

    public int rowcount(String pageindex)
    {
        System.out.println("===== pgeIndex in rowcount : "+pageindex);
        int row=0;
        String selectQuery = "SELECT  * FROM "+TABLE_Login+" WHERE "+KEY_PAGEINDEX+"=?";
        System.out.println("===== selectQuery in rowcount : "+selectQuery);
        // a null page index matches no rows
        if (pageindex == null) {
            return row;
        }
        // Runs the same select as the list query, so the count equals the size of the list
        // getStudentDetailsList returns for the same index.
        Cursor cursor      = db.rawQuery(selectQuery, new String[] {pageindex});
        row      = cursor.getCount();
        cursor.close();
        return row;
    }


    public class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // IF NOT EXISTS lets this statement run against an existing table without an error.
            String CREATE_Login_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Login
                    + " ( "+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "+ KEY_TIME + " TEXT, " + KEY_DAYS + " TEXT, "+ KEY_LABLE +" TEXT, "+ KEY_PAGEINDEX +" TEXT, "+ KEY_BUTTONSTATUS +" TEXT)";


            System.out.println("=== Systext for create Table " + CREATE_Login_TABLE);
            System.out.println("create database query " + CREATE_Login_TABLE);
            System.out.println("=== database on create of database");
            db.execSQL(CREATE_Login_TABLE);



        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }
}
