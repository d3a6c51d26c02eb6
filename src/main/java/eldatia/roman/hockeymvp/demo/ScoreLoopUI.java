/*
 * Ties the Scoreloop manager singleton to the Application lifecycle: it is set up in onCreate,
 * before any activity runs, and released in onTerminate.
 */
package eldatia.roman.hockeymvp.demo;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class ScoreLoopUI extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the Scoreloop Singleton
        ScoreloopManagerSingleton.init(this, "YOUR_GAME_SECRET");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Release Scoreloop Singleton
        ScoreloopManagerSingleton.destroy();
    }
}
