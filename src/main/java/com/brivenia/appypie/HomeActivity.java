/*
 * Builds its whole screen in code: a single ListView whose AlarmAdapter receives the page's alarm
 * rows, read once from the shared DataBaseTest instance when the activity is created.
 */
package com.brivenia.appypie;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.brivenia.appypie.alarm.AlarmAdapter;
import com.brivenia.appypie.alarm.DataBaseTest;

/**
 * The app's start, also opened by the alarm notification. Lists the alarms stored for the radio
 * page named by the intent's "songlinkindex" extra; with no extra the list is empty.
 */
public class HomeActivity extends Activity {

    public static String pageIdentify;
    public static String pageIdentifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra this is null, and it goes to the query unchanged; HomeActivityTest shows
        // that null yields no rows.
        String pageindex = getIntent().getStringExtra("songlinkindex");
        ListView alarmList = new ListView(this);
        alarmList.setAdapter(new AlarmAdapter(this, DataBaseTest.getInstance(this).getStudentDetailsList(pageindex)));
        setContentView(alarmList);
    }
}
