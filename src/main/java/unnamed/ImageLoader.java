/*
 * Reads resources from the jar root, either as decoded images or as raw bytes. A lazily created
 * shared instance supplies the class used by getResourceAsStream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/** Reads resources from the root of the jar. */
public final class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /**
     * A missing or undecodable image gives null instead of an exception, so callers must check the
     * result.
     */
    public static Image load(String name) {
        try {
            return Image.createImage("/" + name);
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] loadBytes(String name) throws IOException {
        InputStream in = getClass().getResourceAsStream("/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Reads in 1024-byte chunks until end of stream, since the resource size is not known in
        // advance.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
