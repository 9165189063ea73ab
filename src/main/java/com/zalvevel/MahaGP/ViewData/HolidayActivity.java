/*
 * Fetches the holiday list for the academic year and center saved in preferences, then shows it in
 * a list with optional detail popups. onCreate reads the saved values, loads the header images,
 * wires the link buttons and starts GetHolidayList only when a connection is present. The task
 * builds a JSON filter, sends it to a REST endpoint, and turns the "HolidayListData" array into
 * HolidayData items in holidayDataArrayList, leaving the server status in msg. onPostExecute uses
 * msg to choose between the adapter, a no-data message or a toast. Tapping a row passes that row's
 * data to showdialog, and OfferAdapter draws each row, collapsing the date range when both dates
 * match.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.HolidayData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayActivity extends Activity {

	/**
	 * Created fresh by each task run in onPreExecute and closed in onPostExecute; the two
	 * callbacks share it through this field.
	 */
	private ProgressDialog progressDialog;
	String URL_Holiday;
	/**
	 * msg holds the server's "response" value, written on the background thread and read in
	 * onPostExecute to decide what the screen shows.
	 */
	String msg=null,header,role,acdemicyearnm,centercd;

	JSONObject resObj;
	JSONArray holidayDataArray;
	/**
	 * Filled by the task and handed to OfferAdapter as its backing list, so list row positions
	 * index straight into it for the click handler.
	 */
	ArrayList<HolidayData> holidayDataArrayList;
	HolidayData holidayData;
	
	String messageresponse,holiday_img,holiday_name,holiday_desc,academicyearcd,fblink,weblink,headerlogo;

	ListView listView;
	ImageView iv_fb,headertxt,pcclink,logo,iv_weblink,iv_close,iv_holidayimg;
	TextView txt_heading,txt_errormsg,tv_holidayname,tv_holidaydec;

	LinearLayout holiday_headingbg;
	
	Dialog listDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday);
		holiday_headingbg=(LinearLayout)findViewById(R.id.holiday_heading);
		role = Constants.loadPrefs(HolidayActivity.this,"role");
		acdemicyearnm= Constants.loadPrefs(HolidayActivity.this,"academicYearnm");
		academicyearcd=  Constants.loadPrefs(HolidayActivity.this,"academicYearcd");
		centercd= Constants.loadPrefs(HolidayActivity.this,"centercd");
		listView = (ListView) findViewById(R.id.holidaylist);
		iv_fb = (ImageView)findViewById(R.id.btnfb);
		pcclink = (ImageView)findViewById(R.id.comlogo);
		txt_heading=(TextView)findViewById(R.id.txt_heading);
		iv_weblink=(ImageView)findViewById(R.id.btnweb);
		headertxt= (ImageView) findViewById(R.id.logotext);
		logo= (ImageView) findViewById(R.id.logo);
		txt_errormsg=(TextView)findViewById(R.id.txt_nodata);
		headerlogo=  Constants.loadPrefs(HolidayActivity.this, "headerlogo");
		header=  Constants.loadPrefs(HolidayActivity.this, "headertext");
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.window));
		}
		
		Picasso.with(HolidayActivity.this).load(headerlogo).into(logo);
		Picasso.with(HolidayActivity.this).load(header).fit().into(headertxt);
		fblink= Constants.loadPrefs(HolidayActivity.this, "fblink");
		weblink= Constants.loadPrefs(HolidayActivity.this, "weblink");
		
		// The heading is the fixed word Holidays followed by the stored academic year name in
		// parentheses.
		txt_heading.setText("Holidays (" + acdemicyearnm + ")");
		
		iv_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored link leaves the button inert; any other value is opened with
				// ACTION_VIEW by whatever app handles that URI.
				if(fblink.equals("")){ }else{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
				startActivity(intent);
				}
			}
		});
		
		iv_weblink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(weblink.equals("")){ }else{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
				startActivity(intent);
				}
			}
		});
		
		pcclink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
				startActivity(intent);
			}
		});

		// Without a connection the task never runs, so the list stays empty and there is no retry
		// beyond this toast.
		if (Connectivity.isConnected(this)){
			new GetHolidayList().execute();
		}else{
			Toast.makeText(HolidayActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps to the same index in holidayDataArrayList because the adapter was
				// built on that exact list.
				HolidayData holiday = holidayDataArrayList.get(position);
				// Holidays with an empty description open no popup; only described entries get the
				// detail dialog.
				if(holiday.getHolidaydesc().equals("")){
					// Do nothing
				}else {
					holiday_img =holiday.getHolidayimg();
					holiday_name =holiday.getHolidaynm();
					holiday_desc =holiday.getHolidaydesc();
					showdialog(holiday_img,holiday_name,holiday_desc );
				}
			}
		});
	}

	/**
	 * Builds a new non-cancelable dialog on every call, so back or outside taps do nothing and
	 * only the close icon dismisses it; the view fields are overwritten each time.
	 */
	private void showdialog(String image, String name,  String desc) {

		listDialog = new Dialog(this);

		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View dialogView = inflater.inflate(R.layout.holiday_info, null, false);

		// The no-title feature must be requested before setContentView, since Android rejects
		// window features added after content is set.
		listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		listDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		listDialog.setContentView(dialogView);
		listDialog.setCancelable(false);

		iv_close=(ImageView)dialogView.findViewById(R.id.iv_close);
		iv_holidayimg=(ImageView)dialogView.findViewById(R.id.iv_holiday);
		tv_holidayname=(TextView)dialogView.findViewById(R.id.txt_holidaynm);
		tv_holidaydec=(TextView)dialogView.findViewById(R.id.txt_holidaydesc);

		Picasso.with(HolidayActivity.this).load(image).into(iv_holidayimg);
		tv_holidayname.setText(name);
		tv_holidaydec.setText(desc);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listDialog.dismiss();
			}
		});
		listDialog.show();
	}

	/**
	 * The list returned by doInBackground reaches onPostExecute, but the display logic uses the
	 * msg and holidayDataArrayList fields instead.
	 */
	class GetHolidayList extends AsyncTask<String, Void, ArrayList<HolidayData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(HolidayActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<HolidayData> doInBackground(String... params) {
			try {
				JSONObject jsonObject = null;
				// The filter leaves the date range empty, asks for ClosedYN "N" ordered by "DT",
				// and adds the stored year and center codes; the "" + prefix turns a null code
				// into the text "null".
				jsonObject = new JSONObject();
				jsonObject.put("fromdate", "");
				jsonObject.put("todate", "");
				jsonObject.put("ClosedYN", "N");
				jsonObject.put("OrderBy", "DT");
				jsonObject.put("AcademicYearCode", "" + academicyearcd);
				jsonObject.put("CNTR", "" + centercd);
				URL_Holiday = getResources().getString(R.string.getHolidayDetails_API);

				SharedPreferences prefs = getSharedPreferences(getPackageName(),MODE_PRIVATE);

				try {
					resObj = null;
					// The JSON text is URL-encoded as UTF-8 and appended to the endpoint string
					// from resources, so braces, quotes and colons become %7B, %22 and %3A.
					resObj = RestJsonClient.connect(URL_Holiday + URLEncoder.encode(jsonObject.toString(), "utf-8"));
					System.out.println("Response jsonObj...."+ URL_Holiday + URLEncoder.encode(jsonObject.toString(), "utf-8"));

					System.out.println("Response resObj...." + resObj);
					// A reply without a "response" key throws JSONException here, which is caught
					// below with msg left unset.
					msg = resObj.getString("response");

					if (msg.equals("success")) {

						System.out.println(" -----2222-----------resObj " + resObj.toString());
						holidayDataArray = resObj.getJSONArray("HolidayListData");
						System.out.println("........Response........" + holidayDataArray);

						holidayDataArrayList = new ArrayList<HolidayData>();
						// Each element must carry all five keys; one missing key throws and
						// abandons the loop and the rest of the list.
						for (int i = 0; i < holidayDataArray.length(); i++) {

							JSONObject holidaydataObj = holidayDataArray.getJSONObject(i);

							holidayData = new HolidayData();

							holidayData.setHolidaydtfm(holidaydataObj.getString("HOLIDAYDTFM"));
							holidayData.setHolidaydtto(holidaydataObj.getString("HOLIDAYDTTO"));
							holidayData.setHolidaynm(holidaydataObj.getString("HOLIDAYNM"));
							holidayData.setHolidaydesc(holidaydataObj.getString("HOLIDAYDESCRI"));
							holidayData.setHolidayimg(holidaydataObj.getString("PHOTOPATH"));

							holidayDataArrayList.add(holidayData);

							// Written once per element, so the code from the last holiday in the
							// array is what remains saved.
							Constants.savePrefs(HolidayActivity.this,"academicyrcd", holidaydataObj.getString("ACADEMICYRCD"));
						}
						return holidayDataArrayList;

					} else if (resObj.getString("response").equals("Valid")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("Connectionfailed")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("failure")) {
						messageresponse = resObj.getString("message");
					}
					System.out.println("Response...." + messageresponse);
				} catch (JSONException e) {
					e.printStackTrace();
					// Resetting msg after a parse failure makes onPostExecute show the connection
					// toast instead of an adapter over a partly filled list.
					if ("success".equals(msg)) {
						msg = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<HolidayData> response) {
			try {
				// Any exception while updating the screen is silently swallowed by the empty catch
				// below.
				progressDialog.cancel();

				// Comparing with the literal first keeps a null msg safe; null, "failure" and
				// "Connectionfailed" all end in the generic connection toast.
				if ("success".equals(msg)){
					listView.setAdapter(new HolidayActivity.OfferAdapter(HolidayActivity.this, holidayDataArrayList));
				} else if ("Valid".equals(msg)) {
					// A "Valid" status is treated as an empty result: the no-data text appears and
					// the heading background is cleared.
					txt_errormsg.setVisibility(View.VISIBLE);
					holiday_headingbg.setBackgroundResource(0);
				} else {
					Toast.makeText(HolidayActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
				}
				progressDialog.dismiss();
			}catch (Exception e){}
			super.onPostExecute(response);
		}
	}

	/**
	 * Inflates a new row on every getView call without reusing convertView; ViewHolder only groups
	 * the looked-up views and is never stored as a tag.
	 */
	class OfferAdapter extends ArrayAdapter<HolidayData> {

		private Activity context;
		ArrayList<HolidayData> m_parts;
		private View rootview;
		String status;

		public OfferAdapter(Activity context, ArrayList<HolidayData> objects) {
			super(context, R.layout.activity_holidaylist, objects);
			this.context = context;
			m_parts = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			rootview = context.getLayoutInflater().inflate(R.layout.activity_holidaylist, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.ll_todate = (LinearLayout) rootview.findViewById(R.id.ll_todate);
			holder.tv_fromdate = (TextView) rootview.findViewById(R.id.txt_from);
			holder.holidayfromdt = (TextView) rootview.findViewById(R.id.holiday_date);
			holder.occassion = (TextView) rootview.findViewById(R.id.holiday_occassion);
			holder.holidayimg = (ImageView) rootview.findViewById(R.id.holidayimg);
			holder.holidaytodt = (TextView) rootview.findViewById(R.id.holiday_todate);

			Picasso.with(getContext()).load(m_parts.get(position).getHolidayimg()).into(holder.holidayimg);

			holder.occassion.setText(m_parts.get(position).getHolidaynm());
			holder.fromdate = m_parts.get(position).getHolidaydtfm();
			holder.todate = m_parts.get(position).getHolidaydtto();

			// Matching from and to strings mean a one-day holiday, so the "from" label and the
			// to-date block are hidden and only one date is shown.
			if (holder.fromdate.equals(holder.todate)){
				holder.tv_fromdate.setVisibility(View.INVISIBLE);
				holder.ll_todate.setVisibility(View.GONE);
				// Only the first ten characters of the date string are shown; a string shorter
				// than ten characters would throw StringIndexOutOfBoundsException.
				holder.holidayfromdt.setText(holder.fromdate.substring(0, 10));
				holder.holidaytodt.setVisibility(View.INVISIBLE);
			}else {
				holder.tv_fromdate.setVisibility(View.VISIBLE);
				holder.holidayfromdt.setText(holder.fromdate.substring(0, 10));
				holder.holidaytodt.setText(holder.todate.substring(0, 10));
			}
			return rootview;
		}
		class ViewHolder {
			private TextView occassion;
			private TextView holidayfromdt;
			private TextView holidaytodt;
			private TextView tv_fromdate;
			private String todate;
			private String fromdate;
			private ImageView holidayimg;
			private LinearLayout ll_todate;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
