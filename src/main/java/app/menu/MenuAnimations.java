/*
 * Holds three shared tween specs built once at class load. Enter uses the default easing, while
 * expand and exit share one custom easing; their first arguments are 120, 150 and 120.
 */
package app.menu;

import motion.Easings;
import motion.SearchTokenType;
import motion.Tween;

public abstract class MenuAnimations {
    public static final Tween enterSpec;
    public static final Tween expandSpec;
    public static final Tween exitSpec;

    static {
        SearchTokenType easing = new SearchTokenType(0.4F, 0.0F, 0.6F);
        enterSpec = new Tween(120, Easings.DEFAULT, 2);
        expandSpec = new Tween(150, easing, 2);
        exitSpec = new Tween(120, easing, 2);
    }
}
