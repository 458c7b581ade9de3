package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

/**
 * Stand-in for the mod loader's class loader: it finds each mod by the fabric.mod.json on the
 * class path, adds the Mixin configs the manifest names, and weaves the game's classes as they
 * load. Game, mod and test classes load here first; the JDK, the libraries and this package are
 * left to the parent, so that they exist once.
 */
public final class WeavingClassLoader extends ClassLoader {
    private static final String[] PARENT_PACKAGES = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "com.google.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "standin.loader."};
    private static WeavingClassLoader instance;
    private final IMixinTransformer transformer;

    private WeavingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    /** Starts Mixin and loads the mods the first time; Mixin starts only once in a JVM. */
    public static synchronized WeavingClassLoader boot(ClassLoader parent) {
        if (instance == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            try {
                Enumeration<URL> manifests = parent.getResources("fabric.mod.json");
                while (manifests.hasMoreElements()) {
                    try (InputStream in = manifests.nextElement().openStream()) {
                        JsonElement manifest = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                        for (JsonElement config : manifest.getAsJsonObject().getAsJsonArray("mixins")) {
                            Mixins.addConfiguration(config.getAsString());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The transformer applies nothing unless it is made after the configs and the phase.
            MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            instance = new WeavingClassLoader(parent, MixinService.transformerFactory.createTransformer());
        }
        return instance;
    }

    static WeavingClassLoader instance() {
        return instance;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) {
                return getParent().loadClass(name);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        return getParent().loadClass(name);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    bytes = transformer.transformClassBytes(name, name, out.toByteArray());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
