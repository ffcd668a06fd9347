/*
 * Drives a character's attack or buff pose, one tick at a time. update reads and then increments
 * obj.fplash, and sets frame, weapon_frame and eye from it until a cutoff tick, when it resets
 * Action, frame, f and weapon_frame to 0. setPlash chooses the type and sets the min and isSung
 * values used by the default branch, so it should run before the first update. Types that have
 * their own case in update ignore min.
 */
package Skill;

import GameObjects.MainObject;

public class SplashSkill {
	public static final byte PLASH_MIN_4 = 0;
	public static final byte PLASH_MIN_6 = 1;
	public static final byte PLASH_MIN_12 = 2;
	public static final byte PLASH_SUNG_0 = 3;
	public static final byte PLASH_2KIEM_LV2_LV4 = 4;
	public static final byte PLASH_MIN_8 = 5;
	public static final byte PLASH_SUNG_LASER = 6;
	public static final byte PLASH_MIN_16 = 7;
	public static final byte PLASH_MIN_10 = 8;
	public static final byte PLASH_BUFF = 9;
	public static final byte PLASH_SUNG_LV4 = 10;
	public static final byte PLASH_SUNG_MIN_8 = 11;
	public static final byte PLASH_KIEM_LV5 = 12;
	public static final byte PLASH_SUNG_BAODAN = 13;
	public static final byte PLASH_NULL = 14;
	public static final byte PLASH_SUNG_DAYDAN = 15;
	public static final byte PLASH_SUNG_MIN_6 = 16;

	/**
	 * typePlash selects the branch in update.
	 */
	public int typePlash = PLASH_MIN_4;
	/**
	 * min is the tick at which the default branch stops holding the wind-up pose.
	 */
	public int min ;
	/**
	 * Types with no case here leave min unchanged from the last call, but isSung is always cleared
	 * first.
	 */
	public void setPlash(int typeP) {
		typePlash = typeP;
		isSung = false;
		switch (typePlash) {
		
		case PLASH_MIN_4:
			min = 4;
			break;
		case PLASH_MIN_6:
			min = 6;
			break;
		case PLASH_MIN_12:
			min = 12;
			break;
		case PLASH_MIN_8:
			min = 8;
			break;
		case PLASH_MIN_10:
			min = 10;
			break;
		case PLASH_MIN_16:
			min = 16;
			break;
		case PLASH_SUNG_MIN_6:
			min = 6;
			isSung = true;
			break;
		case PLASH_SUNG_MIN_8:
			min = 11;
			isSung = true;
			break;
		case PLASH_SUNG_LASER:
			min = 30;
			isSung = true;
			break;
		case PLASH_SUNG_LV4:
			min = 22;
			isSung = true;
			break;
		}
	}
	/**
	 * isSung swaps frames 4 and 5 in both phases of the default branch.
	 */
	boolean isSung = false;
	public void update(MainObject obj) {
		switch (typePlash) {
		// Holds the cast pose (frame 5 for clazz 3) for 30 ticks, then returns to idle.
		case PLASH_BUFF:
			if (obj.fplash < 30) {
				obj.frame = 4;
				if (obj.clazz == 3) {
					obj.frame = 5;
				}
				obj.weapon_frame = 4;
			} else {
				obj.Action = 0;
				obj.frame = 0;
				obj.f = 0;
				obj.weapon_frame = 0;
			}
			break;
		case PLASH_KIEM_LV5:
			// Leaves the frames as they are and only returns to idle at tick 30.
			if (obj.fplash >= 30) {
				obj.Action = 0;
				obj.frame = 0;
				obj.f = 0;
				obj.weapon_frame = 0;
			}
			break;
		case PLASH_NULL:
			// For clazz 3 this follows the PLASH_SUNG_0 timing; other classes wind up for 4 ticks
			// and reset at tick 8.
			if (obj.clazz == 3) {
				if (obj.fplash < 2) {
					obj.frame = 5;
					obj.weapon_frame = 4;
				} else {
					obj.setEye(1);
					obj.weapon_frame = obj.fplash + 2;
					if (obj.fplash < 6) {
						obj.frame = 4;
					} else {
						obj.Action = 0;
						obj.frame = 0;
						obj.f = 0;
						obj.weapon_frame = 0;
					}
				}
			} else {
				if (obj.fplash < 4) {
					obj.frame = 4;
					obj.weapon_frame = 4;
				} else {
					obj.setEye(1);
					obj.weapon_frame = obj.fplash;
					if (obj.fplash < 8) {
						obj.frame = 5;
					} else {
						obj.Action = 0;
						obj.frame = 0;
						obj.f = 0;
						obj.weapon_frame = 0;
					}
				}
			}
			break;
		case PLASH_SUNG_DAYDAN:
			// Holds for 26 ticks, with eye 1 set from tick 12 on. Ticks 26 to 29 then give weapon
			// frames 4 to 7, capped at 7, and tick 30 resets.
			if(obj.fplash<26){
				obj.frame = 5;
				obj.weapon_frame = 4;
				if(obj.fplash>=12){
					obj.setEye(1);
				}
			}else{
				if(obj.fplash<30){
					obj.weapon_frame = obj.fplash - 22;
					obj.frame = 4;
					if(obj.weapon_frame>7){
						obj.weapon_frame = 7;
					}
				}else{
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		case PLASH_SUNG_BAODAN:
			// After a 12-tick hold, ticks 12 and 13 give weapon frames 4 and 5. From tick 14 to 29
			// the pose alternates every tick: even ticks set frame 5 and weapon frame 4, odd ticks
			// set frame 4 and weapon frame 7. Tick 30 resets.
			if (obj.fplash < 12) {
				obj.frame = 5;
				obj.weapon_frame = 4;
			} else {
				if (obj.fplash < 30) {
					if(obj.fplash<14){
						obj.weapon_frame =  obj.fplash - 8;
						obj.frame = 4;
					}else{
						if(obj.fplash%2==0){
							obj.setEye(1);
							obj.weapon_frame = 4;
							obj.frame = 5;
						}else{
							obj.weapon_frame =  7;
							obj.frame = 4;
						}
					}
				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		case PLASH_SUNG_0:
			if (obj.fplash < 2) {
				obj.frame = 5;
				obj.weapon_frame = 4;
			} else {
				obj.setEye(1);
				// Ticks 2 to 5 give weapon frames 4 to 7, and tick 6 resets.
				obj.weapon_frame = obj.fplash + 2;
				if (obj.fplash < 6) {
					obj.frame = 4;
				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		case PLASH_2KIEM_LV2_LV4:
			if (obj.fplash < 4) {
				obj.frame = 4;
				obj.weapon_frame = 4;
			} else {
				obj.setEye(1);
				// Weapon frame equals the tick, so it runs from 4 to 9, and tick 10 resets.
				obj.weapon_frame = obj.fplash;
				if (obj.fplash < 10) {
					obj.frame = 5;
				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		default:
			if (obj.fplash < min) {
				obj.frame = 4;
				if(isSung)
					obj.frame = 5;
				obj.weapon_frame = 4;
				if (obj.weapon_frame > 4)
					obj.weapon_frame = 4;
			} else {
				obj.setEye(1);
				// Offset so the weapon frame starts at 4 when the hold ends. For example, with min
				// 6, ticks 6 to 9 give weapon frames 4 to 7 and tick 10 resets.
				obj.weapon_frame = obj.fplash - (min-4);
				if (obj.fplash < min+4) {
					obj.frame = 5;
					if(isSung)
						obj.frame = 4;
				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		}
		// Increments on every call, including after the reset, so the counter itself is never
		// cleared here.
		obj.fplash++;
	}
}
