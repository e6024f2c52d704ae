/*
 * Runs as a JUnit test only to get Robolectric's Android environment; it asserts nothing and
 * passes unless a step throws. The database is not reset first, so rows already stored under the
 * page are listed as well.
 */
package com.brivenia.appypie;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brivenia.appypie.alarm.DataBaseTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start command, not a test: plays the host. Stores the alarms given in -Dalarms
 * ("time|days|label|ON or OFF", separated by ';') under page -Dpage, opens HomeActivity for that
 * page as the alarm notification does, and prints each row as the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // Without -Dpage, the alarms go under page "1".
        String page = System.getProperty("page", "1");
        DataBaseTest db = DataBaseTest.getInstance(RuntimeEnvironment.getApplication());
        // An unset property gives an empty string, which splits into one empty entry that the
        // length check skips.
        for (String alarm : System.getProperty("alarms", "").split(";")) {
            // Limit -1 keeps trailing empty fields, so "07:00 AM|Monday||ON" still has four
            // fields; an entry with any other field count is skipped without notice.
            String[] field = alarm.split("\\|", -1);
            if (field.length == 4) {
                db.insertStudentDetails(field[0], field[1], field[2], page, field[3]);
            }
        }
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("songlinkindex", page);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder screen = new StringBuilder("\nAlarms of page " + page + ":\n");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            screen.append(String.format("%s | %s | %s | %s%n",
                    ((TextView) row.findViewById(R.id.title)).getText(),
                    ((TextView) row.findViewById(R.id.reporter)).getText(),
                    ((TextView) row.findViewById(R.id.date)).getText(),
                    ((Switch) row.findViewById(R.id.simpleSwitch)).isChecked() ? "on" : "off"));
        }
        System.out.print(screen);
    }
}
