/*
 * Stand-in for AndEngine's IEntity: what modifiers change on the entity they run on.
 */
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);
}
