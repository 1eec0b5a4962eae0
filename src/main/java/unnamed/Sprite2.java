/*
 * A bubble sprite whose image is a horizontal strip of equal frames. update steps the frame on a
 * count of calls, and draw clips to one frame so only that frame shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** One bubble: a horizontal strip of frames; the bubbles of a row are chained by prev/next. */
public class Sprite2 extends GameObject {
    public int row;
    public boolean movesLeft;
    public int color;
    public int group;
    public Image image;
    public Sprite2 prev;
    public Sprite2 next;
    private int frames;
    private int ticksPerFrame;
    private int frame;
    private int ticks;

    public Sprite2(Image image, int row, boolean movesLeft, int frames, int color, int group, int ticksPerFrame) {
        this.image = image;
        this.row = row;
        this.movesLeft = movesLeft;
        this.frames = frames;
        this.color = color;
        this.group = group;
        this.ticksPerFrame = ticksPerFrame;
    }

    public void update(long now) {
        // Counts calls, not time: with ticksPerFrame 3 the frame changes on every third update and
        // wraps to 0 after the last frame.
        if (++ticks >= ticksPerFrame) {
            ticks = 0;
            frame = (frame + 1) % frames;
        }
    }

    public void draw(Graphics g) {
        // Frame width is the strip width divided by frames: a 120-wide strip with 4 frames gives
        // 30, and frame 2 draws the image at x - 60.
        int w = image.getWidth() / frames;
        // The clip is intersected, not replaced, so the caller's clip still limits drawing; it is
        // restored afterwards.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, w, image.getHeight());
        g.drawImage(image, x - frame * w, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }
}
