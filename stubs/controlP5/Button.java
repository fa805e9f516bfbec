// Stand-in for the controlP5 library's Button, written from the sketch's calls alone.
package controlP5;

import processing.core.PApplet;

/**
 * A box with its caption label; pressing it fires its value.
 */
public class Button extends Controller {

  Button(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
    super(cp5, name, value, x, y, w, h);
  }

  void mousePressed(int mx) {
    broadcast(value);
  }

  void draw() {
    drawBox(colorActive, x, y, cp5.pressed == this ? w : 0, h);
    PApplet p = cp5.papplet;
    p.fill(colorCaptionLabel);
    p.text(captionLabel, x + 4, y + h / 2 + 5);
  }
}
