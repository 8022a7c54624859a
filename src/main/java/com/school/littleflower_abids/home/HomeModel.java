package com.school.littleflower_abids.home;

/** One home tile: its label and icon (a drawable id). */
public class HomeModel {

    private String name;
    private int image;

    public String getName() { return name; }
    public int getImage() { return image; }
}
