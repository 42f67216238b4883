/*
 * Repaints the given canvas's 250 by 250 region every sleepTime milliseconds while stop is 0, and
 * ends the loop if sleeping throws.
 */
import javax.microedition.lcdui.Canvas;

//画面書き換えタイマー設定用スレッド
public class Run implements Runnable{
    Canvas mainscreen;
    int stop = 0;
    int sleepTime=100;
    public Run(Canvas mainscreen){
	this.mainscreen = mainscreen;
    }
    public void run(){
	while(true){
	   if (stop == 0){
	       try{
		    Thread.sleep(sleepTime);
	       }catch (Exception e){
		    break;
	       }
	       mainscreen.repaint(0,0,250,250);
	   }
	}
    }
}
