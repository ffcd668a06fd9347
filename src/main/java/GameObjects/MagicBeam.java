/*
 * A projectile hands its flight path to MagicLogic and copies its position each tick. It leaves
 * optional trail effects, and on arrival it shows the power change and an impact effect before
 * flagging itself for destruction. set must be called before setEff, because set resets both
 * effect ids to -1.
 */
package GameObjects;

import CLib.mGraphics;

import DrameTro.EffectEnd;

import GameScreen.GameScreen_2;

import Model.EffectManager;
import Model.FrameImage;

public class MagicBeam extends IArrow {

    private FrameImage img;
    public MagicLogic arrow = new MagicLogic();
    public int x, y, w, h, frame;
    public int type;
    public short effect;
    public int power;
    byte fra;
    public int hpLost;
    public int Effend,Efftail;
    public int idfollow;
    public int idend = 0;
    @Override
    public void setAngle(int angle)
    {
        arrow.setAngle(angle);
    }
    public void setEff(int tail, int end) {
        this.Efftail = tail;
        this.Effend = end;
    }

    MainObject owner;
    MainObject target;

    @Override
    public void set(int type, int x, int y, int power, short effect, MainObject owner, MainObject target) {
        this.arrow.set(type, x, y, owner.getDir(), target);
        this.type = type;
        this.owner = owner;
        this.effect = effect;
        this.hpLost = power;
        this.Efftail = -1;
        this.Effend = -1;
        this.power = power;
        this.wantDestroy = false;
        img = new FrameImage(effect);
        this.target = target;
    }

    @Override
    public void update() {
        arrow.updateAngle();
        this.x = arrow.x;
        this.y = arrow.y;
        // A new trail effect is added at the current point on every tick while Efftail is set.
        if (Efftail != -1) {
            EffectEnd e = new EffectEnd(57, Efftail, x, y);
            EffectManager.addHiEffect(e);
        }
        if (arrow.isEnd) {
            onArrowTouchTarget();
        }
    }

    @Override
    public void onArrowTouchTarget() {
        // Without an end effect no number is shown either. Negative power is drawn as is in style
        // 2, positive power gets a leading plus in style 0, and zero shows nothing.
        if (Effend != -1) {
            if (power < 0) {
                GameScreen_2.addEffectNum("" + power, target.x, target.y - target.hOne, 2, target.ID);
            }
            if (power > 0) {
                GameScreen_2.addEffectNum("+" + power, target.x, target.y - target.hOne, 0, target.ID);
            }
            GameScreen_2.addEffectEndFromSv(57, Effend, x, y);
        }
        this.wantDestroy = true;
    }

    @Override
    public void paint(mGraphics g) {
        if (img != null) {
            // Draws frame fra, oriented by the arrow's head transform.
            img.drawFrameEffectSkill(fra,x, y, arrow.headTransform, 3, g);

        }
    }

    @Override
    public void SetEffFollow(int id) {
        this.idfollow = id;
    }

}
