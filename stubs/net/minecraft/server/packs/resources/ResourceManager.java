// Stand-in for the host (Minecraft) interface ResourceManager, written from the mod's calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Stand-in: the client's resources, the files under assets/ on the classpath. */
    ResourceManager CLIENT_RESOURCES = location -> Optional.ofNullable(ResourceManager.class.getClassLoader()
            .getResource("assets/" + location.m_135827_() + "/" + location.m_135815_())).map(Resource::new);

    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);
}
