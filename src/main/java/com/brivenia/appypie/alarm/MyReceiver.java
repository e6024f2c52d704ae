/*
 * Handles a broadcast by loading the alarms for the page index in its "songlinkindex" extra and
 * starting MyAlarmService for the enabled ones. It copies the media and page details from the
 * incoming intent into fields, reads the matching rows from DataBaseTest, and calls startService
 * once for each row whose status is "ON", each time with the same extras. Rows that are off are
 * skipped, and an empty result starts nothing. Any exception, including one from a row with a null
 * status, is caught and printed.
 */
package com.brivenia.appypie.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivenia.appypie.MyAlarmService;

import java.util.ArrayList;

public class MyReceiver extends BroadcastReceiver {

    ArrayList<DataItems> arrayList;
    private String lablee;


    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    private String videoId;
    /**
     * Reset to an empty string on every broadcast and passed on as "videoInfo".
     */
    private String videoInfo="";
    private String pageIId;
    private String checkAudioType;
    private String pageIndetify;
    private String pageName;
    private String enableAutoPlayCheck;
    private String disableAutoalbum;
    private String radiostreamUrl;
    private String radiostreamImageUrl;
    private String radiostreamChannelname;
    private String radiostreamAudioIndex;
    private String songAppName;
    /**
     * Read from the "lableText" extra but passed on under the key "lable".
     */
    String txtlabledata = "";


    /**
     * Static; set to the DataBaseTest singleton on each broadcast.
     */
    static DataBaseTest databaseHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            System.out.println("== reciever catched");

            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            videoId         = intent.getStringExtra("videoId");
            // The extras are stored in fields, so each broadcast overwrites the values from the
            // previous one, and a missing extra becomes null.
            radiostreamUrl = intent.getStringExtra("songArray");
            System.out.println("====== radiostreamUrl in MyReceiver : "+radiostreamUrl);
            radiostreamImageUrl = intent.getStringExtra("imageurl");
            System.out.println("====== radiostreamImageUrl in MyReceiver : "+radiostreamImageUrl);
            radiostreamChannelname = intent.getStringExtra("channalName");
            System.out.println("====== radiostreamChannelname in MyReceiver : "+radiostreamChannelname);

            txtlabledata = intent.getStringExtra("lableText");
            System.out.println("====== lable in MyReceiver : "+txtlabledata);

            // This value is also the page index for the database query below, so it has to match
            // the pageindex stored when the alarm was inserted.
            radiostreamAudioIndex = intent.getStringExtra("songlinkindex");
            System.out.println("====== radiostreamAudioIndex in MyReceiver : "+radiostreamAudioIndex);
            videoInfo = "";
            System.out.println("== reciever catched videoid : "+videoId);
            enableAutoPlayCheck = intent.getStringExtra("enableAutoPlay");
            disableAutoalbum     = intent.getStringExtra("autoUpdateAlbumCheck");
            pageName        = intent.getStringExtra("pageName");
            songAppName     = intent.getStringExtra("appname");
            System.out.println("====== appName 1 in reciever : "+songAppName);
            checkAudioType  = intent.getStringExtra("AUDIOTYPE");
            System.out.println("====== checkAudioType 1 in reciever : "+checkAudioType);
            pageIndetify    = intent.getStringExtra("pageIndetify");
            pageIId         = intent.getStringExtra("pageIId");

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            final int alarmNotificationId = preferences.getInt("alarmkey", 0);
            System.out.println("====== ll in remove notification in reciever: "+alarmNotificationId);

            databaseHelper = DataBaseTest.getInstance(context);
            // getStudentDetailsList returns an empty list when nothing matches or the query fails,
            // and then no service is started.
            arrayList = databaseHelper.getStudentDetailsList(radiostreamAudioIndex);
            System.out.println("===== arrayList size in reciever : " + arrayList.size());

            for (int i = 0; i < arrayList.size(); i++) {

                String buttonstatus = arrayList.get(i).getButtonstatus();

                System.out.println("==== buttonstatus buttonstatus : " + buttonstatus);

                // Matches "ON" in any letter case, the value AlarmAdapter writes when a switch is
                // turned on.
                if (buttonstatus.equalsIgnoreCase("ON")) {

                    // Each enabled row gets its own intent, but every extra comes from the
                    // broadcast and none from the row, so the row's time, days and label are not
                    // sent.
                    Intent service1 = new Intent(context, MyAlarmService.class);

                    service1.putExtra("videoId",videoId);
                    service1.putExtra("videoInfo",videoInfo);
                    service1.putExtra("songArray",radiostreamUrl);
                    service1.putExtra("imageurl",radiostreamImageUrl);
                    service1.putExtra("channalName",radiostreamChannelname);
                    service1.putExtra("songlinkindex",radiostreamAudioIndex);
                    service1.putExtra("lable",txtlabledata);
                    service1.putExtra("enableAutoPlay",enableAutoPlayCheck);
                    service1.putExtra("autoUpdateAlbumCheck",disableAutoalbum);
                    service1.putExtra("pageName", pageName);
                    service1.putExtra("appname", songAppName);
                    service1.putExtra("AUDIOTYPE", checkAudioType);
                    service1.putExtra("pageIndetify", pageIndetify);
                    service1.putExtra("pageIId", pageIId);
                    // Called once for each enabled row, so three "ON" rows for this index mean
                    // three start requests with identical extras.
                    context.startService(service1);
                }
            }

        }catch (Exception e){
            // A failure on one row ends the loop, so the rows after it are not checked.
            e.printStackTrace();
        }
    }


}
