/*
 * Scrolls two side-by-side copies of the same screen-sized background so the view wraps without a
 * gap. The offsets are static, so every instance sees the same values, and so does Tree, which
 * draws at backgroundOffsetX2. resetScroll must run before scrolling because it also sets the
 * step, which is zero until then.
 */
package unnamed;

import midaRex.GameCanvas;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollingBackground {
   private GameCanvas game;
   public Image backgroundImage1;
   public Image backgroundImage2;
   public static int backgroundOffsetX;
   public static int backgroundOffsetX2;
   private static int savedOffsetX;
   private static int savedOffsetX2;
   private int scrollSpeed;
   
   public ScrollingBackground(GameCanvas gameCanvas) {
       this.game = gameCanvas;
   }
   
   /**
    * Places the second copy one canvas width right of the first and sets a step of 2 pixels per
    * call.
    */
   public final void resetScroll() {
	   ScrollingBackground.backgroundOffsetX = 0;
	   ScrollingBackground.savedOffsetX = 0;
	   ScrollingBackground.backgroundOffsetX2 = ScrollingBackground.backgroundOffsetX + game.getWidth();
	   ScrollingBackground.savedOffsetX2 = 0;
	   this.scrollSpeed = 2;
   }

   public final void loadImages() {
	   try {
	         int width = game.screenWidth;
	         int height = game.screenHeight;
	         this.backgroundImage1 = ImageScaler.scale(
	        	Image.createImage("/res/items/backgrounds/gamebackground1.png"),
	            width,
	            height
	         );
	         this.backgroundImage2 = ImageScaler.scale(
	        	Image.createImage("/res/items/backgrounds/gamebackground1.png"),
	            width,
	            height
	         );
	   } catch (Exception e) {
	         System.out.println("Exce background");
	   }
	}

   public final void draw(Graphics g) {
	   g.drawImage(this.backgroundImage1, ScrollingBackground.backgroundOffsetX, 0, Graphics.TOP | Graphics.LEFT);
	   g.drawImage(this.backgroundImage2, ScrollingBackground.backgroundOffsetX2, 0, Graphics.TOP | Graphics.LEFT);
   }
   
   /**
    * Moves both copies left, then moves whichever one trails to the other side. With width 240,
    * one step from -240 and 0 gives -242 and -2, so the first copy jumps to 238 and the two swap
    * sides.
    */
   public final void scrollLeft() {
       ScrollingBackground.backgroundOffsetX = ScrollingBackground.backgroundOffsetX - this.scrollSpeed;
       ScrollingBackground.backgroundOffsetX2 = ScrollingBackground.backgroundOffsetX2 - this.scrollSpeed;
       if (ScrollingBackground.backgroundOffsetX2 < 0) {
           ScrollingBackground.backgroundOffsetX = ScrollingBackground.backgroundOffsetX2 + game.getWidth();
       }
       if (ScrollingBackground.backgroundOffsetX < 0) {
    	   ScrollingBackground.backgroundOffsetX2 = ScrollingBackground.backgroundOffsetX + game.getWidth();
       }
   }

   /**
    * Mirrors scrollLeft. One step from 0 and 240 gives 2 and 242, so the second copy moves to 2 -
    * 240 = -238, left of the first.
    */
   public final void scrollRight() {
       ScrollingBackground.backgroundOffsetX = ScrollingBackground.backgroundOffsetX +  this.scrollSpeed;
       ScrollingBackground.backgroundOffsetX2 = ScrollingBackground.backgroundOffsetX2 +  this.scrollSpeed;
       if (ScrollingBackground.backgroundOffsetX >= game.getWidth()) {
           ScrollingBackground.backgroundOffsetX = ScrollingBackground.backgroundOffsetX2- game.getWidth();
       }
       if(ScrollingBackground.backgroundOffsetX2 >= game.getWidth()) {
           ScrollingBackground.backgroundOffsetX2 = ScrollingBackground.backgroundOffsetX - game.getWidth();
       }
   }

}
