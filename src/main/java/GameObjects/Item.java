package GameObjects;

import BraviVik.MainTabNew;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mSystem;
import CLib.mVector;
import DrameTro.EffectSkill;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.T;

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
	/** "" when buying asks no event question (TabShopNew compares it with "" by reference). */
	public String diaHoiEvent = "";
	/** Paints the stars of upgrades, sockets and clan ranks (paintUpgradeEffect); no image of its own. */
	public static EffectSkill eff_UpLv = new EffectSkill(-1, 0, 0, 0, (short) -1, (byte) 0);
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
	/** Gem lines of the details (InfocontenNew); the tabs read its size, so it is never null. */
	public mVector moreContenGem = new mVector("Item moreContenGem");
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
	/** Material templates by id (Material_Template), and the ids already asked for. */
	public static mHashtable hashMaterialTem = new mHashtable();
	static mHashtable askedMaterial = new mHashtable();
	public static mVector VecChestPlayer = new mVector("Item VecChestPlayer");
	public static mVector VecClanInvetory = new mVector("Item VecClanInvetory");
	/** What the player wears, by slot (MainTemplateItem.I_*) as a String; filled by charInventory. */
	public static mHashtable VecEquipPlayer = new mHashtable();
	/** What the player carries; empty until the inventory comes (charInventory). */
	public static mVector VecInvetoryPlayer = new mVector("Item VecInvetoryPlayer");
	public static mVector VecItem_Sell_in_store = new mVector("Item VecItem_Sell_in_store");
	public static mVector VecItemSell = new mVector("Item VecItemSell");
	public static mVector VecPetContainer = new mVector("Item VecPetContainer");

	public Item() {
	}

	/**
	 * The carried item of this category and id (a potion's id is its template's), or null.
	 */
	public static MainItem getItemInventory(int itemCatagory, short id) {
		mVector v = VecInvetoryPlayer;
		for (int i = 0; i < v.size(); i++) {
			MainItem it = (MainItem) v.elementAt(i);
			if (it != null && it.ItemCatagory == itemCatagory && it.Id == id)
				return it;
		}
		return null;
	}

	/** The material templates come (Material_Template, -106) by id; until then null. */
	public static MainItem getMaterial(int id) {
		return (MainItem) hashMaterialTem.get("" + id);
	}

	/**
	 * An attribute value as shown; percents come in hundredths: 1250 gives 12.5%, 5 gives 0.05%.
	 */
	public static String getPercent(boolean isPercent, int value) {
		if (!isPercent)
			return "" + value;
		int v = value < 0 ? -value : value;
		String s = (value < 0 ? "-" : "") + v / 100;
		if (v % 100 != 0)
			s += "." + (v % 100 < 10 ? "0" : "") + (v % 10 == 0 ? v % 100 / 10 : v % 100);
		return s + "%";
	}

	/** The money of priceItem, as prices show it after the number: coins (0) or gems. */
	public String getPriceType() {
		return " " + (priceType == 0 ? T.coin : T.gem);
	}

	/** Milliseconds since currentTimeItemFashion, the time the item was given. */
	public int getTimeItemFashion() {
		return (int) (mSystem.currentTimeMillis() - currentTimeItemFashion);
	}

	public boolean isMaterialHopNguyenLieu() {
		return false;
	}

	/**
	 * Keeps the text and makes it the detail lines, wrapped to the width of the details.
	 */
	public void mMoreContent(String content) {
		this.content = content;
		if (content == null)
			return;
		mcontent = mFont.tahoma_7_white.splitFontArray(content, wMaxContent());
		mColor = new int[mcontent.length];
		sizeW = mFont.tahoma_7b_white.getWidth(itemName) + 10;
		for (int i = 0; i < mcontent.length; i++)
			sizeW = Math.max(sizeW, mFont.tahoma_7_white.getWidth(mcontent[i]) + 10);
	}

	static int wMaxContent() {
		return MainTabNew.longwidth > 0 ? MainTabNew.longwidth - 10 : 120;
	}

	/** The icon of the item, by its kind, or null while it has none. */
	MainImage getImage() {
		switch (ItemCatagory) {
		case 3:
			return ObjectData.getImageItem((short) imageId);
		case 4:
			return ObjectData.getImagePotion((short) imageId);
		case 5:
			return ObjectData.getImageQuestItem((short) imageId);
		case 7:
			return ObjectData.getImageMaterial((short) imageId);
		case 8:
			return ObjectData.getImageIconClan((short) imageId);
		case 9:
			return ObjectData.getImagePet(imageId);
		}
		return null;
	}

	/**
	 * The icon centred on (x, y) in a cell w wide, lech px lower; the count of a stack above one
	 * in the cell's lower right corner, numlech px further in.
	 */
	public void paintItem(mGraphics g, int x, int y, int wOneItem, int lech, int numlech) {
		paintItem_notnum(g, x, y, wOneItem, lech, numlech);
		if (numPotion > 1)
			paintNum(g, x, y, wOneItem, numlech);
	}

	/** The icon only. */
	public void paintItem_notnum(mGraphics g, int x, int y, int w, int lech, int numlech) {
		if (setNameNull())
			return;
		MainImage img = getImage();
		if (img != null && img.img != null)
			g.drawImage(img.img, x, y + lech, 3, false);
	}

	/** The icon and its count, a count of one too. */
	public void paintItemNew(mGraphics g, int x, int y, int w, int lech, int numlech) {
		paintItem_notnum(g, x, y, w, lech, numlech);
		if (numPotion > 0)
			paintNum(g, x, y, w, numlech);
	}

	void paintNum(mGraphics g, int x, int y, int w, int numlech) {
		mFont.tahoma_7b_white.drawString(g, "" + numPotion, x + w / 2 - 2 - numlech, y + w / 2 - GameCanvas.hText - numlech, 1, false);
	}

	/** Asks for the template of a material the first time it is missing (RequestMaterialTemplate). */
	public static void put_Material(int id) {
		if (askedMaterial.containsKey("" + id))
			return;
		askedMaterial.put("" + id, "");
		netcommand.global.GlobalService.gI().RequestMaterialTemplate((short) id);
	}

	public void setColorName(int colorNameItem) {
		this.colorNameItem = colorNameItem;
	}

	/**
	 * The details of an equipment item: one line per attribute of mInfo (in its order, as
	 * TabShopNew.sosanh reads them), none while mInfo is null (not come yet: Item_More_Info);
	 * and the lines of what it asks: the level, and the class unless any class may wear it (4),
	 * red when the player does not meet them.
	 */
	public void setContentItem() {
		sizeW = mFont.tahoma_7b_white.getWidth(itemName) + 10;
		if (mInfo != null) {
			mcontent = new String[mInfo.length];
			mColor = new int[mInfo.length];
			for (int i = 0; i < mInfo.length; i++) {
				int id = mInfo[i].id;
				mcontent[i] = nameInfoItem[id] + ": " + getPercent(isPercentInfoItem[id], mInfo[i].value);
				mColor[i] = colorInfoItem[id];
				sizeW = Math.max(sizeW, mFont.tahoma_7_white.getWidth(mcontent[i]) + 10);
			}
		}
		Player p = GameScreen_2.player;
		boolean isClass = classcharItem >= 0 && classcharItem < T.mClass.length;
		mPlusContent = new String[isClass ? 2 : 1];
		mPlusColor = new int[mPlusContent.length];
		mPlusContent[0] = T.LVyeucau + LvItem;
		mPlusColor[0] = p != null && p.Lv < LvItem ? MainTabNew.COLOR_RED : MainTabNew.COLOR_WHITE;
		if (isClass) {
			mPlusContent[1] = T.mClass[classcharItem];
			mPlusColor[1] = p != null && p.clazz != classcharItem ? MainTabNew.COLOR_RED : MainTabNew.COLOR_WHITE;
		}
		for (int i = 0; i < mPlusContent.length; i++)
			sizeW = Math.max(sizeW, mFont.tahoma_7_white.getWidth(mPlusContent[i]) + 10);
	}

	/**
	 * The details of an item shown as its template (what every such item has): the template's
	 * attributes when the item has none of its own.
	 */
	public void setContentTem() {
		MainTemplateItem tem = MainTemplateItem.getItemTem(IdTem);
		if (mInfo == null && tem.mValueItem != null) {
			mInfo = new MainInfoItem[tem.mValueItem.length];
			for (int i = 0; i < mInfo.length; i++) {
				mInfo[i] = new MainInfoItem();
				mInfo[i].id = tem.mValueName[i];
				mInfo[i].value = tem.mValueItem[i];
			}
		}
		setContentItem();
	}

	/**
	 * What a material's template says (TabShopNew and TabLottery give it before painting); the
	 * count of the stack (numPotion) stays the item's own.
	 */
	public void setinfo(String itemName, int imageId, int itemCatagory, long priceItem, byte priceType, String content, short value, byte typeMaterial, short s8, byte canSell, byte canTrade) {
		this.itemName = itemName;
		this.imageId = imageId;
		ItemCatagory = itemCatagory;
		this.priceItem = priceItem;
		this.priceType = priceType;
		this.value = value;
		this.typeMaterial = typeMaterial;
		this.canSell = canSell;
		this.canTrade = canTrade;
		if (content != this.content)
			mMoreContent(content);
	}

	/**
	 * True while the item has no name to show. An equipment item takes its name, icon, class and
	 * kind from its template (MainTemplateItem.getItemTem, which asks the server for one it lacks)
	 * as soon as that is here.
	 */
	public boolean setNameNull() {
		if (ItemCatagory == 3 && itemNameExcludeLv == null) {
			MainTemplateItem tem = MainTemplateItem.getItemTem(IdTem);
			if (tem.name == null)
				return true;
			itemNameExcludeLv = tem.name;
			itemName = tier > 0 ? tem.name + " +" + tier : tem.name;
			imageId = tem.IconId;
			classcharItem = tem.classItem;
			type_Only_Item = tem.typeItem;
			setContentItem();
		}
		return itemName == null;
	}
}
