/*
 * Stand-in for AndEngine's IMenuItem: an entry of a MenuScene, known by its ID.
 */
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();
}
