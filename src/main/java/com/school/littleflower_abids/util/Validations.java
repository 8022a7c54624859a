/*
 * Eagerly built singleton; isStringEmpty trims before checking, so null, "" and "   " all count as
 * empty.
 */
package com.school.littleflower_abids.util;

public class Validations {

    private static final Validations ourInstance = new Validations();

    public static Validations getInstance() {
        return ourInstance;
    }

    private Validations() {
    }

    /** True for null, "" or blanks only. */
    public boolean isStringEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
