/*
 * Holds a pet as an inventory item. The constructor and setInfoPetOld fill the same base item
 * fields, but only the constructor sets isPetTool, and only when Pet.PET_DATA has an entry for the
 * pet image id. setInfoPet stores growth stats and copies four of them into mvaluetiemnang.
 * paintShowPet draws a preview: pet-tool pets are drawn through a DataEffect whose frame advances
 * each call, and other pets are cut from a two-column sheet using getframe, which picks a frame
 * from a per-type animation table by game tick.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetItem extends Item {
	/**
	 * Picks the animation table in getframe (0 to 3, anything else uses the default). Type 2 also
	 * skips the shadow and the 10-pixel lift in paintShowPet.
	 */
	public int type;
	public int age;
    public int frame;
	public short growpoint;
	public short strength;
	public short agility;
	public short health;
	public short spirit;
	public short maxgrow;
	public short maxtiemnang;
	public short experience;
	/**
	 * Holds strength, agility, health and spirit in that order, filled by setInfoPet.
	 */
	public short[] mvaluetiemnang;

    public boolean isPetTool;
    public byte nFrameImgPet;
    public byte petImageId;
    
    /**
     * The last mInfo entry with id 6 or less and a positive value.
     */
    public MainInfoItem petAttack;

	public PetItem() {

	}

	/**
	 * Matches the constructor except that isPetTool is left unchanged.
	 */
	public void setInfoPetOld(int ID, String NameItem, int imageId, int colorNameItem, int classcharItem,
					  int ItemCatagory, MainInfoItem[] mInfo, int Type_OnlyItem,
					  short LvItem, int type, byte nFrame, byte imageId2) {
		itemNameExcludeLv = NameItem;
		this.itemName = NameItem;
		this.imageId = imageId;// imageID
		Id = ID;// ID
		// With tier fixed at 0, the name gets no " +" suffix.
		tier = 0;//tier
		if (tier > 0) {
			itemName += " +" + tier;
		}
		this.colorNameItem = colorNameItem;
		this.classcharItem = classcharItem; //classType
		this.ItemCatagory = ItemCatagory;//catagory
		this.mInfo = mInfo;//info
		this.type_Only_Item = Type_OnlyItem; //type only
		IdTem=-1;
		priceItem=0;
		this.LvItem = LvItem;
		canSell=0;
		canTrade=0;
		// timeUse is 0, so timeDem is always 0 here.
		timeUse=0;
		if(timeUse>0)
			timeDem=GameCanvas.timeNow;
		else
			timeDem=0;
		priceType=0;

		this.type = type;
		this.nFrameImgPet = nFrame;
		this.petImageId = imageId2;

		// Since priceItem and timeDem are 0, content is built only for a non-empty mInfo, after it
		// is sorted.
		if (mInfo != null && mInfo.length > 0
				|| priceItem>0 || timeDem>0) {
			if (mInfo != null && mInfo.length > 0)
				CRes.selectionSort(mInfo);
			setContentItem();
		}
		IndexSort=10;
		if (mInfo != null && mInfo.length > 0) {
			// Later matches overwrite earlier ones, so the last one in sorted order is kept.
			for(int i=0;i<mInfo.length;i++){
				MainInfoItem m=mInfo[i];
				if(m.id<=6 && m.value>0){
					petAttack=m;
				}
			}
		}
	}

	public PetItem(int ID, String NameItem, int imageId, int colorNameItem, int classcharItem,
				   int ItemCatagory, MainInfoItem[] mInfo, int Type_OnlyItem,
				   short LvItem, int type, byte nFrame, byte imageId2) {
		itemNameExcludeLv = NameItem;
		this.itemName = NameItem;
		this.imageId = imageId;// imageID
		Id = ID;// ID
		tier = 0;//tier
		if (tier > 0) {
			itemName += " +" + tier;
		}
		this.colorNameItem = colorNameItem;
		this.classcharItem = classcharItem; //classType
		this.ItemCatagory = ItemCatagory;//catagory
		this.mInfo = mInfo;//info
		this.type_Only_Item = Type_OnlyItem; //type only
		IdTem=-1;
		priceItem=0;
		this.LvItem = LvItem;
		canSell=0;
		canTrade=0;
		timeUse=0;
		if(timeUse>0)
			timeDem=GameCanvas.timeNow;
		else
			timeDem=0;
		priceType=0;

		this.type = type;

		// The PET_DATA key is the decimal string of imageId2, for example "12".
		if ((mVector) Pet.PET_DATA.get("" + (int) imageId2) != null)
			isPetTool = true;
		this.nFrameImgPet = nFrame;
        this.petImageId = imageId2;

		if (mInfo != null && mInfo.length > 0
				|| priceItem>0 || timeDem>0) {
			if (mInfo != null && mInfo.length > 0)
				CRes.selectionSort(mInfo);
			setContentItem();
		}
		IndexSort=10;
		if (mInfo != null && mInfo.length > 0) {
			for(int i=0;i<mInfo.length;i++){
				MainInfoItem m=mInfo[i];
				if(m.id<=6 && m.value>0){
					petAttack=m;
				}
			}
		}
	}

	public void setTimeUser(int timeDefaultItemFashion, long currentTimeItemFashion){
		this.timeDefaultItemFashion=timeDefaultItemFashion;
		this.currentTimeItemFashion=currentTimeItemFashion;
	}

	public void setInfoPet(int age, short growpoint, short strength, short agility, short health, short spirit, 
			short maxgrow, short maxtiemnang, short experience){
		this.age=age;
		this.growpoint=growpoint;
		this.maxgrow = maxgrow; 
		this.strength = strength; 
		this.agility = agility; 
		this.health = health; 
		this.spirit= spirit; 
		this.maxtiemnang= maxtiemnang; 
		this.experience= experience;
		
		// A new array is made on every call.
		mvaluetiemnang = new short[4];
		mvaluetiemnang[0] = this.strength;
		mvaluetiemnang[1] = this.agility;
		mvaluetiemnang[2] = this.health;
		mvaluetiemnang[3] = this.spirit;
		
	}
	@Override
	public void paintItem(mGraphics g, int i, int xIcon, int xStart, int cmy,
						  int cmRealy) {
		
		super.paintItem(g, i, xIcon, xStart, cmy, cmRealy);}

    public void paintShowPet(mGraphics g, int xPet, int yPet, int xStart, int cmy, int cmRealy, int status) {
        MainImage img = ObjectData.getImagePet((short) petImageId);
        if (isPetTool) {
			if (img.img != null) {
				int ysai = 0;
				// Flying pet-tools are drawn 15 pixels below yPet, while the shadow sits at
				// yPet+10.
				if (isFly())
					ysai = 15;
				g.drawImage(MainObject.shadow, xPet, yPet + 10, 3, true);
				paintPetTool(g, img, xPet, yPet + ysai);
				doChangeFrmaeBoss();
			}
        } else {
			if (type != 2)
				g.drawImage(MainObject.shadow, xPet, yPet + 10, 3, true);
			if (type != 2)
				yPet = yPet - 10;
            if (img.img != null) {
                // The sheet has two columns and nFrameImgPet rows. A frame value of 5 selects
                // column 1, row 2.
                int hO = mImage.getImageHeight(img.img.image) / nFrameImgPet;
                int wO = mImage.getImageWidth(img.img.image) / 2;
    			g.drawRegion(img.img, (getframe(status)/3)*wO, (getframe(status)%3)*hO, wO, hO, 0, xPet, yPet + cmy,
                        33, true);
            }
        }
    }

	/**
	 * Advances frame modulo the frame count of animation 0 of the first DataEffect. With 6 frames,
	 * 5 wraps to 0. With no data, frame is unchanged.
	 */
	public void doChangeFrmaeBoss() {
		mVector data = new mVector();
		mVector mons1 = (mVector) Pet.PET_DATA.get("" + (int) petImageId);

		if (mons1 != null)
			data = mons1;

		if (data.size() > 0) {
			DataEffect deff = (DataEffect) data.elementAt(0);
			int status = 0;
			frame = (byte) ((frame + 1) % deff.getAnim(status, 0).frame.length);
		}
	}

	public void paintPetTool(mGraphics g, MainImage img, int xStart, int cmy) {
		mVector data = new mVector();
		mVector mons1 = (mVector) Pet.PET_DATA.get("" + (int) petImageId);

		if (mons1 != null)
			data = mons1;

		if (data.size() != 0) {
			// Any exception during drawing is ignored, so the preview is simply not drawn.
			try {

				DataEffect deff = (DataEffect) data.elementAt(0);

				if (deff != null) {
					int status = 0;
					int dyFly = 0;
					mVector mons = (mVector) Pet.PET_DATA.get("" + (int) petImageId);
					if (mons != null && img != null && img.img != null) {
						deff.paintPet(g, deff.getFrame(frame, status, 0), xStart, cmy - dyFly, 0, img.img);
					}
				}
			} catch (Exception e) {
			}
		}
	}



	/**
	 * Reads row 0 of the status animation, taking gameTick modulo its length, so the frame changes
	 * every tick.
	 */
	public int getframe(int status) {
		switch (type) {
		case 0:
			return Pet.mOwl[status][0][GameCanvas.gameTick % Pet.mOwl[status][0].length];
		case 1:
			return Pet.mBat[status][0][GameCanvas.gameTick % Pet.mBat[status][0].length];
		case 2:
			return Pet.mWoftAnimFrame[status][0][GameCanvas.gameTick % Pet.mWoftAnimFrame[status][0].length];
		case 3:
			return Pet.mEagle[status][0][GameCanvas.gameTick % Pet.mEagle[status][0].length];
		default:
			return Pet.mElfAnimFrame[status][0][GameCanvas.gameTick % Pet.mElfAnimFrame[status][0].length];
		}
	}

	/**
	 * True only when the first DataEffect for the pet image has isFly of -5 or less.
	 */
	public boolean isFly(){
		boolean isFly = false;
		mVector data = new mVector();

		mVector mons1 = (mVector) Pet.PET_DATA.get("" + (int) petImageId);

		if (mons1 != null)
			data = mons1;

		DataEffect deff = (DataEffect) data.elementAt(0);
		if(deff != null){
			if(deff.isFly <= -5)
				isFly = true;
		}
		return isFly;
	}
	
}
