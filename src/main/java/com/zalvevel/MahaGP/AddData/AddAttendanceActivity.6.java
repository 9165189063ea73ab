package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

/**
 * Attendance marking screen. The counts in pCount, aCount, p_mcount and p_fcount are kept in step
 * with the row marks by the adapter's tap handlers and shown in Pcount, Acount, Mcount and Fcount.
 */
public class AddAttendanceActivity extends Activity {
    TextView txtAbsent, txtPresent, Pcount, Acount, Tcount, Mcount, Fcount, rollno, ll_femalecount, ll_malecount;
    String regno = "", earlyexitreson = "", roll = "", updatedate, current_date, e = "", earlyexit = "";
    String gender = "", attendance = "", atdcode = "0";
    int count = 0, pCount = 0, aCount = 0, tCount = 0, mcount = 0, fcount = 0, p_mcount = 0, p_fcount = 0;
    private boolean[] mCheckedState, lCheckedState;
    LinearLayout llsubmit;
    String[] strearlyexit, eregno;
    Button btn_reset, btn_upload;
    String adcflag = "A", attdType = "", attFlag = "", role;
    EditText fromtime, totime;
    /**
     * These lists are static, so they outlive a single activity and are shared by every instance.
     * The header and count taps below empty absentlist and earlyexitlist, but wrongfullist is not
     * cleared there.
     */
    public static ArrayList<String> absentlist = new ArrayList<>();
    public static ArrayList<String> wrongfullist = new ArrayList<>();
    public static ArrayList<String> earlyexitlist = new ArrayList<>();
    /**
     * Binds one AttendanceData per row and turns taps on the student photo into marks. A tap
     * toggles absent (chb, mCheckedState), and a long press toggles early exit with a reason
     * (chb1, lCheckedState). Every handler that sets one flag clears the other, so at most one is
     * true for a row.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceData>{
        ArrayList<AttendanceData> m_parts;
        private String attendance;
        private Activity context;
        private View rootview;
        private final boolean[] mCheckedState, lCheckedState;

        public OfferAdapter(Activity context, ArrayList<AttendanceData> m_parts){
            super(context, R.layout.activity_attendancelist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
            // One absent / early-exit flag per student row
            this.mCheckedState = new boolean[m_parts.size()];
            this.lCheckedState = new boolean[m_parts.size()];
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row view is inflated on every call and convertView is ignored, so no listener
            // or checkbox state carries over from a recycled row. Per-row marks therefore live
            // only in mCheckedState and lCheckedState, indexed by position, and are re-applied at
            // the end of this method.
            rootview = context.getLayoutInflater().inflate (R.layout.activity_attendancelist, parent, false);
            holder = new ViewHolder();

            holder.txtroll = (TextView)rootview.findViewById(R.id.txt_roll);
            holder.rollno = (TextView) rootview.findViewById(R.id.roll1);
            holder.namefull = (TextView) rootview.findViewById(R.id.studname1);
            holder.registration = (TextView) rootview.findViewById(R.id.regno1);
            holder.myLL = (RelativeLayout) rootview.findViewById(R.id.l1);
            holder.studphoto = (ImageView) rootview.findViewById(R.id.stud1);
            holder.foreimg = (ImageView) rootview.findViewById(R.id.imagef);
            holder.chb = (CheckBox) rootview.findViewById(R.id.upldattend_check);
            holder.chb1 = (CheckBox) rootview.findViewById(R.id.upldattend_earlycheck);
            // roll is an activity field, so after this call it holds the last bound row's value.
            // "0" leaves the roll number view at its layout text.
            roll = m_parts.get(position).getEnrollno();
            holder.reason =(ImageView) rootview.findViewById(R.id.iv_reason);
            holder.seen = (ImageView) rootview.findViewById(R.id.ic_seen);
            if (!roll.equals("0")) {
                holder.rollno.setText(roll);
            }
            holder.namefull.setText(m_parts.get(position).getNamefull());
            holder.registration.setText(m_parts.get(position).getRegistrationno());
            // The seen icon is toggled only for attFlag "ra"; for any other flag it keeps its
            // layout visibility. getSeendt must not return null, or equals throws
            // NullPointerException.
            if(attFlag.equals("ra")) {
                if(!m_parts.get(position).getSeendt().equals(""))
                {
                    holder.seen.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.seen.setVisibility(View.GONE);
                }
            }
            // Picasso loads the photo asynchronously, and the row is returned without waiting for
            // it.
            Uri uri = Uri.parse(m_parts.get(position).getPhotopath());
            Picasso.with(getContext()).load(uri).into(holder.studphoto);
            holder.chb.setChecked(false);
            attendance = m_parts.get(position).getAttendance();

            // earlyexitreson is an activity field overwritten on each bind, so it holds the reason
            // of the most recently bound row, which need not be the row being tapped later.
            earlyexitreson = m_parts.get(position).getReason();
            // fromtime and totime are shared fields, so when several rows carry both times, the
            // last bound row's values are shown. A row with either time empty leaves them
            // unchanged. Neither getter may return null.
            if(!m_parts.get(position).getStarttime().equals("") && !m_parts.get(position).getEndtime().equals("")) {
                fromtime.setText(m_parts.get(position).getStarttime());
                totime.setText(m_parts.get(position).getEndtime());
            }
            // role must not be null. Only "Faculty", "Local Administrator" and "Head Of
            // Department" get listeners and marks. For any other role the row shows only roll,
            // name, registration and photo.
            if(role.equals("Faculty")) {
                // Both strings must parse as int, or NumberFormatException ends the bind. If
                // current_date is greater than updatedate, stored marks are shown read-only. If
                // they are equal, rows with no stored mark can be marked. If current_date is
                // smaller, neither branch matches, so only the restore block below runs and rows
                // render from whatever the arrays already hold (false by default, so gray).
                if (Integer.parseInt(current_date) > Integer.parseInt(updatedate)) {
                    // Past date: the stored mark is shown as it is, and no photo listener is
                    // installed, so the faculty cannot change it. Any value other than "A", "P" or
                    // "E" renders unmarked.
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = true;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        lCheckedState[position] = true;
                        mCheckedState[position] = false;
                        holder.chb.setChecked(false);
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.VISIBLE);
                    } else {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    }
                    // The reason icon is visible only for "E" rows, so this dialog opens only
                    // there. It shows the stored reason read-only, and OK just closes it.
                    holder.reason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog alert = new AlertDialog.Builder(AddAttendanceActivity.this).create();
                            alert.setTitle("Reason for leaving school early...");
                            alert.setMessage(m_parts.get(position).getReason());
                            alert.setCancelable(false);
                            alert.setIcon(R.drawable.exit);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.show();
                        }
                    });
                    // Header listeners are re-registered on every bind, and each call replaces the
                    // previous one, so the branch of the last bound row decides what a header tap
                    // does. Here a tap sets atdcode to "10~15" and gender to "". It starts
                    // GetAttendancedetails for "ra" or GetExamAttDetails for "ea"; any other flag
                    // starts nothing. It then empties absentlist and earlyexitlist.
                    txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            atdcode = "10~15";
                            gender = "";
                            llsubmit.setVisibility(View.GONE);
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                        }
                    });
                    txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            atdcode = "20";
                            gender = "";
                            llsubmit.setVisibility(View.GONE);
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                        }
                    });
                    // A male count tap sets gender "M", resets atdcode to "0" and starts the task
                    // for the current attFlag. The female listener below uses "F".
                    ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            gender = "M";
                            atdcode = "0";
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                            llsubmit.setVisibility(View.GONE);
                        }
                    });
                    ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            gender = "F";
                            atdcode = "0";
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                            llsubmit.setVisibility(View.GONE);
                        }
                    });
                    // tCount is recomputed only in this past-date branch, as aCount + pCount; for
                    // example, 28 present and 2 absent give 30. The other branches display
                    // whatever value it already held.
                    tCount = aCount + pCount;
                } else if (Integer.parseInt(current_date) == Integer.parseInt(updatedate)) {
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = true;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                        // An empty listener: on the same day, a row that already has a stored mark
                        // cannot be changed by tapping its photo.
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();

                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = true;
                        llsubmit.setVisibility(View.GONE);
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.VISIBLE);
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        holder.reason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog alert = new AlertDialog.Builder(AddAttendanceActivity.this).create();
                                alert.setTitle("Reason for leaving school early...");
                                alert.setMessage(m_parts.get(position).getReason());
                                alert.setCancelable(false);
                                alert.setIcon(R.drawable.exit);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();

                            }
                        });
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();

                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Same day with no stored mark: the submit bar is shown and the photo
                        // becomes the editor for this row. A tap toggles absent and a long press
                        // toggles early exit.
                        llsubmit.setVisibility(View.VISIBLE);
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (!holder.chb.isChecked()) {
                                    holder.reason.setVisibility(View.INVISIBLE);
                                    holder.chb.setChecked(true);
                                    holder.chb1.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    holder.foreimg.setVisibility(View.VISIBLE);
                                    // An early-exit row was never taken out of the present count,
                                    // so switching it to absent only flips the flags. A present
                                    // row moves one from present to absent. For example, pCount 30
                                    // and aCount 0 become 29 and 1, and the present count for that
                                    // gender drops by one. Any gender other than "M" is counted as
                                    // female.
                                    if (!lCheckedState[position]) {
                                        mCheckedState[position] = true;
                                        lCheckedState[position] = false;
                                        aCount = aCount + 1;
                                        pCount = pCount - 1;
                                        if (m_parts.get(position).getGender().equals("M"))
                                            p_mcount = p_mcount - 1;
                                        else
                                            p_fcount = p_fcount - 1;

                                    } else {
                                        mCheckedState[position] = true;
                                        lCheckedState[position] = false;
                                    }
                                    // Pcount and Acount show plain numbers. Mcount and Fcount show
                                    // present over total; for example, 12 of 20 males present
                                    // shows "12/20".
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                    // regno comes from the row's registration text, set from
                                    // getRegistrationno at bind time. absentlist is a plain
                                    // ArrayList, so each tap adds or removes one occurrence, and
                                    // remove drops only the first match.
                                    regno = holder.registration.getText().toString();
                                    absentlist.add(regno);

                                    if (strearlyexit[position] != "") {
                                        // Entries are matched by exact string, regno + ",15," +
                                        // reason. strearlyexit[position] must therefore hold the
                                        // reason exactly as it was added, or contains and remove
                                        // find nothing.
                                        if (earlyexitlist.contains(regno + ",15," + strearlyexit[position])) {
                                            earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                            strearlyexit[position] = "";
                                            eregno[position] = "";
                                        }
                                    }
                                } else {
                                    holder.reason.setVisibility(View.INVISIBLE);
                                    holder.chb.setChecked(false);
                                    holder.chb1.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                    mCheckedState[position] = false;
                                    lCheckedState[position] = false;
                                    // Un-toggling absent always adds one to present, takes one
                                    // from absent and raises the present count for the row's
                                    // gender by one. For example, 29 present and 1 absent return
                                    // to 30 and 0.
                                    pCount = pCount + 1;
                                    aCount = aCount - 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount + 1;
                                    else
                                        p_fcount = p_fcount + 1;
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();
                                    absentlist.remove(regno);
                                }
                            }
                        });
                        holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View v) {
                                if (!holder.chb1.isChecked()) {
                                    holder.chb1.setChecked(true);
                                    holder.chb.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                    holder.foreimg.setVisibility(View.VISIBLE);
                                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                    holder.reason.setVisibility(View.VISIBLE);

                                    // Both branches set the same flags: early exit on, absent off.
                                    // Marking early exit does not change any count.
                                    if (!mCheckedState[position]) {
                                        lCheckedState[position] = true;
                                        mCheckedState[position] = false;

                                    } else {
                                        lCheckedState[position] = true;
                                        mCheckedState[position] = false;
                                    }
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    LayoutInflater li = LayoutInflater.from(context);
                                    // The prompt is inflated with a null parent, so the root's
                                    // layout params from the XML are not applied. The dialog
                                    // supplies its own.
                                    View promptView = li.inflate(R.layout.prompts, null);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setView(promptView);
                                    final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);

                                    // setCancelable(false) blocks dismissal by back or an outside
                                    // touch, so the dialog closes only through OK or Cancel and
                                    // one of the two handlers always runs for the row just
                                    // flagged.
                                    alertDialogBuilder
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,int id) {
                                                            regno = holder.registration.getText().toString();
                                                            earlyexit = userInput.getText().toString();
                                                            if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                                // Each early-exit entry is the regno, then ",15,",
                                                                // then the reason. For example, regno "R1" with
                                                                // reason "Sick" gives "R1,15,Sick". The contains
                                                                // check keeps an identical entry from being added
                                                                // twice. strearlyexit and eregno keep the reason and
                                                                // regno for this position so the entry can be
                                                                // rebuilt and removed later.
                                                                earlyexitlist.add(regno + ",15," + earlyexit);
                                                                strearlyexit[position] = earlyexit;
                                                                eregno[position] = regno;

                                                            }
                                                            // Once the reason is confirmed, the student is taken
                                                            // out of absentlist, so the early-exit mark replaces
                                                            // an absent mark in the pending lists.
                                                            if (absentlist.contains(regno))
                                                                absentlist.remove(regno);
                                                        }
                                                    })
                                            .setNegativeButton("Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        // Cancel returns the row to unmarked and clears its
                                                        // reason slots. The counts are redrawn but not
                                                        // changed, because the long press did not change
                                                        // them.
                                                        public void onClick(DialogInterface dialog,int id) {
                                                            holder.chb1.setChecked(false);
                                                            holder.chb.setChecked(false);
                                                            holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                            holder.foreimg.setVisibility(View.INVISIBLE);
                                                            holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                            lCheckedState[position] = false;
                                                            mCheckedState[position] = false;
                                                            Pcount.setText(String.valueOf(pCount));
                                                            Acount.setText(String.valueOf(aCount));
                                                            Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                            Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                                            strearlyexit[position] = "";
                                                            eregno[position] = "";
                                                            holder.reason.setVisibility(View.INVISIBLE);
                                                            dialog.cancel();
                                                        }
                                                    });
                                    final AlertDialog alertDialog = alertDialogBuilder.create();

                                    alertDialog.show();
                                    // The buttons of an AlertDialog exist only after show(), so OK
                                    // is disabled right after showing it; calling getButton before
                                    // show() would return null. The watcher below enables OK only
                                    // while the text is non-empty, so this dialog cannot confirm
                                    // an early exit with an empty reason.
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    userInput.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            if (TextUtils.isEmpty(s)) {
                                                // Disable ok button
                                                alertDialog.getButton(
                                                        AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                            } else {
                                                // Something into edit text. Enable the button.
                                                alertDialog.getButton(
                                                        AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                            }

                                        }
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start,
                                                                      int count, int after) {
                                        }
                                        @Override
                                        public void onTextChanged(CharSequence s, int start,
                                                                  int before, int count) {
                                        }
                                    });
                                } else {
                                    // A second long press on an early-exit row clears it back to
                                    // unmarked and removes the entry built from the reason stored
                                    // in m_parts.
                                    holder.chb1.setChecked(false);
                                    holder.chb.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    lCheckedState[position] = false;
                                    mCheckedState[position] = false;
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();
                                    String str=regno+",15,"+m_parts.get(position).getReason();
                                    earlyexitlist.remove(str);
                                    strearlyexit[position] = "";
                                    eregno[position] = "";
                                    holder.reason.setVisibility(View.INVISIBLE);
                                }
                                // Returning true consumes the long press, so the photo's click
                                // listener does not also fire and toggle the absent mark.
                                return true;
                            }
                        });
                        holder.reason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setView(promptView);
                                final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                                userInput.setText(strearlyexit[position]);
                                // The cursor is placed after the pre-filled reason so typing
                                // appends to it.
                                userInput.setSelection(userInput.getText().length());
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        regno = holder.registration.getText().toString();
                                                        // The old entry is removed before the new one is
                                                        // added, so editing a reason replaces it and
                                                        // earlyexitlist keeps no copy of the previous text.
                                                        // If the new text equals an existing entry,
                                                        // strearlyexit keeps its old value. Cancel leaves
                                                        // the existing entry untouched.
                                                        earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                                        earlyexit = userInput.getText().toString();
                                                        if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                            earlyexitlist.add(regno + ",15," + earlyexit);
                                                            strearlyexit[position] = earlyexit;
                                                        }
                                                        if (absentlist.contains(regno))
                                                            absentlist.remove(regno);
                                                    }
                                                })
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                // The text was pre-filled before this watcher is attached, so the
                                // pre-filled reason does not enable OK. The user has to change the
                                // text before it can be confirmed.
                                userInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }

                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                });
                            }
                        });
                        // In this editable branch, header taps call MarkAttendance instead of
                        // starting a task.
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });
                    }
                }
                // The arrays are the source of truth. Whatever a branch above wrote, the
                // checkboxes and row visuals are rebuilt here from mCheckedState and
                // lCheckedState: red ring for absent, yellow for early exit, gray for neither. All
                // count views are refreshed on every bind.
                holder.chb.setChecked(mCheckedState[position]);
                holder.chb1.setChecked(lCheckedState[position]);
                if (holder.chb.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.reason.setVisibility(View.INVISIBLE);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                    holder.reason.setVisibility(View.VISIBLE);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                    holder.reason.setVisibility(View.VISIBLE);
                } else if (!holder.chb.isChecked() && !holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.reason.setVisibility(View.INVISIBLE);
                    holder.foreimg.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));

                }
            }else if(role.equals("Local Administrator") || role.equals("Head Of Department")) {
                // e stays "" until the first tap, long press or reason edit on any row sets it to
                // "1". While it is "", every bind seeds the arrays and, for "A" and "E" rows, the
                // static lists from the stored attendance in m_parts. After that, binds take the
                // else branch and keep the user's edits instead of overwriting them with stored
                // values. e is a shared field, so one edit on any row switches every later bind.
                if (e.equals("")) {
                    // Rows with a stored mark set adcflag to "C" and relabel the upload button
                    // "Save". adcflag is a shared field, so the last bound row's value stands.
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        mCheckedState[position] = true;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        // The contains guard is needed because this block runs again each time the
                        // row is rebound while e is still "", and ArrayList would otherwise
                        // collect duplicates.
                        if(!absentlist.contains(regno))
                        absentlist.add(regno);
                        holder.reason.setVisibility(View.INVISIBLE);
                        adcflag = "C";
                        btn_upload.setVisibility(View.VISIBLE);
                        btn_reset.setVisibility(View.GONE);
                        btn_upload.setText("Save");
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.INVISIBLE);
                        adcflag = "C";
                        btn_upload.setVisibility(View.VISIBLE);
                        btn_reset.setVisibility(View.GONE);
                        btn_upload.setText("Save");
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        lCheckedState[position] = true;
                        mCheckedState[position] = false;
                        holder.chb.setChecked(false);
                        regno = holder.registration.getText().toString();
                        earlyexitreson = m_parts.get(position).getReason();
                        // Same guard as above. The reason slots are filled so a later edit or
                        // removal can rebuild the exact entry string.
                        if (!earlyexitlist.contains(regno + ",15," + earlyexitreson)) {
                                earlyexitlist.add(regno + ",15," + earlyexitreson);
                                strearlyexit[position] = earlyexitreson;
                                eregno[position] = regno;
                            }
                        holder.reason.setVisibility(View.VISIBLE);
                        adcflag = "C";
                        btn_upload.setVisibility(View.VISIBLE);
                        btn_reset.setVisibility(View.GONE);
                        btn_upload.setText("Save");
                    } else if (attendance.equals("N")) {
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.INVISIBLE);
                        adcflag = "A";
                        btn_upload.setVisibility(View.VISIBLE);
                    }
                    holder.studphoto.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Any photo tap flips e to "1", so later binds skip the seeding above
                            // and these edits survive a redraw.
                            e = "1";
                            if (!holder.chb.isChecked()) {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(true);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                if (!lCheckedState[position]) {
                                    mCheckedState[position] = true;
                                    lCheckedState[position] = false;
                                    aCount = aCount + 1;
                                    pCount = pCount - 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount - 1;
                                    else
                                        p_fcount = p_fcount - 1;
                                } else {
                                    mCheckedState[position] = true;
                                    lCheckedState[position] = false;

                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType = "A";
                                absentlist.add(regno);
                                if (strearlyexit[position] == m_parts.get(position).getReason()) {
                                    if (earlyexitlist.contains(regno + ",15," + m_parts.get(position).getReason())) {
                                        earlyexitlist.remove(regno + ",15," + m_parts.get(position).getReason());
                                        eregno[position] = "";
                                        // Every add to wrongfullist is guarded by contains, so it
                                        // never holds a regno twice. Here an early-exit row whose
                                        // reason slot still refers to the stored reason is
                                        // switched to absent, and the regno is recorded.
                                        if (!wrongfullist.contains(regno))
                                            wrongfullist.add(regno);
                                    }
                                } else {
                                    if (earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                        earlyexitlist.remove(regno + ",15," + earlyexit);
                                        eregno[position] = "";
                                    }
                                }
                                // If the row's stored attendance is "A", going back to absent
                                // takes the regno out of wrongfullist again.
                                if(m_parts.get(position).getAttendance().equals(attdType))
                                {
                                        wrongfullist.remove(regno);
                                }
                            } else {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(false);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                mCheckedState[position] = false;
                                lCheckedState[position] = false;
                                pCount = pCount + 1;
                                aCount = aCount - 1;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount = p_mcount + 1;
                                else
                                    p_fcount = p_fcount + 1;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType = "P";
                                absentlist.remove(regno);
                                // A present mark on a row whose stored attendance is anything but
                                // "P" records the regno in wrongfullist.
                                if(!m_parts.get(position).getAttendance().equals(attdType) )
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                            }
                        }
                    });
                    holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            e = "1";
                            if (!holder.chb1.isChecked()) {
                                holder.chb1.setChecked(true);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                if (!mCheckedState[position]) {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                } else {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;

                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setView(promptView);
                                final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        // attdType "E" is compared with the stored
                                                        // attendance below. An absent row switched to early
                                                        // exit is first added to wrongfullist and then
                                                        // removed again if its stored mark is "E".
                                                        attdType = "E";
                                                        regno = holder.registration.getText().toString();
                                                        earlyexit = userInput.getText().toString();
                                                        userInput.setSelection(userInput.getText().length());
                                                        if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                            earlyexitlist.add(regno + ",15," + earlyexit);
                                                            strearlyexit[position] = earlyexit;
                                                            eregno[position] = regno;

                                                        }
                                                        if (absentlist.contains(regno)) {
                                                            absentlist.remove(regno);
                                                            if (!wrongfullist.contains(regno))
                                                                wrongfullist.add(regno);
                                                        }
                                                        if(m_parts.get(position).getAttendance().equals(attdType))
                                                        {
                                                                wrongfullist.remove(regno);
                                                        }

                                                    }
                                                })
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        holder.chb1.setChecked(false);
                                                        holder.chb.setChecked(false);
                                                        holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                        holder.foreimg.setVisibility(View.INVISIBLE);
                                                        holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                        lCheckedState[position] = false;
                                                        mCheckedState[position] = false;
                                                        Pcount.setText(String.valueOf(pCount));
                                                        Acount.setText(String.valueOf(aCount));
                                                        Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                        Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                                        strearlyexit[position] = "";
                                                        eregno[position] = "";
                                                        holder.reason.setVisibility(View.INVISIBLE);
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }

                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                });

                            } else {
                                holder.chb1.setChecked(false);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                lCheckedState[position] = false;
                                mCheckedState[position] = false;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                // The entry is rebuilt from strearlyexit[position], the reason
                                // held for this row, so it matches the string added when the
                                // reason was confirmed or last edited.
                                String str=regno+",15,"+strearlyexit[position];
                                earlyexitlist.remove(str);
                                strearlyexit[position] = "";
                                eregno[position] = "";
                                // Clearing early exit leaves the row present. If the row is stored
                                // as anything other than "P", the regno goes into wrongfullist.
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                                holder.reason.setVisibility(View.INVISIBLE);
                            }
                            return true;
                        }
                    });
                    holder.reason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            e = "1";
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptView = li.inflate(R.layout.prompts, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setView(promptView);
                            final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                            userInput.setText(strearlyexit[position]);
                            userInput.setSelection(userInput.getText().length());
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    regno = holder.registration.getText().toString();
                                                    earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                                    earlyexit = userInput.getText().toString();
                                                    if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                        earlyexitlist.add(regno + ",15," + earlyexit);
                                                        strearlyexit[position] = earlyexit;
                                                    }
                                                    if (absentlist.contains(regno))
                                                        absentlist.remove(regno);
                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                            userInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(s)) {
                                        // Disable ok button
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    } else {
                                        // Something into edit text. Enable the button.
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }

                                }
                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {}
                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {}
                            });
                        }
                    });
                    // For a row stored as "N", the header taps call MarkAttendance; otherwise they
                    // apply the same resets as the faculty branch. The adapter field attendance is
                    // read when the tap happens, not when the listener is created, so it holds the
                    // value of the last bound row.
                    txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }

                        }
                    });
                    txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        }
                    });
                    ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // With count at 0, a male count tap sets gender "M" and atdcode "0"
                            // and starts the task for the current attFlag. Any other count calls
                            // MarkAttendance instead.
                            if (count == 0) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                    ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                } else {
                    // Once e is "1", binds no longer read the stored attendance. Rows show only
                    // what the arrays hold, and the lists stay as edited. These handlers match the
                    // e == "" branch except that they do not set e again.
                    llsubmit.setVisibility(View.VISIBLE);
                    holder.studphoto.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!holder.chb.isChecked()) {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(true);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                holder.foreimg.setVisibility(View.VISIBLE);

                                if (!lCheckedState[position]) {
                                    mCheckedState[position] = true;
                                    lCheckedState[position] = false;
                                    aCount = aCount + 1;
                                    pCount = pCount - 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount - 1;
                                    else
                                        p_fcount = p_fcount - 1;
                                } else {
                                    mCheckedState[position] = true;
                                    lCheckedState[position] = false;
                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType = "A";
                                absentlist.add(regno);

                                // Same rule as the seeded branch: switching an early-exit row to
                                // absent drops its entry, clears eregno and may record the regno
                                // in wrongfullist.
                                if (strearlyexit[position] == m_parts.get(position).getReason()) {
                                    if (earlyexitlist.contains(regno + ",15," + earlyexitreson)) {
                                        earlyexitlist.remove(regno + ",15," + earlyexitreson);
                                            eregno[position] = "";
                                            if (!wrongfullist.contains(regno))
                                                wrongfullist.add(regno);
                                    }
                                } else {
                                    if (earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                        earlyexitlist.remove(regno + ",15," + earlyexit);
                                        eregno[position] = "";
                                    }
                                }
                                if(m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    wrongfullist.remove(regno);
                                }
                            } else {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(false);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                mCheckedState[position] = false;
                                lCheckedState[position] = false;
                                pCount = pCount + 1;
                                aCount = aCount - 1;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount = p_mcount + 1;
                                else
                                    p_fcount = p_fcount + 1;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                absentlist.remove(regno);
                                attdType = "P";
                                // A present mark that differs from the stored attendance records
                                // the regno in wrongfullist; the guard keeps it unique.
                                if(!m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                            }

                        }
                    });
                    holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (!holder.chb1.isChecked()) {
                                holder.chb1.setChecked(true);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                if (!mCheckedState[position]) {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;

                                } else {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setView(promptView);
                                final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        attdType = "E";
                                                        regno = holder.registration.getText().toString();
                                                        earlyexit = userInput.getText().toString();
                                                        if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                            earlyexitlist.add(regno + ",15," + earlyexit);
                                                            strearlyexit[position] = earlyexit;
                                                            eregno[position] = regno;
                                                        }
                                                        // Confirming early exit on a row that was absent
                                                        // moves it out of absentlist and into wrongfullist.
                                                        // The next check removes it again if the stored mark
                                                        // is "E".
                                                        if (absentlist.contains(regno)) {
                                                            absentlist.remove(regno);
                                                            if (!wrongfullist.contains(regno))
                                                                wrongfullist.add(regno);
                                                        }
                                                        if(m_parts.get(position).getAttendance().equals(attdType))
                                                        {
                                                            wrongfullist.remove(regno);
                                                        }
                                                    }
                                                })
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        holder.chb1.setChecked(false);
                                                        holder.chb.setChecked(false);
                                                        holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                        holder.foreimg.setVisibility(View.INVISIBLE);
                                                        holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                        lCheckedState[position] = false;
                                                        mCheckedState[position] = false;
                                                        Pcount.setText(String.valueOf(pCount));
                                                        Acount.setText(String.valueOf(aCount));
                                                        Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                        Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                                        strearlyexit[position] = "";
                                                        eregno[position] = "";
                                                        holder.reason.setVisibility(View.INVISIBLE);
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }

                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                });
                            } else {
                                holder.chb1.setChecked(false);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                lCheckedState[position] = false;
                                mCheckedState[position] = false;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                // Entries are removed by exact string, so this works only while
                                // strearlyexit[position] still holds the reason that was added.
                                String str=regno+",15,"+strearlyexit[position];
                                earlyexitlist.remove(str);
                                strearlyexit[position] = "";
                                eregno[position] = "";
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                                holder.reason.setVisibility(View.INVISIBLE);
                            }
                            return true;
                        }
                    });
                    // Editing a reason here does not set e, because it is already "1" in this
                    // branch. Otherwise it behaves like the reason edit in the seeded branch.
                    holder.reason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptView = li.inflate(R.layout.prompts, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setView(promptView);
                            final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                            userInput.setText(strearlyexit[position]);
                            userInput.setSelection(userInput.getText().length());
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    regno = holder.registration.getText().toString();
                                                    earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                                    earlyexit = userInput.getText().toString();
                                                    if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                        earlyexitlist.add(regno + ",15," + earlyexit);
                                                        strearlyexit[position] = earlyexit;
                                                    }
                                                    if (absentlist.contains(regno))
                                                        absentlist.remove(regno);
                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                            userInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(s)) {
                                        // Disable ok button
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    } else {
                                        // Something into edit text. Enable the button.
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }

                                }
                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {}
                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {}
                            });
                        }
                    });
                    // This tap sets atdcode to "10~15" and gender to "" and hides the submit bar
                    // before the task starts. absentlist and earlyexitlist are cleared after the
                    // task is started.
                    txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "10~15";
                                gender = "";
                                llsubmit.setVisibility(View.GONE);
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                            }

                        }
                    });
                    txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "20";
                                gender = "";
                                llsubmit.setVisibility(View.GONE);
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                            }
                        }
                    });
                    ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                    // Same as the male count tap, with gender "F".
                    ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                }
                // Same restore as the faculty branch: the checkbox state comes from the arrays,
                // and the ring colour and reason icon follow from it.
                holder.chb.setChecked(mCheckedState[position]);
                holder.chb1.setChecked(lCheckedState[position]);
                if (holder.chb.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    holder.reason.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    holder.reason.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (!holder.chb.isChecked() && !holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.foreimg.setVisibility(View.INVISIBLE);
                    holder.reason.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                }
            }
            return rootview;
        }
        /**
         * Items report themselves disabled, so the list gives no item click or selection. All
         * interaction goes through the listeners on each row's photo and reason icon.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Holds the row's views so the listeners in getView can reach them. It is rebuilt on every
         * bind and never attached to the view with setTag.
         */
        class ViewHolder{
            private CheckBox chb, chb1;
            public RelativeLayout myLL;
            private TextView rollno;
            private ImageView studphoto,foreimg,seen,reason;
            private TextView txtroll,registration,namefull;
        }

    }
}
