/*
 * Describes animation frames held in one image and draws a single frame by cutting out a
 * frameWidth by frameHeight region. Effect frames built from an ID take their size and count from
 * EffectSkill.arrInfoEff. They are stacked vertically, so frame idx starts at y = idx *
 * frameHeight. Mount and grid frames instead split the image into numW columns and numH rows.
 * HashFrameImageMount caches mount frame sets by id, and each lookup recomputes the layout of a
 * cached entry.
 */
package Model;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectSkill;

import GameObjects.ObjectData;

import Main.ImageEffect;

public class FrameImage
{

    
    /**
     * Reads width, height and frame count from row ID of EffectSkill.arrInfoEff, so ID must be a
     * valid row. If the image is not available yet, imgFrame stays null and the draw methods try
     * to load it again later.
     */
    public FrameImage(int ID)
    {
        this.Id = -1;
        this.isNgua = false;
        this.Id = ID;
        mImage cc = ImageEffect.setImage(ID);
        if (cc != null)
        {
            this.imgFrame = cc;
        }

        this.frameWidth = (int)EffectSkill.arrInfoEff[ID][0];
        this.frameHeight = (int)EffectSkill.arrInfoEff[ID][1];
        this.nFrame = (int)EffectSkill.arrInfoEff[ID][2];
    }
    
    
    // ham mount

    public FrameImage(int ID, int numW, int numH, int numNull)
    {
        this.Id = -1;
        this.isNgua = false;
        this.Id = ID;
        this.isNgua = true;
        this.numWidth = numW;
        this.numHeight = numH;
        // The image is split into numW columns and numH rows, and the last numNull cells are left
        // out of the count. For example, a 192 by 128 image with numW 4, numH 2 and numNull 1
        // gives 48 by 64 frames and nFrame 7. If there is no mount image, the sizes and count stay
        // 0.
        MainImage cc = ObjectData.getImageMount((short)ID);
        if (cc != null && cc.img != null)
        {
            this.imgFrame = cc.img;
            this.frameWidth = mImage.getImageWidth(this.imgFrame.image) / numW;
            this.frameHeight = mImage.getImageHeight(this.imgFrame.image) / numH;
            if (this.imgFrame != null || this.imgFrame.image != null)
            {
                this.nFrame = numW * numH - numNull;
            }
        }
    }
    
    public FrameImage(int ID, int numW, int numH, int numNull,int n)
    {
        this.Id = -1;
        this.isNgua = false;
        this.Id = ID;
        this.isNgua = true;
        this.numWidth = numW;
        this.numHeight = numH;
        // Uses the same grid math as the mount constructor, but the image comes from a fixed
        // resource path rather than the mount data.
        mImage cc1 = mImage.createImage("/vantieu/bo.png");
        MainImage cc = new MainImage(cc1);
        if (cc != null && cc.img != null)
        {
            this.imgFrame = cc.img;
            this.frameWidth = mImage.getImageWidth(this.imgFrame.image) / numW;
            this.frameHeight = mImage.getImageHeight(this.imgFrame.image) / numH;
            if (this.imgFrame != null || this.imgFrame.image != null)
            {
                this.nFrame = numW * numH - numNull;
            }
        }
    }
    
    

    /**
     * Vertical strip with a given frame size, where nFrame is the image height divided by height.
     * For example, a 320 pixel tall image with height 64 holds 5 frames.
     */
    public FrameImage(mImage img, int width, int height)
    {
        this.Id = -1;
        this.isNgua = false;
        if (img != null)
        {
            this.imgFrame = img;
            this.frameWidth = width;
            this.frameHeight = height;
            this.nFrame = mImage.getImageHeight(img.image) / height;
        }
    }

    /**
     * Grid layout from an image that is already loaded. img must not be null, because its size is
     * read without a check.
     */
    public FrameImage(mImage img, int numW, int numH, int numNull)
    {
        this.Id = -1;
        this.isNgua = false;
        mImage cc = img;
        this.imgFrame = cc;
        this.numWidth = numW;
        this.numHeight = numH;
        this.frameWidth = mImage.getImageWidth(cc.image) / numW;
        this.frameHeight = mImage.getImageHeight(cc.image) / numH;
        this.nFrame = numW * numH - numNull;
    }
    
    public int getNFrame()
    {
    	return nFrame;
    }


    /**
     * Builds a vertical strip of w by h frames from the image that FilePack.getImg returns for
     * path.
     */
    public static FrameImage init(String path, int w, int h) {
        FrameImage fr = new FrameImage(FilePack.getImg(path), w, h);

        return fr;
    }

    /**
     * Returns the cached frame set for a mount id, creating and storing it under the id's decimal
     * string on first use. On later calls the grid is recomputed from the numW, numH and numNull
     * passed in. If a cached entry still has no image, ObjectData.getImageMount is tried again, so
     * an image that arrives late is picked up by a later lookup.
     */
    public static FrameImage getFrameImageMount(short id, int numW, int numH, int numNull)
    {
        FrameImage fr = (FrameImage)HashFrameImageMount.get(id + "");
        if (fr == null)
        {
            fr = new FrameImage(id, numW, numH, numNull);
            HashFrameImageMount.put(id + "", fr);
        }
        else
        {
            if (fr.imgFrame == null)
            {
                MainImage cc = ObjectData.getImageMount(id);
                if (cc != null && cc.img != null)
                {
                    fr.imgFrame = cc.img;
                    fr.numWidth = numW;
                    fr.numHeight = numH;
                    fr.frameWidth = mImage.getImageWidth(fr.imgFrame.image) / numW;
                    fr.frameHeight = mImage.getImageHeight(fr.imgFrame.image) / numH;
                    if (fr.imgFrame != null || fr.imgFrame.image != null)
                    {
                        fr.nFrame = numW * numH - numNull;
                    }
                }
            }
            else
            {
                fr.numWidth = numW;
                fr.numHeight = numH;
                fr.frameWidth = mImage.getImageWidth(fr.imgFrame.image) / numW;
                fr.frameHeight = mImage.getImageHeight(fr.imgFrame.image) / numH;
                if (fr.imgFrame != null || fr.imgFrame.image != null)
                {
                    fr.nFrame = numW * numH - numNull;
                }
            }
        }
        return fr;
    }

    
    /**
     * Indexes the grid column by column: with numHeight rows, frame idx sits in column idx /
     * numHeight and row idx % numHeight. For example, with 3 rows, idx 7 is column 2, row 1. Any
     * exception while drawing is swallowed, and the frame is simply not drawn.
     */
    public void drawFrameNew(int idx, int x, int y, int trans, int orthor, mGraphics g)
    {
        if (idx < 0 || idx >= this.nFrame)
            return;
        try
        {
            int g_idx = idx * this.frameHeight;
            int xx = (idx / this.numHeight) * this.frameWidth;
            int yy = (idx % this.numHeight) * this.frameHeight;
            g.drawRegion(this.imgFrame, xx, yy, this.frameWidth, this.frameHeight, trans, x, y, orthor, true);
        }
        catch (Exception e)
        {
        }
    }
    


// ve tung frame
    public void drawFrame(int idx, int x, int y, int trans, int orthor, mGraphics g)
    {
        // When no image is held, this call only tries to load it through ImageEffect.setImage and
        // recounts nFrame from its height, so nothing is drawn until a later call. Indices outside
        // 0 to nFrame - 1 are ignored.
        if (this.imgFrame == null)
        {
            mImage cc = ImageEffect.setImage(this.Id);
            if (cc != null)
            {
                this.imgFrame = cc;
            }

            if (cc != null && cc.image != null)
            {
                this.nFrame = mImage.getImageHeight(this.imgFrame.image) / this.frameHeight;
            }
        }
        else
        {
            if (idx < 0 || idx >= this.nFrame)
            {

                return;
            }

            g.drawRegion(this.imgFrame, 0, idx * this.frameHeight, this.frameWidth, this.frameHeight, trans, x, y, orthor, true);
        }
    }
    
    // ve tung the doc frame
    public void drawFrameEffectSkill(int idx, int x, int y, int trans,int orthor, mGraphics g)
    {

    	// Fetches the image from ImageEffect on every call and ignores imgFrame. A bad index is
    	// clamped instead of rejected: any offset past the last frame, or negative, becomes frame
    	// nFrame - 1. For example, with nFrame 4 and frameHeight 32, idx 9 gives offset 96.
    	mImage cc = ImageEffect.setImage(this.Id);
            if (cc != null && cc.image != null)
            {
            	//ve tung frame
            	if(idx>nFrame)
            	{
            		idx=nFrame;
            	}
            	int temp=idx * this.frameHeight;
            	if(temp>this.frameHeight*(nFrame-1) || temp<0)
            	{
            		temp=this.frameHeight*(nFrame-1);
            	}
            	
                g.drawRegion(cc, 0, temp, this.frameWidth, this.frameHeight, trans, x, y,orthor, true);
            }
        
    }
    /**
     * Clamps the index the same way as drawFrameEffectSkill but passes 0 as the orthor argument of
     * drawRegion.
     */
    public void drawFrameEffectSkill1(int idx, int x, int y, int trans, mGraphics g)
    {

    	mImage cc = ImageEffect.setImage(this.Id);
            if (cc != null && cc.image != null)
            {
            	//ve tung frame
            	if(idx>nFrame)
            	{
            		idx=nFrame;
            	}
            	int temp=idx * this.frameHeight;
            	if(temp>this.frameHeight*(nFrame-1) || temp<0)
            	{
            		temp=this.frameHeight*(nFrame-1);
            	}
            	
                g.drawRegion(cc, 0, temp, this.frameWidth, this.frameHeight, trans, x, y, 0, true);
            }
        
    }
    
    
// ve tung the frame
    public void drawFrame(int idx, int x, int y, int trans, mGraphics g)
    {
        // cac anh hieu ung theo chieu dung

        if (this.imgFrame == null)
        {
            // Behaves like the six-argument drawFrame with orthor 0, and likewise draws nothing on
            // the call that loads the image.
            mImage cc = ImageEffect.setImage(this.Id);
            if (cc != null)
            {
                this.imgFrame = cc;
            }

            if (this.imgFrame != null && this.imgFrame.image != null)
            {
                this.nFrame = mImage.getImageHeight(this.imgFrame.image) / this.frameHeight;
            }
        }
        else
        {
            if (idx < 0 || idx >= this.nFrame)
            {

                return;
            }

            g.drawRegion(this.imgFrame, 0, idx * this.frameHeight, this.frameWidth, this.frameHeight, trans, x, y, 0, true);
        }
    }

    /**
     * Draws the cell at column idx_x and row idx_y with no transform. Only idx_x is range-checked,
     * and it is checked against nFrame.
     */
    public void drawFrameXY(int idx_x, int idx_y, int x, int y, mGraphics g)
    {
        if (this.imgFrame == null)
        {
            mImage cc = ImageEffect.setImage(this.Id);
            if (cc != null)
            {
                this.imgFrame = cc;
            }

            if (this.imgFrame != null && this.imgFrame.image != null)
            {
                this.nFrame = mImage.getImageHeight(this.imgFrame.image) / this.frameHeight;
            }
        }
        else
        {
            if (idx_x < 0 || idx_x >= this.nFrame)
            {

                return;
            }

            g.drawRegion(this.imgFrame, idx_x * this.frameWidth, idx_y * this.frameHeight, this.frameWidth, this.frameHeight, 0, x, y, 0, true);
        }

    }
    /**
     * Cache for getFrameImageMount, keyed by the mount id's decimal string.
     */
    public static mHashtable HashFrameImageMount = new mHashtable();
    public mImage imgFrame;
    public int frameWidth;
    public int frameHeight;
    public int nFrame;
    /**
     * Used by the draw methods to load the effect image again while imgFrame is null.
     */
    public int Id = -1;
    /**
     * Set to true only by the two grid constructors that take an ID.
     */
    boolean isNgua = false;
    /**
     * Grid column and row counts, set only by the grid constructors and getFrameImageMount.
     * drawFrameNew divides by numHeight.
     */
    public int numWidth;
    public int numHeight;
}
