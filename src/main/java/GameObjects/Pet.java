package GameObjects;

import CLib.mHashtable;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.Point;

/**
 * A character's pet on the map (typeObject 9, the owner's ID). Its state runs in update: 0 roam
 * near the owner, 1 follow the walking owner, 2 attack the targets of petAttack (vecObjskill), 3
 * return to the owner, 4 wait for a command. Frames come from the table of its kind (typePet: 0
 * owl, 1 bat, 2 wolf, 3 eagle, else elf), [action][0 down, 1 up, 2 sideways][frame], each value a
 * cell of the pet's image (column value / 3, row value % 3).
 */
public class Pet extends MainObject {
	public int attackCount;
	public int attackType;
	public int count;
	public boolean isDoneAttack;
	public boolean isPetTool;
	public int limitAttack;
	public int limitMove;
	public static int[][][] mBat = {
			{ { 0, 0, 1, 1 }, { 0, 0, 1, 1 }, { 0, 0, 1, 1 } },
			{ { 0, 1, 2, 1 }, { 0, 1, 2, 1 }, { 0, 1, 2, 1 } },
			{ { 3, 4, 5, 4 }, { 3, 4, 5, 4 }, { 3, 4, 5, 4 } } };
	public static int[][][] mEagle = mBat;
	public static int[][][] mElfAnimFrame = {
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } },
			{ { 0, 1, 0, 2 }, { 3, 4, 3, 5 }, { 0, 1, 0, 2 } },
			{ { 3, 3, 4, 4 }, { 3, 3, 4, 4 }, { 3, 3, 4, 4 } } };
	public int MonWater;
	public static int[][][] mOwl = mBat;
	public static int[][][] mWoftAnimFrame = mElfAnimFrame;
	public int nFrame;
	public int oldPosX;
	public int oldPosY;
	public MainObject owner;
	public int ownerX;
	public int ownerY;
	/** What a pet image id is drawn with: its DataEffect (element 0), for PetTool pets. */
	public static mHashtable PET_DATA = new mHashtable();
	public Point[] posArray;
	public byte preState;
	public byte state;
	public int timeAutoAction;
	public long timeBeginMoveAttack;
	public int timeMaxMoveAttack;
	public int typemove;
	public mVector vecObjskill;
	public mVector wayPoint = new mVector("Pet wayPoint");
	public int xAnchor;
	public int xtam;
	public int yAnchor;
	public int yfly;

	public Pet() {
	}

	public Pet(short typePet, byte nFrame, byte imageId, byte typemove) {
		this.nFrame = nFrame;
		this.imageId = imageId;
		this.typemove = typemove;
		switch (typePet) {
		case 0:
			mAction = mOwl;
			break;
		case 1:
			mAction = mBat;
			break;
		case 2:
			mAction = mWoftAnimFrame;
			break;
		case 3:
			mAction = mEagle;
			break;
		default:
			mAction = mElfAnimFrame;
		}
	}

	/**
	 * The owner's place is the anchor; the frame moves on a tick; the state's step runs. PetTool
	 * runs its own states after this.
	 */
	public void update() {
		super.update();
		if (isPetTool)
			return;
		setMove(MonWater, GameCanvas.loadmap.getTile(x + vx, y + vy));
		if (owner != null) {
			xAnchor = ownerX = owner.x;
			yAnchor = ownerY = owner.y;
		}
		time++;
		f++;
		int act = Action > mAction.length - 1 ? 0 : Action;
		if (f > mAction[act][0].length - 1)
			f = 0;
		switch (state) {
		case 0:
			roam();
			break;
		case 1:
			follow();
			break;
		case 2:
			attack();
			break;
		case 3:
			returnToPlayer();
			break;
		case 4:
			waitForCommand();
			break;
		}
	}

	/**
	 * The hit on each target: its burst and the HP it loses (hpShow).
	 */
	public void addAttackEffect() {
		for (int i = 0; vecObjskill != null && i < vecObjskill.size(); i++) {
			Object_Effect_Skill o = (Object_Effect_Skill) vecObjskill.elementAt(i);
			MainObject obj = get_Object(o.ID, o.tem);
			if (obj == null)
				continue;
			GameScreen_2.addEffectEndFromSv(57, 21, obj.x, obj.y);
			GameScreen_2.addEffectNum("-" + o.hpShow, obj.x, obj.y - obj.hOne, 2, obj.ID);
		}
	}

	/** Each kind attacks its own way (PetWalk, PetFly, PetTool). */
	protected void attack() {
	}

	/** Walks to the owner's place, then waits there. */
	protected void follow() {
		vMax = owner.vMax;
		toX = ownerX;
		toY = ownerY;
		move_to_XY();
		if (getDistance(x, y, ownerX, ownerY) < 40 && owner.Action != 1)
			setState((byte) 4);
	}

	/** Runs back to the owner, then roams again. */
	protected void returnToPlayer() {
		vMax = owner.vMax;
		toX = owner.x;
		toY = owner.y;
		move_to_XY();
		if (getDistance(x, y, xAnchor, yAnchor) < 40)
			setState((byte) 0);
	}

	/**
	 * Wanders around the anchor, standing and walking in turns; the owner walking away makes it
	 * follow, the owner standing far off makes it return.
	 */
	protected void roam() {
		vMax = 1;
		if (Action == 1) {
			if (time > timeAutoAction || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
				time = 0;
				Action = 0;
				vx = vy = 0;
			}
		} else {
			vx = vy = 0;
			if (time > timeAutoAction / 2) {
				time = 0;
				Action = 1;
				Direction = CRes.random(4);
				setSpeedInDirection(vMax);
			}
		}
		if (owner != null) {
			if (owner.Action == 1 && getDistance(x, y, ownerX, ownerY) > 40)
				setState((byte) 1);
			else if (owner.Action == 0 && getDistance(x, y, ownerX, ownerY) > limitMove * 2)
				setState((byte) 3);
		}
	}

	/**
	 * 0 roam, 1 follow, 2 attack, 3 return, 4 wait; a new state starts its own count of ticks and
	 * the way points of a follow begin anew.
	 */
	public void setState(byte b) {
		state = b;
		time = 0;
		if (b == 1)
			wayPoint.removeAllElements();
		if (b == 2) {
			isRunAttack = true;
			isDoneAttack = false;
		} else if (b == 4) {
			vx = vy = 0;
			Action = 0;
		}
	}

	/**
	 * Stands until the owner walks more than 40 away (follow) or a while has passed (roam).
	 */
	public void waitForCommand() {
		vx = vy = 0;
		if (owner != null && getDistance(x, y, owner.x, owner.y) > 40)
			setState((byte) 1);
		else if (time > timeAutoAction)
			setState((byte) 0);
	}
}
