/*
 * Constants for the SDK version number and a one-character SDK type code.
 */
package cn.sylaza.open.elock;

public final class Version {
	public static final int CUR_VERSION = 20602;
	public static final char SDK_TYPE = (0x41);
}
