/*
 * A monster that stays where it was placed and is drawn as a single image. Its movement and action
 * hooks are empty, and isItemBox returns true. Each update runs the base update, asks the server
 * for this monster's info if isInfo is not set yet, and then calls setDie. While it is not dead,
 * paint draws the image for catalogyMonster and skips drawing if that image is not loaded.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;

import Model.CRes;
import Model.MainImage;

import netcommand.global.GlobalService;

public class MonsterBox extends MainMonster {

	public MonsterBox(int ID, int Monster, int typeMonster, String name, int x,int y, int maxHP, int lv) {
		this.typeObject = 1;
		this.typeMonster = typeMonster;
		this.ID = ID;
		catalogyMonster = Monster;
		// Anchor and position are set to the same point, and the empty move methods keep them
		// there.
		this.xAnchor = x;
		this.yAnchor = y;
		this.x = x;
		this.y = y;
		this.name = name;
		this.maxHp = maxHP;
		this.hp = maxHP;
		this.Lv = (byte) lv;
		this.MonWater = 1;
		this.Direction = 0;
		this.nFrame = 5;
		this.hOne = -1;
		this.wOne = -1;
		this.vMax = 3;
		this.limitMove = 60;
		this.timeAutoAction = CRes.random(50, 70);
		this.limitAttack = 50;
		this.xsai = 0;
		this.ysai = -2;
		// Starting the timer here means the first info request is sent 5000 ms after creation, not
		// at once.
		timeLoadInfo = mSystem.currentTimeMillis();
	}

	@Override
	public void updateAction() {
	}

	@Override
	public void update() {
		super.update();
		
		// request the monster info every 5 seconds until it arrives
		if(!isInfo){
			long timeTemp = mSystem.currentTimeMillis();
			if(timeTemp - timeLoadInfo >= 5000){
				// Setting the timer to the current time starts a new wait, so with creation at 0
				// requests go out near 5000, 10000 and so on until isInfo is set.
				timeLoadInfo = timeTemp;				
				GlobalService.gI().monster_info((short)ID);
			}
		}
		
		setDie();
		updateAction();
	}
	
	@Override
	public boolean isItemBox(){
		return true;
	}

	@Override
	public void move_to_XY() {
	}

	@SuppressWarnings("unused")
	@Override
	public void move_to_XY_Normal() {
	}

	@Override
	public void moveX() {
	}

	@Override
	public void moveY() {
	}
	
	@Override
	public void paint(mGraphics g) {
		if(!this.isDie){
			MainImage img = ObjectData.getImagePartMonster((short)catalogyMonster);
			// A missing entry or an image that has not loaded yet means nothing is drawn this
			// frame.
			if(img != null && img.img != null){
				g.drawImage(img.img, this.x, this.y, 0x21, false);
			}
		}
	}
}
