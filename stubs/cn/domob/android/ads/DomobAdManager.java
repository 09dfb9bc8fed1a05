/*
 * Stand-in for the Domob ad SDK's manager class: only the error-code type that the listener names.
 */
package cn.domob.android.ads;

public class DomobAdManager {
	public enum ErrorCode {
	}
}
