// Stand-in for the geomerative library's RG, written from the sketch's calls alone.
package geomerative;

import java.util.ArrayList;

import processing.core.PApplet;

/**
 * Remembers the sketch that shapes are drawn on, and saves shapes as SVG.
 */
public class RG {

  static PApplet parent;

  public static void init(PApplet parent) {
    RG.parent = parent;
  }

  /**
   * Writes every path of the shape and of its children as a stroked, unfilled SVG path, in the
   * shape's own coordinates.
   */
  public static void saveShape(String filename, RShape shape) {
    ArrayList<String> lines = new ArrayList<String>();
    lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    lines.add("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + parent.width + "\" height=\""
        + parent.height + "\">");
    lines.add("<g fill=\"none\" stroke=\"black\">");
    shape.addSVGPaths(lines);
    lines.add("</g>");
    lines.add("</svg>");
    parent.saveStrings(filename, lines.toArray(new String[0]));
  }
}
