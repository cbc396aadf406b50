/*
 * Builds AlertDialog builders for leaving the game, all sharing one OK listener that ends the
 * current GameActivity; a caller still has to show the returned builder.
 */
package com.meldelia.zhaoqin.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;

/**
 * The game's exit dialogs. Their OK button tears the game down.
 */
public class CloseDialog extends AlertDialog.Builder {
	/**
	 * Shared by every dialog, it looks up the activity when clicked, not the one the dialog was
	 * built with.
	 */
	private static final DialogInterface.OnClickListener EXIT = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			GameActivity.getGameActivity().deallocInstance();
		}
	};

	public CloseDialog(Activity activity) {
		super(activity);
	}

	/** The exit question; Back or a touch outside closes it. */
	public static CloseDialog createDisMissDialog(Activity activity) {
		CloseDialog dialog = new CloseDialog(activity);
		dialog.setTitle(R.string.SureToExitTitle);
		dialog.setPositiveButton(android.R.string.ok, EXIT);
		// A null listener only dismisses the dialog, so Cancel leaves the game running.
		dialog.setNegativeButton(android.R.string.cancel, null);
		return dialog;
	}

	/** The exit question that only its buttons close. */
	public static CloseDialog createNoDisMissDialog(Activity activity) {
		// Same title and buttons, but Back and touches outside no longer close it.
		CloseDialog dialog = createDisMissDialog(activity);
		dialog.setCancelable(false);
		return dialog;
	}

	/** A notice whose button exits the game. */
	public static CloseDialog createExitDialog(Activity activity, String title, String message) {
		// This one stays cancelable, so Back dismisses it without exiting.
		CloseDialog dialog = new CloseDialog(activity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(android.R.string.ok, EXIT);
		return dialog;
	}
}
