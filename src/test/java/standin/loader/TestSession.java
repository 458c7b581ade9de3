package standin.loader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the tests inside the stand-in loader, as the game runs inside the real one: JUnit loads the
 * test classes, and every game class they name, through the weaving class loader.
 */
public final class TestSession implements LauncherSessionListener {
    private ClassLoader previous;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Kept so that closing the session puts back the loader that was there before.
        previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(WeavingClassLoader.boot(TestSession.class.getClassLoader()));
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
