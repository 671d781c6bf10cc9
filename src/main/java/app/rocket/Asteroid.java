/*
 * Models an asteroid as a twelve-point polygon sized by a size code and placed at the given
 * position shifted by its radius on both axes. The polygon's middle therefore lies at center plus
 * radius, which is the point Rocket2 measures its pull from.
 */
package app.rocket;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.Polygon;
public class Asteroid {

    private Polygon shape;
    private Vector2 center;
    public int size;
    int radius;

    public Asteroid(Vector2 position, int size)
    {
        center = new Vector2(position);
        this.size = size;
        // Sizes below 2, negatives included, give 15; 2 or 3 give 30; 4 or 5 give 20; 6 or more
        // leave radius at 0.
        if(size < 2) radius = 15;
        else if(size < 4) radius = 30;
        else if(size < 6) radius = 20;
        // Only sizes 0 to 5 get a polygon; any other size leaves shape null, so setY and callers
        // of getShape need a size in that range.
        if(size == 2 || size == 3)
        {
            shape = new Polygon(new float[] {30, 0, 26, -15, 15, -26, 0, -30, -15, -26, -26, -15, -30, 0, -26, 15, -15, 26, 0, 30, 15, 26, 26, 15});
        }
        else if(size == 4 || size == 5)
        {
            shape = new Polygon(new float[] {20, 0, 17, -10, 10, -17, 0, -20 , -10, -17, -17, -10, -20, 0, -17, 10, -10, 17, 0, 20, 10, 17, 17, 10});
        }
        else if(size == 0 || size == 1)
        {
            shape = new Polygon(new float[] {15, 0, 13, -7, 8, -13, 0, -15, -7, -13, -13, -8, -15, 0, -13, 7, -8, 13, 0, 15, 7, 13, 13, 8});
        }

        //place the shape offset by the radius from the given position
        if(shape != null)
        {
            if(position != null)
            {
                // For position (100, 50) and size 3, the polygon's middle is (130, 80) and it
                // spans 100 to 160 by 50 to 110.
                shape.setPosition(position.x + radius, position.y + radius);
            }
        }
    }
    public void setY(float y)
    {
        center.y = y;
        // Only y moves: the x already on the polygon is kept, and the radius offset is re-applied
        // so the polygon stays lined up with center.y.
        shape.setPosition(shape.getX(), y + radius);
    }
    public Polygon getShape()
    {
        return shape;
    }
    public Vector2 getCenter()
    {
        return center;
    }

    public int getRadius()
    {
        return radius;
    }

    public int getSize()
    {
        return size;
    }

}
