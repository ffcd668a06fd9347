package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectAuto;
import DrameTro.EffectCharWearing;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MainTabNew;
import BraviVik.PopupChat;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.T;

import Skill.ListSkill;
import Skill.Monster_Skill;
import Skill.SplashSkill;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class MainObject extends AvMain {
    //Type Object
    public static final byte TEM_ANIMAL = 0;
    /**
     * Values stored in typeObject; get_Object compares a requested code with them, but for TEM_NPC
     * it matches on getIDnpc() instead of ID.
     */
    public static final byte TEM_ITEM = 1;
    public static final byte TEM_NPC = 2;
    public static final byte TEM_PLAYER = 3;
    public static final byte TEM_ALL = -1;
    public static final byte isThucLui = 127;
    /**
     * updateMount sets A_Move to ArrMount while a mount is ridden, so AC_MOVE shows frame 3 on
     * every tick. resetMount puts back ArrMount1, which holds the same sequence as the initial
     * A_Move table.
     */
    public static byte[] ArrMount = new byte[]{3};
    public static byte[] ArrMount1 = new byte[]{2, 2, 2, 0, 0, 3, 3, 3, 0, 0};
    //Category Object
    public static final byte CAT_PLAYER = 0;
    public static final byte CAT_MONSTER = 1;
    public static final byte CAT_NPC = 2;
    public static final byte CAT_ITEM = 3;
    public static final byte CAT_POTION = 4;
    public static final byte CAT_QUEST_ITEM = 5;
    public static final byte CAT_ITEM_TOC = 6;
    public static final byte CAT_MATERIAL = 7;
    public static final byte CAT_ICON_CLAN = 8;
    public static final byte CAT_PET = 9;
    public static final byte CAT_MOUNT = 10;
    // Basic Properties
    public static final byte BOSS_PHOBANG = 4;
    /**
     * paintName and paintNameFocus test typeSpec against 1: such an object gets a 5-pixel lower PK
     * icon, hides its name when typePk is above 0, and a type-0 one gets the T.nhanban label.
     */
    public final static byte SPEC_NORMAL = 0, SPEC_MONSTER = 1;
    //hide
    public static byte hideEff = 0;
    public final static byte CUCDA_BANGHOI = 5;
    public final static byte MONSTERARENA = -125;
    public final static byte CHARMONSTER = -126;
    public final static byte newMONSTER = 92;
    public final static byte TYPE_PK_THUONG_GIA = 11;
    public final static byte TYPE_PK_CUOP = 12;
    public final static byte TYPE_PK_HIEP_SY = 13;
    public final static byte MON_NOR = 0;
    public final static byte MON_BOSS = 1;
    public final static byte MON_CAPCHAR = 2;
    public final static byte MON_NHANBANG = 6;
    public final static byte MON_PHOBANG = 3;
    public final static byte CAN_NOT_FOCUS = 0;
    public final static byte CAN_FOCUS = 1;
    public final static byte CAN_NOT_FIRE = 0;
    public final static byte CAN_FIRE = 1;
    public final static byte KIEMSI = 0;
    public final static byte SONGKIEM = 1;
    public final static byte PHAPSU = 2;
    public final static byte XATHU = 3;
    public static final byte NGUA_NAU = 0;
    public static final byte NGUA_TRANG = 1;
    public static final byte NGUA_CHIENGIAP = 2;
    public static final byte NGUA_DO = 3;
    public static final byte NGUA_DEN = 4;
    /**
     * Action codes: mAction is indexed by them in the henshin paint, and updateActionPerson picks
     * the frame table (A_Stand or A_Move), the skill update or the death handling from them.
     */
    public static final byte AC_STAND = 0;
    public static final byte AC_MOVE = 1;
    public static final byte AC_FIRE = 2;
    public static final byte AC_HIT = 3;
    public static final byte AC_DIE = 4;
    /**
     * Direction codes index the rows of mTypePartPaintPlayer, the weapon region and position
     * tables, transEff and the eff_dx and eff_dy columns, so any array indexed by Direction must
     * have four entries.
     */
    public static final byte DIR_DOWN = 0;
    public static final byte DIR_UP = 1;
    public static final byte DIR_LEFT = 2;
    public static final byte DIR_RIGHT = 3;
    /**
     * paintShadow draws shadow1 whole, centred on the point; the player paint paths use shadow
     * instead.
     */
    public static mImage shadow1;
    public static mImage shadow;
    /**
     * Sheet of 28x17 ripple frames stacked vertically: rows 0-1 alternate while standing and rows
     * 2-3 while moving.
     */
    public static mImage water;
    public static mImage focus;
    public static mImage newfocus;
    /**
     * Row of the newfocus sheet (0..9) chosen by updatefocus from the focused object's HP and read
     * by paintFocus.
     */
    public static byte framefocus;
    /**
     * Wraps over 0..10 in updateoverHP_MP; the field is static, so every object's call advances
     * the same counter.
     */
    public static byte countmp;
    /**
     * Zero until the first paintFocus call, which caches the sheet width and a tenth of its
     * height, since the sheet holds ten frames stacked vertically.
     */
    public static int Wfc = 0;
    public static int Hfc = 0;
    public static String[] strHelpNPC = null;
    public static byte StepHelpServer = 0;
    public static mImage imgCapchar = null;
    public static mVector vecCapchar = new mVector("MainObject vecCapchar");
    public static String strCapchar = "";
    /**
     * For each direction, the order in which part types are drawn; getTypePart maps each type code
     * to a part id (0 leg, 1 body, 2 head, 3 hat, 4 eye, 5 hair, 6 wing). Every row starts and
     * ends with 6, so the wing can sit behind the body or on top of it, and slot 1 (the leg) is
     * the one a mount takes over.
     */
    public static byte[][] mTypePartPaintPlayer = new byte[][]{
        new byte[]{6, 0, 1, 2, 5, 4, 3, 6},
        new byte[]{6, 0, 1, 2, 5, 4, 3, 6},
        new byte[]{6, 0, 1, 2, 5, 4, 3, 6},
        new byte[]{6, 0, 1, 2, 5, 4, 3, 6}
    };
    /**
     * Cache of mask, cape and weapon effects keyed by the id as a decimal string; getEffMatNa
     * fills it, and no method here removes entries.
     */
    public static mHashtable ALL_EFF_MAT_NA = new mHashtable();
    public static WeaponInfo[][][] imgWeapone = new WeaponInfo[4][][];
    /**
     * Stays null until assigned; isMaHopNguyenLieu catches the resulting exception and returns
     * false.
     */
    public static short[] idMaterialHopNguyenLieu;

    static {
        // Allocates every row of the 4 x 40 x 8 table up front so that indexing
        // imgWeapone[a][b][c] in range finds no null row; only the WeaponInfo cells start empty.
        for (int i = 0; i < imgWeapone.length; i++) {
            imgWeapone[i] = new WeaponInfo[40][];
            for (int j = 0; j < imgWeapone[i].length; j++) {
                imgWeapone[i][j] = new WeaponInfo[8];
            }
        }
    }

    static final byte[] hwp = new byte[]{24, 21, 19, 13};
    static final byte[] fixY = new byte[]{0, -1, 0, 0, 0};

    public int ID;
    public byte typeObject;
    /**
     * World position in pixels; toX and toY are the target point that the move helpers steer
     * toward, and an object is at rest when both equal x and y.
     */
    public int x, y, toX, toY, Direction;
    /**
     * ysai and xsai are added to or subtracted from the draw position (xsai only for buffs); vMax
     * plus getVmount() is the step length in pixels per tick.
     */
    public int xsai, ysai, ySort, vMax;
    /**
     * Vertical speed of the bounce that updateDy applies to dy; it decreases by 2 each tick while
     * dy is positive.
     */
    int vDy = 0;
    public short countCharStand = 0;
    /**
     * idImageHenshin -1 means the layered player paint; any other value replaces the body with one
     * monster sheet drawn from mAction.
     */
    public short phantramLv, idImageHenshin = -1;
    public boolean isMoveOut;
    public short Lv, markKiller;
    public long coin, gold;
    /**
     * vx and vy are added to x and y at the start of update(); f indexes A_Stand or A_Move, and
     * frame is the value read from that table; dy lifts the sprite above the ground.
     */
    public int vx, vy, f, Action, dy, dx, hp, maxHp, mp, maxMp, imageId;
    public byte clazz, colorName, index, typeOnline;
    public short idMatna = -1, idPhiPhong = -1, idWeaPon = -1;
    public int hang = 0;
    public int xFire, yFire, xStand, yStand, xStopMove, yStopMove, countSendMove;
    public boolean isPaint_No, isMove, isStop, isRemove, iscuop, isInfo, isDie, isParty;
    public boolean isDetonateInDest, isPhiHanh, isRemoveObjFocus, isSend, ispaintArena, Namearena, canFocusMon;
    public PopupChat chat;
    public short pointPk;
    /**
     * typePk -1 means no PK icon; numFrame is the number of frames stacked in an NPC image and is
     * a divisor in paintObject.
     */
    public byte typePk = -1, typeSpec, numFrame, typeBoss = 0;
    public String name = "", nameGiaotiep = T.giaotiep, infoObject = "";
    public String strChatPopup = null;
    /**
     * hOne and wOne are the frame height and width, updated while painting and used to place
     * names, chat and HP bars and to test whether the object is on screen.
     */
    public int frame, frameLeg, fplash, hOne, wOne, wFocus, coutEff, endEye, idClanMoDa, IdBigAvatar;
    public int typeMonster, yEffAuto, timeStop;
    public ListSkill ListKillNow;
    public SplashSkill PlashNow;
    public Monster_Skill skillDefault;
    public short[] posTransRoad;
    public byte isPerson = 0;
    public boolean isObject = false;
    public int KillFire = -1;
    public int countAutoMove = 0;
    public int timeFreeMove = 0;
    public MainClan myClan = null;
    public boolean isWater = false;
    public boolean isFootSnow = false;
    public boolean isMonPhoBangDie = false;

    //Control Action
    public boolean isRunAttack;
    public int idLight, dyKill, dyWater, EyeMain, IDAttack;
    public EffectAuto effAuto = null;
    public mVector vecObjFocusSkill;

    //Control Monster Dead
    public long timedie, timeLoadInfo, timeRePlayerInfo;
    public int FramePP, PrevDir;
    /**
     * setMove(int, int) flips this each time a blocked tile stops the object, and
     * move_to_XY_Normal uses it to choose which axis to close first.
     */
    boolean isDirMove = false; // Di chuyen theo huong
    /**
     * Base part ids; -1 means the part is not drawn by paintAvatarFocus and counts as missing in
     * getTypePart.
     */
    public int hat = 2, head = 1, body = 2, leg = 2, eye = 2, hair = 2, wing = -1, pet = -1;

    public mVector vecBuff = new mVector("MainObject vecBuff");
    /**
     * Status deadlines in milliseconds: update() clears a status once its deadline is earlier than
     * mSystem.currentTimeMillis() or the object is dead, then stores the current time.
     */
    public long timeStun = 0L, timeSleep = 0L, timeBind = 0L, timeno = 0L, timenoBoss84 = 0L, timeDongBang = 0L;
    /**
     * timeGet counts ticks while isSend is set and timeTanHinh counts ticks while isTanHinh is
     * set; both flags clear once the count passes 40.
     */
    public int timeGet = 0, timeTanHinh, timeReveice = 1500;
    public int timeEye, timeStand = 0, timeCapchar = -1;
    /**
     * The stand cycle is 12 ticks: frame 0 for 7 ticks, then frame 1 for 5.
     */
    byte[] A_Stand = new byte[]{0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
    /**
     * The walk cycle is 10 ticks: frame 2 three times, 0 twice, 3 three times and 0 twice;
     * updateMount replaces it while riding.
     */
    public byte[] A_Move = new byte[]{2, 2, 2, 0, 0, 3, 3, 3, 0, 0};
    int frameDie = 0;
    public int hpEffect;
    public int typeNPC = 0;

    public boolean isServerControl = false;
    /**
     * Fashion overrides, where -1 means use the base part; getTypePart reads slot 0 for the body,
     * 1 for the leg, 2 for the hat, 4 for the wing, 5 for the hair and 6 for the head.
     */
    public byte[] idPartFashion = new byte[]{-1, -1, -1, -1, -1, -1, -1};
    public boolean isTanHinh = false, isStun = false, isSleep = false, isno = false, isnoBoss84 = false, isBinded = false, isDongBang = false; // Khong Thuc Hien Di Chuyen

    /**
     * vecEffauto is painted above the body and veclowEffauto below it; addEffAutoFromsv picks the
     * list by its lvpaint argument.
     */
    public mVector vecEffauto = new mVector("MainObject VecEffauto");
    public mVector veclowEffauto = new mVector("Low VecEffauto");
    public mVector vecEffectCharWearing = new mVector("Effect CharWearing");
    public mVector vecDataSkillEff = new mVector();

    /**
     * Index into the 3 x 5 mount sheet: 0-1 stand sideways, 5-6 stand down, 10-11 stand up; the
     * moving frames come from the MountTemplate tables.
     */
    public byte frameMount;
    public boolean overHP, overMP;
    /**
     * isNPC() returns true for values from -100 to -3.
     */
    public byte isBot = -1;
    public byte StepMovebocap = -1;
    public boolean useShip = false;

    public byte typefocus = 1;
    public byte typefire = 0;
    public boolean moveToBoss = false;
    /**
     * Henshin sheet lookups indexed [action][direction row][frame]: row 0 down, 1 up, 2 sideways,
     * and frame must be 0..8. A cell value v picks column v / 3 and row v % 3 on a sheet of 2
     * columns and 3 rows; for example 4 gives column 1, row 1, and 3 gives column 1, row 0.
     */
    int[][][] mAction = new int[][][]{
        //stand
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}
        },
        //move
        new int[][]{
            new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2},
            new int[]{1, 1, 1, 0, 0, 0, 2, 2, 2},
            new int[]{2, 2, 2, 0, 0, 0, 1, 1, 1}
        },
        //attack
        new int[][]{
            new int[]{2, 2, 2, 2, 2, 3, 3, 3, 3},
            new int[]{2, 2, 2, 2, 2, 3, 3, 3, 3},
            new int[]{2, 2, 2, 2, 2, 3, 3, 3, 3}
        },
        //hit
        new int[][]{
            new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4},
            new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4},
            new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4}
        },
        //die
        new int[][]{
            new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4},
            new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4},
            new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4}
        }
    };
    /**
     * Animation pages of the mask, weapon and cape effects; each page holds 18 frames, and the
     * paint methods advance the page modulo listFrame.size() / 18.
     */
    public byte FrameMatNa = 0, FrameWP = 0;
    /**
     * true draws the mask just before the eye part; false draws it just after the hat, except when
     * facing up.
     */
    public boolean paintMatnaTruocNon = true;

    /**
     * weapon_frame is forced back into 0..1 whenever the weapon is drawn outside a fire frame of 4
     * or more; weaponType -1 means no held weapon is drawn.
     */
    public int time = 0, weapon_frame = 0, weaponType = -1;
    /**
     * The 9-step cycle gives each of the three frames of fraPlayerNo three paint calls.
     */
    public int frNo = 0, frameNo[] = new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2};

    /**
     * dyMount lifts the rider while mounted and is subtracted from part, weapon and name
     * positions; xMount and yMount offset the mount sprite itself.
     */
    public int xMoveOut = 0, yMoveOut = 0, dyMount = 0, xMount = 0, yMount = 0;
    public byte typeMount = -1, fMount;
    /**
     * Jump state: yjum is the height, vjum the speed, mjum the change of speed per tick and range
     * the cap; jum() starts an arc and update() advances it.
     */
    public boolean isjum;
    public int yjum, vjum;
    int mjum, range;
    int timeDyKill;
    int timeHuyKill = 0;
    /**
     * Twelve rows of gem ids; setArrayGemKham reads the weapon row at index 8 to 11, chosen by
     * class.
     */
    public short[][] arrayGemKham = new short[12][];
    /**
     * One entry per gem slot: 0 or 1 picks a weaponEff_Gem sheet and the matching eff_dx and
     * eff_dy row, and -1 means no effect for that slot.
     */
    public byte[] slotGem = new byte[]{-1, -1, -1};
    public boolean isShowHP;
    int timeEff = 0, dxEff = 0, dyEff = 0;
    /**
     * timeShow is the length in ticks of each phase of the gem cycle in updateEffectWeapon;
     * fweapon is the effect frame 0..4.
     */
    byte fweapon = 0, timeShow = 8;
    /**
     * Draw transform per direction for the gem effect: 2 (mirrored) for down, left and right, and
     * 0 for up.
     */
    byte[] transEff = {2, 0, 2, 2};
    /**
     * Indexed [gem slot value][Direction]; with two rows, only slot values 0 and 1 have offsets.
     */
    byte eff_dx[][] = new byte[][]{new byte[]{-2, 4, 2, -10}, new byte[]{-2, 4, 2, -10}};
    byte eff_dy[][] = new byte[][]{new byte[]{6, 5, 5, 2}, new byte[]{6, 5, 5, 2}};
    public FrameImage weaponEff;

    public static FrameImage[] weaponEff_Gem;

    public MainObject() {
    }

    /**
     * toX and toY start equal to the position, so the object begins at rest and the move helpers
     * find no distance to cover.
     */
    public MainObject(int ID, byte type, String name, int x, int y) {
        this.ID = ID;
        this.name = name;
        this.typeObject = type;
        this.x = x;
        this.y = y;
        this.toX = x;
        this.toY = y;
        this.Direction = 0;
    }

    /**
     * Linear search of the shared id table; a null table throws inside the try, which is logged
     * and then reported as not found.
     */
    public static boolean isMaHopNguyenLieu(int id) {
        try {
            for (int i = 0; i < idMaterialHopNguyenLieu.length; i++) {
                if (idMaterialHopNguyenLieu[i] == id) {
                    return true;
                }
            }
        } catch (Exception e) {
            mSystem.println("----Err mainobj:-- isMaHopNguyenLieu");
        }
        return false;
    }

    public String getnameOwner() {
        return "";
    }

    public boolean isMainChar() {
        return false;
    }

    public boolean isMonstervantieu() {
        return false;
    }

    public void setspeedVantieu(int vmax) {

    }

    public boolean isMonsterVantieuTrang() {
        return false;
    }

    public boolean isMonsterVantieuDen() {
        return false;
    }

    public void setInfo(byte idNPC, short xNPC, short yNPC, byte dxNPC, byte dyNPC, byte nFrameNPC, String nameGiaoTiep, String nameNPC, short xBlockNPC, short yBlockNPC, byte wBlockNPC, byte hBlockNPC, byte[] wearing, byte[] ImageData, byte[] frameArray) {

    }

    /**
     * Eye ids below 8 are raised by 8 (2 becomes 10); EyeMain keeps the result so that updateEye
     * can return to it after a blink or hurt face.
     */
    public void setInfo(int head, int eye, int hair) {
        if (eye < 8) {
            eye += 8;
        }
        this.head = head;
        this.eye = eye;
        this.hair = hair;
        this.EyeMain = eye;
    }

    public void setEffectauto(int id, int r, short lv) {

    }

    public void addEffAutoFromsv(int id, int x, int y, int dx, int dy, int typeeff, int valueeff, byte[] datasv, byte lvpaint, long time, byte canmove, int dxx, int dyy) {
        // lvpaint 0 puts the effect in the list painted above the body; any other value puts it in
        // the list painted below.
        EffectAuto eff = new EffectAuto(id, x, y, dx, dy, typeeff, valueeff, datasv, time, canmove, dxx, dyy);
        if (lvpaint == 0) {
            vecEffauto.addElement(eff);
        } else {
            veclowEffauto.addElement(eff);
        }
    }

    public void addeffAuto(int id, int x, int y, int dx, int dy, int typeeff, int valueeff) {
        // For objects whose isMonstervantieu() is true, earlier effects are dropped, so only the
        // newly added one remains.
        if (isMonstervantieu()) {
            vecEffauto.removeAllElements();
        }
        EffectAuto eff = new EffectAuto(id, x, y, dx, dy, typeeff, valueeff);
        vecEffauto.addElement(eff);
    }

    public boolean isPkVantieu() {
        // The three codes 11, 12 and 13; paintName and paintNameFocus skip the fraPk icon for
        // them.
        return typePk == TYPE_PK_CUOP || typePk == TYPE_PK_HIEP_SY || typePk == TYPE_PK_THUONG_GIA;
    }

    public static void paintShadow(mGraphics g, int dir, int x, int y) {
        // dir is not used: the whole shadow1 image is drawn with anchor 3 at the given point.
        g.drawRegion(shadow1, 0, 0, mImage.getImageWidth(shadow1.image), mImage.getImageHeight(shadow1.image), 0, x, y, 3, false);
    }

    public boolean isLuaThieng() {
        return false;
    }

    public void setPainthit(byte time, boolean isMax) {

    }

    /**
     * List layout: body at 0, leg at 1, hat at 2, wing at 7 and weapons from 8. A null array
     * clears every part, including hair, eye and head; a non-null one leaves hair, eye, head and
     * pet as they are.
     */
    public void setWearingListChar(byte[] wearing) {
        try {
            if (wearing == null) {
                body = -1;
                leg = -1;
                hat = -1;
                wing = -1;
                hair = -1;
                eye = -1;
                head = -1;
                weaponType = -1;
                pet = -1;
            } else {
                body = wearing[0];
                leg = wearing[1];
                hat = wearing[2];
                wing = wearing[7];
                // Classes 2 and 3 swap their weapon column, so clazz 2 reads wearing[11] and clazz
                // 3 reads wearing[10]; classes 0 and 1 read wearing[8] and wearing[9].
                int weaponIdx = clazz;
                if (weaponIdx == 3) {
                    weaponIdx = 2;
                } else if (weaponIdx == 2) {
                    weaponIdx = 3;
                }
                weaponType = wearing[weaponIdx + 8];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Equipment layout differs from setWearingListChar: weapon at 0, body at 1, pet at 5, hat at
     * 6, leg at 7 and wing at 10. A null array clears those six but leaves hair, eye and head.
     */
    public void setWearingEquip(byte[] wearing) {
        if (wearing == null) {
            body = -1;
            leg = -1;
            hat = -1;
            wing = -1;
            weaponType = -1;
            pet = -1;

        } else {
            body = wearing[1];
            leg = wearing[7];
            hat = wearing[6];
            wing = wearing[10];
            weaponType = wearing[0];
            pet = wearing[5];

        }

    }

    @Override
    public void paint(mGraphics g) {

    }

    /**
     * Draws only the buffs marked isPaintLast, walking the list backwards; paintBuffFirst draws
     * the others, so each non-null buff is painted once per frame. Buff type 4 is anchored near
     * the head (y - hOne + 5) and the rest at the feet.
     */
    public void paintBuffLast(mGraphics g) {
        if (vecBuff != null) {
            for (int i = vecBuff.size() - 1; i >= 0; i--) {
                MainBuff buff = (MainBuff) vecBuff.elementAt(i);
                if (buff != null && buff.isPaintLast) {
                    if (buff.typeBuff == 4) {
                        buff.paint(g, x + xsai, y - hOne + 5 + ysai);
                    } else {
                        buff.paint(g, x + xsai, y + ysai);
                    }

                }
            }
        }

    }

    public void paintBuffFirst(mGraphics g) {
        if (vecBuff != null) {
            for (int i = vecBuff.size() - 1; i >= 0; i--) {
                MainBuff buff = (MainBuff) vecBuff.elementAt(i);
                if (buff != null && !buff.isPaintLast) {
                    if (buff.typeBuff == 4) {
                        buff.paint(g, x + xsai, y - hOne + 5 + ysai);
                    } else {
                        buff.paint(g, x + xsai, y + ysai);
                    }

                }
            }
        }

    }

    /**
     * Paints head, eye, hair and hat in that order at x - 1, y + 23 with direction 0 and frame 0,
     * skipping any part whose id is -1.
     */
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        if (this.head != -1) {
            CRes.getCharPartInfo(2, this.head).paint(g, x - 1, y + 23, 0, 0);
        }
        if (this.eye != -1) {
            CRes.getCharPartInfo(4, this.eye).paint(g, x - 1, y + 23, 0, 0);
        }
        if (this.hair != -1) {
            CRes.getCharPartInfo(5, this.hair).paint(g, x - 1, y + 23, 0, 0);
        }
        if (this.hat != -1) {
            CRes.getCharPartInfo(3, this.hat).paint(g, x - 1, y + 23, 0, 0);
        }
    }

    /**
     * With a clan, the clan short name comes first; for example short name "AB", plus " - " and
     * name "Kai" give "AB - Kai".
     */
    public String getNameAndClan(String plus) {
        String str = name;
        if (myClan != null) {
            str = myClan.shortName + plus + str;
        }
        return str;
    }

    /**
     * pos selects the layout: 2 centres the icon and short name over x, 0 puts the bold short name
     * 13 pixels right of the icon, -1 draws the icon alone, and -2 centres the icon with "short -
     * full name"; any other value draws nothing. When centring, wshort is half of the text width
     * plus 12, so text 20 pixels wide puts the icon at x - 10 and the text at x - 1.
     */
    public void paintIconClan(mGraphics g, int x, int y, int pos) {
        if (myClan == null) {
            return;
        }
        MainImage img = ObjectData.getImageIconClan(myClan.IdIcon);
        if (pos == 2) {
            int wshort = (mFont.tahoma_7_white.getWidth(myClan.shortName) + 12) / 2;
            if (img.img != null) {
                g.drawImage(img.img, x - wshort + 6, y, 3, true);
                MainItem.eff_UpLv.paintUpgradeEffect(x - wshort + 6, y - 1, myClan.getEffChucVu(), 14, g, 0);
            }
            mFont.tahoma_7_white.drawString(g, myClan.shortName, x - wshort + 15, y - 6, 0, true);
        } else if (pos == 0) {
            if (img.img != null) {
                g.drawImage(img.img, x, y, 3, true);
                MainItem.eff_UpLv.paintUpgradeEffect(x - 1, y - 1, myClan.getEffChucVu(), 14, g, 0);
            }
            mFont.tahoma_7b_white.drawString(g, myClan.shortName, x + 13, y, 0, true);
        } else if (pos == -1) {
            if (img.img != null) {
                g.drawImage(img.img, x - 1, y, 3, true);
                MainItem.eff_UpLv.paintUpgradeEffect(x - 1, y - 1, myClan.getEffChucVu(), 14, g, 0);
            }
        } else if (pos == -2) {
            int wshort = (mFont.tahoma_7_white.getWidth(myClan.shortName + " - " + myClan.name) + 15) / 2;
            if (img.img != null) {
                g.drawImage(img.img, x - wshort + 7, y, 3, true);
                MainItem.eff_UpLv.paintUpgradeEffect(x - wshort + 6, y - 1, myClan.getEffChucVu(), 14, g, 0);
            }
            mFont.tahoma_7_white.drawString(g, myClan.shortName + " - " + myClan.name, x - wshort + 15, y - 6, 0, true);
        }
    }

    public void paintObject(mGraphics g, int paintName) {
        // The NPC image holds numFrame frames stacked vertically; with gameTick / 7 each frame
        // stays for 7 ticks. hOne and wOne are updated here, so later name and bar positions use
        // this image's size.
        MainImage img = ObjectData.getImagePartNPC((short) imageId);
        if (img.img != null) {
            hOne = mImage.getImageHeight(img.img.image) / numFrame;
            wOne = mImage.getImageWidth(img.img.image);
            g.drawRegion(img.img, 0, hOne * (GameCanvas.gameTick / 7 % numFrame), wOne, hOne, 0, this.x, this.y, 33, false);
        }

        // The name of the focused object is left to paintNameFocus, unless the level-point screen
        // is active.
        if (GameScreen_2.ObjFocus == null || (GameScreen_2.ObjFocus != null && this != GameScreen_2.ObjFocus)
                || (PaintInfoGameScreen.isLevelPoint)) {
            paintName(g, 0);
        }

        int xp = this.x;
        int yp = this.y - hOne - 8;

        int hpPaint = 0;
        // The bar is 50 pixels wide: hpPaint is hp * 50 / maxHp, kept within 1..50 while hp is
        // positive and 0 otherwise. For example hp 30 of 200 gives 7 pixels; maxHp 0 skips the bar
        // and so avoids a division by zero.
        if (maxHp > 0) {
            if (hp > 0) {
                hpPaint = (hp * 50) / maxHp;
                if (hpPaint <= 0) {
                    hpPaint = 1;
                } else if (hpPaint > 50) {
                    hpPaint = 50;
                }
            }
            g.setColor(-8714722);
            g.fillRect(xp - (wOne / 2) + 10, yp, 50, 5, true);

            g.setColor(-579511);
            g.fillRect(xp - (wOne / 2) + 10, yp, hpPaint, 5, true);
        }
    }

    public void jum() {

        // Starts the arc advanced in update(): speed 10 growing by 5 per tick until the height
        // passes 72, after which it falls back to 0.
        isjum = true;
        yjum = 0;
        vjum = 10;
        mjum = 5;
        range = 72;
    }

    public void paintNameStore(mGraphics g, int x, int y) {

    }

    public void painthidePlayer(mGraphics g, int paintname) {
        // An invisible object draws nothing at all, not even its name or buffs, until update()
        // clears isTanHinh.
        if (isTanHinh) {
            // Simplified version of paintPlayer: part ids come from the class through
            // getTypeParthide instead of worn equipment, and there are no mask, cape or
            // weapon-effect layers.
            return;
        }
        if (Canpaint()) {
            // A dead object that is not frozen shows its shadow, buffs and death frame. A freeze
            // effect still attached is ended here with effect 15, and while frameDie is 0 the eyes
            // image is added 24 pixels up.
            if (this.Action == AC_DIE && !isDongBang) {
                g.drawImage(shadow, this.x + 1, y + 1, 3, true);
                paintBuffFirst(g);
                AvMain.fraPlayerDie.drawFrame(0, this.x + 1, y - ysai + 5, 0, 33, g);
                if (effAuto != null) {
                    isDongBang = false;
                    timeDongBang = mSystem.currentTimeMillis();
                    GameScreen_2.addEffectEndKill(15, x, y);
                    effAuto = null;
                }
                if (frameDie == 0) {
                    g.drawImage(AvMain.imgEyeDie, this.x + 1, y - ysai + 5 - 24, 17, true);
                }

            } else {

                // checktanghinh() true means an active data effect hides the body; only the eyes
                // are drawn, in the else branch below.
                if (!checktanghinh()) {
                    if (idImageHenshin == -1) {
                        g.drawImage(shadow, this.x + 1, y - ysai + 2, 3, true);
                    }
                    paintBuffFirst(g);
                    paintEffauto_Low(g, this.x, y);
                    paintDataEff_Top(g, this.x, y);
                    // The weapon goes behind the body when facing down, left or right, except on
                    // frame 4 for class 3 and frame 5 for the other classes; facing up it goes in
                    // front.
                    boolean paintWPBack = ((Direction == 0 || Direction == 2 || Direction == 3) && ((clazz == 3 && frame != 4) || (clazz != 3 && frame != 5)));
                    int yWeapon = 0;
                    if (idImageHenshin == -1) {
                        //Draw Bot Weapone
                        if (paintWPBack) {
                            try {
                                paintWeaponhideplayer(g, yWeapon);
                            } catch (Exception e) {
                            }
                        }

                        boolean isSetReInfo = false;
                        for (int i = 0; i < mTypePartPaintPlayer[Direction].length; i++) {
                            byte type = mTypePartPaintPlayer[Direction][i];
                            // wing (6) and eye (4) are painted only in specific slots
                            if (type != 6 && type != 4 || type == 6 && Direction == 1 && i == 7
                                    || type == 6 && Direction != 1 && i == 0 || type == 4 && Direction != 1) {
                                // A negative id for leg, body, head, eye or hair means the info is
                                // missing. setReInfo is called at most once per paint and is
                                // itself limited to one request per 60 seconds.
                                if (getTypeParthide(i) >= 0) {
                                    if (typeMount == -1) {
                                        CRes.getCharPartInfo(type, getTypeParthide(i)).paint(g, this.x, y - ysai - dy + dyWater - yjum, Direction, frame);
                                    } else {
                                        // While mounted, slot 1 (the leg in every row) draws the
                                        // back half of the mount instead, so the rider's legs are
                                        // replaced by the mount.
                                        if (i != 1) {
                                            CRes.getCharPartInfo(type, getTypeParthide(i)).paint(g, this.x, y - ysai - dy + dyWater - dyMount - yjum, Direction, frame);
                                        } else {
                                            paintMount_Sau(g);
                                        }
                                    }
                                } else if (type == 0
                                        || type == 1
                                        || type == 2
                                        || type == 4
                                        || type == 5) {
                                    if (!isSetReInfo) {
                                        isSetReInfo = true;
                                        setReInfo();
                                    }
                                }
                            }
                        }
                        if (typeMount != -1) {
                            paintMount_Truoc(g);
                        }
                        if (!paintWPBack) {
                            try {
                                paintWeaponhideplayer(g, yWeapon);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Henshin: one monster sheet of 2 x 3 cells replaces every layer. An
                        // action beyond the table falls back to standing, eye codes 4 and 2 force
                        // the hit pose, and directions above 2 use the sideways row mirrored.
                        MainImage img = ObjectData.getImagePartMonster(idImageHenshin);
                        if (img.img != null) {
                            int actest = this.Action;
                            if (actest > (mAction.length - 1)) {
                                actest = 0;
                            }
                            this.hOne = mImage.getImageHeight(img.img.image) / 3;
                            this.wOne = mImage.getImageWidth(img.img.image) / 2;
                            if (this.eye == 4 || this.eye == 2) {
                                actest = MainObject.AC_HIT;
                            }
                            g.drawRegion(img.img, mAction[actest][Direction > 2 ? 2 : Direction][frame] / 3 * this.wOne,
                                    mAction[actest][Direction > 2 ? 2 : Direction][frame] % 3
                                    * this.hOne, this.wOne, this.hOne,
                                    Direction > 2 ? 2 : 0, this.x, dyWater + y - dy, 33, false);

                        }
                    }

                } else {
                    // With the body hidden, only the eye parts are drawn, still following the
                    // mount rule for slot 1.
                    for (int i = 0; i < mTypePartPaintPlayer[Direction].length; i++) {
                        byte type = mTypePartPaintPlayer[Direction][i];
                        if (type == 4) {
                            if (getTypeParthide(i) >= 0) {
                                if (typeMount == -1) {
                                    CRes.getCharPartInfo(type, getTypeParthide(i)).paint(g, this.x, y - ysai - dy + dyWater - yjum, Direction, frame);
                                } else {
                                    if (i != 1) {
                                        CRes.getCharPartInfo(type, getTypeParthide(i)).paint(g, this.x, y - ysai - dy + dyWater - dyMount - yjum, Direction, frame);
                                    } else {
                                        paintMount_Sau(g);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!checktanghinh()) {
                    paintDataEff_Bot(g, this.x, y);

                    // The ripple needs water, no ship and no lift (dy 0). It shifts 2 pixels right
                    // when facing left and 2 pixels left when facing right. The source row is
                    // (moving ? 2 : 0) * 17 plus an alternation every 2 ticks, so a moving object
                    // on tick 6 reads y 34 + 17 = 51.
                    if (!useShip && isWater && dy == 0) {
                        int waterDx = 1;
                        if (Direction == 2) {
                            waterDx += 2;
                        } else if (Direction == 3) {
                            waterDx -= 2;
                        }
                        g.drawRegion(water, 0, (Action != AC_STAND ? 2 : 0) * 17 + (GameCanvas.gameTick / 2 % 2) * 17, 28, 17, 0, this.x + waterDx, y - ysai - 2 + dyWater, 3, true);
                    }
                }
            }
        }
        if (!checktanghinh()) {
            // The focused object's name comes from paintNameFocus instead, except on the
            // level-point screen; paintname -1 turns the name off.
            if ((PaintInfoGameScreen.isLevelPoint) || (this != GameScreen_2.ObjFocus)) {
                if (paintname != -1) {
                    paintName(g, paintname);
                }
            }

            paintBuffLast(g);
            paint_no(g);
            paintEffauto(g, this.x, y);
            if (hp > 0) {
                paintDongBang(g);
            }

        }

    }

    /**
     * Pages of 18 frames: facing down uses 0..5, up 6..11, and left or right 12..17 (callers
     * mirror right). Each FramePP step adds 18, so facing right with frame 2 and FramePP 1 gives
     * 12 + 2 + 18 = 32.
     */
    public int getFramePP() {
        return (Direction == 0 ? frame : ((Direction == 1 ? (Direction * 6) + frame : 12 + frame)))
                + FramePP * 18;
    }

    /**
     * The preview variants take the frame as given, with no direction page, for use by
     * paintShowPlayer.
     */
    public int getFramePP_Wearing(int mframe) {

        return mframe + FramePP * 18;
    }

    public int getFrameMatNa_Wearing(int mframe) {

        return mframe + FrameMatNa * 18;
    }

    public int getFrameWP_Wearing(int mframe) {

        return mframe + FrameWP * 18;
    }

    public int getFrameMatNa() {

        return (Direction == 0 ? frame : ((Direction == 1 ? (Direction * 6) + frame : 12 + frame)))
                + FrameMatNa * 18;
    }

    public int getFrameWP() {
        return (Direction == 0 ? frame : ((Direction == 1 ? (Direction * 6) + frame : 12 + frame)))
                + FrameWP * 18;
    }

    /**
     * -1 gives null. A new id is cached at once and an icon is requested with type 113 at
     * GameData.ID_START_SKILL + id, so the returned object may have no frames yet; callers keep
     * the page count at least 1 when they divide listFrame.size() by 18.
     */
    public static DataSkillEff getEffMatNa(int id) {
        DataSkillEff ef = null;
        if (id == -1) {
            ef = null;
        } else {
            ef = (DataSkillEff) ALL_EFF_MAT_NA.get(id + "");
            if (ef == null) {
                ef = new DataSkillEff(id);
                ef.typRequestImg = 113;
                ALL_EFF_MAT_NA.put(id + "", ef);
                GameData.getImgIcon((short) (GameData.ID_START_SKILL + id), ef.typRequestImg);
            }
        }
        return ef;
    }

    /**
     * Full player paint. Layer order: shadow, first buffs, low auto effects, top data effects,
     * back weapon, cape bottom, parts with mask and cape mixed in, cape top, front mount half,
     * front weapon, then ripple, name and last buffs.
     */
    public void paintPlayer(mGraphics g, int paintname) {

        if (isTanHinh) {
            return;
        }
        if (Canpaint()) {
            if (this.Action == MainObject.AC_DIE && !isDongBang) {
                g.drawImage(shadow, this.x + 1, y + 1, 3, true);
                paintBuffFirst(g);
                AvMain.fraPlayerDie.drawFrame(0, this.x + 1, y - ysai + 5, 0, 33, g);
                if (effAuto != null) {
                    isDongBang = false;
                    timeDongBang = mSystem.currentTimeMillis();
                    GameScreen_2.addEffectEndKill(15, x, y);
                    effAuto = null;
                }
                if (frameDie == 0) {
                    g.drawImage(AvMain.imgEyeDie, this.x + 1, y - ysai + 5 - 24, 17, true);
                }

            } else {
                if (!checktanghinh()) {
                    if (idImageHenshin == -1) {
                        g.drawImage(shadow, this.x + 1, y - ysai + 2, 3, true);
                    }
                    paintBuffFirst(g);
                    paintEffauto_Low(g, this.x, y);
                    paintDataEff_Top(g, this.x, y);
                    boolean paintWPBack = ((Direction == 0 || Direction == 2 || Direction == 3) && ((clazz == 3 && frame != 4) || (clazz != 3 && frame != 5)));
                    // weapon effect
                    DataSkillEff parVk = getEffMatNa(idWeaPon);
                    // The weapon effect page advances every 10 ticks. ms is the number of whole
                    // 18-frame pages (40 frames give 2, so FrameWP alternates 0 and 1), kept at
                    // least 1 so the modulo never divides by zero.
                    if ((GameCanvas.gameTick % 10 == 0) && (parVk != null)) {
                        int ms = parVk.listFrame.size() / 18;
                        if (ms == 0) {
                            ms = 1;
                        }
                        FrameWP = (byte) ((FrameWP + 1) % ms);
                    }
                    int yWeapon = 0;
                    if (idImageHenshin == -1) {
                        //Draw Bot Weapone
                        if (paintWPBack) {
                            try {
                                paintWeapon(g, yWeapon);
                                // The weapon effect is not drawn during AC_FIRE. Right-facing
                                // frames use transform 2, and a mounted rider's effect is raised
                                // by dyMount like the body.
                                if (parVk != null && Action != AC_FIRE) {
                                    parVk.paintBottomWeaPon(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameWP(), (Direction == DIR_RIGHT ? 2 : 0));
                                    parVk.paintTopWeaPon(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameWP(), (Direction == DIR_RIGHT ? 2 : 0));
                                }
                            } catch (Exception e) {
                            }
                        }

                        boolean isSetReInfo = false;
                        // cape (phi phong)
                        DataSkillEff pp = getEffMatNa(idPhiPhong);
                        // The cape page also advances every 10 ticks; the mask below advances
                        // every 5.
                        if ((GameCanvas.gameTick % 10 == 0) && (pp != null)) {
                            int ms = pp.listFrame.size() / 18;
                            if (ms == 0) {
                                ms = 1;
                            }
                            FramePP = (byte) ((FramePP + 1) % ms);
                        }

                        // Except when facing up, the cape's bottom layer is drawn before any body
                        // part; facing up, both cape layers are drawn inside the parts loop
                        // instead.
                        if ((Direction != 1) && (pp != null)) {
                            pp.paintBottomPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                        }
                        // mask (mat na)
                        DataSkillEff effMatNa = getEffMatNa(idMatna);
                        if ((GameCanvas.gameTick % 5 == 0) && (effMatNa != null)) {
                            int ms = effMatNa.listFrame.size() / 18;
                            if (ms == 0) {
                                ms = 1;
                            }
                            FrameMatNa = (byte) ((FrameMatNa + 1) % ms);
                        }
                        for (int i = 0; i < mTypePartPaintPlayer[Direction].length; i++) {
                            byte type = mTypePartPaintPlayer[Direction][i];
                            if (type == -1) {
                                if (effMatNa != null) {
                                    effMatNa.paintBottom(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                }

                            } else {
                                // Facing up, the mask is drawn on the head slot (type 2), both
                                // layers, so it sits over the back of the head.
                                if (Direction == 1) {
                                    if (pp != null) {
                                        pp.paintBottomPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                                        pp.paintTopPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                                    }
                                    if (type == 2) {
                                        if (effMatNa != null) {
                                            effMatNa.paintBottom(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                            effMatNa.paintTop(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                        }
                                    }
                                } else if (type == 4) {
                                    if (effMatNa != null && paintMatnaTruocNon) {
                                        effMatNa.paintBottom(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                        effMatNa.paintTop(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                    }
                                }

                                // wing (6) and eye (4) are painted only in specific slots
                                if (type != 6 && type != 4 || type == 6 && Direction == 1 && i == 7
                                        || type == 6 && Direction != 1 && i == 0 || type == 4 && Direction != 1) {
                                    // getTypePart gives the fashion id if one is set, otherwise
                                    // the base part; a negative result for leg, body, head, eye or
                                    // hair triggers the throttled info request.
                                    if (getTypePart(i) >= 0) {
                                        if (typeMount == -1) {
                                            // On the wing slot facing down, left or right, the
                                            // cape follows the wing at once; with the wing at slot
                                            // 0 in those rows, both end up behind the body.
                                            if (type == 6 && (Direction == 0 || Direction == 2 || Direction == 3)) {
                                                CRes.getCharPartInfo(type, getTypePart(i)).paint(g, this.x, y - ysai - dy + dyWater - yjum, Direction, frame);
                                                if (pp != null) {
                                                    pp.paintBottomPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                                                    pp.paintTopPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                                                }
                                            } else {
                                                CRes.getCharPartInfo(type, getTypePart(i)).paint(g, this.x, y - ysai - dy + dyWater - yjum, Direction, frame);
                                            }
                                        } else {
                                            if (i != 1) {
                                                if (type == 6 && (Direction == 0 || Direction == 2 || Direction == 3)) {
                                                    CRes.getCharPartInfo(type, getTypePart(i)).paint(g, this.x, y - ysai - dy + dyWater - dyMount - yjum, Direction, frame);
                                                    if (pp != null) {
                                                        pp.paintBottomPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                                                        pp.paintTopPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                                                    }
                                                } else {
                                                    CRes.getCharPartInfo(type, getTypePart(i)).paint(g, this.x, y - ysai - dy + dyWater - dyMount - yjum, Direction, frame);
                                                }
                                            } else {
                                                paintMount_Sau(g);
                                            }
                                        }
                                    } else if (type == 0
                                            || type == 1
                                            || type == 2
                                            || type == 4
                                            || type == 5) {
                                        if (!isSetReInfo) {
                                            isSetReInfo = true;
                                            setReInfo();
                                        }
                                    }
                                }
                                // With paintMatnaTruocNon false, the mask is drawn right after the
                                // hat so it covers it; facing up it is left out here.
                                if (type == 3) {
                                    if (effMatNa != null && !paintMatnaTruocNon && Direction != (DIR_UP)) {
                                        effMatNa.paintBottom(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                        effMatNa.paintTop(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameMatNa(), (Direction == DIR_RIGHT ? 2 : 0));
                                    }
                                }

                            }
                        }
                        // The cape's top layer covers the finished body, except facing up, where
                        // the loop has already drawn it.
                        if ((Direction != (DIR_UP)) && (pp != null)) {
                            pp.paintTopPP(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFramePP(), (Direction == DIR_RIGHT ? 2 : 0));
                        }
                        if (typeMount != -1) {
                            paintMount_Truoc(g);
                        }
                        if (!paintWPBack) {
                            try {
                                paintWeapon(g, yWeapon);
                                if (parVk != null && Action != AC_FIRE) {
                                    parVk.paintBottomWeaPon(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameWP(), (Direction == DIR_RIGHT ? 2 : 0));
                                    parVk.paintTopWeaPon(g, this.x, y + (typeMount != -1 ? -dyMount : 0), getFrameWP(), (Direction == DIR_RIGHT ? 2 : 0));
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Same henshin path as painthidePlayer: it recomputes hOne and wOne from
                        // the monster sheet, which later name and focus placement then use.
                        MainImage img = ObjectData.getImagePartMonster(idImageHenshin);
                        if (img.img != null) {
                            int actest = this.Action;
                            if (actest > (mAction.length - 1)) {
                                actest = 0;
                            }
                            this.hOne = mImage.getImageHeight(img.img.image) / 3;
                            this.wOne = mImage.getImageWidth(img.img.image) / 2;
                            if (this.eye == 4 || this.eye == 2) {
                                actest = MainObject.AC_HIT;
                            }
                            g.drawRegion(img.img, mAction[actest][Direction > 2 ? 2 : Direction][frame] / 3 * this.wOne,
                                    mAction[actest][Direction > 2 ? 2 : Direction][frame] % 3
                                    * this.hOne, this.wOne, this.hOne,
                                    Direction > 2 ? 2 : 0, this.x, dyWater + y - dy, 33, false);

                        }
                    }

                } else {
                    for (int i = 0; i < mTypePartPaintPlayer[Direction].length; i++) {
                        byte type = mTypePartPaintPlayer[Direction][i];
                        if (type == 4) {
                            if (getTypePart(i) >= 0) {
                                if (typeMount == -1) {
                                    CRes.getCharPartInfo(type, getTypePart(i)).paint(g, this.x, y - ysai - dy + dyWater - yjum, Direction, frame);
                                } else {
                                    if (i != 1) {
                                        CRes.getCharPartInfo(type, getTypePart(i)).paint(g, this.x, y - ysai - dy + dyWater - dyMount - yjum, Direction, frame);
                                    } else {
                                        paintMount_Sau(g);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!checktanghinh()) {
                    paintDataEff_Bot(g, this.x, y);
                    if (!useShip && isWater && dy == 0) {

                        int waterDx = 1;
                        if (Direction == 2) {
                            waterDx += 2;
                        } else if (Direction == 3) {
                            waterDx -= 2;
                        }
                        g.drawRegion(water, 0, (Action != AC_STAND ? 2 : 0) * 17 + (GameCanvas.gameTick / 2 % 2) * 17, 28, 17, 0, this.x + waterDx, y - ysai - 2 + dyWater, 3, true);
                    }
                }
            }

        }

        // canpaintDataSkillEff() false means a data effect hid the body through Canpaint(); its
        // top and bottom layers are still drawn here so the effect itself stays visible.
        if (!canpaintDataSkillEff()) {
            paintDataEff_Top(g, this.x, y);
            paintDataEff_Bot(g, this.x, y);
        }
        if (!checktanghinh()) {
            if ((PaintInfoGameScreen.isLevelPoint) || (this != GameScreen_2.ObjFocus)) {
                if (paintname != -1) {
                    paintName(g, paintname);
                }
            }
            paintBuffLast(g);
            paint_no(g);
            paintEffauto(g, this.x, y);
            if (hp > 0) {
                paintDongBang(g);
            }

        }

    }

    /**
     * Top auto effects are drawn at the object's feet raised by yEffAuto; low effects use the same
     * offset in paintEffauto_Low.
     */
    public void paintEffauto(mGraphics g, int xp, int yp) {
        if (isMainChar() || hideEff != 1) {
            for (int i = 0; i < vecEffauto.size(); i++) {
                EffectAuto eff = (EffectAuto) vecEffauto.elementAt(i);
                if (eff != null) {
                    eff.paint(g, xp, yp - yEffAuto);
                }
            }
        }
    }

    /**
     * Each DataSkillEff draws its top layer here and its bottom layer in paintDataEff_Bot; the
     * paint paths call them before and after the body.
     */
    public void paintDataEff_Top(mGraphics g, int x, int y) {
        if (isMainChar() || hideEff != 1) {
            int size = vecDataSkillEff.size();
            DataSkillEff dataeff;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    dataeff = (DataSkillEff) vecDataSkillEff.elementAt(i);
                    if (dataeff != null) {
                        dataeff.paintTop(g, x, y);
                    }
                }
            }
        }

    }

    public void paintDataEff_Bot(mGraphics g, int x, int y) {
        if (isMainChar() || hideEff != 1) {
            int sizeBT = vecDataSkillEff.size();
            DataSkillEff dataeff;
            if (sizeBT > 0) {
                for (int i = 0; i < sizeBT; i++) {
                    dataeff = (DataSkillEff) vecDataSkillEff.elementAt(i);
                    if (dataeff != null) {
                        dataeff.paintBottom(g, x, y);
                    }
                }
            }
        }

    }

    public void paintEffauto_Low(mGraphics g, int xp, int yp) {
        if (isMainChar() || hideEff != 1) {
            for (int i = 0; i < veclowEffauto.size(); i++) {
                EffectAuto eff = (EffectAuto) veclowEffauto.elementAt(i);
                if (eff != null) {
                    eff.paint(g, xp, yp - yEffAuto);
                }
            }
        }
    }

    /**
     * Updates both effect lists and removes finished effects. The i-- after each removal makes the
     * loop visit the element that moved into the freed index.
     */
    public void updateEffauto() {
        for (int i = 0; i < vecEffauto.size(); i++) {
            EffectAuto eff = (EffectAuto) vecEffauto.elementAt(i);
            if (eff != null) {
                eff.update();
                if (eff.wantdestroy) {
                    vecEffauto.removeElement(eff);
                    i--;
                }
            }
        }
        for (int i = 0; i < veclowEffauto.size(); i++) {
            EffectAuto eff = (EffectAuto) veclowEffauto.elementAt(i);
            if (eff != null) {
                eff.update();
                if (eff.wantdestroy) {
                    veclowEffauto.removeElement(eff);
                    i--;
                }
            }
        }
    }

    /**
     * Used by the paint paths: when it returns true, the body is reduced to its eyes and the name,
     * buffs and auto effects are skipped.
     */
    public boolean checktanghinh() {
        DataSkillEff effdata;
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            effdata = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (effdata != null && effdata.isTanghinhbyEffauto()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any top auto effect or data effect reporting CanpaintByeffauto hides the whole body; the low
     * list is not consulted.
     */
    public boolean Canpaint() {
        int size = vecEffauto.size();
        EffectAuto eff;
        DataSkillEff effdata;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                eff = (EffectAuto) vecEffauto.elementAt(i);
                if (eff != null && eff.CanpaintByeffauto()) {
                    return false;
                }
            }
        }
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            effdata = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (effdata != null && effdata.CanpaintByeffauto()) {
                return false;
            }
        }
        return true;
    }

    public boolean canpaintDataSkillEff() {
        DataSkillEff effdata;
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            effdata = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (effdata != null && effdata.CanpaintByeffauto()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sleep, stun, the isno status and freeze block movement first; then any auto or data effect
     * that locks movement does. isBinded is not checked here, and move_to_XY tests it separately.
     */
    public boolean Canmove() {
        if (isSleep || isStun || isno || isDongBang) {
            return false;
        }
        int size = vecEffauto.size();
        EffectAuto eff;
        DataSkillEff effdata;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                eff = (EffectAuto) vecEffauto.elementAt(i);
                if (eff != null && eff.lockmoveByeffAuto()) {
                    return false;
                }
            }
        }
        if (veclowEffauto.size() > 0) {
            for (int i = 0; i < veclowEffauto.size(); i++) {
                eff = (EffectAuto) veclowEffauto.elementAt(i);
                if (eff != null && eff.lockmoveByeffAuto()) {
                    return false;
                }
            }
        }
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            effdata = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (effdata != null && effdata.lockmoveByeffAuto()) {
                return false;
            }
        }
        return true;
    }

    public void paintDongBang(mGraphics g) {
        // The freeze effect is drawn only while frozen and alive; update() creates effAuto lazily,
        // so the first frozen frame may draw nothing.
        if (isDongBang) {
            if (Action != AC_DIE) {
                if (isDongBang) {
                    if (effAuto != null) {
                        effAuto.paint(g);
                    }
                }
            }
        }
    }

    public int getTypePart(int i) {
        int part = -1;
        // Fashion overrides win over base parts. The hat gives -1 when isHairNotHat() is true,
        // which hides it for the listed hair styles; the eye has no fashion slot; the head slot is
        // read only when the array has at least seven entries.
        switch (mTypePartPaintPlayer[Direction][i]) {
            case 0:
                part = idPartFashion[1] != -1 ? idPartFashion[1] : leg;
                break;
            case 1:
                part = idPartFashion[0] != -1 ? idPartFashion[0] : body;
                break;
            case 2:
                part = idPartFashion.length > 6 ? (idPartFashion[6] != -1 ? idPartFashion[6] : head) : head;
                break;
            case 3:
                if (!isHairNotHat()) {
                    part = idPartFashion[2] != -1 ? idPartFashion[2] : hat;
                }
                break;
            case 4:
                part = eye;
                break;
            case 5:
                part = idPartFashion[5] != -1 ? idPartFashion[5] : hair;
                break;
            case 6:
                part = idPartFashion[4] != -1 ? idPartFashion[4] : wing;
                break;
            default:
                break;
        }
        return part;
    }

    public int getTypeParthide(int i) {
        int part = -1;
        // Class-based ids for the simplified paint: leg, body and hair use clazz, the head is 0
        // and the eye is clazz + 8. Hat and wing get -1 and so are not drawn, and since they are
        // not in the missing-info list they send no request.
        switch (mTypePartPaintPlayer[Direction][i]) {
            case 0:
                part = clazz;
                break;
            case 1:
                part = clazz;
                break;
            case 2:
                part = 0;
                break;
            case 4:
                part = clazz + 8;
                break;
            case 5:
                part = clazz;
                break;
            default:
                break;
        }
        return part;
    }

    public void setReInfo() {
        // Integer seconds must exceed 60, so requests for one object are at least 61 seconds
        // apart; the timestamp starts at 0, so the first request goes out at once. The ID is cast
        // to short for the request.
        if ((GameCanvas.timeNow - this.timeRePlayerInfo) / 1000 > 60) {
            GlobalService.gI().char_info((short) this.ID);
            this.timeRePlayerInfo = GameCanvas.timeNow;
        }
    }

    public void paintShowPlayer(mGraphics g, int x, int y, int dir) {
        // Preview paint at a fixed screen point: the frame alternates 0 and 1 every 6 ticks, and
        // the frame values are passed straight to the effect sheets through the _Wearing getters.
        int fr = GameCanvas.gameTick / 6 % 2;
        DataSkillEff pp = getEffMatNa(idPhiPhong);
        if ((GameCanvas.gameTick % 10 == 0) && (pp != null)) {
            int ms = pp.listFrame.size() / 18;
            if (ms == 0) {
                ms = 1;
            }
            FramePP = (byte) ((FramePP + 1) % ms);
        }
        // Without a wing (base or fashion), the cape is drawn here behind everything; with a wing
        // it is drawn after the wing part inside the loop.
        if ((pp != null) && wing == -1 && idPartFashion[4] == -1) {
            pp.paintBottomPP(g, x, y, getFramePP_Wearing(fr), 0);
            pp.paintTopPP(g, x, y, getFramePP_Wearing(fr), 0);
        }
        DataSkillEff effMatNa = getEffMatNa(idMatna);
        DataSkillEff parVk = getEffMatNa(idWeaPon);
        if ((GameCanvas.gameTick % 5 == 0) && (effMatNa != null)) {
            int ms = effMatNa.listFrame.size() / 18;
            if (ms == 0) {
                ms = 1;
            }
            FrameMatNa = (byte) ((FrameMatNa + 1) % ms);
        }
        if (parVk != null) {
            parVk.paintBottomWeaPon(g, x, y, getFrameWP_Wearing(fr), 0);
            parVk.paintTopWeaPon(g, x, y, getFrameWP_Wearing(fr), 0);
        }
        g.drawImage(MainObject.shadow, x + 1, y + 2, 3, true);
        int typeWeapone = weaponType;
        // The weapon goes behind the body and uses the dir argument for its region and position
        // tables.
        if (typeWeapone != -1 && CRes.loadImgWeaPone(clazz, typeWeapone, 0) != null) {
            WeaponInfo wi = CRes.loadImgWeaPone(clazz, typeWeapone, 0);
            if (wi.img != null) {
                g.drawRegion(wi.img, wi.mRegion[dir][0], 0, wi.mRegion[dir][1], wi.himg, 0, x + wi.mPos[dir][fr][0], y + wi.mPos[dir][fr][1], 0, true);
            }
        }
        paintDataEff_Top(g, x, y);
        // Part types come from row 0 (facing down) and the last slot is skipped, so the top wing
        // slot is not drawn.
        for (int i = 0; i < mTypePartPaintPlayer[Direction].length - 1; i++) {
            byte type = mTypePartPaintPlayer[0][i];
            if (type == -1) {
                if (effMatNa != null) {
                    effMatNa.paintBottom(g, x, y, getFrameMatNa_Wearing(fr), 0);
                }
            }
            if (effMatNa != null) {
                effMatNa.paintBottom(g, x, y, getFrameMatNa_Wearing(fr), 0);
                effMatNa.paintTop(g, x, y, getFrameMatNa_Wearing(fr), 0);
            }
            if (getTypePart(i) > -1) {
                if ((type == 6) && (wing != -1 || idPartFashion[4] != -1)) {
                    CRes.getCharPartInfo(type, getTypePart(i)).paint(g, x, y, dir, fr);
                    if (pp != null) {
                        pp.paintBottomPP(g, x, y, getFramePP_Wearing(fr), 0);
                        pp.paintTopPP(g, x, y, getFramePP_Wearing(fr), 0);
                    }
                } else {
                    CRes.getCharPartInfo(type, getTypePart(i)).paint(g, x, y, dir, fr);
                }

            }
        }
        paintDataEff_Bot(g, x, y);
    }

    public void paintShowHairPlayer(mGraphics g, int x, int y, int hairshow) {
        // Like paintShowPlayer, but hairshow replaces the hair part (-1 draws no hair); parts use
        // direction 0 while the weapon tables use the object's own Direction.
        int dir = 0;
        int fr = GameCanvas.gameTick / 6 % 2;

        g.drawImage(MainObject.shadow, x + 1, y + 2, 3, false);
        int typeWeapone = weaponType;
        if (typeWeapone != -1 && CRes.loadImgWeaPone(clazz, typeWeapone, 0) != null) {
            WeaponInfo wi = CRes.loadImgWeaPone(clazz, typeWeapone, 0);
            if (wi.img != null) {
                g.drawRegion(wi.img, wi.mRegion[Direction][0], 0, wi.mRegion[Direction][1], wi.himg, 0, x + wi.mPos[Direction][fr][0], y + wi.mPos[Direction][fr][1], 0, false);
            }
        }

        for (int i = 0; i < mTypePartPaintPlayer[Direction].length - 1; i++) {
            byte type = mTypePartPaintPlayer[Direction][i];
            if (type == 5) {
                if (hairshow != -1) {
                    CRes.getCharPartInfo(5, hairshow).paint(g, x, y, dir, fr);
                }
            } else {
                if (getTypePart(i) > -1) {
                    CRes.getCharPartInfo(type, getTypePart(i)).paint(g, x, y, dir, fr);
                }
            }
        }
    }

    public void paintBigAvatar(mGraphics g, int x, int y) {

    }

    public void paintName(mGraphics g, int id) {
        // On maps where infoGame.isMapThachdau() is true, no names are drawn.
        if (GameScreen_2.infoGame.isMapThachdau()) {
            return;
        }

        String namePaint = name;
        mFont tahoma_7_white = mFont.tahoma_7_white;

        mFont fo = MainTabNew.setTextColor(id);
        boolean canPaintName = true;
        int yadd = 0;
        if (typeSpec == 1) {
            if (typePk > 0) {
                canPaintName = false;
            }
            yadd = 5;
        }

        // t is the height of the name above the sprite top: 18, or 12 on the level-point screen,
        // plus 8 for typeMonster 7 and plus 6 for objects on the level-point screen. For example y
        // 200, hOne 40 and no other offsets put the name at 200 - 40 - 18 = 142.
        int t = 18;
        if (PaintInfoGameScreen.isLevelPoint) {
            t = 12;
        }
        if (typeMonster == 7) {
            t += 8;
        }
        if (isObject && PaintInfoGameScreen.isLevelPoint) {
            t += 6;
        }
        if (canPaintName) {
            fo.drawString(g, namePaint, this.x, y - ysai - dy + dyWater - (isDongBang ? 5 : 0) - hOne - t - dyMount - yjum, 2, false);
        }
        // A type-0 object with typeSpec 1 whose name is shown gets the T.nhanban label 10 pixels
        // above the name.
        if (typeObject == 0 && typeSpec == 1 && canPaintName && !iscuop) {
            t += 10;
            fo.drawString(g, T.nhanban, this.x, y - ysai - dy + dyWater - (isDongBang ? 5 : 0) - hOne - t - dyMount - yjum, 2, false);
        }
        // NPCs without an open chat show a quest marker picked by typeNPC that bobs 0..3 pixels,
        // one step every 2 ticks.
        if (typeObject == MainObject.TEM_NPC && chat == null) {
            fraQuest.drawFrame(typeNPC, this.x - 6, y - ysai - dy + dyWater - hOne - t - 18 - 4 + (GameCanvas.gameTick / 2) % 4, 0, g);
        }

        int ypaintpk = 0;
        // The bar is 40 pixels wide and filled to hp * 40 / maxHp, so 150 of 300 fills 20;
        // ypaintpk then moves the clan icon 5 pixels higher.
        if (((Player.party != null) && isParty) || isShowHP || typeMonster == 7) {
            int hHp = 44;
            if (typeObject == MainObject.TEM_NPC) {
                hHp = hOne + 5;
            } else if (typeMonster == 7) {
                hHp = hOne + 5;
            }

            g.setColor(-8714722);
            g.fillRect(this.x - 20, y - ysai - dy + dyWater - hHp - t, 40, 3, false);

            g.setColor(-579511);
            g.fillRect(this.x - 20, y - ysai - dy + dyWater - hHp - t, hp * 40 / maxHp, 3, false);
            ypaintpk += 5;
        }

        // Each drawn element adds to ypaintpk so the clan icon and PK icon stack upward instead of
        // overlapping.
        if ((myClan != null) && (typeSpec != 1)) {
            paintIconClan(g, this.x - 1, y - ysai - dy + dyWater - hOne - t - 8 - ypaintpk - dyMount - yjum, 2);
            ypaintpk += 16;
        }

        if (typePk >= 0 && typeObject == 0 && !isPkVantieu()) {
            ypaintpk += 59;
            // fraPk holds three frames per PK type, cycled every 3 ticks: typePk 2 uses frames 6
            // to 8.
            AvMain.fraPk.drawFrame(typePk * 3 + (GameCanvas.gameTick / 3) % 3, this.x, y - dy + dyWater - ysai - ypaintpk + 18 - t + yadd - dyMount - yjum, 0, 33, g);
        }
    }

    public void paintNameShow(mGraphics g, int x, int y, boolean islevel) {
        String namepaint = getNameAndClan(" - ");
        if (myClan != null) {
            x += 16;
            this.paintIconClan(g, x - 8, y + 6, -1);
        }
        mFont.tahoma_7b_white.drawString(g, namepaint, x, y - dyMount - yjum, 0, true);

    }

    public void paintNameFocus(mGraphics g) {
        if (GameScreen_2.infoGame.isMapThachdau()) {
            return;
        }
        if (GameScreen_2.ObjFocus == null) {
            return;
        }
        if (PaintInfoGameScreen.isLevelPoint) {
            return;
        }

        // Positions come from the focused object; the name, clan, typeSpec and typePk tests read
        // this object's fields.
        MainObject obj = GameScreen_2.ObjFocus;
        int x = obj.x;
        int y = obj.y - obj.ysai - obj.dy + obj.dyWater - obj.hOne;
        int t = 18;
        boolean canPaintName = true;
        int yadd = 0;
        if (typeSpec == 1) {
            if (typePk > 0) {
                canPaintName = false;
            }
            yadd = 5;
        }
        mFont fo = mFont.tahoma_7b_white;

        if (typeObject == 3) {
            fo = MainTabNew.setTextColorName(colorName);
        }
        if (typeObject == MainObject.TEM_NPC && chat == null) {
            fraQuest.drawFrame(typeNPC, x - 6, y - t - 18 - 4 + (GameCanvas.gameTick / 2) % 4, 0, g);
        }

        fo.drawString(g, name + "", x, y - t - dyMount - (isDongBang ? 5 : 0) - yjum, 2, false);

        int ypaintpk = 0;
        if (typeObject == 0 && typeSpec == 1 && canPaintName && !iscuop) {
            t += 10;
            ypaintpk += 10;
            fo.drawString(g, T.nhanban, x, y - 28 - dyMount - (isDongBang ? 5 : 0) - yjum, 2, false);
        }

        if (((Player.party != null) && obj.isParty)) {
            ypaintpk = 5;
        }
        if ((myClan != null && obj.typeSpec != 1)) {
            paintIconClan(g, x, y - t - (8) - ypaintpk - dyMount - yjum, 2);
            ypaintpk += 16;
        }
        if (obj.typePk >= 0 && obj.typeObject == 0 && !isPkVantieu()) {
            ypaintpk += 20;
            AvMain.fraPk.drawFrame(typePk * 3 + (GameCanvas.gameTick / 3) % 3, x, y - ypaintpk + yadd - dyMount - yjum, 0, 33, g);
        }
    }

    public static void updatefocus() {
        if (GameScreen_2.ObjFocus != null) {
            if ((GameScreen_2.ObjFocus.maxHp > 0) && (!PaintInfoGameScreen.isLevelPoint) && (GameScreen_2.ObjFocus.typeObject != 10)) {
                // The fraction is computed in long so hp * 10 cannot overflow an int. It is capped
                // at 9 and then mirrored by abs(f - 9), so full HP gives row 0 and near-empty
                // gives row 9; for example 35 of 100 gives 3, then row 6.
                framefocus = (byte) ((GameScreen_2.ObjFocus.hp * 10L) / GameScreen_2.ObjFocus.maxHp);
                if (framefocus > 9) {
                    framefocus = 9;
                }
            }
            framefocus = (byte) CRes.abs(framefocus - 9);
            // typeObject 3 and 4 use row 0 whatever their HP.
            if (GameScreen_2.ObjFocus.typeObject == 3 || GameScreen_2.ObjFocus.typeObject == 4) {
                framefocus = 0;
            }
        }
    }

    public static void paintFocus(mGraphics g) {
        // The marker floats above the head and bobs 0..6 pixels with gameTick % 7. Monsters need
        // canFocusMon and sit 4 pixels higher, or 12 for the listed monster types; typeObject 10
        // gets no marker.
        if (GameScreen_2.ObjFocus != null && !PaintInfoGameScreen.isLevelPoint) {
            if (GameScreen_2.ObjFocus.typeObject == 10) {
                return;
            }
            MainObject obj = GameScreen_2.ObjFocus;
            int t = 1;
            if (obj.typeObject == 1) {
                if (!obj.canFocusMon) {
                    return;
                }
                t = 4;
                if (obj.typeMonster == MainObject.MON_PHOBANG || obj.typeMonster == 5 || obj.typeMonster == 10 || obj.typeMonster == 8) {
                    t = 12;
                }
            }

            if (Wfc == 0) {
                Wfc = mImage.getImageWidth(newfocus.image);
                Hfc = mImage.getImageHeight(newfocus.image) / 10;
            }
            g.drawRegion(newfocus, 0, (Hfc * (framefocus)), Wfc, Hfc, 0, obj.x,
                    obj.y - obj.hOne - obj.dy + obj.dyWater - t - GameCanvas.gameTick % 7 - obj.dyMount - obj.yjum, 3, false);

            // A party member or an object with isShowHP also gets a 40-pixel bar 64 pixels above
            // its feet (hOne + 23 for NPCs).
            if (((Player.party != null) && obj.isParty) || obj.isShowHP) {
                int hHp = 64;
                if (obj.typeObject == MainObject.TEM_NPC) {
                    hHp = obj.hOne + 23;
                }
                g.setColor(-8714722);
                g.fillRect(obj.x - 20, obj.y - hHp - obj.dyMount - obj.yjum, 40, 3, false);

                g.setColor(-579511);
                g.fillRect(obj.x - 20, obj.y - hHp - obj.dyMount - obj.yjum, obj.hp * 40 / obj.maxHp, 3, false);
            }
        }
    }

    public static void paintHPQuai(mGraphics g, int x, int y, int wHp) {
        // A 26x5 frame around a 24x3 track; the caller gives the filled width wHp, which fits
        // inside the track at 0..24.
        g.setColor(0);
        g.fillRect(x - 13, y - 3, 26, 5, true);

        g.setColor(-1);
        g.fillRect(x - 12, y - 2, 24, 3, true);
        g.setColor(-4052663);
        g.fillRect(x - 12, y - 2, wHp, 3, true);
    }

    /**
     * Same update and remove loop as updateEffauto, ending effects that report wantDetroy.
     */
    public void updateDataEffect() {
        int size = vecDataSkillEff.size();
        DataSkillEff dataeff;
        if (size > 0) {
            for (int i = 0; i < vecDataSkillEff.size(); i++) {
                dataeff = (DataSkillEff) vecDataSkillEff.elementAt(i);
                if (dataeff != null) {
                    dataeff.update();
                    if (dataeff.wantDetroy) {
                        vecDataSkillEff.removeElement(dataeff);
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void update() {
        // The step set by the move helpers on earlier calls is applied first, before the jump,
        // status and mount updates below.
        x += vx;
        y += vy;
        // Jump trace: the height goes 10, 25, 45, 70, then 95 is capped to 72 and the speed
        // becomes -5 with a change of -2 per tick, so it drops 67, 60, 51 and so on until it
        // reaches 0 and the jump ends.
        if (isjum) {
            yjum += vjum;
            vjum += mjum;
            if (yjum > range) {
                yjum = range;
                vjum = -5;
                mjum = -2;
            }
            if (yjum <= 0) {
                yjum = 0;
                isjum = false;
            }
        }
        // During a move-out, move_to_point slides y toward yMoveOut and ignores vx and vy.
        if (isMoveOut) {
            move_to_point();
        }

        updateDy();
        // The chat popup follows 30 pixels above the sprite top. The local player's popup is kept
        // while a quest is active; otherwise it is dropped once setOff() reports it done.
        if (chat != null) {
            chat.updatePos(x, y - hOne - 30);
            if (this == GameScreen_2.player && GameScreen_2.player.currentQuest != null) {

            } else {
                if (chat.setOff()) {
                    chat = null;
                }
            }

        }

        if (isTanHinh) {
            timeTanHinh++;
            if (timeTanHinh > 40) {
                timeTanHinh = 0;
                isTanHinh = false;
            }
        }

        // Buffs update every tick and are removed once isRemove is set; the i-- keeps the index on
        // the next element.
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff buff = (MainBuff) vecBuff.elementAt(i);
            buff.update();
            if (buff.isRemove) {
                vecBuff.removeElement(buff);
                i--;
            }
        }
        if (isSend) {
            timeGet++;
            if (timeGet > 40) {
                isSend = false;
                timeGet = 0;
            }
        }

        // A queued popup text is shown on the next update and then cleared, so it is shown only
        // once.
        if (strChatPopup != null) {
            addChat(strChatPopup, true);
            strChatPopup = null;
        }
        // A removed clan is dropped from this object, which stops its clan icon and name prefix.
        if (myClan != null && myClan.isRemove) {
            myClan = null;
        }
        // Each movement-blocking status sets the velocity to zero and the target to the current
        // position every tick, so the move helpers find nothing to cover. Sleep also forces eye 0.
        if (isSleep) {
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;
            this.eye = 0;
            if (isDie || timeSleep - mSystem.currentTimeMillis() < 0) {
                isSleep = false;
                timeSleep = mSystem.currentTimeMillis();
            }
        }
        if (isStun) {
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;

            if (isDie || timeStun - mSystem.currentTimeMillis() < 0) {
                isStun = false;
                timeStun = mSystem.currentTimeMillis();
            }
        }
        // Freeze creates effect 51 the first time it is seen; when the freeze ends, effect 15 is
        // spawned and the effect object is dropped.
        if (isDongBang) {
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;
            if (effAuto == null) {
                effAuto = new EffectAuto(51, x, y, 0, 0, 0, 0);
            }
            if (effAuto != null) {
                effAuto.update();
            }
            if (isDie || timeDongBang - mSystem.currentTimeMillis() < 0) {
                isDongBang = false;
                timeDongBang = mSystem.currentTimeMillis();
                GameScreen_2.addEffectEndKill(15, x, y);
                effAuto = null;
            }
        }
        if (isBinded) {
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;
            if (isDie || timeBind - mSystem.currentTimeMillis() < 0) {
                isBinded = false;
                timeBind = mSystem.currentTimeMillis();
            }
        }
        if (isno) {
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;

            if (isDie || timeno - mSystem.currentTimeMillis() < 0) {
                isno = false;
                timeno = mSystem.currentTimeMillis();
            }
        }
        // This status does not stop movement here; its deadline is compared in whole seconds, so
        // it ends up to a second before the millisecond value is reached.
        if (isnoBoss84) {
            if (isDie || (timenoBoss84 - mSystem.currentTimeMillis()) / 1000 <= 0) {
                isnoBoss84 = false;
                timenoBoss84 = mSystem.currentTimeMillis();
            }
        }

        // Objects that isNPC() reports as NPCs always face down.
        if (isNPC()) {
            if (Direction != 0) {
                Direction = 0;
            }
        }

        // After dismounting, the rider's lift and the walk table are restored before updateMount
        // runs; updateMount does nothing without a mount.
        if (typeMount == -1 && dyMount != 0) {
            resetMount();
        }
        updateMount();
        updateEffauto();
        updatefocus();
        updateEffectWeapon();
    }

    public void updateActionPerson() {
        // While dead, the mount is dropped and freeze is cleared. The eyes image is hidden when
        // CRes.random(20) returns 0 and shown again when CRes.random(3) returns 0. Effect 69 is
        // spawned when CRes.random(50) returns 0, with a second one when CRes.random(10) also
        // returns 0, unless lowGraphic is set.
        if (this.Action == AC_DIE) {
            if (typeMount != -1) {
                typeMount = -1;
            }
            if (frameDie == 0) {
                if (CRes.random(20) == 0) {
                    frameDie = 1;
                }
            } else {
                if (CRes.random(3) == 0) {
                    frameDie = 0;
                }
            }
            isDongBang = false;
            effAuto = null;
            if (!GameCanvas.lowGraphic) {
                if (CRes.random(50) == 0) {
                    GameScreen_2.addEffectKill(69, this.ID, this.typeObject, this.ID, this.typeObject, 0, 0);
                    if (CRes.random(10) == 0) {
                        GameScreen_2.addEffectKill(69, this.ID, this.typeObject, this.ID, this.typeObject, 0, 0);
                    }
                }
            }

        } else {
            switch (this.Action) {
                // f loops over A_Stand, and the frame read from it drives the parts, the weapon
                // and the mount pose.
                case AC_STAND: {
                    this.f++;
                    if (this.f > A_Stand.length - 1) {
                        this.f = 0;
                    }
                    this.frame = A_Stand[this.f];
                    break;
                }
                case AC_MOVE: {
                    this.f++;
                    // isPhiHanh objects cycle the stand table while moving.
                    if (isPhiHanh) {
                        if (this.f > A_Stand.length - 1) {
                            this.f = 0;
                        }

                    } else {
                        if (this.f > A_Move.length - 1) {
                            this.f = 0;
                        }
                    }
                    // Movement ends when both velocity components are zero and no road path is
                    // set; frameLeg gets a random value.
                    if (this.vx == 0 && this.vy == 0 && this.posTransRoad == null) {
                        this.Action = AC_STAND;
                        this.frameLeg = CRes.random(4);
                        this.f = 0;
                    }
                    if (isPhiHanh) {
                        this.frame = A_Stand[this.f];
                    } else {
                        this.frame = A_Move[this.f];
                    }
                    // On snow (and not in water), effect 56 is left every 5 ticks in the walking
                    // direction.
                    if (isFootSnow && !isWater) {
                        if (GameCanvas.gameTick % 5 == 0) {
                            GameScreen_2.addEffectEndKill_Direction(56, this.x, this.y, this.Direction, (byte) -1);
                        }
                    }
                    break;
                }

                case AC_FIRE: {

                    // During AC_FIRE, the skill effects and the splash advance only while PlashNow
                    // is set.
                    if (PlashNow != null) {
                        this.ListKillNow.updateEffSkill();
                        this.PlashNow.update(this);
                    }

                    break;
                }
                default:
                    break;
            }
        }

    }

    public void updateDy() {
        // While dyKill is positive the object is held at that lift. After 30 ticks dyKill is reset
        // to 0.
        if (dyKill > 0) {
            dy = dyKill;
            timeDyKill++;
            if (timeDyKill > 30) {
                dyKill = 0;
            }

        } else {

            // After a lift, dy falls with speed growing by 2 per tick and bounces back if it goes
            // below 0. Trace from dy 10: 8, then 4, then -2 becomes 2 and the speed resets, and a
            // value under 3 snaps to 0.
            if (dy > 0) {
                vDy -= 2;
                dy += vDy;
            }
            if (dy < 0) {
                dy = -dy;
                vDy = 0;
            }
            if (dy < 3) {
                dy = 0;
            }
            timeDyKill = 0;
        }

    }

    public void updateEye() {
        // While hp is below hpEffect, eye 3 stays on; after recovery, EyeMain comes back.
        if (hp < hpEffect) {
            eye = 3;
        } else {
            if (eye == 3) {
                eye = this.EyeMain;
            }
            if (eye != -1) {
                timeEye++;
                // The main eye (8 or more after setInfo) lasts endEye ticks and then turns to 0 (a
                // blink) for 3 ticks before EyeMain returns with a new endEye: 30..80 for classes
                // 0 and 1, 10..60 for the others. Eye 4 turns to 5 after 3 ticks, and eye 2 lasts
                // 8 ticks.
                if (eye >= 3 && eye != 4 && eye != 5) {
                    if (timeEye >= endEye) {
                        timeEye = 0;
                        eye = 0;
                    }
                } else {
                    if (eye == 4 && timeEye > 2) {
                        eye = 5;
                    }
                    if (eye == 2) {
                        if (timeEye >= 8) {
                            timeEye = 0;
                            eye = this.EyeMain;
                            if (clazz < 2) {
                                endEye = CRes.random(30, 80);
                            } else {
                                endEye = CRes.random(10, 60);
                            }
                        }

                    } else {
                        if (timeEye >= 3) {
                            timeEye = 0;
                            eye = this.EyeMain;
                            if (clazz < 2) {
                                endEye = CRes.random(30, 80);
                            } else {
                                endEye = CRes.random(10, 60);
                            }
                        }
                    }

                }
            }
        }

    }

    public void move_to_XY() {
        // Closes the x axis first, then y, one axis per call at vMax + getVmount() per tick. When
        // both are within a step it stops, and a detonating object spawns effect 43, shakes the
        // screen for 10 ticks and sets isStop. If it cannot move, the target is reset to the
        // position.
        if (Canmove() && !isBinded) {
            if (!isMoveOut) {
                if (CRes.abs(x - toX) > (vMax + getVmount())) {
                    vy = 0;
                    this.Action = AC_MOVE;
                    if (CRes.abs(x - toX) > (vMax + getVmount())) {
                        if (x > toX) {
                            vx = -(vMax + getVmount());
                            PrevDir = Direction;
                            this.Direction = DIR_LEFT;
                        } else {
                            vx = vMax + getVmount();
                            PrevDir = Direction;
                            this.Direction = DIR_RIGHT;
                        }
                    } else {
                        vx = toX - x;
                    }
                } else if (CRes.abs(y - toY) > (vMax + getVmount())) {
                    vx = 0;
                    this.Action = AC_MOVE;
                    if (CRes.abs(y - toY) > (vMax + getVmount())) {
                        if (y > toY) {
                            vy = -(vMax + getVmount());
                            PrevDir = Direction;
                            this.Direction = DIR_UP;
                        } else {
                            vy = vMax + getVmount();
                            PrevDir = Direction;
                            this.Direction = 0;
                        }
                    } else {
                        vy = toY - y;
                    }
                } else {
                    if (this.isDetonateInDest) {// Monster gieo bom
                        GameScreen_2.addEffectEndKill(43, this.x, this.y);
                        LoadMap.timeVibrateScreen = 10;
                        this.isStop = true;
                    }
                    vx = 0;
                    vy = 0;
                }
            }
        } else {
            this.toX = this.x;
            this.toY = this.y;
        }
    }

    public static MainObject get_Object(int ID, byte tem) {
        MainObject obj;
        // Searches from the end, so the most recently added match wins; NPC lookups compare
        // getIDnpc() rather than ID and typeObject.
        for (int i = GameScreen_2.Vecplayers.size() - 1; i >= 0; i--) {
            obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (obj != null) {
                if (tem == TEM_NPC && obj.getIDnpc() == ID) {
                    return obj;
                }
                if (obj.typeObject == tem && obj.ID == ID) {
                    return obj;
                }
            }
        }
        return null;
    }

    public static MainObject get_Item_Object(int ID, int typeItem) {

        MainObject obj;

        // Searches from the front and needs both typeObject and ID to match.
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);

            if (obj.typeObject == typeItem && obj.ID == ID) {
                return obj;
            }
        }
        return null;
    }

    public static int getDistance(int x, int y, int x2, int y2) {
        return getDistance(x - x2, y - y2);
    }

    public static int getDistance(int x, int y) {
        // Euclidean length of (x, y) through CRes.sqrt of x * x + y * y.
        return CRes.sqrt(x * x + y * y);
    }

    public void setMove(boolean isAutomove) {
        if (isMoveOut) {
            return;
        }
        // Looks at the tile one step ahead. Tile 2 slows each moving axis by one pixel and sets
        // the water offset. Tile 1 either sidesteps (auto-move) or stops and stands.
        int t = GameCanvas.loadmap.getTile((this.x + vx), (this.y + vy));
        if (t == 2) {
            if (vy != 0) {

                if (vy > 0) {
                    vy = vMax + getVmount() - 1;
                } else {
                    vy = -(vMax + getVmount()) + 1;
                }
            }
            if (vx != 0) {

                if (vx > 0) {
                    vx = vMax + getVmount() - 1;
                } else {
                    vx = -(vMax + getVmount()) + 1;
                }
            }
            isWater = true;
            dyWater = 3;
        } else {
            isWater = false;
            dyWater = 0;
            if (t == 1) {
                if (isAutomove) {
                    setAutoMoveNear();
                } else {
                    this.Action = AC_STAND;
                    this.frameLeg = CRes.random(4);
                    this.vx = 0;
                    this.vy = 0;
                }
            }
            // Even when the next tile is dry, standing on tile 2 keeps the water state.
            if (GameCanvas.loadmap.getTile(this.x, this.y) == 2) {
                isWater = true;
                dyWater = 3;
            }
        }
        // Đẩy charmove ra khỏi cục đá
        if (vx == 0 && vy == 0) {
            // A stopped object on tile 1 or -1 is pushed out. Points on a circle of radius 24 are
            // tried at angles 0, 44 and so on up to 352 (nine probes), then the radius grows by
            // 24. The first tile 0 or 2 found becomes the new position; positions are scaled by
            // 1000 while CRes.cos and CRes.sin values times the radius are added. The loop runs
            // until such a tile is found.
            int t2 = GameCanvas.loadmap.getTile(x, y);
            if (t2 == 1 || t2 == -1) {
                int tam = 24;
                int xtam = x * 1000;
                int ytam = y * 1000;
                int goc = 0;
                boolean isok = false;
                do {
                    isok = false;
                    int x2tam = xtam + CRes.cos(goc) * tam;
                    int y2tam = ytam + CRes.sin(goc) * tam;
                    if (x2tam >= 0 && y2tam >= 0) {
                        int tam2 = GameCanvas.loadmap.getTile(x2tam / 1000, y2tam / 1000);
                        if (tam2 == 0 || tam2 == 2) {
                            x = x2tam / 1000;
                            y = y2tam / 1000;
                            resetAction();
                            isok = true;
                        }
                    }
                    goc += 44;
                    if (goc >= 360) {
                        goc = 0;
                        tam += 24;
                    }
                } while (!isok);
            }
        }
    }

    public void setAutoMoveNear() {
        // t is the tile index, so t % mapW is the column. Moving vertically into a block, it turns
        // left if not in the first column and both the target-side and current-row tiles one tile
        // to the left are 0 or 2; otherwise it tries right, otherwise it stops vertically.
        int t = GameCanvas.loadmap.getIndex((this.x + vx), (this.y + vy));
        if (vy != 0) {
            if ((t % GameCanvas.loadmap.mapW) > 0 && (GameCanvas.loadmap.getTile((this.x + vx - LoadMap.wTile), (this.y + vy)) == 0 || GameCanvas.loadmap.getTile((this.x + vx - LoadMap.wTile), (this.y + vy)) == 2)
                    && (GameCanvas.loadmap.getTile((this.x + vx - LoadMap.wTile), (this.y)) == 0 || GameCanvas.loadmap.getTile((this.x + vx - LoadMap.wTile), (this.y)) == 2)) {
                this.vx = -(vMax + getVmount());
                this.Direction = DIR_LEFT;
                this.vy = 0;
            } else if ((t % GameCanvas.loadmap.mapW) < ((GameCanvas.loadmap.mapW - 1)) && (GameCanvas.loadmap.getTile((this.x + vx + LoadMap.wTile), (this.y + vy)) == 0 || GameCanvas.loadmap.getTile((this.x + vx + LoadMap.wTile), (this.y + vy)) == 2)
                    && (GameCanvas.loadmap.getTile((this.x + vx + LoadMap.wTile), (this.y)) == 0 || GameCanvas.loadmap.getTile((this.x + vx + LoadMap.wTile), (this.y)) == 2)) {
                this.vx = (vMax + getVmount());
                this.Direction = DIR_RIGHT;
                this.vy = 0;
            } else {
                this.vy = 0;
            }
        } else {
            // Moving horizontally into a block, it tries one tile up (both tiles 0 or 2), then one
            // tile down, otherwise it drops vx; with no velocity left the object stands.
            if (vx != 0) {
                if ((GameCanvas.loadmap.getTile((this.x + vx), (this.y + vy - LoadMap.wTile)) == 0 || GameCanvas.loadmap.getTile((this.x + vx), (this.y + vy - LoadMap.wTile)) == 2)
                        && (GameCanvas.loadmap.getTile((this.x), (this.y + vy - LoadMap.wTile)) == 0 || GameCanvas.loadmap.getTile((this.x), (this.y + vy - LoadMap.wTile)) == 2)) {
                    this.vy = -(vMax + getVmount());
                    this.Direction = DIR_UP;
                    this.vx = 0;
                } else if ((GameCanvas.loadmap.getTile((this.x + vx), (this.y + vy + LoadMap.wTile)) == 0 || GameCanvas.loadmap.getTile((this.x + vx), (this.y + vy + LoadMap.wTile)) == 2)
                        && (GameCanvas.loadmap.getTile((this.x), (this.y + vy + LoadMap.wTile)) == 0 || GameCanvas.loadmap.getTile((this.x), (this.y + vy + LoadMap.wTile)) == 2)) {
                    this.vy = (vMax + getVmount());
                    this.Direction = DIR_DOWN;
                    this.vx = 0;
                } else {
                    this.vx = 0;
                }

            }
        }
        if (this.vx == 0 && this.vy == 0) {
            this.Action = AC_STAND;
            this.frameLeg = CRes.random(4);
        }

    }

    public void setSpeed(int max) {

        // Puts the full speed on the facing axis and zero on the other; other direction values
        // leave vx and vy unchanged.
        switch (this.Direction) {
            case DIR_DOWN: {
                this.vy = max;
                this.vx = 0;
                break;
            }
            case DIR_UP: {
                this.vy = -max;
                this.vx = 0;
                break;
            }
            case DIR_LEFT: {
                this.vy = 0;

                this.vx = -max;
                break;
            }
            case DIR_RIGHT: {
                this.vy = 0;
                this.vx = max;
                break;
            }
            default:
                break;
        }
    }

    public void setSpeedInDirection(int max) {
        // Adds a random sideways drift from CRes.random_Am_0(3), and a drift of magnitude above 1
        // costs one unit of speed. A zero vx (vertical facing with no drift) stops and stands when
        // CRes.random(3) returns 0. Facing is then set from the sign of vx, with zero counting as
        // left.
        int vplus = CRes.random_Am_0(3);
        if (CRes.abs(vplus) > 1) {
            max--;
        }
        switch (this.Direction) {
            case DIR_DOWN: {
                this.vy = max;
                this.vx = vplus;
                break;
            }
            case DIR_UP: {
                this.vy = -max;
                this.vx = vplus;
                break;
            }
            case DIR_LEFT: {
                this.vy = vplus;
                this.vx = -max;
                break;
            }
            case DIR_RIGHT: {
                this.vy = vplus;
                this.vx = max;
                break;
            }
            default:
                break;
        }
        if (this.vx == 0) {
            if (CRes.random(3) == 0) {
                time = 0;
                this.Action = AC_STAND;
                this.vx = 0;
                this.vy = 0;
            }
        }
        if (vx > 0) {
            this.Direction = DIR_RIGHT;
        } else {
            this.Direction = DIR_LEFT;
        }
    }

    public boolean setIsInScreen(int x, int y, int wOne, int hOne) {
        // Margins: wOne on each side, hOne / 2 above and 1.5 hOne below; for hOne 40 that is 20
        // above and 60 below. The static isInScreen allows a full hOne above.
        if (x < (GameScreen_2.cameraMain.xCam - wOne) || x > (GameScreen_2.cameraMain.xCam + GameCanvas.w + wOne) || y < (GameScreen_2.cameraMain.yCam - hOne / 2) || y > GameScreen_2.cameraMain.yCam + GameCanvas.h + (hOne * 3 / 2)) {
            return false; // ngoài màn hình
        }
        return true;
    }

    public static boolean isInScreen(MainObject obj) {
        if (obj.x < (GameScreen_2.cameraMain.xCam - obj.wOne) || obj.x > (GameScreen_2.cameraMain.xCam + GameCanvas.w + obj.wOne) || obj.y < (GameScreen_2.cameraMain.yCam - obj.hOne) || obj.y > GameScreen_2.cameraMain.yCam + GameCanvas.h + (obj.hOne * 3 / 2)) {
            return false; // ngoài màn hình
        }
        return true;
    }

    public void Move_to_Focus_Person() {
        if (this.x != this.toX || this.y != this.toY) {
            if (isMoveOut) {
                return;
            }
            // Objects with iscuop that step onto tile 1 or -1 jump to the target, spawn effect 35
            // and raise timeFreeMove, which goes to 25 once it reaches 10.
            if (iscuop) {
                int t = GameCanvas.loadmap.getTile(this.x + this.vx, this.y + this.vy);
                // Kiem tra Luc dang di chuyen, yeu cau di chuyen tren bien
                if (t == 1 || t == -1) {
                    this.isWater = false;
                    this.dyWater = 0;
                    this.vx = 0;
                    this.vy = 0;
                    this.x = this.toX;
                    this.y = this.toY;
                    this.timeFreeMove += 1;
                    if (this.timeFreeMove >= 10) {
                        this.timeFreeMove = 25;
                    }
                    GameScreen_2.addEffectEndKill(35, x, y - 20);
                }
            }
            // Within one step on both axes the object stops and stands, unless it is firing, hit
            // or dead, in which case the action is kept for its animation; xFire and yFire record
            // where it stopped.
            if (CRes.abs(x - toX) <= (vMax + getVmount()) && CRes.abs(y - toY) <= (vMax + getVmount())) {
                if (this.Action == MainObject.AC_FIRE || this.Action == MainObject.AC_HIT || this.Action == MainObject.AC_DIE) {

                } else {
                    xFire = this.x;
                    yFire = this.y;
                    this.toX = this.x;
                    this.toY = this.y;
                    this.vx = 0;
                    this.vy = 0;
                    this.Action = AC_STAND;
                    this.frameLeg = CRes.random(4);
                }
            } else {
                this.move_to_XY_Normal();
            }
        }
    }

    public void moveX() {
        if (isMoveOut) {
            return;
        }
        this.vy = 0;
        this.Action = AC_MOVE;
        // A remaining distance shorter than a step is covered exactly: x 100, target 104 and speed
        // 5 give vx 4.
        if (CRes.abs(x - toX) >= (vMax + getVmount())) {
            if (x >= toX) {
                this.vx = -(vMax + getVmount());
                this.Direction = DIR_LEFT;
            } else {
                this.vx = vMax + getVmount();

                this.Direction = DIR_RIGHT;
            }
        } else {
            this.vx = toX - x;
        }

    }

    public void moveY() {
        if (isMoveOut) {
            return;
        }
        this.vx = 0;
        this.Action = AC_MOVE;
        // Same as moveX on the y axis, setting DIR_UP or DIR_DOWN for full steps.
        if (CRes.abs(y - toY) >= (vMax + getVmount())) {
            if (y > toY) {
                this.vy = -(vMax + getVmount());
                this.Direction = DIR_UP;
            } else {
                this.vy = vMax + getVmount();
                this.Direction = DIR_DOWN;
            }
        } else {
            this.vy = toY - y;
        }

    }

    public void move_to_XY_Normal() {
        if (isMoveOut) {
            return;
        }
        // bool move: true -neu moveX truocmoveY
        // false -neu moveY truoc moveX
        if (isDirMove) {
            if (CRes.abs(x - toX) >= (vMax + getVmount())) {
                moveX();
            } else if (CRes.abs(y - toY) >= (vMax + getVmount())) {
                moveY();
            } else {
                vx = 0;
                vy = 0;
            }
        } else {
            if (CRes.abs(y - toY) >= (vMax + getVmount())) {
                moveY();
            } else if (CRes.abs(x - toX) >= (vMax + getVmount())) {
                moveX();
            } else {
                vx = 0;
                vy = 0;
            }
        }
    }

    // MonWater: bot tinh toc do di chuyen
    public void setMove(int MonWater, int t) {
        // t is the tile code given by the caller. Passable tiles (or timeFreeMove of 12 or more)
        // clear the water state and lower timeFreeMove, and tile 2 slows each moving axis by
        // MonWater. A blocked tile stops the object, flips the axis order and raises timeFreeMove,
        // which jumps to 25 at 10, so 14 following calls move through blocked tiles.
        if (isMoveOut) {
            return;
        }
        if (isBinded || isDongBang) {
            return;
        }
        // Kiem tra Luc dang di chuyen, yeu cau di chuyen tren bien
        if (((t != 1 && (t != -1)) || timeFreeMove >= 12)) {
            isWater = false;
            dyWater = 0;
            if (timeFreeMove > 0) {
                timeFreeMove--;
            }

            // Trai qua vung nuoc
            if (t == 2) {
                isWater = true;
                dyWater = 3;

                if (vy != 0) {
                    if (vy > 0) {
                        vy = vMax + getVmount() - MonWater;
                    } else {
                        vy = -(vMax + getVmount()) + MonWater;
                    }
                }
                if (vx != 0) {
                    if (vx > 0) {
                        vx = vMax + getVmount() - MonWater;
                    } else {
                        vx = -(vMax + getVmount()) + MonWater;
                    }
                }
            }

        } else {
            // Bi Rot xuong dat lien -- Cho di chuyen tu do de thoat khoi
            // bien
            isWater = false;
            dyWater = 0;
            vx = 0;
            vy = 0;
            isDirMove = !isDirMove;
            timeFreeMove++;
            if (timeFreeMove >= 10) {
                timeFreeMove = 25;
            }
        }
    }

    public void paintWeaponhideplayer(mGraphics g, int yAdd) {
        int currentWP = 0;
        if (currentWP < 0 || currentWP >= 5) {
            return;
        }
        int claz = clazz;
        int weaIndex = 0;
        int currentSkillType = 0;
        if (Action != AC_FIRE) {
            currentSkillType = 0;
        }

        if (weapon_frame < 0 || currentWP < 0) {
            return;
        }

        {
            // A missing splash entry is requested through GetWPSplashInfo, and no weapon is drawn
            // this frame.
            WPSplashInfo wp = CRes.wpSplashInfos[claz][currentWP][currentSkillType];
            int typeWeapone = 0;

            if (wp == null) {
                CRes.GetWPSplashInfo(claz, currentWP, currentSkillType);
            } else {
                if ((Action == AC_FIRE) && (weapon_frame >= 4)) {
                    if ((weapon_frame < wp.P0_X[Direction].length) && (wp.image != null)) {

                        g.drawRegion(wp.image, wp.P0_X[Direction][weapon_frame],
                                wp.P0_Y[Direction][weapon_frame], wp.PF_W[Direction][weapon_frame],
                                wp.PF_H[Direction][weapon_frame], 0,
                                wp.PF_X[Direction][weapon_frame] + this.x,
                                +y + yAdd - ysai + wp.PF_Y[Direction][weapon_frame] - dy + dyWater - dyMount - yjum, 0, true);
                    }
                } else {
                    if (weapon_frame > 1) {
                        weapon_frame = 0;
                    }
                    if (weapon_frame < 0) {
                        weapon_frame = 0;
                    }
                    if ((typeWeapone != -1) && (CRes.loadImgWeaPone(claz, typeWeapone,
                            weaIndex) != null)) {
                        WeaponInfo wi = CRes.loadImgWeaPone(claz, typeWeapone, weaIndex);

                        int t = frame;
                        if (t > 2) {
                            t = 2;
                        }
                        if (wi.img != null) {
                            g.drawRegion(wi.img, wi.mRegion[Direction][0], 0, wi.mRegion[Direction][1], wi.himg, 0, wi.mPos[Direction][t][0] + this.x, y - ysai + wi.mPos[Direction][t][1] - dy + dyWater - dyMount - yjum, 0, true);
                            paintEffectWeapon(g);
                        }

                    }
                }
                if (Action == 0 || Action == 1) {
                    int lv = 0;
                    if (lv > 1) {
                        int id = lv - 1;
                        if (id > 3) {
                            id = 3;
                        }
                        paintEffectVukhi(g, id, wp, claz);
                    }

                }

            }
        }
    }

    public void paintWeapon(mGraphics g, int yAdd) {
        int currentWP = 0;
        if (currentWP < 0 || currentWP >= 5) {
            return;
        }
        int claz = clazz;
        int weaIndex = 0;
        int currentSkillType = 0;
        if (Action != AC_FIRE) {
            currentSkillType = 0;
        }

        if (weapon_frame < 0 || currentWP < 0) {
            return;
        }

        {
            // Splash tables are indexed by class, weapon slot and skill type; a null entry is
            // requested and this frame skips the weapon.
            WPSplashInfo wp = CRes.wpSplashInfos[claz][currentWP][currentSkillType];
            int typeWeapone = weaponType;

            if (wp == null) {
                CRes.GetWPSplashInfo(claz, currentWP, currentSkillType);
            } else {
                // From fire frame 4 on, the splash sheet replaces the held weapon, using
                // per-direction source rectangles and offsets; frames past the table length draw
                // nothing.
                if ((Action == AC_FIRE) && (weapon_frame >= 4)) {
                    if ((weapon_frame < wp.P0_X[Direction].length) && (wp.image != null)) {

                        g.drawRegion(wp.image, wp.P0_X[Direction][weapon_frame],
                                wp.P0_Y[Direction][weapon_frame], wp.PF_W[Direction][weapon_frame],
                                wp.PF_H[Direction][weapon_frame], 0,
                                wp.PF_X[Direction][weapon_frame] + this.x,
                                +y + yAdd - ysai + wp.PF_Y[Direction][weapon_frame] - dy + dyWater - dyMount - yjum, 0, true);
                    }
                } else {
                    // Outside fire frames the weapon frame is kept within 0..1.
                    if (weapon_frame > 1) {
                        weapon_frame = 0;
                    }
                    if (weapon_frame < 0) {
                        weapon_frame = 0;
                    }
                    if ((typeWeapone != -1) && (CRes.loadImgWeaPone(claz, typeWeapone,
                            weaIndex) != null)) {
                        WeaponInfo wi = CRes.loadImgWeaPone(claz, typeWeapone, weaIndex);

                        // Body frames above 2 use position entry 2, since mPos holds three entries
                        // per direction.
                        int t = frame;
                        if (t > 2) {
                            t = 2;
                        }
                        // The gem effect is drawn right after the held weapon, so it sits on top
                        // of it.
                        if (wi.img != null) {
                            g.drawRegion(wi.img, wi.mRegion[Direction][0], 0, wi.mRegion[Direction][1], wi.himg, 0, wi.mPos[Direction][t][0] + this.x, y - ysai + wi.mPos[Direction][t][1] - dy + dyWater - dyMount - yjum, 0, true);
                            paintEffectWeapon(g);
                        }

                    }
                }
                if (Action == 0 || Action == 1) {
                    int lv = 0;
                    if (lv > 1) {
                        int id = lv - 1;
                        if (id > 3) {
                            id = 3;
                        }
                        paintEffectVukhi(g, id, wp, claz);
                    }

                }

            }
        }
    }

    private void paintEffectVukhi(mGraphics g, int id, WPSplashInfo wp, int clazz) {

    }

    public void resetXY() {
        // Stops the object in place without changing Action.
        this.toX = this.x;
        this.toY = this.y;
        this.vx = 0;
        this.vy = 0;
    }

    public void beginFire() {
        // f and fplash restart at 0, so the skill and splash animations start from their first
        // frame.
        this.f = 0;
        this.Action = AC_FIRE;
        this.fplash = 0;
        this.vx = 0;
        this.vy = 0;
    }

    public static void startDeadFly(MainMonster monster, int attacker, int typeDie) {
        // Knockback is twice the attacker-to-monster offset, cut by 2/3 until its length is 20 or
        // less: (30, 40) becomes (60, 80), then (40, 53), (26, 35), (17, 23) and (11, 15). typeDie
        // 1 doubles the result, and typeDie 2 cuts it to 16 or less with time 20 and vertical
        // speed 18. typeMonster 7 or an unknown attacker gets no push.
        MainObject attackerObj = get_Object(attacker, (byte) 0);

        int vyS = 0;
        int timeBien = 5;
        if (monster != null) {
            int dx = 0;
            int dy = 0;
            if (monster.typeMonster == 7) {
            } else if (attackerObj == null) {
            } else {
                dx = (monster.x - attackerObj.x) * 2;
                dy = (monster.y - attackerObj.y) * 2;
                while (getDistance(dx, dy) > 20) {
                    dx = dx * 2 / 3;
                    dy = dy * 2 / 3;
                }
                if (typeDie == 1) {
                    dx *= 2;
                    dy *= 2;
                } else if (typeDie == 2) {
                    while (getDistance(dx, dy) > 16) {
                        dx = dx * 2 / 3;
                        dy = dy * 2 / 3;
                    }
                    timeBien = 20;
                    vyS = 18;
                }
            }
            monster.startDeadFly(dx, dy, timeBien, vyS);
        }
    }

    public void GiaoTiep() {
    }

    public void addChat(String str, boolean isStop) {
        // One popup per object is reused; its position is set now so it shows at once without
        // waiting for update().
        if (chat == null) {
            chat = new PopupChat();
        }
        chat.setChat(str, isStop);
        chat.updatePos(x, y - hOne - 30);
    }

    /**
     * Fire and death keep their action so their animations are not cut short; otherwise the object
     * stands with weapon frame 0.
     */
    public void resetAction() {
        vy = 0;
        vx = 0;
        toX = this.x;
        toY = this.y;
        if (Action != AC_FIRE && Action != AC_DIE) {
            Action = AC_STAND;
            weapon_frame = 0;
        }
    }

    public void resetVx_vy() {
        vy = 0;
        vx = 0;
        if (Action == AC_MOVE) {
            Action = AC_STAND;
        }
    }

    /**
     * Turns idFrom along the dominant axis of the offset, with ties going vertical. From (100, 50)
     * toward (90, 80): xdich 10, ydich -30, so it faces down (0).
     */
    public static void resetDirection(MainObject idFrom, MainObject idTo) {
        int xdich = idFrom.x - idTo.x;
        int ydich = idFrom.y - idTo.y;
        int dir;
        if (CRes.abs(xdich) > CRes.abs(ydich)) {
            if (xdich > 0) {
                dir = 2;  ///idFrom nhìn sang trái
            } else {
                dir = 3; ///idFrom nhìn sang phải
            }
        } else {
            if (ydich > 0) {
                dir = 1; //nhìn lên
            } else {
                dir = 0;///nhìn xuống
            }
        }
        idFrom.Direction = dir;
    }

    public void addnewBuff(int type, int time) {
        // A buff of the same type only gets its time reset, so each type appears at most once when
        // added through this method.
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff buff = (MainBuff) vecBuff.elementAt(i);
            if (buff != null &&
                    buff.typeBuff == type) {
                buff.settimebuff(time);
                return;
            }
        }
        MainBuff newBuff = new MainBuff(type, time);
        vecBuff.addElement(newBuff);
    }

    public void addBuff(int type, int time, int sub) {
        // MainBuff.getBuff looks the buff up by type and sub; a found buff restarts at
        // GameCanvas.timeNow, otherwise a new one joins this object's list.
        MainBuff buff = MainBuff.getBuff(type, sub);
        if (buff != null) {
            buff.timeBegin = GameCanvas.timeNow;
            buff.timeOff = time;
        } else {
            buff = new MainBuff(type, time, sub);
            vecBuff.addElement(buff);
        }

    }

    public void setEye(int eye) {
        this.eye = eye;
        this.timeEye = 0;
    }

    public int skillMonster() {
        return 0;
    }

    public void startDie() {

    }

    /**
     * Collects other players (typeObject 0), excluding the local player and this object, within 30
     * pixels of this position, measured to each one's mid-height point.
     */
    public mVector vectorObjectNear() {
        MainObject obj;
        mVector vec = new mVector("MainObject vec");
        int dis;
        int min = 30;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (obj == null || obj == GameScreen_2.player || obj == this || obj.typeObject != 0) {

            } else {
                dis = getDistance(this.x, this.y, obj.x, obj.y - obj.hOne / 2);
                if (dis <= min) {
                    vec.addElement(obj);
                }
            }
        }
        return vec;
    }

    public void setVx_Vy_Item(int xto, int yto) {

        {

            // Splits the trip into dis = length / speed steps, and each step is the offset divided
            // by dis, capped to the offset. Offset (30, 40) at speed 5 gives 10 steps of (3, 4),
            // and timeHuyKill is set to 10. Zero offsets become 1 and dis is at least 1, so no
            // division by zero occurs.
            toX = xto;
            toY = yto;
            int xdich = toX - x;
            int ydich = toY - y;
            int dis;
            if (ydich == 0) {
                ydich = 1;
            }
            if (xdich == 0) {
                xdich = 1;
            }
            dis = MainObject.getDistance(xdich, ydich) / (vMax + getVmount());
            if (dis == 0) {
                dis = 1;
            }
            vx = xdich / dis;
            vy = ydich / dis;
            if (CRes.abs(vx) > CRes.abs(xdich)) {
                vx = xdich;
            }
            if (CRes.abs(vy) > CRes.abs(ydich)) {
                vy = ydich;
            }
            timeHuyKill = dis;
        }
    }

    public boolean isThacNuoc() {
        return false;
    }

    public boolean findOwner(MainObject owner) {
        return false;
    }

    public boolean isMonsterHouse() {
        return false;
    }

    public boolean isItemBox() {
        return false;
    }

    public boolean isNPC() {
        return this.isBot >= -100 && this.isBot < -2;
    }

    public int getIDnpc() {
        return ID;
    }

    public boolean canFocus() {
        return true;
    }

    public boolean isNPC_server() {
        return false;
    }

    public void paint_no(mGraphics g) {
        // frNo advances once per paint call, not per tick, so the animation speed follows the
        // frame rate.
        if (isPaint_No) {
            frNo++;
            if (frNo > frameNo.length - 1) {
                frNo = 0;
            }
            AvMain.fraPlayerNo.drawFrame(this.frameNo[frNo], this.x, this.y + 5, 0, 33, g);
        }
    }

    public void move_to_point() {
        // The local player's input and road path are cleared on every tick of a move-out.
        if (isMoveOut) {
            if (this.ID == GameScreen_2.player.ID) {
                GameCanvas.clearAll();

                posTransRoad = null;
            }
            vx = 0;
            vy = 0;
            boolean stop = false;

            // Each tick covers half of the remaining distance: 20 gives 10, 5, 2, 1, 1, then 0,
            // which snaps y to yMoveOut and ends the slide. A target above the object snaps at
            // once, because the half-step is not positive.
            int vv = (this.yMoveOut - this.y) >> 1;

            this.y += vv;
            if (vv <= 0) {
                this.y = this.yMoveOut;
                stop = true;
            }
            if (stop) {
                vx = 0;
                vy = 0;
                this.Action = AC_STAND;
                this.toX = x;
                this.toY = y;
                this.yMoveOut = y;
                this.yMoveOut = y;
                this.xStand = x;
                this.yStand = y;
                isMoveOut = false;
            } else {
                if (GameCanvas.loadmap.getTile(x, y) == 2) {
                    isWater = true;
                    dyWater = 3;
                }
                // While sliding, effects 9 and 46 are spawned every other tick, and the water
                // state follows the tile.
                if (GameCanvas.gameTick % 2 == 0) {
                    GameScreen_2.addEffectEndKill(9, this.x, this.y);
                    GameScreen_2.addEffectEndKill(46, this.x, this.y - 2);
                }
            }
        }
    }

    /**
     * The tables of the five mounts (MountTemplate.NGUA_*) on a sheet of 3 x 5 frames: 0-1 stand
     * and 2-4 run sideways, 5-6 stand and 7-9 run down, 10-11 stand and 12-14 run up; the frames
     * drawn in front of the rider, the offsets of each pose, the rider's lift and the speed added
     * to a walk. Made once; the sheets are loaded with them (FrameImage.getFrameImageMount).
     */
    public static void createImageMount() {
        // The null test on MountTemplate.speed makes this run once. The speeds 2, 3, 2, 4 and 3
        // are added to vMax per typeMount. updateMount reads dx and dy at 0/1 for left stand/move,
        // 2/3 for right, 4/5 for up and 6/7 for down; DY_CHAR_STAND has one entry per direction
        // and DY_CHAR_MOVE three per direction in the order left, right, up, down.
        if (MountTemplate.speed != null)
            return;
        int n = 5;
        MountTemplate.speed = new byte[]{2, 3, 2, 4, 3};
        MountTemplate.dx = new byte[n][];
        MountTemplate.dy = new byte[n][];
        MountTemplate.DY_CHAR_STAND = new byte[n][];
        MountTemplate.DY_CHAR_MOVE = new byte[n][];
        MountTemplate.FRAME_MOVE_LR = new byte[n][];
        MountTemplate.FRAME_MOVE_UP = new byte[n][];
        MountTemplate.FRAME_MOVE_DOWN = new byte[n][];
        MountTemplate.FRAME_VE_TRUOC = new byte[n][];
        for (int i = 0; i < n; i++) {
            MountTemplate.dx[i] = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
            MountTemplate.dy[i] = new byte[]{6, 6, 6, 6, 6, 6, 6, 6};
            MountTemplate.DY_CHAR_STAND[i] = new byte[]{12, 12, 12, 12};
            MountTemplate.DY_CHAR_MOVE[i] = new byte[]{13, 12, 12, 13, 12, 12, 13, 12, 12, 13, 12, 12};
            MountTemplate.FRAME_MOVE_LR[i] = new byte[]{2, 2, 3, 3, 4, 4};
            MountTemplate.FRAME_MOVE_UP[i] = new byte[]{12, 12, 13, 13, 14, 14};
            MountTemplate.FRAME_MOVE_DOWN[i] = new byte[]{7, 7, 8, 8, 9, 9};
            MountTemplate.FRAME_VE_TRUOC[i] = new byte[]{5, 6, 7, 8, 9};
            FrameImage.getFrameImageMount((short) i, 3, 5, 0);
        }
    }

    public int getVmount() {
        // typeMount must be -1 or 0..4, and createImageMount must have run first, or the speed
        // table is missing.
        return typeMount == -1 ? 0 : (int) MountTemplate.speed[typeMount];
    }

    public boolean isFramePaintMount_Truoc() {
        // Frames 5 to 9 are the front frames: the mount is drawn in front of the rider then and
        // behind otherwise, and paintMount_Truoc and paintMount_Sau each draw one of the two
        // cases.
        if (typeMount != -1) {
            byte[] frame_ve_truoc = MountTemplate.FRAME_VE_TRUOC[typeMount];
            for (int i = 0; i < frame_ve_truoc.length; i++) {
                if (frameMount == frame_ve_truoc[i] && frameMount != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateMount() {
        // Standing alternates the two stand frames with the body frame. Walking advances fMount
        // each tick through a six-entry table, and the rider's lift follows the mount frame (13 on
        // the middle frame, 12 otherwise in the default tables). Dust effect 55 is spawned on step
        // 4 of the cycle.
        if (typeMount != -1) {
            if (typeMount != -1) {
                this.A_Move = ArrMount;

                if (this.Action == AC_STAND) {
                    //left
                    if (Direction == (DIR_LEFT)) {
                        if (frame == 1) {
                            frameMount = 1;
                        } else {
                            frameMount = 0;
                        }
                        xMount = MountTemplate.dx[typeMount][0];
                        yMount = MountTemplate.dy[typeMount][0];
                        dyMount = MountTemplate.DY_CHAR_STAND[typeMount][0];
                    } //Right
                    else if (Direction == (DIR_RIGHT)) {
                        if (frame == 1) {
                            frameMount = 1;
                        } else {
                            frameMount = 0;
                        }
                        xMount = MountTemplate.dx[typeMount][2];
                        yMount = MountTemplate.dy[typeMount][2];
                        dyMount = MountTemplate.DY_CHAR_STAND[typeMount][1];
                    } //up
                    else if (Direction == (DIR_UP)) {
                        if (frame == 1) {
                            frameMount = 11;
                        } else {
                            frameMount = 10;
                        }
                        xMount = MountTemplate.dx[typeMount][4];
                        yMount = MountTemplate.dy[typeMount][4];
                        dyMount = MountTemplate.DY_CHAR_STAND[typeMount][2];
                    } //DOWN
                    else {
                        if (frame == 1) {
                            frameMount = 6;
                        } else {
                            frameMount = 5;
                        }
                        xMount = MountTemplate.dx[typeMount][6];
                        yMount = MountTemplate.dy[typeMount][6];
                        dyMount = MountTemplate.DY_CHAR_STAND[typeMount][3];
                    }

                } else if (Action == AC_MOVE) {
                    fMount++;
                    if (Direction == DIR_LEFT) {// trái
                        if (fMount > MountTemplate.FRAME_MOVE_LR[typeMount].length - 1) {
                            fMount = 0;
                        }
                        frameMount = MountTemplate.FRAME_MOVE_LR[typeMount][fMount];
                        xMount = MountTemplate.dx[typeMount][1];
                        yMount = MountTemplate.dy[typeMount][1];
                        if (frameMount == 3) {
                            dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][0];
                        } else {
                            if (frameMount == 2) {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][1];
                            } else {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][2];
                            }
                        }

                        if (fMount == 4) {
                            GameScreen_2.addEffectEndKill_Direction(55, x + 19, y - 5, this.Direction, (byte) -1);
                        }
                    } else if (Direction == DIR_RIGHT) {
                        if (fMount > MountTemplate.FRAME_MOVE_LR[typeMount].length - 1) {
                            fMount = 0;
                        }
                        frameMount = MountTemplate.FRAME_MOVE_LR[typeMount][fMount];
                        xMount = MountTemplate.dx[typeMount][3];
                        yMount = MountTemplate.dy[typeMount][3];
                        if (frameMount == 3) {
                            dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][3];
                        } else {
                            if (frameMount == 2) {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][4];
                            } else {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][5];
                            }
                        }

                        if (fMount == 4) {
                            GameScreen_2.addEffectEndKill_Direction(55, x - 11, y - 5, this.Direction, (byte) -1);
                        }
                    } else if (Direction == DIR_UP) {
                        if (fMount > MountTemplate.FRAME_MOVE_UP[typeMount].length - 1) {
                            fMount = 0;
                        }
                        frameMount = MountTemplate.FRAME_MOVE_UP[typeMount][fMount];
                        xMount = MountTemplate.dx[typeMount][5];
                        yMount = MountTemplate.dy[typeMount][5];
                        if (frameMount == 13) {
                            dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][6];
                        } else {
                            if (frameMount == 12) {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][7];
                            } else {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][8];
                            }
                        }

                        if (fMount == 4) {
                            GameScreen_2.addEffectEndKill_Direction(55, x - 14, y - 7, 3, (byte) -1);
                            GameScreen_2.addEffectEndKill_Direction(55, x + 16, y - 7, 2, (byte) -1);
                        }
                    } else {

                        if (fMount > MountTemplate.FRAME_MOVE_DOWN[typeMount].length - 1) {
                            fMount = 0;
                        }
                        frameMount = MountTemplate.FRAME_MOVE_DOWN[typeMount][fMount];
                        xMount = MountTemplate.dx[typeMount][7];
                        yMount = MountTemplate.dy[typeMount][7];

                        if (frameMount == 8) {
                            dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][9];
                        } else {
                            if (frameMount == 7) {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][10];
                            } else {
                                dyMount = MountTemplate.DY_CHAR_MOVE[typeMount][11];
                            }
                        }

                        if (fMount == 4) {
                            GameScreen_2.addEffectEndKill_Direction(55, x - 15, y - 10, 3, (byte) -1);
                            GameScreen_2.addEffectEndKill_Direction(55, x + 17, y - 10, 2, (byte) -1);
                        }
                    }
                }
            } else {
                resetMount();
            }
        }
    }

    public void resetMount() {
        // Gives back the normal walk table and drops the rider's lift; xMount and yMount are left
        // as they are.
        A_Move = ArrMount1;
        dyMount = 0;
    }

    public void paintMount_Truoc(mGraphics g) {
        int flip = 2;
        // Mirrored (transform 2) only when facing right; a frozen object draws no mount.
        if ((typeMount != -1) && !isDongBang) {
            FrameImage imgMount = FrameImage.getFrameImageMount(typeMount, 3, 5, 0);

            if (imgMount != null) {
                if (isFramePaintMount_Truoc()) {
                    imgMount.drawFrameNew(frameMount, x + xMount, y - ysai - dy + dyWater - yjum + yMount, Direction <= DIR_LEFT ? 0 : flip, 33, g);
                }
            }

        }

    }

    /**
     * The back half of the mount, drawn in place of the rider's legs; frames outside the front set
     * are drawn here.
     */
    public void paintMount_Sau(mGraphics g) {
        int flip = 2;
        if ((typeMount != -1) && !isDongBang) {

            FrameImage imgMount = FrameImage.getFrameImageMount(typeMount, 3, 5, 0);
            if (imgMount != null) {

                if (!isFramePaintMount_Truoc()) {
                    imgMount.drawFrameNew(frameMount, x + xMount, y - ysai - dy + dyWater - yjum + yMount, Direction <= DIR_LEFT ? 0 : flip, 33, g);
                }
            }
        }
    }

    public void setArrayGemKham(short[][] array) {
        arrayGemKham = array;
        // The weapon row uses the same class swap as setWearingListChar: clazz 2 reads row 11 and
        // clazz 3 row 10. Gem ids 23..27 map to effect 0, 28..32 to effect 1, and anything else to
        // -1. slotGem is resized to that row's length.
        int t = clazz;
        if (t == 3) {
            t = 2;
        } else if (t == 2) {
            t = 3;
        }
        slotGem = new byte[array[t + 8].length];
        for (int i = 0; i < arrayGemKham.length; i++) {
            for (int j = 0; j < arrayGemKham[i].length; j++) {
                if (arrayGemKham[t + 8][j] >= 23 && arrayGemKham[t + 8][j] <= 27) {
                    slotGem[j] = 0;
                } else if (arrayGemKham[t + 8][j] >= 28 && arrayGemKham[t + 8][j] <= 32) {
                    slotGem[j] = 1;
                } else {
                    slotGem[j] = -1;
                }
            }
        }
    }

    private void paintEffectWeapon(mGraphics g) {
        if (weaponEff != null) {
            // Drawn at the offsets chosen by updateEffectWeapon, with the body's lift, water and
            // mount adjustments and the per-direction transform.
            weaponEff.drawFrameEffectSkill(fweapon, x + dxEff, y - ysai + dyEff - dy + dyWater - dyMount - yjum, transEff[Direction], 33, g);
        }
    }

    // cycles the weapon gem effect through the three gem slots
    private void updateEffectWeapon() {

        // fweapon steps through 0..4, advancing every second tick.
        if (GameCanvas.gameTick % 2 == 0) {
            fweapon++;
        }
        if (fweapon > 4) {
            fweapon = 0;
        }

        // Phases of timeShow ticks (8): ticks 0-7 show slot 0, 16-23 slot 1 and 32-39 slot 2, with
        // nothing shown between them; at 48 the cycle restarts. weaponEff_Gem must be loaded
        // whenever a slot holds 0 or 1.
        timeEff++;
        if (timeEff < timeShow) {
            if (slotGem[0] == -1) {
                if (weaponEff != null) {
                    weaponEff = null;
                }
                if (fweapon != 0) {
                    fweapon = 0;
                }
            } else {
                weaponEff = weaponEff_Gem[slotGem[0]];
            }
        } else if (timeEff >= (timeShow * 2) && timeEff < (timeShow * 3)) {
            if (slotGem[1] == -1) {
                if (weaponEff != null) {
                    weaponEff = null;
                }
                if (fweapon != 0) {
                    fweapon = 0;
                }
            } else {
                weaponEff = weaponEff_Gem[slotGem[1]];
            }
        } else if (timeEff >= (timeShow * 4) && timeEff < (timeShow * 5)) {
            if (slotGem[2] == -1) {
                if (weaponEff != null) {
                    weaponEff = null;
                }
                if (fweapon != 0) {
                    fweapon = 0;
                }
            } else {
                weaponEff = weaponEff_Gem[slotGem[2]];
            }
        } else if (timeEff >= (timeShow * 6)) {
            timeEff = 0;
            if (weaponEff != null) {
                weaponEff = null;
            }
            if (fweapon != 0) {
                fweapon = 0;
            }
        } else {
            if (weaponEff != null) {
                weaponEff = null;
            }
            if (fweapon != 0) {
                fweapon = 0;
            }
        }

        // The offsets follow whichever gem effect is showing; on body frame 1 it drops one pixel
        // to follow the standing bob.
        if (slotGem[0] != -1 && weaponEff == weaponEff_Gem[slotGem[0]]) {
            dxEff = eff_dx[slotGem[0]][Direction];
            if (frame == 1) {
                dyEff = eff_dy[slotGem[0]][Direction] + 1;
            } else {
                dyEff = eff_dy[slotGem[0]][Direction];
            }
        }
        if (slotGem[1] != -1 && weaponEff == weaponEff_Gem[slotGem[1]]) {
            dxEff = eff_dx[slotGem[1]][Direction];
            if (frame == 1) {
                dyEff = eff_dy[slotGem[1]][Direction] + 1;
            } else {
                dyEff = eff_dy[slotGem[1]][Direction];
            }
        }
        if (slotGem[2] != -1 && weaponEff == weaponEff_Gem[slotGem[2]]) {
            dxEff = eff_dx[slotGem[2]][Direction];
            if (frame == 1) {
                dyEff = eff_dy[slotGem[2]][Direction] + 1;
            } else {
                dyEff = eff_dy[slotGem[2]][Direction];
            }
        }
    }

    public void addEffectCharWearing(int idEffect, int idimage) {

    }

    public void setNameStore(String name) {

    }

    public void removeNameStore() {

    }

    public void updateoverHP_MP() {
        // The thresholds use integer division: maxMp 95 gives 9, so mp 8 sets overMP. A dead
        // object (hp 0) does not count as low on HP.
        countmp++;
        if (countmp > 10) {
            countmp = 0;
        }
        if (mp < (maxMp / 10)) {
            overMP = true;
        } else {
            overMP = false;
        }
        if (hp < (maxHp / 10) && hp > 0) {
            overHP = true;
        } else {
            overHP = false;
        }

    }

    public boolean isSelling() {
        return false;
    }

    /**
     * Each wearing effect paints at the object's feet; updateEffectCharWearing advances them but
     * never removes any.
     */
    public void paintEffectCharWearing(mGraphics g) {
        if (vecEffectCharWearing.size() > 0) {
            for (int i = 0; i < vecEffectCharWearing.size(); i++) {
                EffectCharWearing eff = (EffectCharWearing) vecEffectCharWearing.elementAt(i);
                if (eff != null) {
                    eff.paint(g, x, y);
                }
            }
        }
    }

    public void updateEffectCharWearing() {
        if (vecEffectCharWearing.size() > 0) {
            for (int i = 0; i < vecEffectCharWearing.size(); i++) {
                EffectCharWearing eff = (EffectCharWearing) vecEffectCharWearing.elementAt(i);
                if (eff != null) {
                    eff.update();
                }
            }
        }
    }

    public void removeEffectCharWearing(int typeEff) {
        // Removes every entry of the given type; the i-- keeps the index on the element that moved
        // into the freed slot.
        int size = vecEffectCharWearing.size();
        EffectCharWearing eff;
        if (size > 0) {
            for (int i = 0; i < vecEffectCharWearing.size(); i++) {
                eff = (EffectCharWearing) vecEffectCharWearing.elementAt(i);
                if (eff != null) {
                    if (eff.type == typeEff) {
                        vecEffectCharWearing.removeElement(eff);
                        i--;
                    }
                }

            }
        }
    }

    public void removeAllEffCharWearing() {
        vecEffectCharWearing.removeAllElements();
    }

    public boolean isMiNuong() {
        return false;
    }

    public void SetnameOwner(String name) {

    }

    public void addDataEff(int type, byte[] arr, int dxx, int dyy) {
        // Replaces any effect with the same idEff, so this overload keeps at most one per id; the
        // timed overload below appends without that check.
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            DataSkillEff data = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (data != null) {
                if (data.idEff == type) {
                    vecDataSkillEff.removeElement(data);
                    i--;
                }
            }
        }
        DataSkillEff data = new DataSkillEff(arr, (short) type, dxx, dyy);
        vecDataSkillEff.addElement(data);
    }

    /**
     * Same replacement, marking the effect as a mask and giving it request type 113, the value
     * getEffMatNa uses.
     */
    public void addDataEffMatna(int type, byte[] arr) {
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            DataSkillEff data = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (data != null) {
                if (data.idEff == type) {
                    vecDataSkillEff.removeElement(data);
                    i--;
                }
            }
        }
        DataSkillEff data = new DataSkillEff(arr, (short) type, 0, 0);
        data.isMatna = true;
        data.typRequestImg = 113;
        vecDataSkillEff.addElement(data);
    }

    public void addDataEff(int type, byte[] arr, int dxx, int dyy, long timelive, byte typemove) {
        DataSkillEff data = new DataSkillEff(arr, (short) type, dxx, dyy, timelive, typemove);
        vecDataSkillEff.addElement(data);
    }

    /**
     * Removes every data effect with this id, not just the first one.
     */
    public void removeDataSkillEff(int id) {
        for (int i = 0; i < vecDataSkillEff.size(); i++) {
            DataSkillEff dataskill = (DataSkillEff) vecDataSkillEff.elementAt(i);
            if (dataskill != null) {
                if (dataskill.idEff == id) {
                    vecDataSkillEff.removeElement(dataskill);
                    i--;
                }
            }

        }
    }

    public boolean isHairNotHat() {
        // True only with no fashion hat and a hair id listed in Player.ID_HAIR_NO_HAT; getTypePart
        // then hides the hat.
        if (Player.ID_HAIR_NO_HAT != null) {
            if (this.idPartFashion[2] == -1) {
                int size = Player.ID_HAIR_NO_HAT.length;
                for (int i = 0; i < size; i++) {
                    byte id = Player.ID_HAIR_NO_HAT[i];
                    if (id == this.hair) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    public int getDy() {
        return 0;
    }

    public int getHeight() {
        return hOne;
    }

    public int getDir() {
        return this.Direction;
    }

    public void addiconClan() {

    }

    public boolean canNotMove() {
        return false;
    }

    public boolean canfire() {
        return false;
    }

    public boolean isBossNew() {
        return false;
    }

}
