/*
 * Represents inventory items of several kinds: potions, equipment, hair pieces, materials, quest
 * items and a clan icon. Each kind has its own overloaded constructor or static factory, which
 * fills a different set of inherited Item fields and a different IndexSort value. Tooltip text
 * comes from one of three sources: mMoreContent for text supplied by the caller, setContentItem or
 * setContentTem for equipment with stats, or setContentHair for hair pieces. The clone methods
 * copy only the fields their matching constructor sets. Static helpers format numbers and pick a
 * potion for the hotkey bar.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;

public class MainItem extends Item {

    public static final int ATB_FOOT_SNOW = 67;

    /**
     * Category value given to the clan icon item built by the (ID, price) constructor.
     */
    public static final int FOOT = 8;

    /**
     * Potion-style constructor: copies the arguments as given and turns the description into
     * tooltip lines through mMoreContent.
     */
    public MainItem(int ID, int IconId, String name, String content, int numPotion, int typeMainItem, long price, byte typePotion, byte moneytype, byte issell, byte istrade) {
        this.Id = ID;
        this.imageId = IconId;
        this.itemName = name;
        this.typePotion = typePotion;
        this.numPotion = numPotion;
        this.ItemCatagory = typeMainItem;
        this.priceItem = price;
        this.priceType = moneytype;
        this.canSell = issell;
        this.canTrade = istrade;
        this.mMoreContent(content);

        IndexSort = 0;
    }

    /**
     * Copies the fields the potion constructor sets, then rebuilds the description from this
     * item's content only when content is non-null.
     */
    public MainItem clonePotion() {
        MainItem ma = new MainItem();
        ma.Id = this.Id;
        ma.imageId = this.imageId;
        ma.itemName = this.itemName;
        ma.typePotion = this.typePotion;
        ma.numPotion = this.numPotion;
        ma.ItemCatagory = this.ItemCatagory;
        ma.priceItem = this.priceItem;
        ma.priceType = this.priceType;
        ma.canSell = this.canSell;
        ma.canTrade = this.canTrade;
        if (this.content != null) {
            ma.mMoreContent(this.content);
        }

        IndexSort = 0;
        return ma;
    }

    @Override
    public void mMoreContent(String content) {
        super.mMoreContent(content);
    }

    public MainItem() {
    }

    /**
     * Copies equipment fields one by one; mInfo is a shared array reference, not a copy, so
     * sorting or editing it affects both items. The display arrays built by the setContent methods
     * are not copied, and infoHop starts again as two empty strings.
     */
    @Override
    public MainItem clone() {
        MainItem ma = new MainItem();
        ma.itemNameExcludeLv = this.itemNameExcludeLv;
        ma.itemName = this.itemName;
        ma.imageId = this.imageId;
        ma.Id = this.Id;
        ma.tier = this.tier;
        ma.colorNameItem = this.colorNameItem;
        ma.classcharItem = this.classcharItem;
        ma.ItemCatagory = this.ItemCatagory;
        ma.mInfo = this.mInfo;
        ma.type_Only_Item = this.type_Only_Item;
        ma.IdTem = this.IdTem;
        ma.priceItem = this.priceItem;
        ma.LvItem = this.LvItem;
        ma.canSell = this.canSell;
        ma.canTrade = this.canTrade;
        ma.timeUse = this.timeUse;
        ma.isLock = this.isLock;
        ma.timeDem = this.timeDem;
        ma.numPotion = this.numPotion;
        ma.priceType = this.priceType;
        ma.mInfo = this.mInfo;

        ma.IndexSort = this.IndexSort;
        ma.infoHop = new String[]{"", ""};
        return ma;
    }

    /**
     * Factory that passes its arguments to the 18-argument equipment constructor, so the item has
     * no fashion timing.
     */
    public static MainItem MainItem_Item(int ID, String itemName, int imageId, byte plusItem, int colorNameItem, int charclass, int typeMain, MainInfoItem[] minfo, int typeOnly, boolean isTem, short idTem, long price, short LvItem, byte issell, byte istrade, int timeUse, byte priceType, byte isLock) {
        return new MainItem(ID, itemName, imageId, plusItem, colorNameItem, charclass, typeMain, minfo, typeOnly, isTem, idTem, price, LvItem, issell, istrade, timeUse, priceType, isLock);
    }

    /**
     * Factory that passes its arguments to the 20-argument equipment constructor, including the
     * fashion default time and current time.
     */
    public static MainItem MainItem_Item(int ID, String itemName, int imageId, byte plusItem, int colorNameItem, int charclass, int typeMain, MainInfoItem[] minfo, int typeOnly, boolean isTem, short idTem, long price, short LvItem, byte issell, byte istrade, int timeUse, byte priceType, byte isLock, int timeDefault, long currentTime) {
        return new MainItem(ID, itemName, imageId, plusItem, colorNameItem, charclass, typeMain, minfo, typeOnly, isTem, idTem, price, LvItem, issell, istrade, timeUse, priceType, isLock, timeDefault, currentTime);
    }

    /**
     * Equipment constructor. itemNameExcludeLv keeps the bare name, and itemName gets the tier
     * appended, for example "Sword" with tier 3 becomes "Sword +3". The tooltip is built only when
     * stats, a price or a running timer exist.
     */
    public MainItem(int ID, String itemName, int imageId, byte tier, int colorNameItem, int charclass, int typeMain, MainInfoItem[] minfo, int typeOnly, boolean isTem, short idTem, long price, short LvItem, byte canSell, byte canTrade, int timeUse, byte priceType, byte isLock, int timeDefaultItemFashion, long currentTimeItemFashion) {
        itemNameExcludeLv = itemName;
        this.itemName = itemName;
        this.imageId = imageId;
        this.Id = ID;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = charclass;
        this.ItemCatagory = typeMain;
        mInfo = minfo;
        type_Only_Item = typeOnly;
        IdTem = idTem;
        priceItem = price;
        this.LvItem = LvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeUse;
        this.isLock = isLock;
        this.timeDefaultItemFashion = timeDefaultItemFashion;
        this.currentTimeItemFashion = currentTimeItemFashion;
        // Items with a use time record the canvas clock as their start, so later code can count
        // down from timeDem; zero means the item has no timer.
        if (this.timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }
        this.priceType = priceType;
        if ((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0) {
            if (mInfo != null && mInfo.length > 0) {
                // Sorts the caller's array in place; mInfo points to the same array, so the
                // content built next follows the sorted order.
                CRes.selectionSort(minfo);
            }
            // isTem chooses which content builder formats the stat lines.
            if (!isTem) {
                setContentItem();
            } else {
                setContentTem();
            }
        }

        IndexSort = 10;
    }

    /**
     * Same rules as the fashion-time constructor without the two fashion fields, and it also
     * resets infoHop to two empty strings.
     */
    public MainItem(int ID, String itemName, int imageId, byte tier, int colorNameItem, int charclass, int typeMain, MainInfoItem[] minfo, int typeOnly, boolean isTem, short idTem, long price, short LvItem, byte canSell, byte canTrade, int timeUse, byte priceType, byte isLock) {
        itemNameExcludeLv = itemName;
        this.itemName = itemName;
        this.imageId = imageId;
        this.Id = ID;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = charclass;
        this.ItemCatagory = typeMain;
        mInfo = minfo;
        type_Only_Item = typeOnly;
        IdTem = idTem;
        priceItem = price;
        this.LvItem = LvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeUse;
        this.isLock = isLock;
        if (this.timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }
        this.priceType = priceType;
        if ((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0) {
            if (mInfo != null && mInfo.length > 0) {
                CRes.selectionSort(minfo);
            }
            if (!isTem) {
                setContentItem();
            } else {
                setContentTem();
            }
        }

        IndexSort = 10;
        infoHop = new String[]{"", ""};
    }

    /**
     * Factory for hair items; the byte passed as IconId ends up in tier.
     */
    public static MainItem MainItem_Toc(int ID, String itemName, int imageId, byte IconId, int typemainItem, MainInfoItem[] minfo, boolean isTem, short idTem, long price, byte priceType, byte issell, byte istrade) {
        return new MainItem(ID, itemName, imageId, IconId, typemainItem, minfo, isTem, idTem, price, priceType, issell, istrade);
    }

    /**
     * Hair constructor: the tier is stored but not added to the name, and content is built with
     * setContentHair only when minfo is non-null.
     */
    public MainItem(int ID, String itemName, int imageId, byte tier, int typeMain, MainInfoItem[] minfo, boolean isTem, short idTem, long price, byte priceType, byte issell, byte istrade) {

        this.itemName = itemName;
        this.imageId = imageId;
        this.Id = ID;
        this.tier = tier;
        this.ItemCatagory = typeMain;
        this.mInfo = minfo;
        this.IdTem = idTem;
        this.priceItem = price;
        this.priceType = priceType;
        this.canSell = issell;
        this.canTrade = istrade;
        if (mInfo != null) {
            CRes.selectionSort(minfo);
            setContentHair();

        }

        IndexSort = 1;

    }

    /**
     * Clan icon item: priceType is fixed at 1, the category at FOOT, and the name and description
     * come from the T text table.
     */
    public MainItem(int ID, long price) {
        this.Id = ID;
        this.priceItem = price;
        this.priceType = 1;
        this.ItemCatagory = FOOT;
        this.itemName = T.iconclan;
        mMoreContent(T.contentclan);
        IndexSort = 1;

    }

    public static MainItem MainItem_Material(int Id, String itemName, int imageId, int typemainItem, long price, byte typegold, String content, int value, byte typematerial, short num, byte Sell, byte Trade) {
        return new MainItem(Id, itemName, imageId, typemainItem, price, typegold, content, value, typematerial, num, Sell, Trade);
    }

    /**
     * Copies the fields the material constructor sets. content is assigned directly and is also
     * passed through mMoreContent, so the tooltip lines are rebuilt as well.
     */
    public MainItem cloneNguyenLieu() {
        MainItem ma = new MainItem();
        ma.itemName = this.itemName;
        ma.imageId = this.imageId;
        ma.Id = this.Id;
        ma.ItemCatagory = this.ItemCatagory;
        ma.priceItem = this.priceItem;
        ma.priceType = this.priceType;
        ma.value = this.value;
        ma.canSell = this.canSell;
        ma.canTrade = this.canTrade;
        ma.content = this.content;
        ma.typeMaterial = this.typeMaterial;
        if (this.content != null) {
            ma.mMoreContent(this.content);
        }
        ma.IndexSort = 2;
        return ma;
    }

    /**
     * Material constructor: the stack count num is kept in numPotion, and value and typeMaterial
     * hold the material's own data.
     */
    public MainItem(int ID, String itemName, int imageId, int typeMain, long price, byte priceType, String content, int value, byte typeMaterial, short num, byte Sell, byte Trade) {
        this.itemName = itemName;
        this.imageId = imageId;
        this.Id = ID;
        this.ItemCatagory = typeMain;
        this.priceItem = price;
        this.priceType = priceType;
        this.value = value;
        this.numPotion = num;
        this.canSell = Sell;
        this.canTrade = Trade;
        this.content = content;
        this.typeMaterial = typeMaterial;
        if (this.content != null) {
            mMoreContent(this.content);
        }
        IndexSort = 2;
    }

    /**
     * Quest-item constructor: the icon id is the item id, the category is fixed at 5, and
     * IndexSort is 3.
     */
    public MainItem(int ID, String name, int numQItem, String content, byte issell, byte istrade) {
        this.Id = ID;
        this.imageId = ID;
        this.itemName = name;
        this.numPotion = numQItem;
        this.ItemCatagory = 5;
        this.canSell = issell;
        this.canTrade = istrade;
        mMoreContent(content);
        IndexSort = 3;
    }

    /**
     * When contentPotion is null, the tooltip is built from minfo with setContentItem instead of
     * from text.
     */
    public MainItem(int ID, String name, int numPo, int idIcon, byte item_potion, String contentPotion, MainInfoItem[] minfo, byte colorname, byte charclass, short lvMin, byte lvup, byte issell, byte istrade) {
        this.Id = ID;
        this.itemName = name;
        this.numPotion = numPo;
        this.imageId = idIcon;
        this.ItemCatagory = item_potion;
        this.colorNameItem = colorname;
        mInfo = minfo;
        classcharItem = charclass;
        LvItem = lvMin;
        this.canSell = issell;
        this.canTrade = istrade;
        tier = lvup;
        if (tier > 0) {
            itemName += " +" + tier;
        }
        if (contentPotion != null) {
            mMoreContent(contentPotion);
        } else {
            setContentItem();
        }
        IndexSort = 4;
    }

    /**
     * Display-only constructor: it sets only name, icon, count, category, colour and tier, and
     * builds no content or IndexSort.
     */
    public MainItem(String name, int idIcon, int numPo, byte item_potion, byte lvup, byte color) {
        this.colorNameItem = color;
        this.itemName = name;
        this.numPotion = numPo;
        this.imageId = idIcon;
        this.ItemCatagory = item_potion;
        tier = lvup;
        if (tier > 0) {
            itemName += " +" + tier;
        }
    }

    public void setContentHair() {
        if (itemName != null) {
            int len = mInfo.length;
            mcontent = new String[len];
            mColor = new int[len];

            int sizename = mFont.tahoma_7b_white.getWidth(itemName);
            if (sizename > sizeW - 10) {
                sizeW = sizename + 10;
            }
            for (int i = 0; i < len; i++) {
                mSystem.println("len " + mInfo.length + " " + itemName);
                MainInfoItem item = mInfo[i];
                mSystem.println("id item " + item.id);

                // item.id indexes nameInfoItem, isPercentInfoItem and colorInfoItem, so it must
                // fall within those tables.
                mcontent[i] = nameInfoItem[item.id] + ": " + getPercent(isPercentInfoItem[item.id], item.value);
                mColor[i] = colorInfoItem[item.id];

                sizename = mFont.tahoma_7_black.getWidth(mcontent[i]);
                if (sizename > sizeW - 10) {
                    sizeW = sizename + 10;
                }
            }
            int sizeplus = 0;
            // sizeplus becomes 1 before the test, so exactly one extra line is allocated: the
            // price with its currency suffix, or the T.dasohuu text when the price is zero or
            // less.
            if (++sizeplus > 0) {

                mPlusContent = new String[sizeplus];
                mPlusColor = new int[sizeplus];
                sizeplus = 0;
                if (priceItem > 0) {
                    mPlusContent[sizeplus] = T.price + ": " + priceItem + getPriceType();
                    mPlusColor[sizeplus] = 2;
                    sizeplus++;
                } else {
                    mPlusContent[sizeplus] = T.dasohuu;
                    mPlusColor[sizeplus] = 2;
                    sizeplus++;
                }
            } else {
                mPlusContent = null;
                mPlusColor = null;
            }

        } else {
            // With no name, no tooltip arrays are built.
            itemName = null;
        }
    }

    /**
     * Inserts a dot every three digits from the right of a non-negative number. For 1234567 the
     * text has length 7, so len is 2: i=0 gives index 4 and "1234.567", then i=1 gives index
     * 8-6-1=1 and "1.234.567". A length that is a multiple of three needs one dot fewer, so 123456
     * becomes "123.456".
     */
    public static String getDotNumber(long number) {
        String text = "" + number;
        int len = text.length() / 3;
        if ((text.length() % 3) == 0) {
            len -= 1;
        }
        for (int i = 0; i < len; i++) {
            int index = text.length() - (i + 1) * 3 - i;
            text = text.substring(0, index) + "." + text.substring(index, text.length());
        }
        return text;
    }

    /**
     * Treats value as hundredths and drops trailing zero decimals: 1200 gives "12", 1250 gives
     * "12.5", 1205 gives "12.05" and 1234 gives "12.34".
     */
    public static String getNopercent(int value) {
        return ((value % 100 == 0) ? ((value / 100) + "") : ((value % 10 == 0) ? ((value / 100) + "." + (value % 100 / 10)) : ((value / 100) + "." + (value % 100 / 10) + (value % 10))));
    }

    public void paint(mGraphics g) {

    }

    public void paintColorItem(mGraphics g, int x, int y, int w) {
    }

    /**
     * Delegates to Item's painter with the same arguments.
     */
    @Override
    public void paintItem(mGraphics g, int x, int y, int w, int lech, int numlech) {
        super.paintItem(g, x, y, w, lech, numlech);
    }

    /**
     * Draws through Item's paintItem_notnum variant, which this class passes the same arguments
     * to.
     */
    public void paintItem_not_num(mGraphics g, int x, int y, int w, int lech, int numlech) {
        super.paintItem_notnum(g, x, y, w, lech, numlech);
    }

    @Override
    public void paintItemNew(mGraphics g, int x, int y, int w, int lech, int numlech) {
        super.paintItemNew(g, x, y, w, lech, numlech);
    }

    /**
     * Chooses a potion of type typePo for the current hotkey row: type 0 uses slot 4 and type 1
     * uses slot 3. A missing or occupied slot is replaced by a new local HotKey of type NULL.
     */
    public static void setAddHotKey(byte typePo, boolean isStop) {
        HotKey hot = null;
        if (typePo == 0) {
            hot = Player.mhotkey[Player.levelTab][4];
        } else if (typePo == 1) {
            hot = Player.mhotkey[Player.levelTab][3];
        }

        if (hot == null || hot.type != HotKey.NULL) {
            hot = new HotKey();
            hot.type = HotKey.NULL;
        }

        // Only category-4 items of the matching potion type count. An empty hotkey takes any
        // match. Otherwise, with isStop, an item replaces it when its Id is above hot.id, and
        // without isStop when its Id is below.
        for (int i = 0; i < VecInvetoryPlayer.size(); i++) {
            MainItem item = (MainItem) VecInvetoryPlayer.elementAt(i);
            if (item.ItemCatagory == 4 && item.typePotion == typePo) {
                if ((hot.id < item.Id && isStop) || (hot.id > item.Id && !isStop) || hot.type == HotKey.NULL) {
                    hot.setHotKey(item.Id, HotKey.POTION, typePo);
                }
            }
        }
    }

    /**
     * Stores the flag as given; no other method here reads it.
     */
    public void set_can_Sell(byte can_sell_for_other_player) {
        this.can_sell_for_other_player = can_sell_for_other_player;
    }

    public void setCanShell_notCanTrade(byte type) {
        CanShell_CanNotTrade = type;
    }

    /**
     * A category-7 item counts as a material box only if MainObject recognises its Id as one.
     */
    @Override
    public boolean isMaterialHopNguyenLieu() {
        return (ItemCatagory == 7 && MainObject.isMaHopNguyenLieu(this.Id));
    }

}
