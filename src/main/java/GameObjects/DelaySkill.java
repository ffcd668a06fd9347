/*
 * Plain mutable record of five public fields, with no methods or checks.
 */
package GameObjects;

public class DelaySkill {
	public boolean isSkillAttack;
	public int limit;
	public long timebegin;
	public byte typeSkill;
	public int value;

	public DelaySkill() {
	}
}
