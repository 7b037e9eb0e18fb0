/*
 * Constants shared by the library: version, debug flag, transport type codes.
 */
package netP5;

public interface NetP5 {

	public final static String VERSION = "0.9.5";
	public final static boolean DEBUG = true;

	public final static int UDP = 0;
	public final static int MULTICAST = 1;
	public final static int TCP = 2;

}
