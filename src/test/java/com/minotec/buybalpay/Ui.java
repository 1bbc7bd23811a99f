package com.minotec.buybalpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minotec.framework.utils.EncryptManager;


import standin.backend.BackendServer;
import standin.backend.Store;

/** Test support for the account screens: a stored user, typing, clicking, the next screen, the shown dialog. */
final class Ui {

	private Ui() {
	}

	/** Puts a user with this password into the backend stand-in's store. */
	static Store.User user(BackendServer backend, String phone, String password) {
		Store.User user = new Store.User();
		user.phoneNum = phone;
		// The user is stored as the hash the app sends, so a login with the plain password matches
		// it.
		user.password = hash(password);
		backend.store.users.put(phone, user);
		return user;
	}

	/** The password hash the app sends (MD5, Base64). */
	static String hash(String password) {
		return new EncryptManager().encryptByMd5AndBASE64(password);
	}

	/**
	 * setText goes straight to the field, with no key events.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks a button that ViewUtil.isFastClick guards. */
	static void click(Activity activity, int id) throws InterruptedException {
		// Waiting first keeps ViewUtil.isFastClick from dropping the click.
		Screens.waitOutFastClick();
		activity.findViewById(id).performClick();
	}

	static Intent next(Activity activity) throws InterruptedException {
		// Reading takes the intent off the queue, so the next call sees the following started
		// screen.
		Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until a dialog shows this message. */
	static void waitForDialog(String message) throws InterruptedException {
		Screens.waitFor(() -> Screens.dialogShows(message));
	}
}
