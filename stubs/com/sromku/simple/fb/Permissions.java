/* Stand-in for the Simple Facebook library (outside code): the permissions the app asks for. */
package com.sromku.simple.fb;

public enum Permissions {
	EMAIL, PUBLISH_ACTION
}
