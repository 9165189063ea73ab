/*
 * Lets a user pick a date, class, division and batch before opening attendance entry. On start it
 * fills the date field with today, loads header images and social links from stored preferences
 * and, if the device is online, fetches the class list. Picking a class fetches divisions, and
 * picking a division fetches shifts. All three requests go to one endpoint and differ by a Flag of
 * "C", "D" or "S" plus the codes chosen so far. The three background tasks share the activity's
 * fields, and Proceed checks the spinners and then passes the date, codes and names on to
 * AddAttendanceActivity.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.SelectClassData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectClassActivity extends Activity implements AdapterView.OnItemClickListener
{
	String datetxt, classtxt, divtxt, shifttxt;
	private TextView errcls, errdiv, errshift;
	private EditText pDisplayDate;
	private ProgressDialog progressDialog;
	/**
	 * Stores the picked date in pYear/pMonth/pDay and hands it to updateDisplay, which decides
	 * whether the date field changes; the month arrives zero-based, as DatePicker reports it.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();
		}
	};
	private ImageView datepicker;
	private Button btnProceed;
	/**
	 * Zero-based month, as from Calendar.MONTH, so every display path formats pMonth + 1.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	private Spinner classList, divisionList, shiftList;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	String URL_Selectclass, msg, selecteddate, current_date, date, classname, divisionname, shiftname, updatedate, classcd,
			divisioncd, shiftcd;
	JSONObject resObj;

	/**
	 * Tells the server which list to return: "C" for classes, "D" for divisions of ClassCode, "S"
	 * for shifts of ClassCode and DivisionCode.
	 */
	String Flag = "C";
	/**
	 * Codes start at "0" and are replaced by the spinner listeners; later tasks send them as
	 * request parameters and Proceed forwards them.
	 */
	String ClassCode = "0";
	String DivisionCode = "0";
	String ShiftCode = "0";
	/**
	 * Each counter lets a spinner ignore the first onItemSelected callback that follows binding
	 * it; dcount and scount are reset to 0 just before their lists are refetched.
	 */
	int ccount = 0, dcount = 0, scount = 0;
	private ImageView iv_fb, iv_weblink;
	private ImageView pcclink;
	String fblink, weblink,header,headerlogo;
	ImageView headertxt;
	ImageView logo;
	/**
	 * Code lists run parallel to the label lists, with a placeholder at index 0 in both, so a
	 * spinner position picks the matching code directly.
	 */
	ArrayList<String> ccode, dcode, scode;
	ArrayList<String> selectclassDataArrayList, selectdivDataArrayList, selectshiftDataArrayList;
	JSONArray selectclassDataArray;
	SelectClassData selectclassData;
	String messageresponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectclass);

		pDisplayDate = (EditText) findViewById(R.id.id_selectdatesetter);
		datepicker = (ImageView) findViewById(R.id.id_selectdatecalender);
		btnProceed = (Button) findViewById(R.id.id_proceedbtn);
		classList = (Spinner) findViewById(R.id.id_selectclasssetter);
		divisionList = (Spinner) findViewById(R.id.id_selectdivisionsetter);
		shiftList = (Spinner) findViewById(R.id.id_selectshiftsetter);
		errcls = (TextView) findViewById(R.id.err_class);
		errdiv = (TextView) findViewById(R.id.err_div);
		errshift = (TextView) findViewById(R.id.err_shift);
		headertxt = (ImageView) findViewById(R.id.logotext);
		logo = (ImageView) findViewById(R.id.logo);
		headerlogo = Constants.loadPrefs(SelectClassActivity.this, "headerlogo");
		header = Constants.loadPrefs(SelectClassActivity.this, "headertext");
		Picasso.with(this).load(headerlogo).into(logo);
		Picasso.with(this).load(header).fit().into(headertxt);
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		// Today's date in dd-MM-yyyy; the same pattern is produced by updateDisplay and sent as
		// the "Date" extra.
		date = formatter.format(System.currentTimeMillis());
		pDisplayDate.setText(date);

		// current_date is kept as yyyyMMdd so it can be compared numerically
		try {
			// Reordering day, month, year into one digit string puts the year first, so a later
			// date always gives a larger integer in updateDisplay's comparison.
			String[] result = date.split("-");
			String day = result[0];
			String month = result[1];
			current_date = result[2] + month + day;
		} catch (Exception e) {
		}

		iv_fb = (ImageView) findViewById(R.id.btnfb);
		pcclink = (ImageView) findViewById(R.id.comlogo);
		iv_weblink = (ImageView) findViewById(R.id.btnweb);
		fblink = Constants.loadPrefs(SelectClassActivity.this, "fblink");
		weblink = Constants.loadPrefs(SelectClassActivity.this, "weblink");

		iv_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored link makes the tap do nothing.
				if (!fblink.equals("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
					startActivity(intent);
				}
			}
		});

		iv_weblink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!weblink.equals("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));

					startActivity(intent);
				}
			}
		});

		pcclink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.softwarevendor.example"));
				startActivity(intent);
			}
		});

		// Without a connection no class adapter is set, so the division and shift steps cannot
		// start either.
		if (Connectivity.isConnected(this))
			new GetClassList().execute();
		else
			Toast.makeText(SelectClassActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();

		datepicker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		btnProceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				datetxt = pDisplayDate.getText().toString();

				// A position of 0 is the placeholder, and -1 comes back when the spinner has no
				// items yet, so <= 0 catches both; the checks stop at the first missing choice,
				// which keeps a single error message visible.
				if (classList.getSelectedItemPosition() <= 0) {
					errcls.setText("Please Select A Class");
					errcls.setVisibility(View.VISIBLE);
					errdiv.setVisibility(View.GONE);
					errshift.setVisibility(View.GONE);
				} else if (divisionList.getSelectedItemPosition() <= 0) {
					errdiv.setText("Please Select A Division");
					errdiv.setVisibility(View.VISIBLE);
					errcls.setVisibility(View.GONE);
					errshift.setVisibility(View.GONE);
				} else if (shiftList.getSelectedItemPosition() <= 0) {
					errshift.setText("Please Select A Batch");
					errshift.setVisibility(View.VISIBLE);
					errcls.setVisibility(View.GONE);
					errdiv.setVisibility(View.GONE);
				}else if(classList.getSelectedItemPosition() == 0 && divisionList.getSelectedItemPosition() == 0 && shiftList.getSelectedItemPosition() == 0) {
					errcls.setText("Please Select A Class");
					errdiv.setText("Please Select A Division");
					errshift.setText("Please Select A Batch");
					errcls.setVisibility(View.VISIBLE);
					errdiv.setVisibility(View.VISIBLE);
					errshift.setVisibility(View.VISIBLE);
				}
				else
				{
					// The codes come from the fields the spinner listeners filled, while the names
					// are read fresh from the spinners' current items.
					errcls.setVisibility(View.GONE);
					errdiv.setVisibility(View.GONE);
					errshift.setVisibility(View.GONE);
					updatedate = pDisplayDate.getText().toString();
					classcd = ClassCode;
					divisioncd = DivisionCode;
					shiftcd = ShiftCode;
					classname = classList.getSelectedItem().toString();
					divisionname = divisionList.getSelectedItem().toString();
					shiftname = shiftList.getSelectedItem().toString();
					Intent i = new Intent(SelectClassActivity.this, AddAttendanceActivity.class);
					i.putExtra("Date",updatedate);
					i.putExtra("ClassCode",classcd);
					i.putExtra("DivisionCode",divisioncd);
					i.putExtra("ShiftCode",shiftcd);
					i.putExtra("ClassName",classname);
					i.putExtra("DivisionName",divisionname);
					i.putExtra("ShiftName",shiftname);
					startActivity(i);

				}
			}
		});
	}

	private void updateDisplay() {

		// pad keeps two digits for day and month, so a day of 5 and a pMonth of 2 become "05-03-"
		// followed by the year, which is the layout onCreate writes.
		updatedate = pad(pDay) + "-" +pad(pMonth + 1) + "-" + pYear;

		// selecteddate is kept as yyyyMMdd so it can be compared with current_date
		String[] result = updatedate.split("-");
		String day = result[0];
		String month = result[1];
		// The comparison depends on this digit order; for example, a later month in the same year
		// makes the eight-digit number larger whatever the days are.
		selecteddate = result[2] + month + day;

		// Today or any earlier date is written to the field; a later date goes to Error and the
		// field keeps its previous text, although pYear/pMonth/pDay already hold the rejected
		// date.
		if (Integer.parseInt(selecteddate) < Integer.parseInt(current_date)) {
			pDisplayDate.setText(
					new StringBuilder().append(pad(pDay)).append("-").append(pad(pMonth + 1)).append("-").append(pYear));
		} else if (Integer.parseInt(selecteddate) == Integer.parseInt(current_date)) {
			pDisplayDate.setText(
					new StringBuilder().append(pad(pDay)).append("-").append(pad(pMonth + 1)).append("-").append(pYear));
		} else {
			Error();
		}
	}

	/**
	 * Only informs the user; OK dismisses the dialog and nothing else changes.
	 */
	private void Error() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SelectClassActivity.this);
		alertDialogBuilder.setIcon(R.mipmap.gei);
		alertDialogBuilder.setMessage("Cannot select future date");
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alertDialogBuilder.show();
	}

	/**
	 * Left-pads single digits with one zero, so 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}


	/**
	 * Called through showDialog; a managed dialog is built once per id and then reused, so
	 * pYear/pMonth/pDay seed the picker only when it is first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);

		}
		return null;
	}

	/**
	 * Requests the class list with Flag "C" and fills the class spinner; its selection listener
	 * starts GetDivisionList.
	 */
	class GetClassList extends AsyncTask<String, Void, Void> {
		String err;

		@Override
		protected void onPreExecute() {
			// Each task puts a new dialog into the shared progressDialog field, and its own
			// onPostExecute closes whatever dialog that field holds.
			progressDialog = new ProgressDialog(SelectClassActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				JSONObject jsonparam = new JSONObject();
				// The class request sends "0" for all three codes, whatever the code fields hold.
				jsonparam.put("Flag", "" + Flag);
				jsonparam.put("ClassCode", "0");
				jsonparam.put("DivisionCode", "0");
				jsonparam.put("ShiftCode", "0");

				URL_Selectclass = getResources().getString(R.string.getClassDivisionShiftList_API);

				SelectClassActivity.this.getSharedPreferences(getPackageName(), MODE_PRIVATE);

				resObj = null;
				// The whole parameter object is URL-encoded as UTF-8 and appended to the endpoint
				// string from resources.
				resObj = RestJsonClient.connect(URL_Selectclass + URLEncoder.encode(jsonparam.toString(), "utf-8"));
				// msg is the only signal onPostExecute reads; only "success" fills the lists, and
				// the other known responses leave their text in messageresponse.
				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj " + resObj.toString());
					selectclassDataArray = resObj.getJSONArray("ClassDivisionShiftListData");
					selectclassDataArrayList = new ArrayList<String>();
					ccode = new ArrayList<String>();
					// The placeholder text differs between the two lists, but both occupy index 0
					// and keep the positions aligned.
					ccode.add("Select Class");
					selectclassDataArrayList.add("(See Below)");
					for (int i = 0; i < selectclassDataArray.length(); i++) {
						JSONObject temp = selectclassDataArray.getJSONObject(i);
						// classcd and classname are overwritten on each row and end holding the
						// last row's values until a class is picked.
						classcd = temp.getString("CLASSCD");
						classname = temp.getString("CLASSNM");
						selectclassDataArrayList.add(classname);
						ccode.add(classcd);

					}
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
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				progressDialog.cancel();

				// A null msg makes equals throw inside the try, and the empty catch then ends the
				// method without a toast.
				if (msg.equals("success")) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(SelectClassActivity.this,
							android.R.layout.simple_spinner_dropdown_item, selectclassDataArrayList);
					classList.setAdapter(adapter);
					classList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
							// the first call comes from the initial selection and is skipped
							if (ccount > 0) {
								// Resetting dcount before the fetch makes the new division
								// adapter's initial callback a no-op instead of starting a shift
								// fetch.
								Flag = "D";
								classname = classList.getItemAtPosition(classList.getSelectedItemPosition()).toString();
								// The position indexes ccode directly because both lists carry the
								// same placeholder offset.
								ClassCode = ccode.get(position).toString();
								classcd = ClassCode;
								dcount = 0;
								new GetDivisionList().execute();
							} else {
								ccount++;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

				} else {
					Toast.makeText(SelectClassActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT)
							.show();
				}

				progressDialog.dismiss();

			} catch (Exception e) {

			}

		}

	}

	/**
	 * Same request and bind sequence as GetClassList, but with Flag "D" and the chosen ClassCode;
	 * its listener starts GetShiftList.
	 */
	class GetDivisionList extends AsyncTask<String, Void, Void> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SelectClassActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				// Set here as well as by the class listener, so this request is sent with Flag
				// "D".
				Flag="D";
				JSONObject jsonparam = new JSONObject();
				jsonparam.put("Flag", "" + Flag);
				jsonparam.put("ClassCode", "" + ClassCode);
				jsonparam.put("DivisionCode", "0");
				jsonparam.put("ShiftCode", "0");

				URL_Selectclass = getResources().getString(R.string.getClassDivisionShiftList_API);

				SelectClassActivity.this.getSharedPreferences(getPackageName(), MODE_PRIVATE);

				resObj = null;
				resObj = RestJsonClient.connect(URL_Selectclass + URLEncoder.encode(jsonparam.toString(), "utf-8"));
				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj " + resObj.toString());
					// The server reuses the ClassDivisionShiftListData key; each row is read for
					// DIVISIONCD and DIVISIONNM instead.
					selectclassDataArray = resObj.getJSONArray("ClassDivisionShiftListData");
					selectdivDataArrayList = new ArrayList<String>();
					dcode = new ArrayList<String>();
					dcode.add("Select Division");
					selectdivDataArrayList.add("(See Below)");
					for (int i = 0; i < selectclassDataArray.length(); i++) {
						JSONObject temp = selectclassDataArray.getJSONObject(i);
						divisioncd = temp.getString("DIVISIONCD");
						divisionname = temp.getString("DIVISIONNM");
						selectdivDataArrayList.add(divisionname);
						dcode.add(divisioncd);

					}
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// With msg null, onPostExecute neither rebinds the division spinner nor shows the
				// toast, because msg.equals throws into the empty catch.
				msg = null;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				progressDialog.cancel();

				if (msg.equals("success")) {
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(SelectClassActivity.this,
							android.R.layout.simple_spinner_dropdown_item, selectdivDataArrayList);
					divisionList.setAdapter(adapter1);
					divisionList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
							if (dcount > 0) {
								// Stores the division code, resets scount so the new shift
								// adapter's first callback is skipped, and copies classcd back
								// into ClassCode for the shift request.
								DivisionCode = dcode.get(position).toString();
								divisioncd = DivisionCode;
								scount = 0;
								Flag="S";
								ClassCode= classcd;
								new GetShiftList().execute();
							} else {
								dcount++;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

				} else {
					Toast.makeText(SelectClassActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT)
							.show();
				}

				progressDialog.dismiss();

			} catch (Exception e) {
			}

		}

	}

	/**
	 * Last step of the chain, with Flag "S" and both ClassCode and DivisionCode; its listener only
	 * records the choice and starts no further request.
	 */
	class GetShiftList extends AsyncTask<String, Void, Void> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SelectClassActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				// Fixed to "S" here so the request never depends on which listener ran last.
				Flag="S";
				JSONObject jsonparam = new JSONObject();
				jsonparam.put("Flag", "" + Flag);
				jsonparam.put("ClassCode", "" + ClassCode);
				jsonparam.put("DivisionCode", "" + DivisionCode);
				jsonparam.put("ShiftCode", "0");

				URL_Selectclass = getResources().getString(R.string.getClassDivisionShiftList_API);

				SelectClassActivity.this.getSharedPreferences(getPackageName(), MODE_PRIVATE);

				resObj = null;
				resObj = RestJsonClient.connect(URL_Selectclass + URLEncoder.encode(jsonparam.toString(), "utf-8"));
				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj " + resObj.toString());
					selectclassDataArray = resObj.getJSONArray("ClassDivisionShiftListData");
					selectshiftDataArrayList = new ArrayList<String>();
					scode = new ArrayList<String>();
					scode.add("Select Batch");
					selectshiftDataArrayList.add("(See Below)");
					for (int i = 0; i < selectclassDataArray.length(); i++) {
						JSONObject temp = selectclassDataArray.getJSONObject(i);
						// Each row gives a SHIFTCD and SHIFTNM; scode keeps the codes aligned with
						// the batch labels behind a "Select Batch" placeholder.
						shiftcd = temp.getString("SHIFTCD");
						shiftname = temp.getString("SHIFTNM");
						selectshiftDataArrayList.add(shiftname);
						scode.add(shiftcd);

					}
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
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				progressDialog.cancel();

				if (msg.equals("success")) {
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(SelectClassActivity.this,
							android.R.layout.simple_spinner_dropdown_item, selectshiftDataArrayList);
					shiftList.setAdapter(adapter1);
					shiftList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
							// The first callback after binding is skipped, so ShiftCode stays "0"
							// until the user makes a real pick.
							if (scount > 0) {
								// ShiftCode is the value Proceed forwards; shiftname is read again
								// from the spinner at that point.
								shiftcd = scode.get(position).toString();
								ShiftCode = shiftcd;
								shiftname = shiftList.getItemAtPosition(shiftList.getSelectedItemPosition()).toString();
							} else {
								scount++;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

				} else {
					Toast.makeText(SelectClassActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT)
							.show();
				}

				progressDialog.dismiss();

			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

	}

}
