// Stand-in for the controlP5 library's common controller base, written from the sketch's calls
// alone.
package controlP5;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import processing.core.PApplet;

/**
 * What a slider, a toggle and a button share: a name, a value, a box on the sketch, colours, a
 * caption label and listeners.
 */
public abstract class Controller {

  ControlP5 cp5;
  String name;
  float value;
  int x, y, w, h;
  ArrayList<ControlListener> listeners = new ArrayList<ControlListener>();

  String captionLabel;
  int colorBackground;
  int colorForeground;
  int colorActive;
  int colorCaptionLabel;

  Controller(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
    this.cp5 = cp5;
    this.name = name;
    this.value = value;
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
    captionLabel = name;
    colorBackground = cp5.colorBackground;
    colorForeground = cp5.colorForeground;
    colorActive = cp5.colorActive;
    colorCaptionLabel = cp5.colorLabel;
  }

  public String name() {
    return name;
  }

  public float value() {
    return value;
  }

  public void addListener(ControlListener listener) {
    listeners.add(listener);
  }

  public void setColorBackground(int theColor) {
    colorBackground = theColor;
  }

  public void setColorForeground(int theColor) {
    colorForeground = theColor;
  }

  public void setColorActive(int theColor) {
    colorActive = theColor;
  }

  public void setCaptionLabel(String label) {
    captionLabel = label;
  }

  public void setColorCaptionLabel(int theColor) {
    colorCaptionLabel = theColor;
  }

  boolean inside(int mx, int my) {
    return mx >= x && mx <= x + w && my >= y && my <= y + h;
  }

  abstract void mousePressed(int mx);

  void mouseDragged(int mx) {
  }

  abstract void draw();

  /**
   * Tells the listeners of the change, then calls the sketch's public method of this controller's
   * name, where there is one, with arg (a Boolean for a boolean parameter, else a Float).
   */
  void broadcast(Object arg) {
    ControlEvent event = new ControlEvent(this);
    for (ControlListener listener : listeners) {
      listener.controlEvent(event);
    }
    Class<?> type = arg instanceof Boolean ? boolean.class : float.class;
    try {
      cp5.papplet.getClass().getMethod(name, type).invoke(cp5.papplet, arg);
    } catch (NoSuchMethodException e) {
      // the sketch has no method of this name
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The box, with the part that shows the value in front of it.
   */
  void drawBox(int color, float fx, float fy, float fw, float fh) {
    PApplet p = cp5.papplet;
    p.noStroke();
    p.fill(colorBackground);
    p.rect(x, y, w, h);
    p.fill(color);
    p.rect(fx, fy, fw, fh);
  }
}
