/*
 * Drives a pet that steps its animation, moves over map tiles and acts by a numeric state: 0 roam,
 * 1 follow, 2 attack, 3 return, 4 wait. Painting, frame stepping and isFly each read the first
 * DataEffect stored in PET_DATA under the text of imageId. mAction picks the animation row, and
 * while state is 2 with isBeginAttack set it is replaced by M_ATTACK. update steps the frame
 * first, then copies the owner's position into the anchor fields that roam, follow and
 * returnToPlayer compare against.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.Point;

public class PetTool extends Pet {

	/**
	 * Animation status values for DataEffect.getFrame and getAnim; mAction holds one of them.
	 */
	public static final byte M_STAND = 0;
	public static final byte M_DEAD = 1;
	public static final byte M_WALK = 2;
	public static final byte M_ATTACK = 3;

	/**
	 * flip is the draw transform, 0 or 2; huongY is 1 when the target lies above the pet; p1
	 * counts attack ticks; maxAttack caches the length of the attack animation.
	 */
	public int flip, huongY, p1, maxAttack = 0;
	public boolean isBeginAttack;
	public byte mAction;

	/**
	 * Owned pet: it takes the owner's ID and starts at the owner's position, which also serves as
	 * its anchor and last waypoint origin.
	 */
	public PetTool(MainObject owner, short petType, byte nFrame, byte imageId, byte typemove) {
		super(petType, nFrame, imageId, typemove);
		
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

		this.limitMove = 48;
		this.Direction = 0;
		this.vMax = 4;
		this.Action = 0;
		this.state = 0;
		// Period for roam: a walk ends after this many ticks, and a pause ends after half as many.
		this.timeAutoAction = CRes.random(200, 250);
		MonWater = 0;

		limitAttack = 10;

		timeMaxMoveAttack = 0;
		isPetTool = true; 
	}

	/**
	 * Ownerless pet placed at a random entry of posArray.
	 */
	public PetTool(short typePet, int id, byte frame, byte imageId, byte typemove) {
		super(typePet, frame, imageId, typemove);
		this.owner = null;// khong bao h co owner deu la null
		this.typeObject = 9;
		this.ID = id;

		// x and y come from two separate random indices, so the start point can pair the x of one
		// entry with the y of another.
		int xtest = posArray[CRes.random(posArray.length)].x;
		int ytest = posArray[CRes.random(posArray.length)].y;

		this.xAnchor = xtest;
		this.yAnchor = ytest;
		this.x = xtest;
		this.y = ytest;
		this.oldPosX = xtest;
		this.oldPosY = ytest;
		wOne = -1;
		hOne = -1;

		this.limitMove = 48;
		this.Direction = 0;
		this.vMax = 4;
		this.Action = 0;
		mAction = 0;
		this.state = 0;
		this.timeAutoAction = CRes.random(200, 250);
		// Passed to setMove with each tick's tile, in place of the owned pet's 0.
		MonWater = 3;

		limitAttack = 10;

		// Hiệu ứng skill
		timeMaxMoveAttack = 0;
		isPetTool = true; 
	}
	
	public PetTool() {
		
	} 

	@Override
	public void paint(mGraphics g) {
		// Falls back to an empty vector, so an imageId with no PET_DATA entry draws nothing.
		mVector vEff = new mVector();
		mVector v = (mVector) PET_DATA.get("" + (int) imageId);
		if (v != null)
			vEff = v;
		
		if (vEff.size() == 0)
			return;
		try {
			DataEffect eff = (DataEffect) vEff.elementAt(0);
			if (eff == null) {
				return;
			}
			{
				// Drawing order is top effects, then shadow or water overlay, then the sprite,
				// then bottom effects.
				paintDataEff_Top(g, this.x, y);
				int status = mAction;
				if (state == 2)
					if (isBeginAttack)
						status = PetTool.M_ATTACK;
				int dyFly=0;
				int act = Action; 
				// A flying pet is drawn 35 pixels higher, and its shadow sits 6 pixels above its
				// feet.
				if(isFly()){
					dyFly=35;
					g.drawImage(shadow, this.x, y-6, 3, false);
				}else{
					if (!isWater) { 
						int dy = 0;  
						g.drawImage(shadow, this.x, y + dy, 3, false);
					}

					if (isWater) {
						int dyF = (act != 0) ? 2 : 0;
						int df = 0; 
						// The water strip has 17-pixel rows; a moving pet uses rows 2 and 3 and an
						// idle one rows 0 and 1, switching every 2 ticks. For act = 1 and gameTick
						// = 6: 2*17 + 1*17 = 51.
						df = dyF * 17 + ((GameCanvas.gameTick / 2) % 2) * 17;
						g.drawRegion(water, 0, df, 28, 17, 0, this.x + 1 + xtam,
								y + dyWater - 4, 3, false);
					}
				} 
				MainImage img = ObjectData
						.getImagePet(imageId);

				mVector v2 = (mVector) PET_DATA.get("" + (int) imageId);
				// The sprite is skipped until its image is loaded, but shadow and effects are
				// still drawn.
				if(v2!=null&&img!=null&&img.img!=null)
					eff.paintPet(g, eff.getFrame(frame, status, huongY), this.x, y-dyFly, flip, img.img); 
				paintDataEff_Bot(g, this.x, y);
			}

		} catch (Exception e) {
		}

	}

	public void doChangeFrmaeBoss() {
		mVector vEff = new mVector();
		mVector v = (mVector) PET_DATA.get("" + (int) imageId);
		if (v != null)
			vEff = v;

		if (vEff.size() <= 0) {
			return;
		}

		DataEffect eff = (DataEffect) vEff.elementAt(0);
		int status = mAction;
		if (state == 2)
			if (isBeginAttack)
				status = PetTool.M_ATTACK;
		// Wraps within the current animation; with a 4-frame animation, frame 3 becomes 0.
		frame = (byte) ((frame + 1) % eff.getAnim(status, huongY).frame.length);
		// Filled only once, so later changes to huongY do not change the attack wait.
		if (maxAttack == 0) {
			maxAttack = eff.getAnim(PetTool.M_ATTACK, huongY).frame.length;
		}
	}

	@Override
	public void update() {
		doChangeFrmaeBoss();
		try {
			super.update();
			// The tile is read at the next position, x + vx and y + vy, so setMove reacts before
			// the pet enters it.
			int t = GameCanvas.loadmap.getTile(x + vx, y + vy); 
			setMove(MonWater, t);
			if (owner != null) {
				// Drops the waypoint being walked to once the pet is within 10 pixels of it.
				if (getDistance(x, y, toX, toY) <= 10 && wayPoint.size() > 0) {
					wayPoint.removeElementAt(0);
				}
				xAnchor = owner.x;
				yAnchor = owner.y;
				ownerX = owner.x;
				ownerY = owner.y; 
			}
			time++;
			switch (state) {
			case 0:
				roam();
				break;
			case 1:
				 mAction = 2;
				follow();
				break;
			case 2:
				attack();
				break;
			case 3:
				 mAction = 2;
				returnToPlayer();
				break;
			case 4:
				 mAction = 0;
				waitForCommand();
				break;
			default:
				break;
			}
			if (this.state != this.preState) {
				preState=this.state;
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void returnToPlayer() {

		// Matches the owner's speed, then returns to roam within 40 pixels of the anchor unless
		// the owner's Action is 2.
		this.vMax = owner.vMax;
		toX = owner.x;
		toY =  owner.y; 
		setHuong(toX, toY);
		move_to_XY();

		if (getDistance(x, y, xAnchor, yAnchor) < 40) {
			if (owner.Action != 2)
				setState((byte) 0);
		}

	}

	@Override
	protected void attack() {
		this.vMax = 12;
		// Only the first entry is approached; if its object cannot be found, the pet goes to wait
		// state 4.
		if (vecObjskill == null || vecObjskill.size() <= 0)
			return;
		Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill
				.elementAt(0);
		MainObject obj = get_Object(objBe.ID, objBe.tem);

		if (obj == null) {
			isRunAttack = false;
			setState((byte) 4);
			return;
		}
		// It approaches while more than 30 pixels from the target and the target's hp is above 0;
		// a target in range or with no hp starts the attack.
		if ((getDistance(this.x + vx, this.y + vy, obj.x, obj.y) > 30)
				&& !isBeginAttack&&obj.hp>0) {
			toX = obj.x;
			toY = obj.y;
			setHuong(toX, toY); 
			move_to_XY();
			mAction = 2;
		} else {
			isBeginAttack = true;
		}
		// p1 also grows during the approach, so if the approach took more than maxAttack ticks the
		// hit resolves on the first tick in range.
		p1++;
		if (p1 > maxAttack&&isBeginAttack) {
			try {

				setHuong(obj.x, obj.y);
				// Type 11 launches a beam at every listed target with hpShow negated, type 12
				// shows a hit effect and a damage number on each; other types only reset.
				switch (attackType) {
				case 11: // bắn tên
					for (int i = 0; i < vecObjskill.size(); i++) {
						objBe = (Object_Effect_Skill) vecObjskill
								.elementAt(i);
						if (objBe != null) {
							obj = get_Object(objBe.ID, objBe.tem);
							if (obj != null) {
								GameScreen_2.startNewMagicBeam(15,
										this, obj, this.x, this.y,
										objBe.hpShow * -1, (short) 0xa3,
										0xa3, 24);
							}
						}
					}
					break;
				case 12: // dòn trực tiếp 1 dòn
					for (int i = 0; i < vecObjskill.size(); i++) {
						objBe = (Object_Effect_Skill) vecObjskill
								.elementAt(i);
						if (objBe != null) {
							obj = get_Object(objBe.ID, objBe.tem);
							if (obj != null) {
								GameScreen_2.addEffectEndFromSv(57, 21, obj.x,
										obj.y);
								GameScreen_2.addEffectNum("-" + objBe.hpShow,
										obj.x, obj.y - obj.hOne, 2, obj.ID);
							}
						}
					}
					break;
				}
			} catch (Exception e) {
			}
			// Runs even after an exception in the switch, so the pet always leaves the attack and
			// waits.
			p1 = 0;
			isBeginAttack = false;
			setState((byte) 4);
		}

	}

	@Override
	protected void roam() {
		// A walk stops on timeout, on a random chance, or when the next step would reach limitMove
		// from the anchor; a pause starts a walk in a random direction.
		vMax = 1;

		if (Action == 1) {
			if (time > timeAutoAction || CRes.random(16) == 0
					|| getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
				time = 0;
				Action = 0;
				mAction = 0;
				vx = 0;
				vy = 0;
			}
		} else if (Action == 0) {
			vx = 0;
			vy = 0;
			if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
				time = 0;
				Action = 1;
				mAction = 2;
				Direction = CRes.random(4);
				setSpeedInDirection(vMax); 
			}
		}
		// An owner who is walking more than 40 pixels away makes the pet follow; an idle owner
		// more than limitMove*2 away (96) makes it return.
		if (owner != null) {
			if (owner.Action == 1)
				if (getDistance(x, y, ownerX, ownerY ) > 40) {
					setState((byte) 1);
				} 
			if (owner.Action == 0)
				if (getDistance(x, y, ownerX, ownerY ) > limitMove * 2) {
					setState((byte) 3);
				}
		} else {
			int disToPlayer = getDistance(x, y, GameScreen_2.player.x,
					GameScreen_2.player.y);
			if (disToPlayer < 80 && disToPlayer > 40) {
				if (CRes.random(6) == 0)
					setState((byte) 6);
			}
		}
	}

	@Override
	public void setSpeedInDirection(int max) {
		// The main axis gets max and the other axis a random drift; a drift whose size is above 1
		// lowers max by one, so Direction 3, max 4, drift -2 gives vx 3, vy -2.
		int vplus = 0;
		vplus = CRes.random_Am_0(3);

		if (CRes.abs(vplus) > 1) {
			max = max - 1;
		}
		switch (Direction) {
		case 0:
			vy = max;
			vx = vplus;
			break;
		case 1:
			vy = -max;
			vx = vplus;
			break;
		case 2:
			vy = vplus;
			vx = -max;
			break;
		case 3:
			vy = vplus;
			vx = max;
			break;
		}
		// With no horizontal drift there is a random chance the walk is cancelled and the pet
		// stands still.
		if (vx == 0 && CRes.random(3) == 0) {
			time = 0;
			Action = 0;
			vx = 0;
			vy = 0;
			mAction = 0; 
		}
		// Direction is reduced to 3 when moving right and 2 otherwise; flip below is 2 for 3 and 0
		// otherwise.
		if (vx > 0)
			Direction = 3;
		else 
			Direction = 2;
		huongY = (byte) (y > toY ? 1 : 0);
		flip = (byte) ((x - toX > 0) ? 0 : 2);
		flip = 0;  
		if (this.Direction == 3) {
			flip = 0 + 2;
		} else
		if (this.Direction == 2) {
		} else
		if (this.Direction == 0) {
			huongY = 0;
		} else
		if (this.Direction == 1) {
			huongY = 1;
		}
	}

	@Override
	protected void follow() {
		// A waypoint is recorded each time the owner moves more than 40 pixels from the last one;
		// otherwise, once near the anchor, the path is cleared and the pet waits.
		this.vMax = owner.vMax;

		Action = 1;

		if (getDistance(oldPosX, oldPosY, ownerX, ownerY ) > 40) {
			Point p = new Point(ownerX, ownerY);
			oldPosX = ownerX;
			oldPosY = ownerY;
			wayPoint.addElement(p);
		} else if (getDistance(x, y, xAnchor, yAnchor) < 40) {
			wayPoint.removeAllElements();
			setState((byte) 4);
		}

		// The pet heads for the oldest waypoint; update removes it on arrival.
		if (wayPoint.size() > 0 && wayPoint.elementAt(0) != null) {
			toX = ((Point) wayPoint.elementAt(0)).x;
			toY = ((Point) wayPoint.elementAt(0)).y;
			setHuong(toX, toY); 
			move_to_XY();
		}
	}

	/**
	 * huongY is 1 when yto is above; Direction then sets flip to 2 for 3, and forces huongY to 0
	 * for 0 or 1 for 1.
	 */
	public void setHuong(int xto, int yto) {
		huongY = (byte) (y > yto ? 1 : 0);
		flip = (byte) ((x - xto > 0) ? 0 : 2);
		flip = 0;  
		if (this.Direction == 3) {
			flip = 0 + 2;
		} else
			if (this.Direction == 2) {
		} else
			if (this.Direction == 0) {
			huongY = 0;
		} else
			if (this.Direction == 1) {
			huongY = 1;
		}
	}

	public boolean isFly(){
		mVector vEff = new mVector();
		mVector v = (mVector) PET_DATA.get("" + (int) imageId);
		if (v != null)
			vEff = v;
		
		DataEffect eff = (DataEffect) vEff.elementAt(0);
		// A pet counts as flying when its effect data's isFly is -5 or lower.
		if(eff != null && eff.isFly <= -5){
			return true;
		}
		return false;
	}
}
