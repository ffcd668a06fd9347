/*
 * Routes each incoming server Message to the client code that reads it, by switching on its
 * command value. onConnectOK and onConnectionFail go to this instance's globalLogicHandler, while
 * onDisconnected calls the static GlobalLogicHandler.onDisconnect. Most commands go to the shared
 * GameCanvas.readMessenge object, a few go to TemMidlet, one only logs, and unlisted commands are
 * dropped. The switch reads no payload itself, so each target method alone defines how its message
 * body is parsed.
 */
package netcommand.global;

import CLib.mSystem;

import Main.GameCanvas;

import com.fensadex.knightageindo.TemMidlet;

import net.IMessageHandler;
import net.Message;

import netcommand.Cmd_Message;
import netcommand.IMiniGameMsgHandler;

/**
 * The <b>GlobalMessageHandler</b> class
 */

public class GlobalMessageHandler extends Cmd_Message implements IMessageHandler {

    /**
     * Lazily created by gI, which has no locking, so two threads making the first call at once
     * could each build an instance.
     */
    public static GlobalMessageHandler me;
    /**
     * Neither assigned nor read anywhere in this class, so it stays null unless other code sets
     * it.
     */
    public IMiniGameMsgHandler miniGameMessageHandler;
    /**
     * Starts as a fresh GlobalLogicHandler made in the constructor, not the instance returned by
     * GlobalLogicHandler.gI(); setGameLogicHandler can replace it.
     */
    public GlobalLogicHandler globalLogicHandler;

    public static GlobalMessageHandler gI() {
        if (me == null) {
            me = new GlobalMessageHandler();
        }
        return me;
    }

    public GlobalMessageHandler() {
        globalLogicHandler = new GlobalLogicHandler();
    }

    /**
     * Replacing the handler changes where onConnectOK and onConnectionFail go, but not
     * onDisconnected, which calls a static method.
     */
    public void setGameLogicHandler(GlobalLogicHandler gI) {
        this.globalLogicHandler = gI;
    }

    public void onConnectOK() {
        this.globalLogicHandler.onConnectOK();
    }

    public void onConnectionFail() {
        this.globalLogicHandler.onConnectFail();
    }

    public void onDisconnected() {
       // Static call, so the disconnect path runs the same code whichever instance
       // globalLogicHandler holds.
       GlobalLogicHandler.onDisconnect();
    }

    /**
     * GameCanvas.readMessenge is used without a null check, so it must be set before any message
     * routed to it arrives. Case labels follow no numeric order, and Java rejects a duplicate
     * label, so adding a code that is already present fails to compile.
     */
    public void onMessage(Message paramMessage) {

        switch (paramMessage.command) {
            // -90 and 90 share one case, so both values produce the same remove_Actor call.
            case -90:
            case 90:
                GameCanvas.readMessenge.remove_Actor(paramMessage);
                break;
            case 1:
                GameCanvas.readMessenge.Login_Ok(paramMessage);
                // For store 2, or when mSystem.isIpAppstore() is true, the same Message object is
                // also passed to TemMidlet.handleAllMessage after Login_Ok returns; for other
                // stores only Login_Ok sees it.
                if(TemMidlet.currentIAPStore==2||mSystem.isIpAppstore()){
                    TemMidlet.handleAllMessage(paramMessage);
                }
                break;
            case 2:
                GameCanvas.readMessenge.Login_Fail(paramMessage);
                break;
            case 3:
                GameCanvas.readMessenge.mainCharInfo(paramMessage);
                break;
            case 4:
                GameCanvas.readMessenge.objectMove(paramMessage);
                break;
            case 5:
                GameCanvas.readMessenge.charInfo(paramMessage);
                break;
            case 23:
                GameCanvas.readMessenge.npcInfo(paramMessage);
                break;
            case 17:
                GameCanvas.readMessenge.dieMonster(paramMessage);
                break;
            case 19:
                GameCanvas.readMessenge.ItemDrop(paramMessage);
                break;
            // Labels are neither ascending nor grouped; for example 6 follows 19 and 9 follows 26,
            // so find a code by searching, not by its position.
            case 6:
                GameCanvas.readMessenge.firePK(paramMessage);
                break;
            case 26:
                GameCanvas.readMessenge.catalogyMonster(paramMessage);
                break;
            case 9:
                GameCanvas.readMessenge.fireMonster(paramMessage);
                break;
            case 8:
                GameCanvas.readMessenge.playerExit(paramMessage);
                break;
            case 7:
                GameCanvas.readMessenge.monsterInfo(paramMessage);
                break;
            // 23 and -44 are separate codes with separate methods, npcInfo and newNPCInfo; -96 and
            // -50 further down go to yet other methods.
            case -44:
                GameCanvas.readMessenge.newNPCInfo(paramMessage);
                break;
            case 10:
                GameCanvas.readMessenge.monsterFire(paramMessage);
                break;
            case 12:
                GameCanvas.readMessenge.changeMap(paramMessage);
                break;
            case 13:
                GameCanvas.readMessenge.listChar(paramMessage);
                break;
            case 15:
                GameCanvas.readMessenge.charWearing(paramMessage);
                break;
            case 16:
                GameCanvas.readMessenge.charInventory(paramMessage);
                break;
            case 25:
                GameCanvas.readMessenge.itemTemplate(paramMessage);
                break;
            case 28:
                GameCanvas.readMessenge.get_Item_Tem(paramMessage);
                break;
            case 21:
                GameCanvas.readMessenge.Item_More_Info(paramMessage);
                break;
            case 20:
                GameCanvas.readMessenge.GetItemMap(paramMessage);
                break;
            case 29:
                GameCanvas.readMessenge.Skill_List(paramMessage);
                break;
            case 30:
                GameCanvas.readMessenge.Set_XP(paramMessage);
                break;
            // Codes 31, 55 and 63 each reach their own method, writeUserAccountInfoToRMS,
            // Save_RMS_Server and delete_rms; none of them shares a case.
            case 31:
                GameCanvas.readMessenge.writeUserAccountInfoToRMS(paramMessage);
                break;
            case 27:
                GameCanvas.readMessenge.chatPopup(paramMessage);
                break;
            case -30:
                GameCanvas.readMessenge.Dynamic_Menu(paramMessage);
                break;
            case 32:
                GameCanvas.readMessenge.use_Potion(paramMessage);
                break;
            case 33:
                GameCanvas.readMessenge.Level_Up(paramMessage);
                break;
            case 34:
                GameCanvas.readMessenge.chatTab(paramMessage);
                break;
            case 35:
                GameCanvas.readMessenge.Friend(paramMessage);
                break;
            case 36:
                GameCanvas.readMessenge.Buy_Sell(paramMessage);
                break;
            case 40:
                GameCanvas.readMessenge.Buff(paramMessage);
                break;
            // -32 and -31 are distinct codes, routed to Dialog_server and Dialog_More_server
            // respectively.
            case -32:
                GameCanvas.readMessenge.Dialog_server(paramMessage);
                break;
            case 55:
                GameCanvas.readMessenge.Save_RMS_Server(paramMessage);
                break;
            case 56:
                GameCanvas.readMessenge.List_Server(paramMessage);
                break;
            case 41:
                GameCanvas.readMessenge.diePlayer(paramMessage);
                break;
            case 42:
                GameCanvas.readMessenge.pk(paramMessage);
                break;
            case 57:
                GameCanvas.readMessenge.List_Pk(paramMessage);
                break;
            case 61:
                GameCanvas.readMessenge.name_server(paramMessage);
                break;
            case 48:
                GameCanvas.readMessenge.Party(paramMessage);
                break;
            case 49:
                GameCanvas.readMessenge.other_player_info(paramMessage);
                break;
            case 51:
                GameCanvas.readMessenge.changeArea(paramMessage);
                break;
            case 74:
                GameCanvas.readMessenge.Num_Eff(paramMessage);
                break;
            case 52:
                GameCanvas.readMessenge.onReceiveInfoQuest(paramMessage);
                break;
            case 53:
                GameCanvas.readMessenge.InfoEasyFromServer(paramMessage);
                break;
            case 54:
                GameCanvas.readMessenge.update_Status_Area(paramMessage);
                break;
            case 59:
                GameCanvas.readMessenge.suckhoe(paramMessage);
                break;
            case 60:
                GameCanvas.readMessenge.chat_npc(paramMessage);
                break;
            case 39:
                GameCanvas.readMessenge.Register(paramMessage);
                break;
            case 62:
                GameCanvas.readMessenge.x2_Xp(paramMessage);
                break;
            case 63:
                GameCanvas.readMessenge.delete_rms(paramMessage);
                break;
            case 37:
                GameCanvas.readMessenge.InfoServer_Download(paramMessage);
                break;
            case 64:
                GameCanvas.readMessenge.Help_From_Server(paramMessage);
                break;
            case 65:
                GameCanvas.readMessenge.CharChest(paramMessage);
                break;
            case 75:
                GameCanvas.readMessenge.EffFormServer(paramMessage);
                break;
            case 67:
                GameCanvas.readMessenge.Rebuild_Item(paramMessage);
                break;
            // -101 and 68 dispatch to ThachDau and Thach_Dau, two methods whose names differ only
            // by an underscore, so keep each code paired with its own method when editing.
            case -101:
                GameCanvas.readMessenge.ThachDau(paramMessage);
                break;
            case 68:
                GameCanvas.readMessenge.Thach_Dau(paramMessage);
                break;
            case 76:
                GameCanvas.readMessenge.EffWeather(paramMessage);
                break;
            case 50:
                GameCanvas.readMessenge.eff_plus_time(paramMessage);
                break;
            case -99:
                GameCanvas.readMessenge.lastlogout(paramMessage);
                break;
            case 69:
                GameCanvas.readMessenge.Clan(paramMessage);
                break;
            case -105:
                GameCanvas.readMessenge.onHopRac(paramMessage);
                break;
            case -108:
                GameCanvas.readMessenge.onFillRec_Time(paramMessage);
                break;
            case -103:
                GameCanvas.readMessenge.MiNuongInfo(paramMessage);
                break;
            case -95:
                 GameCanvas.readMessenge.updateMarkKiller(paramMessage);
                break;
            case 70:
                GameCanvas.readMessenge.updateHpNPC(paramMessage);
                break;
            case 77:
                GameCanvas.readMessenge.Rebuild_Wing(paramMessage);
                break;
            case 78:
                GameCanvas.readMessenge.Open_Box(paramMessage);
                break;
            case -106:
                GameCanvas.readMessenge.Material_Template(paramMessage);
                break;
            case 73:
                GameCanvas.readMessenge.ReplacePlusItem(paramMessage);
                break;
            case 44:
                GameCanvas.readMessenge.UpdatePetContainer(paramMessage);
                break;
            case 84:
                GameCanvas.readMessenge.petAttack(paramMessage);
                break;
            case -96:
                GameCanvas.readMessenge.npcServer(paramMessage);
                break;
            case -50:
                GameCanvas.readMessenge.npcBig(paramMessage);
                break;
            case -94:
                 GameCanvas.readMessenge.UpdateInfoArena(paramMessage);
                 break;
            case -31:
                 GameCanvas.readMessenge.Dialog_More_server(paramMessage);
                 break;
            case 85:
                 GameCanvas.readMessenge.monsterDetonate(paramMessage);
                 break;
            case 86:
                GameCanvas.readMessenge.monsterSkillInfo(paramMessage);
                break;
            // -51, -49 and -52 each route to a different load method; the switch ignores anything
            // they return, so any result is handled inside readMessenge.
            case -51:
                 GameCanvas.readMessenge.loadImage(paramMessage);
                 break;
            case -49:
                GameCanvas.readMessenge.loadImageDataAutoEff(paramMessage);
                break;
            case -52:
                GameCanvas.readMessenge.loadImageDataCharPart(paramMessage);
                 break;
            // -97 and -98 are adjacent codes that go to two different methods, useMount and
            // useShip.
            case -97:
                GameCanvas.readMessenge.useMount(paramMessage);
                break;
            case -98:
                GameCanvas.readMessenge.useShip(paramMessage);
                break;
            case -100:
                GameCanvas.readMessenge.khamNgoc(paramMessage);
                break;
            case -104:
                GameCanvas.readMessenge.infoclanChiemthanh(paramMessage);
                break;
            case -102://mua hang
                GameCanvas.readMessenge.StoreInfo(paramMessage);
                break;
            case -91://trung hop rac
                GameCanvas.readMessenge.receiveLotteryReward(paramMessage);
                break;
            case -92:
                GameCanvas.readMessenge.useItemArena(paramMessage);
                break;
            // -93 only writes a log line; the message body is not read and no other state changes.
            case -93:
                mSystem.println("--Nap winphone ");
                break;
            // Apart from the conditional call under code 1, -76 and -75 are the only codes routed
            // to TemMidlet instead of readMessenge, and both reach the same handleMessage.
            case -76:
                TemMidlet.handleMessage(paramMessage);
                break;
            case -75:
                TemMidlet.handleMessage(paramMessage);
                break;
            case -53:
                GameCanvas.readMessenge.nap_tien(paramMessage);
                break;
            // -57 and -54 go to two different methods, UpdateDataAndroid and SoSanhDataAndroid.
            case -57:
                GameCanvas.readMessenge.UpdateDataAndroid(paramMessage);
                break;
            case -54:
                GameCanvas.readMessenge.SoSanhDataAndroid(paramMessage);
                break;
            // Any command not listed, including a code newly sent by the server, is ignored
            // silently: its body is not read and no error is raised.
            default:
                break;
        }
    }
}
