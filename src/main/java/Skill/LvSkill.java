/*
 * Holds one skill level's numbers and turns them into display text. getdelay uses the player's
 * active combo time in place of the level delay. getinfo counts the positive fields to size its
 * array and then fills one localized line for each of them.
 */
package Skill;

import GameObjects.MainInfoItem;

import GameScreen.GameScreen_2;

import Model.T;

public class LvSkill {
    public int delay;
    public short range_lan;
    public short LvRe;

    public byte nTarget;
    public short mpLost;
    public short plus_Hp;
    public short plus_Mp;
    public int timeBuff;
    public short time_Sub_Eff;
    public byte per_Sub_Eff;
    public MainInfoItem[] minfo;

    public int getdelay() {
        // A positive timeCombo replaces the delay of every skill level while it lasts.
        if (GameScreen_2.player.timeCombo > 0) {
            return GameScreen_2.player.timeCombo;
        }
        return delay;
    }

    /**
     * Counting and filling test the same seven fields, so the array is filled exactly even though
     * the fill order differs; with no positive field it is empty. Times are in ms and divided as
     * integers, so 1500 shows "1s", and plus_Hp or plus_Mp is divided by 10, so 125 shows "12%".
     */
    public String[] getinfo() {
        String[] minfo;
        int size = 0;
        if (mpLost > 0) {
            size++;
        }
        if (timeBuff > 0) {
            size++;
        }
        if (per_Sub_Eff > 0) {
            size++;
        }
        if (time_Sub_Eff > 0) {
            size++;
        }
        if (plus_Hp > 0) {
            size++;
        }
        if (plus_Mp > 0) {
            size++;
        }
        if (delay > 0) {
            size++;
        }
        minfo = new String[size];
        int i = 0;
        if (mpLost > 0) {
            minfo[i++] = T.nangluong + this.mpLost;
        }
        if (this.delay > 0) {
            minfo[i++] = T.delay + (delay / 1000) + "s";
        }
        if (timeBuff > 0) {
            minfo[i++] = T.timebuff + (this.timeBuff / 1000) + "s";
        }
        if (per_Sub_Eff > 0) {
            minfo[i++] = T.hieuung + this.per_Sub_Eff;
        }
        if (time_Sub_Eff > 0) {
            minfo[i++] = T.timehieuung + (this.time_Sub_Eff / 1000) + "s";
        }
        if (plus_Hp > 0) {
            minfo[i++] = T.tanghpdung + (this.plus_Hp / 10) + "%";
        }
        if (plus_Mp > 0) {
            minfo[i++] = T.tangmpdung + (this.plus_Mp / 10) + "%";
        }
        return minfo;
    }
}
