package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Model.Messagecount;
import com.zalvevel.MahaGP.R;
import java.util.ArrayList;

/**
 * Dashboard screen. Its badge-count handling reads the message counts loaded for the
 * signed-in role, shows or hides each module's badge, and then starts the follow-up
 * load or shows a no-connection message.
 */
public class MainDashboardActivity extends Activity
implements NavigationView.OnNavigationItemSelectedListener
{
    ArrayList<Messagecount> messagecountsArrayList;
    private ProgressDialog progressDialog;
    int i;

    TextView  badge_one, badge_two, badge_three, badge_four,
            badge_five, badge_six,badge_seven, badge_eight,badge_nine,badge_ten, badge_eleven,badge_twelve, badge_thirteen;
    String msg, role;

    /**
     * Task whose result handler turns the loaded message counts into badge visibility for the
     * signed-in role.
     */
    class Getmessagecount extends AsyncTask<String,Void,ArrayList<Messagecount>> {

        /**
         * Runs on the main thread after the background load. It reads the fields msg, role and
         * messagecountsArrayList, not the Metamessagecount argument, so those fields must be set
         * before this point. The argument is only passed on to super.
         */
        @Override
        protected void onPostExecute(ArrayList<Messagecount> Metamessagecount) {
            // Any exception in this block ends the remaining badge updates and skips the
            // connectivity check and follow-up load. Examples are a null msg, role, list or
            // module, or a badge background that is not a GradientDrawable.
            try {
                // Cancelled first so the progress dialog closes even when a later step throws and
                // the rest of the block is skipped.
                progressDialog.cancel();
                // Only the exact, case-sensitive text "success" applies per-module counts, and
                // "Valid" hides every badge. Any other value leaves the badges as they were and
                // goes straight to the follow-up step.
                if (msg.equals("success")) {
                    // The role blocks are separate if statements matched on exact text, so at most
                    // one of them runs. A role outside these four changes no badge.
                    if (role.equals("Local Administrator")) {
                        // The loop variable i hides the field i, which this loop never changes. An
                        // empty list leaves every badge as it was.
                        for (int i = 0;i<messagecountsArrayList.size();i++){
                            // A module name not listed here leaves its badge untouched. If the
                            // list holds the same module twice, the later entry decides the badge.
                            switch (messagecountsArrayList.get(i).getModule().toString()) {
                                case "Notice":
                                    // The count is compared as text, so only the exact string "0"
                                    // hides the badge, and a value such as "00" or " 0" shows it.
                                    // For example, a Notice count of "3" shows badge_three and "0"
                                    // hides it.
                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        // The badge is tinted red each time it is shown. The cast
                                        // requires the badge background to be a GradientDrawable.
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        // INVISIBLE rather than GONE keeps the badge's space in
                                        // the layout, so the surrounding views do not shift.
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Attendance":
                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Homework":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Birthday":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eleven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_eleven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_eleven.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Event":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Student Review":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eight.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_eight.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_eight.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_seven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_seven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_seven.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }

                        }
                    }
                    // This role has no Birthday case, so badge_eleven keeps whatever state it had
                    // before.
                    if (role.equals("Candidate")) {
                        for(int i = 0; i<messagecountsArrayList.size(); i++)
                        {
                            switch (messagecountsArrayList.get(i).getModule().toString()) {

                                case "Notice":
                                    if(!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")){
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Attendance":

                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Homework":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Event":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Student Review":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eight.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_eight.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_eight.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_seven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_seven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_seven.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }
                        }
                    }

                    // This role maps badges differently from the others: Birthday goes to
                    // badge_twelve, eLearning to badge_eight and Event to badge_thirteen.
                    if (role.equals("Head Of Department")) {
                        for(int i = 0; i<messagecountsArrayList.size(); i++)
                        {
                            switch (messagecountsArrayList.get(i).getModule().toString()) {

                                case "Notice":
                                    if(!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")){
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Attendance":

                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                // For the other roles badge_twelve belongs to Event; here it shows
                                // the Birthday count.
                                case "Birthday":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eight.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_eight.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_eight.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Homework":
                                    if(!messagecountsArrayList.get(i).getMsgCount().equals("0")){
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                // Only this role uses badge_thirteen for Event.
                                case "Event":
                                    if(!messagecountsArrayList.get(i).getMsgCount().equals("0")){
                                        badge_thirteen.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_thirteen.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_thirteen.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                            }
                        }
                    }
                    // This role has no Student Review case, so badge_eight keeps whatever state it
                    // had before.
                    if (role.equals("Faculty")) {
                        for(int i = 0; i<messagecountsArrayList.size(); i++)
                        {
                            switch (messagecountsArrayList.get(i).getModule().toString()) {

                                case "Notice":
                                    if(!messagecountsArrayList.get(i).getMsgCount().equals("0")){
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Attendance":

                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_seven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_seven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_seven.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Homework":
                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Event":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                // This is the last case in the switch, so falling off the end
                                // finishes it without a break.
                                case "Birthday":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eleven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_eleven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_eleven.setVisibility(View.INVISIBLE);
                                    }
                            }
                        }
                    }

                }
                else if(msg.equals("Valid")){
                    // All thirteen badges are hidden here. This includes badge_one, badge_two,
                    // badge_six, badge_nine and badge_ten, which the "success" path never touches.
                    badge_one.setVisibility(View.INVISIBLE);
                    badge_two.setVisibility(View.INVISIBLE);
                    badge_three.setVisibility(View.INVISIBLE);
                    badge_four.setVisibility(View.INVISIBLE);
                    badge_five.setVisibility(View.INVISIBLE);
                    badge_six.setVisibility(View.INVISIBLE);
                    badge_seven.setVisibility(View.INVISIBLE);
                    badge_eight.setVisibility(View.INVISIBLE);
                    badge_nine.setVisibility(View.INVISIBLE);
                    badge_ten.setVisibility(View.INVISIBLE);
                    badge_thirteen.setVisibility(View.INVISIBLE);
                    badge_twelve.setVisibility(View.INVISIBLE);
                    badge_eleven.setVisibility(View.INVISIBLE);
                }
                // Runs after the badge updates for every msg value, so the follow-up load starts
                // whether or not counts were shown.
                if (Connectivity.isConnected(MainDashboardActivity.this)) {
                    // A new task instance is created each time because an AsyncTask can be
                    // executed only once.
                    new Thoughts().execute();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                    // The red background and white text set above mark the offline message.
                    snackbarView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }
            catch (Exception ee){}
            // Sits outside the try, so the superclass call runs even when the block above throws.
            super.onPostExecute(Metamessagecount);
        }
    }


}
