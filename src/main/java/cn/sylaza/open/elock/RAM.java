/*
 * Bounds of the RAM address range, 1 to 22 inclusive, shared by the read and write requests.
 */
package cn.sylaza.open.elock;

public interface RAM {
	public static final int A_MAX = 22;
	public static final int A_MIN = 1;
}
