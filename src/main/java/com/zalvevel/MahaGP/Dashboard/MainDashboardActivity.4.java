package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.ChangepasswordActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Model.AdsData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

/**
 * Main dashboard: navigation menu setup per user role and center, the ads and
 * add-candidate dialogs, and the permission, version and password alert helpers.
 */
public class MainDashboardActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * center and role drive checkMenu and must be non-null before it runs. enrollno holds the
     * trimmed text from the add-candidate dialog.
     */
    String center, enrollno;
    String role;
    Button btn_go;
    ImageView btn_cancel;
    Dialog Addstudentdialog;
    EditText ed_enroll;
    TextView newregistration;
    /**
     * Index of the ad currently shown in showMsgDialog. It only grows, up to
     * adsDataArrayList.size() - 1.
     */
    int i=0;
    ArrayList<AdsData> adsDataArrayList;
    Dialog dialog;
    MenuItem Ione,Itwo,Ithree,Ifour,Ifive,Isix,Iseven,Ieight,Inine,Iten,Ieleven,Itwelve,Ithirteen,Ifourteen;
    Menu menu;

    /**
     * Despite its name, this requests no permission. On API 23 and above it opens this app's
     * system settings page, where the user can grant permissions by hand. Below API 23 it does
     * nothing. NEW_TASK starts the settings screen in its own task.
     */
    private void checkRunTimePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);

        }
    }

    /**
     * Blocking update notice. It cannot be cancelled, and OK opens the store listing for the fixed
     * package name and closes this screen, so the user cannot keep using the dashboard from this
     * dialog.
     */
    private void ShowAlertVersioncheckMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.mahagp);
        builder.setTitle("MahaGP");
        builder.setMessage("Please download the new version of MahaGP from Play Store");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String appPackageName = "com.zalvevel.MahaGP";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Blocking prompt that sends the user to ChangepasswordActivity and closes the dashboard. It
     * cannot be dismissed by back or by touching outside.
     */
    private void ShowAlertpasswordcheckMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.mahagp);
        builder.setTitle("MahaGP");
        builder.setMessage("Reset Your Password.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(MainDashboardActivity.this, ChangepasswordActivity.class);
                // The key "flag" and the value "maindashboard" have to match wherever this extra
                // is read.
                intent.putExtra("flag", "maindashboard");
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * super is not called, so back never closes the screen directly. Only "Yes" finishes it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the drawer for the current role and center by reusing the fourteen fixed slots nav1
     * to nav14 and giving them new titles and icons. role, center and menu must be set before this
     * is called; a null role throws on the first equals. Roles and centers are matched exactly and
     * case-sensitively, and an unmatched role leaves the menu as inflated. The same id means
     * different screens for different roles (nav6 is Timetable for Faculty but Course Allocation
     * for Head Of Department), so anything that acts on these ids has to follow the same role and
     * center table.
     */
    public void checkMenu() {

        if (role.equals("Faculty")) {
            Ione = menu.findItem(R.id.nav1);
            Ione.setIcon(R.drawable.contact);
            Ione.setTitle("Contact Us");
            Itwo = menu.findItem(R.id.nav2);
            Itwo.setIcon(R.drawable.profile);
            Itwo.setTitle("Student Info");
            Ithree = menu.findItem(R.id.nav3);
            Ithree.setIcon(R.drawable.notice);
            Ithree.setTitle("Notice");
            Ifour = menu.findItem(R.id.nav4);
            Ifour.setIcon(R.drawable.attendance);
            Ifour.setTitle("Attendance");
            Ifive = menu.findItem(R.id.nav5);
            Ifive.setIcon(R.drawable.homework);
            Ifive.setTitle("Assignment/Activity");
            Isix = menu.findItem(R.id.nav6);
            Isix.setIcon(R.drawable.timetable);
            Isix.setTitle("Timetable");
            Iseven = menu.findItem(R.id.nav7);
            Iseven.setIcon(R.drawable.elearning);
            Iseven.setTitle("eLearning");

            // Faculty outside MMST get the disabled Student Review icon, while Local Administrator
            // gets the enabled one. nav13 and nav14 stay hidden for Faculty.
            if (!center.equals("MMST")) {
                Ieight = menu.findItem(R.id.nav8);
                Ieight.setIcon(R.drawable.disable_studentreview);
                Ieight.setTitle("Student Review");
                Inine = menu.findItem(R.id.nav9);
                Inine.setIcon(R.drawable.disable_academia);
                Inine.setTitle("Result");
                Iten = menu.findItem(R.id.nav10);
                Iten.setIcon(R.drawable.holiday);
                Iten.setTitle("Holiday");
                Ieleven = menu.findItem(R.id.nav11);
                Ieleven.setIcon(R.drawable.birthday);
                Ieleven.setTitle("Birthday");
                Itwelve = menu.findItem(R.id.nav12);
                Itwelve.setIcon(R.drawable.events);
                Itwelve.setTitle("Events");
                // MenuItem.setVisible returns the item itself, so these fields still hold the
                // MenuItem.
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);

            }else {
                // For MMST only slots 1 to 7 remain, with the same titles as above.
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }

        }
        if (role.equals("Local Administrator")) {
            // KJS administrators see only OnlineExam. GPM and GPN administrators see no item at
            // all.
            if (center.equals("KJS")) {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.onlineexam);
                Ione.setTitle("OnlineExam");
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else if(center.equals("GPM") || center.equals("GPN")){
                Ione = menu.findItem(R.id.nav1).setVisible(false);
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.contact);
                Ione.setTitle("Contact Us");
                Itwo = menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.profile);
                Itwo.setTitle("Student Info");
                Ithree = menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.notice);
                Ithree.setTitle("Notice");
                Ifour = menu.findItem(R.id.nav4);
                Ifour.setIcon(R.drawable.attendance);
                Ifour.setTitle("Attendance");
                Ifive = menu.findItem(R.id.nav5);
                Ifive.setIcon(R.drawable.homework);
                Ifive.setTitle("Assignment/Activity");
                Isix = menu.findItem(R.id.nav6);
                Isix.setIcon(R.drawable.timetable);
                Isix.setTitle("Timetable");
                Iseven = menu.findItem(R.id.nav7);
                Iseven.setIcon(R.drawable.elearning);
                Iseven.setTitle("eLearning");
                if (!center.equals("MMST")) {
                    Ieight = menu.findItem(R.id.nav8);
                    Ieight.setIcon(R.drawable.studentreview);
                    Ieight.setTitle("Student Review");
                    Inine = menu.findItem(R.id.nav9);
                    Inine.setIcon(R.drawable.disable_academia);
                    Inine.setTitle("Result");
                    Iten = menu.findItem(R.id.nav10);
                    Iten.setIcon(R.drawable.holiday);
                    Iten.setTitle("Holiday");
                    Ieleven = menu.findItem(R.id.nav11);
                    Ieleven.setIcon(R.drawable.birthday);
                    Ieleven.setTitle("Birthday");
                    Itwelve = menu.findItem(R.id.nav12);
                    Itwelve.setIcon(R.drawable.events);
                    Itwelve.setTitle("Events");
                    // Only in this branch, Local Administrator outside KJS, GPM, GPN and MMST, is
                    // nav13 shown, as "Add Candidate".
                    Ithirteen = menu.findItem(R.id.nav13);
                    Ithirteen.setIcon(R.drawable.add_student);
                    Ithirteen.setTitle("Add Candidate");
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }else {
                    Ieight = menu.findItem(R.id.nav8).setVisible(false);
                    Inine = menu.findItem(R.id.nav9).setVisible(false);
                    Iten = menu.findItem(R.id.nav10).setVisible(false);
                    Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                    Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                    Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }

            }
        }
        // Candidates never get new titles or icons here. Outside KJS, GPM and GPN, the visible
        // slots keep their inflated titles and icons. MMST keeps only slots 1 to 7, and other
        // centers keep slots 1 to 12.
        if (role.equals("Candidate")) {
            if (center.equals("KJS") || center.equals("GPM") || center.equals("GPN")) {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.onlineexam);
                Ione.setTitle("OnlineExam");
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else if (center.equals("MMST")) {
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }else {
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }

        }
        // Course Allocation takes nav6, so every later entry is one slot lower than in the Faculty
        // layout and nav13 becomes Events. GPM and GPN heads see no item.
        if (role.equals("Head Of Department")) {
            if (center.equals("GPM") || center.equals("GPN")) {
                Ione = menu.findItem(R.id.nav1).setVisible(false);
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.contact);
                Ione.setTitle("Contact Us");
                Itwo = menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.profile);
                Itwo.setTitle("Student Info");
                Ithree = menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.notice);
                Ithree.setTitle("Notice");
                Ifour = menu.findItem(R.id.nav4);
                Ifour.setIcon(R.drawable.attendance);
                Ifour.setTitle("Attendance");
                Ifive = menu.findItem(R.id.nav5);
                Ifive.setIcon(R.drawable.homework);
                Ifive.setTitle("Assignment/Activity");
                Isix = menu.findItem(R.id.nav6);
                Isix.setIcon(R.drawable.classalloc);
                Isix.setTitle("Course Allocation");
                Iseven = menu.findItem(R.id.nav7);
                Iseven.setIcon(R.drawable.timetable);
                Iseven.setTitle("Timetable");
                Ieight = menu.findItem(R.id.nav8);
                Ieight.setIcon(R.drawable.elearning);
                Ieight.setTitle("elearning");
                // For MMST the head keeps slots 1 to 8, with elearning at nav8.
                if (!center.equals("MMST")) {
                    Inine = menu.findItem(R.id.nav9);
                    Inine.setIcon(R.drawable.studentreview);
                    Inine.setTitle("Student Review");
                    Iten = menu.findItem(R.id.nav10);
                    Iten.setIcon(R.drawable.disable_academia);
                    Iten.setTitle("Result");
                    Ieleven = menu.findItem(R.id.nav11);
                    Ieleven.setIcon(R.drawable.holiday);
                    Ieleven.setTitle("Holiday");
                    Itwelve = menu.findItem(R.id.nav12);
                    Itwelve.setIcon(R.drawable.birthday);
                    Itwelve.setTitle("Birthday");
                    Ithirteen = menu.findItem(R.id.nav13);
                    Ithirteen.setIcon(R.drawable.events);
                    Ithirteen.setTitle("Events");
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }else {

                    Inine = menu.findItem(R.id.nav9).setVisible(false);
                    Iten = menu.findItem(R.id.nav10).setVisible(false);
                    Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                    Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                    Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }

            }
        }

        // Co-ordinators never see more than five items. MMST shows three, in a different order
        // from the other centers.
        if (role.equals("Co-Ordinator")) {
            if(center.equals("MMST")){
                Ione=menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.notice);
                Ione.setTitle("Notice");
                Itwo=menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.contact);
                Itwo.setTitle("Contact Us");
                Ithree=menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.onlineexam);
                Ithree.setTitle("OnlineExam");
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.notice);
                Ione.setTitle("Notice");
                Itwo = menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.events);
                Itwo.setTitle("Events");
                Ithree = menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.contact);
                Ithree.setTitle("Contact Us");
                Ifour = menu.findItem(R.id.nav4);
                Ifour.setIcon(R.drawable.holiday);
                Ifour.setTitle("Holiday");
                Ifive = menu.findItem(R.id.nav5);
                Ifive.setIcon(R.drawable.onlineexam);
                Ifive.setTitle("OnlineExam");
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }


        }
    }

    /**
     * Shows the ads one at a time, starting at index i. Closing one advances i and opens the next;
     * closing the last one only dismisses. i is never reset here, so a later call resumes where
     * the previous run stopped instead of at the first ad.
     */
    public void showMsgDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_ads);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView btn_cancel = dialog.findViewById(R.id.id_close);
        ImageView adsbg = dialog.findViewById(R.id.adsbg);
        // A failed load is swallowed and the dialog still opens without an image. With an empty
        // list, get(0) throws inside this block, and closing the dialog then ends the sequence
        // because 0 < -1 is false.
        try {
            Uri uri = Uri.parse(adsDataArrayList.get(i).getAdpath());
            Picasso.with(this).load(uri).into(adsbg);

        } catch (Exception e) {
            // the ad is shown without an image if it cannot be loaded
        }

        // The dialog is not cancelable, so this icon is the only way to move past an ad.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (i < (adsDataArrayList.size() - 1)) {
                    i++;
                    showMsgDialog();
                }

            }
        });
        dialog.show();

    }

    /**
     * Dialog for entering an enrollment number. It cannot be cancelled by back or by touching
     * outside; the cancel icon is the only way to close it without acting.
     */
    public void showaddcandidateDialog() {
        Addstudentdialog = new Dialog(this);
        Addstudentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Addstudentdialog.setCancelable(false);
        Addstudentdialog.setContentView(R.layout.activity_addnewcandidate);
        Window window = Addstudentdialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ed_enroll = Addstudentdialog.findViewById(R.id.id_enrolment);
        btn_go = Addstudentdialog.findViewById(R.id.id_go);
        btn_cancel = Addstudentdialog.findViewById(R.id.btn_cancel);
        newregistration = Addstudentdialog.findViewById(R.id.id_newregister);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Addstudentdialog.dismiss();
            }
        });

        btn_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input is trimmed first, so whitespace-only input counts as empty and is rejected
                // with a toast before any network call.
                enrollno = ed_enroll.getText().toString().trim();
                if (enrollno.equals("")) {
                    Toast.makeText(MainDashboardActivity.this, "Please Enter Enrollment Number", Toast.LENGTH_SHORT).show();
                } else {

                    // ValidateEnroll is started only when Connectivity reports a connection.
                    // Otherwise a red snackbar is shown and nothing is sent.
                    if (Connectivity.isConnected(MainDashboardActivity.this)) {
                        new ValidateEnroll().execute();
                    } else {
                        // findViewById here is the activity's, so the snackbar attaches to
                        // R.id.footer in the dashboard layout, not to the dialog.
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }

                }

            }
        });

        // New registration needs no enrollment number. It only checks connectivity before starting
        // GeteEnrollno.
        newregistration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Connectivity.isConnected(MainDashboardActivity.this)) {
                    new GeteEnrollno().execute();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                    sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }
        });

        Addstudentdialog.show();

    }

}
