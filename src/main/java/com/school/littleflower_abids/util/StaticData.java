/*
 * Shared constants: string keys, small integer codes, a scale factor, a mutable API switch and
 * numeric ids for account types and services.
 */
package com.school.littleflower_abids.util;

public class StaticData {
    //Google Api
    public static final String MAP_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    /**
     * Text keys kept in one place so every use spells them the same way.
     */
    public static final String RESULT = "result";
    public static final String GEOMETRY = "geometry";
    public static final String LOCATION = "location";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String DESCRIPTION = "description";
    public static final String STATUS = "status";
    public static final String PLACE_ID = "place_id";
    public static final String PREDICTIONS = "predictions";
    public static final String ID = "id";
    /**
     * LOCATIONS and PLACES reuse the values 3 and 4, the same as FINANCIAL_SERVICES_ID and
     * PERSONAL_SERVICES_ID, so codes from these two groups cannot be told apart by value.
     */
    public static final int LOCATIONS = 3;
    public static final int PLACES = 4;
    /**
     * Five consecutive codes, 54 to 58, distinct from every other int constant here.
     */
    public static final int gallery = 54;
    public static final int contacts = 55;
    public static final int camera = 56;
    public static final int location = 57;
    public static final int calls = 58;


    public static final float SCALE = 1.5f;
    /**
     * Not final, so this is shared static state that any code can change at run time.
     */
    public static boolean isProductionApi = true;

    //Accounts Type Id
    public static final int TELECOM_ID = 1;
    public static final int DTH_ID = 2;
    public static final int FINANCIAL_SERVICES_ID = 3;
    public static final int PERSONAL_SERVICES_ID = 4;

    //Ids for Telecom
    public static final int POST_PAID_CONNECTION_ID = 5;
    public static final int POST_PAID_BILL_ID = 6;
    public static final int PREPAID_RECHARGE_ID = 7;
    public static final int BROADBAND_CONNECTION_ID = 8;

    //Ids for DTH
    public static final int DTH_NEW_CONNECTION_ID = 9;
    public static final int DTH_RECHARGE_ID = 10;

    //Ids for Financial Services
    public static final int PERSONAL_LOAN_ID = 11;
    public static final int AUTO_LOAN_ID = 12;
    public static final int HOME_LOAN_ID = 13;
    public static final int CREDIT_CARD_ID = 14;
    public static final int INSURANCE_ID = 15;

    /**
     * Three ids outside the commented groups that continue the same numbering.
     */
    public static final int OFFERS_ID = 16;
    public static final int PREPAID_NEW_CONNECTION_ID = 17;
    public static final int BULK_CONNECTION_ID = 18;

}
