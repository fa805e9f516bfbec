// Stand-in for the controlP5 library's Slider, written from the sketch's calls alone.
package controlP5;

import processing.core.PApplet;

/**
 * A bar filled in proportion to its value between min and max, with the value in it and the
 * name beside it. Pressing or dragging sets the value from the mouse's x.
 */
public class Slider extends Controller {

  float min;
  float max;

  Slider(ControlP5 cp5, String name, float min, float max, float value, int x, int y, int w,
      int h) {
    super(cp5, name, value, x, y, w, h);
    this.min = min;
    this.max = max;
  }

  public void setMax(float max) {
    this.max = max;
  }

  /**
   * Keeps the value between min and max and tells the listeners.
   */
  public void setValue(float value) {
    this.value = PApplet.constrain(value, min, max);
    broadcast(this.value);
  }

  void mousePressed(int mx) {
    mouseDragged(mx);
  }

  void mouseDragged(int mx) {
    setValue(min + (max - min) * (mx - x) / w);
  }

  void draw() {
    PApplet p = cp5.papplet;
    float filled = PApplet.constrain((value - min) / (max - min), 0, 1) * w;
    drawBox(cp5.pressed == this ? colorActive : colorForeground, x, y, filled, h);
    p.fill(cp5.colorValue);
    p.text(PApplet.nf(value, 0, 2), x + 4, y + h - 3);
    p.fill(colorCaptionLabel);
    p.text(captionLabel, x + w + 4, y + h - 3);
  }
}
