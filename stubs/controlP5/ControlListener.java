// Stand-in for the controlP5 library's ControlListener, written from the sketch's calls alone.
package controlP5;

/**
 * Told of every change of the controllers it was added to.
 */
public interface ControlListener {

  void controlEvent(ControlEvent theEvent);
}
