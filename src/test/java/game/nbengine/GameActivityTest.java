/*
 * Launch tests for GameActivity, plus start(), which the other test classes use to get a bound,
 * resumed game screen.
 */
package game.nbengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.EditText;

import com.lorrono.civet.qingge.ChannelSDKHelper;
import com.lorrono.civet.qingge.GamePlatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: {@code mvn -B test -Dtest=GameActivityTest} launches the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Clears any binding left by an earlier test so this launch is treated as the first and binds,
	 * not finished as a second copy.
	 */
	public static ActivityController<GameActivity> start() {
		ChannelSDKHelper.sActivity = null;
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	@Test
	public void startShowsGameScreenAndBindsTheSdks() {
		GameActivity activity = start().get();
		assertTrue(activity.findViewById(R.id.gamesurfaceview) instanceof SurfaceView);
		assertTrue(activity.findViewById(R.id.editText1) instanceof EditText);
		assertNotNull(activity.findViewById(R.id.root_layout));
		assertSame(activity, ChannelSDKHelper.sActivity);
		assertFalse(ShadowLog.getLogsForTag("Umeng").isEmpty());

		ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class).create();
		assertTrue(second.get().isFinishing());
		assertFalse(activity.isFinishing());
		assertSame(activity, ChannelSDKHelper.sActivity);

		second.destroy();
		assertSame(activity, ChannelSDKHelper.sActivity);
	}

	@Test
	public void relaunchAfterDestroyBindsTheNewScreen() {
		// Destroying the bound activity releases the binding, so the next launch is accepted and
		// bound.
		start().pause().stop().destroy();
		GameActivity relaunched = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertFalse(relaunched.isFinishing());
		assertSame(relaunched, ChannelSDKHelper.sActivity);
	}

	/**
	 * Both launches read the same stored id; 36 is the length of a hyphenated UUID string.
	 */
	@Test
	public void installUuidStaysAfterRestart() {
		start();
		String uuid = GamePlatHelper.getInstance().getMyUUID();
		start();
		assertEquals(uuid, GamePlatHelper.getInstance().getMyUUID());
		assertEquals(36, uuid.length());
	}
}
