package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mVector;
import DrameTro.EffectSkill;
import Model.FrameImage;

public class Item {
	public byte can_sell_for_other_player;
	public byte canSell;
	public byte CanShell_CanNotTrade;
	public byte canTrade;
	public int classcharItem;
	public static int[] colorInfoItem;
	public int colorNameItem;
	public String content;
	public long currentTimeItemFashion;
	public String diaHoiEvent;
	public static EffectSkill eff_UpLv;
	public static FrameImage fraeffitemdrop;
	public int Id;
	public static int ID_TEM_VE_MUA_BAN;
	public short IdTem;
	public int imageId;
	public int IndexSort;
	public String[] infoHop;
	public byte isLock;
	public static boolean[] isPercentInfoItem;
	public boolean isSell;
	public int ItemCatagory;
	public Item itemClone;
	public String itemName;
	public String itemNameExcludeLv;
	public short LvItem;
	public int[] mColor;
	public String[] mcontent;
	public MainInfoItem[] mInfo;
	public mVector moreContenGem;
	public int[] mPlusColor;
	public String[] mPlusContent;
	public static String[] nameInfoItem;
	public int numPotion;
	public long priceItem;
	public byte priceType;
	public int sizeW;
	public byte tier;
	public int timeDefaultItemFashion;
	public long timeDem;
	public int timeupdateMore;
	public int timeUse;
	public static int TYPE_BUA_HUYEN_BI;
	public static int TYPE_NGOC_KHAM;
	public int type_Only_Item;
	public byte typeMaterial;
	public byte typePotion;
	public int value;
	public static mVector VecChestPlayer;
	public static mVector VecClanInvetory;
	public static mHashtable VecEquipPlayer;
	public static mVector VecInvetoryPlayer = new mVector("Item VecInvetoryPlayer");
	public static mVector VecItem_Sell_in_store;
	public static mVector VecItemSell;
	public static mVector VecPetContainer;

	public Item() {
	}

	public static MainItem getItemInventory(int itemCatagory, short id) {
		return null;
	}

	public static MainItem getMaterial(int id) {
		return null;
	}

	public static String getPercent(boolean isPercent, int value) {
		return null;
	}

	public String getPriceType() {
		return null;
	}

	public int getTimeItemFashion() {
		return 0;
	}

	public boolean isMaterialHopNguyenLieu() {
		return false;
	}

	public void mMoreContent(String content) {
	}

	public void paintItem(mGraphics g, int x, int y, int wOneItem, int lech, int numlech) {
	}

	public void paintItem_notnum(mGraphics g, int x, int y, int w, int lech, int numlech) {
	}

	public void paintItemNew(mGraphics g, int x, int y, int w, int lech, int numlech) {
	}

	public static void put_Material(int id) {
	}

	public void setColorName(int colorNameItem) {
	}

	public void setContentItem() {
	}

	public void setContentTem() {
	}

	public void setinfo(String itemName, int imageId, int i2, long priceItem, byte priceType, String content, short value, byte typeMaterial, short s8, byte canSell, byte canTrade) {
	}

	public boolean setNameNull() {
		return false;
	}
}
