package com.school.littleflower_abids.admin.gallery.models;

/** A gallery image: its folder path and file name. */
public class GalleryModel {

    private String name;
    private String path;

    public String getName() { return name; }
    public String getPath() { return path; }
}
