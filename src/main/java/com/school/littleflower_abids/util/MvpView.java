/*
 * Callbacks to show an error, start login, and show or hide progress.
 */
package com.school.littleflower_abids.util;

public interface MvpView {
    void errorMsg(String errorMsg);

    void login();

    void showProgress();

    void hideProgress();
}
