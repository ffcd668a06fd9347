/*
 * Loads and draws one body-part sprite of a character, such as a head or a leg, identified by part
 * type and id. The constructor sizes the region tables by type and calls loadNew. loadNew first
 * tries local image and layout files. Otherwise it uses the shared hashImagePartChar cache, which
 * getFromRms fills from a stored record or by asking the server. paint and paintShow call loadNew
 * again while no image is ready, so loading is retried on each draw until data arrives. They then
 * draw the region the current frame maps to, offset per direction.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FilePack;
import Model.MainImageDataPartChar;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import netcommand.global.GlobalService;

public class CharPartInfo {
    /**
     * Shared across instances and keyed "type_id". An entry whose img is still null marks a part
     * whose data has been requested but has not arrived yet.
     */
    public static mHashtable hashImagePartChar = new mHashtable();
    public byte[] arrData;
    /**
     * Time of the last draw or request. loadNew retries getFromRms once 15 seconds have passed
     * since this time.
     */
    public long timeRemove = 0;
    /**
     * Set on the first local-file attempt, so local files are tried only while this is still 0.
     */
    public long timeRe = 0;
    public mImage image = null;
    /**
     * The avatar box and offset are filled only by load(). loadNew leaves them at 0.
     */
    int avatarX0;
    int avatarY0;
    int avatarWidth0;
    int avatarHeight0;
    int avatarOffsetX;
    int avatarOffsetY;
    public byte type;
    public short id;
    /**
     * For x, y, w and h, the first index is the direction and the second is the region index. For
     * dx and dy, the second index is the frame, 0 to 5.
     */
    public int[][] dx, dy, x, y, w, h;
    // frame index -> sprite region index, per part type
    public final static byte[][] PART_OF_FRAME = {
            {0, 0, 1, 2, 3, 4}, {0, 0, 1, 2, 3, 4}, {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0},
            {0, 1, 0, 1, 0, 1}
    };

    public CharPartInfo(byte type, short id) {
        this.type = type;
        this.id = id;
        dx = mSystem.new_M_Int(4, 6);
        dy = mSystem.new_M_Int(4, 6);
        int count = 0;
        // The region count equals the number of distinct values in this type's PART_OF_FRAME row.
        // For example, type 6 uses regions 0 and 1, so count is 2. Types outside 0 to 6 get
        // zero-length rows, and painting them fails inside paint's catch.
        switch (type) {
            case 0:
            case 1:
                count = 5;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                count = 1;
                break;
            case 6:
                count = 2;
                break;
        }
        x = mSystem.new_M_Int(4, count);
        y = mSystem.new_M_Int(4, count);
        w = mSystem.new_M_Int(4, count);
        h = mSystem.new_M_Int(4, count);
        loadNew(type, id);
    }

    /**
     * Reads from a packed archive held in data: the image named itemId and the layout "itemId.d".
     * The layout holds six signed avatar bytes, then for each of the 4 directions that direction's
     * regions (four unsigned bytes each) followed by six dx/dy pairs. A read error stops at that
     * direction and leaves the later rows unchanged.
     */
    public void load(byte[] data, int type, int itemId) {
        InputStream is;
        FilePack.initByArray(data);
        image = FilePack.getImg(itemId + "");
        is = FilePack.instance.loadData(itemId + ".d");
        FilePack.reset();
        // offset
        avatarX0 = CRes.readSignByte(is);
        avatarY0 = CRes.readSignByte(is);
        avatarWidth0 = CRes.readSignByte(is);
        avatarHeight0 = CRes.readSignByte(is);
        avatarOffsetX = CRes.readSignByte(is);
        avatarOffsetY = CRes.readSignByte(is);
        for (int k = 0; k < 4; ++k) {
            try {
                for (int i = 0; i < x[k].length; ++i) {
                    x[k][i] = is.read();
                    y[k][i] = is.read();
                    w[k][i] = is.read();
                    h[k][i] = is.read();
                }
                for (int i = 0; i < 6; ++i) {
                    dx[k][i] = CRes.readSignByte(is);
                    dy[k][i] = CRes.readSignByte(is);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mSystem.println("loi CharPart 1");
                break;
            }
        }
    }

    public void loadNew(byte type, short id) {

        // Example path for id 12: "/c/<charAvatar[type]>/b12_<charAvatar[type]>.png". The layout
        // file uses the same name with "_data" in place of ".png".
        if (mSystem.isImgLocal && timeRe == 0) {
            timeRe = GameCanvas.timeNow;
            mImage img = null;
            try {
                img = mImage.createImage("/c/" + FilePack.charAvatar[type] + "/b" + id + "_" + FilePack.charAvatar[type] + ".png");

            } catch (Exception ignored) {
            }
            if (img != null && img.image != null) {
                InputStream iss = null;
                try {
                    iss = mImage.openFile("/c/" + FilePack.charAvatar[type] + "/b" + id + "_" + FilePack.charAvatar[type] + "_data");
                } catch (Exception ignored) {
                }
                if (iss != null) {
                    image = img;
                    FilePack.reset();
                    // Local files and cached data share one layout: regions for directions 0 to 2
                    // only, then dx/dy for all 4 directions × 6 frames. Row 3 of x, y, w and h
                    // stays 0, which is never read because paint clamps the direction to 2.
                    for (int k = 0; k < 3; ++k) {
                        try {
                            for (int i = 0; i < x[k].length; ++i) {
                                x[k][i] = iss.read();
                                y[k][i] = iss.read();
                                w[k][i] = iss.read();
                                h[k][i] = iss.read();
                            }
                        } catch (Exception e) {
                            // On a read error the method returns without falling back to the
                            // cache, with image already set.
                            mSystem.println("loi ham char par" + e.toString());
                            e.printStackTrace();
                            closeStream(iss);
                            return;
                        }
                    }
                    for (int k = 0; k < 4; ++k) {
                        try {
                            for (int i = 0; i < 6; ++i) {
                                dx[k][i] = CRes.readSignByte(iss);
                                dy[k][i] = CRes.readSignByte(iss);
                            }
                        } catch (Exception e) {
                            mSystem.println("loi ham char par" + e.toString());
                            e.printStackTrace();
                            closeStream(iss);
                            return;
                        }
                    }
                    closeStream(iss);
                    return;
                }
            }
        }
        MainImageDataPartChar imgIcon = (MainImageDataPartChar) hashImagePartChar.get(type + "_"
                + id);
        // The empty placeholder is stored before the request. Other instances with the same key
        // therefore take the else branch and wait instead of requesting again.
        if (imgIcon == null) {
            timeRemove = GameCanvas.timeNow;
            imgIcon = new MainImageDataPartChar();
            hashImagePartChar.put(type + "_" + id, imgIcon);
            getFromRms(type, id);
        } else {
            // Data has arrived, so this instance copies the layout from the cached bytes in the
            // same order as the local file.
            if (imgIcon.img != null) {
                image = imgIcon.img;
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        imgIcon.isData);
                InputStream iss = new DataInputStream(bais);
                FilePack.reset();
                for (int k = 0; k < 3; ++k) {
                    try {
                        for (int i = 0; i < x[k].length; ++i) {
                            x[k][i] = iss.read();
                            y[k][i] = iss.read();
                            w[k][i] = iss.read();
                            h[k][i] = iss.read();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSystem.outloi("loi CharPart 3");
                        hashImagePartChar.remove(imgIcon);
                        return;
                    }
                }
                for (int k = 0; k < 4; ++k) {
                    try {
                        for (int i = 0; i < 6; ++i) {
                            dx[k][i] = CRes.readSignByte(iss);
                            dy[k][i] = CRes.readSignByte(iss);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSystem.outloi("loi CharPart 3");
                        break;
                    }
                }
                hashImagePartChar.remove(imgIcon);
            } else if (((GameCanvas.timeNow - timeRemove) / 1000) >= 15) {
                getFromRms(type, id);
            }
        }

    }

    public void paint(mGraphics graphics, int xp, int yp, int dir, int frame) {
        try {
            if (type < 0) return;
            int DIREC = dir;
            // Directions above 2 reuse row 2's regions, drawn with transform 2.
            if (DIREC > 2) DIREC = 2;
            if (image != null && image.image != null) {
                //PAINT_NHAN VAT
                int xx = dx[dir][frame];
                int yy = dy[dir][frame];
                // The offset is mirrored around xp. For example, with dx 5 and w 10, xx becomes
                // -15, so the region spans xp-15 to xp-5 instead of xp+5 to xp+15.
                if (dir > 2) {
                    xx = -dx[DIREC][frame] - w[DIREC][PART_OF_FRAME[type][frame]];
                    yy = dy[DIREC][frame];
                }
                graphics.drawRegion(image, x[DIREC][PART_OF_FRAME[type][frame]],
                        y[DIREC][PART_OF_FRAME[type][frame]],
                        w[DIREC][PART_OF_FRAME[type][frame]],
                        h[DIREC][PART_OF_FRAME[type][frame]],
                        dir > 2 ? 2 : 0,
                        xp + xx,
                        yp + yy, 0, true);
                timeRemove = GameCanvas.timeNow;
            } else {
                // Retrying here on every frame drawn without an image is what completes a pending
                // load.
                loadNew(type, id);
            }
        } catch (Exception ex) {
            // Index errors, for example a frame outside 0 to 5 or an empty region row, are
            // swallowed so one bad part does not stop the caller's drawing.
            mSystem.println("loi day ne " + (id));
        }
    }

    /**
     * Unlike paint, the part is centered vertically on yp, dx is not mirrored, and there is no
     * exception guard.
     */
    public void paintShow(mGraphics graphics, int xp, int yp, int dir, int frame) {
        //PAINT_NHAN VAT
        if (type < 0) return;
        int DIREC = dir;
        if (DIREC > 2) DIREC = 2;
        if (image != null && image.image != null) {
            graphics.drawRegion(image, x[DIREC][PART_OF_FRAME[type][frame]],
                    y[DIREC][PART_OF_FRAME[type][frame]],
                    w[DIREC][PART_OF_FRAME[type][frame]],
                    h[DIREC][PART_OF_FRAME[type][frame]],
                    dir > 2 ? 2 : 0,
                    xp + dx[dir][frame],
                    yp - h[DIREC][PART_OF_FRAME[type][frame]] / 2, 0, true);
            timeRemove = GameCanvas.timeNow;
        } else {
            loadNew(type, id);
            // While loading, shows a 16×16 cell of a 12-cell vertical strip. For example, a
            // gameTick of 25 gives cell 1, at y 16.
            graphics.drawRegion(AvMain.imgLoadImg, 0, (GameCanvas.gameTick % 12) * 16, 16, 16, 0, xp, yp, 3, true);
        }
    }

    /**
     * Draws only the avatar box read by load(). After loadNew alone the box is empty.
     */
    public void paintAvatar(mGraphics graphics, short xp, short yp, int frame) {
        if (image != null && image.image != null) {
            graphics.drawRegion(image, avatarX0, avatarY0,
                    avatarWidth0, avatarHeight0,
                    0,
                    xp + avatarOffsetX,
                    yp + avatarOffsetY, 0, true);
        }
    }

    private static void closeStream(InputStream is) {
        try {
            is.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * The stored record holds: a skipped short, an int image length, the image bytes, a short
     * layout length, and the layout bytes.
     */
    public void getFromRms(byte type, short id) {
        String path = "img_data_char_" + type + "_" + id;
        byte[] bData = CRes.loadRMS(path);
        if (bData == null) {
            // The 15-second retry timer counts from this request.
            timeRemove = GameCanvas.timeNow;
            GlobalService.gI().load_image_data_part_char(type, id);
        } else {
            ByteArrayInputStream bis;
            DataInputStream dis;
            byte[] bDataImg;
            byte[] bDataPos;
            try {
                bis = new ByteArrayInputStream(bData);
                dis = new DataInputStream(bis);

                // The leading short is read only to skip it.
                dis.readShort();

                int sizeImg = dis.readInt();
                bDataImg = new byte[sizeImg];
                dis.read(bDataImg);
                short sizedata = dis.readShort();
                // A layout length above 32767 reads as negative, so the array allocation throws
                // and the method returns without storing anything.
                bDataPos = new byte[sizedata];
                dis.read(bDataPos);
            } catch (Exception ignored) {
                // A malformed record is neither requested again here nor stored. The 15-second
                // retry in loadNew calls this method again.
                return;
            }
            mImage img = mImage.createImage(bDataImg, 0, 0, path);
            MainImageDataPartChar imgIcon = (MainImageDataPartChar) hashImagePartChar
                    .get(type + "_" + id);
            // When called from loadNew the placeholder already exists, so it is filled in place.
            // This instance's image is set later, when loadNew next finds the entry's img.
            if (imgIcon == null) {
                MainImageDataPartChar imgIcon1 = new MainImageDataPartChar(img,
                        bDataPos);
                hashImagePartChar.put(type + "_" + id, imgIcon1);
            } else {
                imgIcon.img = img;
                imgIcon.isData = bDataPos;
            }
        }
    }
}
