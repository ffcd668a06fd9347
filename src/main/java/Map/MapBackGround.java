package Map;

public class MapBackGround {

}
