// Stand-in for the YouTube Android Player API, written for this project from Elearning_check's
// calls: an Activity that pauses its players when it pauses and stops them when it stops.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {
    final List<YouTubePlayerView> playerViews = new ArrayList<>();

    @Override
    protected void onPause() {
        for (YouTubePlayerView view : playerViews) {
            view.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (YouTubePlayerView view : playerViews) {
            view.stop();
        }
        super.onStop();
    }
}
