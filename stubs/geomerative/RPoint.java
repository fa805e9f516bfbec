// Stand-in for the geomerative library's RPoint, written from the sketch's calls alone.
package geomerative;

/**
 * A point of a shape.
 */
public class RPoint {

  public float x;
  public float y;

  public RPoint() {
  }

  public RPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
