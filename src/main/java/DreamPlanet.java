/*
 * Builds the game canvas and an instruction form on the first start, then switches the display
 * between them through two shared commands. Choosing MAINPAGE from either screen sets the canvas's
 * static gamestate to 1, its title state, before showing it. Shutdown clears the display, calls
 * exit on the canvas's trial object, then notifies the platform.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class DreamPlanet extends MIDlet implements CommandListener{

    Display display;
    Command mainpage;
    Command help;
    Pscreen gameScreen;
    /**
     * Static, so a later startApp call after a pause reuses the canvas, commands and form built
     * the first time instead of creating a second canvas and its thread.
     */
    private static boolean started=false;
    Form helpForm;


    public void startApp(){
        if(started==false){
            display=Display.getDisplay(this);
            gameScreen=new Pscreen(this);
            help=new Command("HELP",Command.SCREEN,1);
            mainpage=new Command("MAINPAGE",Command.SCREEN,1);
            gameScreen.addCommand(help);
            gameScreen.addCommand(mainpage);
            gameScreen.setCommandListener(this);

            helpForm=new Form("INSTRUCTION");
            helpForm.append("Press 2 & 8 for moving up and down.  Press 4 & 6 for moving forward and backward.  Press 5 to launch weapon.  Press 1 to change weapon and press 3 to launch Bomb.");
            helpForm.addCommand(mainpage);
            helpForm.setCommandListener(this);

            started=true;
        }

        display.setCurrent(gameScreen);

    }

    /**
     * Commands are told apart by identity, and mainpage is the same object on both screens.
     */
    public void commandAction(Command c,Displayable d){
        if(c==help){
            display.setCurrent(helpForm);
        }else if(c==mainpage){
            Pscreen.gamestate=1;
            display.setCurrent(gameScreen);
        }
    }

protected void destroyApp(boolean unconditional){
display.setCurrent(null);
gameScreen.trial.exit();
notifyDestroyed();
}
protected void pauseApp(){}
}
