/*
 * A monster that never moves: its movement hooks and updateAction are empty. It carries an
 * EffectAuto aura that is drawn whenever eff exists, plus a ring of twelve flame sprites. update
 * asks the server for monster info every 5000 ms until isInfo is set, advances the flame frame and
 * the aura, and turns the ring for the owner side. paint uses the same owner test, so only the
 * owner side sees the clan icon, the countdown, the level text and the flames.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import GameScreen.GameScreen_2;

import Model.CRes;
import Model.FrameImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Monsterplus extends MainMonster
{

	public byte			ideffect	= -1;
	public byte			fireFrame	= 0;
	/**
	 * Twelve angles in degrees, 30 apart; update adds one to all of them together, so the spacing
	 * stays 30 while the ring turns.
	 */
	public int			arr_radian[]= { 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330 };
	/**
	 * End time in ms; paint shows timeLive minus the current time as the countdown.
	 */
	public long			timeLive	= 0;
	public FrameImage	fraImgEff;
	/**
	 * Ring radius in pixels used by paint; for category 110, setLvmonster raises it from 120 to
	 * 150 as level goes from 1 to 4.
	 */
	public int			r;
	public EffectAuto	eff;

	public Monsterplus(int id, int idcatalogy, int typemon, String Name, int _x, int _y, int HP, int lv)
	{
		super.typeObject = 1;
		super.typeMonster = typemon;
		ID = id;
		catalogyMonster = idcatalogy;
		xAnchor = x = _x;
		yAnchor = y = _y;
		super.name = Name;
		maxHp = HP;
		hp = HP;
		Lv = (short) lv;
		MonWater = 1;
		Direction = 0;
		nFrame = 5;
		hOne = -1;
		wOne = -1;
		vMax = 3;
		fraImgEff = new FrameImage(1);
		r = 120;
		limitMove = 60;
		timeAutoAction = CRes.random(50, 70);
		limitAttack = 50;
		xsai = 0;
		ysai = -2;
		// Starting the timer here delays the first monster_info request until 5000 ms after
		// creation.
		timeLoadInfo = mSystem.currentTimeMillis();
		if (catalogyMonster == 110)
		{
			ideffect = 52;
			r = 120;
			eff = new EffectAuto(ideffect, (int) x, (int) y, 0, 0, 1, 0);
		}

	}

	@Override
	public void setEffectauto(int ideff, int tam, short Lv)
	{
		ideffect = (byte) ideff;
		eff = new EffectAuto(ideffect, (int) x, (int) y, 0, 0, 1, 0);
		r = tam;
		this.Lv = Lv;
	}

	@Override
	public void setTimelive(long temp)
	{
		timeLive = temp;
	}

	@Override
	public boolean isLuaThieng()
	{
		return true;
	}

	@Override
	public void setLvmonster(int LV)
	{
		Lv = (byte) LV;
		// Only category 110 maps level to aura: levels 1 to 4 give effects 52 to 55 and radii 120
		// to 150, so level 3 gives 54 and 140. Other levels keep the previous effect and radius,
		// but eff is still rebuilt at the current x and y.
		if (catalogyMonster == 110)
		{
			if (Lv == 1)
			{
				ideffect = 52;
				r = 120;
			}
			if (Lv == 2)
			{
				ideffect = 53;
				r = 130;
			}
			else if (Lv == 3)
			{
				ideffect = 54;
				r = 140;
			}
			else if (Lv == 4)
			{
				ideffect = 55;
				r = 150;
			}
			eff = new EffectAuto(ideffect, (int) x, (int) y, 0, 0, 1, 0);
		}
	}

	public void setIdeffect(byte id)
	{
		ideffect = id;
	}

	@Override
	public void updateAction()
	{
		
	}

	@Override
	public void update()
	{
		super.update();

		if (!isInfo)
		{
			long now = mSystem.currentTimeMillis();
			if (now - timeLoadInfo >= 5000)
			{
				timeLoadInfo = now;
				GlobalService.gI().monster_info((short) ID);
			}
		}
		setDie();
		updateAction();
		fireFrame++;
		if (fireFrame > 10)
		{
			fireFrame = 0;
		}
		if(eff != null)
		{
			eff.update();
		}
		// Owner test: if a clan is set, the local player must be in the same clan id; otherwise
		// the player's name must equal nameowner.
		boolean canpaint = false;
		if (myClan != null)
		{
			if (GameScreen_2.player.myClan != null)
			{
				if (myClan.IdClan == GameScreen_2.player.myClan.IdClan)
				{
					canpaint = true;
				}
			}
		}
		else if (nameowner.equals(GameScreen_2.player.name))
		{
			canpaint = true;
		}
		if (canpaint)
		{
			ysai = 10;
			for (int i = 0; i < arr_radian.length; i++)
			{
				arr_radian[i]++;

				if (arr_radian[i] >= 360)
				{
					arr_radian[i] = 0;

				}

			}

		}
	}

	@Override
	public void paint(mGraphics g)
	{
		if (eff != null)
		{
			eff.paint(g);
		}
		boolean canpaint = false;
		if (myClan != null)
		{
			if (GameScreen_2.player.myClan != null)
			{
				if (myClan.IdClan == GameScreen_2.player.myClan.IdClan)
				{
					canpaint = true;
				}
			}
		}
		else if (nameowner.equals(GameScreen_2.player.name))
		{
			canpaint = true;
		}
		if (canpaint)
		{
			paintIconClan(g, x - 1, y - ysai - dy + dyWater - hOne - 20, 2);

			long temp = timeLive - mSystem.currentTimeMillis();

			String info = LoadMap.convertSecondsToHMmSs(temp);
			if (!info.equals(""))
			{
				mFont.tahoma_7_yellow.drawString(g, info, (int) x, (int) y - ysai - dy + dyWater - hOne - 40, 3, false);
			}
			mFont.tahoma_7_yellow.drawString(g, T.level + Lv, (int) x, (int) y - ysai - dy + dyWater - hOne - 55, 3, false);
			// orbiting flame frames around the monster
			for (int i = 0; i < arr_radian.length; i++)
			{
				if (fraImgEff != null)
				{
					// fireFrame runs from 0 to 10, so fireFrame/2 runs from 0 to 5; with a 3-frame
					// image, fireFrame 7 gives 3 % 3 = frame 0. Each flame sits r pixels from the
					// centre along its angle, scaled down by 1024.
					fraImgEff.drawFrameEffectSkill(fireFrame / 2 % fraImgEff.nFrame, (CRes.cos(
							arr_radian[i])
							* r / 1024)
							+ x + 2, (CRes.sin(arr_radian[i])
							* r / 1024) + y, 0, 3, g);
				}

			}
		}
	}

	@Override
	public void move_to_XY_Normal() {}
	@Override
	public void moveX() {}
	
	@Override
	public void moveY() {}

	@Override
	public void move_to_XY() {
		
	}
}
