/*
 * Creates, animates and draws short-lived visual effects, each picked by a type code passed to one
 * of several constructors, which load frame images, set a lifetime fRemove in ticks and, for some
 * types, seed lists of particle Points. Each update() call advances the counter f, moves
 * particles, may spawn follow-on effects through GameScreen_2 or TabRebuildItem, and calls
 * removeEff() when the type's end condition holds. paint() then draws a frame chosen from f or
 * from each particle's own counter. Most types end when f reaches fRemove; a few end at a clock
 * deadline held in timeRemove, or only once their particle lists are empty. Some moving points are
 * kept in thousandths of a pixel and divided by 1000 when drawn.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import BraviVik.TabRebuildItem;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Point;

/**
 * A typeEffect with no case in a switch gets no setup in that constructor, draws nothing and is
 * never removed by update(), though f still advances.
 */
public class EffectEnd extends MainEffect {
    
    /**
     * Java rejects duplicate case labels, so any new code must differ from every value declared
     * here; the values need not be contiguous or in order.
     */
    public final static byte END_NUC_DAT         = 0;
    public final static byte END_EFF_WATER_BIG   = 1;
    public final static byte END_FAR_NEAR       = 2;
    public final static byte END_THIEN_THACH     = 3;
    public final static byte END_KILL_PS_LV2     = 4;
    public final static byte END_KILL_2KIEM_LV2  = 5;
    public final static byte END_KILL_2KIEM_LV2_BEGIN  = 6;
    public final static byte END_KILL_SUNG_LV1    = 7;
    public final static byte END_ROCK            = 9;
    public final static byte END_KILL_PS_LV1     = 10;
    public final static byte END_DIE_MONSTER     = 11;
    public final static byte END_KILL_SUNG_LV2   = 12;
    public final static byte END_KILL_SUNG_LV2_BEGIN   = 13;
    public final static byte END_PHAO_HOA       = 14;
    public final static byte END_PHAO_BANG       = 15;
    public final static byte END_WATER_ROCK      = 19;
    public final static byte END_LEVEL_UP_REBUILD=32;
    public final static byte END_EFF_LV_UP          = 21;
    public final static byte END_EFF_LV_UP_REBUILD  = 33;
    public final static byte END_EFF_2KIEM_DOC  =24;
    public final static byte END_ICE_BIG  =27;
    public final static byte END_ICE_UP  =28;
    public final static byte END_XUYEN_GIAP  =29;
    public final static byte END_ROCK_FIRE_BIG  =30;
    public final static byte END_REBUILD  =31;
    public final static byte END_KIEM_NUC_DAT_2 =26;
    public final static byte END_EFF_KIEM_LV6 =25;
    
    public final static byte END_REPLACE_PLUS   =37;
    
    public final static byte END_EFF_FINISH_REBUILD   =34;
    public final static byte END_EFF_REMOVE_OBJ   =35;
    
    public final static byte END_EFF_REMOVE_MON_PHO_BANG   =36;
    public final static byte END_NHANBAN_REVEICE   =38;    
    
    public final static byte END_HUT_HP_MON_PHO_BANG  =39;
    
    public final static byte END_EFF_NAM_DAT  =40;
    public final static byte END_EFF_A_DEN_B  =41;
    
    public final static byte END_EFF_OPEN_BOX  =42;
    public final static byte END_EFF_DETONATE  =43;
    public final static byte END_EFF_POISON_NOVA  =44;
    public final static byte END_EFF_TORNADO  =45;
    public final static byte END_EFF_CAY_DAT  =46;
    public final static byte END_EFF_NUT_DAT_BIND  =47;
    public final static byte END_EFF_Medusa_ATK  =48;
    public final static byte END_EFF_DONG_BANG  =49;
    public final static byte END_EFF_Medusa_VongTron  =50;
    public final static byte END_PET_BAT  =51;
    public final static byte END_PET_EAGLE  =52;
    public final static byte END_PET_OWL  =53;
    public final static byte END_EFF_MOVE_BOSS  =54;
    public final static byte END_MOUNT_DUST  =55;
    public final static byte END_FOOT_SNOW  =56;
    public final static byte END_ENY  =57;
    /**
     * Main particle list: burst sparks, debris and the moving heads of the trail types, one Point
     * each. For END_REBUILD it holds the fading trail dots instead.
     */
    mVector VecEffEnd = new mVector("EffectEnd VecEffEnd");
    /**
     * Trail dots dropped by moving heads, already in pixels. Each is aged by one per tick and
     * removed at p.f 8, so it shows frames 0 to 3 of fraImgSubEff via p.f/2.
     */
    mVector VecSubEffEnd = new mVector("EffectEnd VecSubEffEnd");
      /**
       * lT_Arc is the END_REBUILD orbit radius, or 40 for END_REPLACE_PLUS. gocT_Arc is a running
       * angle in degrees passed through CRes.fixangle. x1000/y1000 hold the END_REBUILD start in
       * thousandths.
       */
      int lT_Arc,gocT_Arc,x1000,y1000;
    /**
     * Orbit state for END_REBUILD: x2/y2 is the centre in thousandths, vx/vy the current offset
     * from it, f the angle and v the frame shown.
     */
    Point pRebuild;
    /**
     * Main constructor. Starting f at -1 means the first update() brings it to 0, so the
     * frame-from-f types begin on frame 0.
     */
    public EffectEnd (int Type,int x,int y){
        f = -1;
        this.typeEffect = Type;
        this.x = x ;   this.y = y;
        switch (typeEffect){
        // Draws in two stages: paint uses the first two images while f < 6 and the third for f 6
        // to 11, ending at fRemove 12.
        case END_NHANBAN_REVEICE:
        fraImgEff=new FrameImage(65);
        fraImgSubEff=new FrameImage(122);
        fraImgSub2Eff=new FrameImage(14);
        fRemove=12;
        break;
        case END_EFF_CAY_DAT:
            fraImgEff=new FrameImage(86);
            levelPaint=-1;
            fRemove=6;
            break;
            case END_EFF_MOVE_BOSS:
            fraImgEff=new FrameImage(144);
            fRemove=10;
            break;
        case END_EFF_DETONATE:
            fraImgEff=new FrameImage(124);
            fRemove=10;
            break;
        case END_EFF_POISON_NOVA:
            fraImgEff=new FrameImage(70);
            fRemove=4;
            break;
        // Both level-up bursts share this setup: the rebuild variant gets 30 particles and a
        // 30-tick life, the plain one 40 particles but only 12 ticks.
        case END_EFF_LV_UP:
        case END_EFF_LV_UP_REBUILD:
            int tphao;
            if (typeEffect==END_EFF_LV_UP_REBUILD){
                this.fraImgEff=new FrameImage(2);
                tphao=30;
                fRemove = 30;
            }
            else {
                this.fraImgEff=new FrameImage(66);
                tphao=40;
                fRemove = 12;
            }

            for (int i = 0; i < tphao; i++) {
                Point p = new Point();
                // Each particle starts near (x, y) with a random frame and an upward speed, vy
                // being the negated CRes.random(3, 11).
                p.x = x + CRes.random_Am_0(10);
                p.y = y - CRes.random_Am_0(8);
                p.frame = CRes.random(fraImgEff.nFrame);
                p.vy = -CRes.random(3, 11);
                if (typeEffect==END_EFF_LV_UP_REBUILD) p.vx = CRes.random(0,  4);
               else p.vx = CRes.random(0,  3);

                // Negating vx on every even index sends about half the particles left and half
                // right, so the burst spreads both ways.
                if (i % 2 == 0) {
                    p.vx = -p.vx;
                }
                VecEffEnd.addElement(p);
            }
            break;
        case END_EFF_2KIEM_DOC:
            this.fraImgEff=new FrameImage(12);
            fRemove = CRes.random(18, 23);
            levelPaint=-1;
            break;
         case END_EFF_KIEM_LV6:
         case END_ICE_UP:
         case END_EFF_NAM_DAT:
             // These types hold one image in place for a long life. END_EFF_NAM_DAT first checks
             // the map tile under (x, y).
             if (typeEffect==END_EFF_KIEM_LV6)
                this.fraImgEff=new FrameImage(86);
             else if (typeEffect==END_ICE_UP)
                 this.fraImgEff=new FrameImage(96);
             else if (typeEffect==END_EFF_NAM_DAT) {
                 int typeTile = GameCanvas.loadmap.getTile(x, y);
                 // On tile 2 or -1 the constructor returns with fraImgEff still null, so paint
                 // draws nothing; fRemove and levelPaint are not assigned on this path.
                 if (typeTile == 2 || typeTile == -1) {
                     return;
                 }                 
                 this.fraImgEff=new FrameImage(19);                 
             }
             levelPaint=-1;
            // Life of 74 to 85 ticks. fRemove_Low must run after this assignment, or its shorter
            // low-graphics value would be overwritten.
            fRemove = CRes.random(74, 85);
             fRemove_Low(20);
            break;
        case END_KIEM_NUC_DAT_2:
            levelPaint=-1;
            // One of two images is chosen by CRes.random(2); the lifetime rules match the group
            // above.
            int tam = CRes.random(2);
            if (tam==0)  this.fraImgEff=new FrameImage(90);
             else this.fraImgEff=new FrameImage(13);
            fRemove = CRes.random(74, 85);
            fRemove_Low(20);
            break;
        case END_ICE_BIG:
        case END_ROCK_FIRE_BIG:
            fRemove = 20;
             levelPaint=-1;
            if (typeEffect==END_ICE_BIG) fraImgEff=new FrameImage(92);
            else  if (typeEffect==END_ROCK_FIRE_BIG) fraImgEff=new FrameImage(115);
            // Three pieces, each drawn with frame i and given its own flight time fRe of 6 to 12
            // ticks; update stops moving a piece once its p.f reaches fRe.
            for (int i = 0; i < 3; i++) {
                Point p = new Point();
                p.x = x + CRes.random_Am_0(3);
                p.y = y + CRes.random_Am_0(3);
                // Half the time the horizontal speed alternates sign by index, otherwise it comes
                // from CRes.random_Am_0(3). Every piece starts with vy -5, so each rises before
                // gravity in update pulls it down.
                if (CRes.random(2) == 0) {
                    if (i % 2 == 0) {
                        p.vx = CRes.random(3);
                    } else {
                        p.vx = -CRes.random(3);
                    }
                } else {
                    p.vx = CRes.random_Am_0(3);
                }
                p.vy=-5;
                p.fRe = CRes.random(6, 12);
                p.frame = i;
                VecEffEnd.addElement(p);
            }
            break;
        case END_XUYEN_GIAP:
            this.fraImgEff=new FrameImage(105);
            fRemove = CRes.random(11,15);
            // Spawns 3 to 6 pieces with the same spread and speeds as END_ROCK, only with a
            // different image.
            int txuyen = CRes.random(3,6);
            for (int i = 0; i < txuyen; i++) {
                Point p = new Point();
                p.x = x + CRes.random_Am_0(5);
                p.y = y + CRes.random_Am_0(7);
                p.frame = CRes.random(fraImgEff.nFrame);
                p.dis = CRes.random(2);
                p.vy=-CRes.random(6,9);
                p.vx= CRes.random(1,4);
                if (i%2==0) p.vx=-p.vx;
                VecEffEnd.addElement(p);
            }
            break;
        case END_THIEN_THACH:
            this.fraImgEff=new FrameImage(27);
            fRemove = 15;
            // Seven points scattered around (x, y). update re-scatters them at random, and paint
            // animates each from p.f plus f.
            for (int i = 0; i < 7; i++) {
                Point p = new Point();
                p.x = x + CRes.random_Am_0(22);
                p.y = y + CRes.random_Am_0(8);
                p.dis = CRes.random(fraImgEff.nFrame);
                VecEffEnd.addElement(p);
            }
            break;
        case END_PHAO_BANG:
        case END_PHAO_HOA:
            // On low graphics these types mark themselves removed at once. The break leaves the
            // switch, so VecEffEnd stays empty and fraImgEff null.
            if (GameCanvas.lowGraphic) {
                removeEff();
                break;
            }
            if (Type==END_PHAO_HOA){
                this.fraImgEff=new FrameImage(1);
                tphao = CRes.random(7,12);
            }
            else {
                this.fraImgEff=new FrameImage(5);
                tphao = CRes.random(7,12);
            }
            fRemove = 12;
            for (int i = 0; i < tphao; i++) {
                Point p = new Point();
                p.x = x + CRes.random_Am_0(4);
                p.y = y + CRes.random_Am_0(5);
                p.frame = CRes.random(fraImgEff.nFrame);
                p.vy=-CRes.random(5,9);
                p.vx= CRes.random(0,3);
                if (i%2==0) p.vx=-p.vx;
                VecEffEnd.addElement(p);
            }
            break;
        case END_ROCK:
             if (GameCanvas.lowGraphic) {
                removeEff();
                break;
            }           
            this.fraImgEff=new FrameImage(56);
            fRemove = CRes.random(11, 15);
            int t = CRes.random(3,7);
            for (int i = 0; i < t; i++) {
                Point p = new Point();
                p.x = x + CRes.random_Am_0(5);
                p.y = y + CRes.random_Am_0(7);
                p.frame = CRes.random(fraImgEff.nFrame);
                p.dis = CRes.random(2);
                p.vy = -CRes.random(6, 9);
                p.vx = CRes.random(1, 4);
                if (i % 2 == 0) {
                    p.vx = -p.vx;
                }
                VecEffEnd.addElement(p);
            }
            break;
        case END_EFF_WATER_BIG:
            this.fraImgEff=new FrameImage(29);
            fRemove = 3;
            break;
            case END_WATER_ROCK:
                 if (GameCanvas.lowGraphic) {
                removeEff();
                break;
            }
            this.fraImgEff=new FrameImage(28);
            // Starts at frame 0 or 2 and lives two ticks, so paint shows frame and frame+1, one
            // pair of the strip.
            frame=CRes.random(2)==0?0:2;
            fRemove = 2;
                break;
            // No image: this type only spawns effects from update during its 55 ticks.
            case END_HUT_HP_MON_PHO_BANG: 
                fRemove=55;
            break;
        case END_EFF_REMOVE_OBJ:
            this.fraImgEff=new FrameImage(122);
            fRemove=6;
            break;
       case END_EFF_TORNADO:
            this.fraImgEff=new FrameImage(63);
           fRemove = 8;
            break;
            case END_PET_BAT:
            this.fraImgEff=new FrameImage(140);
            fRemove = 6;
            break;
        case END_EFF_OPEN_BOX:
            this.fraImgEff=new FrameImage(7);         
           this.fraImgSubEff=new FrameImage(2);
           fRemove = 20;
           // Eight heads leave the centre at 45-degree steps. Positions are in thousandths, which
           // is why paint divides by 1000, and each head's random speed of 4 to 6 scales the
           // CRes.cos/sin direction.
           gocT_Arc=0;for (int i = 0; i < 8; i++) {
           int speed=CRes.random(4,6);
            Point p = new Point();
            p.x = x*1000;
            p.y = y*1000;
            p.vx = (CRes.cos(CRes.fixangle(gocT_Arc))*speed);
            p.vy = (CRes.sin(CRes.fixangle(gocT_Arc))*speed);
            gocT_Arc+=45;
            VecEffEnd.addElement(p);
        }
            break;
        // Loads only the sub-image and a 23-tick life; paint derives the single frame's height
        // from f alone.
        case END_LEVEL_UP_REBUILD: 
           create_Level_up();
            break;
        case END_EFF_FINISH_REBUILD: 
           this.fraImgEff=new FrameImage(14);
           fRemove=18;
           break;
        case END_EFF_REMOVE_MON_PHO_BANG: 
           this.fraImgEff=new FrameImage(4);
           fRemove=10;
           break;
        case END_EFF_Medusa_ATK: 
           this.fraImgEff=new FrameImage(134);
           fRemove=8;
           break;           
        case END_KILL_PS_LV2: 
           this.fraImgEff=new FrameImage(4);
           fRemove = 5;
           break;
        case END_KILL_PS_LV1: 
           this.fraImgEff=new FrameImage(58);
           fRemove = 4;
           break; 
        case END_KILL_2KIEM_LV2: 
           this.fraImgEff=new FrameImage(51);
           fRemove = 6;
           break;
        case END_KILL_2KIEM_LV2_BEGIN: 
           this.fraImgEff=new FrameImage(52);
           fRemove = 4;
           break;
        case END_KILL_SUNG_LV1: 
           this.fraImgEff=new FrameImage(54);
           fRemove = 4;
           break; 
        case END_KILL_SUNG_LV2: 
           this.fraImgEff=new FrameImage(60);
           fRemove = 4;
           break;
        case END_KILL_SUNG_LV2_BEGIN: 
           this.fraImgEff=new FrameImage(9);
           fRemove = 4;
           break;
        case END_DIE_MONSTER:
           this.fraImgEff=new FrameImage(42);
           fRemove = 9;
            break;    
        case END_FAR_NEAR: 
            this.fraImgEff=new FrameImage(18);
            fRemove=4;
            break;
        case END_NUC_DAT: 
            this.fraImgEff=new FrameImage(53);
            fRemove=6;
            break;    
        }  
    }  
    
    /**
     * Records type, position and typeSub only. No image is loaded and fRemove is not assigned, so
     * types that draw through fraImgEff show nothing.
     */
    public EffectEnd (int Type,int x,int y, byte typeSub){
        f = -1;
        this.typeEffect = Type;
        this.typeSub = typeSub;
        this.x = x ;   this.y = y;    
    }
        
    /**
     * Generic constructor: the image comes from ID, and the lifetime equals that image's frame
     * count. END_ENY has no case in the first constructor, and its paint and update cases need
     * only these two fields.
     */
    public EffectEnd (int Type,int ID,int x,int y){
        f = -1;
        this.typeEffect = Type;
        this.x = x ;   this.y = y;
        fraImgEff = new FrameImage(ID);
        fRemove = fraImgEff.getNFrame();
    }
    /**
     * Transform argument passed to drawFrameEffectSkill for the dust and snow types; update sets
     * it from Direction.
     */
    int trans = 0;
    /**
     * Extra milliseconds added to the END_EFF_NUT_DAT_BIND deadline. Field initialisers run before
     * the constructor body, so it already holds 2000 when the constructor reads it.
     */
    public int timeDeley = 2000;
    /**
     * Deadline compared with mSystem.currentTimeMillis() in paint and update, so callers pass an
     * absolute time in milliseconds.
     */
    public long timeRemove;
    /**
     * Constructor for effects that end at a clock deadline. fRemove is still set, but the update
     * cases for these three types test only timeRemove.
     */
    public EffectEnd(int Type, int x, int y, long timeRemove) {
        f = -1;
        this.typeEffect = Type;
        this.x = x;
        this.y = y;
        switch (Type) {
            case END_EFF_NUT_DAT_BIND:
                this.timeRemove=timeDeley+timeRemove;
                fraImgEff = new FrameImage(86);
                levelPaint = -1;
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            case END_EFF_DONG_BANG: 
                this.timeRemove=timeRemove;
                 // Drawing and animation are delegated to an EffectAuto built here. When the
                 // deadline passes, update also adds an END_PHAO_BANG burst at the same point.
                 this.effAuto = new EffectAuto(51, x, y, 0, 0, 0, 0);
                levelPaint = -1;
                fRemove = 6;
                 break;
            case END_EFF_Medusa_VongTron: 
                this.timeRemove=timeRemove;
                fraImgEff = new FrameImage(137);
                levelPaint = -1;
                fRemove = 12;
                 break;
        }
    }

    /**
     * Constructor for effects that travel toward (xTo, yTo). toX/toY are the target in pixels, and
     * the movers convert it to thousandths.
     */
    public EffectEnd(int Type, int x, int y, int xTo, int yTo, int num) {
        this.typeEffect = Type;
        this.x = x;
        this.y = y;
        this.toX = xTo;
        this.toY = yTo;
        switch (typeEffect) {
            case END_REBUILD:         
           create_Arc_Big_Small();
           break;
            case END_REPLACE_PLUS:             
             this.fraImgEff=new FrameImage(7);
           this.fraImgSubEff=new FrameImage(2);
           fRemove = 100;
            lT_Arc=40;
           // plusGoc = 360/num spaces the heads evenly, so num must be non-zero; for example, num
           // 4 gives 90-degree steps.
           gocT_Arc=0;numEffReplace=num;plusGoc=360/num;
           
            break;
             case END_EFF_A_DEN_B:
                  this.fraImgEff=new FrameImage(7);
                  this.fraImgSubEff=new FrameImage(2);
  
                  // 18 ticks is only a minimum: update also waits until the head and all its trail
                  // dots are gone.
                  fRemove = 18;                
                break;
        }
    }

    public EffectEnd(int Type, int x, int y, int direction, byte levelPaint) {
        f = -1;
        this.typeEffect = Type;
        this.x = x;
        this.y = y;
        this.Direction = direction;
        switch (Type) {                       
        case END_MOUNT_DUST:
            // each dust frame is held for three ticks
            byte[] frameSeq=new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2};
           nFrame = frameSeq;
           // nFrame is set before this check, so update can still step through it and remove the
           // effect when the constructor returns early without an image.
           int typeTile = GameCanvas.loadmap.getTile(x, y);
            if (typeTile == 2 || typeTile == -1) {
                return;
           } 
            this.fraImgEff=new FrameImage(145);
           this.levelPaint=levelPaint;
            break;
            case END_FOOT_SNOW:
            this.fraImgEff=new FrameImage(152);
           this.levelPaint=levelPaint;
           // Life of 20 to 30 ticks, or about 20 on low graphics through fRemove_Low.
           fRemove = CRes.random(20, 30);
           fRemove_Low(20); 
            break;
        }
    }
    
    @Override
    public void paint(mGraphics g) {
        // Any exception while drawing is caught and logged with the type code, so it does not
        // propagate to the caller.
        try {
            int fpaint=0;
            switch (typeEffect) {   
                // Frame (f/2) mod nFrame holds each frame for two ticks and loops if the life
                // outlasts the strip.
                case END_NUC_DAT:
                case END_FAR_NEAR:
                case END_KILL_2KIEM_LV2:
                case END_DIE_MONSTER:
                case END_EFF_REMOVE_OBJ:
                case END_EFF_REMOVE_MON_PHO_BANG: 
                case END_PET_BAT: 
                case END_EFF_MOVE_BOSS: 
                case END_ENY:
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill((f / 2) % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;                
                // One frame per tick, looping by f mod nFrame.
                case END_EFF_WATER_BIG:
                case END_KILL_PS_LV2:
                case END_KILL_2KIEM_LV2_BEGIN:
                case END_KILL_SUNG_LV1:
                case END_KILL_PS_LV1:
                case END_KILL_SUNG_LV2:
                case END_KILL_SUNG_LV2_BEGIN:
                case END_EFF_POISON_NOVA:
                case END_EFF_TORNADO:
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill((f) % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                case END_EFF_2KIEM_DOC:
                    // Frame 0 is shown until the last four ticks, then steps forward every two
                    // ticks. With fRemove 20: f 16 and 17 give 0, f 18 and 19 give 1. Nothing is
                    // drawn once fpaint reaches 3.
                    if(f>fRemove-5) fpaint=(f-(fRemove-4))/2;
                    if (fpaint<3 && fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(fpaint, x, y, 0, 3, g);

                    }
                    break;
                case END_KIEM_NUC_DAT_2:
                     // Frames 0 and 1 open, frame 2 is held, then the last four ticks count down.
                     // With fRemove 80: f 76 and 77 give (79-f)/2 = 1, and f 78 and 79 give 0.
                     if (f<2){
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
                    }
                }else if(f<fRemove-4){
                            if (fraImgEff != null) {
                                fraImgEff.drawFrameEffectSkill(2, x, y, 0, 3, g);
                         }
                   } else if(f<fRemove)
                   {
                            if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill((fRemove-1-f)/2, x, y, 0, 3, g);
                         }
                }
                    break;
                case END_EFF_KIEM_LV6:
                case END_ICE_UP:
                case END_EFF_CAY_DAT:
                case END_EFF_NAM_DAT:
                    // Because the else pairs with the second if, frame 2 is shown until f passes
                    // fRemove-5, then (fRemove-1-f)/2 counts down. With fRemove 80: f 76 and 77
                    // give 1, f 78 to 80 give 0 (Java division truncates -1/2 to 0).
                    if (f<=fRemove){
                        if (f<2) fpaint=f;
                        if (f>fRemove-5) fpaint=(fRemove-1-f)/2;
                         else fpaint=2;
                           if (fraImgEff != null) {
                               fraImgEff.drawFrameEffectSkill(fpaint, x, y, 0, 3, g);
                         }
                }
                    break;
                    case END_EFF_A_DEN_B:
                    case END_EFF_OPEN_BOX:
                    case END_REPLACE_PLUS:
                    // Heads are stored in thousandths and drawn at p.x/1000, with a frame from
                    // their own p.f. The trail dots drawn next are already in pixels.
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill((p.f/2)%fraImgEff.nFrame, p.x/1000, p.y/1000, 0, 3, g);
                    }
                }
                 for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point p = (Point) VecSubEffEnd.elementAt(i);
                    if (fraImgSubEff != null) {
                        fraImgSubEff.drawFrameEffectSkill(p.f/2, p.x, p.y, 0, 3, g);
                    }
                }
                break;
                case END_ROCK:
                case END_ICE_BIG:
                case END_XUYEN_GIAP:
                case END_ROCK_FIRE_BIG:
                    // Debris keeps its starting frame and is drawn at its current position.
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point p = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(p.frame, p.x, p.y, 0, 3, g);
                        }
                    }
                    break;
                case END_THIEN_THACH:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point p = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // Each point's frame mixes its own random p.f with the shared f, so
                            // the points flicker out of step with one another.
                            fraImgEff.drawFrameEffectSkill((p.f + f) / 2 % fraImgEff.nFrame, p.x, p.y, 0, 3, g);
                        }
                    }
                    break;
                case END_LEVEL_UP_REBUILD:
                    if (fraImgSubEff != null) {
                        // The single frame rises two pixels per tick from below y. With fRemove
                        // 23, fRemove/2 is 11: f 0 draws at y+22, f 11 at y and f 22 at y-22.
                        fraImgSubEff.drawFrameEffectSkill(0, x,y-((f-(fRemove/2))*2), 0, 3, g);
                  }
                    break;
                case END_EFF_LV_UP:
                case END_PHAO_BANG:
                case END_PHAO_HOA: 
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point p = (Point) VecEffEnd.elementAt(i);
                        // For the first two thirds of the life each particle shows its own frame;
                        // after that, frame 0 is replaced by 3. With fRemove 12, 12/3*2 = 8, so
                        // the swap starts at f 8.
                        if(f<fRemove/3*2) {
                            if (fraImgEff != null) {
                                 fraImgEff.drawFrameEffectSkill(p.frame, p.x, p.y, 0, 3, g);
                            }
                        } else{
                             if (fraImgEff != null) {
                                fraImgEff.drawFrameEffectSkill((p.frame==0?3:p.frame), p.x, p.y, 0, 3, g);
                            }
                        }                        
                    }                    
                    break;
                case END_EFF_LV_UP_REBUILD:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point p = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // Each particle cycles from its own start frame, one frame every two
                            // counts of p.f.
                            fraImgEff.drawFrameEffectSkill((p.frame + p.f / 2) % fraImgEff.nFrame, p.x, p.y, 0, 3, g);
                        }
                    }
                    break;
                case END_WATER_ROCK:
                     if (fraImgEff != null) {
                        // Subtracts half the frame width and height itself and passes 0 where the
                        // other cases pass 3. frame + f % nFrame walks one pair of frames.
                        fraImgEff.drawFrameEffectSkill(frame+f%fraImgEff.nFrame, x-fraImgEff.frameWidth/2, y-fraImgEff.frameHeight/2, 0, 0, g);
                    }
                    break;
                case END_MOUNT_DUST:
                    try{
                        if (fraImgEff != null) {
                            // The sequence maps each tick to a frame; an index past its end is
                            // caught and logged with the array length and f.
                            fraImgEff.drawFrameEffectSkill(nFrame[f], x, y, trans, 3, g);
                        }
                    }catch (Exception e){
                        mSystem.println("err "+"mountdust f:"+ nFrame.length+"  "+f);
                    }
                    break;
                case END_FOOT_SNOW:
                    // Same frame rule as the ground effects above, but with the direction
                    // transform trans applied.
                    if(f<=fRemove){
                        if (f<2) fpaint=f;
                        if (f>fRemove-5) fpaint=(fRemove-1-f)/2;
                         else fpaint=2;
                           if (fraImgEff != null) {
                               fraImgEff.drawFrameEffectSkill(fpaint, x, y, trans, 3, g);
                         }
                }
                    break;
                case END_EFF_FINISH_REBUILD:
                    if (fraImgEff != null) {
                        // Frame f/3 mod nFrame holds each frame for three ticks.
                        fraImgEff.drawFrameEffectSkill(f/3%fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                case END_REBUILD:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point p = (Point) VecEffEnd.elementAt(i);
                            if (fraImgSubEff != null) {
                                fraImgSubEff.drawFrameEffectSkill(p.f/2, p.x, p.y, 0, 3, g);
                            }
                    }
                    // The orbiting head is drawn only while the radius is above 5. pRebuild.v
                    // alternates between frames 0 and 1, and the position is centre plus offset,
                    // converted from thousandths.
                    if (lT_Arc>5)
                    if (fraImgEff != null) {
                                fraImgEff.drawFrameEffectSkill(pRebuild.v, (pRebuild.x2+pRebuild.vx)/1000,(pRebuild.y2+pRebuild.vy)/1000, 0, 3, g);
                            }
                    break;
                case END_NHANBAN_REVEICE:
                    // For f 0 to 5, the first image steps through frames 0 to 5 while the second
                    // counts down 2, 2, 1, 1, 0, 0. From f 6, the third image shows frame f-6, 20
                    // pixels higher.
                    if (f<6) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
                        }
                        if (fraImgSubEff != null) {
                            fraImgSubEff.drawFrameEffectSkill(2-f/2, x, y, 0, 33, g);
                        }
                    } else if (fraImgSub2Eff != null) {
                        fraImgSub2Eff.drawFrameEffectSkill(f-6, x, y-20, 0, 3, g);
                    }
                    break;
                    case END_EFF_Medusa_VongTron:                    
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f/2%fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                   case END_EFF_Medusa_ATK:                    
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f/2%fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                    case END_EFF_DETONATE:                    
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f/2%fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                    case END_EFF_NUT_DAT_BIND:
                    // Frame follows whole seconds left: 2 or more gives frame 2, 1 gives frame 1,
                    // under a second gives frame 0. For example, 1500 ms left gives 1, so frame 1.
                    // Nothing is drawn once the deadline has passed.
                    if (timeRemove-mSystem.currentTimeMillis()>=0) {
                        long secondsLeft = (timeRemove-mSystem.currentTimeMillis())/1000;
                        if (secondsLeft>=2) fpaint=2;
                        else if (secondsLeft>=1) fpaint=1;
                        else fpaint=0;
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(fpaint, x, y, 0, 3, g);
                        }
                    }
                    break;
                    case END_EFF_DONG_BANG:                    
                     if (effAuto != null) {
                        effAuto.paint(g);
                    }
                    break;
            }
        } catch (Exception e) {
            mSystem.println("/ " + typeEffect +e.toString());
        }
    }
    /**
     * plusGoc is the angle step between END_REPLACE_PLUS heads, and numEffReplace is how many
     * heads to spawn.
     */
    int plusGoc,numEffReplace;
    byte typeSub;
    /**
     * Per-tick frame sequence for END_MOUNT_DUST, indexed by f.
     */
    public byte[] nFrame;
    /**
     * Effect that END_EFF_DONG_BANG delegates its painting and updating to.
     */
    public EffectAuto effAuto;

    @Override
    public void update() {
        // f and subf advance before the type's step, so every end check below sees the new count.
        f++;
        subf++;
        switch (typeEffect) {
            case END_NUC_DAT:
            case END_EFF_WATER_BIG:
            case END_FAR_NEAR:
            case END_KILL_PS_LV2: 
            case END_KILL_2KIEM_LV2:
            case END_KILL_2KIEM_LV2_BEGIN:
            case END_KILL_SUNG_LV1:
            case END_KILL_PS_LV1:
            case END_DIE_MONSTER: 
            case END_KILL_SUNG_LV2: 
            case END_KILL_SUNG_LV2_BEGIN:
            case END_WATER_ROCK:
            case END_EFF_2KIEM_DOC:  
            case END_EFF_KIEM_LV6:
            case END_KIEM_NUC_DAT_2:
            case END_ICE_UP:
            case END_EFF_FINISH_REBUILD:
            case END_EFF_REMOVE_OBJ:
            case END_EFF_NAM_DAT:
            case END_EFF_POISON_NOVA:
            case END_EFF_CAY_DAT:
            case END_PET_BAT:
            case END_EFF_MOVE_BOSS:
            case END_ENY:
                // Removed on the tick f reaches fRemove. removeEff only sets isStop and isRemove,
                // so calling it again on later ticks changes nothing.
                if (f >= fRemove) { removeEff();}
                break;
            case END_THIEN_THACH:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    // Each point independently jumps to a new random spot and frame whenever
                    // CRes.random(3) returns 0.
                    if (CRes.random(3) == 0) {
                        p.x = x + CRes.random_Am_0(22);
                        p.y = y + CRes.random_Am_0(8);
                        p.f = CRes.random(fraImgEff.nFrame);
                    }
                }
                if (f >= fRemove) { removeEff();}
                break;
            case END_EFF_LV_UP:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    p.update();
                    // vy climbs by one per tick toward 0. Once it is no longer negative, both
                    // speeds are zeroed, so a particle launched with vy -6 climbs for six ticks
                    // and then stays still.
                    if (p.vy<0) p.vy++;  
                     else {
                    p.vy=0; 
                    p.vx=0; 
                     }
                }
                if (f >= fRemove) { removeEff();}
            break;
            case END_EFF_LV_UP_REBUILD:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    p.update();
                    // vy keeps growing with no cap, so these particles rise, slow, then fall for
                    // the rest of their 30 ticks.
                    p.vy++;
                }
                if (f >= fRemove) { removeEff();}
            break;
                case END_FOOT_SNOW:
                    // Maps Direction 0 to 3 onto transform codes; any other value leaves trans as
                    // it was, 0 at first.
                    if(Direction==2) {
                        this.trans = 4;
                    } else if(Direction==3) {
                        this.trans = 7;
                    }
                   if (Direction == 1) {
                         this.trans = 0;
                   }
                    if (Direction == 0) {
                         this.trans = 3;
                   }
                    if (f>=fRemove) {
                        removeEff();
                    }
                    break;
                case END_MOUNT_DUST:
                    // Keeps f from being negative before it indexes nFrame. With the 9-entry
                    // sequence, f runs 0 to 8; when it reaches 9 the effect is removed and f reset
                    // to 0, so a later paint still indexes inside the array.
                    if (f<0) f=0;
                   if(Direction==2) {
                        this.trans = 0;
                    } else if(Direction==3) {
                        this.trans = 2;
                    }
                   if (Direction == 1) {
                         this.trans = 3;
                   }
                    if (Direction == 0) {
                         this.trans = 0;
                   }
                    if (f>nFrame.length-1) {
                        f=0;
                        removeEff();
                    }
           break;
             case END_EFF_A_DEN_B:
                 // The single head is created on the tick f becomes 1, with start and target in
                 // thousandths and no speed yet.
                 if (f == 1) {
                     Point p = new Point();
                     p.x = x*1000;
                     p.y = y*1000;
                     p.x2 = toX*1000;
                     p.y2 = toY*1000;
                     p.vx = 0;
                     p.vy = 0;
                     VecEffEnd.addElement(p);
                 }
                 for (int i = 0; i < VecEffEnd.size(); i++) {
                     Point p = (Point) VecEffEnd.elementAt(i);
                     p.update();
                     // At p.f 4 the head aims at the target. The divisor 12 equals the span from
                     // p.f 4 to the removal at p.f 16. For example, a 60-pixel gap gives 60000/12
                     // = 5000 thousandths per step.
                     if (p.f == 4) {
                         p.vx = (p.x2-p.x)/12;
                         p.vy = (p.y2-p.y)/12;
                     }
                     // A trail dot is dropped every third p.f, jittered by CRes.random_Am(5, 12)
                     // around the head's pixel position.
                     if (p.f%3==0){
                         Point p2 = new Point();
                         p2.x = p.x/1000 + CRes.random_Am(5, 12);
                         p2.y = p.y/1000 + CRes.random_Am(5, 12);
                         VecSubEffEnd.addElement(p2);
                     }
                     if (p.f == 16) {
                         p.vx = 0;
                         p.vy = 0;
                         VecEffEnd.removeElement(p);
                         // Stepping i back keeps the loop from skipping the element that
                         // removeElement shifts into slot i.
                         i--;
                     }
                 }
                 for (int i = 0; i < VecSubEffEnd.size(); i++) {
                     Point p = (Point) VecSubEffEnd.elementAt(i);
                     p.f++;
                     // A dot lasts until p.f/2 reaches 4, that is 8 ticks, matching the four
                     // frames drawn via p.f/2.
                     if (p.f/2>=4) {
                         VecSubEffEnd.removeElement(p);
                         i--;
                     }
                 }
                 // All three conditions must hold, so the trail finishes fading even after the
                 // head is gone.
                 if(f>=fRemove && VecSubEffEnd.size()==0 && VecEffEnd.size()==0){
                     removeEff();
                 }
            break;
            case END_REBUILD:
         // Here VecEffEnd holds the trail dots, not the head; they age and disappear the same way
         // as the sub-trail of other types.
         for (int i = 0; i < VecEffEnd.size(); i++) {
            Point p = (Point) VecEffEnd.elementAt(i);
            p.f++;
            if (p.f/2>=4) {
                VecEffEnd.removeElement(p);
                i--;
                }}
         // Frame toggles between 0 and 1 every two ticks.
         pRebuild.v=f/2%2;
        if (f > 4) {
            // After four ticks the head orbits the centre: the angle grows 14 on odd ticks and 28
            // on even ones, while the radius shrinks by one on even ticks. A 40-pixel start radius
            // therefore spirals in over about 70 ticks until it reaches 5. Each step drops a trail
            // dot.
            if (lT_Arc > 5) {
                pRebuild.f+=14;
                pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f%360)) * lT_Arc;
                pRebuild.vx = (CRes.cos(CRes.fixangle(pRebuild.f%360)) * lT_Arc);
                if (f%2==0) {
                lT_Arc--;
                pRebuild.f+=14;
            }
                Point p = new Point();
                    p.x = (pRebuild.x2+pRebuild.vx)/1000 + CRes.random_Am(-1, 2);
                    p.y = (pRebuild.y2+pRebuild.vy)/1000 + CRes.random_Am(-1, 2);
                    VecEffEnd.addElement(p);
            }else if(VecEffEnd.size()==0){
             removeEff();
             } 
            }
            break;
            case END_EFF_Medusa_ATK:
            if(f>=fRemove){
                removeEff();
            }  
            break;
            case END_EFF_DETONATE:
            case END_EFF_REMOVE_MON_PHO_BANG:
            // The f == 1 test fires exactly once, so each such effect adds one END_PHAO_HOA burst.
            if (f == 1) { 
                GameScreen_2.addEffectEndKill(END_PHAO_HOA,x,y);
            }
            if(f>=fRemove){
                removeEff();
            }   
            break;
            case END_EFF_TORNADO:
            if (f == 1) {
                // Adds an END_ROCK burst and an END_EFF_CAY_DAT ground effect once, 20 pixels
                // below the centre.
                GameScreen_2.addEffectEndKill(END_ROCK,x,y+20);
                GameScreen_2.addEffectEndKill(END_EFF_CAY_DAT,x,y+20);
            }
            if(f>=fRemove){
                removeEff();
            }
            break;
            case END_ICE_BIG: 
            case END_ROCK_FIRE_BIG:                
                 for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    p.f++;
                    // A piece moves only until its own p.f reaches fRe, but vy keeps growing; this
                    // difference in fRe lets pieces stop at different points.
                    if (p.f < p.fRe) {
                        p.x+=p.vx;
                        p.y+=p.vy;
                    }
                    p.vy++;
                 }
                // The strict > keeps these types alive one tick longer than the types that end at
                // f >= fRemove.
                if(f > fRemove){
                    removeEff();
                }   
            break;
            case END_ROCK:
            case END_PHAO_BANG:
            case END_PHAO_HOA:            
            case END_XUYEN_GIAP:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    p.update();
                    p.vy++;
                    // The water check runs only on the tick f equals fRemove, the last tick before
                    // removal, so each particle over water adds at most one END_WATER_ROCK splash.
                    if (f==fRemove && GameScreen_2.isWater(p.x,p.y)){
                        GameScreen_2.addEffectEndKill(END_WATER_ROCK,p.x,p.y);
                    }
                }
                if(f>=fRemove){
                    removeEff();
                }  
                break;    
            case END_NHANBAN_REVEICE:    
                if(f>=fRemove){
                    removeEff();
                }   
            break;
            case END_HUT_HP_MON_PHO_BANG:
                // On roughly half the ticks, as CRes.random(2) decides, an effect is added at this
                // point through GameScreen_2.addEffectKill.
                if (CRes.random(2)==0) GameScreen_2.addEffectKill(83,x,y,400,(short)-1,(byte)0);
                if(f>=fRemove){
                    removeEff();
                }
            break;
            case END_EFF_NUT_DAT_BIND:
            case END_EFF_Medusa_VongTron:
                // Lifetime is wall-clock based: the effect lasts until the deadline whatever the
                // frame rate.
                if (timeRemove-mSystem.currentTimeMillis()<0){
                    removeEff();
                }
            break;
            case END_EFF_DONG_BANG:
                if (effAuto != null) {
                    effAuto.update();
                }
                // On expiry the effect is marked removed and an END_PHAO_BANG burst is added at
                // the same point.
                if (timeRemove-mSystem.currentTimeMillis()<0){
                    removeEff();
                    GameScreen_2.addEffectEndKill(END_PHAO_BANG,x,y);
                }
            break;
            case END_REPLACE_PLUS:
                // A head is spawned on ticks where f % 3 is 0, while fewer than numEffReplace
                // exist and f < 50. Each starts at the centre moving outward at speed 4 along
                // gocT_Arc, which then advances by plusGoc.
                if (f%3==0 && VecEffEnd.size()<numEffReplace&& f<50){
            Point p = new Point();
            p.x = x*1000;
            p.y = y*1000;
            p.vx = (CRes.cos(CRes.fixangle(gocT_Arc))*4);
            p.vy = (CRes.sin(CRes.fixangle(gocT_Arc))*4);
            p.x2 = toX*1000;
            p.y2 = toY*1000;
            gocT_Arc+=plusGoc;
            VecEffEnd.addElement(p);
            // Once the last head exists, f jumps to 50, leaving a fixed 30-tick pause before the f
            // == 80 step.
            if (VecEffEnd.size()==numEffReplace) f=50;
        }
                // At f 80 every head aims at the target with a divisor of 8, and p.f is set to 100
                // for the removal test below.
                if (f==80) for (int i = 0; i < VecEffEnd.size(); i++) {
            Point p = (Point) VecEffEnd.elementAt(i);
            p.vx=(p.x2-p.x)/8;
            p.vy=(p.y2-p.y)/8;
            p.f=100;
        }
                for (int i = 0; i < VecEffEnd.size(); i++) {
            Point p = (Point) VecEffEnd.elementAt(i);
            p.update();
            if (p.f%3==0){
            Point p2 = new Point();
             p2.x = p.x/1000 + CRes.random_Am(5, 12);
             p2.y = p.y/1000 + CRes.random_Am(5, 12);
            VecSubEffEnd.addElement(p2);
            }
            // p.f 10 ends the outward spread; it comes before the jump to 100 at f 80.
            if (p.f==10) {p.vx=0; p.vy=0;}
            // Heads are removed once p.f passes 108; the count restarts from 100 when they aim at
            // the target.
            if (p.f>108) {
                VecEffEnd.removeElement(p);
                i--;
            }
        }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
            Point p = (Point) VecSubEffEnd.elementAt(i);
            p.f++;
            if (p.f/2>=4) {
                VecSubEffEnd.removeElement(p);
                i--;
            }
        }
            // When the heads are gone, three rebuild effects are queued at the target through
            // TabRebuildItem (the level-up one 11 pixels higher), and this effect ends.
            if (f>80 && VecEffEnd.size()==0){
                 TabRebuildItem.addEffectEnd_ReBuild_ss(END_LEVEL_UP_REBUILD,toX, toY-11);
                    TabRebuildItem.addEffectEnd_ReBuild_ss(END_EFF_LV_UP_REBUILD,toX, toY);
                    TabRebuildItem.addEffectEnd_ReBuild_ss(END_EFF_FINISH_REBUILD,toX, toY);
                    removeEff();
                }  
            break;
        case END_EFF_OPEN_BOX:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point p = (Point) VecEffEnd.elementAt(i);
                    p.update();
                    if (p.f%3==0){
                        Point p2 = new Point();
                        p2.x = p.x/1000 + CRes.random_Am(5, 12);
                        p2.y = p.y/1000 + CRes.random_Am(5, 12);
                        VecSubEffEnd.addElement(p2);
                    }
                    // A head stops and is removed when its own p.f equals fRemove (20); its trail
                    // dots keep fading after that.
                    if (p.f==fRemove) {
                        p.vx=0;
                        p.vy=0;
                        VecEffEnd.removeElement(p);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point p = (Point) VecSubEffEnd.elementAt(i);
                    p.f++;
                    if (p.f/2>=4) {
                        VecSubEffEnd.removeElement(p);
                        i--;
                    }
                }
                // The effect ends only after both the heads and their trail dots are gone.
                if(f>=fRemove && VecEffEnd.size()==0 && VecSubEffEnd.size()==0){
                    removeEff();
                }  
            break;
            case END_LEVEL_UP_REBUILD:
            if(f>=fRemove)
                      {            
                        removeEff();           
                    }
                if (f < fRemove / 2) {
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point p = (Point) VecEffEnd.elementAt(i);
                        if (CRes.random(3) == 0) {
                            if (p.fRe == 1) {
                                p.fRe = 0;
                                    } else {
                                p.fRe = 1;
                                p.frame = CRes.random(4);
                            }
                        }
                    }
                }
                
            break;
        }
    }
   /**
    * Only marks the effect as stopped and removed; nothing in this class takes it out of any list.
    */
   public void removeEff() {
        isStop = true;
        isRemove = true;
    }
    


    /**
     * Sets up END_REBUILD: the orbit is centred on the target, the radius is the start-to-target
     * distance, and the starting angle points from the target toward the start, so the head begins
     * near (x, y). Positions are in thousandths, as paint and update expect.
     */
    private void create_Arc_Big_Small() {
       this.fraImgEff=new FrameImage(7);
       this.fraImgSubEff=new FrameImage(2);
       x1000=x*1000; y1000=y*1000;
       fRemove = 15;
        lT_Arc=MainObject.getDistance(toX,toY,x, y);
        gocT_Arc=CRes.angle(x-toX, y-toY);
        pRebuild=new Point(toX*1000,toY*1000);
        pRebuild.x2=toX*1000;
        pRebuild.y2=toY*1000;
        pRebuild.f=gocT_Arc; 
            pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f%360)) * lT_Arc;
            pRebuild.vx = (CRes.cos(CRes.fixangle(pRebuild.f%360)) * lT_Arc);
        pRebuild.v=0;  
    }    
    private void create_Level_up(){
         fraImgSubEff=new FrameImage(67);
        fRemove = 23;
    }
    /**
     * On low graphics, replaces fRemove with a shorter random life around t; for example, t 20
     * gives CRes.random(16, 25). It must be called after fRemove is set.
     */
    public void fRemove_Low(int t) {
        if (GameCanvas.lowGraphic) {
            fRemove = CRes.random(t-4, t+5);
        }
    }
}
