/*
 * Drives one skill cast from a firing object toward its targets. setFireSkill resolves the target
 * and skill ids and calls FireSkill, which either starts the cast when in range or picks a
 * walkable approach point and sets the movement or path. updateEffSkill, called later, spawns the
 * hit effect once the firer reaches the skill's plash frame and, for the local player, sends the
 * skill to the server. The instance fields obj, objBeKill, vecObjBeKill, skill and index are
 * shared by these calls, so setFireSkill has to run before the others. The static fields throttle
 * the player's sends and attacks.
 */
package Skill;

import CLib.mVector;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ListSkill extends MainListSkill {
    public byte classbuff = (byte) -1;
    public byte typebuff = (byte) 0;
    /**
     * Written by doSetTimeAtt and compared with limitTimeAtt in canAttack.
     */
    public static long lastTimeAttack = 0;
    /**
     * In updateEffSkill a send happens only when more than GlobalCountdown ms have passed since
     * lastTime; the countdown then becomes the sent skill's performDur.
     */
    public static short GlobalCountdown = 0;
    public static long lastTime = 0;

    /**
     * skill is a slot index into the firer's class row, and only the first element of vecObjKill
     * picks the target object; an empty list or a slot past the row's end does nothing.
     */
    public void setFireSkill(MainObject objFire, mVector vecObjKill, int skill, byte classBuff) {
        if (vecObjKill != null && vecObjKill.size() > 0 && skill <= mSkillAllClasses[objFire.clazz].length - 1) {
            classbuff = classBuff;
            obj = objFire;
            Object_Effect_Skill objkill = ((Object_Effect_Skill) vecObjKill.elementAt(0));
            objBeKill = MainObject.get_Object(objkill.ID, objkill.tem);
            vecObjBeKill = vecObjKill;
            // If either side is missing or has Action 4, the firer's attack state is cleared and
            // nothing is cast.
            if (obj == null || obj.Action == 4 || objBeKill == null || objBeKill.Action == 4) {
                objFire.KillFire = -1;
                objFire.IDAttack = -1;
                objFire.vecObjFocusSkill = null;
                return;
            }
            // typeObject 9 always reads row 6 of the table, whatever its clazz.
            if (objFire.typeObject == 9) {
                this.skill = mSkillAllClasses[6][skill];
            } else {
                this.skill = mSkillAllClasses[objFire.clazz][skill];
            }
            // index keeps the slot, while this.skill holds the skill id from the table; plash and
            // frame are looked up by the id.
            index = skill;
            objFire.KillFire = skill;
            this.plash = mPlash[this.skill];
            this.frame = mFramePlash[this.skill];
            // The local player's range comes from its slot via getRange; other objects use mRange
            // for the skill id.
            if (objFire == GameScreen_2.player) {
                FireSkill(MainListSkill.getRange(skill));
            } else {
                FireSkill(mRange[this.skill]);
            }
        }
    }

    public void setVecBeKill(mVector vec) {
        this.vecObjBeKill = vec;
    }

    public void FireSkill(int range) {
        // Distance is measured to a point a quarter of the target's hOne above its y.
        int khoangcach = MainObject.getDistance(obj.x, obj.y, objBeKill.x, objBeKill.y - objBeKill.hOne / 4);
        // typeObject 9 counts as always in range; it stops moving but returns before beginFire,
        // and its effect comes from updateEffSkill instead.
        if (khoangcach <= range || obj.typeObject == 9) {
            if (obj == GameScreen_2.player && !setMove_Skill()) {
                return;
            }
            obj.toX = obj.x;
            obj.toY = obj.y;
            obj.vx = 0;
            obj.vy = 0;
            if (obj.typeObject == 9) {
                return;
            }
            obj.beginFire();
            obj.PlashNow.setPlash(plash);

            // KillFire is cleared once the cast starts, so the same request does not fire again.
            obj.KillFire = -1;
            if (this.skill == 53) {
                obj.Direction = (byte) 1;
            } else {
                obj.Direction = setDirection(obj, objBeKill);
            }
            setEff_More();
            return;
        }
        int fromX = obj.x;
        int fromY = obj.y;
        // Out of range: each candidate lies on a circle of radius range - 5 around the target,
        // starting on the firer's side; CRes.cos/sin are divided by 1000, so range 100 puts it 95
        // px away. Each pass turns the angle by CRes.random_Am_0(90). A tile value of -1 or 1
        // rejects the point, and the 13th pass gives up before its tile is tested.
        int goc = CRes.angle(fromX - objBeKill.x, fromY - objBeKill.y);
        int dem = 0;
        int t = 0;
        int toX;
        int toY;
        // search around the target for a walkable spot within range
        do {
            toX = objBeKill.x + (CRes.cos(CRes.fixangle(goc % 360)) * (range - 5) / 1000);
            toY = objBeKill.y + (CRes.sin(CRes.fixangle(goc % 360)) * (range - 5) / 1000);
            t = GameCanvas.loadmap.getTile(toX, toY);
            goc += CRes.random_Am_0(90);
            if (++dem > 12) {
                obj.posTransRoad = null;
                GameCanvas.addInfoChar(T.farfocus);
                {
                    obj.KillFire = -1;
                    obj.IDAttack = -1;
                    obj.vecObjFocusSkill = null;
                }
                setGoBack();
                return;
            }
        } while (t == -1 || t == 1);
        // For the local player a path is searched in tile coordinates (pixel / wTile) with limit
        // 12. With no path it walks straight to the point, a path over 12 steps aborts as too far,
        // and otherwise the fire point becomes the stop-move target.
        if (obj == GameScreen_2.player) {
            obj.toX = obj.x;
            obj.toY = obj.y;
            GameScreen_2.player.xStopMove = 0;
            GameScreen_2.player.yStopMove = 0;
            int xM = toX / LoadMap.wTile;
            int yM = toY / LoadMap.wTile;
            int xE = obj.x / LoadMap.wTile;
            int yE = obj.y / LoadMap.wTile;
            obj.posTransRoad = GameCanvas.game.updateFindRoad(xM, yM, xE, yE, 12);
            Player.xFocus = -1;
            Player.yFocus = -1;
            if (obj.posTransRoad == null) {
                obj.toX = toX;
                obj.toY = toY;
                obj.xFire = toX;
                obj.yFire = toY;
                obj.posTransRoad = null;
            } else if (obj.posTransRoad.length > 12) {
                obj.posTransRoad = null;
                GameCanvas.addInfoChar(T.farfocus);
                setGoBack();
                obj.KillFire = -1;
                obj.IDAttack = -1;
                obj.vecObjFocusSkill = null;
            } else {
                obj.xFire = toX;
                obj.yFire = toY;
                GameScreen_2.player.xStopMove = obj.xFire;
                GameScreen_2.player.yStopMove = obj.yFire;
            }
            obj.countAutoMove = 0;
        } else {
            obj.toX = toX;
            obj.xFire = toX;
            obj.toY = toY;
            obj.yFire = toY;
        }
        // Monsters (typeObject 1) keep just the target ID; other types keep the whole target
        // vector for a later retry.
        if (obj.typeObject == 1) {
            obj.IDAttack = objBeKill.ID;
        } else
            obj.vecObjFocusSkill = vecObjBeKill;
    }

    /**
     * Acts only for the local player during auto-fire: it marks the target as sent and routes back
     * to the auto-fire start point with path limit 20, dropping a path longer than 20 steps.
     */
    public void setGoBack() {
        if (obj == GameScreen_2.player && Player.isAutoFire == 1 && Player.isCurAutoFire) {
            objBeKill.isSend = true;
            obj.toX = obj.x;
            obj.toY = obj.y;
            obj.xStopMove = Player.xBeginAutoFire;
            obj.yStopMove = Player.yBeginAutofire;
            int xM = obj.xStopMove / LoadMap.wTile;
            int yM = obj.yStopMove / LoadMap.wTile;
            int xE = obj.x / LoadMap.wTile;
            int yE = obj.y / LoadMap.wTile;
            obj.posTransRoad = GameCanvas.game.updateFindRoad(xM, yM, xE, yE, 20);
            Player.xFocus = -1;
            Player.yFocus = -1;
            if (obj.posTransRoad != null && obj.posTransRoad.length > 20) {
                obj.posTransRoad = null;
            }
        }
    }

    int index;
    int frame;
    int plash;
    int skill;
    MainObject obj;
    MainObject objBeKill;
    mVector vecObjBeKill;

    /**
     * Starts the cast right away with the stored targets, with no range check or approach move.
     */
    public void fireSkillFree() {
        if (obj == null) {
            return;
        }
        if (objBeKill == null) {
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return;
        }
        if (obj == GameScreen_2.player && !setMove_Skill()) {
            return;
        }
        obj.toX = obj.x;
        obj.toY = obj.y;
        obj.vx = 0;
        obj.vy = 0;
        obj.beginFire();
        obj.PlashNow.setPlash(plash);

        obj.KillFire = -1;

        if (this.skill == 53) {
            obj.Direction = (byte) 1;
        } else {
            obj.Direction = setDirection(obj, objBeKill);
        }
        setEff_More();
    }

    /**
     * Called repeatedly, and for non-pets it acts only on the tick where the firer's fplash equals
     * the plash frame stored by setFireSkill.
     */
    public void updateEffSkill() {
        if (obj == null) {
            return;
        }
        if (objBeKill == null) {
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return;
        }
        if (obj.typeObject == 9) {
            // Pets skip the frame check: with a buff class set, each call adds the buff effect
            // with 500 and sets pet state 4.
            if (classbuff > -1) {
                GameScreen_2.addEffectKillSubTime(mEffectKill[this.skill], obj.ID, obj.typeObject, vecObjBeKill, (byte) mBuffAllClasses[this.classbuff][index], 500);
                ((Pet) obj).setState((byte) 4);
            }
            return;
        }
        if (obj.fplash != frame) {
            return;
        }
        if (obj == GameScreen_2.player) {
            // The server send is throttled by GlobalCountdown, but the local hit effect below is
            // still added on every matching frame.
            Skill_2 skill = MainListSkill.getSkillFormId(index);
            long timeInterval = GameCanvas.timeNow - lastTime;
            if (timeInterval > GlobalCountdown) {
                GlobalCountdown = skill.performDur;
                lastTime = GameCanvas.timeNow;
                sendSkill();
            }
        }
        // Buff skills pass mBuffAllClasses[classbuff][index] with 1250 (pets use 500); other
        // skills get the plain kill effect.
        if (classbuff > -1) {
            GameScreen_2.addEffectKillSubTime(mEffectKill[this.skill], obj.ID, obj.typeObject, vecObjBeKill, (byte) mBuffAllClasses[this.classbuff][index], 1250);
        } else
            GameScreen_2.addEffectKill(mEffectKill[this.skill], obj.ID, obj.typeObject, vecObjBeKill);
    }

    /**
     * Registers the player's skill delay and then, for the listed skill ids, adds a timed effect
     * 29 (30 for skill 53) with a set time of 300, 400 or 600 and a last argument picked per case;
     * ids not listed get no extra effect.
     */
    public void setEff_More() {
        if (obj == GameScreen_2.player) {
            GameScreen_2.player.setAddDelaySkill(this.skill, index);
        }
        switch (this.skill) {
            case 18:
            case 19:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 1);

                break;
            case 23:
            case 41:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 0);

                break;
            case 27:
            case 37:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 3);

                break;
            case 20:
            case 46:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 4);

                break;
            case 24:
            case 40:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);

                break;
            case 42:
            case 43:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 0);

                break;
            case 39:
            case 51:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 4);

                break;
            case 49:
            case 50:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);

                break;
            case 5:
            case 21:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 0);

                break;
            case 14:
            case 34:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 3);

                break;
            case 6:
            case 47:
            case 48:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 4);

                break;
            case 22:
            case 36:
            case 44:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 3);

                break;
            case 52:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 1);

                break;
            case 53:
                GameScreen_2.addEffectKillTime(30, obj.ID, obj.typeObject, vecObjBeKill, 600, 1);
                break;
            case 54:
            case 58:
            case 64:
            case 68:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 0);

                break;
            case 57:
            case 60:
            case 63:
            case 67:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);

                break;
            case 56:
            case 61:
            case 62:
            case 66:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 4);

                break;
            case 55:
            case 59:
            case 65:
            case 69:
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 3);

                break;

            default:
                break;
        }
    }

    /**
     * Cases 34–36 fall through into default, so every skill returns true and the checks that call
     * this never block a cast.
     */
    public boolean setMove_Skill() {
        switch (skill) {
            case 34:
            case 35:
            case 36:
            {

            }
            default: {
                return true;
            }
        }

    }

    /**
     * Positions are turned into tiles for a path search with limit 12. With no path, a blocked
     * destination tile (-1 or 1) fails and any other is checked along a straight line by
     * setSendMove. A path over 12 steps fails, and anything else returns true.
     */
    public boolean setMove(int fromX, int toX, int fromY, int toY) {
        int xM = toX / LoadMap.wTile;
        int yM = toY / LoadMap.wTile;
        int xE = fromX / LoadMap.wTile;
        int yE = fromY / LoadMap.wTile;
        short[] mpos = GameScreen_2.gI().updateFindRoad(xM, yM, xE, yE, 12);
        if (mpos == null) {
            int t = GameCanvas.loadmap.getTile(toX, toY);
            if (t == -1 || t == 1) {
                GameCanvas.addInfoChar(T.farfocus);
                setGoBack();
                obj.KillFire = -1;
                obj.IDAttack = -1;
                obj.vecObjFocusSkill = null;
                return false;
            } else
                return setSendMove(fromX, toX, fromY, toY);
        } else if (mpos.length > 12) {
            GameCanvas.addInfoChar(T.farfocus);
            setGoBack();
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return false;
        }
        return true;
    }

    /**
     * Walks from the start in 6 px steps, moving an axis only when its distance is at least 4 and
     * stopping each axis after distance / 6 steps. From (0,0) to (30,12) it tests (6,6), (12,12),
     * (18,12), (24,12) and (30,12), and any tile of 1 or -1 fails it.
     */
    public boolean setSendMove(int fromX, int toX, int fromY, int toY) {
        int vxmove = 0;
        int vymove = 0;
        int absX = CRes.abs(fromX - toX);
        int absY = CRes.abs(fromY - toY);
        if (absX >= 4) {
            if (fromX > toX) {
                vxmove = -6;
            } else {
                vxmove = 6;
            }
        }
        if (absY >= 4) {
            if (fromY > toY) {
                vymove = -6;
            } else {
                vymove = 6;
            }
        }
        int maxmoveX = absX / 6;
        int maxmoveY = absY / 6;
        int maxmove = 0;
        if (absX > absY) {
            maxmove = maxmoveX;
        } else {
            maxmove = maxmoveY;
        }
        for (int i = 0; i < maxmove; i++) {
            if (i < maxmoveX) {
                fromX += vxmove;
            }
            if (i < maxmoveY) {
                fromY += vymove;
            }
            int t = GameCanvas.loadmap.getTile(fromX, fromY);
            if (t == 1 || t == -1) {
                GameCanvas.addInfoChar(T.farfocus);
                setGoBack();
                obj.KillFire = -1;
                obj.IDAttack = -1;
                return false;
            }
        }
        return true;
    }

    public static void doSetTimeAtt() {
        long now = System.currentTimeMillis();
        lastTimeAttack = now;
    }

    /**
     * True when more than limitTimeAtt ms have passed since doSetTimeAtt; before the first call
     * lastTimeAttack is 0, so it returns true.
     */
    public static boolean canAttack() {
        long now = System.currentTimeMillis();
        long times = now - lastTimeAttack;
        return times > limitTimeAtt;
    }

    public static int limitTimeAtt = 600;

    public void sendSkill() {
        // The stored targets are replaced with the list that setSkillLan builds for this slot, and
        // the same list is sent.
        mVector vec = GameScreen_2.player.setSkillLan(index, objBeKill);
        this.vecObjBeKill = vec;
        if (classbuff > -1) {
            setSendBuff(vec);
            return;
        }
        // Monsters (1) go through fire_monster and players (0) through fire_Pk; other target types
        // send nothing.
        if (objBeKill.typeObject == 1) {
            GlobalService.gI().fire_monster(vec, (byte) index);

        } else if (objBeKill.typeObject == 0) {
            GlobalService.gI().fire_Pk(vec, (byte) index);
        }
    }

    public void setSendBuff(mVector vec) {
        GlobalService.gI().BuffMore((byte) this.index, this.objBeKill.typeObject, vec);
    }

    /**
     * Returns false when obj already carries a buff of this type, and true otherwise, including
     * for an empty buff list.
     */
    public boolean setBuff(int type) {
        for (int i = 0; i < obj.vecBuff.size(); i++) {
            MainBuff buff = (MainBuff) obj.vecBuff.elementAt(i);
            if (buff.typeBuff == type) {
                return false;
            }
        }
        return true;
    }
}
