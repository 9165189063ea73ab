/*
 * Lists the parent's appointments with teachers, each with teacher name, date, time range,
 * subject, description and teacher feedback. onCreate reads the student's and the site's details
 * from preferences, fills the header and student views, wires the link and add buttons, and then
 * starts getHistoryPTM. That task builds a JSON request from the registration number, login id and
 * centre, sends it URL-encoded on a background thread, and turns the "GroupDetails" array into
 * PTMData objects. Its results reach the main thread through shared fields (msg, messageresponse,
 * activityPTMArrayList), which onPostExecute reads to choose between the list, the no-data layout
 * and a toast. OfferAdapter draws each row, colours it by status, and opens the request screen on
 * long press for rows with status "N".
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.AddData.AddPTMRequestActivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.PTMData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PTMParentView extends AppCompatActivity {

    private ImageView logo,headertxt,iv_fb,pcclink,iv_weblink;
    private ListView listview_ptm;
    private LinearLayout linear_noDataFound,linear_PTMView;
    private TextView currentMonth,studRoll,rolltitle,studSection,studBatch,studClass,studName;
    Dialog dialog;
    private ImageView iv_mainStudPic,btn_addPTMActivity;
    String imgpath,fblink,headerlogo,header,rollno;
    /**
     * msg receives the server's "response" value and messageresponse its "message" text; both are
     * written by getHistoryPTM.doInBackground on a worker thread and read later in onPostExecute.
     */
    String URL_parentViewPTM,msg,messageresponse,role,loginId,center,oprator,regiNo,name,clas,div,batch,acamedicyrcd,weblink;
    ProgressDialog progressDialog;
    JSONObject resObj;
    JSONArray ativityPTMDataArray;
    /**
     * Filled by the background task and handed to OfferAdapter in onPostExecute; a successful load
     * replaces it with a new list.
     */
    ArrayList<PTMData> activityPTMArrayList;
    PTMData ptmData;
    String count,flag="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptmparent_view);
        getSupportActionBar().hide();
        listview_ptm=(ListView)findViewById(R.id.listview_ptm);
        linear_noDataFound=(LinearLayout)findViewById(R.id.linear_noDataFound);
        linear_PTMView=(LinearLayout)findViewById(R.id.linear_ptm);
        btn_addPTMActivity=(ImageView)findViewById(R.id.btn_addPTMActivity);
        iv_mainStudPic = (ImageView) findViewById(R.id.studentPhoto);
        studSection = (TextView) findViewById(R.id.studentSection);
        studBatch = (TextView) findViewById(R.id.studentBatch);
        studClass = (TextView) findViewById(R.id.studentClass);
        studRoll=(TextView)findViewById(R.id.studentRollno) ;
        studName = (TextView) findViewById(R.id.studentName);
        // The task reads regiNo, loginId and center directly instead of taking parameters, so they
        // must be loaded before it is started near the end of onCreate.
        imgpath = Constants.loadPrefs(this,"studentphoto");
        loginId=Constants.loadPrefs(this,"loginid");
        regiNo=Constants.loadPrefs(this,"registrationno");
        center = Constants.loadPrefs(this,"centercd");
        name=Constants.loadPrefs(this,"studentname");
        role= Constants.loadPrefs(this,"role");
        oprator=Constants.loadPrefs(this,"loginid");
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        headerlogo=Constants.loadPrefs(this,"headerlogo");
        header    =Constants.loadPrefs(this,"headertext");
        acamedicyrcd=Constants.loadPrefs(this, "academicyrcd");
        // Picasso loads the stored image paths asynchronously; fit() on the header text scales
        // that image to the view's measured size.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);
        Picasso.with(this).load(imgpath).into(iv_mainStudPic);
        studName.setText(name);
        studClass.setText(clas);
        studSection.setText(div);
        studBatch.setText(batch);
        // A missing roll number or "0" is shown as "-" instead of the raw value.
        if (rollno == null || rollno.equals("0"))
        {
            studRoll.setText("-");
        }
        else {
            studRoll.setText(rollno);
        }
        iv_fb=(ImageView)findViewById(R.id.btnfb);
        pcclink=(ImageView)findViewById(R.id.comlogo);
        iv_weblink=(ImageView)findViewById(R.id.btnweb);
        fblink=Constants.loadPrefs(this, "fblink");
        weblink=Constants.loadPrefs(this,"weblink");
        // The two social buttons open whatever URL was stored in preferences through an
        // ACTION_VIEW intent, so the system picks the app that handles it.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(fblink));
                startActivity(myWebLink);
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(weblink));
                startActivity(myWebLink);
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent linkweb = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(linkweb);
            }
        });
        // The load starts here and finishes later; the list and the no-data layout are only set in
        // onPostExecute.
        new getHistoryPTM().execute();
        btn_addPTMActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without extras, unlike the long-press path in OfferAdapter, which passes
                // flag "C" and the row's fields.
                Intent newPtm=new Intent(PTMParentView.this, AddPTMRequestActivity.class);
                startActivity(newPtm);
            }
        });
    }
    /**
     * Builds one row per PTMData in m_parts, which is the same list the task stored in
     * activityPTMArrayList.
     */
    class OfferAdapter extends ArrayAdapter<PTMData> {

        private Activity context;
        ArrayList<PTMData> m_parts;
        private View rootview;
        private String ptm_status;
        String status;

        public OfferAdapter(Activity context, ArrayList<PTMData> objects) {
            super(context, R.layout.ptm_parent_list, objects);
            this.context = context;
            m_parts = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the ViewHolder
            // only groups this row's views for the listeners that capture it; passing false leaves
            // attaching the row to the ListView.
            rootview = context.getLayoutInflater().inflate(R.layout.ptm_parent_list, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.linear_background = rootview.findViewById(R.id.linear_background);
            holder.linear_childView= rootview.findViewById(R.id.linear_childView);
            holder.txt_name=rootview.findViewById(R.id.txt_studName);
            holder.txt_ttime=rootview.findViewById(R.id.txt_ttime);
            holder.txt_date=rootview.findViewById(R.id.txt_date);
            holder.txt_time=rootview.findViewById(R.id.txt_time);
            holder.Studentimg = rootview.findViewById(R.id.stud_pic);
            holder.iv_expand=rootview.findViewById(R.id.iv_expand);
            holder.iv_statusBG = rootview.findViewById(R.id.iv_statusBG);
            holder.input_subject=rootview.findViewById(R.id.input_subject);
            holder.input_desc=rootview.findViewById(R.id.input_desc);
            holder.input_teacherFeedbak=rootview.findViewById(R.id.input_teacherFeedbak);

            // Each click flips the detail panel and its arrow, and refills subject, description
            // and feedback from the item at the captured position.
            holder.iv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.linear_childView.getVisibility() == View.VISIBLE) {
                        holder.iv_expand.setBackgroundResource(R.drawable.right_arrow);
                        holder.linear_childView.setVisibility(View.GONE);
                    } else {
                        holder.iv_expand.setBackgroundResource(R.drawable.down_arrow);
                        holder.linear_childView.setVisibility(View.VISIBLE);
                    }
                    holder.input_desc.setText(m_parts.get(position).getDescription());
                    holder.input_subject.setText(m_parts.get(position).getSubject());
                    holder.input_teacherFeedbak.setText(m_parts.get(position).getTeachFeedback());
                }
            });
            // Status "N" is light blue, "R" red and "A" green; any other value leaves the strip's
            // background as inflated.
            status= m_parts.get(position).getAcceptedFlag();
            if (status.equals("N")) {
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.lightblue));
            } else if (status.equals("R")) {
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.red));
            } else if (status.equals("A")) {
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.green));
            }
            // Only "N" rows get a long-press handler. It returns true so the long click is
            // consumed, and sends flag "C" with the appointment code, teacher and times as extras,
            // so the request screen receives this row's values.
            if (status.equals("N"))
            {
                holder.linear_background.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent newAct = new Intent(PTMParentView.this, AddPTMRequestActivity.class);
                        newAct.putExtra("flag","C");
                        newAct.putExtra("title",m_parts.get(position).getSubject());
                        newAct.putExtra("desc",m_parts.get(position).getDescription());
                        newAct.putExtra("ftime",m_parts.get(position).getPtmftime());
                        newAct.putExtra("ttime",m_parts.get(position).getPtmttime());
                        newAct.putExtra("date",m_parts.get(position).getPtmdate());
                        newAct.putExtra("ptmcd",m_parts.get(position).getPtmcd());
                        newAct.putExtra("teacherName",m_parts.get(position).getTeacherName());
                        newAct.putExtra("teacherId",m_parts.get(position).getTeacherId());
                        startActivity(newAct);
                        return true;
                    }
                });
            }

            holder.txt_name.setText(m_parts.get(position).getTeacherName());
            holder.txt_date.setText(m_parts.get(position).getPtmdate());
            holder.txt_time.setText(m_parts.get(position).getPtmftime());
            holder.txt_ttime.setText(m_parts.get(position).getPtmttime());
            holder.input_desc.setText(m_parts.get(position).getDescription());
            // An empty photo path skips the Picasso call, leaving the layout's default image.
            if (!m_parts.get(position).getProfile().isEmpty()) {
                Picasso.with(getContext()).load(m_parts.get(position).getProfile()).into(holder.Studentimg);
            }
            return rootview;
        }
        /**
         * Holds references to one row's views; since it is created anew in each getView, it is
         * never stored on the row with setTag.
         */
        class ViewHolder {
            private String stud,studname,descrtiption,status,shiftcd,shiftnm,classcd,classnm,divisionnm;
            private   TextView txt_name,txt_class,txt_div,txt_date,txt_time,txt_ttime;
            private LinearLayout linear_childView,linear_background;
            private ImageView Studentimg,iv_statusBG,iv_expand;
            private EditText input_desc,input_subject,input_teacherFeedbak;

        }
    }
    /**
     * Runs the history request off the main thread; onPostExecute reads the activity's fields
     * rather than the returned list, and the String parameters are not used.
     */
    class getHistoryPTM extends AsyncTask<String, Void, ArrayList<PTMData>> {
        int i;
        String err;

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute cancels the dialog.
            progressDialog = new ProgressDialog(PTMParentView.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected ArrayList<PTMData> doInBackground(String... urls) {
            try {
                // The "" + prefix turns a missing preference into the text "null" rather than a
                // JSON null; for example, regiNo == null sends "REGISTRATIONNO":"null".
                JSONObject Jobj = new JSONObject();
                Jobj.put("REGISTRATIONNO", "" + regiNo);
                Jobj.put("LOGINID", "" + loginId);
                Jobj.put("CNTR", "" + center);
                // The whole JSON body is URL-encoded and appended to the URL from resources; for
                // example, {"CNTR":"A"} becomes %7B%22CNTR%22%3A%22A%22%7D.
                URL_parentViewPTM = getResources().getString(R.string.getPTM);
                resObj = null;
                resObj = RestJsonClient.connect(URL_parentViewPTM +
                        URLEncoder.encode(Jobj.toString(), "utf-8"));
                // msg is set before any parsing; the catch below clears it if a later getString
                // throws.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // A fresh list is built each time, so a reload never keeps items from a
                    // previous run.
                    ativityPTMDataArray = resObj.getJSONArray("GroupDetails");
                    activityPTMArrayList = new ArrayList<PTMData>();
                    // Every element must carry all of these keys, or getString throws
                    // JSONException, and the catch below clears msg, so no partial list is shown.
                    for (int k = 0; k < ativityPTMDataArray.length(); k++) {
                        JSONObject jsonobject = ativityPTMDataArray.getJSONObject(k);
                        ptmData = new PTMData();
                        ptmData.setDescription(jsonobject.getString("APT_DESCP"));
                        ptmData.setStudName(jsonobject.getString("NAMEFULL"));
                        ptmData.setClassnm(jsonobject.getString("CLASSSNM"));
                        ptmData.setDivisionnm(jsonobject.getString("DIVISIONCD"));
                        ptmData.setShiftnm(jsonobject.getString("SHIFTSNM"));
                        ptmData.setClasscd(jsonobject.getString("CLASSCD"));
                        ptmData.setShiftcd(jsonobject.getString("SHIFTCD"));
                        ptmData.setPtmftime(jsonobject.getString("APTFRMTM"));
                        ptmData.setPtmttime(jsonobject.getString("APTTOTM"));
                        ptmData.setPtmdate(jsonobject.getString("APT_DT"));
                        ptmData.setAcceptedFlag(jsonobject.getString("APT_STATUS"));
                        ptmData.setSubject(jsonobject.getString("APT_TITLE"));
                        ptmData.setTeachFeedback(jsonobject.getString("TEACHER_FEEDBACK"));
                        ptmData.setTeacherName(jsonobject.getString("USERNM"));
                        ptmData.setProfile(jsonobject.getString("TEACHER_PHOTOPATH"));
                        ptmData.setPtmcd(jsonobject.getString("APT_CD"));
                        ptmData.setTeacherId(jsonobject.getString("TEACHER_LOGINID"));
                        activityPTMArrayList.add(ptmData);
                    }
                    return activityPTMArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse= resObj.getString("message");
                }
                else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse= resObj.getString("message");

                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse= resObj.getString("message");

                }

            }  catch (JSONException e) {
                msg = null;
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every path except a completed parse of a "success" response ends here.
            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<PTMData> result) {
            try{
                // The dialog is cancelled before msg is read. If the request or parsing threw,
                // msg is null and the no-data layout is shown.
                progressDialog.cancel();
                // Writing "success".equals(msg) lets a null msg fall through to the next branch
                // instead of throwing.
                if ("success".equals(msg))
                {
                    linear_PTMView.setVisibility(View.VISIBLE);
                    // The adapter is given the field, not result; on success both refer to the
                    // same list. The no-data layout is not changed here.
                    listview_ptm.setAdapter(new OfferAdapter(PTMParentView.this,activityPTMArrayList));
                }
                else if (msg == null || msg.equals("Valid"))
                {
                    linear_PTMView.setVisibility(View.GONE);
                    linear_noDataFound.setVisibility(View.VISIBLE);
                }
                else if (messageresponse != null)
                {
                    Toast.makeText(PTMParentView.this, messageresponse, Toast.LENGTH_LONG).show();
                }
            }catch (Exception e)
            {

            }
            super.onPostExecute(result);
        }
    }
}
