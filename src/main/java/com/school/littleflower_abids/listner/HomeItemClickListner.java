/*
 * Callback contract that hands a tapped HomeModel or RecentModel back to the implementer, each
 * through its own method.
 */
package com.school.littleflower_abids.listner;

import com.school.littleflower_abids.home.HomeModel;
import com.school.littleflower_abids.home.RecentModel;

public interface HomeItemClickListner {

    void onItemClickListner(HomeModel model);

    void onRecentClick(RecentModel model);
}
