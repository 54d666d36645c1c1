package com.selbezo.cosmix;

import com.selbezo.android.DisplayObject;

/**
 * Game over overlay. Level adds it hidden and centres it by its size, which is the screen's.
 */
public class GameOver extends DisplayObject {
}
