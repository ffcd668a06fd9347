/*
 * Drives NPCs, quests, areas and the opening as a user does, through screen taps on the 800x480
 * canvas and polling of the game's static state. Each test starts its own Host, through enter() or
 * directly, and stop() tears it down. The private helpers chain the same way throughout. tapNpc
 * opens an NPC's menu and button picks a caption from it. talk and row walk the Elder's server
 * menu, take accepts a quest, and untilText waits for a dialog's text. KillQuestTest reuses these
 * helpers through its own instance.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.InputDialog;
import BraviVik.iCommand;

import CLib.mGraphics;

import DrameTro.AnimateEffect;

import GameObjects.MainObject;
import GameObjects.MainQuest;
import GameObjects.Item;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.T;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * NPCs and quests as a user meets them on the 800x480 screen: the Elder's talk and his server
 * menu, form, bubble and help; the quests (the Elder gives a talk quest for the Smith and an items
 * quest for the Keeper: 8 HP potions, a new character carries 5), their marks, the Quests tab,
 * the hand-in and the cancel; weather and a timer of the areas; the Pond Spirit; the story and the
 * tutorial of a new character (the stand-in's opening).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcQuestTest {
	/**
	 * Ids looked up with MainObject.TEM_NPC in findObjByteCat; KillQuestTest uses ELDER and SMITH
	 * too.
	 */
	static final int ELDER = 1, SMITH = 2, KEEPER = 3;
	Host host;

	@After
	public void stop() {
		// The opening property is set only by the new-character test and is cleared so it does not
		// carry over to later tests in the same JVM.
		System.clearProperty("opening");
		host.stop();
	}

	void enter() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
	}

	@Test
	public void anNpcsTextRunsWholeAndItsMenuCloses() throws Exception {
		enter();
		tapNpc(ELDER);
		// Right after the menu opens, the text is still running letter by letter, so the step
		// check is false.
		assertFalse(GameCanvas.menu2.runText.checkDlgStep());
		host.until("the whole text", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.runText.checkDlgStep();
			}
		});
		assertEquals("The elder of the field.", ((String[]) GameCanvas.menu2.runText.dlgChainInfo)[0]);
		button(T.close);
		assertFalse(GameCanvas.menu2.isShowMenu);
		assertNull(host.thrown);
	}

	@Test
	public void aServerMenuRowLeadsToANestedMenuAndItsText() throws Exception {
		enter();
		talk();
		// The second row of the Elder's server menu opens a nested menu whose first caption is
		// Smith; its first row brings a dialog.
		row(1);
		host.until("the nested menu", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu && caption(0).equals("Smith");
			}
		});
		row(0);
		untilText("He sells arms");
	}

	@Test
	public void theFormRefusesAnEmptyFieldThenSigns() throws Exception {
		enter();
		form();
		// Only the first field is filled before OK at y 370, so the second stays empty and the
		// form is refused.
		host.tap(400, 212);
		host.type("Ann");
		host.tap(400, 370);
		untilText("Your town is empty");
		host.tap(400, 224);
		form();
		host.tap(400, 212);
		host.type("Ann");
		// This time both fields are filled, the second at y 288, and the dialog echoes them as
		// "Ann of Hill".
		host.tap(400, 288);
		host.type("Hill");
		host.tap(400, 370);
		untilText("Ann of Hill is in the Elder's book");
	}

	/** The Elder's Sign the book: his form. */
	void form() throws Exception {
		talk();
		// The third row of the server menu is Sign the book; the 300 ms wait after the dialog
		// appears comes before its fields are tapped.
		row(2);
		host.until("the form", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.subDialog instanceof InputDialog;
			}
		});
		host.wait(300);
	}

	@Test
	public void anNpcsBubbleIsPaintedOverIt() throws Exception {
		enter();
		// up the field, so that the Elder's bubble is on the screen
		WorldTest w = new WorldTest();
		w.host = host;
		// Walking to tile (10, 4) brings the Elder's bubble, painted above him, inside the screen.
		w.tapTile(10, 4);
		w.untilAt(GameScreen_2.player, 10, 4);
		talk();
		// The fourth row makes the Elder greet the player by name in a bubble.
		row(3);
		final MainObject elder = npc(ELDER);
		host.until("the Elder's bubble", new Callable<Boolean>() {
			public Boolean call() {
				return elder.chat != null && elder.chat.name.equals("Hello, " + GameScreen_2.player.name + "!");
			}
		});
		host.wait(300);
		int z = mGraphics.zoomLevel;
		// the bubble's face, between the Elder's top and the top of the screen
		int x = (elder.x - GameScreen_2.cameraMain.xCam) * z;
		boolean face = false;
		// Scans the column at the Elder's screen x, from the top of the screen down to his top (y
		// - yCam - hOne, scaled by zoom), for the bubble's face colour.
		for (int y = 0; y < (elder.y - GameScreen_2.cameraMain.yCam - elder.hOne) * z; y++)
			face |= host.frame().getPixel(x, y) == 0xffffbe6c;
		assertTrue(face);
	}

	@Test
	public void anotherPlayersChatIsABubbleOverIt() throws Exception {
		enter();
		final WorldTest.Client other = new WorldTest.Client();
		other.enter();
		host.until("the other player", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.findObjByteCat((short) other.id, (byte) 0) != null;
			}
		});
		// Message 27 from the other client carries its chat text as UTF; it must come back as a
		// bubble over that player, category 0.
		other.send(27, d -> d.writeUTF("Hi there"));
		final MainObject o = GameScreen_2.findObjByteCat((short) other.id, (byte) 0);
		host.until("its bubble", new Callable<Boolean>() {
			public Boolean call() {
				return o.chat != null && o.chat.name.equals("Hi there");
			}
		});
		other.close();
	}

	@Test
	public void anNpcsHelpIsShownAsItsTalk() throws Exception {
		enter();
		talk();
		// The fifth row asks for help, which is shown as the NPC's talk in menu2.
		row(4);
		host.until("the help", new Callable<Boolean>() {
			public Boolean call() {
				return MainObject.strHelpNPC != null && GameCanvas.menu2.isShowMenu && GameCanvas.menu2.runText != null;
			}
		});
		assertTrue(MainObject.strHelpNPC[0].startsWith("Yellow over someone"));
		host.wait(5000);
		button(T.close);
		assertFalse(GameCanvas.menu2.isShowMenu);
	}

	@Test
	public void takingAQuestMarksItsNpcsAndShowsInTheQuestsTab() throws Exception {
		enter();
		// Before any quest is taken only the Elder shows a mark, the offer one.
		assertEquals(MainQuest.MARK_OFFER, npc(ELDER).typeNPC);
		assertEquals(MainQuest.MARK_NONE, npc(SMITH).typeNPC);
		take(0);
		host.until("the talk quest to hand in", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestFinish.size() == 1;
			}
		});
		assertEquals(MainQuest.MARK_FINISH, npc(SMITH).typeNPC);
		// With the talk quest taken, the items quest is the Elder's only offer and so now sits in
		// row 0.
		take(0);
		host.until("the items quest under way", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestDoing_Sub.size() == 1;
			}
		});
		assertEquals(MainQuest.MARK_NONE, npc(ELDER).typeNPC);
		assertEquals(MainQuest.MARK_DOING, npc(KEEPER).typeNPC);
		// the Quests tab: the quest and how far it is
		questsTab();
		host.tap(200, 218);
		host.until("the quest's details", new Callable<Boolean>() {
			public Boolean call() {
				BraviVik.MainTabNew tab = (BraviVik.MainTabNew) GameCanvas.AllInfo.VecTabScreen.elementAt(GameCanvas.AllInfo.selectTab);
				// The new character carries 5 HP potions of the 8 asked, so the details show 5/8.
				return "Potions for the road".equals(tab.name) && String.join(" ", tab.mContent).contains("5/8");
			}
		});
	}

	@Test
	public void aQuestIsHandedInOnlyAtItsNpcForTheReward() throws Exception {
		enter();
		take(0);
		host.until("the talk quest to hand in", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestFinish.size() == 1;
			}
		});
		// the Elder offers the other quest only, the Smith takes this one
		tapNpc(ELDER);
		button(T.quest);
		// Once the talk quest is taken, the Elder's quest menu holds only the items quest; the
		// hand-in must happen at the Smith.
		assertEquals(1, GameCanvas.menu2.menuItems.size());
		assertEquals("Potions for the road", caption(0));
		host.tap(4, 240);
		tapNpc(SMITH);
		button(T.quest);
		// First row of the Smith's quest menu, then the confirm button at (300, 224) after 800 ms.
		host.tap(400, 248);
		host.wait(800);
		host.tap(300, 224);
		host.until("the reward", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.player.coin == 190 && MainQuest.vecQuestFinish.size() == 0;
			}
		});
		untilText("Quest done");
		// 60 XP: level 2 (30), then 30 of the 60 it needs
		assertEquals(2, GameScreen_2.player.Lv);
		// The quest's 60 XP minus the 30 for level 2 leaves 30 of 60, which phantramLv holds as
		// 500 (tenths of a percent).
		assertEquals(500, GameScreen_2.player.phantramLv);
	}

	@Test
	public void anItemsQuestIsReadyOnceTheItemsAreCarried() throws Exception {
		enter();
		// The talk quest is still offered in row 0 here, so the items quest is row 1.
		take(1);
		host.until("the items quest under way", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestDoing_Sub.size() == 1;
			}
		});
		// three HP potions from the Smith: 8 carried
		tapNpc(SMITH);
		button("Trade");
		host.until("the Smith's tabs", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.shopNpc;
			}
		});
		host.tap(37, 174);
		// Three rounds of picking the item and buying it, each with an 800 ms wait for the
		// server's answer; 5 + 3 reaches the 8 the quest asks.
		for (int i = 0; i < 3; i++) {
			host.tap(106, 176);
			host.wait(800);
			host.tap(548, 378);
			host.wait(800);
		}
		host.until("the quest ready", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestFinish.size() == 1 && npc(KEEPER).typeNPC == MainQuest.MARK_FINISH;
			}
		});
		// (760, 34) leaves the shop's tabs, as in PetsTest, so the map and the Keeper can be
		// tapped.
		host.tap(760, 34);
		host.wait(800);
		tapNpc(KEEPER);
		button(T.quest);
		host.tap(400, 248);
		host.wait(800);
		host.tap(300, 224);
		untilText("Quest done");
		// Handing in takes all 8 HP potions, so none are left in the bag.
		assertNull(Item.getItemInventory(4, (short) 0));
	}

	@Test
	public void aCancelledQuestIsOfferedAgain() throws Exception {
		enter();
		take(1);
		host.until("the items quest under way", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestDoing_Sub.size() == 1;
			}
		});
		questsTab();
		host.tap(200, 218);
		host.wait(500);
		// Cancel at (634, 438), then confirm at (300, 224); the quest goes back to the Elder's
		// offers, making two again.
		host.tap(634, 438);
		host.wait(500);
		host.tap(300, 224);
		host.until("the quest offered again", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestDoing_Sub.size() == 0 && MainQuest.vecQuestList.size() == 2;
			}
		});
	}

	/** The Finished tab (338, 130) shows no quest under way: no Cancel there that would drop it. */
	@Test
	public void theFinishedTabOffersNoCancelOfTheQuestUnderWay() throws Exception {
		enter();
		take(0);
		host.until("the talk quest to hand in", () -> MainQuest.vecQuestFinish.size() == 1);
		take(0);
		host.until("the items quest under way", () -> MainQuest.vecQuestDoing_Sub.size() == 1);
		questsTab();
		host.tap(338, 130);
		host.wait(800);
		host.tap(634, 438);
		host.wait(800);
		// No confirm dialog opened and the quest is still under way.
		assertNull(GameCanvas.currentDialog);
		assertEquals(1, MainQuest.vecQuestDoing_Sub.size());
	}

	@Test
	public void weatherAndATimerComeWithTheirAreas() throws Exception {
		enter();
		// Rows are 0-based: the second area brings snow, the third a timer and the end of that
		// snow.
		area(1);
		host.until("snow", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.effWeather != null && GameScreen_2.effWeather.type == AnimateEffect.SNOW
						&& GameScreen_2.effWeather.list.size() > 0;
			}
		});
		final AnimateEffect snow = GameScreen_2.effWeather;
		area(2);
		host.until("the timer and the snow stopped", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.vecTime.size() == 1 && snow.isStop;
			}
		});
		// area 3 again: its timer takes the place of the one shown
		final Object first = GameScreen_2.vecTime.elementAt(0);
		// Leaving for the first area and returning must replace the timer, not add a second; the
		// identity check proves a new one arrived.
		area(0);
		area(2);
		host.until("one timer, the new one", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.vecTime.size() == 1 && GameScreen_2.vecTime.elementAt(0) != first;
			}
		});
		assertNull(host.thrown);
	}

	@Test
	public void theSpiritTappedTwiceTellsAboutItself() throws Exception {
		enter();
		// The Pond Spirit is looked up as monster id 2000 in category 1; its body image must be
		// loaded, or the taps would hit nothing visible.
		final MainObject spirit = GameScreen_2.findObjByteCat((short) 2000, (byte) 1);
		assertTrue(spirit.isMiNuong());
		assertTrue(ImagesTest.holdsImage(GameObjects.ObjectData.getImagePartMonster((short) ((GameObjects.MainMonster) spirit).catalogyMonster).img));
		int z = mGraphics.zoomLevel;
		for (int i = 0; i < 2; i++) {
			host.tap((spirit.x - GameScreen_2.cameraMain.xCam) * z, (spirit.y - GameScreen_2.cameraMain.yCam - 10) * z);
			host.wait(500);
		}
		untilText("lives by the pond");
	}

	@Test
	public void aNewCharacterSeesTheStoryThenTheTutorial() throws Exception {
		// The opening property makes the new character get the story first; stop() clears it.
		System.setProperty("opening", "true");
		host = new Host().startToServerList();
		WorldTest w = new WorldTest();
		w.host = host;
		w.selectNew();
		host.until("the story", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.story;
			}
		});
		// Next skips it: the map, and the quest the Elder offers
		host.wait(1000);
		// (400, 420) is the story's Next button.
		host.tap(400, 420);
		host.until("the quest offered", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.game && GameCanvas.subDialog != null;
			}
		});
		// Accepts the quest the Elder offers in the dialog, which starts the tutorial's scripted
		// walk.
		host.tap(300, 224);
		host.until("the tutorial's walk", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.help.setStep_Next(0, -4) && GameScreen_2.player.posTransRoad != null;
			}
		});
		// Keys stay locked while the tutorial walks the player.
		assertTrue(Player.isLockKey);
		host.until("the tutorial's pause", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.help.setStep_Next(0, -3) && GameScreen_2.player.chat != null;
			}
		});
		assertNull(host.thrown);
	}

	// ---- the user's steps

	static MainObject npc(int id) {
		return GameScreen_2.findObjByteCat((short) id, MainObject.TEM_NPC);
	}

	/** Taps the NPC and waits for its menu. */
	void tapNpc(int id) throws Exception {
		MainObject o = npc(id);
		int z = mGraphics.zoomLevel;
		// The NPC's screen point is its map position minus the camera, raised by a quarter of its
		// height so the tap lands on its body, then scaled by zoomLevel.
		tapFor((o.x - GameScreen_2.cameraMain.xCam) * z, (o.y - GameScreen_2.cameraMain.yCam - o.hOne / 4) * z, "the NPC's menu",
				new Callable<Boolean>() {
					public Boolean call() {
						return GameCanvas.menu2.isShowMenu;
					}
				});
	}

	/** A tap and what it brings; once more if a first tap on the map only showed the HUD. */
	void tapFor(int x, int y, String what, Callable<Boolean> done) throws Exception {
		host.tap(x, y);
		// Polls up to 2 s in 100 ms steps; if nothing came, a second tap is sent, then host.until
		// waits with its own limit.
		for (int t = 0; t < 2000 && !done.call(); t += 100)
			host.wait(100);
		if (!done.call())
			host.tap(x, y);
		host.until(what, done);
	}

	/** Taps the button of the NPC's menu with this caption. */
	void button(String caption) throws Exception {
		// The second's wait comes before the buttons' positions are read.
		host.wait(1000);
		for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
			iCommand c = (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
			// Captions must match exactly; with no match an AssertionError names the missing
			// caption.
			if (c.caption.equals(caption)) {
				host.tap(c.xCmd * mGraphics.zoomLevel, c.yCmd * mGraphics.zoomLevel);
				host.wait(500);
				return;
			}
		}
		throw new AssertionError("no button " + caption);
	}

	/** The Elder's talk: his server menu. */
	void talk() throws Exception {
		tapNpc(ELDER);
		button("Talk");
		host.until("the Elder's server menu", new Callable<Boolean>() {
			public Boolean call() {
				// A first caption of News tells the Elder's server menu apart from his NPC menu.
				return GameCanvas.menu2.isShowMenu && caption(0).equals("News");
			}
		});
		host.wait(300);
	}

	/** A row of the shown menu. */
	void row(int i) {
		Model.Menu2 m = GameCanvas.menu2;
		// Taps the middle of row i at the screen's centre x: menuY + 4 + menuW * i + menuW / 2,
		// scaled by zoom; row 1 is at menuY + 4 + 1.5 * menuW.
		host.tap(400, (m.menuY + 4 + m.menuW * i + m.menuW / 2) * mGraphics.zoomLevel);
		host.wait(500);
	}

	static String caption(int i) {
		// Past the end it gives "", so the polled conditions never throw while the menu is still
		// filling.
		return GameCanvas.menu2.menuItems.size() > i ? ((iCommand) GameCanvas.menu2.menuItems.elementAt(i)).caption : "";
	}

	/** The Elder's quest menu, its row, Accept. */
	void take(int row) throws Exception {
		tapNpc(ELDER);
		button(T.quest);
		// Quest rows sit 64 screen pixels apart from y 248; (300, 224) then accepts.
		host.tap(400, 248 + 64 * row);
		host.wait(800);
		host.tap(300, 224);
		host.wait(500);
	}

	void questsTab() throws Exception {
		// Opens the game's menu, then its info screen, then the Quests tab at (37, 330), with
		// waits between the steps.
		host.tap(400, 300);
		host.wait(800);
		host.tap(45, 40);
		host.wait(1000);
		host.tap(37, 330);
		host.wait(800);
	}

	/** Taps the area line, then the area's row. */
	void area(int a) throws Exception {
		// The area line is at (760, 110) on the right of the screen; tapFor taps it again if the
		// first tap only brought up the HUD.
		tapFor(760, 110, "the areas", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu;
			}
		});
		host.wait(500);
		row(a);
		host.wait(1000);
	}

	static String text(BraviVik.MainDialog d) {
		String s = "";
		// A null dialog or null strinfo gives "", so untilText keeps polling instead of throwing.
		for (int i = 0; d != null && d.strinfo != null && i < d.strinfo.length; i++)
			s += d.strinfo[i] + " ";
		return s;
	}

	void untilText(final String part) throws Exception {
		host.until("a dialog with " + part, new Callable<Boolean>() {
			public Boolean call() {
				return text(GameCanvas.currentDialog).contains(part);
			}
		});
	}
}
