// Stand-in for the controlP5 library's ControlEvent, written from the sketch's calls alone.
package controlP5;

/**
 * One change of a controller.
 */
public class ControlEvent {

  Controller controller;

  ControlEvent(Controller controller) {
    this.controller = controller;
  }

  public Controller controller() {
    return controller;
  }
}
