/*
 * Draws text from a bitmap sheet whose header and advance-width table come first in the same byte
 * array. Measuring and drawing both index a character by its offset from firstChar, so anything
 * outside the table has zero width and draws nothing. wrapText splits a char array into {start,
 * length} pairs, which drawLines then measures and draws. drawWrapped runs both and centers the
 * block.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font. File: firstChar, count, cellWidth, lineHeight, lineGap (one byte each), then
 * count advance widths (one byte each), then a PNG sheet of 16 cells per row, cellWidth x lineHeight.
 * Chars outside the range draw nothing. '\n' breaks lines in wrapped text.
 */
public final class BitmapFont {
    private int lineHeight;
    public int lineGap;
    private int firstChar;
    private int cellWidth;
    private byte[] widths;
    private Image sheet;

    /**
     * Header bytes are read unsigned (0..255), and the image data starts right after the widths,
     * at offset 5 + count. The int argument is not read.
     */
    public BitmapFont(byte[] data, int unused) {
        firstChar = data[0] & 0xff;
        int count = data[1] & 0xff;
        cellWidth = data[2] & 0xff;
        lineHeight = data[3] & 0xff;
        lineGap = data[4] & 0xff;
        widths = new byte[count];
        System.arraycopy(data, 5, widths, 0, count);
        sheet = Image.createImage(data, 5 + count, data.length - 5 - count);
    }

    public int lineHeight() {
        return lineHeight;
    }

    /**
     * With firstChar 32, a newline (code 10) gives index -22 and so width 0.
     */
    private int charWidth(char c) {
        int i = c - firstChar;
        return i >= 0 && i < widths.length ? widths[i] & 0xff : 0;
    }

    private int width(char[] t, int off, int len) {
        int w = 0;
        for (int i = off; i < off + len; i++) {
            w += charWidth(t[i]);
        }
        return w;
    }

    private void drawChars(Graphics g, char[] t, int off, int len, int x, int y) {
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        for (int i = off; i < off + len; i++) {
            int index = t[i] - firstChar;
            if (index >= 0 && index < widths.length) {
                // Each glyph is clipped to its own cell inside the caller's clip. The sheet is
                // shifted so that cell lands at (x, y): index 17 with cellWidth 8 and lineHeight
                // 10 draws the sheet at (x - 8, y - 10).
                g.setClip(cx, cy, cw, ch);
                g.clipRect(x, y, cellWidth, lineHeight);
                g.drawImage(sheet, x - (index % 16) * cellWidth, y - (index / 16) * lineHeight,
                        Graphics.TOP | Graphics.LEFT);
                x += widths[index] & 0xff;
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        char[] t = s.toCharArray();
        int w = width(t, 0, t.length);
        // Only HCENTER and VCENTER move the text; other anchors draw from the top-left.
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= w / 2;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= lineHeight / 2;
        }
        drawChars(g, t, 0, t.length, x, y);
    }

    /** Splits text into lines no wider than width: {start, length} per line. */
    public short[][] wrapText(char[] t, int width) {
        Vector lines = new Vector();
        int start = 0;
        int lineWidth = 0;
        int lastSpace = -1;
        // The loop runs one past the end so the same branch as a newline closes the last line. An
        // empty array gives one line {0, 0}.
        for (int i = 0; i <= t.length; i++) {
            if (i == t.length || t[i] == '\n') {
                lines.addElement(new short[] {(short) start, (short) (i - start)});
                start = i + 1;
                lineWidth = 0;
                lastSpace = -1;
                continue;
            }
            if (t[i] == ' ') {
                lastSpace = i;
            }
            lineWidth += charWidth(t[i]);
            // The i > start test keeps at least one char per line, so a glyph wider than width
            // cannot stall the loop.
            if (lineWidth > width && i > start) {
                // The break goes at the last space past start, and that space is dropped. With no
                // such space the break falls before the current char, which then opens the next
                // line.
                int end = lastSpace > start ? lastSpace : i;
                lines.addElement(new short[] {(short) start, (short) (end - start)});
                start = lastSpace > start ? lastSpace + 1 : i;
                lineWidth = width(t, start, i + 1 - start);
                lastSpace = -1;
            }
        }
        short[][] result = new short[lines.size()][];
        lines.copyInto(result);
        return result;
    }

    /** Draws count lines from firstLine down from y, placed in [x, x + width] by anchor. */
    public void drawLines(Graphics g, char[] t, short[][] lines, int x, int y, int width, int anchor,
            int firstLine, int count) {
        int end = Math.min(firstLine + count, lines.length);
        for (int i = firstLine; i < end; i++) {
            int lx = x;
            int w = width(t, lines[i][0], lines[i][1]);
            if ((anchor & Graphics.HCENTER) != 0) {
                lx += (width - w) / 2;
            }
            drawChars(g, t, lines[i][0], lines[i][1], lx, y);
            y += lineHeight + lineGap;
        }
    }

    /** Wraps text into the box (x, y, w, h) and draws it placed by anchor. */
    public void drawWrapped(Graphics g, char[] t, int x, int y, int w, int h, int anchor) {
        short[][] lines = wrapText(t, w);
        // Gaps sit only between lines: 3 lines of height 10 with gap 2 give 3 * 12 - 2 = 34.
        int height = lines.length * (lineHeight + lineGap) - lineGap;
        if ((anchor & Graphics.VCENTER) != 0) {
            y += (h - height) / 2;
        }
        drawLines(g, t, lines, x, y, w, anchor, 0, lines.length);
    }
}
