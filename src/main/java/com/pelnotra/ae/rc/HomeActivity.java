/*
 * Lists the media store's video names and starts the player on a tap. onCreate sets up the click
 * handler, then loads the list at once if read access is already granted or asks for it.
 * onRequestPermissionsResult loads the list after a grant. Each row position is also an index into
 * the shared VideoList.videos.
 */
package com.pelnotra.ae.rc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.music.aimusikplayer.R;

import java.util.ArrayList;

/**
 * Launcher screen. Lists the names of the device's videos once it may read them; a tap opens
 * VideoPlayerActivity at that position.
 */
public class HomeActivity extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeActivity.this, VideoPlayerActivity.class);
                // The position travels as a decimal string, so the second row gives "1". It is a
                // valid index only because showVideos adds names in the order of VideoList.videos.
                intent.putExtra("video", String.valueOf(position));
                startActivity(intent);
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showVideos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result whose first entry is a grant loads the list, whatever its request code. A
        // denial leaves the list with no adapter, so nothing shows.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showVideos();
        }
    }

    private void showVideos() {
        // load clears the list before refilling it, so a repeat call gives no duplicate rows.
        VideoList.load(this);
        ArrayList<String> names = new ArrayList<>();
        for (Video video : VideoList.videos) {
            names.add(video.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
