/*
 * Loads the signed-in user's parent-teacher meeting history from a REST endpoint and shows it as
 * an expandable list. onCreateView reads the stored login id and center code into fields, then
 * starts getHistoryPTM, which shows a blocking progress dialog, sends a URL-encoded JSON query and
 * parses each returned record into a PTMData. The task and the fragment share fields: the task
 * writes msg and activityPTMArrayList in the background, and onPostExecute reads them to choose
 * between the list and the no-data message. OfferAdapter draws each record with a status color, a
 * photo and a toggle that reveals its subject, description and teacher feedback.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

public class PTMHistoryFragment extends Fragment
{

	JSONObject resObj;
	/**
	 * msg keeps the raw "response" value and is the only thing onPostExecute checks, while
	 * messageresponse keeps the server's "message" text for non-success answers.
	 */
	String URL_historyPTM, loginid, regisNO,centercd, operator, msg, messageresponse;
	PTMData ptmData;
	ArrayList<PTMData> activityPTMArrayList;
	JSONArray ativityPTMDataArray;
	LinearLayout linear_historyPTM,ll_noDataMsg;
	ListView history_PTM_listview;
	/**
	 * Created by each task run in onPreExecute, so it is null until the first load starts;
	 * onDestroyView checks for that.
	 */
	private ProgressDialog progressDialog;
	Dialog dialog;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ptmhistory, container,false);

		linear_historyPTM= (LinearLayout) view.findViewById(R.id.linear_ptm);
		history_PTM_listview = (ListView) view.findViewById(R.id.list_rejectedPTMRequest);
		ll_noDataMsg = (LinearLayout) view.findViewById(R.id.noDataMsg);

		// operator, regisNO and loginid are all read from the same "loginid" preference, so the
		// request's REGISTRATIONNO and LOGINID carry the same value.
		operator = Constants.loadPrefs(getActivity(), "loginid");
		regisNO = Constants.loadPrefs(getActivity(),"loginid");
		loginid = Constants.loadPrefs(getActivity(),"loginid");
		centercd = Constants.loadPrefs(getActivity(),"centercd");
		// The views above are found before the task starts, because onPostExecute writes to them.
		new getHistoryPTM().execute();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Dismissing here keeps a dialog that is still showing from outliving the fragment's view.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	class getHistoryPTM extends AsyncTask<String, Void, ArrayList<PTMData>> {
		int i;
		String err;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the dialog stays up until onPostExecute cancels it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<PTMData> doInBackground(String... params) {

			try {
				// Values are prefixed with "" so a missing preference is sent as the string "null"
				// rather than dropping the key.
				JSONObject object = new JSONObject();
				object.put("REGISTRATIONNO", "" + regisNO);
				object.put("LOGINID", "" + loginid);
				object.put("CNTR", "" + centercd);
				URL_historyPTM = getResources().getString(R.string.getPTM);
				resObj = null;
				// The JSON text is URL-encoded and appended straight to the resource URL, for
				// example the query {"CNTR":"5"} becomes %7B%22CNTR%22%3A%225%22%7D.
				resObj = RestJsonClient.connect(URL_historyPTM + URLEncoder.encode(object.toString(), "utf-8"));
				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "+resObj.toString());
					// Each element of GroupDetails becomes one PTMData; a missing key in any
					// element throws JSONException and the whole load falls to the catch below.
					ativityPTMDataArray = resObj.getJSONArray("GroupDetails");
					activityPTMArrayList = new ArrayList<PTMData>();

					for (int i = 0; i < ativityPTMDataArray.length(); i++) {
						JSONObject child = ativityPTMDataArray.getJSONObject(i);
						ptmData = new PTMData();
						ptmData.setPtmcd(child.getString("APT_CD"));
						ptmData.setStudName(child.getString("NAMEFULL"));
						ptmData.setProfile(child.getString("STUD_PHOTOPATH"));
						ptmData.setClasscd(child.getString("CLASSCD"));
						ptmData.setDivisioncd(child.getString("DIVISIONCD"));
						ptmData.setShiftcd(child.getString("SHIFTCD"));
						ptmData.setClassnm(child.getString("CLASSSNM"));
						ptmData.setDivisionnm(child.getString("DIVISIONSNM"));
						ptmData.setShiftnm(child.getString("SHIFTSNM"));
						ptmData.setSubject(child.getString("APT_TITLE"));
						ptmData.setDescription(child.getString("APT_DESCP"));
						ptmData.setPtmdate(child.getString("APT_DT"));
						ptmData.setPtmftime(child.getString("APTFRMTM"));
						ptmData.setPtmttime(child.getString("APTTOTM"));
						ptmData.setAcceptedFlag(child.getString("APT_STATUS"));
						ptmData.setTeachFeedback(child.getString("TEACHER_FEEDBACK"));

						activityPTMArrayList.add(ptmData);
					}
					// Returns the list, but onPostExecute reads the activityPTMArrayList field
					// rather than this result.
					return activityPTMArrayList;
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				// Clearing msg makes a parse error show the no-data message even if "response" was
				// read as "success" before the error.
				msg = null;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<PTMData> result) {
			try {
				// Any exception in this block, for example from a detached fragment, is swallowed,
				// so the dialog is cancelled before view updates that might throw.
				progressDialog.cancel();
				// Anything other than "success", an unread response included, shows the no-data
				// message.
				if ("success".equals(msg)) {
					linear_historyPTM.setVisibility(View.VISIBLE);
					ll_noDataMsg.setVisibility(View.INVISIBLE);
					history_PTM_listview.setAdapter(new OfferAdapter(getActivity(), activityPTMArrayList));
				} else {
					linear_historyPTM.setVisibility(View.GONE);
					ll_noDataMsg.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Renders one PTMData per row; position indexes m_parts, the same list handed to the
	 * superclass.
	 */
	class OfferAdapter extends ArrayAdapter<PTMData> {
		private View rootview;
		private Activity context;
		ArrayList<PTMData> m_parts;
		String ptm_status, status;

		public OfferAdapter(Activity context, ArrayList<PTMData> m_parts) {
			super(context, R.layout.ptm_history_list, m_parts);
			this.context = context;
			this.m_parts = m_parts;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// starts collapsed with no leftover state.
			rootview = context.getLayoutInflater().inflate(R.layout.ptm_history_list, parent, false);
			final ViewHolder holder = new ViewHolder();

			holder.linear_background = (LinearLayout) rootview.findViewById(R.id.linear_background);
			holder.linear_childView = (LinearLayout) rootview.findViewById(R.id.linear_childView);
			holder.txt_name = (TextView) rootview.findViewById(R.id.txt_studName);
			holder.txt_class = (TextView) rootview.findViewById(R.id.txt_class);
			holder.txt_date = (TextView) rootview.findViewById(R.id.txt_date);
			holder.txt_ftime = (TextView) rootview.findViewById(R.id.txt_fromT);
			holder.txt_time = (TextView) rootview.findViewById(R.id.txt_time);
			holder.iv_expand = (ImageView) rootview.findViewById(R.id.iv_expand);
			holder.iv_statusBG = (ImageView) rootview.findViewById(R.id.iv_statusBG);
			holder.input_subject = (EditText) rootview.findViewById(R.id.input_subject);
			holder.input_desc = (EditText) rootview.findViewById(R.id.input_desc);
			holder.input_teacherFeedbak = (EditText) rootview.findViewById(R.id.input_teacherFeedbak);
			holder.img_studProfile = (ImageView) rootview.findViewById(R.id.img_studProfile);

			holder.iv_expand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the detail section and swaps the arrow: down when open, right when
					// closed.
					if (holder.linear_childView.getVisibility() == View.VISIBLE) {
						holder.iv_expand.setBackgroundResource(R.drawable.right_arrow);
						holder.linear_childView.setVisibility(View.GONE);
					} else {
						holder.iv_expand.setBackgroundResource(R.drawable.down_arrow);
						holder.linear_childView.setVisibility(View.VISIBLE);
					}

					// The detail fields are filled on every click, not when the row is built, so
					// they are empty until the first tap.
					holder.input_desc.setText(m_parts.get(position).getDescription());
					holder.input_subject.setText(m_parts.get(position).getSubject());
					holder.input_teacherFeedbak.setText(m_parts.get(position).getTeachFeedback());

				}      	});

			// "A" gives green, "R" red and "N" light blue; any other status leaves the background
			// unchanged, and a null status throws here.
			ptm_status = m_parts.get(position).getAcceptedFlag();
			if (ptm_status.equals("A"))
				holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.green));
			if (ptm_status.equals("R"))
				holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.red));
			if (ptm_status.equals("N"))
				holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.lightblue));

			String profile = m_parts.get(position).getProfile();
			// A null or empty photo path is passed as null, since Picasso rejects an empty path
			// string but handles null without a request.
			Picasso.with(getActivity()).load(profile == null || profile.isEmpty() ? null : profile).into(holder.img_studProfile);
			holder.txt_name.setText(m_parts.get(position).getStudName());
			// Shows class and division names joined by " - ", for example "5 - B".
			holder.txt_class.setText(m_parts.get(position).getClassnm()+" - "+m_parts.get(position).getDivisionnm());
			holder.txt_date.setText(m_parts.get(position).getPtmdate());
			// txt_time shows the end time and txt_ftime the start time.
			holder.txt_time.setText(m_parts.get(position).getPtmttime());
			holder.txt_ftime.setText(m_parts.get(position).getPtmftime());
			return rootview;
		}

		/**
		 * Holds the looked-up views of one row so the click listener can reach them; txt_div is
		 * never assigned.
		 */
		class ViewHolder {
			private LinearLayout linear_background,linear_childView;
			private ImageView img_studProfile,iv_expand,iv_statusBG;
			private TextView txt_name, txt_class, txt_div, txt_date, txt_time,txt_ftime;
			private EditText input_subject, input_desc,input_teacherFeedbak;
		}

	}
}
