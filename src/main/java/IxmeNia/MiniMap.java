package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.NPCMini;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.AvMain;
import Model.Point;

/**
 * The small map in the top right corner of the game screen (GameCanvas.minimap): one dot of wMini
 * pixels per tile, maxX by maxY tiles around the player, with the NPCs on it.
 */
public class MiniMap {
	public static mImage imgMiniMap;
	/**
	 * Size of the corner view, in tiles.
	 */
	public int maxX;
	public int maxY;
	/**
	 * Help target: x, y in minimap pixels, frame = the map it is on.
	 */
	public static Point pHelp;
	public static mVector vecNPC_Map = new mVector("MiniMap vecNPC_Map");
	public static int wMini = 3;
	static final int[] COLOR = { 0x9ad07a, 0x3c2a1c, 0x5aa0e8 };

	public MiniMap() {
	}

	public static void addNPCMini(NPCMini nPCMini) {
		vecNPC_Map.addElement(nPCMini);
	}

	/**
	 * An image of the whole map with wMini pixels per tile, one colour per tile type.
	 */
	public static mImage CreateMiniMap(int wMini) {
		LoadMap map = GameCanvas.loadmap;
		if (map.mapW <= 0 || map.mapH <= 0)
			return null;
		mImage img = mImage.createImage(map.mapW * wMini, map.mapH * wMini);
		mGraphics g = new mGraphics(img.getGraphics().g);
		for (int y = 0; y < map.mapH; y++)
			for (int x = 0; x < map.mapW; x++) {
				int t = map.mapTile[y * map.mapW + x];
				g.setColor(COLOR[t < 0 || t >= COLOR.length ? 1 : t]);
				g.fillRect(x * wMini, y * wMini, wMini, wMini, false);
			}
		return img;
	}

	/**
	 * Called with each new map: a new image and a view no larger than the map.
	 */
	public void setMap() {
		vecNPC_Map.removeAllElements();
		imgMiniMap = CreateMiniMap(wMini);
		maxX = GameCanvas.loadmap.mapW < 20 ? GameCanvas.loadmap.mapW : 20;
		maxY = GameCanvas.loadmap.mapH < 14 ? GameCanvas.loadmap.mapH : 14;
	}

	/**
	 * Marks tile (x, y) of map idMap as the help target.
	 */
	public void setPoint(int x, int y, int idMap) {
		pHelp = new Point(x * wMini, y * wMini);
		pHelp.frame = idMap;
	}

	/**
	 * The corner view at the top right, following the player.
	 */
	public void paint(mGraphics g) {
		if (imgMiniMap == null)
			return;
		LoadMap map = GameCanvas.loadmap;
		int x0 = GameScreen_2.player.x / LoadMap.wTile - maxX / 2;
		int y0 = GameScreen_2.player.y / LoadMap.wTile - maxY / 2;
		x0 = x0 < 0 ? 0 : (x0 > map.mapW - maxX ? map.mapW - maxX : x0);
		y0 = y0 < 0 ? 0 : (y0 > map.mapH - maxY ? map.mapH - maxY : y0);
		int xp = GameCanvas.w - maxX * wMini, w = maxX * wMini, h = maxY * wMini;
		g.setColor(0x481810);
		g.fillRect(xp - 2, 0, w + 2, h + 2, false);
		g.drawRegion(imgMiniMap, x0 * wMini, y0 * wMini, w, h, 0, xp, 0, 0, false);
		g.setClip(xp, 0, w, h);
		g.translate(xp - x0 * wMini, -y0 * wMini);
		for (int i = 0; i < vecNPC_Map.size(); i++) {
			NPCMini n = (NPCMini) vecNPC_Map.elementAt(i);
			AvMain.fraObjMiniMap.drawFrame(n.type + 4, n.x / LoadMap.wTile * wMini, n.y / LoadMap.wTile * wMini, 0, 3, g);
		}
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			if (o.typeObject == 0 && o != GameScreen_2.player)
				AvMain.fraObjMiniMap.drawFrame(10, o.x / LoadMap.wTile * wMini, o.y / LoadMap.wTile * wMini, 0, 3, g);
		}
		AvMain.fraObjMiniMap.drawFrame(GameScreen_2.player.Action == 4 ? 9 : GameScreen_2.player.Direction,
				GameScreen_2.player.x / LoadMap.wTile * wMini, GameScreen_2.player.y / LoadMap.wTile * wMini, 0, 3, g);
		GameCanvas.resetTrans(g);
	}
}
