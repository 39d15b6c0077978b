/*
 * Loads the native library as the application is created, before any activity.
 */
package com.fd.dafenqi;

import android.app.Application;

public class CmgameApplication extends Application {
   
    @Override
    public void onCreate() {      
        System.loadLibrary("megjb");	
    }
	
	

}
