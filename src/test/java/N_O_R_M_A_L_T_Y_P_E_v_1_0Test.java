import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the sketch does, each through its own code: the sketch runs in a Frame on its own thread,
 * as its main starts it, and gets AWT key and mouse events through Processing's event queue.
 */
public class N_O_R_M_A_L_T_Y_P_E_v_1_0Test {

  /** The sketch, with the save dialog answered by the test and each frame taken under a lock. */
  public static class Sketch extends N_O_R_M_A_L_T_Y_P_E_v_1_0 {
    /**
     * Taken by handleDraw for the whole frame, so the helpers below read the word and the pixels
     * between frames, never while one is being drawn.
     */
    final Object lock = new Object();
    String answer;

    /**
     * Answers the save dialog without opening it; null stands for a cancelled dialog.
     */
    public String selectOutput() {
      return answer;
    }

    public void handleDraw() {
      synchronized (lock) {
        super.handleDraw();
      }
    }
  }

  Sketch sketch;
  Frame frame;

  /**
   * MouseEvent's class is set up before any window exists: set up later, on the test's thread,
   * it can wait on AWT's lock while AWT's own thread waits on it.
   */
  @BeforeClass
  public static void loadMouseEvent() throws ClassNotFoundException {
    Class.forName(MouseEvent.class.getName());
  }

  @Before
  public void start() throws Exception {
    // The sketch gets its frame before init() starts its thread.
    sketch = new Sketch();
    frame = new Frame();
    frame.setUndecorated(true);
    frame.add(sketch);
    sketch.frame = frame;
    sketch.init();
    // Two frames let setup run, so width and height hold the sketch's own size before the window
    // takes it.
    frames(2);
    frame.setSize(sketch.width, sketch.height);
    frame.setVisible(true);
    frames(2);
  }

  @After
  public void stop() {
    // The sketch's thread is stopped first, so it no longer draws once the window is gone.
    sketch.stop();
    frame.dispose();
  }

  void frames(int n) throws InterruptedException {
    // frameCount is read without the lock. The wait gives up after 500 sleeps of 10 ms, about 5 s.
    int end = sketch.frameCount + n;
    for (int i = 0; i < 500 && sketch.frameCount < end; i++) {
      Thread.sleep(10);
    }
    assertTrue("the sketch draws", sketch.frameCount >= end);
  }

  void post(AWTEvent e) throws Exception {
    // Each event is dispatched on AWT's thread and finished before the next one is sent, so
    // presses and releases keep their order.
    EventQueue.invokeAndWait(() -> sketch.dispatchEvent(e));
  }

  /** Presses and releases a key, then lets two frames pass. */
  void key(int code, char c) throws Exception {
    long now = System.currentTimeMillis();
    // Both events carry the same time. The two frames let the sketch take the queued key and
    // redraw.
    post(new KeyEvent(sketch, KeyEvent.KEY_PRESSED, now, 0, code, c));
    post(new KeyEvent(sketch, KeyEvent.KEY_RELEASED, now, 0, code, c));
    frames(2);
  }

  void type(String s) throws Exception {
    for (char c : s.toCharArray()) {
      key(KeyEvent.getExtendedKeyCodeForChar(c), c);
    }
  }

  void backspaces(int n) throws Exception {
    for (int i = 0; i < n; i++) {
      key(KeyEvent.VK_BACK_SPACE, '\b');
    }
  }

  /** Presses the mouse at (x, y), drags it to x2, releases it, then lets three frames pass. */
  void drag(int x, int y, int x2) throws Exception {
    // The controllers take mouse events only at the start of a frame, so three frames pass before
    // the result is read.
    post(new MouseEvent(sketch, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1,
        false, MouseEvent.BUTTON1));
    post(new MouseEvent(sketch, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x2, y, 0,
        false, MouseEvent.BUTTON1));
    post(new MouseEvent(sketch, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y, 1, false,
        MouseEvent.BUTTON1));
    frames(3);
  }

  void click(int x, int y) throws Exception {
    // With no movement, a slider takes the value at x and a toggle or button is simply pressed.
    drag(x, y, x);
  }

  String letters() {
    synchronized (sketch.lock) {
      StringBuilder s = new StringBuilder();
      for (Object letter : sketch.wordObj.letters) {
        // The cast is needed because the list holds plain Objects.
        s.append(((N_O_R_M_A_L_T_Y_P_E_v_1_0.Letter) letter).id_letter);
      }
      return s.toString();
    }
  }

  /** Left, top, width, height of the drawn word, in the word's own size (before the fit). */
  float[] word() {
    synchronized (sketch.lock) {
      // Only width and height are divided back by the fit; left and top stay as drawn.
      float s = sketch.view_scale;
      return new float[] {sketch.word_shape.getX(), sketch.word_shape.getY(),
          sketch.word_shape.getWidth() / s, sketch.word_shape.getHeight() / s};
    }
  }

  /** How many pixels right of the panel are not white. */
  int inked() {
    synchronized (sketch.lock) {
      int n = 0;
      for (int y = 0; y < sketch.height; y++) {
        // Starts at x 300 to skip the panel; 0xffffffff is opaque white.
        for (int x = 300; x < sketch.width; x++) {
          n += sketch.get(x, y) == 0xffffffff ? 0 : 1;
        }
      }
      return n;
    }
  }

  @Test
  public void startDrawsPanelAndCentredWord() {
    assertEquals("type normally", letters());
    synchronized (sketch.lock) {
      assertEquals(0xffffffff, sketch.get(sketch.width - 1, sketch.height - 1));
      assertTrue("grey panel", sketch.get(280, sketch.height - 1) != 0xffffffff);
      // The word is centred in the area from x 310 to width - 10. For a width of 900 that gives
      // 310 + 290 = 600.
      assertEquals(300 + 10 + (sketch.width - 320) / 2f, sketch.word_shape.getCenter().x, 0.5);
      assertEquals(sketch.height / 2f, sketch.word_shape.getCenter().y, 0.5);
    }
  }

  @Test
  public void typingAppendsAllowedLetters() throws Exception {
    // Thirteen backspaces clear "type normally". The upper case Q, the '!' and the '.' are not
    // taken.
    backspaces(13);
    type("az Q!.09-',");
    assertEquals("az 09-',", letters());
    // the space draws nothing but keeps its place: a, z and the space move the next letter on by
    // 30 px each, 0 by 20, and the 9 is 10.5 px wide
    backspaces(3);
    assertEquals(3 * 30 + 20 + 10.5f, word()[2], 0.01);
  }

  @Test
  public void backspaceRemovesLetterAndItsLineBreak() throws Exception {
    key(KeyEvent.VK_ENTER, '\n');
    type("x");
    float[] twoLines = word();
    backspaces(1);
    assertEquals("type normally", letters());
    assertTrue(sketch.wordObj.returnsID.isEmpty());
    // A second line adds 45 px to the word's height.
    assertEquals(twoLines[3] - 45, word()[3], 0.01);
    // a break still waiting for its letter goes with the letter removed before it
    key(KeyEvent.VK_ENTER, '\n');
    backspaces(1);
    type("ab");
    assertEquals("type normallab", letters());
    assertEquals(0, sketch.wordObj.getNumLines());
  }

  @Test
  public void enterStartsNewLineOnce() throws Exception {
    float[] oneLine = word();
    key(KeyEvent.VK_ENTER, '\n');
    // The second Enter is ignored. The x then fits within the first line's width, so the width is
    // unchanged.
    key(KeyEvent.VK_ENTER, '\n');
    type("x");
    assertEquals(1, sketch.wordObj.getNumLines());
    assertEquals(oneLine[3] + 45, word()[3], 0.01);
    assertEquals(oneLine[2], word()[2], 0.01);
  }

  @Test
  public void arrowsResizeLetters() throws Exception {
    float[] before = word();
    // Right widens letters by 1 and Up heightens them by 0.5, from 20 by 35. Left and Down undo
    // each step.
    key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
    key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
    assertEquals(21, sketch.wordObj.letterW, 0);
    assertEquals(35.5f, sketch.wordObj.letterH, 0);
    assertEquals(before[3] + 0.5f, word()[3], 0.01);
    key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
    key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
    assertEquals(before[2], word()[2], 0.01);
    assertEquals(before[3], word()[3], 0.01);
  }

  @Test
  public void tabShowsAndHidesGridDots() throws Exception {
    int plain = inked();
    key(KeyEvent.VK_TAB, '\t');
    assertTrue(inked() > plain);
    key(KeyEvent.VK_TAB, '\t');
    assertEquals(plain, inked());
  }

  @Test
  public void slidersReshapeEveryLetter() throws Exception {
    float[] before = word();
    // font height runs from 0.1 to 500 over the 200 px bar at x 5, y 5
    drag(6, 12, 45);
    assertEquals(0.1f + 499.9f * 40 / 200, sketch.wordObj.letterH, 0.01);
    assertEquals(sketch.wordObj.letterH - 1, word()[3], 0.01);
    // line spacing now reaches twice the height
    click(205, 52);
    assertEquals(2 * sketch.wordObj.letterH, sketch.wordObj.interLine, 0.01);
    // slanting leans every letter: the word gets wider
    click(205, 112);
    assertEquals(2, sketch.wordObj.line0off, 0.01);
    assertTrue(word()[2] > before[2] + 20);
  }

  @Test
  public void animationMovesPointsWhileOn() throws Exception {
    // This toggles the animation; radius 0 shows no motion, and x 205 on the radius bar then sets
    // it to its maximum.
    click(25, 280);
    assertTrue(sketch.wordObj.is_ANIM);
    float[] still = word();
    frames(2);
    assertEquals("radius 0 shows no motion", still[0], word()[0], 0);
    click(205, 247);
    float[] moving = word();
    frames(2);
    assertTrue(moving[0] != word()[0] || moving[1] != word()[1]);
    click(25, 280);
    assertFalse(sketch.wordObj.is_ANIM);
    float[] stopped = word();
    frames(2);
    assertEquals(stopped[0], word()[0], 0);
  }

  @Test
  public void resetRestoresStartingValues() throws Exception {
    drag(6, 12, 45);
    click(200, 52);
    click(150, 72);
    click(150, 132);
    click(150, 192);
    click(205, 247);
    click(25, 280);
    float lineSpacing = sketch.wordObj.interLine;
    // This is the reset button; line spacing is left as it was.
    click(50, 370);
    N_O_R_M_A_L_T_Y_P_E_v_1_0.Word w = sketch.wordObj;
    assertEquals(35, w.letterH, 0);
    assertEquals(0.5f, w.offsetHCenter, 0);
    assertEquals(0, w.col2off, 0);
    assertEquals(0.5f, w.tilt, 0);
    assertEquals(0, w.anim_radius, 0);
    assertFalse(w.is_ANIM);
    assertEquals("line spacing stays", lineSpacing, w.interLine, 0);
  }

  @Test
  public void saveWritesWordAsSvgAndCancelWritesNothing() throws Exception {
    File dir = Files.createTempDirectory("svg").toFile();
    sketch.answer = new File(dir, "word").getPath();
    click(50, 405);
    String svg = new String(Files.readAllBytes(new File(dir, "word.svg").toPath()), "UTF-8");
    float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
    // E takes exponent forms such as 1.0E-4, which Float's toString can write into the path.
    Matcher m = Pattern.compile("([-0-9.E]+),([-0-9.E]+)").matcher(svg);
    while (m.find()) {
      float x = Float.parseFloat(m.group(1));
      float y = Float.parseFloat(m.group(2));
      box = new float[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x),
          Math.max(box[3], y)};
    }
    float[] drawn = word();
    assertEquals(drawn[0], box[0], 0.01);
    assertEquals(drawn[1], box[1], 0.01);
    // The file keeps the drawn size, so the width is compared after the fit.
    assertEquals(drawn[2] * sketch.view_scale, box[2] - box[0], 0.01);

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is restored in finally, so a failing click does not leave it captured.
    System.setOut(new PrintStream(printed, true));
    try {
      sketch.answer = null;
      click(50, 405);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("No file was selected..."));
    // Only word.svg remains: the cancelled save wrote nothing.
    assertEquals(1, dir.list().length);
  }

  @Test
  public void longWordIsFittedShortWordIsNot() throws Exception {
    // 13 + 53 = 66 letters; after 62 backspaces, 4 remain: "type".
    type("abcdefghijklmnopqrstuvwxyz abcdefghijklmnopqrstuvwxyz");
    synchronized (sketch.lock) {
      assertTrue(sketch.view_scale < 1);
      assertEquals(sketch.width - 320, sketch.word_shape.getWidth(), 0.5);
      assertEquals(300 + 10 + (sketch.width - 320) / 2f, sketch.word_shape.getCenter().x, 0.5);
    }
    backspaces(62);
    assertEquals("type", letters());
    assertEquals(1, sketch.view_scale, 0);
  }

  @Test
  public void keysOnEmptyWordChangeNothing() throws Exception {
    // One backspace more than the 13 letters, to show that a backspace on an empty word is
    // harmless.
    backspaces(14);
    assertEquals("", letters());
    key(KeyEvent.VK_ENTER, '\n');
    key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
    key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
    assertEquals(0, sketch.wordObj.getNumLines());
    assertEquals(20, sketch.wordObj.letterW, 0);
    assertEquals(35, sketch.wordObj.letterH, 0);
  }
}
