/*
 * Runs the whole game on one thread: a loop of 50 cycles per second updates the current main
 * state, repaints, and sleeps out the rest of a 20 ms slot. MainState goes from logo to menu, then
 * through MAIN_INIT to MAIN_START for play, and back through MAIN_RELEASE to the menu. The public
 * ToInit, ToMenu and Exit request those moves, and MenuCanvas uses ToInit and Exit. Saved progress
 * is read at startup from record 1 of the record store into the public fields.
 */
import com.nokia.mid.ui.FullCanvas;

import datay.MyRMS;
import datay.Share;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayCanvas extends FullCanvas implements Runnable {

    private GameMidlet theMidlet = null;

    /**
     * The thread runs all setup, so fields filled in GameInit are not ready when the constructor
     * returns.
     */
    public PlayCanvas(GameMidlet midlet) { // Constructor
        theMidlet = midlet;
        Thread t = new Thread(this);
        t.start();
    }
    // Screen
    private final int MAX_CPS = 50;
    /**
     * 1000 / 50 = 20 ms per cycle.
     */
    private final long MAX_FRAME = 1000 / MAX_CPS;
    //MobileDefine
    private int Width = 176;
    /**
     * These defaults are replaced by SetScreen in GameInit before the first repaint.
     */
    private int Height = 208;
    private int HalfWidth = Width >> 1;
    private int HalfHeight = Height >> 1;
    // Main State
    private final byte MAIN_LOGO = 0;
    private final byte MAIN_MENU = 1;
    private final byte MAIN_INIT = 2;
    private final byte MAIN_START = 3;
    private final byte MAIN_RELEASE = 4;
    private byte MainState = MAIN_LOGO;
    // Image
    private Image imgLogo = null;
    // Game Class
    private MenuCanvas Menu = null;
    private PlayGame playgame = null;
    //Game Param
    private boolean running = true;
    /**
     * These progress values are stored in record 1 in the order Lives, Times, High, level, winnum.
     */
    public int winnum = 0;
    public int High = 0;
    public boolean FirstRun = false;
    public int level = 0;
    public int Lives = 0;
    public int Times = 0;
    /**
     * Set by the menu's load item just before ToInit.
     */
    public boolean GameLoad = false;

    /**
     * Fixes the logical screen at 240x320 whatever the device reports. The halves use shifts: 240
     * >> 1 = 120 and 320 >> 1 = 160.
     */
    private void SetScreen() {

        Width = 240;
        Height = 320;
        HalfWidth = Width >> 1;
        HalfHeight = Height >> 1;
    }

    /**
     * MAIN_INIT and MAIN_RELEASE draw nothing.
     */
    public void paint(Graphics g) {
        switch (MainState) {
            case MAIN_LOGO:
                g.setColor(0xffffff);
                g.fillRect(0, 0, Width, Height);
                if (imgLogo != null) {
                    g.drawImage(imgLogo, HalfWidth, HalfHeight, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case MAIN_MENU:
                Menu.DrawMenu(g);
                break;
            case MAIN_INIT:
                DrawInit(g);
                break;
            case MAIN_START:
                playgame.DrawGame(g);
                break;
            case MAIN_RELEASE:
        }
    }

    private long lastTime;

    /**
     * lastTime is stamped after the logic runs, so each measured span also covers the previous
     * cycle's repaint and sleep. On the first cycle lastTime is still 0.
     */
    private void GameEvent() {
        long msUseLastCycle = System.currentTimeMillis() - lastTime;
        switch (MainState) {
            case MAIN_LOGO:
                break;
            case MAIN_MENU:
                Menu.LogicMenu(msUseLastCycle);
                break;
            case MAIN_INIT:
                Logic_Init();
                break;
            case MAIN_START:
                playgame.LogicGame(msUseLastCycle);
                break;
            case MAIN_RELEASE:
                Logic_Release();
        }
        lastTime = System.currentTimeMillis();
    }

    private void DrawInit(Graphics g) {
    }

    /**
     * The menu is dropped before PlayGame is built so its images can be collected. An existing
     * playgame is reused.
     */
    private void Logic_Init() {
        Menu = null;
        System.gc();
        if (playgame == null) {
            playgame = new PlayGame(this);
        }
        MainState = MAIN_START;

    }

    /**
     * Stops the game's sound and drops the game, then builds a new MenuCanvas, which starts at its
     * intro.
     */
    private void Logic_Release() {
        if (playgame != null) {
            playgame.ReleaseSound();
            playgame = null;
        }
        System.gc();
        if (Menu == null) {
            Menu = new MenuCanvas(this);
        }
        MainState = MAIN_MENU;
    }

    private void GameInit() {
        running = true;
        SetScreen();
        imgLogo = Share.LoadImage("/logo.png");

        MainState = MAIN_LOGO;
        // Queues the logo paint before the record-store work and the two-second hold.
        repaint(0, 0, Width, Height);
        CheckMyRMS();
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        Menu = new MenuCanvas(this);

        imgLogo = null;

        System.gc();
        MainState = MAIN_MENU;
    }

    /**
     * Opens the store to check for a first run. If so, it writes defaults (4 lives, 99 times,
     * zeroes for the rest) as record 1; otherwise it reads record 1 back. Each access opens and
     * closes the store, and save and load must keep the same array order.
     */
    private void CheckMyRMS() {
        MyRMS.CreateRMS(Share.STR_NAME, true);
        FirstRun = MyRMS.CheckRMS();
        MyRMS.close();
        if (FirstRun) {
            High = 0;
            //play
            Lives = 4;
            Times = 99;
            level = 0;
            winnum = 0;
            int[] data = new int[5];
            data[0] = Lives;
            data[1] = Times;
            data[2] = High;
            data[3] = level;
            data[4] = winnum;
            //save
            MyRMS.CreateRMS(Share.STR_NAME, true);
            MyRMS.save(1, data);
            MyRMS.close();
        } else {
            MyRMS.CreateRMS(Share.STR_NAME, true);
            int[] data = new int[5];
            MyRMS.load(1, data);
            //play
            Lives = data[0];
            Times = data[1];
            High = data[2];
            level = data[3];
            winnum = data[4];
            MyRMS.close();
        }
    }

    /**
     * Keys pressed during the logo, init and release states are ignored.
     */
    protected void keyPressed(int keycode) {
        short keyState = Share.GetKey((short) keycode);
        switch (MainState) {
            case MAIN_LOGO:
                break;
            case MAIN_MENU:
                Menu.KeyMenu(keyState);
                break;
            case MAIN_INIT:
                break;
            case MAIN_START:
                playgame.KeyGame(keyState);
                break;
            case MAIN_RELEASE:
        }
    }

    public void keyReleased(int keycode) {
    }

    public void hideNotify() {
    }

    public int getWidth() {
        return Width;
    }

    public int getHeight() {
        return Height;
    }

    public int getHalfWidth() {
        return HalfWidth;
    }

    public int getHalfHeight() {
        return HalfHeight;
    }

    /**
     * Each pass runs the logic, makes the paint finish with serviceRepaints, and sleeps whatever
     * is left of 20 ms. A slow cycle skips the sleep rather than catching up. When Exit clears
     * running, the loop ends and the midlet exits.
     */
    public void run() {
        GameInit();
        while (running) {
            long endtime = System.currentTimeMillis() + MAX_FRAME;
            GameEvent();
            this.repaint(0, 0, Width, Height);
            this.serviceRepaints();

            long nowtime = 0;
            if ((nowtime = System.currentTimeMillis()) < endtime) {
                try {
                    Thread.sleep(endtime - nowtime);
                } catch (Exception e) {
                }
            }
        }
        theMidlet.exit();
    }

    //Menu Option
    public void Exit() {
        // Takes effect once the current loop pass finishes.
        running = false;
    }

    public void ToInit() {
        // Logic_Init runs on the next cycle.
        MainState = MAIN_INIT;
    }

    public void ToMenu() {
        // Logic_Release runs on the next cycle.
        MainState = MAIN_RELEASE;
    }
}
