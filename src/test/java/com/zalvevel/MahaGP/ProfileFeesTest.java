/*
 * Robolectric tests that start from a role's dashboard and check the profile, student-info, fees
 * and contact screens by the texts, intents and loaded URLs they produce. Each test logs in,
 * clicks a tile or drawer item, takes the activity that the click started and asserts on its
 * views. One test also creates a candidate through the REST client and then opens that candidate's
 * profile directly by registration number. The private names helper reads student names off the
 * photo grid's adapter, in order.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.ConatctUsActivity;
import com.zalvevel.MahaGP.ViewData.FeesLinkActivity;
import com.zalvevel.MahaGP.ViewData.ProfileActivity;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.ViewStudentprofile;

import org.json.JSONObject;
import org.junit.Test;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProfileFeesTest extends AppTestCase {

    @Test
    public void candidateSeesOwnProfile() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        // The iv_one tile opens the signed-in candidate's own profile.
        dashboard.findViewById(R.id.iv_one).performClick();
        ProfileActivity profile = next(dashboard, ProfileActivity.class);
        List<String> texts = texts(profile);
        // containsAll lets the screen show extra texts, so only a missing or changed value fails,
        // and the message prints the full list.
        assertTrue(texts.toString(), texts.containsAll(List.of("Profile", "Aarav Sharma",
                "Diploma in Computer Engineering (Full Time)", "Semester 3", "GPP26001", "14-03-2009", "Male", "B+",
                "9700001001", "Rajesh Sharma", "9600001001", "sunita.1001@parents.example.org")));
    }

    @Test
    public void facultyOpensAStudentFromStudentInfo() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        // For faculty the iv_two tile leads to batch selection. In the contact test the student's
        // iv_two opens contact details, so what the tile opens depends on the role.
        dashboard.findViewById(R.id.iv_two).performClick();
        SelectBatchActivity batches = next(dashboard, SelectBatchActivity.class);
        ListView list = batches.findViewById(R.id.batchlist);
        // A null view at position 0 picks the first batch without building its row.
        list.performItemClick(null, 0, 0);
        ViewStudentprofile students = next(batches, ViewStudentprofile.class);
        assertEquals(List.of("Aarav Sharma", "Diya Patil", "Rohan Kulkarni", "Sneha Joshi"), names(students));

        GridView grid = students.findViewById(R.id.gridView1);
        // Position 1 is the second name in the order asserted above. The click goes to the stud1
        // child of a freshly built row, not to the grid itself.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.stud1).performClick();
        ProfileActivity profile = next(students, ProfileActivity.class);
        List<String> texts = texts(profile);
        assertTrue(texts.toString(), texts.containsAll(List.of("Student Info", "Diya Patil", "GPP26002", "Female")));
    }

    @Test
    public void aCandidateWithoutParentPhotosHasTheWholeProfileShown() throws Exception {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        // A candidate registered at the centre, without photos of the parents.
        RestJsonClient.connect(dashboard.getString(R.string.setCandidate_API) + URLEncoder.encode(new JSONObject().put("FlagADC", "A")
                .put("REGISTRATIONNO", "1023").put("ENROLLNO", "GPP26005").put("LOGINID", "C1023").put("STUDNAME", "Tara Jadhav")
                .put("GENDER", "F").put("FATHERNAME", "Mohan Jadhav").put("CNTR", "GPP").put("OPER", "A101").toString(), "utf-8"));
        // Student Info opens a student's profile with the registration number.
        ProfileActivity profile = launch(ProfileActivity.class,
                new Intent(dashboard, ProfileActivity.class).putExtra("regi", "1023"));
        // The profile is launched straight from an intent with the "regi" extra, so only the
        // registration number ties it to the candidate created above.
        List<String> texts = texts(profile);
        assertTrue(texts.toString(), texts.containsAll(List.of("Tara Jadhav", "GPP26005", "Mohan Jadhav", "Female")));
    }

    @Test
    public void feesTileAndDrawerOpenThePaymentPageInTheApp() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_ten).performClick();
        // getNextStartedActivity consumes the tile's intent, which is why the drawer route is then
        // checked on its own through next.
        assertEquals(FeesLinkActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav10, 0);
        FeesLinkActivity pay = next(dashboard, FeesLinkActivity.class);
        WebView web = pay.findViewById(R.id.webView);
        // The WebView's last loaded URL shows the payment page opens inside the app, not in an
        // outside browser.
        assertEquals("https://www.onlinesbi.com/sbicollect/icollecthome.htm?corpID=YOUR_CORP_ID", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactUsListsTheCentreWithCallMailAndMap() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_two).performClick();
        ConatctUsActivity contact = next(dashboard, ConatctUsActivity.class);
        List<String> texts = texts(contact);
        assertTrue(texts.toString(), texts.containsAll(List.of("12 River Road, Pune 411001", "Office Superintendent",
                "gpp.admin@staff.example.org", "Head of Department", "Exam Co-Ordinator")));
        TextView phone = contact.findViewById(R.id.contact_no);
        TextView mail = contact.findViewById(R.id.email_address);
        // getUrls returns the link spans on the text. The scheme of the first span shows the
        // number and the address became call and mail links.
        assertTrue(phone.getUrls()[0].getURL(), phone.getUrls()[0].getURL().startsWith("tel:"));
        assertTrue(mail.getUrls()[0].getURL(), mail.getUrls()[0].getURL().startsWith("mailto:"));
        TextView website = contact.findViewById(R.id.website_name);
        // The shown text has no scheme and no trailing slash, while the click below opens an http
        // address ending in a slash. The activity therefore builds the opened address rather than
        // passing the text through unchanged.
        assertEquals("www.localhost:8093/files/links/gpp-web", website.getText().toString());
        website.performClick();
        assertEquals("http://localhost:8093/files/links/gpp-web/", shadowOf(contact).getNextStartedActivity().getDataString());

        contact.findViewById(R.id.id_map).performClick();
        Intent map = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The destination is the centre's address percent-encoded, with each space as %20 and the
        // comma as %2C.
        assertEquals("http://maps.google.com/maps?daddr=12%20River%20Road%2C%20Pune%20411001", map.getDataString());
    }

    /** The student names in the photo grid, in order. */
    private static List<String> names(ViewStudentprofile screen) {
        GridView grid = screen.findViewById(R.id.gridView1);
        List<String> names = new ArrayList<>();
        // The visibility check sits in the loop condition, so a hidden grid gives an empty list
        // whatever the adapter holds.
        for (int i = 0; grid.getVisibility() == View.VISIBLE && i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.studname1)).getText().toString());
        }
        return names;
    }
}
