/*
 * Declares the app's own permission name strings for the JPush message and MiPush receive
 * permissions.
 */
package com.galremex.czTrip;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.galremex.czTrip.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.galremex.czTrip.permission.MIPUSH_RECEIVE";
  }
}
