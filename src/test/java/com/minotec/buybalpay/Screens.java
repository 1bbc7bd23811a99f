package com.minotec.buybalpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.minotec.framework.constant.Constant;

import standin.backend.BackendServer;

/** Test support: the backend stand-in, waiting for request threads, and reading a screen's texts. */
public final class Screens {

	private Screens() {
	}

	/** Starts the backend stand-in and points the app at it, as WelcomeActivity does for the screens after it. */
	public static BackendServer backend() throws Exception {
		BackendServer backend = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.mobile_host));
		Constant.MOBILE_FRONT = backend.getBaseUrl() + "/fvp-qp/qp.do?reqJson=";
		Constant.MOBILE_UPLOAD = backend.getBaseUrl() + "/fvp-qp/upfile.do?";
		return backend;
	}

	/** Runs the main looper (and its clock) until the condition holds, while request threads work. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds: 50 s on the looper clock and about 5 s of real sleep before giving
		// up.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The real sleep lets request threads run; idling the looper alone does not wait for
			// them.
			Thread.sleep(10);
		}
		// One more check after the loop, so a condition met in the last round still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	/**
	 * Waits out the 500 ms after a click that ViewUtil.isFastClick drops, whether that click was this test's or
	 * the test's before; each click on a button it guards comes after this.
	 */
	public static void waitOutFastClick() throws InterruptedException {
		// 600 ms leaves 100 ms beyond the 500 ms window.
		Thread.sleep(600);
	}

	/** Whether a dialog on screen shows this text. */
	public static boolean dialogShows(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// getShownDialogs also keeps dismissed dialogs, hence the isShowing check.
			if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The visible texts of a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are skipped, so texts() lists only labels that show something.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
