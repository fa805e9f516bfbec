// Stand-in for the controlP5 library's ControlP5, written from the sketch's calls alone.
package controlP5;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import processing.core.PApplet;

/**
 * Holds the controllers, paints them and hands them the sketch's mouse.
 */
public class ControlP5 {

  /** Toggle mode: the box shows a handle in one half instead of being filled. */
  public static final int SWITCH = 100;

  PApplet papplet;
  ArrayList<Controller> controllers = new ArrayList<Controller>();
  /** The controller being dragged, or null. */
  Controller pressed;
  ArrayList<MouseEvent> mouseEvents = new ArrayList<MouseEvent>();

  int colorLabel;
  int colorValue;
  int colorActive;
  int colorForeground;
  int colorBackground;

  public ControlP5(PApplet papplet) {
    this.papplet = papplet;
    papplet.registerMouseEvent(this);
    papplet.registerPre(this);
    papplet.registerDraw(this);
  }

  /**
   * With false the sketch paints the controllers itself, by calling draw().
   */
  public void setAutoDraw(boolean theFlag) {
    if (theFlag) {
      papplet.registerDraw(this);
    } else {
      papplet.unregisterDraw(this);
    }
  }

  public void draw() {
    for (Controller c : controllers) {
      c.draw();
    }
  }

  /**
   * Processing calls this while it holds the lock of its own mouse queue, so the event is only
   * kept here: a button's method may open a dialog, which would wait on that lock.
   */
  public void mouseEvent(MouseEvent e) {
    mouseEvents.add(e);
  }

  /**
   * Hands the kept mouse events to the controllers, before the sketch's draw().
   */
  public void pre() {
    for (MouseEvent e : mouseEvents) {
      handle(e);
    }
    mouseEvents.clear();
  }

  void handle(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      for (Controller c : controllers) {
        if (c.inside(e.getX(), e.getY())) {
          pressed = c;
          c.mousePressed(e.getX());
        }
      }
    } else if (e.getID() == MouseEvent.MOUSE_DRAGGED && pressed != null) {
      pressed.mouseDragged(e.getX());
    } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
      pressed = null;
    }
  }

  public void setColorLabel(int theColor) {
    colorLabel = theColor;
  }

  public void setColorValue(int theColor) {
    colorValue = theColor;
  }

  public void setColorActive(int theColor) {
    colorActive = theColor;
  }

  public void setColorForeground(int theColor) {
    colorForeground = theColor;
  }

  public void setColorBackground(int theColor) {
    colorBackground = theColor;
  }

  public Slider addSlider(String name, float min, float max, float value, int x, int y, int w,
      int h) {
    Slider slider = new Slider(this, name, min, max, value, x, y, w, h);
    controllers.add(slider);
    return slider;
  }

  public Toggle addToggle(String name, boolean value, int x, int y, int w, int h) {
    Toggle toggle = new Toggle(this, name, value, x, y, w, h);
    controllers.add(toggle);
    return toggle;
  }

  public Button addButton(String name, float value, int x, int y, int w, int h) {
    Button button = new Button(this, name, value, x, y, w, h);
    controllers.add(button);
    return button;
  }
}
