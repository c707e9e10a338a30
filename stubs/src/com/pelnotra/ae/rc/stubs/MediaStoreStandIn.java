/*
 * Unlike the platform's media provider, query ignores uri, selection, selectionArgs and sortOrder.
 * Every query gets all videos in sorted path order, with _ID as the row's position from 0.
 * Projection columns other than its four stay null.
 */
package com.pelnotra.ae.rc.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's media store (stubs/; Robolectric is the app's host here). Registered
 * for the authority "media", it answers video queries from the video files found under a folder:
 * the system property videos.dir, by default the sample folder stubs/videos. Each file's name is
 * its DISPLAY_NAME, its parent folder's name its BUCKET_DISPLAY_NAME and its absolute path its
 * DATA. It only reads: the other calls change nothing.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> files = new ArrayList<>();
        collect(new File(System.getProperty("videos.dir", "stubs/videos")), files);
        for (File file : files) {
            cursor.newRow()
                    .add(MediaStore.Video.Media._ID, cursor.getCount())
                    .add(MediaStore.Video.Media.DISPLAY_NAME, file.getName())
                    .add(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getAbsoluteFile().getParentFile().getName())
                    .add(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        }
        return cursor;
    }

    /** Adds the video files under folder, in the order of their paths. */
    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (VIDEO_TYPES.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
