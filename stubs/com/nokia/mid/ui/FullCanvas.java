/*
 * Stand-in for the handset's Nokia UI API, which no registry serves: a Canvas that puts itself
 * in full-screen mode, so that the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
