package netcommand.global;

import GameScreen.List_Server;
import net.Message;

public class ReadMessenge {
	public static int SHOP_ITEM_EVENT;

	public ReadMessenge() {
	}

	public void remove_Actor(Message msg) {
	}

	public void Login_Ok(Message msg) {
	}

	public void Login_Fail(Message msg) {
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

	public void listChar(Message msg) {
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

	public void writeUserAccountInfoToRMS(Message msg) {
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

	public void Dialog_server(Message msg) {
	}

	public void Save_RMS_Server(Message msg) {
	}

	public void List_Server(Message msg) {
	}

	public void diePlayer(Message msg) {
	}

	public void pk(Message msg) {
	}

	public void List_Pk(Message msg) {
	}

	public void name_server(Message msg) {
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

	public void Register(Message msg) {
	}

	public void x2_Xp(Message msg) {
	}

	public void delete_rms(Message msg) {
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

	public void lastlogout(Message msg) {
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

	public void loadImageDataCharPart(Message msg) {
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
