/*
 * Holds one set of item-pickup preferences: a color threshold byte, a potion flag and a money
 * flag, and a removal marker. It also defines four static pickup-mode constants, 0 to 3.
 */
package GameObjects;

public class AutoGetItem {
    public static byte POI_NHAT_HET = 0;//tất cả
    public static byte POI_NHAT_MAU = 1;//nhận máu
    public static byte POI_NHAT_NANG_LUONG = 2;//nhận năng lượng
    public static byte POI_KHONG_NHAT = 3;//không nhặt
    public boolean isremove = false;
    public byte valueColorItem;

    public byte isGetMoney;
    public byte isGetPotion;

    /**
     * The potion value comes before the money value in the argument order.
     */
    public AutoGetItem(byte valuecolor, byte potion, byte money) {
        valueColorItem = valuecolor;
        this.isGetMoney = money;
        this.isGetPotion = potion;
    }


}
