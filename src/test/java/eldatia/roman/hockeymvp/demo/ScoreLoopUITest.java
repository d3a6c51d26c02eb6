/*
 * Checks that the running application, a ScoreLoopUI, has a Scoreloop manager once started and
 * that onTerminate releases it.
 */
package eldatia.roman.hockeymvp.demo;

import static org.junit.Assert.*;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreLoopUITest {
	/** The application starts Scoreloop with the app and ends it on terminate. */
	@Test
	public void scoreloopLivesAsLongAsTheApplication() {
		ScoreLoopUI app = (ScoreLoopUI) RuntimeEnvironment.getApplication();
		assertNotNull(ScoreloopManagerSingleton.get());
		app.onTerminate();
		try {
			// Passing means get() throws IllegalStateException after terminate; the empty catch
			// accepts it.
			ScoreloopManagerSingleton.get();
			fail("Scoreloop still running after terminate");
		} catch (IllegalStateException expected) {
		}
	}
}
