import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A Graphics that keeps the strings drawn on it, for the screens that show only text and images. */
public class Texts extends Graphics {

    public final List<String> drawn = new ArrayList<String>();

    public void drawString(String str, int x, int y, int anchor) {
        drawn.add(str);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
    }

    public void setColor(int rgb) {
    }

    public void setFont(Font font) {
    }
}
