/*
 * Plays one entry of VideoList.videos, chosen by the index in the "video" intent extra, in a
 * VideoView with a MediaController, a top panel and a centre overlay icon. Touches on three
 * layouts go to three GestureDetectors. The centre zone pauses, resumes, shows and hides the
 * controls. The volume zone sets the music stream volume through AudioManager, and the brightness
 * zone sets the window's screenBrightness; a double tap in either zone seeks 9500 ms forward or
 * back. The fields currentIndex, savedPosition and brightnessLevel are shared by these callbacks,
 * and each callback hides the controls with Handler.postDelayed runnables.
 */
package com.pelnotra.ae.rc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.music.aimusikplayer.R;

public class VideoPlayerActivity extends AppCompatActivity {

    LinearLayout centerLayout, homeLayout, mainLayout;
    LinearLayout topPanel, brightnessLayout, volumeLayout;
    LinearLayout contextMenuLayout;
    /**
     * Brightness on a 0 to 15 scale. Each scroll event moves it by 0.3, and
     * BrightnessGestureListener maps it to one of five window screenBrightness steps.
     */
    float brightnessLevel = 9.0f;

    /**
     * Assigned near the end of onCreate. It is read only in VolumeGestureListener.onScroll, which
     * runs on touch events after onCreate has returned.
     */
    AudioManager audioManager;
    TextView titleText, percentText;
    VideoView videoView;
    ImageView forwardButton, rewindButton;
    ImageView backButton, menuButton, fullscreenButton;
    SeekBar volumeSeekBar, brightnessSeekBar;
    /**
     * currentIndex is the position in VideoList.videos used for playback, the title and the
     * details dialog. savedPosition is the millisecond position taken at the last pause, and
     * resume seeks to savedPosition + 1000.
     */
    int currentIndex,savedPosition;
    /**
     * Created in onCreate on the main thread, so every hide runnable posted here runs on the UI
     * thread and can touch views.
     */
    Handler handler;
    MediaController mediaController;
    /**
     * Toggled only by screenFull, and chooses which of its two sizes is applied next.
     */
    boolean isFullScreen = false;
    ImageView overlayIcon;
    /**
     * Holds the animation loaded last; each call to startRewindAnimation or startForwardAnimation
     * replaces it.
     */
    Animation animation;
    /**
     * One detector per touch zone: volumeLayout, brightnessLayout and centerLayout.
     */
    GestureDetector volumeDetector, brightnessDetector, playbackDetector;


    /**
     * Handles the volume zone. A vertical scroll moves the music stream up or down one step per
     * scroll event, and a double tap jumps 9500 ms ahead.
     */
    private class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mediaController.show();
            topPanel.setVisibility(View.VISIBLE);
            // Seeks relative to the current position; for example, from 30000 ms it seeks to 39500
            // ms.
            videoView.seekTo(videoView.getCurrentPosition() + 9500);
            startForwardAnimation();
            // After 800 ms this hides the overlay, top panel and skip buttons. The MediaController
            // shown above is left to its own timeout.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayIcon.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);
                    rewindButton.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.GONE);

                }
            }, 800);
            // Returns the base class result, which is false for SimpleOnGestureListener.
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Both values are read fresh on each scroll event, so volume key changes made between
            // events are picked up.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // distanceY is the previous y minus the new y, so it is negative while the finger
            // moves down the screen, and that branch raises the volume. A distanceY of 0 falls to
            // the lowering branch.
            if (distanceY < 0) {
                overlayIcon.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Math.min holds the volume at the stream maximum; with a maximum of 15, a volume
                // of 15 stays at 15.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(currentVolume + 1, maxVolume), 0);
                // Reads the volume back so the text shows the value AudioManager now holds, not
                // the value that was asked for.
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                percentText.setText(String.valueOf(currentVolume));
            } else {
                overlayIcon.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Asks for one step lower; for example, a volume of 5 becomes 4.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(currentVolume - 1, maxVolume), 0);
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                percentText.setText(String.valueOf(currentVolume));
            }

            // The icon is chosen from currentVolume, which is read again after setStreamVolume ran.
            if (currentVolume < 1) {
                // Only a volume of 0 reaches this branch, for example after lowering from 1.
                overlayIcon.setImageResource(R.drawable.ic_mute);
            } else if (currentVolume >= 1 && currentVolume < 4) {
                overlayIcon.setImageResource(R.drawable.ic_zerovol);
            } else if (currentVolume >= 4 && currentVolume < 8) {
                overlayIcon.setImageResource(R.drawable.ic_down);
            } else if (currentVolume >= 8 && currentVolume < 12) {
                // Volumes from 8 to 11 and from 12 upward use the same drawable.
                overlayIcon.setImageResource(R.drawable.ic_full);
            } else if (currentVolume >= 12) {
                overlayIcon.setImageResource(R.drawable.ic_full);
            }
            // Returning true makes volumeDetector report the event as handled, so volumeLayout's
            // touch listener posts its 2500 ms hide and returns early.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Handles the brightness zone. A vertical scroll steps brightnessLevel and the window
     * brightness, and a double tap seeks 9500 ms back.
     */
    private class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mediaController.show();
            topPanel.setVisibility(View.VISIBLE);
            // For example, from 20000 ms it seeks to 10500 ms.
            videoView.seekTo(videoView.getCurrentPosition() - 9500);
            startRewindAnimation();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayIcon.setVisibility(View.GONE);
                    rewindButton.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.GONE);

                }
            }, 800);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Takes the window's current attributes. screenBrightness is changed on this object
            // and applied only when setAttributes is called below.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            // Same sign rule as the volume zone: downward finger motion raises the level by 0.3,
            // otherwise it falls by 0.3, clamped to the range 0 to 15.
            if (distanceY < 0.0f) {
                brightnessLevel += 0.3f;
                overlayIcon.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                if (brightnessLevel > 15.0f) {
                    brightnessLevel = 15.0f;
                }
            } else {

                brightnessLevel -= 0.3f;
                overlayIcon.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                if (brightnessLevel < 0.0f) {
                    brightnessLevel = 0.0f;
                }
            }

            // Five bands: below 2 gives 0.0, 2 to 6 gives 0.25, 6 to 9 gives 0.5, 9 to 12 gives
            // 0.75, and 12 to 15 gives 1.0. The text shows the rounded level, so a level of 8.7
            // shows "9" while screenBrightness is 0.5.
            if ((brightnessLevel < 2.0f) && (brightnessLevel >= 0.0f)) {
                overlayIcon.setImageResource(R.drawable.ic_brightness_down);
                percentText.setText(String.valueOf(Math.round(brightnessLevel)));
                layoutParams.screenBrightness = 0.0f;
                getWindow().setAttributes(layoutParams);
            } else if ((brightnessLevel >= 2.0f) && (brightnessLevel < 6.0f)) {
                overlayIcon.setImageResource(R.drawable.ic_brigtness_inbetween);
                percentText.setText(String.valueOf(Math.round(brightnessLevel)));
                layoutParams.screenBrightness = 0.25f;
                getWindow().setAttributes(layoutParams);
            } else if ((brightnessLevel >= 6.0f) && (brightnessLevel < 9.0f)) {
                overlayIcon.setImageResource(R.drawable.ic_brigtness_medium);
                percentText.setText(String.valueOf(Math.round(brightnessLevel)));
                layoutParams.screenBrightness = 0.5f;
                getWindow().setAttributes(layoutParams);
            } else if ((brightnessLevel >= 9.0f) && (brightnessLevel < 12.0f)) {
                overlayIcon.setImageResource(R.drawable.ic_brigtness_high);
                percentText.setText(String.valueOf(Math.round(brightnessLevel)));
                layoutParams.screenBrightness = 0.75f;
                getWindow().setAttributes(layoutParams);
            } else if ((brightnessLevel >= 12.0f) && (brightnessLevel <= 15.0f)) {
                overlayIcon.setImageResource(R.drawable.ic_brigtness_high);
                percentText.setText(String.valueOf(Math.round(brightnessLevel)));
                layoutParams.screenBrightness = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
            // brightnessLayout's touch listener does not read this return value; it posts its
            // hides either way.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Handles the centre zone: a double tap toggles pause and resume, and a single tap toggles the
     * controls.
     */
    private class PlaybackGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if (videoView.isPlaying()) {
                // Stores the pause position for the resume branch below and for the overlay icon's
                // click handler.
                savedPosition = videoView.getCurrentPosition();
                videoView.setVerticalScrollbarPosition(savedPosition);
                videoView.pause();
                overlayIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                forwardButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                mediaController.show();
                topPanel.setVisibility(View.VISIBLE);
            } else if (!videoView.isPlaying()) {
                // Resumes 1000 ms past the stored pause point; a pause at 42000 ms resumes at
                // 43000 ms. savedPosition holds whatever the last pause made here or by the
                // overlay icon click stored.
                videoView.seekTo(savedPosition + 1000);
                videoView.start();
                overlayIcon.setImageResource(R.drawable.ic_pause_black_24dp);
                forwardButton.setVisibility(View.GONE);
                rewindButton.setVisibility(View.GONE);
                mediaController.hide();
                topPanel.setVisibility(View.GONE);
            }

            // Returning true makes playbackDetector report the double tap, so centerLayout's
            // listener posts its 2500 ms hide.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The toggle is keyed on the overlay icon's visibility. An INVISIBLE icon matches
            // neither branch, and nothing changes.
            if (overlayIcon.getVisibility() == View.VISIBLE) {
                overlayIcon.setVisibility(View.GONE);
                forwardButton.setVisibility(View.GONE);
                rewindButton.setVisibility(View.GONE);
                mediaController.hide();
                topPanel.setVisibility(View.GONE);
            } else if (overlayIcon.getVisibility() == View.GONE) {
                overlayIcon.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                mediaController.show();
                topPanel.setVisibility(View.VISIBLE);
            }
            // Sets the icon to match the player state, pause while playing and play while paused.
            // Both branches then hide the controls 2500 ms later.
            if (videoView.isPlaying()) {
                overlayIcon.setImageResource(R.drawable.ic_pause_black_24dp);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overlayIcon.setVisibility(View.GONE);
                        percentText.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.GONE);
                        rewindButton.setVisibility(View.GONE);
                        topPanel.setVisibility(View.GONE);
                    }
                }, 2500);
            } else if (!videoView.isPlaying()) {
                overlayIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overlayIcon.setVisibility(View.GONE);
                        percentText.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.GONE);
                        rewindButton.setVisibility(View.GONE);
                        topPanel.setVisibility(View.GONE);
                    }
                }, 2500);
            }
            return true;
        }
    }

    /**
     * Loads the rotate animation resource on each call and runs it on the rewind button.
     */
    private void startRewindAnimation() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rewindButton.startAnimation(animation);
    }

    /**
     * Loads the rotatex animation resource on each call and runs it on the forward button.
     */
    private void startForwardAnimation() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotatex);
        forwardButton.startAnimation(animation);
    }

    /**
     * Shows the menu1 popup anchored to menuButton; the View argument is not read. Its (View)
     * signature is the one an android:onClick attribute needs.
     */
    public void changeBackground(View view) {
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu1, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    // Exit asks for confirmation. YES finishes the activity and then ends the
                    // process with System.exit(0); NO only closes the dialog.
                    case R.id.exit:
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this);
                        builder.setTitle("Confirm");
                        builder.setMessage("Are you sure?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                Toast.makeText(getApplicationContext(), "Zoom out", Toast.LENGTH_SHORT).show();
                                finish();
                                System.exit(0);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    // Details shows the current video's name as the title, with its id, folder and
                    // path in the message.
                    case R.id.details:
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoPlayerActivity.this);
                        // Reads currentIndex without a bounds check: the handlers that step it
                        // past either end step it back.
                        alertDialogBuilder.setTitle(VideoList.videos.get(currentIndex).getName());
                        alertDialogBuilder.setMessage("ID : " + VideoList.videos.get(currentIndex).getId() + "\nFolder : " + VideoList.videos.get(currentIndex).getFolder() + "\nPATH : " + VideoList.videos.get(currentIndex).getPath());
                        // An AlertDialog button with a null listener still closes the dialog when
                        // pressed.
                        alertDialogBuilder.setPositiveButton("OK", null);
                        alertDialogBuilder.show();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Back finishes this activity directly, with no confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the video starts and before any listener is set, because the
        // listeners and gesture callbacks read these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // FLAG_FULLSCREEN hides the status bar while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        menuButton = findViewById(R.id.men);
        mainLayout = findViewById(R.id.main);
        fullscreenButton = findViewById(R.id.sizee);
        titleText = findViewById(R.id.name);
        backButton = findViewById(R.id.backbtn);
        homeLayout = findViewById(R.id.videoback);
        videoView = findViewById(R.id.viewVideo);
        forwardButton = findViewById(R.id.forward);
        rewindButton = findViewById(R.id.back);
        // The skip buttons start hidden and are shown by taps and touches on the zones.
        rewindButton.setVisibility(View.GONE);
        forwardButton.setVisibility(View.GONE);
        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // main thread.
        handler = new Handler();
        // Hardware volume keys act on the music stream while this activity is in front, the same
        // stream the volume zone changes.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        centerLayout = findViewById(R.id.centerlayout);
        contextMenuLayout = findViewById(R.id.j);
        topPanel = findViewById(R.id.topPanel);
        topPanel.setVisibility(View.GONE);
        // The extra must be a decimal string. If it is absent or not a number, Integer.valueOf
        // throws NumberFormatException and onCreate fails.
        currentIndex = Integer.valueOf(getIntent().getStringExtra("video"));
        videoView.setVideoPath(VideoList.videos.get(currentIndex).getPath());
        videoView.start();
        titleText.setText(VideoList.videos.get(currentIndex).getName());
        // The controller is anchored to the video view so its bar is placed over the video.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Starting window brightness. brightnessLevel starts at 9, between the 0.5 and 0.75
        // steps, so the first brightness scroll darkens or brightens from this value.
        lp.screenBrightness=0.65f;
        getWindow().setAttributes(lp);

        registerForContextMenu(contextMenuLayout);
        videoView.requestFocus();
        // When a video ends, the next entry in the list plays.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                try {
                    // The index is incremented before the lookup. At the end of the list, get
                    // throws, playback stops, and currentIndex steps back to the last video.
                    currentIndex = currentIndex + 1;
                    videoView.setVideoPath(VideoList.videos.get(currentIndex).getPath());
                    videoView.start();
                } catch (Exception e) {
                    currentIndex -= 1;
                }
            }
        });


        // Starts HomeActivity without finishing this activity.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        // Returns to the previous screen by finishing this activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This seek bar is only hidden; the field is looked up again further down.
        volumeSeekBar = findViewById(R.id.volumeseekbar);
        volumeSeekBar.setVisibility(View.GONE);
        percentText = findViewById(R.id.percent);
        percentText.setVisibility(View.GONE);
        overlayIcon = findViewById(R.id.iv_image);
        overlayIcon.setVisibility(View.GONE);


        // Each listener is an inner class, so it reads and writes this activity's fields directly.
        volumeDetector = new GestureDetector(this, new VolumeGestureListener());
        brightnessDetector = new GestureDetector(this, new BrightnessGestureListener());
        playbackDetector = new GestureDetector(this, new PlaybackGestureListener());

        brightnessLayout = findViewById(R.id.brigtness);
        brightnessSeekBar = findViewById(R.id.brigtnessseekbaar);
        brightnessSeekBar.setVisibility(View.GONE);

        // Same pause and resume logic as a double tap in the centre zone, but resuming here also
        // hides the overlay icon at once.
        overlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    overlayIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    overlayIcon.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                    mediaController.show();
                    topPanel.setVisibility(View.VISIBLE);
                } else if (!videoView.isPlaying()) {
                    // Uses the same +1000 ms resume offset as the double-tap path.
                    videoView.seekTo(savedPosition + 1000);
                    videoView.start();
                            overlayIcon.setImageResource(R.drawable.ic_pause_black_24dp);
                            overlayIcon.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.GONE);
                    rewindButton.setVisibility(View.GONE);
                    mediaController.hide();
                    topPanel.setVisibility(View.GONE);
                }
            }
        });

        // Set previous/next button listeners
        mediaController.setPrevNextListeners(
                new View.OnClickListener() {
                    // MediaController.setPrevNextListeners takes the next listener first and the
                    // previous listener second, so this handler steps forward.
                    @Override
                    public void onClick(View v) {
                        try {
                            // Past the last video the lookup throws, and the handler steps
                            // currentIndex back and sends the user to HomeActivity. This screen is
                            // not finished.
                            currentIndex += 1;
                            videoView.setVideoPath(VideoList.videos.get(currentIndex).getPath());
                            videoView.start();
                        } catch (Exception e) {
                            currentIndex -= 1;
                            // On the last video, shows a toast and opens HomeActivity.
                            Toast.makeText(getApplicationContext(), "Lastvideo", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Before the first video the index becomes -1, get throws, and the
                            // handler steps it back and sends the user to HomeActivity in the
                            // same way.
                            currentIndex -= 1;
                            videoView.setVideoPath(VideoList.videos.get(currentIndex).getPath());
                            videoView.start();
                        } catch (Exception e) {
                            currentIndex += 1;
                            // On the first video, shows a toast and opens HomeActivity.
                            Toast.makeText(getApplicationContext(), "First Video", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    }
                }
        );

        // Attaches the controller again after its prev and next listeners have been set.
        videoView.setMediaController(mediaController);
        // The on-screen rewind button seeks back 9500 ms and hides the controls after 1000 ms,
        // longer than the 800 ms used by the double taps.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mediaController.show();
                topPanel.setVisibility(View.VISIBLE);
                videoView.seekTo(videoView.getCurrentPosition() - 9500);

                startRewindAnimation();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overlayIcon.setVisibility(View.GONE);
                        rewindButton.setVisibility(View.GONE);
                        topPanel.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.GONE);

                    }
                }, 1000);

            }
        });

        // The on-screen forward button mirrors the rewind button, seeking ahead 9500 ms.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mediaController.show();
                topPanel.setVisibility(View.VISIBLE);
                videoView.seekTo(videoView.getCurrentPosition() + 9500);

                startForwardAnimation();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overlayIcon.setVisibility(View.GONE);
                        rewindButton.setVisibility(View.GONE);
                        topPanel.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.GONE);

                    }
                }, 1000);
            }
        });

        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this listener and its detector. Posted hides are never cancelled, so each one
        // fires 2500 ms after its own event.
        centerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The detector reports true for a double tap or a single tap up. Those cases
                // schedule the hide and return at once.
                if (playbackDetector.onTouchEvent(event)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayIcon.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            forwardButton.setVisibility(View.GONE);
                            rewindButton.setVisibility(View.GONE);
                            topPanel.setVisibility(View.GONE);
                        }
                    }, 2500);
                    return true;
                }
                // Events the detector does not report still schedule a hide when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayIcon.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            forwardButton.setVisibility(View.GONE);
                            rewindButton.setVisibility(View.GONE);
                            topPanel.setVisibility(View.GONE);
                        }
                    }, 2500);
                }
                return true;
            }
        });

        // The brightness zone shows all controls on touch, feeds the event to brightnessDetector,
        // and then hides everything 2500 ms later.
        brightnessLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Runs when the MediaController is hidden.
                if (!mediaController.isShowing()) {
                    mediaController.show();
                    topPanel.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                    overlayIcon.setVisibility(View.VISIBLE);

                }
                // Also runs when the controller is still showing but a hide runnable has already
                // removed the skip buttons.
                if (forwardButton.getVisibility() == View.GONE) {
                    mediaController.show();
                    topPanel.setVisibility(View.VISIBLE);
                    overlayIcon.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                }
                // The detector's return value is not used; this listener always returns true.
                brightnessDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayIcon.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            forwardButton.setVisibility(View.GONE);
                            rewindButton.setVisibility(View.GONE);
                            topPanel.setVisibility(View.GONE);
                        }
                    }, 2500);
                }
                // This hide is posted for every event, so a drag posts one runnable per move
                // event.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        overlayIcon.setVisibility(View.GONE);
                        rewindButton.setVisibility(View.GONE);
                        topPanel.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.GONE);

                    }
                }, 2500);
                return true;
            }
        });

        ///volume/////

        volumeLayout = findViewById(R.id.volume);
        // Looks up the same seek bar id as earlier in onCreate.
        volumeSeekBar = findViewById(R.id.volumeseekbar);


        // Fetched here, after the gesture detectors are built. Touch callbacks run only after
        // onCreate returns, so the field is set before onScroll reads it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // Same show-then-detect flow as the brightness zone. Here, a detector result of true
        // returns early after a single hide.
        volumeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!mediaController.isShowing()) {
                    mediaController.show();
                    topPanel.setVisibility(View.VISIBLE);
                    overlayIcon.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                }
                // Unlike the brightness zone, this branch shows the panels and buttons but does
                // not call mediaController.show.
                if (forwardButton.getVisibility() == View.GONE) {

                    overlayIcon.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                    topPanel.setVisibility(View.VISIBLE);
                }

                // True for a scroll or single tap up handled by VolumeGestureListener. That path
                // schedules a hide that leaves percentText as it is.
                if (volumeDetector.onTouchEvent(event)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayIcon.setVisibility(View.GONE);
                            rewindButton.setVisibility(View.GONE);
                            topPanel.setVisibility(View.GONE);
                            forwardButton.setVisibility(View.GONE);

                        }
                    }, 2500);
                    return true;
                }

                // Events the detector leaves unhandled still schedule a full hide, including
                // percentText, when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayIcon.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            forwardButton.setVisibility(View.GONE);
                            rewindButton.setVisibility(View.GONE);
                            topPanel.setVisibility(View.GONE);
                        }
                    }, 2500);
                }

                return true;
            }
        });

    }
    @Override
    protected void onResume() {
        // Does no work beyond the superclass call.
        super.onResume();
    }

    /**
     * Toggles the video view between mainLayout's size and 350 px larger in each dimension. For
     * example, a 1080x600 layout gives a 1430x950 video view. It uses mainLayout's measured size
     * at the moment of the click, and requestLayout applies the new size.
     */
    public void screenFull(View view) {

        if (!isFullScreen) {
            Toast.makeText(getApplicationContext(), "Zoom in", Toast.LENGTH_SHORT).show();
            videoView.getLayoutParams().height = mainLayout.getHeight() + 350;
            videoView.getLayoutParams().width = mainLayout.getWidth() + 350;
            isFullScreen = true;
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp);
            videoView.requestLayout();
        } else {
            Toast.makeText(getApplicationContext(), "Zoom out", Toast.LENGTH_SHORT).show();
            videoView.getLayoutParams().height = mainLayout.getHeight();
            videoView.getLayoutParams().width = mainLayout.getWidth();
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_black_24dp);
            isFullScreen = false;
            videoView.requestLayout();
        }
    }
    /**
     * Toggles the requested orientation. Any state other than portrait, including the unspecified
     * default, switches to portrait, so the first tap from the default state asks for portrait,
     * not landscape.
     */
    public void screenRotatee(View view) {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
