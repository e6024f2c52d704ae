/*
 * Binds a list of DataItems alarm rows to list rows, showing each alarm's time, day set and label,
 * and wiring two controls per row. The delete button asks for confirmation, then removes the row
 * from the database through DataBaseTest, stops MyAlarmService and drops the item from the list
 * before redrawing. The on/off switch writes per-position and global booleans to the "MyPrefs"
 * preferences, stores "ON" or "OFF" on the item and updates the same database row. The list passed
 * to the constructor is kept by reference, so removals here also change the caller's list.
 */
package com.brivenia.appypie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller; getCount, getItem and every row listener index into it
     * by position.
     */
    private ArrayList<DataItems> listData;
    private LayoutInflater layoutInflater;

    private Context context;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static handle filled by DataBaseTest.getInstance inside the listeners; every call returns
     * the same singleton.
     */
    static DataBaseTest databaseHelper;
    /**
     * Holds the value last written under the "checkswitchButtonStatus" preference key, set by
     * either branch of the switch listener.
     */
    public static boolean checkswitchButtonStatus;
    public static String checkforpage="";


    SparseBooleanArray mCheckStates;

    public AlarmAdapter(Context aContext, ArrayList<DataItems> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        context = aContext;
        mCheckStates = new SparseBooleanArray(listData.size());


    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, so ids of later rows shift down by one after a delete.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_data, null);
            holder = new ViewHolder();
            holder.settime = convertView.findViewById(R.id.title);
            holder.days = convertView.findViewById(R.id.reporter);
            holder.lable = convertView.findViewById(R.id.date);
            holder.btndelete = convertView.findViewById(R.id.btndlt);
            holder.btnenableDisable = convertView.findViewById(R.id.simpleSwitch);

            // Storing the holder as the tag lets the else branch recover it when the view is
            // reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        System.out.println("======= listData.get(position).getDays() " + listData.get(position).getDays());

        holder.settime.setText(listData.get(position).getSettime());
        // Collapses the full week to "Every Day" by substring match, so the days must appear in
        // exactly this order with single spaces; "Monday Tuesday Wednesday Thursday Friday
        // Saturday Sunday" shows as Every Day, while "Sunday Monday ..." shows as stored.
        if(listData.get(position).getDays().contains("Monday Tuesday Wednesday Thursday Friday Saturday Sunday")){
            holder.days.setText("Every Day");

        }else{
            holder.days.setText(listData.get(position).getDays());

        }





        try {
            Calendar calender = Calendar.getInstance();
            System.out.println("=== Current time => " + calender.getTime());

            SimpleDateFormat simpleDateFormat;
            if (DateFormat.is24HourFormat(context)) {
                simpleDateFormat = new SimpleDateFormat("HH:mm");
            }
            else {
                simpleDateFormat = new SimpleDateFormat("hh:mm a");
            }
            String time = simpleDateFormat.format(calender.getTime());
            System.out.println("=== get current time is in adapter: " +time);

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(calender.getTime());
            System.out.println("=== formatted date adapter: " + formattedDate);

            SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = inFormat.parse(formattedDate);
            System.out.println("====== date1 in adapter : " + date1);
            SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
            String currentDay = outFormat.format(date1);
            System.out.println("=== goal is in adapter: "+currentDay);
        } catch (Exception e) {
        }


        holder.lable.setText(listData.get(position).getLable());

        // Fetched on each bind and kept in the field that the switch listener reads when clicked.
        sharedpreferences =  context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // The position is stored as the button's tag and read back when clicked, so a recycled
        // button acts on the position it was last bound to.
        holder.btndelete.setTag(position);
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int pos = (int) v.getTag();
                System.out.println("===== pos in dlt btn click listner : " + pos);
                checkforpage="";
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setTitle("Delete?");
                adb.setMessage("Are you sure you want to delete ");
                adb.setNegativeButton("Cancel", null);
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        DataItems newsData = listData.get(pos);
                        System.out.println("===== newsData in alarmadapter : " + newsData);
                        // The id is the _id column read by getStudentDetailsList; a null id makes
                        // deleteAllRowFromTable return without deleting, while the item is still
                        // removed from the list below.
                        String ids = listData.get(pos).getId();

                        System.out.println("===== id in alarm adapter : " + ids);
                        databaseHelper = DataBaseTest.getInstance(context);
                        databaseHelper.deleteAllRowFromTable(ids);

                        MyAlarmService myService = new MyAlarmService();
                        myService.isRunning = false;
                        // The service is stopped on any deletion, whichever alarm row was removed.
                        context.stopService(new Intent(context, MyAlarmService.class));

                        // Removing by object and then notifying makes the list redraw, rebinding
                        // every row so tags match the shifted positions.
                        listData.remove(newsData);
                        notifyDataSetChanged();

                    }
                });
                adb.show();

            }

        });

        holder.btnenableDisable.setTag(position);
        // The stored status sets the switch's starting state: "ON" in any case turns it on, any
        // other value such as "OFF" turns it off, and a null status would throw a
        // NullPointerException here.
        String value = listData.get(position).getButtonstatus();

        System.out.println("===== value : " + value);
        if(value.equalsIgnoreCase("ON")) {
            holder.btnenableDisable.setChecked(true);
        }else{
            holder.btnenableDisable.setChecked(false);
        }

        // A click listener, not a checked-change listener, so only user taps reach it and the
        // setChecked calls above do not.
        holder.btnenableDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    int pos = (int) v.getTag();
                    System.out.println("===== pos : " + pos);

                    // By the time onClick runs the Switch has already toggled, so isChecked gives
                    // the new state.
                    Boolean switchState = holder.btnenableDisable.isChecked();
                    System.out.println("==== switchState : " + switchState);
                    if (switchState == true) {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The key is "switchonoff" plus the row position, e.g. "switchonoff3" for
                        // the fourth row; commit writes synchronously, so the read below sees this
                        // value.
                        editor.putBoolean("switchonoff" + position, true);
                        editor.commit();
                        boolean chechswitchstate = sharedpreferences.getBoolean("switchonoff" + position, true);
                        checkswitchButtonStatus = chechswitchstate;
                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                        editor1.putBoolean("checkswitchButtonStatus", checkswitchButtonStatus);
                        editor1.commit();

                        String switchon = switchState.toString();
                        System.out.println("==== switchon : " + switchon);
                        // In this branch toString always yields "true", so switchon always becomes
                        // "ON", the form getView compares against.
                        if (switchon.equalsIgnoreCase("true")) {
                            switchon = "ON";
                        }

                        String ids = listData.get(position).getId();

                        DataItems newsData = listData.get(pos);
                        System.out.println("===== newsData in alarmadapter : " + newsData);
                        String days = newsData.getDays();
                        String time = newsData.getSettime();
                        String lable = newsData.getLable();
                        // Updating the in-memory item keeps a later rebind showing the new state
                        // without reloading from the database.
                        newsData.setButtonstatus(switchon);
                        System.out.println("===== id in alarm adapter : " + ids);
                        databaseHelper = DataBaseTest.getInstance(context);
                        // Passes the unchanged time, days and label back, so for the matching _id
                        // only the status column actually changes.
                        databaseHelper.updateAlarmDetails(ids, time, days, lable, switchon);


                    } else {

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("switchonoff" + position, false);
                        editor.commit();
                        boolean chechswitchstate = sharedpreferences.getBoolean("switchonoff" + position, false);
                        System.out.println("===== chechswitchstate in else : " + chechswitchstate);
                        checkswitchButtonStatus = chechswitchstate;
                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                        editor1.putBoolean("checkswitchButtonStatus", checkswitchButtonStatus);
                        editor1.commit();

                        String switchoff = switchState.toString();
                        System.out.println("==== switchOff : " + switchoff);
                        // Likewise always "OFF" here, matching the else case in getView.
                        if (switchoff.equalsIgnoreCase("false")) {
                            switchoff = "OFF";
                        }


                        String ids = listData.get(position).getId();

                        DataItems newsData = listData.get(pos);
                        System.out.println("===== newsData in alarmadapter : " + newsData);
                        String days = newsData.getDays();
                        String time = newsData.getSettime();
                        String lable = newsData.getLable();
                        newsData.setButtonstatus(switchoff);
                        System.out.println("===== id in alarm adapter : " + ids);
                        databaseHelper = DataBaseTest.getInstance(context);
                        databaseHelper.updateAlarmDetails(ids, time, days, lable, switchoff);
                    }
                }catch (Exception ex){

                    ex.printStackTrace();
                }

            }
        });



        return convertView;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();



    }

    /**
     * Caches the child views of one inflated row so getView can rebind without searching the view
     * tree again.
     */
    static class ViewHolder {
        TextView settime;
        TextView lable;
        TextView days;
        LinearLayout linearData;



        ToggleButton ttsButton;
        Button btndelete;

        Switch btnenableDisable;

    }

}
