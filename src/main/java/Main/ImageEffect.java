/*
 * Caches effect images by numeric id in a static table keyed by the id's decimal string. setImage
 * loads an image on first request, first from a bundled resource and then from a locally stored
 * record, and asks the server for data when neither exists. Later hits refresh the entry's
 * last-use time. SetRemove evicts entries by that time, and SetRemoveAll empties the cache.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffect {

    public static mHashtable hashImageEff = new mHashtable();
    public mImage img;
    public int imageId;
    /**
     * Set to GameCanvas.timeNow whenever no stored record is found and a server request is sent.
     */
    public static long lastTime = 0;
    /**
     * Last-use time from GameCanvas.timeNow; SetRemove divides the difference by 1000, so it is
     * treated as milliseconds.
     */
    public long timeRemove;

    public ImageEffect(int Id) {
        imageId = Id;
        img = mImage.createImage("/eff/g" + Id + ".png");
        if (img == null || img.image == null) {
            img = getEffectImgFromRMS(Id);
        }
        timeRemove = GameCanvas.timeNow;
    }

    public ImageEffect() {
    }

    public ImageEffect(int Id, mImage image) {
        imageId = Id;
        img = image;
        timeRemove = GameCanvas.timeNow;
    }

    public static mImage setImage(int Id) {
        // Keys are strings, so id 12 is stored and looked up under "12".
        ImageEffect effectImg = (ImageEffect) hashImageEff.get("" + Id);
        if (effectImg == null) {
            effectImg = new ImageEffect(Id);
            hashImageEff.put("" + Id, effectImg);
        } else {
            effectImg.timeRemove = GameCanvas.timeNow;
        }
        return effectImg.img;
    }

    public static void SetRemove() {
        Enumeration e = hashImageEff.keys();
        String key;
        ImageEffect img;
        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            img = (ImageEffect) hashImageEff.get(key);
            // drop images unused for more than five minutes
            if ((GameCanvas.timeNow - img.timeRemove) / 1000 > 5 * 60) {
                hashImageEff.remove(key);
            }
        }
       
    }

    public static void SetRemoveAll() {
        hashImageEff.clear();
    }

    /**
     * Reads the record named "img_data_char_110_<id>". When no record is found it sends a request
     * and returns a freshly constructed image object. A read error returns null.
     */
    public static mImage getEffectImgFromRMS(int id) {
        mImage imgEffect = new mImage();
        String path = "img_data_char_" + 110 + "_" + id;
        byte[] bData = CRes.loadRMS(path);
        byte[] bDataImg = null;
        byte[] bDataPos = null;

        if (bData == null) {
            lastTime = GameCanvas.timeNow;
            GlobalService.gI().load_image_data_part_char((byte) 110, (short) id);
        } else {
            try {
                ByteArrayInputStream bis = new ByteArrayInputStream(bData);
                DataInputStream dis = new DataInputStream(bis);
                // Record layout: a leading short that is skipped, an int length followed by that
                // many image bytes, then a short length followed by a second block. Only the image
                // bytes are turned into the image.
                dis.readShort();

                int sizeImg = dis.readInt();
                bDataImg = new byte[sizeImg];
                dis.read(bDataImg);

                short sizedata = dis.readShort();
                bDataPos = new byte[sizedata];
                dis.read(bDataPos);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            mImage img = mImage.createImage(bDataImg, 0, 0, path);
            imgEffect = img;
        }
        return imgEffect;
    }
}
