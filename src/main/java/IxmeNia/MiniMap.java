package IxmeNia;

import CLib.mImage;
import CLib.mVector;
import GameObjects.NPCMini;
import Model.Point;

public class MiniMap {
	public static mImage imgMiniMap;
	public int maxX;
	public int maxY;
	public static Point pHelp;
	public static mVector vecNPC_Map;
	public static int wMini;

	public MiniMap() {
	}

	public static void addNPCMini(NPCMini nPCMini) {
	}

	public static mImage CreateMiniMap(int wMini) {
		return null;
	}

	public void setPoint(int i, int i1, int idMap) {
	}
}
