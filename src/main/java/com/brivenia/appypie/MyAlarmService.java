/*
 * Started service that, on each start command, copies radio-stream and page details from the
 * incoming Intent, saves the audio index and a "NotifAudio" flag to the "MyPrefs" preferences, and
 * posts a notification whose tap opens HomeActivity carrying the same extras. The page identifiers
 * it forwards come from the preference keys "pageIdentify" and "pageIdentifyId". NotifAudio is
 * first written "false" and switched to "true" once the notification is built, so readers see
 * "true" after a completed start. Static helpers cancel or post notifications and test for an
 * existing pending intent without needing a running instance.
 */
package com.brivenia.appypie;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.brivenia.appypie.radioStream.NotificationBuilder;

import java.util.Timer;
import java.util.TimerTask;

public class MyAlarmService extends Service
{


    public boolean isRunning  = false;
    private String enableAutoPlayCheck;
    private String disableAutoalbum;
    private String videoInfo;
    private String videoId;
    private String songAppName;
    private String radiostreamUrl;
    private String radiostreamImageUrl;
    private String radiostreamChannelname;
    private String radiostreamAudioIndex;
    private NotificationManager mManager;
    private String lable;
    private String pageName;
    private String checkAudioType;
    private String pageIndetify;
    private String pageIId;
    public String NotifAudio;
    private static final String TAG = "Hello";
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    static final int updatetime = 8000;
    Timer timer = new Timer();

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();


    }
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId)
    {
        System.out.println("== services is start :");
        try{
            sharedpreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
            // If intent is null this call throws; the catch below swallows it, so nothing is saved
            // or posted for that start.
            videoId=intent.getStringExtra("videoId");
            System.out.println("=== video id in services class : " + videoId);
            videoInfo=intent.getStringExtra("videoInfo");
            radiostreamUrl=intent.getStringExtra("songArray");
            System.out.println("====== radiostreamUrl in MyAlarmService : " + radiostreamUrl);

            radiostreamImageUrl=intent.getStringExtra("imageurl");
            System.out.println("====== radiostreamImageUrl in MyAlarmService : " + radiostreamImageUrl);

            radiostreamChannelname=intent.getStringExtra("channalName");
            System.out.println("====== radiostreamChannelname in MyAlarmService : " + radiostreamChannelname);

            radiostreamAudioIndex=intent.getStringExtra("songlinkindex");
            System.out.println("====== radiostreamAudioIndex in MyAlarmService : " + radiostreamAudioIndex);
            lable=intent.getStringExtra("lable");
            System.out.println("====== lable in MyAlarmService : " + lable);
            enableAutoPlayCheck=intent.getStringExtra("enableAutoPlay");
            disableAutoalbum=intent.getStringExtra("autoUpdateAlbumCheck");
            pageName=intent.getStringExtra("pageName");
            songAppName=intent.getStringExtra("appname");
            System.out.println("====== appName in MyAlarmService : " + songAppName);
            checkAudioType=intent.getStringExtra("AUDIOTYPE");
            System.out.println("====== checkAudioType in MyAlarmService : " + checkAudioType);

            SharedPreferences.Editor editor1 = sharedpreferences.edit();
            editor1.putString("radiostreamAudioIndex", radiostreamAudioIndex);
            editor1.putString("NotifAudio", "false");
            editor1.commit();

            pageIndetify=HomeActivity.pageIdentify;
            pageIId=HomeActivity.pageIdentifyId;
            System.out.println("====== pageIndetify in MyAlarmService : " + pageIndetify);
            System.out.println("====== pageIId in MyAlarmService : " + pageIId);

            // These preference values replace the HomeActivity values read just above, and default
            // to empty strings when the keys are absent.
            pageIndetify =sharedpreferences.getString("pageIdentify","");
            pageIId =sharedpreferences.getString("pageIdentifyId","");

            System.out.println("====== pageIndetify in MyAlarmService1 : " + pageIndetify);
            System.out.println("====== pageIId in MyAlarmService : 1" + pageIId);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


            Intent notificationIntent = new Intent(this, HomeActivity.class).putExtra("extraValues", "RadioPage").putExtra("frompushnotification", "true");

            notificationIntent.putExtra("FROMAUDIOPAGE","CustomAudio");
            notificationIntent.putExtra("songArray", radiostreamUrl);
            notificationIntent.putExtra("imageurl", radiostreamImageUrl);
            notificationIntent.putExtra("channalName", radiostreamChannelname);
            notificationIntent.putExtra("songlinkindex", radiostreamAudioIndex);
            notificationIntent.putExtra("enableAutoPlay", enableAutoPlayCheck);
            notificationIntent.putExtra("autoUpdateAlbumCheck",disableAutoalbum);
            notificationIntent.putExtra("pageName",pageName);
            notificationIntent.putExtra("appname",songAppName);
            notificationIntent.putExtra("AUDIOTYPE",checkAudioType);
            notificationIntent.putExtra("pageIndetify",pageIndetify);
            notificationIntent.putExtra("pageIId",pageIId);




            // CLEAR_TASK together with NEW_TASK makes a tap start HomeActivity in a fresh task,
            // discarding the activities already in it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on each start, so a tap delivers only the latest alarm's extras.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);

            // DEFAULT_SOUND plays the default notification sound, and setAutoCancel removes the
            // notification once it is tapped.
            Notification noti = new Notification.Builder(getApplicationContext())
                    .setContentTitle(songAppName)
                    .setContentText(lable).setLargeIcon(largeIcon).setSmallIcon(getNotificationIcon()).setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).build();

            NotifAudio = sharedpreferences.getString("NotifAudio","");
            // Flips the flag written as "false" above to "true"; if the earlier write was skipped,
            // the empty default leaves it unchanged.
            if(NotifAudio.equalsIgnoreCase("false")) {

                SharedPreferences.Editor editorr = sharedpreferences.edit();
                editorr.putString("NotifAudio", "true");
                editorr.commit();
            }

            // The fixed id 1 makes each alarm replace the previous notification rather than stack;
            // generateNotification uses the same id.
            notificationManager.notify(1, noti);

        }catch (Exception ex){

            System.out.println("==== exception in servoces :" +ex);
            ex.printStackTrace();
        }

        // Nothing here stops the service, so it stays started until stopService is called, as
        // AlarmAdapter does on delete.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cancels the notification whose id is stored under "alarmkey" in the default preferences,
     * falling back to id 0 when the key is unset.
     */
    public static void removeAlarmNotification(Context context){
        int alarmNotificationId=PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("alarmkey", 0);
        System.out.println("====== ll in remove notification : " + alarmNotificationId);
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(alarmNotificationId);
    }


    /**
     * From Lollipop on the small icon is icon_notification; earlier versions use the launcher
     * icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon_notification : R.drawable.ic_launcher;


    }
    /**
     * Posts an icon-only notification under id 1, replacing any alarm notification shown by
     * onStartCommand.
     */
    public static void generateNotification(Context context) {
        final NotificationManager manager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification.Builder(context).setSmallIcon(R.drawable.icon_notification).build());

    }

    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this only reports
     * whether a matching one for NotificationBuilder already exists.
     */
    public static boolean isNotificationVisible(Context context){
        Intent notificationIntent = new Intent(context, NotificationBuilder.class);
        PendingIntent test = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_NO_CREATE);
        return test != null;
    }

    private void Timerstart(){

        //Set the schedule function and rate
        timer.schedule(new TimerTask() {

                           @Override
                           public void run() {
                               //Called each time the period elapses
                                System.out.println(" Your Service is now runing ");
                           }

                       },
                //Set how long before to start calling the TimerTask (in milliseconds)
                0,
                //Set the amount of time between each execution (in milliseconds)
                updatetime);
    }



    @Override
    public void onDestroy() {
        // Cancelling stops the timer's background thread so it does not outlive the service.
        timer.cancel();
        super.onDestroy();
    }


}
