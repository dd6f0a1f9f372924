package dev.pelrovo.knightlib;

import net.fabricmc.loader.Launcher;

// Runs a test body's main inside the launcher's host, where the mixins apply
public final class Host {

    public static void run(Class<?> testClass, String body) throws Throwable {
        Launcher.main(new String[]{testClass.getName() + "$" + body});
    }

}
