/*
 * Callback contract that passes a selected LibraryModel back to whoever implements it.
 */
package com.school.littleflower_abids.listner;

import com.school.littleflower_abids.library.LibraryModel;

public interface ReserveItemClickListner {
    void onItemClickListner(LibraryModel libraryModel);
}
