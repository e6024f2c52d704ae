/*
 * Backs a ListView of alarm rows with the DataItems list it is given, and lets each row delete its
 * alarm or turn it on and off. getView inflates a row or reuses one through a ViewHolder, fills in
 * the time, days and label text, and sets the switch from the item's "ON"/"OFF" status. The delete
 * button asks for confirmation, then deletes the row by id through DataBaseTest, stops
 * MyAlarmService and removes the item from the list before redrawing. The switch writes its new
 * status to both the item and its database row, and also copies it into the "MyPrefs" shared
 * preferences and the static checkswitchButtonStatus flag.
 */
package com.brivenia.appypie.alarm;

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

import com.brivenia.appypie.MyAlarmService;
import com.brivenia.appypie.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so deleting a row here also removes the item
     * from the caller's list.
     */
    private ArrayList<DataItems> listData;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Static, so every adapter shares it; the delete handler resets it to an empty string before
     * showing its dialog.
     */
    public static String checkforpage = "";
    SparseBooleanArray mCheckStates ;

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    /**
     * Static copy of the last switch state set from any row, also saved under the
     * "checkswitchButtonStatus" key; it holds one value, not one per alarm.
     */
    public static boolean checkswitchButtonStatus;


    /**
     * The inflater and context both come from aContext; listData must not be null, since its size
     * is read here.
     */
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
        // The id is just the position, so ids shift when a row above is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a new row
        // is inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_data, null);
            holder = new ViewHolder();
            holder.settime = convertView.findViewById(R.id.title);
            holder.days = convertView.findViewById(R.id.reporter);
            holder.lable = convertView.findViewById(R.id.date);
            holder.btndelete = convertView.findViewById(R.id.btndlt);
            holder.btnenableDisable = convertView.findViewById(R.id.simpleSwitch);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        System.out.println("======= listData.get(position).getDays() "+listData.get(position).getDays());
        holder.settime.setText(listData.get(position).getSettime());
        // Only a days string holding all seven names in exactly this order and spacing shows as
        // "Every Day"; "Monday Wednesday", or all seven in another order, shows as stored.
        if(listData.get(position).getDays().contains("Monday Tuesday Wednesday Thursday Friday Saturday Sunday")){
            holder.days.setText("Every Day");
        }else{
            holder.days.setText(listData.get(position).getDays());
        }




        try {
            Calendar calender = Calendar.getInstance();
            System.out.println("=== Current time => " +calender.getTime());

            SimpleDateFormat simpleDateFormat;
            if(DateFormat.is24HourFormat(context)){
                simpleDateFormat = new SimpleDateFormat("HH:mm");
            }else{
                simpleDateFormat = new SimpleDateFormat("hh:mm a");
            }

            String time = simpleDateFormat.format(calender.getTime());
            System.out.println("=== get current time is in adapter: "+time);



            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(calender.getTime());
            System.out.println("=== formatted date adapter: "+formattedDate);

            SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1   = inFormat.parse(formattedDate);
            System.out.println("====== date1 in adapter : "+date1);

            SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
            String currentDay = outFormat.format(date1);
            System.out.println("=== goal is in adapter: "+currentDay);

        } catch(Exception e){
        }

        holder.lable.setText(listData.get(position).getLable());

        // Fetched on each bind, and the switch listener below writes through this field.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The position is stored in the button's tag, so the listener reads the row this view was
        // last bound to, even after the view is recycled for another item.
        holder.btndelete.setTag(position);
        holder.btndelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int pos = (Integer) v.getTag();
                System.out.println("===== pos in dlt btn click listner : "+pos);

                checkforpage = "";

                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setTitle("Delete?");
                adb.setMessage("Are you sure you want to delete ");
                adb.setNegativeButton("Cancel", null);
                // Nothing is deleted until Ok is pressed; Cancel only closes the dialog.
                adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final DataItems newsData = listData.get(pos);
                        System.out.println("===== newsData in alarmadapter : "+newsData);

                        // The stored _id, not the list position, picks which database row is
                        // deleted.
                        String ids = listData.get(pos).getId();
                        System.out.println("===== id in alarm adapter : "+ids);
                        databaseHelper = DataBaseTest.getInstance(context);
                        databaseHelper.deleteAllRowFromTable(ids);

                        // Clears isRunning through a new MyAlarmService object, then asks Android
                        // to stop the running service, if there is one.
                        MyAlarmService myService = new MyAlarmService();
                        myService.isRunning = false;
                        context.stopService(new Intent(context, MyAlarmService.class));


                        // The item is removed by object and then the adapter is notified, so the
                        // list redraws with getCount one smaller.
                        listData.remove(newsData);
                        notifyDataSetChanged();

                    }
                });
                adb.show();

            }
        });



        holder.btnenableDisable.setTag(position);

        // Only "ON", in any letter case, turns the switch on; any other status shows it off.
        final String value = listData.get(position).getButtonstatus();
        System.out.println("===== value : "+value);
        if(value.equalsIgnoreCase("ON")){
            holder.btnenableDisable.setChecked(true);
        }else{
            holder.btnenableDisable.setChecked(false);
        }

        // This is a click listener, not a change listener, so setChecked above does not fire it,
        // and isChecked inside it gives the state after the user's tap.
        holder.btnenableDisable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    final int pos = (Integer) v.getTag();
                    System.out.println("===== pos : "+pos);

                    Boolean switchState = holder.btnenableDisable.isChecked();
                    System.out.println("==== switchState : " + switchState);
                    if (switchState == true) {

                        // The on state is saved under "switchonoff" plus the row index, for
                        // example "switchonoff2" for the third row, and committed synchronously
                        // before it is read back.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("switchonoff" + position, true);
                        editor.commit();
                        boolean chechswitchstate = sharedpreferences.getBoolean("switchonoff" + position, true);
                        checkswitchButtonStatus = chechswitchstate;

                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                        editor1.putBoolean("checkswitchButtonStatus", checkswitchButtonStatus);
                        editor1.commit();

                        //trigger your switch on Action
                        String switchon = Boolean.toString(switchState);
                        System.out.println("==== switchon : " + switchon);
                        // Boolean.toString(true) is always "true", so switchon becomes "ON", the
                        // value that getView and MyReceiver test for.
                        if(switchon.equalsIgnoreCase("true")){
                            switchon = "ON";
                        }

                        String ids = listData.get(position).getId();

                        DataItems newsData = listData.get(pos);
                        System.out.println("===== newsData in alarmadapter : "+newsData);
                        String days = newsData.getDays();
                        String time = newsData.getSettime();
                        String lable = newsData.getLable();
                        // The item in memory is updated as well as its row, so a later getView
                        // shows the new state without reloading.
                        newsData.setButtonstatus(switchon);

                        System.out.println("===== id in alarm adapter : "+ids);
                        databaseHelper = DataBaseTest.getInstance(context);
                        // Time, days and label are written back unchanged, so only the status
                        // column changes, in the row whose _id is ids.
                        databaseHelper.updateAlarmDetails(ids,time,days,lable,switchon);


                    } else {

                        // The off branch mirrors the on branch: it stores false under
                        // "switchonoff" plus the index and in the static flag, then writes "OFF"
                        // to the item and its row.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("switchonoff" + position, false);
                        editor.commit();
                        boolean chechswitchstate = sharedpreferences.getBoolean("switchonoff" + position, false);
                        System.out.println("===== chechswitchstate in else : "+chechswitchstate);
                        checkswitchButtonStatus = chechswitchstate;

                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                        editor1.putBoolean("checkswitchButtonStatus", checkswitchButtonStatus);
                        editor1.commit();

                        //trigger your switch off Action

                        String switchoff = Boolean.toString(switchState);
                        System.out.println("==== switchOff : " + switchoff);
                        // Boolean.toString(false) is always "false", so switchoff becomes "OFF".
                        if(switchoff.equalsIgnoreCase("false")){
                            switchoff = "OFF";
                        }

                        String ids = listData.get(position).getId();


                        DataItems newsData = listData.get(pos);
                        System.out.println("===== newsData in alarmadapter : "+newsData);
                        String days = newsData.getDays();
                        String time = newsData.getSettime();
                        String lable = newsData.getLable();
                        newsData.setButtonstatus(switchoff);

                        System.out.println("===== id in alarm adapter : "+ids);
                        databaseHelper = DataBaseTest.getInstance(context);
                        databaseHelper.updateAlarmDetails(ids,time,days,lable,switchoff);
                    }


                } catch (Exception ex) {
                    // Failures are only printed; the switch keeps its new position whether or not
                    // the database update ran.
                    ex.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds a row's views so that a recycled row skips findViewById.
     */
    static class ViewHolder {

        TextView settime, days;
        TextView lable;
        Button btndelete;
        Switch btnenableDisable;
        ToggleButton ttsButton;
        LinearLayout linearData;

    }

    /**
     * Static and shared across adapters; each delete or switch click loads the DataBaseTest
     * singleton into it before using it.
     */
    static DataBaseTest databaseHelper;

    /**
     * Only calls the BaseAdapter version, which tells attached views to redraw from getCount and
     * getView.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
