/*
 * Holds one pending interaction tied to the name in nameEvent. commandPointer gets the interaction
 * kind (chat, friend, party, trade, challenge or clan invite) in index and the user's choice in
 * subIndex. It sends the matching request through GlobalService, then ends the dialog and flags
 * the event removed.
 */
package GameObjects;

import Main.GameCanvas;

import Model.AvMain;

import netcommand.global.GlobalService;

public class MainEvent extends AvMain {

    public static final byte KET_BAN = 1;
    public static final byte PARTY = 2;
    public static final byte BUY_SELL = 3;
    public static final byte THACH_DAU = 4;
    public static final byte MOI_VAO_CLAN = 5;
    public static final byte CHAT = 0;
    public int IDObj, IDCmd;
    public int numThachDau;
   
    public int isNew;
    public String nameEvent, contentEvent;
 
    public boolean isRemove = false;

    public MainEvent(int Obj, int Cmd, String name, String content) {
        IDObj = Obj;
        IDCmd = Cmd;
        nameEvent = name;
        contentEvent = content;
        
    }

    /**
     * Every handled kind sets isRemove and ends the dialog whatever subIndex is, so declining also
     * consumes the event; an index that matches no kind leaves both as they are.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case CHAT:
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case KET_BAN:
                // Passes subIndex unchanged as the friend command byte.
                GlobalService.gI().Friend((byte) subIndex, nameEvent);
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case PARTY:
                if (subIndex == 1) {//đồng ý
                    // Only subIndex 1 sends party command 2; any other value just closes.
                    GlobalService.gI().Party((byte) 2, nameEvent);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case BUY_SELL:
                if (subIndex == 1) {//mua
                    GlobalService.gI().Buy_Sell((byte) 1, nameEvent, (byte) 0, (short) 0, 0);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case THACH_DAU:
                if (subIndex == 1) {//thách đấu
                    GlobalService.gI().Thach_Dau((byte) 1, nameEvent);
                } else if (subIndex == 2) {//xem info
                    // subIndex 2 asks for the other side's info instead of sending a challenge.
                    GlobalService.gI().Re_Info_Other_Object(nameEvent, (byte) 1);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case MOI_VAO_CLAN:
                if (subIndex == 1) {
                    // Sends command 11, the same value as MainClan.OK_INVITE_CLAN, to accept the
                    // invite.
                    GlobalService.gI().Add_And_AnS_MemClan((byte) 11, nameEvent);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
        }
    }
}
