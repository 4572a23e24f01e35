package com.torvemex.system;

/**
 * Variable ids of the hand-kept bindings (the numbers their setVariable methods switch on).
 */
public class BR {
    public static final int _all = 0;
    public static final int followUpAgreementViewModel = 1;
    public static final int deliveryViewModel = 2;
    public static final int httpViewModel = 3;
    public static final int mainActivity = 4;
    public static final int ozReportViewModel = 5;
    public static final int permissionViewModel = 6;
}
