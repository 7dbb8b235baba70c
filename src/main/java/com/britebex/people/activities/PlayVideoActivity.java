/*
 * Plays one video from either a local path or a remote URL passed in the intent, with standard
 * media controls. The local URI extra takes precedence. The loading overlay hides when the player
 * is prepared or fails, and the activity finishes when playback completes or the cross button is
 * tapped. Playback pauses in onPause and is stopped in onStop.
 */
package com.britebex.people.activities;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.britebex.people.BaseActivity;
import com.britebex.people.R;

public class PlayVideoActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_URI = "extra_video_uri";
    public static final String EXTRA_VIDEO_URL = "extra_video_url";

    private static final String LOG_TAG = "PlayVideoActivity";
    /**
     * getIntentData overwrites this default even when the extra is absent (getString then gives
     * null), so only the intent decides what plays.
     */
    private String VIDEO_URL =
            "https://media.example/images/sample-video?sv=2017-04-17&sr=b&sig=YOUR_SAS_SIGNATURE&sp=r&ContentType=video/mp4";

    private String VIDEO_URI;
    private VideoView mVideoView;
    private MediaController mMediaController;
    private TextView mTvCrossBtn;
    private LinearLayout mLayoutLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        getIntentData(getIntent().getExtras());
        initView();
        setViewsListeners();

        initMedia();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs only for configuration changes the activity handles itself; each time, it reapplies
        // the fullscreen window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void getIntentData(Bundle bundle) {
        // The bundle must not be null; both extras are read unconditionally.
        VIDEO_URI = bundle.getString(EXTRA_VIDEO_URI);
        VIDEO_URL = bundle.getString(EXTRA_VIDEO_URL);
    }

    private void initView() {
        mLayoutLoading = findViewById(R.id.lay_loading);
        mVideoView = findViewById(R.id.video_view);
        mTvCrossBtn = findViewById(R.id.tv_cross_btn);
    }

    private void setViewsListeners() {
        mTvCrossBtn.setOnClickListener(new ViewClickListener());
    }

    private void initMedia() {
        //set the media controller buttons
        mMediaController = new MediaController(this);
        // Anchoring places the controller's buttons over the video view.
        mMediaController.setAnchorView(mVideoView);

        //Set media controller to play video
        mVideoView.setMediaController(mMediaController);

        // The URI wins when both extras are set; when both are empty nothing plays and the loading
        // overlay stays visible.
        if (VIDEO_URI != null && VIDEO_URI.length() > 0) {
            mVideoView.setVideoPath(VIDEO_URI);
            //Start the video
            mVideoView.requestFocus();
            playVideo();
        } else if (VIDEO_URL != null && VIDEO_URL.length() > 0) {
            mVideoView.setVideoPath(VIDEO_URL);
            //Start the video
            mVideoView.requestFocus();
            playVideo();
        }
    }

    private void playVideo() {
        // Listeners are set before start() so that prepare, error and completion events from
        // asynchronous preparation are caught.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d(LOG_TAG, "Media playback is ready.");
                // Hide loading animation
                mLayoutLoading.setVisibility(View.GONE);
                // Buffering progress is only logged, e.g. "45%".
                mediaPlayer.setOnBufferingUpdateListener((mediaPlayer1, percent) ->
                        Log.d(LOG_TAG, percent + "%"));
            }
        });

        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mLayoutLoading.setVisibility(View.GONE);
            // Returning false leaves the error to VideoView's own handling instead of consuming it
            // here.
            return false;
        });

        // Finishing on completion closes the screen as soon as the video ends.
        mVideoView.setOnCompletionListener(mp -> finish());

        // Called before preparation ends; VideoView records the request and begins once the player
        // is prepared.
        mVideoView.start();
    }

    private void pauseVideo() {
        // The isPlaying check keeps pause() from running on a video that has not started or has
        // stopped.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    private void stopVideo() {
        if (mVideoView != null) {
            // stopPlayback releases the player; the path is set only in onCreate.
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
    }

    /**
     * Click listener handle click event of every clickable views.
     */
    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the cross button uses this listener; it stops playback before finishing.
            if (v.getId() == R.id.tv_cross_btn) {
                stopVideo();
                finish();
            }
        }
    }
}
