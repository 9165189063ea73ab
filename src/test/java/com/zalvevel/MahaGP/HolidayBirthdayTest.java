/*
 * Checks the holiday and birthday screens, both opened from the iv_eleven tile: a student gets
 * holidays and a faculty member gets birthdays. Rows are read as flat lists of their texts through
 * NoticeEventTest helpers. Birthday dates and ages are built from the current year, so expected
 * strings add YEAR and subtract the fixture birth year.
 */
package com.zalvevel.MahaGP;

import static com.zalvevel.MahaGP.NoticeEventTest.row;
import static com.zalvevel.MahaGP.NoticeEventTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.BirthdayActivity;
import com.zalvevel.MahaGP.ViewData.HolidayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HolidayBirthdayTest extends AppTestCase {
    /**
     * Read once from the clock. Ages follow from it: with YEAR 2026, a 2009 birth year gives 17
     * yrs.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void studentSeesTheHolidaysOfTheYear() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_eleven).performClick();
        HolidayActivity holidays = next(dashboard, HolidayActivity.class);
        assertEquals("Holidays (2026-27)", ((TextView) holidays.findViewById(R.id.txt_heading)).getText().toString());
        List<String> rows = rows(holidays, R.id.holidaylist);
        // A range holiday shows From and To with two dates, while a one-day holiday shows a single
        // date. All texts are run together in row order.
        assertEquals("[Diwali Vacation, From, 02-11-2026, To, 14-11-2026, Christmas, 25-12-2026, Republic Day, 26-01-2027]",
                rows.toString());
        // a holiday with a description opens it
        ListView list = holidays.findViewById(R.id.holidaylist);
        // The row view is found by its title and clicked as position 2, the third holiday, with id
        // 0. The dialog that opens shows that holiday's description.
        list.performItemClick(row(holidays, R.id.holidaylist, "Republic Day"), 2, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Flag hoisting at 8 AM on the college ground; attendance is compulsory.",
                ((TextView) info.findViewById(R.id.txt_holidaydesc)).getText().toString());
    }

    @Test
    public void facultySeesTheBirthdaysOfAPickedDay() {
        BirthdayActivity birthdays = birthdays();
        // Months count from 0, so 2 and 14 pick 14 March, shown as "Mar 14" with the current year.
        pick(birthdays, 2, 14);
        assertEquals("Mar 14, " + YEAR, ((TextView) birthdays.findViewById(R.id.txtDate)).getText().toString().trim());
        assertEquals("[Aarav Sharma, 14 Mar, Diploma in Computer Engineering, " + (YEAR - 2009) + " yrs]",
                rows(birthdays, R.id.birthday_list).toString());
        // 1 January has no birthday in the fixtures, so the list holds only its empty-state text.
        pick(birthdays, 0, 1);
        assertEquals(Collections.singletonList("No Birthday Today"), rows(birthdays, R.id.birthday_list));
    }

    @Test
    public void facultyOpensTheCardOfABirthdayOfTheMonth() {
        BirthdayActivity birthdays = birthdays();
        ((Spinner) birthdays.findViewById(R.id.spin_monthNames)).setSelection(12); // December
        settle();
        assertEquals("[Diya Patil, 02 Dec " + YEAR + ", Sneha Joshi, 17 Dec " + YEAR + "]",
                rows(birthdays, R.id.birthday_list).toString());
        // Tapping a name narrows the month list to that student's card, which shows the age
        // instead of the year.
        row(birthdays, R.id.birthday_list, "Sneha Joshi").findViewById(R.id.txt_studName).performClick();
        assertEquals("[Sneha Joshi, 17 Dec, Diploma in Computer Engineering, " + (YEAR - 2008) + " yrs]",
                rows(birthdays, R.id.birthday_list).toString());

        ((Spinner) birthdays.findViewById(R.id.spin_monthNames)).setSelection(4); // April
        settle();
        // No fixture birthday falls in the month at index 4, so the month list shows "No
        // Birthdays", which differs from the day text above.
        assertEquals(Collections.singletonList("No Birthdays"), rows(birthdays, R.id.birthday_list));
    }

    private BirthdayActivity birthdays() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        dashboard.findViewById(R.id.iv_eleven).performClick();
        return next(dashboard, BirthdayActivity.class);
    }

    /** Picks a day of this year in the screen's calendar. */
    private void pick(BirthdayActivity birthdays, int month, int day) {
        birthdays.findViewById(R.id.bday_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(YEAR, month, day);
        // The positive button applies the picked date. settle then lets the list reload for that
        // day.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
