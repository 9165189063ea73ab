/*
 * Shows the running exam's subject, time and start photo, loads the exam's instructions from the
 * server in the background, and lets the candidate confirm ending the exam. onCreate reads the
 * centre code and start time from saved prefs, lets Intent extras override the start time, and
 * starts GetInstructions only when a network is connected. GetInstructions builds the request from
 * Examcd and centercd, parses the reply into InstructionsData items, and onPostExecute adds one
 * text row per item. Ending passes the exam fields and the elapsed minutes on to CameraActivity
 * and closes this page.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.InstructionsData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The candidate's exam page after the start photo was accepted by CameraActivity: the subject,
 * exam time, the uploaded photo and the exam's instructions. "End Exam" opens CameraActivity's
 * end-of-exam flow (end photo, setEndExamination, ExamResult) with the elapsed minutes since the
 * exam's start time.
 */
public class InstructionPage extends Activity {

    TextView txt_subject, txt_examtime, txt_noinstructions;
    LinearLayout ll_instructions;
    ImageView iv_photo;
    Button btn_endexam;

    /**
     * Examcd, Subjectnm and DisplayDateTime come from the launching Intent and are forwarded
     * unchanged when ending; Response keeps the last server status.
     */
    String Examcd, Subjectnm, DisplayDateTime, Examdatetime, centercd, Response;
    ArrayList<InstructionsData> instructionsDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructionpage);

        txt_subject = (TextView) findViewById(R.id.txt_subject);
        txt_examtime = (TextView) findViewById(R.id.txt_examtime);
        txt_noinstructions = (TextView) findViewById(R.id.txt_noinstructions);
        ll_instructions = (LinearLayout) findViewById(R.id.ll_instructions);
        iv_photo = (ImageView) findViewById(R.id.img_photo);
        btn_endexam = (Button) findViewById(R.id.btn_endexam);

        centercd = Constants.loadPrefs(this, "centercd");
        // The saved start time is the fallback; an Examdatetime extra, when present, replaces it a
        // few lines below.
        Examdatetime = Constants.loadPrefs(this, "Examdatetime");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Examcd = extras.getString("Examcd");
            Subjectnm = extras.getString("Subjectnm");
            DisplayDateTime = extras.getString("DisplayExamTimeDate");
            if (extras.getString("Examdatetime") != null) {
                Examdatetime = extras.getString("Examdatetime");
            }
            String filePath = extras.getString("filePath");
            // An empty or absent path leaves the image view as laid out.
            if (filePath != null && !filePath.equals("")) {
                Picasso.with(this).load(filePath).into(iv_photo);
            }
        }
        txt_subject.setText(Subjectnm);
        txt_examtime.setText(DisplayDateTime);

        if (Connectivity.isConnected(this)) {
            new GetInstructions().execute();
        } else {
            showMessage("No Internet.Connect to Wi-Fi or mobile network.");
        }

        btn_endexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(InstructionPage.this);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to end the exam?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(InstructionPage.this, CameraActivity.class);
                        intent.putExtra("cameraFlag", "CameraEnd");
                        intent.putExtra("Examcd", Examcd);
                        intent.putExtra("Subjectnm", Subjectnm);
                        intent.putExtra("DisplayDateTime", DisplayDateTime);
                        intent.putExtra("REASON", "End by Candidate");
                        // Computed at the moment Yes is tapped, not when the page opened.
                        intent.putExtra("ELASPSED_MIN", elapsedMinutes());
                        startActivity(intent);
                        // finish removes this page, so leaving the next screen does not return
                        // here.
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Whole minutes from Examdatetime ("dd-MM-yyyy hh:mm:ss AM") to now, or "0".
     */
    private String elapsedMinutes() {
        try {
            // Locale.ENGLISH keeps AM/PM parsing independent of the device language. Integer
            // division truncates: a start 95.5 minutes ago gives 5,730,000 ms / 60000 = 95; a
            // start in the future is clamped to 0, and an empty or unparsable value throws and
            // yields "0".
            long start = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).parse(Examdatetime).getTime();
            return "" + Math.max(0, (System.currentTimeMillis() - start) / 60000);
        } catch (Exception e) {
            return "0";
        }
    }

    private void showMessage(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The exam is running, so Back does not leave it; as in CameraActivity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs the request off the main thread; onPreExecute and onPostExecute run on the main thread,
     * and the list it fills is the activity's field.
     */
    class GetInstructions extends AsyncTask<Void, Void, ArrayList<InstructionsData>> {
        ProgressDialog progress = new ProgressDialog(InstructionPage.this);
        boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading , please  wait...");
            // Non-cancelable, so the candidate cannot dismiss it before the reply arrives.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected ArrayList<InstructionsData> doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                // Concatenating with "" turns each value into text, so a missing Examcd extra is
                // sent as "null" and a missing centercd pref as an empty string.
                json.put("EXAMCD", "" + Examcd);
                json.put("CNTR", "" + centercd);
                JSONObject resObj = RestJsonClient.connect(getResources().getString(R.string.getExamInstructions_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // A missing "response" key throws JSONException, which the catch below turns into
                // failed.
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    JSONArray array = resObj.getJSONArray("ExamInstructions");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObj = array.getJSONObject(i);
                        InstructionsData instructionsData = new InstructionsData();
                        instructionsData.setSrno(jObj.getString("SRNO"));
                        instructionsData.setInstructions(jObj.getString("INSTRUCTIONS"));
                        instructionsDataArrayList.add(instructionsData);
                    }
                } else if (!Response.equals("Valid")) {
                    failed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Items parsed before an exception stay in the list and are still shown.
                failed = true;
            }
            return instructionsDataArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<InstructionsData> result) {
            super.onPostExecute(result);
            progress.dismiss();
            for (InstructionsData instructionsData : result) {
                TextView row = new TextView(InstructionPage.this);
                row.setTextColor(0xFF212121);
                row.setPadding(0, 8, 0, 8);
                row.setText(instructionsData.getSrno() + ". " + instructionsData.getInstructions());
                ll_instructions.addView(row);
            }
            // The "no instructions" text appears only for an empty list without failure, as after
            // a "Valid" reply; on failure the snackbar shows instead.
            txt_noinstructions.setVisibility(result.isEmpty() && !failed ? View.VISIBLE : View.GONE);
            if (failed) {
                showMessage("Unable to load instructions. Please try again.");
            }
        }
    }
}
