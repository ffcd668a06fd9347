package netcommand.global;

import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CharPartInfo;
import GameObjects.Other_Players;

import GameScreen.GameScreen_2;
import GameScreen.List_Server;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;

import Main.GameCanvas;

import Model.MainImageDataPartChar;

import com.fensadex.knightageindo.TemMidlet;

import java.io.DataInputStream;

import net.Message;

public class ReadMessenge {
	public static int SHOP_ITEM_EVENT;

	public ReadMessenge() {
	}

	public void remove_Actor(Message msg) {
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

	public void mainCharInfo(Message msg) {
	}

	public void objectMove(Message msg) {
	}

	public void charInfo(Message msg) {
	}

	public void npcInfo(Message msg) {
	}

	public void dieMonster(Message msg) {
	}

	public void ItemDrop(Message msg) {
	}

	public void firePK(Message msg) {
	}

	public void catalogyMonster(Message msg) {
	}

	public void fireMonster(Message msg) {
	}

	public void playerExit(Message msg) {
	}

	public void monsterInfo(Message msg) {
	}

	public void newNPCInfo(Message msg) {
	}

	public void monsterFire(Message msg) {
	}

	public void changeMap(Message msg) {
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

	public void charWearing(Message msg) {
	}

	public void charInventory(Message msg) {
	}

	public void itemTemplate(Message msg) {
	}

	public void get_Item_Tem(Message msg) {
	}

	public void Item_More_Info(Message msg) {
	}

	public void GetItemMap(Message msg) {
	}

	public void Skill_List(Message msg) {
	}

	public void Set_XP(Message msg) {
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

	public void use_Potion(Message msg) {
	}

	public void Level_Up(Message msg) {
	}

	public void chatTab(Message msg) {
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

	public void Save_RMS_Server(Message msg) {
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

	public void other_player_info(Message msg) {
	}

	public void changeArea(Message msg) {
	}

	public void Num_Eff(Message msg) {
	}

	public void onReceiveInfoQuest(Message msg) {
	}

	public void InfoEasyFromServer(Message msg) {
	}

	public void update_Status_Area(Message msg) {
	}

	public void suckhoe(Message msg) {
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

	public void CharChest(Message msg) {
	}

	public void EffFormServer(Message msg) {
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
	 * When the account last left the game. UTF text, shown with the server notices.
	 */
	public void lastlogout(Message msg) {
		try {
			GameCanvas.addInfoCharServer(msg.reader().readUTF());
		} catch (Exception e) {
		}
	}

	public void Clan(Message msg) {
	}

	public void onHopRac(Message msg) {
	}

	public void onFillRec_Time(Message msg) {
	}

	public void MiNuongInfo(Message msg) {
	}

	public void updateMarkKiller(Message msg) {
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

	public void npcServer(Message msg) {
	}

	public void npcBig(Message msg) {
	}

	public void UpdateInfoArena(Message msg) {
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

	public void infoclanChiemthanh(Message msg) {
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
}
