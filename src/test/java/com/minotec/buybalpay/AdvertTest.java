/*
 * Robolectric tests for GuangGaoActivity. Before each test Screens.backend is called and the
 * activity is built through resume. One test waits for the downloaded image and lets the countdown
 * expire; the other taps the countdown text. Merchant.answered runs after each test.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.GuangGaoActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advert page: 8003 type "0", its image through Glide, and the "跳过" countdown. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

	private GuangGaoActivity advert;

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Before
	public void openAdvert() throws Exception {
		Screens.backend();
		advert = Robolectric.buildActivity(GuangGaoActivity.class).setup().get();
	}

	@Test
	public void showsTheImageThenTheCountdownCloses() throws Exception {
		ImageView image = (ImageView) advert.findViewById(R.id.gaugngao_iv);
		// the countdown's clock stands still while the image comes
		for (int i = 0; i < 500 && !(image.getBackground() instanceof BitmapDrawable); i++) {
			// idle runs only tasks that are already due, while the 10 ms sleep gives the image
			// loader real time. 500 rounds cap the wait at about five seconds, after which the
			// cast below fails the test.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(64, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
		assertTrue(((TextView) advert.findViewById(R.id.time_tv)).getText().toString().startsWith("跳过>>"));
		// Moving the looper clock five seconds forward runs the countdown's timed tasks, which end
		// by finishing the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(advert.isFinishing());
	}

	@Test
	public void skipCloses() {
		advert.findViewById(R.id.time_tv).performClick();
		assertTrue(advert.isFinishing());
	}
}
