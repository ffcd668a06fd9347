package GameObjects;

import CLib.mHashtable;
import CLib.mImage;

import Model.MainImage;

/**
 * Images of the things on the map and in the bags, by kind and id, loaded once and kept. Each kind
 * has one plain image in the assets (x<zoom>/objects/), whatever the id; items (equipment, potions,
 * materials) have one per icon id of their templates (x<zoom>/objects/item/<id>.img).
 */
public class ObjectData {
	static mHashtable hashImage = new mHashtable();

	static MainImage get(String kind) {
		MainImage img = (MainImage) hashImage.get(kind);
		if (img == null) {
			img = new MainImage(mImage.createImage("/objects/" + kind + ".img"));
			hashImage.put(kind, img);
		}
		return img;
	}

	public static MainImage getImageIconArCheClan(short s) {
		return get("icon");
	}

	/**
	 * A clan's emblem, one image per icon id (x<zoom>/objects/clan/<id>.img).
	 */
	public static MainImage getImageIconClan(short idIcon) {
		return get("clan/" + idIcon);
	}

	public static MainImage getImageItem(short imageId) {
		return get("item/" + imageId);
	}

	public static MainImage getImageMaterial(short imageId) {
		return get("item/" + imageId);
	}

	/**
	 * A mount's sheet of 3 x 5 frames (MainObject.createImageMount), by its type.
	 */
	public static MainImage getImageMount(short id) {
		return get("mount/" + id);
	}

	/**
	 * One image a kind of monster: five frames stacked, as MonsterWalk and MonsterFly read them; a
	 * box one frame, drawn whole.
	 */
	public static MainImage getImagePartMonster(short catalogyMonster) {
		return get("monster/" + catalogyMonster);
	}

	/**
	 * An NPC's figure, two frames stacked (objects/npc.img); a portrait (NPC.IdBigAvatar, 500 + a
	 * byte) one frame (objects/avatar.img).
	 */
	public static MainImage getImagePartNPC(short idImage) {
		return get(idImage >= 500 - 128 ? "avatar" : "npc");
	}

	/**
	 * A pet's image: its cells two wide and nFrame (3) high (PetWalk, PetFly, PetTool), also the
	 * icon of a pet item.
	 */
	public static MainImage getImagePet(int imageId) {
		return get("pet/" + imageId);
	}

	public static MainImage getImagePotion(short imageId) {
		return get("item/" + imageId);
	}

	public static MainImage getImageQuestItem(short imageId) {
		return get("icon");
	}

	/** One per icon id of the skill list (x<zoom>/objects/skill/<id>.img). */
	public static MainImage getImageSkill(short iconId) {
		return get("skill/" + iconId);
	}
}
