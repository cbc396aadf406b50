/* Stand-in for QuickSDK's LoginNotifier: what the SDK reports back to the game. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);
	void onCancel();
	void onFailed(String message, String trace);
}
