/*
 * Holds the pause state, score counters and a MIDI background player for the play screen.
 * InitMusic loads /music.mid into the player. While the game is not paused, playerUpdate starts or
 * stops playback on each player event, following Share.Music. InToPause copies the music setting
 * into a pending flag, stops sound and resets the menu. PauseKey moves a cursor over three entries
 * and toggles the pending flag. OutPause writes that flag back to Share.Music and resumes or stops
 * sound. The third entry saves progress to a record store before returning to the menu.
 */
import datay.MyRMS;
import datay.Share;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class BasicGame implements PlayerListener
{
	
	/**
	 * playerUpdate checks this flag, so player events that arrive during the pause do not restart
	 * the music.
	 */
	public boolean GamePause = false; /** 是否暫停狀態 */
	private PlayCanvas game = null;
	private Image imgFrame = null;
	protected Frog frog = null; /** 青蛙指針 */	
	protected int Times = 0; /** 遊戲時間 */
	protected int MyPoint = 0; /** 遊戲分數 */
	protected int WinNum = 0; /** 過關次數 */	

	public BasicGame(PlayCanvas play)
	{
		// Shown in place of the second pause entry when the pending music flag is true.
		strMusic = "Music On";
		strPause = new String[]
		           {"Continue","Music Off","Main Menu"};
		GameLevel = 0;
		PauseMusic = false;
		imgFrame = Share.LoadImage("/frame.png");
		game = play;
	}

	// ---------------- sound
	public void InitMusic()
	{
		try
		{
			InputStream is = getClass().getResourceAsStream("/music.mid");
			// If anything in this block throws, sound stays null, and StopMusic, StartMusic and
			// ReleaseSound then do nothing.
			sound = Manager.createPlayer(is, "audio/midi");
			sound.addPlayerListener(this);
			// Realizing and prefetching here takes the player's resources up front, so the first
			// start() has less to do.
			sound.realize();
			sound.prefetch();
		}
		catch (Exception ex)
		{
		}
	}
	protected void StopMusic()
	{
		if (sound != null)
		{
			try
			{
				sound.stop();
			}
			catch (Exception ex1)
			{
			}
		}
	}
	protected void StartMusic()
	{
		if (sound != null)
		{
			try
			{
				sound.start();
			}
			catch (Exception ex)
			{
			}
		}
	}
	protected void ReleaseSound()
	{
		try
		{
			if (sound != null)
			{
				// Stops, deallocates and closes the player, then nulls it so later start or stop
				// calls are skipped.
				sound.stop();
				sound.deallocate();
				sound.close();
				sound = null;
			}
		}
		catch (Exception ex)
		{
		}
	}

	public Player sound = null;

	/**
	 * Runs for every player event, including end of media. Calling start() again on each event
	 * keeps the track looping while music is on.
	 */
	public void playerUpdate(Player player, String event, Object eventData)
	{
		if (!GamePause)
		{
			if (Share.Music)
			{
				try
				{
					player.start();
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				try
				{
					player.stop();
				}
				catch (Exception ex)
				{
				}
			}
		}
	}
	
	// --------------------------------- pause menu
	protected int PauseIndex = 0; /** 0Continue, 1Music On/Off, 2MainMenu */
	/**
	 * PAUSE_MAIN is the only state that DrawPause and PauseKey handle.
	 */
	protected byte PauseState = 0;
	protected final byte PAUSE_MAIN = 0;
	protected String strMusic ;
	protected String[] strPause;	
	protected int GameLevel = 0;
	protected boolean PauseMusic = false;	
	protected void DrawPause(Graphics g)
	{
		switch (PauseState)
		{
			case PAUSE_MAIN: // 遊戲暫停
				g.setColor(0xffffff);
				g.drawImage(imgFrame, game.getHalfWidth(), game.getHalfHeight()-15, Graphics.HCENTER|Graphics.TOP);
				// Entry 1 shows strMusic when the pending flag is true, and strPause[1] otherwise.
				if(PauseIndex!=1)
					g.drawString(strPause[PauseIndex], game.getHalfWidth(), game.getHalfHeight()-7, Graphics.HCENTER|Graphics.TOP);
				else
				{
					if(PauseMusic)
						g.drawString(strMusic, game.getHalfWidth(), game.getHalfHeight()-7, Graphics.HCENTER|Graphics.TOP);
					else
						g.drawString(strPause[PauseIndex], game.getHalfWidth(), game.getHalfHeight()-7, Graphics.HCENTER|Graphics.TOP);
				}
				break;
		}
	}
	protected void PauseKey(short keycode)
	{
		switch (PauseState)
		{
			case PAUSE_MAIN: // 遊戲暫停
				// Key 7 leaves the pause whatever the cursor is on. Keys 5 and 6 activate the
				// selected entry.
				if (keycode == 7) // 遊戲暫停時,返回遊戲
				{
					OutPause();
				}
				else if (keycode == 6 || keycode == 5)
				{
					if(PauseIndex==0)
						OutPause();
					else if(PauseIndex==1)
					{
						// Only the pending flag changes here. Share.Music is updated in OutPause.
						PauseMusic = !PauseMusic;						
					}
					else if(PauseIndex==2)
					{
						game.Lives = frog.getLife();
						game.Times = Times;
						game.High = game.High;
						game.level = GameLevel;
						game.winnum = WinNum;
						
						// Slots 0, 1, 3 and 4 hold lives, time, level and wins. The array is
						// stored as record 1.
						int[] data=new int[5];
						data[0]=game.Lives;
						data[1]=game.Times;
						data[2]=data[2];
						data[3]=game.level;
						data[4]=game.winnum;
						
						// Opens the store named Share.STR_NAME, writes the record and closes the
						// store before ToMenu switches screens.
						MyRMS.CreateRMS(Share.STR_NAME,true);
						MyRMS.save(1,data);
						MyRMS.close();

						game.ToMenu();
					}

				}
				else if (keycode == 3)
				{
					// Keys 3 and 4 move the cursor cyclically over 0..2. For example, key 3 at 0
					// wraps to 2, and key 4 at 2 wraps to 0.
					if(PauseIndex>0)
						PauseIndex--;
					else
						PauseIndex=2;
				}
				else if (keycode == 4)
				{
					if(PauseIndex<2)
						PauseIndex++;
					else
						PauseIndex=0;
				}
				break;
		}
	}
	protected void InToPause()
	{
		// The pending flag starts from the current setting, so resuming without toggling leaves
		// the music as it was.
		PauseMusic = Share.Music;
		GamePause = true;
		StopMusic();
		PauseIndex=0;
		PauseState = PAUSE_MAIN;
	}
	protected void OutPause()
	{
		Share.Music = PauseMusic;	
		if(Share.Music)
			StartMusic();
		else
			StopMusic();
		GamePause = false;
	}

}
