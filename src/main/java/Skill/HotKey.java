/*
 * Stores one hotkey binding: an id, a type compared against NULL, SKILL or POTION, a potion
 * subtype and a potion icon id set on its own.
 */
package Skill;

public class HotKey {
    public short id;
    public byte type;
    public short idIconPotion;

    public static byte NULL = (byte) -1;
    public static byte SKILL = (byte) 0;
    public static byte POTION = (byte) 1;
    public byte typePotion;

    /**
     * The int arguments are narrowed to short and byte, so values outside those ranges wrap.
     */
    public void setHotKey(int id, int type, byte typePotion) {
        this.id = (short) id;
        this.type = (byte) type;
        this.typePotion = typePotion;
    }

    public void setIdIcon(short id) {
        this.idIconPotion = id;
    }

}
