/*
 * Shows one item list as a grid of fixed-size cells, with 42 cells to a page, and turns taps and
 * key presses into item actions. The list is one of several. typeTab picks it: the player's
 * inventory, the sale list, the chest, the pet container, the clan inventory, or a list handed in
 * by the caller. isTypeShop picks which actions doMenu offers for the selected item. Keys or taps
 * move idSelect. update, updateContent and setPaintInfo then build and place the info popup after
 * a short delay. Every action is an iCommand whose numeric id is dispatched in commandPointer,
 * which opens dialogs or sends requests through GlobalService. The lists and the selections in
 * TabRebuildItem are static and shared, so several tabs see the same data at once.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.PetItem;
import GameObjects.Player;
import GameObjects.item_sell;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;

import Skill.HotKey;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

/**
 * One tab of a tabbed screen. The same class serves buying, selling, storing, crafting selections
 * and pet handling, chosen by typeTab and isTypeShop rather than by subclasses.
 */
public class TabShopNew extends MainTabNew {

    /**
     * numW is recomputed in the constructor as the number of whole cells that fit across wblack.
     * numH is the number of rows one page needs. With numW 6 and maxSize 42, numH is (42 - 1) / 6
     * + 1 = 7.
     */
    int numW = 6;
    int numH = 6;
    /**
     * Cells per page. The constructor ends up setting it to 42. Paging code elsewhere also uses
     * the literals 41, 42, 83, 84 and 126, which assume this value.
     */
    int maxSize = 60;
    /**
     * Drag list for touch scrolling of the grid. It is rebuilt in init, and its position is copied
     * into MainScreen.cameraSub.yCam by updatePointer.
     */
    ListNew list;
    /**
     * Global index into the active vector, page offset included: page 1 starts at 42. A value of
     * -1 means nothing is selected. Touch devices use -1 at start, key devices use 0.
     */
    int idSelect = 0;
    /**
     * Height taken by the touch command buttons under the popup. cmdListBig sets it, and popup
     * sizing subtracts it from hMaxContent.
     */
    int hcmd = 0;
    /**
     * Chat text kept between the preview step (id 50) and the send step (id 51).
     */
    String textWorld = "";
    /**
     * Number of inventory pages. It is static, so every instance shares it, and doMenu recomputes
     * it. With Player.maxInven 84 and 42 cells per page it is 2; integer division makes 50 slots
     * give 1.
     */
    public static byte maxTab;
    /**
     * Values compared against both typeTab and isTypeShop. WING and INVEN_AND_WING share the value
     * 7, so the two names test the same thing.
     */
    public static byte NORMAL = 0;
    public static byte TOC = 1;
    public static byte INVEN_AND_CHEST = 2;
    public static byte INVEN_AND_REBUILD = 3;
    public static byte SHOP_BANG = 4;
    public static byte INVEN_BANG = 5;
    public static byte INVEN_AND_REPLACE = 6;
    public static byte INVEN_AND_WING = 7;
    public static byte WING = 7;
    public static byte INVEN_AND_PET_KEEPER = 8;
    public static byte INVEN_FOOD_PET = 9;
    public static byte INVEN_LOTTERY = 10;
    public static byte SHOP_VANTIEU = 11;
    public static byte SHOP_KHAM_NGOC = 12;
    public static byte SHOP_GHEP_NGOC = 13;
    public static byte SHOP_DUC_LO = 14;
    public static byte SHOP_STORE_OTHER_PLAYER = 15;
    public static byte SHOP_ANY_NGUYEN_LIEU = 16;
    public static byte SHOP_HOP_AN = 17;
    public static byte SHOP_NANG_CAP_MEDEL = 18;
    /**
     * GET_CHEST and SET_CHEST are the first argument of Update_Char_Chest in ids 13 and 14.
     */
    public static byte UPDATE = -1;
    public static byte GET_CHEST = 0;
    public static byte SET_CHEST = 1;
    public static byte UPDATE_PET_EAT = 2;
    /**
     * First argument of Update_Pet_Container: ids 25 and 26 send DEPOSIT_PET and WITHDRAW_PET.
     */
    public static byte WITHDRAW_PET = 0;
    public static byte DEPOSIT_PET = 1;
    /**
     * Factors of the sell price in id 11: price = (LvItem / hesoLv + 1) * priceSellItem *
     * (colorNameItem * hesoColor + 100) / 100, capped at maxPriceItem. hesoLv must be nonzero
     * before that runs, because integer division by zero throws.
     */
    public static short priceSellItem;
    public static short hesoLv;
    public static short hesoColor;
    public static short maxPriceItem;
    /**
     * Per-unit sell prices in id 11. priceSellQuest applies to category 5, priceSellPotion to
     * every other non-category-3 item, each multiplied by numPotion.
     */
    public static short priceSellPotion;
    public static short priceSellQuest = 1;
    public static short PriceIconClan;
    /**
     * Fee shown in the world-chat confirmation text built by id 50.
     */
    public static short PriceChatWorld = 0;
    /**
     * One-shot request: init sorts the inventory once when it is set, then clears it.
     */
    public static boolean isSortInven = false;
    /**
     * The list shown when typeTab does not select one of the shared static lists. For NORMAL tabs
     * it holds the shared inventory vector itself.
     */
    mVector vecShop = new mVector("TabShopNew vecShop");
    /**
     * Records idTab whenever the constructor falls back to the caller's vector. It is static, so
     * the last such tab built wins.
     */
    public static int IdTabSave = -1;
    /**
     * The pet fed by id 27. Id 29 sets it on the food tab it creates.
     */
    public PetItem petCur = null;
    /**
     * When true, doMenu skips both the NORMAL-tab action branch and the shop buy buttons.
     */
    public boolean isShop_Other_Player = false;
    /**
     * In the INVEN_AND_REBUILD menu, this switches between the rebuild commands and the combine
     * command for material items.
     */
    public static boolean isTabHopNL;
    /* shop other player */
    public static short idSeller = 0;
    public static mHashtable allidNgocKham = new mHashtable();
    /**
     * Each command below is built in the constructor with the id that commandPointer switches on.
     * Some share an id: cmdHoiMua and cmdMuaNhieu both run id 0, cmdMua and cmdCreateWing both run
     * id 3.
     */
    iCommand cmdSelectReward;
    iCommand cmdlaynguyenlieura;
    iCommand cmdMenuInven;
    iCommand cmdHoiMua;
    iCommand cmdBuyPotion;
    iCommand cmdMua;
    iCommand cmdSelect;
    iCommand cmdHoiXoaItem;
    iCommand cmdXoaItem;
    iCommand cmdSetKey;
    iCommand cmdSell;
    iCommand cmdHoiSell;
    iCommand cmdGetChest;
    iCommand cmdSetChest;
    iCommand cmdGetPotionChest;
    iCommand cmdSetPotionChest;
    iCommand cmdSellMore;
    iCommand cmdRebuild;
    iCommand cmdUnRebuild;
    iCommand cmdNextIcon;
    iCommand cmdReplace;
    iCommand cmdWing;
    iCommand cmdCreateWing;
    iCommand cmdDepositPet;
    iCommand cmdWithdrawPet;
    iCommand cmdFoodPet;
    iCommand cmdPetInfo;
    iCommand cmdPetFeed;
    iCommand cmdHopNguyeLieu;
    iCommand cmdMua1;
    iCommand cmdMua10;
    iCommand cmdMua30;
    iCommand cmdKhamgoc;
    iCommand cmdBovao;
    iCommand cmdGhepNgoc;
    iCommand cmdLayra;
    iCommand cmdMuaNhieu;
    iCommand cmdDuclo;
    iCommand cmdHoidaugia;
    iCommand cmdDaugia;
    iCommand cmdHoanThanh;
    iCommand cmdOkSell;
    iCommand cmdBuyItemOtherplayer;
    iCommand cmdhuy;
    iCommand cmdNghiban;
    iCommand cmdChatWorld;
    iCommand cmdHoprac;
    iCommand cmdlayracra;
    iCommand cmdHopAn;
    iCommand cmdbanNguyenLieu;
    iCommand cmdNextInven;
    iCommand cmdKhacItem;
    /**
     * Touch buttons painted under the popup when the wide layout is on. Filled by cmdListBig;
     * update sets it to null when a touch selection runs past the list end.
     */
    mVector vecListCmd = new mVector("list cmd");
    /**
     * Action mode that decides which branch doMenu takes and which highlights paint draws.
     */
    byte isTypeShop = 0;
    /**
     * Buy caption set through setNameCmd. doMenu restores it to cmdHoiMua only for the
     * SHOP_ITEM_EVENT tab.
     */
    String nameCmdBuy = "";
    /**
     * Gem limit used by ids 37 and 38. It is 2 for SHOP_KHAM_NGOC, 5 for SHOP_GHEP_NGOC and
     * SHOP_ANY_NGUYEN_LIEU, and stays 0 otherwise.
     */
    public byte numofGem;
    /**
     * The last dialog opened by this tab. Ids 2, 13, 14, 42 and 45 read their input from it, so
     * each relies on the case that opened it having run first.
     */
    InputDialog inputDialog;
    /**
     * Separate dialog for world chat, so an open quantity or price dialog in inputDialog is not
     * replaced.
     */
    InputDialog inputWorld;

    @Override
    public void setNameCmd(String name) {//tên cmd của map shop data
        nameCmdBuy = name;
        cmdHoiMua.caption = name;
        cmdMua.caption = name;
    }

    /**
     * Chooses which vector the grid shows, fixes the page size, sets geometry and builds every
     * command before init. For the shared list types the vec argument only affects the early size
     * padding.
     */
    public TabShopNew(mVector vec, byte typeShop, String nametab, final int idTab, byte isTypeShop) {
        typeTab = typeShop;
        // Grid origin. It is offset right by one cell plus three margins, and down by a fifth of
        // the screen plus one cell.
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem + 1 ;
        // Columns are the cells that fit in wblack; numHPaint is the rows visible at once. With
        // wblack 180 and wOneItem 30 that is 6 columns.
        numW = wblack / wOneItem;
        numHPaint = hblack / wOneItem;
        maxSize = vec.size();
        // Rounds the size up to a full row: 20 items with 6 columns gives 20 % 6 = 2, so 4 cells
        // are added for 24.
        if (maxSize % numW != 0) {
            maxSize += (numW - maxSize % numW);
        }
        // Both of these types show the player's inventory whatever vec was passed in. The size is
        // raised to the inventory capacity so empty slots are counted.
        if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
            vecShop = Item.VecInvetoryPlayer;
            if (maxSize < Player.maxInven) {
                maxSize = Player.maxInven;
            }
        } else if (typeTab == SHOP_STORE_OTHER_PLAYER) {
            vecShop = Item.VecItemSell;
        } else {
            // The literals 9, 13 and 12 pick the chest, pet container and clan inventory here. The
            // same literals are used for typeTab throughout the class.
            if (typeTab == 9) {
                vecShop = Item.VecChestPlayer;
                if (maxSize < Player.maxChest) {
                    maxSize = Player.maxChest;
                }
            } else if (typeTab == 13) {
                vecShop = Item.VecPetContainer;
                if (maxSize < Player.maxPet) {
                    maxSize = Player.maxChest;
                }
            } else if (typeTab == 12) {
                vecShop = Item.VecClanInvetory;
            } else {
                // Any other type shows the caller's vector. Only in this case is IdTabSave
                // updated.
                vecShop = vec;
                IdTabSave = idTab;
            }
        }
        {
            // The page size is forced to 42 whatever was computed above. The page count comes from
            // the inventory capacity, or from Player.maxPet for the pet container; for example 126
            // slots gives 3 pages.
            maxSize = 42;
            currentTab = 0;
            maxTab = (byte) (Player.maxInven / maxSize);
            if (typeTab == 13) {
                maxTab = (byte) (Player.maxPet / maxSize);
            }
        }
        // Rows per page, rounded up, so a partial last row still gets drawn.
        numH = (maxSize - 1) / numW + 1;
        nameTab = nametab;
        IDTab = idTab;
        this.isTypeShop = isTypeShop;
        // numofGem is set only for these modes. Ids 37 and 38 read it as the gem limit.
        if (isTypeShop == SHOP_KHAM_NGOC) {
            numofGem = 2;
        }
        if (isTypeShop == SHOP_GHEP_NGOC || isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
            numofGem = 5;
        }
        // A null or empty name is replaced so the tab header always has text.
        if (nametab == null || nametab.length() == 0) {
            nameTab = "Name Tab";
        }
        // The numbers passed to iCommand here are the case labels in commandPointer(int, int).
        // Adding a command means adding a matching case there.
        cmdHoiMua = new iCommand(T.buy, 0, this);
        cmdSelect = new iCommand(T.use, 6, this);
        cmdBack = new iCommand(T.back, -1, this);
        // On touch devices the back command is shown with the close caption.
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        cmdBuyPotion = new iCommand(T.buy, 2, this);
        cmdMua = new iCommand(T.buy, 3, this);
        cmdHoiXoaItem = new iCommand(T.vucbo, 4, this);
        cmdXoaItem = new iCommand(T.vucbo, 5, this);
        cmdMenuInven = new iCommand(T.select, 7, this);
        cmdSetKey = new iCommand(T.setKey, 8, this);
        cmdHoiSell = new iCommand(T.sell, 11, this);
        cmdSell = new iCommand(T.sell, 10, this);
        cmdGetChest = new iCommand(T.layra, 13, this);
        cmdSetChest = new iCommand(T.catvao, 14, this);
        cmdGetPotionChest = new iCommand(T.layra, 15, this);
        cmdSetPotionChest = new iCommand(T.catvao, 16, this);
        cmdSellMore = new iCommand(T.sellmore, 17, this);

        cmdRebuild = new iCommand(T.dapdo, 20, this);
        cmdUnRebuild = new iCommand(T.layra, 21, this);
        cmdNextIcon = new iCommand(T.next, 22, this);
        cmdReplace = new iCommand(T.replace, 23, this);
        cmdWing = new iCommand(T.nangcap, 24, this);
        // Id 3 is the one-item purchase, so creating a wing sends the same buy request as cmdMua.
        cmdCreateWing = new iCommand(T.taoCanh, 3, this);
        cmdDepositPet = new iCommand(T.aptrung, 25, this);
        cmdWithdrawPet = new iCommand(T.use, 26, this);
        cmdFoodPet = new iCommand(T.choan, 27, this);
        cmdPetInfo = new iCommand(T.info, 28, this);
        cmdPetFeed = new iCommand(T.choan, 29, this);
        cmdHopNguyeLieu = new iCommand(T.hopThanh, 30, this);
        cmdMua1 = new iCommand(T.buy + " 1", 31, this);
        cmdMua10 = new iCommand(T.buy + " 10", 32, this);
        cmdMua30 = new iCommand(T.buy + " 30", 33, this);
        cmdKhamgoc = new iCommand(T.khamNgoc, 36, this);
        cmdBovao = new iCommand(T.bovao, 37, this);
        cmdGhepNgoc = new iCommand(T.bovao, 38, this);
        cmdLayra = new iCommand(T.layra, 39, this);
        // Re-enters id 0. For category 4 and 7 items that opens the quantity dialog instead of
        // buying one.
        cmdMuaNhieu = new iCommand(T.muaNhieu, 0, this);
        cmdDuclo = new iCommand(T.DucLo, 40, this);
        cmdHoidaugia = new iCommand(T.daugia, 41, this);
        cmdDaugia = new iCommand(T.daugia, 42, this);
        cmdHoanThanh = new iCommand(T.hoanthanh, 44, this);
        cmdOkSell = new iCommand(T.hoanthanh, 45, this);
        cmdBuyItemOtherplayer = new iCommand(T.buy, 46, this);
        cmdhuy = new iCommand(T.cancel, 47, this);
        cmdNghiban = new iCommand(T.NghiBan, 48, this);
        cmdChatWorld = new iCommand(T.text2kenhthegioi, 49, this);
        cmdHoprac = new iCommand(T.hoprac, 52, this);
        cmdlayracra = new iCommand(T.layra, 53, this);
        cmdHopAn = new iCommand(T.bovao, 54, this);
        cmdbanNguyenLieu = new iCommand(T.daugia, 55, this);
        cmdNextInven = new iCommand(T.tabhanhtrang, 56, this);
        cmdKhacItem = new iCommand(T.khac, 57, this);
        // Runs last because init assigns the commands built above to the center soft key.
        init();
    }

    @Override
    public void init() {
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        timePaintInfo = 0;
        int size;

        if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
            if (isSortInven) {
                // The sort result replaces the shared inventory vector, and the flag is cleared so
                // the sort happens once per request.
                MainItem.VecInvetoryPlayer = CRes.selectionSortInven(MainItem.VecInvetoryPlayer);
                isSortInven = false;
            }
            size = MainItem.VecInvetoryPlayer.size();

        } else if (typeTab == SHOP_STORE_OTHER_PLAYER) {
            size = MainItem.VecItemSell.size();
        } else {
            if (typeTab == 9) {
                size = MainItem.VecChestPlayer.size();
            } else if (typeTab == 12) {
                size = MainItem.VecClanInvetory.size();
            } else if (typeTab == 13) {
                size = MainItem.VecPetContainer.size();
            } else {
                size = vecShop.size();
            }

        }
        // Camera scroll limit: total grid height minus visible height, with small margin terms.
        // For example 7 rows of 30 gives 210 - hblack - wOne5 + 8.
        MainScreen.cameraSub.setAll(0, numH * wOneItem - hblack - wOne5 + 8, 0, 0);
        list = new ListNew(xBegin, yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);
        listContent = null;
        // With an empty list the grid loses focus, so nothing is highlighted and later code does
        // not index an empty vector.
        if (size == 0) {
            Focus = 0;
        } else if (!GameCanvas.isTouch) {
            // Only key devices get a center command. Type 8 tabs get the menu for SHOP_BANG, wing
            // creation for WING, and the buy question otherwise.
            if (typeTab == INVEN_AND_PET_KEEPER) {
                if (isTypeShop == SHOP_BANG) {
                    center = cmdMenuInven;
                } else if (isTypeShop == WING) {
                    center = cmdCreateWing;
                } else {
                    center = cmdHoiMua;
                }
            } else {
                // For list-backed tabs the center command is set only when that list has items, so
                // an empty list leaves it unset.
                if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
                    if (MainItem.VecInvetoryPlayer.size() > 0) {
                        center = cmdMenuInven;
                    }
                } else if (typeTab == SHOP_STORE_OTHER_PLAYER || typeTab == 9) {
                    if ((typeTab == 9 ? MainItem.VecChestPlayer : MainItem.VecItemSell).size() > 0) {
                        center = cmdMenuInven;
                    }
                } else if (typeTab == 12) {
                    if (MainItem.VecClanInvetory.size() > 0) {
                        center = cmdMenuInven;
                    }
                } else if (typeTab == 13) {
                    if (MainItem.VecPetContainer.size() > 0) {
                        center = cmdMenuInven;
                    }
                }
            }
            right = cmdBack;
        }
        // The page is reset after the center choice; super.init runs last with the tab's own state
        // already prepared.
        currentTab = 0;
        super.init();
    }

    @Override
    public void backTab() {
        Focus = 0;
        idSelect = 0;
        super.backTab();
    }

    @Override
    public void commandPointer(int index, Object obj) {
        mSystem.outz("commandPointer index = " + index);
        mVector vec;
        // Picks the same vector that paint shows, so idSelect points at the item the player sees.
        if (typeTab == SHOP_STORE_OTHER_PLAYER) {
            vec = Item.VecItemSell;
        } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        // Commands need a selection unless their id is zero or less, which covers back (-1) and
        // the buy question (0).
        if (idSelect >= 0 || index <= 0) {
            if (MainTabNew.longwidth == 0) {
                timePaintInfo = 0;
            }
            switch (index) {
                case 43: {
                    MainItem itemTrade1 = (MainItem) vec.elementAt(idSelect);
                    if (itemTrade1 != null) {
                        item_sell itemsell = (item_sell) obj;
                        int price = 0;
                        int num = 1;
                        // A null obj keeps price 0 and quantity 1.
                        if (itemsell != null) {
                            try {
                                price = itemsell.price;
                                num = itemsell.soluuong;
                            } catch (Exception e) {
                                GameCanvas.start_Ok_Dialog(T.nhapsai);
                                break;
                            }
                        }
                        short iditem = (short) itemTrade1.Id;
                        item_sell ite = new item_sell(iditem, price, num, itemTrade1.ItemCatagory);
                        MainItem.VecItem_Sell_in_store.addElement(ite);
                        // Categories 4 and 7 add a clone whose count is set to the chosen
                        // quantity. Other categories add the inventory object itself.
                        if (itemTrade1.ItemCatagory == 4) {
                            MainItem material = itemTrade1.clonePotion();
                            material.numPotion = num;
                            MainItem.VecItemSell.addElement(material);
                        } else if (itemTrade1.ItemCatagory == 7) {
                            MainItem material = itemTrade1.cloneNguyenLieu();
                            material.numPotion = num;
                            MainItem.VecItemSell.addElement(material);
                        } else {
                            MainItem.VecItemSell.addElement(itemTrade1);
                        }
                    }
                    // The touch buttons are cleared so they are rebuilt for the changed list, then
                    // the confirmation dialog is closed.
                    if (vecListCmd != null) {
                        vecListCmd.removeAllElements();
                    }
                    GameCanvas.end_Dialog();
                }
                break;
            }
        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        mSystem.outz("commandPointer index = " + index);
        mVector vec;
        // Same vector choice as paint, so idSelect refers to the cell on screen.
        if (typeTab == SHOP_STORE_OTHER_PLAYER) {
            vec = Item.VecItemSell;
        } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        // As in the other overload, ids above zero need a selection; back and the buy question
        // also run without one.
        if (idSelect >= 0 || index <= 0) {
            // In the narrow layout the popup timer restarts, so the popup is hidden while a
            // command runs.
            if (MainTabNew.longwidth == 0) {
                timePaintInfo = 0;
            }
            switch (index) {
                case -1:
                    backTab();
                    break;
                // The buy question. It branches by store mode and item category: direct purchase
                // from another player, event text, a quantity dialog for stackable categories, a
                // single confirm for 3, 6 and 8. Category 6 turns into a use action when the item
                // is free.
                case 0: {
                    Item item = (Item) vec.elementAt(idSelect);
                    if (item != null && !item.setNameNull()) {
                        // Key devices, and touch on j2me, buy straight away from another player's
                        // store. Other touch devices reach id 46 through the popup buttons
                        // instead.
                        if (isTypeShop == SHOP_STORE_OTHER_PLAYER
                                && (!GameCanvas.isTouch || (GameCanvas.isTouch && mSystem.isj2me))) {
                            cmdBuyItemOtherplayer.perform();
                        } else if (item.diaHoiEvent != "") {
                            GameCanvas.start_Left_Dialog(item.diaHoiEvent, cmdMua);
                        } else if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {//mua bán nhieu
                            inputDialog = new InputDialog();
                            inputDialog.setinfoSmallNew(T.nhapsoluongcanmua, cmdBuyPotion, true, -1, item.priceItem, T.buySell, item.getPriceType());
                            GameCanvas.currentDialog = inputDialog;
                        } else if (item.ItemCatagory == 3) {
                            cmdMua.caption = T.buy;
                            GameCanvas.start_Left_Dialog(T.hoiBuy + "1 " + item.itemName + ". " + T.voigia + item.priceItem + item.getPriceType() + "?", cmdMua);
                        } else if (item.ItemCatagory == 6) {
                            if (item.priceItem > 0) {
                                cmdMua.caption = T.buy;
                                GameCanvas.start_Left_Dialog(T.hoiBuy + item.itemName + ". " + T.voigia + item.priceItem + item.getPriceType() + "?", cmdMua);
                            } else {
                                if (item.imageId == GameScreen_2.player.hair) {
                                    GameCanvas.start_Ok_Dialog(T.dangdungtocnay);
                                    break;
                                }
                                cmdMua.caption = T.use;
                                GameCanvas.start_Left_Dialog(T.dungitem, cmdMua);
                            }
                        } else if (item.ItemCatagory == 8) {
                            cmdMua.caption = T.select;
                            GameCanvas.start_Left_Dialog(T.hoichoniconclan, cmdMua);
                        }
                    }
                }
                break;
                // Asks for confirmation and then runs id 6 to use the item.
                case 1: {
                    Item itemInvenUse = (Item) vec.elementAt(idSelect);
                    if (itemInvenUse != null) {
                        GameCanvas.start_Left_Dialog(T.dungitem, new iCommand(T.use, 6, this));
                    }
                }
                break;
                // Sends a purchase with the quantity typed into inputDialog. Text that does not
                // parse keeps 1. The cast to short wraps values above 32767, so 40000 is sent as
                // -25536.
                case 2: {
                    MainItem potion = (MainItem) vec.elementAt(idSelect);
                    if (potion != null) {
                        int t = 1;
                        try {
                            t = Integer.parseInt(inputDialog.tfInput.getText());
                        } catch (Exception e) {
                        }
                        GlobalService.gI().buy_item((byte) IDTab, (short) potion.Id, (short) t);
                        GameCanvas.end_Dialog();
                    }
                }
                break;
                // Buys exactly one of the selected item. Id 31 (cmdMua1) shares this path.
                case 3:
                case 31: {
                    Item item = (MainItem) vec.elementAt(idSelect);
                    if (item != null && !item.setNameNull()) {
                        GlobalService.gI().buy_item((byte) IDTab, (short) item.Id, (short) 1);
                        GameCanvas.end_Dialog();
                    }
                }
                break;
                // Asks before discarding; the answer runs id 5.
                case 4: {
                    Item item1 = (MainItem) vec.elementAt(idSelect);
                    if (item1 != null && !item1.setNameNull()) {
                        GameCanvas.start_Left_Dialog(T.hoiDelItem + item1.itemName + "?", cmdXoaItem);
                    }
                }
                break;
                case 5: {
                    Item item_vubo = (MainItem) vec.elementAt(idSelect);
                    if (item_vubo != null && !item_vubo.setNameNull()) {
                        // The last argument 0 marks a discard; id 10 sends the same request with 1
                        // to sell.
                        GlobalService.gI().delete_Item((byte) item_vubo.ItemCatagory, (short) item_vubo.Id, (byte) 0);
                        timePaintInfo = 0;
                        GameCanvas.end_Dialog();
                    }
                }
                break;
                // Uses the selected item. Category 5 is refused. Category 4 is sent only when its
                // cooldown allows and it would have an effect. Equipment goes to its slot, and
                // two-slot types first ask which ring slot to use.
                case 6: {//use item
                    MainItem itemInven = (MainItem) vec.elementAt(idSelect);
                    if (itemInven != null) {
                        if (itemInven.ItemCatagory == 5) {
                            GameCanvas.start_Ok_Dialog(T.khongthedung);
                            break;
                        }
                        if (itemInven.ItemCatagory == 4) {
                            // Potion types above 1 have no cooldown check. Types 0 and 1 need
                            // their Player.timeDelayPotion timer to have run out.
                            if (itemInven.typePotion > 1 || Player.timeDelayPotion[itemInven.typePotion].value <= 0) {
                                if (GameScreen_2.help.setStep_Next(2, 4) && itemInven.typePotion == 0) {
                                    GameScreen_2.help.Next++;
                                    GameScreen_2.help.setNext();
                                }
                                // Type 0 is sent only when hp is below max, type 1 only when mp is
                                // below max. Other types always pass this test.
                                if (itemInven.typePotion >= 2
                                        || (itemInven.typePotion == 0 && GameScreen_2.player.hp != GameScreen_2.player.maxHp)
                                        || (itemInven.typePotion == 1 && GameScreen_2.player.mp != GameScreen_2.player.maxMp)) {
                                    // The sale-ticket potion starts the player's selling mode
                                    // instead of sending Use_Potion, unless selling is already on.
                                    if (itemInven.typePotion == Item.ID_TEM_VE_MUA_BAN) {//sell item
                                        if (!GameScreen_2.player.isSelling()) {
                                            GameScreen_2.gI().doSellItem();
                                        }
                                    } else {
                                        GlobalService.gI().Use_Potion((short) itemInven.Id);
                                        // The 2000 ms cooldown is started locally right after
                                        // sending, so a second tap within that time fails the
                                        // check above and sends nothing.
                                        if (itemInven.typePotion < 2) {
                                            Player.timeDelayPotion[itemInven.typePotion].value = 2000;
                                            Player.timeDelayPotion[itemInven.typePotion].limit = 2000;
                                            Player.timeDelayPotion[itemInven.typePotion].timebegin = mSystem.currentTimeMillis();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Types below 12 map to an equip slot through mItem_Rotate_Tem_Equip.
                            // Higher types use slot 0.
                            int typeEquip = 0;
                            if (itemInven.type_Only_Item < 12) {
                                typeEquip = MainTemplateItem.mItem_Rotate_Tem_Equip[itemInven.type_Only_Item];
                            }
                            // -1 marks an item that fits two slots. A menu offers both, labeled
                            // with the icons of the items worn in equip keys "3" and "9". The
                            // choice returns as id 12 with subIndex 0 or 1.
                            if (typeEquip == -1) {//dung 2 nhan
                                mVector menu = new mVector("TabShopNew menu");
                                iCommand cmdleft = new iCommand(T.leftRing, 12, 0, this);
                                Item itemleft = (Item) MainItem.VecEquipPlayer.get("3");
                                if (itemleft != null) {
                                    MainImage img = ObjectData.getImageItem((short) itemleft.imageId);
                                    if (img != null && img.img != null) {
                                        // Image sizes of 0 are filled in from the decoded image
                                        // before a frame is built from them.
                                        if (img.w == 0 || img.h == 0) {
                                            img.h = (short) mImage.getImageHeight(img.img.image);
                                            img.w = (short) mImage.getImageWidth(img.img.image);
                                        }
                                        FrameImage fra = new FrameImage(img.img, img.w, img.h);
                                        cmdleft.setFraCaption(fra);
                                    }
                                }
                                iCommand cmdRight = new iCommand(T.rightRing, 12, 1, this);
                                Item itemright = (Item) MainItem.VecEquipPlayer.get("9");
                                if (itemright != null) {
                                    MainImage img2 = ObjectData.getImageItem((short) itemright.imageId);
                                    if (img2 != null && img2.img != null) {
                                        if (img2.w == 0 || img2.h == 0) {
                                            img2.h = (short) mImage.getImageHeight(img2.img.image);
                                            img2.w = (short) mImage.getImageWidth(img2.img.image);
                                        }
                                        FrameImage fra = new FrameImage(img2.img, img2.w, img2.h);
                                        cmdRight.setFraCaption(fra);
                                    }
                                }
                                menu.addElement(cmdleft);
                                menu.addElement(cmdRight);
                                GameCanvas.menu2.startAt(menu, 2, T.Ring, false, null);
                            } else {
                                // Category 7 items are sent as material use; everything else as
                                // equipping into typeEquip.
                                if (itemInven.ItemCatagory == 7) {
                                    GlobalService.gI().doUseMaterial((short) itemInven.Id);
                                } else {
                                    GlobalService.gI().Use_Item((byte) itemInven.Id, (byte) typeEquip);
                                }
                                if (GameScreen_2.help.setStep_Next(3, 4)) {
                                    GameScreen_2.help.Next++;
                                    GameScreen_2.help.setNext();
                                }
                            }
                        }
                        timePaintInfo = 0;
                        // During tutorial steps (2,5) and (3,5) the dialog is left open so the
                        // help flow keeps its place.
                        if (GameScreen_2.help.setStep_Next(2, 5) || GameScreen_2.help.setStep_Next(3, 5)) {
                        } else {
                            GameCanvas.end_Dialog();
                        }
                    }
                }
                break;
                // Opens the action menu for the selected item, built by doMenu, titled for clan
                // icons in SHOP_BANG mode.
                case 7: {
                    final Item item_inven = (Item) vec.elementAt(idSelect);
                    if (item_inven != null) {
                        mVector vec1 = new mVector("TabShopNew menu2");
                        vec1 = doMenu(item_inven);
                        String nameMenu = T.item;
                        if (isTypeShop == SHOP_BANG) {
                            nameMenu = T.iconclan;
                        }
                        GameCanvas.menu2.startAt(vec1, 2, nameMenu, false, null);
                        // When the tutorial is at one of these steps, the menu is flagged so help
                        // can point inside it.
                        if (GameScreen_2.help.setStep_Next(2, 9) || GameScreen_2.help.setStep_Next(2, 4) || GameScreen_2.help.setStep_Next(3, 4)) {
                            Menu2.isHelp = true;
                        }
                    }
                }
                break;
                // Builds five hotkey slot choices, each returning id 9 with the slot index. Key
                // devices label them from the QWERTY or keypad table, touch devices number them
                // from 1.
                case 8: {
                    mVector vec3 = new mVector("TabShopNew menu3");
                    for (int i = 0; i < 5; i++) {
                        iCommand cmd;
                        if (!GameCanvas.isTouch) {
                            if (TField.isQwerty) {
                                cmd = new iCommand(T.phim + PaintInfoGameScreen.mValueChar[i], 9, i, this);
                            } else {
                                cmd = new iCommand(T.phim + PaintInfoGameScreen.mValueHotKey[i], 9, i, this);
                            }
                        } else {
                            cmd = new iCommand(T.oso + (i + 1), 9, i, this);
                        }
                        vec3.addElement(cmd);
                    }
                    GameCanvas.menu2.startAt(vec3, 2, T.setKey, false, null);
                    if (GameScreen_2.help.Step >= 0) {
                        if (GameScreen_2.help.setStep_Next(2, 9)) {
                            // In tutorial step (2,9) the help moves on to part 10 once the slot
                            // menu is open.
                            GameScreen_2.help.Next = 10;
                            Menu2.isHelp = true;
                        }
                    }
                }
                break;
                // Binds potion type 0 or 1 to the chosen slot of the current Player.levelTab row
                // and saves. Other potion types return without change, and slot 2 is refused with
                // a message.
                case 9: {
                    Item item_phim = (MainItem) vec.elementAt(idSelect);
                    if (item_phim != null) {
                        if (item_phim.typePotion > 1) {
                            return;
                        }
                        if (subIndex == 2) {
                            GameCanvas.start_Ok_Dialog(T.khongganmauvaophimnay);
                            return;
                        }
                        Player.mhotkey[Player.levelTab][subIndex].setHotKey(item_phim.Id, HotKey.POTION, item_phim.typePotion);
                        TabSkillsNew.saveSkill();
                        if (GameScreen_2.help.Step >= 0) {
                            if (GameScreen_2.help.setStep_Next(2, 9) || GameScreen_2.help.setStep_Next(2, 10)) {
                                GameScreen_2.help.Next = 11;
                                GameScreen_2.help.setNext();
                            }
                        }
                    }
                }
                break;
                // Sells the item through delete_Item with last argument 1. On touch the selection
                // is cleared, because the cell may now hold a different item.
                case 10: {
                    Item item1_sell = (MainItem) vec.elementAt(idSelect);
                    if (item1_sell != null && !item1_sell.setNameNull()) {
                        GlobalService.gI().delete_Item((byte) item1_sell.ItemCatagory, (short) item1_sell.Id, (byte) 1);
                        if (GameCanvas.isTouch) {
                            idSelect = -1;
                        }
                        timePaintInfo = 0;
                        GameCanvas.end_Dialog();
                    }
                }
                break;
                // Computes the sell price shown in the confirmation, then runs id 10. Example for
                // category 3: LvItem 25, hesoLv 10, priceSellItem 100, colorNameItem 2, hesoColor
                // 50 gives (2 + 1) * 100 * 200 / 100 = 600, then capped by maxPriceItem.
                case 11: {
                    Item item2_sell = (MainItem) vec.elementAt(idSelect);
                    if (item2_sell != null && !item2_sell.setNameNull()) {
                        int price;
                        if (item2_sell.ItemCatagory == 3) {
                            price = (item2_sell.LvItem / hesoLv + 1) * priceSellItem * (item2_sell.colorNameItem * hesoColor + 100) / 100;
                            if (price > maxPriceItem) {
                                price = maxPriceItem;
                            }
                        } else if (item2_sell.ItemCatagory == 5) {
                            price = item2_sell.numPotion * priceSellQuest;
                        } else {
                            price = item2_sell.numPotion * priceSellPotion;
                        }
                        GameCanvas.start_Left_Dialog(T.hoisell + item2_sell.itemName + "? " + T.voigia + price + " " + T.coin + ".", cmdSell);
                    }
                }
                break;
                // Equips into slot 3 for subIndex 0 or slot 9 for subIndex 1, the two ring slots
                // offered by id 6.
                case 12: {
                    Item itemequip = (MainItem) vec.elementAt(idSelect);
                    if (itemequip != null) {
                        if (subIndex == 0) {
                            GlobalService.gI().Use_Item((byte) itemequip.Id, (byte) 3);
                        } else if (subIndex == 1) {
                            GlobalService.gI().Use_Item((byte) itemequip.Id, (byte) 9);
                        }
                    }
                }
                break;
                // Takes from the chest. Categories 4 and 7 use the quantity typed in the dialog
                // from id 15; others move 1. The dialog is closed even when no item is selected.
                case 13: {
                    Item item3_sell = (MainItem) vec.elementAt(idSelect);
                    if (item3_sell != null) {
                        int size = 1;
                        if (item3_sell.ItemCatagory == 4 || item3_sell.ItemCatagory == 7) {
                            try {
                                size = Integer.parseInt(inputDialog.tfInput.getText());
                            } catch (Exception e) {
                            }
                        }
                        GlobalService.gI().Update_Char_Chest(GET_CHEST, (short) item3_sell.Id, (byte) item3_sell.ItemCatagory, (short) size);
                        if (GameCanvas.isTouch) {
                            idSelect = -1;
                        }
                    }
                    GameCanvas.end_Dialog();
                }
                break;
                // Puts into the chest with the same quantity rule as id 13; the quantity comes
                // from the dialog opened by id 16.
                case 14: {
                    Item item4_sell = (MainItem) vec.elementAt(idSelect);
                    if (item4_sell != null) {
                        int size = 1;
                        if (item4_sell.ItemCatagory == 4 || item4_sell.ItemCatagory == 7) {
                            try {
                                size = Integer.parseInt(inputDialog.tfInput.getText());
                            } catch (Exception e) {
                            }
                        }
                        GlobalService.gI().Update_Char_Chest(SET_CHEST, (short) item4_sell.Id, (byte) item4_sell.ItemCatagory, (short) size);
                        if (GameCanvas.isTouch) {
                            idSelect = -1;
                        }
                    }
                    GameCanvas.end_Dialog();
                }
                break;
                // Opens the take-out quantity dialog for stackable categories 4 and 7 only; its
                // confirm runs id 13.
                case 15: {
                    Item itemget = (MainItem) vec.elementAt(idSelect);
                    if (itemget != null && (itemget.ItemCatagory == 4 || itemget.ItemCatagory == 7)) {
                        inputDialog = new InputDialog();
                        inputDialog.setinfo(T.nhapsoluongcanlay, cmdGetChest, true, T.chest);
                        GameCanvas.currentDialog = inputDialog;
                    }
                }
                break;
                // Opens the deposit quantity dialog for categories 4 and 7 only; its confirm runs
                // id 14.
                case 16: {
                    Item itemset = (MainItem) vec.elementAt(idSelect);
                    if (itemset != null && (itemset.ItemCatagory == 4 || itemset.ItemCatagory == 7)) {
                        inputDialog = new InputDialog();
                        inputDialog.setinfo(T.nhapsoluongcancat, cmdSetChest, true, T.tabhanhtrang);
                        GameCanvas.currentDialog = inputDialog;
                    }
                }
                break;
                // Offers two bulk-sell choices, subIndex 0 and 1, which id 19 counts before
                // confirming.
                case 17: {
                    mVector menuSell = new mVector("TabShopNew menusell");
                    menuSell.addElement(new iCommand(T.banhettrang, 19, 0, this));
                    menuSell.addElement(new iCommand(T.banhetxanh, 19, 1, this));
                    GameCanvas.menu2.startAt(menuSell, 2, T.sell, false, null);
                }
                break;
                // Sends one sell request for each category-3 inventory item of the chosen color (0
                // or 1) with tier 0, all in one pass; the local list is not changed here.
                case 18:
                    for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
                        MainItem itemsell = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
                        if (subIndex == 0) {
                            if (itemsell.ItemCatagory == 3 && itemsell.colorNameItem == 0 && itemsell.tier == 0) {
                                GlobalService.gI().delete_Item((byte) itemsell.ItemCatagory, (short) itemsell.Id, (byte) 1);
                            }
                        } else if (subIndex == 1) {
                            if (itemsell.ItemCatagory == 3 && itemsell.colorNameItem == 1 && itemsell.tier == 0) {
                                GlobalService.gI().delete_Item((byte) itemsell.ItemCatagory, (short) itemsell.Id, (byte) 1);
                            }
                        }
                    }
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                    GameCanvas.end_Dialog();
                    break;
                // Counts category-3 items of the chosen color. If there are none it says so;
                // otherwise the count goes into the confirm, which runs id 18 with the same
                // subIndex.
                case 19: {
                    int count = 0;
                    for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
                        MainItem itemsell = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
                        if (subIndex == 0) {
                            if (itemsell.ItemCatagory == 3 && itemsell.colorNameItem == 0) {
                                count++;
                            }
                        } else if (subIndex == 1) {
                            if (itemsell.ItemCatagory == 3 && itemsell.colorNameItem == 1) {
                                count++;
                            }
                        }
                    }
                    if (count == 0) {
                        if (subIndex == 0) {
                            GameCanvas.start_Ok_Dialog(T.khongcontrang);
                        } else if (subIndex == 1) {
                            GameCanvas.start_Ok_Dialog(T.khongconxanh);
                        }
                    } else {
                        if (subIndex == 0) {
                            GameCanvas.start_Left_Dialog(T.hoisell + count + T.dotrang, new iCommand(T.sell, 18, 0, this));
                        } else if (subIndex == 1) {
                            GameCanvas.start_Left_Dialog(T.hoisell + count + T.doxanh, new iCommand(T.sell, 18, 1, this));
                        }
                    }
                }
                break;
                // Sends the item as rebuild input with mode 0. In the wide layout the selection
                // and popup are then cleared.
                case 20: {//rebuild item
                    Item slotitem_rebuild = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (slotitem_rebuild != null) {
                        GlobalService.gI().Rebuild_Item((byte) 0, (short) slotitem_rebuild.Id, (byte) slotitem_rebuild.ItemCatagory);
                        if (MainTabNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;
                // Withdraws the item from the rebuild slot with mode 1, or mode 6 for items that
                // isMaHopNguyenLieu accepts.
                case 21: {
                    Item slotitem_unrebuild = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (slotitem_unrebuild != null) {
                        int i = 1;
                        if (MainObject.isMaHopNguyenLieu(slotitem_unrebuild.Id)) {
                            i = 6;
                        }
                        GlobalService.gI().Rebuild_Item((byte) i, (short) slotitem_unrebuild.Id, (byte) slotitem_unrebuild.ItemCatagory);
                        if (MainTabNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;
                case 22:
                    // Shows a wait dialog with a close button, then asks for the next icon set.
                    GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                    GlobalService.gI().NextClan((byte) 8);
                    break;
                // Sends the item for replacement with mode 0. The highlight for this mode comes
                // from TabRebuildItem.itemFree and itemPlus in paint.
                case 23: {
                    Item slotitem_replace = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (slotitem_replace != null) {
                        GlobalService.gI().Replace_Item((byte) 0, (short) slotitem_replace.Id);
                    }
                }
                break;
                // Sends a wing upgrade request with mode 2 for the selected inventory item.
                case 24: {
                    Item item_wing = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (item_wing != null) {
                        GlobalService.gI().Rebuild_Wing((byte) 2, 0, (short) item_wing.Id);
                    }
                }
                break;
                // Sends one item into the pet container; the quantity is always 1.
                case 25: {
                    mSystem.outz("Deposit pet ------- ");
                    Item item_pet = (Item) vec.elementAt(idSelect);
                    if (item_pet != null) {
                        int size = 1;
                        GlobalService.gI().Update_Pet_Container(DEPOSIT_PET, (short) item_pet.Id, (byte) item_pet.ItemCatagory, (short) size);
                        if (GameCanvas.isTouch) {
                            idSelect = -1;
                        }
                    }
                    GameCanvas.end_Dialog();
                }
                break;
                // Takes one pet out of the container. On touch the selection is cleared, because
                // the container changes.
                case 26: {
                    mSystem.outz("withdraw pet ------- ");
                    Item itempet = (Item) vec.elementAt(idSelect);
                    if (itempet != null) {
                        int size = 1;
                        GlobalService.gI().Update_Pet_Container(WITHDRAW_PET, (short) itempet.Id, (byte) itempet.ItemCatagory, (short) size);
                        if (GameCanvas.isTouch) {
                            idSelect = -1;
                        }
                    } else {
                        mSystem.println("null cmnr");
                    }
                    GameCanvas.end_Dialog();
                }
                break;
                // Feeds the selected item to petCur. petCur must have been set, as id 29 does for
                // the food tab it opens.
                case 27:
                    if (petCur != null) {
                        Item itemfood = (Item) vec.elementAt(idSelect);
                        GlobalService.gI().Pet_Eat((short) petCur.Id, (short) itemfood.Id, (byte) itemfood.ItemCatagory, MsgDialog.isInven_Equip);
                    }
                    break;
                // Opens pet info only for category-9 items, which are cast to PetItem.
                case 28: {
                    Item itemView = (Item) vec.elementAt(idSelect);
                    if (itemView != null) {
                        if (itemView.ItemCatagory == 9) {
                            GameCanvas.start_Pet_Info((PetItem) itemView, (byte) 0);
                        }
                    }
                }
                break;
                // Shows the selected pet's info from the container. It then opens a separate
                // screen with an inventory tab in INVEN_FOOD_PET mode whose petCur is
                // MsgDialog.pet, the pet that setPaintInfo last stored.
                case 29: {
                    Item itemPetView = (Item) MainItem.VecPetContainer.elementAt(idSelect);
                    if (itemPetView != null) {
                        if (itemPetView.ItemCatagory == 9) {
                            GameCanvas.start_Pet_Info((PetItem) itemPetView, (byte) 0);
                        }
                    }
                    mVector vecTab = new mVector("TabShopNew vectab");
                    TabShopNew tab = new TabShopNew(Item.VecInvetoryPlayer, NORMAL, T.choan, -1, INVEN_FOOD_PET);
                    tab.petCur = MsgDialog.pet;
                    vecTab.addElement(tab);
                    GameCanvas.foodPet = new TabScreenNew();
                    GameCanvas.foodPet.selectTab = 0;
                    GameCanvas.foodPet.addMoreTab(vecTab);
                    GameCanvas.foodPet.Show(GameCanvas.currentScreen);
                }
                break;
                // Sends the material for combining with rebuild mode 4; the wide layout then
                // clears the selection.
                case 30: {//hop thanh nguyen lieu
                    Item slotitem_hopthanhnguyenlieu = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (slotitem_hopthanhnguyenlieu != null) {
                        GlobalService.gI().Rebuild_Item((byte) 4, (short) slotitem_hopthanhnguyenlieu.Id, (byte) slotitem_hopthanhnguyenlieu.ItemCatagory);
                        if (MainTabNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;
                // Confirms buying 10 at 10 times the unit price; a unit price of 150 shows 1500.
                // The currency is coin for priceType 0, gem otherwise. Yes runs id 34 with
                // quantity 10; cancel runs id 35.
                case 32: {
                    Item item1 = (MainItem) vec.elementAt(idSelect);
                    if (item1 != null && !item1.setNameNull()) {
                        mVector menu1 = new mVector("TabShopNew menu4");
                        String cap = T.hoiBuy + " " + 10 + " " + item1.itemName + " " + T.voigia + " " + (item1.priceItem * 10) + " " + (item1.priceType == 0 ? T.coin : T.gem);
                        menu1.addElement(new iCommand(T.yes, 34, 10, this));
                        menu1.addElement(new iCommand(T.cancel, 35, this));
                        GameCanvas.start_Select_Dialog(cap, menu1);
                    }
                }
                break;
                // Same as id 32 for 30 units, shown at 30 times the unit price.
                case 33: {
                    Item item1 = (MainItem) vec.elementAt(idSelect);
                    if (item1 != null && !item1.setNameNull()) {
                        mVector menu32 = new mVector("TabShopNew menu5");
                        String cap = T.hoiBuy + " " + 30 + " " + item1.itemName + " " + T.voigia + " " + (item1.priceItem * 30) + " " + (item1.priceType == 0 ? T.coin : T.gem);
                        menu32.addElement(new iCommand(T.yes, 34, 30, this));
                        menu32.addElement(new iCommand(T.cancel, 35, this));
                        GameCanvas.start_Select_Dialog(cap, menu32);
                    }
                }
                break;
                // Buys the quantity carried in subIndex (10 or 30 from the confirms above).
                case 34: {
                    Item item = (MainItem) vec.elementAt(idSelect);
                    if (item != null && !item.setNameNull()) {
                        GlobalService.gI().buy_item((byte) IDTab, (short) item.Id, (short) subIndex);
                        GameCanvas.end_Dialog();
                    }
                }
                break;
                case 35:
                    GameCanvas.end_Dialog();
                    break;
                // Marks the selected inventory item as the target shown in the rebuild tab.
                // countSetpaintinfo is set to 1 for TabRebuildItem's own use.
                case 36:
                case 40: {
                    MainItem it = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);//add item can khac//duc lo
                    if (it != null) {
                        TabRebuildItem.itemRe = it;
                        TabRebuildItem.countSetpaintinfo = 1;
                        if (MainTabNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;
                // Adds the item as a gem unless the gem list already holds more than numofGem. The
                // test is strict, so with numofGem 2 a third gem is still accepted.
                case 37: {
                    MainItem itt = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);//them ngoc kham stone
                    if (itt != null) {
                        if (TabRebuildItem.vecGem.size() > numofGem) {
                            GameCanvas.start_Ok_Dialog(T.khongbothem);
                            break;
                        }
                        TabRebuildItem.addGem(itt);
                        if (MainTabNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;
                // Starts over with an empty gem list and no target. It then adds the same stack
                // numofGem times, but only if the stack holds at least that many: with numofGem 5,
                // a stack of 3 is refused.
                case 38: {
                    TabRebuildItem.vecGem.removeAllElements();
                    TabRebuildItem.itemRe = null;
                    MainItem itt = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (itt != null) {
                        if (itt.numPotion < numofGem) {
                            GameCanvas.start_Ok_Dialog(T.hetNgoc);
                            break;
                        }
                        for (int i = 0; i < numofGem; i++) {
                            TabRebuildItem.addGem(itt);
                            if (MainTabNew.longwidth > 0) {
                                idSelect = -1;
                                timePaintInfo = 0;
                            }
                        }
                    }
                }
                break;
                // Removes a gem: in SHOP_KHAM_NGOC only the matching one if it is set; in
                // SHOP_GHEP_NGOC the whole gem list.
                case 39: {
                    Item item = (MainItem) vec.elementAt(idSelect);//lay ra
                    if (item != null) {
                        if (isTypeShop == SHOP_KHAM_NGOC) {
                            if (TabRebuildItem.isKham(item)) {
                                TabRebuildItem.removeKhamNgoc(item);
                            }
                        } else if (isTypeShop == SHOP_GHEP_NGOC) {
                            TabRebuildItem.vecGem.removeAllElements();
                        }
                    }
                }
                break;
                // Asks for a price only; the confirm runs id 42, which reads one field.
                case 41: {
                    inputDialog = new InputDialog();
                    String[] arrinfo = {T.nhapgiaban};
                    inputDialog.setinfo(arrinfo, cmdDaugia, (short) -1, (short) 0, T.daugia);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
                // Reads the price, and the quantity if two fields were shown, from inputDialog.
                // Both default to 1. A parse error shows a message and stops. Otherwise it asks
                // for confirmation, carrying an item_sell that id 43 receives as obj.
                case 42: {
                    MainItem itemTrade = (MainItem) vec.elementAt(idSelect);
                    if (itemTrade != null) {
                        int price = 1;
                        int nummaterial = 1;
                        String[] infotext = ((InputDialog) inputDialog).getarrayText();
                        if (infotext != null) {
                            try {
                                if (infotext.length == 1) {
                                    if (infotext[0] != null) {
                                        price = Integer.parseInt(infotext[0]);
                                    }
                                } else if (infotext.length == 2) {
                                    if (infotext[0] != null) {
                                        price = Integer.parseInt(infotext[0]);
                                    }
                                    if (infotext[1] != null) {
                                        nummaterial = Integer.parseInt(infotext[1]);
                                    }
                                }
                            } catch (Exception e) {
                                GameCanvas.start_Ok_Dialog(T.nhapsai);
                                break;
                            }
                        }
                        String text = T.hoidaugia + itemTrade.itemName + " " + T.voigia + " " + MainItem.getDotNumber(price) + " " + T.coin + " ?";
                        // The quantity appears in the question only when more than one unit is
                        // listed.
                        if (nummaterial > 1) {
                            text = T.hoidaugia + " " + nummaterial + " " + itemTrade.itemName + " " + T.voigia + " " + MainItem.getDotNumber(price) + " " + T.coin + " ?";
                        }
                        item_sell itemsell = new item_sell();
                        itemsell.price = price;
                        itemsell.soluuong = (short) nummaterial;
                        mVector vec1 = new mVector();
                        vec1.addElement(new iCommand(T.yes, 43, itemsell, this));
                        vec1.addElement(new iCommand(T.cancel, 35, this));
                        GameCanvas.start_Select_Dialog(text, vec1);
                    }
                }
                break;
                // Asks for a store slogan; its confirm runs id 45.
                case 44: {
                    inputDialog = new InputDialog();
                    inputDialog.setinfoSmallNew(T.nhapSlogan, cmdOkSell, false, -1, 0, "");
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
                // Sends the full pending listing with the typed slogan as action 0. The touch
                // buttons are then reduced to the single stop-selling command.
                case 45: {
                    GlobalService.gI().do_Buy_Sell_Item(0, MainItem.VecItem_Sell_in_store, inputDialog.tfInput.getText(), (short) 0, 0, (byte) 0);
                    GameCanvas.end_Dialog();
                    if (vecListCmd != null) {
                        vecListCmd.removeAllElements();
                        vecListCmd.addElement(cmdNghiban);
                        setPosCmd(vecListCmd);
                    }
                }
                break;
                // Buys the selected entry from the seller in idSeller. Categories 3, 7 and 4 send
                // the same request; other categories send nothing.
                case 46: {
                    MainItem ite = (MainItem) vec.elementAt(idSelect);
                    if (ite != null) {
                        if (ite.ItemCatagory == 3) {
                            GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, ite.Id, (byte) ite.ItemCatagory);
                        } else if (ite.ItemCatagory == 7) {
                            GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, ite.Id, (byte) ite.ItemCatagory);
                        } else if (ite.ItemCatagory == 4) {

                            GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, ite.Id, (byte) ite.ItemCatagory);
                        }
                    }
                }
                break;
                // Cancels the pending listing by emptying both the store records and the shown
                // sale list, which id 43 filled together.
                case 47: {
                    MainItem.VecItem_Sell_in_store.removeAllElements();
                    MainItem.VecItemSell.removeAllElements();
                }
                break;
                // Sends action 4 of the buy-sell request with no item data, for stopping a sale.
                case 48: {
                    GlobalService.gI().do_Buy_Sell_Item(4, null, "", (short) 0, 0, (byte) 0);
                }
                break;
                // First step of world chat: a text dialog whose confirm runs id 50.
                case 49: {
                    inputWorld = new InputDialog();
                    inputWorld.setinfo(T.nhapnoidung, new iCommand(T.chat, 50, this), false, T.textkenhthegioi);
                    GameCanvas.currentDialog = inputWorld;
                }
                break;
                // Keeps the text and shows it with the fee for a final confirm (id 51). Empty text
                // opens nothing.
                case 50: {
                    textWorld = inputWorld.tfInput.getText();
                    if (textWorld != null && textWorld.length() > 0) {
                        GameCanvas.start_Left_Dialog(T.kenhthegioi + " (" + T.phi + PriceChatWorld + " " + T.gem + ")" + T.noidungnhusau + "\n" + textWorld, new iCommand(T.chat, 51, this));
                    }
                }
                break;
                case 51:
                    GlobalService.gI().Chat_World(textWorld);
                    GameCanvas.end_Dialog();
                    break;
                // Sends the material with Hop_rac mode 0 after clearing any rebuild target. Touch
                // buttons are cleared in every case.
                case 52: {
                    MainItem mer = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (mer != null) {
                        if (TabRebuildItem.itemRe != null) {
                            TabRebuildItem.itemRe = null;
                        }
                        GlobalService.gI().Hop_rac((byte) 0, (short) mer.Id, (byte) mer.ItemCatagory);
                    }
                    if (vecListCmd != null) {
                        vecListCmd.removeAllElements();
                    }
                }
                break;
                // Sends Hop_rac mode 1 for the selected material and clears the touch buttons.
                case 53: {
                    MainItem mer = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (mer != null) {
                        GlobalService.gI().Hop_rac((byte) 1, (short) mer.Id, (byte) mer.ItemCatagory);
                    }
                    if (vecListCmd != null) {
                        vecListCmd.removeAllElements();
                    }
                }
                break;
                // Like id 52, but it records the item as the rebuild target before sending mode 0.
                case 54: {
                    MainItem mer = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                    if (mer != null) {
                        TabRebuildItem.itemRe = mer;
                        GlobalService.gI().Hop_rac((byte) 0, (short) mer.Id, (byte) mer.ItemCatagory);
                    }
                    if (vecListCmd != null) {
                        vecListCmd.removeAllElements();
                    }
                }
                break;
                // Asks for price and quantity, two fields; id 42 reads both.
                case 55: {
                    inputDialog = new InputDialog();
                    String[] arrinfo = new String[2];
                    arrinfo[0] = T.nhapgiaban;
                    arrinfo[1] = T.soluong;
                    inputDialog.setinfo(arrinfo, cmdDaugia, (short) -1, (short) 0, T.daugia);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
                // Moves to the next page, wrapping to page 0 after the last. On key devices the
                // cursor jumps to 0 on page 0 and to 42 on page 1; other pages keep idSelect.
                case 56:
                    currentTab++;
                    if (currentTab > maxTab - 1) {
                        currentTab = 0;
                    }
                    if (!GameCanvas.isTouch) {
                        if (currentTab == 0) {
                            idSelect = 0;
                        }
                        if (currentTab == 1) {
                            idSelect = 42;
                        }
                    }
                    break;
                // Sends DoKhacItem with mode 6 for the selected item's category and id.
                case 57: {
                    MainItem itemInven57 = (MainItem) vec.elementAt(idSelect);
                    if (itemInven57 != null) {
                        GlobalService.gI().DoKhacItem((byte) 6, (byte) itemInven57.ItemCatagory, (short) itemInven57.Id);
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the action list for an item from typeTab and isTypeShop. It also updates the static
     * page count maxTab for chest and inventory tabs. The first matching branch wins; some
     * branches return early with only the page button. Ids 7 and cmdListBig show the result as a
     * popup menu or touch buttons.
     */
    public mVector doMenu(Item item) {
        mVector menu = new mVector("TabShopNew menu7");
        // The chest page count comes from capacity. A 42-slot chest gives 1, but it is raised to 2
        // when the chest holds more than one page of items.
        if (typeTab == 9) {
            maxTab = (byte) (Player.maxChest / maxSize);
            if (maxTab == 1 && Item.VecChestPlayer.size() > maxSize) {
                maxTab = 2;
            }
        }
        if (typeTab == NORMAL) {
            maxTab = (byte) (Player.maxInven / maxSize);
        }
        // Type 8 tabs never get the page button. Others get it when there is more than one page.
        if (typeTab != INVEN_AND_PET_KEEPER) {
            if (maxTab > 1) {
                menu.addElement(cmdNextInven);
            }
        }
        if (isTypeShop == SHOP_NANG_CAP_MEDEL) {
            menu.addElement(cmdHopAn);
        } else if (isTypeShop == SHOP_HOP_AN
                || isTypeShop == SHOP_NANG_CAP_MEDEL) {
        } else if (GameScreen_2.player.isSelling()) {
            menu.addElement(cmdNghiban);
            menu.addElement(cmdChatWorld);
        } else if (isTypeShop == SHOP_STORE_OTHER_PLAYER) {
            menu.addElement(cmdBuyItemOtherplayer);
        } else if (typeTab == SHOP_STORE_OTHER_PLAYER) {// shop other player
            menu.addElement(cmdHoanThanh);
            menu.addElement(cmdhuy);
        } else {
            // An item already in VecItemSell gets no sell command, so it cannot be listed twice.
            // Category 3 goes to the price dialog, others to the price-and-quantity dialog.
            if (typeTab == SHOP_ANY_NGUYEN_LIEU) {
                if (MainItem.VecItemSell.size() > 0) {
                    for (int ii = 0; ii < MainItem.VecItemSell.size(); ii++) {
                        MainItem itt = (MainItem) MainItem.VecItemSell.elementAt(ii);
                        if (itt.Id == item.Id) {
                            return menu;
                        }
                    }
                }
                if (item.ItemCatagory == 3) {
                    menu.addElement(cmdHoidaugia);//dau gia
                } else {
                    menu.addElement(cmdbanNguyenLieu);//bán nguyen lieu 
                }
            } else if (typeTab == NORMAL && !isShop_Other_Player) {

                if (isTypeShop == SHOP_STORE_OTHER_PLAYER) {
                    menu.addElement(cmdBuyItemOtherplayer);
                } else if (isTypeShop == SHOP_DUC_LO) {
                    // In SHOP_DUC_LO, mystery-charm materials can be put in and category-3 items
                    // can be chosen as target.
                    if (item.ItemCatagory == 7 && item.typeMaterial == Item.TYPE_BUA_HUYEN_BI) {
                        menu.addElement(cmdBovao);
                    }
                    if (item.ItemCatagory == 3) {
                        menu.addElement(cmdDuclo);//duc lo
                    }
                } else if (isTypeShop == SHOP_ANY_NGUYEN_LIEU) {//nguyen lieu
                    // If this material is the first gem already picked, only take-out is offered
                    // and the menu returns at once.
                    if (item.ItemCatagory == 7) {
                        if (TabRebuildItem.vecGem.size() > 0) {
                            MainItem itt = (MainItem) TabRebuildItem.vecGem.elementAt(0);
                            if (itt.Id == item.Id) {
                                menu.addElement(cmdlayracra);
                                return menu;
                            }
                        }
                        menu.addElement(cmdHoprac);

                    }
                } else if (isTypeShop == SHOP_GHEP_NGOC) {//Ghep ngoc
                    // A gem material is offered either to add or to take out, never both,
                    // depending on whether it is already picked.
                    if (item.ItemCatagory == 7 && item.typeMaterial == Item.TYPE_NGOC_KHAM) {
                        if (!TabRebuildItem.isKham(item)) {
                            menu.addElement(cmdGhepNgoc);
                        }
                        if (TabRebuildItem.isKham(item)) {
                            menu.addElement(cmdLayra);
                        }
                    }
                } else if (isTypeShop == SHOP_KHAM_NGOC) {// khamngoc
                    if (item.ItemCatagory == 3) {
                        // A category-3 item can be chosen as target unless the combine tab is
                        // active or it is already the target, matched by both Id and category.
                        if (!isTabHopNL && (TabRebuildItem.itemRe == null || TabRebuildItem.itemRe.Id != item.Id || TabRebuildItem.itemRe.ItemCatagory != item.ItemCatagory)) {
                            menu.addElement(cmdKhamgoc);
                        }
                    } else if (item.ItemCatagory == 7 && item.typeMaterial == 49) {
                        menu.addElement(cmdBovao);
                        if (TabRebuildItem.isKham(item)) {
                            menu.addElement(cmdLayra);
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REBUILD) {
                    // Category-3 items switch between rebuild and withdraw, depending on whether
                    // they are the current target.
                    if (item.ItemCatagory == 3) {
                        if (!isTabHopNL) {
                            if (TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.Id == item.Id && TabRebuildItem.itemRe.ItemCatagory == item.ItemCatagory) {
                                menu.addElement(cmdUnRebuild);
                            } else {
                                menu.addElement(cmdRebuild);
                            }
                        }
                    } else if (item.ItemCatagory == 7) {
                        // Material type 11 records itself in TabRebuildItem.itemDaMayMan as soon
                        // as the menu is built, before any command is chosen.
                        if (item.typeMaterial == 11) {
                            if (!isTabHopNL) {
                                if (!TabRebuildItem.isLucky) {
                                    TabRebuildItem.itemDaMayMan = item;
                                    menu.addElement(cmdRebuild);//da da may man
                                } else {
                                    menu.addElement(cmdUnRebuild);//Da da may man
                                }
                            }
                        } else if (MainObject.isMaHopNguyenLieu((short) item.Id)) {
                            if (isTabHopNL) {
                                if (TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.Id == item.Id && TabRebuildItem.itemRe.ItemCatagory == item.ItemCatagory) {
                                    menu.addElement(cmdUnRebuild);
                                } else {
                                    menu.addElement(cmdHopNguyeLieu);
                                }
                            }
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REPLACE) {
                    if (item.ItemCatagory == 3) {
                        menu.addElement(cmdReplace);
                    }
                } else if (isTypeShop == INVEN_AND_CHEST) {
                    // Category 5 cannot be stored. Categories 4 and 7 go through the quantity
                    // dialog (id 16); others are stored one at a time (id 14).
                    if (item.ItemCatagory != 5) {
                        if ((item.ItemCatagory == 4 || item.ItemCatagory == 7)) {
                            menu.addElement(cmdSetPotionChest);
                        } else {
                            menu.addElement(cmdSetChest);
                        }
                    }
                } else if (isTypeShop == INVEN_AND_PET_KEEPER) {
                    if (item.ItemCatagory == 3 && item.type_Only_Item == 14) {
                        menu.addElement(cmdDepositPet);
                    }
                } else if (isTypeShop == INVEN_AND_WING) {
                    if (item.ItemCatagory == 3 && item.type_Only_Item == 7) {
                        menu.addElement(cmdWing);
                    }
                } else if (isTypeShop == INVEN_FOOD_PET) {
                    menu.addElement(cmdFoodPet);
                } else {
                    if (GameCanvas.currentScreen == GameCanvas.shopNpc) {
                        if (item.canSell == 1) {
                            menu.addElement(cmdHoiSell);
                            if (item.ItemCatagory == 3) {
                                menu.addElement(cmdSellMore);
                            }
                        }
                    }
                    if (GameCanvas.currentScreen != GameCanvas.shopNpc) {
                        menu.addElement(cmdSelect);
                        if (item.ItemCatagory == 4 && item.typePotion < 2) {
                            menu.addElement(cmdSetKey);
                        }
                    }
                    if (GameCanvas.currentScreen == GameCanvas.AllInfo) {//xem trang bị
                        menu.addElement(cmdHoiXoaItem);
                    }
                }
            } else if (typeTab == 9) {
                if ((item.ItemCatagory == 4 || item.ItemCatagory == 7)) {
                    menu.addElement(cmdGetPotionChest);
                } else {
                    menu.addElement(cmdGetChest);
                }
            } else if (typeTab == SHOP_STORE_OTHER_PLAYER) {// shop other player
            } else if (typeTab == 13) {
                if (isTypeShop == INVEN_AND_PET_KEEPER) {
                    if (item.ItemCatagory == 9) {
                        menu.addElement(cmdPetFeed);
                        menu.addElement(cmdWithdrawPet);
                    }
                }

            } else if (typeTab == 12) {
                menu.addElement(cmdSelect);
            } else {
                cmdHoiMua.caption = T.buy;
                if (IDTab == ReadMessenge.SHOP_ITEM_EVENT) {
                    cmdHoiMua.caption = nameCmdBuy;
                }
                if (item.ItemCatagory == 6 && item.priceItem <= 0) {
                    cmdHoiMua.caption = T.use;
                }
                if (isTypeShop == WING) {
                    menu.addElement(cmdCreateWing);
                } else {
                    if (isTypeShop != SHOP_VANTIEU) {
                        if (!isShop_Other_Player) {
                            // The buy buttons look at vecShop at idSelect, not at the item
                            // argument, so they follow the current selection.
                            mVector vec = vecShop;
                            Item item1 = (Item) vec.elementAt(idSelect);
                            if (item1 != null && !item1.setNameNull()) {
                                if (item1.ItemCatagory == 4
                                        || item1.ItemCatagory == 7) {//mua bán nhieu
                                    menu.addElement(cmdMua1);
                                    menu.addElement(cmdMua10);
                                    menu.addElement(cmdMua30);
                                    menu.addElement(cmdMuaNhieu);
                                } else {
                                    menu.addElement(cmdHoiMua);
                                }
                            }
                        }
                    }
                }
                if (isTypeShop == SHOP_BANG) {
                    cmdHoiMua.caption = T.select;
                    menu.addElement(cmdNextIcon);
                }
            }

            // Inventory tabs always end with cmdKhacItem, unless an early return above skipped it.
            if (typeTab == NORMAL) {
                menu.addElement(cmdKhacItem);
            }
        }
        return menu;
    }

    @Override
    public void paint(mGraphics g) {
        mVector vec;
        if (typeTab == SHOP_STORE_OTHER_PLAYER) {
            vec = Item.VecItemSell;
        } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        GameCanvas.resetTrans(g);
        g.setClip(xBegin - wOne5, yBegin, wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
        // Cell positions are in grid space, so translating by the camera scrolls the whole grid at
        // once.
        g.translate(-GameScreen_2.cameraSub.xCam, -GameScreen_2.cameraSub.yCam);
        int size = vec.size();
        if (size > maxSize) {
            size = maxSize;
        }
        // Page offset into the vector: cell i of page 1 draws element i + 42, at column i % numW
        // and row i / numW.
        int indexStart = (int) currentTab * maxSize;
        for (int i = 0; i < size; i++) {
            Item item = (Item) vec.elementAt(i + indexStart);
            if (item != null) {
                // Material items take name, image and color from the material template each frame.
                // If the template is missing, put_Material is asked for it and the cell stays
                // empty for now.
                if (item.ItemCatagory == 7) {//nguyen lieu thì phai update rieng
                    MainItem itempaint = Item.getMaterial(item.Id);
                    if (itempaint != null) {
                        item.setinfo(itempaint.itemName, itempaint.imageId, 7, item.priceItem,
                                item.priceType, itempaint.content, (short) itempaint.value, itempaint.typeMaterial, (short) 1, itempaint.canSell, itempaint.canTrade);
                        item.setColorName(itempaint.colorNameItem);
                        item.paintItem(g, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, wOneItem, 0, 0);
                    } else {
                        Item.put_Material(item.Id);
                    }
                } else {
                    item.paintItem(g, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, wOneItem, 0, 0);
                }
                if (item.timeUse > 0) {
                    g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, 3, true);
                }

                // In the sale-list tab, items already in VecItemSell get a colored frame while the
                // player is not yet selling.
                if (typeTab == SHOP_ANY_NGUYEN_LIEU && !GameScreen_2.player.isSelling() && MainItem.VecItemSell.size() > 0) {//paint selling
                    for (int ii = 0; ii < MainItem.VecItemSell.size(); ii++) {
                        MainItem itt = (MainItem) MainItem.VecItemSell.elementAt(ii);
                        if (itt.Id == item.Id) {
                            g.setColor(-2737107);
                            g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                        }
                    }
                }

                if (isTypeShop == SHOP_NANG_CAP_MEDEL
                        || isTypeShop == SHOP_ANY_NGUYEN_LIEU
                        || isTypeShop == SHOP_KHAM_NGOC
                        || isTypeShop == SHOP_GHEP_NGOC
                        || isTypeShop == SHOP_DUC_LO) {
                    // In these modes the target and each picked gem get a frame. For gems, only
                    // mystery-charm and gem materials are framed, or any item in
                    // SHOP_ANY_NGUYEN_LIEU.
                    if (TabRebuildItem.itemRe != null && item.Id == TabRebuildItem.itemRe.Id && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory) {
                        g.setColor(-397307);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                    if (TabRebuildItem.vecGem.size() > 0) {
                        for (int j = 0; j < TabRebuildItem.vecGem.size(); j++) {
                            MainItem gem = (MainItem) TabRebuildItem.vecGem.elementAt(j);
                            g.setColor(-397307);
                            if (gem != null
                                    && (item.typeMaterial == Item.TYPE_NGOC_KHAM
                                    || item.typeMaterial == Item.TYPE_BUA_HUYEN_BI
                                    || isTypeShop == SHOP_ANY_NGUYEN_LIEU)
                                    && item.Id == gem.Id && item.ItemCatagory == gem.ItemCatagory) {
                                g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                            }
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REBUILD) {
                    // In rebuild mode the target is framed; when the lucky flag is on, every
                    // type-11 material is framed too.
                    if (TabRebuildItem.itemRe != null && (item.Id == TabRebuildItem.itemRe.Id && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory
                            || (item.ItemCatagory == 7 && item.typeMaterial == 11 && TabRebuildItem.isLucky))) {
                        g.setColor(-397307);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                } else if (isTypeShop == INVEN_AND_REPLACE) {

                    if (TabRebuildItem.itemFree != null && item.Id == TabRebuildItem.itemFree.Id && item.ItemCatagory == TabRebuildItem.itemFree.ItemCatagory) {
                        g.setColor(-397307);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                    if (TabRebuildItem.itemPlus != null && item.Id == TabRebuildItem.itemPlus.Id && item.ItemCatagory == TabRebuildItem.itemPlus.ItemCatagory) {
                        g.setColor(-2737107);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                } else if (isTypeShop == INVEN_AND_WING) {
                    if (TabRebuildItem.itemWing != null && item.Id == TabRebuildItem.itemWing.Id && item.ItemCatagory == TabRebuildItem.itemWing.ItemCatagory) {
                        g.setColor(-397307);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                }

                // Inventory potions of type 0 or 1 get the delay overlay while their shared
                // cooldown timer is above zero.
                if (item.ItemCatagory == 4 && item.typePotion < 2
                        && typeTab == NORMAL) {
                    int idtypePo = item.typePotion;
                    if (Player.timeDelayPotion[idtypePo].value > 0) {
                        g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, 3, false);
                    }
                }
            }
        }
        // Draws the outer frame, then every other column and every other row as filled strips,
        // making a checker pattern; with 6 columns that is 3 strips.
        g.setColor(color[1]);
        g.drawRect(xBegin, yBegin, wblack, wOneItem * numH, true);
        for (int i = 0; i < numW / 2; i++) {
            g.drawRect(xBegin + wOneItem + wOneItem * i * 2, yBegin, wOneItem, wOneItem * numH, true);
        }
        for (int i = 0; i < numH / 2; i++) {
            g.drawRect(xBegin, yBegin + wOneItem + wOneItem * i * 2, wblack, wOneItem, true);
        }
        if (idSelect > -1 && Focus == 1) {
            g.setColor(color[2]);
            // idSelect is global, so the page offset is taken off before placing the frame: 44 on
            // page 1 is cell 2.
            g.drawRect(xBegin + (idSelect - currentTab * maxSize) % numW * wOneItem + 1,
                    yBegin + (idSelect - currentTab * maxSize) / numW * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
            g.setColor(color[3]);
            g.drawRect(xBegin + (idSelect - currentTab * maxSize) % numW * wOneItem,
                    yBegin + (idSelect - currentTab * maxSize) / numW * wOneItem, wOneItem, wOneItem, true);
        }
        g.endClip();
        // The popup appears only after timePaintInfo passes timeRequest, and only while no menu or
        // dialog is open.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && Focus == 1 && timePaintInfo > timeRequest) {
            paintPopupContent(g, false);
            if (vecListCmd != null) {
                for (int i = 0; i < vecListCmd.size(); i++) {
                    iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                    cmd.paint(g, cmd.xCmd, cmd.yCmd);
                }
            }
        }
        if (GameScreen_2.help.Step >= 0) {
            Item item = null;
            if (idSelect > -1 && Focus == 1) {
                item = (Item) vec.elementAt(idSelect);
            }
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                GameScreen_2.help.itemTabHelp(g, item, typeTab);
            }
        }
        // On larger screens the hair shop previews the selected style, or the player's current
        // hair when nothing is selected.
        if (!GameCanvas.isSmallScreen && isTypeShop == TOC) {
            Item item = null;
            if (idSelect > -1 && Focus == 1) {
                item = (Item) vec.elementAt(idSelect);
            }
            int t = GameScreen_2.player.hair;
            if (item != null) {
                t = item.imageId;
            }
            paintHairShop(g, t);
        }
        // The sale price comes from VecItem_Sell_in_store at the same index as the shown item. Id
        // 43 appends both lists together to keep this pairing.
        if (!GameScreen_2.player.isSelling() && typeTab == SHOP_STORE_OTHER_PLAYER && idSelect >= 0 && idSelect < MainItem.VecItem_Sell_in_store.size()) {
            item_sell ite = (item_sell) MainItem.VecItem_Sell_in_store.elementAt(idSelect);
            if (ite != null) {
                mFont.tahoma_7_yellow.drawString(g, T.price + ": " + MainItem.getDotNumber(ite.price) + " " + T.coin, xBegin, yBegin + wOneItem * 6, 0, false);
            }
        }
    }

    @Override
    public void update() {
        if (typeTab != NORMAL && typeTab != SHOP_ANY_NGUYEN_LIEU && typeTab != 9 && typeTab != 13 && currentTab != 0) {
            currentTab = 0;
        }
        if (GameScreen_2.help.Step > 0) {
            GameScreen_2.help.updateHelp();
        }

        if (Focus == 1) {
            if (listContent != null) {
                listContent.moveCamera();
            }
            if (GameCanvas.isTouch) {
                list.moveCamera();
            } else {
                GameScreen_2.cameraSub.UpdateCamera();
            }
            mVector vec;
            if (typeTab == SHOP_STORE_OTHER_PLAYER) {
                vec = MainItem.VecItemSell;
            } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
                vec = MainItem.VecInvetoryPlayer;
            } else if (typeTab == 9) {
                vec = MainItem.VecChestPlayer;
            } else if (typeTab == 12) {
                vec = MainItem.VecClanInvetory;
            } else {
                vec = vecShop;
            }
            // An empty list drops focus and skips the rest, so nothing below indexes into it.
            if (vec.size() == 0) {
                Focus = 0;
                return;
            }
            // A selection past the end, for example after items were removed, is cleared on touch
            // and moved to the last item on key devices.
            if (idSelect >= vec.size()) {
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                    vecListCmd = null;
                } else {
                    idSelect = vec.size() - 1;
                }
            }
            // Clan-icon tabs never build an info popup.
            if (typeTab != SHOP_BANG) {
                updateContent(vec, idSelect);
            }
        } else {
            timePaintInfo = 0;
        }
        // On page 0, an index beyond one page is cleared.
        if (currentTab == 0 && idSelect > maxSize) {
            idSelect = -1;
        }
    }

    /**
     * Advances the popup timer and builds the popup when it reaches timeRequest. Until an item's
     * content arrives, it asks for it again every 100 frames, but only for inventory tabs.
     */
    public void updateContent(mVector vec, int idSelect) {
        if (timePaintInfo < timeRequest + 2) {
            timePaintInfo++;
            // The timer stops at timeRequest + 2, so setPaintInfo runs once per selection until
            // something resets the timer to 0.
            if (timePaintInfo == timeRequest) {
                setPaintInfo();
            }
        }
        if (mContent == null && idSelect >= 0 && idSelect < vec.size()) {
            Item item = (Item) vec.elementAt(idSelect);
            if (item.ItemCatagory != 5) {
                if (item.mcontent == null) {
                    // The request goes out whenever timeupdateMore % 100 is 3: with a counter
                    // starting at 0, at counts 3, 103, 203 and so on.
                    if (item.timeupdateMore % 100 == 3) {
                        if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
                            GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
                        }
                        item.timeupdateMore++;
                    } else {
                        item.timeupdateMore++;
                    }
                } else {
                    // Once the content has arrived, it is copied into the popup fields and the
                    // popup is placed.
                    moreInfoconten = item.moreContenGem;
                    mContent = item.mcontent;
                    mcolor = item.mColor;
                    setYCon(item);
                }
            }
        }
    }

    @Override
    public void updatekey() {
        mVector vec;
        if (typeTab == SHOP_STORE_OTHER_PLAYER) {
            vec = MainItem.VecItemSell;
        } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
            vec = MainItem.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vec = MainItem.VecChestPlayer;
        } else if (typeTab == 12) {
            vec = MainItem.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        if (Focus == 1) {
            int t = idSelect;
            boolean isKey = false;
            if (listContent != null) {
                if (GameCanvas.keyMyHold[2]) {
                    // Scrolling stops at 0 and at cmxLim.
                    if (listContent.cmtoX > 0) {
                        listContent.cmtoX -= GameCanvas.hText;
                    } else {
                        listContent.cmtoX = 0;
                    }
                    GameCanvas.clearKeyHold(2);
                } else if (GameCanvas.keyMyHold[8]) {
                    if (listContent.cmtoX < listContent.cmxLim) {
                        listContent.cmtoX += GameCanvas.hText;
                    } else {
                        listContent.cmtoX = listContent.cmxLim;
                    }
                    GameCanvas.clearKeyHold(8);
                }
            } else {
                if (GameCanvas.keyMyHold[2]) {
                    idSelect -= numW;
                    GameCanvas.clearKeyHold(2);
                    isKey = true;
                } else if (GameCanvas.keyMyHold[8]) {
                    idSelect += numW;
                    GameCanvas.clearKeyHold(8);
                    isKey = true;
                }
            }
            if (GameCanvas.keyMyHold[4]) {
                // Left from column 0 of page 0 hands focus back to the tab bar instead of moving.
                if (idSelect % numW == 0 && currentTab == 0) {
                    Focus = 0;
                } else {
                    idSelect--;
                }
                // Stepping left from 42 to 41, or from 84 to 83, goes back one page.
                if (currentTab == 1 && idSelect == 41) {
                    currentTab--;
                }
                if (currentTab == 2 && idSelect == 83) {
                    currentTab--;
                }
                GameCanvas.clearKeyHold(4);
                isKey = true;
            } else if (GameCanvas.keyMyHold[6]) {
                idSelect++;
                GameCanvas.clearKeyHold(6);
                // Right moving onto a multiple of maxSize turns the page: from 41 to 42 opens page
                // 1. Past the last page it wraps to page 0, cell 0.
                if (maxTab > 1 && idSelect > 0 && idSelect % maxSize == 0) {
                    currentTab++;
                    if (currentTab > maxTab - 1) {
                        currentTab = 0;
                        idSelect = 0;
                    }
                }
                isKey = true;
            }
            if (isKey) {
                listContent = null;
                idSelect = resetSelect(idSelect, vec.size() - 1, false);
                // On key devices, list-backed tabs restore the menu command as center after a
                // move.
                if (!GameCanvas.isTouch && (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU || typeTab == 9 || typeTab == SHOP_STORE_OTHER_PLAYER)) {
                    center = cmdMenuInven;
                }
                TabScreenNew.timeRepaint = 10;
            }
            if (t != idSelect) {
                // The camera aims one row above the selected row: index 20 with 6 columns is row
                // 3, so the target is 2 * wOneItem.
                GameScreen_2.cameraSub.moveCamera(0, (idSelect / numW - 1) * wOneItem);
                timePaintInfo = 0;
            }
        }
        super.updatekey();
    }

    @Override
    public void setPaintInfo() {
        try {
            mContent = null;
            mSubContent = null;
            mPlusContent = null;
            mVector vec;
            if (typeTab == SHOP_STORE_OTHER_PLAYER) {
                vec = MainItem.VecItemSell;
            } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
                vec = MainItem.VecInvetoryPlayer;
            } else if (typeTab == 9) {
                vec = MainItem.VecChestPlayer;
            } else if (typeTab == 12) {
                vec = MainItem.VecClanInvetory;
            } else {
                vec = vecShop;
            }
            if (idSelect < vec.size() && idSelect >= 0) {

                Item item = (Item) vec.elementAt(idSelect);
                // Items that are null or whose setNameNull is true reset the timer, so no popup is
                // built.
                if (item == null || item.setNameNull()) {
                    timePaintInfo = 0;
                } else {
                    if (item.ItemCatagory == 9) {
                        MsgDialog.pet = (PetItem) item;
                        isPet = true;
                    } else {
                        isPet = false;
                    }
                    name = item.itemName;
                    colorName = item.colorNameItem;
                    // Material names come from the item, but the color comes from the template; in
                    // the sale-list tab, listed materials add their extra lines.
                    if (item.ItemCatagory == 7) {//nguyen lieu thì phai update rieng
                        MainItem itempaint = Item.getMaterial(item.Id);
                        if (itempaint != null) {
                            colorName = itempaint.colorNameItem;
                            if (typeTab == SHOP_STORE_OTHER_PLAYER) {
                                if (item.isSell) {
                                    mPlusContent = item.mPlusContent;
                                    mPlusColor = item.mPlusColor;
                                }
                            }
                        }
                    }
                    moreInfoconten = item.moreContenGem;
                    // Category-3 items and every item in a type-8 tab show the extra content
                    // block.
                    if (item.ItemCatagory == 3 || typeTab == 8) {
                        mPlusContent = item.mPlusContent;
                        mPlusColor = item.mPlusColor;
                    }
                    listContent = null;
                    if (MainTabNew.longwidth > 0) {
                        // Height in text lines: 1 plus the content and extra lines. With 5 and 2
                        // lines that is 8; at hText 12 that is 96, and if hMaxContent - hcmd is 80
                        // the list scrolls by 16.
                        int tam = 1;
                        mContent = item.mcontent;
                        mcolor = item.mColor;
                        if (item.mcontent != null) {
                            tam += mContent.length;
                        }
                        if (item.mPlusContent != null) {
                            tam += item.mPlusContent.length;
                        }
                        if (GameCanvas.hText * tam > (hMaxContent - hcmd)) {
                            listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, GameCanvas.hText * tam - (hMaxContent - hcmd));
                        } else {
                            if (GameCanvas.isTouch) {
                                listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
                            }
                        }
                        sosanh(item);
                    } else {
                        wContent = item.sizeW;
                        setYCon(item);
                        // Popups for columns 0-1 open to the right of the cell, 2-4 are centered
                        // on it, and further columns open to its left, so they stay on screen.
                        if (idSelect % numW < 2) {
                            xCon = xBegin + wOneItem / 2 + idSelect % numW * wOneItem;
                        } else if (idSelect % numW < 5) {
                            xCon = xBegin + wOneItem / 2 + idSelect % numW * wOneItem - wContent / 2;
                        } else {
                            xCon = xBegin + wOneItem / 2 + idSelect % numW * wOneItem - wContent;
                        }
                    }
                }
            } else {
                // A selection past the end is moved back to the last item and the timer restarts.
                if (idSelect > vec.size() - 1) {
                    idSelect = vec.size() - 1;
                }
                timePaintInfo = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the popup's vertical position. Rows in the upper half of the view put it below the
     * cell, pushed up if it would cover the command bar. Lower rows put it above the cell on most
     * platforms, but below on j2me. Content too tall for hMaxContent - hcmd gets a scroll list.
     */
    public void setYCon(Item item) {
        int t = 0;
        if (GameScreen_2.cameraSub.yCam > 0) {
            // Number of whole rows scrolled off the top, which shifts the upper-half test.
            t = GameScreen_2.cameraSub.yCam / wOneItem;
        }
        int tam = 1;
        mContent = item.mcontent;
        moreInfoconten = item.moreContenGem;
        mcolor = item.mColor;
        if (item.mcontent != null) {
            tam += mContent.length;
        }
        if (item.mPlusContent != null) {
            tam += item.mPlusContent.length;
        }

        int rowInPage = (idSelect - currentTab * maxSize) / numW;
        if (rowInPage < numHPaint / 2 + t) {
            // Below the cell: with yBegin 60, wOneItem 30 and row 1 this gives 60 + 2 * 30 + 2 =
            // 122.
            yCon = yBegin + (rowInPage + 1) * wOneItem + 2;
            if ((yCon - GameScreen_2.cameraSub.yCam) + (tam + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((tam + 1) * GameCanvas.hText - GameScreen_2.cameraSub.yCam);
            }
        } else {
            if (mSystem.isj2me) {
                int midselect = idSelect;
                if (currentTab > 0) {
                    midselect -= maxSize;
                }
                yCon = yBegin + (midselect / numW + 1) * wOneItem + 2;
                if ((yCon - GameScreen_2.cameraSub.yCam) + (tam + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                    yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((tam + 1) * GameCanvas.hText - GameScreen_2.cameraSub.yCam);
                }
            } else {
                // Above the cell: the popup's height in text lines is subtracted, and it is kept
                // at least 6 pixels below the top of the visible area.
                yCon = yBegin + (rowInPage + 1) * wOneItem - 7 - GameCanvas.hText * (tam);
                if (yCon - GameScreen_2.cameraSub.yCam < 6) {
                    yCon = GameScreen_2.cameraSub.yCam + 6;
                }
            }
        }
        // On j2me, any position from a quarter of the screen down is moved to mid-screen.
        if (mSystem.isj2me && yCon >= GameCanvas.h / 4) {
            yCon = GameCanvas.h / 2;

        }
        if ((tam + 1) * GameCanvas.hText > (hMaxContent - hcmd)) {
            listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, (tam + 1) * GameCanvas.hText - (hMaxContent - hcmd));
        }
        sosanh(item);
    }

    /**
     * For inventory tabs, compares a wearable category-3 item with the worn item in the same slot.
     * It fills mSubContent with a "+" or "-" difference per stat line and mSubColor with 5 or 6.
     * It also widens wContent to fit the longest line. It assumes item.mInfo has at least as many
     * entries as mContent.
     */
    public void sosanh(Item item) {

        if (typeTab == NORMAL) {
            // Only items for class 4 or for the player's own class are compared.
            if (item.ItemCatagory == 3 && (item.classcharItem == 4 || item.classcharItem == GameScreen_2.player.clazz)) {
                if (item.type_Only_Item < 12) {
                    Item itemEquip;
                    byte valueEquip = (byte) MainTemplateItem.mItem_Rotate_Tem_Equip[item.type_Only_Item];
                    // Two-slot items are compared with the weaker ring, by sum of stat values;
                    // ties pick slot "9". If one slot is empty, the other ring is used.
                    if (valueEquip == -1) {//dung 2 nhan
                        int value1 = 0;
                        int value2 = 0;
                        Item itemEquip1 = (Item) MainItem.VecEquipPlayer.get("3");
                        Item itemEquip2 = (Item) MainItem.VecEquipPlayer.get("9");
                        if (itemEquip1 == null) {
                            itemEquip = itemEquip2;
                        } else if (itemEquip2 != null) {
                            for (int i = 0; i < itemEquip1.mInfo.length; i++) {
                                value1 += itemEquip1.mInfo[i].value;
                            }
                            for (int i = 0; i < itemEquip2.mInfo.length; i++) {
                                value2 += itemEquip2.mInfo[i].value;
                            }
                            if (value1 >= value2) {
                                itemEquip = itemEquip2;
                            } else {
                                itemEquip = itemEquip1;
                            }
                        } else {
                            itemEquip = itemEquip1;
                        }
                    } else {
                        itemEquip = (Item) Item.VecEquipPlayer.get("" + valueEquip);
                    }
                    // The comparison runs only when the worn item is of the same type and has no
                    // gem content entries.
                    if (itemEquip != null && itemEquip.type_Only_Item == item.type_Only_Item) {
                        if (mContent != null && itemEquip.moreContenGem.size() <= 0) {
                            mSubContent = new String[mContent.length];
                            mSubColor = new int[mContent.length];
                            for (int i = 0; i < mSubContent.length; i++) {
                                mSubContent[i] = "";
                                mSubColor[i] = 0;
                                for (int j = 0; j < itemEquip.mInfo.length; j++) {
                                    // Stats are matched by id. Lines with no match keep an empty
                                    // string. A new value of 120 against a worn 100 shows "+20",
                                    // formatted as a percentage when isPercentInfoItem says so.
                                    if (item.mInfo[i].id == itemEquip.mInfo[j].id) {
                                        int valuetam = item.mInfo[i].value - itemEquip.mInfo[j].value;
                                        if (valuetam >= 0) {
                                            mSubColor[i] = 5;
                                            mSubContent[i] = "+";
                                        } else {
                                            mSubContent[i] = "-";
                                            mSubColor[i] = 6;
                                        }
                                        mSubContent[i] += Item.getPercent(MainItem.isPercentInfoItem[item.mInfo[i].id], CRes.abs(valuetam));
                                        String str = MainItem.nameInfoItem[item.mInfo[i].id] + ": " + Item.getPercent(MainItem.isPercentInfoItem[item.mInfo[i].id], item.mInfo[i].value);
                                        int size = mFont.tahoma_7_black.getWidth(str + " " + mSubContent[i]);
                                        if (wContent < size + 10) {
                                            wContent = size + 10;
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updatePointer() {
        boolean ismove = false;
        if (listContent != null) {
            if (GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
                listContent.update_Pos_UP_DOWN();
                ismove = true;
            }
        }
        if (GameCanvas.isTouch && !ismove) {
            list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = list.cmx;
        }
        int size;
        if (GameCanvas.isPointSelect(xBegin, yBegin, numW * wOneItem, hblack - wOne5 / 2) && !ismove) {
            // Cell under the finger, with scroll included: px - xBegin = 95 and wOneItem 30 give
            // column 3; py - yBegin + yCam = 70 gives row 2; so cell 2 * 6 + 3 = 15.
            int select = (GameCanvas.px - xBegin) / wOneItem + (GameCanvas.py - yBegin + (GameScreen_2.cameraSub.yCam)) / wOneItem * numW;
            if (typeTab == SHOP_STORE_OTHER_PLAYER) {
                size = MainItem.VecItemSell.size();
            } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
                size = MainItem.VecInvetoryPlayer.size();
            } else if (typeTab == 9) {
                size = MainItem.VecChestPlayer.size();
            } else if (typeTab == 12) {
                size = MainItem.VecClanInvetory.size();
            } else if (typeTab == 13) {
                size = MainItem.VecPetContainer.size();
            } else {
                size = vecShop.size();
            }
            // Taps on cells past the end of the vector clear the selection instead.
            if (select >= 0 && select < size) {
                GameCanvas.isPointerSelect = false;
                int mSeLect = idSelect;
                // On later pages the stored index is global, so it is shifted back to a cell before
                // comparing with the tap.
                if (currentTab > 0) {
                    mSeLect -= currentTab * maxSize;
                }
                if (select == mSeLect) {
                    // A second tap on the same cell opens its action only in the narrow layout.
                    // The wide layout uses the touch buttons instead.
                    if (MainTabNew.longwidth == 0) {
                        if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU || typeTab == 9 || typeTab == SHOP_STORE_OTHER_PLAYER || typeTab == 12
                                || (typeTab == 8 && isTypeShop == SHOP_BANG) || typeTab == 13) {
                            cmdMenuInven.perform();
                        } else if (isTypeShop == WING) {
                            cmdCreateWing.perform();
                        } else {
                            cmdHoiMua.perform();
                        }
                    }
                } else {
                    timePaintInfo = 0;

                    // The page offset is added back to make the global index; indices 42, 84 and
                    // 126, the first cell after each page, are cleared.
                    idSelect = currentTab * maxSize + select;
                    if (currentTab == 0 && idSelect == 42) {
                        idSelect = -1;
                    }
                    if (currentTab == 1 && idSelect == 84) {
                        idSelect = -1;
                    }
                    if (currentTab == 2 && idSelect == 126) {
                        idSelect = -1;
                    }
                    // Touch buttons are rebuilt for the new selection, and any open content list
                    // is closed.
                    cmdListBig();
                    listContent = null;
                }
                if (Focus != 1) {
                    Focus = 1;
                }
            } else {
                idSelect = -1;
                timePaintInfo = 0;
                listContent = null;
            }
        }
        if (vecListCmd != null) {
            if (Focus == 1 && timePaintInfo > timeRequest) {
                for (int i = 0; i < vecListCmd.size(); i++) {
                    iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                    cmd.updatePointer();
                }
            }
        }
        super.updatePointer();
    }

    /**
     * In the wide touch layout, builds the touch buttons from doMenu for the selected item. hcmd
     * becomes the height of their rows, two buttons per row: 5 commands take 3 rows.
     */
    public void cmdListBig() {
        if (MainTabNew.longwidth > 0) {
            if (GameCanvas.isTouch) {
                mVector vec;
                hcmd = 0;
                if (typeTab == SHOP_STORE_OTHER_PLAYER) {
                    vec = Item.VecItemSell;
                } else if (typeTab == NORMAL || typeTab == SHOP_ANY_NGUYEN_LIEU) {
                    vec = Item.VecInvetoryPlayer;
                } else if (typeTab == 9) {
                    vec = Item.VecChestPlayer;
                } else {
                    vec = vecShop;
                }
                if (idSelect >= 0 && idSelect < vec.size()) {
                    Item item = (Item) vec.elementAt(idSelect);
                    vecListCmd = doMenu(item);
                    setPosCmd(vecListCmd);
                    hcmd = (vecListCmd.size() + 1) / 2 * iCommand.hButtonCmd;
                }
            }
        }
    }

    /**
     * Clears the vector currently held before replacing it. For NORMAL tabs that vector is the
     * shared inventory vector, so the clear empties it too.
     */
    public void setVecShop(mVector vecShop) {
        this.vecShop.removeAllElements();
        this.vecShop = vecShop;
    }
    /**
     * Visible row count, used by setYCon to tell upper-half rows from lower ones.
     */
    int numHPaint;
    /**
     * Current page, 0-based. idSelect includes currentTab * maxSize.
     */
    private byte currentTab;
    /**
     * Shop id sent with every buy request; it is cast to byte when sent.
     */
    int IDTab;
}
