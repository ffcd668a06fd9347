/*
 * Builds and sends the client's requests to the game server. Each public method opens an outgoing
 * message with a fixed command byte through init, writes its arguments in a set order with
 * m.writer(), and then calls send. The order of the writes in each method is therefore the byte
 * layout the server reads, and reordering or retyping a write changes the protocol. Several
 * commands carry more than one kind of request and are told apart by a leading type byte; the clan
 * methods all share command 69. A few methods also change client state around the request: login
 * and select_char open wait dialogs, quest advances the tutorial helper, and Mon_Capchar keeps a
 * short history of entered captcha keys.
 */
package netcommand.global;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.item_sell;

import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import Skill.ListSkill;

import netcommand.Cmd_Message;

public class GlobalService extends Cmd_Message {

	/**
	 * Shared instance, created lazily by gI.
	 */
	protected static GlobalService instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static GlobalService gI() {
		if (instance == null)
			instance = new GlobalService();
		return instance;
	}
	long timeCheck;
	public GlobalService() {

	}

	 /**
	  * The login request writes six strings first, then device and display settings as bytes, the
	  * int id, the area, three flags, a short, and the package name, in exactly this order. The
	  * reconnect fields of GlobalLogicHandler are cleared only after every field has been written.
	  * An exception during writing skips that reset, but the request is still sent.
	  */
	 public void login(String user, String pass, String version, String clinePro, String pro,
	 String agent, int id, byte area) {
		
		init((byte) 1);
		try {
			m.writer().writeUTF(user);
			m.writer().writeUTF(pass);
			m.writer().writeUTF(version);
			m.writer().writeUTF(clinePro);
			m.writer().writeUTF(pro);
			m.writer().writeUTF(agent);
			m.writer().writeByte(mGraphics.zoomLevel);
			m.writer().writeByte(GameCanvas.device);
			m.writer().writeInt(id);
			m.writer().writeByte(area);
			// Booleans travel as one byte, 1 for true and 0 for false. The same encoding is used
			// for lowGraphic below.
			m.writer().writeByte(TField.isQwerty ? 1 : 0);
			m.writer().writeByte(GameCanvas.IndexRes);
			m.writer().writeByte(LoginScreen.indexInfoLogin);
			m.writer().writeByte(GameCanvas.lowGraphic ? 1 : 0);
			m.writer().writeShort(GameCanvas.IndexCharPar);
			m.writer().writeUTF(GameCanvas.stringPackageName);
			GlobalLogicHandler.isDisConect = false;
			GlobalLogicHandler.timeReconnect = 0;
			GlobalLogicHandler.isMelogin = false;
		} catch (Exception e) {
		}
		// An id of -1 is a fresh login: it shows the logging-in dialog and stamps countLogin. Any
		// other id shows the reconnecting dialog and leaves countLogin alone. The dialog goes up
		// before the request, so an answer that comes at once (Login_Ok) can end it.
		if (id == -1) {
			GameCanvas.start_Wait_Dialog(T.dangdangnhap,new iCommand(T.close, 7));
			GameCanvas.countLogin = mSystem.currentTimeMillis();
		} else
			GameCanvas.start_Wait_Dialog(T.dangketnoilai,new iCommand(T.close, 7));
		send();
	}

	public void infoTranpost() {

	}

	/**
	 * Sends the target position as two shorts, x first and then y.
	 */
	public void player_move(short x, short y) {

		init((byte) 4);
		try {
			m.writer().writeShort(x);
			m.writer().writeShort(y);
		} catch (Exception e) {
		}
		send();
	}

	public void char_info(short id) {

		init((byte) 5);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Sends a purchase receipt: a type byte, the receipt string, then an index byte.
	 */
	public void requestInapPurchare(byte type, String reciep, byte index) {
		init((byte) -93);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(reciep);
			m.writer().writeByte(index);
		} catch (Exception e) {
		}
		send();
	}

	public void new_npc_info(short id) {
		init((byte) -44);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}

	public void monster_info(short id) {
		init((byte) 7);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}

	public void Ok_Change_Map() {
		init((byte) 12);
		send();
	}

	/**
	 * The target list goes out as a one-byte count followed by each target's ID as a short. The
	 * list must stay within what one byte can count, or the count will not match the IDs that
	 * follow. ListSkill.doSetTimeAtt runs only after every ID has been written without an
	 * exception.
	 */
	public void fire_monster(mVector vec, byte typekill) {
		init((byte) 9);
		try {
			m.writer().writeByte(typekill);
			m.writer().writeByte(vec.size());
			for (int i = 0; i < vec.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vec.elementAt(i);
				m.writer().writeShort(obj.ID);
			}
			ListSkill.doSetTimeAtt();
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Writes the type, then the number of strings as a single byte, then each string in array
	 * order. A null array throws inside the try, so only the type has been written when the
	 * message is sent.
	 */
	public void nap_tien(short type, String[] minfo) {
		init((byte) -53);
		try {
			m.writer().writeShort(type);
			m.writer().writeByte(minfo.length);
			for (int i = 0; i < minfo.length; i++) {
				m.writer().writeUTF(minfo[i]);
			}
		} catch (Exception e) {
		}
		send();
	}
	public void load_image_data_part_char(byte type, short id) {
		// While the character-select screen is current, the request is dropped and nothing is
		// sent.
		if (GameCanvas.currentScreen != GameCanvas.selectChar) {
			init((byte) -52);
			try {
				m.writer().writeByte(type);
				m.writer().writeShort(id);
			} catch (Exception e) {
			}
			send();
		}
	}

	public void load_image_data_auto_eff(short id) {
		init((byte) -49);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}

	public void load_image(short id) {
		init((byte) -51);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Writes the class, the name, and the hair, eye and head choices, in that order.
	 */
	public void create_char(byte bytclass, String name, byte bythair, byte byteye, byte bythead, byte index) {

		init((byte) 14);
		try {
			m.writer().writeByte(bytclass);
			m.writer().writeUTF(name);
			m.writer().writeByte(bythair);
			m.writer().writeByte(byteye);
			m.writer().writeByte(bythead);

		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Opens a wait dialog with no close command before sending, so the player cannot dismiss it
	 * while the selection is pending.
	 */
	public void select_char(byte typeSelect, int charid) {

		init((byte) 13);
		try {
			m.writer().writeByte(typeSelect);
			m.writer().writeInt(charid);
		} catch (Exception e) {
		}
		GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
		send();
	}

	public void getlist_from_npc(byte idnpc) {
		init((byte) 23);
		try {
			m.writer().writeByte(idnpc);
		} catch (Exception e) {
		}
		send();
	}

	public void buy_item(byte typebuy, short idbuy, short soluong) {
		init((byte) 24);
		try {
			m.writer().writeByte(typebuy);
			m.writer().writeShort(idbuy);
			m.writer().writeShort(soluong);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * The writes go out as id, type, then main_sub, which is not the order of the parameters.
	 */
	public void quest(short id, byte main_sub, byte type) {
		init((byte) 52);
		try {
			m.writer().writeShort(id);
			m.writer().writeByte(type);
			m.writer().writeByte(main_sub);
		} catch (Exception e) {
		}
		send();
		// The tutorial helper changes only after the request has been sent. At most one of the two
		// setStep_Next checks acts, and the second one closes the current dialog and clears help.p
		// before it moves to the next step.
		if (GameScreen_2.help.setStep_Next(0, -5)) {

			GameScreen_2.help.Next++;
			GameScreen_2.help.SaveStep((byte) 0, (byte) 0);
			GameScreen_2.help.setNext();

		} else if (GameScreen_2.help.setStep_Next(8, 10)) {

			GameCanvas.end_Dialog();
			GameScreen_2.help.p = null;
			GameScreen_2.help.NextStep();
			GameScreen_2.help.setNext();
			GameScreen_2.help.SaveStep();

		}
	}

	/**
	 * Sends the chosen entry of an NPC's dynamic menu.
	 *
	 * @param idNPC  NPC's ID
	 * @param idMenu menu ID
	 * @param index  index of the chosen entry
	 */
	public void Dynamic_Menu(short idNPC, byte idMenu, byte index) {
		mSystem.outz("Gui command -30 idNPC = " + idNPC + " , idMenu = " + idMenu + " , index = " + index);
		init((byte) -30);
		try {
			m.writer().writeShort(idNPC);
			m.writer().writeByte(idMenu);
			m.writer().writeByte(index);
		} catch (Exception e) {
		}
		send();
	}

	// Xem thong tin them ve trang bi
	public void Item_More_Info(byte inVen_Wear, byte id) {
		init((byte) 21);
		try {
			m.writer().writeByte(inVen_Wear);
			m.writer().writeByte(id);
		} catch (Exception e) {
		}
		send();
	}

	// su dung item
	public void Use_Item(byte id, byte index) 
	{
		init((byte) 11);
		try {
			m.writer().writeByte(id);
			m.writer().writeByte(index);
		} catch (Exception e) {
		}
		send();
	}
	
	// su dung potion
		public void Use_Potion(short id){
			init((byte) 32);
			try {
				m.writer().writeShort(id);
			} catch (Exception e) {
			}
			send();
		}
	// xoa item
		public void delete_Item(byte type, short id, byte typedelete){
			
			init((byte) 18);
			try {
				m.writer().writeByte(type);
				m.writer().writeShort(id);
				m.writer().writeByte(typedelete);
			} catch (Exception e) {}
			send();
		}

	// nhat vat pham trong map
	public void Get_Item_Map(short id, byte type) {
		init((byte) 20);
		try {
			m.writer().writeShort(id);
			m.writer().writeByte(type);
		} catch (Exception e) {
		}
		send();
	}

	// Cong diem kinh nghiem
	public void Add_Base_Skill_Point(byte type, byte index, short value) {
		init((byte) 22);
		try {
			m.writer().writeByte(type);
			m.writer().writeByte(index);
			m.writer().writeShort(value);
		} catch (Exception e) {
		}
		send();
	}

	public void getItemTem(short id) {
		init((byte) 28);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}

	public void gohome(byte type) {
		init((byte) 31);
		try {
			m.writer().writeByte(type);
		} catch (Exception e) {
		}
		send();
	}

	public void chatPopup(String chat) {
		// A null or whitespace-only message sends nothing. Otherwise the untrimmed text is sent
		// and immediately echoed into the local chat log under the player's name, without waiting
		// for the server.
		if (chat != null && chat.trim().length() != 0) {
			init((byte) 27);
			try {
				m.writer().writeUTF(chat);
			} catch (Exception e) {
			}
			send();
			GameCanvas.msgchat.addNewChat(T.tinden, GameScreen_2.player.name + ": ", chat, (byte) 1, false);
		}

	}

	public void chatTab(String name, String chat) {
		// A null name or null text drops the request, but empty strings are still sent.
		if (name != null && chat != null) {
			init((byte) 34);
			try {
				m.writer().writeUTF(name);
				m.writer().writeUTF(chat);
			} catch (Exception e) {
			}
			send();
		}

	}

	// Tab list
	public void Friend(byte type, String name) {
		init((byte) 35);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {
		}
		send();
	}

	public void Register(String user, String pass) {
		init((byte) 39);
		try {
			m.writer().writeUTF(user);
			m.writer().writeUTF(pass);
		} catch (Exception e) {
		}
		send();
	}

	public void Party(byte type, String name) {

		init((byte) 48);
		try {
			m.writer().writeByte(type);
			// The name is written only for types other than 0, 4 and 5. For example, Party(5,
			// null) sends just the type byte.
			if (type != 0 && type != 5 && type != 4)
				m.writer().writeUTF(name);
		} catch (Exception e) {
		}
		send();
	}

	public void Buy_Sell(byte type, String name, byte typeItem, short idItem, int money) {
		init((byte) 36);
		try {
			m.writer().writeByte(type);
			// The payload depends on the type: 0, 1 and 9 carry a name; 7 carries the money as an
			// int; 2 and 3 carry the item type and id. Any other type sends the type byte alone.
			switch (type) {

			case 0: // yeu cau ket ban kinh do
			case 1: // dong y ket ban
				m.writer().writeUTF(name);
				break;

			case 7:
				m.writer().writeInt(money);
				break;

			case 9:
				m.writer().writeUTF(name);
				break;
			case 2: // them the ban kinh doanh
			case 3: // xoa di ban kinh doanh
				m.writer().writeByte(typeItem);
				m.writer().writeShort(idItem);
				break;
			}
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Uses the same target-list layout as fire_monster, a byte count then short IDs, preceded by
	 * the type and tem bytes.
	 */
	public void BuffMore(byte type, byte tem, mVector vec) {
		init((byte) 40);
		try {
			m.writer().writeByte(type);
			m.writer().writeByte(tem);
			m.writer().writeByte(vec.size());
			for (int i = 0; i < vec.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vec.elementAt(i);
				m.writer().writeShort(obj.ID);
			}

		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Uses the same layout as fire_monster under command 6, but does not reset the attack timer.
	 */
	public void fire_Pk(mVector vec, byte typekill) {
		init((byte) 6);
		try {
			m.writer().writeByte(typekill);
			m.writer().writeByte(vec.size());
			for (int i = 0; i < vec.size(); i++) {
				Object_Effect_Skill obj = (Object_Effect_Skill) vec.elementAt(i);
				m.writer().writeShort(obj.ID);
			}
		} catch (Exception e) {
		}
		send();
	}

	public void set_Pk(byte pk) {
		init((byte) 42);
		try {
			m.writer().writeByte(pk);
		} catch (Exception e) {
		}
		send();
	}

	public void Re_Info_Other_Object(String name, byte type) {
		init((byte) 49);
		try {
			m.writer().writeUTF(name);
			m.writer().writeByte(type);
		} catch (Exception e) {
		}
		send();
	}

	public void Change_Area(byte area) {
		init((byte) 51);
		try {
			m.writer().writeByte(area);
		} catch (Exception e) {
		}
		send();
	}
	public void Request_Area() {
		init((byte) 54);
		send();
	}

	public void Save_RMS_Server(byte type, byte id, byte[] mdata) {
		init((byte) 55);
		try {
			m.writer().writeByte(type);
			m.writer().writeByte(id);

			// A null payload sends only type and id with no length field. Otherwise a short length
			// comes first: a three-byte array writes length 3 followed by those three bytes.
			if (mdata != null) {
				int size = mdata.length;
				m.writer().writeShort(size);
				for (int i = 0; i < size; i++) {
					m.writer().writeByte(mdata[i]);
				}
			}
		} catch (Exception e) {
		}
		send();
	}

	public void set_Page(byte page) {
		init((byte) 56);
		try {
			m.writer().writeByte(page);
		} catch (Exception e) {
		}
		send();
	}

	public void chat_npc(byte idnpc) {
		init((byte) 60);
		try {
			m.writer().writeByte(idnpc);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Sends the hotkey value for the pressed slot, then records the key locally for display.
	 */
	public void Mon_Capchar(byte num) {
		init((byte) -28);
		try {
			m.writer().writeByte(PaintInfoGameScreen.mValueHotKey[num]);
			mSystem.outloi("so goi len" + num);
		} catch (Exception e) {
		}
		send();

		// Keeps at most five entries by removing the oldest one before the new one is added.
		if (MainObject.vecCapchar.size() == 5) {
			MainObject.vecCapchar.removeElementAt(0);
		}
		// Touch or non-QWERTY input records the hotkey value; a QWERTY keyboard records the
		// character shown for that slot.
		if (GameCanvas.isTouch || !TField.isQwerty) {
			MainObject.vecCapchar.addElement(PaintInfoGameScreen.mValueHotKey[num] + "");

		} else {
			MainObject.vecCapchar.addElement(PaintInfoGameScreen.mValueChar[num] + "");

		}
		// Rebuilds the displayed string from the history. With entries 1 to 5 stored, a sixth key
		// 6 drops "1" and the string becomes "23456".
		MainObject.strCapchar = "";
		for (int i = 0; i < MainObject.vecCapchar.size(); i++) {
			MainObject.strCapchar += MainObject.vecCapchar.elementAt(i);
		}

	}
	public void Update_Char_Chest(byte type,short id,byte tem,short num){
		init((byte) 65);
		try {
			m.writer().writeByte(type);
			m.writer().writeShort(id);
			m.writer().writeByte(tem);
			m.writer().writeShort(num);
		} catch (Exception e) {
		}
		send();
	}
	/**
	 * Shares command 44 with Update_Pet_Eat, but writes four fields instead of two.
	 */
	public void Update_Pet_Container(byte type,short id,byte tem,short num){
		mSystem.outz("Send desposit/withdraw pet message");
		init((byte) 44);
		try {
			m.writer().writeByte(type);
			m.writer().writeShort(id);
			m.writer().writeByte(tem);
			m.writer().writeShort(num);
		} catch (Exception e) {
		}
		send();
	}
	public void dialog_Server(short id,byte type,byte value){
		init((byte) -32);
		try {
			m.writer().writeShort(id);
			m.writer().writeByte(type);
			m.writer().writeByte(value);
		} catch (Exception e) {
		}
		send();
	}
	/**
	 * Sends any command byte with an empty payload.
	 */
	public void send_cmd_server(byte cmd) {
		init(cmd);
		send();
	}

	public void Rebuild_Item(byte type,short id,byte tem){
		init((byte) 67);
		try {
			m.writer().writeByte(type);
			m.writer().writeShort(id);
			m.writer().writeByte(tem);
		} catch (Exception e) {
		}
		send();
	}
	/**
	 * Only types 0, 1 and 2 write anything. Any other type sends command -100 with an empty
	 * payload, not even the type byte. The int ids are written as shorts, so only their low 16
	 * bits reach the server.
	 */
	public void KhamNgoc(byte type, int idItem, int idG1, int idG2, int idG3){
		init((byte) -100);
		switch (type) {
		case 0:
			
			try {
				m.writer().writeByte(type);
				m.writer().writeShort(idItem);
				m.writer().writeShort(idG1);
				m.writer().writeShort(idG2);
				m.writer().writeShort(idG3);
			} catch (Exception e) {
			}
			break;
		case 1:
			try {
				m.writer().writeByte(type);
				m.writer().writeShort(idItem);
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				m.writer().writeByte(type);
				m.writer().writeShort(idItem);
				m.writer().writeShort(idG1);
			} catch (Exception e) {
			}
			break;
		}
		
		send();
	}
	public void Replace_Item(byte type,short id){
		init((byte) 73);
		try {
			m.writer().writeByte(type);
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}
	
	public void useMount(byte type){
		init((byte) -97);
		try {
			m.writer().writeByte(type);
		} catch (Exception e) {
		}
		send();
	}
	public void Thach_Dau(byte type,String name){
		init((byte) 68);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {
		}
		send();
	}
	/**
	 * This and the clan methods below all use command 69. The server can tell them apart only by
	 * the type byte and the fields that follow, so NextClan and InvenClan with the same type
	 * produce identical messages.
	 */
	public void NextClan(byte type){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
		} catch (Exception e) {}
		send();
	}
	
	/**
	 * @param type 
		 	1 : yêu cầu thành viên trong acc
		 	2: đang cầu mở rương
		 	4: request mở rương
		 	5 : nhận vật phẩm từ rương
	 */
	public void InvenClan(byte type){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
		} catch (Exception e) {}
		send();
	}
	/**
	 * @param type
		 * Add_Mem_Clan: =0 thêm thành viên
		 * AnS_Mem_Clan:=0 ẩn thành viên
	 * @param name
	 */
	public void Add_And_AnS_MemClan(byte type, String name){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {}
		send();
	}
	/**
	 * @param type
		 * hiệu ứng lên rồng =1
		 * thả rồng => no sẽ bay lên bên trên các xã khác khi có khách bang bạn vào xã.
	 * @param id = 1 : id vật phẩm hiệu ứng lên rồng.
	 */
	public void ChucNang_Clan(byte type,int id){
		// Unlike most clan requests, the value after the type here is a four-byte int.
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeInt(id);
		} catch (Exception e) {}
		send();
	}
	
	/**
	 * @param type
		 * gop xu =0; gop luong =1;
	 * @param num số gop
	 */
	public void gop_Xu_Luong_Clan(byte type,int num){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeInt(num);
		} catch (Exception e) {}
		send();
	}
	
	/**
	 * @param type
	 * infoMem=0 : Xem thông tin thành viên
	 * @param name tên thành viên
	 */
	public void info_Mem_Clan(byte type, String name){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {}
		send();
	}
	
	/**
	 * @param type
		 * phongCapSlo = 0 : phong chuc doi slogan cap 2
		 * phongCapNoiQuy=1 : gui slogan noi quy cap 3
	 * @param chucvu
		 * phongGopHoacXem : phong cap nhat gop dai hoac xem dai
		 * phongChucVu : phong chuc vu
		 * phongCapSlo = 2 : slogan cap 2
		 * phongTank = 3 : quyen tank
	 * @param str
		 * phongCapSlo = 2 : cap nhat slogan cap 2
		 * phongTen = 3 : sua ten
	 */
	public void PhongCap_Clan(byte type,byte chucvu,String str){
		// Writes the type, the rank byte, then the string.
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeByte(chucvu);
			m.writer().writeUTF(str);
		} catch (Exception e) {}
		send();
	}
	/**
	 * @param type
	 * Delete_One_Mem_Clan=0 : xoa
	 * @param name
	 */
	public void Delete_Mem_Clan(byte type,String name){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {}
		send();
	}
	/**
	 * @param type
		 * si=1 add si
		 * noiquy = 2 đăng kí nội quy
		 * accept = 4 duyệt thành viên vào bang
	 * @param name
	 */
	public void Change_Slo_NoiQuy_Clan(byte type,String name){
		init((byte) 69);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {}
		send();
	}
	
	public void Chat_World(String name) {
		init((byte) 71);
		try {
			m.writer().writeUTF(name);
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Writes the type, the wing value as an int, then the id as a short.
	 */
	public void Rebuild_Wing(byte type,int wing,short id){
		init((byte) 77);
		try {
			m.writer().writeByte(type);
			m.writer().writeInt(wing);
			m.writer().writeShort(id);
		} catch (Exception e) {
		}
		send();
	}
	/**
	 * Writes IndexCharPar as a single byte.
	 */
	public void UpdateData(){
		init((byte) -57);
		try {
			m.writer().writeByte(GameCanvas.IndexCharPar);
		} catch (Exception e) {
		}
		send();
	}
	
	public void Pet_Eat(short idpet,short iditem,byte cat,byte type){
		init((byte) 45);
		try {
			m.writer().writeShort(idpet);
			m.writer().writeShort(iditem);
			m.writer().writeByte(cat);
			m.writer().writeByte(type);
			
		} catch (Exception e) {
		}
		send();
	}

	/**
	 * Sends command 44 with only the type and id.
	 */
	public void Update_Pet_Eat(byte type, short id){
		init((byte) 44);
		try {
			m.writer().writeByte(type);
			m.writer().writeShort(id);
		} catch (Exception e) {}
		send();
		mSystem.outz("cho an pet");
	}
	
	public void doPaymentNokia(String content){
		init((byte) -76);
		try {
			m.writer().writeUTF(content);
		} catch (Exception e) {}
		send();
	}
	public void request_LotteryItems(byte step,byte idSelectedItem){
		init((byte) -91);
		try {
			m.writer().writeByte(step);
			// Steps 1 and 2 both append the selection byte; any other step sends the step alone.
			// Command -91 is also used by DoKhacItem with a different layout.
			if(step==1){
				//Sending selected item from lottery items list to server
				m.writer().writeByte(idSelectedItem);
			}else if(step==2){
				//Sending coin type for the next step of the lottery event
				m.writer().writeByte(idSelectedItem);
			}
		} catch (Exception e) {}
		send();
	
	}
	public void DoKhacItem(byte type,byte cat,short iditem){
		init((byte) -91);
		try {
			m.writer().writeByte(type);
			m.writer().writeByte(cat);
			m.writer().writeShort(iditem);
		} catch (Exception e) {}
		send();	
	}
	/**
	 * The count is cast to a byte before the loop, so it must stay at 127 or below. With 130
	 * entries, for example, the size becomes -126, the loop writes no strings, and the count byte
	 * no longer matches. Unlike most methods here, write errors are printed.
	 */
	public void sendMoreServerInfo(short idNPC, short idMenu, String[] minfo) {
		init((byte) -31);
		try {
			m.writer().writeShort(idNPC);
			m.writer().writeShort(idMenu);
			byte size = (byte) minfo.length;
			m.writer().writeByte(size);
			for (int i = 0; i < size; i++) {
				m.writer().writeUTF(minfo[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send();
	}
	/**
	 * Uses the same layout as the array version. Each vector element must be a String.
	 */
	public void sendMoreServerInfo(short idNPC, short idMenu, mVector minfo) {
		init((byte) -31);
		try {
			m.writer().writeShort(idNPC);
			m.writer().writeShort(idMenu);
			byte size = (byte) minfo.size();
			m.writer().writeByte(size);
			for (int i = 0; i < size; i++) {
				String str = (String) minfo.elementAt(i);
				m.writer().writeUTF(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send();
	}
	public void arena(byte step){
		init((byte) 37);
		try {
			m.writer().writeByte(step);
		} catch (Exception e) {
		}
		send();
	}
	public void useShip(byte index){
		init((byte) -98);
		try {
			m.writer().writeByte(index);
		} catch (Exception e) {
		}
		send();
	}
	
	public void doSendThachDau(byte type, String name){
		init((byte) -101);
		try {
			m.writer().writeByte(type);
			m.writer().writeUTF(name);
		} catch (Exception e) {}
		send();
	}
	/**
	 * Here send is inside the try, so an exception while writing means nothing is sent. Type 0
	 * lists items as id, price, quantity and category, followed by the slogan. Type 2 writes the
	 * item id before the character id, and type 5 writes them in the reverse order. The int iditem
	 * is written as a short.
	 */
	public void do_Buy_Sell_Item(int type,mVector vec,String slogan,short idChar,int iditem,byte cat){
		
		init((byte) -102);
		try {
			m.writer().writeByte(type);
			switch (type) {
			case 0:// đăng bán
				m.writer().writeByte(vec.size());
				for (int i = 0; i < vec.size(); i++) {
					item_sell item = (item_sell)vec.elementAt(i);
					if (item != null ) {
						m.writer().writeShort(item.id);
						m.writer().writeInt(item.price);
						m.writer().writeShort(item.soluuong);
						m.writer().writeByte(item.cat);
					}
				}
				m.writer().writeUTF(slogan);
				break;
			case 1:// mua bán người khác
				
				m.writer().writeShort(idChar);
				break;
			case 2:// mua từ người khác
				
				m.writer().writeShort(iditem);
				m.writer().writeShort(idChar);
				m.writer().writeByte(cat);
				break;
				
			case 5://hủy buy sell
				
				m.writer().writeShort(idChar);
				m.writer().writeShort(iditem);
				break;

			default:
				break;
			}
			send();
		} catch (Exception e) {
		}
	}
	/**
	 * Only type 0 appends the id; any other type sends the type byte alone.
	 */
	public void RequestInfo_MiNuong(byte type, short id) {
		
		init((byte) -103);
		try {
			m.writer().writeByte(type);
			switch (type) {
			
			case 0:
				m.writer().writeShort(id);
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
		send();
	}
	
	public void RequestMaterialTemplate(short id){
		init((byte) -106);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {}
		send();
	}
	/**
	 * Both Hop_rac overloads use command -105. This one adds the id and tem after the type, and
	 * the one-argument form sends the type alone.
	 */
	public void Hop_rac(byte type, short id, byte tem) {
		
		init((byte) -105);
		try {
			m.writer().writeByte(type);
			m.writer().writeShort(id);
			m.writer().writeByte(tem);
		} catch (Exception e) {
		}
		send();
	}
	public void Hop_rac(byte type) {
		
		init((byte) -105);
		try {
			m.writer().writeByte(type);
		} catch (Exception e) {
		}
		send();
	}
	public void doUseMaterial(short id){
		init((byte) -107);
		try {
			m.writer().writeShort(id);
		} catch (Exception e) {}
		send();
	}
	/**
	 * Writes the sandbox flag, the receipt, then the product id.
	 */
	public void doNapple(byte typeSandbox,String receipt,String productId){
		init((byte) -109);
		try {
			m.writer().writeByte(typeSandbox);
			m.writer().writeUTF(receipt);
			m.writer().writeUTF(productId);
		} catch (Exception e) {}
		send();
	}
	/**
	 * Writes the product id, the token, then the order id, all as strings.
	 */
	public void doSendNewInapp(String productId,String token,String orderID){
		init((byte) -75);
		try {
			m.writer().writeUTF(productId);
			m.writer().writeUTF(token);
			m.writer().writeUTF(orderID);
		} catch (Exception e) {}
		send();
	}
}
