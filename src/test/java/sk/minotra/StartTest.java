/*
 * Checks that the splash comes first after boot and gives way to the language menu.
 */
package sk.minotra;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGivesWayToTheLanguageMenu() throws Exception {
        Phone.boot("240", "432");
        Phone.await(SplashScreen.class);
        Phone.await(LanguageMenu.class);
    }
}
