/*
 * MIDlet entry point that builds the PlayCanvas, shows it on startApp and clears the display when
 * destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet{

	public PlayCanvas Play=new PlayCanvas(this);

    public GameMidlet()
    {
    }
	/**
	 * Stub Method
	 */
	public void pauseApp()
	{
	}
	public void startApp()
	{
		Display.getDisplay(this).setCurrent(Play);
	}
	public void destroyApp(boolean flag)
	{
		Display.getDisplay(this).setCurrent(null);
	}
	public void exit(){
		// Clears the display through destroyApp before notifyDestroyed tells the platform the
		// MIDlet is gone.
		destroyApp(true);
		notifyDestroyed();
		}
}
