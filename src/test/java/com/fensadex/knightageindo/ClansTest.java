package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.InputDialog;

import GameObjects.MainClan;
import GameObjects.MainEvent;
import GameObjects.MainObject;
import GameObjects.ObjectData;

import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import netcommand.global.GlobalService;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Clans, played as the README's scripts do: the Herald's emblem shop, an emblem chosen and a name
 * given make a clan (its screen, its emblem over the player); coins given and the slogan changed;
 * another player's invitation comes as an event, accepted the player joins and leaves again; what
 * a rank may do and what creating costs; a line in the clan's chat tab; the way to the arena, the
 * arena's status and a kill there. The other player is a plain connection (WorldTest.Client).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClansTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		host.tap(400, 300);
		host.wait(1500);
	}

	@After
	public void stop() {
		host.stop();
		assertNull(host.thrown);
	}

	void until(String what, Callable<Boolean> done) throws Exception {
		host.until(what, done);
	}

	/** A tap on the map's place (x, y), where the camera shows it now. */
	void tapAt(int x, int y) {
		int z = CLib.mGraphics.zoomLevel;
		host.tap((x - GameScreen_2.cameraMain.xCam) * z, (y - GameScreen_2.cameraMain.yCam) * z);
	}

	/** The Herald (stubs Clans.HERALD, tile 20, 13), his emblem shop, the first emblem chosen. */
	void chooseEmblem() throws Exception {
		host.goToNpc(31);
		host.tap(300, 414);
		until("the emblem shop", () -> GameCanvas.currentScreen == GameCanvas.shopNpc);
		host.tap(106, 176);
		host.wait(1000);
		host.tap(548, 437);
		until("the question", () -> GameCanvas.currentDialog != null);
		host.tap(300, 224);
	}

	void createClan(String name) throws Exception {
		chooseEmblem();
		until("the name asked", () -> GameCanvas.currentDialog instanceof InputDialog);
		host.tap(400, 304);
		host.type(name);
		host.tap(400, 370);
		until("the clan screen", () -> GameCanvas.clan != null && GameCanvas.currentScreen == GameCanvas.clan);
	}

	/** Text typed in the input dialog a clan command opens, and sent. */
	void input(String text) throws Exception {
		until("the input", () -> GameCanvas.currentDialog instanceof InputDialog);
		host.tap(400, 304);
		host.type(text);
		host.tap(400, 370);
	}

	void untilDialog(final String text) throws Exception {
		until("the dialog " + text, () -> GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo != null
				&& String.join(" ", GameCanvas.currentDialog.strinfo).contains(text));
	}

	@Test
	public void aClanMadeWithAnEmblemAndANameShowsItsScreenAndItsEmblemOverThePlayer() throws Exception {
		createClan(Host.newName("Lion"));
		MainClan c = GameScreen_2.player.myClan;
		assertEquals(MainClan.THU_LINH, c.chucvu);
		assertEquals("LIO", c.shortName);
		assertEquals(1, c.numMem);
		assertEquals(50, GameScreen_2.player.coin);
		assertNotSame(ObjectData.getImageIconClan((short) 0).img, ObjectData.getImageIconClan((short) 1).img);
		// the menu of a leader offers the clan's functions and its bag
		host.tap(400, 392);
		until("the menu", () -> GameCanvas.menu2.isShowMenu);
		host.tap(400, 408);
		until("the clan bag", () -> GameCanvas.currentScreen == GameCanvas.shopNpc && GameObjects.Item.VecClanInvetory.size() == 1);
	}

	@Test
	public void aDragOnTheClanScreenScrollsItsLines() throws Exception {
		createClan(Host.newName("Hawk"));
		final java.lang.reflect.Field list = GameScreen.Clan_Screen.class.getDeclaredField("list");
		list.setAccessible(true);
		host.drag(400, 340, 400, 140);
		until("the lines scrolled", () -> ((BraviVik.ListNew) list.get(GameCanvas.clan)).cmx > 0);
	}

	@Test
	public void coinsGivenGoToTheClanAndTheLeaderChangesTheSlogan() throws Exception {
		createClan(Host.newName("Bear"));
		GameCanvas.clan.commandPointer(3, 0);
		input("30");
		until("the coins given", () -> GameScreen_2.player.myClan.coin == 30 && GameScreen_2.player.coin == 20);
		// the wait notice, if the answer came before it
		host.tap(400, 224);
		host.tap(400, 392);
		host.wait(500);
		host.tap(400, 344);
		host.wait(500);
		host.tap(400, 216);
		input("Strong together");
		until("the slogan", () -> "Strong together".equals(GameScreen_2.player.myClan.slogan));
	}

	/** A clan of the other client, which invites this player. */
	WorldTest.Client clanInvites() throws Exception {
		final WorldTest.Client other = new WorldTest.Client();
		other.enter();
		other.send(24, d -> {
			d.writeByte(50);
			d.writeShort(3);
			d.writeShort(1);
		});
		other.next(69);
		other.send(69, d -> {
			d.writeByte(1);
			d.writeUTF(Host.newName("Wolf"));
		});
		other.next(3);
		other.send(69, d -> {
			d.writeByte(10);
			d.writeUTF(GameScreen_2.player.name);
		});
		until("the invitation", () -> EventScreen.setEvent(otherName(other), MainEvent.MOI_VAO_CLAN) != null);
		return other;
	}

	static String otherName(WorldTest.Client other) {
		MainObject o = GameScreen_2.findObjByteCat((short) other.id, (byte) 0);
		return o == null ? "?" : o.name;
	}

	@Test
	public void anInvitationAcceptedJoinsTheClanAndTheMemberLeavesAgain() throws Exception {
		WorldTest.Client other = clanInvites();
		EventScreen.setEvent(otherName(other), MainEvent.MOI_VAO_CLAN).commandPointer(MainEvent.MOI_VAO_CLAN, 1);
		until("the clan joined", () -> GameScreen_2.player.myClan != null && GameScreen_2.player.myClan.chucvu == MainClan.THANH_VIEN_MOI);
		// the inviter is sent the clan's details again: two members now
		for (int n = 0; n != 2;) {
			DataInputStream d = other.next(69);
			if (d.readByte() != MainClan.CLAN_DETAIL)
				continue;
			d.readInt();
			d.readShort();
			d.readUTF();
			d.readUTF();
			d.readShort();
			d.readShort();
			d.readShort();
			n = d.readShort();
		}
		final MainObject leader = GameScreen_2.findObjByteCat((short) other.id, (byte) 0);
		assertEquals(leader.myClan.IdClan, GameScreen_2.player.myClan.IdClan);
		TabConfigShowClan();
		GameCanvas.clan.commandPointer(11, 0);
		host.tap(300, 224);
		until("the clan left", () -> GameScreen_2.player.myClan == null);
		assertTrue(leader.myClan != null);
		other.close();
	}

	@Test
	public void aLineInTheClanTabReachesTheOtherMembersWithTheSendersName() throws Exception {
		GameCanvas.msgchat.addNewChat(Model.T.tabBangHoi, "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("anyone");
		untilDialog("You are in no clan.");
		GameCanvas.end_Dialog();
		WorldTest.Client other = clanInvites();
		EventScreen.setEvent(otherName(other), MainEvent.MOI_VAO_CLAN).commandPointer(MainEvent.MOI_VAO_CLAN, 1);
		until("the clan joined", () -> GameScreen_2.player.myClan != null);
		TabConfigShowClan();
		GameCanvas.clan.commandPointer(12, 0);
		host.type("hello clan");
		DataInputStream d = other.next(34);
		while (!d.readUTF().equals(Model.T.tabBangHoi))
			d = other.next(34);
		assertEquals(GameScreen_2.player.name + ": hello clan", d.readUTF());
		other.send(34, w -> {
			w.writeUTF(Model.T.tabBangHoi);
			w.writeUTF("hello you");
		});
		final java.lang.reflect.Field lines = BraviVik.MsgChat.class.getDeclaredField("vecLines");
		lines.setAccessible(true);
		// the clan's tab is the second
		final CLib.mVector clanTab = (CLib.mVector) ((CLib.mVector) lines.get(GameCanvas.msgchat)).elementAt(1);
		until("the line in the clan tab", () -> clanTab.size() == 3 && clanTab.elementAt(2).equals(otherName(other) + ": hello you"));
		other.close();
	}

	@Test
	public void anotherPlayersInfoShowsItsClan() throws Exception {
		WorldTest.Client other = clanInvites();
		GlobalService.gI().Re_Info_Other_Object(otherName(other), (byte) 0);
		until("its info with its clan's name", () -> GameCanvas.currentScreen == GameCanvas.info_other_player
				&& Info_Other_Player.showObject.myClan != null && Info_Other_Player.showObject.myClan.name.startsWith("Wolf"));
		other.close();
	}

	void TabConfigShowClan() throws Exception {
		BraviVik.TabConfig.cmdShowClan.perform();
		until("the clan screen", () -> GameCanvas.currentScreen == GameCanvas.clan);
	}

	@Test
	public void aNewMemberMayNeitherInviteNorPutOutTheLeader() throws Exception {
		WorldTest.Client other = clanInvites();
		EventScreen.setEvent(otherName(other), MainEvent.MOI_VAO_CLAN).commandPointer(MainEvent.MOI_VAO_CLAN, 1);
		until("the clan joined", () -> GameScreen_2.player.myClan != null);
		assertTrue(!GameScreen_2.player.myClan.setAddMem() && !GameScreen_2.player.myClan.getChucNang());
		GlobalService.gI().Add_And_AnS_MemClan(MainClan.INVITE_CLAN, otherName(other));
		untilDialog("Only the leader and the vice leader may invite.");
		GameCanvas.end_Dialog();
		GlobalService.gI().Delete_Mem_Clan(MainClan.REMOVE_MEM, otherName(other));
		untilDialog("Your rank may not put out");
		other.close();
	}

	@Test
	public void creatingAClanNeedsItsPrice() throws Exception {
		// the Iron Sword (80 of the 150 coins) first
		GlobalService.gI().buy_item((byte) 1, (short) 10, (short) 1);
		until("the sword bought", () -> GameScreen_2.player.coin == 70);
		chooseEmblem();
		untilDialog("Not enough coins");
		assertNull(GameScreen_2.player.myClan);
	}

	@Test
	public void theWayLeadsToTheArenaWhoseStatusCountsItsPlayers() throws Exception {
		// the way on the field
		tapAt(5 * 24 + 12, 14 * 24 + 12);
		until("the arena", () -> GameCanvas.loadmap.idMap == 54 && GameCanvas.currentScreen == GameCanvas.game);
		final java.lang.reflect.Field players = PaintInfoGameScreen.class.getDeclaredField("totalPlayer");
		players.setAccessible(true);
		final Callable<Integer> count = () -> {
			int n = 0;
			for (short p : (short[]) players.get(GameScreen_2.infoGame))
				n += p;
			return n;
		};
		until("one player counted", () -> count.call() == 1);
		WorldTest.Client other = new WorldTest.Client();
		other.enter();
		other.move(5 * 24 + 12, 14 * 24 + 12);
		other.next(12);
		other.send(12, d -> {
		});
		until("the other in the arena", () -> count.call() == 2 && GameScreen_2.findObjByteCat((short) other.id, (byte) 0) != null);
		assertEquals(0, GameScreen_2.player.markKiller);
		// each takes its side's type: the two sides hit each other, a kill is a killer mark
		final MainObject o = GameScreen_2.findObjByteCat((short) other.id, (byte) 0);
		// the arena's own tiles: the field's blocked column (x 21) is open ground there
		other.move(21 * 24 + 12, 8 * 24 + 12);
		until("the other on column 21", () -> o.x / 24 == 21);
		other.move(6 * 24 + 12, 8 * 24 + 12);
		until("two sides", () -> GameScreen_2.player.typePk > 0 && o.typePk > 0 && o.typePk != GameScreen_2.player.typePk);
		for (int i = 0; i < 20 && o.Action != 4; i++) {
			tapAt(o.x, o.y - o.hOne / 4);
			host.wait(1200);
		}
		until("a killer mark", () -> GameScreen_2.player.markKiller == 1);
		// the dead goes home with its type before the arena (peace)
		other.send(31, d -> d.writeByte(0));
		for (DataInputStream d = other.next(42); d.readShort() != other.id || d.readByte() != -1; d = other.next(42))
			;
		host.tap(780, 20);
		until("the full minimap", () -> GameCanvas.currentScreen == IxmeNia.MiniMapFull_Screen.gI());
		host.wait(500);
		// its Back, a tap
		host.tap(400, 240);
		until("the map again", () -> GameCanvas.currentScreen == GameCanvas.game);
		other.close();
	}
}
