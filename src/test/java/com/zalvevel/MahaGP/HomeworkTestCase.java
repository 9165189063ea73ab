package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Steps shared by the homework and e-learning tests, on a phone-sized screen so that a day's
 * entries fit. The sample entries lie in December 2026.
 */
@Config(qualifiers = "w360dp-h800dp")
public abstract class HomeworkTestCase extends AppTestCase {

    /** Logs in as another user: the previous user is logged out first. */
    protected MainDashboardActivity relogin(Activity any, String user, String password) {
        Constants.savePrefs(any, "isLogin", false);
        return login(user, password);
    }

    /** Steps a month calendar back from this month to December 2026. */
    protected void toDecember2026(Activity calendar) {
        Calendar now = Calendar.getInstance();
        for (int i = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - 11; i > 0; i--) {
            calendar.findViewById(R.id.prevMonth).performClick();
            settle();
        }
    }

    /** The cell of a month calendar that shows the day of the month. */
    protected static View cell(Activity calendar, String day) {
        GridView grid = calendar.findViewById(R.id.attendanceGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView date = cell.findViewById(R.id.date);
            if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals(day)) {
                return cell;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** A quick horizontal fling across the view: to the next day, or back to the previous one. */
    protected void swipe(View view, boolean toNextDay) {
        long t = SystemClock.uptimeMillis();
        float from = toNextDay ? 300 : 50;
        float to = toNextDay ? 50 : 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 100, 0));
        settle();
    }

    protected static String today() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Closes the save dialog after checking its message; the form then reopens its list. */
    protected Activity confirm(Activity form, String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return form;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names a view log lists, top to bottom. */
    protected static List<String> names(Activity log) {
        ListView list = log.findViewById(R.id.id_listlog);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.id_name));
        }
        return names;
    }
}
