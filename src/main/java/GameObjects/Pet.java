package GameObjects;

import CLib.mHashtable;
import CLib.mVector;
import Model.Point;

public class Pet extends MainObject {
	public int attackCount;
	public int attackType;
	public int count;
	public boolean isDoneAttack;
	public boolean isPetTool;
	public int limitAttack;
	public int limitMove;
	public static int[][][] mBat;
	public static int[][][] mEagle;
	public static int[][][] mElfAnimFrame;
	public int MonWater;
	public static int[][][] mOwl;
	public static int[][][] mWoftAnimFrame;
	public int nFrame;
	public int oldPosX;
	public int oldPosY;
	public MainObject owner;
	public int ownerX;
	public int ownerY;
	public static mHashtable PET_DATA;
	public Point[] posArray;
	public byte preState;
	public byte state;
	public int timeAutoAction;
	public long timeBeginMoveAttack;
	public int timeMaxMoveAttack;
	public int typemove;
	public mVector vecObjskill;
	public mVector wayPoint;
	public int xAnchor;
	public int xtam;
	public int yAnchor;
	public int yfly;

	public Pet() {
	}

	public Pet(short typePet, byte nFrame, byte imageId, byte typemove) {
	}

	public void addAttackEffect() {
	}

	protected void attack() {
	}

	protected void follow() {
	}

	protected void returnToPlayer() {
	}

	protected void roam() {
	}

	public void setState(byte b) {
	}

	public void waitForCommand() {
	}
}
