/*
 * Robolectric tests of HomeActivity, with VideoList fed by MediaStoreStandIn over the sample
 * folder. One test grants read access before the activity is built and follows a tap through to
 * VideoPlayerActivity. The other starts without access and passes the grant to
 * onRequestPermissionsResult by hand.
 */
package com.pelnotra.ae.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.music.aimusikplayer.R;
import com.pelnotra.ae.rc.stubs.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** Job 1: start and choose a video, over the sample folder stubs/videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @Test
    public void listsVideosAndTapOpensPlayerOnIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.list);
        assertEquals(3, list.getCount());
        assertEquals("Beach.mp4", list.getItemAtPosition(0));
        assertEquals("Trailer.3gp", list.getItemAtPosition(2));
        assertEquals("Movies", VideoList.videos.get(2).getFolder());

        // Row 1 must reach the player as the extra "1", which the player resolves through
        // VideoList.videos to the Camera file checked below.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Building the player from the captured intent checks that the extra HomeActivity writes
        // is the one the player reads.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(new File("stubs/videos/Camera/City walk.mp4").getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("City walk.mp4", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, player.getVolumeControlStream());
    }

    @Test
    public void asksForPermissionAndListsOnceGranted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.list);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // No adapter at all, rather than an empty one, shows the list was not filled before the
        // grant.
        assertTrue(list.getAdapter() == null);

        // Request code 1 is the one onCreate asked with.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, list.getCount());
    }
}
