package IxmeNia;

import CLib.mSystem;

import BraviVik.IAction;

import Model.CRes;

public class Load_Data_And_Img  {

	public static LoadData load = new LoadData();


	/**
	 * load các dữ liệu liên quan tới map & loadimg cheo color player cho WorldMap game
	 */

	public static class LoadData implements Runnable {
		IAction iaLoadMap;
		/**
		 * -1 in both coordinates means no request is waiting.
		 */
		int iWpsPlash = -1, jWpsPlash = -1; // load wps plash
		int iImgWeaPone = -1, jImgWeaPone = -1 ; // load img  Weapone cho player
		int indexWeapone = -1,indexImgEffect=-1,  // load img Effect cho Object
		indexTreeImg = -1, indexMap = -1, indexArrow = -1;
	public	boolean isInitGame = false;
	public	byte[] byteMap = null;

		/**
		 * Only the first request is kept. While one is waiting for the loader thread, later calls
		 * are dropped until run() clears the slots.
		 */
		public void loadWpsPlash(int i, int j) {

			//de mot lan xong add nha
			if(iWpsPlash == -1 && jWpsPlash == -1 ){
				iWpsPlash = i ;
				jWpsPlash = j ;
			}

		}
		public synchronized void loadImgWeaPone(int i, int j,int index){
			//de mot lan xong add nha
			if(iImgWeaPone == -1 && jImgWeaPone == -1 ){
				iImgWeaPone = i ;
				jImgWeaPone = j ;
				indexWeapone = index ;
			}

		}

		@Override
		public void run() {

			// Checks every 500 ms. Each waiting request goes to CRes once, then its slots go back
			// to -1 so a new request can be accepted.
			while(true){

		   try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				mSystem.println("loi Cres 6");
			}


			if(iWpsPlash != -1 && jWpsPlash != -1){
				CRes.GetWPSplashInfo(0, iWpsPlash , jWpsPlash);
				iWpsPlash = -1;
				jWpsPlash = -1 ;
			}


			//load img
			int wi, wj, wIndex;
			synchronized (this) {
				wi = iImgWeaPone;
				wj = jImgWeaPone;
				wIndex = indexWeapone;
			}
			if(wi != -1 && wj != -1){
				CRes.getImgWeaPone(wi, wj, wIndex);
				synchronized (this) {
					iImgWeaPone = -1;
					jImgWeaPone = -1 ;
				}
			}


	}
}

}
}
