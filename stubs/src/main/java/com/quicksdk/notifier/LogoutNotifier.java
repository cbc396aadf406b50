/* Stand-in for QuickSDK's LogoutNotifier: what the SDK reports back to the game. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
