package netcommand.global;

import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.IAction;
import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;

import GameObjects.CatalogyMonster;
import GameObjects.CharPartInfo;
import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainEvent;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.MainThanhTichClan;
import GameObjects.NPCserver;
import GameObjects.Other_Players;
import GameObjects.Player;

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

	public void dieMonster(Message msg) {
	}

	public void ItemDrop(Message msg) {
	}

	public void firePK(Message msg) {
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

	public void fireMonster(Message msg) {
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
	 * short kind (catalogyMonster), short x, short y, int hp, short level. An unknown one is made.
	 */
	public void monsterInfo(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				short id = dis.readShort(), kind = dis.readShort(), x = dis.readShort(), y = dis.readShort();
				int hp = dis.readInt();
				short lv = dis.readShort();
				MainObject m = GameScreen_2.findObjByteCat(id, (byte) 1);
				if (m == null && MainMonster.getCatalogyMonster(kind) != null) {
					MainMonster.createMonster(id, x, y, kind);
					m = GameScreen_2.findObjByteCat(id, (byte) 1);
				}
				if (m != null) {
					m.hp = hp;
					m.Lv = lv;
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

	public void monsterFire(Message msg) {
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
			Player p = GameScreen_2.player;
			if (p != null) {
				p.x = p.toX = p.xStand = x;
				p.y = p.toY = p.yStand = y;
				p.vx = p.vy = 0;
				p.posTransRoad = null;
				GameScreen_2.addPlayer(p);
			}
			LoadMapScreen.isNextMap = true;
			if (GameCanvas.currentScreen != GameCanvas.load)
				GameCanvas.load.Show();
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
	 * MainObject.setWearingEquip (-1 for none).
	 */
	public void charWearing(Message msg) {
		try {
			short id = msg.reader().readShort();
			byte[] wearing = new byte[msg.reader().readByte()];
			msg.reader().readFully(wearing);
			MainObject obj = GameScreen_2.findObjByteCat(id, (byte) 0);
			if (obj == null && GameScreen_2.player != null && GameScreen_2.player.ID == id)
				obj = GameScreen_2.player;
			if (obj != null)
				obj.setWearingEquip(wearing);
		} catch (Exception e) {
			mSystem.println("charWearing " + e);
		}
	}

	/**
	 * 16: what the player carries and wears. short bag size (Player.maxInven), boolean sort the bag
	 * when it is next shown (TabShopNew.isSortInven), byte n + n carried items, each byte category
	 * then: 3 (equipment) its entry; 4 (potion) short potion template id (the item's id), short
	 * count. byte n + n worn items: byte slot (MainTemplateItem.I_*), its entry. An equipment entry:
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
				if (dis.readByte() == 3) {
					bag.addElement(readEquip(dis));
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

	public void GetItemMap(Message msg) {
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

	public void chatPopup(Message msg) {
	}

	public void Dynamic_Menu(Message msg) {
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

	public void Level_Up(Message msg) {
	}

	/**
	 * 34: a message to the character in a chat tab (the answer to chatTab). UTF name (the sender,
	 * whose tab it is), UTF text. It comes to the event list as a CHAT event.
	 */
	public void chatTab(Message msg) {
		try {
			String name = msg.reader().readUTF();
			String text = msg.reader().readUTF();
			EventScreen.addEvent(new MainEvent(0, MainEvent.CHAT, name, text));
		} catch (Exception e) {
			mSystem.println("chatTab " + e);
		}
	}

	public void Friend(Message msg) {
	}

	public void Buy_Sell(Message msg) {
	}

	public void Buff(Message msg) {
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

	public void diePlayer(Message msg) {
	}

	public void pk(Message msg) {
	}

	public void List_Pk(Message msg) {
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

	public void Party(Message msg) {
	}

	/**
	 * 49: the answer to Re_Info_Other_Object, another player to look at. byte type (VIEW or
	 * THACH_DAU), short id, UTF name, byte class, short level, byte head, byte eye, byte hair, byte n +
	 * n worn part ids.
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
			Info_Other_Player.showObject = o;
			Info_Other_Player.vecEquipShow.clear();
			// the answer brings no pet (its frames would come with it)
			Info_Other_Player.showPet = null;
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

	public void onReceiveInfoQuest(Message msg) {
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

	public void chat_npc(Message msg) {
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

	public void x2_Xp(Message msg) {
	}

	/**
	 * Drops the local caches (no payload); the records that keep settings stay.
	 */
	public void delete_rms(Message msg) {
		TemMidlet.delRMS();
	}

	public void InfoServer_Download(Message msg) {
	}

	public void Help_From_Server(Message msg) {
	}

	/**
	 * 65: the chest (Item.VecChestPlayer). byte action (0 open the chest and the bag, with
	 * getlist_from_npc of its keeper; 1 the chest changed, answering Update_Char_Chest), short its
	 * size (Player.maxChest), byte n + n kept items as charInventory's carried ones (byte category:
	 * 3 an equipment entry, 4 short potion template id, short count).
	 */
	public void CharChest(Message msg) {
		try {
			DataInputStream dis = msg.reader();
			byte action = dis.readByte();
			Player.maxChest = dis.readShort();
			mVector chest = new mVector("ReadMessenge CharChest");
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				if (dis.readByte() == 3) {
					chest.addElement(readEquip(dis));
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

	public void Rebuild_Item(Message msg) {
	}

	public void ThachDau(Message msg) {
	}

	public void Thach_Dau(Message msg) {
	}

	public void EffWeather(Message msg) {
	}

	public void eff_plus_time(Message msg) {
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
	 * icon, UTF short name, byte rank;</li>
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

	public void onHopRac(Message msg) {
	}

	public void onFillRec_Time(Message msg) {
	}

	public void MiNuongInfo(Message msg) {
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

	public void updateHpNPC(Message msg) {
	}

	public void Rebuild_Wing(Message msg) {
	}

	public void Open_Box(Message msg) {
	}

	public void Material_Template(Message msg) {
	}

	public void ReplacePlusItem(Message msg) {
	}

	public void UpdatePetContainer(Message msg) {
	}

	public void petAttack(Message msg) {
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

	public void Dialog_More_server(Message msg) {
	}

	public void monsterDetonate(Message msg) {
	}

	public void monsterSkillInfo(Message msg) {
	}

	public void loadImage(Message msg) {
	}

	public void loadImageDataAutoEff(Message msg) {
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

	public void useMount(Message msg) {
	}

	public void useShip(Message msg) {
	}

	public void khamNgoc(Message msg) {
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

	public void StoreInfo(Message msg) {
	}

	public void receiveLotteryReward(Message msg) {
	}

	public void useItemArena(Message msg) {
	}

	public void nap_tien(Message msg) {
	}

	public void UpdateDataAndroid(Message msg) {
	}

	public void SoSanhDataAndroid(Message msg) {
	}

	static void removeObject(short id, byte cat) {
		MainObject obj = GameScreen_2.findObjByteCat(id, cat);
		if (obj != null && obj != GameScreen_2.player) {
			GameScreen_2.Vecplayers.removeElement(obj);
			if (GameScreen_2.ObjFocus == obj)
				GameScreen_2.ObjFocus = null;
		}
	}
}
