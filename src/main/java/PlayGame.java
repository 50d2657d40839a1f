/*
 * Runs one level-based frog-crossing game session as a four-state machine: loading, playing, level
 * cleared and game over. The canvas drives it through LogicGame for timed updates, DrawGame for
 * painting and KeyGame for input. LogicGame builds the twelve cars and the frog in stages while a
 * looping loading animation plays. After that, each update advances the countdown, the frog and
 * the cars, and lets CheckDead judge collisions, rides and goal arrivals. Score, time, wins and
 * level sit in shared fields that DrawGame paints as clipped digit images.
 */
import datay.Share;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayGame
//游戏主体操作
    extends BasicGame
{

    /**
     * Canvas that supplies the screen size, the high score, saved-game values and the return to
     * the menu.
     */
    private PlayCanvas game = null;
    /**
     * drawImg slots 0, 1 and 2 are the images picked by column 0 of nDrawPos. imgNum holds the
     * digit strip cut by Number, and imgPlace holds the goal-slot pictures.
     */
    private Image drawImg[]= null,
                  imgNum = null,
                  imgPlace = null;
    /**
     * X positions of the three goal slots: 43, 123 and 203. EndX always holds one of them, and a
     * frog counts as arriving when its x equals that value or is exactly 10 either side, so 113,
     * 123 or 133 for the middle slot.
     */
    private final int[] End = {45-2, 45+78, 45+158};
    /**
     * Each row is a source rectangle: which drawImg to cut from, then x, y, width and height
     * within it. Rows are picked by the first value of each triple in npcItem, so row 10 cuts a 20
     * by 23 area at (0,16) of image 0.
     */
    private short[][] nDrawPos =
    {
        {
            // id,sx,sy,w,h
            2, 0, 2, 176, 2
        }, {
            2, 0, 0, 176, 1
        }, {
            0, 0, 0, 16, 15
        }, {
            1, 0, 93, 6, 16
        }, {
            1, 7, 93, 8, 16
        }, {
            1, 16, 93, 9, 16
        }, {
            1, 26, 93, 8, 16
        },

        {
            1, 35, 93, 3, 16
        }, {
            1, 39, 93, 8, 16
        }, {
            1, 48, 93, 8, 16
        },

        {
            0, 0, 16, 20, 23
        },
    };
    /**
     * Indexed as [state][frame]. Each frame is a flat run of triples (nDrawPos row, x offset, y
     * offset) that DrawItem draws in order relative to an anchor. State 0 has ten frames that
     * Logic_Init cycles through while loading.
     */
    private short[][][] npcItem =
    {
        {
                // 加载动画的各帧
            {
                0, 0, -1, 1, 0, -11, 2, 19, -19, 3, 32, -18, 4, 39, -18, 5,
                48, -18, 6, 56, -18, 7, 63, -18, 8, 70, -18, 9, 78, -18
            }, {
                0, 0, -1, 1, 0, -12, 10, 19, -25, 3, 32, -21, 4, 39, -19, 5,
                48, -19, 6, 56, -19, 7, 63, -19, 8, 70, -19, 9, 78, -19
            }, {
                0, 0, -1, 1, 0, -11, 3, 32, -19, 4, 39, -21, 5, 48, -19, 6,
                56, -19, 7, 63, -19, 8, 70, -19, 9, 78, -19, 2, 19, -19
            }, {
                0, 0, -1, 1, 0, -12, 10, 19, -25, 3, 32, -19, 4, 39, -20, 5,
                48, -22, 6, 56, -19, 7, 63, -19, 8, 70, -19, 9, 78, -19
            }, {
                0, 0, -1, 1, 0, -11, 3, 32, -19, 4, 39, -19, 5, 48, -21, 6,
                56, -23, 7, 63, -19, 8, 70, -19, 9, 78, -19, 2, 19, -19
            }, {
                0, 0, -1, 1, 0, -12, 10, 19, -25, 3, 32, -19, 4, 39, -19, 5,
                48, -20, 6, 56, -21, 7, 63, -24, 8, 70, -19, 9, 78, -19
            }, {
                0, 0, -1, 1, 0, -11, 3, 32, -19, 4, 39, -19, 5, 48, -19, 6,
                56, -20, 7, 63, -22, 8, 70, -25, 9, 78, -19, 2, 19, -19
            }, {
                0, 0, -1, 1, 0, -12, 10, 19, -25, 3, 32, -19, 4, 39, -19, 5,
                48, -19, 6, 56, -19, 7, 63, -20, 8, 70, -22, 9, 78, -26
            }, {
                0, 0, -1, 1, 0, -11, 3, 32, -19, 4, 39, -19, 5, 48, -19, 6,
                56, -19, 7, 63, -19, 8, 70, -20, 9, 78, -24, 2, 19, -19
            }, {
                0, 0, -1, 1, 0, -12, 10, 19, -25, 3, 32, -19, 4, 39, -19, 5,
                48, -19, 6, 56, -19, 7, 63, -19, 8, 70, -19, 9, 78, -21
            }
        },
    };
    /**
     * Rows are {x, y, width, height} in imgNum, indexed by the digit itself, so every value drawn
     * with it must first be split into digits 0 to 9.
     */
    private short[][] Number =
    { // 数字图片的裁剪区域
        {
            0, 0, 5, 11
        }, // 0
        {
            6, 0, 5, 11
        }, // 1
        {
            12, 0, 5, 11
        }, // 2
        {
            19, 0, 5, 11
        }, // 3
        {
            26, 0, 6, 11
        }, // 4
        {
            33, 0, 5, 11
        }, // 5
        {
            39, 0, 5, 11
        }, // 6
        {
            45, 0, 5, 11
        }, // 7
        {
            52, 0, 5, 11
        }, // 8
        {
            58, 0, 5, 11
        }, // 9
    };
    /**
     * Selects the branch taken in DrawGame, LogicGame and KeyGame. It starts at GAME_INIT and
     * moves to GAME_START, then to GAME_UP or GAME_LOSE. The one way back is a key in GAME_UP,
     * which returns it to GAME_START for the next level.
     */
    private byte GameState = 0;
    private final byte GAME_INIT = 0,// 初始化
            GAME_START = 1,// 游戏中
            GAME_UP = 2,// 过关
            GAME_LOSE = 3;// 失败
    private Random rdm = null;
    private int Width = 0,// 屏幕宽度
            Height = 0;// 屏幕高度
    private int HalfWidth = 0, HalfHeight = 0;// 屏幕宽高的一半
    /**
     * Counts calls to Logic_Init. Values 1 to 7 each run one loading step, and reaching 100
     * finishes loading and resets it to 0.
     */
    private int cnt = 0;
    /**
     * Calls CheckDead has spent with the frog on row 7. The goal is judged only once this reaches
     * 8, and it is cleared after every judgement and at each new level.
     */
    private int endcnt = 0;
    /**
     * Two cars per lane for six lanes. DrawGame and CheckDead rely on each lane's pair sitting at
     * indexes 2k and 2k+1.
     */
    private int CarNum = 12;
    /**
     * Background of the play field, loaded at the first loading step and also painted under the
     * level-cleared text.
     */
    private Image imgScreen = null;
    /**
     * Toggled every 160 ms during play to alternate the frog icon at the current goal between its
     * two frames.
     */
    private boolean frogflag = true;
    /**
     * Current frame of the loading animation, an index into npcItem[0].
     */
    private int frame = 0;
    /**
     * Leftover milliseconds not yet spent on a 160 ms step, for the loading animation and the
     * goal-icon blink respectively.
     */
    private long fluff = 0l, flufffrog = 0l;
    /**
     * Leftover milliseconds toward the next one-second countdown tick.
     */
    private long flufftime = 0L;
    /**
     * Goal slot the frog must reach next. CheckDead compares the frog's x with it, and DrawGame
     * paints the blinking frog icon there.
     */
    private int EndX = End[1];
    /**
     * Frog offset from a row-6 object, set whenever the frog overlaps one.
     */
    private int TempX = 0;
    /**
     * Created at the first loading step and filled two per step over the next five, so it must not
     * be read until loading has finished.
     */
    private Car car[] = null;

    /**
     * Caches the screen size and loads every image except the background. It then resets the
     * counters so the first LogicGame calls run the staged loading from step 1.
     */
    public PlayGame(PlayCanvas playcanvas) {
        super(playcanvas);
        game = playcanvas;
        Width = game.getWidth();
        Height = game.getHeight();
        HalfWidth = game.getHalfWidth();
        HalfHeight = game.getHalfHeight();
        // Slot order must match column 0 of nDrawPos.
        drawImg = new Image[3];
        drawImg[0] = Share.LoadImage("/frog.png");
        drawImg[1] = Share.LoadImage("/ziti176.png");
        drawImg[2] = Share.LoadImage("/load.png");

        imgNum = Share.LoadImage("/number.png");
        imgPlace = Share.LoadImage("/di.png");
        cnt = 0;
        frame = 0;
        GamePause = false;
        GameLevel = 0;
        GameState = GAME_INIT;
    }

    /**
     * Paints the frame for the current state. During play the layers go, in order: background,
     * goal slots, goal frog icons, digit readouts, cars 8 to 11, the frog, then cars 0 to 7. Later
     * layers cover earlier ones.
     */
    public void DrawGame(Graphics g) {
        g.setFont(Share.sFont);
        switch (GameState) {
            case GAME_INIT:// 初始化
                g.setColor(0);
                g.fillRect(0, 0, Width, Height);
                g.setColor(0xffffff);

                g.setFont(Share.sFont);

                // Loading animation anchored 20 pixels above the bottom centre of the screen.
                DrawItem(g, 0, frame, game.getHalfWidth(), game.getHeight() - 20);
                break;
            case GAME_START:// 游戏中
                if (GamePause) {
                    // While paused, only the background and the pause overlay are drawn, without
                    // cars, frog or digits.
                    g.drawImage(imgScreen, 0, 0, 0);
                    DrawPause(g);
                } else {
                    g.drawImage(imgScreen, 0, 0, 0);
                    if (GameLevel == 0) {
                        // Level 0 has a single goal slot at the middle position. While it is
                        // unreached the frog icon there blinks; afterwards it stays on the 16 by
                        // 15 frame.
                        Share.SetClip(g, Width, Height, imgPlace, End[1], 45, 28, 20, GameLevel * 28, 0, 1);
                        if (WinNum < 1) {
                            if (frogflag == true) {
                                Share.SetClip(g, Width, Height, drawImg[0], End[1], 45, 16, 15, 0, 0, 1);
                            } else {
                                // The second frame is 20 by 23 and is drawn 4 pixels higher than
                                // the 16 by 15 one.
                                Share.SetClip(g, Width, Height, drawImg[0], End[1], 41, 20, 23, 0, 16, 1);
                            }
                        } else {
                            Share.SetClip(g, Width, Height, drawImg[0], End[1], 45, 16, 15, 0, 0, 1);
                        }
                    } else if (GameLevel == 1) {
                        // Level 1 uses the two outer slots with different slot pictures (source x
                        // 0 and 28). The blinking icon follows EndX, and reached slots get a still
                        // frog, End[0] first, then End[2].
                        Share.SetClip(g, Width, Height, imgPlace, End[0], 45, 28, 20, 0, 0, 1);
                        Share.SetClip(g, Width, Height, imgPlace, End[2], 45, 28, 20, 28, 0, 1);
                        if (frogflag == true) {
                            Share.SetClip(g, Width, Height, drawImg[0], EndX, 45, 16, 15, 0, 0, 1);
                        } else {
                            Share.SetClip(g, Width, Height, drawImg[0], EndX, 41, 20, 23, 0, 16, 1);
                        }
                        if (WinNum == 1) {
                            Share.SetClip(g, Width, Height, drawImg[0], End[0], 45, 16, 15, 0, 0, 1);
                        } else if (WinNum == 2) {
                            Share.SetClip(g, Width, Height, drawImg[0], End[0], 45, 16, 15, 0, 0, 1);
                            Share.SetClip(g, Width, Height, drawImg[0], End[2], 45, 16, 15, 0, 0, 1);
                        }
                    } else if (GameLevel == 2) {
                        // Level 2 fills the three slots left to right, so WinNum alone tells which
                        // slots already hold a still frog.
                        for (int i = 0; i < 3; i++) {
                            Share.SetClip(g, Width, Height, imgPlace, End[i], 45, 28, 20, 0, 0, 1);
                        }
                        if (frogflag == true) {
                            Share.SetClip(g, Width, Height, drawImg[0], EndX, 45, 16, 15, 0, 0, 1);
                        } else {
                            Share.SetClip(g, Width, Height, drawImg[0], EndX, 41, 20, 23, 0, 16, 1);
                        }
                        if (WinNum == 1) {
                            Share.SetClip(g, Width, Height, drawImg[0], End[0], 45, 16, 15, 0, 0, 1);
                        } else if (WinNum == 2) {
                            Share.SetClip(g, Width, Height, drawImg[0], End[0], 45, 16, 15, 0, 0, 1);
                            Share.SetClip(g, Width, Height, drawImg[0], End[1], 45, 16, 15, 0, 0, 1);
                        } else if (WinNum == 3) {
                            Share.SetClip(g, Width, Height, drawImg[0], End[0], 45, 16, 15, 0, 0, 1);
                            Share.SetClip(g, Width, Height, drawImg[0], End[1], 45, 16, 15, 0, 0, 1);
                            Share.SetClip(g, Width, Height, drawImg[0], End[2], 45, 16, 15, 0, 0, 1);
                        }
                    }

                    // The win count is drawn as one digit at (92,10).
                    Share.SetClip(g, Width, Height, imgNum, 92, 10, Number[WinNum][2], Number[WinNum][3], Number[WinNum][0], Number[WinNum][1], 1);
                    // Lives below zero are shown as 0, since Number has no negative row.
                    int lives = super.frog.getLife();
                    if (lives <= 0) {
                        Share.SetClip(g, Width, Height, imgNum, 176, 25, Number[0][2], Number[0][3], Number[0][0], Number[0][1], 1);
                    } else {
                        Share.SetClip(g, Width, Height, imgNum, 176, 25, Number[lives][2], Number[lives][3], Number[lives][0], Number[lives][1], 1);
                    }
                    // Remaining time is shown as two digits; for Times 47, 47/10 = 4 and 47%10 =
                    // 7.
                    Share.SetClip(g, Width, Height, imgNum, 122, 25, Number[super.Times / 10][2], Number[super.Times / 10][3], Number[super.Times / 10][0], Number[super.Times / 10][1], 1);
                    Share.SetClip(g, Width, Height, imgNum, 128, 25, Number[super.Times % 10][2], Number[super.Times % 10][3], Number[super.Times % 10][0], Number[super.Times % 10][1], 1);

                    // The level is shown one-based.
                    Share.SetClip(g, Width, Height, imgNum, 231, 25, Number[GameLevel + 1][2], Number[GameLevel + 1][3], Number[GameLevel + 1][0], Number[GameLevel + 1][1], 1);
                    // The score is split into three digits: for 257 the hundreds digit is 2, then
                    // 57 gives tens 5 and ones 7. Each index must stay 0 to 9, so score and high
                    // score display only up to 999.
                    Share.SetClip(g, Width, Height, imgNum, 52, 25, Number[MyPoint / 100][2], Number[MyPoint / 100][3], Number[MyPoint / 100][0], Number[MyPoint / 100][1], 1);
                    int point = MyPoint;
                    point %= 100;
                    Share.SetClip(g, Width, Height, imgNum, 58, 25, Number[point / 10][2], Number[point / 10][3], Number[point / 10][0], Number[point / 10][1], 1);
                    Share.SetClip(g, Width, Height, imgNum, 64, 25, Number[point % 10][2], Number[point % 10][3], Number[point % 10][0], Number[point % 10][1], 1);
                    // The high score from the canvas gets the same three-digit split, on the row
                    // at y 10.
                    Share.SetClip(g, Width, Height, imgNum, 217, 10, Number[game.High / 100][2], Number[game.High / 100][3], Number[game.High / 100][0], Number[game.High / 100][1], 1);

                    point = game.High;
                    point %= 100;

                    Share.SetClip(g, Width, Height, imgNum, 223, 10, Number[point / 10][2], Number[point / 10][3], Number[point / 10][0], Number[point / 10][1], 1);
                    Share.SetClip(g, Width, Height, imgNum, 229, 10, Number[point % 10][2], Number[point % 10][3], Number[point % 10][0], Number[point % 10][1], 1);

                    // CarNum - i - 1 walks 11, 10, 9, 8, drawing these cars before the frog so the
                    // frog sits on top of them.
                    for (int i = 0; i < 4; i++) {
                        car[CarNum - i - 1].Draw(g);
                    }
                    super.frog.Draw(g);
                    // Cars 0 to 7 are drawn after the frog and so cover it.
                    for (int i = 0; i < CarNum - 4; i++) {
                        car[i].Draw(g);
                    }
                }
                g.setColor(0xffffff);
                break;
            case GAME_UP:// 过关
                g.drawImage(imgScreen, 0, 0, 0);
                g.setColor(0xffffff);
                g.setFont(Share.sFont);
                // Level-cleared text over the background stays until KeyGame receives a continue
                // key.
                g.drawString("Level Up", HalfWidth, HalfHeight - 10, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Your Scores :" + MyPoint, HalfWidth, HalfHeight + 10, Graphics.TOP | Graphics.HCENTER);
                break;
            case GAME_LOSE:// 失败
                // The game-over text is drawn without first painting any background.
                g.setColor(0xffffff);
                g.setFont(Share.sFont);
                g.drawString("Game Over", HalfWidth, HalfHeight - 10, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Your Scores :" + MyPoint, HalfWidth, HalfHeight + 10, Graphics.TOP | Graphics.HCENTER);
                break;
            default:
                break;
        }
    }

    /**
     * Advances time by deltaMS milliseconds. In play it runs the countdown, the blink timer, frog
     * and car movement and CheckDead, then, even while paused, checks for loss and level
     * completion. Both outcomes set the score to twice the score plus the remaining time, so 30
     * points with 40 seconds left becomes 100.
     */
    public void LogicGame(long deltaMS) {
        switch (GameState) {
            case GAME_INIT:// 初始化
                Logic_Init(deltaMS);
                break;
            case GAME_START:// 游戏中
                if (!GamePause) {
                    // Whole seconds elapsed, including carried-over milliseconds, with the
                    // remainder kept in flufftime. For example, flufftime 900 and deltaMS 250 give
                    // 1 tick and leave 150. At most one second is taken off per call, even if
                    // ticks is larger.
                    long ticks = (deltaMS + flufftime) / 1000l;
                    flufftime += deltaMS - ticks * 1000;
                    if (ticks > 0) {

                        if (super.Times > 0) {
                            super.Times -= 1;
                        } else {
                            // With time already at zero, the frog is killed and its lives are
                            // forced to -1.
                            super.frog.Dead();
                            super.frog.SetLife(-1);
                        }
                    }
                    // 青蛙动画切换
                    long ticksfrog = (deltaMS + flufffrog) / 160l;
                    flufffrog += deltaMS - ticksfrog * 160;
                    // Several elapsed 160 ms steps still toggle frogflag only once.
                    if (ticksfrog > 0) {
                        frogflag = !frogflag;
                    }
                    // The frog moves before the cars, and CheckDead then sees the updated
                    // positions of both.
                    super.frog.Cycle(deltaMS);
                    for (int i = 0; i < CarNum; i++) {
                        car[i].Cycle(deltaMS);
                    }
                    // Collision, riding and goal checks are skipped on updates where CheckState()
                    // is false.
                    if (super.frog.CheckState() == true) {

                        CheckDead();

                    }
                }
                // Running out of time ends the game, and the break skips the level checks.
                if (super.Times <= 0) {
                    MyPoint = MyPoint + MyPoint + super.Times;
                    GameState = GAME_LOSE;
                    break;
                } else if (super.frog.getLife() < 0) {
                    MyPoint = MyPoint + MyPoint + super.Times;
                    GameState = GAME_LOSE;

                }
                // A level is cleared when WinNum reaches GameLevel + 1: one goal on level 0, two
                // on level 1, three on level 2.
                if (GameLevel == 0) {
                    if (WinNum >= 1) {
                        MyPoint = MyPoint + MyPoint + super.Times;
                        GameState = GAME_UP;
                    }
                } else if (GameLevel == 1) {
                    if (WinNum > 1) {
                        MyPoint = MyPoint + MyPoint + super.Times;
                        GameState = GAME_UP;
                    }
                } else if (GameLevel == 2) {
                    if (WinNum > 2) {
                        MyPoint = MyPoint + MyPoint + super.Times;
                        GameState = GAME_UP;

                    }
                }
                break;
            case GAME_UP:// 过关
                break;
            case GAME_LOSE:// 失败
                break;
            default:
                break;
        }
    }

    /**
     * Judges the frog by the row from getOnRoad. Rows 1 to 5 are lanes where touching a car kills.
     * On row 6 the frog must overlap one of the two objects or be hidden. Row 7 is the goal row,
     * and other rows do nothing. Row r uses cars (r - 1) * 2 and (r - 1) * 2 + 1, so row 3 checks
     * cars 4 and 5.
     */
    private void CheckDead() {

        int x = 0;
        if (super.frog.getOnRoad() >= 1 && super.frog.getOnRoad() <= 5) {
            x = super.frog.getX();
            // The first car's half width is used for both cars of the lane.
            int half = car[(super.frog.getOnRoad() - 1) * 2].getCarHalfWidth();
            // Overlap distance is the two half widths less 2 pixels of slack. With a car half
            // width of 14 and a frog half width of 10, the frog dies when it is within 21 pixels of
            // a car's x.
            int width = half + super.frog.getHalf() - 2;
            int x0 = car[(super.frog.getOnRoad() - 1) * 2].getX();
            int x1 = car[(super.frog.getOnRoad() - 1) * 2 + 1].getX();
            // Strict comparisons mean a frog exactly width pixels from a car survives.
            if ((x > x0 - width && x < x0 + width) || (x > x1 - width && x < x1 + width)) {
                super.frog.Dead();
            }
        } else if (super.frog.getOnRoad() == 6) {
            x = super.frog.getX();
            // Row 6 uses cars 10 and 11.
            int half = car[(super.frog.getOnRoad() - 1) * 2].getCarHalfWidth();
            int width = half + super.frog.getHalf() - 2;
            int x0 = car[(super.frog.getOnRoad() - 1) * 2].getX();
            int x1 = car[(super.frog.getOnRoad() - 1) * 2 + 1].getX();
            // For an overlap with either object, TempX becomes x - x0, and the frog's x is set to
            // x0 + TempX, which equals its current x.
            if ((x > x0 - width && x < x0 + width)) {
                TempX = x - x0;
                super.frog.SetX(x0 + TempX);
            } else if ((x > x1 - width && x < x1 + width)) {
                TempX = x - x0;
                super.frog.SetX(x0 + TempX);
            } else {
                // Off both objects, the frog is hidden.
                super.frog.Hide();
            }
        } else if (super.frog.getOnRoad() == 7) {
            // The first eight calls on row 7 only count, so the goal is judged on the ninth.
            if (endcnt < 8) {
                endcnt++;
            } else if (GameLevel == 0) {
                // A hit requires x exactly at EndX or 10 either side; anything else, even 5 pixels
                // off, costs a life.
                if (super.frog.getX() == EndX || super.frog.getX() == EndX - 10 || super.frog.getX() == EndX + 10) {
                    endcnt = 0;
                    super.frog.Hide();
                    // Each reached goal adds 10 points and one win.
                    MyPoint = MyPoint + 10;
                    WinNum += 1;
                } else {
                    endcnt = 0;
                    super.frog.SetLife(super.frog.getLife() - 1);
                    super.frog.Hide();

                }
            } else if (GameLevel == 1) {
                if (super.frog.getX() == EndX || super.frog.getX() == EndX - 10 || super.frog.getX() == EndX + 10) {
                    endcnt = 0;
                    super.frog.Hide();
                    MyPoint = MyPoint + 10;
                    WinNum += 1;
                    // After the first win the target moves from End[0] to End[2]. A second win
                    // clears the level, so EndX is left alone then.
                    if (WinNum < 2) {
                        EndX = End[2];
                    }
                } else {
                    endcnt = 0;
                    super.frog.SetLife(super.frog.getLife() - 1);
                    super.frog.Hide();

                }
            } else if (GameLevel == 2) {
                if (super.frog.getX() == EndX || super.frog.getX() == EndX - 10 || super.frog.getX() == EndX + 10) {
                    endcnt = 0;
                    super.frog.Hide();
                    MyPoint = MyPoint + 10;
                    WinNum += 1;
                    // Targets go End[0], End[1], End[2] in order.
                    if (WinNum == 1) {
                        EndX = End[1];
                    } else if (WinNum == 2) {
                        EndX = End[2];
                    }
                } else {
                    endcnt = 0;
                    super.frog.SetLife(super.frog.getLife() - 1);
                    super.frog.Hide();

                }
            }
        }

    }

    /**
     * Runs one loading step per call while advancing the loading animation every 160 ms. Step 1
     * resets level, wins, time (99), score and goal and loads the background. Steps 1 to 6 each
     * add a pair of cars, and step 7 sets up music. Steps 8 to 99 only animate; step 100 creates
     * the frog, applies any saved game and starts play.
     */
    private void Logic_Init(long deltaMS) {
        long ticks = (deltaMS + fluff) / 160l;
        fluff += deltaMS - ticks * 160;
        if (ticks > 0) {
            // The frame wraps from the last one back to 0, so with ten frames it cycles 0 to 9.
            if (frame < npcItem[0].length - 1) {
                frame += 1;
            } else {
                frame = 0;
            }
        }
        cnt += 1;
        if (cnt == 1) {
            GameLevel = 0;
            EndX = End[1];
            WinNum = 0;
            super.Times = 99;
            MyPoint = 0;
            imgScreen = Share.LoadImage("/back/m0.png");
            car = new Car[CarNum];
            // The last argument runs 0 to 5, one value per pair, matching the row minus one used
            // by CheckDead.
            car[0] = new Car(game, -14, 269, 2, (byte) 1, 0);
            car[1] = new Car(game, game.getHalfWidth(), 269, 2, (byte) 1, 0);
        } else if (cnt == 2) {
            car[2] = new Car(game, game.getHalfWidth(), 234, 3, (byte) 0, 1);
            car[3] = new Car(game, game.getWidth() + 14, 234, 3, (byte) 0, 1);
        } else if (cnt == 3) {
            car[4] = new Car(game, -28, 186, 5, (byte) 1, 2);
            car[5] = new Car(game, game.getWidth(), 186, 5, (byte) 1, 2);
        } else if (cnt == 4) {
            car[6] = new Car(game, game.getHalfWidth(), 155, 4, (byte) 0, 3);
            car[7] = new Car(game, game.getWidth() + 14, 155, 4, (byte) 0, 3);
        } else if (cnt == 5) {
            car[8] = new Car(game, -14, 128, 3, (byte) 1, 4);
            car[9] = new Car(game, game.getHalfWidth(), 128, 3, (byte) 1, 4);
        } else if (cnt == 6) {
            car[10] = new Car(game, game.getHalfWidth(), 90, 5, (byte) 0, 5);
            car[11] = new Car(game, game.getWidth() + 14, 90, 5, (byte) 0, 5);
        } else if (cnt == 7) {
            InitMusic();
        } else if (cnt >= 100) {
            // The frog is created last, once all twelve cars exist.
            super.frog = new Frog(game, 123, 0);
            cnt = 0;
            // A restored game overrides the lives, time, level, wins and goal target set at cnt 1.
            if (game.GameLoad == true) {
                super.frog.SetLife(game.Lives);
                super.Times = game.Times;
                game.GameLoad = false;
                super.GameLevel = game.level;
                super.WinNum = game.winnum;
                // The goal target is rebuilt from the saved wins. Level 1 uses End[WinNum * 2] (0
                // wins gives End[0], 1 win gives End[2]), level 2 uses End[WinNum], and level 0
                // always uses End[1].
                EndX = GameLevel == 1 ? End[WinNum * 2] : GameLevel == 2 ? End[WinNum] : End[1];
            }
            // Music starts or stops according to the shared setting before play begins.
            if (Share.Music == true) {
                StartMusic();

            } else {
                StopMusic();

            }
            GameState = GAME_START;
        }
    }

    /**
     * Routes a key code by state. In play it handles movement and pause, on level cleared it
     * continues, and on game over it returns to the menu. Keys during loading are ignored.
     */
    public void KeyGame(short keycode) {
        switch (GameState) {
            case GAME_INIT:// 初始化
                break;
            case GAME_START:// 游戏中
                // While paused, every key goes to PauseKey; otherwise key 6 enters pause.
                if (GamePause) {
                    PauseKey(keycode);
                } else {
                    switch (keycode) {
                        // 52, 54, 50 and 56 are the MIDP Canvas codes for number keys 4, 6, 2 and
                        // 8, each sharing a case with the matching direction code.
                        case 3:// 左
                        case 52:
                            if (super.frog != null) {
                                // No sideways moves on row 6 or the goal row 7.
                                if (super.frog.getOnRoad() != 6 && super.frog.getOnRoad() != 7) {
                                    super.frog.MoveLeft();
                                }
                            }
                            break;

                        case 4:// 右
                        case 54:
                            if (super.frog != null) {
                                if (super.frog.getOnRoad() != 6 && super.frog.getOnRoad() != 7) {
                                    super.frog.MoveRight();
                                }
                            }
                            break;

                        case 1:// 上
                        case 50:
                            if (super.frog != null) {
                                super.frog.MoveUp();
                            }
                            break;

                        case 2:// 下
                        case 56:
                            if (super.frog != null) {
                                super.frog.MoveDown();
                            }
                            break;
                        case 6:
                            InToPause();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case GAME_UP:
                switch (keycode) {
                    // 53 is the MIDP code for number key 5.
                    case 6:
                    case 5:
                    case 53:
                        // After the third level (index 2) the session ends in the menu. Otherwise
                        // the next level starts directly in GAME_START without rerunning loading,
                        // keeping the cars and the score.
                        if (GameLevel >= 2) {
                            game.ToMenu();
                        } else {
                            GameLevel += 1;
                            // Levels 1 and 2 both begin with End[0] as the target.
                            if (GameLevel == 1) {
                                EndX = End[0];
                            } else if (GameLevel == 2) {
                                EndX = End[0];
                            }
                            // A new frog at (123, 0) replaces the old one, and the wins, the goal
                            // delay counter and the 99-second time are reset.
                            super.frog = null;
                            super.frog = new Frog(game, 123, 0);
                            super.WinNum = 0;
                            endcnt = 0;
                            super.Times = 99;
                            if (Share.Music == true) {
                                StartMusic();

                            } else {
                                StopMusic();

                            }
                            GameState = GAME_START;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case GAME_LOSE:
                switch (keycode) {
                    case 6:
                    case 5:
                    case 53:
                        game.ToMenu();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one frame of npcItem by cutting each listed nDrawPos rectangle from its image and
     * placing it at the anchor plus the triple's offsets. For example, triple (10, 19, -25) with
     * anchor (x, y) draws the 20 by 23 area at (0,16) of image 0 at (x + 19, y - 25).
     */
    private void DrawItem(Graphics g, int state, int frame, int x, int y) {
        // Trailing values that do not make a full triple are dropped by the integer division.
        int picnum = npcItem[state][frame].length / 3;

        for (int i = 0; i < picnum; i++) {
            int temp = i * 3;
            int tempx = x + npcItem[state][frame][temp + 1];
            int tempy = y + npcItem[state][frame][temp + 2];
            // 裁剪区域的大小和起点
            int width = nDrawPos[npcItem[state][frame][temp]][3];
            int height = nDrawPos[npcItem[state][frame][temp]][4];
            int startx = nDrawPos[npcItem[state][frame][temp]][1];
            int starty = nDrawPos[npcItem[state][frame][temp]][2];

            int type = 0;
            // Rows with a sixth value pass it as an extra draw type; five-value rows use the
            // shorter SetClip call.
            if (nDrawPos[npcItem[state][frame][temp]].length > 5) {
                type = nDrawPos[npcItem[state][frame][temp]][5];
                Share.SetClip(g, game.getWidth(), game.getHeight(), drawImg[nDrawPos[npcItem[state][frame][temp]][0]], tempx, tempy, width, height, startx, starty, 1, type);
            } else {
                Share.SetClip(g, game.getWidth(), game.getHeight(), drawImg[nDrawPos[npcItem[state][frame][temp]][0]], tempx, tempy, width, height, startx, starty, 1);
            }
        }
    }
}
