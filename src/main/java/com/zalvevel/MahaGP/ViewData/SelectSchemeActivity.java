/*
 * Shows a list of schemes and, under a tapped scheme, its programs, then opens
 * SelectSemestersActivity for the chosen program. onCreate reads user and branding values from
 * preferences and starts getSchemes only when a connection is present. getSchemes fills the outer
 * ListView through OfferAdapter. Tapping a scheme row stores that scheme in the activity fields
 * Schemecode and Schemenm and runs getProgram, whose result OfferAdapter1 binds into that row's
 * inner ListView. Both tasks post a URL-encoded JSON request, share the progressDialog, resObj and
 * messageresponse fields, and return null when the server does not answer "success".
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.SchemesData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSchemeActivity extends Activity{

	String[] schemeslist;
	String text = "",header;
	ListView list_scheme;

	ExpandableListView expandableListView;
	ArrayList<SchemesData> schemesdataArrayList;
	ArrayList<SchemesData> programdataArrayList;
	ArrayList<ArrayList<SchemesData>> childArrayList;

	SchemesData schemesData;
	JSONArray schemesdataarray,programsdataarray;

	/**
	 * Shared by getSchemes and getProgram: each onPreExecute replaces it with a new dialog, and
	 * each onPostExecute closes whichever dialog the field holds at that moment.
	 */
	ProgressDialog progressDialog;
	String msg;
	JSONObject resObj;
	/**
	 * Filled from preferences in onCreate, except messageresponse, which a task sets to the
	 * server's "message" text when the response is not "success".
	 */
	String schemename,fblink,weblink,headerlogolink,messageresponse,LoginId,Roleid,Deptid;
	String URL_Scheme,URL_Programlist,Response;
	boolean bindNow = false;
	int nextRun = 0;
	/**
	 * Schemecode and Schemenm are written by a scheme row click, then read by
	 * getProgram.doInBackground for the request and by a program row click for the intent extras.
	 */
	OfferAdapter.ViewHolder holder;	String Schemecode,Schemenm,schemescd;
	private int lastExpandedPosition = -1;
	ImageView headerlogo,headertxt,iv_fb,iv_weblink,pcclink;

	HashMap<String, List<String>> listDataChild;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheme);	

		// On Lollipop and later the window draws the system bar background itself, so the status
		// bar can take the R.color.window colour.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = SelectSchemeActivity.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.setStatusBarColor(SelectSchemeActivity.this.getResources().getColor(R.color.window));
			} 
		}

		headerlogo = (ImageView) findViewById(R.id.logo);
		headertxt = (ImageView)findViewById(R.id.logotext);
		pcclink = (ImageView)findViewById(R.id.comlogo);
		iv_fb = (ImageView) findViewById(R.id.btnfb);
		iv_weblink = (ImageView)findViewById(R.id.btnweb);
		list_scheme = (ListView)findViewById(R.id.lv_schemes);
		// All of these are read once here, so a preference changed later is not seen until the
		// activity is created again.
		fblink = Constants.loadPrefs(SelectSchemeActivity.this,"fblink");
		weblink = Constants.loadPrefs(SelectSchemeActivity.this, "weblink");
		headerlogolink = Constants.loadPrefs(SelectSchemeActivity.this, "headerlogo");
		header = Constants.loadPrefs(SelectSchemeActivity.this, "headertext");
		LoginId = Constants.loadPrefs(SelectSchemeActivity.this,"loginid");
		Roleid = Constants.loadPrefs(SelectSchemeActivity.this,"roleid");
		Deptid = Constants.loadPrefs(SelectSchemeActivity.this, "Depid");

		iv_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// An empty link leaves the tap with no effect; any other value is opened with
				// ACTION_VIEW by whatever app handles the URI.
				if(fblink.equals("")){


				}else{
					Intent intent =	new Intent(Intent.ACTION_VIEW,
							Uri.parse(fblink));
					startActivity(intent);	
				}

			}
		});

		iv_weblink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(weblink.equals("")){


				}else{
					Intent intent =	new Intent(Intent.ACTION_VIEW,
							Uri.parse(weblink));
					startActivity(intent);	
				}

			}
		});

		pcclink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent =	new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.vendor.example"));
				startActivity(intent);

			}
		});

		// Both header images come from URLs stored in preferences; the text image uses fit() to
		// scale to the ImageView's measured size.
		Picasso.with(SelectSchemeActivity.this).load(headerlogolink).into(headerlogo);
		Picasso.with(SelectSchemeActivity.this).load(header).fit().into(headertxt);

		// Without a connection no task runs, so the scheme list keeps no adapter and only the
		// toast is shown.
		if (Connectivity.isConnected(SelectSchemeActivity.this)) {
			getSchemes task = new getSchemes();
			task.execute();
		} else {
			Toast.makeText(SelectSchemeActivity.this, "No Internet Connection",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Loads the programs of the scheme held in Schemecode; OfferAdapter runs it as an anonymous
	 * subclass that adds binding after this onPostExecute.
	 */
	class getProgram extends AsyncTask<String, Void, ArrayList<SchemesData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cleared so that a message left by an earlier run is not toasted when this run fails
			// without a message.
			messageresponse = null;
			progressDialog = new ProgressDialog(SelectSchemeActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<SchemesData> doInBackground(String... strings) {
			try {
				JSONObject jsonObject = new JSONObject();

				// String concatenation turns a null field into the text "null", so the key is
				// always present in the request.
				jsonObject.put("SCHEREVNO", "" + Schemecode);
				jsonObject.put("FMPROGCD", "A");
				jsonObject.put("TOPROGCD", "ZZZZZ");
				jsonObject.put("DEPTID", "" + Deptid);
				jsonObject.put("ROLEID", "" + Roleid);
				jsonObject.put("LOGINID", "" + LoginId);

				URL_Programlist = getResources().getString(R.string.getPrograms);

				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

				try {
					resObj = null;
					// The JSON is appended URL-encoded (UTF-8) to the resource URL; for example
					// {"SCHEREVNO":"12"} is sent as %7B%22SCHEREVNO%22%3A%2212%22%7D.
					resObj = RestJsonClient.connect(URL_Programlist + URLEncoder.encode(jsonObject.toString(), "utf-8"));
					System.out.println("Response jsonObj...." + URL_Programlist + URLEncoder.encode(jsonObject.toString(), "utf-8"));
					System.out.println("Response resObj...." + resObj);

					// Only "success" yields a list; "Valid", "Connectionfailed" and "failure" keep
					// the server's message for the toast, and any other value leaves
					// messageresponse null.
					msg = resObj.getString("response");

					if (msg.equals("success")) {

						System.out.println(" -----2222-----------resObj " + resObj.toString());

						programsdataarray = resObj.getJSONArray("ProgramData");

						programdataArrayList = new ArrayList<SchemesData>();

						System.out.println("........Response........" +programsdataarray);

						// Each array element needs PROGCD, PROGNM and PHOTOPATH; a missing key
						// throws JSONException, which drops the whole list and returns null.
						for (int i = 0; i<programsdataarray.length() ;i++){

							JSONObject jsonObject1= programsdataarray.getJSONObject(i);
							schemesData = new SchemesData();

							schemesData.setProgramNo(jsonObject1.getString("PROGCD"));
							schemesData.setProgramName(jsonObject1.getString("PROGNM"));
							schemesData.setProgramPhotopath(jsonObject1.getString("PHOTOPATH"));

							programdataArrayList.add(schemesData);
						}
						return programdataArrayList;

					} else if (resObj.getString("response").equals("Valid") ) {

						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals(
							"Connectionfailed") ) {

						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals(
							"failure")) {

						messageresponse = resObj.getString("message");
					}

					System.out.println("Response...." + messageresponse);


				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached on every non-success response and after any caught exception, which
			// onPostExecute treats as a failure.
			return null;
		}
		@Override
		protected void onPostExecute(ArrayList<SchemesData> result ) {
			try {

				// Closing the dialog comes first, so it is closed before the result check runs.
				progressDialog.cancel();

				if (result == null) {
					Toast.makeText(SelectSchemeActivity.this, messageresponse != null ? messageresponse : "Unable to load programs", Toast.LENGTH_LONG).show();
				}
				// The dialog has already been cancelled above, so this second close only covers a
				// dialog still showing.
				progressDialog.dismiss();

			} catch (Exception e) {

			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Loads the scheme list once from onCreate and binds it to list_scheme.
	 */
	class getSchemes extends AsyncTask<String, Void, ArrayList<SchemesData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(SelectSchemeActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected ArrayList<SchemesData> doInBackground(String... strings) {
			try {
				JSONObject jsonObject = new JSONObject();

				// Fixed request bounds under the FM/TO keys, with the user's department, role and
				// login taken from preferences.
				jsonObject.put("FMSCHEREVNO", "0");
				jsonObject.put("TOSCHEREVNO", "99999");
				jsonObject.put("DEPTID", "" + Deptid);
				jsonObject.put("ROLEID", "" + Roleid);
				jsonObject.put("LOGINID", "" + LoginId);

				URL_Scheme = getResources().getString(R.string.getSchemes);

				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

				try {
					resObj = null;
					resObj = RestJsonClient.connect(URL_Scheme + URLEncoder.encode(jsonObject.toString(), "utf-8"));
					System.out.println("Response jsonObj...." + URL_Scheme + URLEncoder.encode(jsonObject.toString(), "utf-8"));
					System.out.println("Response resObj...." + resObj);

					msg = resObj.getString("response");

					if (msg.equals("success")) {

						System.out.println(" -----2222-----------resObj " + resObj.toString());

						// The array is read from "SchemeData"; each entry supplies SCHEREVNO as
						// the scheme number and SCHEREVNM as its name.
						schemesdataarray = resObj.getJSONArray("SchemeData");

						schemesdataArrayList = new ArrayList<SchemesData>();

						System.out.println("........Response........" +schemesdataarray);

						for (int i = 0; i<schemesdataarray.length() ;i++){

							JSONObject jsonObject1= schemesdataarray.getJSONObject(i);
							schemesData = new SchemesData();

							schemesData.setSchemeNo(jsonObject1.getString("SCHEREVNO"));
							schemesData.setSchemeName(jsonObject1.getString("SCHEREVNM"));

							schemesdataArrayList.add(schemesData);
						}
						return schemesdataArrayList;

					} else if (resObj.getString("response").equals("Valid") ) {

						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals(
							"Connectionfailed") ) {

						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals(
							"failure")) {

						messageresponse = resObj.getString("message");
					}

					System.out.println("Response...." + messageresponse);


				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(ArrayList<SchemesData> result ) {
			try {

				progressDialog.cancel();

				if (result != null) {

					// schemesdataArrayList is the same list object that doInBackground returned as
					// result.
					list_scheme.setAdapter(new OfferAdapter(SelectSchemeActivity.this, schemesdataArrayList));

				} else {
					// Falls back to a fixed text when the server gave no message, for instance
					// after an exception.
					Toast.makeText(SelectSchemeActivity.this, messageresponse != null ? messageresponse : "Unable to load schemes", Toast.LENGTH_LONG).show();
				}
				progressDialog.dismiss();

			} catch (Exception e) {

			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Outer list adapter: one row per scheme, each row holding a hidden program list that a tap
	 * reveals and fills.
	 */
	class OfferAdapter extends ArrayAdapter<SchemesData> {

		private View rootview;	String status,attch;
		private Activity context;
		ArrayList<SchemesData> m_parts ;

		public OfferAdapter(Activity context, ArrayList<SchemesData> m_parts) {
			super(context, R.layout.layout_select_scheme, m_parts);
			this.context = context;
			this.m_parts = m_parts;

		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so the holder below belongs to this row only
			// and the click listener always targets this row's inner list.
			this.rootview = context.getLayoutInflater().inflate(
					R.layout.layout_select_scheme, parent, false);

			final ViewHolder holder = new ViewHolder();

			holder.linear_program = (LinearLayout) rootview.findViewById(R.id.linear_program);
			holder.linear_schemes = (LinearLayout) rootview.findViewById(R.id.lin_schemeitems);
			holder.list_program = (ListView) rootview.findViewById(R.id.list_program);
			holder.txt_header = (TextView)rootview.findViewById(R.id.lblListHeader);
			holder.img_arrow = (ImageView)rootview.findViewById(R.id.id_arrow);

			holder.txt_header.setText(m_parts.get(position).getSchemeName());

			holder.linear_schemes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Set before the task starts because getProgram.doInBackground reads
					// Schemecode on its background thread.
					Schemecode = m_parts.get(position).getSchemeNo();
					Schemenm = m_parts.get(position).getSchemeName();

					// The program panel becomes visible at once, before any program data has
					// arrived.
					holder.linear_program.setVisibility(View.VISIBLE);

					// Calls super first so the dialog closes and failures are toasted, then binds
					// the programs only on success, leaving the panel empty otherwise.
					getProgram task = new getProgram() {
						@Override
						protected void onPostExecute(ArrayList<SchemesData> result) {
							super.onPostExecute(result);
							// Bind the program list once the program request has finished
							if (result != null) {
								holder.list_program.setAdapter(new OfferAdapter1(SelectSchemeActivity.this, result));
							}
						}
					};
					task.execute();

				}
			});

			return rootview;
		}

		class ViewHolder {
			TextView txt_header;
			ImageView img_arrow;
			ListView list_program;
			LinearLayout linear_schemes,linear_program;

		}
	}

	/**
	 * Inner list adapter: one row per program with its name and icon; a tap moves on to the
	 * semester screen.
	 */
	class OfferAdapter1 extends ArrayAdapter<SchemesData> {

		private View rootview;	String status,attch;
		private Activity context;
		ArrayList<SchemesData> m_parts ;

		public OfferAdapter1(Activity context, ArrayList<SchemesData> m_parts) {
			super(context, R.layout.activity_programitems, m_parts);
			this.context = context;
			this.m_parts = m_parts;

		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			this.rootview = context.getLayoutInflater().inflate(
					R.layout.activity_programitems, parent, false);

			ViewHolder holder = new ViewHolder();

			holder.txt_header = (TextView)rootview.findViewById(R.id.lblListItem);
			holder.img_proicon = (ImageView)rootview.findViewById(R.id.lbllisticon);

			// The row text is the program name from the getProgram response.
			holder.txt_header.setText(m_parts.get(position).getProgramName());
			holder.linear_program = (LinearLayout) rootview.findViewById(R.id.lin_progitems);

			// The icon is loaded from the program's PHOTOPATH URL as sent by the server.
			Picasso.with(SelectSchemeActivity.this).load(m_parts.get(position).getProgramPhotopath()).into(holder.img_proicon);

			holder.linear_program.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Passes the scheme held in the activity fields and this row's program;
					// finish() removes this screen, so going back does not return to it.
					Intent sem = new Intent(SelectSchemeActivity.this,SelectSemestersActivity.class);
					sem.putExtra("schemecd", Schemecode);
					sem.putExtra("schemename", Schemenm);
					sem.putExtra("Coursenm", m_parts.get(position).getProgramName());
					sem.putExtra("Coursecode", m_parts.get(position).getProgramNo());
					startActivity(sem);
					finish();
				}
			});
			return rootview;
		}

		class ViewHolder {
			TextView txt_header;
			ImageView img_proicon,img_arrow;
			ListView list_program;
			LinearLayout linear_program;

		}
	}
}
