/*
 * Holds one app-wide debug flag that is public, mutable, and initially true.
 */
package com.calbedor.dealers.gocar;

public class Constants {

	public static boolean DEBUG = true;
}
