/*
 * Thread subclass that adds nothing, so it behaves exactly like Thread.
 */
package com.galremex.czTrip.util;

public class XmppRunnable extends Thread {

}
