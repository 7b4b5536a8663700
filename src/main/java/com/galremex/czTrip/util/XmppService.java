/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.galremex.czTrip.util;

public class XmppService {

}
