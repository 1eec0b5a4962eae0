/*
 * Base for drawn game objects, holding a pixel position.
 */
package unnamed;

public class GameObject {
    public int x;
    public int y;
}
