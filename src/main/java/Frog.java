/*
 * The player's frog: an x position, a lane index 0..7 mapped to a fixed y through RoadY, a life
 * count, and a state machine of standing, four jumps, dead and hidden. The Move methods start a
 * jump only from STAND. Cycle advances in 100 ms ticks and, on the second tick, lands the jump by
 * changing lane or x and returns to STAND. DEAD and HIDE wait 11 ticks, then reset to lane 0 at x
 * 123 and lose a life. Draw builds the sprite from npcItem pieces cut out of frog.png through
 * Share.SetClip.
 */
import datay.Share;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Frog
{
	private PlayCanvas game = null;
	
	private int x = 0;
	private int y = 0;	
	/**
	 * Lane 0 is the bottom row (y 311) and lane 7 the top row (y 40).
	 */
	protected int OnRoad=0; // Frog at Road 0,1,2,3,4,5,6,7
	private Image[] drawImg=null;	
	private int[] RoadY={311,279,244,201,165,135,100,40};	
	private int MyLives=0;
	private final int vspeed = 10;
	private final int MaxRoad = 7;
	private int cnt=0;
	public byte FrogState = 0;
	private final byte STAND = 0;
	private final byte JUMP_UP = 1;
	private final byte JUMP_DOWN = 2;
	private final byte JUMP_LEFT = 3;
	private final byte JUMP_RIGHT = 4;
	private final byte DEAD = 5;
	private final byte HIDE = 6;

	/**
	 * In STAND, Arrow also selects the frame drawn from npcItem[0], so the frog keeps facing its
	 * last jump direction.
	 */
	private int Arrow = 0; //0Up 1Down 2Left 3Right
	private int Frame = 0;	
	private long fluff = 0;
	private long step = 100L;
	
	/**
	 * npcItem[state][frame] holds flat triples of an nDrawPos row index and x/y offsets. For
	 * example, JUMP_UP frame 1 is {4,0,-11}, which draws piece 4 eleven pixels above y. HIDE has
	 * no row here, and Draw draws nothing for it.
	 */
	private short[][][] npcItem=
	{            //picIndex   [0]id [1]offX [2]offY
		{{0, 0, 0}, {1, 0,   0}, {2, 0,   0}, {3, 0,    0}},//STAND          
		{{0, 0, 0}, {4, 0,   -11}},//Jump Up            
		{{1, 0, 0}, {5, 0,  10}},//Jump Down          
		{{2, 0, 0}, {6, -4, -4}},//Jump Left         
		{{3, 0, 0}, {7, 4, -4}},//Jump Right          
		{{8, 0, 0}}//Dead                                
	};

	/**			  0:		1:      2:         3: 4:5      6: */
	/**        pic     , x    , y    , with  , h ,  0andFrame */
	private short[][]nDrawPos={ 
    	{0, 17, 0, 18, 15}, // 0 Up
    	{0, 0, 0, 16, 15}, // 1 Down
        {0, 36, 0, 18, 17,4}, // 2 Left
		{0, 36, 0, 18, 17}, // 3 Right
		{0, 21, 16, 14, 21}, // 4 Jump Up
		{0, 21, 16, 14, 21,5}, // 5 Jump Down
		{0, 36, 18, 22, 20,4}, // 6 Jump Left
		{0, 36, 18, 22, 20}, // 7 Jump Right
		{0, 58, 0, 17, 20} // 8 Dead 
	};	
	
	/**
	 * roadNum indexes RoadY, so it must be in 0..7. The frog starts with 4 lives, facing up.
	 */
	public Frog(PlayCanvas gameArg,int xArg,int roadNum)
	{
		game = gameArg;
		x = xArg;
		OnRoad = roadNum;
		y = RoadY[OnRoad];
		MyLives = 4;		
		Arrow = 0;
		drawImg=new Image[1];
		drawImg[0] = Share.LoadImage("/frog.png");
	}
	/**
	 * Dead and Hide zero cnt so the wait in Cycle counts from the start.
	 */
	public void Dead(){
		Frame = 0;
		cnt = 0;
		FrogState = DEAD;
	}
	public void Hide(){
		Frame = 0;
		cnt = 0;
		FrogState = HIDE;
	}
	public void SetLife(int newLife){
		MyLives=newLife;
	}
	public int getLife()
	{
		return MyLives;
	}
	public int getHalf()
	{
		return 10;
	}
	public int getOnRoad()
	{
		return OnRoad;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void SetX(int newX)
	{
		x = newX;
		// Going past 13 or 223 pushes x back by one sideways jump (vspeed). A jump left from
		// 15 lands on 5, then becomes 15.
		if(x<13) x+=vspeed;
		if(x>223) x-=vspeed;
	}
	public void SetY(int newY)
	{
		y = newY;
	}
	public void Draw(Graphics g)
	{
		if (FrogState == STAND)
		{
			DrawItem(g,FrogState, Arrow, x, y);
		}
		else if (FrogState == JUMP_UP)
		{
			DrawItem(g,FrogState, Frame, x,y);
		}
		else if (FrogState == JUMP_DOWN)
		{
			DrawItem(g,FrogState, Frame, x,y);
		}
		else if (FrogState == JUMP_LEFT)
		{
			DrawItem(g,FrogState, Frame, x,y);
		}
		else if (FrogState == JUMP_RIGHT)
		{
			DrawItem(g,FrogState, Frame, x,y);
		}
		else if (FrogState == DEAD)
		{
			DrawItem(g,FrogState, 0, x, y);
		}
	}
	/**
	 * Returns true while standing or jumping, and false in DEAD or HIDE.
	 */
	public boolean CheckState()
	{
		if (FrogState == DEAD||FrogState == HIDE) return	false;
		return true;
	}
	/**
	 * Each Move method ignores input unless the frog is in STAND, so a jump cannot be redirected
	 * or chained mid-air.
	 */
	public void MoveLeft()
	{
		if (FrogState == STAND)
		{
			Arrow = 2;
			Frame = 0;
			FrogState = JUMP_LEFT;
		}
	}
	public void MoveRight()
	{
		if (FrogState == STAND)
		{
			Frame = 0;
			Arrow = 3;
			FrogState = JUMP_RIGHT;
		}
	}
	public void MoveUp()
	{
		if (FrogState == STAND)
		{
			Frame = 0;
			Arrow = 0;
			FrogState = JUMP_UP;
		}
	}
	public void MoveDown()
	{
		if (FrogState == STAND)
		{
			Frame = 0;
			Arrow = 1;
			FrogState = JUMP_DOWN;
		}
	}
	public void Cycle(long deltaMS)
	{
		// Any positive tick count advances the state by one step only. For example, deltaMS 250
		// gives ticks 2 and adds 50 to fluff, but Frame moves once.
		long ticks = (deltaMS + fluff) / step;
		fluff += (deltaMS - (ticks * step));
		if (ticks > 0)
		{
			if (FrogState != STAND)
			{
				if (FrogState == JUMP_UP)
				{
					// Frame goes 0→1 on the first tick and the jump lands on the next, so each
					// jump takes two ticks.
					if(Frame<1)
						Frame++;
					else
					{
						// The lane is clamped to 0..MaxRoad, so jumping up from lane 7 or down
						// from lane 0 keeps the frog on the same y.
						if(OnRoad<MaxRoad)
							OnRoad++;
						SetY(RoadY[OnRoad]);
						Frame = 0;
						FrogState = STAND;
					}
				}
				else if (FrogState == JUMP_DOWN)
				{
					if(Frame<1)
						Frame++;
					else
					{
						if(OnRoad>0)
							OnRoad--;
						SetY(RoadY[OnRoad]);
						Frame = 0;
						FrogState = STAND;
					}
				}
				else if (FrogState == JUMP_LEFT)
				{
					if(Frame<1)
						Frame++;
					else
					{
						SetX(getX()-vspeed);
						Frame = 0;
						FrogState = STAND;
					}
				}
				else if (FrogState == JUMP_RIGHT)
				{
					if(Frame<1)
						Frame++;
					else
					{
						SetX(getX()+vspeed);
						Frame = 0;
						FrogState = STAND;
					}
				}
				else if (FrogState == DEAD||FrogState == HIDE)
				{
					cnt++;
					// cnt must exceed 10, so the frog stays dead or hidden for 11 ticks.
					if(cnt>10)
					{
						Frame = 0;
						cnt = 0;
						OnRoad = 0;
						SetY(RoadY[OnRoad]);
						SetX(123);
						Arrow = 0;
						MyLives--;
						// If lives drop below 0, the state stays DEAD or HIDE. Cycle keeps
						// counting and subtracts another life every 11 ticks.
						if(MyLives>=0)
						FrogState = STAND;
					}
				}
			}
		}
	}
	
	/**
	 * Resets position, direction and state as Cycle does after a death, but leaves the life count
	 * unchanged.
	 */
	public void init()
	{
		Frame = 0;
		cnt = 0;
		OnRoad = 0;
		SetY(RoadY[OnRoad]);
		SetX(123);
		Arrow = 0;		
		FrogState = STAND;
	}
	
	private void DrawItem(Graphics g, int state, int frame, int x, int y)
	 {
	   // Each piece of a frame takes three entries, so the length divided by 3 gives the number of
	   // pieces to draw.
	   int picnum = npcItem[state][frame].length / 3;
	   for (int i = 0; i < picnum; i++)
	   {
           int temp = i * 3;
           int tempx = x + npcItem[state][frame][temp + 1];
           int tempy = y + npcItem[state][frame][temp + 2];
           int width = nDrawPos[npcItem[state][frame][temp]][3];
           int height = nDrawPos[npcItem[state][frame][temp]][4];
           int startx = nDrawPos[npcItem[state][frame][temp]][1];
           int starty = nDrawPos[npcItem[state][frame][temp]][2];
           int type =0;
           // A sixth column in nDrawPos (4 or 5) selects the SetClip overload that takes an extra
           // type argument.
           if(nDrawPos[npcItem[state][frame][temp]].length>5)
           {
               type = nDrawPos[npcItem[state][frame][temp]][5];
               Share.SetClip(g,game.getWidth(),game.getHeight(),drawImg[nDrawPos[npcItem[state][frame][temp]][0]],tempx, tempy,
                         width, height, startx, starty, 1,type);
           }else
           {
               Share.SetClip(g,game.getWidth(),game.getHeight(),drawImg[nDrawPos[npcItem[state][frame][temp]][0]],tempx, tempy,
                         width, height, startx, starty, 1);
           }
       }
   }
}
