/*
 * Fetches the server list over HTTP when constructed and shows it as a centred, scrollable list.
 * Choosing an entry closes any open connection, records the server index, switches to the language
 * and string table that server needs, and returns to the login screen. update() copies the
 * MainList selection into idSelect, which paint() uses to draw the focus bar.
 */
package GameScreen;

import VelteRel.IndoServer;

import SelraNex.Usa_Server;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainList;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.T;
import Model.TE;
import Model.TIndo;
import Model.TSpain;

import com.fensadex.knightageindo.TemMidlet;

public class List_Ip_Server_Screen extends MainScreen {
    mVector vecChoice = new mVector("List_Ip_Server_Screen vecchoice");
    int hItem;
    int w, h;
    int x, y;
    int idSelect;
    MainList list;

    /**
     * The list height is one hItem per server, capped at four fifths of the screen, with the
     * excess becoming the scroll limit; e.g. 10 servers at 20 pixels on a 240-pixel screen give h
     * 192 and hmax 8. The list is shifted down half a row to leave room for the title row painted
     * above it.
     */
    public List_Ip_Server_Screen() {
        LogoScreen.strListserver = TemMidlet.connectHTTP(GameCanvas.linkIP);
        LogoScreen.getServerList(LogoScreen.strListserver, false);
        hItem = GameCanvas.hCommand;
        w = GameCanvas.w - 20;
        if (w > 180) w = 180;
        h = mSystem.listServer.length * hItem;
        int hmax = 0;
        if (h > GameCanvas.h / 5 * 4) {
            hmax = h - GameCanvas.h / 5 * 4;
            h = GameCanvas.h / 5 * 4;
        }
        x = GameCanvas.hw - w / 2;
        y = GameCanvas.hh - h / 2 + hItem / 2;
        vecChoice.removeAllElements();
        // Each entry's subIndex is its position in listServer, which commandPointer stores as
        // IndexServer.
        for (int j = 0; j < mSystem.listServer.length; j++) {
            vecChoice.addElement(new iCommand(mSystem.listServer[j][0], 0, (int) j, this));
        }
        // Touch devices start with no highlight; key devices keep the default of 0.
        if (GameCanvas.isTouch)
            idSelect = -1;
        list = new MainList(x, y, w, h, hItem, mSystem.listServer.length, hmax, idSelect, vecChoice);
    }

    public void checkIPSV() {
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            // A langServer value of 0 marks a Vietnamese server; when that differs from the
            // current language, the strings are reloaded and a notice is shown. Indonesian and US
            // builds then override the string table, the US one choosing English for server 0 and
            // Spanish for server 1.
            case 0:
                if (Session_ME.gI().connected) {
                    Session_ME.gI().close();
                }
                GameCanvas.IndexServer = (byte) subIndex;
                GameCanvas.login.Show();
                boolean iscur = GameCanvas.isVNLanguage;
                GameCanvas.isVNLanguage = GameCanvas.langServer[GameCanvas.IndexServer] == 0;
                if (GameCanvas.isVNLanguage != iscur) {
                    LogoScreen.setChangeLang();
                    GameCanvas.start_Ok_Dialog(T.TchangSv);
                }
                if (GameCanvas.isVNLanguage) {
                    LoginScreen.isPaintHotLine = true;
                } else {
                    LoginScreen.isPaintHotLine = false;
                }
                 if (IndoServer.isIndoSv) {
                    LoginScreen.isPaintHotLine = false;
                    GameCanvas.t = new TIndo();
                    LogoScreen.setChangeLang();
                    boolean isIphone = mSystem.isIphone;
                }
                if(Usa_Server.isUsa_server){
                    LoginScreen.isPaintHotLine = false;
                    if(GameCanvas.IndexServer == 0)
                        GameCanvas.t = new TE();
                    else if(GameCanvas.IndexServer == 1)
                        GameCanvas.t = new TSpain();
                    LogoScreen.setChangeLang();
                }
                GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        BackGround.paint(g);
        // A paint18plush value of 0 draws the age-rating image except on iPhone, and 1 draws the
        // rating info instead.
        if(PaintInfoGameScreen.paint18plush == 0){
            if(!mSystem.isIphone)
                g.drawImage(AvMain.img18Plus , 0, 0, 0, false);
        }else if(PaintInfoGameScreen.paint18plush == 1){
            PaintInfoGameScreen.paintinfo18plush(g);
        }
        BackGround.paintLight(g);
        paintFormList(g, x, y - hItem, w, h + hItem, T.listserver);
        // Rows are clipped to the list area and shifted by the list's scroll offset cmx.
        g.setClip(x, y, w, h);
        g.translate(0, -list.cmx);
        if (idSelect > -1)
            paintFocus(g);
        for (int i = 0; i < vecChoice.size(); i++) {
            iCommand cmd = (iCommand) vecChoice.elementAt(i);
            mFont.tahoma_7b_white.drawString(g, cmd.caption, x + w / 2, y + hItem / 2 + hItem * i - 6, 2, true);
            // Separator lines are drawn only between rows, not after the last one.
            if (i < vecChoice.size() - 1) {
                g.setColor(color[4]);
                g.fillRect(x + 8, y + (i + 1) * hItem - 1, w - 16, 1, true);
            }
        }
        g.endClip();
    }

    public void paintFocus(mGraphics g) {
        g.setColor(-3689060);
        g.fillRect(x + 5, y + idSelect * hItem + hItem / 2 - 11, w - 10, 22, false);
    }

    @Override
    public void update() {
        list.updateMenu();
        idSelect = list.value;
        // A value beyond the last entry is treated as no selection in both the screen and the
        // list.
        if (idSelect >= vecChoice.size()) {
            idSelect = -1;
            list.value = -1;
        }
        BackGround.updateSky();
    }
}
