/*
 * Holds one static mVector shared by all its users; it starts empty.
 */
package DrameTro;

import CLib.mVector;

public class EffectMonster {
	public static mVector listEffectMonster = new mVector("EffectMonster listEffectMonster");
}
