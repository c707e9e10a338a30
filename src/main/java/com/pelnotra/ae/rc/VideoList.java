/*
 * Holds one process-wide list that load refills from the media store and that both activities read
 * directly. Each load clears it first, so positions only hold against the latest load.
 */
package com.pelnotra.ae.rc;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The videos of the device's media store. VideoPlayerActivity indexes videos with the position
 * that HomeActivity passes in the "video" extra.
 */
public class VideoList {

    public static ArrayList<Video> videos = new ArrayList<>();

    /**
     * Replaces videos with the media store's videos, in the order the store gives them.
     */
    public static void load(Context context) {
        videos.clear();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        // A null cursor leaves the list empty instead of failing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Indexes 0 to 3 follow the order of the columns array.
            videos.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
    }
}
