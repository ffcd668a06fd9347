/*
 * A dropped loot object is launched with a random velocity, falls under gravity for a few ticks,
 * settles, and is removed after a fixed lifetime. The constructor sets the launch state that
 * update consumes tick by tick. paint picks the sprite from typeObject and overlays a water ripple
 * or a colour sparkle. update and paint share the position, the water flag and the cached height
 * hOne.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class Item_Drop extends MainObject {

    int timefly;
    public Item_Drop(int ID, byte type, String name, int x, int y, short IdIcon, byte color) {
        super();
        this.ID = ID;
        typeObject = type;

        this.name = name;

        // Keeps the drop 48 pixels inside the map on each side. For example, x = 10 becomes 48,
        // and on a 1000-wide map x = 990 becomes 952.
        if (x < 48) {
            x = 48;
        }
        if (x > GameCanvas.loadmap.maxWMap - 48) {
            x = GameCanvas.loadmap.maxWMap - 48;
        }
        if (y < 48) {
            y = 48;
        }
        if (y > GameCanvas.loadmap.maxHMap - 48) {
            y = GameCanvas.loadmap.maxHMap - 48;
        }
        this.x = x;
        this.y = y;
        this.imageId = IdIcon;
        this.colorName = color;

        vx = CRes.random_Am(1, 5);
        // vy is negative so the drop first rises; time is the number of flight ticks that update
        // will apply.
        vy = -CRes.random(3, 10);

        vMax = 16;
        time = CRes.random(3, 9);
        timeAp = GameCanvas.timeNow;
        // Lifetime in seconds, measured in update from timeAp against GameCanvas.timeNow.
        timeRemove = 60;
        isSend = false;

    }
    int timeRemove;
    long timeAp;
    @Override
    public void paint(mGraphics g) {
        MainImage img = null;
        switch (typeObject) {
            case 3:
                img = ObjectData.getImageItem((short) imageId);
                break;
            case 4:
                img = ObjectData.getImagePotion((short) imageId);
                break;
            case 5:
                img = ObjectData.getImageQuestItem((short) imageId);
                break;
            case 7:
                img = ObjectData.getImageMaterial((short) imageId);
                break;
        }
        if (img.img != null) {
            if (hOne == 0) {
                hOne = mImage.getImageHeight(img.img.image);
            }
            g.drawImage(img.img, x, y, 33, false);
            if (typeObject == 3) {
                if (colorName > 1) {
                    // Each colour above 1 owns three sparkle frames, cycled every three ticks. For
                    // example, colorName 3 at gameTick 7 draws frame 6 + 2 = 8.
                    MainItem.fraeffitemdrop.drawFrame((colorName - 1) * 3 + GameCanvas.gameTick / 3 % 3, x + 6, y - 14, 0, 3, g);
                }
            }
        }
        if (isWater) {
            mImage water = Item_Drop.water;
            // Alternates between two 17-pixel-high rows of the ripple strip every two ticks.
            int i = GameCanvas.gameTick/2%2;
            g.drawRegion(water, 0, 17*i, 28, 17, 0, x, y-2+dyWater, 3, false);
            
        }
        if (PaintInfoGameScreen.isLevelPoint) {
            int color = 0;
            if (typeObject == 3) {
                color = colorName;
            }
            this.paintName(g, color);
        }
    }

    @Override
    public void paintAvatarFocus(mGraphics g, int xp, int yp) {
        MainImage img = null;
        switch (typeObject) {
            case 3:
                img = ObjectData.getImageItem((short) imageId);
                break;
            case 4:
                img = ObjectData.getImagePotion((short) imageId);
                break;
            case 5:
                img = ObjectData.getImageQuestItem((short) imageId);
                break;
            case 7:
                img = ObjectData.getImageMaterial((short) imageId);
                break;
        }
        if (img.img != null) {
            if (hOne == 0) {
                hOne = mImage.getImageHeight(img.img.image);
            }
            g.drawImage(img.img, xp - 1 , yp, 3, false);
        }
    }

    @Override
    public void update() {
        if (time > 0) {
            x += vx;
            y += vy;
            // Gravity adds 2 per tick, so a launch with vy = -10 moves by -10, -8, -6 and so on.
            vy += 2;
            time--;
        }
        // This runs in the same tick that time reaches zero, and setting time to -1 stops the
        // landing check from repeating. Tile value 2 at the landing point sets isWater, which
        // paint uses to draw the ripple.
        if (time == 0) {
            if (GameCanvas.loadmap.getTile(x, y) == 2) {
                isWater = true;
            }
            isRunAttack = false;
            time = -1;
        }
        if (isRunAttack) {
            timefly++;
            x += vx;
            y += vy;
            if (timefly >= timeHuyKill) {
                isRemove = true;
                isRunAttack = false;
            }
        }
        if (isSend) {
            timeGet++;
            // The isSend flag clears itself after 40 ticks and resets its counter.
            if (timeGet > 40) {
                isSend = false;
                timeGet = 0;
            }
        }
        if((GameCanvas.timeNow - timeAp)/1000 >= timeRemove)
            isRemove = true;
    }

}
