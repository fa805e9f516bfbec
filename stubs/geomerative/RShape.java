// Stand-in for the geomerative library's RShape, written from the sketch's calls alone.
package geomerative;

import java.util.ArrayList;

import processing.core.PApplet;

/**
 * Paths of straight lines, each a list of points, and child shapes.
 */
public class RShape {

  ArrayList<ArrayList<RPoint>> paths = new ArrayList<ArrayList<RPoint>>();
  ArrayList<RShape> children = new ArrayList<RShape>();

  public RShape() {
  }

  /**
   * A deep copy: moving the copy leaves the original's points where they are.
   */
  public RShape(RShape shape) {
    for (ArrayList<RPoint> path : shape.paths) {
      ArrayList<RPoint> copy = new ArrayList<RPoint>();
      for (RPoint p : path) {
        copy.add(new RPoint(p.x, p.y));
      }
      paths.add(copy);
    }
    for (RShape child : shape.children) {
      children.add(new RShape(child));
    }
  }

  /**
   * Starts a new path at the point's current values; the point itself is not kept.
   */
  public void addMoveTo(RPoint p) {
    paths.add(new ArrayList<RPoint>());
    addLineTo(p);
  }

  public void addLineTo(RPoint p) {
    paths.get(paths.size() - 1).add(new RPoint(p.x, p.y));
  }

  public void addShape(RShape shape) {
    children.add(shape);
  }

  /**
   * A closed outline of 16 lines around the ellipse centred on x, y.
   */
  public static RShape createEllipse(float x, float y, float w, float h) {
    RShape shape = new RShape();
    // This stub builds a 16-sided polygon of straight lines, where geomerative builds the ellipse
    // from curves.
    shape.addMoveTo(new RPoint(x + w / 2, y));
    for (int i = 1; i <= 16; i++) {
      float a = PApplet.TWO_PI * i / 16;
      shape.addLineTo(new RPoint(x + PApplet.cos(a) * w / 2, y + PApplet.sin(a) * h / 2));
    }
    return shape;
  }

  /**
   * Every point of this shape and of its children.
   */
  ArrayList<RPoint> points(ArrayList<RPoint> out) {
    for (ArrayList<RPoint> path : paths) {
      out.addAll(path);
    }
    for (RShape child : children) {
      child.points(out);
    }
    return out;
  }

  /**
   * The bounding box as left, top, right, bottom; all 0 for a shape with no points.
   */
  float[] bounds() {
    ArrayList<RPoint> all = points(new ArrayList<RPoint>());
    if (all.isEmpty()) {
      return new float[4];
    }
    float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
    for (RPoint p : all) {
      b[0] = Math.min(b[0], p.x);
      b[1] = Math.min(b[1], p.y);
      b[2] = Math.max(b[2], p.x);
      b[3] = Math.max(b[3], p.y);
    }
    return b;
  }

  public float getX() {
    return bounds()[0];
  }

  public float getY() {
    return bounds()[1];
  }

  public float getWidth() {
    float[] b = bounds();
    return b[2] - b[0];
  }

  public float getHeight() {
    float[] b = bounds();
    return b[3] - b[1];
  }

  public RPoint getCenter() {
    float[] b = bounds();
    return new RPoint((b[0] + b[2]) / 2, (b[1] + b[3]) / 2);
  }

  public void translate(float dx, float dy) {
    for (RPoint p : points(new ArrayList<RPoint>())) {
      p.x += dx;
      p.y += dy;
    }
  }

  /**
   * Scales every point by s about the point c.
   */
  public void scale(float s, RPoint c) {
    for (RPoint p : points(new ArrayList<RPoint>())) {
      p.x = c.x + (p.x - c.x) * s;
      p.y = c.y + (p.y - c.y) * s;
    }
  }

  /**
   * Strokes every path on the sketch given to RG.init, with its current stroke and fill.
   */
  public void draw() {
    for (ArrayList<RPoint> path : paths) {
      RG.parent.beginShape();
      for (RPoint p : path) {
        RG.parent.vertex(p.x, p.y);
      }
      RG.parent.endShape();
    }
    for (RShape child : children) {
      child.draw();
    }
  }

  /**
   * Adds one SVG path element for every path of this shape and of its children.
   */
  void addSVGPaths(ArrayList<String> lines) {
    for (ArrayList<RPoint> path : paths) {
      StringBuilder d = new StringBuilder();
      for (RPoint p : path) {
        d.append(d.length() == 0 ? "M" : " L").append(p.x).append(',').append(p.y);
      }
      lines.add("<path d=\"" + d + "\"/>");
    }
    for (RShape child : children) {
      child.addSVGPaths(lines);
    }
  }
}
