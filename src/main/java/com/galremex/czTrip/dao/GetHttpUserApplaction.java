/*
 * Declares an empty public class with no fields or methods.
 */
package com.galremex.czTrip.dao;

public class GetHttpUserApplaction {
}
