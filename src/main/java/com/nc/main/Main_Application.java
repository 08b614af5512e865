/*
 * Runs the shared application start-up, then hands this application to AppInitializer.
 */
package com.nc.main;

import com.common.CommonApplication;

import unnamed.AppInitializer;

public class Main_Application extends CommonApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
    }
}
