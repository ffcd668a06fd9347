/*
 * Checks that, once the game has started, every static mImage or FrameImage field (or each entry
 * of such an array) in the compiled classes holds a loaded image. The ids in LATER are excused.
 * The test walks target/classes and looks up each class by name. It reflects over the declared
 * fields, reads the static values and collects the empty ones. holdsImage decides what counts as
 * loaded.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;

import CLib.mImage;

import Model.FrameImage;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (CreateImageStatic, from the GameCanvas constructor) loads every shared image the code
 * reads: a static mImage or FrameImage field, or each entry of such an array, holds an image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
	/** Loaded later by their own loaders, sent by the server, or read by no code. */
	static final List<String> LATER = Arrays.asList("MapScr.imgMap", "ThacNuoc.allImgThac", "MiniMap.imgMiniMap",
			"LoadMap.imgTile", "PaintInfoGameScreen.imgMove[1]", "MainObject.imgCapchar", "MainObject.weaponEff_Gem",
			"GameData.imgSkillIcon", "PaintInfoGameScreen.fraStatusArea", "PaintInfoGameScreen.imgInfoFocus",
			"MainTabNew.imgTab[13]", "MainTabNew.imgTab[14]", "MainTabNew.img_arenaIcn", "MainTabNew.img_pkIcn", "MainTabNew.img_skIcn");

	@Test
	public void theStartLoadsEverySharedImage() throws Exception {
		Host host = new Host().start();
		// The 300 ms wait lets the started game run before any field is read.
		host.wait(300);
		List<String> missing = new ArrayList<>();
		// Classes are found on disk, so this path resolves only from the project root after a
		// compile.
		Path root = Paths.get("target/classes");
		try (Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				// A relative path such as Main/GameCanvas.class becomes the binary name
				// Main.GameCanvas.
				String name = root.relativize(p).toString().replace(".class", "").replace('/', '.');
				// The class is not initialised here, but reading a static field below initialises
				// it.
				for (Field f : Class.forName(name, false, getClass().getClassLoader()).getDeclaredFields()) {
					// Only one array level is looked through: an mImage[][] field has component
					// type mImage[] and is skipped.
					Class<?> t = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
					if (!Modifier.isStatic(f.getModifiers()) || (t != mImage.class && t != FrameImage.class))
						continue;
					String id = f.getDeclaringClass().getSimpleName() + "." + f.getName();
					if (LATER.contains(id))
						continue;
					f.setAccessible(true);
					Object v = f.get(null);
					// A null array field counts as one missing value, since holdsImage(null) is
					// false.
					if (!f.getType().isArray() || v == null) {
						if (!holdsImage(v))
							missing.add(id);
						continue;
					}
					// A single entry can be excused by its indexed id, e.g. MainTabNew.imgTab[13].
					for (int i = 0; i < Array.getLength(v); i++)
						if (!holdsImage(Array.get(v, i)) && !LATER.contains(id + "[" + i + "]"))
							missing.add(id + "[" + i + "]");
				}
			}
		}
		host.stop();
		// Comparing the list's text makes a failure print every missing id.
		assertEquals("[]", missing.toString());
	}

	static boolean holdsImage(Object v) {
		// A FrameImage is judged by its imgFrame, which may be null.
		mImage img = v instanceof FrameImage ? ((FrameImage) v).imgFrame : (mImage) v;
		return img != null && img.image != null;
	}
}
