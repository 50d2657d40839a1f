/*
 * Holds the game's build settings, shared system fonts, and drawing and input helpers. LoadImage
 * gives null when the image cannot be created. The two SetClip overloads show one rectangular
 * frame of a larger image by clipping to the frame and offsetting the image so only that part
 * shows; the second overload can also rotate or flip it through Nokia's DirectGraphics. Both
 * restore a full clip afterwards. GetKey chooses a key mapping by MOBILE_TYPE, and both mappings
 * reduce raw device codes to the same small positive codes: 1 up, 2 down, 3 left, 4 right, 5
 * select, 6 left soft key, 7 right soft key, with digits 48 to 57 unchanged.
 */
package datay;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Share
{
	/************ SETTING ***************/
	public static boolean Music = false;
	public static final String STR_NAME  = "FrogRoad"; 	
	public static final byte NOKIA7610 = 0;
	public static final byte MOTOL7 = 1;
	public static final byte SEK750C = 2;
	public static final byte N7370 = 3;
	/**
	 * Fixed when the program is built, so the switch in GetKey always takes the same branch; N7370
	 * goes to the Nokia mapping.
	 */
	public static final byte MOBILE_TYPE = N7370;	
	/************ END ***************/
					
    public static final Font sFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font mFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font bFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    
    /**
     * createImage errors are swallowed, so callers must handle a null result.
     */
    public static final Image LoadImage( String fileName )
    {
    	Image img = null;
    	try
    	{
    		img = Image.createImage( fileName );
    	}
    	catch( Exception e ){}
    	
    	return img;
    }
   
	/**
	 * With type 0, (imgX, imgY) is the frame's top-left on screen; with type 1, it is the frame's
	 * centre. For example, imgX 100, ShowWidth 16, StartX 32 and type 0 clip x from 100 to 115 and
	 * draw the image at 68, so image columns 32 to 47 show. Any other type only prints a message.
	 */
	public static final void SetClip( Graphics g, int Width, int Height,
			Image img, int imgX, int imgY,
			int ShowWidth, int ShowHeight,
			int StartX, int StartY, int type )
	{     
    	if( type == 0 )
    	{
    		g.setClip( imgX, imgY, ShowWidth, ShowHeight );    	
    		g.drawImage( img, imgX - StartX, imgY - StartY, 0 );
    	}    
    	else if( type == 1 )
    	{
    		imgX -= ShowWidth >> 1;
    		imgY -= ShowHeight >> 1;
    		g.setClip( imgX, imgY, ShowWidth, ShowHeight );    	
    		g.drawImage( img, imgX - StartX, imgY - StartY, 0 );
    	}
    	else System.out.println("No this type.");
    	
    	// Runs on every path so later drawing is not limited to the frame; the clip becomes the
    	// Width by Height area from (0,0).
    	g.setClip( 0, 0, Width, Height );
	}
	
    /**
     * role 0 draws unchanged, 1, 2 and 3 rotate by 90, 180 and 270 degrees, 4 flips horizontally
     * and 5 vertically; any other role draws nothing and prints nothing. The 90 and 270 cases swap
     * the clip's width and height because the frame is turned on its side.
     */
    public static final void SetClip( Graphics g, int Width, int Height,
    		Image img, int imgX, int imgY,
			int ShowWidth, int ShowHeight,
			int StartX, int StartY, int type, int role )
	{     
    	if( type == 0 )
    	{
    		if( role == 0 )
    		{
    			int tx = imgX;
    			int ty = imgY;
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			g.drawImage( img, tx - StartX, ty - StartY, 0 );
    		}
    		else if( role == 1 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );  
    			int tx = imgX;
    			int ty = imgY;
    			g.setClip( tx, ty, ShowHeight, ShowWidth );    	
    			// After rotation, x is offset by StartY, and y by the gap from the frame's right
    			// edge to the image's right edge; image width 64, StartX 16, ShowWidth 16 gives ty
    			// - 32.
    			dg.drawImage(img, tx - StartY, ty - (img.getWidth() - StartX - ShowWidth), 0, 90 );
    		}
    		else if( role == 2 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );  
    			int tx = imgX;
    			int ty = imgY;
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			// A half turn moves both offsets to the far edges: the gaps right of and below the
    			// frame.
    			dg.drawImage(img, tx - (img.getWidth() - StartX - ShowWidth),
    					ty - (img.getHeight() - StartY - ShowHeight),
    					0, 180 );
    		}
    		else if( role == 3 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );      
    			int tx = imgX;
    			int ty = imgY;
    			g.setClip( tx, ty, ShowHeight, ShowWidth );  
    			dg.drawImage(img, tx - (img.getHeight() - StartY - ShowHeight), 
    					ty - StartX,
    					0, 270 );
    		}
    		else if( role == 4)
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );  
    			int tx = imgX;
    			int ty = imgY;
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			// Mirroring moves column c to width - 1 - c; image width 64, StartX 0, ShowWidth
    			// 16 puts the frame at columns 48 to 63, so the image is drawn at tx - 48.
    			dg.drawImage(img, tx - (img.getWidth() - StartX - ShowWidth), 
    					ty - StartY,
    					0, DirectGraphics.FLIP_HORIZONTAL);
    		}
    		else if( role == 5 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );  
    			int tx = imgX;
    			int ty = imgY;
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			// Same as the horizontal case, but measured along the height.
    			dg.drawImage(img, tx - StartX, ty - (img.getHeight() - StartY - ShowHeight), 
    					0, DirectGraphics.FLIP_VERTICAL);
    		}
    	}    
    	else if( type == 1 )
    	{
    		if( role == 0 )
    		{
    			int tx = imgX - (ShowWidth >> 1);
    			int ty = imgY - (ShowHeight >> 1);
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			g.drawImage( img, tx - StartX, ty - StartY, 0 );
    		}
    		else if( role == 1 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );  
    			// The centre offsets use the swapped extents so the turned clip box stays centred
    			// on (imgX, imgY).
    			int tx = imgX - (ShowHeight >> 1);
    			int ty = imgY - (ShowWidth >> 1);
    			g.setClip( tx, ty, ShowHeight, ShowWidth );    	
    			dg.drawImage(img, tx - StartY, 
    					ty - (img.getWidth() - StartX - ShowWidth), 
    					0, 90);
    		}
    		else if( role == 2 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );  
    			int tx = imgX - (ShowWidth >> 1);
    			int ty = imgY - (ShowHeight >> 1);
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			dg.drawImage(img, tx - (img.getWidth() - StartX - ShowWidth), 
    					ty - (img.getHeight() - StartY - ShowHeight), 
    					0, 180); 
    		}
    		else if( role == 3 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );      
    			int tx = imgX - (ShowHeight >> 1);
    			int ty = imgY - (ShowWidth >> 1);
    			g.setClip( tx, ty, ShowHeight, ShowWidth );  
    			dg.drawImage(img, tx - (img.getHeight() - StartY - ShowHeight), 
    					ty - StartX,
    					0, 270);  
    		}
    		else if( role == 4 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );      
    			int tx = imgX - (ShowWidth >> 1);
    			int ty = imgY - (ShowHeight >> 1);
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			dg.drawImage(img, tx - (img.getWidth() - StartX - ShowWidth), 
    					ty - StartY,
    					0, DirectGraphics.FLIP_HORIZONTAL);  
    		}
    		else if( role == 5 )
    		{
    			DirectGraphics dg = DirectUtils.getDirectGraphics( g );      
    			int tx = imgX - (ShowWidth >> 1);
    			int ty = imgY - (ShowHeight >> 1);
    			g.setClip( tx, ty, ShowWidth, ShowHeight );  
    			dg.drawImage(img, tx - StartX, 
    					ty - (img.getHeight() - StartY - ShowHeight),
    					0, DirectGraphics.FLIP_VERTICAL);  
    		}
    	}      
    	else System.out.println("No this type.");
    	
    	g.setClip( 0, 0, Width, Height );
	}
			
	/**
	 * The default case is reached only if MOBILE_TYPE is set to a value not listed, and then the
	 * code is returned unchanged.
	 */
	public static short GetKey( short keycode )
    {
    	switch( Share.MOBILE_TYPE )
    	{
    		case Share.NOKIA7610:
    			keycode = Nokia( keycode );    			
    			break;
    		case Share.MOTOL7:
    			keycode = Moto( keycode );
    			break;
    		case Share.SEK750C:
    			keycode = Nokia( keycode );
    			break;
            case Share.N7370:
    			keycode = Nokia( keycode );
    			break;
    		default: break;
    	}
  
		return keycode;
    }
   
    /**
     * Negative soft, select and arrow codes become positive, and positive 1 to 4 pass through, so
     * either sign of an arrow gives the same result.
     */
    public static short Nokia( short keycode )
    {
    	switch( keycode )
		{
			case -7: 		// right soft key
				keycode = 7;
				break;
			case -6:		// left soft key
				keycode = 6;
				break;
			case -5: 			// select
				keycode = 5;
				break;
			case -4: case 4: // KEY_RIGHT
				keycode = 4;
				break;
			case -3: case 3: // KEY_LEFT
				keycode = 3;
				break;
			case -2: case 2: // KEY_DOWN
				keycode = 2;
				break;
			case -1: case 1: // KEY_UP
				keycode = 1;
				break;
			case 48:
				keycode = 48;
				break;
			case 49:
				keycode = 49;
				break;
			case 50:
				keycode = 50;
				break;
			case 51:
				keycode = 51;
				break;
			case 52:
				keycode = 52;
				break;
			case 53:
				keycode = 53;
				break;
			case 54:
				keycode = 54;
				break;
			case 55:
				keycode = 55;
				break;
			case 56:
				keycode = 56;
				break;
			case 57:
				keycode = 57;
				break;
			default:
				// Any unlisted code loses its sign, so -8 becomes 8; -32768 stays negative because
				// 32768 does not fit in a short.
				keycode = (short)Math.abs( keycode );
				break;
		}
        return keycode;
    }
    
    /**
     * Select comes as ±20 or ±23 and the soft keys as ±21 and ±22; arrows 1, 2, 5 and 6 become 1,
     * 3, 4 and 2.
     */
    public static short Moto( short keycode )
    {
   
        switch( keycode )
		{	        
			case -23: case -20: case 20: case 23: // select
				keycode = 5;
				break;
			case -22: case 22: // right soft key
				keycode = 7;
				break;
			case -21: case 21: // left soft key
				keycode = 6;
				break;
			case 1: // up
				keycode = 1;
				break;
			case 2: // left
				keycode = 3;
				break;
			case 5: // right
				keycode = 4;
				break;
			case 6: // down
				keycode = 2;
				break;
			case 48:
				keycode = 48;
				break;
			case 49:
				keycode = 49;
				break;
			case 50:
				keycode = 50;
				break;
			case 51:
				keycode = 51;
				break;
			case 52:
				keycode = 52;
				break;
			case 53:
				keycode = 53;
				break;
			case 54:
				keycode = 54;
				break;
			case 55:
				keycode = 55;
				break;
			case 56:
				keycode = 56;
				break;
			case 57:
				keycode = 57;
				break;
			default:
				// An unlisted negative code becomes positive here, so -6 becomes 6, the same code
				// as the left soft key.
				keycode = (short)Math.abs( keycode );
				break;
		} 
        return keycode;
    }
}
