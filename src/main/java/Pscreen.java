/*
 * Runs a side-scrolling shooter on a canvas where each paint call both draws and advances one
 * frame of the state held in gamestate: -1 loading notice, -10 image loading, 1 title, 0 play, 2
 * game over and -99 the out-of-credit notice. Key handlers only set flags such as playerDir,
 * fireHeld and tmpPower, and the next play frame acts on them through movePlayer, moveFire and
 * moveEnemy. Enemies, enemy shots and player shots live in fixed pools reused through their
 * running flags. All game state is static, so every instance shares it.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Pscreen extends Canvas{

    Nsound sound ;
    trialControl trial;
    Run runner;
    Thread runnerThread;
    private MIDlet midlet;
    Random rnd;

    private static int score=0;
    private static int bombNum=1;
    private static int level=20;
    /**
     * Package-visible so DreamPlanet can set it to 1 (title) from its MAINPAGE command.
     */
    static int gamestate=-1;

    private static final int maxFire=50;
    private static final int maxPlay=5;
    private static final int maxEnemy=10;
    private static final int maxUserFire=51;
    private static final int playerW=25;
    private static final int playerH=25;

    /**
     * Drawn as a bar life/2 pixels wide, so 104 gives 52 pixels; pickups can raise it above 104.
     */
    private static int life=104;
    private static int weaponType=0;
    /**
     * Set while fire is held; weapon 0 shoots on every frame it is true, weapon 1 charges
     * tmpPower.
     */
    private static boolean fireHeld=false;

    private static food foodItem=new food();
    /**
     * Frame counter for pickups; a new one starts when it reaches 200.
     */
    private static int foodFlag=95;

    private static Image foodImg[]=new Image[4];
    private static Image BG;
    private static Image menubar;
    private static Image chooser;
    private static Image title;
    private static Image mbounce;
    private static Image led[]=new Image[10];

    /**
     * Hit-box width and height for each shot type, indexed by a shot's type field.
     */
    private static final int weaponWH[][]={{15,15},{28,16},{73,134},{66,103}};
    /**
     * Hit-box width and height for each of the enemyNum enemy types.
     */
    private static final int enemyWH[][]={{32,27},{49,40},{53,58},{64,69},{31,18}};
    private static Image chargeImg[]=new Image[2];
    private static int bgFlag=0;

    /**
     * How many leading userFire slots are searched, moved and checked for hits; weapon level
     * raises it from 11 to 45, within maxUserFire.
     */
    private static int userFireNum=11;

    private static Image player[]=new Image[6];

    private static enemy enemies[]=new enemy[maxEnemy];
    private static fire enemyFires[]=new fire[maxFire];

    private static fire userFire[]=new fire[maxUserFire];

    private static int bombFlag=0;
    private static final int enemyNum=5;
    private static Image bomb[]=new Image[3];
    private static Image eImg[][]=new Image[enemyNum][2];
    private static Image superw[]=new Image[2];
    private static Image fImg[][]=new Image[4][2];

    private static int playerX=10;
    private static int playerY=50;
    private static int playerDir=0;
    private static int playerSpeed=10;

    /**
     * Shot power per weapon; reset sets these to 2 and 4 before any game is played.
     */
    private static int playerPower[]={1,8};
    /**
     * Weapon level per weapon, raised by POWER UP pickups from 1 to 6.
     */
    private static int weapLevel[]={1,1};

    private static int frame=0;
    private static String message="";
    private static int anim=0;
    /**
     * Weapon 0 burst control: shotCounter counts firing frames and shotCooldown blocks fire while
     * above 0.
     */
    private static int shotCounter=0;
    private static int shotCooldown=0;
    
    /**
     * Charge for weapon 1, built while fire is held and spent as one shot's power on release.
     */
    private static int tmpPower=0;

    /**
     * The pools are filled before any frame reads them; only mbounce is loaded here, because the
     * loading notice draws it before loadImg has run.
     */
    public Pscreen(MIDlet ml) {

        for(int i=0;i<maxFire;i++)
            enemyFires[i]=new fire();

        for(int i=0;i<maxEnemy;i++)
            enemies[i]=new enemy();

        for(int i=0;i<maxUserFire;i++)
            userFire[i]=new fire();

        
        sound=new Nsound();
        trial=new trialControl();
        midlet=ml;
        rnd=new Random();
        runner=new Run(this);
        runnerThread=new Thread(runner);
        runnerThread.start();
        
        try{
            
            mbounce=Image.createImage("/mbounce.png");
        }catch(Exception e){}
    }

    /**
     * Scrolls left 2 pixels per frame; paint draws BG at bgFlag and at bgFlag-176 so two copies
     * 176 wide cover the view. Example: from 2 it goes to 0, then -2, then jumps back to 176.
     */
    private void moveBG()
        {
            if(bgFlag<0)
                bgFlag=176;
            else{
                bgFlag-=2;
            }
        }

   private void getFood()
    {
        // The pickup uses a 20x20 box against the player's 25x25 box.
        if(isTouch(playerX,playerY,playerW,playerH,foodItem.x,foodItem.y,20,20))
        {
            switch(foodItem.type)
            {
                case 0:
                            message="  BOMB";
                            bombNum++;
                            // frame counts down in paint, keeping the message box up for 15
                            // frames.
                            frame=15;
                break;
                case 1:
                                message="  LIFE UP";
                                frame=15;
                                life+=10;
                break;
                case 2:
                                frame=15;
                                message="SPEED UP";
                                if(playerSpeed<20)
                                    playerSpeed++;
                break;
                case 3:
                                frame=15;
                                message="POWER UP";
                                // Raises the selected weapon's level from 1 up to 6 and sets
                                // userFireNum to 17, 25, 30, 40 or 45; beyond level 6 only the MAX
                                // message shows. userFireNum is shared by both weapons, so it
                                // follows whichever weapon was powered up last.
                                switch(weapLevel[weaponType])
                                {
                                    case 1:
                                            weapLevel[weaponType]=2;
                                            userFireNum=17;
                                    break;
                                    case 2:
                                            weapLevel[weaponType]=3;
                                            userFireNum=25;
                                    break;
                                    case 3:
                                            weapLevel[weaponType]=4;
                                            userFireNum=30;
                                    break;
                                    case 4:
                                            weapLevel[weaponType]=5;
                                            userFireNum=40;
                                   break;
                                    case 5:
                                           weapLevel[weaponType]=6;
                                           userFireNum=45;
                                    break;
                                    default:
                                           message="   MAX ";
                                    break;
                                }
                break;
            }
            // Stopping the item makes each pickup apply once.
            foodItem.running=false;
        }
    }

    private void reset(){
        // weaponType is left unchanged, so the last game's weapon stays selected; weapon levels
        // and the shot pool restart at level 1, and nothing of the last game keeps running.
        for(int i=0;i<maxFire;i++)
            enemyFires[i].running=false;
        for(int i=0;i<maxEnemy;i++)
            enemies[i].running=false;
        for(int i=0;i<maxUserFire;i++)
            userFire[i].running=false;
        foodItem.running=false;
        userFireNum=11;
        bombNum=1;
        weapLevel[0]=1;
        weapLevel[1]=1;
        playerX=10;
        playerY=50;
        life=104;
        // Starting at 16 makes geneEnemy roll getRand(29), so roughly one frame in 29 tries to
        // spawn an enemy.
        level=16;
        score=0;
        playerDir=0;
        playerSpeed=10;
        playerPower[0]=2;
        playerPower[1]=4;
        frame=0;

    }

    /**
     * Runs after each score++ in moveEnemy, so level rises by one whenever score lands on a
     * multiple of 40, capped at 40, where geneEnemy rolls getRand(5).
     */
    private void checkLevel(){
        if(score%40==0){
            if(level<40)
            level++;
        }
    }

    private void loadImg(){

        // An exception from any load ends this block, so the loads after it do not run.
        try{
            for(int i=0;i<10;i++)
            led[i]=Image.createImage("/led"+i+".png");
            

            title=Image.createImage("/title.png");
            chooser=Image.createImage("/chooser.png");
            menubar=Image.createImage("/menubar.png");

            foodImg[0]=Image.createImage("/b.png");
            foodImg[1]=Image.createImage("/l.png");
            foodImg[2]=Image.createImage("/s.png");
            foodImg[3]=Image.createImage("/p.png");


            BG=Image.createImage("/BG.png");

            chargeImg[0]=Image.createImage("/fireA.png");
            chargeImg[1]=Image.createImage("/fireB.png");

            bomb[0]=Image.createImage("/boma.png");
            bomb[1]=Image.createImage("/bomb.png");
            bomb[2]=Image.createImage("/bomc.png");

            for(int i=0;i<enemyNum;i++){
                eImg[i][0]=Image.createImage("/enemy"+i+"a.png");
                eImg[i][1]=Image.createImage("/enemy"+i+"b.png");
            }

            superw[0]=Image.createImage("/superA.png");
            superw[1]=Image.createImage("/superB.png");

            player[0]=Image.createImage("/normal.png");
            player[1]=Image.createImage("/up.png");
            player[2]=Image.createImage("/down.png");
            player[3]=Image.createImage("/attack02.png");
            player[4]=Image.createImage("/attack01.png");
            player[5]=Image.createImage("/hurt.png");


            // moveFire draws fImg[type] and enemyHurt sizes hits with weaponWH[type], so both
            // tables need a row for every type a shot can carry.
            fImg[0][0]=Image.createImage("/weapon0a.png");
            fImg[0][1]=Image.createImage("/weapon0b.png");
            fImg[1][0]=Image.createImage("/weapon1a.png");
            fImg[1][1]=Image.createImage("/weapon1b.png");
            fImg[2][0]=Image.createImage("/bullet1.png");
            fImg[2][1]=Image.createImage("/bullet2.png");
            fImg[3][0]=Image.createImage("/bigBand.png");
            fImg[3][1]=Image.createImage("/bigBand.png");

        }catch(Exception e){}

    }

    private void paintScore(Graphics g)
    {
        String n=""+score;

        // Pads to five digits, e.g. 42 becomes 00042, so each character picks one led image.
        if(score<10) n="0000"+n;
        else if(score<100) n="000"+n;
        else if(score<1000) n="00"+n;
        else if(score<10000) n="0"+n;

        for(int i=0;i<5;i++){
            g.drawImage(led[Integer.parseInt(""+n.charAt(i))],40+8*i,7,Graphics.TOP|Graphics.LEFT);
        }

        String bn=""+bombNum;
        // Pads the bomb count to two digits the same way, e.g. 3 becomes 03.
        if(bombNum<10)
            bn="0"+bombNum;

        for(int i=0;i<2;i++){
            g.drawImage(led[Integer.parseInt(""+bn.charAt(i))],155+7*i,13,Graphics.TOP|Graphics.LEFT);
        }

    }

    /**
     * Returns a value from 0 to bound-1, made non-negative by flipping the sign; bound must not be
     * zero.
     */
    private int getRand(int bound)
    {int random;
        random=rnd.nextInt()%bound;
        if(random<0)
            random=random*-1;
        return random;
    }


    /**
     * Each running enemy moves, types 3 and above also steer 2 pixels a frame toward playerY, and
     * it is drawn. While life is above 0 it fires at the player when getRand(attackFlag) returns
     * 1; once life is below 0 it draws explosions, sinks 2 pixels, loses 2 more life and adds one
     * point every frame. At exactly 0 life it does neither. A player shot hit draws a blast;
     * otherwise touching the player costs 1 life per frame.
     */
    private void moveEnemy(Graphics g)
    {  for(int i=0;i<maxEnemy;i++)
        {
            if(enemies[i].running)
            {
                enemies[i].move();
                if(enemies[i].type>=3){
                    if(enemies[i].y>playerY)
                        enemies[i].y-=2;
                    else
                        enemies[i].y+=2;
                }
                g.drawImage(eImg[enemies[i].type][enemies[i].animFlag],enemies[i].x,enemies[i].y,Graphics.TOP|Graphics.LEFT);
                if(getRand(enemies[i].attackFlag)==1 && enemies[i].life>0)
                {
                        int fireID=getFireID();
                        if(fireID!=-1)
                        enemyFires[fireID].start(enemies[i].x,enemies[i].y,10,10,getDir(enemies[i].x,enemies[i].y),2);
                }
                else if(enemies[i].life<0)
                {
                    g.drawImage(bomb[bombFlag],enemies[i].x,enemies[i].y,Graphics.TOP|Graphics.LEFT);
                    g.drawImage(bomb[bombFlag],enemies[i].x+5,enemies[i].y,Graphics.TOP|Graphics.LEFT);
                    g.drawImage(bomb[bombFlag],enemies[i].x,enemies[i].y+5,Graphics.TOP|Graphics.LEFT);

                    enemies[i].y+=2;
                    enemies[i].life-=2;
                    score++;
                    checkLevel();
                }
                
                if(enemyHurt(enemies[i].x,enemies[i].y,enemyWH[enemies[i].type][0],enemyWH[enemies[i].type][1],i))
                {
                    g.drawImage(bomb[bombFlag],enemies[i].x,enemies[i].y,Graphics.TOP|Graphics.LEFT);
                }
             else if(isTouch(enemies[i].x,enemies[i].y,enemyWH[enemies[i].type][0],enemyWH[enemies[i].type][1],playerX,playerY,playerW,playerH))
                {
                    g.drawImage(player[5],playerX,playerY,Graphics.TOP|Graphics.LEFT);
                    life--;
                }
            }
        }
    }

    /**
     * Checks only the first userFireNum player shots and stops at the first overlap, so one shot's
     * power is taken per enemy per frame; the shot is not stopped here.
     */
    private boolean enemyHurt(int x,int y,int w,int h,int ID){
        boolean hurt=false;

        for(int i=0;i<userFireNum;i++)
        {
            if((userFire[i].running) && isTouch(userFire[i].x,userFire[i].y,weaponWH[userFire[i].type][0],weaponWH[userFire[i].type][1],x,y,w,h))
            {
                hurt=true;
                enemies[ID].life-=userFire[i].power;
                break;
            }
        }
        return hurt;

    }

    /**
     * Returns a direction toward the player in playerDir's codes, 8 up, 2 down, 4 left, 6 right,
     * with 7, 9, 1 and 3 as diagonals, and a 60-pixel dead zone on each axis. Example: enemy at
     * (180,40), player at (10,50): the y gap is inside 60 and playerX is smaller, so 4.
     */
    private int getDir(int x,int y)
    {int dir=0;
        if(playerY<y-60)
         {
            if(playerX<x-60)
                dir=7;
            else
                if(playerX>x+60)
                    dir=9;
                else    dir=8;
         }
         else
            if(playerY>y+60)
         {
            if(playerX<x-60)
                dir=1;
            else
                if(playerX>x+60)
                    dir=3;
                else    dir=2;
         }
         else {
                if(playerX<x)
                dir=4;
                else dir=6;
         }
    return dir;
    }

    private void geneEnemy()
    {
        // getRand(45-level) returns 1 about once in 45-level frames, e.g. once in 29 at level 16.
        if(getRand(45-level)==1)
        {
            int ID=getEnemyID();
            if(ID!=-1)
            enemies[ID].start(180,getRand(70)+30,getRand(enemyNum));
        }
    }

    /**
     * Weapon 1 draws only from the first userFireNum/10 slots, for example 1 slot at userFireNum
     * 17, so charged shots rarely overlap. Slot 4 is kept for the bomb.
     */
    private int getUserFireID()
    {int id=-1;
        int fn=userFireNum;
        if(weaponType==1)
            fn/=10;


        for(int i=0;i<fn;i++)
        {
            if(!userFire[i].running && i!=4)
           {
             id=i;
             // Pushing i past the bound ends the loop at the first free slot, so the lowest free
             // index is returned; getFireID and getEnemyID do the same.
             i=fn+10;
           }
        }
        return id;
    }

    private int getFireID()
    {int id=-1;
     for(int i=0;i<maxFire;i++)
        {
            if(!enemyFires[i].running)
           {
             id=i;
             i=maxFire+10;
           }
        }
        return id;
    }

    private int getEnemyID()
    {int id=-1;
     for(int i=0;i<maxEnemy;i++)
        {
            if(!enemies[i].running)
           {
             id=i;
             i=maxEnemy+10;
           }
        }
        return id;
    }

    private void moveFire(Graphics g)
    {
       // Each enemy shot that overlaps the player's box costs 1 life per frame it stays there.
       for(int i=0;i<maxFire;i++)
        {
            if(enemyFires[i].running)
            {
               enemyFires[i].move();
               g.drawImage(fImg[enemyFires[i].type][enemyFires[i].animFlag],enemyFires[i].x,enemyFires[i].y,Graphics.TOP|Graphics.LEFT);
               if(isTouch(playerX,playerY,playerW,playerH,enemyFires[i].x,enemyFires[i].y,10,10))
               {
                   g.drawImage(player[5],playerX,playerY,Graphics.TOP|Graphics.LEFT);
                   life--;
               }

               // Slot 4 carries the bomb; while it runs, it clears enemy shots that touch it,
               // measured with its own box as enemyHurt() does.
               if(userFire[4].running && (isTouch(userFire[4].x,userFire[4].y,weaponWH[userFire[4].type][0],weaponWH[userFire[4].type][1],enemyFires[i].x,enemyFires[i].y,10,10)))
                    enemyFires[i].running=false;

            }
        }

        // Only the first userFireNum player shots are moved, matching the range enemyHurt checks.
        for(int i=0;i<userFireNum;i++)
        {
            if(userFire[i].running)
                {
                    userFire[i].move();
                    switch(weaponType){
                       case 0:
                        g.drawImage(fImg[userFire[i].type][userFire[i].animFlag],userFire[i].x,userFire[i].y,Graphics.TOP|Graphics.LEFT);
                        break;
                        case 1:
                            // Under weapon 1, a shot whose power beats playerPower[1] is a charged
                            // shot from keyReleased and uses the superw images; the bomb, type 3,
                            // keeps its own. The image choice follows the currently selected
                            // weapon, not the shot.
                            if(userFire[i].power>playerPower[1] && userFire[i].type!=3)
                                g.drawImage(superw[userFire[i].animFlag],userFire[i].x,userFire[i].y,Graphics.TOP|Graphics.LEFT);
                            else
                        g.drawImage(fImg[userFire[i].type][userFire[i].animFlag],userFire[i].x,userFire[i].y,Graphics.TOP|Graphics.LEFT);
                        break;
                        default:
                    }
                }
        }
    }

    /**
     * Each step checks the bound before moving, so the player can end up to one step past it: from
     * y 95 at speed 10, moving down reaches 105 and stops there.
     */
    private void movePlayer(Graphics g)
    {
        if(shotCooldown>0) shotCooldown--;
        switch(playerDir)
        {
            case 0:
                g.drawImage(player[0],playerX,playerY,Graphics.TOP|Graphics.LEFT);
            break;
            case 2:
                if(playerY<100) playerY+=playerSpeed;
                g.drawImage(player[2],playerX,playerY,Graphics.TOP|Graphics.LEFT);
            break;
            case 4:
                if(playerX>1) playerX-=playerSpeed;
                g.drawImage(player[0],playerX,playerY,Graphics.TOP|Graphics.LEFT);
            break;
            case 6:
                    if(playerX<150) playerX+=playerSpeed;
                g.drawImage(player[0],playerX,playerY,Graphics.TOP|Graphics.LEFT);
            break;
            case 8:
                if(playerY>30) playerY-=playerSpeed;
               g.drawImage(player[1],playerX,playerY,Graphics.TOP|Graphics.LEFT);
            break;
        }

        switch(weaponType){
            case 0:
                // Weapon 0 fires on every frame fire is held: after four firing frames shotCounter
                // resets and shotCooldown 4 leaves the next three frames without fire before the
                // burst repeats.
                if(shotCooldown==0)
                if(fireHeld)
                {   if(shotCounter>2){
                    shotCounter=0;
                    shotCooldown=4;
                    }else shotCounter++;
                    sound.start(0);
                     int ID=getUserFireID();
                     if(ID!=-1)
                        userFire[ID].start(playerX+10,playerY+5,playerPower[weaponType],20,6,weaponType);

                     // Extra shots by level: 2 and up adds directions 3 and 9, 3 and up adds two
                     // straight shots 15 above and 25 below, 5 and up adds directions 2 and 8. At
                     // level 5 that is 1+2+2+2 = 7 shots, each needing a free slot.
                     if(weapLevel[0]>1)
                    {
                      for(int i=0;i<2;i++)
                        {

                          ID=getUserFireID();
                          if(ID!=-1)
                            userFire[ID].start(playerX+10,playerY+5,playerPower[weaponType],20,3+6*i,weaponType);
                        }
                    }
                    if(weapLevel[0]>=3)
                    {
                         for(int i=0;i<2;i++)
                        {

                          ID=getUserFireID();
                          if(ID!=-1)
                            userFire[ID].start(playerX+10,playerY-15+i*40,playerPower[weaponType],20,6,weaponType);
                        }
                    }
                    if(weapLevel[0]>=5)
                    {
                        for(int i=0;i<2;i++)
                        {
                          ID=getUserFireID();
                          if(ID!=-1)
                            userFire[ID].start(playerX+10,playerY+5,playerPower[weaponType],20,2+i*6,weaponType);
                        }
                    }


                }

            break;
            case 1:
                if(fireHeld)
                {
                    // Charge grows 3 per held frame from 0 and reaches 30 after ten frames.
                    if(tmpPower<30) tmpPower+=3;
                    g.drawImage(player[4],playerX,playerY,Graphics.TOP|Graphics.LEFT);
                    g.drawImage(chargeImg[anim],playerX+10,playerY,Graphics.TOP|Graphics.LEFT);

                }
            break;
            default:
        }

    }


    public void paint(Graphics g) {
        
        g.setColor(255,255,255);
        g.fillRect(0, 0, 250, 250);


        g.setColor(0,0,0);

        if(gamestate==-99){

            g.fillRect(0,0,176,144);
            g.setColor(255,255,255);
            g.drawString("You are out of credit.", 30, 40, Graphics.TOP|Graphics.LEFT);
            g.drawString("Please download again.", 30, 60, Graphics.TOP|Graphics.LEFT);

        }else if(gamestate==-10){

            // Runs on the frame after the loading notice was drawn, so the notice stays visible
            // while loadImg blocks; the title state follows.
            loadImg();


            gamestate=1;
        }else if(gamestate==-1){

            g.drawImage(mbounce,5,50,Graphics.TOP|Graphics.LEFT);
            g.drawString("Loading...",50,85, Graphics.TOP|Graphics.LEFT);

            gamestate=-10;

        }else
        if(gamestate==0){
            //begin game
                if(anim==0) anim=1;
                else anim=0;

                moveBG();

                g.drawImage(BG,bgFlag,0,Graphics.TOP |Graphics.LEFT);
                g.drawImage(BG,bgFlag-176,0,Graphics.TOP |Graphics.LEFT);



                      if(foodItem.running)
                        {
                            getFood();
                            g.drawImage(foodImg[foodItem.type],foodItem.x,foodItem.y,Graphics.TOP|Graphics.LEFT);

                        }
                        // A pickup starts every 201 frames, at x 180 with y from 30 to 99 and a
                        // random type 0 to 3; the first comes 105 frames in, as foodFlag starts at
                        // 95.
                        if(foodFlag==200)
                        {
                            foodItem.start(180,getRand(70)+30,getRand(4));
                            foodFlag=0;
                        }else
                        {
                            foodItem.move();
                            foodFlag++;
                        }
                    // Cycles 0, 1, 2 to pick the explosion image.
                    if(bombFlag==2)
                        bombFlag=0;
                    else
                        bombFlag++;

                    // Spawn first, then player movement and firing, then shots, then enemies, so
                    // enemyHurt sees the shots fired and moved this frame.
                    geneEnemy();
                    movePlayer(g);
                    moveFire(g);
                    moveEnemy(g);

                    if(tmpPower>5){
                    }

                      if(frame>0){
                          frame--;
                          g.fillRect(50,70,70,15);
                          g.setColor(255,255,255);
                          g.drawString(message,53,72,Graphics.TOP|Graphics.LEFT);
                          g.setColor(255,0,0);
                          g.drawRect(50,70,70, 15);
                          g.setColor(0,0,0);

                        }
                        g.setColor(255,0,0);
                        g.fillRect(35,17,life/2,8);

                        // Several hits can land in one frame, so the test is <=0; frame is cleared
                        // because state 2 reuses it as its counter.
                        if(life<=0){
                            frame=0;
                            gamestate=2;
                        }

                        g.drawImage(menubar,0,0,Graphics.TOP |Graphics.LEFT);
                        paintScore(g);

                    switch(weaponType){
                        case 0:
                            g.drawImage(chooser,91,4, Graphics.TOP |Graphics.LEFT);
                        break;
                        case 1:
                             g.drawImage(chooser,115,4, Graphics.TOP |Graphics.LEFT);
                        break;
                    }
            //end game
        }else if(gamestate==1){
            g.drawImage(BG,0,0,Graphics.TOP|Graphics.LEFT);

            g.drawImage(title,0,10,Graphics.TOP|Graphics.LEFT);
            g.drawImage(player[1],5,70,Graphics.TOP|Graphics.LEFT);
            g.drawString("Press 1 to play",60,80,Graphics.TOP|Graphics.LEFT);

        }else if(gamestate==2){

            // Shows the result for 35 frames, counted in frame, then returns to the title.
            if(frame<35)
            {

            g.setColor(0,0,0);
            g.fillRect(0, 0, 180,150);


            g.setColor(255,255,255);
            g.drawString("GAMEOVER",40,40,Graphics.TOP|Graphics.LEFT);
            g.drawString("SCORE : "+score,40,60,Graphics.TOP|Graphics.LEFT);
            frame++;
            }else gamestate=1;
        }




    }


    /**
     * Box overlap with strict comparisons, so boxes that only share an edge do not touch: one at x
     * 0 width 10 and one at x 10 do not overlap.
     */
    private boolean isTouch(int o1x,int o1y,int o1w,int o1h,int o2x,int o2y,int o2w,int o2h)
     {

         return o1x < o2x+o2w && o1x + o1w > o2x &&o1y < o2y+o2h &&o1y+o1h > o2y;
    }

    public void keyReleased(int keyCode) {
        int  gameAction = getGameAction(keyCode);

        if(gamestate==0){

            // Releasing any key stops movement.
            playerDir=0;
            switch(weaponType){
                case 0:
                    if( gameAction == Canvas.FIRE ) fireHeld=false;
                    break;
                case 1:
                    // A charge above 5 becomes one shot whose power is tmpPower, then resets; at 5
                    // or below the release only clears fireHeld and the charge carries into the
                    // next hold.
                    if(tmpPower>5){
                         if( gameAction == Canvas.FIRE ){
                            int ID=getUserFireID();
                            if(ID!=-1){
                            sound.start(0);
                            userFire[ID].start(playerX+10,playerY,tmpPower,20,6,weaponType);
                            }
                            fireHeld=false;
                            tmpPower=0;
                        }
                    }else
                        if( gameAction == Canvas.FIRE ) fireHeld=false;
                break;
            }


        }
    }



    public void keyPressed(int keyCode) {
        int  gameAction = getGameAction(keyCode);


        switch(gamestate){

            case 0:

                // Key 1 toggles the weapon; the charge and weapon levels stay as they are.
                if(keyCode==Canvas.KEY_NUM1)
                {
                   if(weaponType==0)
                       weaponType=1;
                   else
                       weaponType=0;
                }else
                if(keyCode==Canvas.KEY_NUM3)
                {
                    // slot 4 of the player's fire pool holds the bomb
                    if(!userFire[4].running && bombNum>0){
                    userFire[4].start(playerX,playerY-20,100,10,6,3);
                    bombNum--;
                    }
                }

                switch(gameAction)
                {
                    case Canvas.DOWN:
                    playerDir=2;
                    break;
                    case Canvas.LEFT:
                    playerDir=4;
                    break;
                    case Canvas.RIGHT:
                    playerDir=6;
                    break;
                    case Canvas.UP:
                    playerDir=8;
                    break;
                    case Canvas.FIRE:
                        // Weapon 0 only records the hold so movePlayer fires each frame; weapon 1
                        // fires one tap shot at once and starts charging.
                        switch(weaponType){
                            case 0:
                            fireHeld=true;
                            break;
                            case 1:
                                    int ID=getUserFireID();
                               if(ID!=-1){
                                   sound.start(0);
                                    userFire[ID].start(playerX,playerY+5,playerPower[weaponType],20,6,weaponType);
                                }
                                fireHeld=true;
                            // The case falls into this empty default, which ends the inner switch.
                            default:
                        }

                    break;
                 }
            break;
            case 1:
                if(keyCode==Canvas.KEY_NUM1)
                {
                    // Each game counts one play in the trial store; once maxPlay are used up,
                    // the out-of-credit notice shows instead.
                    int plays=trial.getValue();
                    if(plays>=maxPlay)
                        gamestate=-99;
                    else{
                    trial.setValue(plays+1,1);
                    reset();
                    gamestate=0;
                    }
                }
            default:
        }
    }

}
