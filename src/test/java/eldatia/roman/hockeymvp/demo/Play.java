package eldatia.roman.hockeymvp.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Drives a game activity as a player does: taps on the engine's surface view at camera positions,
 * keys through dispatchKeyEvent, and time by idling the main looper.
 */
final class Play {
	private Play() {
	}

	static void idle(long milliseconds) {
		// Robolectric's main looper runs posted work only when idled, so this is how game time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	static Engine engine(BaseGameActivity activity) {
		return (Engine) field(activity, BaseGameActivity.class, "mEngine");
	}

	static Scene scene(BaseGameActivity activity) {
		return engine(activity).getScene();
	}

	/** A touch down and up at camera units (x, y) of the 720x480 camera. */
	static void tap(BaseGameActivity activity, float x, float y) {
		View view = (View) field(activity, BaseGameActivity.class, "mRenderSurfaceView");
		// This is the inverse of the engine's scaling, so the scene gets (x, y) back in camera
		// units whatever the view's size.
		float px = x * view.getWidth() / 720f, py = y * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
		// Lets work posted by the touch run before the caller checks.
		idle(20);
	}

	static boolean key(Activity activity, int keyCode) {
		// Only the down event's result is returned.
		boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle(20);
		return handled;
	}

	/** The visible texts of the scene and of its child scene. */
	static List<Text> visibleTexts(Scene scene) {
		List<Text> texts = new ArrayList<Text>();
		// Only direct Text children count; a text attached inside another entity is not found.
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChild(i);
			if (child instanceof Text && child.isVisible()) {
				texts.add((Text) child);
			}
		}
		if (scene.hasChildScene()) {
			// The child scene's texts come after the parent's, so text() prefers a match on the
			// parent.
			texts.addAll(visibleTexts(scene.getChildScene()));
		}
		return texts;
	}

	static List<String> texts(Scene scene) {
		List<String> texts = new ArrayList<String>();
		for (Text text : visibleTexts(scene)) {
			texts.add(text.getText());
		}
		return texts;
	}

	/** The first visible text on the scene (or its child scene) that starts with the prefix. */
	static Text text(Scene scene, String prefix) {
		for (Text text : visibleTexts(scene)) {
			if (text.getText().startsWith(prefix)) {
				return text;
			}
		}
		return null;
	}

	static Object field(Object owner, String name) {
		return field(owner, owner.getClass(), name);
	}

	static Object field(Object owner, Class<?> type, String name) {
		try {
			// getDeclaredField looks only at that class, not its superclasses, hence the overload
			// that names the type.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test instead of surfacing as a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			// Only the runtime class is searched, so a field declared in a superclass cannot be
			// set here.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
