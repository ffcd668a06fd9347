/*
 * Draws a pet from a sprite sheet and makes it attack its listed targets. paint takes the cell
 * from mAction by Action, facing (capped at 2, with the right-facing one mirrored) and frame f.
 * attack approaches the target at attackCount until within limitAttack, then fires skillDefault
 * with a 200-unit gap between shots, and ends by moving to state 4.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import Skill.Monster_Skill;

public class PetWalk extends Pet {

	/**
	 * Owned pet: starts at the owner, may stray 60 pixels and fires within 30.
	 */
	public PetWalk(MainObject owner, short petType, byte nFrame, byte imageId,  byte typemove) {
		super(petType,  nFrame, imageId, typemove);
		
		this.owner = owner;
		this.typeObject = 9;
		this.ID = owner.ID;
		this.xAnchor = owner.x;
		this.yAnchor = owner.y;
		this.x = owner.x;
		this.y = owner.y;
		this.oldPosX = owner.x;
		this.oldPosY = owner.y;
		wOne = -1;
		hOne = -1;

		this.limitMove = 60;
		this.Direction = 0;
		this.vMax = 4;
		this.Action = 0;
		this.state = 0;
		this.timeAutoAction = CRes.random(50, 70);
		MonWater = 0;
		
		limitAttack = 30;

		timeMaxMoveAttack = 0;
	}

	/**
	 * Ownerless pet: one index serves both coordinates; it may stray 120 pixels and fires within
	 * 200.
	 */
	public PetWalk(short petType, int id, byte nFrame, byte imageId,  byte typemove) {
		super(petType,  nFrame, imageId, typemove);
		this.owner = null;// khong bao h co owner deu la null
		this.typeObject = 9;
		this.ID = id;

		int posIndex = CRes.random(posArray.length);
		int xtest = posArray[posIndex].x;
		int ytest = posArray[posIndex].y;

		this.xAnchor = xtest;
		this.yAnchor = ytest;
		this.x = xtest;
		this.y = ytest;
		this.oldPosX = xtest;
		this.oldPosY = ytest;
		wOne = -1;
		hOne = -1;

		this.limitMove = 120;
		this.Direction = 0;
		this.vMax = 4;
		this.Action = 0;
		this.state = 0;
		this.timeAutoAction = CRes.random(50, 70);
		MonWater =3;
		
		limitAttack = 200;

		timeMaxMoveAttack = 0;
	}

	@Override
	public void paint(mGraphics g) {
		try{
		paintDataEff_Top(g,  this.x, y);
		paintBuffFirst(g); 
		MainImage img = ObjectData
				.getImagePet(imageId);
		// While following, up and down facings are swapped for PrevDir so the sprite keeps a side
		// view.
		if (state == 1)
			if (Direction == 1 || Direction == 0)
				Direction = PrevDir;
		int act = Action; 
			
		// An action or frame past the table's bounds falls back to 0.
		if(act>mAction.length-1)
			act=0;
		if(f>mAction[act][(Direction > 2 ? 2 : Direction)].length-1)
			f=0;
		if(img.img!=null){
			// Cell size is worked out once: sheet height divided by nFrame, and half the width,
			// giving two columns.
			if (wOne < 0) {
				hOne = mImage
						.getImageHeight(img.img.image)
						/ nFrame;
				wOne = mImage.getImageWidth(img.img.image) / 2;
			}
			// Cell n sits at column n/nFrame and row n%nFrame, so with nFrame = 3, n = 4 gives column 1, row 1.
			int xs = (mAction[act][(Direction > 2 ? 2 : Direction)][f] / nFrame) * wOne;
			int ys = (mAction[act][(Direction > 2 ? 2 : Direction)][f] % nFrame) * hOne;
	
			if (isWater) {
				// Transform 2 mirrors the sprite for facing 3; anchor 33 is passed for both land
				// and water drawing.
				g.drawRegion(img.img, xs, ys, wOne, hOne,
						(Direction > 2 ? 2 : 0), this.x+xtam, y+dyWater + 4,
						33, false);
	
				// vẽ thuyền
				int dyF = (act != 0) ? 2 : 0;
				int df = 0;
				df = dyF * 17 + ((GameCanvas.gameTick / 2) % 2) * 17;
				g.drawRegion(water, 0, df, 28, 17, 0, this.x + 1 + xtam,
						y+dyWater - 4, 3, false);
			} else {
				g.drawRegion(img.img, xs, ys, wOne, hOne,
						(Direction > 2 ? 2 : 0), this.x+xtam, y, 33, false);
			}
		}
		paintBuffLast(g);
		paintDataEff_Bot(g,  this.x, y);
		}catch(Exception e){
			e.printStackTrace() ;
			e.toString(); 
		}
	}
	@Override
	protected void attack() {
		// Created on first attack and attached to the target entry before beginFire.
		if (skillDefault == null) {
			skillDefault = new Monster_Skill((byte) 2);
		}
		this.vMax = 9;
		if (vecObjskill == null || vecObjskill.size() <= 0)
			return;
		// The target is picked by attackCount, which this method reads but does not advance.
		Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill
				.elementAt(attackCount);
		MainObject obj = get_Object(objBe.ID, objBe.tem);

		if (obj == null) {
			isRunAttack = false;

			return;
		}
		if ((getDistance(this.x + vx, this.y + vy, obj.x, obj.y) > limitAttack)
				&& obj.hp>0) {
			toX = obj.x;
			toY = obj.y;
			
			move_to_XY();
		} else {
			// timeMaxMoveAttack starts at 0, so the first shot is immediate and later shots wait
			// 200 units of GameCanvas.timeNow.
			if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
				IDAttack = objBe.ID;
				objBe.skillMonster = skillDefault;
				beginFire();
				addAttackEffect();
				timeMaxMoveAttack = 200;
				timeBeginMoveAttack = GameCanvas.timeNow;
				// Type 2 ends after the last listed index, type 5 when attackCount is 3; both
				// reset the count and go to state 4.
				if (attackType == 2) {
					if (attackCount >= vecObjskill.size() - 1) {
						isDoneAttack = false;
						setState((byte) 4);
						attackCount = 0;
					}
				}
				if (attackType == 5) {
					if (attackCount == 3) {
						isDoneAttack = false;
						setState((byte) 4);
						attackCount = 0;
					}
				}
			}
		}

	}
}
