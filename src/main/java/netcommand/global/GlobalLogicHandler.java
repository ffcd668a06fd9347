/*
 * Reacts to a lost server connection. onDisconnect shows a dialog with exit, plus retry when a
 * character was selected and the screen is neither login nor load. It then closes the session,
 * resets the player's action and sets isDisConect and timeReconnect. The connect success and
 * failure hooks do nothing.
 */
package netcommand.global;

import CLib.Session_ME;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.SelectCharScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

/**
 * The <b>GlobalLogicHandler</b> class
 */

public class GlobalLogicHandler {

    public static GlobalLogicHandler instance;
    
    public static boolean isDisConect = false; 
    public static long timeReconnect = mSystem.currentTimeMillis();
    public static boolean isMelogin = false;

    public static GlobalLogicHandler gI() {
        if (instance == null)
            instance = new GlobalLogicHandler();
        return instance;
    }

    public GlobalLogicHandler() {
    }

    public void onConnectOK() {
    }

    public void onConnectFail() {
    }

    public static void onDisconnect() {
        mSystem.outloi("mat ket noi");
        mVector vec = new mVector("GlobalLogicHandler vec");
        if(SelectCharScreen.isSelectOk&&GameCanvas.currentScreen!=GameCanvas.login&&GameCanvas.currentScreen!=GameCanvas.load)
            vec.addElement(new iCommand(T.again,0));
        vec.addElement(new iCommand(T.exit,6));
        GameCanvas.start_Select_Dialog(T.disconnect, vec );
        Session_ME.gI().close();

        // Schedule an automatic reconnect unless logged in via the ME login
        if(!isMelogin){
            isDisConect = true;
            // 30*1000 is 30000 ms, so a disconnect at time t sets timeReconnect to t+30000.
            timeReconnect = mSystem.currentTimeMillis()+30*1000;
        }
        else{
            isDisConect = false;
            timeReconnect = 0;
        }

        // This check runs after the branch above, so isMapLang clears any scheduled reconnect even
        // when isMelogin is false.
        if(GameScreen_2.isMapLang){
            isDisConect = false;
            timeReconnect = 0;
        }

        if (GameScreen_2.player != null) {
            GameScreen_2.player.resetAction();
            if (Player.isAutoFire == 1) {
                Player.setCurAutoFire();
            }
        }
    }
}
