package eldatia.roman.hockeymvp.demo;

import static eldatia.roman.hockeymvp.demo.Play.*;
import static org.junit.Assert.*;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseMenuTest {
	private ActivityController<BaseMenu> controller;
	private BaseMenu menu;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(BaseMenu.class).setup();
		menu = controller.get();
	}

	/** Job 1: cover with loading circle, tap-to-start cover a second later, blink, main menu. */
	@Test
	public void startShowsCoverThenTapToStartThenMainMenu() {
		Scene cover = scene(menu);
		assertSame(field(menu, "coverScene"), cover);
		assertTrue(((Sprite) field(menu, "loadingBar")).isVisible());

		idle(1100);
		assertFalse(((Sprite) field(menu, "loadingBar")).isVisible());
		AnimatedSprite tapToStart = (AnimatedSprite) field(menu, "coverTapToStartAnimatedSprite");
		assertTrue(tapToStart.hasParent());

		tap(menu, 360, 240);
		assertTrue(tapToStart.isAnimationRunning());
		assertSame(cover, scene(menu));
		idle(2500);
		assertSame(field(menu, "mainMenuScene"), scene(menu));
	}
}
