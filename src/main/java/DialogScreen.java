/**
 * Pages through a fixed list of intro lines on a black screen, one line per confirm key, then
 * switches the game to its play state. setText loads a line and advances lineIndex, so lineIndex
 * holds the index of the next line to show. paint wraps the current characters in white from
 * mid-screen.
 */
public class DialogScreen
{

  public String[] lines = {"嗨！我是直仁，本作的男主角。", "这几年刚从海外归国，现在是大学生。", "跟我一起登场的，是我的好朋友珣真，警大一年级生。", "是个想要把坏人通通抓光光的活泼女孩，未来的志向是当上警政署长！", "不过……他的行为实在不像是会成为警政署长的人……哈哈！", "关于这次的事件……", "原本只是我跟珣真单纯的渡假，没想到却发生了这样的事………" };
  public int lineIndex;
  int textStart;
  int textEnd;
  char[] chars;
  
  public DialogScreen()
  {
    // The constructor shows the first line, leaving lineIndex at 1.
    setText(this.lines[this.lineIndex]);
  }
  
  public void reset()
  {
    this.lineIndex = 0;
    setText(this.lines[this.lineIndex]);
  }
  
  public void hide() {}
  
  public void tick() {}
  
  public void onKey(int keyCode)
  {
    switch (keyCode)
    {
    case -6: 
    case -5: 
    case 53: 
      // With 7 lines, the press after the seventh line finds lineIndex at 7 and leaves the dialog.
      if (this.lineIndex == this.lines.length) {
        GameCanvas.instance.changeState(GameCanvas.STATE_GAME);
      }
      if (this.lineIndex < this.lines.length) {
        setText(this.lines[this.lineIndex]);
      }
      // One press pages once, though the key stays set while it is held.
      GameCanvas.lastKey = 0;
      break;
    }
  }
  
  public void paint()
  {
    GameCanvas.setColor(0);
    GameCanvas.fillRect(0, 0, GameCanvas.screenWidth, 
      GameCanvas.screenHeight);
    GameCanvas.setColor(16777215);
    
    this.textEnd = this.textStart + GameCanvas.drawWrapped(GameCanvas.graphics, 
      GameCanvas.font, this.chars, this.textStart, 10, 
      GameCanvas.screenHeight / 2, GameCanvas.screenWidth - 20, 
      5, true);
  }
  
  public void dispose()
  {
    this.chars = null;
    System.gc();
  }
  
  public void setText(String str)
  {
    this.chars = str.toCharArray();
    this.textStart = 0;
    this.textEnd = 0;
    this.lineIndex += 1;
  }
}
