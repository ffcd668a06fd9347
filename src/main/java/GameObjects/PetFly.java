/*
 * Drives a flying pet that either trails an owner or, when built without one, wanders around a
 * random spot taken from posArray. roam switches between idle (Action 0) and moving (Action 1)
 * using a timer and random chances, and calls setState when the owner or player is at a set
 * distance. attack steers toward the entry at attackCount in vecObjskill, lowering yfly until it
 * strikes. update turns the current mAction entry into the sheet offsets xs and ys, which paint
 * then uses to draw the shadow and either a water sprite or a sprite lifted by yfly.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetFly  extends Pet{
	public PetFly(MainObject owner, short typePet, byte nFrame, byte imageId, byte typemove) {
		super(typePet, nFrame, imageId, typemove);
		this.owner=owner;
		typeObject=9;
		ID=owner.ID;

		// The anchor is the centre that roam measures limitMove from.
		xAnchor = owner.x;
		yAnchor = owner.y;

		x = owner.x;
		y = owner.y;

		oldPosX = owner.x;
		oldPosY = owner.y;

		wOne=-1;
		hOne =-1;
		limitMove=48;
		Direction=0;
		vMax=4;
		Action =0;
		state=0;
		timeAutoAction = CRes.random(200, 250);
		MonWater =0;
		limitAttack=10;
		timeMaxMoveAttack=0;
		yfly=50;

		// Image ids 3 and 9 draw the shadow at y; every other image draws it 6 pixels higher.
		if(imageId ==3 || imageId ==9)
			dyshadow=0;
		else
			dyshadow=6;
	}
	int act;
	int fr;
	public byte[] dypet={0,5,5};
	public byte dyshadow=0;
	/**
	 * Source offsets into the sprite sheet, computed in update and read by paint.
	 */
	int xs=0,ys=0;


	public PetFly(short typePet, int ID, byte nFrame, byte imageId, byte typemove) {
		super(typePet, nFrame, imageId, typemove);
		this.owner=null;
		typeObject=9;
		this.ID=ID;
		// x and y come from two separate random picks, so the start point can mix coordinates from
		// different posArray entries.
		int index = CRes.random(posArray.length);
		int xtest = posArray[index].x;

		index = CRes.random(posArray.length);
		int ytest = posArray[index].y;

		xAnchor = xtest;
		yAnchor = ytest;

		x = xtest;
		y = ytest;

		oldPosX = xtest;
		oldPosY = ytest;

		wOne=-1;
		hOne =-1;
		limitMove=48;
		Direction=0;
		vMax=4;
		Action =0;
		state=0;
		timeAutoAction = CRes.random(200, 250);
		MonWater =3;
		limitAttack=10;
		timeMaxMoveAttack=0;
		yfly=50;

		if(imageId ==3 || imageId ==9)
			dyshadow=0;
		else
			dyshadow=6;

	}

	@Override
	protected void roam() {
		switch (typemove) {
		case 1:
			// While moving, the pet stops on timer expiry, on a 1-in-16 roll, or when its next
			// step would reach limitMove from the anchor. While idle, it starts again after half
			// the timer or on a 1-in-12 roll.
			vMax=1;
			if (Action == 1) {
				if (time > timeAutoAction
						|| CRes.random(16)==0
						|| getDistance(x + vx, y + vy, xAnchor,
								yAnchor) >= limitMove) {

					time = 0;
					Action = 0;
					vx = 0;
					vy = 0;
				}
			} else if (Action == 0) {
				vx = 0;
				vy = 0;
				if (time > timeAutoAction/2
						|| CRes.random(12)==0) {
					time = 0;
					Action = 1;

					Direction = CRes.random(4);
					setSpeedInDirection(vMax);
				}
			}
			// Leash: with the owner moving, more than 40 pixels away gives state 1; with the owner
			// idle, more than 96 (limitMove*2) gives state 3.
			if(owner!=null){
				if(owner.Action==1 && getDistance(x,y,ownerX,ownerY)>40)
					setState((byte) 1);
				if(owner.Action==0 && getDistance(x,y,ownerX,ownerY)>limitMove*2){
					setState((byte) 3);
				}
			}else{
				// With no owner, a player strictly between 40 and 80 pixels away has a 1-in-6
				// chance per call of switching the pet to state 6.
				int disToPlayer = getDistance(x,y,GameScreen_2.player.x,GameScreen_2.player.y);
				if(disToPlayer<80 && disToPlayer>40)
					if(CRes.random(6)==0)
						setState((byte) 6);
			}
			break;

		case 2:
			vMax=1;
			if (Action == 1) {
				if ((time > timeAutoAction
						|| getDistance(x + vx, y + vy, xAnchor,
								yAnchor) >= limitMove) && yfly>=50) {
					// The stop must hold for more than 20 qualifying calls, and never happens on
					// water.
					if(count>20 && !isWater){
						time = 0;
						vx = 0;
						vy = 0;
						Action = 0;
						count=0;
					}
					if(count<=20)
						count++;

				}
			} else if (Action == 0) {
				vx = 0;
				vy = 0;
				// Idle pets sink by 5 per call and may move only once yfly reaches 0 or below.
				if(yfly>=0)
					yfly-=5;
				if(GameCanvas.gameTick%30==0)
					Direction = CRes.random(4);
				if (time > timeAutoAction &&  yfly<=0) {
					time = 0;
					setSpeedInDirection(vMax);
					Action = 1;
				}
			}
			if(owner!=null){
				if(owner.Action==1){
					if(	getDistance(x,y,ownerX,ownerY)>40)
						setState((byte) 1);
				}else{
					if(owner.Action==0 && getDistance(x,y,ownerX,ownerY)>limitMove*2){
						setState((byte) 3);
					}
				}				
			}else{
				int disToPlayer = getDistance(x,y,GameScreen_2.player.x,GameScreen_2.player.y);
				if(disToPlayer<80 && disToPlayer>40)
					if(CRes.random(6)==0)
						setState((byte) 6);
			}
			break;
		}

	}
	
	@Override
	protected void attack() {		
		vMax=12;
		if(vecObjskill == null || vecObjskill.size()<=0)
			return;
		Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
		MainObject obj = get_Object(objBe.ID, objBe.tem);
		// A missing or dead target ends the run and moves the pet to state 4.
		if(obj == null || obj.hp<=0){
			isRunAttack=false;
			setState((byte) 4);
			return;
		}
		toX = obj.x;
		toY = obj.y;
		move_to_XY();
		
		// Within 30 pixels, yfly drops by 15 per call. From 50 it goes 35, 20, 5, so the effect
		// fires on the third call. Farther away, the pet climbs by 5 per call up to 55.
		if(getDistance(x+vx, y+vy, obj.x, obj.y)<30){
			if(yfly>=15)
				yfly-=15;
			f=4;
			if(yfly<=15){
				addAttackEffect();
				setState((byte) 4);
			}				
		}else{
			if(yfly<=50)
				yfly+=5;
		}
	}

	@Override
	public void paint(mGraphics g) {
		try{
			paintDataEff_Top(g,x,y);
			paintBuffFirst(g);
			// In state 1, directions 0 and 1 are replaced by PrevDir.
			if(state==1){
				if (Direction == 1 || Direction == 0) 
					Direction = PrevDir ;
			}
			MainImage img = ObjectData.getImagePet(imageId);
			if(img.img!=null){
				// Frame size is measured once, because the constructors set wOne to -1. The sheet
				// has 2 columns and nFrame rows.
				if (wOne < 0) {
					hOne = mImage.getImageHeight(img.img.image) / nFrame;
					wOne = mImage.getImageWidth(img.img.image) / 2;
				}
				g.drawImage(PetFly.shadow,x+xtam, y-dyshadow, 3, false);
				if (isWater && yfly<=0) {
					g.drawRegion(img.img, xs, ys, wOne, hOne, Direction>2?2:0,
							x+xtam, y+dyWater+8, 33, false);
					
					// The 28x17 water overlay row is (Action==0 ? 0 : 2) plus gameTick/2%2, so it
					// alternates every two ticks.
					g.drawRegion(PetFly.water,  0, (Action==0?0:2)*17 +GameCanvas.gameTick/2%2*17, 28, 17, 0,
									x+xtam, y+dyWater-8, 3, false);

				} else{
					g.drawRegion(img.img, xs, ys, wOne, hOne, Direction>2?2:0,
							x+xtam, y-yfly, 33, false);
				}
			}
			paintBuffLast(g);
			paintDataEff_Bot(g,x,y);
		}catch (Exception e) {
		}


	}
	@Override
	public void update() {
		act =Action;
		// Out-of-range actions fall back to row 0, and directions above 2 use column 2 of mAction.
		if(act>mAction.length-1)
			act =0;
		if(f>mAction[act][Direction>2 ? 2 :Direction].length-1)
			f=0;

		// An entry gives column value/3 (capped at 1) and row value%3. For example, entry 4 gives
		// xs=wOne and ys=hOne.
		fr = mAction[act][Direction>2 ? 2 :Direction][f];
		fr = fr/3 ;
		fr = fr>1?1:fr;
		xs=fr*wOne;

		fr =mAction[act][Direction<=2 ? Direction :2][f];
		fr = fr%3;
		ys=fr*hOne;

		// Before paint has measured the sheet, wOne and hOne are -1, which would give offsets of
		// -1.
		if(xs==-1)xs=0;
		if(ys==-1)ys=0;
		
		// A landed pet always shows the first frame.
		if(yfly<=0){
			ys=0;
			xs=0;
		}

		// In state 0, when descending diagonally at yfly 30 or more, the pet uses frame 3 and its
		// speed is forced to 3 on each axis, keeping the horizontal sign.
		if((vx<0 && vy>0 || vx>0 && vy>0)&& state==0 && yfly>=30){
			f=3;
				if(vx<0)vx=-3;
				else vx=3;
				if(vy<0)vy=-3;
				else vy=3;
		}
		
		super.update();
	}
}
