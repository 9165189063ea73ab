/*
 * Shows one student's reviews, fetched from a REST endpoint, with counts per severity, a severity
 * filter, and downloading and opening of review attachments. onCreate reads the role from
 * preferences; a non-Candidate role takes the student and course details from intent extras and
 * may add or edit reviews, while a Candidate takes them from preferences and only reads.
 * GetReviewlist fills the shared list, counters and resObj in the background, and its
 * onPostExecute binds them to OfferAdapter. When a row's attachment is tapped, the file is opened
 * at once if it is already in the public downloads subfolder. Otherwise DownloadFile queues it
 * with DownloadManager, and the onComplete receiver calls showFile once the download succeeds.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvevel.MahaGP.AddData.AddReviewActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ReviewData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in activity fields that are shared across the click handlers, the AsyncTasks,
 * the adapter and the download receiver, so the order in which these run decides which values each
 * one sees.
 */
public class ReviewActivity extends Activity {
    /**
     * Scratch object that GetReviewlist reuses for each parsed row before adding it to the list.
     */
    ReviewData reviewData;
    /**
     * Replaced on every successful fetch and by the placeholder list for a "Valid" response; item
     * clicks index into it, so it must stay the same list the adapter was built from.
     */
    ArrayList<ReviewData> reviewDataArrayList;
    LinearLayout LLHigh,LLModerate,LLLow,LLAll;
    TextView tv_low1,tv_mod1,tv_high1,tv_high2,tv_mod2,tv_low2,tv_semName;
    TextView tv_highCount,tv_modCount,tv_lowCount;
    ImageView iv_logo, iv_logotext,iv_studphoto,pcclink;
    ImageView iv_fb,iv_weblink;
    /**
     * role is compared with "Candidate" throughout, which decides the data source, whether the add
     * button shows, item clicks, back navigation and the display of the seen date.
     */
    String txt_photopath, txt_name, txt_classnm, txt_divnm, txt_regi,txt_roll,role;
    /**
     * Attachment state handed from the row click to DownloadFile, onComplete and showFile: lastOne
     * is the file name, holder_main the server path of the download in progress, and Path the last
     * tapped attachment.
     */
    String lastOne,holder_main,Path;
    File applictionFile;
    /**
     * These keep their empty defaults on the Candidate path, so empty strings are what get passed
     * on from there.
     */
    String courseName="", semesterno ="";
    /**
     * Review dates of the current and previous row, as digits only, which getView compares to
     * group rows by day.
     */
    int prev_date,curr_date;
    /**
     * An empty string requests every review; "H", "M" or "L" requests only that severity.
     * GetReviewlist reads it on its background thread.
     */
    String severity ="";
    /**
     * Counters that GetReviewlist adds to and onPostExecute displays; only the All click sets them
     * back to zero.
     */
    int high_count=0,mod_count=0,low_count=0;
    /**
     * Shared by GetReviewlist and DownloadFile, each of which replaces it with a new dialog;
     * onComplete dismisses whichever was created last.
     */
    private ProgressDialog progressDialog;
    String URL_log,Response;
    /**
     * Written in GetReviewlist.doInBackground and read again in onPostExecute to pick the branch,
     * so onPostExecute works from the last response and not from its parameter.
     */
    JSONObject resObj;
    String messageresponse;
    String msg;
    JSONArray reviewDataArray;
    String SemesterName,Prgname,schemeCD,Coursecode,coursehd,semestercd,batchtime,programcd,schemenm,coursename,Fromdate,activitynm;
    String headerlogo,header,fblink,weblink,eduTimeNM,courseHeadNM,edPatterncd;
    MovableFloatingActionButton iv_add;
    TextView tv_name, tv_progname, tv_batch,tv_roll;
    ListView lv_review;
    String URL_LOGIN;

    /**
     * Binds views, loads the header images and links, fills the student details according to role,
     * wires every click handler and starts the first fetch if the device is online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentreview);
        // setStatusBarColor only exists from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        iv_logo = (ImageView) findViewById(R.id.logo);
        iv_logotext = (ImageView) findViewById(R.id.logotext);
        iv_studphoto = (ImageView) findViewById(R.id.stud_pic);
        tv_name = (TextView) findViewById(R.id.stud_name);
        tv_progname = (TextView) findViewById(R.id.id_programName);
        tv_semName = (TextView) findViewById(R.id.txt_shiftName);
        tv_high1 = (TextView) findViewById(R.id.ic_high1);
        tv_mod1 = (TextView) findViewById(R.id.ic_moderate1);
        tv_low1 = (TextView) findViewById(R.id.ic_low1);
        iv_add = (MovableFloatingActionButton) findViewById(R.id.btn_add);
        lv_review = (ListView) findViewById(R.id.reviewlist);
        LLHigh = (LinearLayout) findViewById(R.id.ll_high);
        tv_high2 = (TextView) findViewById(R.id.ic_high2);
        LLModerate = (LinearLayout) findViewById(R.id.ll_moderate);
        tv_mod2 = (TextView) findViewById(R.id.ic_moderate2);
        LLLow = (LinearLayout) findViewById(R.id.ll_low);
        tv_low2 = (TextView) findViewById(R.id.ic_low2);
        tv_highCount = (TextView) findViewById(R.id.tv_high);
        tv_modCount = (TextView) findViewById(R.id.tv_mod);
        tv_lowCount = (TextView) findViewById(R.id.tv_low);
        LLAll = (LinearLayout) findViewById(R.id.ll_all);
        iv_fb = (ImageView)findViewById(R.id.btnfb);
        iv_weblink = (ImageView)findViewById(R.id.btnweb);
        pcclink = (ImageView)findViewById(R.id.comlogo);
        // Every later role check depends on this value, so it is loaded before any branch below.
        role = Constants.loadPrefs(this,"role");
        headerlogo = Constants.loadPrefs(ReviewActivity.this,"headerlogo");
        header = Constants.loadPrefs(ReviewActivity.this,"headertext");
        fblink = Constants.loadPrefs(ReviewActivity.this,"fblink");
        weblink = Constants.loadPrefs(ReviewActivity.this,"weblink");

        // The header logo and header text image are URLs stored in preferences and loaded by
        // Picasso; the text image is scaled to fit its view.
        Picasso.with(this).load(headerlogo).into(iv_logo);
        Picasso.with(this).load(header).fit().into(iv_logotext);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored link makes the tap do nothing instead of launching a browser
                // with an empty URI.
                if (!fblink.equals("")){
                    Intent launchBrowser =  new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(launchBrowser);
                }

            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")){
                    Intent launchBrowser =  new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(launchBrowser);
                }

            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchBrowser =  new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(launchBrowser);
            }
        });



        // Only the non-Candidate branch reads this bundle; candidates get everything from
        // preferences.
        Bundle bundle = getIntent().getExtras();
        // Staff path: the student and course context arrives from the calling screen and is kept
        // in fields so it can be passed forward to AddReviewActivity and back to
        // ViewStudentprofile.
        if (!role.equals("Candidate")) {
            txt_regi = bundle.getString("regi");
            txt_roll = bundle.getString("roll");
            txt_photopath = bundle.getString("photo");
            txt_name = bundle.getString("studname");
            courseName = bundle.getString("Coursesname");
            // semesterno and semestercd (below) are both read from the same "patternno" extra.
            semesterno = bundle.getString("patternno");

            SemesterName = bundle.getString("Patternm");
            Prgname = bundle.getString("Programname");
            schemeCD = bundle.getString("schemecd");
            Coursecode = bundle.getString("Coursecode");
            coursehd = bundle.getString("Coursehead");
            programcd = bundle.getString("programcd");
            semestercd = bundle.getString("patternno");
            batchtime = bundle.getString("edutime");
            schemenm = bundle.getString("schemenm");
            coursename = bundle.getString("Coursenm");
            Fromdate = bundle.getString("updatedate");
            edPatterncd = bundle.getString("edPatterncd");
            eduTimeNM = bundle.getString("EduTimeNM");
            courseHeadNM = bundle.getString("CourseHeadNM");
            activitynm =  bundle.getString("activityName");

            // The title joins three extras with dashes; for example schemenm "A", programcd "B"
            // and courseName "C" give "A-B-C".
            tv_progname.setText(schemenm+"-"+programcd+"-"+courseName);
            tv_semName.setText(SemesterName);

            // Only staff can add reviews; the candidate branch hides the button.
            iv_add.setVisibility(View.VISIBLE);

            // Tapping the photo opens the profile for the same registration number.
            iv_studphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newintent = new Intent(ReviewActivity.this,ProfileActivity.class);
                    newintent.putExtra("regi",txt_regi);
                    startActivity(newintent);
                }
            });

        }else{
            // Candidate path: the logged-in student's own details come from stored preferences,
            // and the roll number and course fields stay unset.
            txt_regi = Constants.loadPrefs(this,"registrationno");
            txt_photopath = Constants.loadPrefs(this,"studentphoto");
            txt_name = Constants.loadPrefs(this,"studentname");
            Prgname =  Constants.loadPrefs(this,"Prognm");
            SemesterName =  Constants.loadPrefs(this,"PatternNO");
            tv_progname.setText(Prgname);
            // The stored pattern number is prefixed, so "3" is shown as "Semester-3".
            tv_semName.setText("Semester-"+SemesterName);
            iv_add.setVisibility(View.INVISIBLE);
        }
        Picasso.with(this).load(txt_photopath).into(iv_studphoto);
        tv_name.setText(txt_name);

        // Finishes this screen before opening AddReviewActivity in add mode ("A"), passing the
        // full context so that screen can return here with it.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ReviewActivity.this,AddReviewActivity.class);
                intent.putExtra("regi",txt_regi);
                intent.putExtra("photo",txt_photopath);
                intent.putExtra("studname",txt_name);
                intent.putExtra("roll",txt_roll);
                intent.putExtra("Coursesname",courseName);
                intent.putExtra("patternno",semesterno);
                intent.putExtra("Programname",Prgname);
                intent.putExtra("Patternm",SemesterName);
                // This repeats the "patternno" key with semestercd, and the later put replaces the
                // earlier one; on the staff path both hold the same extra.
                intent.putExtra("patternno",semestercd);
                intent.putExtra("schemecd",schemeCD);
                intent.putExtra("Coursecode",Coursecode);
                intent.putExtra("Coursehead",coursehd);
                intent.putExtra("edutime",batchtime);
                intent.putExtra("programcd",programcd);
                intent.putExtra("schemenm",schemenm);
                intent.putExtra("adcflag","A");
                intent.putExtra("activityName",activitynm);
                intent.putExtra("EduTimeNM",eduTimeNM);
                intent.putExtra("edPatterncd",edPatterncd);
                intent.putExtra("CourseHeadNM",courseHeadNM);
                startActivity(intent);
            }
        });

        // Each severity tap sets the filter, shows the All button as a way back, and refetches
        // only that severity.
        LLHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counters are not reset here, because a filtered fetch does not count, so the
                // totals from the last unfiltered fetch stay on screen.
                severity = "H";
                LLAll.setVisibility(View.VISIBLE);
                new GetReviewlist().execute();
            }
        });

        LLModerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                severity = "M";
                LLAll.setVisibility(View.VISIBLE);
                new GetReviewlist().execute();
            }
        });

        LLLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                severity = "L";
                LLAll.setVisibility(View.VISIBLE);
                new GetReviewlist().execute();
            }
        });

        // Clearing the filter resets the counters first, because the fetch adds to their current
        // values; without the reset every return to All would double them.
        LLAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                severity = "";
                high_count = 0;
                mod_count = 0;
                low_count = 0;
                LLAll.setVisibility(View.INVISIBLE);
                new GetReviewlist().execute();
            }
        });

        ((GradientDrawable) tv_high1.getBackground()).setColor(getResources().getColor(R.color.red));
        ((GradientDrawable) tv_mod1.getBackground()).setColor(getResources().getColor(R.color.blue));
        ((GradientDrawable) tv_low1.getBackground()).setColor(getResources().getColor(R.color.green));
        ((GradientDrawable) tv_high2.getBackground()).setColor(getResources().getColor(R.color.red));
        ((GradientDrawable) tv_mod2.getBackground()).setColor(getResources().getColor(R.color.blue));
        ((GradientDrawable) tv_low2.getBackground()).setColor(getResources().getColor(R.color.green));


        // Nothing is fetched offline. A candidate first runs setLog, whose onPostExecute starts
        // GetReviewlist, so the log request finishes before the list is loaded.
        if (Connectivity.isConnected(this)) {
            if(role.equals("Candidate")){
                new setLog().execute();
            }else{
                new GetReviewlist().execute();
            }
        } else {
            Toast.makeText(this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }
        // Editing an existing review is only wired up for staff.
        if (!role.equals("Candidate")) {
            lv_review.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ReviewData reviewData = reviewDataArrayList.get(position);
                    // The placeholder row built for a "Valid" response has an empty severity, so
                    // tapping it opens nothing.
                    if(!reviewData.getSeverity().equals("")) {
                        // Finishes this screen and opens AddReviewActivity in change mode ("C")
                        // with the tapped review's fields plus the same context passed by the add
                        // button.
                        finish();
                        Intent newintent = new Intent(ReviewActivity.this, AddReviewActivity.class);
                        newintent.putExtra("rvdate", reviewData.getReviewdate());
                        newintent.putExtra("severity", reviewData.getSeverity());
                        newintent.putExtra("ReviewDesc", reviewData.getReviewdesc());
                        newintent.putExtra("Reviewcd", reviewData.getReviewcd());
                        newintent.putExtra("attachpath", reviewData.getReviewattachment());

                        newintent.putExtra("studname", txt_name);
                        newintent.putExtra("roll", txt_roll);
                        newintent.putExtra("photo", txt_photopath);
                        newintent.putExtra("regi", txt_regi);
                        newintent.putExtra("patternno", semesterno);
                        newintent.putExtra("Patternm", SemesterName);
                        newintent.putExtra("Programname", Prgname);
                        newintent.putExtra("Coursesname", courseName);

                        newintent.putExtra("patternno", semestercd);
                        newintent.putExtra("schemecd", schemeCD);
                        newintent.putExtra("Coursecode", Coursecode);
                        newintent.putExtra("Coursehead", coursehd);
                        newintent.putExtra("edutime", batchtime);
                        newintent.putExtra("programcd", programcd);
                        newintent.putExtra("schemenm", schemenm);
                        newintent.putExtra("activityName",activitynm);
                        newintent.putExtra("EduTimeNM",eduTimeNM);
                        newintent.putExtra("CourseHeadNM",courseHeadNM);

                        newintent.putExtra("adcflag", "C");
                        startActivity(newintent);
                    }
                }
            });
        }
    }

    /**
     * Finishes this screen; for staff it reopens ViewStudentprofile, rebuilding its extras under
     * the key names that screen uses and tagging the return with "sflag". Candidates just leave.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (!role.equals("Candidate")) {
            Intent intent = new Intent(ReviewActivity.this, ViewStudentprofile.class);
            intent.putExtra("programnm",Prgname);
            intent.putExtra("Pattername",SemesterName);
            intent.putExtra("cousrsesnm",courseName);
            intent.putExtra("Patterncd",semestercd);
            intent.putExtra("schemecd",schemeCD);
            intent.putExtra("Coursecode",Coursecode);
            intent.putExtra("CourseHead",coursehd);
            intent.putExtra("EduTime",batchtime);
            intent.putExtra("programcd",programcd);
            intent.putExtra("schemenm",schemenm);
            intent.putExtra("Coursenm",coursename);
            intent.putExtra("updatedate",Fromdate);
            intent.putExtra("edPatterncd",edPatterncd);
            intent.putExtra("EduTimeNM",eduTimeNM);
            intent.putExtra("CourseHeadNM",courseHeadNM);
            intent.putExtra("activityName",activitynm);
            intent.putExtra("sflag","Studentreview");
            startActivity(intent);
        }
    }

    /**
     * Removes the download receiver that getView registers on this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ReviewActivity.this).unregisterReceiver(onComplete);
        try {
            unregisterReceiver(onComplete);
        } catch (IllegalArgumentException e) {
            // Not registered when no row was drawn.
        }
    }

    /**
     * Runs when DownloadManager broadcasts that a download has completed, then confirms success by
     * looking up that download's status.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing id extra becomes -1, which matches no download, so the case falls through
            // to the failure branch.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
            // Success needs a row for the id and the status STATUS_SUCCESSFUL; a null cursor, an
            // empty cursor or any other status counts as failed.
            boolean done = c != null && c.moveToFirst()
                    && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            if (c != null) {
                c.close();
            }
            if (!done) {
                // The loading dialog shown by DownloadFile stays up until this point, so both
                // branches must dismiss it.
                progressDialog.dismiss();
                Toast.makeText(ReviewActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(ReviewActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            // Opens the file using the server path stored by the DownloadFile constructor;
            // showFile also needs lastOne, which the row click set beforehand.
            showFile(holder_main);
        }
    };


    // Copies the downloaded attachment into internal storage and opens it with a matching viewer.
    private void showFile(String path) {
        // Rebuilds the local download path from lastOne, which must already hold the name of the
        // tapped attachment.
        File file;
        file = new File(Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                "XYZ DOWNLOADS/" + lastOne);
        // Going through the FileProvider gives a content URI that copyFileToInternalStorage can
        // query for the display name.
        Uri u = FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", file);
        // Copies the file into a subfolder of the app's internal files directory; the viewer is
        // then given a URI for this copy.
        File finalFile = copyFileToInternalStorage(u,"XYZ School");
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", finalFile);
        try{
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // The MIME type comes from the suffix of the server path and is case-sensitive; for
            // example ".../notes.pdf" gives "application/pdf", but ".PDF" matches no branch, and
            // then no data or type is set.
            if (path.endsWith(".pdf")) {
                // From Android N on, a content URI from the FileProvider is passed with read and
                // write grants. Older versions get the same content URI with a read grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", finalFile), "application/pdf");
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    i.setDataAndType(uri, "application/pdf");
                }
            } else if (path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".jpg")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", finalFile), "image/*");
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    i.setDataAndType(uri, "image/*");
                }
            } else if (path.endsWith(".doc") || path.endsWith(".docx")) {
                // Word document
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", finalFile), "application/msword");
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |  Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    i.setDataAndType(uri, "application/msword");
                }
            } else if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", finalFile), "application/vnd.ms-excel");
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    i.setDataAndType(uri, "application/vnd.ms-excel");
                }
            } else if (path.endsWith(".ppt") || path.endsWith(".pptx")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", finalFile), "application/vnd.ms-powerpoint");
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |      Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    i.setDataAndType(uri, "application/vnd.ms-powerpoint");
                }
            }
            // setFlags above replaces every earlier flag, so NEW_TASK and the read grant are added
            // here with addFlags to keep the URI grants set in the branch.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(i);
        }catch (ActivityNotFoundException exception){
            Toast.makeText(getApplicationContext(),"No activity found to open this attachment.",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Looks up the display name of the source URI, writes its bytes to filesDir/newDirName/name,
     * and returns that File, or null when the query gives no cursor.
     */
    private File copyFileToInternalStorage(Uri uri, String newDirName){
        Uri returnUri = uri;
        Cursor returnCursor = getApplicationContext().getContentResolver().query(returnUri,
                new String[]{
                        OpenableColumns.DISPLAY_NAME,OpenableColumns.SIZE},null,null,null);
        if (returnCursor != null) {
            /*
             * Get the column indexes of the display name and size.
             */
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            // Assumes the query returned at least one row; the name is read from the first one.
            returnCursor.moveToFirst();
            String name = (returnCursor.getString(nameIndex));
            String size = (Long.toString(returnCursor.getLong(sizeIndex)));
            returnCursor.close();

            File output;
            // An empty directory name writes straight into filesDir; otherwise one directory level
            // is created if it is missing.
            if(!newDirName.equals("")) {
                File dir = new File(getApplicationContext().getFilesDir() + "/" + newDirName);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                output = new File(getApplicationContext().getFilesDir() + "/" + newDirName + "/" + name);
            }
            else{
                output = new File(getApplicationContext().getFilesDir() + "/" + name);
            }
            try {
                InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
                FileOutputStream outputStream = new FileOutputStream(output);
                int read = 0;
                int bufferSize = 1024;
                final byte[] buffers = new byte[bufferSize];
                // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only
                // the bytes actually read each time.
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }

                inputStream.close();
                outputStream.close();

            } catch (Exception e) {

                // A failed copy is only logged, and the output File is still returned below,
                // whether or not it was written.
                Log.e("Exception", e.getMessage());

            }
            return output;
        }
        else
            return null;
    }

    /**
     * Queues a file with the system DownloadManager and returns straight away; the finished
     * download is handled by onComplete, not by this task.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Stores the server path in the activity field so the receiver can hand it to showFile
         * once the download ends.
         */
        public DownloadFile(String holder) {
            holder_main = holder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog; onPostExecute leaves it open, and the receiver closes it
            // when the download ends.
            progressDialog = new ProgressDialog(ReviewActivity.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Wait while loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Called as execute(Path, lastOne): the first argument is the file URL, the second the
            // name to save it under.
            String fileUrl = strings[0];
            String fileName = strings[1];
            DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(fileUrl);
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "XYZ DOWNLOADS");
            folder.mkdir();
            // Saves to the same downloads subfolder path that the row click checks, so a second
            // tap finds the file and opens it without downloading again.
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("XYZ DOWNLOADS").setDescription("XYZ Files.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "XYZ DOWNLOADS/" + fileName);
            // The returned download id is not kept; the receiver reads the id from the broadcast
            // instead.
            downloadmanager.enqueue(request);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Sends the student's registration number to the review log endpoint before the candidate's
     * list is loaded; the response is only stored in Response.
     */
    public class setLog extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Created with the task, which happens on the main thread in onCreate, and shown in
         * onPreExecute.
         */
        ProgressDialog progress = new ProgressDialog(ReviewActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            try {
                JSONObject obj = new JSONObject();
                // Concatenating with "" turns a null registration number into the text "null"
                // instead of throwing.
                obj.put("REGISTRATIONNO", "" + txt_regi);

                URL_log = getResources().getString(R.string.setReviewLog);

                // The one-argument URLEncoder.encode uses the platform default charset, unlike the
                // "utf-8" call in GetReviewlist.
                String data = URLEncoder.encode(obj.toString());
                resObj = RestJsonClient.connect(URL_log+data);
                Response = resObj.getString("response");



            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute only needs the call to have finished.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();

            // setLog is only started for candidates, so this chained list fetch runs on every
            // candidate load.
            if(role.equals("Candidate")) {
                new GetReviewlist().execute();
            }

        }
    }

    /**
     * Fetches the reviews for txt_regi with the current severity filter, parses them into
     * ReviewData objects and updates the counters; onPostExecute then binds the list or shows the
     * server message.
     */
    class GetReviewlist extends AsyncTask<String, Void, ArrayList<ReviewData>> {

        String err;

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the user cannot interact with the screen until onPostExecute
            // cancels the dialog.
            progressDialog = new ProgressDialog(ReviewActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ReviewData> doInBackground(String... strings) {
            try {
                JSONObject obj = new JSONObject();
                // The request is a JSON object appended URL-encoded to the endpoint URL, for
                // example {"REGISTRATIONNO":"...","SEVERITY":"H"}.
                obj.put("REGISTRATIONNO", "" + txt_regi);
                // "" asks for every review; H, M or L for the tapped severity only.
                obj.put("SEVERITY", severity);
                URL_LOGIN = getResources().getString(R.string.getStudentReview);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                // Cleared first so a response left over from an earlier fetch is never read for
                // this one.
                resObj = null;
                resObj = RestJsonClient
                        .connect(URL_LOGIN
                                + URLEncoder.encode(obj.toString(), "utf-8"));
                // "success" builds a fresh list from the "UserLogin" array; every field is read
                // with getString, which throws JSONException if a key is missing.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    reviewDataArray = resObj.getJSONArray("UserLogin");
                    reviewDataArrayList = new ArrayList<ReviewData>();
                    for (int i = 0; i < reviewDataArray.length(); i++) {
                        JSONObject jobj = reviewDataArray.getJSONObject(i);
                        reviewData = new ReviewData();
                        reviewData.setRegistrationno(jobj.getString("REGISTRATIONNO"));
                        reviewData.setEnrollno(jobj.getString("ENROLLNO"));
                        reviewData.setReviewdate(jobj.getString("REVIEW_DT"));
                        reviewData.setFormatdate(jobj.getString("REVIEW_DATE"));
                        reviewData.setReviewcd(jobj.getString("REVIEWCD"));
                        reviewData.setReviewdesc(jobj.getString("REVIEWDESCRI"));
                        reviewData.setSeverity(jobj.getString("SEVERITY"));
                        reviewData.setSeendt(jobj.getString("SEEN_DATE"));
                        reviewData.setReviewername(jobj.getString("USERNM"));
                        reviewData.setReviewattachment(jobj.getString("ATCHMPATH"));
                        // Counts are tallied only while no severity filter is set, so high,
                        // moderate and low clicks, which fetch only that severity, leave the
                        // counters at their last values. Only the All click sets them back to
                        // zero before counting again.
                        if (severity.equals("")){
                            // Starting from zero, severities H, M, H and L leave high 2, moderate
                            // 1 and low 1.
                            if (jobj.getString("SEVERITY").equals("H")) {
                                high_count = high_count+1;
                            }
                            else if (jobj.getString("SEVERITY").equals("M")){
                                mod_count = mod_count+1;
                            }else{
                                low_count = low_count+1;
                            }
                        }
                        reviewDataArrayList.add(reviewData);
                    }//end of for loop
                    return reviewDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached for every response other than success and after a caught exception;
            // onPostExecute ignores this value and branches on resObj.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ReviewData> list) {

            try {

                // Cancelled before the branches so the dialog closes whatever the outcome.
                progressDialog.cancel();
                // Shows the counters and a new adapter over the freshly built list.
                if (resObj.getString("response").equals("success")) {
                    tv_highCount.setText(String.valueOf(high_count));
                    tv_modCount.setText(String.valueOf(mod_count));
                    tv_lowCount.setText(String.valueOf(low_count));
                    lv_review.setAdapter(new OfferAdapter(ReviewActivity.this, reviewDataArrayList));
                }
                else if(resObj.getString("response").equals("Valid")) {
                    reviewDataArrayList = new ArrayList<ReviewData>();
                    reviewData = new ReviewData();
                    reviewData.setSeverity("");
                    reviewData.setReviewattachment("");
                    reviewDataArrayList.add(reviewData);
                    tv_highCount.setText(String.valueOf(high_count));
                    tv_modCount.setText(String.valueOf(mod_count));
                    tv_lowCount.setText(String.valueOf(low_count));
                    lv_review.setAdapter(new OfferAdapter(ReviewActivity.this, reviewDataArrayList));
                }
                else {
                    Toast.makeText(ReviewActivity.this, messageresponse, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Reached, for example, when resObj is still null, because the getString calls
                // above then throw.
                Toast.makeText(ReviewActivity.this, "Unable to load reviews.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(list);
        }
    }

    /**
     * Renders each review row: the severity colour, reviewer, description, date header, seen date
     * and attachment icon, plus the placeholder row.
     */
    class OfferAdapter extends ArrayAdapter<ReviewData> {

        String projectty, hwcode, pcode, pperiod = "", cperiod;
        ArrayList<ReviewData> m_parts;
        private View rootview;
        private Activity context;
        /**
         * Sized to the list; getView stores each position in its own slot before testing it.
         */
        Integer[] positionList;

        public OfferAdapter(Activity context, ArrayList<ReviewData> array_list) {
            super(context, R.layout.activity_reviewlistitem, array_list);
            this.context = context;
            this.m_parts = array_list;
            positionList = new Integer[array_list.size()];

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so no state
            // carries over from a recycled row.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_reviewlistitem, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.tv_Date = (TextView) rootview.findViewById(R.id.tv_reviewdate);
            vh.LLResponse = (LinearLayout) rootview.findViewById(R.id.tv_response);
            vh.tv_ReviewName = (TextView) rootview.findViewById(R.id.tv_reviewername);
            vh.tv_ReviewDesc = (TextView) rootview.findViewById(R.id.tv_reviewdesc);
            vh.tv_Severity = (TextView) rootview.findViewById(R.id.tv_severity1);
            vh.LLReviewDate = (LinearLayout) rootview.findViewById(R.id.ll_reviewdate);
            vh.LLResponse = (LinearLayout) rootview.findViewById(R.id.tv_response);
            vh.LLReviewDesc = (LinearLayout) rootview.findViewById(R.id.ll_reviewdesc);
            vh.iv_Seen = (ImageView) rootview.findViewById(R.id.ic_seen);
            vh.tv_SeenDt = (TextView) rootview.findViewById(R.id.txtseendt);
            vh.LLMainContent = (LinearLayout) rootview.findViewById(R.id.ll_content);
            vh.iv_attachement = (ImageView) rootview.findViewById(R.id.img_attachment);
            ((GradientDrawable) vh.LLMainContent.getBackground()).setStroke(1, getResources().getColor(R.color.earlyexit));
            positionList[position] = position;

            // Rows after the first compare their date with the previous row so that consecutive
            // reviews from the same day share one date header.
            if (positionList[position] > 0) {
                String currentReviewDate = m_parts.get(position).getReviewdate().toString();
                // Dashes are removed and the rest parsed as an int, for example "12-34-56" becomes
                // 123456; any other non-digit character makes parseInt throw
                // NumberFormatException.
                String reviewCurrent = currentReviewDate.replace("-", "");
                curr_date = Integer.parseInt(reviewCurrent);

                String prevReviewDate = m_parts.get(position - 1).getReviewdate().toString();
                String reviewPrev = prevReviewDate.replace("-", "");
                prev_date = Integer.parseInt(reviewPrev);
                // Same day as the previous row: the header is hidden. Otherwise the formatted date
                // is shown above this row.
                if (curr_date == prev_date) {
                    vh.LLReviewDate.setVisibility(View.GONE);
                } else {
                    vh.LLReviewDate.setVisibility(View.VISIBLE);
                    vh.tv_Date.setText(m_parts.get(position).getFormatdate().toString());
                }

                vh.tv_ReviewName.setText(m_parts.get(position).getReviewername().toString());
                if (m_parts.get(position).getSeverity().equals("H")) {
                    ((GradientDrawable) vh.tv_Severity.getBackground()).setColor(getResources().getColor(R.color.red));
                } else if (m_parts.get(position).getSeverity().equals("M")) {
                    ((GradientDrawable) vh.tv_Severity.getBackground()).setColor(getResources().getColor(R.color.blue));
                } else if (m_parts.get(position).getSeverity().equals("L")) {
                    ((GradientDrawable) vh.tv_Severity.getBackground()).setColor(getResources().getColor(R.color.green));
                }
                vh.tv_ReviewDesc.setText(m_parts.get(position).getReviewdesc().toString());
                // The seen date is shown only to staff and only when the server sent one.
                if (!m_parts.get(position).getSeendt().equals("")) {
                    if(!role.equals("Candidate")) {
                        String seendt = m_parts.get(position).getSeendt().toString();
                        // Splits at index 10: the first ten characters go on one line and
                        // everything from index 11 on the next, dropping the separator; for
                        // example "0123456789 xyz" becomes "0123456789", a newline, "xyz". Shorter
                        // strings make substring throw.
                        String date = seendt.substring(0, 10);
                        String time = seendt.substring(11);
                        seendt = date + "\n" + time;
                        vh.tv_SeenDt.setText(seendt);
                        vh.tv_SeenDt.setVisibility(View.VISIBLE);
                        vh.iv_Seen.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // At position 0, an empty severity marks the placeholder from a "Valid" response:
                // the response layout is shown, and the date and description are hidden.
                if (m_parts.get(position).getSeverity().equals("")) {
                    vh.LLReviewDate.setVisibility(View.GONE);
                    vh.LLResponse.setVisibility(View.VISIBLE);
                    vh.LLReviewDesc.setVisibility(View.GONE);
                } else {
                    // The first real row always shows its date header, since there is no earlier
                    // row to compare with.
                    vh.tv_Date.setText(m_parts.get(position).getFormatdate().toString());
                    vh.tv_ReviewName.setText(m_parts.get(position).getReviewername().toString());
                    if (m_parts.get(position).getSeverity().equals("H")) {
                        ((GradientDrawable) vh.tv_Severity.getBackground()).setColor(getResources().getColor(R.color.red));
                    } else if (m_parts.get(position).getSeverity().equals("M")) {
                        ((GradientDrawable) vh.tv_Severity.getBackground()).setColor(getResources().getColor(R.color.blue));
                    } else if (m_parts.get(position).getSeverity().equals("L")) {
                        ((GradientDrawable) vh.tv_Severity.getBackground()).setColor(getResources().getColor(R.color.green));
                    }
                    vh.tv_ReviewDesc.setText(m_parts.get(position).getReviewdesc().toString());
                    if (!m_parts.get(position).getSeendt().equals("")) {
                        if(!role.equals("Candidate")) {
                            String seendt = m_parts.get(position).getSeendt().toString();
                            String date = seendt.substring(0, 10);
                            String time = seendt.substring(11);
                            seendt = date + "\n" + time;
                            vh.tv_SeenDt.setText(seendt);
                            vh.tv_SeenDt.setVisibility(View.VISIBLE);
                            vh.iv_Seen.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // they have an attachment.
            if(!m_parts.get(position).getReviewattachment().equals("")){
                vh.iv_attachement.setVisibility(View.VISIBLE);

            }else{
                vh.iv_attachement.setVisibility(View.INVISIBLE);

            }
            // Registers onComplete for download-complete broadcasts on this activity; onDestroy
            // unregisters it.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            vh.iv_attachement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the attachment path of this row at tap time and stores it, with its
                    // file name, in the shared fields that showFile and the receiver use.
                    Path = m_parts.get(position).getReviewattachment();
                    if (!Path.equals("")) {
                        String filename = Path;
                        String[] bits = filename.split("/");
                        // The file name is the text after the last "/", so "a/b/c.pdf" gives
                        // "c.pdf"; a path with no slash is used whole.
                        lastOne = bits[bits.length - 1];

                        applictionFile = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS) + "/XYZ DOWNLOADS/" + lastOne);


                        // A file already in the downloads subfolder is opened directly; otherwise
                        // it is downloaded first and onComplete opens it.
                        if (applictionFile != null && applictionFile.exists()) {
                            showFile(Path);
                        } else {

                            // The server path is both the stored holder and the download URL;
                            // lastOne is the name it is saved under.
                            new DownloadFile(Path).execute(Path, lastOne);
                        }
                    }
                }
            });
            return rootview;

        }

        /**
         * Plain bundle of the row's views, created anew on each getView call and not attached to
         * the row view as a tag.
         */
        class ViewHolder {
            private TextView tv_Date;
            private LinearLayout LLReviewDate;
            private LinearLayout LLResponse;
            private TextView tv_ReviewName;
            private LinearLayout LLReviewDesc;
            private TextView tv_Severity;
            private TextView tv_ReviewDesc;
            private ImageView iv_Seen;
            private TextView tv_SeenDt;
            private ImageView iv_attachement;
            private LinearLayout LLMainContent;
        }
    }

}
