/*
 * Declares an empty class with no fields or methods.
 */
package com.galremex.czTrip.util;

public class SerchBle {
}
