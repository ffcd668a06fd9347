package netcommand.global;

import CLib.mFont;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectNum;

import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.IAction;
import BraviVik.iCommand;

import GameObjects.CatalogyMonster;
import GameObjects.CharPartInfo;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainClan;
import GameObjects.MainEvent;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.Monstervantieu;
import GameObjects.MainQuest;
import GameObjects.MainRMS;
import GameObjects.MainThanhTichClan;
import GameObjects.NPCserver;
import GameObjects.Object_Effect_Skill;
import GameObjects.Other_Players;
import GameObjects.Player;

import GameScreen.Buy_Sell_Screen;
import GameScreen.Clan_Screen;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.List_Server;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.WorldMapScreen;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import Main.GameCanvas;

import Model.MainImageDataPartChar;
import Model.Point;
import Model.T;

import Skill.HotKey;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Monster_Skill;
import Skill.Skill_2;

import com.fensadex.knightageindo.TemMidlet;

import java.io.DataInputStream;

import net.Message;

public class ReadMessenge {
	public static int SHOP_ITEM_EVENT;

	public ReadMessenge() {
	}

	/**
	 * 90 / -90: an object leaves the map. byte kind (typeObject), short id.
	 */
	public void remove_Actor(Message msg) {
		try {
			byte cat = msg.reader().readByte();
			short id = msg.reader().readShort();
			removeObject(id, cat);
		} catch (Exception e) {
			mSystem.println("remove_Actor " + e);
		}
	}

	/**
	 * Login accepted (no payload): the wait dialog ends and the account is kept for the next
	 * start. The character list follows as its own message (listChar).
	 */
	public void Login_Ok(Message msg) {
		GameCanvas.end_Dialog();
		LoginScreen.saveUserPass(GameCanvas.login.tfUser.getText().trim(), GameCanvas.login.tfPass.getText());
	}

	/**
	 * Login refused. UTF text: why.
	 */
	public void Login_Fail(Message msg) {
		try {
			GameCanvas.start_Ok_Dialog(msg.reader().readUTF());
		} catch (Exception e) {
		}
	}

	/**
	 * 3: the player's own character. short id, UTF name, byte class, byte head, byte eye, byte
	 * hair, short level, short XP in tenths of a percent, int hp, int maxHp, int mp, int maxMp,
	 * long coin, long gold, short stat points, short skill points, 4 shorts base stats and 4 shorts
	 * bonus of what it wears (Player.mTiemnang, in the order of T.mKyNang), byte n + n attribute
	 * lines (byte id into Item.nameInfoItem, int value). Its place comes with changeMap.
	 * It answers select_char, so the wait dialog ends; a new player gets its menu tabs (init).
	 */
	public void mainCharInfo(Message msg) {
		GameCanvas.end_Dialog();
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			String name = dis.readUTF();
			Player p = GameScreen_2.player;
			boolean isNew = p == null || p.ID != id;
			if (isNew) {
				p = new Player(id, (byte) 0, name, 0, 0);
				GameScreen_2.player = p;
			}
			p.name = name;
			p.clazz = dis.readByte();
			byte head = dis.readByte(), eye = dis.readByte(), hair = dis.readByte();
			p.setInfo(head, eye, hair);
			p.Lv = dis.readShort();
			p.phantramLv = dis.readShort();
			p.hp = dis.readInt();
			p.maxHp = dis.readInt();
			p.mp = dis.readInt();
			p.maxMp = dis.readInt();
			p.coin = dis.readLong();
			p.gold = dis.readLong();
			Player.diemTiemNang = dis.readShort();
			Player.diemKyNang = dis.readShort();
			for (int i = 0; i < Player.mTiemnang.length; i++)
				for (int j = 0; j < Player.mTiemnang[i].length; j++)
					Player.mTiemnang[i][j] = dis.readShort();
			MainInfoItem[] info = new MainInfoItem[dis.readByte()];
			for (int i = 0; i < info.length; i++) {
				info[i] = new MainInfoItem();
				info[i].id = dis.readByte();
				info[i].value = dis.readInt();
			}
			p.mInfoChar = info;
			if (isNew)
				p.init();
		} catch (Exception e) {
			mSystem.println("mainCharInfo " + e);
		}
	}

	/**
	 * 4: an object walks. short id, byte kind, short x, short y. An unknown player or monster is
	 * asked for.
	 */
	public void objectMove(Message msg) {
		try {
			short id = msg.reader().readShort();
			byte cat = msg.reader().readByte();
			short x = msg.reader().readShort();
			short y = msg.reader().readShort();
			MainObject obj = GameScreen_2.findObjByteCat(id, cat);
			if (obj == null) {
				if (cat == 0)
					GlobalService.gI().char_info(id);
				else if (cat == 1)
					GlobalService.gI().monster_info(id);
			} else if (obj != GameScreen_2.player) {
				obj.toX = x;
				obj.toY = y;
			}
		} catch (Exception e) {
			mSystem.println("objectMove " + e);
		}
	}

	/**
	 * 5: another character on the map. short id, UTF name, byte class, byte head, byte eye, byte
	 * hair, short level, int hp, int maxHp, short x, short y, byte pk, byte n + n worn part ids
	 * (the equip layout of MainObject.setWearingEquip, -1 for none).
	 */
	public void charInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			if (GameScreen_2.player != null && id == GameScreen_2.player.ID)
				return;
			String name = dis.readUTF();
			byte clazz = dis.readByte();
			byte head = dis.readByte(), eye = dis.readByte(), hair = dis.readByte();
			short lv = dis.readShort();
			int hp = dis.readInt(), maxHp = dis.readInt();
			short x = dis.readShort(), y = dis.readShort();
			byte pk = dis.readByte();
			byte[] wearing = new byte[dis.readByte()];
			dis.readFully(wearing);
			MainObject p = GameScreen_2.findObjByteCat(id, (byte) 0);
			if (p == null) {
				p = new Other_Players(id, (byte) 0, name, x, y);
				p.typeObject = 0;
				GameScreen_2.addPlayer(p);
			} else {
				p.toX = x;
				p.toY = y;
			}
			p.name = name;
			p.clazz = clazz;
			p.setInfo(head, eye, hair);
			p.Lv = lv;
			p.hp = hp;
			p.maxHp = maxHp;
			p.typePk = pk;
			p.setWearingEquip(wearing);
			setPet(p);
		} catch (Exception e) {
			mSystem.println("charInfo " + e);
		}
	}

	/**
	 * 23: an NPC's shop, answering getlist_from_npc. byte NPC id, byte n tabs, each: UTF name,
	 * byte tab id (sent back with buy_item), byte n goods, each: byte category (3 equipment, 4
	 * potion), short template id (get_Item_Tem; a potion's of itemTemplate), long price, byte price
	 * type (0 coins, 1 gems), and for equipment short level. The shop's tabs and the Bag (where the
	 * NPC buys) are shown in GameCanvas.shopNpc.
	 */
	public void npcInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			dis.readByte();
			mVector tabs = new mVector("ReadMessenge npcInfo tabs");
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				String name = dis.readUTF();
				byte idTab = dis.readByte();
				mVector goods = new mVector("ReadMessenge npcInfo goods");
				int m = dis.readByte();
				for (int k = 0; k < m; k++) {
					byte cat = dis.readByte();
					short id = dis.readShort();
					long price = dis.readLong();
					byte priceType = dis.readByte();
					if (cat == 3) {
						Model.MainTemplateItem tem = Model.MainTemplateItem.getItemTem(id);
						goods.addElement(GameObjects.MainItem.MainItem_Item(id, tem.name, tem.IconId, (byte) 0, 0, tem.classItem, 3, null, tem.typeItem, true, id, price, dis.readShort(), (byte) 1, (byte) 1, 0, priceType, (byte) 0));
					} else {
						Model.MainTemplateItem tem = Model.MainTemplateItem.getPotionTem(id);
						if (tem != null)
							goods.addElement(new GameObjects.MainItem(tem.ID, tem.IconId, tem.name, tem.contentPotion, 1, 4, price, tem.typePotion, priceType, (byte) tem.sellPotion, (byte) (tem.canTrade ? 1 : 0)));
					}
				}
				tabs.addElement(new BraviVik.TabShopNew(goods, BraviVik.MainTabNew.SHOP, name, idTab, BraviVik.TabShopNew.NORMAL));
			}
			tabs.addElement(new BraviVik.TabShopNew(Item.VecInvetoryPlayer, BraviVik.TabShopNew.NORMAL, T.tabhanhtrang, -1, BraviVik.TabShopNew.NORMAL));
			showShop(tabs);
		} catch (Exception e) {
			mSystem.println("npcInfo " + e);
		}
	}

	/**
	 * The tabs of an NPC (its shop or the chest, and the Bag) in GameCanvas.shopNpc, shown in
	 * place of the NPC's menu.
	 */
	static void showShop(mVector tabs) {
		GameCanvas.menu2.doCloseMenu();
		GameCanvas.shopNpc = new GameScreen.TabScreenNew();
		GameCanvas.shopNpc.selectTab = 0;
		GameCanvas.shopNpc.addMoreTab(tabs);
		GameCanvas.shopNpc.Show(GameCanvas.currentScreen);
	}

	/**
	 * 17: a monster dies. short id, short id of the player whose hit killed it, short seconds until
	 * it comes back. It is thrown away from that player (startDeadFly) and lies dead.
	 */
	public void dieMonster(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject m = MainObject.get_Object(dis.readShort(), (byte) 1);
			short killer = dis.readShort();
			short sec = dis.readShort();
			if (m instanceof MainMonster) {
				m.hp = 0;
				m.timeReveice = sec;
				MainObject.startDeadFly((MainMonster) m, killer, 0);
			}
		} catch (Exception e) {
			mSystem.println("dieMonster " + e);
		}
	}

	/**
	 * 19: something falls on the map. short id, byte type (3 equipment, 4 potion or coins, 5 quest
	 * item, 7 material), UTF name, short x, short y, short icon, byte colour (for type 4: 0 HP,
	 * 1 MP potion, 2 coins).
	 */
	public void ItemDrop(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			byte type = dis.readByte();
			String name = dis.readUTF();
			short x = dis.readShort(), y = dis.readShort(), icon = dis.readShort();
			GameScreen_2.addPlayer(new Item_Drop(id, type, name, x, y, icon, dis.readByte()));
		} catch (Exception e) {
			mSystem.println("ItemDrop " + e);
		}
	}

	/**
	 * 6: a player's hit on players, answering fire_Pk; the layout of fireMonster.
	 */
	public void firePK(Message msg) {
		readHits(msg, (byte) 0);
	}

	/**
	 * 26: kinds of monsters. byte n, then per kind: short id, UTF name, short level, int maxHp,
	 * byte typeMove.
	 */
	public void catalogyMonster(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				CatalogyMonster c = new CatalogyMonster(dis.readShort(), dis.readUTF(), dis.readShort(), dis.readInt(), dis.readByte());
				CatalogyMonster old = MainMonster.getCatalogyMonster(c.id);
				if (old != null)
					MainMonster.VecCatalogyMonSter.removeElement(old);
				MainMonster.VecCatalogyMonSter.addElement(c);
			}
		} catch (Exception e) {
			mSystem.println("catalogyMonster " + e);
		}
	}

	/**
	 * 9: a player's hit on monsters, answering fire_monster (another player's comes to its area too).
	 * short id of the player, byte skill slot, byte n, then n times short monster id, int damage, int
	 * hp left. The damage rises over each monster, whose HP falls; another player's swing is played
	 * again by its ListKillNow.
	 */
	public void fireMonster(Message msg) {
		readHits(msg, (byte) 1);
	}

	static void readHits(Message msg, byte cat) {
		try {
			DataInputStream dis = msg.reader();
			MainObject from = MainObject.get_Object(dis.readShort(), (byte) 0);
			byte skill = dis.readByte();
			int n = dis.readByte();
			mVector vec = new mVector("ReadMessenge hits");
			for (int i = 0; i < n; i++) {
				Object_Effect_Skill o = new Object_Effect_Skill(dis.readShort(), cat);
				o.hpShow = dis.readInt();
				int hp = dis.readInt();
				vec.addElement(o);
				MainObject obj = MainObject.get_Object(o.ID, cat);
				if (obj != null) {
					obj.hp = hp;
					GameScreen_2.addEffectNum("-" + o.hpShow, obj.x, obj.y - obj.hOne, cat == 1 ? EffectNum.COLOR_FIRE : EffectNum.COLOR_FIRE_PERSON, obj.ID);
				}
			}
			if (from != null && from != GameScreen_2.player && from.ListKillNow != null)
				from.ListKillNow.setFireSkill(from, vec, skill, (byte) -1);
		} catch (Exception e) {
			mSystem.println("readHits " + e);
		}
	}

	/**
	 * 8: a player leaves the map. short id.
	 */
	public void playerExit(Message msg) {
		try {
			removeObject(msg.reader().readShort(), (byte) 0);
		} catch (Exception e) {
			mSystem.println("playerExit " + e);
		}
	}

	/**
	 * 7: monsters on the map, also the answer to monster_info. byte n, then per monster: short id,
	 * short kind (catalogyMonster), short x, short y, int hp, short level, byte typeBoss (2: the
	 * captcha monster, answered with the hotkeys); an escort cart (a kind of typeMove
	 * MONSTER_VANTIEU) then UTF its owner, byte speed, byte colour (0 white, 1 black). An unknown
	 * one is made.
	 */
	public void monsterInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				short id = dis.readShort(), kind = dis.readShort(), x = dis.readShort(), y = dis.readShort();
				int hp = dis.readInt();
				short lv = dis.readShort();
				byte boss = dis.readByte();
				MainObject m = GameScreen_2.findObjByteCat(id, (byte) 1);
				if (m == null && MainMonster.getCatalogyMonster(kind) != null) {
					MainMonster.createMonster(id, x, y, kind);
					m = GameScreen_2.findObjByteCat(id, (byte) 1);
				}
				CatalogyMonster c = MainMonster.getCatalogyMonster(kind);
				if (c != null && c.typeMove == MainMonster.MONSTER_VANTIEU) {
					String owner = dis.readUTF();
					byte speed = dis.readByte(), color = dis.readByte();
					if (m instanceof Monstervantieu) {
						m.SetnameOwner(owner);
						m.setspeedVantieu(speed);
						((Monstervantieu) m).color = color;
					}
				}
				if (m != null) {
					m.hp = hp;
					m.Lv = lv;
					m.typeBoss = boss;
					m.isInfo = true;
				}
			}
		} catch (Exception e) {
			mSystem.println("monsterInfo " + e);
		}
	}

	/**
	 * -44: the answer to new_npc_info. short id, UTF name, UTF talk caption, UTF info.
	 */
	public void newNPCInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject npc = MainObject.get_Object(dis.readShort(), MainObject.TEM_NPC);
			String name = dis.readUTF(), talk = dis.readUTF(), info = dis.readUTF();
			if (npc != null) {
				npc.name = name;
				npc.nameGiaotiep = talk;
				npc.infoObject = info;
			}
		} catch (Exception e) {
			mSystem.println("newNPCInfo " + e);
		}
	}

	/**
	 * 10: a monster hits. short monster id, byte n, then n times short player id, int damage, int
	 * hp left. The monster goes at its targets with its kind's skill (monsterSkillInfo) and strikes;
	 * the player's HP falls with the damage shown, and its screen flashes.
	 */
	public void monsterFire(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject m = MainObject.get_Object(dis.readShort(), (byte) 1);
			CatalogyMonster kind = m instanceof MainMonster ? MainMonster.getCatalogyMonster(((MainMonster) m).catalogyMonster) : null;
			Monster_Skill skill = kind != null && kind.skill != null ? kind.skill : new Monster_Skill((byte) 0);
			int n = dis.readByte();
			mVector vec = new mVector("ReadMessenge monsterFire");
			for (int i = 0; i < n; i++) {
				Object_Effect_Skill o = new Object_Effect_Skill(dis.readShort(), (byte) 0);
				o.hpShow = dis.readInt();
				o.skillMonster = skill;
				int hp = dis.readInt();
				vec.addElement(o);
				MainObject obj = MainObject.get_Object(o.ID, (byte) 0);
				if (obj != null) {
					obj.hp = hp;
					GameScreen_2.addEffectNum("-" + o.hpShow, obj.x, obj.y - obj.hOne, EffectNum.COLOR_EFF_MON_FIRE, obj.ID);
					if (obj == GameScreen_2.player)
						obj.setPainthit((byte) 5, false);
				}
			}
			if (m instanceof MainMonster && !m.isDie && m.Action != 4 && n > 0) {
				MainMonster mon = (MainMonster) m;
				mon.skillDefault = skill;
				mon.vecObjskill = vec;
				mon.IDAttack = ((Object_Effect_Skill) vec.elementAt(0)).ID;
				mon.isRunAttack = true;
				mon.timeBeginMoveAttack = GameCanvas.timeNow;
				mon.timeMaxMoveAttack = 1000;
			}
		} catch (Exception e) {
			mSystem.println("monsterFire " + e);
		}
	}

	/**
	 * 12: the player goes to a map. byte map id, UTF map name, byte typeMap, byte 1 in
	 * a village, byte area, short width and short height in tiles, one tile type per cell row by
	 * row (0 open, 1 blocked, 2 water), short x and short y of the player in pixels, byte n, then n
	 * times short x, short y of a way to another map. The loading screen then waits for skills
	 * and stored data and asks with Ok_Change_Map for what is on the map.
	 */
	public void changeMap(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte idMap = dis.readByte();
			String name = dis.readUTF();
			if (WorldMapScreen.namePos == null || WorldMapScreen.namePos.length <= idMap) {
				String[] names = new String[idMap + 1];
				if (WorldMapScreen.namePos != null)
					System.arraycopy(WorldMapScreen.namePos, 0, names, 0, WorldMapScreen.namePos.length);
				WorldMapScreen.namePos = names;
			}
			WorldMapScreen.namePos[idMap] = name;
			LoadMap.typeMap = dis.readByte();
			GameScreen_2.isMapLang = dis.readByte() == 1;
			LoadMap.area = dis.readByte();
			int w = dis.readShort(), h = dis.readShort();
			byte[] tiles = new byte[w * h];
			dis.readFully(tiles);
			GameCanvas.loadmap.setMap(idMap, w, h, tiles);
			short x = dis.readShort(), y = dis.readShort();
			int n = dis.readByte();
			for (int i = 0; i < n; i++)
				LoadMap.vecPointChange.addElement(new Point(dis.readShort(), dis.readShort()));
			GameCanvas.minimap.setMap();
			GameScreen_2.Vecplayers.removeAllElements();
			GameScreen_2.vecStep.removeAllElements();
			GameScreen_2.ObjFocus = null;
			// The loading screen before the place: the voyage screen (ShipScr.update) sets the
			// player on its ship every frame while it is shown.
			if (GameCanvas.currentScreen != GameCanvas.load)
				GameCanvas.load.Show();
			Player p = GameScreen_2.player;
			if (p != null) {
				p.x = p.toX = p.xStand = x;
				p.y = p.toY = p.yStand = y;
				p.vx = p.vy = 0;
				p.posTransRoad = null;
				GameScreen_2.addPlayer(p);
				setPet(p);
			}
			LoadMapScreen.isNextMap = true;
		} catch (Exception e) {
			mSystem.println("changeMap " + e);
		}
	}

	/**
	 * The characters of the account. byte count, then per character: int id, UTF name, byte
	 * class, short level, byte head, byte eye, byte hair, byte n and n bytes of wearing (the
	 * layout of MainObject.setWearingListChar).
	 */
	public void listChar(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			mVector vec = new mVector("ReadMessenge listChar");
			int size = dis.readByte();
			for (int i = 0; i < size; i++) {
				int id = dis.readInt();
				String name = dis.readUTF();
				Other_Players p = new Other_Players(id, (byte) 0, name, 0, 0);
				p.clazz = dis.readByte();
				p.Lv = dis.readShort();
				byte head = dis.readByte();
				byte eye = dis.readByte();
				byte hair = dis.readByte();
				p.setInfo(head, eye, hair);
				byte[] wearing = new byte[dis.readByte()];
				dis.readFully(wearing);
				p.setWearingListChar(wearing);
				vec.addElement(p);
			}
			GameCanvas.selectChar.setPosPaint(vec);
			GameCanvas.end_Dialog();
			GameCanvas.selectChar.Show();
		} catch (Exception e) {
			mSystem.println("listChar " + e);
		}
	}

	/**
	 * 15: what a character wears. short id, byte n + n part ids in the equip layout of
	 * MainObject.setWearingEquip (-1 for none); slot 5, the pet out, is an image id of
	 * MainTemplateItem.hashPetTem, whose pet comes on the map by its owner (setPet).
	 */
	public void charWearing(Message msg) {
		try {
			short id = msg.reader().readShort();
			byte[] wearing = new byte[msg.reader().readByte()];
			msg.reader().readFully(wearing);
			MainObject obj = GameScreen_2.findObjByteCat(id, (byte) 0);
			if (obj == null && GameScreen_2.player != null && GameScreen_2.player.ID == id)
				obj = GameScreen_2.player;
			if (obj != null) {
				obj.setWearingEquip(wearing);
				setPet(obj);
			}
		} catch (Exception e) {
			mSystem.println("charWearing " + e);
		}
	}

	/**
	 * 16: what the player carries and wears. short bag size (Player.maxInven), boolean sort the bag
	 * when it is next shown (TabShopNew.isSortInven), byte n + n carried items, each byte category
	 * then: 3 (equipment) its entry; 4 (potion) short potion template id (the item's id), short
	 * count; 7 (material) short material template id (the item's id), short count. byte n + n worn items: byte slot (MainTemplateItem.I_*), its entry. An equipment entry:
	 * byte id, short template id (get_Item_Tem), byte tier, byte colour, short level, byte can
	 * sell, byte can trade; its attributes come with Item_More_Info, asked for at once for a worn
	 * item (TabShopNew compares with it) and when a carried one is shown.
	 */
	public void charInventory(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			Player.maxInven = dis.readShort();
			BraviVik.TabShopNew.isSortInven = dis.readBoolean();
			mVector bag = new mVector("ReadMessenge charInventory");
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				byte cat = dis.readByte();
				if (cat == 3) {
					bag.addElement(readEquip(dis));
				} else if (cat == 7) {
					bag.addElement(readMaterial(dis));
				} else {
					Model.MainTemplateItem tem = Model.MainTemplateItem.getPotionTem(dis.readShort());
					short num = dis.readShort();
					if (tem != null)
						bag.addElement(new GameObjects.MainItem(tem.ID, tem.IconId, tem.name, tem.contentPotion, num, 4, tem.PricePoition, tem.typePotion, tem.moneyType, (byte) tem.sellPotion, (byte) (tem.canTrade ? 1 : 0)));
				}
			}
			CLib.mHashtable worn = new CLib.mHashtable();
			n = dis.readByte();
			for (int i = 0; i < n; i++) {
				byte slot = dis.readByte();
				GameObjects.MainItem it = readEquip(dis);
				worn.put("" + slot, it);
				GlobalService.gI().Item_More_Info((byte) 1, (byte) it.Id);
			}
			Item.VecInvetoryPlayer = bag;
			Item.VecEquipPlayer = worn;
			// the open tab builds the selected piece's details again, from the new bag
			BraviVik.MainTabNew.timePaintInfo = 0;
			// an empty potion hotkey (slot 3 MP, 4 HP) takes a potion of the bag
			if (Player.mhotkey[0][0] != null) {
				GameObjects.MainItem.setAddHotKey((byte) 1, false);
				GameObjects.MainItem.setAddHotKey((byte) 0, false);
			}
		} catch (Exception e) {
			mSystem.println("charInventory " + e);
		}
	}

	/** An equipment entry of charInventory; its name, icon, class and kind are its template's. */
	static GameObjects.MainItem readEquip(DataInputStream dis) throws java.io.IOException {
		byte id = dis.readByte();
		short idTem = dis.readShort();
		byte tier = dis.readByte(), color = dis.readByte();
		short lv = dis.readShort();
		byte sell = dis.readByte(), trade = dis.readByte();
		Model.MainTemplateItem tem = Model.MainTemplateItem.getItemTem(idTem);
		GameObjects.MainItem it = GameObjects.MainItem.MainItem_Item(id, tem.name, tem.IconId, tier, color, tem.classItem, 3, null, tem.typeItem, false, idTem, 0, lv, sell, trade, 0, (byte) 0, (byte) 0);
		if (tem.name != null)
			it.setContentItem();
		return it;
	}

	/**
	 * A material entry of charInventory (short template id, short count); its name, icon and kind
	 * are its template's (Material_Template), asked for when it is not here yet.
	 */
	static GameObjects.MainItem readMaterial(DataInputStream dis) throws java.io.IOException {
		return material(dis.readShort(), dis.readShort());
	}

	static GameObjects.MainItem material(short id, short num) {
		GameObjects.MainItem tem = Item.getMaterial(id);
		if (tem == null) {
			Item.put_Material(id);
			return new GameObjects.MainItem(id, null, 0, 7, 0, (byte) 0, null, 0, (byte) 0, num, (byte) 0, (byte) 0);
		}
		GameObjects.MainItem it = new GameObjects.MainItem(id, tem.itemName, tem.imageId, 7, tem.priceItem, tem.priceType, tem.content, tem.value, tem.typeMaterial, num, tem.canSell, tem.canTrade);
		it.setColorName(tem.colorNameItem);
		return it;
	}

	/**
	 * A thing given or shown (a box's, the lottery's): byte category (3 equipment, 4 potion, 7
	 * material), short template id, short count; as its template shows it.
	 */
	static GameObjects.MainItem readThing(DataInputStream dis) throws java.io.IOException {
		byte cat = dis.readByte();
		short id = dis.readShort(), num = dis.readShort();
		if (cat == 7)
			return material(id, num);
		if (cat == 4) {
			Model.MainTemplateItem tem = Model.MainTemplateItem.getPotionTem(id);
			return new GameObjects.MainItem(tem.ID, tem.IconId, tem.name, tem.contentPotion, num, 4, tem.PricePoition, tem.typePotion, tem.moneyType, (byte) tem.sellPotion, (byte) (tem.canTrade ? 1 : 0));
		}
		Model.MainTemplateItem tem = Model.MainTemplateItem.getItemTem(id);
		GameObjects.MainItem it = GameObjects.MainItem.MainItem_Item(id, tem.name, tem.IconId, (byte) 0, 0, tem.classItem, 3, null, tem.typeItem, true, id, 0, (short) 1, (byte) 1, (byte) 1, 0, (byte) 0, (byte) 0);
		it.numPotion = num;
		return it;
	}

	/**
	 * 25: what items and characters are made of. The table of attributes (Item.nameInfoItem,
	 * colorInfoItem, isPercentInfoItem): byte n, then per attribute id 0..n-1: UTF name, byte
	 * colour (MainTabNew.COLOR_*), boolean shown as a percent (its values in hundredths). Then the
	 * potion templates (MainTemplateItem.hashPotionTem): byte n, each short id, short icon, long
	 * price, UTF name, UTF text, byte potion type (0 HP, 1 MP), byte money type, byte can sell,
	 * short value, boolean can trade. Then the sell-price factors of TabShopNew: shorts
	 * priceSellItem, hesoLv, hesoColor, maxPriceItem, priceSellPotion, priceSellQuest; byte the
	 * potion type of the trading ticket (Item.ID_TEM_VE_MUA_BAN).
	 */
	public void itemTemplate(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			String[] name = new String[n];
			int[] color = new int[n];
			boolean[] percent = new boolean[n];
			for (int i = 0; i < n; i++) {
				name[i] = dis.readUTF();
				color[i] = dis.readByte();
				percent[i] = dis.readBoolean();
			}
			Item.nameInfoItem = name;
			Item.colorInfoItem = color;
			Item.isPercentInfoItem = percent;
			n = dis.readByte();
			for (int i = 0; i < n; i++) {
				Model.MainTemplateItem tem = new Model.MainTemplateItem(dis.readShort(), dis.readShort(), dis.readLong(), dis.readUTF(), dis.readUTF(), dis.readByte(), dis.readByte(), dis.readByte(), dis.readShort(), dis.readBoolean());
				Model.MainTemplateItem.hashPotionTem.put(tem.ID + "", tem);
			}
			BraviVik.TabShopNew.priceSellItem = dis.readShort();
			BraviVik.TabShopNew.hesoLv = dis.readShort();
			BraviVik.TabShopNew.hesoColor = dis.readShort();
			BraviVik.TabShopNew.maxPriceItem = dis.readShort();
			BraviVik.TabShopNew.priceSellPotion = dis.readShort();
			BraviVik.TabShopNew.priceSellQuest = dis.readShort();
			Item.ID_TEM_VE_MUA_BAN = dis.readByte();
		} catch (Exception e) {
			mSystem.println("itemTemplate " + e);
		}
	}

	/**
	 * 28: an equipment template (MainTemplateItem.hashItemTem), answering getItemTem. short id, UTF
	 * name, byte kind (MainTemplateItem.TYPE_*), byte part worn, byte class (4 any), short icon,
	 * byte n + n attributes (byte id into Item.nameInfoItem, int value).
	 */
	public void get_Item_Tem(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			String name = dis.readUTF();
			byte type = dis.readByte(), part = dis.readByte(), clazz = dis.readByte();
			short icon = dis.readShort();
			int n = dis.readByte();
			byte[] names = new byte[n];
			int[] values = new int[n];
			for (int i = 0; i < n; i++) {
				names[i] = dis.readByte();
				values[i] = dis.readInt();
			}
			Model.MainTemplateItem.hashItemTem.put(id + "", new Model.MainTemplateItem(id, name, type, part, clazz, icon, values, names));
		} catch (Exception e) {
			mSystem.println("get_Item_Tem " + e);
		}
	}

	/**
	 * 21: the details of an equipment item, answering Item_More_Info. byte where (0 carried,
	 * 1 worn), byte id, byte n + n attributes (byte id into Item.nameInfoItem, int value); they
	 * become the item's detail lines.
	 */
	public void Item_More_Info(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte where = dis.readByte(), id = dis.readByte();
			MainInfoItem[] info = new MainInfoItem[dis.readByte()];
			for (int i = 0; i < info.length; i++) {
				info[i] = new MainInfoItem();
				info[i].id = dis.readByte();
				info[i].value = dis.readInt();
			}
			Item item = null;
			if (where == 0) {
				item = Item.getItemInventory(3, id);
			} else {
				for (java.util.Enumeration e = Item.VecEquipPlayer.keys(); e.hasMoreElements();) {
					Item it = (Item) Item.VecEquipPlayer.get((String) e.nextElement());
					if (it.Id == id)
						item = it;
				}
			}
			if (item != null) {
				Model.CRes.selectionSort(info);
				item.mInfo = info;
				item.setContentItem();
			}
		} catch (Exception e) {
			mSystem.println("Item_More_Info " + e);
		}
	}

	/**
	 * 20: the answer to Get_Item_Map (also to the area when taken). short drop id, byte type, byte 0
	 * taken, then short id of the player who took it (the drop flies to it and goes; the bag comes
	 * as charInventory), or byte 1 refused, then UTF why.
	 */
	public void GetItemMap(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject drop = GameScreen_2.findObjByteCat(dis.readShort(), dis.readByte());
			if (dis.readByte() != 0) {
				GameCanvas.addInfoChar(dis.readUTF());
				return;
			}
			MainObject to = MainObject.get_Object(dis.readShort(), (byte) 0);
			if (drop == null)
				return;
			if (to == null) {
				drop.isRemove = true;
				return;
			}
			drop.time = -1;
			drop.isRunAttack = true;
			drop.setVx_Vy_Item(to.x, to.y - to.hOne / 2);
		} catch (Exception e) {
			mSystem.println("GetItemMap " + e);
		}
	}

	/**
	 * 29: the skills of the player's class. byte n, then per skill: short id, UTF name, UTF detail,
	 * byte icon, short level needed, byte type, byte buff type, short perform time, short range,
	 * byte levels, then per level: short level needed, short mp, int delay, short splash range,
	 * byte targets, int buff time, byte n, then n times byte attribute id, int value (what the level
	 * adds). Then per skill: byte the player's level of it. The loading screen waits for this.
	 */
	public void Skill_List(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			mVector vec = new mVector("ReadMessenge Skill_List");
			for (int i = 0; i < n; i++) {
				Skill_2 s = new Skill_2();
				s.Id = dis.readShort();
				s.name = dis.readUTF();
				s.detail = dis.readUTF();
				s.iconId = dis.readByte();
				s.lvMin = dis.readShort();
				s.typeSkill = dis.readByte();
				s.typeBuff = dis.readByte();
				s.performDur = dis.readShort();
				s.range = dis.readShort();
				s.mLvSkill = new LvSkill[dis.readByte()];
				for (int j = 0; j < s.mLvSkill.length; j++) {
					LvSkill lv = new LvSkill();
					lv.LvRe = dis.readShort();
					lv.mpLost = dis.readShort();
					lv.delay = dis.readInt();
					lv.range_lan = dis.readShort();
					lv.nTarget = dis.readByte();
					lv.timeBuff = dis.readInt();
					lv.minfo = new MainInfoItem[dis.readByte()];
					for (int k = 0; k < lv.minfo.length; k++) {
						lv.minfo[k] = new MainInfoItem();
						lv.minfo[k].id = dis.readByte();
						lv.minfo[k].value = dis.readInt();
					}
					s.mLvSkill[j] = lv;
				}
				vec.addElement(s);
			}
			for (int i = 0; i < n; i++)
				Player.mCurentLvSkill[((Skill_2) vec.elementAt(i)).Id] = dis.readByte();
			for (int i = 0; i < Player.mKillPlayer.length; i++)
				Player.mKillPlayer[i] = MainListSkill.mSkillAllClasses[GameScreen_2.player.clazz][i];
			TabSkillsNew.vecPaintSkill = vec;
			// the buff skills for auto-buff (MsgDialog.Autobuff: id, on, row), each keeping its on
			byte[][] buffs = new byte[n][];
			int nb = 0;
			for (int i = 0; i < n; i++) {
				Skill_2 s = (Skill_2) vec.elementAt(i);
				if (s.typeSkill == Skill_2.BUFF) {
					buffs[nb] = new byte[] { (byte) s.Id, 0, (byte) i };
					for (int k = 0; k < BraviVik.MsgDialog.MaxSkillBuff; k++)
						if (BraviVik.MsgDialog.Autobuff[k][0] == s.Id)
							buffs[nb][1] = BraviVik.MsgDialog.Autobuff[k][1];
					nb++;
				}
			}
			BraviVik.MsgDialog.Autobuff = new byte[nb][];
			System.arraycopy(buffs, 0, BraviVik.MsgDialog.Autobuff, 0, nb);
			BraviVik.MsgDialog.MaxSkillBuff = nb;
		} catch (Exception e) {
			mSystem.println("Skill_List " + e);
		}
		// hot keys start empty until the stored skill record fills them
		for (int i = 0; i < Player.mhotkey.length; i++)
			for (int j = 0; j < Player.mhotkey[i].length; j++)
				if (Player.mhotkey[i][j] == null) {
					Player.mhotkey[i][j] = new HotKey();
					Player.mhotkey[i][j].setHotKey(0, HotKey.NULL, (byte) 0);
				}
		GameCanvas.load.isLoadSkill = true;
	}

	/**
	 * 30: level and XP of the player. short level, short XP in tenths of a percent.
	 */
	public void Set_XP(Message msg) {
		try {
			GameScreen_2.player.Lv = msg.reader().readShort();
			GameScreen_2.player.phantramLv = msg.reader().readShort();
		} catch (Exception e) {
			mSystem.println("Set_XP " + e);
		}
	}

	/**
	 * The account to keep on this device. UTF user, UTF password.
	 */
	public void writeUserAccountInfoToRMS(Message msg) {
		try {
			String user = msg.reader().readUTF();
			String pass = msg.reader().readUTF();
			LoginScreen.saveUserPass(user, pass);
			GameCanvas.login.tfUser.setText(user);
			GameCanvas.login.tfPass.setText(pass);
		} catch (Exception e) {
		}
	}

	/**
	 * 27: a player of the area said something on the map. short id, UTF text. Its bubble over it
	 * (its strChatPopup, PopupChat), and a line of the chat log.
	 */
	public void chatPopup(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject o = GameScreen_2.findObjByteCat(dis.readShort(), (byte) 0);
			String text = dis.readUTF();
			if (o != null) {
				o.strChatPopup = text;
				GameCanvas.msgchat.addNewChat(T.tinden, o.name + ": ", text, (byte) 1, false);
			}
		} catch (Exception e) {
			mSystem.println("chatPopup " + e);
		}
	}

	/**
	 * -30: a menu of the server for an NPC (Menu2.setinfoDynamic); a row chosen sends
	 * Dynamic_Menu with the NPC, the menu and the row. short NPC id, byte menu id, UTF title, byte
	 * n + n UTF rows.
	 */
	public void Dynamic_Menu(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short idNPC = dis.readShort();
			byte idMenu = dis.readByte();
			String name = dis.readUTF();
			mVector menu = new mVector("ReadMessenge Dynamic_Menu");
			int n = dis.readByte();
			for (int i = 0; i < n; i++)
				menu.addElement(new iCommand(dis.readUTF(), i));
			GameCanvas.menu2.doCloseMenu();
			GameCanvas.menu2.setinfoDynamic(menu, 2, idMenu, idNPC, name);
		} catch (Exception e) {
			mSystem.println("Dynamic_Menu " + e);
		}
	}

	/**
	 * 32: a potion used, answering Use_Potion. short potion id, short count left (0: it is gone from
	 * the bag), int hp, int mp (the player's, after it).
	 */
	public void use_Potion(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			short num = dis.readShort();
			GameScreen_2.player.hp = dis.readInt();
			GameScreen_2.player.mp = dis.readInt();
			Item it = Item.getItemInventory(4, id);
			if (it != null) {
				it.numPotion = num;
				if (num <= 0)
					Item.VecInvetoryPlayer.removeElement(it);
			}
		} catch (Exception e) {
			mSystem.println("use_Potion " + e);
		}
	}

	/**
	 * 33: a player goes up a level. short id, short level, short stat points, short skill points
	 * (the player's own unspent ones; the badges beside its panel show while there are some). A
	 * burst plays on it.
	 */
	public void Level_Up(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject p = MainObject.get_Object(dis.readShort(), (byte) 0);
			short lv = dis.readShort(), stat = dis.readShort(), skill = dis.readShort();
			if (p == null)
				return;
			p.Lv = lv;
			GameScreen_2.addEffectEndKill(EffectEnd.END_EFF_LV_UP, p.x, p.y);
			if (p == GameScreen_2.player) {
				Player.diemTiemNang = stat;
				Player.diemKyNang = skill;
			}
		} catch (Exception e) {
			mSystem.println("Level_Up " + e);
		}
	}

	/**
	 * 34: a message to the character in a chat tab (the answer to chatTab). UTF name (the sender,
	 * whose tab it is), UTF text. It comes to the event list as a CHAT event and to the sender's
	 * tab of the chat log; in the clan's tab (T.tabBangHoi) the text starts with its sender's name.
	 */
	public void chatTab(Message msg) {
		try {
			String name = msg.reader().readUTF();
			String text = msg.reader().readUTF();
			EventScreen.addEvent(new MainEvent(0, MainEvent.CHAT, name, text));
			GameCanvas.msgchat.addNewChat(name, name.equals(T.tabBangHoi) ? "" : name + ": ", text, (byte) 0, false);
		} catch (Exception e) {
			mSystem.println("chatTab " + e);
		}
	}

	/**
	 * 35: friends. byte type: 0 someone asks to be a friend (UTF name, UTF text; a KET_BAN event,
	 * whose accept sends Friend 1, its refusal Friend 4); 3 the friend list (byte n, each UTF name,
	 * short level, boolean online), shown as a menu whose rows offer chat and remove (Friend 2).
	 */
	public void Friend(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			if (type == 0) {
				String name = dis.readUTF();
				EventScreen.addEvent(new MainEvent(0, MainEvent.KET_BAN, name, dis.readUTF()));
				return;
			}
			mVector menu = new mVector("ReadMessenge friends");
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				final String name = dis.readUTF();
				short lv = dis.readShort();
				boolean online = dis.readBoolean();
				menu.addElement(new iCommand((online ? "* " : "  ") + name + (online ? " (" + T.level + lv + ")" : ""), new IAction() {
					public void perform() {
						mVector sub = new mVector("ReadMessenge friend");
						sub.addElement(new iCommand(T.trochuyen, new IAction() {
							public void perform() {
								GameCanvas.msgchat.addNewChat(name, "", "", (byte) 0, true);
								GameCanvas.start_Chat_Dialog();
							}
						}));
						sub.addElement(new iCommand("Remove", new IAction() {
							public void perform() {
								GlobalService.gI().Friend((byte) 2, name);
							}
						}));
						GameCanvas.menu2.startAt(sub, 2, name, false, null);
					}
				}));
			}
			GameCanvas.end_Dialog();
			if (n == 0)
				GameCanvas.start_Ok_Dialog(T.listFriend + ": 0");
			else
				GameCanvas.menu2.startAt(menu, 2, T.listFriend, false, null);
		} catch (Exception e) {
			mSystem.println("Friend " + e);
		}
	}

	/**
	 * 36: a trade (Buy_Sell_Screen). byte type: 0 someone asks to trade (UTF name; a BUY_SELL
	 * event, whose accept sends Buy_Sell 1); 1 the trade opens (UTF the other's name); 2 the
	 * other put in a thing (byte category, then as in charInventory: 3 an equipment entry, 4
	 * short potion id, short count); 3 the other took one out (byte category, short id); 4 a
	 * lock (byte 0 the other locked, 1 both are locked: the trade command comes); 5 a confirmation (byte 0 the player's, 1 the other's); 6 the trade ended
	 * without a swap, 8 it is done (UTF text each; the coins and the bag come again); 7 the
	 * other's money (int); 9 the other's chat line (UTF).
	 */
	public void Buy_Sell(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			Buy_Sell_Screen b = GameCanvas.buy_sell;
			if (type == 0) {
				String name = dis.readUTF();
				EventScreen.addEvent(new MainEvent(0, MainEvent.BUY_SELL, name, T.buySell));
			} else if (type == 1) {
				if (b == null)
					b = GameCanvas.buy_sell = new Buy_Sell_Screen();
				b.setinfoBuySell(dis.readUTF());
				// as Show(game) would (Buy_Sell_Screen.Show with MainScreen.Show calling Show() again would not end)
				b.lastScreen = GameCanvas.game;
				GameCanvas.currentScreen = b;
			} else if (b == null || GameCanvas.currentScreen != b) {
				return;
			} else if (type == 2) {
				byte cat = dis.readByte();
				GameObjects.MainItem it = cat == 3 ? readEquip(dis) : readPotion(dis);
				if (it != null)
					Buy_Sell_Screen.setmItemOther(it, (byte) 2, (byte) 1);
			} else if (type == 3) {
				byte cat = dis.readByte();
				short id = dis.readShort();
				for (int i = 0; i < Buy_Sell_Screen.mItemOther[1].length; i++) {
					GameObjects.MainItem it = Buy_Sell_Screen.mItemOther[1][i];
					if (it != null && it.ItemCatagory == cat && it.Id == id)
						Buy_Sell_Screen.setmItemOther(it, (byte) 3, (byte) 1);
				}
			} else if (type == 4) {
				b.typeLock = (byte) (b.typeLock >= 1 || dis.readByte() == 1 ? 2 : 0);
				if (b.typeLock == 2) {
					b.left = b.cmdGiaodich;
					b.setPosCmd();
				}
			} else if (type == 5) {
				b.typeActionBuySell = dis.readByte();
			} else if (type == 6 || type == 8) {
				GameCanvas.game.Show();
				GameCanvas.start_Ok_Dialog(dis.readUTF());
			} else if (type == 7) {
				b.moneyBuySell[1] = dis.readInt();
			} else if (type == 9) {
				b.strchat[1] = dis.readUTF();
			}
		} catch (Exception e) {
			mSystem.println("Buy_Sell " + e);
		}
	}

	/** A potion entry of charInventory (short potion id, short count) as a bag item. */
	static GameObjects.MainItem readPotion(DataInputStream dis) throws java.io.IOException {
		Model.MainTemplateItem tem = Model.MainTemplateItem.getPotionTem(dis.readShort());
		short num = dis.readShort();
		return tem == null ? null : new GameObjects.MainItem(tem.ID, tem.IconId, tem.name, tem.contentPotion, num, 4, tem.PricePoition, tem.typePotion, tem.moneyType, (byte) tem.sellPotion, (byte) (tem.canTrade ? 1 : 0));
	}

	/**
	 * 40: buffs taken (the answer to BuffMore). byte n, then per object: short id, byte
	 * typeObject, byte buff type (MainBuff.BUFF_*), byte sub (the skill's slot), int time in ms,
	 * byte the skill's icon, byte m + m attributes it adds while it lasts (byte id, int value).
	 */
	public void Buff(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				MainObject obj = MainObject.get_Object(dis.readShort(), dis.readByte());
				int type = dis.readByte(), sub = dis.readByte(), time = dis.readInt();
				short icon = dis.readByte();
				MainInfoItem[] info = new MainInfoItem[dis.readByte()];
				for (int k = 0; k < info.length; k++) {
					info[k] = new MainInfoItem();
					info[k].id = dis.readByte();
					info[k].value = dis.readInt();
				}
				if (obj == null)
					continue;
				obj.addBuff(type, time, sub);
				for (int k = 0; k < obj.vecBuff.size(); k++) {
					GameObjects.MainBuff b = (GameObjects.MainBuff) obj.vecBuff.elementAt(k);
					if (b.typeBuff == type && b.typeSub == sub) {
						b.idIcon = icon;
						b.minfotam = info;
					}
				}
			}
		} catch (Exception e) {
			mSystem.println("Buff " + e);
		}
	}

	/**
	 * A message from the server. UTF text.
	 */
	public void Dialog_server(Message msg) {
		try {
			GameCanvas.start_Ok_Dialog(msg.reader().readUTF());
		} catch (Exception e) {
		}
	}

	/**
	 * 55: a record the server keeps for the character (MainRMS ids). byte id, short length (0 for
	 * none), the bytes.
	 */
	public void Save_RMS_Server(Message msg) {
		try {
			byte id = msg.reader().readByte();
			short len = msg.reader().readShort();
			byte[] data = null;
			if (len > 0) {
				data = new byte[len];
				msg.reader().readFully(data);
			}
			MainRMS.setLoadRMS(id, data);
		} catch (Exception e) {
			mSystem.println("Save_RMS_Server " + e);
		}
	}

	/**
	 * The server list. UTF text in the form of the list page: one server a line,
	 * name,ip,port,language.
	 */
	public void List_Server(Message msg) {
		try {
			LogoScreen.getServerList(msg.reader().readUTF(), false);
		} catch (Exception e) {
		}
	}

	/**
	 * 41: a player dies or comes back. short id, byte 0 dead or 1 alive again, int hp. The player's
	 * own death opens its death menu (Player: revive, go to the village); its revival closes the
	 * wait and the menu.
	 */
	public void diePlayer(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject p = MainObject.get_Object(dis.readShort(), (byte) 0);
			boolean alive = dis.readByte() == 1;
			int hp = dis.readInt();
			if (p == null)
				return;
			p.hp = hp;
			if (alive) {
				p.Action = 0;
				if (p == GameScreen_2.player)
					GameCanvas.end_Dialog();
			} else if (p != GameScreen_2.player) {
				p.resetAction();
				p.Action = 4;
			}
		} catch (Exception e) {
			mSystem.println("diePlayer " + e);
		}
	}

	/**
	 * 42: a player's PK mode (MainObject.typePk), answering set_Pk and sent to its area; a duel's
	 * sides (1, 2) come and go this way too. short id, byte mode: -1 peace, 0 slaughter, 1..9 a
	 * side, 10 PK, 11..13 merchant, robber, hero (the escort carts).
	 */
	public void pk(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject p = MainObject.get_Object(dis.readShort(), (byte) 0);
			byte pk = dis.readByte();
			if (p != null)
				p.typePk = pk;
		} catch (Exception e) {
			mSystem.println("pk " + e);
		}
	}

	/**
	 * 57: the players who hit the player lately, whom it may hit back in PK mode
	 * (Player.setPlayerPk). byte n, n times short id.
	 */
	public void List_Pk(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short[] ids = new short[dis.readByte()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = dis.readShort();
			Player.vecPlayerPk = ids;
		} catch (Exception e) {
			mSystem.println("List_Pk " + e);
		}
	}

	/**
	 * The name of the server the client is on. UTF name.
	 */
	public void name_server(Message msg) {
		try {
			String name = msg.reader().readUTF();
			mSystem.listServer[GameCanvas.IndexServer][0] = name;
			GameScreen_2.infoGame.setNameServer(name);
		} catch (Exception e) {
		}
	}

	/**
	 * 48: the party. byte type: 1 an invitation (UTF the leader; a PARTY event, whose accept
	 * sends Party 2); 0 the party (UTF leader, byte n, each UTF name, short level, byte map, byte
	 * area, short x, short y, int hp, int max hp; n 0: the player is in none). The members are
	 * marked on the map (isParty: their HP bars) and on the full minimap (setPos).
	 */
	public void Party(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			String leader = dis.readUTF();
			if (type == 1) {
				EventScreen.addEvent(new MainEvent(0, MainEvent.PARTY, leader, T.moiParty));
				return;
			}
			int n = dis.readByte();
			if (n == 0) {
				if (Player.party != null)
					Player.party.isClear = true;
				for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++)
					((MainObject) GameScreen_2.Vecplayers.elementAt(i)).isParty = false;
				return;
			}
			GameObjects.MainParty p = null;
			for (int i = 0; i < n; i++) {
				String name = dis.readUTF();
				short lv = dis.readShort();
				byte map = dis.readByte(), area = dis.readByte();
				short x = dis.readShort(), y = dis.readShort();
				int hp = dis.readInt(), maxhp = dis.readInt();
				if (p == null)
					p = new GameObjects.MainParty(name, lv, map, area);
				else
					p.addObjParty(name, lv, map, area);
				p.setPos(name, x, y, hp, maxhp);
			}
			p.nameMain = leader;
			p.setIsParty();
			Player.party = p;
		} catch (Exception e) {
			mSystem.println("Party " + e);
		}
	}

	/**
	 * 49: the answer to Re_Info_Other_Object, another player to look at. byte type (VIEW or
	 * THACH_DAU), short id, UTF name, byte class, short level, byte head, byte eye, byte hair, byte n +
	 * n worn part ids, int hp, int max hp, byte n + n worn items (byte slot, an equipment entry of
	 * charInventory) for the grid, boolean has a pet out + its pet as UpdatePetContainer writes one
	 * (Info_Other_Player.showPet).
	 */
	public void other_player_info(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			MainObject o = new MainObject(dis.readShort(), (byte) 0, dis.readUTF(), 0, 0);
			o.clazz = dis.readByte();
			o.Lv = dis.readShort();
			byte head = dis.readByte(), eye = dis.readByte(), hair = dis.readByte();
			o.setInfo(head, eye, hair);
			byte[] wearing = new byte[dis.readByte()];
			dis.readFully(wearing);
			o.setWearingEquip(wearing);
			o.hp = dis.readInt();
			o.maxHp = dis.readInt();
			MainObject m = GameScreen_2.findObjByteCat((short) o.ID, (byte) 0);
			if (m != null)
				o.myClan = m.myClan;
			Info_Other_Player.showObject = o;
			Info_Other_Player.vecEquipShow.clear();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				byte slot = dis.readByte();
				Info_Other_Player.vecEquipShow.put("" + slot, readEquip(dis));
			}
			Info_Other_Player.showPet = dis.available() > 0 && dis.readBoolean() ? readPet(dis) : null;
			if (GameCanvas.info_other_player == null)
				GameCanvas.info_other_player = new Info_Other_Player();
			GameCanvas.info_other_player.init(type);
			GameCanvas.info_other_player.Show(GameCanvas.game);
		} catch (Exception e) {
			mSystem.println("other_player_info " + e);
		}
	}

	/**
	 * 51: the player went to another area of the map. byte area. What was in the old area goes;
	 * the server then sends what is in the new one.
	 */
	public void changeArea(Message msg) {
		try {
			LoadMap.area = msg.reader().readByte();
			for (int i = GameScreen_2.Vecplayers.size() - 1; i >= 0; i--)
				if (GameScreen_2.Vecplayers.elementAt(i) != GameScreen_2.player)
					GameScreen_2.Vecplayers.removeElementAt(i);
			GameScreen_2.ObjFocus = null;
			MiniMap.vecNPC_Map.removeAllElements();
			PaintInfoGameScreen.setNameMap();
		} catch (Exception e) {
			mSystem.println("changeArea " + e);
		}
	}

	/**
	 * 74: a number over an object (damage, healing, XP). byte kind (typeObject), short id, byte
	 * colour (EffectNum.COLOR_*), UTF text.
	 */
	public void Num_Eff(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte cat = dis.readByte();
			short id = dis.readShort();
			byte color = dis.readByte();
			String text = dis.readUTF();
			MainObject obj = MainObject.get_Object(id, cat);
			if (obj != null)
				GameScreen_2.addEffectNum(text, obj.x, obj.y - obj.hOne, color, obj.ID);
		} catch (Exception e) {
			mSystem.println("Num_Eff " + e);
		}
	}

	/**
	 * 52: the player's quests, after each change (answering quest too): the offered ones
	 * (vecQuestList), those under way, main and side, and the finished ones to hand in, each list a
	 * byte n + n quests: short id, byte main (1) or side (0), UTF name, byte NPC where it is taken,
	 * byte NPC where it is handed in, byte type (0 items, 1 monsters, 2 talk), UTF goal
	 * (strShortDetail), UTF the NPC's words (strShowDialog), byte n + n UTF help lines, byte n + n
	 * targets: short id, short got, short needed. The marks of the NPCs follow.
	 */
	public void onReceiveInfoQuest(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			mVector[] lists = { MainQuest.vecQuestList, MainQuest.vecQuestDoing_Main, MainQuest.vecQuestDoing_Sub,
					MainQuest.vecQuestFinish };
			for (int l = 0; l < lists.length; l++) {
				mVector v = new mVector("ReadMessenge quests");
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					MainQuest q = new MainQuest();
					q.ID = dis.readShort();
					q.isMain = dis.readByte() == 1;
					q.name = dis.readUTF();
					q.idNPC_From = dis.readByte();
					q.idNPC_To = dis.readByte();
					q.typeQuest = dis.readByte();
					q.strShortDetail = dis.readUTF();
					q.strShowDialog = dis.readUTF();
					q.mstrHelp = new String[dis.readByte()];
					for (int k = 0; k < q.mstrHelp.length; k++)
						q.mstrHelp[k] = dis.readUTF();
					int m = dis.readByte();
					q.mIdQuest = new int[m];
					q.mQuestGot = new int[m];
					q.mtotalQuest = new int[m];
					for (int k = 0; k < m; k++) {
						q.mIdQuest[k] = dis.readShort();
						q.mQuestGot[k] = dis.readShort();
						q.mtotalQuest[k] = dis.readShort();
					}
					v.addElement(q);
				}
				lists[l].removeAllElements();
				for (int i = 0; i < v.size(); i++)
					lists[l].addElement(v.elementAt(i));
			}
			MainQuest.setMarks();
		} catch (Exception e) {
			mSystem.println("onReceiveInfoQuest " + e);
		}
	}

	/**
	 * 53: a notice from the server for the scrolling line. UTF text.
	 */
	public void InfoEasyFromServer(Message msg) {
		try {
			GameCanvas.addInfoCharServer(msg.reader().readUTF());
		} catch (Exception e) {
			mSystem.println("InfoEasyFromServer " + e);
		}
	}

	/**
	 * 54: the answer to Request_Area, the areas of the map. byte n, then n times byte players in
	 * that area. Shown as a menu; a choice sends Change_Area.
	 */
	public void update_Status_Area(Message msg) {
		try {
			int n = msg.reader().readByte();
			mVector menu = new mVector("ReadMessenge areas");
			for (int i = 0; i < n; i++) {
				int players = msg.reader().readByte();
				menu.addElement(new iCommand(T.Area + (i + 1) + " (" + players + ")", GameScreen_2.CMD_AREA, i, GameScreen_2.gI()));
			}
			GameCanvas.menu2.startAt(menu, 2, T.Area, false, null);
		} catch (Exception e) {
			mSystem.println("update_Status_Area " + e);
		}
	}

	/**
	 * 59: the player's stamina; at 0 it can neither fight nor auto-fire. short stamina.
	 */
	public void suckhoe(Message msg) {
		try {
			Player.PointSucKhoe = msg.reader().readShort();
		} catch (Exception e) {
			mSystem.println("suckhoe " + e);
		}
	}

	/**
	 * 60: what an NPC says, as a bubble over it. byte NPC id, UTF text.
	 */
	public void chat_npc(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject o = MainObject.get_Object(dis.readByte(), MainObject.TEM_NPC);
			String text = dis.readUTF();
			if (o != null)
				o.strChatPopup = text;
		} catch (Exception e) {
			mSystem.println("chat_npc " + e);
		}
	}

	/**
	 * Result of a registration. UTF text.
	 */
	public void Register(Message msg) {
		try {
			GameCanvas.start_Ok_Dialog(msg.reader().readUTF());
		} catch (Exception e) {
		}
	}

	/**
	 * 62: double XP. byte 1 on (0 off), short minutes left; its icon and time show beside the
	 * player's panel.
	 */
	public void x2_Xp(Message msg) {
		try {
			Player.typeX2 = msg.reader().readByte();
			Player.timeX2 = msg.reader().readShort();
			Player.timeSetX2 = GameCanvas.timeNow;
		} catch (Exception e) {
			mSystem.println("x2_Xp " + e);
		}
	}

	/**
	 * Drops the local caches (no payload); the records that keep settings stay.
	 */
	public void delete_rms(Message msg) {
		TemMidlet.delRMS();
	}

	/**
	 * 37: this client is too old. UTF text, UTF link to the new one (start_Download_Dialog).
	 */
	public void InfoServer_Download(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			String text = dis.readUTF();
			GameCanvas.start_Download_Dialog(text, dis.readUTF());
		} catch (Exception e) {
			mSystem.println("InfoServer_Download " + e);
		}
	}

	/**
	 * 64: an NPC's help (MainObject.strHelpNPC), shown as its talk. byte NPC id, UTF text.
	 */
	public void Help_From_Server(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte id = dis.readByte();
			String text = dis.readUTF();
			MainObject.strHelpNPC = mFont.tahoma_7_white.splitFontArray(text, 280);
			GameCanvas.menu2.doCloseMenu();
			GameCanvas.menu2.startAt_NPC(null, text, id, MainObject.TEM_NPC, false, 0);
		} catch (Exception e) {
			mSystem.println("Help_From_Server " + e);
		}
	}

	/**
	 * 65: the chest (Item.VecChestPlayer). byte action (0 open the chest and the bag, with
	 * getlist_from_npc of its keeper; 1 the chest changed, answering Update_Char_Chest), short its
	 * size (Player.maxChest), byte n + n kept items as charInventory's carried ones (byte category:
	 * 3 an equipment entry, 4 or 7 short potion or material template id, short count).
	 */
	public void CharChest(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			Player.maxChest = dis.readShort();
			mVector chest = new mVector("ReadMessenge CharChest");
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				byte cat = dis.readByte();
				if (cat == 3) {
					chest.addElement(readEquip(dis));
				} else if (cat == 7) {
					chest.addElement(readMaterial(dis));
				} else {
					Model.MainTemplateItem tem = Model.MainTemplateItem.getPotionTem(dis.readShort());
					short num = dis.readShort();
					if (tem != null)
						chest.addElement(new GameObjects.MainItem(tem.ID, tem.IconId, tem.name, tem.contentPotion, num, 4, tem.PricePoition, tem.typePotion, tem.moneyType, (byte) tem.sellPotion, (byte) (tem.canTrade ? 1 : 0)));
				}
			}
			Item.VecChestPlayer = chest;
			if (action == 0) {
				mVector tabs = new mVector("ReadMessenge CharChest tabs");
				tabs.addElement(new BraviVik.TabShopNew(chest, BraviVik.MainTabNew.CHEST, T.chest, -1, BraviVik.TabShopNew.NORMAL));
				tabs.addElement(new BraviVik.TabShopNew(Item.VecInvetoryPlayer, BraviVik.TabShopNew.NORMAL, T.tabhanhtrang, -1, BraviVik.TabShopNew.INVEN_AND_CHEST));
				showShop(tabs);
			}
		} catch (Exception e) {
			mSystem.println("CharChest " + e);
		}
	}

	/**
	 * 75: an effect on an object. byte kind (typeObject), short id, byte type: 0 an EffectAuto
	 * (MainObject.addEffAutoFromsv): short effect id, short x, short y, short dx, short dy, byte
	 * typeeff, short valueeff, short n + n data bytes (the first 1: it hides the object), byte
	 * level (0 over the object), int time ms (0: until removed), byte canmove (0: the object cannot
	 * move), short dxx, short dyy (its move a tick); 1 a DataSkillEff (MainObject.addDataEff):
	 * short effect type, short n + n data bytes (DataSkillEff's layout), short dxx, short dyy, int
	 * time ms, byte typemove; 2 the DataSkillEff of a type ends: short type.
	 */
	public void EffFormServer(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte cat = dis.readByte();
			short id = dis.readShort();
			byte type = dis.readByte();
			MainObject obj = MainObject.get_Object(id, cat);
			if (type == 0) {
				short idEff = dis.readShort();
				short x = dis.readShort(), y = dis.readShort(), dx = dis.readShort(), dy = dis.readShort();
				byte typeeff = dis.readByte();
				short valueeff = dis.readShort();
				byte[] data = new byte[dis.readShort()];
				dis.readFully(data);
				byte lvpaint = dis.readByte();
				int time = dis.readInt();
				byte canmove = dis.readByte();
				short dxx = dis.readShort(), dyy = dis.readShort();
				if (obj != null)
					obj.addEffAutoFromsv(idEff, x, y, dx, dy, typeeff, valueeff, data, lvpaint, time, canmove, dxx, dyy);
			} else if (type == 1) {
				short typeEff = dis.readShort();
				byte[] data = new byte[dis.readShort()];
				dis.readFully(data);
				short dxx = dis.readShort(), dyy = dis.readShort();
				int time = dis.readInt();
				byte typemove = dis.readByte();
				if (obj != null)
					obj.addDataEff(typeEff, data, dxx, dyy, time, typemove);
			} else if (type == 2) {
				short typeEff = dis.readShort();
				if (obj != null)
					obj.removeDataSkillEff(typeEff);
			}
		} catch (Exception e) {
			mSystem.println("EffFormServer " + e);
		}
	}

	/**
	 * 67: the forge, answering getlist_from_npc of its NPC and Rebuild_Item. byte action:
	 * 0 open the forge (TabRebuildItem.TYPE_REBUILD) with the Bag, 3 open the crafting of materials
	 * (the same tab, isTabHopNguyenLieu) with the Bag; both then the forge's table
	 * (readRebuildTable); 3 then byte j + j shorts of the materials that craft
	 * (MainObject.idMaterialHopNguyenLieu).
	 * 1 what lies in the forge: byte category (0 nothing), short id, boolean lucky stone in, byte
	 * n + n ints of each material carried, UTF success rate.
	 * 2 a forge or craft done: byte 3 success or 4 failure, UTF text, UTF rate now, byte n + n ints
	 * materials carried (the bag and the money came before).
	 * 4 what lies in the crafting: byte category (0 nothing), short id, UTF what it makes, UTF the
	 * cost, short the material made.
	 */
	public void Rebuild_Item(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			if (action == 0 || action == 3) {
				readRebuildTable(dis);
				BraviVik.TabRebuildItem.tilemayman = "";
				BraviVik.TabShopNew.isTabHopNL = action == 3;
				if (action == 3) {
					MainObject.idMaterialHopNguyenLieu = new short[dis.readByte()];
					for (int i = 0; i < MainObject.idMaterialHopNguyenLieu.length; i++)
						MainObject.idMaterialHopNguyenLieu[i] = dis.readShort();
				}
				BraviVik.TabRebuildItem tab = new BraviVik.TabRebuildItem(action == 3 ? T.hopThanh : T.dapdo, BraviVik.TabRebuildItem.TYPE_REBUILD);
				tab.isTabHopNguyenLieu = action == 3;
				showWork(tab, BraviVik.TabShopNew.INVEN_AND_REBUILD);
			} else if (action == 1 || action == 4) {
				byte cat = dis.readByte();
				short id = dis.readShort();
				GameObjects.MainItem it = cat == 0 ? null : Item.getItemInventory(cat, id);
				BraviVik.TabRebuildItem.itemRe = it;
				if (action == 1) {
					BraviVik.TabRebuildItem.isLucky = dis.readBoolean();
					readMaterials(dis);
					BraviVik.TabRebuildItem.tilemayman = dis.readUTF();
				} else {
					String[] info = { dis.readUTF(), dis.readUTF() };
					GameObjects.MainItem made = new GameObjects.MainItem();
					made.Id = dis.readShort();
					made.ItemCatagory = 7;
					if (it != null) {
						it.infoHop = info;
						it.itemClone = made;
					}
				}
			} else if (action == 2) {
				// the wait of the forge's question ends, so the tab runs its animation
				GameCanvas.end_Dialog();
				BraviVik.TabRebuildItem.isNextRebuild = dis.readByte();
				BraviVik.TabRebuildItem.contentShow = dis.readUTF();
				BraviVik.TabRebuildItem.tilemaymanafter = dis.readUTF();
				readMaterials(dis);
				BraviVik.TabRebuildItem.isBeginEff = 1;
			}
		} catch (Exception e) {
			mSystem.println("Rebuild_Item " + e);
		}
	}

	/**
	 * The forge's table (Rebuild_Item 0 and 3; the gems and the recycling show their animation by
	 * it too): byte n rows of TabRebuildItem.dataRebuild (by the item's level): long coins, int
	 * gems, byte m + m ints materials needed; byte k + k shorts TabRebuildItem.idMaterial (the four
	 * materials, then the lucky stone). What lay in a work tab goes.
	 */
	static void readRebuildTable(DataInputStream dis) throws java.io.IOException {
		BraviVik.DataRebuildItem[] data = new BraviVik.DataRebuildItem[dis.readByte()];
		for (int i = 0; i < data.length; i++) {
			data[i] = new BraviVik.DataRebuildItem();
			data[i].priceCoin = dis.readLong();
			data[i].priceGold = dis.readInt();
			data[i].mValue = new int[dis.readByte()];
			for (int j = 0; j < data[i].mValue.length; j++)
				data[i].mValue[j] = dis.readInt();
		}
		BraviVik.TabRebuildItem.dataRebuild = data;
		BraviVik.TabRebuildItem.idMaterial = new short[dis.readByte()];
		for (int i = 0; i < BraviVik.TabRebuildItem.idMaterial.length; i++)
			BraviVik.TabRebuildItem.idMaterial[i] = dis.readShort();
		BraviVik.TabRebuildItem.mNameMaterial = new String[BraviVik.TabRebuildItem.idMaterial.length];
		BraviVik.TabRebuildItem.numMaterialInven = new int[BraviVik.TabRebuildItem.idMaterial.length];
		BraviVik.TabRebuildItem.itemRe = null;
		BraviVik.TabRebuildItem.vecGem.removeAllElements();
	}

	/**
	 * The outcome of a gem's or recycling's work (the bag and the money came before): byte 3
	 * success or 4 failure, UTF text, byte category (0 none) and short id of what the tab then
	 * shows in its centre.
	 */
	static void readOutcome(DataInputStream dis) throws java.io.IOException {
		GameCanvas.end_Dialog();
		BraviVik.TabRebuildItem.isNextRebuild = dis.readByte();
		BraviVik.TabRebuildItem.contentShow = dis.readUTF();
		byte cat = dis.readByte();
		short id = dis.readShort();
		BraviVik.TabRebuildItem.itemRe = cat == 0 ? null : Item.getItemInventory(cat, id);
		BraviVik.TabRebuildItem.vecGem.removeAllElements();
		BraviVik.TabRebuildItem.countSetpaintinfo = 1;
		BraviVik.TabRebuildItem.isBeginEff = 1;
	}

	/** byte n + n ints: how many of each material of the forge the player carries. */
	static void readMaterials(DataInputStream dis) throws java.io.IOException {
		int[] num = new int[dis.readByte()];
		for (int i = 0; i < num.length; i++)
			num[i] = dis.readInt();
		BraviVik.TabRebuildItem.numMaterialInven = num;
	}

	/**
	 * A working tab (TabRebuildItem, TabLottery) and the Bag whose menu feeds it (bagType: its
	 * TabShopNew.isTypeShop) in GameCanvas.shopNpc, as an NPC's shop is shown.
	 */
	static void showWork(BraviVik.MainTabNew work, byte bagType) {
		mVector tabs = new mVector("ReadMessenge showWork tabs");
		tabs.addElement(work);
		tabs.addElement(new BraviVik.TabShopNew(Item.VecInvetoryPlayer, BraviVik.TabShopNew.NORMAL, T.tabhanhtrang, -1, bagType));
		showShop(tabs);
	}

	/**
	 * -101: a duel. byte type: 1 it starts (short id of the player, short id of its opponent, short
	 * seconds it lasts): the duel's HUD (GameScreen_2.isShowHoiSinh) with both fighters' bars
	 * (infoGame.idCharLoiDai1/2) and the time left (PaintInfoGameScreen.timeThachdau); 0 it ends
	 * (UTF how): the HUD goes and the text shows in a dialog.
	 */
	public void ThachDau(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			if (dis.readByte() == 1) {
				GameScreen_2.infoGame.idCharLoiDai1 = dis.readShort();
				GameScreen_2.infoGame.idCharLoiDai2 = dis.readShort();
				PaintInfoGameScreen.timeThachdau = mSystem.currentTimeMillis() / 1000 + dis.readShort();
				GameScreen_2.isShowHoiSinh = true;
			} else {
				GameScreen_2.isShowHoiSinh = false;
				GameScreen_2.infoGame.idCharLoiDai1 = GameScreen_2.infoGame.idCharLoiDai2 = -1;
				PaintInfoGameScreen.timeThachdau = 0;
				GameCanvas.start_Ok_Dialog(dis.readUTF());
			}
		} catch (Exception e) {
			mSystem.println("ThachDau " + e);
		}
	}

	/**
	 * 68: a challenge to a duel, answering Thach_Dau 0 of another player. byte type 0, UTF the
	 * challenger: a THACH_DAU event, whose accept sends Thach_Dau 1 with the challenger's name.
	 */
	public void Thach_Dau(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			if (dis.readByte() == 0)
				EventScreen.addEvent(new MainEvent(0, MainEvent.THACH_DAU, dis.readUTF(), T.thachdau));
		} catch (Exception e) {
			mSystem.println("Thach_Dau " + e);
		}
	}

	/**
	 * 76: weather over the area (AnimateEffect, held by the game screen). byte kind (AnimateEffect
	 * RAIN .. CLOUD; -1 stops it), short number of particles (-1 .. -4 by the screen's size), int
	 * seconds it lasts (0 until stopped).
	 */
	public void EffWeather(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			short number = dis.readShort();
			int time = dis.readInt();
			if (GameScreen_2.effWeather != null)
				GameScreen_2.effWeather.stop();
			if (type >= 0)
				GameScreen_2.effWeather = new DrameTro.AnimateEffect(type, true, number, time);
		} catch (Exception e) {
			mSystem.println("EffWeather " + e);
		}
	}

	/**
	 * 50: a timed effect on an object (MainBuff.EFF_BUFF_GOLD, _AMOR, _DAME, _HUTHP), again for the
	 * same one refreshes its time. short id, byte typeObject, byte type, int time in seconds.
	 */
	public void eff_plus_time(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject obj = MainObject.get_Object(dis.readShort(), dis.readByte());
			int type = dis.readByte(), time = dis.readInt();
			if (obj != null)
				obj.addnewBuff(type, time);
		} catch (Exception e) {
			mSystem.println("eff_plus_time " + e);
		}
	}

	/**
	 * -99: when the account last left the game (logout or lost connection), after an accepted
	 * login. UTF text, shown with the server notices.
	 */
	public void lastlogout(Message msg) {
		try {
			GameCanvas.addInfoCharServer(msg.reader().readUTF());
		} catch (Exception e) {
		}
	}

	/**
	 * 69: the clan, byte type (MainClan's action codes), then by type:
	 * <ul>
	 * <li>8 NEXT_ICON_LIST, the clan emblem shop (a page of it): byte tab id (sent back with
	 * buy_item), short price, byte price type (0 coins, 1 gems), byte n, n times short icon id;</li>
	 * <li>1 TIM_CLAN_NAME and 20 ERROR_CREATE_NAME: UTF question (the reason a name was refused), to
	 * be answered with the clan's name (Add_And_AnS_MemClan 1);</li>
	 * <li>15 CLAN_DETAIL: int id, short icon, UTF short name, UTF name, short level, short level
	 * part in tenths of a percent, short place, short members, short max members, UTF slogan, UTF
	 * rules, UTF leader, long coins, int gems, byte the receiver's rank in it (-1 none), byte n
	 * achievements, each short icon, short count, UTF name;</li>
	 * <li>19 UPDATE_INFO_CLAN_OBJ: short character id, int clan id (-1 none), and for a clan short
	 * icon, UTF short name, byte rank, UTF name;</li>
	 * <li>13 MEMBER_LIST: int clan id, byte n, each UTF name, byte rank, short level, byte online;</li>
	 * <li>14 MEMBER_DETAIL: UTF name, byte rank, short level, long coins given;</li>
	 * <li>10 INVITE_CLAN: UTF who invites, UTF clan name (an event to accept, OK_INVITE_CLAN);</li>
	 * <li>2 THONG_BAO: UTF the clan's notice;</li>
	 * <li>21 INVENTORY_CLAN: byte n, each byte category (4 potion, 8 emblem), short id, short count.</li>
	 * </ul>
	 */
	public void Clan(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			switch (type) {
			case MainClan.NEXT_ICON_LIST: {
				byte tab = dis.readByte();
				TabShopNew.PriceIconClan = dis.readShort();
				byte priceType = dis.readByte();
				mVector icons = new mVector("ReadMessenge Clan icons");
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					MainItem it = new MainItem(dis.readShort(), TabShopNew.PriceIconClan);
					it.imageId = it.Id;
					it.priceType = priceType;
					icons.addElement(it);
				}
				mVector tabs = new mVector("ReadMessenge Clan tabs");
				tabs.addElement(new TabShopNew(icons, MainTabNew.SHOP, T.iconclan, tab, TabShopNew.SHOP_BANG));
				GameCanvas.end_Dialog();
				showShop(tabs);
				break;
			}
			case MainClan.TIM_CLAN_NAME:
			case MainClan.ERROR_CREATE_NAME: {
				final InputDialog input = new InputDialog();
				input.setinfo(dis.readUTF(), new iCommand(T.select, new IAction() {
					public void perform() {
						String name = input.tfInput.getText();
						if (name != null && name.trim().length() > 0) {
							GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
							GlobalService.gI().Add_And_AnS_MemClan(MainClan.TIM_CLAN_NAME, name.trim());
						}
					}
				}), false, T.clan);
				GameCanvas.currentDialog = input;
				break;
			}
			case MainClan.CLAN_DETAIL: {
				int id = dis.readInt();
				short icon = dis.readShort();
				String shortName = dis.readUTF();
				MainClan my = GameScreen_2.player.myClan;
				MainClan c = my != null && !my.isRemove && my.IdClan == id ? my : new MainClan(id, icon, shortName, (byte) 0);
				c.IdIcon = icon;
				c.shortName = shortName.toUpperCase();
				String name = dis.readUTF();
				short lv = dis.readShort(), ptLv = dis.readShort(), hang = dis.readShort(), num = dis.readShort(), max = dis.readShort();
				String slogan = dis.readUTF(), rules = dis.readUTF(), boss = dis.readUTF();
				long coin = dis.readLong();
				int gold = dis.readInt();
				byte rank = dis.readByte();
				MainThanhTichClan[] ach = new MainThanhTichClan[dis.readByte()];
				for (int i = 0; i < ach.length; i++) {
					ach[i] = new MainThanhTichClan();
					ach[i].id = dis.readShort();
					ach[i].num = dis.readShort();
					ach[i].nameThanhTich = dis.readUTF();
				}
				c.setInfoClan(name, lv, ptLv, hang, num, max, slogan, rules, boss, coin, gold, ach);
				if (rank != -1)
					c.chucvu = rank;
				if (GameCanvas.clan == null)
					GameCanvas.clan = new Clan_Screen();
				if (GameCanvas.currentScreen == GameCanvas.clan) {
					Clan_Screen.isUpdateThongTin = true;
					GameCanvas.end_Dialog();
				} else {
					GameCanvas.clan.Show(GameCanvas.currentScreen == GameCanvas.shopNpc ? GameCanvas.game : GameCanvas.currentScreen);
					GameCanvas.clan.setInfoClan(c, c == my ? Clan_Screen.MY_CLAN : Clan_Screen.VIEW_CLAN);
				}
				break;
			}
			case MainClan.UPDATE_INFO_CLAN_OBJ: {
				short id = dis.readShort();
				int idClan = dis.readInt();
				MainObject obj = GameScreen_2.player != null && GameScreen_2.player.ID == id ? GameScreen_2.player : GameScreen_2.findObjByteCat(id, (byte) 0);
				if (idClan == -1) {
					if (obj != null && obj.myClan != null)
						obj.myClan.isRemove = true;
					break;
				}
				short icon = dis.readShort();
				String shortName = dis.readUTF();
				byte rank = dis.readByte();
				if (obj == null)
					break;
				if (obj.myClan == null || obj.myClan.isRemove || obj.myClan.IdClan != idClan)
					obj.myClan = new MainClan(idClan, icon, shortName, rank);
				obj.myClan.IdIcon = icon;
				obj.myClan.shortName = shortName.toUpperCase();
				obj.myClan.chucvu = rank;
				obj.myClan.name = dis.readUTF();
				break;
			}
			case MainClan.MEMBER_LIST: {
				dis.readInt();
				mVector menu = new mVector("ReadMessenge Clan members");
				MainClan my = GameScreen_2.player.myClan;
				if (my != null && my.setAddMem())
					menu.addElement(new iCommand("+ " + T.thanhvien, new IAction() {
						public void perform() {
							final InputDialog input = new InputDialog();
							input.setinfo(T.namePlayer, new iCommand(T.select, new IAction() {
								public void perform() {
									String name = input.tfInput.getText();
									if (name != null && name.trim().length() > 0)
										GlobalService.gI().Add_And_AnS_MemClan(MainClan.INVITE_CLAN, name.trim());
									GameCanvas.end_Dialog();
								}
							}), false, T.clan);
							GameCanvas.currentDialog = input;
						}
					}));
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					final String name = dis.readUTF();
					final byte rank = dis.readByte();
					short lv = dis.readShort();
					boolean online = dis.readByte() == 1;
					menu.addElement(new iCommand(name + " (" + MainClan.getNameChucVu(rank) + ", " + T.level + lv + (online ? ", online" : "") + ")", new IAction() {
						public void perform() {
							memberMenu(name, rank);
						}
					}));
				}
				GameCanvas.end_Dialog();
				GameCanvas.menu2.startAt(menu, 2, T.thanhvien, false, null);
				break;
			}
			case MainClan.MEMBER_DETAIL: {
				String name = dis.readUTF();
				byte rank = dis.readByte();
				short lv = dis.readShort();
				long coin = dis.readLong();
				GameCanvas.start_Ok_Dialog(name + "\n" + MainClan.getNameChucVu(rank) + "\n" + T.level + lv + "\n" + T.gop + T.coin + ": " + MainItem.getDotNumber(coin));
				break;
			}
			case MainClan.INVITE_CLAN: {
				String from = dis.readUTF();
				EventScreen.addEvent(new MainEvent(0, MainEvent.MOI_VAO_CLAN, from, T.clan + " " + dis.readUTF()));
				break;
			}
			case MainClan.THONG_BAO:
				GameCanvas.addInfoCharServer(dis.readUTF());
				break;
			case MainClan.INVENTORY_CLAN: {
				Item.VecClanInvetory.removeAllElements();
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					byte cat = dis.readByte();
					short id = dis.readShort();
					short count = dis.readShort();
					MainItem it;
					if (cat == MainItem.FOOT) {
						it = new MainItem(id, 0);
						it.imageId = id;
					} else {
						Model.MainTemplateItem tem = Model.MainTemplateItem.getPotionTem(id);
						if (tem == null)
							continue;
						it = new MainItem(tem.ID, tem.IconId, tem.name, tem.contentPotion, count, 4, 0, tem.typePotion, (byte) 0, (byte) tem.sellPotion, (byte) 0);
					}
					it.numPotion = count;
					Item.VecClanInvetory.addElement(it);
				}
				mVector tabs = new mVector("ReadMessenge Clan bag");
				tabs.addElement(new TabShopNew(Item.VecClanInvetory, MainTabNew.CLAN_INVENTORY, T.tabhanhtrang + " " + T.clan, -1, TabShopNew.NORMAL));
				GameCanvas.end_Dialog();
				showShop(tabs);
				break;
			}
			}
		} catch (Exception e) {
			mSystem.println("Clan " + e);
		}
	}

	/**
	 * The commands on a member of the clan's list, as the player's rank allows them: the details;
	 * for the leader, raising and lowering a rank; for the ranks with the clan's functions, putting
	 * out a member of a lower rank.
	 */
	static void memberMenu(final String name, final byte rank) {
		MainClan my = GameScreen_2.player.myClan;
		mVector menu = new mVector("ReadMessenge Clan member");
		menu.addElement(new iCommand(T.info, new IAction() {
			public void perform() {
				GlobalService.gI().info_Mem_Clan(MainClan.MEMBER_DETAIL, name);
			}
		}));
		if (my != null && !name.equals(GameScreen_2.player.name)) {
			if (my.chucvu == MainClan.THU_LINH) {
				menu.addElement(new iCommand("+ " + MainClan.getNameChucVu((byte) (rank + 1)), new IAction() {
					public void perform() {
						GlobalService.gI().PhongCap_Clan(MainClan.PHONG_CAP, rank, name);
					}
				}));
				menu.addElement(new iCommand("- " + MainClan.getNameChucVu((byte) (rank - 1)), new IAction() {
					public void perform() {
						GlobalService.gI().PhongCap_Clan(MainClan.HA_CAP, rank, name);
					}
				}));
			}
			if (my.getChucNang() && my.chucvu > rank)
				menu.addElement(new iCommand(T.roiclan, new IAction() {
					public void perform() {
						GlobalService.gI().Delete_Mem_Clan(MainClan.REMOVE_MEM, name);
					}
				}));
		}
		GameCanvas.menu2.startAt(menu, 2, name, false, null);
	}

	/**
	 * -105: recycling and medals, answering getlist_from_npc of their NPCs and Hop_rac. byte
	 * action: 0 open the recycling, 1 open the medals (create and upgrade: the tab's
	 * isCreate_medal and isUPgradeMedal), each TabRebuildItem.TYPE_ANY with the Bag, then the
	 * forge's table (readRebuildTable); 2 the materials queued or needed: byte n (up to five) + n
	 * short material id, UTF count shown, byte 1 enough or 0; 3 the outcome (readOutcome).
	 */
	public void onHopRac(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			if (action == 0 || action == 1) {
				readRebuildTable(dis);
				BraviVik.TabRebuildItem tab = new BraviVik.TabRebuildItem(action == 0 ? T.hoprac : T.nangcap, BraviVik.TabRebuildItem.TYPE_ANY);
				tab.isCreate_medal = tab.isUPgradeMedal = action == 1;
				showWork(tab, action == 0 ? BraviVik.TabShopNew.SHOP_ANY_NGUYEN_LIEU : BraviVik.TabShopNew.SHOP_NANG_CAP_MEDEL);
			} else if (action == 2) {
				BraviVik.TabRebuildItem.vecGem.removeAllElements();
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					BraviVik.TabRebuildItem.addGem(material(dis.readShort(), (short) 1));
					BraviVik.TabRebuildItem.numofGem[i] = dis.readUTF();
					BraviVik.TabRebuildItem.numColor[i] = dis.readByte();
				}
				BraviVik.TabRebuildItem.countSetpaintinfo = 1;
			} else if (action == 3) {
				readOutcome(dis);
			}
		} catch (Exception e) {
			mSystem.println("onHopRac " + e);
		}
	}

	/**
	 * -108: a timer the game screen shows until it runs out (TimecountDown). short seconds, UTF
	 * title. A timer of a title already shown takes its place.
	 */
	public void onFillRec_Time(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short second = dis.readShort();
			String title = dis.readUTF();
			int y = GameCanvas.h / 6 + GameScreen_2.vecTime.size() * GameCanvas.hText * 2;
			for (int i = GameScreen_2.vecTime.size() - 1; i >= 0; i--) {
				GameObjects.TimecountDown t = (GameObjects.TimecountDown) GameScreen_2.vecTime.elementAt(i);
				if (t.tile.equals(title)) {
					y = t.y;
					GameScreen_2.vecTime.removeElementAt(i);
				}
			}
			GameScreen_2.vecTime.addElement(new GameObjects.TimecountDown(second, title, GameCanvas.hw, y));
		} catch (Exception e) {
			mSystem.println("onFillRec_Time " + e);
		}
	}

	/**
	 * -103: the answer to RequestInfo_MiNuong, about a monster one may not fight (Minuong). short
	 * its id, UTF name, UTF text.
	 */
	public void MiNuongInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			dis.readShort();
			String name = dis.readUTF();
			GameCanvas.start_Show_Dialog(dis.readUTF(), name);
		} catch (Exception e) {
			mSystem.println("MiNuongInfo " + e);
		}
	}

	/**
	 * -95: a player's killer marks in the arena (MainObject.markKiller, the player's own on the full
	 * minimap's arena status). short character id, short marks.
	 */
	public void updateMarkKiller(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			short mark = dis.readShort();
			MainObject obj = GameScreen_2.player != null && GameScreen_2.player.ID == id ? GameScreen_2.player : GameScreen_2.findObjByteCat(id, (byte) 0);
			if (obj != null)
				obj.markKiller = mark;
		} catch (Exception e) {
			mSystem.println("updateMarkKiller " + e);
		}
	}

	/**
	 * 70: the HP of a monster or NPC. short id, byte kind (typeObject), int hp, int maxHp. A dead
	 * monster given HP comes back (Reveive).
	 */
	public void updateHpNPC(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject m = MainObject.get_Object(dis.readShort(), dis.readByte());
			int hp = dis.readInt(), maxHp = dis.readInt();
			if (m == null)
				return;
			m.maxHp = maxHp;
			if (m instanceof MainMonster && hp > 0 && (m.isDie || m.Action == 4))
				((MainMonster) m).Reveive();
			m.hp = hp;
		} catch (Exception e) {
			mSystem.println("updateHpNPC " + e);
		}
	}

	/**
	 * 77: wings, answering getlist_from_npc of the wing maker and Rebuild_Wing. byte action: 0 open
	 * the wings (TabRebuildItem.TYPE_REBUILD_WING) with the Bag, 1 a wing put in; both: short the
	 * wing's id (-1: none, wings to create), UTF name, int coins, short level needed, int time in
	 * seconds, byte n + n materials (short id, int needed, int carried). 2 done (the bag and the
	 * money came before): short the wing's id, UTF text.
	 */
	public void Rebuild_Wing(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			if (action == 2) {
				GameCanvas.end_Dialog();
				BraviVik.TabRebuildItem.idWingOk = dis.readShort();
				BraviVik.TabRebuildItem.contentShow = dis.readUTF();
				BraviVik.TabRebuildItem.isBeginEff = 1;
				return;
			}
			short id = dis.readShort();
			GameObjects.MainItem it = id < 0 ? null : Item.getItemInventory(3, id);
			BraviVik.TabRebuildItem.itemWing = it == null ? null : GameObjects.MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier, it.colorNameItem, it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false, it.IdTem, it.priceItem, (short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
			BraviVik.TabRebuildItem.nameWing = dis.readUTF();
			BraviVik.TabRebuildItem.priceWing = dis.readInt();
			BraviVik.TabRebuildItem.lvReWing = dis.readShort();
			BraviVik.TabRebuildItem.timeUseWing = dis.readInt();
			BraviVik.DataRebuildItem[] data = new BraviVik.DataRebuildItem[dis.readByte()];
			BraviVik.TabRebuildItem.numWingMaterialInven = new int[data.length];
			for (int i = 0; i < data.length; i++) {
				data[i] = new BraviVik.DataRebuildItem();
				data[i].id = dis.readShort();
				data[i].valueWing = dis.readInt();
				BraviVik.TabRebuildItem.numWingMaterialInven[i] = dis.readInt();
			}
			BraviVik.TabRebuildItem.dataWing = data;
			BraviVik.TabRebuildItem.resetItemReplace = false;
			if (action == 0)
				showWork(new BraviVik.TabRebuildItem(T.taoCanh, BraviVik.TabRebuildItem.TYPE_REBUILD_WING), BraviVik.TabShopNew.INVEN_AND_WING);
		} catch (Exception e) {
			mSystem.println("Rebuild_Wing " + e);
		}
	}

	/**
	 * 78: a box opened, answering doUseMaterial of a box (the bag and the money came before). UTF
	 * name, UTF text, byte n + n things it held (readThing), byte typeOpen, byte isLottery.
	 */
	public void Open_Box(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			String name = dis.readUTF(), info = dis.readUTF();
			GameObjects.MainItem[] data = new GameObjects.MainItem[dis.readByte()];
			for (int i = 0; i < data.length; i++)
				data[i] = readThing(dis);
			GameCanvas.start_Open_Box(name, info, data, dis.readByte(), dis.readByte());
		} catch (Exception e) {
			mSystem.println("Open_Box " + e);
		}
	}

	/**
	 * -106: a material's template (Item.getMaterial), answering RequestMaterialTemplate. short id,
	 * UTF name, short icon, long price, byte price type (0 coins, 1 gems), UTF text, short value,
	 * byte kind (typeMaterial: 11 the lucky stone, Item.TYPE_NGOC_KHAM a gem, Item.TYPE_BUA_HUYEN_BI
	 * the charm that adds a socket), byte colour, byte can sell, byte can trade.
	 */
	public void Material_Template(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			String name = dis.readUTF();
			short icon = dis.readShort();
			long price = dis.readLong();
			byte priceType = dis.readByte();
			String content = dis.readUTF();
			short value = dis.readShort();
			byte type = dis.readByte(), color = dis.readByte(), sell = dis.readByte(), trade = dis.readByte();
			GameObjects.MainItem tem = new GameObjects.MainItem(id, name, icon, 7, price, priceType, content, value, type, (short) 1, sell, trade);
			tem.setColorName(color);
			Item.hashMaterialTem.put("" + id, tem);
		} catch (Exception e) {
			mSystem.println("Material_Template " + e);
		}
	}

	/**
	 * 73: plus transfer, answering getlist_from_npc of its NPC and Replace_Item. byte action: 0 open
	 * (TabRebuildItem.TYPE_REPLACE_PLUS) with the Bag; 1 what lies in it: short the item that gives
	 * its level, short the item that receives it (-1 none); 2 done (the bag and the money came
	 * before): UTF text.
	 */
	public void ReplacePlusItem(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			if (action == 0) {
				BraviVik.TabRebuildItem.itemPlus = BraviVik.TabRebuildItem.itemFree = null;
				BraviVik.TabRebuildItem.resetItemReplace = false;
				showWork(new BraviVik.TabRebuildItem(T.replace, BraviVik.TabRebuildItem.TYPE_REPLACE_PLUS), BraviVik.TabShopNew.INVEN_AND_REPLACE);
			} else if (action == 1) {
				BraviVik.TabRebuildItem.itemPlus = Item.getItemInventory(3, dis.readShort());
				BraviVik.TabRebuildItem.itemFree = Item.getItemInventory(3, dis.readShort());
			} else if (action == 2) {
				GameCanvas.end_Dialog();
				BraviVik.TabRebuildItem.contentShow = dis.readUTF();
				BraviVik.TabRebuildItem.isBeginEff = 1;
			}
		} catch (Exception e) {
			mSystem.println("ReplacePlusItem " + e);
		}
	}

	/**
	 * 44: pets. byte type: 0 the pet keeper opens: UTF the pets' tab name, then as 1, and its
	 * tabs (the pets, the Bag) show; 1 the pets kept (Item.VecPetContainer): short Player.maxPet,
	 * byte n + n pets; 2 one pet again (answering Update_Pet_Eat and Pet_Eat): a pet, which takes
	 * the place of the one with its id and shows in the pet info shown; 3 the kinds of pets
	 * (MainTemplateItem.hashPetTem, by image id): byte n, each byte image id, byte kind (PetItem
	 * type), byte frames high, byte typemove (0 walks, 1 or 2 flies), short n + n bytes of its
	 * DataEffect (0: none; one makes a PetTool, Pet.PET_DATA). A pet: short id, UTF name, short
	 * icon, byte colour, short level, byte kind, byte frames high, byte image id, int age in
	 * hours, shorts food, strength, agility, health, spirit, max food, max of a skill, experience
	 * (tenths of a percent), byte n + n attributes (byte id, int value, int max damage).
	 */
	public void UpdatePetContainer(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			if (type == 3) {
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					byte id = dis.readByte();
					byte[] kind = new byte[3];
					dis.readFully(kind);
					byte[] data = new byte[dis.readShort()];
					dis.readFully(data);
					Model.MainTemplateItem.hashPetTem.put("" + id, kind);
					if (data.length > 0) {
						mVector v = new mVector("ReadMessenge pet data");
						v.addElement(new GameObjects.DataEffect(data));
						GameObjects.Pet.PET_DATA.put("" + id, v);
					}
				}
				return;
			}
			if (type == 2) {
				GameObjects.PetItem pet = readPet(dis);
				mVector pets = Item.VecPetContainer, old = new mVector("ReadMessenge pets");
				for (int i = 0; i < pets.size(); i++)
					old.addElement(pets.elementAt(i));
				pets.removeAllElements();
				for (int i = 0; i < old.size(); i++)
					pets.addElement(((Item) old.elementAt(i)).Id == pet.Id ? pet : old.elementAt(i));
				if (BraviVik.MsgDialog.pet != null && BraviVik.MsgDialog.pet.Id == pet.Id)
					BraviVik.MsgDialog.pet = pet;
				if (GameCanvas.subDialog instanceof BraviVik.MsgDialog)
					((BraviVik.MsgDialog) GameCanvas.subDialog).setPetInfo(pet, (byte) 0);
				return;
			}
			String name = type == 0 ? dis.readUTF() : null;
			Player.maxPet = dis.readShort();
			// the same list: the pets' tab (TabShopNew.vecShop) reads it
			mVector pets = Item.VecPetContainer;
			pets.removeAllElements();
			int n = dis.readByte();
			for (int i = 0; i < n; i++)
				pets.addElement(readPet(dis));
			if (type == 0) {
				mVector tabs = new mVector("ReadMessenge pet keeper tabs");
				tabs.addElement(new BraviVik.TabShopNew(pets, BraviVik.MainTabNew.PET_KEEPER, name, -1, BraviVik.TabShopNew.INVEN_AND_PET_KEEPER));
				tabs.addElement(new BraviVik.TabShopNew(Item.VecInvetoryPlayer, BraviVik.TabShopNew.NORMAL, T.tabhanhtrang, -1, BraviVik.TabShopNew.INVEN_AND_PET_KEEPER));
				showShop(tabs);
			}
		} catch (Exception e) {
			mSystem.println("UpdatePetContainer " + e);
		}
	}

	/** A pet of UpdatePetContainer (and other_player_info). */
	static GameObjects.PetItem readPet(DataInputStream dis) throws java.io.IOException {
		short id = dis.readShort();
		String name = dis.readUTF();
		short icon = dis.readShort();
		byte color = dis.readByte();
		short lv = dis.readShort();
		byte kind = dis.readByte(), frames = dis.readByte(), image = dis.readByte();
		int age = dis.readInt();
		short[] v = new short[8];
		for (int i = 0; i < v.length; i++)
			v[i] = dis.readShort();
		MainInfoItem[] info = new MainInfoItem[dis.readByte()];
		for (int i = 0; i < info.length; i++) {
			info[i] = new MainInfoItem();
			info[i].id = dis.readByte();
			info[i].value = dis.readInt();
			info[i].maxDam = dis.readInt();
		}
		GameObjects.PetItem pet = new GameObjects.PetItem(id, name, icon, color, 4, 9, info, 0, lv, kind, frames, image);
		pet.setInfoPet(age, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
		pet.setTimeUser(0, mSystem.currentTimeMillis());
		return pet;
	}

	/**
	 * The pet of an owner on the map as its worn pet (MainObject.pet, an image id of
	 * MainTemplateItem.hashPetTem) says: a PetTool when its image has a DataEffect, a PetFly when
	 * it flies, else a PetWalk; none while it wears none.
	 */
	static void setPet(MainObject owner) {
		MainObject old = MainObject.get_Object(owner.ID, MainObject.CAT_PET);
		if (old != null && old.imageId == owner.pet)
			return;
		if (old != null)
			GameScreen_2.Vecplayers.removeElement(old);
		byte[] k = (byte[]) Model.MainTemplateItem.hashPetTem.get("" + owner.pet);
		if (owner.pet < 0 || k == null)
			return;
		MainObject pet;
		if (GameObjects.Pet.PET_DATA.get("" + owner.pet) != null)
			pet = new GameObjects.PetTool(owner, k[0], k[1], (byte) owner.pet, k[2]);
		else if (k[2] > 0)
			pet = new GameObjects.PetFly(owner, k[0], k[1], (byte) owner.pet, k[2]);
		else
			pet = new GameObjects.PetWalk(owner, k[0], k[1], (byte) owner.pet, k[2]);
		GameScreen_2.addPlayer(pet);
	}

	/**
	 * 84: a pet attacks what its owner fights. short owner id, byte attack type, byte n + n
	 * targets: byte kind (typeObject), short id, int HP it loses. The owner's pet (typeObject 9,
	 * the owner's id) takes them (vecObjskill) and attacks (state 2).
	 */
	public void petAttack(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short owner = dis.readShort();
			byte type = dis.readByte();
			mVector targets = new mVector("ReadMessenge pet targets");
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				byte cat = dis.readByte();
				GameObjects.Object_Effect_Skill o = new GameObjects.Object_Effect_Skill(dis.readShort(), cat);
				o.hpShow = dis.readInt();
				targets.addElement(o);
			}
			GameObjects.Pet pet = (GameObjects.Pet) MainObject.get_Object(owner, MainObject.CAT_PET);
			if (pet == null || n == 0)
				return;
			pet.attackType = type;
			pet.attackCount = 0;
			pet.vecObjskill = targets;
			pet.setState((byte) 2);
		} catch (Exception e) {
			mSystem.println("petAttack " + e);
		}
	}

	/**
	 * -96: an NPC drawn from an image the server sends. byte id, short x, short y, byte dx, byte dy,
	 * byte frames, UTF talk caption, UTF name, short block x, short block y, byte block w, byte
	 * block h, byte n + n worn part ids (15 or more), int n + n bytes of PNG, byte n + n frame
	 * numbers.
	 */
	public void npcServer(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte id = dis.readByte();
			short x = dis.readShort(), y = dis.readShort();
			byte dx = dis.readByte(), dy = dis.readByte(), nFrame = dis.readByte();
			String talk = dis.readUTF(), name = dis.readUTF();
			short xb = dis.readShort(), yb = dis.readShort();
			byte wb = dis.readByte(), hb = dis.readByte();
			byte[] wearing = new byte[dis.readByte()];
			dis.readFully(wearing);
			byte[] image = new byte[dis.readInt()];
			dis.readFully(image);
			byte[] frames = new byte[dis.readByte()];
			dis.readFully(frames);
			NPCserver npc = new NPCserver(id, x, y, dx, dy, nFrame, talk, name, xb, yb, wb, hb, wearing, image, frames);
			npc.ID = id;
			npc.typeObject = MainObject.TEM_NPC;
			GameScreen_2.addPlayer(npc);
		} catch (Exception e) {
			mSystem.println("npcServer " + e);
		}
	}

	/**
	 * -50: NPCs of the map, in the layout LoadMapScreen.NPCBig reads.
	 */
	public void npcBig(Message msg) {
		LoadMapScreen.NPCBig(msg);
	}

	/**
	 * -94: the arena's status, shown on the full minimap of an arena map
	 * (PaintInfoGameScreen.setSttArena). byte n sides, each byte side type (1, 4, 5, 2), byte houses
	 * held, short players (-1 leaves a count as it is).
	 */
	public void UpdateInfoArena(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			for (int i = 0; i < n; i++)
				GameScreen_2.infoGame.setSttArena(dis.readByte(), dis.readByte(), dis.readShort());
		} catch (Exception e) {
			mSystem.println("UpdateInfoArena " + e);
		}
	}

	/**
	 * -31: a form of the server for an NPC (InputDialog); its Ok sends sendMoreServerInfo with the
	 * fields' texts. short NPC id, short form id, UTF title, byte n + n UTF field names.
	 */
	public void Dialog_More_server(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short idNPC = dis.readShort();
			short idMenu = dis.readShort();
			String name = dis.readUTF();
			String[] fields = new String[dis.readByte()];
			for (int i = 0; i < fields.length; i++)
				fields[i] = dis.readUTF();
			GameCanvas.menu2.doCloseMenu();
			GameCanvas.start_More_Input_Dialog(fields, new iCommand(T.xacnhan, 1), idMenu, idNPC, name);
		} catch (Exception e) {
			mSystem.println("Dialog_More_server " + e);
		}
	}

	/**
	 * 85: a monster runs to a place and blows up there. short id, short x, short y. The server
	 * moves it (isServerControl) until it has blown up (isStop); its death follows from the server.
	 */
	public void monsterDetonate(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			MainObject m = MainObject.get_Object(dis.readShort(), (byte) 1);
			short x = dis.readShort(), y = dis.readShort();
			if (m != null) {
				m.toX = x;
				m.toY = y;
				m.isDetonateInDest = true;
				m.isServerControl = true;
				m.isMove = true;
			}
		} catch (Exception e) {
			mSystem.println("monsterDetonate " + e);
		}
	}

	/**
	 * 86: the attacks of the kinds of monsters (catalogyMonster). byte n, then per kind: short kind
	 * id, byte typeSkill (its effect), short range, byte typeSub.
	 */
	public void monsterSkillInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				CatalogyMonster kind = MainMonster.getCatalogyMonster(dis.readShort());
				Monster_Skill skill = new Monster_Skill(dis.readByte());
				skill.range = dis.readShort();
				skill.typeSub = dis.readByte();
				if (kind != null)
					kind.skill = skill;
			}
		} catch (Exception e) {
			mSystem.println("monsterSkillInfo " + e);
		}
	}

	/**
	 * -51: an image the client asked for (load_image). short id, int n and n bytes of image; id
	 * 9999 is the captcha the captcha monster shows (MainObject.imgCapchar).
	 */
	public void loadImage(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			byte[] img = new byte[dis.readInt()];
			dis.readFully(img);
			if (id == 9999)
				MainObject.imgCapchar = mImage.createImage(img, 0, 0, "capchar");
		} catch (Exception e) {
			mSystem.println("loadImage " + e);
		}
	}

	/**
	 * -49: the image of an auto effect the client has not got (asked by ImageEffectAuto.setImage).
	 * short id, int n and n bytes of image (square frames stacked down), short m and m bytes of
	 * positions. Kept whole as the record img_data_char_111_id that EffectAuto reads, then cached.
	 */
	public void loadImageDataAutoEff(Message msg) {
		try {
			short id = msg.reader().readShort();
			Model.CRes.saveRMS("img_data_char_111_" + id, msg.getData());
			Main.ImageEffectAuto.hashImageEffAuto.put("" + id, new Main.ImageEffectAuto(id));
		} catch (Exception e) {
			mSystem.println("loadImageDataAutoEff " + e);
		}
	}

	/**
	 * Image of a character part (answer to load_image_data_part_char). byte type, short id, int
	 * n and n bytes of image, short m and m bytes of regions in the order CharPartInfo.loadNew
	 * reads them.
	 */
	public void loadImageDataCharPart(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			short id = dis.readShort();
			byte[] img = new byte[dis.readInt()];
			dis.readFully(img);
			byte[] data = new byte[dis.readShort()];
			dis.readFully(data);
			MainImageDataPartChar part = (MainImageDataPartChar) CharPartInfo.hashImagePartChar.get(type + "_" + id);
			if (part == null) {
				part = new MainImageDataPartChar();
				CharPartInfo.hashImagePartChar.put(type + "_" + id, part);
			}
			part.isData = data;
			part.img = mImage.createImage(img, 0, 0, type + "_" + id);
		} catch (Exception e) {
			mSystem.println("loadImageDataCharPart " + e);
		}
	}

	/**
	 * -97: a player gets on a mount or off it, the player itself or one of its area. short id,
	 * byte type of the mount (MountTemplate.NGUA_*), -1 off.
	 */
	public void useMount(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short id = dis.readShort();
			byte type = dis.readByte();
			MainObject p = GameScreen_2.player != null && GameScreen_2.player.ID == id ? GameScreen_2.player : GameScreen_2.findObjByteCat(id, (byte) 0);
			if (p == null)
				return;
			if (type != -1)
				MainObject.createImageMount();
			p.typeMount = type;
			if (type == -1)
				p.resetMount();
		} catch (Exception e) {
			mSystem.println("useMount " + e);
		}
	}

	/**
	 * -98: the ship. byte type: 0 the player boards at the port, short seconds the voyage takes
	 * (the ship sails off the port, then the voyage screen counts them down); 1 "Faster" granted.
	 */
	public void useShip(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			if (dis.readByte() == 0) {
				GameScreen.ShipScr.gI().setShipScr(dis.readShort());
				GameScreen_2.infoGame.isShipMove = true;
			} else
				GameScreen.ShipScr.gI().isSpeed = true;
		} catch (Exception e) {
			mSystem.println("useShip " + e);
		}
	}

	/**
	 * -100: gems, answering getlist_from_npc of their NPCs and KhamNgoc. byte action: 0 open the
	 * sockets (TabRebuildItem.TYPE_KHAM_NGOC), 1 the combining (TYPE_GHEP_NGOC), 2 the drilling of
	 * a socket (TYPE_DUC_LO), each with the Bag; then byte the kind of a gem (Item.TYPE_NGOC_KHAM),
	 * byte the kind of the socket charm (Item.TYPE_BUA_HUYEN_BI) and the forge's table
	 * (readRebuildTable). 3 the outcome (readOutcome): the item, or the gem made.
	 */
	public void khamNgoc(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			if (action <= 2) {
				Item.TYPE_NGOC_KHAM = dis.readByte();
				Item.TYPE_BUA_HUYEN_BI = dis.readByte();
				readRebuildTable(dis);
				if (action == 0)
					showWork(new BraviVik.TabRebuildItem(T.khamNgoc, BraviVik.TabRebuildItem.TYPE_KHAM_NGOC), BraviVik.TabShopNew.SHOP_KHAM_NGOC);
				else if (action == 1)
					showWork(new BraviVik.TabRebuildItem(T.hopngoc, BraviVik.TabRebuildItem.TYPE_GHEP_NGOC), BraviVik.TabShopNew.SHOP_GHEP_NGOC);
				else
					showWork(new BraviVik.TabRebuildItem(T.DucLo, BraviVik.TabRebuildItem.TYPE_DUC_LO), BraviVik.TabShopNew.SHOP_DUC_LO);
			} else if (action == 3) {
				readOutcome(dis);
			}
		} catch (Exception e) {
			mSystem.println("khamNgoc " + e);
		}
	}

	/**
	 * -104: the clan holding the castle, shown over the castle's maps (PaintInfoGameScreen
	 * .paintIconClan). UTF clan name, short icon id (-1 none).
	 */
	public void infoclanChiemthanh(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			PaintInfoGameScreen.nameclan = dis.readUTF();
			PaintInfoGameScreen.idicon = dis.readShort();
		} catch (Exception e) {
			mSystem.println("infoclanChiemthanh " + e);
		}
	}

	/**
	 * -102: player stores. byte type: 0 a player sells (short id, UTF slogan: the slogan over it);
	 * 4 it stopped (short id; the seller's store screen closes, and the store tab of whoever
	 * looks at it); 1 a store looked at (short seller id, UTF name, UTF slogan, byte n, each byte
	 * category, the thing as in charInventory, int price, short count), shown as its tab
	 * (TabShopNew.SHOP_STORE_OTHER_PLAYER) whose buy sends do_Buy_Sell_Item 2.
	 */
	public void StoreInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			short id = dis.readShort();
			MainObject o = id == GameScreen_2.player.ID ? GameScreen_2.player : GameScreen_2.findObjByteCat(id, (byte) 0);
			if (type == 0 && o != null) {
				o.setNameStore(dis.readUTF());
			} else if (type == 4 && o != null) {
				o.removeNameStore();
				if (o == GameScreen_2.player || BraviVik.TabShopNew.idSeller == id && GameCanvas.currentScreen == GameCanvas.shopNpc
						&& ((BraviVik.MainTabNew) GameCanvas.shopNpc.VecTabScreen.elementAt(0)).typeTab == BraviVik.TabShopNew.SHOP_STORE_OTHER_PLAYER) {
					Item.VecItem_Sell_in_store.removeAllElements();
					Item.VecItemSell.removeAllElements();
					if (GameCanvas.currentScreen == GameCanvas.shopNpc)
						GameCanvas.game.Show();
				}
			} else if (type == 1) {
				String name = dis.readUTF();
				String slogan = dis.readUTF();
				Item.VecItem_Sell_in_store.removeAllElements();
				Item.VecItemSell.removeAllElements();
				int n = dis.readByte();
				for (int i = 0; i < n; i++) {
					byte cat = dis.readByte();
					GameObjects.MainItem it = cat == 3 ? readEquip(dis) : cat == 7 ? readMaterial(dis) : readPotion(dis);
					int price = dis.readInt();
					short num = dis.readShort();
					if (it == null)
						continue;
					it.numPotion = num;
					it.priceItem = price;
					Item.VecItemSell.addElement(it);
					Item.VecItem_Sell_in_store.addElement(new GameObjects.item_sell((short) it.Id, price, num, cat));
				}
				BraviVik.TabShopNew.idSeller = id;
				GameCanvas.end_Dialog();
				mVector tabs = new mVector("ReadMessenge store");
				tabs.addElement(new BraviVik.TabShopNew(Item.VecItemSell, BraviVik.TabShopNew.SHOP_STORE_OTHER_PLAYER, name + ": " + slogan, -1, BraviVik.TabShopNew.SHOP_STORE_OTHER_PLAYER));
				if (GameCanvas.currentScreen == GameCanvas.shopNpc)
					GameCanvas.currentScreen = GameCanvas.game;
				showShop(tabs);
			}
		} catch (Exception e) {
			mSystem.println("StoreInfo " + e);
		}
	}

	/**
	 * -91: the lottery, answering getlist_from_npc of its NPC and request_LotteryItems, and
	 * engraving (DoKhacItem). byte type: 0 the rewards to pick from: UTF name, byte n + n things
	 * (readThing), shown as a TabLottery with the Bag; 1 the picked reward goes under a glass: byte
	 * glass (0..4), the glasses are shown to shuffle; 2 the glass picked: byte 1 won or 0 lost, byte
	 * the glass the reward was under, UTF text; 5 the lucky wheel's info (Info_Quayso); 6 an item
	 * engraved (the bag and the money came before): UTF name, UTF text, byte n + n things used, the
	 * thing made (readThing each).
	 */
	public void receiveLotteryReward(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte type = dis.readByte();
			if (type == 0) {
				String name = dis.readUTF();
				mVector rewards = new mVector("ReadMessenge lottery rewards");
				int n = dis.readByte();
				for (int i = 0; i < n; i++)
					rewards.addElement(readThing(dis));
				showWork(new BraviVik.TabLottery(name, rewards, BraviVik.TabLottery.SECTION_CHOOSE_REWARD), BraviVik.TabShopNew.INVEN_LOTTERY);
			} else if (type == 1) {
				BraviVik.TabLottery.isReady = false;
				BraviVik.TabLottery.setLuckyNumber(dis.readByte());
				BraviVik.TabLottery.changeSection(BraviVik.TabLottery.SECTION_LOTTERY_DRAWING);
			} else if (type == 2) {
				BraviVik.TabLottery.isWin = dis.readByte() == 1;
				BraviVik.TabLottery.setLuckyNumber(dis.readByte());
				GameCanvas.addInfoChar(dis.readUTF());
			} else if (type == 5) {
				GameCanvas.start_Info_Quayso_Dialog();
			} else if (type == 6) {
				String name = dis.readUTF(), info = dis.readUTF();
				GameObjects.MainItem[] used = new GameObjects.MainItem[dis.readByte()];
				for (int i = 0; i < used.length; i++)
					used[i] = readThing(dis);
				GameCanvas.start_Change_Item(name, info, used, readThing(dis));
			}
		} catch (Exception e) {
			mSystem.println("receiveLotteryReward " + e);
		}
	}

	public void useItemArena(Message msg) {
	}

	/**
	 * -53: the card top-up. byte 0 the form: short its type, UTF title, byte n + n UTF field
	 * labels (sent back with nap_tien); byte 1 the answer to a sent form: UTF text.
	 */
	public void nap_tien(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			if (dis.readByte() == 0) {
				short type = dis.readShort();
				String name = dis.readUTF();
				String[] labels = new String[dis.readByte()];
				for (int i = 0; i < labels.length; i++)
					labels[i] = dis.readUTF();
				GameCanvas.start_More_Input_Dialog(labels, new iCommand(T.naptien, 0), type, (short) -1, name);
			} else
				GameCanvas.start_Ok_Dialog(dis.readUTF());
		} catch (Exception e) {
			mSystem.println("nap_tien " + e);
		}
	}

	/**
	 * -57: the data update asked for with UpdateData. short the data version, UTF text, int n + n
	 * bytes of a FilePack whose files are records to keep (SaveImageRMS writes them, the loading
	 * screen waits for it); the version is kept in the record "isIndexPart".
	 */
	public void UpdateDataAndroid(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short version = dis.readShort();
			String text = dis.readUTF();
			byte[] pack = new byte[dis.readInt()];
			dis.readFully(pack);
			Model.FilePack.initByArray(pack);
			Model.FilePack p = Model.FilePack.instance;
			for (int i = 0; p != null && i < p.names.length; i++)
				IxmeNia.SaveImageRMS.vecSaveImage.addElement(new Object[] { p.names[i], p.files[i] });
			Model.FilePack.reset();
			GameCanvas.saveImage.start();
			GameCanvas.IndexCharPar = version;
			Model.CRes.saveRMS("isIndexPart", new byte[] { (byte) (version >> 8), (byte) version });
			GameCanvas.start_Ok_Dialog(text);
		} catch (Exception e) {
			mSystem.println("UpdateDataAndroid " + e);
		}
	}

	/**
	 * -54: the version check. short the server's data version, UTF text; another version than the
	 * one kept (GameCanvas.IndexCharPar) asks whether to update (start_Update_Data).
	 */
	public void SoSanhDataAndroid(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			short version = dis.readShort();
			BraviVik.MsgDialog.infoUpdateData = dis.readUTF();
			if (version != GameCanvas.IndexCharPar)
				GameCanvas.start_Update_Data();
		} catch (Exception e) {
			mSystem.println("SoSanhDataAndroid " + e);
		}
	}

	static void removeObject(short id, byte cat) {
		MainObject obj = GameScreen_2.findObjByteCat(id, cat);
		if (obj != null && obj != GameScreen_2.player) {
			GameScreen_2.Vecplayers.removeElement(obj);
			if (GameScreen_2.ObjFocus == obj)
				GameScreen_2.ObjFocus = null;
		}
		if (cat == 0)
			removeObject(id, MainObject.CAT_PET);
	}
}
