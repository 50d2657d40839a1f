/*
 * A moving lane obstacle with a position, a speed, a direction and a sprite loaded from
 * /car/<type>.png. Cycle turns elapsed milliseconds into 80 ms ticks, carrying the remainder in
 * fluff, and moves x by speed for each tick. SetX wraps the car from one screen edge to the other.
 */
import datay.Share;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Car
{
	private PlayCanvas game = null;	
	private int x = 0;
	private int y = 0;
	private int speed = 0;
	private byte Arrow = 0;
	private final byte LEFT = 0;
	private final byte RIGHT = 1;
	private int Type = 0;
	private Image	imgCar = null;
	private long fluff = 0;
	private long step = 80L;
	
	public Car(PlayCanvas gameArg,int xArg, int yArg, int speedArg, byte arrow, int type)
	{
		game = gameArg;
		x = xArg;
		y = yArg;
		speed = speedArg;
		Arrow = arrow;
		Type = type;
		imgCar = Share.LoadImage("/car/"+type+".png");
	}
	public int getX()
	{
		return x;
	}
	public int getY()
	{
		return y;
	}
	/**
	 * Types 0, 1 and 3–6 are 27 px wide and type 2 is 56 px. Any other type gives 0.
	 */
	public int getCarWidth() {
		int width = 0;
		if(Type==0||Type==1||Type==3||Type==4||Type==5||Type==6){
			width = 27;
		}else if(Type==2){
			width = 56;
		}
		return width;
	}
	public int getCarHalfWidth() {
		int halfwidth = 0;
		if(Type==0||Type==1||Type==3||Type==4||Type==5||Type==6){
			halfwidth = 14;
		}else if(Type==2){
			halfwidth = 56/2;
		}
		return halfwidth;
	}
	public void SetX(int newX)
	{
		x = newX;
		// Wraps past either edge. With a screen width of 240 and half-width 14, x -15 becomes 240
		// and x 255 becomes -14.
		if (x < -getCarHalfWidth())
			x = game.getWidth();
		if (x > game.getWidth() + getCarHalfWidth()) {
			x = -getCarHalfWidth();
		}
	}
	public void SetY(int newY)
	{
	}
	public void Draw(Graphics g)
	{
		g.drawImage(imgCar, x, y, Graphics.HCENTER|Graphics.TOP);
	}
	public void Cycle(long deltaMS){
		// For example, deltaMS 50 with fluff 40 gives ticks = 90/80 = 1, and fluff becomes 40 + 50
		// - 80 = 10.
		long ticks = (deltaMS + fluff) / step;
		fluff += (deltaMS - (ticks * step));
		if(ticks > 0){
			if(Arrow==LEFT)
			{
				SetX(getX()-(int)(speed*ticks));
			}else if(Arrow==RIGHT){
				SetX(getX()+(int)(speed*ticks));
			}
		}
	}
}
