/*
 * Base monster for the game client. A shared catalog of monster types feeds a factory that picks a
 * concrete monster class from each entry's movement type and registers it with GameScreen_2. Per
 * tick, update settles the death state and server-driven movement, and updateAction steps the
 * animation frames and ends finished actions. auto_Move wanders around a home anchor, while
 * Move_to_Focus and Move_To_Player_Skill chase a target and then call beginFire followed by
 * beginSkill, which sends the queued skill batch to the screen and clears it. setDie runs the
 * death sequence: knock-back drift, vanish, then a timed revive through Reveive.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MainMonster extends MainObject {

	/**
	 * Catalog id of this monster; isBossNew compares it against idBossNew.
	 */
	public int catalogyMonster; // loai quai
	public static mHashtable HashImageMonster = new mHashtable();
	int imageId;
	int count, nFrame;
	/**
	 * Frame table indexed by [Action][direction, capped at 2][frame]; updateAction wraps f at the
	 * length of the current row.
	 */
	byte[][][] mAction;
	/**
	 * vxDie and vyDie are the per-tick drift while dying; vyStyleDie and vyStyleStand are bounce
	 * counters that setDie decays.
	 */
	int vxDie, vyDie, vyStyleStand, vyStyleDie;
	public int frameDie;
	/**
	 * List of CatalogyMonster entries shared by all monsters and searched linearly by
	 * getCatalogyMonster.
	 */
	public static mVector VecCatalogyMonSter = new mVector("MainMonster VecCatalogyMonSter");
	/**
	 * Home point: wandering is limited to a radius around it, and respawns are placed near it.
	 */
	public int xAnchor, yAnchor; // toa do quan ly
	public int MonWater;
	/**
	 * Start time in ms of a skill chase; once more than timeMaxMoveAttack ms pass, the chase stops
	 * and the default skill fires.
	 */
	public long timeBeginMoveAttack;
	public int timeMaxMoveAttack;
	int wAvatar;
	int hAvatar;
	int hRegion;
	/**
	 * Attack cycles left for bosses listed in idBossNew; beginFire sets it and updateAction counts
	 * it down once per finished attack cycle.
	 */
	public byte loopAtack; // so vong phai danh phai roi moi ve k biet
	/**
	 * Destination used by auto_Move when typeBoss is 3 or 4.
	 */
	public int xPhoBang;
	public int yPhoBang;
	/**
	 * limitAttack is the distance at which Move_to_Focus stops and faces its target; limitMove is
	 * the wander radius around the anchor.
	 */
	public int limitAttack, limitMove;
	/**
	 * Counted down by one per updateAction call; Move_to_Focus sets it to 20 on a 1-in-30 chance.
	 */
	public int timeFreeFire;
	/**
	 * Counts updateAction calls after death for typeBoss 3 or 4; once it passes 600 the monster is
	 * flagged for removal.
	 */
	public int timeRemove;
	/**
	 * Value of frameDie at which a dying monster vanishes; Reveive resets it to 5 and startDeadFly
	 * sets it from its argument.
	 */
	public int timeBienmat;
	public int timeAutoAction;
	public int timeRemoveGhost = 0;
	/**
	 * Queued skill targets; element 0 drives the chase, and beginSkill hands the whole list to the
	 * screen and then sets it to null.
	 */
	public mVector vecObjskill = null;
	public String nameowner = "";
	/**
	 * Movement-type codes, compared with CatalogyMonster.typeMove in createMonster and with
	 * typeMonster elsewhere.
	 */
	public static final int MONSTER_MOVE_012 = 0;
	public static final int MONSTER_MOVE_01 = 1;
	public static final int MONSTER_MOVE_0102 = 2;
	public static final int MONSTER_MOVE_FLY_012 = 3;
	public static final int MONSTER_MOVE_WATER = 4;
	public static final int MONSTER_MOVE_FLY_0102 = 5;
	public static final int MONSTER_SEN_CHUA = 6;
	public static final int MONSTER_QUEST = 7;
	public static final int MONSTER_BO_CHUA = 8;
	public static final int MONSTER_BACH_TUOC_TRANG = 9;
	public static final int MONSTER_MOVE_FLY_012_SLOW = 10;
	public static final int MONSTER_BOX = 13;
	public static final int MONSTER_HOUSE = 12;
	public static final int MONSTER_VANTIEU = 14;
	public static final int MONSTER_MI_NUONG = 15;
	public static final int MONSTER_GATE = 16;
	public static final int MONSTER_WALK_CAN_NOT_MOVE = 17;
	public static final int MONSTER_FLY_CAN_NOT_MOVE = 19;
	public static final int MONSTER_PAINT_BY_EFFECT_AUTO = 18;
	public static final int MONSTER_Boss_DeVang = 83;
	public static final int MONSTER_Boss_DeBac = 84;
	public static final int MONSTER_Boss_Medusa = 101;

	/**
	 * Has no body here, so calling it on a plain MainMonster does nothing.
	 */
	public void setPaintCicle(boolean idskill) {
	}

	public void setIDeffect(byte id) {

	}

	public void setLvmonster(int lv) {

	}

	/**
	 * Linear scan of idBossNew; for example, catalogyMonster 105 returns true and 100 returns
	 * false.
	 */
	@Override
	public boolean isBossNew() {
		for (int i = 0; i < idBossNew.length; i++) {
			if (catalogyMonster == idBossNew[i]) {
				return true;
			}
		}
		return false;
	}

	public static short idBossNew[] = { 104, 103, 105, 106, 135, };

	/**
	 * Create monster
	 * 
	 * @param typeMonster : id moster
	 * @param x
	 * @param y
	 */
	public static void createMonster(int ID, int x, int y, int typeMonster) {
		// typeMonster is the catalog key and ID is the instance id; the entry's typeMove selects
		// the class that gets constructed.
		CatalogyMonster Mon = getCatalogyMonster(typeMonster);
		switch (Mon.typeMove) {
		case MONSTER_QUEST:
			GameScreen_2.addPlayer(new MonsterQuest(ID, Mon.id, Mon.typeMove, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_MOVE_FLY_012:
		case MONSTER_MOVE_FLY_0102:
		case MONSTER_BO_CHUA:
		case MONSTER_MOVE_FLY_012_SLOW:
			GameScreen_2.addPlayer(new MonsterFly(ID, Mon.id, Mon.typeMove, Mon.name, x, y, Mon.maxHp, Mon.lv)); // bay
																													// non
			break;
		case MONSTER_HOUSE:
			GameScreen_2.addPlayer(new MonsterWalk(ID, Mon.id, MONSTER_HOUSE, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_BOX:
			// The box with catalog id 110 uses Monsterplus; every other box uses MonsterBox.
			if (Mon.id == 110) {
				GameScreen_2.addPlayer(new Monsterplus(ID, Mon.id, MONSTER_BOX, Mon.name, x, y, Mon.maxHp, Mon.lv));
			} else {
				GameScreen_2.addPlayer(new MonsterBox(ID, Mon.id, MONSTER_BOX, Mon.name, x, y, Mon.maxHp, Mon.lv));
			}
			break;
		case MONSTER_VANTIEU:
			GameScreen_2.addPlayer(new Monstervantieu(ID, Mon.id, MONSTER_VANTIEU, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_MI_NUONG:
			GameScreen_2.addPlayer(new Minuong(ID, Mon.id, MONSTER_VANTIEU, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_GATE:
			GameScreen_2.addPlayer(new MonsterWalk(ID, Mon.id, MONSTER_GATE, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_WALK_CAN_NOT_MOVE:
			GameScreen_2.addPlayer(
					new MonsterWalk(ID, Mon.id, MONSTER_WALK_CAN_NOT_MOVE, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_PAINT_BY_EFFECT_AUTO:
			GameScreen_2.addPlayer(
					new MonsterWalk(ID, Mon.id, MONSTER_PAINT_BY_EFFECT_AUTO, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		case MONSTER_FLY_CAN_NOT_MOVE:
			GameScreen_2.addPlayer(new MonsterFly(ID, Mon.id, MONSTER_FLY_CAN_NOT_MOVE, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;

		// The raw values 0, 1, 4 and 6 equal MONSTER_MOVE_012, MONSTER_MOVE_01, MONSTER_MOVE_WATER
		// and MONSTER_SEN_CHUA, and these keep their own typeMove. Any unlisted type, for example
		// 11, falls to the default branch and walks as MONSTER_MOVE_012.
		case 0:
		case 1:
		case MONSTER_MOVE_0102:
		case 4:
		case 6:
		case MONSTER_BACH_TUOC_TRANG:
			GameScreen_2.addPlayer(new MonsterWalk(ID, Mon.id, Mon.typeMove, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		default:
			GameScreen_2.addPlayer(new MonsterWalk(ID, Mon.id, MONSTER_MOVE_012, Mon.name, x, y, Mon.maxHp, Mon.lv));
			break;
		}
	}

	/**
	 * Returns the first entry whose id matches, or null when none does.
	 */
	public static CatalogyMonster getCatalogyMonster(int id) {
		for (int i = 0; i < VecCatalogyMonSter.size(); i++) {
			CatalogyMonster typeMon = (CatalogyMonster) VecCatalogyMonSter.elementAt(i);
			if (typeMon.id == id)
				return typeMon;
		}
		return null;
	}

	@Override
	public void paintAvatarFocus(mGraphics g, int x, int y) {
		// The first time it runs, one frame's size is taken as the full sheet width by sheet
		// height divided by nFrame. The avatar is capped at 26x26 and cropped from the horizontal
		// centre: a 60-wide frame gives source x 30 - 13 = 17.
		MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
		if (img.img != null) {

			if (wAvatar <= 0) {
				if (wOne < 0) {
					hOne = mImage.getImageHeight(img.img.image) / nFrame;
					wOne = mImage.getImageWidth(img.img.image);
				}
				wAvatar = wOne;
				hAvatar = hOne;

				if (wAvatar > 26) {
					wAvatar = 26;
				}
				if (hAvatar > 26) {
					hAvatar = 26;
				}
			}

			g.drawRegion(img.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar, 0, x, y, 3, false);
		}
	}

	@Override
	public void update() {
		// A dead flag forces Action 4 only once and stamps timedie, so the death time is not
		// refreshed on later ticks.
		if (isDie && Action != 4) {
			Action = 4;
			timedie = GameCanvas.timeNow;
		}
		if (isServerControl && isMove && !isStop) {
			move_to_XY();
		}
		updateDataEffect();
		super.update();
	}

	@Override
	public void paint(mGraphics g) {
		paintDongBang(g);
		paintEffauto(g, x, y);
	}

	/**
	 * Frozen while isMoveOut. Directions above 2 reuse row 2 of mAction.
	 */
	public void updateAction() {
		if (isMoveOut) {
			return;
		}
		f++;
		if (f > mAction[Action][Direction > 2 ? 2 : Direction].length - 1) {
			f = 0;
			// Action 3, and Action 2 for ordinary monsters, play once and then return to Action 0
			// with zero speed. Bosses in idBossNew repeat the attack instead: with loopAtack 3 the
			// counter goes 2, 1, 0, so the boss stands after three cycles.
			if (Action == 3) {
				Action = 0;
				vx = 0;
				vy = 0;
			}
			if (Action == 2) {
				if (!isBossNew()) {
					Action = 0;
					vx = 0;
					vy = 0;
				} else {
					if (loopAtack >= 0)
						loopAtack--;
					if (loopAtack <= 0) {
						Action = 0;
						vx = 0;
						vy = 0;
					}
				}
			}
		}
		// Action 1 with no velocity falls back to Action 0 at frame 0.
		if (Action == 1 && vx == 0 && vy == 0) {
			Action = 0;
			f = 0;
		}
		if (timeFreeFire > 0) {
			timeFreeFire--;
		}
		if ((isDie || Action == 4) && (typeBoss == 3 || typeBoss == 4)) {
			timeRemove++;
			if (timeRemove > 10 * 60) {
				isRemove = true;
			}
		}
	}

	@Override
	public void addiconClan() {

	}

	/**
	 * Bosses of typeBoss 5, houses, boxes, and monsters that are stunned, bound, frozen, asleep,
	 * isno or moving out never wander.
	 */
	public void auto_Move() {
		if (typeBoss == 5)
			return;
		if (isMonsterHouse() || isItemBox() || isStun || isBinded || isDongBang || isSleep|| isno || isMoveOut)
			return;
		// typeBoss 3 and 4 fly to xPhoBang,yPhoBang. When they are within half a tile and
		// isMonPhoBangDie is set, they spawn end effects, shake the screen, flag removal and clear
		// the flag.
		if (typeBoss == 3 || typeBoss == 4) {
			toX = xPhoBang;
			toY = yPhoBang; // bay de ve
			move_to_XY();
			if (getDistance(x, y, toX, toY) <= LoadMap.wTile / 2 && isMonPhoBangDie) {
				if (typeBoss == 3) {
					GameScreen_2.addEffectEndKill(36, x, y - hOne / 2);
					LoadMap.timeVibrateScreen = 103; // rung man
					// hinh
				} else if (typeBoss == 4) {
					for (int i = 0; i < 3; i++) {
						int ranh = hOne;
						int ranw = wOne;
						// A frame size of 1 or less means the size is unknown, so the three type-4
						// bursts scatter within 40 px instead.
						if (hOne <= 1) {
							ranh = 40;
						}
						if (ranw <= 1) {
							ranw = 40;
						}
						GameScreen_2.addEffectEndKill(36, x + CRes.random_Am_0(ranw / 2),
								y - hOne / 2 + CRes.random_Am_0(ranh / 2));

					}
					LoadMap.timeVibrateScreen = 110;
				}
				isRemove = true;
				isMonPhoBangDie = false;
			}
			return;
		}
		// Past 1.5 times limitMove from home (limitMove 100 gives 150), the monster teleports home
		// if both it and the anchor are off screen; otherwise it walks back.
		if (getDistance(x, y, xAnchor, yAnchor) > limitMove + limitMove / 2) {
			// chay ve
			if (!isInScreen(this) && !setIsInScreen(xAnchor, yAnchor, wOne, hOne)) {
				x = xAnchor;
				y = yAnchor;
				toX = xAnchor;
				toY = yAnchor;
			} else {
				toX = xAnchor;
				toY = yAnchor;
				move_to_XY();
			}
			return;
		}
		// When both positions are off screen, the monster snaps to the anchor without animating,
		// which keeps unseen monsters at home.
		if (!isInScreen(this) && !setIsInScreen(xAnchor, yAnchor, wOne, hOne)) {
			x = xAnchor;
			y = yAnchor;
			toX = xAnchor;
			toY = yAnchor;
			return;
		}
		// time counts ticks since the last change of Action; while timeStand is positive the
		// monster stands still and time stays at 0.
		time++;
		if (Action == 4)
			return;
		if (timeStand > 0) {
			time = 0;
			Action = 0;
			vx = 0;
			vy = 0;
			timeStand--;
			return;
		}
		// Within 50 px of the player, judged at the next position, a moving monster stops sooner
		// and turns to face the player: Direction 2 when the player is to its left, 3 otherwise. A
		// standing monster waits the full timeAutoAction and then moves slower, at vMax - 2. The
		// 1-in-30 roll also lets this branch run from other actions.
		if (getDistance(x + vx, y + vy, GameScreen_2.player.x, GameScreen_2.player.y) < 50) {
			// dua vao player
			if (Action == 1) {
				if (time > timeAutoAction / 2 || CRes.random(12) == 0
						|| getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove - vMax) {
					time = 0;
					Action = 0;
					vx = 0;
					vy = 0;
					if (x > GameScreen_2.player.x) {
						Direction = 2;
					} else {
						Direction = 3;
					}
				}
			} else if (Action == 0 || CRes.random(30) == 0) {
				vx = 0;
				vy = 0;
				if (time > timeAutoAction) {
					time = 0;
					Action = 1;
					Direction = CRes.random(4);
					setSpeedInDirection(vMax - 2);

				}
				if (x > GameScreen_2.player.x) {
					Direction = 2;
				} else {
					Direction = 3;
				}
			}
		} else {
			// Away from the player the timings reverse: moving stops after the full timeAutoAction
			// or on a 1-in-16 roll, and standing starts moving after half of it or on a 1-in-12
			// roll.
			if (Action == 1) {
				if (time > timeAutoAction || CRes.random(16) == 0
						|| getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove - vMax) {
					time = 0;
					Action = 0;
					vx = 0;
					vy = 0;
				}
			} else if (Action == 0) {
				vx = 0;
				vy = 0;
				if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
					time = 0;
					Action = 1;
					Direction = CRes.random(4);
					setSpeedInDirection(vMax);
				}
			}

			// Outside limitMove, the direction is forced toward home along the larger offset. For
			// example, an offset of (+80, +30) gives Direction 2; a larger y offset gives 1 when
			// the monster is below the anchor and 0 when it is above.
			if (getDistance(x, y, xAnchor, yAnchor) > limitMove) {
				int xdich = CRes.abs(x - xAnchor);
				int ydich = CRes.abs(y - yAnchor);
				if (xdich > ydich) {
					if (x > xAnchor) {
						Direction = 2;
					} else {
						Direction = 3;
					}
				} else {
					if (y > yAnchor) {
						Direction = 1;
					} else {
						Direction = 0;
					}
				}
				setSpeedInDirection(vMax);
			}
		}
	}

	/**
	 * Ham quai dang sat danh toi 1 object da position nao
	 */
	public void autoMoveFire() {
		// Uses the same stand and move timing as auto_Move but ignores the anchor and the player.
		// When it stops, it faces the IDAttack target, and it moves with setSpeed rather than
		// setSpeedInDirection.
		if (typeBoss == 5)
			return;
		time++;
		if (Action == 4)
			return;

		if (Action == 1) {
			if (time > timeAutoAction || CRes.random(16) == 0) {
				time = 0;
				Action = 0;
				vx = 0;
				vy = 0;
				MainObject obj = get_Object(IDAttack, (byte) 0);
				if (obj != null) {
					if (x > obj.x) {
						Direction = 2;
					} else {
						Direction = 3;
					}
				}
			}
		} else if (Action == 0) {
			vx = 0;
			vy = 0;
			if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
				time = 0;
				Action = 1;
				Direction = CRes.random(4);
				setSpeed(vMax);
			}
		}
	}

	/**
	 * Move to position player
	 */
	public void Move_to_Focus() {
		// With a queued skill, the monster chases objBe's target until it is within the skill's
		// range, then fires; after timeMaxMoveAttack ms it fires the default skill wherever it is.
		// Without a queued skill, it closes on IDAttack to limitAttack, then stops and faces the
		// target. A missing target ends the run by clearing isRunAttack.
		if (typeBoss == 5)
			return;
		if (isBinded || isDongBang)
			return;
		if (vecObjskill != null && vecObjskill.size() > 0) {
			Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill.elementAt(0);
			if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
				IDAttack = objBe.ID;
				objBe.skillMonster = skillDefault;
				beginFire();
				beginSkill();
			} else {
				MainObject obj = get_Object(objBe.ID, objBe.tem);

				if (obj == null) {
					isRunAttack = false;
				} else {
					toX = obj.x;
					toY = obj.y;
					int range = objBe.skillMonster.range;
					if (getDistance(x + vx, y + vy, obj.x, obj.y) <= range) {
						IDAttack = objBe.ID;
						beginFire();
						beginSkill();
					} else {
						// Steps only when at least 4 px off on some axis, so a target within 3 px
						// on both axes triggers no move.
						if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
							move_to_XY_Normal();
						}
					}
				}
			}

		} else {
			MainObject obj = get_Object(IDAttack, (byte) 0);
			if (obj == null) {
				isRunAttack = false;
			} else {
				toX = obj.x;
				toY = obj.y;
				if (getDistance(x + vx, y + vy, obj.x, obj.y) <= limitAttack) {
					vx = 0;
					vy = 0;
					Action = 0;
					toX = x;
					toY = y;
					if (CRes.random(30) == 0)
						timeFreeFire = 20;
					if (x > obj.x) {
						Direction = 2;
					} else {
						Direction = 3;
					}
				} else {
					if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
						move_to_XY_Normal();
					}
				}
			}

		}
	}

	@Override
	public boolean canNotMove() {
		// True only for the three stationary types.
		return typeMonster == MONSTER_WALK_CAN_NOT_MOVE || typeMonster == MONSTER_FLY_CAN_NOT_MOVE
				|| typeMonster == MONSTER_PAINT_BY_EFFECT_AUTO;
	}

	/**
	 * Move to player using skill
	 */
	public void Move_To_Player_Skill() {
		// Same as the skill branch of Move_to_Focus, but without the typeBoss, bind or freeze
		// checks.
		if (vecObjskill == null || vecObjskill.size() <= 0) {
			return;
		}
		Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill.elementAt(0);

		if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
			IDAttack = objBe.ID;
			objBe.skillMonster = skillDefault;
			beginFire();// danh normal
			beginSkill();
		} else {
			MainObject obj = get_Object(objBe.ID, objBe.tem);
			if (obj == null) {
				isRunAttack = false;
			} else {
				toX = obj.x;
				toY = obj.y;
				if (getDistance(x + vx, y + vy, obj.x, obj.y) <= objBe.skillMonster.range) {
					IDAttack = objBe.ID;
					beginFire(); // danh normal
					beginSkill(); // danh skill
				} else {
					if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
						move_to_XY_Normal();
					}
				}
			}
		}
	}

	/**
	 * Respawns near the anchor with full hp and no buffs, clears the death and control flags, and
	 * restores timeBienmat to 5.
	 */
	public void Reveive() {
		ReveiceMonster();
		isRunAttack = false;
		isDetonateInDest = isServerControl = isStop = false;
		resetXY();
		frameDie = 0;
		timeFreeFire = 0;
		timeBienmat = 5;
		f = 0;
		Action = 0;
		time = 0;
		isDie = false;
		vxDie = 0;
		vyDie = 0;
		hp = maxHp;
		vecBuff.removeAllElements();
		vyStyleStand = 0;
		vyStyleDie = 0;
	}

	public void setDie() {
		// Before death, this only checks hp: at 0 or below it enters Action 4 and returns, so the
		// death steps start on the next call.
		if (Action != 4) {
			if (hp <= 0) { // trang thai die
				hp = 0;
				Action = 4;
				timedie = GameCanvas.timeNow;
				resetXY();
			}
			return;
		}
		frameDie++;
		// sống lại
		if (GameCanvas.gameTick % 10 == 0 && timeReveice >= 0 && isDie && (GameCanvas.timeNow - timedie) / 1000L > timeReveice) {
			Reveive();
		}

		// Drift phase. vyStyleDie drops 3 per tick; each time it reaches 0 or below while
		// vyStyleStand is above 2, vyStyleStand drops 2 and restarts it, and each drift speed
		// shrinks by 1 toward 0. vyStyle 10 bounces at 10, 8, 6, 4 and 2, after which the drift
		// speeds are halved each tick.
		if (!isDie) {
			x += vxDie;
			y += vyDie;

			if (vyStyleDie > 0) {
				vyStyleDie -= 3; // ham trong luc

				if (vyStyleDie <= 0 && vyStyleStand > 2) {
					vyStyleStand -= 2;
					vyStyleDie = vyStyleStand;

					if (CRes.abs(vxDie) > 1) {
						vxDie -= vxDie / CRes.abs(vxDie);
					}
					if (CRes.abs(vyDie) > 1) {
						vyDie -= vyDie / CRes.abs(vyDie);
					}
				}
			} else {
				vxDie >>= 1;
				vyDie >>= 1;
			}
			// Once frameDie reaches timeBienmat, effect 11 spawns and the monster is marked dead.
			// An object that is both a house and a box waits until coutEff falls below -10.
			if (frameDie >= timeBienmat) {
				GameScreen_2.addEffectEndKill(11, x, y - hOne / 4);
				if (isMonsterHouse() && isItemBox()) {
					if (coutEff < -10) {
						isDie = true;
					}
				} else {
					isDie = true;
				}

			}
		}
		// Houses, boxes and gates count coutEff down each call. While it is positive, random
		// debris and shakes play until timeFreeMove hits 70, and then a final burst of six is
		// followed by removal.
		if (isMonsterHouse() || isItemBox() || typeMonster == MONSTER_GATE) {
			coutEff--;
			if (coutEff > 0 && timeFreeMove < 70) {
				timeFreeMove++;
				if (CRes.random(3) == 1) {
					if (CRes.random(2) == 1) {
						LoadMap.timeVibrateScreen = 103; // rung man hinh
					}
					int size = CRes.random(1, 3);
					for (int i = 0; i < size; i++) {
						int tx = CRes.random_Am_0(25);
						int ty = CRes.random_Am_0(30);
						GameScreen_2.addEffectEndKill(36, x + tx, y + ty - hOne / 3 + 10);
						if (CRes.random(3) == 1)
							GameScreen_2.addEffectEndKill(9, x + tx, y + ty - hOne / 3 + 10);
					}
				}
				if (timeFreeMove >= 70) {
					for (int i = 0; i < 6; i++) {

						int tx = CRes.random_Am_0(25);
						int ty = CRes.random_Am_0(30);
						GameScreen_2.addEffectEndKill(36, x + tx, y + ty - hOne / 3 + 10);
						if (CRes.random(3) == 1) {
							GameScreen_2.addEffectEndKill(9, x + tx, y + ty - hOne / 2 + 10);
						}
					}
					isRemove = true;
				}
			}
		}

	}

	/**
	 * Quest monsters respawn exactly on the anchor. Others retry random offsets while the tile is
	 * 1 or -1, and the 16th try falls back to the anchor.
	 */
	public void ReveiceMonster() { // hoi sinh

		int dem = 0;
		if (typeMonster == MONSTER_QUEST) {
			x = xAnchor;
			y = yAnchor;
		} else {
			boolean can = false;
			do {
				x = xAnchor + CRes.random_Am_0(48);
				y = yAnchor + CRes.random_Am_0(48);
				can = true;
				int t = GameCanvas.loadmap.getTile(x, y);
				if (t == 1 || t == -1) {
					can = false;
				}
				dem++;
				if (dem > 15) {
					can = true;
					x = xAnchor;
					y = yAnchor;
				}
			} while (!can);
		}
	}

	/**
	 * Enters dying with a per-tick drift of (dx, dy), a bounce strength of vyStyle, and time
	 * frames before vanishing. Houses, boxes and gates get no drift or bounce.
	 */
	public void startDeadFly(final int dx, final int dy, int time, int vyStyle) {
		timedie = GameCanvas.timeNow;
		Action = 4;
		vx = 0;
		vy = 0;
		vxDie = dx;
		vyDie = dy;
		vyStyleDie = vyStyle;
		vyStyleStand = vyStyle;
		timeBienmat = time;
		isDie = false;
		if (isMonsterHouse() || isItemBox() || typeMonster == MONSTER_GATE) {
			vxDie = 0;
			vyDie = 0;
			vyStyleDie = 0;
			vyStyleStand = 0;
		}
	}

	/**
	 * Setting the target to the current spot stops the move helpers from resuming travel.
	 */
	public void resetV() { // stop
		this.vx = 0;
		this.vy = 0;
		this.toX = this.x;
		this.toY = this.y;
	}

	public void setTimelive(long timerun) {

	}

	/**
	 * Switches the queued skill to the default one and releases it immediately.
	 */
	@Override
	public void startDie() {
		if (vecObjskill != null && vecObjskill.size() > 0) {
			Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill.elementAt(0);
			objBe.skillMonster = skillDefault;
		}
		beginSkill();// danh skill
	}

	/**
	 * typeSkill 124 goes to StartEffect_Chiemthanh and other skills go to addEffectKill. The list
	 * is cleared even when element 0 has no skill, so each queued batch fires at most once.
	 */
	public void beginSkill() {

		if (vecObjskill != null && vecObjskill.size() > 0) {
			Object_Effect_Skill objBe = (Object_Effect_Skill) vecObjskill.elementAt(0);
			if (objBe != null && objBe.skillMonster != null) {
				if (objBe.skillMonster.typeSkill == 124) {
					GameScreen_2.StartEffect_Chiemthanh(objBe.skillMonster.typeSkill, ID, (byte) 1, vecObjskill,
							objBe.skillMonster.typeSub);
				} else {
					GameScreen_2.addEffectKill(objBe.skillMonster.typeSkill, ID, (byte) 1, vecObjskill,
							objBe.skillMonster.typeSub);
				}
			}
			vecObjskill = null;
		}
	}

	/**
	 * Starts the attack animation from frame 0 and rolls a new loop count through CRes.random(3,
	 * 5).
	 */
	@Override
	public void beginFire() {
		Action = 2;
		loopAtack = (byte) CRes.random(3, 5);

		resetAction();
		f = 0;
	}

}
