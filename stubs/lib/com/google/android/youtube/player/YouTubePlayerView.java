// Stand-in for the YouTube Android Player API, written for this project from Elearning_check's
// calls. No video is played (YouTube playback is a host and device part): the view is a black
// area whose player reports loading, start and playing at once on loadVideo, pauses when the
// YouTubeBaseActivity pauses and stops when it stops.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new Player();
            if (getContext() instanceof YouTubeBaseActivity) {
                ((YouTubeBaseActivity) getContext()).playerViews.add(this);
            }
        }
        listener.onInitializationSuccess(this, player, false);
    }

    void pause() {
        if (player.playing) {
            player.playing = false;
            if (player.playbackListener != null) {
                player.playbackListener.onPaused();
            }
        }
    }

    void stop() {
        if (player.loaded) {
            player.loaded = false;
            player.playing = false;
            if (player.playbackListener != null) {
                player.playbackListener.onStopped();
            }
        }
    }

    private static final class Player implements YouTubePlayer {
        PlayerStateChangeListener stateListener;
        PlaybackEventListener playbackListener;
        boolean loaded;
        boolean playing;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            loaded = true;
            playing = true;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            }
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }
    }
}
