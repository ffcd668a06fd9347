package GameObjects;

import BraviVik.PopupChat;

import CLib.mGraphics;

import GameScreen.Info_Other_Player;

import Skill.ListSkill;
import Skill.SplashSkill;

import netcommand.global.GlobalService;

/**
 * A character shown outside the map: the previews of CreateChar, the characters of the account
 * on SelectCharScreen and the body of a server NPC. It is painted from its parts like a Player.
 * On the map it is another player (ReadMessenge.charInfo): it walks to where the server last
 * placed it (toX, toY), as fast as a Player, and swings at what the server says it hit
 * (ReadMessenge.fireMonster).
 */
public class Other_Players extends MainObject {

	public Other_Players(int idImage, byte type, String name, int x, int y) {
		super(idImage, type, name, x, y);
		hOne = 40;
		wOne = 30;
		xsai = 1;
		ysai = 2;
		vMax = 6;
		PlashNow = new SplashSkill();
		ListKillNow = new ListSkill();
	}

	@Override
	public void update() {
		move_to_XY();
		updateActionPerson();
		super.update();
	}

	/**
	 * Its contact tapped: its info (the answer opens Info_Other_Player, with chat, friend, party
	 * and trade).
	 */
	@Override
	public void GiaoTiep() {
		GlobalService.gI().Re_Info_Other_Object(name, Info_Other_Player.VIEW);
	}

	@Override
	public void paint(mGraphics g) {
		paintPlayer(g, 0);
		paintNameStore(g, x, y);
	}

	/** The slogan of its store over it while it sells (StoreInfo). */
	PopupChat nameStore;

	@Override
	public void setNameStore(String name) {
		if (nameStore == null)
			nameStore = new PopupChat();
		nameStore.setChat(name, false);
		nameStore.updatePos(x, y - hOne - 30);
	}

	@Override
	public void removeNameStore() {
		nameStore = null;
	}

	@Override
	public boolean isSelling() {
		return nameStore != null;
	}

	@Override
	public void paintNameStore(mGraphics g, int x, int y) {
		if (nameStore != null) {
			nameStore.updatePos(x, y - hOne - 30);
			nameStore.paint(g);
		}
	}
}
