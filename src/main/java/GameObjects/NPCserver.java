/*
 * Shows a non-player character whose sprite sheet, size, blocking area and equipment all arrive as
 * server data, and drives its menu and quest dialogs. The constructor or setInfo decodes the sheet
 * into vertical frames, registers a blocking rectangle with the map and, unless the id is 127,
 * builds an Other_Players figure that is drawn over the sheet. update advances the frame and
 * handles chat and ambient sound each tick, and paint draws sheet, figure and label. GiaoTiep
 * either asks the server directly or opens a menu whose commands come back through commandPointer,
 * which can open the quest submenu built by NhiemVu.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen_2;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;
import Model.T;

import IxmeNia.MiniMap;

import netcommand.global.GlobalService;

public class NPCserver extends MainObject {

    /**
     * Position in frameArray, not a row of the sheet; update wraps it back to 0 at the end of
     * frameArray.
     */
    byte frameIndex;
    /**
     * Cached crop size for the focus avatar, computed once on the first paintAvatarFocus call
     * while wAvatar is still 0.
     */
    int hAvatar, wAvatar;
    /**
     * Stay -1 unless setPlaySound matches the ID; update plays nothing while indexSound is
     * negative.
     */
    int indexSound = -1, timePlaySound = -1;
    Other_Players npcPlayer = null;
    /**
     * An image id equal to this value gets no figure, no minimap marker and no sound, and canFocus
     * and isNPC return false for it.
     */
    byte idnotFocus = 127;

    public short idImage;
    int dx, dy;
    int nFrame;
    /**
     * Blocking rectangle handed to the map loader; the NPC's own drawing position is x and y.
     */
    public short wBlock, hBlock, xBlock, yBlock;

    mImage imgSub;

    FrameImage imgSubFrame;

    /**
     * Animation sequence: each entry is a frame row of imgSub, so a sequence like {0,1,0,2} can
     * reuse rows.
     */
    byte[] frameArray;

    public NPCserver(byte idNPC, short xNPC, short yNPC, byte dxNPC, byte dyNPC, byte nFrameNPC, String nameGiaoTiep, String nameNPC, short xBlockNPC, short yBlockNPC, byte wBlockNPC, byte hBlockNPC, byte[] wearing, byte[] ImageData, byte[] frameArray) {
        this.idImage = idNPC;
        this.x = xNPC;
        this.y = yNPC;
        this.dx = dxNPC;
        this.dy = dyNPC;
        this.nFrame = nFrameNPC;
        this.name = nameNPC;
        this.nameGiaotiep = nameGiaoTiep;
        this.wBlock = wBlockNPC;
        this.hBlock = hBlockNPC;
        this.xBlock = xBlockNPC;
        this.yBlock = yBlockNPC;

        this.isStop = false;
        this.isRemove = false;

        String path = "npc_server" + idImage;
        imgSub = mImage.createImage(ImageData, 0, ImageData.length, path);

        // The sheet is cut into nFrame equal frames stacked vertically: a 40x120 image with nFrame
        // 4 gives 40x30 frames.
        imgSubFrame = new FrameImage(imgSub, mImage.getImageWidth(imgSub.image), mImage.getImageHeight(imgSub.image) / nFrame);
        this.frameArray = frameArray;
        GameCanvas.loadmap.setBlockNPC_Server(xBlock - 12, yBlock, wBlock, hBlock);
        if (this.idImage != idnotFocus) {
            // The figure exists only for focusable NPCs, so paint, paintName and GiaoTiep rely on
            // npcPlayer being null for id 127.
            this.npcPlayer = new Other_Players(this.idImage, (byte) 0, this.name, this.x, this.y);
            this.npcPlayer.clazz = 1;
            this.npcPlayer.Direction = 0;
            this.npcPlayer.setInfo(wearing[12], wearing[13], wearing[14]);
            this.npcPlayer.setWearingEquip(wearing);
            MiniMap.addNPCMini(new NPCMini(idNPC, x, y));
            setPlaySound();
            // The figure is placed at the sheet position plus the server offset, and its target is
            // set to the same point so it starts with no pending move.
            npcPlayer.x = this.x + this.dx;
            npcPlayer.y = this.y + this.dy;
            npcPlayer.toX = npcPlayer.x;
            npcPlayer.toY = npcPlayer.y;
            // Overall height used to lift the chat bubble above the NPC: sheet height plus figure
            // height minus 10.
            this.hOne = mImage.getImageHeight(imgSub.image) + npcPlayer.hOne - 10;
            // Fixed display stats; setInfo does not reset these, so a reused object keeps whatever
            // values it had.
            hp = 100;
            maxHp = 100;
            Lv = 1;
        }

    }

    @Override
    public void setInfo(byte idNPC, short xNPC, short yNPC, byte dxNPC, byte dyNPC, byte nFrameNPC, String nameGiaoTiep, String nameNPC, short xBlockNPC, short yBlockNPC, byte wBlockNPC, byte hBlockNPC, byte[] wearing, byte[] ImageData, byte[] frameArray) {
        // Old references are dropped first so that, for id 127, no figure from a previous NPC
        // survives the reload.
        this.npcPlayer = null;
        this.imgSub = null;
        this.imgSubFrame = null;
        this.idImage = idNPC;
        this.x = xNPC;
        this.y = yNPC;
        this.dx = dxNPC;
        this.dy = dyNPC;
        this.nFrame = nFrameNPC;
        this.name = nameNPC;
        this.nameGiaotiep = nameGiaoTiep;
        this.wBlock = wBlockNPC;
        this.hBlock = hBlockNPC;
        this.xBlock = xBlockNPC;
        this.yBlock = yBlockNPC;

        this.isStop = false;
        this.isRemove = false;

        String path = "npc_server" + idImage;
        this.imgSub = mImage.createImage(ImageData, 0, ImageData.length, path);
        this.imgSubFrame = new FrameImage(imgSub, mImage.getImageWidth(imgSub.image), mImage.getImageHeight(imgSub.image) / nFrame);
        this.frameArray = frameArray;
        GameCanvas.loadmap.setBlockNPC_Server(xBlock - 12, yBlock, wBlock, hBlock);
        if (this.idImage != idnotFocus) {
            this.npcPlayer = new Other_Players(this.idImage, (byte) 0, this.name, this.x, this.y);
            this.npcPlayer.clazz = 1;
            this.npcPlayer.Direction = 0;
            this.npcPlayer.setInfo(wearing[12], wearing[13], wearing[14]);
            this.npcPlayer.setWearingEquip(wearing);
            MiniMap.addNPCMini(new NPCMini(idNPC, x, y));
            setPlaySound();
            npcPlayer.x = this.x + this.dx;
            npcPlayer.y = this.y + this.dy;
            npcPlayer.toX = npcPlayer.x;
            npcPlayer.toY = npcPlayer.y;
            this.hOne = mImage.getImageHeight(imgSub.image) + npcPlayer.hOne - 10;
        }
    }

    @Override
    public void paint(mGraphics g) {
        if (imgSubFrame != null) {
            // The sheet is drawn first so the equipped figure and the label end up on top of it.
            imgSubFrame.drawFrame(frameArray[frameIndex], x, y, 0, 33, g);
        }
        if (npcPlayer != null) {
            npcPlayer.paint(g);
            paintName(g, 2);
        }
    }

    @Override
    public void paintName(mGraphics g, int id) {
        mFont tahoma_7_white = mFont.tahoma_7_white;
        mFont fo = MainTabNew.setTextColor(id);
        // Drawn 70 pixels above the figure; the caller only invokes this when npcPlayer is not
        // null.
        fo.drawString(g, nameGiaotiep, npcPlayer.x, npcPlayer.y - 70, 2, false);
    }

    @Override
    public void update() {

        // With a frameArray of length 3 the index runs 0, 1, 2, 0, advancing one step per tick.
        frameIndex++;

        if (frameIndex > this.frameArray.length - 1) {
            frameIndex = 0;
        }

        if (strChatPopup != null) {
            // A pending popup string is turned into a bubble once and then cleared so it is not
            // added again.
            addChat(strChatPopup, true);
            strChatPopup = null;
        }

        if (chat != null) {
            // The bubble follows the NPC each tick and is dropped once setOff reports it finished.
            chat.updatePos(x, y - hOne - 30);
            if (chat.setOff()) {
                chat = null;
            }
        }

        if (indexSound >= 0) {
            // With timePlaySound 150 the sound is tried only on ticks divisible by 150, and only
            // while the NPC is on screen.
            if (GameCanvas.gameTick % timePlaySound == 0) {
                if (this.isInScreen(this)) {
                    if (indexSound == 44) {
                        // Sound 44 plays only with at least five nearby entries counted by
                        // getCountPlayerINearMe; other sounds play unconditionally.
                        if (getCountPlayerINearMe() >= 5) {
                            mSound.playSound(indexSound, mSound.volumeSound);
                        }
                    } else {
                        mSound.playSound(indexSound, mSound.volumeSound);
                    }

                }

            }
        }

    }

    @Override
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        MainImage img = ObjectData.getImagePartNPC(this.idImage);
        if (img.img != null) {
            // wAvatar stays positive after the first pass, so the size is computed once; wOne
            // below 0 also makes hOne one frame of the NPC part image, replacing the height used
            // for the chat bubble.
            if (wAvatar <= 0) {
                if (wOne < 0) {
                    hOne = mImage.getImageHeight(img.img.image) / nFrame;
                    wOne = mImage.getImageWidth(img.img.image);
                }
                wAvatar = wOne;
                hAvatar = hOne;

                // Caps the crop at 26x26: a 40-wide part with 30-high frames becomes 26x26.
                if (wAvatar > 26) {
                    wAvatar = 26;
                }
                if (hAvatar > 26) {
                    hAvatar = 26;
                }

            }
            // The source x centres the crop horizontally: for wOne 40 and wAvatar 26 it starts at
            // 20 - 13 = 7.
            g.drawRegion(img.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar, 0, x, y, 3, false);
        }

    }

    @Override
    public void paintBigAvatar(mGraphics g, int x, int y) {
        MainImage img = ObjectData.getImagePartNPC((short) this.IdBigAvatar);
        if (img.img != null) {
            g.drawImage(img.img, x, y, 40, false);
        }
    }

    @Override
    public boolean canFocus() {
        return this.idImage != idnotFocus;
    }

    @Override
    public boolean isNPC() {
        return this.idImage != idnotFocus;
    }

    @Override
    public void paintNameFocus(mGraphics g) {
    }

    @Override
    public boolean isNPC_server() {
        return true;
    }

    @Override
    public int getIDnpc() {
        return this.idImage;
    }

    @Override
    public void GiaoTiep() {
        if (!this.isNPC()) {
            return;
        }
        this.resetDirection(GameScreen_2.player, this);
        // isPerson 0 skips the local menu and asks the server for this NPC's list at once.
        if (isPerson == 0) {
            GlobalService.gI().getlist_from_npc((byte) this.getIDnpc());
        } else {
            mVector menu = new mVector("NPCserver menu");

            // Each menu command carries an index that comes back through commandPointer: 4
            // re-requests the server list, 5 opens the quest submenu.
            if (this.nameGiaotiep.length() > 0) {
                iCommand cmdGiaotiep = new iCommand(this.nameGiaotiep, 4, this);
                menu.addElement(cmdGiaotiep);
            }

            if (this.checkNV()) {
                iCommand cmdTroChuyen = new iCommand(T.quest, 5, this);
                menu.addElement(cmdTroChuyen);
            }

            // The quest command is added only when checkNV finds a match, so the menu may hold
            // zero, one or two entries.
            GameCanvas.menu2.startAt_NPC(menu, this.infoObject, this.ID, (byte) 2, false,0);
            mSound.playSound(39, mSound.volumeSound);
        }
    }

    /**
     * Returns true exactly when NhiemVu would produce at least one entry: the same four lists,
     * matching idNPC_From for available quests and idNPC_To for the others, all against this.ID.
     */
    public boolean checkNV() {
        MainQuest quest;
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
            if (quest.idNPC_From == this.ID) {
                return true;
            }
        }

        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
            if (quest.idNPC_To == this.ID) {
                return true;
            }
        }

        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
            if (quest.idNPC_To == this.ID) {
                return true;
            }
        }

        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
            if (quest.idNPC_To == this.ID) {
                return true;
            }
        }

        return false;
    }

    public void NhiemVu() {
        mVector menu = new mVector("NPCserver menu2");
        MainQuest quest;
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
            if (quest.idNPC_From == this.ID) {
                // The command index names the source list (0 available, 1 finished, 2 main in
                // progress, 3 side in progress) and the sub index is the position in it, which
                // commandPointer uses to find the quest again.
                iCommand cmd = new iCommand(quest.name, 0, i, this);
                cmd.setFraCaption(fraQuest, 1, 1);
                menu.addElement(cmd);
            }
        }

        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
            if (quest.idNPC_To == this.ID) {
                iCommand cmd = new iCommand(quest.name, 1, i, this);
                cmd.setFraCaption(fraQuest, 1, 3);
                menu.addElement(cmd);
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
            if (quest.idNPC_To == this.ID) {
                iCommand cmd = new iCommand(quest.name, 2, i, this);
                cmd.setFraCaption(fraQuest, 1, 2);
                menu.addElement(cmd);
            }
        }

        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
            if (quest.idNPC_To == this.ID) {
                iCommand cmd = new iCommand(quest.name, 3, i, this);
                cmd.setFraCaption(fraQuest, 1, 2);
                menu.addElement(cmd);
            }
        }
        // Both branches close the current menu and clear held and pressed keys; only a non-empty
        // list opens the quest menu.
        if (menu.size() == 0) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.doCloseMenu();
        } else {
            GameCanvas.menu2.doCloseMenu();
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.startAt(menu, 2, T.quest, false, null);
        }
    }

    public void setPlaySound() {
        // Keyed by ID, not idImage; any other ID leaves both values at -1, so the NPC stays
        // silent.
        switch (this.ID) {

            case -20:
            case -3:
            case -36:
                this.indexSound = 44;
                this.timePlaySound = 150;

                break;
            case -5:
            case -21:

                this.indexSound = 43;
                this.timePlaySound = 150;
                break;

        }
    }

    public int getCountPlayerINearMe() {
        int dem = 0;
        // Counts entries with typeObject 0 within a distance of 120 of this NPC; used only to gate
        // sound 44.
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);

            if (obj.typeObject == 0) {
                if (this.getDistance(this.x, this.y, obj.x, obj.y) <= 120) {
                    dem++;
                }
            }
        }
        return dem;
    }

    @Override
    public void commandPointer(int index, int sub_index) {
        MainQuest quest;
        switch (index) {
            case 0:
                // Each index is bounds-checked again because the quest lists may have changed
                // since the menu was built.
                if (sub_index >= 0 && sub_index < MainQuest.vecQuestList.size()) {
                    quest = (MainQuest) MainQuest.vecQuestList.elementAt(sub_index);
                    quest.beginQuest();
                }
                break;
            case 1:
                if (sub_index >= 0 && sub_index < MainQuest.vecQuestFinish.size()) {
                    quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(sub_index);
                    quest.beginQuest();
                }
                break;
            case 2:
                if (sub_index >= 0 && sub_index < MainQuest.vecQuestDoing_Main.size()) {
                    quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(sub_index);
                    quest.show_Info_Quest_Doing();

                }
                break;
            case 3:
                if (sub_index >= 0 && sub_index < MainQuest.vecQuestDoing_Sub.size()) {
                    quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(sub_index);
                    quest.show_Info_Quest_Doing();
                }

                break;
            case 4:
                GlobalService.gI().getlist_from_npc((byte) this.ID);

                break;
            case 5:
                this.NhiemVu();
                break;
        }
        // The base class also receives every command after the cases above have run.
        super.commandPointer(index, sub_index);
    }
}
