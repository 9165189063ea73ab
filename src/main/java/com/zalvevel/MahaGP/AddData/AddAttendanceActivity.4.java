package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.HolidayData;
import com.zalvevel.MahaGP.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAttendanceActivity extends Activity {

	/**
	 * These lists are static, so every instance of this activity shares them, and they outlive it
	 * until the notification chain clears them.
	 */
	public static ArrayList<String> absentlist = new ArrayList<String>();
	public static ArrayList<String> wrongfullist = new ArrayList<String>();
	public static ArrayList<String> earlyexitlist = new ArrayList<String>();
	String CourseCode;
	String Edutime;
	String Examsessionyname;
	String Patterno;
	String Programcode;
	String Response;
	String Schemecode;
	String URL_Holiday;
	String URL_attendance;
	String URL_notice;
	String URL_notification;
	String academicyear;
	String centercd;
	String current_date;
	String current_time;
	HolidayData holidayData;
	JSONArray holidayDataArray;
	String messageresponse1;
	String msg1;
	private ProgressDialog progressDialog;
	String registrationno;
	JSONObject resObj1;
	JSONObject response;
	String role;
	TextView spDay;
	String updatedate;
	String url;
	int count = 0;
	int pCount = 0;
	int aCount = 0;
	int tCount = 0;
	int mcount = 0;
	int fcount = 0;
	int p_mcount = 0;
	int p_fcount = 0;
	String adcflag = "A";
	String oprator = "";
	String attendance = "";
	String absentno = "";
	String wronglymark = "";
	String earlyexitno = "";
	String e = "";
	String r = "";
	String notification_msg = "";
	String eregi = "";
	String aregi = "";
	boolean sumbitted = false;
	String ppmorning_timestart = "";
	String ppmornimg_timeend = "";

	// Sends the alert details for the exam attendance
	public class SetAlertDetails extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog progress = new ProgressDialog(
				AddAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
			progress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			try {
				JSONObject requestJson = new JSONObject();

				requestJson.put("MODULECD", "140");
				requestJson.put("CNTR", "" + centercd);
				requestJson.put("EXAM_SESSIONYM", "" + Examsessionyname);
				requestJson.put("SCHEREVNO", "" + Schemecode);
				requestJson.put("PROGCD", "" + Programcode);
				requestJson.put("EDPATTERNCD", "S");
				requestJson.put("EDTIMECD", "" + Edutime);
				requestJson.put("PATTERNNO", "" + Patterno);
				requestJson.put("COURSECD", "" + CourseCode);
				URL_notification = getResources().getString(R.string.setAlertselect_API);
				String URL_GetPasswordRecovery1 = URLEncoder.encode(requestJson
						.toString());
				url = URL_notification + URL_GetPasswordRecovery1;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject response) {
			super.onPostExecute(response);
			progress.dismiss();

			Response.equals("success");

		}

	}

	// Sends the attendance notification for absent, early exit or wrongly marked students
	public class setNotification extends
			AsyncTask<Void, Void, JSONObject> {
		ProgressDialog progress = new ProgressDialog(
				AddAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
			progress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			try {

				if (r.equals("A")) {

					// Drops the last character of the accumulated registration numbers. aregi must
					// be non-empty here, or substring(0, -1) throws and the catch below skips the
					// request.
					registrationno = aregi.substring(0,
							aregi.length() - 1);

					if (role.equals("Faculty")) {

						// These are lexicographic String comparisons, so all three times must
						// share one fixed-width format; "09:30" sorts before "10:00", but "9:30"
						// sorts after it.
						if (current_time.compareTo(ppmorning_timestart) >= 0
								&& current_time.compareTo(ppmornimg_timeend) <= 0) {
							notification_msg = "During_school_hours";

						} else if (current_time.compareTo(ppmornimg_timeend) >= 0) {
							notification_msg = "After_school_hours";

						}

					} else {
						// Both dates are parsed as plain integers. A non-numeric value throws
						// NumberFormatException and no notification is sent.
						if (Integer.parseInt(current_date) == Integer
								.parseInt(updatedate)) {
							if (current_time.compareTo(ppmorning_timestart) >= 0
									&& current_time.compareTo(ppmornimg_timeend) <= 0) {
								notification_msg = "During_school_hours";

							} else if (current_time
									.compareTo(ppmornimg_timeend) >= 0) {
								notification_msg = "After_school_hours";

							}
						} else if (Integer.parseInt(current_date) > Integer
								.parseInt(updatedate)) {
							// Only non-Faculty roles can get the next-day message; Faculty is
							// classified by time alone.
							notification_msg = "M_If_it_is_on_next_day";

						}
					}
				} else if (r.equals("E")) {
					registrationno = eregi.substring(0,
							eregi.length() - 1);
					if (role.equals("Faculty")) {
						if (current_time.compareTo(ppmorning_timestart) >= 0
								&& current_time.compareTo(ppmornimg_timeend) <= 0) {
							notification_msg = "If_it_is_during_school_hours";

						} else if (current_time.compareTo(ppmornimg_timeend) >= 0) {
							notification_msg = "If_it_is_after_school_hours";

						}
					} else {
						if (Integer.parseInt(current_date) == Integer
								.parseInt(updatedate)) {
							if (current_time.compareTo(ppmorning_timestart) >= 0
									&& current_time.compareTo(ppmornimg_timeend) <= 0) {
								notification_msg = "If_it_is_during_school_hours";

							} else if (current_time
									.compareTo(ppmornimg_timeend) >= 0) {
								notification_msg = "If_it_is_after_school_hours";

							}
						} else if (Integer.parseInt(current_date) > Integer
								.parseInt(updatedate)) {
							notification_msg = "If_it_is_on_next_day";

						}
					}
				} else if (r.equals("W")) {
					// Unlike aregi and eregi, wronglymark is sent untrimmed.
					registrationno = wronglymark;

					// For Faculty, notification_msg is left unchanged, so whatever an earlier run
					// set is sent again.
					if (!role.equals("Faculty")) {
						notification_msg = "Anytime";

					}

				}

				// notification_msg is never reset. When no time or date branch matches, the value
				// from the previous notification goes out.
				JSONObject requestJson = new JSONObject();

				requestJson.put("Title", "We'd like to inform you");
				requestJson.put("Msg", "" + notification_msg);
				// Msg and Topic always carry the same value.
				requestJson.put("Topic", "" + notification_msg);
				requestJson.put("Center", "" + centercd);
				requestJson.put("RegistrationNo", "" + registrationno);
				requestJson.put("AttendanceDt", "" + updatedate);

				URL_notice = getResources().getString(
						R.string.Notification_Attendance_API);
				// The one-argument encode uses the platform default charset, while GetHoliday
				// encodes explicitly as UTF-8.
				String URL_GetPasswordRecovery1 = URLEncoder
						.encode(requestJson.toString());
				url = URL_notice + URL_GetPasswordRecovery1;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Results travel through the Response and response fields, not the return value, so
			// onPostExecute reads the outer Response.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject response) {
			super.onPostExecute(response);
			progress.dismiss();

			// Notifications are chained in the fixed order A, then E, then W. Each success clears
			// the lists and strings for the finished type and starts the next pending type. A
			// failure stops the chain and leaves r and the pending data as they are.
			if (Response.equals("success")) {
				if (r.equals("A")) {
                    // Each successful A or E notification also sends the alert details. W never
                    // does.
                    new SetAlertDetails().execute();
					if (!earlyexitlist.isEmpty()) {
						r = "E";

						absentlist.clear();
						absentno = "";
						aregi = "";
						new setNotification().execute();
					} else if(!wrongfullist.isEmpty()) {
						r = "W";
						absentlist.clear();
						absentno = "";
						aregi = "";
						new setNotification().execute();
					}

					else {
						r = "";
						absentlist.clear();
						absentno = "";
						aregi = "";

					}

				} else if (r.equals("E")) {

                    new SetAlertDetails().execute();


					if (!wrongfullist.isEmpty()) {
						earlyexitlist.clear();
						earlyexitno = "";
						r = "W";
						eregi = "";
						new setNotification().execute();

					} else {
						r = "";
						earlyexitlist.clear();
						earlyexitno = "";
						eregi = "";
					}

				} else if (r.equals("W")) {
					r = "";
					wrongfullist.clear();
					wronglymark = "";

				}

			}


		}

	}

	public class setExamAttendance extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog progress = new ProgressDialog(
				AddAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
			progress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			try {
				JSONObject requestJson = new JSONObject();

				requestJson.put("ADC", "" + adcflag);
				requestJson.put("EXAMEDT", "" + updatedate);
				requestJson.put("ACADEMICYRCD", "" + academicyear);
				requestJson.put("ATTENDANCE", "" + attendance);
				requestJson.put("OPER", "" + oprator);

				URL_attendance = getResources().getString(
						R.string.setExamAttendance_API);
				String URL_GetPasswordRecovery1 = URLEncoder
						.encode(requestJson.toString());
				url = URL_attendance + URL_GetPasswordRecovery1;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject response) {
			super.onPostExecute(response);
			progress.dismiss();

			if (Response.equals("success")) {


				// Pick the first pending notification type, or report success when none is pending
				if (!absentlist.isEmpty()) {
					// This only selects the first pending type through r; no notification is
					// started here.
					r = "A";
				} else if (!earlyexitlist.isEmpty()) {
					r = "E";


                } else if (!wrongfullist.isEmpty()) {
					r = "W";

				} else {

					Savesuccessfull();

				}
                // Counters are reset only after a successful save, so a failed save keeps the
                // tallies for a retry.
                sumbitted = true;
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;


			} else {
				Toast.makeText(AddAttendanceActivity.this,
						"No Changes Done." , Toast.LENGTH_SHORT)
						.show();

			}

		}

	}


	class GetHoliday extends AsyncTask<String, Void, HolidayData> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(AddAttendanceActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected HolidayData doInBackground(String... params) {

			try {

				JSONObject requestJson = new JSONObject();
				requestJson.put("fromdate", "" + updatedate);
				// An empty todate is sent, so the range is bounded only by fromdate.
				requestJson.put("todate", "");
				requestJson.put("ClosedYN", "N");
				requestJson.put("OrderBy", "DT");
				requestJson.put("AcademicYearCode", "" + academicyear);
				requestJson.put("CNTR", "" + centercd);

				URL_Holiday = getResources()
						.getString(R.string.getHolidayDetails_API);
				getSharedPreferences(getPackageName(),
						Context.MODE_PRIVATE);

				resObj1 = null;

				resObj1 = RestJsonClient.connect(URL_Holiday
						+ java.net.URLEncoder
						.encode(requestJson.toString(), "utf-8"));

				msg1 = resObj1.getString("response");

				if (resObj1.getString("response").equals("success")) {

					System.out.println(" -----2222-----------resObj "
							+ resObj1.toString());
					holidayDataArray = resObj1.getJSONArray("HolidayListData");
					// Each iteration replaces holidayData and rewrites the academicYearcd
					// preference, so only the last holiday's name and year survive. An empty array
					// leaves holidayData as it was before.
					for (int i = 0; i < holidayDataArray.length(); i++) {
						JSONObject ccc = holidayDataArray.getJSONObject(i);

						holidayData = new HolidayData();

						holidayData.setHolidaynm(ccc.getString("HOLIDAYNM"));

						// for Saving Prefrense
						Constants.savePrefs(AddAttendanceActivity.this,
								"academicYearcd",
								ccc.getString("ACADEMICYRCD"));

					}

					return holidayData;

				} else if (resObj1.getString("response").equals("Valid")) {
					messageresponse1 = resObj1.getString("message");
				} else if (resObj1.getString("response").equals(
						"Connectionfailed")) {
					messageresponse1 = resObj1.getString("message");

				} else if (resObj1.getString("response").equals("failure")) {
					messageresponse1 = resObj1.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Also reached after a non-success response or an exception. msg1 then holds that
			// response or stays unset.
			return null;

		}

		@Override
		protected void onPostExecute(HolidayData data) {

			try {
				progressDialog.cancel();

				// This reads the holidayData field, not data. It throws when msg1 was never set,
				// and the empty catch below swallows that, skipping the dismiss.
				if (msg1.equals("success")) {
					spDay.setText(holidayData.getHolidaynm());
				} else if (msg1.equals("Valid")) {
					spDay.setText("");
				}

				// dismiss() after cancel() above ends the dialog on either path.
				progressDialog.dismiss();

			} catch (Exception e) {

			}
			super.onPostExecute(data);
		}

	}

}
