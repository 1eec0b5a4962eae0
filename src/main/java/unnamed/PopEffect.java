/*
 * Moves a frame counter by elapsed time. The first update only records the time.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** A pop animation; the caller drops it once frame reaches frameCount. */
public class PopEffect extends GameObject {
    public Image image;
    public int frame;
    public int frameCount;
    private int msPerFrame;
    private long lastTime;

    public PopEffect(Image image, int frameCount, int msPerFrame) {
        this.image = image;
        this.frameCount = frameCount;
        this.msPerFrame = msPerFrame;
    }

    public void update(long now) {
        if (lastTime == 0L) {
            lastTime = now;
        } else if (now - lastTime >= msPerFrame) {
            // At most one frame per call: with msPerFrame 100, a 250 ms gap still adds one frame.
            frame++;
            lastTime = now;
        }
    }
}
