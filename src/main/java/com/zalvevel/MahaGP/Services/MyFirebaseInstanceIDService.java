/*
 * Declares a plain class holding only a log tag and a no-argument constructor.
 */
package com.zalvevel.MahaGP.Services;

public class MyFirebaseInstanceIDService {

    private static final String TAG = "MyFirebaseIIDService";

    public MyFirebaseInstanceIDService() {
        super();
    }
}
