/*
 * Robolectric tests of VideoPlayerActivity. Before each test the sample videos are reloaded and a
 * fresh player opens on index 1, with its controller wired to the VideoView by hand. Gestures are
 * synthetic MotionEvents on one shared clock. Results are read from shadows: the VideoView's path,
 * state and position, the latest toast, dialog and popup menu, and the next started intent.
 */
package com.pelnotra.ae.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.music.aimusikplayer.R;
import com.pelnotra.ae.rc.stubs.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Jobs 2 to 13 and the rules they rest on, on the player opened as HomeActivity opens it, at the
 * second of the three sample videos in stubs/videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private VideoPlayerActivity player;
    private ShadowVideoView video;
    private AudioManager audio;
    /**
     * One clock serves every synthetic event in a test, and each helper moves it forward, so event
     * times never go back.
     */
    private long time = SystemClock.uptimeMillis();

    @Before
    public void openSecondVideo() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Loaded before the player opens, so the expected paths come from the same list the player
        // indexes.
        VideoList.load(RuntimeEnvironment.getApplication());
        player = open();
        video = shadowOf(player.videoView);
        audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
    }

    private VideoPlayerActivity open() {
        // The extra "1" is in the string form HomeActivity sends, so the player starts on the
        // second video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("video", "1");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // A device's VideoView hands itself to the controller once it opens the file; Robolectric's
        // ShadowVideoView opens none.
        activity.mediaController.setMediaPlayer(activity.videoView);
        return activity;
    }

    private void touch(View area, int action, float y) {
        // Down time and event time are both the current clock and x stays at 40. Each event moves
        // the clock 50 ms.
        area.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 40, y, 0));
        time += 50;
    }

    private void tap(View area) {
        // The 1000 ms jump keeps this tap apart from earlier events, so two tap calls read as two
        // single taps. In doubleTap, the second down follows the first up by only 50 ms.
        time += 1000;
        touch(area, MotionEvent.ACTION_DOWN, 100);
        touch(area, MotionEvent.ACTION_UP, 100);
    }

    private void doubleTap(View area) {
        tap(area);
        touch(area, MotionEvent.ACTION_DOWN, 100);
        touch(area, MotionEvent.ACTION_UP, 100);
    }

    /** One scroll event per move; a positive dy moves the finger down the screen. */
    private void scroll(View area, int events, float dy) {
        // With dy 20 and 3 events, the finger goes down at 300, moves to 320, 340 and 360, and
        // lifts at 360.
        float y = 300;
        touch(area, MotionEvent.ACTION_DOWN, y);
        for (int i = 0; i < events; i++) {
            touch(area, MotionEvent.ACTION_MOVE, y += dy);
        }
        touch(area, MotionEvent.ACTION_UP, y);
    }

    private int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private float brightness() {
        return player.getWindow().getAttributes().screenBrightness;
    }

    private String path(int index) {
        return VideoList.videos.get(index).getPath();
    }

    private void assertOpenedHome(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    private AlertDialog chooseFromMenu(int item) {
        player.menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener with the item directly, as a tap on a shown menu would, then
        // takes the dialog that the choice opened.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pressController(String button) {
        player.mediaController.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    @Test
    public void volumeScrollStepsMusicVolumeAndShowsIt() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // One 20 px event raises the music stream by exactly one step. percentText shows the raw
        // volume, 6, not a percentage.
        scroll(player.volumeLayout, 1, 20);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.percentText.getVisibility());
        assertEquals("6", player.percentText.getText().toString());
        assertEquals(R.drawable.ic_down, icon(player.overlayIcon));

        scroll(player.volumeLayout, 1, -20);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeStopsAtMaximumAndIconFollowsVolume() {
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        // Raising from the maximum leaves the volume at the maximum.
        scroll(player.volumeLayout, 2, 20);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_full, icon(player.overlayIcon));

        // Each row sets a volume and lowers it one step before reading the icon: 1 to 0 gives
        // ic_mute, 4 to 3 gives ic_zerovol, and 11 to 10 gives ic_full.
        int[][] volumeAndIcon = {{1, R.drawable.ic_mute}, {4, R.drawable.ic_zerovol}, {11, R.drawable.ic_full}};
        for (int[] step : volumeAndIcon) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, step[0], 0);
            scroll(player.volumeLayout, 1, -20);
            assertEquals(step[1], icon(player.overlayIcon));
        }
    }

    @Test
    public void brightnessScrollStepsWindowBrightness() {
        // The player sets 0.65 on open, and seven raising events turn that into level 11 and 0.75.
        assertEquals(0.65f, brightness(), 0f);
        scroll(player.brightnessLayout, 7, 20);
        assertEquals(0.75f, brightness(), 0f);
        assertEquals("11", player.percentText.getText().toString());
        assertEquals(R.drawable.ic_brigtness_high, icon(player.overlayIcon));
    }

    @Test
    public void brightnessLevelIsKeptBetweenZeroAndFifteenAndEachBandGivesItsStep() {
        scroll(player.brightnessLayout, 30, -20);
        assertEquals(0.0f, brightness(), 0f);
        // Counting from level 0, 21 raising events give 0.5 and 31 give 0.75. After the next 30,
        // the count reaches 61 events, the 18.3 of the comment below at 0.3 each, capped at 15 for
        // 1.0.
        scroll(player.brightnessLayout, 21, 20);
        assertEquals(0.5f, brightness(), 0f);
        scroll(player.brightnessLayout, 10, 20);
        assertEquals(0.75f, brightness(), 0f);
        scroll(player.brightnessLayout, 30, 20);
        assertEquals(1.0f, brightness(), 0f);
        assertEquals("15", player.percentText.getText().toString());
        // From 15, not from the 18.3 that the events add up to.
        scroll(player.brightnessLayout, 11, -20);
        // Eleven lowering events take 3.3 off 15, leaving 11.7, which is still in the band that
        // gives 0.75.
        assertEquals(0.75f, brightness(), 0f);

        scroll(player.brightnessLayout, 60, -20);
        assertEquals(0.0f, brightness(), 0f);
        assertEquals(R.drawable.ic_brightness_down, icon(player.overlayIcon));
        // After the clamp at 0, seven raising events reach 2.1, which gives 0.25.
        scroll(player.brightnessLayout, 7, 20);
        assertEquals(0.25f, brightness(), 0f);
    }

    @Test
    public void doubleTapSkipsForwardInVolumeAreaAndBackInBrightnessArea() {
        player.videoView.seekTo(20000);
        // A double tap in the volume area seeks 9.5 s ahead, from 20000 to 29500. One in the
        // brightness area seeks 9.5 s back.
        doubleTap(player.volumeLayout);
        assertEquals(29500, player.videoView.getCurrentPosition());
        assertNotNull(player.forwardButton.getAnimation());

        doubleTap(player.brightnessLayout);
        assertEquals(20000, player.videoView.getCurrentPosition());
        assertNotNull(player.rewindButton.getAnimation());
    }

    @Test
    public void skipButtonsJumpForwardAndBack() {
        player.videoView.seekTo(20000);
        // The buttons use the same 9.5 s step: one forward gives 29500, and two rewinds give 29500
        // - 19000 = 10500.
        player.forwardButton.performClick();
        assertEquals(29500, player.videoView.getCurrentPosition());
        player.rewindButton.performClick();
        player.rewindButton.performClick();
        assertEquals(10500, player.videoView.getCurrentPosition());
    }

    @Test
    public void centreDoubleTapPausesAndResumesOneSecondLater() {
        player.videoView.seekTo(20000);
        // Pausing keeps the position. Resuming lands at 21000, one second past the pause point.
        doubleTap(player.centerLayout);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(20000, player.videoView.getCurrentPosition());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(player.overlayIcon));

        doubleTap(player.centerLayout);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(21000, player.videoView.getCurrentPosition());
    }

    @Test
    public void centreTapShowsAndHidesControls() {
        // One tap shows the overlay icon, skip buttons, top panel and controller together, and the
        // next tap hides them.
        tap(player.centerLayout);
        assertEquals(View.VISIBLE, player.overlayIcon.getVisibility());
        assertEquals(View.VISIBLE, player.forwardButton.getVisibility());
        assertEquals(View.VISIBLE, player.rewindButton.getVisibility());
        assertEquals(View.VISIBLE, player.topPanel.getVisibility());
        assertTrue(player.mediaController.isShowing());

        tap(player.centerLayout);
        assertEquals(View.GONE, player.overlayIcon.getVisibility());
        assertEquals(View.GONE, player.forwardButton.getVisibility());
        assertEquals(View.GONE, player.topPanel.getVisibility());
        assertFalse(player.mediaController.isShowing());
    }

    @Test
    public void overlayIconPausesAndResumesOneSecondLater() {
        player.videoView.seekTo(20000);
        // The overlay icon toggles like the centre double tap. Its drawable shows play while
        // paused and pause while playing.
        player.overlayIcon.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(player.overlayIcon));

        player.overlayIcon.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(21000, player.videoView.getCurrentPosition());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(player.overlayIcon));
    }

    @Test
    public void controllerNextAndPreviousMoveThroughVideos() {
        pressController("next");
        assertEquals(path(2), video.getVideoPath());
        pressController("prev");
        assertEquals(path(1), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void nextPastLastAndPreviousBeforeFirstOpenHome() {
        pressController("next");
        // The second next goes past the last video, so it toasts and opens home. The following
        // prev lands on path 1, which shows the index stayed at 2.
        pressController("next");
        assertOpenedHome("Lastvideo");
        pressController("prev");
        assertEquals(path(1), video.getVideoPath());

        pressController("prev");
        // From index 1, one prev reaches 0. The next prev, before the first video, toasts and
        // opens home while the path stays at 0.
        pressController("prev");
        assertEquals(path(0), video.getVideoPath());
        assertOpenedHome("First Video");
    }

    @Test
    public void completionStartsNextVideoAndStopsAfterLast() {
        // Completion is fired through the listener the player set, with null for the MediaPlayer.
        // From index 1 it starts index 2.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(path(2), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Completion on the last video keeps that video loaded. The details dialog naming
        // Trailer.3gp confirms the current index is still 2.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(path(2), video.getVideoPath());
        assertEquals("Trailer.3gp", ((TextView) chooseFromMenu(R.id.details).findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void homeAreaOpensHomeAndBackCloses() {
        player.homeLayout.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertFalse(player.isFinishing());
        player.backButton.performClick();
        assertTrue(player.isFinishing());

        VideoPlayerActivity other = open();
        // A fresh player is used because the first is already finishing. The key needs both down
        // and up to count as back.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void menuExitAsksAndNoDismisses() {
        AlertDialog dialog = chooseFromMenu(R.id.exit);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // An AlertDialog button dismisses through a message on the main looper, so the looper is
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());
    }

    @Test
    public void menuDetailsShowsCurrentVideo() {
        Video current = VideoList.videos.get(1);
        AlertDialog dialog = chooseFromMenu(R.id.details);
        assertEquals("City walk.mp4", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The message is three lines, ID, Folder and PATH, built from the current Video's fields.
        // Camera is the folder of index 1.
        assertEquals("ID : " + current.getId() + "\nFolder : Camera\nPATH : " + current.getPath(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void zoomGrowsVideoPastMainLayoutAndBack() {
        int height = player.mainLayout.getHeight(), width = player.mainLayout.getWidth();
        assertTrue(height > 0);
        // Zoom in adds 350 to both of mainLayout's measured sides, so a 1000 px high layout gives
        // a 1350 px high video. Zoom out restores the height.
        player.fullscreenButton.performClick();
        assertEquals("Zoom in", ShadowToast.getTextOfLatestToast());
        assertEquals(height + 350, player.videoView.getLayoutParams().height);
        assertEquals(width + 350, player.videoView.getLayoutParams().width);
        assertEquals(R.drawable.ic_fullscreen_exit_black_24dp, icon(player.fullscreenButton));

        player.fullscreenButton.performClick();
        assertEquals("Zoom out", ShadowToast.getTextOfLatestToast());
        assertEquals(height, player.videoView.getLayoutParams().height);
        assertEquals(R.drawable.ic_fullscreen_black_24dp, icon(player.fullscreenButton));
    }

    @Test
    public void rotateSwitchesBetweenPortraitAndLandscape() {
        View rotate = player.findViewById(R.id.rotate);
        // Each click flips the requested orientation. From a fresh player, the first click asks
        // for portrait.
        rotate.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        rotate.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }
}
