/*
 * Holds the client version string and forwards shutdown to the running TemMidlet instance.
 */
package Main;

import com.fensadex.knightageindo.TemMidlet;

public class GameMidlet {

    public static String version = "2.0.5";

    public static void destroy() {
        TemMidlet.instance.destroy();
    }


}
