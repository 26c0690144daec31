/* Stand-in for the in-app billing helper (outside code, a billing service): nothing buys here. */
package com.dnddream.underthesea.util;

public class IabHelper {
	public void dispose() {
	}
}
