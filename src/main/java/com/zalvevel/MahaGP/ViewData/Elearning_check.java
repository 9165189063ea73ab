/*
 * Plays the YouTube video named in the launching intent, measures how long it is watched between
 * play and pause events, and sends a watch log when the user presses back. onCreate clears the
 * SharedPreferences keys used for the running totals and starts player initialisation.
 * onInitializationSuccess attaches the two listeners and loads the video. onPlaying stamps a start
 * time, onPaused adds the elapsed interval to totals kept in preferences, and onStopped stamps the
 * end date and time. onBackPressed starts setElearninglog, which reads the start and end fields,
 * so any field never set by a player event is sent as the text "null".
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Elearning_check extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
TextView txt_time,txt_startTime,txt_endTime;
    Button btn_play,btn_pause;
    /**
     * Date, 12-hour time and AM/PM parts captured by onPlaying (start) and onStopped (end), later
     * joined into the log request.
     */
    String url,am_pm,endTime_am_pm,start_date,end_date,start_time,end_time;
    JSONObject response;
    String Response,programcd,Coursecd,elearningcd,homeworkdate,regisno,edtimecd,URL_elearningLog;
    SimpleDateFormat simpledateformat;
    String flag,link,schemenm,coursehead,classcode,patternno,programnm,coursenm,divisioncode,shiftcode;
    String startTime = "", endTime = "",playCount = "",precTime ="",pauseCheck = "";
    /**
     * Accumulated watch time across all pauses, normalised so seconds and minutes stay below 60.
     */
    long totalhours,totalminutes,totalseconds,days;
        /**
         * Totals saved by the previous pause, read back from preferences; they stay 0 until the
         * first pause has saved something.
         */
        long pmin = 0,phours = 0,psec = 0;
    /**
     * Hours, minutes and seconds of the most recent play-to-pause interval.
     */
    long sec,min,hours;
    Date  date1,date2;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    Calendar calander;
    YouTubePlayerView youTubePlayerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
        txt_time = (TextView)findViewById(R.id.txt_time);
        txt_startTime = (TextView)findViewById(R.id.txt_startTime);
        txt_endTime = (TextView)findViewById(R.id.txt_endTime);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);

        // Resets the preference keys so totals from an earlier session don't carry over; an empty
        // PlayCount makes onPaused skip reading saved totals, and an empty PauseCheck lets pauses
        // be counted.
        Constants.savePrefs(this,"PauseCheck","");
        Constants.savePrefs(this,"Hours","");
        Constants.savePrefs(this,"Minute","");
        Constants.savePrefs(this,"Seconds","");
        Constants.savePrefs(this,"PlayCount","");

        // The labels are hidden, but onPaused still writes their text.
        txt_time.setVisibility(View.GONE);
        txt_startTime.setVisibility(View.GONE);
        txt_endTime.setVisibility(View.GONE);

        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new  MyPlaybackEventListener();

        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        link = intent.getStringExtra("link");
        elearningcd = intent.getStringExtra("Elearningcd");
        programcd = intent.getStringExtra("PROGCD");
        homeworkdate = intent.getStringExtra("LECDT");
        regisno = intent.getStringExtra("OPER");
        Coursecd = intent.getStringExtra("COURSECD");
        edtimecd = intent.getStringExtra("EDTIMECD");
        // The result arrives through this activity's OnInitializedListener callbacks below.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY",this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Builds a JSON record of the viewing session, URL-encodes it, appends it to the base URL from
     * the string resource and passes the result to RestJsonClient.connect; the server's "response"
     * value ends up in the Response field.
     */
    public class setElearninglog extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog progress;
        setElearninglog(){
            progress = new ProgressDialog(Elearning_check.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected JSONObject doInBackground(Void... arg0) {
            try {
                JSONObject jsonBody = new JSONObject();

                // Concatenating with "" turns a missing intent extra into the text "null" instead
                // of throwing.
                jsonBody.put("LECDT",""+homeworkdate);
                jsonBody.put("OPER",""+regisno);
                jsonBody.put("PROGCD",""+programcd);
                jsonBody.put("EDTIMECD",""+edtimecd);
                jsonBody.put("COURSECD",""+Coursecd);
                jsonBody.put("SRNO",""+elearningcd);
                jsonBody.put("STARTDT",""+start_date);
                jsonBody.put("ENDDT",""+end_date);
                // Joins the time and marker parts, e.g. "09:05" and "PM" give "09:05 PM".
                jsonBody.put("STARTTM",start_time + " " + am_pm);
                jsonBody.put("ENDTM",end_time + " " + endTime_am_pm);
                URL_elearningLog = getResources().getString(R.string.setElearninglog);
                // Encoding lets the JSON text sit safely inside the URL's query.
                String request = URLEncoder.encode(jsonBody.toString());
                url = URL_elearningLog + request;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            }catch (Exception e){
                // Any failure here, such as a null reply or a missing "response" key, leaves
                // Response at its previous value.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * doInBackground returns null, so the outcome is read from the Response field, not from
         * json.
         */
        protected void onPostExecute(final JSONObject json) {
            super.onPostExecute(json);
            if("success".equals(Response)){
                }



        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        // link is passed to loadVideo, which takes a YouTube video ID.
        youTubePlayer.loadVideo(link);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {


        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    }

    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {

            playCount = Constants.loadPrefs(Elearning_check.this,"PlayCount");

            calander = Calendar.getInstance();
            // Uses a 24-hour pattern with seconds, the same one onPaused uses to parse the value
            // back, so intervals are measured to the second.
            simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            startTime = simpledateformat.format(calander.getTime());
            Constants.savePrefs(Elearning_check.this,"StartTime",startTime);


            // Splitting on spaces yields three parts: the compact yyyyMMdd date, the 12-hour time
            // and the AM/PM marker, which become STARTDT and STARTTM in the log.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd hh:mm aa");
            String date = dateformat.format(new Date());
            String dateArr[] = date.split(" ");
            start_date = dateArr[0];  //Date
            start_time = dateArr[1];
            am_pm = dateArr[2];

        }

        @Override
        public void onPaused() {

            pauseCheck = Constants.loadPrefs(Elearning_check.this,"PauseCheck");

            // Pauses are counted only while PauseCheck is "True" or empty; onBackPressed sets it
            // to "False".
            if(pauseCheck.equals("True")||pauseCheck.equals("")) {

            calander = Calendar.getInstance();
            simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            endTime = simpledateformat.format(calander.getTime());

            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

            try {
                Date date1 = format.parse(startTime);
                Date date2 = format.parse(endTime);

                // Example: a start of 10:00:00 and an end of 10:01:30 give 90000 ms, so sec=30,
                // min=1 and hours=0; hours wraps at 24 and days holds the whole days.
                long millisec = date2.getTime() - date1.getTime();

                 sec = (millisec / 1000) % 60;
                 min = (millisec / (60 * 1000)) % 60;
                 hours = (millisec / (60 * 60 * 1000)) % 24;
                 days = (millisec / (24 * 60 * 60 * 1000));

            } catch (Exception e) {
                // If parsing fails, sec, min and hours keep their values from the previous pause.
                e.printStackTrace();
            }


            playCount = Constants.loadPrefs(Elearning_check.this, "PlayCount");


                // Once the first pause has saved PlayCount "1", later pauses read the saved totals
                // back so that each interval adds to them.
                if(!playCount.equals("")){
                    phours = Long.parseLong(Constants.loadPrefs(Elearning_check.this, "Hours"));
                    pmin = Long.parseLong(Constants.loadPrefs(Elearning_check.this, "Minute"));
                    psec = Long.parseLong(Constants.loadPrefs(Elearning_check.this, "Seconds"));
                }
            // Both branches add the interval to the saved totals in the same way; only the first
            // branch, taken when nothing has been saved yet, marks PlayCount.
            if((phours == 0) && (pmin == 0) && (psec == 0) ){
                totalhours = hours + phours;
                totalminutes = min + pmin;
                totalseconds = sec + psec;

                // A single carry is enough, because sec and psec are each below 60, so their sum
                // is below 120. Example: 45 + 30 = 75 gives one more minute and 15 seconds.
                if (totalseconds >= 60) {
                    totalminutes++;
                    totalseconds %= 60;
                }
                // The minutes also stay below 120 even with the carried minute, so one carry into
                // hours keeps minutes below 60.
                if (totalminutes >= 60) {
                    totalhours++;
                    totalminutes %= 60;
                }
                Constants.savePrefs(Elearning_check.this,"PlayCount","1");
                txt_startTime.setText("Start Time: " + Constants.loadPrefs(Elearning_check.this, "StartTime"));
                txt_endTime.setText("End Time: " + String.valueOf(endTime));
                txt_time.setText("Watch Time: " + totalhours + ":" + totalminutes + ":" + totalseconds);

            }else {

                totalhours = hours + phours;
                totalminutes = min + pmin;
                totalseconds = sec + psec;

                if (totalseconds >= 60) {
                    totalminutes++;
                    totalseconds %= 60;
                }
                if (totalminutes >= 60) {
                    totalhours++;
                    totalminutes %= 60;
                }
                txt_startTime.setText("Start Time: " + Constants.loadPrefs(Elearning_check.this, "StartTime"));
                txt_endTime.setText("End Time: " + String.valueOf(endTime));
                txt_time.setText("Watch Time: " + totalhours + ":" + totalminutes + ":" + totalseconds);
            }
            // Saves the normalised totals as strings so the next pause can parse them back with
            // Long.parseLong.
            String hours1 = String.valueOf(totalhours);
            String minutes1 = String.valueOf(totalminutes);
            String seconds1 = String.valueOf(totalseconds);
            Constants.savePrefs(Elearning_check.this,"Hours",hours1);
            Constants.savePrefs(Elearning_check.this,"Minute",minutes1);
            Constants.savePrefs(Elearning_check.this,"Seconds",seconds1);
            // Marks a counted pause; onCreate resets this to empty and onBackPressed sets it to
            // "False".
            Constants.savePrefs(Elearning_check.this,"PauseCheck","True");
            }
        }

        @Override
        public void onStopped() {

            // Stamps the end date, time and AM/PM marker that the log sends as ENDDT and ENDTM,
            // split as in onPlaying.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd hh:mm aa");
            String date = dateformat.format(new Date());
            String dateArr[] = date.split(" ");
            end_date = dateArr[0]; // Date
            end_time = dateArr[1];
            endTime_am_pm = dateArr[2];

        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A flag of "rf" skips sending the log; otherwise the task runs on the thread pool and
        // reads the start and end fields set by the listeners.
        if (!flag.equals("rf")) {

            new setElearninglog().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            txt_time.setText("Watch Time: " + totalhours + ":" + totalminutes + ":" + totalseconds);
        }
        // Clears the totals and sets PauseCheck to "False" so that no later pause event adds to
        // them after leaving.
        Constants.savePrefs(this,"Hours","");
        Constants.savePrefs(this,"Minute","");
        Constants.savePrefs(this,"Seconds","");
        Constants.savePrefs(this,"PlayCount","");
        Constants.savePrefs(this,"PauseCheck","False");

        }
}
