/*
 * Holds one media-store row. The constructor stores the four strings as given, null included, with
 * no checks, and the getters only read them back.
 */
package com.pelnotra.ae.rc;

/**
 * One video of the device's media store, as listed by HomeActivity and played by
 * VideoPlayerActivity.
 */
public class Video {

    private final String id, name, folder, path;

    public Video(String id, String name, String folder, String path) {
        this.id = id;
        this.name = name;
        this.folder = folder;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getPath() {
        return path;
    }
}
