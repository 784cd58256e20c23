/*
 * Creates the game canvas and shows it from the constructor, so the empty lifecycle callbacks do
 * no work.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DetectiveMIDlet
  extends MIDlet
{
  DetectiveMIDlet self = this;
  GameCanvas canvas = null;
  
  public DetectiveMIDlet()
  {
    this.canvas = new GameCanvas(this);
    Display.getDisplay(this).setCurrent(this.canvas);
  }
  
  public void startApp() {}
  
  public void pauseApp() {}
  
  public void destroyApp(boolean unconditional) {}
  
  public void exit()
  {
    // destroyApp is called first because the platform does not call it after notifyDestroyed.
    this.self.destroyApp(true);
    this.self.notifyDestroyed();
    this.self = null;
  }
}
