/* Stand-in for the Simple Facebook library (outside code): a player's profile, never requested here. */
package com.sromku.simple.fb.entities;

public class Profile {
}
