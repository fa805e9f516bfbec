/*
 * Turns typed characters into line-drawn letters whose shape is warped by on-screen sliders, and
 * can save the result as SVG. Keys go through keyPressed into the shared Word, which keeps a list
 * of Letter objects plus the letter indices where new lines start. Sliders go through
 * sliderListener into Word setters that copy each value into every Letter. Each frame, draw asks
 * Word for a fresh shape, in which each Letter maps its 3x3 grid of points to pixels and a
 * command_ method joins them, then scales and centres it right of the control panel. setup must
 * create wordObj before initControls, which reads its fields.
 */
import controlP5.Button;
import controlP5.ControlEvent;
import controlP5.ControlListener;
import controlP5.ControlP5;
import controlP5.Slider;
import controlP5.Toggle;

import geomerative.RG;
import geomerative.RPoint;
import geomerative.RShape;

import java.util.ArrayList;

import processing.core.PApplet;

/**
 * Processing sketch class; Letter, Word and sliderListener are inner classes, so they reach
 * wordObj and the slider fields directly.
 */
public class N_O_R_M_A_L_T_Y_P_E_v_1_0 extends PApplet {



/**
 * The one word being edited; Letter's constructor and the slider listener both read it, so it must
 * be set before either runs.
 */
Word wordObj;
ControlP5 controlP5;


/**
 * Layout size; setup overwrites both with the screen size, so 1024x768 only holds until then.
 */
int sceneW=1024;
int sceneH=768;
Boolean _DEBUG=false;

/**
 * Only these characters become letters, each with a matching command_ method in getRShape;
 * anything else, upper case included, is ignored by keyPressed.
 */
String charsAllowed="abcdefghijklmnopqrstuvwxyz-',0123456789 ";
/**
 * Last shape drawn, already scaled and positioned; exportSVG saves this, so it is null until the
 * first frame.
 */
RShape word_shape;


public void setup(){

  // Geomerative needs the sketch before any RShape is built, so this comes first.
  RG.init(this);

  // The screen size replaces the defaults before size() is called, so width and height equal
  // sceneW and sceneH in draw.
  sceneW=screenWidth;
  sceneH=screenHeight;
  size(sceneW, sceneH);
  
  
  // GUI library
  controlP5 = new ControlP5(this);
  // Automatic GUI drawing is off so draw can paint the panel background first and the controls
  // over it.
  controlP5.setAutoDraw(false);

  // word object !
  wordObj=new Word();

  // Starting text; each added letter is synced with Word's stored settings through setALL.
  wordObj.setWord("type normally");


  // GUI
  initControls();

}


/**
 * Scale applied to the word this frame: 1 unless the word is wider than the space right of the
 * panel.
 */
float view_scale=1;
/**
 * Horizontal space reserved on the left for the controls; the word is centred in what remains.
 */
float controlW=300;

  // GUI correspond to updated properties for Word object
  Slider slider_charH;
  Slider slider_charInterL;
  Slider slider_lineSpaceL;

  Slider slider_centerH;
  Slider slider_centerV;
  Slider slider_slanting;
  Slider slider_skewing;
  Slider slider_breakH;
  Slider slider_breakV;
  
  Slider slider_tilting;
  Slider slider_radiusPoint;

  /**
   * Named like the sketch method toggle_radiusAnim, which controlP5 calls with the switch state.
   */
  Toggle toggle_radiusAnim;

  Button btn_exportSVG;
  Button btn_resetAll;



public void draw() {

  background(255);

  pushMatrix();
  // Faint translucent strip behind the controls, 290 px wide, inside the 300 px that controlW
  // reserves.
  fill(color(50,50,50,10));
  noStroke();
  rect(0,0,290,height);
  controlP5.draw();
  popMatrix();

  pushMatrix();

  noFill();
  stroke(0);


  // The shape is rebuilt every frame, so key and slider changes show at once and animated points
  // advance one step per frame.
  word_shape= new RShape(wordObj.drawWord());
  float margin = 10;
  // Scales down only when the word is wider than the free area: width 1024 and a 1000 px wide word
  // give (1024-300-20)/1000 = 0.704. Narrower words keep scale 1 and are never enlarged.
  if(word_shape.getWidth()> width - controlW){

    view_scale = (width -  controlW - margin*2) / word_shape.getWidth();

  }
  else{

    view_scale=1;

  }
  
  // Scaling about the centre keeps the shape where it was, so the position is set afterwards from
  // its new size.
  word_shape.scale( view_scale , word_shape.getCenter());
  noFill();
  // x centres the word in the area right of the panel: with width 1024 that is 300+10+352 = 662
  // minus half the word's width; y centres it vertically on the screen.
  float x=  (controlW+margin+  (sceneW-controlW-margin*2)/2 )- word_shape.getWidth()/2;
  float y=   sceneH/2 -  word_shape.getHeight()/2;
  // This first move shifts from wherever the shape was; the next one then puts its bounding box's
  // top-left corner exactly on (x, y), since letters start at negative y and the box rarely begins
  // at 0,0.
  word_shape.translate(  x , y );

  // correction
  word_shape.translate(  x - word_shape.getX(), y- word_shape.getY() );

  

  word_shape.draw();

  // Uses the sketch's own _DEBUG, not the Word flag that Tab toggles; marks the shape's top-left
  // corner with a green 5 px square.
  if(_DEBUG){
    rectMode(CENTER);
    fill(color(0,255,0));
    rect(  word_shape.getX() , word_shape.getY(),5,5);

  }

  popMatrix();


}

public void keyPressed() {
  // arrow keys resize the letters
  if(keyCode == LEFT ){
    // Width changes by 1 px per press and height by 0.5 px, and both are ignored while the word is
    // empty.
    wordObj.setW(wordObj.letterW-1);
  }
  if(keyCode == RIGHT ){
    wordObj.setW(wordObj.letterW+1);
  }
  if(keyCode == UP ){
    // Height goes through setH, which also widens the line-spacing slider's range.
    wordObj.setH(wordObj.letterH+0.5f);
  }
  if(keyCode == DOWN ){
    wordObj.setH(wordObj.letterH-0.5f);
  }
  // delete letter
  if (keyCode == BACKSPACE) {
    // Removing a letter also drops any line break tied to it.
    wordObj.deleteLastLetter();
  }
  // return / carriage return
  if (keyCode == ENTER) {
    // Enter only records where the next line starts; it draws nothing itself.
    wordObj.addReturn();
  }

  // add letter
  if (charsAllowed.indexOf(key) != -1 ) {

    // Arrows, Enter, Backspace and Tab give key values outside charsAllowed, so they do not also
    // add a letter; space and the listed punctuation do.
    wordObj.addLetter(key);

  }

  if (keyCode == TAB) {
    // Tab flips Word's debug flag, which makes every letter also draw small circles at its nine
    // grid points.
    wordObj._DEBUG = !wordObj._DEBUG;
  }



}


/**
 * One character drawn as straight lines between nine grid points. p0..p8 are unit coordinates, x
 * 0..1 left to right and y 1 at the top to 0 at the bottom, and t0..t8 are the same points in
 * pixels after every effect; getRShape recomputes the t points from the p points on each call and
 * hands them to the matching command_ method.
 */
class Letter {

  /**
   * Letter size in pixels, copied from Word on creation and kept in step by Word.setW and setH.
   */
  float W;
  float H;
  float x, y;
  
  /**
   * Fraction across the letter where the middle column sits, 0 left to 1 right; set by
   * Word.setoffsetVCenter.
   */
  public float offsetVCenter=0.5f;
  /**
   * Fraction down from the top where the middle row sits when tilt is 0.5; set by
   * Word.setoffsetHCenter.
   */
  public float offsetHCenter=0.5f;
  
  /**
   * line0off shifts the top row sideways in letter widths and the middle row by the same times its
   * height; line2off shifts the bottom row.
   */
  float line0off=0, line1off=0, line2off=0;
  /**
   * breakMDLine moves the middle row sideways and breakMDCol moves the middle column vertically,
   * both in units of W.
   */
  float breakMDLine=0, breakMDCol=0;
  /**
   * col0off and col2off move the left and right columns vertically in letter heights; the middle
   * column follows col2off scaled by offsetVCenter.
   */
  float col0off=0, col1off=0, col2off=0;
  
  /**
   * One random angle per grid point, so animated points circle out of phase.
   */
  float tabDeg[];
  /**
   * Radius of the point animation as a fraction of W across and H up and down; 0 turns it off.
   */
  float anim_radius=0;
  /**
   * 0.5 keeps the middle row level; other values raise one end and lower the other.
   */
  float tilt=0.5f;
  
  RPoint p0;// p0-p1-p2 first line
  RPoint p1;
  RPoint p2;
  RPoint p3; // p3-p4-p5 middle line
  RPoint p4;
  RPoint p5;
  RPoint p6; // p6-p7-p8 bottom line
  RPoint p7;
  RPoint p8;


  // translated points
  RPoint t0;// p0-p1-p2 first line
  RPoint t1;
  RPoint t2;
  RPoint t3; // p3-p4-p5 middle line
  RPoint t4;
  RPoint t5;
  RPoint t6; // p6-p7-p8 bottom line
  RPoint t7;
  RPoint t8;

  char id_letter;
  

  /**
   * Reads size from wordObj, so Word must exist before any Letter; Word.setALL copies the other
   * settings in afterwards.
   */
  Letter(char id_letter) {
    this.W = wordObj.letterW;
    this.H = wordObj.letterH;
    this.id_letter=id_letter;
    
    p0 =new RPoint(0.0f, 1.0f);// p0-p1-p2 first line
    p1 =new RPoint(0.5f, 1.0f) ;
    p2 =new RPoint(1.0f, 1.0f);
    p3 =new RPoint(0.0f, 0.5f); // p3-p4-p5 middle line
    p4 =new RPoint(0.5f, 0.5f);
    p5 =new RPoint(1.0f, 0.5f);
    p6 =new RPoint(0.0f, 0.0f); // p6-p7-p8 bottom line
    p7 =new RPoint(0.5f, 0.0f);
    p8 =new RPoint(1.0f, 0.0f);

    // Pixel points start empty; getRShape fills them before any command_ method reads them.
    t0= new RPoint();// p0-p1-p2 first line
    t1= new RPoint();
    t2= new RPoint();
    t3= new RPoint(); // p3-p4-p5 middle line
    t4= new RPoint();
    t5= new RPoint();
    t6= new RPoint(); // p6-p7-p8 bottom line
    t7= new RPoint();
    t8= new RPoint();


  

    setTilt(0.5f);
    
    // Angles are drawn once per letter, so each letter keeps its own phase in the animation.
    initTabDeg();
  }

 

  public RShape getRShape(){

    RShape shape = new RShape();
    
    // tilting
    p3.y=p0.y + (p6.y-p0.y)*(  offsetHCenter  +  (tilt-0.5f ));
    // With p0.y 1 and p6.y 0, p3.y becomes 1 - (offsetHCenter + tilt - 0.5) and p5.y becomes 1 -
    // (offsetHCenter - tilt + 0.5): at the defaults both are 0.5, and at tilt 1 the left end drops
    // to 0 while the right rises to 1. p4 ignores tilt. All are recomputed from the fixed top and
    // bottom rows, so repeated calls do not drift.
    p4.y=p1.y + (p7.y-p1.y)* offsetHCenter;
    p5.y=p2.y + (p8.y-p2.y)* (  offsetHCenter  -  (tilt-0.5f ));


  // The middle column is placed the same way between the left and right columns; offsetVCenter
  // 0.25 puts it a quarter of the way across.
  p1.x=p0.x + (p2.x-p0.x)*  offsetVCenter;
  p4.x=p3.x + (p5.x-p3.x)*  offsetVCenter;
  p7.x=p6.x + (p8.x-p6.x)*  offsetVCenter;


    // slanting
    t0.x =p0.x+line0off*W;
    // Each x maps as p.x*(1+W) plus offsets, so with W 20 the right column lands at 21; t0 lacks
    // the p.x*W term because p0.x is 0. The top row moves by line0off*W and a level middle row by
    // half that: line0off 1 and W 20 shift the top 20 px and the middle 10 px, leaning the letter.
    t1.x =p1.x+ p1.x*W +line0off*W;
    t2.x =p2.x+ p2.x*W +line0off*W;

    // breakMDLine shifts only the middle row, bending the letter at its waist.
    t3.x =p3.x+ p3.x*W +p3.y*line0off*W + breakMDLine*W;
    t4.x =p4.x+ p4.x*W +p4.y*line0off*W + breakMDLine*W;
    t5.x =p5.x+ p5.x*W +p5.y*line0off*W + breakMDLine*W;

    t6.x =p6.x+ p6.x*W + line2off*W;
    t7.x =p7.x+ p7.x*W + line2off*W;
    t8.x =p8.x+ p8.x*W + line2off*W;

    // skewing (lines) & breakV
    


    t0.y =p0.y- p0.y*H - col0off*H;
    // Each y maps as p.y*(1-H), so with H 35 the top row sits at -34 and the bottom at 0, rising
    // up the screen from the baseline. Left and right columns rise by col0off*H and col2off*H; the
    // middle column rises by col2off*offsetVCenter*H, since col0off + (col2off - col0off) is
    // col2off, and breakMDCol moves it by a multiple of W.
    t1.y =p1.y- p1.y*H - (col0off+(col2off-col0off))*  offsetVCenter*H + breakMDCol*W;
    t2.y =p2.y- p2.y*H - col2off*H;

    t3.y =p3.y- p3.y*H - col0off*H;
    t4.y =p4.y- p4.y*H - (col0off+(col2off-col0off))*  offsetVCenter*H + breakMDCol*W;
    t5.y =p5.y- p5.y*H - col2off*H;

    t6.y =p6.y- p6.y*H - col0off*H;
    t7.y =p7.y- p7.y*H - (col0off+(col2off-col0off))*  offsetVCenter*H + breakMDCol*W;
    t8.y =p8.y- p8.y*H - col2off*H;
    


    // check if animation_radius is activated
    if(anim_radius != 0){

      // Each point is pushed along its own circle, anim_radius*W across and anim_radius*H up and
      // down; y is subtracted so a positive sine moves the point up the screen.
      t0.x +=cos(tabDeg[0])*anim_radius*W;
      t1.x +=cos(tabDeg[1])*anim_radius*W;
      t2.x +=cos(tabDeg[2])*anim_radius*W;

      t3.x +=cos(tabDeg[3])*anim_radius*W;
      t4.x +=cos(tabDeg[4])*anim_radius*W;
      t5.x +=cos(tabDeg[5])*anim_radius*W;

      t6.x +=cos(tabDeg[6])*anim_radius*W;
      t7.x +=cos(tabDeg[7])*anim_radius*W;
      t8.x +=cos(tabDeg[8])*anim_radius*W;

      t0.y -=sin(tabDeg[0])*anim_radius*H;
      t1.y -=sin(tabDeg[1])*anim_radius*H;
      t2.y -=sin(tabDeg[2])*anim_radius*H;

      t3.y -=sin(tabDeg[3])*anim_radius*H;
      t4.y -=sin(tabDeg[4])*anim_radius*H;
      t5.y -=sin(tabDeg[5])*anim_radius*H;

      t6.y -=sin(tabDeg[6])*anim_radius*H;
      t7.y -=sin(tabDeg[7])*anim_radius*H;
      t8.y -=sin(tabDeg[8])*anim_radius*H;

    }


    // At most one command_ method adds strokes for this character; a character with none gives a
    // shape holding only debug marks, if any.
    if ( id_letter == 'a' ){
      command_A(this, shape);  
    }     
    if ( id_letter == 'b' ){
      command_B(this, shape);  
    }     
    if ( id_letter == 'c' ){
      command_C(this, shape);  
    }     
    if ( id_letter == 'd' ){
      command_D(this, shape);  
    }     
    if ( id_letter == 'e' ){
      command_E(this, shape);  
    }       
    if ( id_letter == 'f' ){
      command_F(this, shape);  
    }
    if ( id_letter == 'g' ){
      command_G(this, shape);  
    }
    if ( id_letter == 'h' ){
      command_H(this, shape);  
    }
    if ( id_letter == 'i' ){
      command_I(this, shape);  
    }
    if ( id_letter == 'j' ){
      command_J(this, shape);  
    }
    if ( id_letter == 'k' ){
      command_K(this, shape);  
    }
    if ( id_letter == 'l' ){
      command_L(this, shape);  
    }
    if ( id_letter == 'm' ){
      command_M(this, shape);  
    }
    if ( id_letter == 'n' ){
      command_N(this, shape);  
    }
    if ( id_letter == 'o' ){
      command_O(this, shape);  
    }
    if ( id_letter == 'p' ){
      command_P(this, shape);  
    }
    if ( id_letter == 'q' ){
      command_Q(this, shape);  
    }
    if ( id_letter == 'r' ){
      command_R(this, shape);  
    }
    if ( id_letter == 's' ){
      command_S(this, shape);  
    }
    if ( id_letter == 't' ){
      command_T(this, shape);  
    }
    if ( id_letter == 'u' ){
      command_U(this, shape);  
    }
    if ( id_letter == 'v' ){
      command_V(this, shape);  
    }
    if ( id_letter == 'w' ){
      command_W(this, shape);  
    }
    if ( id_letter == 'x' ){
      command_X(this, shape);  
    }
    if ( id_letter == 'y' ){
      command_Y(this, shape);  
    }
    if ( id_letter == 'z' ){
      command_Z(this, shape);  
    }

    if ( id_letter == '0' ){
      command_NUM_0(this, shape);  
    }
    if ( id_letter == '1' ){
      command_NUM_1(this, shape);  
    }
    if ( id_letter == '2' ){
      command_NUM_2(this, shape);  
    }
    if ( id_letter == '3' ){
      command_NUM_3(this, shape);  
    }
    if ( id_letter == '4' ){
      command_NUM_4(this, shape);  
    }
    if ( id_letter == '5' ){
      command_NUM_5(this, shape);  
    }
    if ( id_letter == '6' ){
      command_NUM_6(this, shape);  
    }
    if ( id_letter == '7' ){
      command_NUM_7(this, shape);  
    }
    if ( id_letter == '8' ){
      command_NUM_8(this, shape);  
    }
    if ( id_letter == '9' ){
      command_NUM_9(this, shape);  
    }
    if ( id_letter == ' ' ){
      command_SPACE(this, shape);  
    }
    if ( id_letter == '-' ){
      command_DASH(this, shape);  
    }
    if ( id_letter == '\'' ){
      command_APOS(this, shape);  
    }
    if ( id_letter == ',' ){
      command_VIRG(this, shape);  
    }


  // debug mode (small ellipse at each point)
    if(wordObj._DEBUG){
      // Debug circles are 2 px across, at the warped pixel positions.
      shape.addShape( RShape.createEllipse(t0.x, t0.y,2,2));
      shape.addShape( RShape.createEllipse(t1.x, t1.y,2,2));
      shape.addShape( RShape.createEllipse(t2.x, t2.y,2,2));

      shape.addShape( RShape.createEllipse(t3.x, t3.y,2,2));
      shape.addShape( RShape.createEllipse(t4.x, t4.y,2,2));
      shape.addShape( RShape.createEllipse(t5.x, t5.y,2,2));

      shape.addShape( RShape.createEllipse(t6.x, t6.y,2,2));
      shape.addShape( RShape.createEllipse(t7.x, t7.y,2,2));
      shape.addShape( RShape.createEllipse(t8.x, t8.y,2,2));
    }

    return shape;
  }


  public void setTilt(float tilt){
    this.tilt=tilt;

  }

  public void initTabDeg(){
    // init list of degree for r animation feature
    this.tabDeg=new float[9];
    for(int i=0;i<9;i++){
      // random(PI*2) gives an angle from 0 up to a full turn.
      this.tabDeg[i]=random(PI*2);
    }

  }

  public void incTabDeg(){
    for(int i=0;i< this.tabDeg.length;i++){
      // drawWord calls this once per frame while animation is on, so each point turns 0.06 rad per
      // frame, a full turn in about 105 frames.
      this.tabDeg[i]+=0.06f;
      
    }
  }

}


/**
 * The edited text: its Letter list, the line-break positions and the current value of every shape
 * setting. Each setter stores a value and copies it into every existing Letter, setALL replays
 * them all onto a newly added Letter, and drawWord lays the letters out into one shape.
 */
class Word {

  /**
   * Holds Letter objects; the list is untyped, so each get is cast back to Letter.
   */
  ArrayList letters;
  float W;
  float H;
  /**
   * Size used for new letters and for spacing; arrow keys change letterW, the font height slider
   * changes letterH.
   */
  float letterW=20;
  float letterH=35;
  float interLetter=10;
  /**
   * Computed once from the starting values, 35 + 10 = 45, and only changed later by setlineSpace.
   */
  float interLine=letterH+interLetter;
  float offsetVCenter=0.5f;
  float offsetHCenter=0.5f;
  float line0off=0, line1off=0, line2off=0;
  float col0off=0, col1off=0, col2off=0;
  float breakMDLine=0, breakMDCol=0;
  
  float tilt=0.5f;

  float anim_radius=0f;

  /**
   * 'i' advances a quarter of letterW and digits half, because their strokes use only the middle
   * column or the left two columns.
   */
  float width_I=0.25f;
  float width_NUM=0.5f;

  /**
   * Set by toggle_radiusAnim; while true, drawWord advances each letter's angles.
   */
  Boolean is_ANIM=false;

  /**
   * Indices of letters that begin a new line, stored as Integer in the order added.
   */
  ArrayList returnsID;

  Boolean _DEBUG=false;
  


  Word() {
    this.letters=new ArrayList();
    returnsID = new ArrayList();
  }


  public void setWord(String word){
     // erase letters
    deleteLetters();

    for(int i=0;i<word.length();i++){

      addLetter(word.charAt(i));

    }


  }


  public void addLetter(char charToadd){

      // add letter to word
      this.letters.add( new Letter(charToadd));
      // The new Letter only got W and H in its constructor; setALL pushes every other stored
      // setting so it matches its neighbours.
      setALL();


  }

  public void addReturn(){

    // A break before the first letter is ignored.
    if(this.letters.size()==0) return;

    // Stores letters.size(), the index the next letter will get: typing "ab" then Enter records 2,
    // so the third letter starts line two. A break already recorded at that index is not added
    // again.
    if(returnsID.size()!=0){

      // already defined
      if( returnsID.contains(this.letters.size() )  ){
        return;
      }
      else{
        returnsID.add(this.letters.size() );
      }

    }
    else{
      returnsID.add(this.letters.size() ); 
    }

  }

  /**
   * Counts recorded breaks, so a single line of text gives 0.
   */
  public int getNumLines(){
    return returnsID.size();
  } 

 
  public RShape drawWord(){

    RShape word_shape = new RShape();

    // wLetter is the running x of the current letter's origin and hLetter its line's y, in pixels
    // before draw scales the whole word.
    float wLetter=0;
    float hLetter=0;
    int currentLine=0;
    String tabCharsW="0123456789";

    for(int i=0;i<this.letters.size();i++){
   
      // A leading 'i' starts half a letter to the left so its centre stroke is not indented; the
      // digit branch leaves the start at 0.
      if(i==0){
        if( ((Letter)letters.get(i)).id_letter ==  'i'){
          wLetter+=-letterW/2;
        }else if( tabCharsW.indexOf(((Letter)letters.get(i)).id_letter)!=-1 ){
        }

      }

      if( i!=0){

        // The advance depends on the previous letter: 'i' adds letterW/2 + letterW*width_I, a
        // digit letterW*width_NUM, anything else letterW, each plus interLetter.
        if( ((Letter)letters.get(i-1)).id_letter ==  'i'){
          wLetter+=letterW/2 + letterW*width_I +  interLetter ;
        }
        else if( tabCharsW.indexOf(((Letter)letters.get(i-1)).id_letter)!=-1 ){
          wLetter+=letterW*width_NUM +  interLetter ;

        }
        else{ // normal
          wLetter+=letterW +  interLetter ;
        }
        
        // An 'i' then pulls back by letterW/2 - letterW*width_I. With letterW 20 and interLetter
        // 10, "ai" places 'i' at 25 instead of 30 and the letter after it at 50.
        if( ((Letter)letters.get(i)).id_letter ==  'i'){
          wLetter-=letterW/2 - letterW*width_I  ;
        }

      }

      // Angles advance here, so animation speed follows how often drawWord runs, once per frame
      // from draw.
      if(is_ANIM){
        ((Letter)letters.get(i)).incTabDeg();
      }

      // if returnID
      if(returnsID.contains(i)){
        // A break index resets x to 0 after the advance was computed, so each later line starts at
        // the left edge, and moves y down by interLine per line: with interLine 45 the third line
        // sits at 90.
        currentLine+=1;
        wLetter=0;
        hLetter=0+(interLine*currentLine);
      }
        

      // Each letter's shape is copied before it is moved; its own points start near x 0 and end on
      // the baseline at y 0.
      RShape letter_shape = new RShape(((Letter)letters.get(i)).getRShape());
      letter_shape.translate(wLetter, hLetter);
      word_shape.addShape( letter_shape );


     }

    return word_shape;

  }
 
  /**
   * Removes the last letter. A break still waiting for the next letter, and one that started at
   * the removed letter, are also removed from returnsID so no break is left pointing past the end.
   */
  public void deleteLastLetter(){

    if(this.letters.size()==0) return;

    // check if last char is return

    if(returnsID.contains(this.letters.size()) ){
      // remove with an int argument deletes by position, here the last entry, not the entry equal
      // to that number.
      returnsID.remove(returnsID.size()-1);
    }
    if(returnsID.contains(this.letters.size()-1) ){
      returnsID.remove(returnsID.size()-1);
    }

    this.letters.remove(this.letters.size()-1);


  }

  public void deleteLetters(){
      // Only the letter list is replaced; returnsID and all settings stay as they are.
      this.letters=new ArrayList();
    }


  public float getW(){

    // Adds letter widths plus one interLetter between neighbours: with letterW 20 and interLetter
    // 10, "ab" gives 50. A first 'i' counts twice its narrow width, a later 'i' once.
    float result = 0;
    if(this.letters.size()==0) return result;
 

    
    for(int i=0;i<this.letters.size();i++){

      // i special case
      if(i==0)
        if( ((Letter)letters.get(i)).id_letter ==  'i'){
          // The else after this inner if-else binds to if(i==0), so the i!=0 branch below acts as
          // its outer else.
          result+=letterW *width_I*2;
        }else{
          result+=letterW ;
        }
          
      else if(i!=0)
        if( ((Letter)letters.get(i)).id_letter ==  'i'){
          result+=letterW*width_I;
        }else{
          result+=letterW ;
        }
        
        
      // add inter letter
      if(i!=0)
        result+=interLetter;

     }

    return result;

  }

  public float getH(){

    float result = 0;
    if(this.letters.size()==0) return result;

    // Height ignores line count: any non-empty word reports a single letterH.
    return letterH;

  }

  // *** updating properties ***

  public void setW(float newW){

    // With no letters the call is ignored and letterW is not stored either, so new letters keep
    // the old width.
    if(this.letters.size()==0) return;

    this.letterW=newW;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).W=this.letterW;

     }

  }

  public void setH(float newH){

    if(this.letters.size()==0) return;
    this.letterH=newH;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).H=this.letterH;

     }

    setinterLetter(interLetter);

    // update slider max setting
    if(this.letterH*2.0f<40){
      slider_lineSpaceL.setMax(40.0f);
    }
    else{
      slider_lineSpaceL.setMax(this.letterH*2.0f);
      
    }

  }

  public void setinterLetter(float newInterletter){

    // Stored only on Word, since drawWord reads spacing from here rather than from the letters.
    this.interLetter=newInterletter;

  }


  public void setlineSpace(float lineSpace){

    // Replaces the 45 computed at start; drawWord reads it for each new line.
    this.interLine=lineSpace;

  }


   public void setoffsetVCenter(float newOffsetCenter){

     // As with the other per-letter setters, a change made while the word is empty is dropped,
     // because setALL later replays the stored value, not the slider's.
     if(this.letters.size()==0) return;

    this.offsetVCenter=newOffsetCenter;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).offsetVCenter=this.offsetVCenter;

     }

  }
  public void setoffsetHCenter(float newoffsetHCenter){

     if(this.letters.size()==0) return;

    this.offsetHCenter=newoffsetHCenter;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).offsetHCenter=this.offsetHCenter;

     }

  }


  /**
   * Reapplies the stored line0off directly; passing it to setslanting instead would double it each
   * time a letter is added.
   */
  public void updateSlanting(){

    // update !
    setline0off(line0off); 
    setline1off( line0off/2);
    setline2off(0);

  }
  // slanting
   public void setslanting(float newslanting){

    // update !
    setline0off(2*newslanting);
    // The slider's -1..1 becomes a top-row offset of -2..2 letter widths with the bottom row fixed
    // at 0, so the letter leans about its baseline.
    setline1off( (2*newslanting)/2  );
    setline2off(0);

  }

  public void setline0off(float newline0off){

     if(this.letters.size()==0) return;

    this.line0off=newline0off;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).line0off=this.line0off;

     }

  }
  public void setline1off(float newline1off){

     if(this.letters.size()==0) return;

    this.line1off=newline1off;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).line1off=this.line1off;

     }

  }
  public void setline2off(float newline2off){

     if(this.letters.size()==0) return;

    this.line2off=newline2off;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).line2off=this.line2off;

     }

  }

  // skewing

  public void setskewing(float newColOff){

    // update !
    setcol0off(0); 
    // Left column stays, right column takes the full value and col1off half of it; setALL can pass
    // col2off back in because it is stored unchanged.
    setcol1off( newColOff/2  );
    setcol2off(newColOff);

  }
  

  public void setcol0off(float newcol0off){

     if(this.letters.size()==0) return;

    this.col0off=newcol0off;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).col0off=this.col0off;

     }

  }
  public void setcol1off(float newcol1off){

     if(this.letters.size()==0) return;

    this.col1off=newcol1off;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).col1off=this.col1off;

     }

  }
  public void setcol2off(float newcol2off){

     if(this.letters.size()==0) return;

    this.col2off=newcol2off;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).col2off=this.col2off;

     }

  }

  // breakH : breakMDLine

  public void setbreakH(float newbreakH){

     if(this.letters.size()==0) return;

    this.breakMDLine=newbreakH;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).breakMDLine=this.breakMDLine;

     }

  }

  // breakV : breakMDCol
 public void setbreakV(float newbreakV){

     if(this.letters.size()==0) return;

    this.breakMDCol=newbreakV;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).breakMDCol=this.breakMDCol;

     }

  }

 public void setTilt(float tilt){

    if(this.letters.size()==0) return;

    // Each Letter's setTilt only stores the value; getRShape applies it on the next draw.
    this.tilt=tilt;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).setTilt(tilt);

    }

  }

  public void setPointRadius(float radius){

    if(this.letters.size()==0) return;

    // Stored even at 0, which makes getRShape skip the animation offsets.
    this.anim_radius=radius;
    for(int i=0;i<this.letters.size();i++){

      ((Letter)letters.get(i)).anim_radius=anim_radius;

    }

  }

  /**
   * Leaves W and H, which the Letter constructor already copied, and interLetter and interLine,
   * which live only on Word.
   */
  public void setALL(){

    setoffsetVCenter(offsetVCenter);
    setoffsetHCenter(offsetHCenter);
    updateSlanting();
    setskewing(col2off);
    setbreakH( breakMDLine);
    setbreakV(breakMDCol);
    setTilt(tilt);
    setPointRadius(anim_radius);

  }
  
}



/**
 * Each command_ method appends straight segments between the letter's pixel points: t0-t2 along
 * the top, t3-t5 across the middle and t6-t8 along the bottom, left to right; addMoveTo starts a
 * new stroke without drawing. 'a' runs up the left, across the top and down the right, then adds a
 * crossbar.
 */
public void command_A(Letter letter, RShape shape ){


  shape.addMoveTo(letter.t6);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t5);

  


}

/**
 * Closed outline whose right side passes through the centre point t4, plus a stub from t3 to t4
 * between the two bowls.
 */
public void command_B(Letter letter, RShape shape ){



  shape.addMoveTo(letter.t6);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);

  

}

/**
 * Open outline leaving out the right column.
 */
public void command_C(Letter letter, RShape shape ){
  

  shape.addMoveTo(letter.t8);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
 

}
/**
 * The right side cuts corners, bottom-middle to middle-right to top-middle, so moving the middle
 * row reshapes the curve.
 */
public void command_D(Letter letter, RShape shape ){

  // start at p0
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t6);

  shape.addLineTo(letter.t7);
  
  shape.addLineTo(letter.t5);

  shape.addLineTo(letter.t1);

  shape.addLineTo(letter.t0);

}

public void command_E(Letter letter, RShape shape ){

  // start at p8
  shape.addMoveTo(letter.t8);

  shape.addLineTo(letter.t7);

  shape.addLineTo(letter.t6);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t0);

  shape.addLineTo(letter.t1);
  
  shape.addLineTo(letter.t2);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t5);

}

public void command_F(Letter letter, RShape shape ){

  // start at p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t0);

  shape.addLineTo(letter.t1);

  shape.addLineTo(letter.t2);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t5);

}

/**
 * Starts at the centre, drops diagonally to the bottom-right corner, then runs round the left like
 * C.
 */
public void command_G(Letter letter, RShape shape ){

  // start at p4
  shape.addMoveTo(letter.t4);

  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);

  // p0
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);

}

public void command_H(Letter letter, RShape shape ){

  // start at p0
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t3);
  
  shape.addLineTo(letter.t6);
  
  shape.addMoveTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);

  shape.addMoveTo(letter.t5);
  shape.addLineTo(letter.t4);

  shape.addLineTo(letter.t3);

}

/**
 * Only the middle column, matching the narrow width_I spacing in drawWord.
 */
public void command_I(Letter letter, RShape shape ){

  // middle line

  // start at p1
  shape.addMoveTo(letter.t1);

  shape.addLineTo(letter.t4);

  
  shape.addLineTo(letter.t7);

}


public void command_J(Letter letter, RShape shape ){

  // start at p2
  shape.addMoveTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);
  shape.addLineTo(letter.t3);


}



/**
 * Both arms meet at the centre point t4.
 */
public void command_K(Letter letter, RShape shape ){

  // start at p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t0);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);

  shape.addMoveTo(letter.t2);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t8);

}

public void command_L(Letter letter, RShape shape ){

  // p0
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t6);

  shape.addLineTo(letter.t7);

  shape.addLineTo(letter.t8);

}

/**
 * The middle dip reaches t4, so the middle offsets change its depth.
 */
public void command_M(Letter letter, RShape shape ){

  // p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t0);

  shape.addLineTo(letter.t4);
  
  shape.addLineTo(letter.t2);

  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);

}

public void command_N(Letter letter, RShape shape ){

  // p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t0);

  shape.addLineTo(letter.t4);
  
  
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t2);


}


public void command_O(Letter letter, RShape shape ){

  // p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t7);
  // close !
  shape.addLineTo(letter.t6);


}

public void command_P(Letter letter, RShape shape ){

  // p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t4);

  // close 
  shape.addLineTo(letter.t3);


}

/**
 * O with a tail from the bottom-right corner to the centre.
 */
public void command_Q(Letter letter, RShape shape ){

  // p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t7);
  

  // close 
  shape.addLineTo(letter.t6);

  // tail
  shape.addMoveTo(letter.t8);
  shape.addLineTo(letter.t4);

}

/**
 * P plus a leg from the bottom-right corner to the centre.
 */
public void command_R(Letter letter, RShape shape ){

  // p6
  shape.addMoveTo(letter.t6);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t4);

  // close 
  shape.addLineTo(letter.t3);

  // tail
  shape.addMoveTo(letter.t8);
  shape.addLineTo(letter.t4);


}


public void command_S(Letter letter, RShape shape ){

  
  // p6
  shape.addMoveTo(letter.t6);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);

}

public void command_T(Letter letter, RShape shape ){


  // p7
  shape.addMoveTo(letter.t7);

  shape.addLineTo(letter.t4);

  shape.addLineTo(letter.t1);

  // p0
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);

  shape.addLineTo(letter.t2);


}

public void command_U(Letter letter, RShape shape ){

  // p0
  shape.addMoveTo(letter.t0);
  
  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t6);
 
  shape.addLineTo(letter.t7);
  
  shape.addLineTo(letter.t8);
  
  shape.addLineTo(letter.t5);

  shape.addLineTo(letter.t2);
  
}

/**
 * The left side runs only to the middle row before the diagonal to the bottom-middle point.
 */
public void command_V(Letter letter, RShape shape ){

  // p0
  shape.addMoveTo(letter.t0);
  
  shape.addLineTo(letter.t3);

  
  shape.addLineTo(letter.t7);
 
  shape.addLineTo(letter.t5);
  

  shape.addLineTo(letter.t2);
  
}

public void command_W(Letter letter, RShape shape ){

  // p0
  shape.addMoveTo(letter.t0);
  
  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t6);
 
  shape.addLineTo(letter.t4);
  
  
  
  shape.addLineTo(letter.t8);
  shape.addLineTo(letter.t5);
  shape.addLineTo(letter.t2);

}

/**
 * Two strokes crossing at t4, so the crossing follows the middle offsets.
 */
public void command_X(Letter letter, RShape shape ){

  // p0 -> p4
  shape.addMoveTo(letter.t0);
  shape.addLineTo(letter.t4);
  // end at p8
  shape.addLineTo(letter.t8);
  
  // second stroke
  // p2 -> p4
  shape.addMoveTo(letter.t2);
  shape.addLineTo(letter.t4);
  // end at p6
  shape.addLineTo(letter.t6);

}

public void command_Y(Letter letter, RShape shape ){

  // p0 -> p4
  shape.addMoveTo(letter.t0);
  shape.addLineTo(letter.t4);
  
  shape.addLineTo(letter.t2);
  
  // second stroke
  // p4 -> p7
  shape.addMoveTo(letter.t4);
  shape.addLineTo(letter.t7);
}

public void command_Z(Letter letter, RShape shape ){

  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t2);

  shape.addLineTo(letter.t4);
  
  shape.addLineTo(letter.t6);

  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t8);

  
}

// 0 1 2 3 4 5 6 7 8 9

public void command_NUM_0(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);
  shape.addMoveTo(letter.t1);


  // stroke

  RPoint strokePos = new RPoint(  ( letter.t3.x + letter.t4.x )/2, (  letter.t3.y + letter.t4.y )/2   );

  // The slash runs from top-middle through the midpoint of t3 and t4, taken from the already
  // warped points, down to t6; digits use only the left two columns.
  shape.addMoveTo(letter.t1);
  shape.addLineTo( strokePos );
  shape.addLineTo( letter.t6 );


}
public void command_NUM_1(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t1);

  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t7);
  

}

public void command_NUM_2(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t6);

  shape.addLineTo(letter.t7);


}

public void command_NUM_3(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t3);

  shape.addMoveTo(letter.t4);

  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);


}
public void command_NUM_4(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t4);

  shape.addLineTo(letter.t1);

  shape.addMoveTo(letter.t4);
  shape.addLineTo(letter.t7);

}
public void command_NUM_5(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t1);

  shape.addLineTo(letter.t0);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t4);

  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);
  

}


public void command_NUM_6(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t6);
  shape.addLineTo(letter.t7);

  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t3);

}
public void command_NUM_7(Letter letter, RShape shape ){

  // TOP

  RPoint strokePos = new RPoint(  ( letter.t3.x + letter.t4.x )/2, (  letter.t3.y + letter.t4.y )/2   );

  // The diagonal passes the same t3-t4 midpoint as in 0, and the t3-t4 stroke adds a crossbar.
  shape.addMoveTo(letter.t0);
  shape.addLineTo(letter.t1);
  shape.addLineTo(strokePos);
  shape.addLineTo(letter.t6);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);
  

}

public void command_NUM_8(Letter letter, RShape shape ){

  // TOP
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);
  shape.addLineTo(letter.t4);
  shape.addLineTo(letter.t7);
  shape.addLineTo(letter.t6);
  shape.addLineTo(letter.t3);
  shape.addLineTo(letter.t0);

  shape.addMoveTo(letter.t3);
  shape.addLineTo(letter.t4);


}

public void command_NUM_9(Letter letter, RShape shape ){

  // TOP LEFT
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t1);

  shape.addLineTo(letter.t4);

  // bottom
  shape.addLineTo(letter.t7);


  // MIDDLE STROKE
  shape.addMoveTo(letter.t0);

  shape.addLineTo(letter.t3);

  shape.addLineTo(letter.t4);

}

/**
 * Still takes a full letter advance in drawWord.
 */
public void command_SPACE(Letter letter, RShape shape ){

  // a space draws nothing

}

/**
 * Short diagonal in the top-left quarter.
 */
public void command_APOS(Letter letter, RShape shape ){

  shape.addMoveTo(letter.t1);

  shape.addLineTo(letter.t3);

}

/**
 * Diagonal from the centre to the bottom-left corner.
 */
public void command_VIRG(Letter letter, RShape shape ){

  shape.addMoveTo(letter.t4);

  shape.addLineTo(letter.t6);

}

/**
 * Runs along the middle row, so it follows tilt and the horizontal break.
 */
public void command_DASH(Letter letter, RShape shape ){

  shape.addMoveTo(letter.t3);

  shape.addLineTo(letter.t4);

  shape.addLineTo(letter.t5);

}



public void initControls(){

  // init controlP5 interface

  controlP5.setColorLabel(50);
  controlP5.setColorValue(50);
  
  controlP5.setColorActive(220);
  controlP5.setColorForeground(200);
  controlP5.setColorBackground(240);

  
  
  int margin = 5;
  int controlMargin = 5;
  int controlWidth = 200;
  int controlHeight = 15;

  // font height
  int keyH = controlMargin ;
  // addSlider takes name, min, max, start value, x, y, width and height; the name is what
  // sliderListener matches on. Start values match Word's defaults, such as 35 for letterH, and
  // each row sits 20 px below the last.
  slider_charH = controlP5.addSlider("font height", 0.1f,500,35, margin, keyH, controlWidth, controlHeight);
  

  // letter spacing
  keyH +=  controlHeight + controlMargin ;
  slider_charInterL = controlP5.addSlider("letter spacing", 0.1f,100, 10, margin, keyH, controlWidth, controlHeight);


  // line Spacing
  keyH +=  controlHeight + controlMargin ;
  // Starts at wordObj.interLine, 45 by default, so Word must exist before this runs.
  slider_lineSpaceL = controlP5.addSlider("line spacing",0.1f,100, wordObj.interLine, margin, keyH, controlWidth, controlHeight);
 
  // h and v center offset
  keyH +=  controlHeight + controlMargin ;
  slider_centerH = controlP5.addSlider("middle h offset",0,1, 0.5f, margin, keyH, controlWidth, controlHeight);
  keyH +=  controlHeight + controlMargin ;
  slider_centerV = controlP5.addSlider("middle v offset",0,1,0.5f, margin, keyH, controlWidth, controlHeight);

  // slanting
  keyH +=  controlHeight + controlMargin ;
  // Slanting and skewing run -1..1; Word doubles slanting into line0off and uses skewing as it is.
  slider_slanting = controlP5.addSlider("slider_slanting",-1,1,0, margin, keyH, controlWidth, controlHeight);

  // skewing
  keyH +=  controlHeight + controlMargin ;
  slider_skewing = controlP5.addSlider("slider_skewing",-1,1,0, margin, keyH, controlWidth, controlHeight);

  

  // break H
  keyH +=  controlHeight + controlMargin ;
  slider_breakH = controlP5.addSlider("break horizontal",-1,1,0, margin, keyH, controlWidth, controlHeight);

  // break V
  keyH +=  controlHeight + controlMargin ;
  slider_breakV = controlP5.addSlider("break vertical",-1,1,0, margin, keyH, controlWidth, controlHeight);


  // tilting
  keyH +=  controlHeight + controlMargin ;
  slider_tilting = controlP5.addSlider("tilting",0,1,0.5f, margin, keyH, controlWidth, controlHeight);



  // radius point
  keyH +=  controlHeight + controlMargin + 30 + controlMargin;
  // The extra 30 plus margin leaves a gap before the animation controls; the 0..0.2 range keeps
  // points within a fifth of the letter size from their grid place.
  slider_radiusPoint = controlP5.addSlider("point radius",0,0.2f,0, margin, keyH, controlWidth, controlHeight);

  keyH +=  controlHeight + controlMargin ;
  // A 45 px square switch; setValue(false) starts the animation off.
  toggle_radiusAnim=controlP5.addToggle("toggle_radiusAnim",true,margin,keyH,controlHeight*3,controlHeight*3);
  // switch mode
  toggle_radiusAnim.setMode(ControlP5.SWITCH);
  toggle_radiusAnim.setValue(false);

  
  // buttons
  keyH +=  controlHeight*3 + controlMargin + 10;
  keyH +=  30 + controlMargin;
  // Button names match the sketch methods btn_resetAll and btn_exportSVG, which controlP5 calls on
  // click.
  btn_resetAll = controlP5.addButton("btn_resetAll",0,margin,keyH,130,30);
  keyH +=  controlMargin + 30 ;
  btn_exportSVG = controlP5.addButton("btn_exportSVG",0,margin,keyH,130,30);

  keyH +=  controlMargin + 30 ;
  
  btn_resetAll.setColorBackground(color(200,200,200));
  btn_resetAll.setColorForeground(220);
  btn_resetAll.setColorActive(100);
  btn_resetAll.setCaptionLabel("         RESET");
  btn_resetAll.setColorCaptionLabel(color(50,50,50));

  btn_exportSVG.setColorBackground(color(200,200,200));
  btn_exportSVG.setColorForeground(220);
  btn_exportSVG.setColorActive(100);
  btn_exportSVG.setCaptionLabel("      SAVE as SVG");
  btn_exportSVG.setColorCaptionLabel(color(50,50,50));
  

  toggle_radiusAnim.setColorBackground(color(200,200,200));
  toggle_radiusAnim.setColorActive(100);
  toggle_radiusAnim.setCaptionLabel("ANIMATION ON/OFF");
  toggle_radiusAnim.setColorCaptionLabel(50);


  // init listeners
  slider_charH.addListener(new sliderListener() );
  slider_charInterL.addListener(new sliderListener() );
  slider_lineSpaceL.addListener(new sliderListener() );
  slider_centerH.addListener(new sliderListener() );
  slider_centerV.addListener(new sliderListener() );
  slider_slanting.addListener(new sliderListener() );
  slider_skewing.addListener(new sliderListener() );
  slider_breakH.addListener(new sliderListener() );
  slider_breakV.addListener(new sliderListener() );
  slider_tilting.addListener(new sliderListener() );
  slider_radiusPoint.addListener(new sliderListener() );
  
}

// slider listener
class sliderListener implements ControlListener {
    public void controlEvent(ControlEvent theEvent) {
       
       // Dispatches on the controller's name, so renaming a slider in initControls needs the same
       // change here.
       String controlName = theEvent.controller().name();
       
       if( controlName == "font height"){
            // Font height goes through setH, which also resizes the line-spacing slider's range.
            wordObj.setH( theEvent.controller().value());
       }
       if( controlName == "letter spacing"){
            wordObj.setinterLetter( theEvent.controller().value());
       }
       if( controlName == "line spacing"){
            wordObj.setlineSpace( theEvent.controller().value());
       }
       if( controlName == "middle h offset"){
            wordObj.setoffsetHCenter( theEvent.controller().value());
       }
       if( controlName == "middle v offset"){
            wordObj.setoffsetVCenter( theEvent.controller().value());
       }
       
       if( controlName == "slider_slanting"){
            wordObj.setslanting( theEvent.controller().value());
       }
       if( controlName == "slider_skewing"){
            wordObj.setskewing( theEvent.controller().value());
       }
       
       if( controlName == "break horizontal"){
            wordObj.setbreakH( theEvent.controller().value());
       }
       if( controlName == "break vertical"){
            wordObj.setbreakV( theEvent.controller().value());
       }
       
       if( controlName == "tilting"){
            wordObj.setTilt( theEvent.controller().value());
       }
      
       if( controlName == "point radius"){
            wordObj.setPointRadius(  theEvent.controller().value());
       }
       
    }
  
  
}

public void toggle_radiusAnim(boolean theFlag) {
    // drawWord reads this each frame to decide whether to advance the point angles.
    wordObj.is_ANIM=theFlag;
}

// event buttons listeners
public void btn_exportSVG(float p) {

    exportSVG();


}

public void btn_resetAll(float p) {
      // Each setValue notifies the slider's listener, which updates Word as a manual change would;
      // letterW and line spacing are not touched here.
      slider_charH.setValue(35);
      slider_charInterL.setValue(10);

      slider_centerH.setValue(0.5f);
      slider_centerV.setValue(0.5f);
      slider_slanting.setValue(0);
      slider_skewing.setValue(0);
      slider_breakH.setValue(0);
      slider_breakV.setValue(0);

      slider_tilting.setValue(0.5f);
      slider_radiusPoint.setValue(0);

      // Switches animation off; anim_radius is already 0 from the slider above.
      toggle_radiusAnim.setValue(false);
}


public void exportSVG() {

  // selectOutput opens a save dialog and returns null when it is cancelled.
  String filename = selectOutput();
  if (filename == null) {
    println("No file was selected...");
  }
  else {
    // Appends the extension when missing, so "word" saves as "word.svg".
    if ( !filename.endsWith(".svg")) 
    {
      filename += ".svg";
    }
    // Saves the shape from the last frame, scaled and centred as on screen and including debug
    // circles if shown; before any frame it is null and nothing is saved.
    if (word_shape != null) 
    {
      // save the shape
      RG.saveShape(filename, word_shape);
    } 
  }
}
  public static void main(String args[]) {
    // Runs full screen in present mode with a grey surround and no stop button; the last argument
    // names this class.
    PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--hide-stop", "N_O_R_M_A_L_T_Y_P_E_v_1_0" });
  }
}
