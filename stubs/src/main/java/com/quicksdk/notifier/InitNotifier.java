/* Stand-in for QuickSDK's InitNotifier: what the SDK reports back to the game. */
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
