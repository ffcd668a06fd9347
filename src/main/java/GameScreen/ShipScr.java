/*
 * Shows a timed sea crossing: a ship effect moves from the left edge while a countdown of maxTime
 * seconds runs, with the player drawn on board. setShipScr must run before the screen updates,
 * since it sets the deadline, the pixel-step interval and the effect. Each update advances the
 * ship offset speed and pins the player to it. When the deadline passes, or a sped-up ship reaches
 * the right edge, it sends useShip and pushes the deadline 20 s ahead so the request repeats at
 * most every 20 s. The Speed Up command sends useShip with type 2.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ShipScr extends MainScreen {

    /**
     * Single shared instance, created on first gI call.
     */
    public static ShipScr instance;
    public EffectAuto eff;
    iCommand cmdFaster;
    public byte ideffect = -1;
    public byte typeMap = 1;
    public int xShip;
    public int yShip;
    /**
     * Horizontal offset of the ship in px, used as the effect x and to place the player.
     */
    public int speed = 1;
    public long timeStart;
    public short timeSpeed;
    public short maxTime;
    /**
     * Time in ms when the next useShip request is due.
     */
    public long timeDone;
    public long curr;
    public long last;
    String timeC;
    /**
     * Milliseconds per one-pixel step, so the ship covers w + 120 px in maxTime seconds.
     */
    long timeMove = 0;
    public boolean isSpeed;

    public static ShipScr gI() {
        if (instance == null) {
            instance = new ShipScr();
        }
        return instance;
    }

    /**
     * Resets for a trip of maxTime seconds. timeMove spreads the width plus 120 px over the trip:
     * maxTime 60 and w 480 give 60000 / 600 = 100 ms per px.
     */
    public void setShipScr(short maxTime) {
        isSpeed = false;
        left = null;
        right = null;
        cmdFaster = new iCommand(T.speedUp, -1, this);
        center = cmdFaster;

        timeStart = mSystem.currentTimeMillis();
        this.maxTime = maxTime;
        timeDone = timeStart + maxTime * 1000;
        xShip = 0;
        yShip = GameCanvas.h * 2 / 3;
        speed = 0;
        timeSpeed = 0;
        ideffect = 50;
        eff = new EffectAuto(ideffect, xShip, yShip, 0, 0, 1, 0);
        timeMove = ((maxTime * 1000) / (GameCanvas.w + 120));
    }

    @Override
    public void update() {
        timeC = LoadMap.getTimeCountDown(timeStart, maxTime);
        BackGround.updateSky();
        updateShip();
        // Speed Up is hidden once used or when 10 s or less remain.
        if (isSpeed || (timeDone - mSystem.currentTimeMillis()) <= 10000) {
            center = null;
        }
        GameScreen_2.player.dyWater = 0;
        GameScreen_2.player.Action = 0;
        // The player stands 30 px right of the ship offset and 40 px above yShip, facing direction
        // 3, reset every tick.
        GameScreen_2.player.x = xShip + speed + 30;
        GameScreen_2.player.y = yShip - 40;
        GameScreen_2.player.Direction = 3;
        GameScreen_2.player.updateActionPerson();
        super.update();
    }

    public void updateShip() {
        curr = mSystem.currentTimeMillis();
        if (!isSpeed) {
            // Normal pace is one px per timeMove ms; at the deadline the request is sent and
            // repeated every 20 s.
            if (curr - last >= timeMove) {
                speed = speed + 1;
                last = curr;
            }
            if ((timeDone - mSystem.currentTimeMillis()) <= 0) {
                timeDone = mSystem.currentTimeMillis() + 20000;
                GlobalService.gI().useShip(typeMap);
            }
        } else {
            // Sped-up pace is 2 px per tick regardless of time.
            speed = speed + 2;
            // Sends on the frame the ship first reaches the edge, then at most every 20 s.
            if (xShip + speed >= GameCanvas.w
                    && (xShip + speed - 2 < GameCanvas.w || (timeDone - mSystem.currentTimeMillis()) <= 0)) {
                timeDone = mSystem.currentTimeMillis() + 20000;
                GlobalService.gI().useShip(typeMap);
            }
        }
        if (eff != null) {
            eff.update();
            eff.x = this.speed;
        }
    }

    @Override
    public void paint(mGraphics g) {
        // Paints only while this is the current screen, layering sea, ship, player and then clouds
        // in front.
        if (GameCanvas.currentScreen == this) {
            g.setColor(0xff354372);
            g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, true);
            BackGround.paint_SeaAuto(g);
            paintShip(g);
            GameScreen_2.player.paintPlayer(g, -1);
            BackGround.paint_SeaCloud(g);
            super.paint(g);
        }
    }

    public void paintShip(mGraphics g) {
        if (eff != null) {
            eff.paint(g);
        }
    }

    @Override
    public void Show() {
        // lastScreen points at the game screen; input state is cleared and the ship info panel
        // reset.
        lastScreen = GameCanvas.game;
        super.Show();
        GameCanvas.clearAll();
        GameScreen_2.infoGame.resetShip();
    }

    @Override
    public void updatekey() {
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        super.updatePointer();
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // -1 is the Speed Up command built in setShipScr.
        switch (index) {
            case -1:
                GlobalService.gI().useShip((byte) 2);
                break;
        }
    }
}
