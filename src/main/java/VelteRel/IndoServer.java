/*
 * Because isIndoSv starts true, setLinkIp by default installs a TIndo, the Indo link URL and a
 * one-entry server list.
 */
package VelteRel;

import CLib.mSystem;

import Main.GameCanvas;

import Model.TIndo;

public class IndoServer {
	public static boolean isIndoSv= true;
	
	public static void setLinkIp(){
		if(isIndoSv){
			GameCanvas.t = new TIndo();
			GameCanvas.linkIP= "http://servers.example/srvip/indo.php";
			mSystem.listServer= new String[][]{
				{"Indo Naga", "203.0.113.1"}
			};
		}
	}
}
