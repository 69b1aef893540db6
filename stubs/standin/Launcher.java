// Stand-in for the host's launcher (the dedicated server's main), written from the mod's calls: starts the game in
// the working directory (--client picks the client dist, with one local player), ticks it 20 times a second and
// runs the console commands read from standard input; `stop` (or the end of the input) stops it.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraftforge.api.distmarker.Dist;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws InterruptedException {
        boolean client = List.of(args).contains("--client");
        Game game = Game.start(client ? Dist.CLIENT : Dist.DEDICATED_SERVER, Path.of(""));
        if (client) game.join("Player");
        System.out.println("Done! To stop the server, type \"stop\"");

        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) console.add(line);
            } catch (IOException ignored) {
                // the console closed: stop as at the end of the input
            }
            console.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        while (true) {
            for (String line; (line = console.poll()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equals("stop") || line.equals("/stop")) {
                    System.out.println("Stopping the server");
                    game.stop();
                    return;
                }
                game.runCommand(line);
            }
            game.tick(1);
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
    }
}
