/**
 * Holds one enemy's position, type-based stats and a two-frame animation toggle. start resets a
 * reused object, and each move call advances the animation counter and shifts the enemy left by
 * speed until it leaves or its life runs out.
 */
class enemy{
    int type = 0;
    int x    = 0;
    int y     = 0;
    int life = 0;
    int speed = 0;
    boolean running = false;
    int attackFlag = 0;
    int animFlag = 0;
    /**
     * Index 0 counts move calls, and index 1 is the interval after which animFlag flips.
     */
    int animSwitch[]={0,0};
    
    public enemy(){}
    
    public void start(int ax, int ay, int atype){
	type = atype;
	running = true;
	x = ax;
	y = ay;
	animSwitch[0] = 0;
   
	    // A type outside 0 to 4 keeps the speed, attackFlag, life and interval left over from the
	    // previous use.
	    switch (type){
	    case 0 :
	        speed = 10;		//移動速度
		attackFlag = 15;	//攻撃頻度
		life = 5;		//体力
		animSwitch[1] = 2;		//アニメーション切り替え間隔
	    break;

	    case 1 :
		speed = 7;
		attackFlag = 20;
		life = 15;
		animSwitch[1] = 2;
	    break;
				
	    case 2 :
		speed = 5;
		attackFlag = 25;
		life = 25;
		animSwitch[1] = 2;
	    break;
				
	    case 3:
	        speed = 1;
		attackFlag = 8;
		life = 50;
		animSwitch[1] = 9;
	    break;
			
	    case 4 :
		speed = 3;
		attackFlag = 20;
		life = 30;
		animSwitch[1] = 5;
	    break;
	    }
    }	
    
    public void move(){
	// Flips animFlag once every animSwitch[1]+1 calls, e.g. animSwitch[1]=2 flips every third move.
	if(animSwitch[0] != animSwitch[1]){
	    animSwitch[0]++;
	}else{
	    if (animFlag == 1){
		animFlag = 0;
	    }else{
		animFlag = 1;
	    }
	    animSwitch[0] = 0;
	}
	// Checked before moving, so a type 0 enemy starting at x=25 moves to 15, then 5, and stops on
	// the next call.
	if ( x < 10 || life <= -10){
	    running = false;
	}else{
	    x-=speed;
	}
    }
}
