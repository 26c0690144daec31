/* Stand-in for the Facebook SDK (outside code): the methods of a Graph request. */
package com.facebook;

public enum HttpMethod {
	GET, POST
}
