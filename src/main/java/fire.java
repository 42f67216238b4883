/**
 * Projectile that moves speed pixels per call in a direction coded like a numeric keypad (8 up, 2
 * down, 4 left, 6 right, corners diagonal), toggling its frame until it passes the bounds.
 */
class fire{
    int x = 0;
    int y = 0;
    int animFlag = 0;
    boolean running = false;
    int type = 0;
    int power=0;
    int speed=0;
    int direct=0;
    
    public fire(){}
    
    public void start(int ax, int ay,int av,int as,int ad,int at){
	type = at;
	x = ax;
	y = ay;
	direct = ad;
	power = av;
	speed = as;
	running = true;
    }
		
    public void move(){
	// The bounds are tested before moving, so the last position can lie one step outside them.
	if ( x < -20 || x > 176 || y < -20 || y > 144){
	    running = false;
	}else{
	    if (animFlag == 1){
		animFlag = 0;
	    }else{
		animFlag = 1;
	    }
	    // Any other direct value, such as 5, leaves the shot in place but still animating.
	    switch (direct){
		case 2:
		y+=speed;
		break;
		case 8:
		y-=speed;
		break;
		case 4:
		x-=speed;
		break;
		case 6:
		x+=speed;
		break;
		case 3:
		x+=speed;
		y+=speed;
		break;
		case 9:
		x+=speed;
		y-=speed;
		break;
		case 7:
		x-=speed;
		y-=speed;
		break;
		case 1:
		x-=speed;
		y+=speed;
		break;
	    }
	}
    }    
}
