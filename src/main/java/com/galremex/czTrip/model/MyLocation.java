/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package com.galremex.czTrip.model;

public class MyLocation {
}
