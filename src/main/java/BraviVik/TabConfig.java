package BraviVik;

import CLib.mVector;

public class TabConfig extends MainTabNew {
	public static iCommand cmdEvent;
	public static iCommand cmdKeypad;
	public static iCommand cmdShowClan;
	public static iCommand cmdXuongNgua;

	public TabConfig(String tabchucnang, mVector mcmdTest, byte b2) {
	}
}
