// Stand-in for the Cocos2d-x script bridge (the engine is not rebuilt): it evaluates nothing,
// prints each script text it gets and keeps them in order for a reader.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    /**
     * Cocos2d-x itself runs this text as JavaScript.
     */
    public static void evalString(String value) {
        System.out.println("evalString: " + value);
        scripts.add(value);
    }
}
