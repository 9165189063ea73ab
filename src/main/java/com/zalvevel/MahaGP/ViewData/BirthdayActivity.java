/*
 * Shows birthdays fetched from a remote service, either for one day or for a whole month, filtered
 * by the center code, role and login id kept in preferences. A day comes from today at start, from
 * the picker dialog, or from a horizontal swipe on the list that steps one day forward or back.
 * updateDisplay turns that day into a yyyyMMdd string, shows it in the header and starts
 * GetBirthdaylist. Picking a month in the spinner builds the first of that month in the current
 * year and starts GetBirthdayMonthlylist. Both tasks fill activity fields on a background thread
 * and read them back in onPostExecute, which installs OfferAdapter or BirthdayMonthlyAdapter on
 * the one ListView; swipeFlag records which kind of list is showing.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.BirthdayData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are shared between the UI thread and the two AsyncTasks, which write resObj, msg and
 * the list fields in doInBackground and read them in onPostExecute.
 */
public class BirthdayActivity extends Activity {

	/**
	 * Header date text, written by updateDisplay and also by every row that BirthdayMonthlyAdapter
	 * draws.
	 */
	private TextView bdate;
	private ListView blist;
	private ImageView datePicker, iv_fb, pcclink, iv_weblink;
	private ViewSwitcher dateSwitcher;
	/**
	 * Set only in onCreateDialog, so it stays null until the picker is first opened. Until then
	 * the init calls in both onPostExecute methods throw inside try blocks whose catch ignores the
	 * exception.
	 */
	DatePicker datePicker1;
	DatePickerDialog datePickerDialog;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Picker values: pMonth is zero-based, as DatePicker reports it.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * The day being displayed, with dmonth one-based (1..12). onNextDay and onPreviousDay step
	 * these, and the "SG" branch of updateDisplay reads them.
	 */
	private int ddate;
	private int dmonth;
	private int dyear;
	/**
	 * Used only for its isLeapYear check when stepping days.
	 */
	protected GregorianCalendar gcal;
	/**
	 * "DP" makes updateDisplay take the picker fields, "SG" (set on every list touch) makes it
	 * take ddate/dmonth/dyear.
	 */
	String flag="DP";
	JSONObject resObj;
	ArrayList<BirthdayData> BirthdayDataArrayList,Monthwise_BirthdayDataArrayList;
	BirthdayData birthdayData;
	JSONArray BirthdayDataArray, Moonthly_BirthdayDataArray;
	/**
	 * updatedate is the yyyyMMdd day sent to the daily service, updatedate1 the first of a month
	 * sent to the monthly one, and msg the "response" status read by onPostExecute.
	 */
	String current_date,header, headerlogo, messageresponse, centercd, updatedate,fblink,weblink, updatedate1, msg, date, URL_BIRTHDAY,role,loginid;
	private ProgressDialog progressDialog;
	protected Calendar calendar;
	private Spinner spin_monthNames;
	/**
	 * swipeFlag is "D" after a daily list loads and "M" after a monthly one; it starts empty,
	 * which also allows swipes.
	 */
	String monthName = "", swipeFlag = "";
	ImageView headertxt,logo;

	/**
	 * secondSubString holds the first three letters of monthName, built while monthly rows are
	 * drawn.
	 */
	String s = "",secondSubString = "";

	/**
	 * Copies the chosen date into the picker fields before updateDisplay reads them; the flag is
	 * already "DP" because the calendar icon set it before opening the dialog.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;

			try {
				updateDisplay();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Formats the chosen day for the header and as yyyyMMdd, then reloads. Example: picking day 5
	 * of March gives pMonth 2, the string "05-03-yyyy", a header of " Mar 05, yyyy" and updatedate
	 * "yyyy0305".
	 */
	private void updateDisplay() throws ParseException {

		// In the "DP" branch the picker values also overwrite ddate/dmonth/dyear, so later swipes
		// step from the picked day.
		if (flag.equals("DP")) {
			
			String date = String.format("%02d", pDay) + "-"
					+ String.format("%02d", (pMonth + 1)) + "-" + pYear;

			SimpleDateFormat from = new SimpleDateFormat("dd-MM-yyyy");
			Date pdate = from.parse(date);

			// This pattern starts with a space, so picker-driven headers carry a leading space
			// that the swipe branch's pattern does not.
			SimpleDateFormat to = new SimpleDateFormat(" MMM dd, yyyy");
			String updateDate = to.format(pdate);
			bdate.setText(updateDate);		
			updatedate = "" + pYear + String.format("%02d", pMonth + 1)
					+ String.format("%02d", pDay);

			ddate = pDay;
			dmonth = pMonth + 1;
			dyear = pYear;
			// Returns the spinner to its first entry. The spinner listener ignores that entry,
			// because it matches the item captured when the listener was built, so no monthly
			// request follows.
			spin_monthNames.setSelection(0);
		} else {
			
			// Swipe branch: rebuilds the date from the stepped fields; dmonth is already
			// one-based, so no +1 here.
			String date = String.format("%02d", ddate) + "-"
					+ String.format("%02d", dmonth) + "-" + dyear;

			SimpleDateFormat from = new SimpleDateFormat("dd-MM-yyyy");
			Date pdate = from.parse(date);

			SimpleDateFormat to = new SimpleDateFormat("MMM dd, yyyy");

			String updateDate = to.format(pdate);

			bdate.setText(updateDate);
			updatedate = "" + dyear + String.format("%02d", dmonth)
					+ String.format("%02d", ddate);

		}
		// Every call reloads the day list, whichever branch ran.
		new GetBirthdaylist().execute();

	}

	/**
	 * Activity-managed dialogs are created once per id, so the picker opens on the
	 * pYear/pMonth/pDay current at first use. After that, its position is kept in step by the
	 * datePicker1.init calls in the tasks' onPostExecute.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			datePickerDialog = new DatePickerDialog(this, pDateSetListener,
					pYear, pMonth, pDay);
			datePicker1 = datePickerDialog.getDatePicker();
			return datePickerDialog;
		}
		return null;
	}

	/**
	 * Loads preferences and header images, wires the link buttons, picker, swipe and spinner
	 * listeners, sets today as the shown day and starts the first daily request if a connection is
	 * present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday);
		
		// These three values go into every request sent by both tasks.
		centercd = Constants.loadPrefs(this, "centercd");
        role = Constants.loadPrefs(this, "role");
        loginid = Constants.loadPrefs(this, "loginid");
		
		iv_fb = (ImageView) findViewById(R.id.btnfb);
		pcclink = (ImageView) findViewById(R.id.comlogo);
		iv_weblink = (ImageView) findViewById(R.id.btnweb);
		bdate = (TextView) findViewById(R.id.txtDate);
		datePicker = (ImageView) findViewById(R.id.bday_calender);
		dateSwitcher = (ViewSwitcher) findViewById(R.id.date_switcher);
		blist = (ListView) findViewById(R.id.birthday_list);
		spin_monthNames = (Spinner) findViewById(R.id.spin_monthNames);
		// The detector is fed from the list's touch listener below and calls onFling in
		// SwipeGesture.
		final GestureDetector swipeDetector = new GestureDetector(this,
				new SwipeGesture(this));
		gcal = new GregorianCalendar();
		calendar = Calendar.getInstance();
		
		headertxt = (ImageView) findViewById(R.id.logotext);
		logo = (ImageView) findViewById(R.id.logo);
		headerlogo = Constants.loadPrefs(this, "headerlogo");
		header = Constants.loadPrefs(this, "headertext");

		// Colouring the status bar needs API 21 or later, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

		    Window window = this.getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.setStatusBarColor(this.getResources().getColor(R.color.window));

		}
		
		// The logo and header-text image URLs come from preferences saved elsewhere in the app.
		Picasso.with(BirthdayActivity.this).load(headerlogo).into(logo);
		Picasso.with(BirthdayActivity.this).load(header).fit().into(headertxt);

		  fblink = Constants.loadPrefs(this, "fblink");
		  weblink= Constants.loadPrefs(this, "weblink");
			
		  
		  iv_fb.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View arg0) {
				  // An empty stored link makes the button do nothing rather than start a view
				  // intent.
				  if(!fblink.equals("")){
					  Intent webIntent = new Intent(Intent.ACTION_VIEW,
		                        Uri.parse(fblink));
	            startActivity(webIntent);
				  }  
			  }
		  });
		  	  
		  iv_weblink.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View arg0) {
				  if(!weblink.equals("")){
					  Intent webIntent = new Intent(Intent.ACTION_VIEW,
		                        Uri.parse(weblink));
	            startActivity(webIntent);
				  }  
			  }
		  });
		  pcclink.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View arg0) {
				  Intent webIntent = new Intent(Intent.ACTION_VIEW,
						  Uri.parse("http://www.appmaker.example"));
				  startActivity(webIntent);
			  }
		  });

		// get the current date
		date = new SimpleDateFormat("dd-MM-yyyy").format(System
				.currentTimeMillis());
		
		current_date = new SimpleDateFormat("MMM dd, yyyy").format(System
				.currentTimeMillis());

		// Splits today's "dd-MM-yyyy" string into both the display fields and the picker fields.
		// Example: "05-03-yyyy" gives ddate 5, dmonth 3, pMonth 2, pDay 5 and updatedate
		// "yyyy0305".
		try {
			String[] parts = date.split("-");
			ddate = Integer.parseInt(parts[0]);
			dmonth = Integer.parseInt(parts[1]);
			dyear = Integer.parseInt(parts[2]);
			pMonth = dmonth - 1;
			pYear = dyear;
			pDay = ddate;
			updatedate = "" + dyear + String.format("%02d", dmonth)
					+ String.format("%02d", ddate);

		} catch (Exception e) {
		}
		// Shows today in the header before any request returns.
		bdate.setText(current_date);

		// Sets "DP" before opening the dialog so updateDisplay reads the picker values rather than
		// the swipe-stepped ones.
		datePicker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag = "DP";
				showDialog(DATE_DIALOG_ID);
			}
		});
		// Each touch sets flag to "SG", so a swipe-driven updateDisplay reads ddate/dmonth/dyear.
		// While the monthly list is shown ("M"), touches never reach the swipe detector.
		blist.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// swiping is disabled while the monthly list is shown
				if (!swipeFlag.equals("M")) {
					flag = "SG";
					
					return swipeDetector.onTouchEvent(event);
				}
				return true;
			}
		});
		
		// The first load is skipped without a connection, leaving the list empty until the user
		// picks or swipes.
		if (Connectivity.isConnected(BirthdayActivity.this)) {
			new GetBirthdaylist().execute();
		} else {
			Toast.makeText(BirthdayActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
		}
		
		
		// firstItem is read when the listener is built. Any selection equal to it, including the
		// spinner's initial report, starts no request.
		spin_monthNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					String firstItem = String
							.valueOf(spin_monthNames.getSelectedItem());
					
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (!firstItem.equals(String.valueOf(spin_monthNames
								.getSelectedItem()))) {
							
							monthName = parent.getItemAtPosition(position)
									.toString();
							// Only the year comes from the clock; the month comes from the spinner
							// text. Example: "March" gives updatedate1 "yyyy0301".
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
							// get the current year
							String currentyear = sdf.format(new Date());
							
							// The names must match the spinner entries exactly. A name that
							// matches none of the twelve leaves updatedate1 at its previous value,
							// which is null if no month was picked before.
							if (monthName.equals("January")) {
								updatedate1 = currentyear + "0101";
							}
							if (monthName.equals("February")) {
								updatedate1 = currentyear + "0201";
							}
							if (monthName.equals("March")) {
								updatedate1 = currentyear + "0301";
							}
							if (monthName.equals("April")) {
								updatedate1 = currentyear + "0401";
							}
							if (monthName.equals("May")) {
								updatedate1 = currentyear + "0501";
							}
							if (monthName.equals("June")) {
								updatedate1 = currentyear + "0601";
							}
							if (monthName.equals("July")) {
								updatedate1 = currentyear + "0701";
							}
							if (monthName.equals("August")) {
								updatedate1 = currentyear + "0801";
							}
							if (monthName.equals("September")) {
								updatedate1 = currentyear + "0901";
							}
							if (monthName.equals("October")) {
								updatedate1 = currentyear + "1001";
							}
							if (monthName.equals("November")) {
								updatedate1 = currentyear + "1101";
							}
							if (monthName.equals("December")) {
								updatedate1 = currentyear + "1201";
							}
							
							// Runs even if updatedate1 is still null. The monthly onPostExecute
							// then fails on substring inside its try block, and that failure is
							// ignored.
							new GetBirthdayMonthlylist()
									.execute();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
	}

	// a day outside the month's range falls through to the following cases
	protected final void onNextDay() throws ParseException {
		// Slides the switcher forward first; the new date is shown and loaded by the updateDisplay
		// call at the end.
		dateSwitcher.setInAnimation(this, R.anim.in_from_right);
		dateSwitcher.setOutAnimation(this, R.anim.out_to_left);
		dateSwitcher.showNext();

		// Leap years only change February's last day (29 against 28) in the stepping below.
		if (gcal.isLeapYear(dyear)) {
			switch (dmonth) {
			case 1:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			// Leap February: day 29 moves to the 1st of March (ddate 1, dmonth 3).
			case 2:
				if (ddate >= 1 && ddate < 29) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 29) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 3:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 4:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 5:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 6:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 7:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 8:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 9:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 10:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 11:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			// December 31 rolls into January 1 of the next year, the only case that changes dyear
			// when stepping forward.
			case 12:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = 1;
					dyear = dyear + 1;
				}
				break;
			}
		} else {
			switch (dmonth) {
			case 1:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 2:
				// Non-leap February: day 28 moves to March 1.
				if (ddate >= 1 && ddate < 28) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 28) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 3:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 4:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 5:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 6:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 7:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 8:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 9:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 10:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 11:
				if (ddate >= 1 && ddate < 30) {
					ddate = ddate + 1;
					break;
				} else if (ddate == 30) {
					ddate = 1;
					dmonth = dmonth + 1;
					break;
				}
			case 12:
				if (ddate >= 1 && ddate < 31) {
					ddate = ddate + 1;
				} else if (ddate == 31) {
					ddate = 1;
					dmonth = 1;
					dyear = dyear + 1;
				}
				break;
			}
		}
		// Runs with flag "SG" (set by the touch listener), so the header and request use the
		// stepped fields.
		updateDisplay();
	}

	// a day outside the month's range falls through to the following cases
	protected final void onPreviousDay() throws ParseException {
		// Slides the switcher backward before stepping the date back one day.
		dateSwitcher.setInAnimation(this, R.anim.in_from_left);
		dateSwitcher.setOutAnimation(this, R.anim.out_to_right);
		dateSwitcher.showPrevious();

		if (gcal.isLeapYear(dyear)) {
			switch (dmonth) {
			// January 1 steps back to December 31 of the previous year, the only backward case
			// that changes dyear.
			case 1:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = 12;
					dyear = dyear - 1;
					break;
				}
			case 2:
				if (ddate <= 29 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			// Leap March 1 steps back to February 29.
			case 3:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 29;
					dmonth = dmonth - 1;
					break;
				}
			case 4:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 5:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
					break;
				}
			case 6:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 7:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
					break;
				}
			case 8:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 9:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 10:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
					break;
				}
			case 11:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 12:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
				}
				break;
			}

		} else {
			switch (dmonth) {
			case 1:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = 12;
					dyear = dyear - 1;
					break;
				}
			case 2:
				if (ddate <= 28 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 3:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					// Non-leap March 1 steps back to February 28.
					ddate = 28;
					dmonth = dmonth - 1;
					break;
				}
			case 4:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 5:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
					break;
				}
			case 6:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 7:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
					break;
				}
			case 8:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 9:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 10:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
					break;
				}
			case 11:
				if (ddate <= 30 && ddate > 1) {
					ddate = ddate - 1;
					break;
				} else if (ddate == 1) {
					ddate = 31;
					dmonth = dmonth - 1;
					break;
				}
			case 12:
				if (ddate <= 31 && ddate > 1) {
					ddate = ddate - 1;
				} else if (ddate == 1) {
					ddate = 30;
					dmonth = dmonth - 1;
				}
				break;
			}
		}
		// Shows and loads the stepped day, as in onNextDay.
		updateDisplay();
	}

	/**
	 * Turns a fling on the list into a one-day step, with distance and speed limits scaled to the
	 * device.
	 */
	private final class SwipeGesture extends
			GestureDetector.SimpleOnGestureListener {
		private final int swipeMinDistance;
		private final int swipeThresholdVelocity;

		public SwipeGesture(Context context) {
			// Touch slop serves as the minimum travel and the platform's minimum fling speed as
			// the minimum velocity, both already in pixels for this screen.
			final ViewConfiguration vc = ViewConfiguration.get(context);
			swipeMinDistance = vc.getScaledTouchSlop();
			swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			try{
				final float xDistance = e2.getX() - e1.getX();
				final float yDistance = e2.getY() - e1.getY();
				final float xChange = Math.abs(xDistance);
				final float yChange = Math.abs(yDistance);
				final float velocity = Math.abs(velocityX);

				// The fling counts only if it is mostly horizontal and passes both limits.
				// Example: x moves -120 and y moves 30, so xChange 120 exceeds yChange 30 and, if
				// fast enough, the left swipe calls onNextDay.
				if (xChange > yChange && xChange > swipeMinDistance
						&& velocity > swipeThresholdVelocity) {
					// A rightward drag (positive x) goes back a day and a leftward drag goes
					// forward.
					if (xDistance > 0) {
						try {
							onPreviousDay();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						try {
							onNextDay();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
			catch (Exception e) {
				
			}
			// Always reports the fling as not consumed, so the list still receives the events.
			return false;
		}
	}
	/**
	 * Fetches the birthdays for updatedate and shows them in OfferAdapter, or a one-row message
	 * when the service answers "Valid".
	 */
	class GetBirthdaylist extends AsyncTask<String, Void, ArrayList<BirthdayData>> {
		String err;

		/**
		 * Each task makes a new modal dialog and stores it in the shared field, so onPostExecute
		 * cancels the most recently created one.
		 */
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(BirthdayActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<BirthdayData> doInBackground(String... params) {

			try {

				// The request is a JSON object that is URL-encoded as UTF-8 and appended to the
				// endpoint string from resources, so all parameters travel in the URL.
				JSONObject json = new JSONObject();
				json.put("BDate", "" + updatedate);
				json.put("RollNm", ""+role);
				json.put("LoginID",""+loginid);
				json.put("CNTR", ""+centercd);

				URL_BIRTHDAY = getResources().getString(R.string.Getbirthdaylist_API);					
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				// Cleared first so a failed connect cannot leave the previous response in place.
				resObj = null;
				resObj = RestJsonClient.connect(URL_BIRTHDAY+ URLEncoder.encode(json.toString(), "utf-8"));
				// msg is what onPostExecute checks, not the returned list. A JSONException sets err,
				// and onPostExecute then clears the list instead of reading msg.
				msg = resObj.getString("response");

				// Only "success" builds and returns a list. The other known statuses store the
				// server's message, and every path but success returns null.
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					BirthdayDataArray = resObj.getJSONArray("BirthdayData");
					BirthdayDataArrayList = new ArrayList<BirthdayData>();

					// A missing key in any entry throws JSONException and ends the loop, and
					// onPostExecute then shows an empty list.
					for (int i = 0; i < BirthdayDataArray.length(); i++) {
						JSONObject birthdayObj = BirthdayDataArray.getJSONObject(i);
						birthdayData = new BirthdayData();

						birthdayData.setBdayname(birthdayObj.getString("NAMEFULL"));
						birthdayData.setBdaydate(birthdayObj.getString("BIRTHDATE"));
						birthdayData.setAge(birthdayObj.getString("Age"));
						birthdayData.setProgramnm(birthdayObj.getString("PROGNM"));						
						birthdayData.setBdaystudimg(birthdayObj.getString("PHOTOPATH"));
						birthdayData.setGender(birthdayObj.getString("GENDER"));

						BirthdayDataArrayList.add(birthdayData);
					}

					return BirthdayDataArrayList;
				}
				else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}

			} catch (JSONException e) {
				err = e.toString();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * The result argument is not read. The outcome comes from err, msg and the list field.
		 * "Connectionfailed" and "failure" only dismiss the dialog, and the list keeps its
		 * previous content.
		 */
		protected void onPostExecute(ArrayList<BirthdayData> cresult) {
			try {

				progressDialog.cancel();
				// err is checked before msg because msg may be stale or unset when parsing failed.
				if (err != null) {
					blist.setAdapter(new OfferAdapter(BirthdayActivity.this, new ArrayList<BirthdayData>()));
					Toast.makeText(BirthdayActivity.this, "Unable to load birthdays", Toast.LENGTH_SHORT).show();
				} else if (msg.equals("success")) {
					blist.setAdapter(new OfferAdapter(BirthdayActivity.this,BirthdayDataArrayList));
					swipeFlag = "D";
				} else if (msg.equals("Valid")) {
					BirthdayDataArrayList = new ArrayList<BirthdayData>();
					birthdayData = new BirthdayData();

					birthdayData.setBdayname("No Birthday Today");
					birthdayData.setGender("");
					BirthdayDataArrayList.add(birthdayData);
					blist.setAdapter(new OfferAdapter(BirthdayActivity.this,BirthdayDataArrayList));
				}

				// Moves the picker to the shown day so the next opening starts there; the picker
				// wants a zero-based month, hence dmonth - 1.
				datePicker1.init(dyear, dmonth - 1, ddate, null);
			} catch (Exception e) {
			}

			super.onPostExecute(cresult);
		}

	}

	/**
	 * Fetches all birthdays of the month in updatedate1 and shows them in BirthdayMonthlyAdapter,
	 * with the same status handling as the daily task but different request and response key
	 * names.
	 */
	class GetBirthdayMonthlylist extends AsyncTask<String, Void, ArrayList<BirthdayData>> {
		String err;

		protected void onPreExecute() {
			progressDialog = new ProgressDialog(BirthdayActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<BirthdayData> doInBackground(String... params) {

			try {

				JSONObject json = new JSONObject();
				// This service expects DATE, LOGINID and ROLENM where the daily one uses BDate,
				// LoginID and RollNm.
				json.put("DATE", "" + updatedate1);
				json.put("LOGINID",""+loginid);
				json.put("ROLENM", ""+role);
				json.put("CNTR", ""+centercd);

				URL_BIRTHDAY = getResources().getString(
						R.string.Getmonthwisebirthdaylist_API);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				resObj = null;
				resObj = RestJsonClient.connect(URL_BIRTHDAY
						+ URLEncoder.encode(json.toString(), "utf-8"));
				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					Moonthly_BirthdayDataArray = resObj
							.getJSONArray("DOBMonthData");
					Monthwise_BirthdayDataArrayList = new ArrayList<BirthdayData>();

					for (int i = 0; i < Moonthly_BirthdayDataArray.length(); i++) {
						JSONObject birthdayObj = Moonthly_BirthdayDataArray
								.getJSONObject(i);
						birthdayData = new BirthdayData();

						birthdayData.setBdayname(birthdayObj
								.getString("NAMEFULL"));
						birthdayData.setBdaydate(birthdayObj
								.getString("BIRTHDATE"));
						birthdayData.setAge(birthdayObj.getString("Age"));

						birthdayData.setProgramnm(birthdayObj
								.getString("PROGNM"));
						// Only monthly entries carry PROGSNM; a missing key throws JSONException,
						// which sets err and clears the list.
						birthdayData.setProgramsnm(birthdayObj
								.getString("PROGSNM"));

						birthdayData.setBdaystudimg(birthdayObj
								.getString("PHOTOPATH"));
						birthdayData.setGender(birthdayObj.getString("GENDER"));

						Monthwise_BirthdayDataArrayList.add(birthdayData);
					}

					return Monthwise_BirthdayDataArrayList;
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals(
						"Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}

			} catch (JSONException e) {
				err = e.toString();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(ArrayList<BirthdayData> cresult) {
			try {

				progressDialog.cancel();
				if (err != null) {
					blist.setAdapter(new BirthdayMonthlyAdapter(BirthdayActivity.this, new ArrayList<BirthdayData>()));
					Toast.makeText(BirthdayActivity.this, "Unable to load birthdays", Toast.LENGTH_SHORT).show();
				} else if (msg.equals("success")) {
					blist.setAdapter(new BirthdayMonthlyAdapter(BirthdayActivity.this, Monthwise_BirthdayDataArrayList));
					// "M" blocks swipes until a later daily request succeeds.
					swipeFlag = "M";
				} else if (msg.equals("Valid")) {
					// Every field is set to "" because BirthdayMonthlyAdapter calls equals on the
					// date, and a null there would throw while the row is drawn.
					Monthwise_BirthdayDataArrayList = new ArrayList<BirthdayData>();
					birthdayData = new BirthdayData();

					birthdayData.setBdayname("No Birthdays");
					birthdayData.setGender("");
					birthdayData.setAge("");
					birthdayData.setBdaydate("");
					birthdayData.setBdaystudimg("");
					birthdayData.setProgramsnm("");
					birthdayData.setProgramnm("");

					Monthwise_BirthdayDataArrayList.add(birthdayData);
					blist.setAdapter(new BirthdayMonthlyAdapter(BirthdayActivity.this, Monthwise_BirthdayDataArrayList));
				}

				// Points the picker at the first of the shown month. Example: "yyyy0301" gives
				// month 3 and init(yyyy, 2, 1).
				String yr = updatedate1.substring(0, 4);
				String mnth = updatedate1.substring(4, 6);

				int year = Integer.parseInt(yr);
				int month = Integer.parseInt(mnth);

				datePicker1.init(year, month - 1, 1, null);
			} catch (Exception e) {
			}

			super.onPostExecute(cresult);
		}

	}

	/**
	 * Draws a day's birthdays, choosing a male or female background by gender, or a plain message
	 * row for placeholder entries.
	 */
	class OfferAdapter extends ArrayAdapter<BirthdayData> {

		ArrayList<BirthdayData> m_parts;
		private Activity context;
		private View rootview;

		public OfferAdapter(Activity context, ArrayList<BirthdayData> birthdays) {
			super(context, R.layout.activity_birthdaylist, birthdays);
			this.context = context;
			this.m_parts = birthdays;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			rootview = context.getLayoutInflater().inflate (
					R.layout.activity_birthdaylist, parent, false);
			final ViewHolder viewholder = new ViewHolder();
			viewholder.bdaybg = (LinearLayout) rootview.findViewById (R.id.list_item);
			viewholder.birthdayMonthList = (LinearLayout) rootview .findViewById(R.id.birthdayMonthList);

			viewholder.studname = (TextView) rootview.findViewById(R.id.stud_name);
			viewholder.bdaydate = (TextView) rootview.findViewById(R.id.txtdob);
			viewholder.txtprogram = (TextView) rootview.findViewById(R.id.stud_program);
			viewholder.studage = (TextView) rootview.findViewById(R.id.stud_age);
			viewholder.bday_cake = (ImageView) rootview.findViewById(R.id.bday_cake);
			viewholder.studimg = (ImageView) rootview.findViewById(R.id.stud_photo);
			viewholder.txtResponse = (TextView) rootview.findViewById(R.id.txtResponse);

			// Gender must be non-null here. "M" and "F" pick the styled row, and anything else,
			// such as the placeholder's "", gives the message row.
			String gender=m_parts.get(position).getGender();
			if (gender.equals("M"))
			{
				viewholder.bdaybg.setBackgroundResource(R.drawable.bdaybg_male);
				viewholder.bdaydate.setText (m_parts.get(position).getBdaydate());
				viewholder.studname.setText(m_parts.get(position).getBdayname());
				// The age is shown with a unit suffix; for example "12" becomes "12 yrs".
				viewholder.studage.setText(m_parts.get(position).getAge()+" "+ "yrs");
				
				String txtprogram=m_parts.get(position).getProgramnm(); 
				viewholder.txtprogram.setText(txtprogram);

				// The photo path is loaded as a URI by Picasso into the row's image view.
				Uri uri=Uri.parse(m_parts.get(position).getBdaystudimg());
				Picasso.with(getContext()).load(uri).into(viewholder.studimg);
			}
			else if (gender.equals("F")) {

				viewholder.bdaybg.setBackgroundResource(R.drawable.bdaybg_female);
				viewholder.bdaydate.setText(m_parts.get(position).getBdaydate());
				viewholder.studname.setText(m_parts.get(position).getBdayname());
				viewholder.studage.setText(m_parts.get(position).getAge()+" "+ "yrs");
				
				String txtprogram=m_parts.get(position).getProgramnm(); 
				viewholder.txtprogram.setText(txtprogram);

				Uri uri=Uri.parse(m_parts.get(position).getBdaystudimg());
				Picasso.with(getContext()).load(uri).into(viewholder.studimg);
			}
			else {
				// The message row hides every data view and shows the entry's name field, which
				// holds the status text, in txtResponse.
				viewholder.bdaybg.setBackgroundResource(R.color.white);
				viewholder.studname.setVisibility(View.INVISIBLE);
				viewholder.bdaydate.setVisibility(View.INVISIBLE);
				viewholder.studage.setVisibility(View.INVISIBLE);
				viewholder.bday_cake.setVisibility(View.INVISIBLE);
				viewholder.txtprogram.setVisibility(View.INVISIBLE);
				viewholder.studimg.setVisibility(View.INVISIBLE);
				viewholder.txtResponse.setText(m_parts.get(position).getBdayname());
				viewholder.txtResponse.setVisibility(View.VISIBLE);
			}
			return rootview;
		}

		/**
		 * Filled fresh in each getView and used only within that call.
		 */
		class ViewHolder {

			private LinearLayout bdaybg;
			private LinearLayout birthdayMonthList;
			
			private TextView studname;
			private ImageView bday_cake;
			private ImageView studimg;
			private TextView bdaydate,txtprogram,studage,txtResponse;

		}
	}
	/**
	 * Draws a month's birthdays as name and date rows. Tapping a name switches the list to a
	 * single OfferAdapter card for that person.
	 */
	class BirthdayMonthlyAdapter extends ArrayAdapter<BirthdayData> {

		ArrayList<BirthdayData> m_parts;
		private Activity context;
		private View rootview;

		public BirthdayMonthlyAdapter(Activity context,
				ArrayList<BirthdayData> birthdays) {
			super(context, R.layout.activity_birthdaylist, birthdays);
			this.context = context;
			this.m_parts = birthdays;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			String currentyear = "";
			rootview = context.getLayoutInflater().inflate(
					R.layout.activity_birthdaymonthlist, parent, false);
			final ViewHolder viewholder = new ViewHolder();
			viewholder.birthdayMonthList = (LinearLayout) rootview .findViewById(R.id.birthdayMonthList);
			viewholder.txt_studName = (TextView) rootview.findViewById(R.id.txt_studName);
			viewholder.txt_bdaydate = (TextView) rootview.findViewById(R.id.txt_bdaydate);

			// The current year is appended to each row's date, since the service date is shown
			// without it here.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

			currentyear = sdf.format(new Date());
			viewholder.txt_studName.setText(m_parts.get(position).getBdayname());
			
			try
			{
				// Each row rewrites the activity header to the first of the chosen month, for
				// example "March" gives "Mar 01, yyyy". The catch covers a monthName shorter than
				// three letters, such as the initial empty string.
				secondSubString = monthName.substring(0, 3);
				bdate.setText(secondSubString +" "+ "01, "+currentyear);
			}
			catch(Exception e)
			{
				
			}
			
			// The placeholder row has an empty date, so no year is appended to it.
			if (!m_parts.get(position).getBdaydate().equals("")) {
				viewholder.txt_bdaydate.setText (m_parts.get(position).getBdaydate() + " " + currentyear);
			} else {
				viewholder.txt_bdaydate.setText("");
			}
			// The tap builds a one-entry list from this row (all fields except PROGSNM) and shows
			// it in OfferAdapter. swipeFlag stays "M", so swipes remain off.
			viewholder.txt_studName.setOnClickListener(new View.OnClickListener() {	            
				public void onClick(View v) 
				{
					 BirthdayDataArrayList = new ArrayList<BirthdayData>();
		             birthdayData = new BirthdayData();

			          birthdayData.setBdayname(m_parts.get(position).getBdayname());
				      birthdayData.setBdaydate(m_parts.get(position).getBdaydate());
				      birthdayData.setAge(m_parts.get(position).getAge());
				      birthdayData.setBdaystudimg(m_parts.get(position).getBdaystudimg());
				      birthdayData.setProgramnm(m_parts.get(position).getProgramnm());
				      birthdayData.setGender(m_parts.get(position).getGender());

					  BirthdayDataArrayList.add(birthdayData);

					  blist.setAdapter(new OfferAdapter(BirthdayActivity.this, BirthdayDataArrayList));
				}
		    });

			return rootview;
		}

		/**
		 * Per-call holder for the three monthly row views.
		 */
		class ViewHolder {

			private TextView txt_bdaydate;
			private LinearLayout birthdayMonthList;

			private TextView txt_studName;

		}
	}
}
