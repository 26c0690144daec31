/*
 * Stand-in for cocos2d-x's renderer (outside code): the engine draws the game, so this draws nothing.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
