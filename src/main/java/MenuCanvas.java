/*
 * Runs the title menu: a timed intro animation, a six-item main menu, and option, help and about
 * screens. PlayCanvas calls LogicMenu each cycle with elapsed milliseconds to advance Frame,
 * DrawMenu to paint the current MenuState, and KeyMenu with keys already mapped by Share.GetKey.
 * The animations are driven by data: npcItem lists, per state and frame, triplets of an nDrawPos
 * row and an offset from the screen centre, and DrawItem draws each referenced image region
 * through Share.SetClip. Leaving a sub-screen with key 7 resets to MENU_INIT, so the intro replays
 * before the main menu returns.
 */
import datay.Share;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas {

    private PlayCanvas game = null;
    /**
     * Indexed by column 0 of each nDrawPos row: 0 is frog.png, 1 is ziti176.png, 2 is 176208.png.
     */
    private Image[] drawImg = null;
    private Image imgHelp = null;
    private Image imgArrow = null;

    /**
     * All images load inside one try block, so if a load throws, the exception is dropped and that
     * image and every one after it stay null. The menu then starts at frame 0 of the intro.
     */
    public MenuCanvas(PlayCanvas playcanvas) {

        game = playcanvas;
        drawImg = new Image[3];
        try {
            imgHelp = Image.createImage("/help.png");
            drawImg[0] = Image.createImage("/frog.png");
            drawImg[1] = Image.createImage("/ziti176.png");
            drawImg[2] = Image.createImage("/176208.png");
            imgArrow = Share.LoadImage("/menuarrow.png");
        } catch (Exception e) {
        }

        Frame = 0;
        MenuState = MENU_INIT;
        ShowFirst = true;
    }
    /**
     * Checked when the intro ends to choose the main menu's starting frame: 1 when set, otherwise
     * 0.
     */
    private boolean ShowFirst = true;

    /**
     * Holds one MENU_* value and selects the branch in DrawMenu, LogicMenu and KeyMenu. LogicMenu
     * animates only MENU_INIT and MENU_MAIN.
     */
    private byte MenuState = 0;

    // Main State
    private final byte MENU_INIT = 0;
    private final byte MENU_MAIN = 1;

    private final byte MENU_OPTION = 2;
    private final byte MENU_HELP = 3;
    private final byte MENU_ABOUT = 4;

    /**
     * Selected main-menu item, from 0 to 5 with wraparound. It is drawn as npcItem state
     * MenuIndex+1, so items 0 to 5 map to states 1 to 6: new game, load, options, help, about and
     * exit.
     */
    private int MenuIndex = 0;

    /**
     * Current frame within npcItem[0][state]. It must stay below that state's frame count, which
     * LogicMenu enforces and KeyMenu keeps by resetting it to 0 whenever the selection changes.
     */
    private int Frame = 0;

    private String[] strHelp = {
        "up/2 key-jump up",
        "down/8 key-jump down",
        "left/4 key-jump left",
        "right/6 key-jump right",};

    /**
     * Index of the first of the five strAboutText lines shown. It ranges from 0 to
     * strAboutText.length - 5, which is 18 for the 23 lines.
     */
    private int AboutIndex = 0;

    /**
     * One paragraph cut into fixed-width pieces, shown five at a time and scrolled by AboutIndex.
     */
    private String[] strAboutText = {
        "Playfield is a profe",
        "ssional company which",
        "deals in mobile games",
        "and other mobile prod",
        "ucts,you can find the",
        "best andcheapestgames",
        "here which can make",
        "your game experience",
        "much more wonderful,",
        "each game is selected",
        "carefully by our prof",
        "essional staffs in",
        "order to make you",
        "satisfied.If you have",
        "anyquestions or sugge-",
        "stions, please login ",
        "our website www.",
        "playfield.example to",
        "find the answers or",
        "emailus at support@p",
        "layfield.example, wewill",
        "be always there sand",
        " waiting for you!"
    };

    private String[] strAbout = {
        "Published by Northwind",
        "Email:",
        "contact@northwind.example",
        "QQ:123456789",};

    /**
     * Milliseconds carried between LogicMenu calls that have not yet filled a whole step.
     */
    private long fluff = 0;
    /**
     * Length of one animation tick in milliseconds.
     */
    private long step = 160;

    /**
     * The animated states clear to black and draw npcItem frames around the half-width and
     * half-height point, while the text screens use help.png as a backdrop.
     */
    public final void DrawMenu(Graphics g) {
        if (MenuState == MENU_INIT) {

            g.setColor(0x000000);
            g.fillRect(0, 0, game.getWidth(), game.getHeight());

            // The intro uses state 0, whose 14 frames play once before LogicMenu switches to
            // MENU_MAIN.
            DrawItem(g, 0, 0, Frame, game.getHalfWidth(), game.getHalfHeight());

        } else if (MenuState == MENU_MAIN) {

            g.setColor(0x000000);
            g.fillRect(0, 0, game.getWidth(), game.getHeight());

            // State MenuIndex+1 shows the chosen item, so MenuIndex 2 draws state 3.
            DrawItem(g, 0, MenuIndex + 1, Frame, game.getHalfWidth(), game.getHalfHeight());
        } else if (MenuState == MENU_OPTION) {
            g.drawImage(imgHelp, 0, 0, 0);
            g.setFont(Share.sFont);
            g.setColor(0xffffff);
            if (Share.Music) {
                g.drawString("Music On", game.getHalfWidth(), game.getHalfHeight() - 7, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawString("Music Off", game.getHalfWidth(), game.getHalfHeight() - 7, Graphics.TOP | Graphics.HCENTER);
            }

        } else if (MenuState == MENU_HELP) {
            g.drawImage(imgHelp, 0, 0, 0);
            g.setFont(Share.sFont);
            g.setColor(0xffffff);
            for (int i = 0; i < strHelp.length; i++) {
                // Help lines are 18 pixels apart, starting at y 30.
                g.drawString(strHelp[i], game.getHalfWidth(), 30 + i * 18, Graphics.TOP | Graphics.HCENTER);
            }

        } else if (MenuState == MENU_ABOUT) {
            g.drawImage(imgHelp, 0, 0, 0);
            g.setFont(Share.sFont);
            g.setColor(0xffffff);
            for (int i = 0; i < strAbout.length; i++) {
                g.drawString(strAbout[i], game.getHalfWidth(), 10 + i * 18, Graphics.TOP | Graphics.HCENTER);
            }
            // Exactly five body lines are drawn from AboutIndex on. The upper bound in KeyMenu
            // keeps i + AboutIndex inside strAboutText.
            for (int i = 0; i < 5; i++) {
                g.drawString(strAboutText[i + AboutIndex], game.getHalfWidth(), 90 + i * 17, Graphics.TOP | Graphics.HCENTER);
            }
            // Two 9x5 regions of menuarrow.png, taken from source y 0 and source y 5, are drawn 6
            // pixels apart at the bottom edge.
            Share.SetClip(g, game.getWidth(), game.getHeight(), imgArrow, game.getHalfWidth(), game.getHeight() - 12, 9, 5, 0, 0, 1);
            Share.SetClip(g, game.getWidth(), game.getHeight(), imgArrow, game.getHalfWidth(), game.getHeight() - 6, 9, 5, 0, 5, 1);
        }
    }

    /**
     * Turns elapsed time into ticks and carries the remainder. With step 160 and calls of 20 ms,
     * fluff reaches 140 after seven calls, and on the eighth call (20+140)/160 = 1 tick with fluff
     * back at 0. Any tick count above zero advances Frame only once.
     */
    public final void LogicMenu(long deltaMS) {
        long Frames = (deltaMS + fluff) / step;
        // Keeps the unspent remainder below one step, so partial time is not lost between calls.
        fluff += deltaMS - Frames * step;
        if (Frames > 0) {
            if (MenuState == MENU_INIT) {
                // The intro has 14 frames. Frame stops at 13, and the next tick moves to the main
                // menu.
                if (Frame < npcItem[0][0].length - 1) {
                    Frame++;
                } else {
                    MenuState = MENU_MAIN;
                    if (ShowFirst) {
                        Frame = 1;
                        ShowFirst = true;
                    } else {
                        Frame = 0;
                    }
                }
            } else if (MenuState == MENU_MAIN) {
                // Each main-menu state has three frames, so Frame cycles 0, 1, 2, 0 and so on.
                if (Frame < npcItem[0][MenuIndex + 1].length - 1) {
                    Frame++;
                } else {
                    Frame = 0;
                }
            }
        }
    }

    /**
     * By the inline comments, 1 is up, 2 is down and 7 is back, and 5 or 6 confirms. A change of
     * selection resets Frame because the new state's frames start over.
     */
    public final void KeyMenu(short keycode) {
        if (MenuState == MENU_MAIN) {
            if (keycode == 1) { // up
                // Wraps around: up from 0 goes to 5, and down from 5 goes to 0.
                MenuIndex = (MenuIndex > 0 ? --MenuIndex : 5);
                Frame = 0;
            } else if (keycode == 2) { // down
                MenuIndex = (MenuIndex < 5 ? ++MenuIndex : 0);
                Frame = 0;

            } else if (keycode == 6 || keycode == 5) {
                if (MenuIndex == 5) {
                    game.Exit();
                } else if (MenuIndex == 4) {
                    MenuState = MENU_ABOUT;
                } else if (MenuIndex == 3) {
                    MenuState = MENU_HELP;
                } else if (MenuIndex == 2) {
                    MenuState = MENU_OPTION;
                } else if (MenuIndex == 1) {
                    // load game
                    game.GameLoad = true;
                    // GameLoad is set before ToInit, so it is already in place when the next cycle
                    // builds the game.
                    game.ToInit();
                } else if (MenuIndex == 0) {
                    game.ToInit();
                }
            }
        } else if (MenuState == MENU_OPTION) {
            // Back goes through MENU_INIT, so the intro replays and the selection restarts at item
            // 0.
            if (keycode == 7) { // back
                Frame = 0;
                ShowFirst = true;
                MenuIndex = 0;
                MenuState = MENU_INIT;
            } else if (keycode == 6 || keycode == 5 || keycode == 53) {
                Share.Music = !Share.Music;
            }
        } else if (MenuState == MENU_HELP) {
            if (keycode == 7) {
                Frame = 0;
                ShowFirst = true;
                MenuIndex = 0;
                MenuState = MENU_INIT;
            }
        } else if (MenuState == MENU_ABOUT) {
            if (keycode == 7) {
                AboutIndex = 0;
                Frame = 0;
                ShowFirst = true;
                MenuIndex = 0;
                MenuState = MENU_INIT;
            } else if (keycode == 1 || keycode == 50) {
                if (AboutIndex > 0) {
                    AboutIndex--;
                }
            } else if (keycode == 2 || keycode == 56) {
                // Stops once the last five lines are visible: with 23 lines the index tops out at
                // 18.
                if (AboutIndex < strAboutText.length - 5) {
                    AboutIndex++;
                }
            }
        }
    }
    /**
     * Source rectangles, each an index into drawImg followed by x, y, width and height within that
     * image. Row 0 is the full 240x320 background, which matches the size set by SetScreen.
     */
    private final int[][] nDrawPos = {
        //imgIndex, startX, startY, width, height[, type]
        {2, 0, 0, 240, 320},
        {1, 0, 87, 176, 3},
        {0, 0, 16, 20, 23},
        {1, 0, 0, 74, 27},
        {0, 0, 0, 16, 15},
        {1, 0, 58, 167, 27},
        {1, 78, 29, 98, 28},
        {1, 125, 0, 51, 27},
        {1, 0, 29, 78, 28},
        {1, 76, 0, 47, 27},

    };
    /*
     * id, state, frame: triplets of (nDrawPos index, offsetX, offsetY)
     */
    private final int[][][][] npcItem = {
        {
            {
                {0, 0, 0, 1, 1, -159},
                {0, 0, 0, 1, 1, -139},
                {0, 0, 0, 1, 1, -119},
                {0, 0, 0, 1, 1, -99},
                {0, 0, 0, 1, 1, -79},
                {0, 0, 0, 1, 1, -61},
                {0, 0, 0, 1, 1, -41},
                {0, 0, 0, 1, 1, -2},
                {0, 0, 0, 1, 1, -4},
                {0, 0, 0, 1, 1, -2},
                {0, 0, 0, 1, 1, -4},
                {0, 0, 0, 1, 1, -2},
                {0, 0, 0, 1, 1, -4, 2, 55, -19, 3, 1, -19},
                {0, 0, 0, 1, 1, -2, 4, 55, -12, 3, 1, -17},
            },
            {
                {0, 0, 0, 1, 1, -2},
                {0, 0, 0, 1, 1, -4, 2, 55, -19, 3, 1, -19},
                {0, 0, 0, 1, 1, -2, 4, 55, -12, 3, 1, -17},
            },
            {
                {0, 0, 0, 1, 1, 25},
                {0, 0, 0, 1, 1, 23, 2, 98, 10, 5, 1, 8},
                {0, 0, 0, 1, 1, 25, 4, 97, 15, 5, 1, 10},
            },
            {
                {0, 0, 0, 1, 1, 53},
                {0, 0, 0, 1, 1, 51, 2, 67, 37, 6, 1, 36},
                {0, 0, 0, 1, 1, 53, 4, 66, 43, 6, 1, 38},
            },
            {
                {0, 0, 0, 1, 1, 82},
                {0, 0, 0, 2, 52, 66, 7, 1, 65, 1, 1, 80},
                {0, 0, 0, 4, 51, 71, 1, 1, 82, 7, 1, 66},
            },
            {
                {0, 0, 0, 1, 1, 110},
                {0, 0, 0, 2, 59, 93, 8, 0, 93, 1, 1, 107},
                {0, 0, 0, 4, 59, 99, 8, 0, 95, 1, 1, 109},
            },
            {
                {0, 0, 0, 1, 1, 138},
                {0, 0, 0, 2, 49, 124, 9, 0, 122, 1, 1, 138},
                {0, 0, 0, 4, 50, 130, 9, 0, 124, 1, 1, 140},
            },
        },
    };

    /**
     * Each frame array is read as triplets of (nDrawPos row, offsetX, offsetY), so length/3 pieces
     * are drawn in order, each over the earlier ones. For frame {0,0,0,1,1,-159}, row 0 is drawn
     * at the centre point, then row 1 (a 176x3 strip from image 1 at source y 87) at x+1, y-159.
     * With y at 160, the strip lands at y 1.
     */
    private void DrawItem(Graphics g, int id, int state, int frame, int x, int y) {
        int picnum = npcItem[id][state][frame].length / 3;
        for (int i = 0; i < picnum; i++) {
            int temp = i * 3;
            int tempx = x + npcItem[id][state][frame][temp + 1];
            int tempy = y + npcItem[id][state][frame][temp + 2];

            int width = nDrawPos[npcItem[id][state][frame][temp]][3];
            int height = nDrawPos[npcItem[id][state][frame][temp]][4];
            int startx = nDrawPos[npcItem[id][state][frame][temp]][1];
            int starty = nDrawPos[npcItem[id][state][frame][temp]][2];
            int type = 0;
            // Rows with a sixth entry use the SetClip overload that also passes type.
            if (nDrawPos[npcItem[id][state][frame][temp]].length > 5) {
                type = nDrawPos[npcItem[id][state][frame][temp]][5];

                Share.SetClip(g, game.getWidth(), game.getHeight(), drawImg[nDrawPos[npcItem[id][state][frame][temp]][0]],
                        tempx, tempy, width, height,
                        startx, starty,
                        1, type);
            } else {
                Share.SetClip(g, game.getWidth(), game.getHeight(), drawImg[nDrawPos[npcItem[id][state][frame][temp]][0]],
                        tempx, tempy, width, height,
                        startx, starty, 1);
            }
        }
    }
}
