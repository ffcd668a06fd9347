/*
 * Holds one character part's image data, either as a ready mImage or as raw image bytes, along
 * with a second byte array, a type, an id and a version. Each constructor starts count at -1, and
 * the two that receive data set it to 0.
 */
package Model;

import CLib.mImage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class MainImageDataPartChar
{

    public MainImageDataPartChar()
    {
        count = -1;
        timeImageNull = 0L;
        img = null;
        isData = null;
        isDataImg = null;
    }

    public MainImageDataPartChar(mImage img, byte iss[])
    {
        count = -1;
        timeImageNull = 0L;
        this.img = null;
        isData = null;
        isDataImg = null;
        this.img = img;
        count = 0;
        isData = iss;
    }

    public MainImageDataPartChar(byte issImg[], byte iss[], byte type, short id, short VERSION)
    {
        count = -1;
        timeImageNull = 0L;
        img = null;
        isData = null;
        isDataImg = null;
        isDataImg = issImg;
        count = 0;
        isData = iss;
        this.type = type;
        this.id = id;
        version = VERSION;
    }

    /**
     * Writes the version, the image byte count as an int, the image bytes, then the other array's
     * length as a short and its bytes. Any exception is swallowed and the bytes written so far are
     * returned. For example, the mImage constructor leaves isDataImg null, so only the version is
     * written.
     */
    public ByteArrayOutputStream getSaveData()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try
        {
            dos.writeShort(version);
            dos.writeInt(isDataImg.length);
            dos.write(isDataImg);
            dos.writeShort(isData.length);
            dos.write(isData);
        }
        catch (Exception ex)
        {
        }
        return bos;
    }

    public int count;
    public long timeImageNull;
    public short version;
    public short id;
    public mImage img;
    public byte isData[];
    public byte isDataImg[];
    public byte type;
}
