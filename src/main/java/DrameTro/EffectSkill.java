package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;

/**
 * The effect of a skill: the frames of the effect image typeEffect played at a point, or on the
 * object it follows (setObjFrom), after a delay (timeDelay, ms), for a time in ms or, with time 0,
 * one pass of its frames. The static tables give each effect image's frames (arrInfoEff) and the
 * colours of stars and streaks (colorStar); paintUpgradeEffect draws the stars of an upgrade or of
 * a clan rank.
 */
public class EffectSkill extends MainEffect {
	/**
	 * {frame width, frame height, frames} of each effect image id (eff/g<id>.png, frames stacked
	 * down): the placeholders are all 24 x 24 with 6 frames.
	 */
	public static int[][] arrInfoEff = new int[170][];
	static {
		for (int i = 0; i < arrInfoEff.length; i++)
			arrInfoEff[i] = new int[] { 24, 24, 6 };
	}
	/**
	 * Row 0: the streaks of a buff (MainBuff, idColor 0..2); row 1: the stars of an upgrade level,
	 * one colour for each three levels.
	 */
	public static int[][] colorStar = { { 0xffffff, 0xfff36b, 0x8be9ff },
			{ 0xffffff, 0x8cff8c, 0x58b4ff, 0xd08cff, 0xffd700, 0xff5050 } };

	public int timeDelay;
	public int typeSub;
	public short idFrom;
	int timeLive;
	long timeStart;

	public EffectSkill(int id, int x, int y, int time, short idFrom, byte typeSub) {
		this.typeEffect = id;
		this.timeLive = time;
		this.idFrom = idFrom;
		this.typeSub = typeSub;
		this.timeStart = mSystem.currentTimeMillis();
		f = -1;
		if (x == 0 && y == 0 && id >= 0 && GameScreen_2.cameraMain != null) {
			// a weather effect (AnimateEffect's meteors) gives no point: somewhere in the view
			x = GameScreen_2.cameraMain.xCam + CRes.random(GameCanvas.w);
			y = GameScreen_2.cameraMain.yCam + CRes.random(GameCanvas.h);
		}
		this.x = x;
		this.y = y;
		if (id >= 0 && id < arrInfoEff.length)
			fraImgEff = new FrameImage(id);
		fRemove = fraImgEff != null ? fraImgEff.nFrame : 6;
	}

	/**
	 * The effect follows this object (its middle) while the object is on the map.
	 */
	@Override
	public void setObjFrom(short myCharId, byte Type) {
		objBeKillMain = MainObject.get_Object(myCharId, Type);
		setPosObj();
	}

	void setPosObj() {
		if (objBeKillMain != null) {
			x = objBeKillMain.x;
			y = objBeKillMain.y - objBeKillMain.hOne / 2;
		}
	}

	boolean isBegin() {
		return mSystem.currentTimeMillis() - timeStart >= timeDelay;
	}

	@Override
	public void update() {
		if (!isBegin())
			return;
		f++;
		if (objBeKillMain != null) {
			if (objBeKillMain.isRemove) {
				removeEff();
				return;
			}
			setPosObj();
		}
		if (timeLive > 0 ? mSystem.currentTimeMillis() - timeStart >= timeDelay + timeLive : f >= fRemove)
			removeEff();
	}

	public void removeEff() {
		isStop = true;
		isRemove = true;
	}

	@Override
	public void paint(mGraphics g) {
		if (fraImgEff == null || f < 0 || !isBegin())
			return;
		fraImgEff.drawFrameEffectSkill(f % fraImgEff.nFrame, x, y, 0, 3, g);
	}

	/**
	 * The stars of an upgrade level (or of a clan rank, MainClan.getEffChucVu): level / 5 + 1
	 * stars run round the square of side size centred on (x, y); none below level 1. offset moves
	 * their start along the square.
	 */
	public void paintUpgradeEffect(int x, int y, int level, int size, mGraphics g, int offset) {
		if (level < 1 || size < 1)
			return;
		int n = level / 5 + 1;
		int per = size * 4;
		g.setColor(colorStar[1][Math.min(level / 3, colorStar[1].length - 1)]);
		for (int i = 0; i < n; i++) {
			int p = (GameCanvas.gameTick * 2 + offset + i * per / n) % per;
			int side = p / size, d = p % size;
			int px = x - size / 2 + (side == 0 ? d : side == 1 ? size : side == 2 ? size - d : 0);
			int py = y - size / 2 + (side == 0 ? 0 : side == 1 ? d : side == 2 ? size : size - d);
			g.fillRect(px - 1, py - 1, 3, 3, false);
		}
	}
}
