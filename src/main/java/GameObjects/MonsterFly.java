/*
 * Animates and drives a flying monster: static tables map each action and facing to the
 * sprite-sheet frames it shows, and the constructor picks one table by typeMonster. Each update
 * first runs the shared monster logic, asks the server for monster info every 5 seconds until
 * isInfo is set, raises the corpse while dying, and then moves the monster. Each paint clamps
 * Action and f to the chosen table, then draws effects, buffs, shadow, sprite, clan icon and the
 * base overlay in a fixed order. Monsters with typeBoss 2 also poll for a server-supplied
 * challenge image and draw it above themselves.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import netcommand.global.GlobalService;

public class MonsterFly extends MainMonster
{

    /**
     * Frame tables indexed [action][direction row][step]; each value is a frame number in the
     * monster's sprite sheet, with five actions, three direction rows and six steps per row.
     */
    static byte[][][] mMonFly_012;
    /**
     * Same layout with eight steps per row, so each cycle returns to frame 0 between the other
     * frames.
     */
    static byte[][][] mMonFly_0102;
    static byte[][][] mMonFly_012_slow;

    static
    {
        mMonFly_012 = new byte[][][]{
                {
                        {0, 0, 1, 1, 2, 2},
                        {1, 1, 0, 0, 2, 2},
                        {2, 2, 0, 0, 1, 1}
                },
                {
                        {0, 0, 1, 1, 2, 2},
                        {1, 1, 0, 0, 2, 2},
                        {2, 2, 0, 0, 1, 1}
                },
                {
                        {2, 2, 2, 3, 3, 3},
                        {2, 2, 2, 3, 3, 3},
                        {2, 2, 2, 3, 3, 3}
                },

                {
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4}
                },

                {
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4}
                }
        };

        mMonFly_0102 = new byte[][][]{
                {
                        {0, 0, 1, 1, 0, 0, 2, 2},
                        {1, 1, 0, 0, 2, 2, 0, 0},
                        {2, 2, 0, 0, 1, 1, 0, 0}
                },
                {
                        {0, 0, 1, 1, 0, 0, 2, 2},
                        {1, 1, 0, 0, 2, 2, 0, 0},
                        {2, 2, 0, 0, 1, 1, 0, 0}
                },
                {
                        {2, 2, 2, 2, 3, 3, 3, 3},
                        {2, 2, 2, 2, 3, 3, 3, 3},
                        {2, 2, 2, 2, 3, 3, 3, 3}
                },

                {
                        {4, 4, 4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4, 4, 4}
                },

                {
                        {4, 4, 4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4, 4, 4}
                }
        };

        mMonFly_012_slow = new byte[][][]{
                {
                        {0, 0, 1, 1, 2, 2},
                        {1, 1, 0, 0, 2, 2},
                        {2, 2, 0, 0, 1, 1}
                },
                {
                        {0, 0, 1, 1, 2, 2},
                        {1, 1, 0, 0, 2, 2},
                        {2, 2, 0, 0, 1, 1}
                },
                {
                        {2, 2, 2, 3, 3, 3},
                        {2, 2, 2, 3, 3, 3},
                        {2, 2, 2, 3, 3, 3}
                },

                {
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4}
                },

                {
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4},
                        {4, 4, 4, 4, 4, 4}
                }
        };


    }
    /**
     * Extra lift applied to the shadow while Action is 4; it grows by 3 per update and stops at
     * 11.
     */
    int ydieFly = 0;
    mImage img;

    public MonsterFly(int  ID, int Monster, int typeMonster, String name, int x, int y, int maxHP, int lv)
    {

        coutEff = 0;
        this.typeMonster = typeMonster;
        typeObject = 1;
        this.ID = ID;
        this.catalogyMonster = Monster;
        this.xAnchor = x;
        this.yAnchor = y;
        this.x = x;
        this.y = y;
        this.name = name;
        this.maxHp = maxHP;
        this.hp = maxHP;
        this.Lv = (short) lv;
        this.Direction = 0;
        this.MonWater = 0;
        // Negative sizes mark the frame size as not yet measured; the first paint with a loaded
        // image computes them.
        this.hOne = -1;
        this.wOne = -1;
        this.nFrame = 5;

        vMax = 3;
        limitMove = 70;
        xsai = 0;
        ysai = -2;
        // Random delay drawn from 60 to 85.
        timeAutoAction = CRes.random(60, 85);
        limitAttack = 50;

        // Only these type codes assign mAction here; any other code leaves mAction as it already
        // was.
        switch (typeMonster)
        {
            case 3:
                mAction = mMonFly_012;
                break;
            case 5:
            case 19:
                mAction = mMonFly_0102;
                break;
            case 8:
                mAction = mMonFly_012;
                limitAttack = 80;
                break;
            case 10:
                mAction = mMonFly_012_slow;
                break;
            default:
                break;
        }

        // Starts the 5-second timer that update uses to re-request monster info.
        timeLoadInfo = mSystem.currentTimeMillis();
    }

    @Override
    public void paint(mGraphics g)
    {

        if (!isDie)
        {
            if (typeBoss == 2 && imgCapchar != null)
            {

                // The challenge text is drawn 30 pixels above the challenge image, which sits 20
                // pixels above the sprite top.
                Font3dWhite(g, strCapchar, x, y - dy - ydieFly - hOne - 20 - 30, 2);
                g.drawImage(imgCapchar, x, y - dy - vyStyleDie - hOne - 20, 33, false);
            }

            paintDataEff_Top(g, x, y);
            paintEffauto_Low(g, x, y);

            paintBuffFirst(g);
            MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
            // Action and f are clamped locally so a stale action or frame counter from a shorter
            // table never indexes past the end; f is reset to 0 permanently.
            int actest = Action;
            if (actest > mAction.length - 1)
            {
                actest = 0;
            }
            // Directions above 2 reuse row 2, and the sprite is drawn mirrored further down.
            if (f > mAction[actest][Direction > 2 ? 2 : Direction].length - 1)
            {
                f = 0;
            }
            g.drawImage(shadow, x, y - dy - ydieFly, 3, false);
            if (img.img != null)
            {
                if (wOne < 0)
                {
                    // Catalogues up to 92 use one vertical strip of nFrame frames; higher ones use
                    // a grid two frames wide and three high.
                    if (catalogyMonster <= 92)
                    {
                        hOne = mImage.getImageHeight(img.img.image) / nFrame;
                        wOne = mImage.getImageWidth(img.img.image);
                    } else
                    {
                        hOne = mImage.getImageHeight(img.img.image) / 3;
                        wOne = mImage.getImageWidth(img.img.image) / 2;
                    }
                }
                int xs = 0, ys = mAction[actest][Direction > 2 ? 2 : Direction][f] * hOne;
                if (catalogyMonster > 92)
                {
                    // Grid frames fill each column first: frame 4 gives column 4 / 3 = 1 and row 4
                    // % 3 = 1, so xs = wOne and ys = hOne.
                    xs = mAction[actest][Direction > 2 ? 2 : Direction][f] / 3 * wOne;
                    ys = (mAction[actest][Direction > 2 ? 2 : Direction][f]) % 3 * hOne;

                }
                // Transform 2 mirrors the frame for directions above 2; 0 draws it as stored.
                g.drawRegion(img.img, xs, ys, wOne, hOne, Direction > 2 ? 2 : 0, x, y - 8 - dy - vyStyleDie, 33, false);

                // The monster can be focused only once its sprite image has loaded.
                canFocusMon = true;
            } else
            {
                canFocusMon = false;
            }
            paintIconClan(g, x - 1, y - ysai - dy + dyWater - hOne - 20, 2);
            paintDataEff_Bot(g, x, y);
            paintBuffLast(g);
            super.paint(g);

        }


    }

    @Override
    public void update()
    {
        super.update();
        if (!isInfo)
        {
            long now = mSystem.currentTimeMillis();
            // Repeats the info request every 5000 ms until isInfo becomes true.
            if (now - timeLoadInfo >= 5000)
            {
                timeLoadInfo = now;
                GlobalService.gI().monster_info((short) ID);
            }
        }
        updateDataEffect();
        setDie();
        if (Action == 4)
        {
            // While dying, the lift goes 0, 3, 6, 9, then holds at 11; any other action drops it
            // back to 0.
            ydieFly += 3;
            if (ydieFly > 11)
            {
                ydieFly = 11;
            }
        } else
        {
            ydieFly = 0;
        }
        if (Canmove() && !isBinded)
        {
            updateAction();

            // Actions 2, 3 and 4 run their own animation without choosing a new movement.
            if (Action != 4 && Action != 3 && Action != 2)
            {
                if (isRunAttack && !isMonPhoBangDie)
                {

                    if (timeFreeFire > 0)
                    {
                        // Server-controlled monsters skip local movement decisions; their position
                        // comes from elsewhere.
                        if (!isServerControl) autoMoveFire();
                    } else if (!canNotMove())
                    {
                        Move_to_Focus();
                    }

                } else
                {
                    if (!isServerControl) auto_Move();
                }

            }
            // Looks up the tile at the next position (x + vx, y + vy) so setMove can react to the
            // ground under the step.
            int t = GameCanvas.loadmap.getTile(x + vx, y + vy);

            if (!isServerControl) setMove(MonWater, t);

            if (typeBoss == 2)
            {
                updateImgCapchar();
            }
        }
    }

    /**
     * Polls for the challenge image: while none is present, counts timeCapchar down once per
     * update and, on reaching zero, asks the server for it again and waits 120 more updates.
     */
    public void updateImgCapchar()
    {
        if (imgCapchar == null)
        {
            if (timeCapchar > 0)
            {
                timeCapchar--;
            }
            if (timeCapchar <= 0)
            {
                mSystem.outz("lay hinh capchar");
                GlobalService.gI().load_image((short) 9999);
                timeCapchar = 120;
            }
        }
    }
}
