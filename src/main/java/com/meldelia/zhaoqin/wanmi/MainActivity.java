/*
 * Launch activity that installs WanmiPlatform as the game's platform, initializes it, and then
 * passes onCreate on to the QuickSDK.
 */
package com.meldelia.zhaoqin.wanmi;

import android.os.Bundle;
import android.view.WindowManager;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.Platform;
import com.meldelia.zhaoqin.wanmi.platform.WanmiPlatform;
import com.quicksdk.Sdk;

public class MainActivity extends GameActivity{
	private Platform platform = new WanmiPlatform();

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GameManager.setPlatform(platform);
        // Runs after setPlatform and before Sdk.onCreate, so the SDK's notifiers are registered
        // and init has been requested first.
        platform.initSDK(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Sdk.getInstance().onCreate(this);
    }    
}
