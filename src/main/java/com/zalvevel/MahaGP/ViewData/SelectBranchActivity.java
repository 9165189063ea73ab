/*
 * Lists the branches open to the signed-in user and, when one is tapped, saves its settings to
 * preferences and opens Center_SplashscreenActivity. onCreate checks connectivity and runs
 * GetBranchList. That task sends the login id as URL-encoded JSON, turns the "ListData" array into
 * BranchList objects and, in onPostExecute, gives that list to OfferAdapter. The click listener
 * reads from the branchArrayList field, which on success is the same list the adapter shows, so
 * positions line up. A back press asks for confirmation before finishing.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvevel.MahaGP.Center_SplashscreenActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.BranchList;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBranchActivity extends AppCompatActivity {
    ListView  listView;
    /**
     * URL_LOGIN holds the branch-list address from R.string.getBranchList; messageresponse keeps
     * the server's "message" for non-success answers.
     */
    String msg,URL_LOGIN,loginID,messageresponse;
    JSONObject resObj;
    private ProgressDialog progressDialog;
    JSONArray branchDataArray;
    /**
     * Filled by GetBranchList and read by the click listener; null until a successful response
     * arrives.
     */
    ArrayList<BranchList> branchArrayList;
    BranchList branchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_branch);
        getSupportActionBar().hide();
        loginID=Constants.loadPrefs(this, "loginid");
        listView=(ListView)findViewById(R.id.branchlist);

        // When offline no request is made, the list stays empty and nothing retries while this
        // activity is open.
        if (Connectivity.isConnected(SelectBranchActivity.this)) {
            new GetBranchList().execute();
        } else {
            Toast.makeText(SelectBranchActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes branchArrayList directly; on success this is the
                // same list passed to the adapter as result.
                BranchList branchList = branchArrayList.get(position);
                // These keys are read back elsewhere; RejectedPTMFragment, for one, loads
                // "centercd" to build its request.
                Constants.savePrefs(SelectBranchActivity.this,"splashscree",branchList.getBranchSScreen());
                Constants.savePrefs(SelectBranchActivity.this,"headertext",branchList.getBranchHnm());
                Constants.savePrefs(SelectBranchActivity.this,"headerlogo",branchList.getBranchHlogo());
                Constants.savePrefs(SelectBranchActivity.this,"centercd",branchList.getBranchCenter());
                Constants.savePrefs(SelectBranchActivity.this,"academicyrcd",branchList.getBrachAcdYearCode());
                Constants.savePrefs(SelectBranchActivity.this,"academicyryear",branchList.getBrachAcdYearNm());
                Constants.savePrefs(SelectBranchActivity.this,"fblink",branchList.getFblink());
                Constants.savePrefs(SelectBranchActivity.this,"weblink",branchList.getWeblink());
                // This activity is not finished here, so it stays on the back stack under the
                // splash screen.
                Intent i =new Intent(SelectBranchActivity.this,Center_SplashscreenActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Runs one request per execute(): the dialog is shown first, the network call and parsing run
     * off the UI thread, and then the adapter is set on the UI thread.
     */
    class GetBranchList extends AsyncTask<String, Void, ArrayList<BranchList>> {
        String err;
        @Override
        protected void onPreExecute() {
            // The dialog is non-cancelable, so the list cannot be used until onPostExecute cancels
            // it.
            progressDialog = new ProgressDialog(SelectBranchActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<BranchList> doInBackground(String... strings) {
            JSONObject jObject = null;

            try {
                jObject= new JSONObject();
                // The login id is put as read, without the ""+ conversion that RejectedPTMFragment
                // uses.
                jObject.put("LOGINID",loginID);
                URL_LOGIN= getResources().getString(R.string.getBranchList);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                resObj = null;
                // The JSON is URL-encoded as UTF-8 and appended to the resource URL, so the
                // request carries it in the address itself.
                resObj = RestJsonClient.connect(URL_LOGIN+URLEncoder.encode(jObject.toString(), "utf-8"));

                // Any answer other than "success" ends with a null result, so no adapter is set.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    branchDataArray=resObj.getJSONArray("ListData");
                    branchArrayList= new ArrayList<BranchList>();
                    for (int i = 0; i < branchDataArray.length(); i++) {
                        JSONObject jInternObj = branchDataArray.getJSONObject(i);
                        // A missing key in any entry throws from getString, which drops the whole
                        // list and returns null.
                        branchList= new BranchList();
                        branchList.setBranchName(jInternObj.getString("CNTRNM"));
                        // IMGLOGO feeds both the row image and the header logo saved on selection.
                        branchList.setBranchImage(jInternObj.getString("IMGLOGO"));
                        branchList.setBranchCenter(jInternObj.getString("CNTR"));
                        branchList.setBranchSScreen(jInternObj.getString("IMGSPLASH"));
                        branchList.setBranchHnm(jInternObj.getString("IMGHEADERNM"));
                        branchList.setBranchHlogo(jInternObj.getString("IMGLOGO"));
                        branchList.setBrachAcdYearCode(jInternObj.getString("ACADEMICYRCD"));
                        branchList.setBrachAcdYearNm(jInternObj.getString("ACADEMICYRNM"));
                        branchList.setFblink(jInternObj.getString("LNKFB"));
                        branchList.setWeblink(jInternObj.getString("LNKWB"));
                        branchArrayList.add(branchList);

                    }
                    return branchArrayList;
                } else {
                    // The three recognised failure answers copy the server message into
                    // messageresponse; an unrecognised value leaves it as it was.
                    if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // This null covers every failure path, including caught JSON and encoding errors.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<BranchList> result) {
            try {
                progressDialog.cancel();


                // On null the list gets no adapter and no message is shown, so the list stays
                // empty.
                if (result != null) {
                    // result is the same object as branchArrayList here, which keeps adapter rows
                    // and click positions in step.
                    listView.setAdapter(new OfferAdapter(SelectBranchActivity.this, result));

                }
            } catch (Exception ex) {

            }
            super.onPostExecute(result);
        }
    }
    /**
     * Draws one branch row per BranchList; ArrayAdapter takes its row count from m_parts.
     */
    class OfferAdapter extends ArrayAdapter<BranchList> {
        private Activity context;
        ArrayList<BranchList> m_parts;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<BranchList> m_parts) {
            super(context, R.layout.activity_selectbranchlistitem, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and convertView is ignored, so the colour choice
            // below is applied to a fresh view each time.
            rootview = inflater.inflate(R.layout.activity_selectbranchlistitem, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.txtBranch=(TextView)rootview.findViewById(R.id.branchName);
            holder.imgBranch=(ImageView)rootview.findViewById(R.id.branchImage);
            holder.txtBranch.setText(m_parts.get(position).getBranchName());
            holder.bgImage=(ImageView)rootview.findViewById(R.id.bgImage);
            holder.linearL=(LinearLayout)rootview.findViewById(R.id.line_stripbg);

            // The first three rows get their own strip and circle colours
            if(position==0){
                holder.linearL.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.p_strip));
                holder.bgImage.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.p_circle));
            }else if(position==1){
                holder.linearL.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.g_strip));
                holder.bgImage.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.g_circle));
            }else if(position==2){
                holder.linearL.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.b_strip));
                holder.bgImage.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.b_circle));
            }
            // Picasso loads each row's branch image asynchronously into imgBranch.
            Picasso.with(SelectBranchActivity.this).load(m_parts.get(position).getBranchImage()).into(holder.imgBranch);

            return rootview;

        }
        class ViewHolder {
            private ImageView imgBranch,bgImage;
            private LinearLayout linearL;
            private TextView txtBranch;

        }
    }


    /**
     * Back asks before leaving; setCancelable(false) means only the two buttons close the dialog,
     * with Yes finishing this activity and No cancelling the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
        a_builder.setTitle("Exit");
        a_builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = a_builder.create();
        alert.show();

    }
}
