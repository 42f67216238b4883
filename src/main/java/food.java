/**
 * Item that slides left 5 pixels per move call while running and stops once x drops below -5.
 */
class food{
    int x = 0;
    int y = 0;
    int type = 0;
    boolean running = false;
    
    public food(){}
    
    public void move(){
    	if (running){
            if ( x < -5){
               running = false;
            }else{
               x-=5;
            }
	}
    }

    public void start(int ax, int ay, int at){
    	x = ax;
	y = ay;
	type = at;
	running = true;
    }

}
