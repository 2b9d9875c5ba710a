/*
 * The three screen orientation settings for the game: AUTO, LANDSCAPE and PORTRAIT.
 */
package com.a602.game602sdk.enumtion;

/**
 * 游戏的屏幕方向
 */
public enum GameOrientation {
    AUTO,
    LANDSCAPE,
    PORTRAIT
}
