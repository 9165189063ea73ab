// Stand-in for the YouTube Android Player API, written for this project from Elearning_check's
// calls. The stand-in player always initializes, so no failure result is defined.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
