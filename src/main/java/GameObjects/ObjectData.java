package GameObjects;

import Model.MainImage;

public class ObjectData {

	public static MainImage getImageIconArCheClan(short s) {
		return null;
	}

	public static MainImage getImageIconClan(short idIcon) {
		return null;
	}

	public static MainImage getImageItem(short imageId) {
		return null;
	}

	public static MainImage getImageMaterial(short imageId) {
		return null;
	}

	public static MainImage getImageMount(short id) {
		return null;
	}

	public static MainImage getImagePartMonster(short catalogyMonster) {
		return null;
	}

	public static MainImage getImagePartNPC(short idImage) {
		return null;
	}

	public static MainImage getImagePet(int imageId) {
		return null;
	}

	public static MainImage getImagePotion(short imageId) {
		return null;
	}

	public static MainImage getImageQuestItem(short imageId) {
		return null;
	}

	public static MainImage getImageSkill(short iconId) {
		return null;
	}
}
