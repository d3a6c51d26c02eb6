/*
 * Stand-in for the old AdMob SDK's AdRequest: what an ad view would ask for.
 */
package com.google.ads;

public class AdRequest {
}
