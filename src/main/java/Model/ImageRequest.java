/*
 * Records an image id request together with the GameCanvas.timeNow value at creation, and
 * vecImageRequest is a shared list for such records.
 */
package Model;

import CLib.mVector;

import Main.GameCanvas;

public class ImageRequest
{

    public ImageRequest(int id)
    {
        idRequest = 0;
        timeRequest = 0L;
        idRequest = id;
        timeRequest = GameCanvas.timeNow;
    }

    public static mVector vecImageRequest = new mVector("ImageRequest vecImageRequest");
    public int idRequest;
    public long timeRequest;

}
