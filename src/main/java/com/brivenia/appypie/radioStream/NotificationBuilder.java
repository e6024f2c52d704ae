package com.brivenia.appypie.radioStream;

import android.app.Activity;

/**
 * The radio stream's notification screen. MyAlarmService.isNotificationVisible looks for its
 * PendingIntent; nothing else of it is used here.
 */
public class NotificationBuilder extends Activity {
}
