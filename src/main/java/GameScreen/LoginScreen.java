/*
 * Shows the account and password fields for the chosen server over the sky background, with
 * commands to log in, register or go back to the server list. Login and register both pass through
 * connectIfFilled, which refuses empty input with a dialog and otherwise opens the connection
 * before the request is sent. checkLoginAgain reads back what saveUserPass wrote, fills the fields
 * and logs in; GameScreen_2.update calls it to log in again after a lost connection.
 */
package GameScreen;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import BraviVik.iCommand;

import Main.GameCanvas;
import Main.GameMidlet;

import Map.BackGround;

import Model.CRes;
import Model.T;

import com.fensadex.knightageindo.TemMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

/**
 * Account name and password for the chosen server, with login, register and back to the server
 * list. The last account that logged in is kept in the record isUserPass.
 */
public class LoginScreen extends MainScreen {
	public static int hShowServer;
	public static int indexInfoLogin;
	public static String ip;
	public static boolean isPaintHotLine;
	public static mImage logo;
	public static int MusicRandom;
	public static int wLine;

	public TField tfUser, tfPass;
	iCommand cmdLogin, cmdRegister, cmdServer;
	int xField, yField, wField;

	public LoginScreen() {
		MusicRandom = CRes.random(2);
		wField = 140;
		// Shifted 20 right of centre to leave room for the labels drawn at xField - 6; with wField
		// 140 and hw 120, the field spans x 70 to 210.
		xField = GameCanvas.hw - wField / 2 + 20;
		yField = GameCanvas.hh - 20;
		tfUser = new TField(xField, yField, wField);
		tfPass = new TField(xField, yField + TField.getHeight() + 8, wField);
		tfPass.setIputType(2);
		// Indexes 0, 1 and 2 are the cases of commandPointer: login, register, server list.
		cmdLogin = new iCommand("", 0, this);
		cmdRegister = new iCommand("", 1, this);
		cmdServer = new iCommand("", 2, this);
		int yCmd = GameCanvas.h - PaintInfoGameScreen.fraButton.frameHeight / 2 - 6;
		cmdRegister.setPos(GameCanvas.hw - 90, yCmd, PaintInfoGameScreen.fraButton, "");
		cmdLogin.setPos(GameCanvas.hw, yCmd, PaintInfoGameScreen.fraButton, "");
		cmdServer.setPos(GameCanvas.hw + 90, yCmd, PaintInfoGameScreen.fraButton, "");
		setCaptionCmd();
	}

	public void setCaptionCmd() {
		cmdLogin.caption = T.dangnhap;
		cmdRegister.caption = T.dangky;
		cmdServer.caption = T.listserver;
		tfUser.setStringNull(T.taikhoan);
		tfPass.setStringNull(T.matkhau);
		wLine = mFont.tahoma_7_yellow.getWidth(T.HotLine);
	}

	/**
	 * Fills in the account kept for the game and, when there is one, logs in with it again.
	 */
	public void checkLoginAgain(byte indexServer) {
		try {
			// A missing record leaves the fields as they are, and any read failure is swallowed
			// before doLogin, so no login is tried.
			byte[] data = CRes.loadRMS("isUserPass");
			if (data == null)
				return;
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			// Read in the order saveUserPass writes them: account, then password.
			tfUser.setText(dis.readUTF());
			tfPass.setText(dis.readUTF());
			doLogin();
		} catch (Exception e) {
		}
	}

	public static void saveUserPass(String user, String pass) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeUTF(user);
			dos.writeUTF(pass);
			TemMidlet.saveRMS("isUserPass", bos.toByteArray());
		} catch (Exception e) {
		}
	}

	boolean connectIfFilled() {
		// Only the account is trimmed, so a password made of spaces counts as filled.
		if (tfUser.getText().trim().length() == 0 || tfPass.getText().length() == 0) {
			GameCanvas.start_Ok_Dialog(T.chuanhapdu);
			return false;
		}
		// The connection opens here, so doLogin and the register case send their request only
		// after this returns true.
		GameCanvas.connect();
		return true;
	}

	void doLogin() {
		if (connectIfFilled())
			GlobalService.gI().login(tfUser.getText().trim(), tfPass.getText(), GameMidlet.version, "", "", "android", -1, (byte) 0);
	}

	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			doLogin();
			break;
		case 1:
			if (connectIfFilled())
				GlobalService.gI().Register(tfUser.getText().trim(), tfPass.getText());
			break;
		case 2:
			GameCanvas.listIp.Show();
			break;
		}
	}

	public void keyBack() {
		// Back acts as the server-list command does.
		cmdServer.perform();
	}

	public void paint(mGraphics g) {
		BackGround.paint(g);
		g.drawImage(logo, GameCanvas.hw, yField - 50, 3, false);
		mFont.tahoma_7b_white.drawString(g, T.taikhoan, xField - 6, tfUser.y + 4, 1, false);
		mFont.tahoma_7b_white.drawString(g, T.matkhau, xField - 6, tfPass.y + 4, 1, false);
		tfUser.paint(g);
		tfPass.paint(g);
		cmdRegister.paint(g, 0, 0);
		cmdLogin.paint(g, 0, 0);
		cmdServer.paint(g, 0, 0);
	}

	public void update() {
		tfUser.update();
		tfPass.update();
		BackGround.updateSky();
	}

	public void updatePointer() {
		tfUser.updatePoiter();
		tfPass.updatePoiter();
		cmdRegister.updatePointer();
		cmdLogin.updatePointer();
		cmdServer.updatePointer();
	}
}
