/*
 * Shows a contact screen for one center. Header images, address, phone, email and website come
 * from saved preferences and appear at once, and the icons and buttons open those links or a maps
 * search in another app. When a connection is available, onCreate starts GetContactusList, which
 * sends the center code to a server in the request URL and parses the returned staff rows on a
 * background thread. onPostExecute checks the status left in msg, binds the rows through
 * OfferAdapter, and then setListViewHeightBasedOnChildren sizes the ListView to fit every row. The
 * task, the adapter and the sizing helper pass data through the activity's fields, not through the
 * task result.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ContactUsData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All preference values are read once in onCreate. The click listeners and the background task
 * read these fields later, so the fields must be set before any listener fires or the task starts.
 */
public class ConatctUsActivity extends Activity {
    ListView lv_management;
    ArrayList<ContactUsData> contactusDataArrayList;
    JSONArray contactusDataArray;
    ContactUsData contactusData;
    TextView tv_address,tv_cobtactno,tv_email,tv_website;
    Button viewmap;
    ImageView iv_fb,iv_weblink,pcclink;
    String weblink,fblink;
    private ProgressDialog progressDialog;
    /**
     * msg holds the server's response status. doInBackground writes it, and onPostExecute reads it
     * to choose between showing the list and the failure toast. messageresponse holds the server's
     * message for non-success responses and is only printed.
     */
    String URL_ContactUs,msg,messageresponse;
    ImageView logo,headertxt;
    JSONObject resObj;
    /**
     * centercd is sent to the server, and the other values fill the header and contact views.
     */
    String centercd,address,contactno,emailid,headerlogo,header,academicyear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        lv_management=(ListView)findViewById(R.id.list);

        tv_address=(TextView)findViewById(R.id.address_name);

        tv_cobtactno=(TextView)findViewById(R.id.contact_no);
        tv_email=(TextView)findViewById(R.id.email_address);
        tv_website=(TextView)findViewById(R.id.website_name);
        iv_fb=(ImageView)findViewById(R.id.btnfb);
        iv_weblink=(ImageView)findViewById(R.id.btnweb);

        // Both links are read once here, and the click handlers below compare these fields to an
        // empty string each time they fire.
        fblink= Constants.loadPrefs(this, "fblink");
        weblink =Constants.loadPrefs(this,"weblink");

        pcclink=(ImageView)findViewById(R.id.comlogo);
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        headerlogo=Constants.loadPrefs(this,"headerlogo");
        header=Constants.loadPrefs(this,"headertext");
        centercd=Constants.loadPrefs(ConatctUsActivity.this,"centercd");
        address=Constants.loadPrefs(ConatctUsActivity.this,"centeraddr");
        contactno=Constants.loadPrefs(ConatctUsActivity.this,"contactno");
        emailid=Constants.loadPrefs(ConatctUsActivity.this,"emailid");

        // Header images load asynchronously through Picasso from the stored URLs, and the text
        // banner is scaled with fit() to its view's size.
        Picasso.with(this)
                .load(headerlogo)
                .into(logo);
        Picasso.with(this)
                .load(header)
                .fit()
                .into(headertxt);

        // For each stored contact value, an empty string leaves the view showing whatever text the
        // layout gives it, and only a non-empty value replaces it.
        if(address.equals(""))
        {

        }
        else
        {
            tv_address.setText(address);
        }

        if(contactno.equals(""))
        {

        }
        else
        {
            tv_cobtactno.setText(contactno);
        }

        if(emailid.equals(""))
        {
        }
        else
        {
            tv_email.setText(emailid);
        }

        // Unlike the other contact fields, an empty website link clears the text view explicitly.
        if(weblink.equals(""))
        {
            tv_website.setText("");
        }
        else
        {
            String displayLink = weblink .replace("http://","www.");
            displayLink =  displayLink .substring(0, displayLink.length()-1);
                tv_website.setText(displayLink);
        }

        tv_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the raw stored link, not the shortened display form, and it is
                // guarded by the same empty check used for iv_weblink.
                if(!weblink.equals(""))
                {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });

        viewmap=(Button)findViewById(R.id.id_map);

        viewmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is URL-encoded and appended as the maps destination.
                String uri="http://maps.google.com/maps?daddr="+Uri.encode(address);
                // The view intent lets the system choose which installed app handles the maps URL
                // built from the encoded address.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty link the tap does nothing. Otherwise the stored link opens in
                // whichever app handles a view intent for it.
                if(fblink.equals(""))
                {
                }
                else
                {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(weblink.equals(""))
                {
                }
                else
                {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });
        // The company logo always opens the same fixed site, whatever the preferences hold.
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
                startActivity(intent);
            }
        });
        // The contact list is fetched only when Connectivity reports a connection. Otherwise the
        // stored details stay on screen and the list stays empty.
        if(Connectivity.isConnected(this))
        {
            new GetContactusList().execute();
        }
        else
        {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs the contact-list request. onPreExecute shows a blocking dialog on the UI thread,
     * doInBackground does the network call and parsing, and onPostExecute closes the dialog and
     * binds the rows. execute() gets no parameters, because the center code comes from the
     * activity field.
     */
    class GetContactusList extends AsyncTask<String, Void, ArrayList<ContactUsData>>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ConatctUsActivity. this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // The dialog can't be cancelled, so the user can't dismiss it with back while the
            // request runs. Only onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<ContactUsData> doInBackground(String... params)
        {
            try
            {
                // The request is a JSON object with the center code under "CNTR", URL-encoded and
                // appended to the endpoint string from resources. For center code 12 the appended
                // text is %7B%22CNTR%22%3A%2212%22%7D. The ""+ prefix turns a null center code
                // into the text "null".
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("CNTR", ""+centercd);

                URL_ContactUs = getResources().getString(R.string.getCenterContactDetails);
                getSharedPreferences(ConatctUsActivity.this.getPackageName(), MODE_PRIVATE);
                try
                {
                    {
                        resObj = null;
                        resObj = RestJsonClient.connect(URL_ContactUs+URLEncoder.encode(jsonobj.toString(),"utf-8"));
                        System.out.println("Response jsonObj...."+URL_ContactUs+URLEncoder.encode(jsonobj.toString(),"utf-8"));
                        System.out.println("Response resObj...."+resObj);
                        // The "response" value decides the outcome and stays in msg for
                        // onPostExecute. Only "success" leads to parsed rows.
                        msg = resObj.getString("response");
                        if(msg.equals("success"))
                        {
                            System.out.println(" -----2222-----------resObj "+resObj.toString());
                            contactusDataArray=resObj.getJSONArray("ContactDetailsData");
                            System.out.println("........Response........"+contactusDataArray);
                            // A new list replaces any earlier one on each success. It is stored in
                            // the field that onPostExecute hands to the adapter.
                            contactusDataArrayList=new ArrayList<ContactUsData>();
                            // Each row needs all four keys. A missing key throws JSONException,
                            // which the inner catch handles. It clears msg, so onPostExecute
                            // shows no rows and tells the user the load failed.
                            for(int i=0;i<contactusDataArray.length();i++)
                            {
                                JSONObject jsonobject=contactusDataArray.getJSONObject(i);
                                contactusData = new ContactUsData();
                                contactusData.setUsername(jsonobject.getString("USERNM"));
                                contactusData.setEmail(jsonobject.getString("EMAILID"));
                                contactusData.setPhotopath(jsonobject.getString("PHOTOPATH"));
                                contactusData.setDesignation(jsonobject.getString("DESGSNM"));
                                contactusDataArrayList.add(contactusData);
                            }
                            // The list is also returned as the task result, but onPostExecute
                            // reads the field instead.
                            return contactusDataArrayList;
                        }
                        else if(resObj.getString("response").equals("Valid"))
                        {
                            // For these responses the server message is only printed. The user
                            // sees a generic toast, and the list stays empty. Any other response
                            // value leaves messageresponse unchanged.
                            messageresponse = resObj.getString("message");
                        }
                        else if(resObj.getString("response").equals("Connectionfailed"))
                        {
                            messageresponse = resObj.getString("message");
                        }
                        else if(resObj.getString("response").equals("failure"))
                        {
                            messageresponse = resObj.getString("message");
                        }
                        System.out.println("Response...."+messageresponse);
                        // Non-success responses return null while msg still holds the server's
                        // status, so onPostExecute shows the failure toast.
                        return null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ContactUsData> result) {
            try
            {
                // The dialog is closed before any branch that reads msg, so it is already gone if
                // a later step throws into the empty catch.
                progressDialog.cancel();
                if(!"success".equals(msg))
                {
                    Toast.makeText(ConatctUsActivity.this,"Unable to load contacts",Toast.LENGTH_LONG).show();
                }
                // Rows are bound only on success. The adapter reads contactusDataArrayList, the
                // field filled in doInBackground.
                if(msg.equals("success"))
                {
                    lv_management.setAdapter(new OfferAdapter(ConatctUsActivity.this, contactusDataArrayList));
                    // This must run after setAdapter, since the helper reads the adapter back from
                    // the ListView.
                    setListViewHeightBasedOnChildren(lv_management);
                }
                progressDialog.dismiss();
            }
            catch (Exception e){}
            super.onPostExecute(result);
        }
    }

    /**
     * Sets the ListView's height to the sum of its rows so that every row shows without the list
     * scrolling by itself. Each row is built from the adapter, measured with an UNSPECIFIED spec
     * and added up, and then one divider height is added per gap between rows. With three rows of
     * 120 px and a 2 px divider the height is 360 + 2 × 2 = 364 px. The cast requires the adapter
     * to be an OfferAdapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();
        if (listAdapter == null)
        {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View child = null;
        int listviewSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // The previous row is passed back as convertView, but OfferAdapter.getView inflates a
            // new row on every call, so each measured row is a fresh view.
            child = listAdapter.getView(i, child, listView);

            if (i == 0)
            {
                child.setLayoutParams(new ViewGroup.LayoutParams(listviewSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            child.measure(listviewSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += child.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Binds ContactUsData rows to the list row layout. Each row shows the person's name, email,
     * photo and designation.
     */
    class OfferAdapter extends ArrayAdapter<ContactUsData>
    {
        private Activity context;
        ArrayList<ContactUsData> m_parts = null;
        String status;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<ContactUsData> objects) {
            super(context, R.layout.activity_contactuslist, objects);
            this.context = context;
            this.m_parts = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call and convertView is ignored. The holder is
            // local and not kept on the row, and rootview ends up holding the last row built.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_contactuslist, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.tv_designation=(TextView)rootview.findViewById(R.id.designation);
            holder.iv_photo=(ImageView)rootview.findViewById(R.id.id_photo);
            holder.tv_name=(TextView)rootview.findViewById(R.id.txtname);
            holder.tv_emailid=(TextView)rootview.findViewById(R.id.txtemailid);
            holder.tv_desig=(TextView)rootview.findViewById(R.id.txtdesignation);
            // The designation is written into two text views, tv_designation and tv_desig.
            holder.tv_designation.setText(m_parts.get(position).getDesignation());
            // The photo loads asynchronously from the row's stored path.
            Picasso.with(getContext())
                    .load(m_parts.get(position).getPhotopath())
                    .into(holder.iv_photo);
            holder.tv_name.setText(m_parts.get(position).getUsername());
            holder.tv_emailid.setText(m_parts.get(position).getEmail());
            holder.tv_desig.setText(m_parts.get(position).getDesignation());
            return rootview;
        }

        class ViewHolder
        {
            private TextView tv_designation,tv_name;
            private ImageView iv_photo;
            private TextView  tv_desig,tv_emailid;
            String fromdate,todate;
        }
    }
}
