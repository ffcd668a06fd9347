package Map;

/**
 * What lies behind the tiles of the map (GameCanvas.mapBack); the maps of this client have
 * nothing there, the tiles cover the whole map.
 */
public class MapBackGround {

}
