/*
 * Caches auto-effect images by id in a static table keyed by the id's decimal string. Each image
 * is loaded from a bundled resource or, failing that, through EffectAuto's stored-data lookup. The
 * two lookup methods differ only in the category byte they send with a server request when the new
 * entry holds no image. Both refresh the last-use time on a hit, and setRemove drops entries idle
 * for more than five minutes.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectAuto;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffectAuto {

    public static mHashtable hashImageEffAuto = new mHashtable();
    public mImage img;
    int imageId;
    public long timeRemove;

    public ImageEffectAuto(int Id) {
        imageId = Id;
        img = mImage.createImage("/effauto/eff_" + Id + ".png");
        if (img == null || img.image == null) {
            img = EffectAuto.getEffectAutoImgFromRMS(Id);
        }
        timeRemove = GameCanvas.timeNow;
    }

    public static void setRemove() {
        Enumeration e = hashImageEffAuto.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            ImageEffectAuto img = (ImageEffectAuto) hashImageEffAuto.get(key);
            if ((GameCanvas.timeNow - img.timeRemove) / 1000 > 5 * 60) {
                hashImageEffAuto.remove(key);
            }
        }
    }

    public static mImage setImage(int Id) {

        ImageEffectAuto img = (ImageEffectAuto) hashImageEffAuto.get("" + Id);
        if (img == null) {
            img = new ImageEffectAuto(Id);
            // The entry is cached even when its image is null. A later call then returns that null
            // from the cache without resending the request, until the entry is evicted or
            // SetRemoveAll runs.
            hashImageEffAuto.put("" + Id, img);
            // guii lenh len server
            if (img == null || img.img == null) {
                GlobalService.gI().load_image_data_part_char((byte) 111, (short) Id);
            }
        } else {
            img.timeRemove = GameCanvas.timeNow;
        }
        return img.img;
    }

    public static mImage setImageMatna(int Id) {
        ImageEffectAuto img = (ImageEffectAuto) hashImageEffAuto.get("" + Id);
        if (img == null) {
            img = new ImageEffectAuto(Id);
            hashImageEffAuto.put("" + Id, img);
            // guii lenh len server
            if (img == null || img.img == null) {
                // Same flow as setImage, but the request carries category byte 7 instead of 111.
                GlobalService.gI().load_image_data_part_char((byte) 7, (short) Id);
            }
        } else {
            img.timeRemove = GameCanvas.timeNow;
        }
        return img.img;
    }

    public static void SetRemoveAll() {
        hashImageEffAuto.clear();
    }
}
