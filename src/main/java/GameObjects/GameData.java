/*
 * Keeps a process-wide cache of icon images keyed by the decimal string of their id. The cache
 * fills lazily from bundled PNG resources and falls back to a server request when no resource
 * loads. getImgIcon and RequestImgandData share the same lookup-and-create steps, and only the
 * first returns the entry. SetRemove is the periodic sweep that evicts entries by their creation
 * stamp.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.FrameImage;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class GameData
{
    private static GameData me;
    public static int ID_START_SKILL = 0;
    public static mVector imgHorse = new mVector();
    public static FrameImage imgSkillIcon;
    public static mHashtable listImgIcon = new mHashtable();
    static byte idWait= 0; 
    private boolean loadData = false;
    /**
     * Creates the single instance on first call, without locking.
     */
    public static GameData gI()
    {
        if (me == null)
        {
            me = new GameData();
        }
        return me;
    }

    /**
     * The loadData flag makes every call after the first do nothing, so both loaders run at most
     * once per instance.
     */
    public void getImage() {
        if (!loadData) {
            loadImgPotion();
            loadImgGemItem();
            loadData = true;
        }
    }

    public static void loadImgPotion() {
    }

    private static void createImgHorse(byte[] data, byte[][] header) {
    }

    public static void saveImgSkill(int ver, byte[] img)
    {
    }

    public static void saveImgGem(byte ver, byte[] img)
    {
    }

    public static void loadImgGemItem()
    {

    }


    public static void setIndexWait() {
    }

    /**
     * The entry is cached before any loading, so a failed load leaves a cached icon with a null
     * img that later calls return without retrying. Files are named by id minus ID_START_SKILL, so
     * with it at 0, id 12 reads /imgDataEff/12.png. Load exceptions are swallowed and fall through
     * to the server request.
     */
    public static ImageIcon getImgIcon(short id, int typeGet)
    {
        ImageIcon img = (ImageIcon)listImgIcon.get(id + "");
        int idImage =id - ID_START_SKILL;
        if (img == null)
        {
            img = new ImageIcon();
            img.id = id;           
            img.isLoad = true;
            listImgIcon.put(id + "", img);
            if (img.img == null && id >= ID_START_SKILL)
            {
                try
                {
                    img.img = mImage.createImage("/imgDataEff/" + idImage + ".png");
                }
                catch (Exception e) {  }
            }
            if (img.img == null)
            {
                if((mSystem.currentTimeMillis() / 1000) - img.timeGetBack > 30)
                GlobalService.gI().load_image_data_part_char((byte)typeGet,(short)idImage);
            }
            // Stamped only when the entry is created, so SetRemove evicts it 300 seconds after the
            // first request even if it is still in use.
            img.timeRemove = (int)(mSystem.currentTimeMillis() / 1000);
           
        }
        return img;
    }
    /**
     * Same create-and-load steps as getImgIcon, for starting a fetch without needing the icon
     * back.
     */
    public static void RequestImgandData(short id, int typeGet)
    {
    	 ImageIcon img = (ImageIcon)listImgIcon.get(id + "");
    	    int idImage =id - ID_START_SKILL;
    	    if (img == null)
    	    {
    	        img = new ImageIcon();
    	        img.id = id;           
    	        img.isLoad = true;
    	        listImgIcon.put(id + "", img);
    	        if (img.img == null && id >= ID_START_SKILL)
    	        {
    	            try
    	            {
    	                img.img = mImage.createImage("/imgDataEff/" + idImage + ".png");
    	            }
    	            catch (Exception e) {  }
    	        }
    	        if (img.img == null)
    	        {
    	            if((mSystem.currentTimeMillis() / 1000) - img.timeGetBack > 30)
    	            GlobalService.gI().load_image_data_part_char((byte)typeGet,(short)idImage);
    	        }
    	        img.timeRemove = (int)(mSystem.currentTimeMillis() / 1000);
    	    }
    	
    }
    public static void SetRemove()
    {
        ImageIcon ig;
        String keyset;
        for (Enumeration k = listImgIcon.keys(); k.hasMoreElements();)
        {
            keyset = (String)k.nextElement();
            ig = (ImageIcon)listImgIcon.get(keyset);           
            // Entries are dropped once they are older than 300 seconds.
            if((GameCanvas.timeNow/1000 - ig.timeRemove) >5*60)
            {
                listImgIcon.remove(keyset);
            }
        }
    }
}
