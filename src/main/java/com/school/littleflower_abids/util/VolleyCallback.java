package com.school.littleflower_abids.util;

/** Receives the response text of a Utilities request. */
public interface VolleyCallback {
    void onSuccessResponse(String result);
}
