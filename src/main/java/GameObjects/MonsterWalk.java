/*
 * Client-side model of a walking map monster. The constructor sets movement defaults and picks a
 * static frame table by typeMonster. update runs once per tick: it asks the server for monster
 * info every 5 seconds until isInfo is set, then either chases a target through Move_to_Focus,
 * wanders via auto_Move, or leaves houses, item boxes and gates in place. move_to_XY turns toX/toY
 * into a velocity, and setMove applies it against the tile ahead. paint draws the current frame
 * from the monster's sprite image, reading tables indexed as [Action][direction 0..2][frame].
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class MonsterWalk extends MainMonster {

    @Override
    public boolean isMonsterHouse() {
        return typeMonster == 12;
    }

    public boolean isMonsterGate() {
        return typeMonster == 16;
    }

    @Override
    public boolean isItemBox() {
        return typeMonster == 13;
    }

    /**
     * Position starts at the anchor point and hp starts full at MaxHP. MonWater is 1 unless the
     * type sets it to 0 (types 4 and 9), and update passes it to setMove. limitAttack is the
     * chase-stop distance used by Move_to_Focus: 50 by default, 80 for types 6 and 9.
     */
    public MonsterWalk(int ID, int Monster, int typeMonster, String name, int x, int y, int MaxHP, int Lv) {
        this.typeObject = 1;
        this.typeMonster = typeMonster;
        this.ID = ID;
        this.catalogyMonster = Monster;
        this.xAnchor = x;
        this.yAnchor = y;
        this.x = x;
        this.y = y;
        this.name = name;
        this.maxHp = MaxHP;
        this.hp = MaxHP;
        this.Lv = (short) Lv;
        MonWater = 1;
        Direction = 0;
        nFrame = 5;
        hOne = -1;
        wOne = -1;
        vMax = 3;
        limitMove = 60;
        timeAutoAction = CRes.random(50, 70);
        limitAttack = 50;
        xsai = 0;
        ysai = -2;
        // Type numbers not listed here fall to default and get no frame table from this
        // constructor.
        switch (typeMonster) {
            case 0:
                // Type 0 monsters of category 101, 83 or 84 use the 12-frame Medusa table, which
                // holds each sprite row for four ticks instead of two.
                if(this.isMoveSlow(catalogyMonster)){
                    mAction = mMonBossMesdusa;
                }
                else {
                    mAction = mMon012;
                }
                break;
            case 1:
                mAction = mMon01;
                break;
            case 2:
                mAction = mMon0102;
                break;
            case 4:
                MonWater = 0;
                mAction = mMon012;
                break;
            case 6:
                limitAttack = 80;
                mAction = mMon012;
                break;
            case 9:
                MonWater = 0;
                mAction = mMon012;
                limitAttack = 80;
                break;
            case 12:
            case 16:
            case 18:
                // Types 12, 16 and 18 get all-zero tables, so every action and direction shows row
                // 0. nFrame 1 makes paint treat the whole image as one frame for categories up to
                // 92, and for gates (type 16) of any category.
                mAction = new byte[][][]{
                    {new byte[6], new byte[6], new byte[6]},
                    {new byte[6], new byte[6], new byte[6]},
                    {new byte[6], new byte[6], new byte[6]},
                    {new byte[6], new byte[6], new byte[6]},
                    {new byte[6], new byte[6], new byte[6]}};
                nFrame = 1;
                break;
            case 17:

                mAction = mMonschiemthanh;
                break;
            default:
                break;
        }
        // Stamping the time here makes the first monster_info request in update wait the full 5000
        // ms.
        timeLoadInfo = mSystem.currentTimeMillis();
    }

    @Override
    public void paint(mGraphics g) {
        // Categories 103 and 149 disappear once move_to_XY has set StepMovebocap to 1 on arrival.
        if (StepMovebocap == 1 && (catalogyMonster == 103 || catalogyMonster == 149)) {
            return;
        }
        // Type 18 and dead monsters draw nothing, not even effects, the clan icon or the
        // superclass overlay.
        if (typeMonster == 18 || isDie) {
            return;
        }
        paintDataEff_Top(g, this.x, this.y);
        paintBuffFirst(g);
        int x1 = x;
        int y1 = y;
        MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
        int actest = this.Action;

        // Action and f are clamped to 0 when out of range so the table lookups stay in bounds.
        // Direction 3 (facing right) reuses direction index 2, and the draw call mirrors it.
        if (actest > this.mAction.length - 1) {
            actest = 0;
        }
        if (f > this.mAction[actest][(this.Direction > 2) ? 2 : this.Direction].length - 1) {
            f = 0;
        }
        if (img.img != null) {
            // Frame size is computed once, on the first draw after the image loads, because wOne
            // starts at -1. Categories above 92 (gates excepted) use a 2-column by 3-row grid;
            // others use a single column of nFrame rows. For example, a 60x150 image with nFrame 5
            // gives 60x30 frames.
            if (wOne < 0) {
                if (catalogyMonster > 92 && typeMonster != 16) {
                    hOne = mImage.getImageHeight(img.img.image) / 3;
                    wOne = mImage.getImageWidth(img.img.image) / 2;
                } else {
                    hOne = mImage.getImageHeight(img.img.image) / nFrame;
                    wOne = mImage.getImageWidth(img.img.image);
                }
            }
            // In a grid sheet, frame number n maps to column n/3 and row n%3. Frame 4, for
            // example, gives xs = wOne and ys = hOne.
            int xs = 0, ys = mAction[actest][(this.Direction > 2) ? 2 : this.Direction][f] * hOne;
            if (catalogyMonster > 92) {
                xs = mAction[actest][(this.Direction > 2) ? 2 : this.Direction][f] / 3 * wOne;
                ys = mAction[actest][(this.Direction > 2) ? 2 : this.Direction][f] % 3 * hOne;
            }

            paintEffauto_Low(g, x1, y1);

            // A house is forced to direction 0 before drawing. Both branches mirror the region
            // (transform 2) only when Direction is above 2, and draw it shifted up by dy and
            // vyStyleDie and down by dyWater.
            if (isMonsterHouse()) {
                this.Direction = 0;
                g.drawRegion(img.img, xs, ys, wOne, hOne, (this.Direction > 2) ? 2 : 0, x1, y1 - dy + dyWater - vyStyleDie, 33, false);
            } else {
                g.drawRegion(img.img, xs, ys, wOne, hOne, (this.Direction > 2) ? 2 : 0, x1, y1 - dy + dyWater - vyStyleDie, 33, false);
            }
            // The 28x17 water overlay is drawn only while grounded in water. The strip offset is 0
            // or 17 when idle (actest 0) and 34 or 51 otherwise, flipping every two game ticks.
            if (isWater && dy == 0) {
                int t = 1;
                g.drawRegion(water, 0, (actest != 0 ? 2 : 0) * 17 + ((GameCanvas.gameTick / 2) % 2) * 17, 28, 17, 0, x1 + t, this.y + dyWater - 4, 3, false);
            }
            // The monster can only be focused once its sprite image has loaded and been drawn.
            canFocusMon = true;
        } else {
            canFocusMon = false;
        }
        // The clan icon sits above the sprite top using hOne, so its height depends on the frame
        // size having been computed.
        paintIconClan(g, x - 1, this.y - ysai - this.dy + dyWater - hOne - 20, 2);
        paintDataEff_Bot(g, x, y);
        paintBuffLast(g);
        super.paint(g);
    }

    /**
     * This check only runs for new bosses while the player is moving. It tests the middle two
     * thirds of each sprite's width and the band from its top to one third of its height against
     * the same band on the player. On overlap, a walking player (Action 1) gets moveToBoss set;
     * any other overlap leaves the flag alone; no overlap or a stopped player clears it.
     */
    public void checkcollide() {
        if (isBossNew() && (GameScreen_2.player.vx != 0 || GameScreen_2.player.vy != 0)) {
            int dtime = 3;
            if (CRes.ktvc(x - wOne / dtime, x + wOne / dtime, GameScreen_2.player.x - GameScreen_2.player.wOne / dtime, GameScreen_2.player.x + GameScreen_2.player.wOne / dtime,
                    y - hOne, y - hOne / dtime,
                    GameScreen_2.player.y - GameScreen_2.player.hOne, GameScreen_2.player.y - GameScreen_2.player.hOne / dtime)) {
                if (GameScreen_2.player.Action == 1 && !GameScreen_2.player.moveToBoss) {
                    GameScreen_2.player.moveToBoss = true;
                }
            } else {
                GameScreen_2.player.moveToBoss = false;
            }

        } else {
            GameScreen_2.player.moveToBoss = false;
        }
    }

    @Override
    public void Move_to_Focus() {
        // Bound, frozen (isDongBang) and typeBoss 5 monsters do not chase, nor does category 103
        // while isMove is set.
        if ((isMove && catalogyMonster == 103) || typeBoss == 5 || isBinded || isDongBang) {
            return;
        }
        // Under server control the monster only stops and turns to face its target; toX/toY end at
        // its own position, so it does not walk. When CRes.random(30) returns 0, timeFreeFire is
        // set to 20, which update then uses to run autoMoveFire.
        if (isServerControl) {
            MainObject obj = get_Object(this.IDAttack, (byte) 0);
            if (obj == null) {
                this.isRunAttack = false;
            } else {
                // A target in Action 4 leaves the monster's state untouched for this tick.
                if (obj.Action == 4) {
                    return;
                }
                this.toX = obj.x;
                this.toY = obj.y;
                vx = 0;
                vy = 0;
                Action = 0;
                toX = x;
                toY = y;
                if (CRes.random(30) == 0) {
                    this.timeFreeFire = 20;
                }
                if (x > obj.x) {
                    this.Direction = 2;
                } else {
                    this.Direction = 3;
                }

            }
            return;
        }

        // A queued skill takes priority. Once timeMaxMoveAttack has passed since
        // timeBeginMoveAttack, the default skill fires at once whatever the distance. Before that,
        // the monster chases until the target is within the skill's range.
        if (this.vecObjskill != null && this.vecObjskill.size() > 0 && !isServerControl) {
            Object_Effect_Skill objBe = (Object_Effect_Skill) this.vecObjskill.elementAt(0);
            if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
                IDAttack = objBe.ID;
                objBe.skillMonster = skillDefault;
                beginFire();
                beginSkill();
            } else {
                MainObject obj = get_Object(objBe.ID, objBe.tem);
                if (obj == null) {
                    this.isRunAttack = false;
                } else {
                    if (obj.Action == 4) {
                        move_to_XY_Normal();

                    } else {

                        this.toX = obj.x;
                        this.toY = obj.y;
                        int range = objBe.skillMonster.range;

                        // Distance is measured from next tick's position (x+vx, y+vy), so a moving
                        // monster stops one step early rather than overshooting.
                        int dis = getDistance(x + vx, y + vy, obj.x, obj.y);
                        if (dis <= range) {
                            IDAttack = objBe.ID;
                            beginFire();
                            beginSkill();
                        } else {
                            // The monster steps only when at least 4 pixels away on either axis,
                            // which avoids jitter around the target.
                            if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                                move_to_XY_Normal();
                            }
                        }
                    }
                }
            }

        } else {
            MainObject obj = get_Object(this.IDAttack, (byte) 0);
            if (obj == null) {
                this.isRunAttack = false;
            } else {
                if (obj.Action == 4) {
                    return;
                }
                this.toX = obj.x;
                this.toY = obj.y;
                int dis = getDistance(x + vx, y + vy, obj.x, obj.y);
                // Within limitAttack the monster stops and faces the target: Direction 2 when it
                // is to the left, 3 when it is to the right. Otherwise it keeps walking.
                if (dis <= limitAttack) {

                    vx = 0;
                    vy = 0;
                    Action = 0;
                    toX = x;
                    toY = y;
                        if (CRes.random(30) == 0) {
                            this.timeFreeFire = 20;
                        }
                        if (x > obj.x) {
                            this.Direction = 2;
                        } else {
                            this.Direction = 3;
                        }

                } else {
                    if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                        move_to_XY_Normal();
                    }
                }

            }
        }
    }

    /**
     * Movement is axis by axis: x is closed first, then y, at vMax + getVmount() per tick. For
     * example, with vMax 3 and no mount bonus, x 100 and toX 90 give vx -3 and Direction 2. A y
     * move sets Direction 1 when going up and 0 when going down.
     */
    @Override
    public void move_to_XY() {
        if (Canmove() && !isBinded) {
            if (!isMoveOut) {
                if (CRes.abs(x - toX) > vMax + getVmount()) {
                    vy = 0;
                    Action = 1;
                    if (CRes.abs(x - toX) > vMax + getVmount()) {
                        if (x > toX) {
                            vx = -(vMax + getVmount());
                            PrevDir = Direction;
                            Direction = 2;
                        } else {
                            vx = vMax + getVmount();
                            PrevDir = Direction;
                            Direction = 3;
                        }
                    } else {
                        vx = toX - x;
                    }
                } else if (CRes.abs(y - toY) > vMax + getVmount()) {
                    vx = 0;
                    Action = 1;
                    if (CRes.abs(y - toY) > vMax + getVmount()) {
                        if (y > toY) {
                            vy = -(vMax + getVmount());
                            PrevDir = Direction;
                            Direction = 1;
                        } else {
                            vy = vMax + getVmount();
                            PrevDir = Direction;
                            Direction = 0;
                        }
                    } else {
                        vy = toY - y;
                    }
                } else {
                    // The monster stops once both axes are within one step. A detonating monster
                    // then plays effect 43, shakes the screen for 10 ticks and sets isStop.
                    if (this.isDetonateInDest) {
                        GameScreen_2.addEffectEndKill(43, x, y);
                        LoadMap.timeVibrateScreen = 10;
                        isStop = true;
                    }
                    vx = 0;
                    vy = 0;
                    // Categories 103 and 149 play effect 54 once on arrival. StepMovebocap then
                    // becomes 1, which hides them in paint.
                    if ((catalogyMonster == 103 || catalogyMonster == 149) && StepMovebocap == 0) {
                        GameScreen_2.addEffectEndKill(54, x, y - 20);
                        StepMovebocap = 1;
                    }
                }
            }
        } else {
            // A monster that cannot move has its target reset to its own position, so it does not
            // resume toward a stale destination later.
            toX = x;
            toY = y;
        }
    }

    @Override
    public void update() {
        super.update();
        // Info is re-requested every 5000 ms until isInfo becomes true.
        if (!isInfo) {
            long now = mSystem.currentTimeMillis();
            if (now - timeLoadInfo >= 5000) {
                timeLoadInfo = now;
                GlobalService.gI().monster_info((short) ID);
            }
        }
        setDie();
        if (!Canmove()) {
            return;
        } else {
            updateAction();
            // The AI runs only outside Actions 2, 3 and 4. With a target (isRunAttack), a
            // client-controlled mobile monster uses autoMoveFire while timeFreeFire is positive,
            // and otherwise chases through Move_to_Focus. Without a target it wanders via
            // auto_Move.
            if (!(this.Action == 4 || this.Action == 3 || this.Action == 2)) {
                if (isRunAttack && !isMonPhoBangDie) {
                    if (timeFreeFire > 0) {
                        if (!isServerControl) {
                            if (!isMonsterHouse() && !isItemBox() && !isMonsterGate()) {
                                autoMoveFire();
                            }
                        }
                    } else if (isMonsterHouse() || isItemBox() || canNotMove() || isMonsterGate()) {

                    } else {
                        this.Move_to_Focus();
                    }
                } else {
                    if (!isServerControl) {
                        if (isMonsterHouse() || isItemBox() || canNotMove() || isMonsterGate()) {

                        } else {
                            auto_Move();
                        }
                    }

                }

            }

            // The tile is sampled at the next-tick position, and setMove is given this tile and
            // MonWater.
            int t = GameCanvas.loadmap.getTile(x + vx, y + vy);
            if (!isServerControl) {
                if (isMonsterHouse() || isItemBox() || canNotMove()) {

                } else {
                    setMove(MonWater, t);
                }
            }
        }
    }

    /**
     * Each entry is the frame number shown on that tick. Action 0 holds frame 0, Action 1 is the
     * walk cycle and Action 2 alternates frames 2 and 3; Actions 3 and 4 hold frame 4. This table
     * uses 8 ticks per direction, the next two tables use 6.
     */
    static byte[][][] mMon0102 = {
        {new byte[8], new byte[8], new byte[8]},
        {new byte[]{0, 0, 1, 1, 0, 0, 2, 2}, new byte[]{1, 1, 0, 0, 2, 2, 0, 0}, new byte[]{2, 2, 0, 0, 1, 1, 0, 0}},
        {new byte[]{2, 2, 2, 3, 3, 3}, new byte[]{2, 2, 2, 3, 3, 3}, new byte[]{2, 2, 2, 3, 3, 3}},
        {new byte[]{4, 4, 4, 4, 4, 4, 4, 4},
        new byte[]{4, 4, 4, 4, 4, 4, 4, 4},
        new byte[]{4, 4, 4, 4, 4, 4, 4, 4}},
        {new byte[]{4, 4, 4, 4, 4, 4, 4, 4},
        new byte[]{4, 4, 4, 4, 4, 4, 4, 4},
        new byte[]{4, 4, 4, 4, 4, 4, 4, 4}},};
    static byte[][][] mMon012 = {
        {new byte[6], new byte[6], new byte[6]},
        {new byte[]{0, 0, 1, 1, 2, 2}, new byte[]{1, 1, 0, 0, 2, 2}, new byte[]{2, 2, 0, 0, 1, 1}},
        {new byte[]{2, 2, 2, 3, 3, 3}, new byte[]{2, 2, 2, 3, 3, 3}, new byte[]{2, 2, 2, 3, 3, 3}},
        {new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}},
        {new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}}};
    static byte[][][] mMon01 = {
        {new byte[6], new byte[6], new byte[6]},
        {new byte[]{1, 1, 1, 0, 0, 0}, new byte[]{1, 1, 1, 0, 0, 0}, new byte[]{1, 1, 1, 0, 0, 0}},
        {new byte[]{2, 2, 2, 3, 3, 3}, new byte[]{2, 2, 2, 3, 3, 3}, new byte[]{2, 2, 2, 3, 3, 3}},
        {new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}},
        {new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4}}};
    static byte[][][] mMonBossMesdusa = {
        {new byte[12], new byte[12], new byte[12]},
        {new byte[]{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2}, new byte[]{1, 1, 1, 1, 0, 0, 0, 0, 2, 2, 2, 2}, new byte[]{2, 2, 2, 2, 0, 0, 0, 0, 1, 1, 1, 1}},
        {new byte[]{2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3}, new byte[]{2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3}, new byte[]{2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3}},
        {new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}},
        {new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}}
    };
    /**
     * In this table, Actions 0 and 3 alternate frames 4 and 5, and Action 1 steps through frames 0
     * to 3 at three ticks each.
     */
    static byte[][][] mMonschiemthanh = {
        {new byte[]{4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 4, 4}},
        new byte[][]{{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}},
        {new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}},
        {new byte[]{4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 5, 5, 5, 5, 4, 4, 4, 4}},
        {new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}}
    };

    /**
     * True only for categories 101, 83 and 84; the constructor uses it for type 0 monsters.
     */
    public boolean isMoveSlow(int catalogyMonster) {
        if (catalogyMonster == 101
                ||
                catalogyMonster == 83
                ||
                catalogyMonster == 84) {
            return true;
        }
        return false;
    }
}
