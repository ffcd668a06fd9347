/*
 * Keeps the party roster as a list of ObjectParty entries matched by name, and uses it to flag
 * which players on screen belong to the party. Entries are only marked by removeObj and are taken
 * out of the list on the next update call, which instead empties the whole list once isClear is
 * set. setPos fills in each member's position and health, and setIsParty and setObjParty copy
 * membership onto MainObject instances from GameScreen_2.
 */
package GameObjects;

import CLib.mVector;

import GameScreen.GameScreen_2;

public class MainParty {

	public mVector vecPartys = new mVector("MainParty vecPartys");
	public boolean isClear = false;
	public String nameMain;
	
	public MainParty(String name,short Lv,byte idMap,byte idarea){
		this.nameMain = name;
		this.vecPartys.removeAllElements();
		this.isClear = false;
		this.addObjParty(name, Lv, idMap, idarea);
	}

	/**
	 * A new member starts at 10 of 10 hp until setPos sends its real values.
	 */
	public void addObjParty(String name,short Lv,byte idMap,byte idarea){
		ObjectParty obj = new ObjectParty(name, Lv, idMap, idarea);
		obj.maxhp = 10;
		obj.hp = 10;
		this.vecPartys.addElement(obj);
	}
	
	/**
	 * Only flags the first entry with this name, so the list keeps its length until update runs.
	 */
	public void removeObj(String name){
		for (int i = 0; i < this.vecPartys.size(); i++) {
			ObjectParty obj = (ObjectParty) this.vecPartys.elementAt(i);
			if(obj.name.compareTo(name) == 0){
				obj.isRemove = true;
				break;
			}
		}
	}
	
	public void setPos(String name,int x,int y,int hp,int maxhp){
		for (int i = 0; i < this.vecPartys.size(); i++) {
			ObjectParty obj = (ObjectParty) this.vecPartys.elementAt(i);
			if(obj.name.compareTo(name) == 0){
				obj.x = x;
				obj.y = y;
				// Clamps hp to maxhp, so hp 120 with maxhp 100 stores 100.
				obj.hp = (hp > maxhp) ? maxhp : hp;
				obj.maxhp = maxhp; 
				break;
			}
		}
	}
	
	public boolean update(){
		if(!this.isClear){
			for (int i = 0; i < this.vecPartys.size(); i++) {
				ObjectParty obj = (ObjectParty) this.vecPartys.elementAt(i);
				if(obj.isRemove){
					this.vecPartys.removeElement(obj);
					// Steps back so the element that shifted into slot i after the removal is
					// still checked.
					i--;
				}
			}
		}else{
			this.vecPartys.removeAllElements();
			return true;
		}
		return false;
	}
	
	public void setIsParty(){
		for (int j = 0; j < this.vecPartys.size(); j++) {
			ObjectParty objpart = (ObjectParty) this.vecPartys.elementAt(j);
			objpart.ischeck = false;
		}
		
		// Only other players (typeObject 0) are reset and matched; the local player and other
		// object types keep their current isParty.
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			if(obj.typeObject == 0 && obj != GameScreen_2.player){
				obj.isParty = false;
				for (int j = 0; j < this.vecPartys.size(); j++) {
					ObjectParty objpart = (ObjectParty) this.vecPartys.elementAt(j);
					// ischeck lets each roster entry mark at most one player, so two players
					// sharing a name do not both match one entry.
					if(!objpart.ischeck && objpart.name.compareTo(obj.name) == 0){
						obj.isParty = true;
						objpart.ischeck = true;
						break;
					}
				}
			}
		}
	}
	/**
	 * Only ever sets isParty to true; a name missing from the roster leaves the flag as it was.
	 */
	public void setObjParty(MainObject obj){
		for (int j = 0; j < this.vecPartys.size(); j++) {
			ObjectParty objpart = (ObjectParty) this.vecPartys.elementAt(j);
			if(objpart.name.compareTo(obj.name) == 0){
				obj.isParty = true;
				break;
			}
		}
	}
}
