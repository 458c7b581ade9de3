package standin.loader;

/**
 * Stand-in for the mod loader's launcher: it boots the weaving class loader and starts the game's
 * main class, named by the first argument, inside it, so that every game class it names loads
 * woven.
 */
public final class Launch {
    private Launch() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = WeavingClassLoader.boot(Launch.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        // Arguments after the first are dropped and main gets none, unlike the mod loader's
        // launcher, which passes them on to the game.
        Class.forName(args[0], true, loader).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }
}
