/*
 * Starts the game activity, registers it with JniHelper before initializing billing, then passes
 * the billing API's music setting to native code.
 */
package com.fd.dafenqi;

import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;

import com.fd.utils.JniHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		JniHelper.init(this);
		GameInterface.initializeApp(this);
		
		// The setting reaches native code as 1 when enabled and 0 otherwise.
		if(GameInterface.isMusicEnabled()){   		
			JniHelper.isMusicOn(1);
    	}else{
    		JniHelper.isMusicOn(0);
    	}
	}
		
}
