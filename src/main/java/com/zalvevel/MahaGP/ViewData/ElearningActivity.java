/*
 * Plays one fixed video in a VideoView behind a play/pause button and shows a header whose images
 * and links come from preferences. A tap while the video isn't playing sets the video source, and
 * the prepared listener registered on each tap then starts looping playback and swaps the icon. A
 * tap while it plays pauses it. The footer icons open the stored links or a fixed site, and a
 * value passed in the launching intent supplies the day shown with a fixed month and year.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

public class ElearningActivity extends Activity {
    VideoView videoView;
    ImageView btnPlaypause;
    /**
     * This is the source for the play button, parsed into a URI on each tap while the video isn't
     * playing.
     */
    String videoURL="https://www.youtube.com/watch?v=yCgRRI09Kl4";
    private ProgressDialog progressDialog;
    TextView homework_date,nodata,txt_phy,txt_chem;
    String homeworkdate,sclass;
    String weblink,fblink,centercd,headerlogo,header,contactno,emailid,address,academicyear;
    ImageView headertxt,pcclink,iv_weblink,iv_fb,logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elarning);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        videoView =(VideoView)findViewById(R.id.videoView);
        btnPlaypause=(ImageButton) findViewById(R.id.btn_play_pause);
        // A tap starts the video if it isn't playing and pauses it if it is. The progress dialog
        // is shown on every tap and is dismissed in onPrepared, or at once when pausing.
        btnPlaypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                progressDialog = new ProgressDialog(ElearningActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                try
                {
                    // Each start sets the URI again, so the video is prepared anew, and the
                    // prepared listener below resumes the flow from there.
                    if(!videoView.isPlaying())
                    {
                        Uri video = Uri.parse(videoURL);
                        videoView.setVideoURI(video);
                        // The play icon is restored when playback completes.
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                        {
                            @Override
                            public void onCompletion(MediaPlayer mp)
                            {
                                btnPlaypause.setImageResource(R.drawable.ic_play);
                            }
                        });
                    }
                    else
                    {
                        videoView.pause();
                        progressDialog.dismiss();
                        btnPlaypause.setImageResource(R.drawable.ic_play);
                    }
                }
                catch (Exception e){}
                videoView.requestFocus();
                // The prepared listener is registered again on every tap, pause taps included. It
                // acts only once a newly set URI has finished preparing: it closes the dialog,
                // loops the video, starts it and shows the pause icon.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        progressDialog.dismiss();
                        mp.setLooping(true);
                        videoView.start();
                        btnPlaypause.setImageResource(R.drawable.ic_pause);
                    }
                });
            }
        });

        headertxt=(ImageView)findViewById(R.id.logotext);
        pcclink=(ImageView)findViewById(R.id.comlogo);

        iv_weblink=(ImageView)findViewById(R.id.btnweb);
        iv_fb=(ImageView)findViewById(R.id.btnfb);
        logo=(ImageView)findViewById(R.id.logo);

        fblink=Constants.loadPrefs(ElearningActivity.this,"fblink");
        weblink=Constants.loadPrefs(ElearningActivity.this,"weblink");

        headerlogo=Constants.loadPrefs(ElearningActivity.this,"headerlogo");
        header=Constants.loadPrefs(ElearningActivity.this,"headertext");

        // Header images load asynchronously through Picasso from the stored URLs, and the text
        // banner is fitted to its view.
        Picasso.with(this)
                .load(headerlogo)
                .into(logo);
        Picasso.with(this)
                .load(header)
                .fit()
                .into(headertxt);
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty link the tap does nothing. Otherwise the stored link opens in an
                // app that handles a view intent.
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
        Bundle extras = getIntent().getExtras();
        // homeworkdate stays null when the intent carries no extras.
        if (extras != null)
        {
            homeworkdate = extras.getString("homeworkdate");
        }
        try
        {
            // The last two characters are taken as the day, so a value ending in "07" shows day
            // "07". Any exception here, such as a null or one-character homeworkdate, is swallowed
            // so the screen still opens.
            String day = homeworkdate.substring(homeworkdate.length() - 2);
            homework_date.setText("Apr"+" "+ day +","+"2020");
        }
        catch (Exception e){}
    }
}
