package dralalio.launcher.stubserver;


import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the wallpaper collection's server, which can't be had: serves the files of one
 * folder (manifest.json and the images it names, see stubs/wallpaper-collection) on a loopback
 * port. The app's base URL setting is pointed at {@link #baseUrl()}.
 */
public final class WallpaperCollectionServer extends LoopbackServer {
    public WallpaperCollectionServer(Path root) throws IOException {
        super("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            answer(exchange, found ? 200 : 404, body);
        });
    }
}
