/*
 * Holds one clan's data on the client. The constructor sets the identity and a rank code in
 * chucvu, setInfoClan fills in the full details, and a few queries turn the stored rank into
 * permission checks and a display value. Byte constants 0–22 are clan command codes, and 121–127
 * are rank codes that getNameChucVu maps to display names.
 */
package GameObjects;

import Model.T;

public class MainClan {

    public static final byte TIM_CLAN_NAME = 1;
    public static final byte THONG_BAO = 2;
    public static final byte XIN_GIA_NHAP = 0;
    public static final byte ACCEP_JOIN_CLAN = 3;
    public static final byte PHONG_CAP = 4;
    public static final byte HA_CAP = 5;
    public static final byte GOP_XU = 6;
    public static final byte GOP_NGOC = 7;
    public static final byte NEXT_ICON_LIST = 8;
    public static final byte INFO_CLAN = 9;
    public static final byte INVITE_CLAN = 10;
    public static final byte OK_INVITE_CLAN = 11;
    public static final byte DELETE_CLAN = 12;
    public static final byte MEMBER_LIST = 13;
    public static final byte MEMBER_DETAIL = 14;
    public static final byte CLAN_DETAIL = 15;
    public static final byte CLAN_SLOGAN = 16;
    public static final byte CLAN_NOIQUY = 17;
    public static final byte REMOVE_MEM = 18;
    public static final byte UPDATE_INFO_CLAN_OBJ = 19;
    public static final byte ERROR_CREATE_NAME = 20;
    public static final byte INVENTORY_CLAN = 21;
    public static final byte X2_XP_CLAN = 22;
    /**
     * Rank codes fill 121–127 with the leader at 127; getNameChucVu depends on this range.
     */
    public static final byte DA_ROI_CLAN = 121;
    public static final byte THANH_VIEN_MOI = 122;
    public static final byte DAI_HIEP_SI = 125;
    public static final byte PHO_CHI_HUY = 126;
    public static final byte THU_LINH = 127;
    public static final byte HIEP_SI_DANH_DU = 123;
    public static final byte HIEP_SI_CAO_QUI = 124;

    /**
     * Maps a rank to T.mChucVuClan[127 - chuc], so 127 reads index 0 and 121 reads index 6; codes
     * outside 121–127 give an empty string.
     */
    public static  String getNameChucVu(byte chuc) {
        if (chuc < 121 || chuc > 127) {
            return "";
        }
        return T.mChucVuClan[127 - chuc];
    }

    public int IdClan;
    public short IdIcon;
    public String shortName;

    public String name;
    public int ptLv;
    public int Lv;
    public int hang;
    public int numMem;
    public int maxMem;
    public String slogan;
    public String noiquy;
    public long coin;
    public int gold;
    public byte chucvu = 0;
    public short timeX2 = 0;
    public MainThanhTichClan[] mthanhtich = null;
    public byte typeX2;
    public String nameThuLinh;
    /**
     * shortname is stored upper-cased and must not be null, since toUpperCase would throw.
     */
    public MainClan(int IdClan, short idicon, String shortname, byte chucvu) {
        this.IdClan = IdClan;
        this.IdIcon = idicon;
        this.shortName = shortname.toUpperCase();
        this.chucvu = chucvu;
    }

    /**
     * The short counts are widened into int fields, and the achievement array is kept by
     * reference.
     */
    public void setInfoClan(String nameClan, short Lv, short ptlv, short hang, short numMem, short maxMem, String slogan, String noiquy, String nameBoss, long coin, int gold, MainThanhTichClan[] thanhtich) {
        this.name = nameClan;
        this.Lv = Lv;
        this.ptLv = ptlv;
        this.hang = hang;
        this.numMem = numMem;
        this.maxMem = maxMem;
        this.slogan = slogan;
        this.noiquy = noiquy;
        this.nameThuLinh = nameBoss;
        this.coin = coin;
        this.gold = gold;
        this.mthanhtich = thanhtich;
    }

    /**
     * True only for the leader and deputy ranks.
     */
    public boolean setAddMem() {
        return (chucvu == THU_LINH || chucvu == PHO_CHI_HUY);
    }

    /**
     * Returns 13 for the leader, 7 for the deputy and -1 for every other rank.
     */
    public int getEffChucVu() {
        if (chucvu == THU_LINH) {//thu lỉnh
            return 13;
        } else if (chucvu == PHO_CHI_HUY) {//phó chi huy
            return 7;
        }
        return -1;
    }
    //false_không có quyền, true có quyền

    public boolean getChucNang() {
        // Also grants DAI_HIEP_SI, besides the two ranks that setAddMem accepts.
        return (chucvu == THU_LINH || chucvu == PHO_CHI_HUY || chucvu == DAI_HIEP_SI);
    }
    public boolean isRemove = false;

}
