/*
 * Holds item and potion templates in static tables keyed by the decimal string of their id, and
 * offers helpers that strip all items of one category from item vectors. The byte constants name
 * equipment types and equipment slots.
 */
package Model;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;

import netcommand.global.GlobalService;

public class MainTemplateItem
{
	
    public MainTemplateItem()
    {
    	canTrade = false;
    }

    /**
     * Equipment template; the stat arrays are kept as given rather than copied.
     */
    public MainTemplateItem(short ID, String name, byte typeItem, byte idPartItem, byte classitem, short iconId, int mvalue[], byte mvaluename[])
    {
    	this.canTrade = false;
        this.ID = ID;
        this.IconId = iconId;
        this.name = name;
        this.typeItem = typeItem;
        this.idPartItem = idPartItem;
        this.classItem = classitem;
        this.mValueItem = mvalue;
        this.mValueName = mvaluename;
    }

    /**
     * Potion template; canTrade takes the argument's value over the default false.
     */
    public MainTemplateItem(short ID, short IconId, long price, String name, String content, byte typepotion, byte moneytype,
    	byte sell, short value, boolean canTrade)
    {
    	this.canTrade = false;
        this.ID = ID;
        this.IconId = IconId;
        this.PricePoition = price;
        this.name = name;
        this.contentPotion = content;
        this.typePotion = typepotion;
        this.moneyType = moneytype;
        this.sellPotion = sell;
        this.valuePotion = value;
        this.canTrade = canTrade;
    }
    
    /**
     * Never returns null. On a miss it first stores an empty template and asks the server for it,
     * so the next call finds the placeholder and does not request again at once. While name stays
     * null, each lookup adds one to timenull, and at 200 the request is sent again and the counter
     * is reset.
     */
    public static MainTemplateItem getItemTem(short ID)
    {
        MainTemplateItem it = (MainTemplateItem)hashItemTem.get(ID + "");
        if(it == null)
        {
            it = new MainTemplateItem();
            hashItemTem.put(ID + "", it);
            GlobalService.gI().getItemTem(ID);
        }
        if(it.name == null)
        {
            it.timenull++;
            if(it.timenull >= 200)
            {
                GlobalService.gI().getItemTem(ID);
                it.timenull = 0;
            }
        }
        return it;
    }

    /**
     * Unlike getItemTem, returns null for an unknown id and sends no request.
     */
    public static MainTemplateItem getPotionTem(short ID)
    {
        MainTemplateItem it = (MainTemplateItem)hashPotionTem.get(ID + "");
       
        return it;
    }
    
    public  static void removeUpdateItemInventory(int ItemCatagory)
    {
    	// xoa item trong bag
    	Item ii;
        // After each removal, i steps back so that the element sliding into slot i is checked as
        // well.
        for(int i = 0; i < Item.VecInvetoryPlayer.size();i++)
        {
        	ii=(Item) Item.VecInvetoryPlayer.elementAt(i);
        	if(ii.ItemCatagory == ItemCatagory)
        	{
        		Item.VecInvetoryPlayer.removeElement(ii);
        		i--;
        	}
        }
    }
    
    // xoa item trong ruong
    public  static void removeUpdateItemChest(int ItemCatagory)
    {
    	// Same scan as removeUpdateItemInventory, over the chest vector.
    	Item ii;
        for(int i = 0; i < Item.VecChestPlayer.size();i++)
        {
        	ii= (Item) Item.VecChestPlayer.elementAt(i);
        	if(ii.ItemCatagory == ItemCatagory)
        	{
        		Item.VecChestPlayer.removeElement(ii);
        		i--;
        	}
        
        }
    }
    
    // xoa item trong vector item
    public  static void removeUpdateItemVec(int ItemCatagory, mVector vitem)
    {
    	Item ii;
        // Same scan over a vector the caller supplies, and every element must be an Item.
        for(int i = 0; i < vitem.size();i++)
        {
        	ii= (Item) vitem.elementAt(i);
        	if(ii.ItemCatagory == ItemCatagory)
        	{
        		vitem.removeElement(ii);
        		i--;
        	}
        }
    }
    
    

    public static final byte TYPE_VUKHI1 = 8;
    public static final byte TYPE_VUKHI2 = 9;
    public static final byte TYPE_VUKHI3 = 10;
    public static final byte TYPE_VUKHI4 = 11;
    public static final byte TYPE_AO = 0;
    public static final byte TYPE_QUAN = 1;
    public static final byte TYPE_NON = 2;
    public static final byte TYPE_GANGTAY = 3;
    public static final byte TYPE_NHAN = 4;
    public static final byte TYPE_DAYCHUYEN = 5;
    public static final byte TYPE_GIAY = 6;
    public static final byte TYPE_CANH = 7;
    public static final byte TYPE_PET = 14;
    public String name;
    public byte typeTrade;
    public byte typeSell;
    
    
    public int ID;
    public int IconId;
    public int idPartItem;
    public byte moneyType;
    
    public int sellPotion;
    public int valuePotion;
    /**
     * Counts lookups made since the last request while the template has no name.
     */
    int timenull;
    
    
    public long PricePoition;
    public String contentPotion;
    public byte typePotion;
    public int typeItem;
    public static boolean isload = true;
    public static int mItem_Equip_Tem[] = {
    	-1, 0, 3, 4, 5, 12, 2, 1, 
        6, 4, 7, -2, -2, -2, -2, -2, 
        -2, -2, -2, -2, -2, -2, -2, -2, 
        -2
    };
    public static final byte I_VUKHI = 0;
    public static final byte I_AO = 1;
    public static final byte I_GANGTAY = 2;
    public static final byte I_NHAN1 = 3;
    public static final byte I_DAYCHUYEN = 4;
    public static final byte I_PET = 5;
    public static final byte I_NON = 6;
    public static final byte I_QUAN = 7;
    public static final byte I_GIAY = 8;
    public static final byte I_NHAN2 = 9;
    public static final byte I_CANH = 10;
    public static final byte I_HEAD = 12;
    public static final byte I_EYE = 13;
    public static final byte I_HAIR = 14;
    /**
     * Indexed by the TYPE_ values 0 to 11 and gives the I_ slot. For example, TYPE_GIAY (6) maps
     * to I_GIAY (8), TYPE_NHAN (4) maps to -1, and weapon types 8 to 11 map to 0, which is
     * I_VUKHI.
     */
    public static int mItem_Rotate_Tem_Equip[] = {
        I_AO, I_QUAN, I_NON, I_GANGTAY, -1, I_DAYCHUYEN, I_GIAY, I_CANH, 0, 0, 
        0, 0, I_PET
    };
    /**
     * Template tables keyed by the id's decimal string. getItemTem fills hashItemTem, while
     * getPotionTem only reads hashPotionTem.
     */
    public static mHashtable hashPotionTem = new mHashtable();
    public static mHashtable hashMaterialTem = new mHashtable();
    public static mHashtable hashMaterialTem2 = new mHashtable();
    public static mHashtable hashItemTem = new mHashtable();
    public static mHashtable hashPetTem = new mHashtable();
    public int classItem;
    public int mValueItem[];
    public byte mValueName[];
    public boolean canTrade;

	
}
