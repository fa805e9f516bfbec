// Stand-in for the controlP5 library's Toggle, written from the sketch's calls alone.
package controlP5;

import processing.core.PApplet;

/**
 * On or off (value 1 or 0); pressing flips it. In switch mode the box shows a handle in its
 * upper half when on and in its lower half when off; otherwise the box is filled when on.
 */
public class Toggle extends Controller {

  int mode;

  Toggle(ControlP5 cp5, String name, boolean value, int x, int y, int w, int h) {
    super(cp5, name, value ? 1 : 0, x, y, w, h);
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setValue(boolean on) {
    value = on ? 1 : 0;
    broadcast(on);
  }

  void mousePressed(int mx) {
    setValue(value == 0);
  }

  void draw() {
    boolean on = value != 0;
    if (mode == ControlP5.SWITCH) {
      drawBox(colorActive, x, on ? y : y + h / 2f, w, h / 2f);
    } else {
      drawBox(colorActive, x, y, on ? w : 0, h);
    }
    PApplet p = cp5.papplet;
    p.fill(colorCaptionLabel);
    p.text(captionLabel, x, y + h + 14);
  }
}
