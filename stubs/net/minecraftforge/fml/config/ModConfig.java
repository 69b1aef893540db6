// Stand-in for the host (Forge) class ModConfig, written from the mod's calls: a registered spec and its file
// config/<modid>-<type>.toml, read (and completed with defaults) by load().
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Stand-in: reads the file under configDir (made when missing) and binds the spec to it. */
    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        CommentedFileConfig config = CommentedFileConfig.builder(configDir.resolve(getFileName()))
                .preserveInsertionOrder().sync().build();
        config.load();
        spec.setConfig(config);
    }
}
