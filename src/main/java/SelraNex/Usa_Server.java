/*
 * When isUsa_server is true, setLinkIp installs a new TE in GameCanvas.t, sets the US link URL and
 * replaces mSystem.listServer with two name/address pairs.
 */
package SelraNex;

import CLib.mSystem;

import Main.GameCanvas;

import Model.TE;

public class Usa_Server {
	
	public static boolean isUsa_server= false;
	
	public static void setLinkIp(){
		if(isUsa_server){
			GameCanvas.t = new TE();
			GameCanvas.linkIP= "http://servers.example/srvip/us.php";
			mSystem.listServer= new String[][]{
				{"Fire Dragon", "203.0.113.2"},
				{"Sky Dragon", "203.0.113.3"},
			};
		}
	}

}
